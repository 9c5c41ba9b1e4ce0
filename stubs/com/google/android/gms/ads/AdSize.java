/** Stand-in for Play services' AdSize: only the standard banner size. */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
