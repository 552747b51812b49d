/*
 * Bundles the look and texts shared by every rating dialog: button style, accent and text colors,
 * feedback recipient and the localized strings. Every string is loaded through ContextSingleton
 * when an instance is built, so the singleton must be set up first, and an instance keeps the
 * texts of the locale active at that moment. Dialogs read values through package-private getters;
 * outside callers can change only the accent color and the recipient.
 */
package metro.talnefen.ru.metro.popuprate;

import android.graphics.Color;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import metro.talnefen.ru.metro.popuprate.dialogParameters.ContextSingleton;

import ru.talnefen.metro.R;

public class PopUpDialogsParams {
    /**
     * Never assigned in this class, so it holds 0, unlike buttonStyle's default of 1.
     */
    static int rectStyle;

    private int buttonStyle = 1;
    /**
     * parseColor of a six-digit hex gives full alpha, here 0xFF497EFB.
     */
    private int color = Color.parseColor("#497efb"); // Голубой
    private int textColor = Color.WHITE; // Белый

    /**
     * titleText and rateTitle load the same resource, just as refuseText and thanksTitle both load
     * THANKS.
     */
    private String titleText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.rateAppTextTitle);
    private String likeQuestion = ContextSingleton.getInstanceIfCreated().context.getString(R.string.doYouLikeOurApp);

    private String rateTitle = ContextSingleton.getInstanceIfCreated().context.getString(R.string.rateAppTextTitle);

    private String whichMarkTitle = ContextSingleton.getInstanceIfCreated().context.getString(R.string.whichMarkTitle);

    private String refuseText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.THANKS);

    private String giveFiveText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.giveUsFiveText);

    private String thanksTitle = ContextSingleton.getInstanceIfCreated().context.getString(R.string.THANKS);

    private String sendReviewText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.sendReviewText);

    private String correctionsTitle = ContextSingleton.getInstanceIfCreated().context.getString(R.string.correctionsTitle);
    private String correctionsLongText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.correctionsLongText);

    /**
     * Recipient that CorrectionDialog puts into EXTRA_EMAIL; setLink replaces it.
     */
    private String email = "feedback@mail.example";

    private String likeLabel = ContextSingleton.getInstanceIfCreated().context.getString(R.string.LIKE);
    private String dislikeLabel = ContextSingleton.getInstanceIfCreated().context.getString(R.string.DISLIKE);
    private String rateButtonText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.rateBottonText);
    private String readyToMarkText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.iReadyToMark);
    private String refuseReasonText = ContextSingleton.getInstanceIfCreated().context.getString(R.string.writeReasonToRefuse);
    private String sendReviewButton = ContextSingleton.getInstanceIfCreated().context.getString(R.string.sendReview);
    private String dontSendButton = ContextSingleton.getInstanceIfCreated().context.getString(R.string.dontSend);
    private String sendButton = ContextSingleton.getInstanceIfCreated().context.getString(R.string.SEND);

    int getTextColor() {
        return textColor;
    }

    int getColor() {
        return color;
    }

    int getButtonStyle() {
        return buttonStyle;
    }

    String getCorrectionsLongText() {
        return correctionsLongText;
    }

    String getSendButtonText() {
        return sendButton;
    }

    protected String getCorrectionsTitle() {
        return this.correctionsTitle;
    }

    String getGiveFiveText() {
        return giveFiveText;
    }

    /**
     * Returns refuseReasonText, the write-reason string, rather than refuseText.
     */
    String getRefuseText() {
        return refuseReasonText;
    }

    String getReadyToMarkText() {
        return readyToMarkText;
    }

    /**
     * Returns refuseText, which holds THANKS; thanksTitle holds the same string.
     */
    String getThanksText() {
        return refuseText;
    }

    protected String getEmail() {
        return email;
    }

    String getLikeQuestion() {
        return likeQuestion;
    }

    String getDislikeLabel() {
        return dislikeLabel;
    }

    String getLikeLabel() {
        return likeLabel;
    }

    String getTitleText() {
        return titleText;
    }

    String getRateButtonText() {
        return rateButtonText;
    }

    String getWhichMarkTitle() {
        return whichMarkTitle;
    }

    String getRateTitle() {
        return rateTitle;
    }

    String getSendReviewText() {
        return sendReviewText;
    }

    String getDontSendText() {
        return dontSendButton;
    }

    String getSendReviewButtonText() {
        return sendReviewButton;
    }

    String getThanksTitleText() {
        return thanksTitle;
    }

    /**
     * Resolves the resource to an ARGB int right away through ContextSingleton's context, so a
     * later theme or configuration change does not update it.
     */
    public void setAccentColor(@ColorRes int colorRes) {
        this.color = ContextCompat.getColor(ContextSingleton.getInstanceIfCreated().context, colorRes);
    }

    /**
     * Sets the recipient address that CorrectionDialog sends its mail to.
     */
    public void setLink(String email) {
        this.email = email;
    }
}
