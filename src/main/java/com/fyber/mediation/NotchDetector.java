package com.fyber.mediation;

import android.content.Context;
import android.os.Build;

public final class NotchDetector {

  // Before Android 9 the notch is only reported through Huawei's vendor utility class
  public static boolean hasNotch(Context context) {
    // Stays false on Android 9 and above, and when the vendor class or method is missing or
    // throws.
    boolean hasNotch = false;

    if (Build.VERSION.SDK_INT < 28) {
      try {
        Class notchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
        // The static method is invoked reflectively, and any Throwable, including a failed cast,
        // is swallowed.
        hasNotch = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil);
      } catch (Throwable e) {}
    }

    return hasNotch;
  }
}
