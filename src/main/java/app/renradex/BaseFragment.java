package app.renradex;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorlario.bhabhi.R;

import app.popup.PopUpCollectCoins;
import utility.CommonUtils;
import utility.GamePreferences;

/**
 * Base of the mini-game fragments hosted by Minigames: switches the fragment in the host's
 * container and shows wins.
 */
public class BaseFragment extends Fragment {

    /**
     * Opens a game over the hub; back or close returns to the hub.
     */
    public void openFragment(Fragment fragment) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Leaves the game and shows the given fragment with nothing left to go back to.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void showWin(long coins) {
        new PopUpCollectCoins(false, requireActivity(), PopUpCollectCoins.TYPE_MINIGAME, coins, 0);
    }

    public void showWinCoins(long coins) {
        showWin(coins);
    }

    public void onCoinsWon(int coins) {
        ((TextView) requireActivity().findViewById(R.id.tvUserCoin)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
    }
}
