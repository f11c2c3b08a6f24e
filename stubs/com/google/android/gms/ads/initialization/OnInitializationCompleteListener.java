/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads never fill. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
