/*
 * Hooks into the Calldorado third-party cleaner with a doCleaningWork that does nothing, so no
 * cleaning runs and the listener is never called.
 */
package com.zalvabex.notification.iosscreenlock;

import android.content.Context;

import com.calldorado.util.third_party.CalldoradoThirdPartyCleaner;
import com.calldorado.util.third_party.ThirdPartyListener;

public class CustomThirdPartyCleaner extends CalldoradoThirdPartyCleaner
{
    @Override
    public void doCleaningWork(Context context, ThirdPartyListener listener)
    {

    }
}
