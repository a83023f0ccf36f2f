/*
 * Connects the game's script layer to Google Play Billing for one-time products. init builds the
 * BillingClient and connects; on success, isConnected is set and any product ids stored earlier
 * are queried. getProductDetailList caches the returned ProductDetails, which payProduct looks up
 * to launch the purchase flow and the purchase listener reads to find prices. Each result returns
 * on the game thread through CocosJavascriptJavaBridge.evalString, calling a
 * window.NativeAPIHelper function with JSON strings built by String.format. Bought items are then
 * consumed by token through consumePurchase, and getUnconsumePurchase lists purchased items still
 * owned.
 */
package com.cocos.game;

import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class IapMgr {
    private static final String TAG = "IapMgr";
    /**
     * Null until init, and consumePurchase and getUnconsumePurchase use it without a check, so
     * init must run first.
     */
    public static BillingClient billingClient;
    private static AppActivity appActivity;
    private static Handler iapHandler;
    /**
     * Written only from the billing callbacks; getProductDetailList and payProduct check it before
     * doing any work.
     */
    private static boolean isConnected;
    /**
     * The last requested pipe-separated id list, kept so a connection that finishes later can run
     * the query itself.
     */
    private static String productIDS = "";
    /**
     * Replaced whole by each successful details query; until the first one it is empty, so
     * payProduct fails for every id.
     */
    private static List<ProductDetails> storageDetailsList = new ArrayList<>();
    /**
     * Counts failed setups and disconnects; reset to 0 on a successful setup, and retries stop
     * once it reaches 3.
     */
    private static int tryConnectCnt;

    /**
     * Reports code 1 with a JSON purchase list when at least one purchase is PURCHASED;
     * cancellation, other errors and lists holding no completed purchase all report code 2 with
     * null.
     */
    private static PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {
            Log.d(TAG, "PurchasesUpdatedListener: onPurchasesUpdated:" + billingResult.getResponseCode());

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                List<String> purchase_list = new ArrayList<>();

                for (Purchase purchase : purchases) {
                    // Pending purchases are skipped, so a list holding only pending items ends in
                    // code 2.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchase_list.add(formatPurchase(purchase));

                        String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();

                        // Only purchases carrying the account id that payProduct sets get price
                        // tracking; every completed purchase still goes into purchase_list.
                        if (!obfuscatedAccountId.isEmpty()) {
                            // The lookup uses only the first product of the purchase.
                            ProductDetails skudetail = findSkuDetail(purchase.getProducts().get(0));
                            if (skudetail == null) continue; // not in the loaded list: no price to track
                            ProductDetails.OneTimePurchaseOfferDetails offerDetails =  skudetail.getOneTimePurchaseOfferDetails();
                            String currencyCode = offerDetails.getPriceCurrencyCode();

                            double price_micros = offerDetails.getPriceAmountMicros();
                            // Example: 990000 micros divided by 1000000 gives 0.99; price_micros
                            // is a double, so no integer truncation occurs.
                            double price = price_micros / 1000000;

                            AppflyerMgr.trackPurchase(price, currencyCode);
                        }

                    }
                }

                if (!purchase_list.isEmpty()) {
                    Log.d(TAG, "PURCHASED:" + purchase_list);
                    // The list's toString gives "[{...}, {...}]", which lands in the script call
                    // as an array literal.
                    purchaseCallBack(1, purchase_list);

                } else {
                    //静默
                    purchaseCallBack(2, null);
                }


            }  else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                purchaseCallBack(2, null);
            } else {
                // Handle any other error codes.
                purchaseCallBack(2, null);
            }
        }
    };

    /**
     * Signals success with the fixed argument "1"; the consumed token is not sent back.
     */
    private static void consumeCallBack() {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "consumeCallBack:");
                CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.consumePurchase(\"1\")");

            }
        });
    }

    /**
     * Consuming a one-time product lets it be bought again; only success reaches the script layer,
     * while failures are only logged.
     */
    public static void consumePurchase(String purchaseToken) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    consumeCallBack();

                } else {
                    // Handle the error

                    Log.d(TAG, "onConsumeResponse: fail  " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }

    /**
     * Linear, case-sensitive match on product id; returns null when nothing matches or no query
     * has succeeded yet.
     */
    private static ProductDetails findSkuDetail(String id) {
        for (ProductDetails s : storageDetailsList) {
            if (s.getProductId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Builds one purchase JSON object with originId always blank; the field values are inserted
     * into the template as-is.
     */
    private static String formatPurchase(Purchase p) {

        String orderId = p.getOrderId();
        String originId = "";
        // Only the first product id of the purchase is reported.
        String productid = p.getProducts().get(0);
        String packid = p.getAccountIdentifiers().getObfuscatedAccountId();

        return String.format("{\"orderId\":\"%s\",\"originId\":\"%s\",\"token\":\"%s\",\"productId\":\"%s\", \"packId\":\"%s\",\"quantity\":%d}", orderId, originId, p.getPurchaseToken(), productid, packid, p.getQuantity());
    }

    /**
     * The ids are stored even when disconnected, so the success branch of startConnect can run
     * this query later.
     */
    public static void getProductDetailList(String productIDS) {

        Log.d(TAG, "getProductDetailList:" + productIDS);
        IapMgr.productIDS = productIDS;
        if(!isConnected)return;

        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                //下面传商品id
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

                // Example: "gem_100|Gem_500" yields two INAPP products, gem_100 and gem_500;
                // payProduct lowercases its id the same way before the lookup.
                String[] ids = IapMgr.productIDS.split("\\|");
                for (String p : ids) {
                    productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(p.toLowerCase()).setProductType(BillingClient.ProductType.INAPP).build());
                }

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                //查询商品详情
                billingClient.queryProductDetailsAsync(queryProductDetailsParams,new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                List<String> dets = new ArrayList<>();
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    // The cache is replaced even when the returned list is empty.
                                    storageDetailsList = productDetailsList;
                                    Log.d(TAG, "onProductDetailsResponse: success : " + productDetailsList.size());

                                    for (ProductDetails productDetails : productDetailsList) {
                                        Log.d(TAG, "sku: " + productDetails.getProductId());
                                        // Products with an empty id are left out of the reply.
                                        if(!productDetails.getProductId().equals("")) {
                                            ProductDetails.OneTimePurchaseOfferDetails offerDetails =  productDetails.getOneTimePurchaseOfferDetails();
                                            String currencyCode = offerDetails.getPriceCurrencyCode();
                                            Currency currency = Currency.getInstance(currencyCode);
                                            String currencySymbol = currency.getSymbol();
                                            //商品ProduceId
                                            String productId = productDetails.getProductId();
                                            //商品价格(包含货币符号，例如 $0.99)
                                            String price = offerDetails.getFormattedPrice();
                                            //注意：price_amount是以微单位（百万分之一个单位）返回的价格。若要获取四舍五入后的本地化价格，请使用price。
                                            long price_amount = offerDetails.getPriceAmountMicros();

                                            //商品价格(float形式)
                                            float pf = price_amount / 1000000.0f;
                                            Log.d(TAG, "6:" + pf);

                                            //商品价格(string形式，四舍五入)
                                            String ps = new DecimalFormat("#0.00").format(pf);
                                            Log.d(TAG, "7:" + ps);

                                            Log.d(TAG, "ProduceId : " + productId);
                                            Log.d(TAG, "商品价格 : " + price);
                                            Log.d(TAG, "商品价格price_amount : " + price_amount);
                                            Log.d(TAG, "商品货币code : " + currencyCode);
                                            Log.d(TAG, "商品价格currency_symbol : " + currencySymbol);

                                            // The price field carries the two-decimal string ps
                                            // rather than the store's formatted price, and title
                                            // and dec are written blank.
                                            String res = String.format("{\"productId\":\"%s\",\"price\":\"%s\",\"currency_code\":\"%s\",\"currency_symbol\":\"%s\",\"price_amount\":%d,\"title\":\"%s\",\"dec\":\"%s\"}", productId, ps, currencyCode, currencySymbol, price_amount, "", "");
                                            dets.add(res);
                                            Log.d(TAG, "onProductDetailsResponse : " + res);
                                        }
                                    }

                                    Log.d(TAG, "onProductDetailsResponseCB : " + dets);
                                    // Called even with an empty list, giving an empty array in
                                    // script; a failed query sends nothing to the script layer.
                                    getPurchaseDetailCallBack(dets);
                                }
                                else{
                                    Log.d(TAG, "queryProductDetailsAsync onProductDetailsResponse: fail, code:" + billingResult.getResponseCode());
                                    Log.d(TAG, billingResult.getDebugMessage());
                                }

                            }
                        });
            }

        });
    }

    /**
     * Runs on the game thread so evalString executes where the script engine runs; the list's
     * toString forms the array argument.
     */
    private static void getPurchaseDetailCallBack(final List<String> productDetails) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "getPurchaseDetailCallBack." + productDetails);
                CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onGetProductDetailList(" + productDetails + ")");

            }
        });
    }

    /**
     * Requires init. Only calls back when at least one owned purchase is PURCHASED; errors and
     * empty results send nothing.
     */
    public static void getUnconsumePurchase() {

        Log.d(TAG, "getUnconsumePurchase");

        QueryPurchasesParams q = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(q, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> purchase_list = new ArrayList<>();
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchase_list.add(formatPurchase(purchase));
                        }
                    }
                    if (!purchase_list.isEmpty()) {
                        unconsumedListCallBack(purchase_list);
                    }
                }
            }
        });
    }

    /**
     * Must be called before any other method here; the Handler binds to the calling thread's
     * Looper and runs the reconnect retries.
     */
    public static void init(AppActivity app) {
        appActivity = app;

        iapHandler = new Handler();


        billingClient = BillingClient.newBuilder(appActivity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        startConnect();

    }

    public static void payProduct(String productID, String userId) {
        Log.d(TAG, "payProduct:" + productID);

        // Fails at once with code 2 so the script side is not left waiting.
        if (!isConnected) {
            purchaseCallBack(2, null);
            return;
        }

        // Lowercased to match the ids as getProductDetailList queried them.
        final ProductDetails details = findSkuDetail(productID.toLowerCase());
        if (details == null) {
            Log.d(TAG, "payProduct details is null");
            purchaseCallBack(2, null);
            return;
        }



        appActivity.runOnUiThread(new Runnable() {
            public void run() {


                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .build());
                // The userId becomes the purchase's account id, which the purchase listener later
                // checks before tracking the price.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(userId)
                        .build();

                // OK only means the purchase dialog opened; the outcome arrives later in
                // purchasesUpdatedListener, while failure to open reports code 2 here.
                BillingResult billingResult = billingClient.launchBillingFlow(appActivity, flowParams);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "唤起支付弹窗 : 成功");

                } else {
                    Log.d(TAG, "唤起支付弹窗 : 失败");
                    purchaseCallBack(2, null);
                }
            }
        });


    }

    /**
     * Code 1 means purchased with a list; code 2 means failure or cancel, and the null list
     * becomes the literal text null, as in onPayProduct(2,null).
     */
    private static void purchaseCallBack(final int code, final List<String> _purchaseList) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "purchaseCallBack. _purchaseList : " + _purchaseList);
                CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onPayProduct(" + code + "," + _purchaseList + ")");

            }
        });
    }

    /**
     * The result arrives in the listener: success sets isConnected and reruns any stored product
     * query, and failure schedules a retry.
     */
    private static void startConnect() {
        Log.d(TAG, "startConnect");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    isConnected = true;
                    tryConnectCnt =0;

                    Log.d(TAG, "isConnected:"+isConnected);


                    //初始化时同步一次商品信息
                    if(!productIDS.isEmpty()){
                        getProductDetailList(productIDS);
                    }

                } else {
                    // Example: failures 1 and 2 each schedule a retry after 2 seconds; the third
                    // makes the count 3 and stops. Disconnects add to the same count.
                    tryConnectCnt++;
                    if(tryConnectCnt<3) {
                        iapHandler.postDelayed(new Runnable() {
                            public void run() {
                                startConnect();
                            }
                        }, 2*1000);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Retry the connection after a delay, up to three attempts.
                Log.d(TAG, "onBillingServiceDisconnected");
                // Until a new setup succeeds, payProduct and getProductDetailList return early.
                isConnected = false;
                tryConnectCnt++;
                if(tryConnectCnt<3) {
                    iapHandler.postDelayed(new Runnable() {
                        public void run() {
                            startConnect();
                        }
                    }, 2*1000);
                }

            }
        });

    }

    /**
     * Reached only with a non-empty list of purchase JSON strings.
     */
    private static void unconsumedListCallBack(final List<String> _unconsumedList) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "unconsumedListCallBack:" + _unconsumedList);
                CocosJavascriptJavaBridge.evalString("window.NativeAPIHelper.onGetUnconsumePurchase(" + _unconsumedList + ")");
            }
        });
    }
}
