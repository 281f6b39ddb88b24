/*
 * Shows a store screen of coin packs in a three-column grid. Each pack is built from a bundled
 * JSON asset merged with billing product details, and each button goes either to a billing
 * purchase or, for the item at claimPosition, to a free-coin reward dialog. onCreate checks the
 * process id, sizes the views, starts the purchase helper and schedules a five-second fallback.
 * Whichever of the billing-details callback or that fallback reaches loadCoinItems first builds
 * coinItems once, one second later, and only then attaches the adapter. Purchase results arrive
 * through the helper's callbacks, which update GamePreferences and show dialogs. Closing releases
 * the billing client, after which the adapter reports no items.
 */
package com.dorlario.bhabhi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.popup.AlertPopupDialog;
import app.popup.CollectListener;
import app.popup.FreeCoinDialog;

import billing.CoinPurchaseHelper;
import billing.PendingPurchase;

import dialog.MiniGameDialog;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class CoinMarket extends Activity implements View.OnClickListener {

    private CoinPurchaseHelper purchaseHelper;

    private RecyclerView recyclerView;
    private ArrayList<PendingPurchase> coinItems;

    public int pageSize = 5;
    /**
     * Grid index whose button reads "Claim" instead of a price and opens the reward dialog instead
     * of a purchase. It only takes effect while it is below coinProductIds.length.
     */
    public int claimPosition = 4;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so an
     * older screen being destroyed does not clear a newer one.
     */
    public static CoinMarket instance;
    /**
     * Set by the first loadCoinItems call, so later calls, whether from the billing callback or
     * the fallback timer, return at once.
     */
    boolean dataLoaded;
    /**
     * Taken from the "isShowAds" intent extra. When true, an interstitial is requested on create
     * and HomeScreenNew.pendingAdDialog is set on close.
     */
    private boolean showAds;

    /**
     * Shared by the close button and every price button, so any tap within clickIntervalMs of the
     * last accepted tap is ignored. For example, with taps at 1000 ms and 1500 ms elapsed time,
     * the second is dropped.
     */
    public long lastClickTime = 0;
    public final long clickIntervalMs = 700;


    private void initPurchaseHelper() {
        purchaseHelper = new CoinPurchaseHelper() {
            @Override
            public void onItemOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(CoinMarket): ");

                // An already-owned purchase is handled like a fresh remove-ads grant: the ads flag
                // is set, achievement 13 advances by one, and MiniGameDialog receives any reward
                // that step unlocks.
                GamePreferences.setAdsRemoved(true);
                ArrayList<String> newRewards = new ArrayList<>();
                // The "a-Remove Ads" entry is added only when recordAchievement13Progress returns
                // true. Otherwise MiniGameDialog is given an empty list.
                if (GamePreferences.recordAchievement13Progress(GamePreferences.getAchievement13Count() + 1)) {
                    newRewards.add("a-" + "Remove Ads");
                }
                new MiniGameDialog(CoinMarket.this, newRewards);

                new AlertPopupDialog(CoinMarket.this, getString(R.string._TextENJOY),
                        getString(R.string._TextAddRemovedsuccessfully), getString(R.string._TextOK), "", 1);
            }

            @Override
            public void onPurchaseError() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(CoinMarket): ");
                new AlertPopupDialog(CoinMarket.this, getString(R.string._TextALERT),
                        getString(R.string._TextUnableToPurchase), getString(R.string._TextOK), "", 1);
            }

            @Override
            public void grantCoins(PendingPurchase pendingPurchase, int quantity) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(CoinMarket): ");

                String productId = pendingPurchase.getProductId();
                // Only the remove-ads product takes the extra branch below. Every product,
                // including that one, adds to the stored value and shows the success alert.
                boolean isItRemoveAds = productId.equals(purchaseHelper.removeAdsProductId);
                // The product is computed in long because quantity is widened first. For example,
                // price 5000 and quantity 3 add 15000, and the alert shows that same 15000 through
                // formatCompactNumber.
                GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + pendingPurchase.getPrice() * (long) quantity);

                if (isItRemoveAds) {
                    GamePreferences.setAdsRemoved(true);
                    ArrayList<String> newRewards = new ArrayList<>();
                    if (GamePreferences.recordAchievement13Progress(GamePreferences.getAchievement13Count() + 1)) {
                        newRewards.add("a-" + "Remove Ads");
                    }
                    new MiniGameDialog(CoinMarket.this, newRewards);
                }


                new AlertPopupDialog(CoinMarket.this, getString(R.string._TextSUCCESS),
                        CommonUtils.appContext.getString(R.string._TextCongratulations) + " " + CommonUtils.formatCompactNumber(pendingPurchase.getPrice() * (long) quantity) + " " + CommonUtils.appContext.getString(R.string._TextCoinsAddedto), CommonUtils.appContext.getString(R.string._TextOK), "", 1);
            }

            @Override
            public void onSkuDetailsLoaded(List<ProductDetails> skuDetailsList) {
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(CoinMarket): ");
                // This call may come before or after the five-second fallback in onCreate, and
                // only the first caller's list is ever used.
                loadCoinItems(skuDetailsList);
            }
        };

        // init runs after the field is assigned, so callbacks that read
        // purchaseHelper.removeAdsProductId find it set.
        purchaseHelper.init(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void notifyAdapterChanged() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Opens the free-coin dialog for the claim item. The collect callback does nothing here, and
     * dismissing the dialog rebinds the grid so any changed state is shown.
     */
    private void showRewardAdDialog() {
        new FreeCoinDialog(this)
                .setCallback(new CollectListener() {
                    @Override
                    public void onComplete() {

                    }
                })
                .setDismissCallback(new CollectListener() {
                    @Override
                    public void onComplete() {
                        notifyAdapterChanged();
                    }
                });
    }

    /**
     * Turns a JSON "chips" value into a number. "RemoveAds", in any letter case, gives 0. Any
     * other value must be digits with optional commas, for example "1,500,000" becomes 1500000.
     */
    private long parseChipCount(String chips) {
        if (chips.equalsIgnoreCase("RemoveAds")) {
            return 0;
        }
        return Long.parseLong(chips.replace(",", ""));
    }

    public static CoinMarket getInstance() {
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyImmersiveMode() {
        // The flag value set here is the same one that onWindowFocusChanged reapplies.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever the system clears bit 4 of the visibility flags, the full flag set
                    // is applied again, so the screen returns to the mode set above.
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Called only after coinItems is built, because the adapter reads it on every bind.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.mRecyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new CoinMarketAdapter());

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets a scaled gap of 3 on the left and right and none above or below,
                // so neighbouring columns end up 6 scaled units apart.
                outRect.left = CommonUtils.scaleWidth(3);
                outRect.right = CommonUtils.scaleWidth(3);
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
    }

    /**
     * Heights are scaled through CommonUtils.scaleWidth and widths follow from fixed ratios, with
     * integer division truncating. For example, if scaleWidth(360) gives 720, the frame width is
     * 720 * 605 / 360 = 1210.
     */
    private void resizeViews() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmTemp).getLayoutParams();
        params.height = CommonUtils.scaleWidth(360);
        params.width = (params.height * 605) / 360;

        params = (FrameLayout.LayoutParams) findViewById(R.id.txtstore).getLayoutParams();
        params.height = CommonUtils.scaleWidth(55);
        params.width = (params.height * 143) / 55;
        params.topMargin = CommonUtils.scaleWidth(5);

        params = (FrameLayout.LayoutParams) findViewById(R.id.btnclose_store).getLayoutParams();
        params.height = CommonUtils.scaleWidth(40);
        params.width = params.height;
        params.topMargin = CommonUtils.scaleWidth(11);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) findViewById(R.id.frmMainStore).getLayoutParams();
        params1.bottomMargin = CommonUtils.scaleWidth(20);

    }

    /**
     * Builds coinItems from the asset JSON and the given billing details, then shows the grid. A
     * null list gives every item no details, which later blocks purchase of those items.
     */
    private void loadCoinItems(List<ProductDetails> skuDetailsList) {
        if (dataLoaded) return; // only load items once
        dataLoaded = true;

        // The build runs one second later on the main thread and is skipped if the activity is
        // finishing by then. Since dataLoaded is already set, a later call carrying billing
        // details cannot rebuild the list.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;

                try {
                    String json = readCoinJson();
                    JSONArray jsonArray = new JSONArray(json);


                    coinItems = new ArrayList<>();
                    // The JSON array must hold at least coinProductIds.length entries, in the same
                    // order; a short one throws JSONException, caught below. Billing details are
                    // matched by product id, and a product without details keeps its JSON price.
                    for (int i = 0; i < purchaseHelper.coinProductIds.length; i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ProductDetails details = findDetails(skuDetailsList, purchaseHelper.coinProductIds[i]);

                        // The price text is "Claim" at claimPosition, the JSON "price" when no
                        // details matched, and otherwise the billing formatted price. The image id
                        // is looked up by drawable name, which gives 0 when no drawable has that
                        // name.
                        coinItems.add(new PendingPurchase(
                                purchaseHelper.coinProductIds[i],
                                parseChipCount(jsonObject.getString("chips")),
                                i == claimPosition ? "Claim" : details == null ? jsonObject.getString("price") : details.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                                getResources().getIdentifier(jsonObject.getString("coinstackimage"), "drawable", getPackageName()),
                                details
                        ));
                    }

                    // The progress view shown in onCreate is hidden only here, so it stays visible
                    // if parsing throws.
                    findViewById(R.id.prsCoins).setVisibility(View.GONE);
                    setupRecyclerView();
                    refreshCoinList();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("BHABHI_DEMO", "run: " + e.getMessage());
                }

            }
        }, 1000);


    }

    /**
     * Linear scan that returns the first entry with a matching product id, or null when the list
     * is null or has no match.
     */
    private ProductDetails findDetails(List<ProductDetails> skuDetailsList, String productId) {
        if (skuDetailsList != null) {
            for (ProductDetails details : skuDetailsList) {
                if (details.getProductId().equals(productId)) return details;
            }
        }
        return null;
    }

    /**
     * A stored pid of 0 never triggers a restart. For example, a stored 4120 against a current
     * 5301 finishes every activity in the task and starts Splash. The method returns true so
     * callers stop their own setup.
     */
    public boolean restartIfPidChanged() {
        if (GamePreferences.getPid() != 0 &&
                GamePreferences.getPid() != Process.myPid()) {
            Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");

            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    public void refreshCoinList() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced this one, and this check keeps that newer
        // reference.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // This uses the same lastClickTime as the price buttons, so a close tap right after a
        // price tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        if (view == findViewById(R.id.btnclose_store)) {
            // The pending-ad flag is raised only when this screen was opened with "isShowAds".
            if (showAds) HomeScreenNew.pendingAdDialog = true;

            // Once the helper is null, getItemCount returns 0 and purchases can no longer start
            // from this screen.
            if (purchaseHelper != null) {
                purchaseHelper.destroyBillingClient();
                purchaseHelper = null;
            }

            finish();
            overridePendingTransition(0, R.anim.intoright);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme style is applied before super.onCreate and setContentView, so the window and
        // layout are created with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }

        super.onCreate(savedInstanceState);
        // When the process id changed, onCreate stops before inflating the layout or starting
        // billing.
        if (restartIfPidChanged()) return;

        setContentView(R.layout.layout_diammarket);
        // Assigned only after the pid check, so a restarting activity never becomes the instance.
        instance = this;

        showAds = getIntent().getBooleanExtra("isShowAds", false);
        if (showAds) GamePreferences.getInstance().getAdHelperInstance().showInterstitial(null);

        applyImmersiveMode();

        // The progress view stays visible until loadCoinItems builds the list.
        findViewById(R.id.prsCoins).setVisibility(View.VISIBLE);
        resizeViews();

        // Initialize purchase helper
        initPurchaseHelper();

        // Load coin products
        findViewById(R.id.btnclose_store).setOnClickListener(this);
        // This is a fallback in case billing details have not arrived within five seconds. It
        // builds the list without details, and its prices come from the JSON.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                loadCoinItems(null);
            }
        }, 5000);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same pid check runs on every resume, so returning to this screen in a new process
        // restarts from Splash.
        if (restartIfPidChanged()) return;
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus reapplies the same flags that applyImmersiveMode sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Reads the json/coinmarket.json asset into a buffer sized by available() with a single read,
     * then decodes it as UTF-8. On IOException it returns null.
     */
    public String readCoinJson() {
        String json;
        try {
            InputStream is = getAssets().open("json/coinmarket.json");
            byte[] buffer = new byte[is.available()];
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
     * Binds one cell per product id. It is attached only after coinItems is built, so positions
     * line up with coinItems entries.
     */
    class CoinMarketAdapter extends RecyclerView.Adapter<CoinMarketAdapter.CoinMarketViewHolder> {

        @NonNull
        @Override
        public CoinMarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_coin_store, parent, false);
            return new CoinMarketViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CoinMarketViewHolder holder, final int position) {
            // Sizes are set on every bind from fixed ratios. For example, if scaleWidth(102) gives
            // 204, the image width is 204 * 140 / 102 = 280.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.coinImage
                    .getLayoutParams();
            param.height = CommonUtils.scaleWidth(102);
            param.width = (param.height * 140) / 102;

            param = (FrameLayout.LayoutParams) holder.priceButton
                    .getLayoutParams();
            param.height = CommonUtils.scaleWidth(41);
            param.width = (param.height * 96) / 41;
            param.topMargin = CommonUtils.scaleWidth(90);


            holder.priceButton.setTypeface(GamePreferences.appTypeface);
            if (position == claimPosition) {
                holder.priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
            } else {
                holder.priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
            }


            holder.priceButton.setPadding(0, 0, 0, CommonUtils.scaleWidth(6));
            // The text comes from the item's getToken value, and setClaimText below then replaces
            // it at claimPosition.
            holder.priceButton.setText(String.valueOf(getCoinItem(position).getToken()));

            if (position == claimPosition) {
                setClaimText(holder.priceButton);
            }
            // The value from getQuantity is used as a drawable resource id.
            holder.coinImage.setImageResource(getCoinItem(position).getQuantity());


            // Order of checks: debounce, click sound, network check, then the claim reward dialog
            // or a purchase.
            holder.priceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    SoundManager.getInstance(CoinMarket.this).playSound(SoundManager.buttonClickSound);
                    if (!GamePreferences.isNetworkConnected(getApplicationContext())) {
                        Toast.makeText(CoinMarket.this, getResources().getString(
                                R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (position == claimPosition) {
                            showRewardAdDialog();
                        } else {
                            if (!GamePreferences.isNetworkConnected(getApplicationContext())) {
                                Toast.makeText(CoinMarket.this, getResources().getString(
                                        R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                // Items built without billing details, such as those made by the
                                // null fallback, cannot be bought and show the connectivity toast
                                // instead.
                                if (getCoinItem(position).getSkuDetails() == null) {
                                    Toast.makeText(CoinMarket.this, getResources().getString(
                                            R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    purchaseHelper.startPurchase(getCoinItem(position));
                                }
                            }
                        }
                    }
                }
            });
        }

        private void setClaimText(TextView textView) {
            textView.setText("Claim");
        }

        /**
         * Reports 0 once the activity is finishing or after close has released the helper.
         * Otherwise it reports one cell per product id.
         */
        @Override
        public int getItemCount() {
            if (isFinishing() || purchaseHelper == null) return 0;
            return purchaseHelper.coinProductIds.length;
        }

        public class CoinMarketViewHolder extends RecyclerView.ViewHolder {
            ImageView coinImage;
            Button priceButton;

            public CoinMarketViewHolder(@NonNull View itemView) {
                super(itemView);
                coinImage = (ImageView) itemView.findViewById(R.id.ivCenterImage);
                priceButton = (Button) itemView.findViewById(R.id.tvPriceText);
            }
        }

        /**
         * Throws IndexOutOfBoundsException for a position past the list, so binding relies on
         * coinItems holding one entry per product id.
         */
        private PendingPurchase getCoinItem(int position) {
            return coinItems.get(position);
        }
    }
}
