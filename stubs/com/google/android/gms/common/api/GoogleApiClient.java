/** Stand-in for Play services' GoogleApiClient: connect() signs the player in and reports it later on the main looper; disconnect() ends it. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	private ConnectionCallbacks mCallbacks;
	private boolean mConnecting = false;
	private boolean mConnected = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mReport = () -> {
		mConnecting = false;
		mConnected = true;
		mCallbacks.onConnected(null);
	};

	public void connect() {
		if (mConnecting || mConnected) {
			return;
		}
		mConnecting = true;
		mHandler.post(mReport);
	}

	/** Ends the connection; a connect still pending reports nothing. */
	public void disconnect() {
		mHandler.removeCallbacks(mReport);
		mConnecting = false;
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public boolean isConnecting() {
		return mConnecting;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {

		private final GoogleApiClient mClient = new GoogleApiClient();

		public Builder(Context context) {}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mClient.mCallbacks = callbacks;
			return this;
		}

		/**
		 * The listener is dropped and a connect never fails here, so onConnectionFailed is never
		 * called, while Play services calls it when a connect fails.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return mClient;
		}
	}
}
