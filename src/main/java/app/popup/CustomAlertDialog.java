/*
 * Builds and shows a game-styled popup with up to three buttons (left, right and a close icon) the
 * moment it is constructed. An integer dialog type picks the button colours, sizes and visibility,
 * and what each click does. Clicks can finish the activity, kill the process, open the store or
 * the coin market, show an interstitial, or post numbered messages to the static Playing.handler.
 * Sizes are derived from CommonUtils.scaleWidth values and kept in fixed ratios to a base design.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bhabhi.CoinMarket;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.Playing;
import com.dorlario.bhabhi.R;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * No show method exists: each instance is shown by its constructor, so creating one is the whole
 * call.
 */
public class CustomAlertDialog {

    /**
     * Selects both layout and click behaviour. A value that matches none of the visibility
     * branches below leaves every button hidden.
     */
    private int dialogType;
    private String message;
    /**
     * Stored upper-cased; type 9 overrides the displayed label with a string resource, but clicks
     * still read this field.
     */
    private String leftText;
    private String rightText;
    /**
     * Created once in setupDialog; the click listeners and the type 30 cancel rule all act on this
     * instance.
     */
    private Dialog dialog;
    /**
     * Supplies the title image through getImageId.
     */
    private AlertType type;
    private Activity activity;

    /**
     * kepPlay and exit must be non-null because toUpperCase is called on them. An empty string is
     * allowed, as the offline rating path passes one for an unseen right label.
     */
    public CustomAlertDialog(Activity activity, AlertType type, String message, String kepPlay, String exit, int dialogType) {
        this.activity = activity;
        this.type = type;
        this.message = message;
        this.leftText = kepPlay.toUpperCase();
        this.rightText = exit.toUpperCase();
        this.dialogType = dialogType;
        // Application context is used for resources and sounds; the Dialog itself is built on the
        // activity.
        final Context context = activity.getApplicationContext();
        // Fields must be assigned before this call because setupDialog reads message, both labels
        // and dialogType while building the view.
        setupDialog(context);
        // Overrides the setCancelable(true) made in setupDialog, so a type 30 dialog can only be
        // closed through its button.
        if (dialogType == 30)
            dialog.setCancelable(false);

    }

    /**
     * The same view ids are looked up many times here, hence the lint suppression.
     */
    @SuppressLint("CutPasteId")
    private void setupDialog(final Context context) {
        // A Dialog needs an activity context for its window token, so the activity is passed
        // rather than the application context.
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopupnew);
        dialog.setCancelable(true);
        // Sets the enter and exit animation on this dialog's window attributes only.
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        ImageView imageView = (ImageView) dialog.findViewById(R.id.tvTitle);
        imageView.setImageDrawable(context.getResources().getDrawable(type.getImageId()));
        // The outer frame keeps a 321:200 aspect ratio; with a scaled height of 401 the width is
        // 401*321/200 = 643, because integer division truncates.
        int frmouter = CommonUtils.scaleWidth(200);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        layoutParams.height = frmouter;
        layoutParams.width = (frmouter * 321) / 200;

        // Title image keeps 110:30; a scaled height of 60 gives width 220 and top margin 6.
        int llTitle = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
        params.height = llTitle;
        params.width = (llTitle * 110) / 30;
        params.topMargin = (llTitle * 3) / 30;

        // Content area keeps 270:125 and starts 41/125 of its height down; a height of 250 gives
        // width 540 and top margin 82.
        int frmContent = CommonUtils.scaleWidth(125);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
        params1.height = frmContent;
        params1.width = (frmContent * 270) / 125;
        params1.topMargin = (frmContent * 41) / 125;

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        // A negative margin lets the button row hang below the frame's bottom edge.
        params2.bottomMargin = CommonUtils.scaleWidth(-15);

        // Buttons are 112:47; a height of 94 gives width 224 and a 20px gap after the left button.
        int btnleft0 = CommonUtils.scaleWidth(47);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
        params3.height = btnleft0;
        params3.width = (btnleft0 * 112) / 47;
        params3.rightMargin = (btnleft0 * 10) / 47;
        ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));

        int btnRight0 = CommonUtils.scaleWidth(47);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
        params4.height = btnRight0;
        params4.width = (btnRight0 * 112) / 47;
        ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));


        final int btnClose = CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams btnCloseLayout = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        btnCloseLayout.height = btnClose;
        btnCloseLayout.width = btnClose;

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        // Text sizes are given in raw pixels so they follow the same scaled width as the layout.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (CommonUtils.scaleWidth(20)));
        tvMessage.setTypeface(GamePreferences.appTypeface);
        tvMessage.setPadding(CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(2));

        tvMessage.setText(message);

        TextView btnleft = (TextView) dialog.findViewById(R.id.btnleft);
        btnleft.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        btnleft.setTypeface(GamePreferences.appTypeface);
        btnleft.setText(leftText);

        TextView btnRight = (TextView) dialog.findViewById(R.id.btnRight);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        btnRight.setTypeface(GamePreferences.appTypeface);
        btnRight.setText(rightText);

        // Types in this list get a red left and green right button, except type 9, which gets a
        // green left only. All other types get two green buttons.
        if (dialogType == 18 || dialogType == 31
                || dialogType == 30
                || dialogType == 11
                || dialogType == 6
                || dialogType == 9
                || dialogType == 10
                || dialogType == 0
                || dialogType == 27) {
            if (dialogType == 9) {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
                final TextView LeftButton = ((TextView) dialog.findViewById(R.id.btnleft));
                // This label replaces leftText on screen; the constructor's left text is not shown
                // for type 9.
                LeftButton.setText(activity.getResources().getString(R.string._TextCollect));
            } else {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            }
            // rightText was upper-cased, so a caller passing "Save & Exit" also matches and gets
            // the larger 20px labels.
            if (dialogType == 0 && ((TextView) dialog.findViewById(R.id.btnRight)).getText().equals("SAVE & EXIT")) {
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
            }
            if (dialogType == 30 || dialogType == 31) {
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
            }

            // Re-applies the same sizes as above, so later size changes must be made in both
            // places.
            int btnleft1 = CommonUtils.scaleWidth(47);
            LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
            params5.height = btnleft1;
            params5.width = (btnleft1 * 112) / 47;
            params5.rightMargin = (btnleft1 * 10) / 47;
            ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));

            int btnRight1 = CommonUtils.scaleWidth(47);
            LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
            param6.height = btnRight1;
            param6.width = (btnRight1 * 112) / 47;
            ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));
            // Type 6 uses smaller 15px labels and its own right-button background to fit a longer
            // label.
            if (dialogType == 6) {
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green_keep_play);

                // wider right button for the longer label
                int btnRight2 = CommonUtils.scaleWidth(47);
                LinearLayout.LayoutParams param7 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
                param7.height = btnRight2;
                // With a height of 94 the right button becomes 94*140/47 = 280 wide instead of
                // 224.
                param7.width = (btnRight2 * 140) / 47;
                ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));

            }
        } else {
            // These lines repeat the default sizing for the types outside the list above.
            dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
            dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            int btnleft1 = CommonUtils.scaleWidth(47);
            LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
            params5.height = btnleft1;
            params5.width = (btnleft1 * 112) / 47;
            params5.rightMargin = (btnleft1 * 10) / 47;
            ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));

            int btnRight1 = CommonUtils.scaleWidth(47);
            LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
            param6.height = btnRight1;
            param6.width = (btnRight1 * 112) / 47;
            ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));
        }
        // all buttons start hidden; each dialog type shows its own set
        dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
        // Hiding everything first means each branch below only has to reveal what its type uses.
        dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);

        // Types 1 and 9 show a single left button.
        if (dialogType == 1 || dialogType == 9) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);

        } else if (dialogType == 18
                || dialogType == 5
                || dialogType == 6
                || dialogType == 10
                || dialogType == 31) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (dialogType == 0) {
            // With no saved game the close button is INVISIBLE rather than GONE, so it keeps its
            // space and the layout does not shift.
            if (GamePreferences.hasSavedGame()) {
                dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.btnClose).setVisibility(View.INVISIBLE);
            }
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        } else if (dialogType == 11) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (dialogType == 27) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (dialogType == 28 || dialogType == 30) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }

        // The left button's action is chosen by dialogType. Types with no branch only play the
        // click sound.
        dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                if (dialogType == 9) {
                    // Pushes the stored timestamp forward by stake * 100. Only that product is cast
                    // to long, so a stake of 1.5 adds 150.
                    GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + (long) (GamePreferences.getStakeFloat() * 100.0F));
                    dialog.cancel();
                } else if (dialogType == 1 || dialogType == 5) {
                    dialog.cancel();
                } else if (dialogType == 6) {
                    dialog.cancel();
                    // The process is killed right after cancel, so the finish and transition calls
                    // that follow may never take effect.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.intoright);
                } else if (dialogType == 0) {
                    // The left button abandons the game: it sets the reward flag and clears the
                    // saved-game flag before finishing, the reverse of the right button's
                    // saved-game path.
                    HomeScreenNew.pendingReward = true;
                    GamePreferences.setGameSaved(false);
                    dialog.dismiss();
                    if (Playing.adManager != null) {
                        // Removing all queued callbacks before nulling the static reference keeps
                        // earlier posts from running after the activity is finished.
                        Playing.adManager.removeCallbacksAndMessages(null);
                        Playing.adManager = null;
                    }
                    activity.finish();
                } else if (dialogType == 11) {
                    dialog.dismiss();
                } else if (dialogType == 10) {
                    dialog.dismiss();
                } else if (dialogType == 27) {
                    dialog.dismiss();
                } else if (dialogType == 18) {
                    // leftText is upper-cased in the constructor
                    if (leftText.equalsIgnoreCase("Exit")) {
                        activity.finish();
                    } else {
                        GamePreferences.saveCurrentTableName(null);
                        dialog.cancel();
                    }
                } else if (dialogType == 31) {
                    // The static handler may already be null when no game screen is active, so
                    // pausing and message 26 are skipped in that case.
                    if (Playing.handler != null) {
                        Playing.handler.pause();
                        Message msg = new Message();
                        msg.what = 26;
                        Playing.handler.processMessage(msg);
                    }
                    dialog.dismiss();
                } else if (dialogType == 30) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                // Rating needs a network connection. The rated flag is set before the store opens,
                // whether or not the user goes on to rate.
                if (dialogType == 5) {
                    if (GamePreferences.isNetworkConnected(activity.getApplicationContext())) {
                        GamePreferences.setRated(true);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        // A new type 1 dialog shows only the left button, so the empty right label
                        // is never visible.
                        new CustomAlertDialog(activity, AlertType.ALERT, activity.getString(R.string._TextCrosscheckConnectivity), activity.getString(R.string._TextOK), "", 1);
                    }
                } else if (dialogType == 6) {
                    dialog.cancel();
                } else if (dialogType == 0) {

                    if (Playing.adManager != null) {
                        Playing.adManager.removeCallbacksAndMessages(null);
                        Playing.adManager = null;
                    }
                    // Only when a game is saved does this path finish the activity and show an
                    // interstitial. Otherwise the dialog just closes, leaving the player in place.
                    if (GamePreferences.hasSavedGame()) {
                        HomeScreenNew.pendingReward = false;
                        dialog.dismiss();
                        activity.finish();
                        GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                            @Override
                            public void onResult(boolean rewarded) {
                                super.onResult(rewarded);
                            }
                        });
                    } else {
                        dialog.dismiss();
                    }
                } else if (dialogType == 10) {
                    dialog.cancel();
                    // Types 10 and 11 behave the same here: close and open the coin market with a
                    // slide transition.
                    Intent intent = new Intent(activity, CoinMarket.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);

                } else if (dialogType == 11) {
                    dialog.cancel();
                    Intent intent = new Intent(activity, CoinMarket.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                } else if (dialogType == 18) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }

                } else if (dialogType != 18) {
                    if (dialogType == 28) {
                        // The pending-ad flag is cleared before the ad is requested, so it is not
                        // requested again if this dialog reappears.
                        GamePreferences.setAdPending(false);

                        GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                            @Override
                            public void onResult(boolean rewarded) {
                                super.onResult(rewarded);
                                // Any exception, including a null Playing.handler once the game
                                // screen is gone, is caught and printed, so the ad callback never
                                // crashes.
                                try {
                                    Message msg = new Message();
                                    msg.what = 23;
                                    Playing.handler.processMessage(msg);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });

                        // The dialog closes at once without waiting for the ad result; message 23
                        // is sent later from the callback.
                        dialog.cancel();
                    } else if (dialogType == 31) {
                        dialog.cancel();
                        // Types 31 and 30 send the same payload {"si": current turn} and differ
                        // only in the message code.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("si", Playing.currentTurn);
                            Message msg = new Message();
                            msg.obj = data;
                            msg.what = 31;
                            // Unlike the other paths, this uses sendMessage, which queues the
                            // message rather than handing it straight to processMessage.
                            Playing.handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (dialogType == 30) {
                        dialog.cancel();
                        JSONObject data = new JSONObject();
                        try {
                            data.put("si", Playing.currentTurn);
                            Message msg = new Message();
                            msg.obj = data;
                            msg.what = 30;
                            Playing.handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (dialogType == 27) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // The close button always dismisses. For type 0 it first pauses the game handler and
        // passes it message 26, as the type 31 left button does.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                if (dialogType == 0) {
                    if (Playing.handler != null) {
                        Playing.handler.pause();
                        Message msg = new Message();
                        msg.what = 26;
                        Playing.handler.processMessage(msg);
                    }
                }
                dialog.dismiss();
            }
        });

        // Hides the system bars on the dialog window before it is shown.
        CommonUtils.hideSystemUi(dialog.getWindow());

        // A dialog shown over a finishing activity would fail to attach its window, so showing is
        // skipped in that case.
        if (!activity.isFinishing()) {
            if (!dialog.isShowing()) {
                // show unfocused first so the dialog takes over the activity's system UI flags
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                // Copies the activity's current system UI flags onto the dialog so the bars stay
                // hidden, then restores focus so buttons and the back key work.
                dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Adds an exit-side animation for the activity as the dialog appears.
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }
}
