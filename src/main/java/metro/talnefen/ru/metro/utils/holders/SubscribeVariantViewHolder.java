/*
 * Drives one subscription option card. bind fills its text views from a SubscriptionVariant and
 * resets the card to the unselected look. expand and collapse switch a selected flag and animate
 * the card between the two looks. ButterKnife.bind fills the six text fields through the companion
 * binding class, so they are usable only after the constructor runs. Each switch fades the economy
 * badge and changes the card background and term text colours over 300 ms, and the nested
 * listeners finish the badge's visibility change at the right end of each fade.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import app.data.billing.model.subscription.SubscriptionVariant;

import ru.talnefen.metro.R;

public class SubscribeVariantViewHolder {

    /**
     * Package-private so the binding class in the same package can assign it; it stays null until
     * binding runs.
     */
    TextView mCardEconomyTextView;

    TextView mTrialPeriodTextView;

    TextView mTermTextView;

    TextView mPeriodPriceTextView;

    TextView mPeriodTextView;

    TextView mTotalPriceTextView;

    private SubscriptionVariant variant;
    private View itemView;
    /**
     * Guards expand and collapse so each acts only on a real change of state; a repeated call
     * returns without starting any animation.
     */
    private boolean selected;

    public SubscribeVariantViewHolder(View itemView) {
        this.itemView = itemView;
        // Fills the m-prefixed fields through the companion binding class, so a missing or
        // mistyped view in the layout fails here.
        ButterKnife.bind(this, itemView);
        selected = false;
    }

    /**
     * Interpolates with ArgbEvaluator from the view's current default text colour to color over
     * 300 ms; halfway, at 150 ms, each of alpha, red, green and blue sits at the midpoint of its
     * start and end values.
     */
    private void animateTextColor(int color, TextView textView) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), textView.getTextColors().getDefaultColor(), color);
        colorAnimation.setDuration(300);
        // Each frame replaces the whole ColorStateList with a single-colour one, so the text shows
        // the same colour in every view state.
        colorAnimation.addUpdateListener(animator -> textView.setTextColor(ColorStateList.valueOf((Integer) colorAnimation.getAnimatedValue())));
        colorAnimation.start();
    }

    /**
     * Same interpolation as animateTextColor, applied to the card's background colour.
     */
    private void animateCardBackground(int color, CardView cardView) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), cardView.getCardBackgroundColor().getDefaultColor(), color);
        colorAnimation.setDuration(300);
        colorAnimation.addUpdateListener(animator -> cardView.setCardBackgroundColor(ColorStateList.valueOf((Integer) colorAnimation.getAnimatedValue())));
        colorAnimation.start();
    }

    /**
     * Returns to the unselected look: white background, black term text, and the badge faded to
     * transparent and then hidden by CollapseListener.
     */
    public void collapse() {
        if (!selected) {
            return;
        }

        selected = false;

        Resources res = itemView.getResources();

        mCardEconomyTextView.animate()
                .setDuration(300)
                .alpha(0f)
                .setListener(
                        new CollapseListener(this));

        // The cast requires the holder's root view to be a CardView; any other root throws
        // ClassCastException.
        animateCardBackground(res.getColor(R.color.white), (CardView) itemView);
        animateTextColor(res.getColor(R.color.black), mTermTextView);
    }

    /**
     * Fills every text view from variant and resets the card to white with black term text and the
     * badge gone; the selected flag is left as it was.
     */
    public void bind(SubscriptionVariant variant) {
        this.variant = variant;
        Resources res = itemView.getResources();

        mCardEconomyTextView.setVisibility(View.GONE);
        // Joins the trial day count and the resource text with a space, so 7 trial days gives "7 "
        // followed by that text.
        mTrialPeriodTextView.setText(variant.getTrialDays() + " " + res.getString(R.string.days_free_of_charge));

        // Upper-cases the saving label and appends the percent, so a saving of 15 ends in " 15%";
        // the text is set even while the badge is hidden.
        String economy = res.getString(R.string.saving).toUpperCase() + " " + this.variant.getSavingPercent() + "%";

        mCardEconomyTextView.setText(economy);
        ((CardView) this.itemView).setCardBackgroundColor(res.getColor(R.color.white));
        mTermTextView.setTextColor(res.getColor(R.color.black));
        // The month count both chooses the plural form and fills the format argument, so 3 picks
        // the resource's form for that quantity and inserts 3.
        mTermTextView.setText(res.getQuantityString(R.plurals.month_plurals, variant.getMonthCount(), variant.getMonthCount()));
        mPeriodPriceTextView.setText(variant.getPeriodPrice());
        mPeriodTextView.setText(res.getString(R.string.per_month).toLowerCase());
        mTotalPriceTextView.setText(res.getString(R.string.total) + " " + variant.getTotalPrice());
    }

    public SubscriptionVariant getVariant() {
        return variant;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Switches to the selected look: pot_pourri background, jaffa term text, and the badge faded
     * in only when the variant has a nonzero saving.
     */
    public void expand() {
        if (selected) {
            return;
        }

        selected = true;

        Resources res = itemView.getResources();

        // Without a saving there is nothing to show in the economy badge
        if (this.variant.getSavingPercent() == 0)
        {
            mCardEconomyTextView.animate().setDuration(300).alpha(0f).setListener(
                    new FadeOutListener(this));
        } else {
            // FadeInListener makes the badge visible as the fade starts, because bind left it GONE
            // and a gone view would not show its rising alpha.
            mCardEconomyTextView.animate().setDuration(300).alpha(1f).setListener(
                    new FadeInListener(this));

            mCardEconomyTextView.setBackgroundColor(res.getColor(R.color.jaffa));
        }

        animateCardBackground(res.getColor(R.color.pot_pourri), (CardView) itemView);
        animateTextColor(res.getColor(R.color.jaffa), mTermTextView);
    }

    /**
     * Hides the economy badge once it has faded out on collapse.
     */
    static class CollapseListener extends AnimatorListenerAdapter {
        private final SubscribeVariantViewHolder holder;

        CollapseListener(SubscribeVariantViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.mCardEconomyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the economy badge once it has faded out on expand (a variant without saving).
     */
    static class FadeOutListener extends AnimatorListenerAdapter {
        private final SubscribeVariantViewHolder holder;

        FadeOutListener(SubscribeVariantViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.mCardEconomyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the economy badge as its fade-in starts.
     */
    static class FadeInListener extends AnimatorListenerAdapter {
        private final SubscribeVariantViewHolder holder;

        FadeInListener(SubscribeVariantViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            holder.mCardEconomyTextView.setVisibility(View.VISIBLE);
        }
    }
}
