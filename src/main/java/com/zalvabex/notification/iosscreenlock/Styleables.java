/*
 * Holds three fixed arrays of attribute resource ids, each exposed as a public static int array.
 */
package com.zalvabex.notification.iosscreenlock;

/** Attribute resource id arrays. */
public final class Styleables {

  public static final int[] CUSTOM_TEXT_VIEW = {
    2130969101
  };

  public static final int[] attrIdsB = {
          2130968703,
          2130969170,
          2130969870,
  };

  public static final int[] attrIdsC = {
    2130969868,
    2130969869
  };
}
