package com.calldorado.util.third_party;

import android.content.Context;

/**
 * Stand-in for Calldorado's CalldoradoThirdPartyCleaner: the hook an app hands to
 * Calldorado.setThirdPartyCleaner to clean up after third-party SDKs.
 */
public abstract class CalldoradoThirdPartyCleaner {

    public abstract void doCleaningWork(Context context, ThirdPartyListener listener);
}
