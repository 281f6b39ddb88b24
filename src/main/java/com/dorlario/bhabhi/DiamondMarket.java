/*
 * Runs the store screen: six cells in two rows of three, sold as either coin packs or diamond
 * packs. One cell is a rewarded-video offer: cell 4 in the coin store and cell 5 in the diamond
 * store. onCreate lays out the screen and starts the billing helper, then at once calls
 * onSkuDetailsLoaded with an empty list, so populateStore first draws the cells from a bundled
 * asset JSON. When the helper later delivers product details, they are stored by cell index in
 * skuDetails and productDetails and the cells are redrawn from them. A diamond cell starts a
 * purchase whose grantDiamonds callback credits diamonds, a coin cell opens CoinMarket, and the
 * reward cell opens a dialog that plays a video, credits 300 coins or one diamond and advances the
 * watch-video quest and achievement.
 */
package com.dorlario.bhabhi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.popup.AlertPopupDialog;
import billing.DiamondPurchaseHelper;
import billing.PendingPurchase;
import dialog.MiniGameDialog;
import handler.GameHandler;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Store screen that lists six purchasable or reward slots, either coin packs or diamond packs
 * depending on the "store" intent extra (diamond packs when it is absent). The live instance is
 * kept in a static field so other code can reach it through getInstance().
 */
public class DiamondMarket extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate only after the process check passes, and set back to null in exitStore, so
     * getInstance returns null before then and after leaving.
     */
    public static DiamondMarket instance;
    /**
     * Replaced by initBilling and released in exitStore; it stays null if onCreate returned at the
     * process check, which the null check in exitStore allows for.
     */
    private DiamondPurchaseHelper billingHelper;
    /**
     * Cells 0 to 2 go in this row and cells 3 to 5 in coinRowTwo; both rows are looked up in
     * adjustLayout, so populateStore must not run before it.
     */
    LinearLayout coinRowOne;
    LinearLayout coinRowTwo;
    /**
     * Cell images for the coin store once product details have loaded, indexed by cell.
     */
    int[] coinImages = {R.drawable.btn_coin1, R.drawable.btn_coin2, R.drawable.btn_coin3, R.drawable.btn_coin4,
            R.drawable.btn_coin5, R.drawable.btn_coin6};
    static String[] coinSkus;
    /**
     * Within this class only index 4 is read: 300, the coins a fully watched video adds, matching
     * the 300 promised in the free-coins dialog.
     */
    static long[] coinAmounts;
    static {
        String[] strArr = new String[6];
        coinSkus = strArr;
        strArr[0] = "coinspacksmall";
        coinSkus[1] = "coinspackmedium";
        coinSkus[2] = "coinspacklarge";
        coinSkus[3] = "coinspackextralarge";
        coinSkus[4] = "bhabhispecialoffer";
        coinSkus[5] = "bhabhiremoveads";
        coinAmounts = new long[]{5000, 25000, 100000, 250000, 300};
    }

    /**
     * Cell images for the diamond store once details have loaded; the image of a pack being bought
     * also goes into its PendingPurchase.
     */
    int[] diamondImages = {R.drawable.diam1, R.drawable.diam2, R.drawable.diam3, R.drawable.diam4, R.drawable.diam5,
            R.drawable.diam6};
    /**
     * True for the coin store, from the "store" extra read in onCreate; it picks the asset file,
     * the image key and the reward cell (4 for coins, 5 for diamonds).
     */
    boolean coinStore;
    /**
     * Product ids of the five diamond packs, one per cell 0 to 4; onSkuDetailsLoaded maps each
     * delivered product back to its cell by its position here.
     */
    static String[] diamondSkus = {"bhabhidiampack1",
            "bhabhidiampack2", "bhabhidiampack3", "bhabhidiampack4","bhabhidiampack5"
    };
    /**
     * Diamond count of each pack by the same cell index, passed into its PendingPurchase; e.g.
     * cell 2 is bhabhidiampack3 with 50.
     */
    static long[] diamondAmounts = {5, 25, 50, 100, 200};
    /**
     * Filled by cell index from the billing callback, productDetails beside it. While it is
     * empty, populateStore falls back to the bundled asset JSON and pack clicks only show the
     * connectivity toast.
     */
    JSONArray skuDetails = new JSONArray();
    /**
     * Five slots parallel to diamondSkus; a slot stays null until the billing helper delivers that
     * product.
     */
    ProductDetails[] productDetails = new ProductDetails[diamondSkus.length];
    /**
     * Asks before playing a rewarded video; the call sites pass coinStore, so the coin store
     * offers 300 coins and the diamond store one diamond.
     */
    private void showFreeCoinsDialog(final boolean watchForCoins) {
        // The dialog uses an AppCompat light dialog theme wrapped around this activity, and the
        // offline toast uses the same context.
        final Context themedContext = new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("FREE COINS");
        alertDialog.setIcon(R.mipmap.img_vid);
        if (watchForCoins)
            alertDialog.setMessage("Watch video Ad. to get 300 coins.");
        else
            alertDialog.setMessage("Watch video Ad. to get 1 Diamond.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "WATCH AD", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked again when the button is pressed; offline, only the
                // toast shows and no video is requested.
                if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                    if (watchForCoins)
                        watchVideoForCoins();
                    else
                        watchVideoForDiamond();
                } else
                    Toast.makeText(themedContext, getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                // Dismissed whether or not a video started.
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast"})
    private void adjustLayout() {
        // Each height is scaled by CommonUtils.scaleWidth and the width derived from it to keep a
        // fixed ratio; e.g. a scaled height of 360 gives a width of 360 * 605 / 360 = 605, with
        // integer division dropping any fraction.
        View frmtemp = findViewById(R.id.frmTemp);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frmtemp.getLayoutParams();
        lp.height = CommonUtils.scaleWidth(360);
        lp.width = lp.height * 605 / 360;
        View txtstore = findViewById(R.id.txtstore);
        lp = (FrameLayout.LayoutParams) txtstore.getLayoutParams();
        lp.height = CommonUtils.scaleWidth(55);
        lp.width = lp.height * 143 / 55;
        lp.topMargin = CommonUtils.scaleWidth(5);
        View l = findViewById(R.id.lloutermain);
        lp = (FrameLayout.LayoutParams) l.getLayoutParams();
        lp.leftMargin = CommonUtils.scaleHeight(27);
        // The rows are found once here and are emptied and refilled by every populateStore call.
        coinRowOne = (LinearLayout) findViewById(R.id.ll_C1);
        coinRowTwo = (LinearLayout) findViewById(R.id.ll_c2);
        // Clicks go to onClick below, which compares the view against this same id.
        findViewById(R.id.btnclose_store).setOnClickListener(this);
        View close = findViewById(R.id.btnclose_store);
        lp = (FrameLayout.LayoutParams) close.getLayoutParams();
        lp.height = lp.width = CommonUtils.scaleWidth(40);
        lp.topMargin = CommonUtils.scaleWidth(11);
    }
    /**
     * Releases the billing client if one exists, clears instance, finishes, and slides the screen
     * out with the intoright animation.
     */
    private void exitStore() {
        if (billingHelper != null) {
            billingHelper.destroyBillingClient();
        }
        instance = null;
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }
    public static DiamondMarket getInstance() {
        return instance;
    }
    /**
     * Any earlier helper is destroyed first, so a repeat call leaves just one billing client in
     * use.
     */
    private void initBilling() {
        if (billingHelper != null) {
            billingHelper.destroyBillingClient();
            billingHelper = null;
        }
        // The anonymous subclass forwards the loaded product list to this activity and answers
        // purchase outcomes with alert popups; onItemOwned does nothing.
        billingHelper = new DiamondPurchaseHelper() {
            @Override
            public void onSkuDetailsLoaded(List<ProductDetails> skuDetailsList) {
                DiamondMarket.this.onSkuDetailsLoaded(skuDetailsList);
            }

            @Override
            public void grantDiamonds(PendingPurchase pendingPurchase, int qty) {
                // Adds pendingPurchase.getPrice() times qty to the stored diamonds, casting the
                // sum to int, and the success popup shows the same figure.
                GamePreferences.setDiamonds((int) (GamePreferences.getDiamonds() + pendingPurchase.getPrice() * qty));
                new AlertPopupDialog(DiamondMarket.this, getString(R.string._TextSUCCESS),
                        getString(R.string._TextCongratulations) + " " + pendingPurchase.getPrice() * qty + " Diamonds", getString(R.string._TextOK), "", 1);
            }

            @Override
            public void onPurchaseError() {
                new AlertPopupDialog(DiamondMarket.this, getString(R.string._TextALERT),
                        getString(R.string._TextUnableToPurchase), getString(R.string._TextOK), "", 1);
            }

            @Override
            public void onItemOwned() {
            }
        };
        // Product details reach onSkuDetailsLoaded later through the override above.
        billingHelper.init(this);
    }

    /**
     * Called once from onCreate with an empty list and again by the billing helper; each call
     * hides the progress view, shows the list and redraws the cells.
     */
    private void onSkuDetailsLoaded(List<ProductDetails> skuDetailsList) {
        findViewById(R.id.prsCoins).setVisibility(View.GONE);
        findViewById(R.id.linearcoin).setVisibility(View.VISIBLE);
        for (int i = 0; i < skuDetailsList.size(); i++) {
            try {
                // The product id's position in diamondSkus is the cell index. An id not in
                // diamondSkus gives -1, so the array store on the next line throws and the catch
                // skips that product; a product with no one-time offer is skipped the same way.
                int cell = java.util.Arrays.asList(diamondSkus).indexOf(skuDetailsList.get(i).getProductId());
                productDetails[cell] = skuDetailsList.get(i);
                // JSONArray.put at an index past the end pads the gap with nulls. Once any product
                // is stored, skuDetails is no longer empty and populateStore draws from it instead
                // of the asset file.
                skuDetails.put(cell, new JSONObject().put("price", skuDetailsList.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("TrivialDrive", "EndSkuResponce: ---  >>    " + skuDetails.toString());
        // Redraws all six cells with whatever has been stored so far.
        populateStore();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideSystemUi() {
        // Set the immersive sticky flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars in sticky immersive mode, with a stable
            // full-screen layout so content does not resize as the bars come and go.
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            final View decorView = getWindow().getDecorView();
            // When the bars come back, clearing the FULLSCREEN bit, the same flags are set again
            // to hide them.
            decorView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                        }
                    });
        }
    }
    /**
     * One time value shared by every cell's click handler, so a tap on any cell blocks taps on all
     * cells for one second.
     */
    private long lastClickTime = 0;
    /**
     * Rebuilds both rows from scratch, using skuDetails if any product has loaded and otherwise
     * the coin or diamond asset JSON. Each of the six cells gets an image and a price label, and
     * the label, not the whole cell, carries the click handler.
     */
    public void populateStore() {
        // If reading or parsing fails, je stays this empty array, so the first getJSONObject in
        // the loop throws and the outer catch leaves the rows empty.
        JSONArray je = new JSONArray();
        try {
            if (skuDetails.length() > 0) {
                je = skuDetails;
            } else if (coinStore) {
                je = new JSONArray(readCoinMarketJson());
            } else {
                je = new JSONArray(readDiamondMarketJson());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {

            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = CommonUtils.scaleWidth(10);
            // Clearing both rows first keeps a repeat call from stacking a second set of cells.
            coinRowOne.removeAllViews();
            coinRowTwo.removeAllViews();


            // Cells 0 to 2 fill the first row and cells 3 to 5 the second; an exception at any
            // cell ends the loop, and the cells already added stay.
            for (int i = 0; i < 6; i++) {
                FrameLayout cropView = (FrameLayout) inflater.inflate(R.layout.item_coin_store, null, false);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cropView.findViewById(R.id.ivCenterImage).getLayoutParams();
                // Widths keep fixed ratios to the scaled heights, 140:102 for the image and 96:41
                // for the price label, and the label is pushed down by a scaled top margin of 90.
                lp.height = CommonUtils.scaleWidth(102);
                lp.width = lp.height * 140 / 102;
                lp = (FrameLayout.LayoutParams) cropView.findViewById(R.id.tvPriceText).getLayoutParams();
                lp.height = CommonUtils.scaleWidth(41);
                lp.width = lp.height * 96 / 41;
                lp.topMargin = CommonUtils.scaleWidth(90);
                final TextView text = ((TextView) cropView.findViewById(R.id.tvPriceText));
                text.setTypeface(GamePreferences.appTypeface);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
                text.setPadding(0, 0, 0, CommonUtils.scaleWidth(6));
                // No product loaded: the image name and price text both come from the asset entry,
                // its image key chosen by store type, and the reward cell only gets smaller text.
                if (skuDetails.length() == 0) {
                    Drawable dr;
                    String image;
                    if (coinStore) {
                        image = je.getJSONObject(i).getString("coinstackimage");
                    } else {
                        image = je.getJSONObject(i).getString("diamstackimage");
                    }
                    // The asset's image name is resolved to a drawable id at run time; a name with
                    // no matching drawable throws here and ends the loop.
                    dr = getResources().getDrawable(getResources().getIdentifier(image, "drawable", getPackageName()));
                    ((ImageView) cropView.findViewById(R.id.ivCenterImage)).setImageDrawable(dr);
                    text.setText(je.getJSONObject(i).getString("price"));
                    if (coinStore) {
                        if (i == 4) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
                        }
                    } else {
                        if (i == 5) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
                        }
                    }
                } else {
                    // Products loaded: images come from the arrays above by cell and prices from
                    // skuDetails, while the reward cell reads no entry and shows WATCH & EARN.
                    if (coinStore) {
                        if (i == 4) {
                            ((ImageView) cropView.findViewById(R.id.ivCenterImage)).setImageResource(coinImages[i]);
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
                            text.setText("WATCH & EARN");
                        } else {
                            ((ImageView) cropView.findViewById(R.id.ivCenterImage)).setImageResource(coinImages[i]);
                            text.setText(je.getJSONObject(i).getString("price"));
                        }
                    } else {
                        if (i == 5) {
                            ((ImageView) cropView.findViewById(R.id.ivCenterImage)).setImageResource(diamondImages[i]);
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
                            text.setText("WATCH & EARN");
                        } else {
                            ((ImageView) cropView.findViewById(R.id.ivCenterImage)).setImageResource(diamondImages[i]);
                            text.setText(je.getJSONObject(i).getString("price"));
                        }
                    }
                }
                text.setTag(i);
                // A final copy of i for the listener below; the tag holds the same number.
                final int index = i;
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preventing multiple clicks, using threshold of 1 second
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                        // Stored only once a tap has passed the check, so rejected taps do not
                        // extend the wait.
                        lastClickTime = SystemClock.elapsedRealtime();
                        // A purchase needs both loaded SKU details and a network connection;
                        // the reward slot needs only the network. Otherwise only the connectivity
                        // toast is shown.
                        if ((skuDetails.length() != 0 || index == (coinStore ? 4 : 5)) && GamePreferences.isNetworkConnected(getApplicationContext())) {
                            try {
                                // In the coin store, cells other than 4 open CoinMarket and cell 4
                                // offers the video; in the diamond store, cells 0 to 4 buy and
                                // cell 5 offers the video.
                                if (coinStore) {
                                    if (index != 4) {
                                        // Coin packs are sold by CoinMarket.
                                        startActivity(new Intent(DiamondMarket.this, CoinMarket.class));
                                    } else if (index == 4) {
                                        showFreeCoinsDialog(coinStore);
                                    }
                                } else {
                                    if (index != 5) {
                                        // The purchase carries this cell's sku, diamond count,
                                        // formatted price, image and ProductDetails; a
                                        // JSONException from a missing price entry is caught below
                                        // and nothing starts.
                                        billingHelper.startPurchase(new PendingPurchase(diamondSkus[index], diamondAmounts[index],
                                                skuDetails.getJSONObject(index).getString("price"), diamondImages[index], productDetails[index]));
                                    } else if (index == 5) {
                                        showFreeCoinsDialog(coinStore);
                                    }
                                }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string._TextCrosscheckConnectivity),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                if (i <= 2) {
                    coinRowOne.addView(cropView, params);
                } else {
                    coinRowTwo.addView(cropView, params);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; returns
     * null on an IOException.
     */
    public String readCoinMarketJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("json/coinmarket.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Same as readCoinMarketJson, for the diamond store's asset file.
     */
    public String readDiamondMarketJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("json/dimondmarket.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * The default handling finishes the activity; exitStore then releases billing, clears instance
     * and sets the exit animation.
     */
    public void onBackPressed() {
        super.onBackPressed();
        exitStore();
    }

    /**
     * Shows the rewarded video; when it is watched to the end one diamond is added. With no video
     * ready the ad code shows its own toast.
     */
    public void watchVideoForDiamond() {
        // Points the shared app context at this activity before the video, as onResume also does.
        CommonUtils.appContext = this;
        GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new EvdaNex.ResultCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                // One diamond per fully watched video; onRewardFailed is not overridden, so an
                // unfinished video adds nothing.
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() + 1);
                onVideoWatched();
            }
        });
    }

    /**
     * Advances the watch-video quest and achievement and announces what they complete.
     */
    private void onVideoWatched() {
        // Labels are prefixed q- for a quest and a- for an achievement, and all of them go to
        // MiniGameDialog together.
        ArrayList<String> imglist = new ArrayList<>();
        // Each record call gets the current count plus one, and its label is added only when the
        // call returns true.
        if (GamePreferences.recordAchievement27Progress(GamePreferences.getAchievement27Count() + 1)) {
            imglist.add("q-WATCH VIDEO");
        }
        if (GamePreferences.recordAchievement12Progress(GamePreferences.getAchievement12Count() + 1)) {
            imglist.add("a-WATCH VIDEO");
        }
        // The master progress is passed the current count with no increment.
        if (GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount())) {
            imglist.add("q-Complete All The Daily Quest");
        }
        new MiniGameDialog(this, imglist);
    }
    @Override
    public void onClick(View view) {
        // findViewById returns the same view each time, so this identity comparison picks out the
        // close button.
        if (view == findViewById(R.id.btnclose_store)) {
            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
            exitStore();
        }
    }

    /**
     * Theme styles are applied before super.onCreate. After that come the process check, layout,
     * billing and a first drawing of the store, in that order, since populateStore needs the rows
     * found by adjustLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A translucent style is applied only on API 26 and on the two KitKat levels.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH)
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        super.onCreate(savedInstanceState);
        hideSystemUi();
        new GameHandler(this, "GameHandler");
        setContentView(R.layout.layout_diammarket);
        // A stored process id that is nonzero and differs from this process's id closes all the
        // app's activities and opens Splash; the early return skips setting instance and starting
        // billing.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        instance = this;
        adjustLayout();
        // A missing extra opens the diamond store.
        coinStore = getIntent().getBooleanExtra("store", false);
        // Billing starts before the first drawing, and its product list arrives later through
        // onSkuDetailsLoaded.
        initBilling();
        // Drawing with an empty list hides the progress view and shows asset-based cells at once,
        // before billing answers.
        onSkuDetailsLoaded(new ArrayList<ProductDetails>());
    }
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
    protected void onPause() {
        super.onPause();
    }
    protected void onResume() {
        super.onResume();
        // Runs the same process check as onCreate on every resume, then reapplies immersive mode
        // and points the shared context and current activity at this screen.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        hideSystemUi();
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
    }
    protected void onStart() {
        super.onStart();
    }
    protected void onStop() {
        super.onStop();
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Reapplies the immersive flags only when the window gains focus, not when it loses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && z) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /**
     * Plays a rewarded video for the coin store's reward cell; a video watched to the end adds
     * coins, and one that is not adds nothing.
     */
    public void watchVideoForCoins() {
        CommonUtils.appContext = this;
        GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new EvdaNex.ResultCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                // Adds coinAmounts[4], 300, to the value kept by getTimestamp and saveTimestamp,
                // which BaseFragment.onCoinsWon shows as the user's coin count.
                GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + coinAmounts[4]);
                onVideoWatched();
            }
        });
    }

}
