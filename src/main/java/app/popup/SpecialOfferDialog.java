/*
 * Shows a non-cancelable special-offer popup and runs one billing product through purchase and
 * reward. The constructor builds and shows the dialog first, then starts a CoinPurchaseHelper
 * whose callbacks reach back into that dialog. When product details load, the buy button is
 * relabelled and purchaseOffer is filled in; the buy button passes that offer to startPurchase. A
 * successful grant adds coins and diamonds, sets the ads-removed flag, records achievement
 * progress and shows reward dialogs. Both buttons share one tap-interval timestamp, and closing
 * tears down the billing client before dismissing.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;

import java.util.ArrayList;
import java.util.List;

import billing.CoinPurchaseHelper;
import billing.PendingPurchase;
import dialog.MiniGameDialog;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class SpecialOfferDialog {
	private CoinPurchaseHelper purchaseHelper;

	private Context context;
	private Activity activity;
	private Dialog dialog;
	/**
	 * Shared by the buy button and every close listener, so a tap on one blocks a tap on the other
	 * for clickIntervalMs.
	 */
	public long lastClickTime = 0;
	public final long clickIntervalMs = 700;
	/**
	 * Starts true and turns false once the user taps buy with a network connection; the callback
	 * close listener copies it into HomeScreenNew.pendingAdDialog.
	 */
	private boolean fromOffer;
	/**
	 * Set only in onSkuDetailsLoaded; until product details arrive it holds no offer for the buy
	 * button to pass to startPurchase.
	 */
	private PendingPurchase purchaseOffer;

	/**
	 * buildDialog runs before initPurchase, so the dialog already exists and is showing when the
	 * billing callbacks first look at it.
	 */
	public SpecialOfferDialog(Activity activity) {

		this.context = activity.getApplicationContext();
		this.activity = activity;
		fromOffer = true;
		buildDialog();
		initPurchase();
	}

	private void initPurchase() {

		Log.d("TAG", "setPurchaseData: ------->   ");

		purchaseHelper = null;
		// The helper is an anonymous subclass; its callbacks read this object's dialog, activity
		// and purchaseOffer fields.
		purchaseHelper = new CoinPurchaseHelper() {
			@Override
			public void onPurchaseError() {
				Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
				// A failed purchase shows a single-button alert; the dialog stays open so the user
				// can try again.
				new AlertPopupDialog(activity,
						activity.getString(R.string._TextALERT),
						activity.getString(R.string._TextUnableToPurchase),
						activity.getString(R.string._TextOK), "", 1);

			}

			@Override
			public void onItemOwned() {

			}

			@Override
			public void grantCoins(PendingPurchase pendingReward, int typeCount) {
				Log.d("__PurchaseHelper__",
						"onPurchasesUpdated(RemoveAds): ");

				// For typeCount 2 this adds 2500000 * 2 = 5,000,000 to the stored value; the
				// multiplication is done in long because the literal is long.
				long currentCoins = GamePreferences.getTimestamp();
				long purchaseCoins = 2500000L * typeCount;
				GamePreferences.saveTimestamp(currentCoins + purchaseCoins);


				int currentDiamond = GamePreferences.getDiamonds();
				// Diamonds scale the same way: typeCount 2 gives 25 * 2 = 50.
				int temp = 25 * typeCount;
				GamePreferences.setDiamonds(currentDiamond + temp);

				// Every grant, whatever typeCount is, also turns ads off.
				GamePreferences.setAdsRemoved(true);

				ArrayList<String> claimList = new ArrayList<>();

				// The stored progress goes up by one per grant. A claim entry is added only when
				// recordAchievement13Progress reports true, so MiniGameDialog may get an empty list.
				int purchaseProgress = GamePreferences.getAchievement13Count() + 1;
				boolean isWin = GamePreferences.recordAchievement13Progress(purchaseProgress);
				if (isWin) {
					claimList.add("a-Remove Ads");
				}

				// MiniGameDialog is opened even when claimList is empty.
				new MiniGameDialog(activity, claimList);

				// The message repeats the amounts granted above, formatted by formatCompactNumber,
				// followed by a fixed English text.
				new AlertPopupDialog(activity,
						"CONGRATS",
						CommonUtils.formatCompactNumber(2500000 * typeCount) + " " +
								"Coins" + " and " + CommonUtils.formatCompactNumber(25 * typeCount) + "" +
								" " +
								"Diamonds " + "added in your account. Enjoy Ad Free Gameplay.",
						activity.getString(R.string._TextOK), "", 1);

			}

			@Override
			public void onSkuDetailsLoaded(List<ProductDetails> skuDetailsList) {

				// If the dialog was dismissed before the details arrived, nothing is updated, so
				// no button in a closed dialog is touched.
				if (dialog != null && !dialog.isShowing()) return;

				Log.d("__PurchaseHelper__",
						"onSkuDetailsResponse(Popup_Purchase_share): -------->  ");


				// Falls back to the first entry, then takes the entry whose product id equals
				// specialOfferProductId; with several matches the last one wins. An empty list
				// throws here.
				ProductDetails skuDetails = skuDetailsList.get(0);
				for (ProductDetails d : skuDetailsList) if (d.getProductId().equals(purchaseHelper.specialOfferProductId)) skuDetails = d;
				String token = purchaseHelper.specialOfferProductId;

				// The formatted price comes from the one-time purchase offer, so the product must
				// be a one-time product or getOneTimePurchaseOfferDetails returns nothing to read.
				purchaseOffer = new PendingPurchase(token, 100000, skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(), 0, skuDetails);

				Button btnSOffer = dialog.findViewById(R.id.btnSOffer);
				// The button shows the offer's token, which was set to the product id two lines
				// above.
				btnSOffer.setText(String.valueOf(purchaseOffer.getToken()));

			}


		};

		// Only the special-offer product id is requested, which is why onSkuDetailsLoaded expects
		// that id in the list.
		purchaseHelper.initBilling(activity,
				new String[]{purchaseHelper.specialOfferProductId});

	}

	/**
	 * Replaces the close listener set in buildDialog, because a view keeps only one click
	 * listener; call it after construction to get the onComplete callback.
	 */
	public SpecialOfferDialog setCloseCallback(final CollectListener listener) {

		dialog.findViewById(R.id.btnOfferClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Ignore repeated taps within the click interval
				if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) return;
				lastClickTime = SystemClock.elapsedRealtime();

				SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);


				// pendingAdDialog ends up true only if the user closed without ever starting a
				// purchase.
				HomeScreenNew.pendingAdDialog = fromOffer;

				// The billing client is destroyed and the helper cleared before dismissal, so
				// later billing callbacks have no helper to reach.
				if (purchaseHelper != null) {
					purchaseHelper.destroyBillingClient();
					purchaseHelper = null;
				}

				dialog.dismiss();


				// onComplete runs after dismiss, so the listener sees the dialog already closed.
				listener.onComplete();

			}


		});


		return this;
	}

	/**
	 * Each size is derived from one scaled dimension, and the other side keeps the artwork's
	 * aspect ratio through integer division.
	 */
	public void buildDialog() {
		dialog = new Dialog(activity, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_specialoffer);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

		View frmSoffer_dim = dialog.findViewById(R.id.frmSoffer);
		LayoutParams layoutParams = (LayoutParams) frmSoffer_dim.getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(340);
		// Example: if scaleWidth(340) gives 100, the width is 100 * 570 / 340 = 167 after
		// truncation.
		layoutParams.width = layoutParams.height * 570 / 340;


		View offerfrm_dim = dialog.findViewById(R.id.offerfrm);
		layoutParams = (LayoutParams) offerfrm_dim.getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(360);
		layoutParams.width = layoutParams.height * 597 / 360;

		View btnOfferClose_img = dialog.findViewById(R.id.btnOfferClose);
		layoutParams = (LayoutParams) btnOfferClose_img.getLayoutParams();
		// The close button is square, sized from the screen height instead of the width.
		layoutParams.width = layoutParams.height = CommonUtils.scaleHeight(40);
		layoutParams.topMargin = CommonUtils.scaleHeight(9);

		View btnSOffer_btn = dialog.findViewById(R.id.btnSOffer);
		layoutParams = (LayoutParams) btnSOffer_btn.getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(57);
		layoutParams.width = layoutParams.height * 120 / 57;

		View txtSOffer_frm = dialog.findViewById(R.id.txtSOffer);
		layoutParams = (LayoutParams) txtSOffer_frm.getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(52);
		layoutParams.width = layoutParams.height * 175 / 52;
		layoutParams.topMargin = CommonUtils.scaleWidth(3);

		View frmSoffer2_frm = dialog.findViewById(R.id.frmSoffer2);
		layoutParams = (LayoutParams) frmSoffer2_frm.getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(220);
		layoutParams.width = layoutParams.height * 510 / 220;

		layoutParams = (LayoutParams) dialog.findViewById(R.id.txt_top).getLayoutParams();
		layoutParams.topMargin = CommonUtils.scaleHeight(10);

		((TextView) dialog.findViewById(R.id.txt_top))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
		((TextView) dialog.findViewById(R.id.txt_top))
				.setTypeface(GamePreferences.appTypeface);

		layoutParams = (LayoutParams) dialog.findViewById(R.id.txt_bottom).getLayoutParams();
		layoutParams.bottomMargin = CommonUtils.scaleHeight(10);

		((TextView) dialog.findViewById(R.id.txt_bottom))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(20));
		((TextView) dialog.findViewById(R.id.txt_bottom))
				.setTypeface(GamePreferences.appTypeface);

		ImageView[] ImgSetLeftArray = new ImageView[]
				{
						dialog.findViewById(R.id.img_coinStack),
						dialog.findViewById(R.id.imgDiamStack),
						dialog.findViewById(R.id.imgNoADS),
				};

		for (final ImageView imageView : ImgSetLeftArray) {

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();

			// All three left-side images get the same square size and a fixed 2-pixel margin that
			// is not scaled.
			param.width = param.height = CommonUtils.scaleWidth(134);

			param.setMargins(2, 2, 2, 2);

		}

		ImageView[] ImgSetRightArray = new ImageView[]
				{
						dialog.findViewById(R.id.ing_plus1),
						dialog.findViewById(R.id.imgPlus2),
				};
		for (final ImageView imageView : ImgSetRightArray) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();

			param.width = param.height = CommonUtils.scaleWidth(28);

			param.setMargins(2, 2, 2, 2);
		}

		((Button) dialog.findViewById(R.id.btnSOffer)).setTypeface(GamePreferences.appTypeface);
		((Button) dialog.findViewById(R.id.btnSOffer)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtils.scaleWidth(20));
		((Button) dialog.findViewById(R.id.btnSOffer)).setPadding(0, 0, 0, 15);

		// The buy listener checks the network before billing; without a connection it shows an
		// alert and fromOffer stays true.
		dialog.findViewById(R.id.btnSOffer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Ignore repeated taps within the click interval
				if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) return;
				lastClickTime = SystemClock.elapsedRealtime();

				SoundManager.getInstance(context)
						.playSound(SoundManager.buttonClickSound);

				if (!GamePreferences.isNetworkConnected(activity)) {

					new AlertPopupDialog(activity,
							activity.getString(R.string._TextCONNECTION),
							activity.getString(R.string._TextCrosscheckConnectivity),
							activity.getString(R.string._TextOK), "", 1);
				} else {
					try {
						// fromOffer is cleared before startPurchase, so it records the attempt
						// even if startPurchase throws and the exception is swallowed.
						fromOffer = false;
						purchaseHelper.startPurchase(purchaseOffer);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});

		dialog.findViewById(R.id.btnOfferClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Ignore repeated taps within the click interval
				if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) return;
				lastClickTime = SystemClock.elapsedRealtime();

				SoundManager.getInstance(context).playSound(SoundManager.buttonClickSound);

				if (purchaseHelper != null) {
					purchaseHelper.destroyBillingClient();
					purchaseHelper = null;
				}
				dialog.dismiss();

			}


		});

		// The dialog is shown only while the activity is still alive, since showing a dialog on a
		// finishing activity can fail.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			// show unfocused first so the dialog can take over the activity's system UI visibility
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			// Applies the outfromleft enter animation with no exit animation.
			activity.overridePendingTransition(R.anim.outfromleft, 0);
		}
	}

}
