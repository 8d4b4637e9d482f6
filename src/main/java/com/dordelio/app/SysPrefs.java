/*
 * Declares two preferences for AndroidAnnotations to back with generated code: the chosen city,
 * defaulting to 上海市, and a first-run flag defaulting to true.
 */
package com.dordelio.app;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface SysPrefs {
    @DefaultString("上海市")
    String city();

    @DefaultBoolean(true)
    boolean isFirst();
}
