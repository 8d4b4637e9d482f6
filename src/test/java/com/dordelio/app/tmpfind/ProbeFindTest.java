package com.dordelio.app.tmpfind;

import android.graphics.drawable.Drawable;
import com.dordelio.app.TestSupport;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProbeFindTest extends TestSupport
{
    @Test
    public void probe() throws Exception
    {
        ClassLoader dl = Drawable.class.getClassLoader();
        System.out.println("PROBE drawable loader " + dl);
        Class<?> c = dl.loadClass("com.android.internal.graphics.drawable.AnimationScaleListDrawable");
        System.out.println("PROBE class loader " + c.getClassLoader() + " super " + c.getSuperclass() + " " + c.getSuperclass().getClassLoader()+ " sup2 "+c.getSuperclass().getSuperclass()+" "+c.getSuperclass().getSuperclass().getClassLoader());
        System.out.println("PROBE res " + c.getProtectionDomain().getCodeSource());
        try { new android.widget.ProgressBar(RuntimeEnvironment.getApplication()); System.out.println("PROBE pb ok"); } catch (Throwable t) { System.out.println("PROBE pb fail " + t); }
        try { new android.widget.ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleSmall); System.out.println("PROBE pbs ok"); } catch (Throwable t) { System.out.println("PROBE pbs fail " + t); }
    }
}
