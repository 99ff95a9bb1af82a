/*
 * Checks that the app's Application class answers each local CLEANER_CLASS_SET_IT_ACTION broadcast
 * by giving Calldorado a fresh CustomThirdPartyCleaner.
 */
package com.zalvabex.notification.iosscreenlock.common;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calldorado.Calldorado;
import com.calldorado.util.third_party.CalldoradoThirdPartyCleaner;
import com.zalvabex.notification.iosscreenlock.CustomThirdPartyCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    /** After the process starts, each CLEANER_CLASS_SET_IT_ACTION broadcast hands Calldorado a new cleaner. */
    @Test
    public void eachCleanerBroadcastHandsCalldoradoANewCleaner() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's Application, and this confirms it is the app's own
        // class.
        assertTrue(app instanceof Application);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);

        broadcasts.sendBroadcast(new Intent("CLEANER_CLASS_SET_IT_ACTION"));
        // Local broadcasts arrive through the main looper, so it is idled before the cleaner is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        CalldoradoThirdPartyCleaner first = Calldorado.getThirdPartyCleaner();
        broadcasts.sendBroadcast(new Intent("CLEANER_CLASS_SET_IT_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        CalldoradoThirdPartyCleaner second = Calldorado.getThirdPartyCleaner();

        assertTrue(first instanceof CustomThirdPartyCleaner);
        assertTrue(second instanceof CustomThirdPartyCleaner);
        // Compared by identity: each broadcast must create a new instance.
        assertNotSame(first, second);
    }
}
