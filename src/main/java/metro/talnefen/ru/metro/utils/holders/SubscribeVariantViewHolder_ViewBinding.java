/*
 * Connects the holder's six text fields to views found by ID in the given root view and clears
 * them again on unbind. The constructor runs inside ButterKnife.bind, so the fields are set before
 * the holder's constructor returns. unbind nulls every field and then the holder reference, so a
 * second call returns at once.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class SubscribeVariantViewHolder_ViewBinding implements Unbinder {
    private SubscribeVariantViewHolder holder;

    public SubscribeVariantViewHolder_ViewBinding(SubscribeVariantViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup fails with an exception naming the field if the ID is absent from the layout
        // or the view found is not a TextView.
        holder.mCardEconomyTextView = Utils.findRequiredViewAsType(view, R.id.sub_card_economy_txv, "field 'mCardEconomyTextView'", TextView.class);
        holder.mTrialPeriodTextView = Utils.findRequiredViewAsType(view, R.id.sub_trial_period_txv, "field 'mTrialPeriodTextView'", TextView.class);
        holder.mTermTextView = Utils.findRequiredViewAsType(view, R.id.sub_term_txv, "field 'mTermTextView'", TextView.class);
        holder.mPeriodPriceTextView = Utils.findRequiredViewAsType(view, R.id.sub_period_price_txv, "field 'mPeriodPriceTextView'", TextView.class);
        holder.mPeriodTextView = Utils.findRequiredViewAsType(view, R.id.sub_period_txv, "field 'mPeriodTextView'", TextView.class);
        holder.mTotalPriceTextView = Utils.findRequiredViewAsType(view, R.id.sub_total_price_txv, "field 'mTotalPriceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // holder is nulled at the end of the first call, so this check makes later calls do
        // nothing.
        if (holder == null) {
            return;
        }
        holder.mCardEconomyTextView = null;
        holder.mTrialPeriodTextView = null;
        holder.mTermTextView = null;
        holder.mPeriodPriceTextView = null;
        holder.mPeriodTextView = null;
        holder.mTotalPriceTextView = null;
        holder = null;
    }
}
