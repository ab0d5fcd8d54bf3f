// Stand-in for the Google Mobile Ads SDK's LoadAdError: carries nothing.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
