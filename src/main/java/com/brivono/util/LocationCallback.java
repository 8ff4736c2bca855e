/*
 * Callback pair reporting whether an operation succeeded or failed, carrying no result data.
 */
package com.brivono.util;

public interface LocationCallback {

	void onSuccess();

	void onFailure();
}
