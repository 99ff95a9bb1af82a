package app.core;

import com.calldorado.ad.BTZ;

/**
 * Hears whether an ad loader's load succeeded.
 */
public interface AdEventListener
{
    void onAdLoaded(BTZ ad);

    void onAdFailed(String message);
}
