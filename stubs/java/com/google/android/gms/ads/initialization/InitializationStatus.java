package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus: handed to
 * OnInitializationCompleteListener; the app reads nothing from it.
 */
public interface InitializationStatus {
}
