package app.data.billing.model.subscription;

/**
 * One subscription offer shown on a variant card: trial, term, saving and prices as shown to the user.
 */
public class SubscriptionVariant {
    private final int trialDays;
    private final int savingPercent;
    private final int monthCount;
    private final String periodPrice;
    private final String totalPrice;

    public SubscriptionVariant(int trialDays, int savingPercent, int monthCount, String periodPrice, String totalPrice) {
        this.trialDays = trialDays;
        this.savingPercent = savingPercent;
        this.monthCount = monthCount;
        this.periodPrice = periodPrice;
        this.totalPrice = totalPrice;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public int getSavingPercent() {
        return savingPercent;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public String getPeriodPrice() {
        return periodPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
