// Stand-in for the SuperRewards SDK's user points: no offer is ever completed here, so no points are
// earned and updatePoints answers false.
package com.playerize.superrewards;

import android.content.Context;

public class SRUserPoints {

    public SRUserPoints(Context context) {
    }

    public void pointsAutoRefresh(String appHash, String userId) {
    }

    public boolean updatePoints(String appHash, String userId) {
        return false;
    }

    public int getNewPoints() {
        return 0;
    }

    public int getTotalPoints() {
        return 0;
    }
}
