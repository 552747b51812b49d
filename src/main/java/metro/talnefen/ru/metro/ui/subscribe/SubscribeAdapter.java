/*
 * Supplies the feature cards to the list. It keeps a copy of the card descriptions and the two
 * insets, and each view holder paints one card from them. Changing either the items or the insets
 * rebinds every card. A card's gradient is a PaintDrawable whose shader factory builds a vertical
 * linear gradient for whatever size the drawable gets.
 */
package metro.talnefen.ru.metro.ui.subscribe;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.entity.subscribe.SubscribeInfo;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.R;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder> {

    /**
     * Empty until setItems is called, so the list shows no cards and getItemCount returns 0.
     */
    private List<SubscribeInfo> items = Collections.emptyList();
    private float topPadding = 0;
    private float bottomPadding = 0;

    public SubscribeAdapter() {}

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Values are in pixels. Every bound card is rebound so existing cards pick up the new padding
     * and margin.
     */
    public void setInsets(float topInset, float bottomInset) {
        this.topPadding = topInset;
        this.bottomPadding = bottomInset;
        notifyDataSetChanged();
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter without a
     * notification.
     */
    public void setItems(List<SubscribeInfo> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SubscribeViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_info_item, parent, false);

        SubscribeViewHolder viewHolder = new SubscribeViewHolder(view);

        return viewHolder;
    }

    class SubscribeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mGradientLl;
        RelativeLayout mItemVectorBgRl;
        ImageView mItemVectorBgIv;
        FrameLayout mItemMetroImageBgFl;
        ImageView mScreenIV;
        ImageView mIconIV;
        TextView mTitleTV;
        TextView mSubtitleTV;

        SubscribeViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * The colour and drawable ids stored in the item are resolved here through the card's own
         * resources.
         */
        void bind(SubscribeInfo item) {
            mGradientLl.setBackground(createGradientBackground(itemView.getResources().getColor(item.getGradientStartColor()),
                    itemView.getResources().getColor(item.getBackgroundColor())));
            mScreenIV.setImageDrawable(itemView.getResources().getDrawable(item.getScreenshot()));
            mIconIV.setImageDrawable(itemView.getResources().getDrawable(item.getIcon()));
            mTitleTV.setText(item.getTitle());
            mSubtitleTV.setText(item.getSubtitle());

            // The padding pushes the screenshot area below the top bar; the cast truncates, so
            // 168.5 becomes 168.
            mItemMetroImageBgFl.setPadding(0, (int) topPadding, 0, 0);

            // Keeps the current layout params and only sets the margins: the bottom margin keeps
            // the background image above the bottom bar, and the other margins become 0.
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mItemVectorBgRl.getLayoutParams();
            lParams.setMargins(0, 0, 0, (int) bottomPadding);
            mItemVectorBgRl.setLayoutParams(lParams);

            mItemVectorBgIv.setImageDrawable(itemView.getResources().getDrawable(item.getVectorBackground()));

            itemView.setBackgroundColor(itemView.getResources().getColor(item.getBackgroundColor()));
        }

        /**
         * The factory is given the drawable's size on every resize, so the gradient always spans
         * the full height of mGradientLl.
         */
        PaintDrawable createGradientBackground(int colorFrom, int colorTo) {
            GradientShaderFactory shaderFactory = new GradientShaderFactory(this, colorFrom, colorTo);
            PaintDrawable drawable = new PaintDrawable();

            drawable.setShape(new RectShape());
            drawable.setShaderFactory(shaderFactory);

            return drawable;
        }
    }

    /**
     * Top-to-bottom gradient of a card, from its start colour to its background colour.
     */
    static class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
        private final int colorFrom;
        private final int colorTo;

        GradientShaderFactory(SubscribeViewHolder holder, int colorFrom, int colorTo) {
            this.colorFrom = colorFrom;
            this.colorTo = colorTo;
        }

        @Override
        public Shader resize(int width, int height) {
            // Vertical gradient from y=0 to the bottom edge. For a height of 400, colorFrom is at
            // the top row and colorTo at row 400, and CLAMP repeats the end colours outside that
            // range.
            return new LinearGradient(0, 0, 0, height, colorFrom, colorTo, Shader.TileMode.CLAMP);
        }
    }
}
