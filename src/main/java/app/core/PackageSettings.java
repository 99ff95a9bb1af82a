/*
 * Pairs a package name with a Setting object and converts them to and from JSON under the keys
 * "package" and "settings". Parsing leaves a field at its default when its key is missing or has
 * the wrong type, and toJson omits null fields, so a settings entry that failed to parse is not
 * written back.
 */
package app.core;

import com.calldorado.ui.settings.data_models.Setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageSettings implements Serializable
{
	private String packageName = "";
	private Setting settings;

	public String getPackageName()
	{
		return packageName;
	}

	public Setting getSettings()
	{
		return settings;
	}

	public static PackageSettings fromJson(JSONObject data)
	{
		PackageSettings packageSettings = new PackageSettings();
		try
		{
			packageSettings.packageName = data.getString("package");
		} catch (JSONException je)
		{
		}

		try
		{
			packageSettings.settings = Setting.a(data.getJSONArray("settings"));
		} catch (JSONException je)
		{
		}

		return packageSettings;
	}

	public static JSONObject toJson(PackageSettings ps)
	{
		if (ps == null) return null;
		JSONObject data = new JSONObject();

		try
		{
			if (ps.getPackageName() != null)
				data.put("package", ps.getPackageName());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		try
		{
			if (ps.getSettings() != null)
				data.put("settings", Setting.p(ps.getSettings()));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return data;
	}
}
