/*
 * Shows the premium offer screen: a horizontal list of three feature cards that snap into place,
 * and a buy button whose text and behaviour follow the billing state. onCreate binds the views,
 * logs the show event, builds the cards and then starts billing. BillingManager calls back with
 * product details, disconnects, failures or completed purchases. While the product is not
 * available, a delayed task and a network-change receiver, both active only between onResume and
 * onPause, ask billing to reconnect. Card insets are measured from the top and bottom bars after
 * their first layout and passed to the adapter. A completed purchase turns on the dark theme
 * preference and restarts the map screen in a fresh task.
 */
package metro.talnefen.ru.metro.ui.subscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.entity.subscribe.SubscribeInfo;

import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metro.talnefen.ru.metro.ui.BaseActivity;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Analytics;
import metro.talnefen.ru.metro.ui.subscribe.BillingManager;
import metro.talnefen.ru.metro.utils.components.snap.SnapListener;
import metro.talnefen.ru.metro.utils.components.snap.StartSnapHelper;
import metro.talnefen.ru.metro.utils.decoration.GradientItemDecoration;
import metro.talnefen.ru.metro.utils.scroll.ScrollListener;

import org.json.JSONException;
import org.json.JSONObject;

import ru.talnefen.metro.R;

import timber.log.Timber;

public class SubscribeActivity extends BaseActivity implements BillingManager.Listener {
    private static final String TAG = "SubscribeActivity";

    /**
     * Assigned by the view binding in onCreate; they are package-private so that binding can write
     * them.
     */
    RelativeLayout appbarRl;
    LinearLayout bottomLl;
    RecyclerView mRecyclerView;
    TextView titleBoldTxv;
    TextView titleNormalTxv;
    TextView subtitleTxv;
    Button subscribeBtn;
    ImageButton exitBtn;

    private String referrerEvent;
    private String closeActivityEvent;

    SubscribeAdapter adapter;
    StartSnapHelper startSnapHelper;
    /**
     * Main-thread handler shared by onResume, onPause and ConnectivityReceiver to schedule and
     * cancel reconnectRunnable.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Heights in pixels of the top bar and the bottom bar; they stay 0 until their layout
     * listeners run.
     */
    float topInset = 0;
    float bottomInset = 0;
    /**
     * Set when this screen starts a purchase flow, so onPurchasesUpdated sends the analytics event
     * only for a purchase started here, and only once.
     */
    private boolean purchasePending = false;

    /**
     * True only after onSkuDetailsLoaded has found the premium product, and cleared again by
     * onServiceUnavailable. It gates the buy button and stops the reconnect attempts.
     */
    private boolean premiumAvailable = false;
    BillingManager billingManager = new BillingManager();
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Clicks while the product is unavailable do nothing, so a purchase cannot start before a
     * price has been shown.
     */
    private View.OnClickListener subscribeClickListener = v -> {
        if (premiumAvailable) {
            billingManager.launchPurchase(this);
            purchasePending = true;
        }
    };

    private View.OnClickListener exitClickListener = (v -> {
        finish();
    });

    private SnapListener snapListener = new SnapPositionListener(this);

    Runnable reconnectRunnable = new ReconnectRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is set on the window before super.onCreate and setContentView, so the layout
        // is created without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        setContentView(R.layout.activity_subscribe);

        Analytics.prepareActivity(this);

        // Must come after setContentView, because the binding looks up every view field in the
        // inflated layout and fails if one is missing.
        ButterKnife.bind(this);

        Intent intent = getIntent();

        // Both extras are optional. Without them the show event has no referrer and onDestroy logs
        // no close event.
        if (null != intent) {
            referrerEvent = intent.getStringExtra("referrer_event");
            closeActivityEvent = intent.getStringExtra("close_activity_event");
        }

        logShowEvent();

        setupViews();

        loadSubscriptionItems();

        Analytics.setSystemBarColor(getWindow(), getResources().getColor(R.color.black));

        // Started last, after the views are bound, because the billing callbacks write to
        // subscribeBtn.
        billingManager.init(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != closeActivityEvent) {
            Analytics.logEvent(closeActivityEvent, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. The pending reconnect is also cancelled so it
        // cannot fire while the screen is paused.
        unregisterReceiver(connectivityReceiver);
        handler.removeCallbacks(reconnectRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);

        // Makes one reconnect attempt five seconds after every resume; the runnable does nothing
        // if the product has loaded by then.
        handler.postDelayed(reconnectRunnable, 5000);
    }

    /**
     * With a null referrer, the JSON API drops the key and the logged payload is "{}".
     */
    private void logShowEvent() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("referrer_event", referrerEvent);
            Analytics.logEvent("METRO_PLUS_SHOW", obj.toString());
        } catch (JSONException e) {
            // Build the JSON by hand if the JSON API fails
            Analytics.logEvent("METRO_PLUS_SHOW", "{\"referrer_event\":" + '"' + referrerEvent + '"' + "}");
        }
    }

    /**
     * Logs the purchase JSON received from billing, with the referrer added as one more field.
     */
    private void handlePurchase(Purchase purchase) {
        try {
            JSONObject purchaseJson = new JSONObject(purchase.getOriginalJson());
            purchaseJson.put("referrer_event", referrerEvent);

            Analytics.logEvent("purchase_premium", purchaseJson.toString());
        } catch (JSONException ex) {
            // Append the referrer to the raw purchase JSON when it cannot be parsed
            Analytics.logEvent("purchase_premium", purchase.getOriginalJson().replace("}", ",\"referrer_event\":" + '"' + referrerEvent + '"' + "}"));
        }
    }

    /**
     * The metro_plus string must hold at least two words separated by spaces. The first word goes
     * to the normal-weight title and the second to the bold one; further words are not shown. For
     * a text "A B", "A" is normal and "B" is bold.
     */
    private void setupViews() {
        String title = getString(R.string.metro_plus);
        String[] titleStrings = title.split(" ");
        titleNormalTxv.setText(titleStrings[0]);
        titleBoldTxv.setText(titleStrings[1]);

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addOnScrollListener(new ScrollListener(mRecyclerView));

        // Each listener removes itself after its first layout pass. The bottom one then applies
        // both insets, so the adapter receives them once the bars have real heights.
        appbarRl.getViewTreeObserver().addOnGlobalLayoutListener(new AppbarLayoutListener(this));

        bottomLl.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutListener(this));

        // After a scroll, the start edge of the nearest card snaps into place, and snapListener is
        // told the new position.
        startSnapHelper = new StartSnapHelper(GravityCompat.START, true, snapListener);
        startSnapHelper.attachToRecyclerView(mRecyclerView);

        adapter = new SubscribeAdapter();
        mRecyclerView.setAdapter(adapter);

        exitBtn.setOnClickListener(exitClickListener);
        subscribeBtn.setOnClickListener(subscribeClickListener);
    }

    /**
     * The order in which items are added here is the order of the cards on screen.
     */
    void loadSubscriptionItems() {
        List<SubscribeInfo> items = new ArrayList<>();

        items.add(new SubscribeInfo(R.drawable.moon_with_stars, R.drawable.metro_screenshot,
                R.drawable.bg_sub_dark_theme, getString(R.string.dark_theme),
                getString(R.string.modern_take_on_interface), R.color.big_stone_trans, R.color.big_stone));

        items.add(new SubscribeInfo(R.drawable.no_ads, R.drawable.metro_screenshot_ads, R.drawable.bg_sub_no_ads,
                getString(R.string.no_ads), getString(R.string.we_will_never_show_an_ad), R.color.royal_blue_trans, R.color.royal_blue));

        items.add(new SubscribeInfo(R.drawable.karma, R.drawable.donut, R.drawable.bg_sub_karma,
                getString(R.string.do_a_good_thing), getString(R.string.support_a_creator), R.color.polo_blue_trans, R.color.polo_blue));

        adapter.setItems(items);
    }

    /**
     * Called only by BottomLayoutListener, which removes itself first, so the decoration is added
     * once. Passing the insets to the adapter rebinds every card with its padding and margin.
     */
    final void applyInsets() {
        adapter.setInsets(topInset, bottomInset);

        mRecyclerView.addItemDecoration(new GradientItemDecoration(5.0F,
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.white_alpha_20), bottomInset));
    }

    /**
     * Any non-empty list counts as success. Only the first purchase is logged when purchasePending
     * is set, because the flag is cleared after it: two purchases after one click give one event.
     * Then the dark theme preference is set, MapActivity is started and this screen is finished.
     * An empty list changes nothing.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (!purchases.isEmpty()) {
            for (Purchase purchase: purchases) {
                Timber.tag(TAG).d("Complete purchaseSku = %s", purchase.getSkus());
                if (purchasePending) {
                    handlePurchase(purchase);
                    purchasePending = false;
                }
            }

            prefs.edit()
                    .putBoolean(getString(R.string.metro_is_dark_theme), true)
                    .apply();

            // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
            // pressing back on the map does not return here.
            Intent intent = new Intent(SubscribeActivity.this, MapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only the premium_metro_plus key enables buying. Any map without it, including an empty one,
     * is handled as service unavailable.
     */
    @Override
    public void onSkuDetailsLoaded(Map<String, SkuDetails> skuDetailsMap) {
        StringBuilder strDetails = new StringBuilder();
        for (String key: skuDetailsMap.keySet()) {
            strDetails.append(key);
            strDetails.append("; ");
        }

        Timber.tag(TAG).d("skuDetailsMap - %s", strDetails.toString());

        if (skuDetailsMap.containsKey("premium_metro_plus")) {
            premiumAvailable = true;

            SkuDetails details = skuDetailsMap.get("premium_metro_plus");
            String currency = details.getPriceCurrencyCode();
            // Price is given in micro-units
            float price = details.getPriceAmountMicros() / 1000000f;

            // With 149000000 micros the price is 149.0, so this gives "149.0 USD"; a float always
            // prints at least one decimal.
            String priceWithCurrency = price + " " + currency;
            subscribeBtn.setText(getResources().getString(R.string.forever_over, priceWithCurrency));
            subscribeBtn.setBackgroundResource(R.drawable.subscribe_btn_avail_bg);
        } else {
            onServiceUnavailable();
        }
    }

    /**
     * Each disconnect asks for a reconnect at once, apart from the timed and network-triggered
     * retries.
     */
    @Override
    public void onBillingDisconnected() {
        Timber.tag(TAG).d("Billing Disconnected. Reconnect...");
        billingManager.reconnect();
    }

    /**
     * Clearing the flag disables the buy button and lets the timed or network-triggered retry
     * reconnect later.
     */
    @Override
    public void onServiceUnavailable() {
        Timber.tag(TAG).d("serviceUnavailable");
        premiumAvailable = false;
        subscribeBtn.setText(getResources().getString(R.string.service_unavailable));
        subscribeBtn.setBackgroundResource(R.drawable.subscribe_btn_unavail_bg);
    }

    /**
     * A change of network retries the billing connection at once.
     */
    static class ConnectivityReceiver extends BroadcastReceiver {
        private final SubscribeActivity activity;

        ConnectivityReceiver(SubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a change that leaves an active, connected network triggers the retry; losing
            // the network does nothing.
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                // Removing first cancels a pending delayed run, so the reconnect happens once now
                // instead of now and again later.
                activity.handler.removeCallbacks(activity.reconnectRunnable);
                activity.handler.post(activity.reconnectRunnable);
            }
        }
    }

    /**
     * Retries the billing connection while the product is not available.
     */
    static class ReconnectRunnable implements Runnable {
        private final SubscribeActivity activity;

        ReconnectRunnable(SubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Once the product has loaded, later network changes or resumes make no billing calls.
            if (!activity.premiumAvailable) {
                activity.billingManager.reconnect();
            }
        }
    }

    /**
     * Logs the snapped card position counted from 1; position 0 with three cards logs "info card 1
     * of 3".
     */
    static class SnapPositionListener implements SnapListener {
        private final SubscribeActivity activity;

        SnapPositionListener(SubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSnapPositionChange(int position) {
            Timber.tag(TAG).d("info card %d of %d", position + 1, activity.adapter.getItemCount());
        }
    }

    /**
     * Takes the height of the bar over the cards once it is laid out; the cards keep their content below it.
     */
    static class AppbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final SubscribeActivity activity;

        AppbarLayoutListener(SubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Removing the listener first keeps later layouts from reading the height again.
            activity.appbarRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.topInset = activity.appbarRl.getHeight();
        }
    }

    /**
     * Takes the height of the bottom bar once it is laid out (after the top bar, whose listener was
     * added first) and applies both insets to the cards.
     */
    static class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final SubscribeActivity activity;

        BottomLayoutListener(SubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            activity.bottomLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.bottomInset = activity.bottomLl.getHeight();
            activity.applyInsets();
        }
    }
}
