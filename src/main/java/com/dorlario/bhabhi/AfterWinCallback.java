/*
 * Once the callback passed to animateCardSelect fires, schedules ShowWinnerDelay on
 * Playing.adManager with a delay of the slider value times 500; nothing runs if adManager is null.
 */
package com.dorlario.bhabhi;

import EvdaNex.AdCompleteListener;

import handler.GameHandler;

import utility.GamePreferences;

class AfterWinCallback implements AdCompleteListener {

    final RoundWinnerTask outer;

    AfterWinCallback(RoundWinnerTask outerInstance) {
        outer = outerInstance;
    }


    @Override
    public void onAdComplete() {
        GameHandler handler = Playing.adManager;
        if (handler != null) {
            handler.runDelayed(new ShowWinnerDelay(this), (long) (GamePreferences.getSliderValue() * 500f));
        }
    }
}
