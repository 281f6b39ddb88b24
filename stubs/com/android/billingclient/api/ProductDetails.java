// Stand-in for Google Play Billing (not the real SDK): details of one product, with the store's price for each
// product id the app asks for (the packs' prices as the app's own store JSON lists them).
package com.android.billingclient.api;

import java.util.HashMap;
import java.util.Map;

public class ProductDetails {
    private static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("coinspacksmall", "$0.99");
        PRICES.put("coinspackmedium", "$2.99");
        PRICES.put("coinspacklarge", "$7.99");
        PRICES.put("coinspackextralarge", "$14.99");
        PRICES.put("bhabhispecialoffer", "$1.99");
        PRICES.put("bhabhiremoveads", "$2.99");
        PRICES.put("bhabhidiampack1", "$0.99");
        PRICES.put("bhabhidiampack2", "$2.99");
        PRICES.put("bhabhidiampack3", "$4.99");
        PRICES.put("bhabhidiampack4", "$9.99");
        PRICES.put("bhabhidiampack5", "$19.99");
    }

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails(PRICES.getOrDefault(productId, ""));
    }

    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
