/*
 * Once the callback passed to animateCardSelect fires, schedules DelayedLooserAction on
 * Playing.adManager with a delay of the slider value times 500 (1.5 gives 750); nothing runs if
 * adManager is null.
 */
package com.dorlario.bhabhi;

import EvdaNex.AdCompleteListener;

import handler.GameHandler;

import utility.GamePreferences;

class AfterLooserCallback implements AdCompleteListener {

    final LooserRoundTask outer;

    AfterLooserCallback(LooserRoundTask outerInstance) {
        outer = outerInstance;
    }

    @Override
    public void onAdComplete() {
        GameHandler handler = Playing.adManager;
        if (handler != null) {
            handler.runDelayed(new DelayedLooserAction(this), (long) (GamePreferences.getSliderValue() * 500f));
        }
    }

}
