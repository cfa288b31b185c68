// Stand-in for the Doodle store (Google Play billing wrapper): there is no billing here, so every purchase fails.
package com.dm.doodlestorelibrary;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public class DoodleStore {

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(Purchase purchase);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseSuccess();

        void onPurchaseFail(String error);
    }

    /** Takes payment for a product: answers the purchase, or null when nothing was paid. */
    interface Checkout {
        Purchase pay(Goods goods);
    }

    /** No billing service exists here, so nothing is ever paid. */
    static Checkout checkout = goods -> null;

    private static InAppBillingStartConsumeListener startConsumeListener;
    private static PurchaseFinishedListener purchaseFinishedListener;

    public DoodleStore(String base64EncodedPublicKey, Goods[] goods) {
    }

    public static void setInAppBillingStartConsumeListener(InAppBillingStartConsumeListener listener) {
        startConsumeListener = listener;
    }

    public static void setPurchaseFinishedListener(PurchaseFinishedListener listener) {
        purchaseFinishedListener = listener;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void buy(Goods goods) {
        Purchase purchase = checkout.pay(goods);
        if (purchase == null) {
            if (purchaseFinishedListener != null) {
                purchaseFinishedListener.onPurchaseFail("Billing service unavailable");
            }
            return;
        }
        if (startConsumeListener != null) {
            startConsumeListener.onInAppBillingStartConsume(purchase);
        }
        goods.onPurchaseSuccess(purchase);
        if (purchaseFinishedListener != null) {
            purchaseFinishedListener.onPurchaseSuccess();
        }
    }

    public void consumePurchase(Purchase purchase) {
    }
}
