/*
 * Stand-in for Google Play Billing, a billing service that is not rebuilt. The store's
 * catalog is catalog.txt beside this class. It answers unpaid: a purchase flow opens and ends
 * cancelled. Only a test may set it to paid; then a flow ends in a purchase that the user owns
 * until its token is consumed. Owned purchases are kept in the app's SharedPreferences. Every
 * answer comes on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static final String TAG = "BillingClient";
    /** Whether the user pays. Nothing outside the tests sets it. */
    private static boolean paid;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The purchases that the user owns: each token's purchase, as its JSON. */
    private final SharedPreferences owned;
    private PurchasesUpdatedListener listener;

    private BillingClient(Context context) {
        owned = context.getSharedPreferences("BillingClient", Context.MODE_PRIVATE);
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient(context);
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.d(TAG, "startConnection");
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<String> asked = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            asked.add(product.productId);
        }
        Log.d(TAG, "queryProductDetailsAsync " + asked);
        List<ProductDetails> details = new ArrayList<>();
        for (ProductDetails product : catalog()) {
            if (asked.contains(product.getProductId())) {
                details.add(product);
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        Log.d(TAG, "launchBillingFlow " + product.getProductId() + " paid=" + paid);
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                return;
            }
            String token = UUID.randomUUID().toString();
            Map<String, Object> fields = new HashMap<>();
            fields.put("orderId", "GPA." + UUID.randomUUID());
            fields.put("purchaseToken", token);
            fields.put("productId", product.getProductId());
            fields.put("obfuscatedAccountId", params.obfuscatedAccountId);
            fields.put("quantity", 1);
            fields.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            String json = new JSONObject(fields).toString();
            owned.edit().putString(token, json).apply();
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(new Purchase(json)));
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        Log.d(TAG, "queryPurchasesAsync");
        List<Purchase> purchases = new ArrayList<>();
        for (Object json : owned.getAll().values()) {
            purchases.add(new Purchase((String) json));
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.purchaseToken;
        boolean wasOwned = owned.contains(token);
        Log.d(TAG, "consumeAsync " + token + " owned=" + wasOwned);
        owned.edit().remove(token).apply();
        BillingResult result = wasOwned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        main.post(() -> responseListener.onConsumeResponse(result, token));
    }

    /** Reads catalog.txt: one product a line, as id|price in micros|currency code. */
    private static List<ProductDetails> catalog() {
        List<ProductDetails> catalog = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("catalog.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    String[] field = line.split("\\|");
                    catalog.add(new ProductDetails(field[0], Long.parseLong(field[1]), field[2]));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return catalog;
    }
}
