// Stand-in for the White Mobi offer wall SDK: showing the wall only logs the request.
package com.white.mobi.sdk;

import android.util.Log;

public class WMManager {

    public static void showOfferWall(String accessId) {
        Log.i("OfferWall", "White Mobi offer wall asked for");
    }
}
