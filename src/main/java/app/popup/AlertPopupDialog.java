/*
 * Builds and immediately shows a popup whose title image, button colours, visible buttons and
 * click actions are all chosen by an integer type code passed to the constructor. The constructor
 * stores the texts, upper-casing both button labels, then calls buildLayout. buildLayout inflates
 * the layout, sizes each view from CommonUtils scaling, decides which of the left, right and close
 * buttons appear, wires their listeners and finally shows the dialog unless the activity is
 * finishing. Each listener branches on the same type code and either just closes the dialog or
 * also updates GamePreferences, static fields of Playing, HomeScreenNew and UserProfile, starts
 * another screen or sends messages to Playing.handler.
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
import android.util.Log;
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
import com.dorlario.bhabhi.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Creating an instance is what displays the popup; callers can reach the Dialog afterwards through
 * the public field.
 */
public class AlertPopupDialog {
    /**
     * Button labels are kept upper-cased, so later comparisons against literals such as EXIT or
     * SAVE & EXIT must be written in upper case.
     */
    private String title, message, leftText, rightText;
    /**
     * Read by every branch in buildLayout and by all three click listeners; it is never reassigned
     * after construction.
     */
    private int type;
    public Dialog dialog;
    private Activity activity;

    /**
     * leftText and rightText must not be null, because toUpperCase is called on both; an empty
     * string is accepted, and the connection popup built below passes one for the right label.
     */
    public AlertPopupDialog(final Activity activity, String title, String message, String leftText, String rightText, final int type) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.leftText = leftText.toUpperCase();
        this.rightText = rightText.toUpperCase();
        this.type = type;
        // The Dialog itself is built on the activity, while this context is used only for click
        // sounds; by the time buildLayout returns, the dialog has already been shown.
        buildLayout(activity.getApplicationContext());
        // This runs after buildLayout has set cancelable to true and shown the dialog, so for type
        // 30 back presses and outside taps stop closing it from this point on.
        if (type == 30) {
            // This popup can't be canceled
            dialog.setCancelable(false);
        }

    }

    /**
     * Each child view is fetched with findViewById and its existing layout params are changed in
     * place; sizes are a base value scaled by CommonUtils.scaleWidth and then multiplied by a
     * design ratio, so each view keeps its proportions on any screen.
     */
    @SuppressLint("CutPasteId")
    private void buildLayout(final Context context) {
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//for hiding title.
        dialog.setContentView(R.layout.layout_alertpopupnew);
        dialog.setCancelable(true);
        // Assigning windowAnimations on the window attributes selects the slide style used when
        // the dialog enters and leaves.
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        int w = CommonUtils.scaleWidth(30);

        FrameLayout.LayoutParams param = ((FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams());
        param.height = w;
        // Keeps the title image at a 110:30 ratio; for example, if scaleWidth(30) gives 60, the
        // width is 220 and the top margin 6, with integer division truncating any remainder.
        param.width = 110 * w / 30;
        param.topMargin = 3 * w / 30;

        // Only type 1 swaps the title image, chosen by exact title text; other titles or types
        // keep the image set in the layout.
        if (type == 1 && title.equals("CONGRATS")) {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_congrats);

        }  else if (type == 1 && title.equals("OOPS")) {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_ohho);


            // The OOPS image uses a smaller base of 23 with a 100:23 ratio and a larger top
            // margin, overwriting the sizes set just above.
            w = CommonUtils.scaleWidth(23);
            param = ((FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams());
            param.height = w;
            param.width = 100 * w / 23;
            param.topMargin = 7 * w / 23;

        } else if((type == 1 && title.equals("ENJOY"))) {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_enjoy);

        }


        // The outer frame keeps a 321:200 ratio; if scaleWidth(200) is 400, its width is 642.
        w = CommonUtils.scaleWidth(200);
        param = ((FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams());
        param.height = w;
        param.width = 321 * w / 200;

        w = CommonUtils.scaleWidth(125);
        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams()).height = w;
        param = ((FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams());
        param.width = 270 * w / 125;
        // The content area is pushed down by 41/125 of its own height; with a height of 250 that
        // is a top margin of 82.
        param.topMargin = 41 * w / 125;

        int topmarg = CommonUtils.scaleWidth(-15);
        FrameLayout.LayoutParams p7 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        p7.bottomMargin = topmarg;


        // left button
        w = CommonUtils.scaleWidth(47);
        // Buttons use a 112:47 ratio; if scaleWidth(47) is 94, each button is 224 wide and the
        // left one keeps a 20 pixel gap before the right.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
        p.height = w;
        p.width = 112 * w / 47;
        p.rightMargin = 10 * w / 47;
        ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));


        // right button
        w = CommonUtils.scaleWidth(47);
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
        p1.height = w;
        p1.width = 112 * w / 47;
        ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));


        //cross button
        w = CommonUtils.scaleWidth(40);
        // Width is set equal to height, so the close button is square.
        FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        p2.height = w;

        p2.width = w;


        // message for popup
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);

        // Sizes given in COMPLEX_UNIT_PX follow the scaled screen values instead of the user's
        // font scale setting.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));

        tvMessage.setTypeface(GamePreferences.appTypeface);
        tvMessage.setPadding(CommonUtils.scaleHeight(2), CommonUtils.scaleWidth(2), CommonUtils.scaleHeight(2), CommonUtils.scaleWidth(2));
        tvMessage.setText(message);

        //draw common button left
        TextView tvLeft = (TextView) dialog.findViewById(R.id.btnleft);
        // Button label sizes scale with scaleHeight, while the message size above scales with
        // scaleWidth.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(20));
        tvLeft.setTypeface(GamePreferences.appTypeface);
        tvLeft.setText(leftText);

        //draw common button right
        TextView tvRight = (TextView) dialog.findViewById(R.id.btnRight);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(20));
        tvRight.setTypeface(GamePreferences.appTypeface);
        tvRight.setText(rightText);

        // types outside this list use the default red/green button pair
        if (type != 18 && type != 31 && type != 32 && type != 36 && type != 30 && type != 11 && type != 6
                && type != 9 && type != 10 && type != 0 && type != 27) {
            dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
            dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            // These assignments repeat the sizes set earlier, except that the right button's
            // bottom padding becomes scaleWidth(8) instead of 5.
            w = CommonUtils.scaleWidth(47);
            p = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
            p.height = w;
            p.width = 112 * w / 47;
            p.rightMargin = 10 * w / 47;
            ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));


            p1 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
            p1.height = w;
            p1.width = 112 * w / 47;
            ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(8));
        } else {

            // Type 9 replaces the left label with the _TextCollect string and types 32 and 36
            // force it to OK, discarding leftText; these three later show only the left button.
            if (type == 9) {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                ((TextView) dialog.findViewById(R.id.btnleft)).setText(activity.getResources().getString(R.string._TextCollect));
            } else if (type == 32 || type == 36) {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                ((TextView) dialog.findViewById(R.id.btnleft)).setText("OK");
            } else {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            }

            // The check reads the right button's text, which came from the upper-cased rightText,
            // so this literal must stay upper case to match.
            if (type == 0 && ((TextView) dialog.findViewById(R.id.btnRight)).getText().equals("SAVE & EXIT")) {
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
            }
            if (type == 10) {
                // endsWith lets any prefix before PURCHASE FAILED still select the failure image.
                if (title.endsWith("PURCHASE FAILED")) {
                    ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_purchsefail);
                }
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));
            }
            // Types 30 and 31 get a smaller label size of scaleWidth(14) on both buttons.
            if (type == 30 || type == 31) {

                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
            }

            // Same geometry as the default branch, so both branches end with identical button
            // sizes and padding.
            w = CommonUtils.scaleWidth(47);
            p = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
            p.height = w;
            p.width = 112 * w / 47;
            p.rightMargin = 10 * w / 47;
            ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));


            p1 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
            p1.height = w;
            p1.width = 112 * w / 47;
            ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(8));
        }


        // All three buttons start hidden and each branch below turns on only what its type needs;
        // a type with no branch here, or type 1 whose labels both differ from the OK string, shows
        // no buttons at all.
        dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);

        if (type == 1) {


            // Case is ignored because leftText was upper-cased while the resource string may not
            // be; if both labels match, only the left button is shown, since this branch is
            // checked first.
            if (leftText.equalsIgnoreCase(CommonUtils.appContext.getString(R.string._TextOK))) {

                dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);

                ((TextView) dialog.findViewById(R.id.btnleft)).setText(leftText);

            } else if (rightText.equalsIgnoreCase(CommonUtils.appContext.getString(R.string._TextOK))) {

                dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);

                ((TextView) dialog.findViewById(R.id.btnRight)).setText(rightText);
            }

        } else if (type == 9 || type == 32 || type == 36) {
            // Types 9, 32 and 36 show a single left button and no close button.
            dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);


        } else if (type == 18 || type == 5 || type == 6 || type == 10 || type == 31) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (type == 0) {
            // Both branches make the close button visible, so for type 0 it appears whether or not
            // a saved game exists.
            if (GamePreferences.hasSavedGame()) {
                dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);

            } else {
                dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            }
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        } else if (type == 11) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (type == 27) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (type == 28 || type == 30) {
            // Types 28 and 30 show only the right button.
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);

        }

        // Every press plays the click sound first; types with no branch in this listener do
        // nothing else.
        dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                if (type == 9) {
                    // The stake times 100 is truncated to long and added to the stored timestamp.
                    // For example, a stake of 1.5 adds 150.
                    GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + (long) (GamePreferences.getStakeFloat() * 100.0F));
                    dialog.cancel();
                } else if (type == 1 || type == 5) {
                    dialog.cancel();
                } else if (type == 6) {
                    // overridePendingTransition is called right after finish so the closing
                    // activity uses the intoright exit animation.
                    dialog.cancel();
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.intoright);
                } else if (type == 0) {
                    // Type 0 left path marks a reward as pending for the home screen and clears
                    // the saved-game flag before the activity is finished below.
                    HomeScreenNew.pendingReward = true;

                    GamePreferences.setGameSaved(false);
                    dialog.dismiss();


                    // Each progress counter is reset to 0 unless its achievement is completed.
                    if (!GamePreferences.isAchievement2Completed())
                        GamePreferences.recordAchievement2Progress(0);
                    if (!GamePreferences.isAchievement3Completed())
                        GamePreferences.recordAchievement3Progress(0);
                    if (!GamePreferences.isAchievement4Completed())
                        GamePreferences.recordAchievement4Progress(0);

                    // Pending callbacks and messages are removed before the static reference is
                    // dropped, and the null check keeps a repeated exit from failing.
                    if (Playing.adManager != null) {
                        Playing.adManager.removeCallbacksAndMessages(null);
                        Playing.adManager = null;
                    }
                    // The static instance is cleared only when getInstance returns non-null.
                    if (UserProfile.getInstance() != null)
                        UserProfile.instance = null;
                    // Finishing runs last, after every static field and preference above has been
                    // updated.
                    activity.finish();
                } else if (type == 11) {
                    dialog.dismiss();
                } else if (type == 10) {
                    dialog.dismiss();
                }  else if (type == 27) {
                    dialog.dismiss();
                } else if (type == 18) {
                    // leftText was upper-cased in the constructor, so the match uses "EXIT".
                    if (leftText.contentEquals("EXIT")) {
                        activity.finish();
                    } else {
                        // Any label other than EXIT clears the stored table name before closing,
                        // leaving the activity open.
                        GamePreferences.saveCurrentTableName(null);
                        dialog.cancel();
                    }
                } else if (type == 31) {

                    // The game handler is paused and given message 26 only when it exists; the
                    // dialog is dismissed either way.
                    if (Playing.handler != null)
                    {
                        Playing.handler.pause();
                        Message message = new Message();
                        message.what = 26;
                        Playing.handler.processMessage(message);
                    }


                    dialog.dismiss();

                } else if (type == 30) {
                    dialog.dismiss();
                } else if (type == 32) {
                    // Each press adds one to the stored popup count before closing.
                    GamePreferences.setPopupCount(GamePreferences.getPopupCount() + 1);
                    dialog.cancel();
                } else if (type == 36) {
                    // Type 36 adds a fixed 300 to the stored timestamp, while type 9 adds an
                    // amount derived from the stake.
                    GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + 300L);
                    dialog.cancel();
                }

            }
        });

        // Type 5 is handled first; when online it returns, so it never reaches the chain below in
        // that case.
        dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);


                if (type == 5) {

                    if (GamePreferences.isNetworkConnected(activity.getApplicationContext())) {


                        // The rated flag is stored before the store is opened, so it is set even
                        // if the user leaves the store without rating.
                        GamePreferences.setRated(true);
                        try {

                            // The market scheme is tried first; if no app handles it, the
                            // ActivityNotFoundException branch opens the web store page instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));

                            activity.startActivity(intent);

                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));

                            activity.startActivity(intent);

                        }



                        dialog.dismiss();

                        return;


                    } else {
                        // Offline, this dialog closes and a type 1 popup opens with an OK left
                        // label and an empty right label, which by the visibility rules above
                        // shows only the left button when that label matches the OK string.
                        dialog.dismiss();

                        new AlertPopupDialog(activity, "CONNECTION", activity.getString(R.string._TextCrosscheckConnectivity),
                                activity.getString(R.string._TextOK), "", 1);
                    }

                }
                if (type == 1) {
                    dialog.cancel();

                } else if (type == 6) {
                    dialog.cancel();

                } else if (type == 0) {
                    // Counterpart of the type 0 left path: the pending reward flag is cleared
                    // instead of set, and the saved-game flag depends on Playing.gameState.
                    HomeScreenNew.pendingReward = false;

                    dialog.dismiss();
                    if (UserProfile.getInstance() != null)
                        UserProfile.instance = null;
                    // finish only requests closing and does not stop this method, so the ad
                    // cleanup, interstitial request and saved-game update below still run.
                    activity.finish();
                    if (Playing.adManager != null) {
                        Playing.adManager.removeCallbacksAndMessages(null);
                        Playing.adManager = null;
                    }
                    // The callback only calls the parent onResult; the result is not used here.
                    GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            super.onResult(success);

                        }
                    });

                    // A gameState of 6 stores the game as not saved and any other state stores it
                    // as saved; the log tag records which value was written.
                    if (Playing.gameState == 6) {

                        GamePreferences.setGameSaved(false);
                        Log.d("GameSaved_8", "false");
                    } else {

                        GamePreferences.setGameSaved(true);
                        Log.d("GameSaved_8", "true");
                    }

                } else if (type == 10) {
                    // Types 10 and 11 share one action: close the popup and open CoinMarket with a
                    // slide transition.
                    dialog.cancel();
                    Intent intent = new Intent(activity, CoinMarket.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                } else if (type == 11) {
                    dialog.cancel();
                    Intent intent = new Intent(activity, CoinMarket.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                } else if (type == 18) {
                    // Opens the store page with the same app-then-web fallback as type 5, but sets
                    // no rating flag and does not close the dialog.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));

                        activity.startActivity(intent);

                    } catch (ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));

                        activity.startActivity(intent);

                    }
                } else if (type == 28) {
                    // The ad-pending flag is cleared before the interstitial is requested; message
                    // 23 reaches Playing.handler only from inside the callback, and any exception
                    // there, such as from a null handler, is printed instead of thrown.
                    GamePreferences.setAdPending(false);
                    GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            super.onResult(success);
                            try {
                                Message message = new Message();
                                message.what=23;
                                Playing.handler.processMessage(message);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Cancel runs right away, without waiting for the ad result.
                    dialog.cancel();
                } else if (type == 31) {

                    dialog.cancel();
                    // Types 31 and 30 send a JSON object holding Playing.currentTurn under the key
                    // si, with the message what set to the type number itself.
                    JSONObject jsonObject= new JSONObject();
                    try {
                        jsonObject.put("si", Playing.currentTurn);
                        Message message = new Message();
                        message.obj=jsonObject;
                        message.what=31;
                        // Unlike the type 28 and the left-button paths, which call processMessage,
                        // these two paths call sendMessage on the handler.
                        Playing.handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (type == 30) {

                    dialog.cancel();
                    JSONObject jsonObject= new JSONObject();
                    try {
                        jsonObject.put("si", Playing.currentTurn);
                        Message message = new Message();
                        message.obj=jsonObject;
                        message.what=30;
                        Playing.handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // The close button is visible only for type 0; for that type it pauses the game handler
        // and ad manager, only when both exist, and passes message 26 to the handler before
        // dismissing.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                if (type == 0) {


                    if (Playing.handler != null && Playing.adManager != null) {
                        Playing.handler.pause();
                        Playing.adManager.pause();
                        Message message = new Message();
                        message.what = 26;
                        Playing.handler.processMessage(message);

                    }
                }
                // Dismiss runs for every type, even when the pause step above was skipped.
                dialog.dismiss();

            }
        });
        // System bars are hidden on the dialog window before it is shown.
        CommonUtils.hideSystemUi(dialog.getWindow());
        // Nothing is shown for an activity that is finishing, but the instance and its dialog are
        // still fully built.
        if (!activity.isFinishing()) {
            //show dialog
            if (!dialog.isShowing()) {
                // FLAG_NOT_FOCUSABLE is set before show and cleared after, with the activity's
                // system UI flags copied onto the dialog's decor view in between, so showing the
                // dialog does not bring the hidden system bars back.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();

                dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }

}
