/*
 * Stand-in for the store's in-app billing service (com.android.vending.billing), which no
 * registry here serves. There is no store here, so it answers unpaid: no item is owned and no buy
 * intent is offered (billing unavailable). Only a test may mark an item owned.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;

public interface IInAppBillingService extends IInterface {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        private static final int RESULT_OK = 0;
        private static final int RESULT_BILLING_UNAVAILABLE = 3;
        private static final ArrayList<String> ownedSkus = new ArrayList<>();

        /**
         * Whatever the store's binder is, the stand-in answers.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub();
        }

        /**
         * For tests only: the items the store reports as owned from now on.
         */
        public static void setOwnedSkusForTest(String... skus) {
            ownedSkus.clear();
            ownedSkus.addAll(Arrays.asList(skus));
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle purchases = new Bundle();
            purchases.putInt("RESPONSE_CODE", RESULT_OK);
            // The type argument is ignored and the bundle carries only the item list; the store's
            // getPurchases also returns INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST and
            // keeps in-app items apart from subscriptions by type.
            purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(ownedSkus));
            return purchases;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle buyIntent = new Bundle();
            buyIntent.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return buyIntent;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
