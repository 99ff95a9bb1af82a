package com.zalvabex.notification.iosscreenlock;

/**
 * Empty holder type; final plus the private constructor rule out subclasses and instances.
 */
public final class BannerResources {
  private BannerResources() {} // prevent initializing this class
}
