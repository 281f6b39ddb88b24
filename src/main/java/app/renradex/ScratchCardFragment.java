/*
 * Runs a five-card scratch game: each deal gives four cards distinct prizes from 500 to 9500 and
 * one card nothing, sorts them to choose artwork, and draws each prize onto its card. The first
 * touch on any card locks the others, charges one diamond, credits the prize at once and records
 * achievement progress. Scratching past the RevealListener threshold uncovers every card and
 * starts playCoinAnimation, whose end runs RevealDoneCallback to show the result and bring back
 * the play button, and that button deals again. revealCount and the cells list are shared with
 * those two listener classes.
 */
package app.renradex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorlario.bhabhi.DiamondMarket;
import com.dorlario.bhabhi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import dialog.MiniGameDialog;
import handler.GameHandler;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.ScratchView;
import utility.SoundManager;

public class ScratchCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Replaced on every getInstance call and cleared in onDestroy only while it still points at
     * the destroyed object, so an older fragment cannot clear a newer one.
     */
    private static ScratchCardFragment instance;
    public GameHandler gameHandler;

    /**
     * One dealt card: its ScratchView, the prize it pays (0 for the empty card), its rank after
     * sorting and the artwork chosen from that rank.
     */
    class ScratchCell {
        ScratchView getView() {
            return view;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int res) {
            this.imageRes = res;
        }
        long getPrize() {
            return prize;
        }

        void setView(ScratchView view) {
            this.view = view;
        }

        void setPrize(long prize) {
            this.prize = prize;
        }

        void setPosition(int position) {
            this.position = position;
        }


        ScratchView view;
        long prize;
        int position;
        int imageRes;
    }

    public static Fragment getInstance() {
        instance = new ScratchCardFragment();
        return instance;
    }

    /**
     * Filled in onCreate with 19 values, 500 through 9500; dealCards shuffles it and reads the
     * first five, so the paying cards always get distinct prizes.
     */
    public ArrayList<Integer> prizeValues = new ArrayList<>();

    /**
     * Indexed by prize rank, lowest first: the empty card always gets R.drawable.sc2 and the
     * largest prize R.drawable.sc3.
     */
    public int[] cardImages = {R.drawable.sc2, R.drawable.sc5, R.drawable.sc4, R.drawable.sc1, R.drawable.sc3};
    /**
     * RevealListener starts the coin animation only while this is 0 and then raises it; dealCards
     * resets it for each deal.
     */
    int revealCount = 0;
    int cellCount = 5;
    ArrayList<ScratchCell> cells = new ArrayList<>();

    private void setupViews(View v) {
        ImageView ivTitle = getActivity().findViewById(R.id.ivTitles);
        ivTitle.setImageResource(R.drawable.text_scratch_win);
        getView().findViewById(R.id.llPlayFor1).setOnClickListener(this);
        ((LinearLayout.LayoutParams) getView().findViewById(R.id.tvdesc).getLayoutParams()).topMargin = CommonUtils.scaleWidth(10);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().findViewById(R.id.llPlayFor1).getLayoutParams();
        params.height = CommonUtils.scaleWidth(56);
        params.width = 134 * params.height / 56;
        ((TextView) getView().findViewById(R.id.tvdesc)).setTypeface(GamePreferences.appTypeface);
        ((TextView) getView().findViewById(R.id.btnPlayFor1)).setTypeface(GamePreferences.appTypeface);
        ((TextView) getView().findViewById(R.id.tvdesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
        ((TextView) getView().findViewById(R.id.btnPlayFor1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
    }

    private void dealCards() {
        // Hidden from the start of the deal until RevealDoneCallback shows it again after the
        // result.
        getView().findViewById(R.id.llPlayFor1).setVisibility(View.INVISIBLE);
        revealCount = 0;
        Collections.shuffle(prizeValues);

        ((LinearLayout) getView().findViewById(R.id.ll_scratch)).removeAllViews();

        cells.clear();
        // Each card gets its own copy of these params, so only middle cards get margins.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                CommonUtils.scaleWidth(124) * 107 / 124,
                CommonUtils.scaleWidth(124));

        // Picks the empty card; with shuffled prizes 3000, 500, 8500, 2000, 9500 and noWin 2, the
        // cards pay 3000, 500, 0, 2000 and 9500.
        int noWin = new Random().nextInt(5); //random value between 0 to 4

        for (int i = 0; i < cellCount; i++) {
            ScratchCell cell = new ScratchCell();
            cell.setPrize((i == noWin) ? 0 : prizeValues.get(i)); //if i = empty card

            ScratchView cellView = new ScratchView(requireActivity());
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(cellParams);
            if (i != 0 && i != cellCount - 1) {
                cardParams.leftMargin = CommonUtils.scaleHeight(10);
                cardParams.rightMargin = CommonUtils.scaleHeight(10);
                cardParams.gravity = Gravity.CENTER;
            }
            ((LinearLayout) getView().findViewById(R.id.ll_scratch)).addView(cellView, cardParams);
            cell.setView(cellView);
            cells.add(cell);
        }

        // Orders cells by prize, lowest first, so the loop below can assign artwork by rank.
        Collections.sort(cells, new Comparator<ScratchCell>() {
            @Override
            public int compare(ScratchCell c1, ScratchCell c2) {
                return c1.getPrize() > c2.getPrize() ? 1 : -1;
            }
        });

        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setPosition(i);
            cells.get(i).setImageRes(cardImages[i]);
        }

        // Only the list is reordered; the views keep the row order in which they were added, and
        // every index used after this is a position in the shuffled list.
        Collections.shuffle(cells);

        applyCardImages();

        for (int i = 0; i < cells.size(); i++) {
            // Turns scratching on for every card; the first touch below turns it off again on all
            // the others.
            cells.get(i).getView().setScreatch(true);
        }

        //reveal listeners
        for (int i = 0; i < cells.size(); i++) {
            int index = i;
            cells.get(i).getView().setRevealListener(new RevealListener(this, i));
            // A one-element array so the anonymous listener can change it; each card has its own
            // flag, so a card charges only on its first touch however many touch events follow.
            final boolean[] revealed = {false};
            cells.get(i).getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Any touch on this card disables scratching and removes the touch listener on
                    // every other card, so only the first card touched can be played in this deal.
                    for (int j = 0; j < cells.size(); j++) {
                        if (view != cells.get(j).getView()) {
                            cells.get(j).getView().setScreatch(false);
                            cells.get(j).getView().setOnTouchListener(null);
                        }
                    }
                    if (!revealed[0]) {
                        revealed[0] = true;
                        // Stays disabled until RevealDoneCallback re-enables it after the result
                        // is shown.
                        requireActivity().findViewById(R.id.btnCloseMini).setEnabled(false);
                        GamePreferences.setScratchFree(false);
                        // The prize is credited on the first touch, before any scratching; for the
                        // empty card this adds 0.
                        GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + cells.get(index).getPrize());
                        GamePreferences.setDiamonds(GamePreferences.getDiamonds() - 1);
                        TextView tv = requireActivity().findViewById(R.id.txt_d);
                        tv.setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));

                        ArrayList<String> list = new ArrayList<>();

                        // Each record call that returns true adds its title to the list given to
                        // MiniGameDialog; the master call below passes the current count without
                        // adding one.
                        boolean result = GamePreferences.recordAchievement26Progress(GamePreferences.getAchievement26Count() + 1);
                        if (result) {
                            String title = "q-" + "PLAY MINI GAME";
                            list.add(title);
                        }

                        boolean result2 = GamePreferences.recordAchievement15Progress(GamePreferences.getAchievement15Count() + 1);
                        if (result2) {
                            String title = "a-" + "PLAY MINI GAME";
                            list.add(title);
                        }

                        boolean result4 = GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount());
                        if (result4) {
                            String title5 = "q-" + "Complete All The Daily Quest";
                            list.add(title5);
                        }

                        new MiniGameDialog(requireActivity(), list);
                    }
                    // Returning false leaves the event unconsumed, so the ScratchView still
                    // handles it as a scratch.
                    return false;
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        gameHandler = null;
    }

    /**
     * With a value of 0 the listener runs at once with no sound or coins; otherwise ten coins fly
     * from near a fixed point toward img_c's window position, and the listener runs after the last
     * one ends.
     */
    void playCoinAnimation(long value, EvdaNex.AdCompleteListener mListener) {

        if (value==0){
            mListener.onAdComplete();
            return;
        }
        SoundManager.getInstance(requireActivity()).playSound(SoundManager.coinCollectionSound);

        for (int i = 0; i < 10; i++) {
            final ImageView coin = new ImageView(requireActivity());
            coin.setImageResource(R.drawable.coin);
            int sizes = CommonUtils.scaleWidth(30);
            ((FrameLayout) requireActivity().findViewById(R.id.frmParentLayout)).addView(coin, new FrameLayout.LayoutParams(sizes, sizes));
            int[] cois = new int[2];
            requireActivity().findViewById(R.id.img_c).getLocationInWindow(cois);
            coin.setX(CommonUtils.screenHeight / 2f + (new Random().nextBoolean() ? CommonUtils.scaleWidth(30) : -CommonUtils.scaleWidth(30)));
            coin.setY(CommonUtils.screenWidth / 2f + (new Random().nextBoolean() ? CommonUtils.scaleWidth(30) : -CommonUtils.scaleWidth(30)));
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(coin, View.X, cois[0]);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(coin, View.Y, cois[1]);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(anim1, anim2);
            // Coins start 50 ms apart, so coin 9 waits 450 ms and ends at 1200 ms, the latest of
            // the ten.
            set.setStartDelay(i * 50);
            set.setDuration(750);
            set.setInterpolator(new AnticipateInterpolator());
            final int index = i;
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ViewGroup coinParent = (ViewGroup) coin.getParent();
                    if (coinParent != null)
                        coinParent.removeView(coin);

                    // Only the last coin triggers the listener, posted through gameHandler; it is
                    // skipped when onDestroyView or onDestroy has cleared gameHandler.
                    if (index == 9) {
                        if (gameHandler==null)
                            return;
                        gameHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onAdComplete();
                            }
                        });
                    }
                }
            });
            set.start();
        }
    }

    /**
     * Shows the empty-card result: a semi-transparent black overlay and a centred image that
     * scales 0.9 to 0.6 and back over one second after a 300 ms delay, then both are removed and
     * ivStack7UD is shown.
     */
    void showLoseMessage() {
        if (gameHandler==null)
            return;
        ImageView whiteOverlay = new ImageView(requireActivity());
        ImageView metunImage = new ImageView(requireActivity());

        metunImage.bringToFront();
        whiteOverlay.bringToFront();

        whiteOverlay.setBackgroundColor(Color.parseColor("#8c000000"));
        metunImage.setImageResource(R.drawable.img_batter_luck_next_time);

        FrameLayout.LayoutParams whiteParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).addView(whiteOverlay, whiteParam);
        metunImage.setLayoutParams(new FrameLayout.LayoutParams(348 * CommonUtils.scaleWidth(50) / 50, CommonUtils.scaleWidth(50), Gravity.CENTER));
        metunImage.setScaleY(0.9f);
        metunImage.setScaleX(0.9f);
        ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).addView(metunImage);

        ObjectAnimator anim_scalex = ObjectAnimator.ofFloat(metunImage, View.SCALE_X, 0.9f, 0.6f, 0.9f);
        ObjectAnimator anim_scaley = ObjectAnimator.ofFloat(metunImage, View.SCALE_Y, 0.9f, 0.6f, 0.9f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.setStartDelay(300);
        set.playTogether(anim_scalex, anim_scaley);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation can end after the view is gone; getView is then null and the catch
                // keeps the callback from crashing.
                try {
                    whiteOverlay.setVisibility(View.GONE);
                    metunImage.setVisibility(View.GONE);
                    ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).removeView(whiteOverlay);
                    ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).removeView(metunImage);

                    ImageView ivStack = getView().findViewById(R.id.ivStack7UD);
                    ivStack.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        set.start();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated here because onDestroyView clears it, while onCreate does not run again when
        // the view is rebuilt.
        if (gameHandler == null)
            gameHandler = new GameHandler(requireActivity(), "GameHandler");

        dealCards();

        setupViews(view);
    }

    /**
     * Draws each cell's prize onto a copy of its artwork and sets it as that card's image, drawing
     * no text for the empty card; an exception stops the loop, leaving later cards without a new
     * image.
     */
    public void applyCardImages() {
        try {
            for (int i = 0; i < cells.size(); i++) {

                Bitmap bitmap =BitmapFactory
                        .decodeResource(getResources(), cells.get(i).getImageRes());
                // Scaled to the card views' 107:124 size; a height of 248 gives width 214.
                bitmap =Bitmap.createScaledBitmap(bitmap,CommonUtils.scaleWidth(124) * 107  / 124,CommonUtils.scaleWidth(124),false);

                // Copied as a mutable ARGB_8888 bitmap because Canvas can only draw onto a mutable
                // bitmap.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mpaint.setColor(Color.rgb(255, 255, 255));
                float scale = getResources().getDisplayMetrics().density;
                mpaint.setTextSize(CommonUtils.scaleWidth(15));
                mpaint.setTextAlign(Paint.Align.CENTER);
                mpaint.setTypeface(GamePreferences.appTypeface);
                mpaint.setFakeBoldText(true);

                int x = (bitmap.getWidth() / 2);
                int y = (bitmap.getHeight() / 2);
                // The text is centred horizontally with its baseline 43/124 of the card height
                // below the middle; with height 248 that is 124 + 86 = 210.
                float y_position = y + CommonUtils.scaleWidth(124) * 43 / 124;
                canvas.drawText(cells.get(i).getPrize() == 0 ? "" : CommonUtils.formatNumberWithGrouping(true, cells.get(i).getPrize()), x, y_position, mpaint);

                cells.get(i).getView().setImageBitmap(bitmap);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPlayFor1:
                SoundManager.getInstance(requireActivity()).playSound(SoundManager.buttonClickSound);
                // Replay needs at least one diamond, but it is deducted on the first touch of a
                // card in the new deal, not here.
                if (GamePreferences.getDiamonds() >= 1) {
                    TextView tvUserCoin = requireActivity().findViewById(R.id.tvUserCoin);
                    tvUserCoin.setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
                    TextView txtDiemond = requireActivity().findViewById(R.id.txt_d);
                    txtDiemond.setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));
                    dealCards();
                } else {
                    startActivity(new Intent(requireActivity(), DiamondMarket.class));
                    requireActivity().overridePendingTransition(R.anim.outfromleft, 0);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameHandler = new GameHandler(requireActivity(), "GameHandler");


        for (int i = 500; i < 10000; i += 500) {
            prizeValues.add(i);
        }
        revealCount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scratchcard, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        gameHandler = null;
        if (instance == this) {
            instance = null;
        }
    }

}
