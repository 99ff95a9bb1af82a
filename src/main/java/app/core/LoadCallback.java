/*
 * Callbacks for the progress of an ad load; onFailure receives the ad error code.
 */
package app.core;

public interface LoadCallback
{
	void onStart();

	void onFailure(int errorCode);

	void onSuccess();
}
