/*
 * Immutable holder of a device's model and OS version, which the static toJson writes under the
 * keys model and os_version.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device model and Android version.
 */
public class DeviceInfo
{
	private final String model;
	private final String osVersion;

	public DeviceInfo(String model, String osVersion)
	{
		this.model = model;
		this.osVersion = osVersion;
	}

	public static JSONObject toJson(DeviceInfo di)
	{
		// A null holder gives null, not an empty object.
		if (di == null) return null;
		JSONObject data = new JSONObject();
		try
		{
			data.put("model", di.model);
			data.put("os_version", di.osVersion);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return data;
	}
}
