/*
 * Immutable pair of acceptance flags for the EULA and the privacy policy, written by toJson as
 * booleans under eula and privacy_policy.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which of the call-overlay conditions (EULA, privacy policy) the user has accepted.
 */
public class PrivacyInfo
{
	private final boolean eulaAccepted;
	private final boolean privacyPolicyAccepted;

	public PrivacyInfo(boolean eulaAccepted, boolean privacyPolicyAccepted)
	{
		this.eulaAccepted = eulaAccepted;
		this.privacyPolicyAccepted = privacyPolicyAccepted;
	}

	public static JSONObject toJson(PrivacyInfo pi)
	{
		// A null PrivacyInfo gives null, which PacemakerPayload.toJson then leaves out of its
		// object.
		if (pi == null) return null;
		JSONObject data = new JSONObject();
		try
		{
			data.put("eula", pi.eulaAccepted);
			data.put("privacy_policy", pi.privacyPolicyAccepted);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return data;
	}
}
