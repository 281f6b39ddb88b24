/*
 * Carries one chosen product through a purchase. Both helpers' startPurchase require getSkuDetails
 * to be non-null, pass it to the billing flow, and later hand this same object to grantCoins or
 * grantDiamonds.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

public class PendingPurchase {
    protected String productId;
    protected long price;
    protected String token;
    protected int quantity;
    protected ProductDetails skuDetails;
    public PendingPurchase(String productId, long price, String token, int quantity, ProductDetails skuDetails) {
        this.productId = productId;
        this.price = price;
        this.token = token;
        this.quantity = quantity;
        this.skuDetails = skuDetails;
    }

    public long getPrice() {
        return price;
    }

    public String getToken() {
        return token;
    }

    public String getProductId() {
        return productId;
    }

    public ProductDetails getSkuDetails() {return skuDetails;}

    public int getQuantity() {return quantity;}
}
