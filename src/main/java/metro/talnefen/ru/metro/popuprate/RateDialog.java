/*
 * Shows a five-star rating dialog whose button style, colors and texts come from a
 * PopUpDialogsParams object, and reports an outcome code to an owning PopUpDialog. A star click
 * redraws the stars and stores the rating. The rate button turns the stored rating into a result
 * code, dismisses the fragment and then calls the owner's onClosed. setParams must be called
 * before onCreateDialog for custom params to appear, and setDialog must be called before star 1,
 * star 2 or the rate button is clicked, because those call the owner directly.
 */
package metro.talnefen.ru.metro.popuprate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.talnefen.metro.R;

public class RateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Stays 0 until a star is clicked; pressing rate with no star chosen takes the rating below 4
     * branch.
     */
    private int rating = 0;
    private PopUpDialog dialog;
    /**
     * Defaults apply when setParams is never called before the dialog is built.
     */
    private PopUpDialogsParams params = new PopUpDialogsParams();
    /**
     * Kept so onClick can find the star ImageViews again; it is assigned only in onCreateDialog,
     * which runs before any click can reach this listener.
     */
    private View ratingView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed because the AlertDialog takes ownership of the view through setView.
        ratingView = inflater.inflate(R.layout.rate_layout, null);
        builder.setView(ratingView);
        ratingView.findViewById(R.id.star1).setOnClickListener(this);
        ratingView.findViewById(R.id.star2).setOnClickListener(this);
        ratingView.findViewById(R.id.star3).setOnClickListener(this);
        ratingView.findViewById(R.id.star4).setOnClickListener(this);
        ratingView.findViewById(R.id.star5).setOnClickListener(this);
        Button rateButton = ratingView.findViewById(R.id.buttonRate);
        // Only rectStyle selects the rectangle drawable; every other style value falls through to
        // the rounded one.
        if (params.getButtonStyle() == PopUpDialogsParams.rectStyle) {
            rateButton.setBackground(getResources().getDrawable(R.drawable.rect_button));
        } else {
            rateButton.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        }
        // SRC_ATOP tints only the drawable's opaque pixels, so the button keeps its shape but
        // takes the params color.
        rateButton.getBackground().setColorFilter(params.getColor(), PorterDuff.Mode.SRC_ATOP);
        rateButton.setTextColor(params.getTextColor());
        rateButton.setText(params.getRateButtonText());
        rateButton.setOnClickListener(this);
        TextView rateTitle = ratingView.findViewById(R.id.rateAppTextTitle);
        rateTitle.setText(params.getRateTitle());
        TextView whichMarkTitle = ratingView.findViewById(R.id.whichMarkTitle);
        whichMarkTitle.setText(params.getWhichMarkTitle());

        return builder.create();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each star branch sets the stars up to the clicked one to star_copy and the rest to
        // star_copy_2, so clicking star 3 after star 5 dims stars 4 and 5 again.
        if (id == R.id.star1) {
            ((ImageView) ratingView.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) ratingView.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) ratingView.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) ratingView.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            rating = 1;
            // Stars 1 and 2 also push result 4 to the owner at once, before the rate button; stars
            // 3 to 5 only change the stored rating.
            dialog.setResult(4);
        } else if (id == R.id.star2) {
            ((ImageView) ratingView.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) ratingView.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) ratingView.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            rating = 2;
            dialog.setResult(4);
        } else if (id == R.id.star3) {
            ((ImageView) ratingView.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy_2);
            ((ImageView) ratingView.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            rating = 3;
        } else if (id == R.id.star4) {
            ((ImageView) ratingView.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy_2);
            rating = 4;
        } else if (id == R.id.star5) {
            ((ImageView) ratingView.findViewById(R.id.star1)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star2)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star3)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star4)).setImageResource(R.drawable.star_copy);
            ((ImageView) ratingView.findViewById(R.id.star5)).setImageResource(R.drawable.star_copy);
            rating = 5;
        } else if (id == R.id.buttonRate) {
            // Traced mapping: ratings 0 to 3 give 4, rating 4 gives 1, and rating 5 gives 3.
            if (rating < 4) {
                dialog.setResult(4);
            } else if (rating == 4) {
                dialog.setResult(1);
            } else {
                dialog.setResult(3);
            }
            // Dismissing first means the owner's onClosed sees the result set just above while
            // this fragment is already closing.
            dismiss();
            dialog.onClosed();
        }
    }

    /**
     * Read only in onCreateDialog, so calling it after the dialog is built does not restyle the
     * visible dialog.
     */
    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }

    /**
     * Package-private, so only code in this package can wire the owner in.
     */
    void setDialog(PopUpDialog dialog) {
        this.dialog = dialog;
    }
}
