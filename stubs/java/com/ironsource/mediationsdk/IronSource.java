// Stand-in for the ironSource (Supersonic) offer wall SDK: the wall is always available; showing it
// only logs the request, as no wall can be opened here.
package com.ironsource.mediationsdk;

import android.util.Log;

public class IronSource {

    public static boolean isOfferwallAvailable() {
        return true;
    }

    public static void showOfferwall() {
        Log.i("OfferWall", "IronSource offer wall asked for");
    }
}
