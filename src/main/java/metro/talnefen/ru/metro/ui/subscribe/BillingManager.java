package metro.talnefen.ru.metro.ui.subscribe;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subscription screen's link to the store's billing service, over the Play billing library:
 * connects, loads the price of the one product, lists completed purchases and starts a purchase.
 * Where the store's billing service is absent (as on this machine) the connection fails and the
 * listener is told the service is unavailable: no purchase, no price.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    static final String PREMIUM_SKU = "premium_metro_plus";

    public interface Listener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onSkuDetailsLoaded(Map<String, SkuDetails> skuDetailsMap);

        void onBillingDisconnected();

        void onServiceUnavailable();
    }

    private BillingClient client;
    private Listener listener;
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public void init(Activity activity, Listener listener) {
        this.listener = listener;
        client = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        client.startConnection(this);
    }

    public void reconnect() {
        if (client.isReady()) {
            loadSkuDetails();
        } else {
            client.startConnection(this);
        }
    }

    public void launchPurchase(Activity activity) {
        SkuDetails details = skuDetails.get(PREMIUM_SKU);
        if (details != null) {
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onServiceUnavailable();
            return;
        }
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
        loadSkuDetails();
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingDisconnected();
    }

    /**
     * Purchases from the store: the completed ones go to the listener (and are acknowledged, so
     * that the store keeps them); pending ones wait for their next update.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        List<Purchase> completed = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                completed.add(purchase);
                if (!purchase.isAcknowledged()) {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> { });
                }
            }
        }
        listener.onPurchasesUpdated(completed);
    }

    private void loadSkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(PREMIUM_SKU))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        client.querySkuDetailsAsync(params, (result, list) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                listener.onServiceUnavailable();
                return;
            }
            skuDetails.clear();
            for (SkuDetails details : list) {
                skuDetails.put(details.getSku(), details);
            }
            listener.onSkuDetailsLoaded(new HashMap<>(skuDetails));
        });
    }
}
