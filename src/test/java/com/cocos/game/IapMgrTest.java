package com.cocos.game;

import static com.cocos.game.Launch.idle;
import static com.cocos.game.Launch.logged;
import static com.cocos.game.Launch.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class IapMgrTest {
    private static final Pattern PAID = Pattern.compile("window\\.NativeAPIHelper\\.onPayProduct\\(1,\\[\\{\"orderId\":\"GPA\\.[^\"]+\","
            + "\"originId\":\"\",\"token\":\"([^\"]+)\",\"productId\":\"coins_100\", \"packId\":\"player-7\",\"quantity\":1}]\\)");

    /** The billing stand-in answers unpaid; only the tests set it to paid. */
    private static void setPaid(boolean paid) throws ReflectiveOperationException {
        Field field = BillingClient.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    /** Lists coins_100, buys it paid and gives back the purchase's token. */
    private static String buyCoins() throws ReflectiveOperationException {
        IapMgr.getProductDetailList("coins_100");
        idle();
        setPaid(true);
        IapMgr.payProduct("coins_100", "player-7");
        idle();
        List<String> paid = scriptCalls("onPayProduct");
        Matcher matcher = PAID.matcher(paid.get(paid.size() - 1));
        assertTrue(paid.toString(), matcher.matches());
        return matcher.group(1);
    }

    @Test
    public void productListHoldsTheCatalogsProductsAskedForBeforeBillingConnected() throws InterruptedException {
        IapMgr.getProductDetailList("COINS_100|remove_ads|no_such_product");
        Launch.start();

        // Once in a fresh process; an earlier test's connection also answers the call at once.
        assertEquals(Collections.singleton("window.NativeAPIHelper.onGetProductDetailList(["
                + "{\"productId\":\"coins_100\",\"price\":\"0.99\",\"currency_code\":\"USD\",\"currency_symbol\":\"$\","
                + "\"price_amount\":990000,\"title\":\"\",\"dec\":\"\"}, "
                + "{\"productId\":\"remove_ads\",\"price\":\"2.99\",\"currency_code\":\"USD\",\"currency_symbol\":\"$\","
                + "\"price_amount\":2990000,\"title\":\"\",\"dec\":\"\"}])"), new HashSet<>(scriptCalls("onGetProductDetailList")));
    }

    @Test
    public void purchaseFailsUnpaidOrUnlistedAndReportsAPaidOneListedOrNot() throws Exception {
        Launch.start();
        IapMgr.getProductDetailList("coins_100");
        idle();
        setPaid(false);
        IapMgr.payProduct("coins_100", "player-7");
        IapMgr.payProduct("never_listed", "player-7");
        idle();
        assertEquals(Arrays.asList("window.NativeAPIHelper.onPayProduct(2,null)", "window.NativeAPIHelper.onPayProduct(2,null)"),
                scriptCalls("onPayProduct"));

        buyCoins();
        assertTrue(logged("AppsFlyerLib").contains("logEvent af_purchase {af_currency=USD, af_revenue=0.99}"));

        // The list no longer holds coins_100 when its purchase comes in: still reported.
        IapMgr.getProductDetailList("remove_ads");
        IapMgr.payProduct("coins_100", "player-7");
        idle();
        List<String> paid = scriptCalls("onPayProduct");
        assertTrue(paid.toString(), PAID.matcher(paid.get(paid.size() - 1)).matches());
    }

    @Test
    public void consumeReportsAnOwnedPurchaseAndOnlyLogsOneNotOwned() throws Exception {
        Launch.start();
        String token = buyCoins();

        IapMgr.consumePurchase(token);
        idle();
        IapMgr.consumePurchase(token);
        idle();
        assertEquals(Collections.singletonList("window.NativeAPIHelper.consumePurchase(\"1\")"), scriptCalls("consumePurchase"));
        assertTrue(logged("IapMgr").contains("onConsumeResponse: fail  8 : Item not owned"));
    }

    @Test
    public void unconsumedPurchasesAreListedAndNoneMeansNoCall() throws Exception {
        Launch.start();
        IapMgr.getUnconsumePurchase();
        idle();
        assertEquals(0, scriptCalls("onGetUnconsumePurchase").size());

        String token = buyCoins();
        IapMgr.getUnconsumePurchase();
        idle();
        List<String> calls = scriptCalls("onGetUnconsumePurchase");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).contains("\"token\":\"" + token + "\""));
    }
}
