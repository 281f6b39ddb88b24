/*
 * Handles a tap on the popup's plain collect button. It plays a sound that depends on the popup
 * type and dismisses the shared dialog. It then posts one of four Collect*Task runnables, 100 ms
 * later, to the handler of the screen that credits the reward.
 */
package app.popup;

import android.view.View;

import com.dorlario.bhabhi.AchivementClass;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.MySpinnerClass;
import com.dorlario.bhabhi.Playing;

import utility.SoundManager;

class CollectClickListener implements View.OnClickListener {
    final PopUpCollectCoins popup;
    final int type;
    final long coins;
    final int diamonds;

    CollectClickListener(PopUpCollectCoins popup, int type, long coins, int diamonds) {
        this.popup = popup;
        this.type = type;
        this.coins = coins;
        this.diamonds = diamonds;
    }

    @Override
    public void onClick(View v) {
        if (type == PopUpCollectCoins.TYPE_ACHIEVEMENT)
            popup.actionTracker.playSound(SoundManager.coinCollectionSound);
        else
            popup.actionTracker.playSound(SoundManager.buttonClickSound);

        // dialog is static, so this dismisses the popup that was constructed most recently.
        PopUpCollectCoins.dialog.dismiss();
        // The in-play check comes before any type check. An achievement or spinner popup built
        // with inPlaying true therefore goes to CollectPlayingTask, which fills a payload only for
        // level-up and playing-coins types.
        if (popup.inPlaying)
            Playing.handler.postDelayed(new CollectPlayingTask(this), 100);
        else if (type == PopUpCollectCoins.TYPE_ACHIEVEMENT)
            AchivementClass.messageHandler.postDelayed(new CollectAchievementTask(this), 100);
        else if (type == PopUpCollectCoins.TYPE_SPINNER) {
            MySpinnerClass.mainHandler.postDelayed(new CollectSpinnerTask(this), 100);
        } else
            HomeScreenNew.messageHandler.postDelayed(new CollectHomeTask(this), 100);
    }
}
