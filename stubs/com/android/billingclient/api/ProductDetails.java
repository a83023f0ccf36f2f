/*
 * Stand-in for Google Play Billing, a billing service that is not rebuilt: one product of the store's
 * catalog, with its one-time price.
 */
package com.android.billingclient.api;

import java.text.DecimalFormat;
import java.util.Currency;

public class ProductDetails {
    public static class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /** The price with its currency's symbol, such as $0.99. */
        public String getFormattedPrice() {
            return Currency.getInstance(priceCurrencyCode).getSymbol()
                    + new DecimalFormat("0.00").format(priceAmountMicros / 1000000.0);
        }
    }

    private final String productId;
    private final OneTimePurchaseOfferDetails offerDetails;

    ProductDetails(String productId, long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        offerDetails = new OneTimePurchaseOfferDetails(priceAmountMicros, priceCurrencyCode);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }
}
