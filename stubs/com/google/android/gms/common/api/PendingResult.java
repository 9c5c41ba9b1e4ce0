/** Stand-in for Play services' PendingResult: a result that is handed to its callback later. */
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {

	void setResultCallback(ResultCallback<R> callback);
}
