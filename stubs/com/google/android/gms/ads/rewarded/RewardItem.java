// Stand-in for Google Mobile Ads (not the real SDK): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        public int getAmount() {
            return 0;
        }

        public String getType() {
            return "";
        }
    };

    int getAmount();

    String getType();
}
