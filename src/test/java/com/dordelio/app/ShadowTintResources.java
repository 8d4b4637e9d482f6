package com.dordelio.app;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.TintResources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * AppCompat 23's TintResources takes the JVM's system class loader (Resources' old constructor), which in the
 * host holds the plain, uninstrumented android-all: framework drawables inflated by class name (the progress
 * spinners of every ProgressBar) then fail. This gives it the class loader of the resources it wraps, as on a device.
 */
@Implements(value = TintResources.class, isInAndroidSdk = false)
public class ShadowTintResources extends ShadowResources
{
    @RealObject
    Resources real;

    @Implementation
    protected void __constructor__(Context context, Resources res)
    {
        Shadow.invokeConstructor(TintResources.class, (TintResources) real, ClassParameter.from(Context.class, context), ClassParameter.from(Resources.class, res));
        ReflectionHelpers.setField(Resources.class, real, "mClassLoader", ReflectionHelpers.getField(res, "mClassLoader"));
    }
}
