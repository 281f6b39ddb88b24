/*
 * Shows a game popup dialog with a title image, a message, up to three buttons (left, right,
 * close) and a native ad frame, all styled and wired according to an integer popup type. The
 * constructor stores the texts and then calls buildDialog, which sizes every view, chooses which
 * buttons show, attaches their click handlers and shows the dialog. After that the constructor
 * calls loadAd, which asks the shared ad helper for a native ad; when one arrives it inflates an
 * ad layout into the frame and fills it through populateAdView. The adContainer field is shared
 * state: it is non-null while an ad is loading or shown, and releaseAd destroys the ad, clears the
 * frame and resets it to null so late ad callbacks are ignored. Most button handlers close the
 * dialog either by cancel, whose listener calls releaseAd, or by dismiss followed by an explicit
 * releaseAd.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.ads.nativead.NativeAdView;

import handler.GameHandler2;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Each instance builds and shows its own Dialog from the constructor; there is no separate show
 * method to call afterwards.
 */
public class NativeAdPopup
{
	/**
	 * Host activity: owns the dialog window, inflates the ad layout, starts activities from button
	 * handlers and is finished by some of them.
	 */
	private Activity activity=null;
    /**
     * Assigned once at the start of buildDialog, before any other member touches it, and left
     * public so callers can reach the shown dialog.
     */
    public Dialog dialog=null;
    /**
     * Supplies the title image through getImageId in buildDialog.
     */
    private AlertType popupInfo;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Type code that drives button styling, which buttons are visible and what each click does; a
     * value that no visibility branch matches leaves all three buttons hidden.
     */
    private int popupType;
    /**
     * Ad frame reference that doubles as a state flag: it is non-null from loadAd until releaseAd,
     * and the ad callback checks it so an ad arriving after the popup closed is not shown.
     */
    FrameLayout adContainer=null;
    
    /**
     * The fields must be set before buildDialog, because it reads the message, the labels, the
     * title image and the type while building views. Labels are upper-cased here, which is why
     * later text checks use upper case or ignore case; a null label throws a NullPointerException
     * at this point.
     */
    public NativeAdPopup(final Activity activity, final AlertType info, final String notice, final String leftLabel, final String rightLabel
            , final int type)
    {
        this.activity=activity;
    	
        this.popupInfo = info;
        this.message = notice;
        this.leftButtonText = leftLabel.toUpperCase();
        this.rightButtonText = rightLabel.toUpperCase();
        this.popupType =type;
        
        // buildDialog already shows the dialog when the activity is not finishing, so the ad load
        // below starts once the popup is on screen.
        buildDialog(activity.getApplicationContext());
        
        // Type 30 overrides the cancelable flag that buildDialog set, so back presses and outside
        // taps cannot close it; its only visible button is the right one.
        if(type==30)
        	dialog.setCancelable(false);
        loadAd();
    }

    /**
     * Spinner shown in the ad frame while the ad loads; the load callback removes it with
     * removeAllViews before adding the ad view.
     */
    private void addProgressBar(FrameLayout frame)
    {
    	ProgressBar progressBar=new ProgressBar(activity);
    	FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(CommonUtils.scaleWidth(15),CommonUtils.scaleWidth(15),Gravity.CENTER);
    	progressBar.setLayoutParams(layoutParams);
    	frame.addView(progressBar);
    }
    
    /**
     * Teardown paired with loadAd: it destroys the helper's native ad, hides and empties the
     * frame, and nulls adContainer so a pending load callback does nothing. It runs from the
     * cancel listener and after every dismiss call in this class.
     */
    private void releaseAd()
    {
  	  GamePreferences.getInstance().getAdHelperInstance().destroyNativeAd();
  	  dialog.findViewById(R.id.frmAd).setVisibility(View.INVISIBLE);
  	  ((FrameLayout)dialog.findViewById(R.id.frmAd)).removeAllViews();
  	  adContainer=null;
    }
    
    /**
     * Starts at most one native ad request at a time; the null check stops a second request while
     * one is active.
     */
    private void loadAd()
    {
    	  if(adContainer!=null)
    		  return;
    	  
    	  // The frame is made visible here because releaseAd leaves it INVISIBLE.
    	  adContainer=dialog.findViewById(R.id.frmAd);
    	  adContainer.setVisibility(View.VISIBLE);
  	  addProgressBar(adContainer);
  	  
  	  // The ad arrives through an EvdaNex.NativeAdCallback; only onNativeAdLoaded is overridden
  	  // here.
  	  GamePreferences.getInstance().getAdHelperInstance().showNativeAd(new EvdaNex.NativeAdCallback()
  	  {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd_p)
            {
            	// Skips a null ad, and also an ad that arrives after releaseAd has nulled
            	// adContainer, that is, after the popup was closed.
            	if(nativeAd_p!=null && adContainer!=null)
                {
            		NativeAdView nativeAdView=(NativeAdView) activity.getLayoutInflater().inflate(R.layout.nativead_gameexit , null);
            		
                    // Removes the spinner added by addProgressBar before the ad view goes in.
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);
                    
                    // The ad frame stays hidden while views are resized and assets are bound;
                    // populateAdView makes it visible as its last step.
                    nativeAdView.findViewById(R.id.ad_frame).setVisibility(View.GONE);
                    
                    populateAdView(nativeAd_p,nativeAdView);
                }
            } 	  
  	      
  	  });
    }
    
    /**
     * Scales each ad view to fixed design ratios, registers the asset views with the NativeAdView,
     * fills them from the ad, and only then calls setNativeAd, because the library expects asset
     * views to be registered before the ad is attached.
     */
    private void populateAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd_p, NativeAdView nativeAdView)
    {
    	  // The ad body keeps a 320:110 ratio: if scaleWidth(110) returns 220, the width is
    	  // 220*320/110 = 640. Multiplying before dividing keeps integer rounding to a single
    	  // step.
    	  int dynamicHeight= CommonUtils.scaleWidth(110);//width:height=320:110
    	  ViewGroup.LayoutParams layoutParams1 =nativeAdView.findViewById(R.id.conMain).getLayoutParams();
          layoutParams1.height=dynamicHeight;
          layoutParams1.width=dynamicHeight*320/110;
          
          int leftMargin=CommonUtils.scaleWidth(5);
          int topMargin=CommonUtils.scaleWidth(5);
          int rightMargin=CommonUtils.scaleWidth(5);
          int bottomMargin=CommonUtils.scaleWidth(5);
          
          // The casts require the icon and linNativeAd views to sit inside LinearLayouts in the ad
          // layout; otherwise they throw ClassCastException.
          LinearLayout.LayoutParams layoutParams0 =(LinearLayout.LayoutParams)nativeAdView.findViewById(R.id.icon).getLayoutParams();
          ((ViewGroup.MarginLayoutParams) layoutParams0).setMargins(leftMargin,topMargin,rightMargin,bottomMargin);
          
          leftMargin=CommonUtils.scaleWidth(5);
        topMargin=CommonUtils.scaleWidth(5);
        rightMargin=CommonUtils.scaleWidth(5);
        bottomMargin=CommonUtils.scaleWidth(5);
           
          LinearLayout.LayoutParams layoutParams2 =(LinearLayout.LayoutParams)nativeAdView.findViewById(R.id.linNativeAd).getLayoutParams();
          ((ViewGroup.MarginLayoutParams) layoutParams2).setMargins(leftMargin,topMargin,rightMargin,bottomMargin);
          
         ((TextView)nativeAdView.findViewById(R.id.primary)).setTypeface(GamePreferences.appTypeface);
        ((TextView)nativeAdView.findViewById(R.id.primary)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
    
        // The ad badge is sized at 25:20 with a left margin of a quarter of its height; a scaled
        // height of 40 gives a width of 50 and a margin of 10.
        dynamicHeight= CommonUtils.scaleWidth(20);//width:height=25:20
        ConstraintLayout.LayoutParams layoutParams =(ConstraintLayout.LayoutParams)nativeAdView.findViewById(R.id.ad_notification_view).getLayoutParams();
        layoutParams.height=dynamicHeight;
        layoutParams.width=dynamicHeight*25/20;
        layoutParams.leftMargin=dynamicHeight*5/20;
    
        
        ((TextView)nativeAdView.findViewById(R.id.ad_notification_view)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView)nativeAdView.findViewById(R.id.ad_notification_view)).setTypeface(GamePreferences.appTypeface);
        
        ConstraintLayout.LayoutParams layoutParams_1 =(ConstraintLayout.LayoutParams)nativeAdView.findViewById(R.id.rating_bar).getLayoutParams();
        layoutParams_1.leftMargin= CommonUtils.scaleWidth(10);

         ((TextView)nativeAdView.findViewById(R.id.secondary)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
         ((TextView)nativeAdView.findViewById(R.id.secondary)).setTypeface(GamePreferences.appTypeface);
        
         
         // The call-to-action button keeps a 120:17 ratio; a scaled height of 34 gives a width of
         // 34*120/17 = 240.
         dynamicHeight= CommonUtils.scaleWidth(17);//width:height=120:17
         LinearLayout.LayoutParams layoutParams_3 = (LinearLayout.LayoutParams) nativeAdView.findViewById(R.id.btnAds).getLayoutParams();
         layoutParams_3.height=dynamicHeight;
         layoutParams_3.width=dynamicHeight*120/17;
         
         ((TextView)nativeAdView.findViewById(R.id.btnAds)).setTypeface(GamePreferences.appTypeface);
         ((TextView)nativeAdView.findViewById(R.id.btnAds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
         
    
    	 // Registering these children tells the NativeAdView which views are the headline, call to
    	 // action, icon, rating and body, so the library can attribute clicks on them.
    	 nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.primary));
         nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.btnAds));
         nativeAdView.setImageView(nativeAdView.findViewById(R.id.icon));
         nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.rating_bar));
         nativeAdView.setBodyView(nativeAdView.findViewById(R.id.secondary));
         
         ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd_p.getHeadline());
         ((TextView) nativeAdView.getBodyView()).setText(nativeAd_p.getBody());

         // A missing icon collapses its view with GONE so the text can take its space, whereas a
         // missing call to action or rating uses INVISIBLE and keeps its space.
         if (nativeAdView.getImageView() != null)
         {
             if(nativeAd_p.getIcon() == null)
            	 nativeAdView.getImageView().setVisibility(View.GONE);
             else
             {
            	 ((ImageView) nativeAdView.getImageView()).setImageDrawable(nativeAd_p.getIcon().getDrawable());
            	 nativeAdView.getImageView().setVisibility(View.VISIBLE);
             }
         }

         if (nativeAdView.getCallToActionView() != null)
         {
        	 if (nativeAd_p.getCallToAction() == null)
        		 nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
             else
             {
            	 nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            	 ((Button) nativeAdView.getCallToActionView()).setText(nativeAd_p.getCallToAction());
             }
         }

         if (nativeAdView.getStarRatingView() != null)
         {
             if (nativeAd_p.getStarRating() == null)
            	 nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
             else
             {
            	 ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd_p.getStarRating().floatValue());
            	 nativeAdView.getStarRatingView().setVisibility( View.VISIBLE);
             }
         }
         
         // Attaches the ad only after every asset view has been registered and filled.
         nativeAdView.setNativeAd(nativeAd_p);

         // Reveals the ad once it is fully populated, undoing the GONE set in the load callback.
         nativeAdView.findViewById(R.id.ad_frame).setVisibility(View.VISIBLE);
    }
    /**
     * Builds the whole popup: it sizes views from design ratios, sets the texts, styles and
     * reveals buttons by popupType, attaches click handlers and finally shows the dialog. It runs
     * from the constructor, so it may only read fields already set there. The lint suppression
     * covers looking up the same view id several times.
     */
    @SuppressLint("CutPasteId") private void buildDialog(Context context_p)
    {
        // The dialog is created on the activity rather than on context_p, which is the application
        // context; context_p is used only for resources and sounds.
        this.dialog = new Dialog(this.activity,R.style.Theme_Transparent);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_alertpopup_native_ads);
        // The dialog is cancelable by default; the constructor turns this off for type 30 after
        // this method returns.
        this.dialog.setCancelable(true);
        // This listener runs releaseAd for every dialog.cancel() call and for back or outside
        // cancels. dismiss() does not fire it, so the dismiss paths call releaseAd themselves.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface d)
            {
                releaseAd();
            }
        });

        final WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.SlideAnimation;

        final ImageView titleImageView=this.dialog.findViewById(R.id.tvTitle);
        // The title is an image rather than text, taken from the AlertType's image id.
        titleImageView.setImageDrawable(context_p.getResources().getDrawable(popupInfo.getImageId()));

        /*
         * Set Size of Popup
         */
        int dynamicHeight=CommonUtils.scaleWidth(301);//height=301 width=500
        // The popup frame keeps a 500:301 ratio: if scaleWidth(301) returns 602, the width is
        // 602*500/301 = 1000.
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)this.dialog.findViewById(R.id.frmouter).getLayoutParams();
        layoutParams.height=dynamicHeight;
        layoutParams.width=dynamicHeight*500/301;

        //set size of title
        dynamicHeight=CommonUtils.scaleWidth(40);//height=40 width=130
        FrameLayout.LayoutParams layoutParams1=(FrameLayout.LayoutParams)this.dialog.findViewById(R.id.tvTitle).getLayoutParams();
        layoutParams1.height= dynamicHeight;
        layoutParams1.width= dynamicHeight*130/40;
        // The title's top margin is one eighth of its height, so a scaled height of 80 gives a
        // margin of 10.
        layoutParams1.topMargin=dynamicHeight*5/40;

        //set size of content

        dynamicHeight=CommonUtils.scaleWidth(50);//height=50 width=430
        FrameLayout.LayoutParams layoutParams2=(FrameLayout.LayoutParams)this.dialog.findViewById(R.id.frmContent).getLayoutParams();
        layoutParams2.height=dynamicHeight;
        layoutParams2.width= dynamicHeight*430/50;
        // The content's top margin is 55/50 of its height, so a scaled height of 100 gives a
        // margin of 110.
        layoutParams2.topMargin=dynamicHeight*55/50;

        //set bottom margin of buttons
        dynamicHeight=CommonUtils.scaleWidth(25);
        FrameLayout.LayoutParams layoutParams3=(FrameLayout.LayoutParams)this.dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        // Lifts the button row off the frame's bottom edge by 25 scaled units.
        layoutParams3.bottomMargin= dynamicHeight;

        //Left button
        dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=112
        // Buttons keep a 112:47 ratio, and the left button's right margin is 10/47 of its height;
        // a scaled height of 94 gives a width of 224 and a gap of 20.
        LinearLayout.LayoutParams layoutParams4=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnleft).getLayoutParams();
        layoutParams4.height=dynamicHeight;
        layoutParams4.width= dynamicHeight*112/47;
        layoutParams4.rightMargin= dynamicHeight*10/47;
        ((TextView)this.dialog.findViewById(R.id.btnleft)).setPadding(0,0,0,CommonUtils.scaleWidth(7));

        //Right button
        dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=112
        LinearLayout.LayoutParams layoutParams5=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnRight).getLayoutParams();
        layoutParams5.height=dynamicHeight;
        layoutParams5.width= dynamicHeight*112/47;
        ((TextView)this.dialog.findViewById(R.id.btnRight)).setPadding(0,0,0,CommonUtils.scaleWidth(5));
        //Close button
        dynamicHeight=CommonUtils.scaleWidth(40);//height=40 width=40
        // The close button is square and placed by margins relative to its height: at a scaled
        // height of 40 it sits 240 from the left and 130 from the bottom.
        FrameLayout.LayoutParams layoutParams6=(FrameLayout.LayoutParams)this.dialog.findViewById(R.id.btnClose).getLayoutParams();
        layoutParams6.height=dynamicHeight;
        layoutParams6.width= dynamicHeight;
        layoutParams6.leftMargin= dynamicHeight*240/40;
        layoutParams6.bottomMargin= dynamicHeight*130/40;

        //frmad
        dynamicHeight=CommonUtils.scaleWidth(110);//height=110 width=320
        // The ad frame uses the same 320:110 ratio as the ad body in populateAdView, with a top
        // margin of 17/110 of its height.
        FrameLayout.LayoutParams layoutParams7=(FrameLayout.LayoutParams)this.dialog.findViewById(R.id.frmAd).getLayoutParams();
        layoutParams7.height=dynamicHeight;
        layoutParams7.width= dynamicHeight*320/110;
        layoutParams7.topMargin=dynamicHeight*17/110;

         final TextView messageTextView=this.dialog.findViewById(R.id.tvMessage);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        messageTextView.setTypeface(GamePreferences.appTypeface);
        messageTextView.setPadding(CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(2));
        messageTextView.setText(this.message);

        // The left label set here is replaced by the collect text for type 9 below.
        final TextView leftButton=this.dialog.findViewById(R.id.btnleft);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        leftButton.setTypeface(GamePreferences.appTypeface);
        leftButton.setText(this.leftButtonText);

        final TextView rightButton=this.dialog.findViewById(R.id.btnRight);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        rightButton.setTypeface(GamePreferences.appTypeface);
        rightButton.setText(this.rightButtonText);

        // The listed types get a red left button and a green right button, except type 9, whose
        // left button turns green and shows the collect text. Every other type gets two green
        // buttons in the else branch. Button sizes are reapplied inside both branches using the
        // same ratios as above.
        if (this.popupType == 18
        		|| this.popupType == 31
        		|| this.popupType == 30
        		|| this.popupType == 11
                || this.popupType == 6
                || this.popupType == 9
                || this.popupType == 10
                || this.popupType == 0
                || this.popupType == 27)
        {
        	if (this.popupType == 9)
            {
                this.dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
                ((TextView)this.dialog.findViewById(R.id.btnleft)).setText(activity.getResources().getString(R.string._TextCollect));
            }
        	else
        	{
        		this.dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.redbutton);
                this.dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);
        	}

        	// Type 0 gets larger labels only when the right label reads SAVE & EXIT; labels were
        	// upper-cased in the constructor, so the check is written in upper case.
        	if (this.popupType == 0 && ((TextView)this.dialog.findViewById(R.id.btnRight)).getText().equals("SAVE & EXIT"))
            {
                TextView tv_leftButton=((TextView)this.dialog.findViewById(R.id.btnleft));
                tv_leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
                TextView tv_rightButton=((TextView)this.dialog.findViewById(R.id.btnRight));
                tv_rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
            }
        	
            // Types 30 and 31 also get 20-unit labels.
            if (this.popupType == 30 ||
            		this.popupType == 31)
            {
                ((TextView)this.dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
                ((TextView)this.dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
            }

            //Left button
            dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=112
            layoutParams4=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnleft).getLayoutParams();
            layoutParams4.height=dynamicHeight;
            layoutParams4.width= dynamicHeight*112/47;
            layoutParams4.rightMargin= dynamicHeight*10/47;
            ((TextView)this.dialog.findViewById(R.id.btnleft)).setPadding(0,0,0,CommonUtils.scaleWidth(7));

            //Right button
            dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=112
            layoutParams5=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnRight).getLayoutParams();
            layoutParams5.height=dynamicHeight;
            layoutParams5.width= dynamicHeight*112/47;
            ((TextView)this.dialog.findViewById(R.id.btnRight)).setPadding(0,0,0,CommonUtils.scaleWidth(5));

            // Type 6 uses smaller labels and its own right background, and it widens the right
            // button to 140:47 instead of 112:47.
            if(this.popupType == 6)
            {
            	((TextView)this.dialog.findViewById(R.id.btnleft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                ((TextView)this.dialog.findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                this.dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green_keep_play);

                //Right button
                dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=140
                layoutParams5=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnRight).getLayoutParams();
                layoutParams5.height=dynamicHeight;
                layoutParams5.width= dynamicHeight*140/47;
                ((TextView)this.dialog.findViewById(R.id.btnRight)).setPadding(0,0,0,CommonUtils.scaleWidth(5));
            }
        }
        else
        {
        	this.dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
            this.dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            //Left button
            dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=112
            layoutParams4=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnleft).getLayoutParams();
            layoutParams4.height=dynamicHeight;
            layoutParams4.width= dynamicHeight*112/47;
            layoutParams4.rightMargin= dynamicHeight*10/47;
            ((TextView)this.dialog.findViewById(R.id.btnleft)).setPadding(0,0,0,CommonUtils.scaleWidth(7));

            //Right button
            dynamicHeight=CommonUtils.scaleWidth(47);//height=47 width=112
            layoutParams5=(LinearLayout.LayoutParams)this.dialog.findViewById(R.id.btnRight).getLayoutParams();
            layoutParams5.height=dynamicHeight;
            layoutParams5.width= dynamicHeight*112/47;
            ((TextView)this.dialog.findViewById(R.id.btnRight)).setPadding(0,0,0,CommonUtils.scaleWidth(5));
        }

		// All three buttons start hidden, and the chain below reveals only the ones each type
		// needs; a type that no branch matches shows no buttons.
		this.dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
		this.dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
		this.dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);
		
		// Types 1 and 9 show only the left button, so their only action is in the left handler.
		if (this.popupType == 1
                || this.popupType == 9)
        {
            this.dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
            this.dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
            this.dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        }
        else if (this.popupType == 18
        		|| this.popupType == 5
        		|| this.popupType == 6
        		|| this.popupType == 10
        		|| this.popupType == 31)
        {
        	this.dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        else if (this.popupType == 0)
        {
            // The close button appears only when a saved game exists; otherwise INVISIBLE rather
            // than GONE keeps its slot in the layout.
            if (GamePreferences.hasSavedGame())
                this.dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            else
                this.dialog.findViewById(R.id.btnClose).setVisibility(View.INVISIBLE);
            this.dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        }
        else if (this.popupType == 11)
        {
            this.dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        else if (this.popupType == 27)
        {
            this.dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        else if (this.popupType == 28
                || this.popupType == 30)
        {
            // Types 28 and 30 show only the right button.
            this.dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);
            this.dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }
        
        // Left button handler, chosen by popupType. Branches that call cancel rely on the cancel
        // listener for releaseAd; branches that call dismiss call it directly.
        this.dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
            	SoundManager.getInstance(context_p).playSound(SoundManager.buttonClickSound);
            	
                if (popupType == 9)
                {
                    // Adds the stake times 100, truncated to long, to the saved timestamp: a stake
                    // of 2.5 adds 250, and the cast drops any fraction left after the multiply.
                    GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + (long) (GamePreferences
                            .getStakeFloat() * 100));
                    dialog.cancel();
                }
                else if (popupType == 1
                		|| popupType == 5)
                {
                	dialog.cancel();
                }
                else if (popupType == 6)
                {
                	// Cancel runs first, so releaseAd fires through the cancel listener before the
                	// rest of this branch.
                	dialog.cancel();
                	android.os.Process.killProcess(android.os.Process.myPid());
                	activity.finish();
                	activity.overridePendingTransition(0, R.anim.intoright);
                }
                else if(popupType == 0)
                {
                	// Sets HomeScreenNew.pendingReward to true and clears the saved-game flag
                	// before finishing; the right button's saved-game path sets pendingReward to
                	// false instead.
                	HomeScreenNew.pendingReward =true;

                	GamePreferences.setGameSaved(false);
                	dialog.dismiss();
                	releaseAd();

                	// Removes every pending callback and message on Playing.adManager and drops
                	// the reference before the activity finishes, so nothing queued there runs
                	// afterwards.
                	if (Playing.adManager != null) {
						Playing.adManager.removeCallbacksAndMessages(null);
						Playing.adManager = null;
					}

                	
                 	activity.finish();
                }
                else if(popupType == 11)
                {
                	dialog.dismiss();
                	releaseAd();
                }
                else if(popupType == 10)
            	{
            		dialog.dismiss();
                	releaseAd();
            	}
               else if (popupType == 27)
                {
                    dialog.dismiss();
                	releaseAd();
                }
                else if (popupType == 18)
                {
                	// The stored label is upper case, hence the case-insensitive compare. An EXIT
                	// label finishes the activity without closing the dialog; any other label
                	// clears the saved table name and cancels.
                	if(leftButtonText.equalsIgnoreCase("Exit")) {
						activity.finish();
					}
                	else
                	{
                		GamePreferences.saveCurrentTableName(null);
                		dialog.cancel();
                	}
                }
                else if(popupType == 31)
                {
                	// Pauses the game handler and hands it a message with what 26; this is skipped
                	// when Playing.handler is null.
                	GameHandler2 gameHandler = Playing.handler;
                	if (gameHandler != null)
                	{
                		gameHandler.pause();
                		Message message=new Message();
                		message.what=26;
                		Playing.handler.processMessage(message);
                	}
                	dialog.dismiss();
                	releaseAd();
                }
                else if(popupType == 30)
                {
                	dialog.dismiss();
                	releaseAd();
                } 
            }
        });

        this.dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(final View v)
            {
            	SoundManager.getInstance(context_p).playSound(SoundManager.buttonClickSound);
            	
            	// Type 5 depends on connectivity. With a connection it marks the app as rated,
            	// opens the store page and closes; without one it closes and opens a
            	// CustomAlertDialog with the connectivity text, an OK label and type 1.
            	if(popupType == 5)
                {
                	if(GamePreferences.isNetworkConnected(activity.getApplicationContext()))
                	{
                		GamePreferences.setRated(true);
                		try
                		{
                			// Tries the market: URI first; if no activity can handle it, the
                			// ActivityNotFoundException falls back to the web URL for the same
                			// package.
                			Intent marketintent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName()));
  		               		activity.startActivity(marketintent);
                		}
                		catch (ActivityNotFoundException e)
                		{
                			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+activity.getPackageName()));
 		               		activity.startActivity(intent);
                		}
  		               	dialog.dismiss();
                		releaseAd();
                	}
                	else
                	{
                		dialog.dismiss();
                		releaseAd();
                		new CustomAlertDialog(activity,AlertType.ALERT,activity.getString(R.string._TextCrosscheckConnectivity),
		                 		activity.getString(R.string._TextOK),"",
		                 		1);
                	}
                }
            	else if(popupType == 6)
            	{
            		dialog.cancel();
            	}
            	else if(popupType == 0)
            	{
            		// Same adManager cleanup as the left button's type 0 branch.
            		if(Playing.adManager!=null)
            		{
            			Playing.adManager.removeCallbacksAndMessages(null);
                		Playing.adManager = null;
            		}
            		
            		// With a saved game, the popup closes, the activity finishes and an
            		// interstitial is requested whose callback only calls super; without a saved
            		// game, the popup just closes.
            		if(GamePreferences.hasSavedGame())
            		{
            			HomeScreenNew.pendingReward =false;
            			dialog.dismiss();
                    	releaseAd();
            			activity.finish();
            			GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback()
            			{
            				@Override
            				public void onResult(boolean flag)
            				{
            					super.onResult(flag);
            				}
						});
            		}
            		else
            		{
            			dialog.dismiss();
                		releaseAd();
            		}
            		
            	}
            	else if(popupType == 10)
            	{
            		// Cancel releases the ad through the listener, then CoinMarket opens with a
            		// slide transition; type 11 below does the same.
            		dialog.cancel();
            		
            		final Intent intent = new Intent(activity,CoinMarket.class);
					activity.startActivity(intent);
	                activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
            	}
            	else if(popupType == 11)
            	{
            		dialog.cancel();
            		
            		final Intent intent = new Intent(activity,CoinMarket.class);
					activity.startActivity(intent);
	                activity.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
            	}
            	else if (popupType == 18)
                {
            		try
            		{
            			Intent marketintent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName()));
  		               	activity.startActivity(marketintent);
            		}
            		catch (ActivityNotFoundException e)
            		{
            			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+activity.getPackageName()));
 		               	activity.startActivity(intent);
            		}
                }
            	else if (popupType == 28)
                {
            		// Clears the pending-ad flag before requesting the interstitial. Its result
            		// callback sends a message with what 23 to Playing.handler, and any exception,
            		// such as one from a null handler, is printed rather than thrown.
            		GamePreferences.setAdPending(false);
            		GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback()
            		{
            			@Override
            			public void onResult(boolean flag)
            			{
            				super.onResult(flag);
            				try
            				{
            					Message message=new Message();
                            	message.what=23;
                            	Playing.handler.processMessage(message);
            				}
            				catch (Exception e)
							{
								e.printStackTrace();
							}
            				
            				
            			}
					});
            		// Cancel runs right after the request is made, not inside the result callback.
            		dialog.cancel();
                }
            	else if(popupType == 31)
                {
            		dialog.cancel();
            		// Types 31 and 30 send Playing.handler a message whose what equals the type
            		// and whose obj is a JSON object with si set to Playing.currentTurn; if put
            		// throws JSONException, the error is printed and no message is sent.
            		JSONObject object=new JSONObject();
            		try
            		{
            			object.put("si", Playing.currentTurn);
            			Message mes=new Message();
            			mes.obj=object;
            			mes.what=31;
            			Playing.handler.sendMessage(mes);
            		}
            		catch (JSONException e)
            		{
            			e.printStackTrace();
            		}
                }
            	else if(popupType == 30)
                {
            		dialog.cancel();
            		JSONObject object=new JSONObject();
            		try
            		{
            			object.put("si", Playing.currentTurn);
            			Message mes=new Message();
            			mes.obj=object;
            			mes.what=30;
            			Playing.handler.sendMessage(mes);
            		}
            		catch (JSONException e)
            		{
            			e.printStackTrace();
            		}
                }
            }
        });

        this.dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
            	SoundManager.getInstance(context_p).playSound(SoundManager.buttonClickSound);
            	
            	
            	// For type 0, the close button also pauses the game handler and sends it what 26,
            	// as the left button does for type 31.
            	if(popupType == 0)
            	{
            		GameHandler2 gameHandler = Playing.handler;
            		if (gameHandler != null)
            		{
            			gameHandler.pause();
            			Message message=new Message();
            			message.what=26;
            			Playing.handler.processMessage(message);
            		}
            	}
            	
                // Close always dismisses the dialog and releases the ad, whatever the type.
                dialog.dismiss();
                releaseAd();
            }
        });

        
        CommonUtils.hideSystemUi(this.dialog.getWindow());
        
        // Shows the dialog only if the activity is not finishing and the dialog is not already
        // showing, since adding a window for a finishing activity can fail.
        if (!this.activity.isFinishing()&&!this.dialog.isShowing())
        {
        	// The dialog window is made not focusable before show so it does not disturb the
        	// activity's system bars. The activity's system UI flags are then copied onto the
        	// dialog, and the flag is cleared afterwards so the dialog can take focus again.
        	this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        	this.dialog.show();
        	this.dialog.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
        	this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        	this.activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }
}
