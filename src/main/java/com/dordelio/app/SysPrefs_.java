/*
 * Gives typed access to a private SharedPreferences file named SysPrefs, holding a city string and
 * a first-run boolean. Reads go through field objects from city() and isFirst(), each carrying its
 * key and default. Writes go through edit(), whose editor returns itself from each field setter so
 * several values can be chained on the same preferences.
 */
package com.dordelio.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class SysPrefs_
        extends SharedPreferencesHelper {

    public SysPrefs_(Context context) {
        super(context.getSharedPreferences("SysPrefs", Context.MODE_PRIVATE));
    }

    public SysPrefsEditor_ edit() {
        return new SysPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField city() {
        // These keys and defaults repeat those in SysPrefs, so a change to either must be copied
        // to the other.
        return stringField("city", "上海市");
    }

    public BooleanPrefField isFirst() {
        return booleanField("isFirst", true);
    }

    public static final class SysPrefsEditor_
            extends EditorHelper<SysPrefsEditor_> {

        SysPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<SysPrefsEditor_> city() {
            return stringField("city");
        }

        public BooleanPrefEditorField<SysPrefsEditor_> isFirst() {
            return booleanField("isFirst");
        }
    }
}
