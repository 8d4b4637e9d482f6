/*
 * Sends a Getui passthrough broadcast and checks what the receiver does with its JSON payload. A
 * payload with code 1 posts a notification carrying the payload's noticeMessage, and that
 * notification's content intent opens OrderDetailActivity on the payload's order. Because the
 * detail screen is the only screen open, the back key there starts HomeActivity. A payload with
 * another code posts a notification with no content intent.
 */
package com.dordelio.app.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dordelio.app.R;
import com.dordelio.app.TestSupport;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.activity.order.OrderDetailActivity;
import com.dordelio.app.util.ActivityStack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A Getui passthrough message about an order shows a notification that opens the order's detail. */
public class PushReceiverTest extends TestSupport
{
    /** Sends what Getui's service broadcasts for a passthrough message. */
    static void push(Application app, String payload)
    {
        // The payload goes as UTF-8 bytes rather than as a string, so the receiver has to decode
        // it before parsing the JSON.
        app.sendBroadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("taskid", "task1").putExtra("messageid", "msg1")
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        // The broadcast is delivered on the main looper, so draining it here means the
        // notification already exists when the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderPushOpensThatOrdersDetail() throws Exception
    {
        login();
        // login() can leave activities in ActivityStack. Emptying it makes the detail screen the
        // only one, which the back-key check below relies on. A null list is left alone.
        if (ActivityStack.getActivities() != null)
        {
            ActivityStack.getActivities().clear();
        }
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(app, "{\"code\":1,\"data\":{\"orderId\":\"DD100001\",\"noticeMessage\":\"您的订单已完成，欢迎评价\"}}");
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("您的订单已完成，欢迎评价", shadowOf(n).getContentText().toString());

        // getSavedIntent unwraps the PendingIntent, so the test can check its target and then
        // start the activity with exactly the same extras.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // The order loads asynchronously, so the test waits for the completed-status text before
        // it reads the order code.
        waitFor(() -> "已完成".equals(((TextView) detail.findViewById(R.id.tvOrderStatus)).getText().toString()));
        assertEquals("DD100001", ((TextView) detail.findViewById(R.id.tvOrderCode)).getText().toString());
        // opened from the notification as the only screen: back leads home
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // another code still notifies, without opening anything
        push(app, "{\"code\":2,\"data\":{\"noticeMessage\":\"新品上架\"}}");
        assertEquals("新品上架", shadowOf(shadowOf(nm).getNotification(2)).getContentText().toString());
        assertNull(shadowOf(nm).getNotification(2).contentIntent);
    }
}
