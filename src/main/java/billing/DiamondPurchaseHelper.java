/*
 * Wraps a Google Play BillingClient for five consumable diamond packs, following the same path as
 * the coin helper but with no remove-ads item and no list reversal. init connects the client, a
 * successful setup triggers a details query for diamondProductIds, and onSkuDetailsLoaded receives
 * the results in the order returned. startPurchase launches one product's flow, and
 * onPurchasesUpdated routes the result so that each completed purchase is granted through
 * grantDiamonds, acknowledged and then consumed. The hook methods throw NullPointerException
 * unless a subclass overrides them.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utility.ProgressDialog;

public class DiamondPurchaseHelper implements PurchasesUpdatedListener {

    //region [ VARIABLES ]

    public static String[] diamondProductIds = {
            "bhabhidiampack1",
            "bhabhidiampack2",
            "bhabhidiampack3",
            "bhabhidiampack4",
            "bhabhidiampack5"
    };
    protected final String logTag = "__PurchaseHelper__";
    protected Activity activity;
    /**
     * Created only by init; initBilling alone leaves it null, which the null checks cover.
     */
    ProgressDialog progress;
    private BillingClient billingClient;
    /**
     * Loaded by the details query; startPurchase does nothing until it holds at least one entry.
     */
    private List<ProductDetails> skuDetails;
    private ArrayList<String> skuList;
    /**
     * Remembered by startPurchase and passed to grantDiamonds; the result is not checked against
     * it, so it is always the latest request.
     */
    private PendingPurchase pendingPurchase;
    /**
     * Set when a flow is launched; package-private, so readable within billing.
     */
    boolean purchaseInProgress = false;

    //endregion

    //region [ PUBLIC ]

    private void consumePurchase(final String purchaseToken) {
        Log.d(logTag, "ConsumePurchase: ");
        // Consuming the token makes the diamond pack purchasable again. The result is only logged,
        // with no retry on failure.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String string) {
                Log.d(logTag, "onConsumeResponse: code  --->  " + billingResult.getResponseCode());
                Log.d(logTag, "onConsumeResponse: msg  --->  " + billingResult.getDebugMessage());
                Log.d(logTag, "purchaseToken: " + purchaseToken);

            }
        });
    }

    public void destroyBillingClient() {
        Log.d(logTag, "DestroyBillingClient: ");
        if (billingClient != null) {
            Log.d(logTag, "DestroyBillingClient: ---------------->   ");
            // Nulled after closing, so init must be called again before the helper can query or
            // purchase.
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void init(Activity activity) {
        initBilling(activity, diamondProductIds);
        // Relies on initBilling having just set this.activity; the order of these two lines
        // matters.
        progress = new ProgressDialog(this.activity);
    }

    public void initBilling(final Activity activity, String[] productIds) {
        this.activity = activity;

        skuList = new ArrayList<>(Arrays.asList(productIds));

        Log.d(logTag, "InitPurchase: " + skuList.toString());

        // Results of every flow come back to this object's onPurchasesUpdated, and
        // enablePendingPurchases lets purchases complete later.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(logTag, "onBillingSetupFinished: ");
                // Only a successful setup leads to the details query; a failed setup or a
                // disconnect leaves skuDetails unset with no retry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(logTag, "onBillingServiceDisconnected: ");
            }
        });
    }

    public void startPurchase(PendingPurchase pendingPurchase) {
        Log.d(logTag, "StartPurchase: ");

        // Quits early, without showing progress, when details have not loaded or the purchase
        // lacks ProductDetails.
        if ((skuDetails == null || skuDetails.size() == 0) || (pendingPurchase == null) || (pendingPurchase.getSkuDetails() == null)) {
            Log.d(logTag, "StartPurchase: @NULL");
            return;
        }

        if (progress != null) {
            progress.showWithTransition();
        }
        this.pendingPurchase = pendingPurchase;

        // Builds a one-product list from the pending purchase's details.
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.from(new BillingFlowParams.ProductDetailsParams[]{
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(pendingPurchase.getSkuDetails()).build(),
        });
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        // Launch the billing flow
        purchaseInProgress = true;
        // The immediate BillingResult is only logged; the real outcome comes through
        // onPurchasesUpdated.
        Log.d(logTag, "StartPurchaseFlow: ---------->" + billingClient.launchBillingFlow(activity, billingFlowParams));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d(logTag, "onPurchasesUpdated: ");

        if (progress != null) {
            // Progress is dismissed before the result is inspected, whatever the outcome.
            progress.dismissDelayed();
        }

        // Only the final purchase in the list is handled. OK with a null or empty list,
        // cancellation and other error codes all go to onPurchaseError.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            handlePurchase(purchases.get(purchases.size() - 1));
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            onItemOwned();
        } else {
            Log.d(logTag, "onPurchasesUpdated: --->  ERROR");
            onPurchaseError();
        }
    }

    //endregion

    //region [ PRIVATE ]

    private void handlePurchase(final Purchase purchase) {
        Log.d(logTag, "HandlePurchase: ");

        // A purchase still PENDING is skipped here and is not acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Each completed purchase grants diamonds by its quantity. There is no owned-item
            // branch, so onItemOwned is reached only through ITEM_ALREADY_OWNED.
            grantDiamonds(pendingPurchase, purchase.getQuantity());

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The grant happens first; once acknowledgement answers, the token is consumed
            // whatever billingResult reports.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    Log.d(logTag, "onAcknowledgePurchaseResponse: ");
                    consumePurchase(purchase.getPurchaseToken());
                }
            });
        }
    }

    private void querySkuDetails() {
        Log.d(logTag, "QuerySkuDetails: ");
        // Each id in diamondProductIds is requested as an in-app product.
        List<String> skuList = new ArrayList<>(Arrays.asList(diamondProductIds));
        final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType("inapp")
                    .build());
        }
        final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {

                // A null list keeps any earlier skuDetails; an empty list replaces it.
                if (list == null) {
                    Log.d(logTag, "onSkuDetailsResponse: @NULL");
                    return;
                }

                Log.d(logTag, "onSkuDetailsResponse: ---> billingResult[" + billingResult.getResponseCode() + "  |  " + billingResult.getDebugMessage() + "]");
                Log.d(logTag, "onSkuDetailsResponse: ---> skuDetailsList[" + list.toString() + "]");

                // Stored and passed on in the order the service returned, with no reversal.
                skuDetails = list;
                onSkuDetailsLoaded(skuDetails);
                Log.d(logTag, "onSkuDetailsResponse() called with: skuDetailsListCoins = [" + billingResult + "], skuDetailsList = [" + list + "]");
            }
        });
    }

    /**
     * Called for failed or empty results; the base version throws NullPointerException, so a
     * subclass must override it.
     */
    public void onPurchaseError() {
        throw new NullPointerException();
    }

    /**
     * Called after each non-null details response; throws unless overridden.
     */
    public void onSkuDetailsLoaded(List<ProductDetails> skuDetails) {
        throw new NullPointerException();
    }

    /**
     * Gets the PendingPurchase from the last startPurchase and the purchase quantity; throws
     * unless overridden.
     */
    public void grantDiamonds(PendingPurchase pendingPurchase, int qty) {
        throw new NullPointerException();
    }

    /**
     * Only reached for ITEM_ALREADY_OWNED; throws unless overridden.
     */
    public void onItemOwned() {
        throw new NullPointerException();
    }

    //endregion
}
