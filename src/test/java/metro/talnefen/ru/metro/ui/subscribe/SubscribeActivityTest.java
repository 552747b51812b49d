/*
 * Robolectric tests of the subscription screen while the billing store is absent. open() starts
 * the activity with its referrer and close-event extras and settles the background work. The tests
 * check the cards and the button's unavailable text. They call the billing manager's purchase
 * callback and the details callback directly to check the dark theme and the price. They also
 * scroll the card list to check where it comes to rest.
 */
package metro.talnefen.ru.metro.ui.subscribe;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import ru.talnefen.metro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    private static SubscribeActivity open() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SubscribeActivity.class)
                .putExtra("referrer_event", "settings")
                .putExtra("close_activity_event", "subscribe_closed");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        // Settling lets the billing connection attempt and the first layout finish before a test
        // reads the views.
        Host.settle(activity);
        return activity;
    }

    /** Unpaid (the store is absent): three cards, no price; a completed purchase (set here) turns on the dark theme and restarts the map. */
    @Test
    public void showsCardsUnpaidAndAPurchaseTurnsOnTheDarkTheme() throws Exception {
        SubscribeActivity activity = open();
        assertEquals(3, activity.mRecyclerView.getAdapter().getItemCount());
        TextView title = activity.mRecyclerView.getChildAt(0).findViewById(R.id.subscribe_item_title_txv);
        assertEquals(activity.getString(R.string.dark_theme), title.getText().toString());
        assertEquals(activity.getString(R.string.service_unavailable), activity.subscribeBtn.getText().toString());
        // While the service is unavailable, the button starts nothing.
        activity.subscribeBtn.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A purchase of premium_metro_plus with purchaseState 0 and an empty signature, handed to
        // the listener with an OK response.
        Purchase purchase = new Purchase("{\"productId\":\"premium_metro_plus\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "");
        activity.billingManager.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));

        assertTrue(activity.getSharedPreferences("metro", Context.MODE_PRIVATE)
                .getBoolean(activity.getString(R.string.metro_is_dark_theme), false));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map is restarted and this screen closes, so the new theme applies on the next
        // screen.
        assertTrue(activity.isFinishing());
    }

    /** The button shows the product's price only while the store lists the product. */
    @Test
    public void priceComesFromTheProduct() throws Exception {
        SubscribeActivity activity = open();
        // 1990000 micros divided by 1,000,000 is 1.99, shown with the currency code as "1.99 USD"
        // and not as the "$1.99" price string.
        SkuDetails details = new SkuDetails("{\"productId\":\"premium_metro_plus\",\"type\":\"inapp\",\"price\":\"$1.99\","
                + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}");
        activity.onSkuDetailsLoaded(Collections.singletonMap("premium_metro_plus", details));
        assertEquals(activity.getString(R.string.forever_over, "1.99 USD"), activity.subscribeBtn.getText().toString());

        // Once the product is no longer listed, the button falls back to the unavailable text, and
        // the screen stays open.
        activity.onSkuDetailsLoaded(Collections.emptyMap());
        assertEquals(activity.getString(R.string.service_unavailable), activity.subscribeBtn.getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** A list left between two cards comes to rest with the nearer card at its start. */
    @Test
    public void cardsSnapToTheNearerStart() throws Exception {
        SubscribeActivity activity = open();
        RecyclerView list = activity.mRecyclerView;
        int width = list.getWidth();
        // Two thirds of a card is past the halfway point, so the list snaps forward and card 1
        // rests at the start.
        list.smoothScrollBy(width * 2 / 3, 0);
        Host.settle(activity);
        assertEquals(1, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals(0, list.getChildAt(0).getLeft());

        // A further quarter takes the list only part of the way towards card 2, so it snaps back
        // and card 1 stays at the start.
        list.smoothScrollBy(width / 4, 0);
        Host.settle(activity);
        assertEquals(1, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals(0, list.getChildAt(0).getLeft());
    }
}
