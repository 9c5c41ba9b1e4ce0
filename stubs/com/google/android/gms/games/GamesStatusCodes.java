/** Stand-in for Play services' GamesStatusCodes: the codes the game server stand-in answers with. */
package com.google.android.gms.games;

public final class GamesStatusCodes {

	public static final int STATUS_OK = 0;
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
}
