package app.core;

import android.content.Context;

import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.configs.Configs;
import com.calldorado.stats.StatsReceiver;

import java.util.List;

/**
 * What every ad loader holds: the placement it loads for, who hears about the result, where
 * targeting key/values come from, and the loader's own request/load/fail/show counters.
 */
public abstract class AdLoaderBase
{
    Context context;
    AdProfileModel adProfileModel;
    AdEventListener adEventListener;
    LoadCallback loadCallback;
    TargetingSource targetingSource;
    final Configs appStats = new Configs();

    public abstract void load(Context context);

    public abstract boolean show();

    public abstract void release();

    public abstract void cancelTimer();

    public abstract boolean isRewarded();

    /** Reports one ad event (event name, network, ad unit, zone) to the stats receiver. */
    void trackEvent(Context context, String event, String provider, String adUnitId, String zone)
    {
        StatsReceiver.b(context, adProfileModel, event, provider, adUnitId, zone);
    }

    /** Targeting for a request: a list of alternating keys and values. */
    interface TargetingSource
    {
        List<String> getKeyValuePairs();
    }
}
