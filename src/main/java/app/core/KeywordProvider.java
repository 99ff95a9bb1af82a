package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad targeting keywords, a comma-separated list kept in SharedPreferences (empty until something
 * stores one).
 */
public final class KeywordProvider
{
	private static SharedPreferences prefs;

	private KeywordProvider()
	{
	}

	public static void init(Context context)
	{
		prefs = context.getSharedPreferences("ad_keywords", Context.MODE_PRIVATE);
	}

	public static String getKeywords(Context context)
	{
		return prefs.getString("keywords", "");
	}
}
