/*
 * Receives push SDK broadcasts and branches on the bundle's integer action. For a payload it sends
 * a feedback receipt, decodes the bytes and hands the string to handlePayload, which parses JSON
 * and posts a system notification. For a client id it stores the id under "clientid" and starts
 * BackgroundService with action_clientId. handlePayload is public and static, so it can also be
 * fed a payload string directly.
 */
package com.dordelio.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dordelio.app.HJApplication;
import com.dordelio.app.R;
import com.dordelio.app.activity.order.OrderDetailActivity;
import com.dordelio.app.service.BackgroundService;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SpUtil;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

/**
 * 推送消息接收者
 */
public class PushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		LogUtil.logMessage("PushReceiver action=" + bundle.getInt("action"));
		// Any action other than 10001 or 10002 is logged and ignored.
		switch (bundle.getInt("action"))
		{
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				
				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				LogUtil.logMessage("第三方回执接口调用" + (result ? "成功" : "失败"));
				
				// When the payload is null, no notification is shown, but the receipt above has
				// already been sent.
				if (payload != null) {
					String data = new String(payload);
					LogUtil.logMessage("PushReceiver payload=" + data);
					handlePayload(context, data);
				}
				
				break;
			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				LogUtil.logMessage("PushReceiver clientid=" + cid);
				
				// A null or empty id is neither stored nor passed on to the service.
				if (!TextUtils.isEmpty(cid)) {
					SpUtil.putString("clientid", cid);
					Intent serviceIntent = new Intent(context, BackgroundService.class);
					serviceIntent.setAction("action_clientId");
					context.startService(serviceIntent);
				}
				
				break;
			default:
				break;
		}
	}
	
	/**
	 * 处理Payload
	 */
	public static void handlePayload(Context context, String payload) {
		if (TextUtils.isEmpty(payload)) {
			return;
		}
		
		try {
			JSONObject node = new JSONObject(payload);
			
			// The "data" object is required: if it is missing, getJSONObject throws, and the catch
			// below logs the error and drops the message. noticeMessage is optional and falls back
			// to empty text.
			JSONObject data = node.getJSONObject("data");
			// 通知信息
			String notice = "";
			if (data.has("noticeMessage")) {
				notice = data.getString("noticeMessage");
			}
			
			Intent jumpIntent = null;
			// code both picks the tap target and serves as the notification id, so a later message
			// with the same code replaces the earlier notification. For example, {code:1,
			// data:{orderId, noticeMessage}} opens OrderDetailActivity with from=1 and
			// obj=orderId; any other code shows a notification that opens nothing.
			int notifId = node.getInt("code");
			switch (notifId) {
				case 1: {
					// 订单确认
					String orderId = data.getString("orderId");
					jumpIntent = new Intent(HJApplication.getInstance(), OrderDetailActivity.class);
					jumpIntent.putExtra("from", 1);
					jumpIntent.putExtra("obj", orderId);
				}break;
				default:
					break;
			}
			
			String appName = context.getString(R.string.app_name);
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(appName)
				.setContentText(notice)
				.setTicker(appName)//通知首次出现在通知栏，带上升动画效果的
				.setAutoCancel(true)//设置通知被点击一次是否自动取消
				.setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
				.setDefaults(Notification.DEFAULT_ALL);
			// NEW_TASK is needed to start an activity from a receiver context; request code 0 with
			// FLAG_UPDATE_CURRENT makes each new intent's extras replace those of the earlier
			// pending intent.
			if (jumpIntent != null) {
				// 点击通知跳转到指定页面
				jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
						.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);
			}
			
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(notifId, builder.build());//发送通知
			
		} catch (Exception e) {
			LogUtil.logMessage("PushReceiver payload error=" + e.getMessage());
			e.printStackTrace();
		}
	}
	
}
