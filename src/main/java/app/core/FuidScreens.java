/*
 * Holds a fuid string and a list of Screen entries, converts both to and from JSON, and picks the
 * screen to use for a theme. Parsing is lenient: a missing fuid keeps the empty default, and a
 * missing or malformed screens array stops adding entries, so entries parsed before the fault are
 * kept.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuidScreens implements Serializable
{

	private String fuid = "";
	private ArrayList<Screen> screens = new ArrayList<>();

	public FuidScreens()
	{
		screens = new ArrayList<>();
	}

	public ArrayList<Screen> getScreens()
	{
		return screens;
	}

	public String getFuid()
	{
		return fuid;
	}

	// Falls back to a default screen when no non-empty match exists
	public Screen findScreen(int theme)
	{
		// Compares each key with Screen.keyFor(theme) and skips matches whose content is empty, so
		// the first non-empty match wins; if two entries share the key and the first is empty, the
		// second is returned.
		for (Screen screen : screens)
			if (screen.getKey().equals(Screen.keyFor(theme)))
			{
				if (!screen.getContent().isEmpty())
				{
					return screen;
				}
			}
		return Screen.createDefault(Screen.keyFor(theme));
	}

	public static FuidScreens fromJson(JSONObject data)
	{
		FuidScreens fuidScreens = new FuidScreens();
		try
		{
			fuidScreens.fuid = data.getString("fuid");
		} catch (JSONException je)
		{
		}
		try
		{
			JSONArray screens = data.getJSONArray("screens");
			for (int i = 0; i < screens.length(); i++)
				fuidScreens.getScreens().add(Screen.fromJson(screens.getJSONObject(i)));
		} catch (JSONException je)
		{
		}
		return fuidScreens;
	}

	public static JSONObject toJson(FuidScreens fuidScreens)
	{
		if (fuidScreens == null) return null;
		JSONObject data = new JSONObject();
		try
		{
			data.put("fuid", fuidScreens.getFuid());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		JSONArray screenJsonArray = new JSONArray();
		for (Screen screen : fuidScreens.getScreens())
			screenJsonArray.put(Screen.toJson(screen));
		try
		{
			data.put("screens", screenJsonArray);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return data;
	}
}
