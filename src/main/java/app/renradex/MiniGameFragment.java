/*
 * Shows the three mini games and sends a tap on each play button to that game's fragment, or to
 * DiamondMarket when the player cannot pay. On every resume it resizes the buttons and game
 * images, binds the click handlers and refreshes the diamond and coin counts shown in the activity
 * header. The HILO and scratch buttons depend on the diamond balance plus a resume or free-play
 * flag read from GamePreferences, while the 7UPDOWN button always opens its fragment.
 */
package app.renradex;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorlario.bhabhi.DiamondMarket;
import com.dorlario.bhabhi.R;

import handler.GameHandler;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class MiniGameFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by all getInstance calls so that one fragment object is handed out; only getInstance
     * assigns it.
     */
    private static Fragment instance;
    public GameHandler gameHandler;

    public static Fragment getInstance() {
        // Created only on the first call; every later call returns the object made then.
        if (instance == null)
            instance = new MiniGameFragment();
        return instance;
    }

    private void openDiamondMarket() {
        startActivity(new Intent(requireActivity(), DiamondMarket.class));
        // Uses R.anim.outfromleft for the incoming DiamondMarket and no animation (0) for the
        // screen being left; it must follow startActivity to apply to that transition.
        requireActivity().overridePendingTransition(R.anim.outfromleft, 0);
    }

    /**
     * Runs from onResume on every return to this screen, so the sizes and listeners set here are
     * applied again each time; the title image and header counts belong to the activity, not to
     * this fragment's view.
     */
    private void setupViews(View v) {
        ImageView ivTitle = getActivity().findViewById(R.id.ivTitles);
        ivTitle.setImageResource(R.drawable.text_minigame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.findViewById(R.id.btnHILOPlay).getLayoutParams();
        // Play buttons keep a 134:56 width-to-height ratio, multiplying before dividing so integer
        // truncation happens once; if scaleWidth(56) yields 112, the width is 134 * 112 / 56 =
        // 268.
        params.height = CommonUtils.scaleWidth(56);
        params.width = 134 * params.height / 56;
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.btnSCRATCHPlay).getLayoutParams();
        params.height = CommonUtils.scaleWidth(56);
        params.width = 134 * params.height / 56;
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.btn7UPDOWNPlay).getLayoutParams();
        params.height = CommonUtils.scaleWidth(56);
        params.width = 134 * params.height / 56;
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.ivHILO).getLayoutParams();
        // Game images keep a 146:152 ratio with a bottom margin of 20/152 of their height; a
        // scaled height of 304 gives width 292 and margin 40.
        params.height = CommonUtils.scaleWidth(152);
        params.width = 146 * params.height / 152;
        params.bottomMargin = 20 * params.height / 152;
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.linScratch).getLayoutParams();
        params.rightMargin = params.leftMargin = CommonUtils.scaleWidth(20);
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.ivSCRATCH).getLayoutParams();
        params.height = CommonUtils.scaleWidth(152);
        params.width = 146 * params.height / 152;
        params.bottomMargin = 20 * params.height / 152;
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.iv7UPDOWN).getLayoutParams();
        params.height = CommonUtils.scaleWidth(152);
        params.width = 146 * params.height / 152;
        params.bottomMargin = 20 * params.height / 152;
        v.findViewById(R.id.btnHILOPlay).setOnClickListener(this);
        v.findViewById(R.id.btnSCRATCHPlay).setOnClickListener(this);
        v.findViewById(R.id.btn7UPDOWNPlay).setOnClickListener(this);
        ((Button) v.findViewById(R.id.btn7UPDOWNPlay)).setTypeface(GamePreferences.appTypeface);
        ((Button) v.findViewById(R.id.btn7UPDOWNPlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((Button) v.findViewById(R.id.btn7UPDOWNPlay)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));
        // A HILO game still in progress gets the resume artwork, matching onClick, which lets it
        // open without a diamond.
        if (GamePreferences.isHiloInProgress()) {
            v.findViewById(R.id.btnHILOPlay).setBackgroundResource(R.drawable.click_btn_resume);
        } else {
            v.findViewById(R.id.btnHILOPlay).setBackgroundResource(R.drawable.click_btn_play_for_1);
        }

        TextView txtDiemond = requireActivity().findViewById(R.id.txt_d);
        txtDiemond.setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getDiamonds()));
        TextView tvUserCoin = requireActivity().findViewById(R.id.tvUserCoin);
        tvUserCoin.setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared with the view; only onCreate creates it again, so a view rebuilt without a new
        // onCreate runs with it null.
        gameHandler = null;
    }

    /**
     * Sets the views up each time the hub comes to the front, so that back from DiamondMarket or a
     * game the header shows the counts as they are now.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupViews(requireView());
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every button before the id is checked, including taps that end
        // in DiamondMarket.
        SoundManager.getInstance(requireActivity()).playSound(SoundManager.buttonClickSound);
        switch (v.getId()) {
            case R.id.btnHILOPlay:
                // A HILO game in progress can be resumed with zero diamonds, while a new one needs
                // at least one; nothing is deducted in this method.
                if (GamePreferences.getDiamonds() >= 1 || GamePreferences.isHiloInProgress() == true) {
                    openFragment(HiloFragment.newInstance());
                } else {
                    openDiamondMarket();
                }
                break;
            case R.id.btnSCRATCHPlay:
                // Opens for one diamond or while the free-scratch flag is set; the diamond is
                // charged later, on the first touch of a card in ScratchCardFragment.
                if (GamePreferences.getDiamonds() >= 1 || GamePreferences.isScratchFree() == true) {
                    openFragment(ScratchCardFragment.getInstance());
                } else {
                    openDiamondMarket();
                }

                break;
            case R.id.btn7UPDOWNPlay:
                // No diamond check is made for 7UPDOWN at this point.
                openFragment(RenraDexFragment.newInstance());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameHandler = new GameHandler(requireActivity(), "GameHandler");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_minigame, container, false);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        gameHandler = null;
    }

}
