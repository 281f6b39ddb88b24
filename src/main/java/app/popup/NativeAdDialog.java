/*
 * Builds and immediately shows a popup whose title image, message, button colours, visible buttons
 * and click actions all depend on the integer dialogType passed in, with a native ad slot below
 * the message. The constructor stores the texts and calls setupDialog, which sizes every view with
 * CommonUtils scaling, wires the three button listeners and shows the dialog. It then calls
 * loadNativeAd, which asks the shared ad helper for an ad and fills the frame through
 * populateAdView when one arrives. The adFrame field is the shared state between these paths:
 * loadNativeAd sets it, and clearAdFrame, run on every close path, destroys the ad and nulls it so
 * a late ad callback does nothing. Button handlers reach into static game state on Playing,
 * HomeScreenNew, UserProfile and GamePreferences.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlario.bhabhi.CoinMarket;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.Playing;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.UserProfile;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.json.JSONException;
import org.json.JSONObject;

import handler.GameHandler2;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Constructing an instance is enough to show the dialog; the public dialog field is the only
 * handle kept to it afterwards.
 */
public class NativeAdDialog {
    private Activity activity;
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private int dialogType;
    public Dialog dialog;
    /**
     * Null when no ad request is active; set by loadNativeAd and nulled by clearAdFrame, and the
     * ad callback checks it to decide whether the ad may still be shown.
     */
    FrameLayout adFrame = null;

    /**
     * leftText and rightText must be non-null because they are uppercased here; callers pass an
     * empty string for an unused label.
     */
    public NativeAdDialog(Activity activity, String title, String message, String leftText, String rightText, int dialogType)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        // Uppercasing makes later exact comparisons insensitive to the caller's case, so a right
        // label of "save & exit" still matches "SAVE & EXIT" further down.
        this.leftText = leftText.toUpperCase();
        this.rightText = rightText.toUpperCase();
        this.dialogType = dialogType;
        // setupDialog creates the dialog that the next lines and loadNativeAd read, and it also
        // shows it, so the ad request starts only after the dialog is on screen.
        setupDialog(activity.getApplicationContext());
        // Type 30 overrides the cancelable default set in setupDialog, so back and outside touches
        // do nothing; its buttons' cancel and dismiss calls still close it.
        if (dialogType == 30)
        {
            dialog.setCancelable(false);
        }
        loadNativeAd();
    }

    /**
     * Adds a centred spinner 15 scaled units square; it stays in the frame until an ad arrives and
     * removeAllViews replaces it, so if no ad ever comes the spinner remains.
     */
    private void addLoadingIndicator(final FrameLayout frameLayout)
    {
        ProgressBar progressBar = new ProgressBar(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonUtils.scaleWidth(15), CommonUtils.scaleWidth(15), Gravity.CENTER);
        progressBar.setLayoutParams(layoutParams);
        frameLayout.addView(progressBar);
    }

    /**
     * Tears down the shown ad and empties the frame. Nulling adFrame makes any pending load
     * callback a no-op (see onNativeAdLoaded) and lets loadNativeAd run again.
     */
    private void clearAdFrame()
    {
        GamePreferences.getInstance().getAdHelperInstance().destroyNativeAd();
        // INVISIBLE rather than GONE keeps the frame's space, so the dialog layout does not shrink
        // when the ad is removed.
        dialog.findViewById(R.id.frmAd).setVisibility(View.INVISIBLE);
        ((FrameLayout) dialog.findViewById(R.id.frmAd)).removeAllViews();
        adFrame = null;
    }

    private void loadNativeAd()
    {
        // Only one ad request per open frame; a second call before clearAdFrame returns without
        // adding another spinner.
        if (adFrame != null) return;

        adFrame = (FrameLayout)dialog.findViewById(R.id.frmAd);
        adFrame.setVisibility(View.VISIBLE);
        addLoadingIndicator(adFrame);
        // The callback can run long after this returns, possibly after the dialog has been closed,
        // which is why it rechecks adFrame.
        GamePreferences.getInstance().getAdHelperInstance().showNativeAd(new EvdaNex.NativeAdCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A null adFrame means clearAdFrame already ran for a close, so the arriving ad is
                // not inflated into a dialog that is gone.
                if (nativeAd != null && adFrame != null)
                {
                    // Inflated with no parent, so addView gives the ad root the frame's default
                    // layout params.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.nativead_gameexit, null);
                    // Removes the loading spinner and any earlier ad before adding the new view.
                    adFrame.removeAllViews();
                    adFrame.addView(adView);
                    // The ad container is hidden while populateAdView fills it and shown again at
                    // the end of that method, so half-filled views are not seen.
                    adView.findViewById(R.id.ad_frame).setVisibility(View.GONE);
                    populateAdView(nativeAd, adView);
                }
            }
        });
    }

    /**
     * Scales the ad layout to a 320 by 110 design, registers each asset view with the
     * NativeAdView, fills them from the ad, and calls setNativeAd only after all views are
     * registered and filled.
     */
    private void populateAdView(NativeAd unifiedNativeAd, NativeAdView adView)
    {
        // The ad box keeps a 320:110 ratio; multiplying before dividing keeps integer precision,
        // so scaleWidth(110) = 165 gives width 165 * 320 / 110 = 480.
        int h = CommonUtils.scaleWidth(110);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.findViewById(R.id.conMain).getLayoutParams();
        params.height = h;
        params.width = h * 320/110;

        // One 5-unit scaled margin is applied on all four sides of both the icon and the text
        // column.
        h = CommonUtils.scaleWidth(5);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) adView.findViewById(R.id.icon).getLayoutParams();
        params5.setMargins(h, h, h, h);

        params5 = (LinearLayout.LayoutParams) adView.findViewById(R.id.linNativeAd).getLayoutParams();
        params5.setMargins(h, h, h, h);

        TextView ttxtAppName = adView.findViewById(R.id.primary);
        ttxtAppName.setTypeface(GamePreferences.appTypeface);
        ttxtAppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));

        // The ad badge is 25:20 with a left margin of a quarter of its height: h4 = 40 gives width
        // 50 and left margin 10.
        int h4 = CommonUtils.scaleWidth(20);
        ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams)adView.findViewById(R.id.ad_notification_view).getLayoutParams();
        params4.height = h4;
        params4.width = h4 * 25/20;
        params4.leftMargin = h4 * 5/20;

        TextView txtAdAvailable = adView.findViewById(R.id.ad_notification_view);
        txtAdAvailable.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        txtAdAvailable.setTypeface(GamePreferences.appTypeface);

        params4 = (ConstraintLayout.LayoutParams)adView.findViewById(R.id.rating_bar).getLayoutParams();
        params4.leftMargin = CommonUtils.scaleWidth(10);

        TextView txtAdSubtitle = adView.findViewById(R.id.secondary);
        txtAdSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
        txtAdSubtitle.setTypeface(GamePreferences.appTypeface);

        // The call-to-action button is 120:17, so h4 = 34 gives width 34 * 120 / 17 = 240.
        h4 = CommonUtils.scaleWidth(17);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) adView.findViewById(R.id.btnAds).getLayoutParams();
        params1.height = h4;
        params1.width = h4 * 120/17;

        TextView btnAds = adView.findViewById(R.id.btnAds);
        btnAds.setTypeface(GamePreferences.appTypeface);
        btnAds.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));

        // Locate the view that will hold the headline, set its text, and call the
        // NativeAdView's setHeadlineView method to register it.
        adView.setHeadlineView(adView.findViewById(R.id.primary));

        // The asset views are registered here so getCallToActionView, getImageView and
        // getStarRatingView below return them rather than null.
        adView.setCallToActionView(adView.findViewById(R.id.btnAds));

        adView.setImageView(adView.findViewById(R.id.icon));

        adView.setStarRatingView(adView.findViewById(R.id.rating_bar));

        // Locate the view that will hold the secondary text, then set its text, and call the
        // NativeAdView's setBodyView method to register it.
        adView.setBodyView(adView.findViewById(R.id.secondary));

        // Populate the Native Ad view with the native ad assets.
        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (adView.getImageView() != null) {
            // A missing icon uses GONE so the text column takes its space, while the missing call
            // to action and rating below use INVISIBLE and keep theirs.
            if (unifiedNativeAd.getIcon() == null) {
                adView.getImageView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getImageView()).setImageDrawable(
                        unifiedNativeAd.getIcon().getDrawable());
                adView.getImageView().setVisibility(View.VISIBLE);
            }
        }

        // The null check on the view guards a layout without that view; the inner check handles an
        // ad that lacks the asset.
        if (adView.getCallToActionView() != null) {
            if (unifiedNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(
                        unifiedNativeAd.getCallToAction());
            }
        }

        // getStarRating returns a Double, which is converted to the float a RatingBar takes, and
        // the bar is hidden when the ad supplies no rating.
        if (adView.getStarRatingView() != null) {
            if (unifiedNativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(unifiedNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
        // Reveals the container hidden in onNativeAdLoaded, now that every asset is set and the ad
        // is bound.
        adView.findViewById(R.id.ad_frame).setVisibility(View.VISIBLE);
    }

    /**
     * Function to setup and show the Dialog Box
     */
    @SuppressLint("CutPasteId")
    private void setupDialog(Context context)
    {
        // The Dialog is built on the activity rather than the context parameter, which is used
        // only for button sounds.
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopup_native_ads);
        // Cancelable by default; the constructor turns this off for type 30 after this method
        // returns.
        dialog.setCancelable(true);
        // onCancel fires for back, outside touch and explicit cancel() but not for dismiss(), so
        // handlers that call dismiss() also call clearAdFrame themselves, while those that call
        // cancel() rely on this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                clearAdFrame();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        int h;
        // The title image is 130:40 with a top margin of one eighth of its height: h = 80 gives
        // width 260 and margin 10.
        h = CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvTitle).getLayoutParams();
        params.height = h;
        params.width = h * 130/40;
        params.topMargin = h * 5/40;

        //setting the title header
        if (dialogType == 1 && title.equals("CONGRATS"))
        {
            ((ImageView)dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_congrats);
        }
        else if (dialogType == 1 && title.equals("OOPS"))
        {
            ((ImageView)dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_ohho);
            // The OOPS image gets its own 100:23 box: h = 46 gives width 200 and top margin 14.
            h = CommonUtils.scaleWidth(23);
            params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.tvTitle).getLayoutParams();
            params.height = h;
            params.width = h * 100/23;
            params.topMargin = h * 7/23;
        }
        else if (dialogType == 1 && title.equals("ENJOY"))
        {
            ((ImageView)dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_enjoy);
        }

        // The outer frame keeps a 500:301 ratio: h = 602 gives width 1000.
        h = CommonUtils.scaleWidth(301);
        params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.frmouter).getLayoutParams();
        params.height = h;
        params.width = h * 500/301;

        // The message area is 430:50 and sits 55/50 of its height from the top: h = 50 gives width
        // 430 and margin 55.
        h = CommonUtils.scaleWidth(50);
        params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.frmContent).getLayoutParams();
        params.height = h;
        params.width = h * 430/50;
        params.topMargin = h * 55/50;

        params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        params.bottomMargin = CommonUtils.scaleWidth(25);

        // Buttons are 112:47 with a gap of 10/47 of their height after the left one: h = 94 gives
        // width 224 and gap 20.
        h = CommonUtils.scaleWidth(47);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnleft).getLayoutParams();
        params1.height = h;
        params1.width = h * 112/47;
        params1.rightMargin = h * 10/47;

        ((TextView)dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));

        h = CommonUtils.scaleWidth(47);
        params1 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnRight).getLayoutParams();
        params1.height = h;
        params1.width = h * 112/47;

        ((TextView)dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));

        h = CommonUtils.scaleWidth(40);
        // The square close button is placed by margins of 6 and 3.25 times its size: h = 40 gives
        // left margin 240 and bottom margin 130.
        params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.btnClose).getLayoutParams();
        params.height = h;
        params.width = h;
        params.leftMargin = h * 240/40;
        params.bottomMargin = h * 130/40;

        h = CommonUtils.scaleWidth(110);
        // Same 320:110 box as conMain in populateAdView, so the inflated ad fills this frame.
        params = (FrameLayout.LayoutParams)dialog.findViewById(R.id.frmAd).getLayoutParams();
        params.height = h;
        params.width = h * 320/110;
        params.topMargin = h * 17/110;

        //setting the message text
        TextView txtAlertMessage = (TextView)dialog.findViewById(R.id.tvMessage);
        txtAlertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        txtAlertMessage.setTypeface(GamePreferences.appTypeface);
        txtAlertMessage.setPadding(CommonUtils.scaleHeight(2), CommonUtils.scaleWidth(2), CommonUtils.scaleHeight(2), CommonUtils.scaleWidth(2));
        txtAlertMessage.setText(message);

        //setting the text for the left button
        TextView txtLeft = (TextView)dialog.findViewById(R.id.btnleft);
        txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
        txtLeft.setTypeface(GamePreferences.appTypeface);
        txtLeft.setText(leftText);

        //setting the text for the right button
        TextView txtRight = (TextView)dialog.findViewById(R.id.btnRight);
        txtRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
        txtRight.setTypeface(GamePreferences.appTypeface);
        txtRight.setText(rightText);

        //Setting the buttons background and number in left and right button
        if (dialogType==18 || dialogType==31 || dialogType==32 || dialogType==36 || dialogType==30 ||dialogType==11 || dialogType==6 || dialogType==9 || dialogType==10 || dialogType==0 || dialogType==27)
        {
            // Type 9 turns the left label into the collect string and types 32 and 36 into "OK",
            // replacing the caller's leftText; the other listed types only get red and green
            // backgrounds.
            if (dialogType == 9)
            {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                ((TextView)dialog.findViewById(R.id.btnleft)).setText(activity.getResources().getString(R.string._TextCollect));
            }
            else if (dialogType == 32 || dialogType == 36)
            {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                ((TextView)dialog.findViewById(R.id.btnleft)).setText("OK");
            }
            else
            {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);
            }

            // getText() is compared exactly, but rightText was uppercased in the constructor, so
            // any casing of the caller's label matches.
            if (dialogType == 0 && ((TextView) dialog.findViewById(R.id.btnRight)).getText().equals("SAVE & EXIT")) {
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
            }

            // endsWith matches both "PURCHASE FAILED" and longer titles ending with it; for type
            // 10 title must be non-null because it is read without a check.
            if (dialogType == 10) {

                if (title.endsWith("PURCHASE FAILED"))
                {
                    ((ImageView)dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_purchsefail);
                }

                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));
            }
            if (dialogType == 30 || dialogType == 31)
            {
                ((TextView) dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
                ((TextView) dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
            }

            // Sizes are reapplied after the per-type changes; the right button's bottom padding
            // becomes 8 here, replacing the 5 set earlier.
            h = CommonUtils.scaleWidth(47);
            params1 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnleft).getLayoutParams();
            params1.height = h;
            params1.width = h * 112/47;
            params1.rightMargin = h * 10/47;

            ((TextView)dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));

            params1 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnRight).getLayoutParams();
            params1.height = h;
            params1.width = h * 112/47;

            ((TextView)dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(8));
        }
        else
        {
            // Types outside the list, such as 1, 5 and 28, get the same red left and green right
            // backgrounds with the same sizes.
            dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
            dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            h = CommonUtils.scaleWidth(47);
            params1 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnleft).getLayoutParams();
            params1.height = h;
            params1.width = h * 112/47;
            params1.rightMargin = h * 10/47;

            ((TextView)dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));

            params1 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btnRight).getLayoutParams();
            params1.height = h;
            params1.width = h * 112/47;

            ((TextView)dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(8));
        }

        //Hiding unnecessary buttons
        dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
        // Every button starts hidden and the branches below show only what each type needs; a type
        // matching no branch ends with no visible buttons.
        dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);

        //Making the neccessary buttons visible according to the purpose of the alert
        if (dialogType == 1)
        {
            // Type 1 shows a single button, the left one if its label equals the OK string
            // ignoring case, else the right one; if neither label matches, none is shown.
            if (leftText.equalsIgnoreCase(CommonUtils.appContext.getString(R.string._TextOK))) {
                dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.btnleft)).setText(leftText);
            }
            else if (rightText.equalsIgnoreCase(CommonUtils.appContext.getString(R.string._TextOK))) {
                dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);
                ((TextView) dialog.findViewById(R.id.btnRight)).setText(rightText);
            }
        }
        else if (dialogType == 9 || dialogType == 32 || dialogType == 36)
        {
            dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        }
        else if (dialogType == 18 || dialogType == 5 || dialogType == 6 || dialogType == 10 || dialogType == 31) {

            // Types 18, 5, 6, 10 and 31 show both action buttons without the close button.
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        else if(dialogType == 0)
        {
            // Type 0 shows the close button whether or not a saved game exists, plus both action
            // buttons.
            if (GamePreferences.hasSavedGame())
            {
                dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            }
            else
            {
                dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            }
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        }
        else if(dialogType == 11)
        {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        else if(dialogType == 27)
        {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        else
        {
            // Types 28 and 30 show only the right button.
            if (dialogType == 28 || dialogType == 30)
            {
                dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
            }
        }

        // Each left-button branch closes the dialog; branches using cancel() release the ad
        // through the cancel listener, those using dismiss() call clearAdFrame directly.
        dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                if(dialogType == 9)
                {
                    long timestamp = GamePreferences.getTimestamp();
                    // The float product is narrowed to long before it is added, dropping any
                    // fraction: stake 1.5 adds 150.
                    timestamp += (long) (GamePreferences.getStakeFloat() * 100);
                    GamePreferences.saveTimestamp(timestamp);
                    // cancel() rather than dismiss(), so the cancel listener releases the ad.
                    dialog.cancel();
                }
                else if(dialogType == 1 || dialogType == 5)
                {
                    dialog.cancel();
                }
                else if(dialogType == 6)
                {
                    // The exit animation is set right after finish() so it applies to that
                    // activity's closing transition.
                    dialog.cancel();
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.intoright);
                }
                else if (dialogType == 0)
                {
                    // The left action for type 0 sets the pending reward, clears the saved-game
                    // flag and leaves the activity without saving.
                    HomeScreenNew.pendingReward = true;
                    GamePreferences.setGameSaved(false);
                    dialog.dismiss();
                    clearAdFrame();

                    // Each of the three achievements is given a progress of 0 only while it is not
                    // yet completed.
                    if (!GamePreferences.isAchievement2Completed())
                    {
                        GamePreferences.recordAchievement2Progress(0);
                    }

                    if (!GamePreferences.isAchievement3Completed())
                    {
                        GamePreferences.recordAchievement3Progress(0);
                    }

                    if (!GamePreferences.isAchievement4Completed())
                    {
                        GamePreferences.recordAchievement4Progress(0);
                    }

                    // Pending callbacks and messages are removed before the static reference is
                    // dropped, so nothing queued on it runs after the activity ends.
                    if (Playing.adManager != null)
                    {
                        Playing.adManager.removeCallbacksAndMessages(null);
                        Playing.adManager = null;
                    }

                    if (UserProfile.getInstance() != null)
                    {
                        // The static profile instance is cleared before the activity finishes.
                        UserProfile.instance = null;
                    }

                    activity.finish();
                }
                else if (dialogType == 11)
                {
                    dialog.dismiss();
                    clearAdFrame();
                }
                else if (dialogType == 10)
                {
                    dialog.dismiss();
                    clearAdFrame();
                }
                else if (dialogType == 27)
                {
                    dialog.dismiss();
                    clearAdFrame();
                }
                else if(dialogType == 18)
                {
                    // leftText is already uppercase, so the case-insensitive test matches "EXIT";
                    // any other label clears the saved table name and only closes the dialog.
                    if(leftText.equalsIgnoreCase("Exit"))
                    {
                        activity.finish();
                    }
                    else
                    {
                        GamePreferences.saveCurrentTableName(null);
                        dialog.cancel();
                    }
                }
                else if(dialogType == 31)
                {
                    // The game handler is paused and message 26 goes through processMessage
                    // directly, unlike the right button, which queues its message with
                    // sendMessage.
                    GameHandler2 gameHandler;
                    if ((gameHandler = Playing.handler) != null) {
                        gameHandler.pause();
                        Message msg = new Message();
                        msg.what = 26;
                        Playing.handler.processMessage(msg);
                    }

                    dialog.dismiss();
                    clearAdFrame();
                }
                else if (dialogType == 30)
                {
                    dialog.dismiss();
                    clearAdFrame();
                }
                else if (dialogType == 32)
                {
                    // Each press adds one to the stored popup count.
                    GamePreferences.setPopupCount(GamePreferences.getPopupCount() + 1);
                    dialog.cancel();
                }
                else if (dialogType == 36)
                {
                    // Adds 5 * 60 = 300 to the stored timestamp.
                    GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + 5 * 60);
                    dialog.cancel();
                }
            }
        });

        dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                // Type 5 without a network connection never marks the app rated; it closes this
                // dialog and opens an AlertPopupDialog of type 1 with the OK label on the left.
                if (dialogType == 5)
                {
                    if (GamePreferences.isNetworkConnected(activity.getApplicationContext()))
                    {
                        // The rated flag is set before the store is opened.
                        GamePreferences.setRated(true);
                        Intent marketIntent;
                        try {
                            // The market: scheme opens the store app; if no activity handles it,
                            // ActivityNotFoundException falls back to the same page on the web.
                            marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+activity.getPackageName()));
                            activity.startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+activity.getPackageName()));
                            activity.startActivity(marketIntent);
                        }

                        dialog.dismiss();
                        clearAdFrame();
                    }
                    else
                    {
                        dialog.dismiss();
                        clearAdFrame();
                        new AlertPopupDialog(
                                activity,
                                "CONNECTION",
                                activity.getString(R.string._TextCrosscheckConnectivity),
                                activity.getString(R.string._TextOK),
                                "",
                                1);
                    }
                }
                else if (dialogType == 1)
                {
                    dialog.cancel();
                }
                else if (dialogType == 6)
                {
                    dialog.cancel();
                }
                else if (dialogType == 0)
                {
                    // The right action for type 0 clears the pending reward, closes the dialog,
                    // clears the static profile and finishes the activity before showing an
                    // interstitial.
                    HomeScreenNew.pendingReward = false;
                    dialog.dismiss();
                    clearAdFrame();

                    if (UserProfile.getInstance() != null)
                    {
                        UserProfile.instance = null;
                    }

                    activity.finish();

                    if (Playing.adManager != null)
                    {
                        Playing.adManager.removeCallbacksAndMessages(null);
                        Playing.adManager = null;
                    }

                    GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            super.onResult(result);
                        }
                    });

                    // The saved flag is cleared when Playing.gameState equals 6 and set for every
                    // other state.
                    if (Playing.gameState == 6)
                    {
                        GamePreferences.setGameSaved(false);
                        Log.d("GameSaved_8", "false");
                    }
                    else
                    {
                        GamePreferences.setGameSaved(true);
                        Log.d("GameSaved_8", "true");
                    }
                }
                else if (dialogType == 10)
                {
                    // Types 10 and 11 both close the dialog and open CoinMarket with a slide
                    // transition.
                    dialog.cancel();
                    Intent intent = new Intent(activity, CoinMarket.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                }
                else if (dialogType == 11)
                {
                    dialog.cancel();
                    Intent intent = new Intent(activity, CoinMarket.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                }
                else if (dialogType == 18) {
                    // Type 18 opens the store page with the same market-to-web fallback but leaves
                    // the dialog open.
                    Intent i;
                    try {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        activity.startActivity(i);
                    }
                }
                else if (dialogType != 18)
                {
                    if (dialogType == 28)
                    {
                        // The ad-pending flag is cleared before the interstitial is requested, and
                        // the dialog closes at once without waiting for the ad's result.
                        GamePreferences.setAdPending(false);
                        GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                            @Override
                            public void onResult(boolean result) {
                                super.onResult(result);
                                // The catch also covers a null Playing.handler when the
                                // interstitial returns after the game screen is gone.
                                try
                                {
                                    Message msg = new Message();
                                    msg.what = 23;
                                    // Message 23 is processed only after the interstitial reports
                                    // its result.
                                    Playing.handler.processMessage(msg);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.cancel();
                    }
                    else if (dialogType == 31)
                    {
                        dialog.cancel();
                        // Sends message 31 with a JSON body such as {"si":2} when
                        // Playing.currentTurn is 2, queued on the handler after the dialog is
                        // cancelled.
                        JSONObject sendJSON = new JSONObject();
                        try
                        {
                            sendJSON.put("si", Playing.currentTurn);
                            Message message = new Message();
                            message.obj = sendJSON;
                            message.what = 31;
                            Playing.handler.sendMessage(message);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (dialogType == 30)
                    {
                        dialog.cancel();
                        // Same as type 31 but with message code 30.
                        JSONObject sendJSON = new JSONObject();
                        try
                        {
                            sendJSON.put("si", Playing.currentTurn);
                            Message message = new Message();
                            message.obj = sendJSON;
                            message.what = 30;
                            Playing.handler.sendMessage(message);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The close button is shown only for type 0; it closes the dialog and, when both the game
        // handler and adManager exist, pauses them and processes message 26.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);
                // Both static references are checked first because the popup can outlive the game
                // screen.
                if (dialogType == 0 && Playing.handler != null && Playing.adManager != null)
                {
                    Playing.handler.pause();
                    Playing.adManager.pause();
                    Message msg = new Message();
                    msg.what = 26;
                    Playing.handler.processMessage(msg);
                }

                dialog.dismiss();
                clearAdFrame();
            }
        });

        // The system bars are hidden on the dialog's window before it is shown.
        CommonUtils.hideSystemUi(dialog.getWindow());

        // Showing is skipped when the activity is finishing or the dialog is already visible, so a
        // dialog is not attached to a closing window.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // Showing while not focusable stops the dialog from taking focus as it appears, and
            // copying the activity's system UI flags keeps the bars hidden; clearing the flag
            // afterwards lets the dialog take key input such as back.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow()
                    .getDecorView().getSystemUiVisibility());

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The entry transition is applied to the host activity after the dialog is shown.
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }
}
