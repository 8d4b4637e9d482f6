/*
 * Keeps a static list of activities that callers push and remove. finishAll calls finish on every
 * registered activity but leaves the list itself unchanged.
 */
package com.dordelio.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack
{
  private static List<Activity> activities;

  public static void finishAll()
  {
    if (activities == null) {
      return;
    }
    for (Activity activity : activities)
      activity.finish();
  }

  public static void push(Activity activity)
  {
    if (activities == null) {
      activities = new ArrayList();
    }
    activities.add(activity);
  }

  public static List<Activity> getActivities() {
    // Returns null until the first push.
    return activities;
  }

  public static void remove(Activity activity) {
    if ((activities == null) || (!activities.contains(activity))) {
      return;
    }
    // Removes a single occurrence, so an activity pushed twice stays listed once.
    activities.remove(activity);
  }
}
