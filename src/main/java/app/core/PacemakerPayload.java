/*
 * Mutable container pairing a PrivacyInfo and a DeviceInfo; toJson nests each part's own JSON
 * under privacy and device.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a pacemaker broadcast carries: the user's privacy choices and the device.
 */
public class PacemakerPayload
{
	private PrivacyInfo privacyInfo;
	private DeviceInfo deviceInfo;

	public void setPrivacyInfo(PrivacyInfo privacyInfo)
	{
		this.privacyInfo = privacyInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public static JSONObject toJson(PacemakerPayload payload)
	{
		JSONObject data = new JSONObject();
		try
		{
			// A part that was never set gives null from its own toJson, and JSONObject.put with a
			// null value removes the key, so that key is simply left out.
			data.put("privacy", PrivacyInfo.toJson(payload.privacyInfo));
			data.put("device", DeviceInfo.toJson(payload.deviceInfo));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return data;
	}
}
