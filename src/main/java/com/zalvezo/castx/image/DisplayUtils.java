/*
 * Reads system bar heights from the platform's own dimension resources and formats millisecond
 * durations as clock text.
 */
package com.zalvezo.castx.image;

import android.content.Context;

public class DisplayUtils {

  public static int getStatusBarHeight(Context c) {

    int result = 0;
    // Looks up the framework dimension by name; getIdentifier returns 0 when the platform defines
    // none, and the method then returns 0.
    int resourceId = c.getResources()
      .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = c.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static String formatDuration(long duration) {

    String time = "";
    // Milliseconds are cut to whole seconds; e.g. 3725000 gives 3725 s, so hours 1, minutes 2,
    // seconds 5, printed as 01:02:05.
    int totalDuration = (int) (duration / 1000);
    int seconds = totalDuration % 60;
    int minutes = (totalDuration % 3600) / 60;
    int hours = totalDuration / 3600;

    // Hours appear only when non-zero, padded below ten; 65000 ms therefore prints as 01:05, while
    // 12 hours start with 12:.
    if (hours > 0 && hours < 10) {
      time += "0" + hours + ":";
    } else if (hours == 0) {
    } else {
      time += hours + ":";
    }

    // Minutes and seconds are always padded to two digits.
    if (minutes >= 0 && minutes < 10) {
      time += "0" + minutes + ":";
    } else {
      time += minutes + ":";
    }

    if (seconds >= 0 && seconds < 10) {
      time += "0" + seconds;
    } else {
      time += seconds;
    }
    return time;
  }

  public static int getNavigationBarHeight(Context c) {

    int result = 0;
    int resourceId = c.getResources()
      .getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = c.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }
}
