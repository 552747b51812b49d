/*
 * Shows a full-screen dialog for one tapped metro station: a small card placed near the tap point,
 * plus a bottom panel with the branch, status text, an optional scheme entry, an optional wiki
 * entry and the here/from-here buttons. The host must call setData() before the view is created,
 * because onCreateView and onViewCreated read station at once. onCreateView inflates and binds the
 * views, onViewCreated wires the clicks and fills the views through populateViews(), and the first
 * global layout pass measures the views and calls positionCard() to keep the card on screen. Show,
 * dismiss, wiki, scheme and from/to events go back through OnPopupActionListener, and each from/to
 * choice also dismisses the dialog.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.RelationSchemeIds;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Status;
import ru.talnefen.metro.database.entity.Wiki;

public class PopupDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Callbacks to the host. Every call site checks for a null listener first, so with no listener
     * set the events are simply dropped.
     */
    public interface OnPopupActionListener {
        void onShow();
        void onDismiss();
        void onFromClick();
        void onToClick();
        void onWikiClick(String uri);
        void onSchemeClick();
    }

    @BindView(R.id.popup_station_name) TextView mStationNameTV;
    @BindView(R.id.popup_station_branch_number_tv) TextView mBranchNumberTv;
    @BindView(R.id.popup_line_txv) TextView mBranchNameTV;
    @BindView(R.id.popup_station_state_txv) TextView mStationStateTV;

    @BindView(R.id.popup_card_station_name) TextView mCardStationNameTV;
    @BindView(R.id.popup_card_station_branch_number_tv) TextView mCardBranchNumberTv;
    @BindView(R.id.popup_card_line_txv) TextView mCardBranchNameTV;

    @BindView(R.id.popup_state_station_rl) RelativeLayout mStationStateRL;
    @BindView(R.id.popup_here_btn) TextView mHereTV;
    @BindView(R.id.popup_from_here_btn) TextView mFromHereTV;
    @BindView(R.id.popup_wiki_station_ll) LinearLayout mStationWikiLL;
    @BindView(R.id.popup_card_root_cl) ConstraintLayout mCardViewCl;
    @BindView(R.id.popup_scheme_card_root_cl) ConstraintLayout mSchemeCardViewCl;
    @BindView(R.id.popup_sliding_layout) LinearLayout mBottomRootView;
    @BindView(R.id.card_root_view) RelativeLayout mCardRootView;
    @BindView(R.id.choice_station_root_rl) RelativeLayout mChoiceStationRootRl;
    @BindView(R.id.popup_top_card) CardView mTopCardView;
    @BindView(R.id.popup_station_circle_color_iv) ImageView mCircleOfBranchNumberIv;
    @BindView(R.id.popup_card_station_circle_iv) ImageView mCardCircleOfBranchNumberIv;
    @BindView(R.id.popup_station_info_cl) ConstraintLayout mStationInfoCl;
    @BindView(R.id.arrow_from_to_iv) ImageView mCardArrowFromToIV;

    /**
     * Height of the bottom panel, read on the first layout pass. positionCard keeps the card above
     * it.
     */
    private float bottomRootHeight = 0;
    /**
     * Top inset the card must stay below. It is read in onCreateView, before the first layout pass
     * uses it.
     */
    private float statusBarHeight = 0;
    private Station station;
    private Wiki wiki;
    /**
     * Private copy taken in setData, searched by getStatusText.
     */
    private List<Status> statuses;
    /**
     * Picks the arrow icon and decides whether a card tap means "from" or "to". It stays true if
     * setData never sets it.
     */
    private boolean isFromHere = true;
    private boolean darkTheme;
    /**
     * These start as the tap coordinates passed to setData, and positionCard overwrites them with
     * the card's clamped top-left position.
     */
    private float cardX;
    private float cardY;

    private OnPopupActionListener actionListener;

    /**
     * The theme flag goes through the arguments bundle so it survives the fragment being
     * recreated; setData() data does not.
     */
    public static PopupDialog newInstance(boolean darkTheme) {
        PopupDialog fragment = new PopupDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDarkTheme", darkTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the fragment is built without newInstance, the light
        // theme is used.
        darkTheme = getArguments() != null && getArguments().getBoolean("isDarkTheme");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    /**
     * Stores what the views show. statuses is copied, so later changes to the caller's list do not
     * reach the dialog; a null list throws in the ArrayList constructor.
     */
    void setData(Station station, List<Status> statuses, Wiki wiki, float x, float y, boolean isFromHere) {
        this.station = station;
        this.statuses = new ArrayList<>(statuses);
        this.wiki = wiki;
        this.cardX = x;
        this.cardY = y;
        this.isFromHere = isFromHere;
    }

    void setOnPopupActionListener(OnPopupActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * This listener is only attached in populateViews when wiki is non-null. The link follows the
     * app's selected language, and any id other than 0, 1 or 2 falls back to the English link.
     */
    private View.OnClickListener wikiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String uri;
            // 0 - ru, 1 - en, 2 - ua
            switch (App.getSelectedLanguage().getId().intValue()) {
                case 0:
                    uri = wiki.getRuLink();
                    break;
                case 1:
                    uri = wiki.getEnLink();
                    break;
                case 2:
                    uri = wiki.getUaLink();
                    break;
                default:
                    uri = wiki.getEnLink();
                    break;
            }

            if (actionListener != null) {
                actionListener.onWikiClick(uri);
            }
        }
    };

    private View.OnClickListener schemeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onSchemeClick();
            }
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.choice_station_layout, container, false);
        ButterKnife.bind(this, view);

        if (getDialog() != null) {
            // The listener is told only once the dialog window is actually shown, not when the
            // view is inflated.
            getDialog().setOnShowListener(dialog -> notifyShown(dialog));
        }

        // The arrow points "from" or "to" according to isFromHere. For a closed station it is
        // hidden on the next line, because no choice is offered.
        Drawable drawable = isFromHere ? view.getContext().getResources().getDrawable(R.drawable.ic_arrow_from)
                : view.getContext().getResources().getDrawable(R.drawable.ic_arrow_to);
        mCardArrowFromToIV.setImageDrawable(drawable);

        if (station.isClosed()) mCardArrowFromToIV.setVisibility(View.GONE);

        statusBarHeight = Utils.getStatusBarHeight(view.getContext());

        ButterKnife.bind(mCardRootView, mTopCardView);
        ButterKnife.bind(mCardRootView, mCardViewCl);
        ButterKnife.bind(mCardRootView, mSchemeCardViewCl);
        ButterKnife.bind(mCardRootView, mCardStationNameTV);
        ButterKnife.bind(mCardRootView, mCardBranchNumberTv);
        ButterKnife.bind(mCardRootView, mCardBranchNameTV);
        ButterKnife.bind(mCardRootView, mCardCircleOfBranchNumberIv);
        ButterKnife.bind(mCardRootView, mCardArrowFromToIV);

        // Widths and heights are still 0 before the first layout, so measuring and positioning
        // wait for it. The listener removes itself, so it runs once; every extra call to
        // positionCard would shift the already moved cardX/cardY again by an eighth of the card
        // width and half its height.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomRootHeight = mBottomRootView.getHeight();
                positionCard();

                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is stretched to full screen here, once the dialog window exists, so the
            // card can be placed anywhere over the map.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // apply navigation bar theming
            if (!darkTheme) {
                Utils.setLightNavigationBar(dialog.getWindow());
            } else {
                dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.bunker_alpha_50));
            }
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For a closed station, the here, from-here and card views get no click listener, so those
        // choices cannot be made.
        mHereTV.setOnClickListener(station.isClosed() ? null : this);
        mFromHereTV.setOnClickListener(station.isClosed() ? null : this);
        // The card root, state and info views use this listener, but their ids reach the default
        // branch. A tap there is consumed and does nothing, instead of falling through to the root
        // view, whose tap dismisses.
        mCardRootView.setOnClickListener(this);
        mChoiceStationRootRl.setOnClickListener(this);
        mStationStateRL.setOnClickListener(this);
        mCardViewCl.setOnClickListener(station.isClosed() ? null : this);
        mStationInfoCl.setOnClickListener(this);

        populateViews();
    }

    @Override
    public void onClick(View v) {
        // Without a listener no tap acts at all, including the dismissing tap on the root.
        if (actionListener == null) return;

        switch (v.getId()) {
            case R.id.choice_station_root_rl:
                dismiss();
                break;
            // A card tap means "from" or "to" according to isFromHere. Each choice sends an
            // analytics event, calls the listener, then dismisses.
            case R.id.popup_card_root_cl:
                if (isFromHere) {
                    Utils.reportEventPair("station_chosen", "param", "from_click_popup");
                    actionListener.onFromClick();
                } else {
                    Utils.reportEventPair("station_chosen", "param", "to_click_popup");
                    actionListener.onToClick();
                }
                dismiss();
                break;
            case R.id.popup_here_btn:
                Utils.reportEventPair("station_chosen", "param", "to_click_bottom");
                actionListener.onToClick();
                dismiss();
                break;
            case R.id.popup_from_here_btn:
                Utils.reportEventPair("station_chosen", "param", "from_click_bottom");
                actionListener.onFromClick();
                dismiss();
                break;
            default:
        }
    }

    /**
     * The listener hears of the dismissal before the fragment's own dismiss handling runs.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Clamps the tapped point into a card position inside the parent. Example: root 400 wide, card
     * 300 wide, so x = 50. A tap at cardX 30 becomes 30 - 37.5 = -7.5, which is left of 50, so
     * cardX = 50. With a parent 1080 wide, 50 + 400 fits, and the card root is placed at X 50.
     */
    private void positionCard() {
        float rootWidth = mCardRootView.getWidth();
        float rootHeight = mCardRootView.getHeight();

        float cardWidth = mCardViewCl.getWidth();
        float cardHeight = mCardViewCl.getHeight();

        float x = (rootWidth - cardWidth) / 2;
        float y = (rootHeight - cardHeight) / 2;

        float parentWidth = mChoiceStationRootRl.getWidth();
        float parentHeight = mChoiceStationRootRl.getHeight();

        // Moves the card so the tap sits an eighth of the way in from its left edge and at its
        // vertical middle.
        cardX -= cardWidth / 8;
        cardY -= cardHeight / 2;

        if (cardX - x < 0) {
            cardX = x;
        }

        if (cardY - y - statusBarHeight < 0) {
            cardY = y + statusBarHeight;
        }

        // The right and bottom clamps run after the left and top ones. When the card root does not
        // fit in the space available, the right or bottom edge wins.
        if (cardX + rootWidth > parentWidth) {
            cardX = parentWidth - rootWidth;
        }

        if (cardY + rootHeight > parentHeight - bottomRootHeight) {
            cardY = parentHeight - bottomRootHeight - rootHeight;
        }

        // Positions are cut to whole pixels before they are applied.
        mCardRootView.setX((int)cardX);
        mCardRootView.setY((int)cardY);
    }

    /**
     * Fills the card and the bottom panel from station, statuses and wiki. It relies on setData
     * having run and on the views being bound.
     */
    private void populateViews() {
        int idBranch = station.getIdBranch();

        String branchNumber = Methods.getShortNameOfBranch(idBranch);
        int color = Methods.getColorByBranchId(idBranch);
        // Text uses the marker color for the branch, while the top card background and the bottom
        // circle use the branch color itself.
        int markerColor = Utils.getMarkerColor(idBranch);
        String branchName = Methods.getNameByBranchId(idBranch);

        mCardStationNameTV.setTextColor(markerColor);
        mCardBranchNameTV.setTextColor(markerColor);
        mBranchNumberTv.setTextColor(markerColor);
        mCardStationNameTV.setText(station.getName());
        mCardBranchNumberTv.setText(branchNumber);
        mTopCardView.setCardBackgroundColor(color);
        String correctBranchName = branchName;

        // When the branch name differs from its short number, a leading number with optional Latin
        // or Cyrillic letters and the whitespace after it is stripped. For example, "12 Line"
        // becomes "Line". Every occurrence of the matched text is removed, not just the first.
        if (!correctBranchName.isEmpty() && !correctBranchName.equals(branchNumber)) {
            Pattern pattern = Pattern.compile("\\d+[A-Za-zА-Яа-я]*\\s+");
            Matcher matcher = pattern.matcher(correctBranchName);
            if (matcher.find() && !matcher.group(0).isEmpty()) {
                correctBranchName = correctBranchName.replace(matcher.group(0), "");
            }

            mCardBranchNameTV.setText(correctBranchName);
        }

        mCardCircleOfBranchNumberIv.setColorFilter(Color.WHITE);

        // The scheme entry appears only on map 0, and only when the database holds scheme
        // relations for the station's actual id. Otherwise it keeps whatever visibility the layout
        // gives it.
        if (Storage.INSTANCE.getMapId() == 0) {

                List<RelationSchemeIds> relationSchemeIds = App.getDatabase().findRelationSchemeIdsByStationId(station.getActualId());

                if (relationSchemeIds != null && !relationSchemeIds.isEmpty()) {
                    mSchemeCardViewCl.setVisibility(View.VISIBLE);
                    mSchemeCardViewCl.setOnClickListener(schemeClickListener);
                }
        }

        // Status id 0 means the station has no status, so the state row keeps its layout
        // visibility.
        if (station.getStatusId() != 0) {
            String stateText = getStatusText(station.getStatusId());

            if (stateText != null && !stateText.isEmpty()) {
                mStationStateRL.setVisibility(View.VISIBLE);
                mStationStateTV.setMaxLines(8);
                mStationStateTV.setText(stateText);

                // enable scrolling when more than 8 lines are spanned
                mStationStateTV.post(() -> enableStateScrolling());

            } else {
                mStationStateRL.setVisibility(View.GONE);
            }
        }

        // Closed stations show no here/from-here buttons, which matches the click listeners
        // cleared in onViewCreated.
        if (station.isClosed()) {
            mHereTV.setVisibility(View.GONE);
            mFromHereTV.setVisibility(View.GONE);
        }

        mBranchNumberTv.setText(branchNumber);
        // The bottom panel gets the branch name, trimmed or not, even when the card's copy was
        // left unset.
        mBranchNameTV.setText(correctBranchName);

        if (station.getStatusId() != 0) {
            String stateText = getStatusText(station.getStatusId());

            if (stateText != null && !stateText.isEmpty()) {
                mStationStateTV.setVisibility(View.VISIBLE);
                mStationStateTV.setText(stateText);
            } else {
                mStationStateRL.setVisibility(View.GONE);
            }
        }

        mStationNameTV.setText(station.getName());
        mCircleOfBranchNumberIv.setColorFilter(color);

        // The wiki row and its listener exist only when wiki data was supplied.
        if (wiki != null) {
            mStationWikiLL.setVisibility(View.VISIBLE);
            mStationWikiLL.setOnClickListener(wikiClickListener);
        }
    }

    /**
     * Returns the localized text of the first status whose id matches, passed through
     * Methods.getCorrectName, or null when none matches. Language ids other than 0, 1 or 2 fall
     * back to the English text.
     */
    private String getStatusText(int statusId) {
        for (Status status : statuses) {
            if (statusId == status.getStatusId()) {

                // The language comes from a string resource parsed as an int, so a non-numeric
                // value throws NumberFormatException.
                int languageId = Integer.parseInt(getResources().getString(R.string.languageId));

                String text;
                // 0 - ru, 1 - en, 2 - ua
                switch (languageId) {
                    case 0:
                        text = Methods.getCorrectName(status.getRuText());
                        break;
                    case 1:
                        text = Methods.getCorrectName(status.getEnText());
                        break;
                    case 2:
                        text = Methods.getCorrectName(status.getUaText());
                        break;
                    default:
                        text = Methods.getCorrectName(status.getEnText());
                        break;
                }

                return text;
            }
        }

        return null;
    }

    private void notifyShown(DialogInterface dialog) {
        if (actionListener != null) {
            actionListener.onShow();
        }
    }

    /**
     * Scrolling is switched on only when the posted check finds more than the 8 lines set as the
     * maximum.
     */
    private void enableStateScrolling() {
        if (mStationStateTV.getLineCount() > 8) {
            mStationStateTV.setMovementMethod(new ScrollingMovementMethod());
        }
    }

}
