/*
 * Sends a broadcast to every receiver that matches an intent, addressing each one by component.
 * The constructors do all the work. The two-string form sends privacy and device info, serialised
 * to JSON and encrypted with a fresh 16-byte salt, under two actions. The three-string form sends
 * a configs value, the caller tag and this app's package name, either under the given action or,
 * when action is null, under two fixed actions.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.util.crypt.EncryptionPool;

import java.security.SecureRandom;
import java.util.List;

public class PriorityBroadcaster
{
	private static final String TAG = "zQZ";

	public PriorityBroadcaster(Context context, String from, String action)
	{
		AppLogger.debug(TAG, "from 2 tag = " + from + ", action = " + action);
		broadcast(context, from, action, false);
	}

	public PriorityBroadcaster(Context context, String from)
	{
		AppLogger.debug(TAG, "from = " + from);
		// The from tag is only logged; the encrypted path receives null for both strings.
		broadcast(context, null, null, true);
	}

	private void broadcast(Context context, String from, String action, boolean sendPacemaker)
	{
		AppLogger.info(TAG, "*****************Broadcasting prio change********************");
		if (sendPacemaker)
		{
			PrivacyInfo pi = CalldoradoApplication.t(context).p().H4z();
			DeviceInfo di = CalldoradoApplication.t(context).P().j().n();
			PacemakerPayload payload = new PacemakerPayload();
			payload.setPrivacyInfo(pi);
			payload.setDeviceInfo(di);

			// A fresh 16-byte salt is drawn for each broadcast and sent beside the ciphertext in
			// the _2 extra.
			SecureRandom random = new SecureRandom();
			byte salt[] = new byte[16];
			random.nextBytes(salt);

			EncryptionPool pool = EncryptionPool.f("KEY_PLACEHOLDER_24_CHARS", "SALT_PLACEHOLDER_24CHARS".getBytes(), salt, null);
			byte[] encrypted = pool.e(PacemakerPayload.toJson(payload).toString().getBytes());

			// The same payload goes out twice, under a prefixed and an unprefixed action with
			// matching extra names, so receivers registered for either action receive it.
			Intent intent = new Intent("com.calldorado.android.intent.PACEMAKER");
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA", encrypted);
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_2", salt);
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_3", CalldoradoApplication.t(context).P().c().U());
			sendToReceivers(context, intent);

			intent = new Intent("PACEMAKER");
			intent.putExtra("PACKAGES_EXTRA", encrypted);
			intent.putExtra("PACKAGES_EXTRA_2", salt);
			intent.putExtra("PACKAGES_EXTRA_3", CalldoradoApplication.t(context).P().c().U());
			sendToReceivers(context, intent);
			return;
		}

		Configs configs = CalldoradoApplication.t(context).P();

		Intent intent;

		// Every extra is written under both a prefixed and an unprefixed name: _4 carries the
		// configs value, _5 the caller tag and _6 this package's name.
		if (action != null)
		{
			intent = new Intent(action);
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", configs.l().f2());
			intent.putExtra("PACKAGES_EXTRA_4", configs.l().f2());
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", from);
			intent.putExtra("PACKAGES_EXTRA_5", from);
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
			intent.putExtra("PACKAGES_EXTRA_6", context.getPackageName());
			sendToReceivers(context, intent);
		} else
		{
			intent = new Intent("com.calldorado.android.intent.CDOID");
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", configs.l().f2());
			intent.putExtra("PACKAGES_EXTRA_4", configs.l().f2());
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", from);
			intent.putExtra("PACKAGES_EXTRA_5", from);
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
			intent.putExtra("PACKAGES_EXTRA_6", context.getPackageName());
			sendToReceivers(context, intent);

			intent = new Intent("WHITELABEL_ID");
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", configs.l().f2());
			intent.putExtra("PACKAGES_EXTRA_4", configs.l().f2());
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", from);
			intent.putExtra("PACKAGES_EXTRA_5", from);
			intent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
			intent.putExtra("PACKAGES_EXTRA_6", context.getPackageName());
			sendToReceivers(context, intent);

		}
	}

	/**
	 * Reuses one Intent, setting its component to each matched receiver in turn before sending, so
	 * each receiver gets an explicit broadcast. When nothing matches, nothing is sent, and
	 * afterwards the intent is left pointing at the last receiver.
	 */
	public static void sendToReceivers(Context context, Intent intentData)
	{
		List<ResolveInfo> receiverMatches = context.getPackageManager().queryBroadcastReceivers(intentData, 0);
		if (receiverMatches != null)
		{
			AppLogger.debug(TAG, "receiverMatches=" + receiverMatches.size());
			AppLogger.debug(TAG, "intent=" + intentData.toString());
			for (ResolveInfo resolveInfo : receiverMatches)
			{
				AppLogger.debug(TAG, "resolveInfo=" + resolveInfo.toString());
				intentData.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
				context.sendBroadcast(intentData);
			}
		}
	}
}
