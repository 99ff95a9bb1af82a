/*
 * Serializable key and content pair for one theme's screen. keyFor builds the key, so theme 3
 * gives screen_3, and fromJson and toJson convert to and from a JSON object with key and content
 * fields.
 */
package app.core;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen's content for a theme, stored under the theme's key.
 */
public class Screen implements Serializable
{
	private String key;
	private String content;

	/**
	 * Private, so instances come only from createDefault or fromJson.
	 */
	private Screen(String key, String content)
	{
		this.key = key;
		this.content = content;
	}

	public String getKey()
	{
		return key;
	}

	public String getContent()
	{
		return content;
	}

	public static String keyFor(int theme)
	{
		return "screen_" + theme;
	}

	/** A screen with no content. */
	public static Screen createDefault(String key)
	{
		return new Screen(key, "");
	}

	public static Screen fromJson(JSONObject data)
	{
		// Starting from empty strings, with each field read in its own try, means a missing field
		// stays empty instead of failing the whole parse.
		Screen screen = new Screen("", "");
		try
		{
			screen.key = data.getString("key");
		} catch (JSONException je)
		{
		}
		try
		{
			screen.content = data.getString("content");
		} catch (JSONException je)
		{
		}
		return screen;
	}

	public static JSONObject toJson(Screen screen)
	{
		if (screen == null) return null;
		JSONObject data = new JSONObject();
		try
		{
			data.put("key", screen.getKey());
			data.put("content", screen.getContent());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return data;
	}
}
