// Stand-in for Google Play services (play-services-base): a GoogleApiClient that never signs in.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	public static class Builder {
		public Builder(Context context) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	public void connect() {
	}

	public void disconnect() {
	}

	public boolean isConnected() {
		return false;
	}
}
