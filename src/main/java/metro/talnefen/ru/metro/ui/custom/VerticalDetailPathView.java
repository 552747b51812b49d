/*
 * Draws a vertical route diagram from an ordered list of path-detail objects: a first station,
 * plain stations, transfers and a last station, each painted by its own draw method. onDraw resets
 * a drawing cursor and walks the list in order. Each draw method paints at currentY and advances
 * it by the height it used, so items must be drawn in list order. onMeasure estimates the same
 * heights in getMinimumMeasuredHeight to size the view. Scheme buttons drawn during onDraw record
 * tap regions, which onTouchEvent and handleTap map back to a station for the
 * OnClickSchemeListener. Parts of the route not leading toward the geo station are blended toward
 * whiteColor.
 */
package metro.talnefen.ru.metro.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.enums.PathDetailCellTypeEnum;
import metro.talnefen.ru.metro.utils.enums.RouteRideCar;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.common.utils.ArrayUtils;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Text;
import ru.talnefen.metro.database.objectshell.detailpathobjects.FirstPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.LastPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.SimplePathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.TransferPathDetail;

import timber.log.Timber;

public class VerticalDetailPathView extends RelativeLayout {
    public static final String TAG = VerticalDetailPathView.class.getSimpleName();

    /**
     * States of the size search in fitTextSize. The search starts at BIGGER_THAN_NEED, which
     * lowers the size each pass; SMALLER_THAN_NEED raises it; FINISHED ends the loop once the
     * measured text fits the box.
     */
    enum CalcTextSizeState {
        SMALLER_THAN_NEED,
        BIGGER_THAN_NEED,
        FINISHED
    }

    /**
     * Called from handleTap on ACTION_UP inside a recorded scheme region, with the station whose
     * scheme should open.
     */
    public interface OnClickSchemeListener {
        void onSchemeClick(Station stationId);
    }

    /**
     * Corner radius of the scheme button outline, in pixels, set from 6dp in initPaintsAndBitmaps.
     */
    private float roundRadius;
    /**
     * Horizontal center of the route line. It is set once at the start of onDraw, and every item
     * method draws its circles and lines on this x.
     */
    private float currentX;
    /**
     * Vertical drawing cursor. Each item method treats its current value as where the previous
     * item ended and adds the height it consumed, so the next item continues below it.
     */
    private float currentY;
    /**
     * Scale for all car bitmaps so the head, cars and tail fit the screen width; 1 when they
     * already fit.
     */
    private float carScale;
    private float walkScale;
    private float geoScale;
    /**
     * Station that gets the geo marker. While it is null, every fade check fails, so all items are
     * drawn in the blended colors.
     */
    private Station geoStation = null;

    /**
     * Path items in route order, copied in setObjects. Draw methods look up the following item
     * with indexOf plus one to build direction headings.
     */
    private List details;
    private TextPaint textPaint;
    /**
     * Kept apart from textPaint so trial sizes in fitTextSize do not disturb the paint used for
     * drawing.
     */
    private TextPaint measurePaint;
    private Paint linePaint;
    private Paint bitmapPaint;
    private Bitmap headCarBitmap;
    private Bitmap carBitmap;
    private Bitmap highlightCarBitmap;
    private Bitmap tailCarBitmap;
    private Bitmap highlightTailCarBitmap;
    private Bitmap walkBitmap;
    private Bitmap closedBitmap;
    private Bitmap geoBitmap;
    /**
     * Shared transform for the car, walk and geo bitmaps; each user resets it before building its
     * own scale and translation.
     */
    private Matrix matrix;
    /**
     * Maps a set of RouteRideCar values to a string resource id for a ready-made phrase; filled in
     * initPaintsAndBitmaps.
     */
    private Map carTextIds;
    private String seeSchemeText;

    private OnClickSchemeListener clickListener;
    /**
     * Tap targets paired with the detail object they open. The list is cleared and rebuilt on
     * every onDraw, and for a transfer the order of its two entries decides which station a tap
     * opens.
     */
    private List<Pair<Object, Region>> clickRegions;
    /**
     * The padding fields are cached in onMeasure and read by onDraw and the item methods.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private float titleTextHeight;
    private float stationTextHeight;
    private float changeTextHeight;
    private float carTextHeight;
    private float schemeTextHeight;
    /**
     * Vertical space one scheme button adds to an item: text height plus padding above and below
     * plus the top inset.
     */
    private float schemeBlockHeight;
    private float headingSpacing;
    /**
     * Whether scheme buttons are drawn and counted in the measured height.
     */
    private boolean showSchemeText;

    private final float stationRadius;
    private final float transferRadius;
    private final float smallCircleRadius;
    private final float highlightRadius;
    private final float lineWidth;
    /**
     * The step heights below are derived from radii and widths, not read directly from attributes.
     */
    private final float stepHeight;
    private final float simpleLineOffset;
    private final float simpleStepHeight;
    private final float transferHeight;
    private final float textIndent;
    private final float textEndPadding;
    private final float carGap;
    private final float carPaddingY;
    private final float schemeInsetY;
    private final float schemeInsetX;
    private final float schemeTextPadding;
    private final float branchCircleRadius;
    int branchTextGap;
    int branchPaddingY;
    int branchInnerPadding;
    int branchPaddingX;
    int headingOffset;

    private final float stationTextSize;
    private final float titleTextSize;
    private final float changeTextSize;
    private final float carTextSize;
    private final float schemeTextSize;
    private final int carCount;
    private final int carColor;
    private final int highlightColor;
    private final int carTextColor;
    private final int lineGrayColor;
    private final int schemeColor;
    private final int timeColor;
    private final int stationTextColor;
    private final int changeTextColor;
    private final int headingColor;
    private final int whiteColor;
    private final int branchBgColor;

    /**
     * Read once from the "metro" preferences while the view is being constructed. It picks the
     * scheme color and the branch-name text color, so a theme change shows only in a newly created
     * view.
     */
    private boolean isDarkTheme = getContext().getSharedPreferences("metro", Context.MODE_PRIVATE).getBoolean(getContext().getString(R.string.metro_is_dark_theme), false);

    public VerticalDetailPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index into the styleable array; each second argument is the
        // value used when the attribute is absent from the layout.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ru.talnefen.metro.R.styleable.VerticalDetailPathView, 0, 0);
        stationRadius = a.getDimension(14, Utils.dpToPx(context, 8));
        transferRadius = a.getDimension(16, Utils.dpToPx(context, 10));
        smallCircleRadius = a.getDimensionPixelSize(15, Utils.dpToPx(context, 6));
        highlightRadius = a.getDimensionPixelSize(17, Utils.dpToPx(context, 8));
        lineWidth = a.getDimensionPixelSize(23, Utils.dpToPx(context, 4));
        // Station diameter plus 8dp; with the default 8dp radius that is 24dp per step.
        stepHeight = stationRadius * 2 + Utils.dpToPx(context, 8);
        simpleLineOffset = a.getDimension(21, Utils.dpToPx(context, 12));
        // Line width plus 12dp; a plain station spans two of these steps, so 4dp lines give 16dp
        // steps and a 32dp item.
        simpleStepHeight = lineWidth + Utils.dpToPx(context, 12);
        // Transfer gap: one station diameter plus the configured extra height, 16dp + 100dp with
        // the defaults.
        transferHeight = stationRadius * 2 + a.getDimension(27, Utils.dpToPx(context, 100));
        textIndent = a.getDimension(9, Utils.dpToPx(context, 16));
        textEndPadding = a.getDimension(8, Utils.dpToPx(context, 16));
        carGap = a.getDimension(7, 0);
        carPaddingY = Utils.dpToPx(context, 4);
        schemeInsetY = a.getDimension(10, Utils.dpToPx(context, 10));
        schemeInsetX = a.getDimension(11, Utils.dpToPx(context, 10));
        schemeTextPadding = a.getDimension(13, Utils.dpToPx(context, 4));
        branchCircleRadius = Utils.dpToPx(getContext(), 8);
        branchTextGap = Utils.dpToPx(getContext(), 6);
        branchPaddingY = Utils.dpToPx(getContext(), 10);
        branchInnerPadding = Utils.dpToPx(getContext(), 4);
        branchPaddingX = Utils.dpToPx(getContext(), 4);
        headingOffset = Utils.dpToPx(getContext(), 12);

        stationTextSize = a.getDimensionPixelSize(0, Utils.spToPx(context, 16));
        titleTextSize = a.getDimensionPixelSize(25, Utils.spToPx(context, 14));
        changeTextSize = a.getDimensionPixelSize(28, Utils.spToPx(context, 14));
        carTextSize = a.getDimensionPixelSize(5, Utils.spToPx(context, 14));
        schemeTextSize = a.getDimensionPixelSize(19, Utils.spToPx(context, 12));
        // Number of middle cars drawn between head and tail; getCarsText also uses it to sort car
        // numbers into first, middle and last groups.
        carCount = a.getInt(3, 5);
        carColor = a.getColor(2, getResources().getColor(R.color.oslo_gray));
        highlightColor = a.getColor(20, getResources().getColor(R.color.colorPrimary));
        carTextColor = a.getColor(4, getResources().getColor(R.color.nevada));
        lineGrayColor = a.getColor(26, getResources().getColor(R.color.mercury));
        schemeColor = a.getColor(18, isDarkTheme ? getResources().getColor(R.color.colorPrimaryDTheme) : getResources().getColor(R.color.colorPrimary));
        timeColor = a.getColor(22, getResources().getColor(R.color.oslo_gray));
        stationTextColor = a.getColor(6, getResources().getColor(R.color.black));
        changeTextColor = a.getColor(29, getResources().getColor(R.color.oslo_gray));
        headingColor = a.getColor(24, getResources().getColor(R.color.oslo_gray));
        whiteColor = a.getColor(1, getResources().getColor(R.color.white));
        branchBgColor = Utils.getThemeColor(R.attr.themeBranchNameBgColor, context, getResources().getColor(R.color.grey));

        // The TypedArray must not be read after this call, so every attribute read happens above
        // it.
        a.recycle();

        // Needs the sizes, colors, carCount and carGap set above, because text heights, car scale
        // and the closed-station bitmap are derived from them.
        initPaintsAndBitmaps();
        // A ViewGroup skips onDraw unless told otherwise; all of this view's content is drawn there.
        setWillNotDraw(false);
    }

    /**
     * Finds a text size at which text fits inside box. If maxSize already fits, it is returned at
     * once. Otherwise the size drops by stepDown each pass until the measured bounds fit, and the
     * result is clamped to minSize from below and maxSize from above. Example: max 13sp, step 1sp,
     * text fitting first at 11sp gives 12sp, then 11sp, and returns 11sp; if the first fit came
     * below minSize, minSize is returned instead.
     */
    private float fitTextSize(String text, Rect box, float minSize, float maxSize, float stepUp, float stepDown) {
        Rect textBounds = new Rect();

        measurePaint.setTextSize(maxSize);
        measurePaint.getTextBounds(text, 0, text.length(), textBounds);
        // Moving the bounds to the box corner makes contains compare only width and height, not
        // the glyph's position relative to the baseline.
        textBounds.offsetTo(box.left, box.top);
        if (box.contains(textBounds)) return maxSize;

        float curTextSize = maxSize;
        CalcTextSizeState state = CalcTextSizeState.BIGGER_THAN_NEED;
        while (state != CalcTextSizeState.FINISHED) {
            if (state == CalcTextSizeState.SMALLER_THAN_NEED) {
                curTextSize += stepUp;
            } else if (state == CalcTextSizeState.BIGGER_THAN_NEED) {
                curTextSize -= stepDown;
            }
            measurePaint.setTextSize(curTextSize);
            measurePaint.getTextBounds(text, 0, text.length(), textBounds);
            textBounds.offsetTo(box.left, box.top);
            boolean contains = box.contains(textBounds);
            if (state == CalcTextSizeState.SMALLER_THAN_NEED && !contains) {
                state = CalcTextSizeState.BIGGER_THAN_NEED;
            } else if (state == CalcTextSizeState.BIGGER_THAN_NEED && contains) {
                state = CalcTextSizeState.FINISHED;
            }
        }
        // The clamp can return minSize even when the text does not fit at that size.
        if (curTextSize <= minSize) return minSize;
        else return Math.min(curTextSize, maxSize);
    }

    /**
     * Scans the recorded regions in drawing order and acts on the first one containing the tap. It
     * returns true only when a listener was called; a hit with no listener, or on an item type
     * without a scheme, returns false and stops the search.
     */
    private boolean handleTap(int x, int y) {
        // Regions are built during onDraw, so a tap before the first draw finds nothing.
        for (Pair<Object, Region> region : clickRegions) {
            if (region.second.contains(x, y)) {
                if (clickListener != null) {
                    switch (PathDetailCellTypeEnum.fromObject(region.first)) {
                        case FIRST_ITEM:
                            clickListener.onSchemeClick(((FirstPathDetail)region.first).getStation());
                            break;
                        case TRANSFER_ITEM:
                            TransferPathDetail transfer = (TransferPathDetail) region.first;
                            // A transfer registers its start station's button first and its end
                            // station's button second. A region that follows an earlier one for
                            // the same transfer belongs to the end station.
                            boolean endButton = false;
                            for (Pair<Object, Region> other : clickRegions) {
                                // References are compared, so the inner scan only looks at entries
                                // recorded before this one.
                                if (other == region) break;
                                if (other.first == transfer) {
                                    endButton = true;
                                    break;
                                }
                            }
                            // Each button prefers its own station's scheme and falls back to the
                            // other station's scheme when its own is missing.
                            if (endButton && transfer.isEndSchemeExists()) {
                                clickListener.onSchemeClick(transfer.getEndStation());
                            } else if (transfer.isStartSchemeExists()) {
                                clickListener.onSchemeClick(transfer.getStartStation());
                            } else if (transfer.isEndSchemeExists()) {
                                clickListener.onSchemeClick(transfer.getEndStation());
                            }
                            break;
                        case LAST_ITEM:
                            clickListener.onSchemeClick(((LastPathDetail)region.first).getStation());
                            break;
                        default:
                            return false;
                    }
                    // Every handled case breaks out of the switch to here and reports the tap as
                    // consumed.
                    return true;
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Отрисовка номера маршрута + название маршрута на станции
     * @param b - объект Branch который нужно отрисовать
     * @param color - цвет маршрута
     * @param canvas - canvas
     */
    private float drawBranchName(Branch b, int color, Canvas canvas) {
        // The full branch name comes from the database by the branch id, while the circle shows
        // the branch short name.
        String branchName = Methods.getNameByBranchId(b.getActualId());

        // The badge starts at the same x as the station text and sits below the station circle,
        // branchPaddingY under its lower edge.
        int left = (int) (currentX + stationRadius + textIndent);
        int top = (int) ((currentY + stationRadius) + branchPaddingY);
        int right = getWidth() - paddingRight;
        // Badge height is the circle diameter plus inner padding above and below; with 8dp radius
        // and 4dp padding that is 24dp.
        int bottom = (int) ((currentY + stationRadius) + branchPaddingY + 2 * branchCircleRadius + 2*branchInnerPadding);
        Rect bgRect = new Rect(left, top, right, bottom);
        // Left part of the badge that holds the colored circle. Its right edge is where the branch
        // name begins.
        Rect rect = new Rect(bgRect.left + branchPaddingX,
                bgRect.top + branchInnerPadding,
                bgRect.left + bgRect.height(),
                bgRect.bottom - branchInnerPadding);

        /* Отрисовка номера маршрута + подложка */
        float textSize = fitTextSize(b.getShortName(),
                rect,
                Utils.spToPx(getContext(), 9),
                Utils.spToPx(getContext(), 13),
                Utils.spToPx(getContext(), 2),
                Utils.spToPx(getContext(), 1));
        // The size comes from fitTextSize, which fits the short name into the circle area between
        // 9sp and 13sp, stepping down by 1sp.
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);

        Rect textBounds = new Rect();
        // The name is measured at the size it is later drawn with, so the gray background can end
        // just past the text.
        textPaint.getTextBounds(branchName, 0, branchName.length(), textBounds);
        linePaint.setColor(branchBgColor);
        // The background ends after the name plus padding, or at the badge's right edge when the
        // name is longer than the space.
        float right2 = (rect.right + branchTextGap + textBounds.width() + branchPaddingX) > bgRect.right ? bgRect.right : rect.right + branchTextGap + textBounds.width() + branchPaddingX;
        canvas.drawRoundRect(new RectF(bgRect.left, bgRect.top, right2, bgRect.bottom), 10,10, linePaint);
        linePaint.setColor(color);
        canvas.drawCircle(rect.centerX(), rect.centerY(), branchCircleRadius, linePaint);
        // Offset from a center y to the baseline that centers the text vertically. With ascent -10
        // and descent 3 it is 13 / 2 - 3 = 3.5.
        float textOffset = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
        canvas.drawText(b.getShortName(), rect.centerX(), rect.centerY() + textOffset, textPaint);

        /* Отрисовка названия маршрута */
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(isDarkTheme ? Color.WHITE : Color.BLACK);
        // The name is cut with an ellipsis to the space between the circle area and the right
        // padding.
        String text = (String) TextUtils.ellipsize(branchName,
                textPaint, right - rect.right - branchTextGap,
                TextUtils.TruncateAt.END);
        canvas.drawText(text, rect.right  + branchTextGap, bgRect.centerY() + textOffset, textPaint);

        // Callers add this fixed height to line lengths and to currentY, whatever the name length.
        return getBranchNameHeight();
    }

    /**
     * Отрисовка текста с описанием нужных вагонов
     */
    private float drawCarsText(int[] carNumbers, Canvas canvas) {
        // The phrase comes from getCarsText, either a ready-made string or one built from car
        // positions.
        String text = getCarsText(carNumbers);
        float maxTextWidth = getWidth() - paddingRight - currentX - stationRadius - textIndent;
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setColor(carTextColor);
        textPaint.setTextSize(carTextSize);
        // Width available right of the text column up to the right padding; longer phrases end in
        // an ellipsis.
        text = (String) TextUtils.ellipsize(text, textPaint, maxTextWidth, TextUtils.TruncateAt.END);
        canvas.drawText(text, currentX + stationRadius + textIndent, currentY + headingSpacing, textPaint);

        // The baseline sits headingSpacing below currentY, and the caller advances currentY by
        // this height.
        return carTextHeight + headingSpacing;
    }

    /**
     * Отрисовка первой станции пути
     */
    private void drawFirstItem(FirstPathDetail detail, Canvas canvas) {
        // Draws the start station: branch badge, optional scheme button, station circles and name,
        // the direction heading and the car strip. currentY ends below all of them. linePaint's
        // color is faded in place for each piece, so it is reset to the detail color before the
        // next piece is faded or drawn.
        linePaint.setColor(detail.getColor());

        // The badge height h is used below both for the length of the line and for advancing the
        // cursor.
        float h = drawBranchName(detail.getBranch(), detail.getColor(), canvas);

        /* Отрисовка радиуса круглее станции */
        boolean isOnGeoRoute = isOnGeoRoute(detail);

        // The scheme button sits below the badge, so h is passed as its top margin.
        float schemeHeight = 0;
        if (showSchemeText && detail.isSchemeExists()) {
            drawSchemeBlock(canvas, detail, h);
            schemeHeight = schemeBlockHeight;
        }

        // The outer ring keeps full color only when a geo station is set and is this station or
        // lies further along the route.
        if (!(geoStation != null && (isOnGeoRoute || detail.getStation().getActualId() == this.geoStation.getActualId()))) {
            setFlattenedColorToPaint(.3f);
        }
        canvas.drawCircle(currentX, currentY, transferRadius, linePaint);

        linePaint.setColor(detail.getColor());
        // The line leaves this station, so it keeps full color only when the geo station lies
        // further along; being the geo station alone is not enough.
        if (!(geoStation != null && isOnGeoRoute)) {
            setFlattenedColorToPaint(.3f);
        }
        // The line runs from the circle center past the badge and the scheme button.
        canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight + schemeHeight + h, linePaint);

        /* Отрисовка круга станции */
        canvas.drawCircle(currentX, currentY, stationRadius, linePaint);
        // When the map id is 0 and the branch id is 17, a thinner white stroke is painted over the
        // line and ring, and a thicker colored highlight ring is drawn before the white center.
        if (Storage.INSTANCE.getMapId() == 0 && detail.getIdBranch() == 17) {
            linePaint.setColor(whiteColor);
            linePaint.setStrokeWidth(lineWidth/1.5f);
            canvas.drawCircle(currentX, currentY, transferRadius, linePaint);
            canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight + schemeHeight + h, linePaint);
            linePaint.setColor(detail.getColor());
            linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
            canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
            linePaint.setStrokeWidth(lineWidth);
        }
        // A white disc over the circle center leaves a hollow ring.
        linePaint.setColor(whiteColor);
        canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
        // The geo marker is drawn after the white disc so it stays visible on top.
        if (geoStation != null && detail.getStation().getActualId() == this.geoStation.getActualId()) {
            drawGeoMarker(detail.getColor(), canvas);
        }
        linePaint.setColor(detail.getColor());

        /* Отрисовка название станции */
        drawStationRow(null, stationTextColor, Typeface.BOLD, detail.getStationName(), canvas);
        // currentY was the circle center; it moves down by one step plus the badge and scheme
        // heights, minus one station radius.
        currentY += stepHeight + h - stationRadius + schemeHeight;

        /* Заголовок направления: для кольцевой линии - следующая станция, иначе - конечная станция линии */
        String nextStationName = null;
        // The heading needs the next item in details, so a first item must be followed by at least
        // one more item. On a ring line it names the next station on the route.
        if (detail.getBranch().isRing()) {
            switch (PathDetailCellTypeEnum.fromObject(this.details.get(this.details.indexOf(detail) + 1))) {
                case TRANSFER_ITEM:
                    TransferPathDetail detail1 = (TransferPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                    nextStationName = detail1.getStartStation().getName();
                    break;
                case LAST_ITEM:
                    LastPathDetail detail2 = (LastPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                    nextStationName = detail2.getStation().getName();
                    break;
                default:
                    SimplePathDetail detail3 = (SimplePathDetail) this.details.get(this.details.indexOf(detail) + 1);
                    nextStationName = detail3.getStation().getName();
                    break;
            }
        } else {
            switch (PathDetailCellTypeEnum.fromObject(this.details.get(this.details.indexOf(detail) + 1))) {
                case TRANSFER_ITEM:
                    TransferPathDetail detail1 = (TransferPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                    // On a non-ring line, if this station's next-station id equals the following
                    // item's station, travel runs toward the branch end id; otherwise toward its
                    // start id. The name comes from getTextByStationId.
                    nextStationName = detail.getStation().getIdNextStation() == detail1.getStartStation().getActualId() ? getTextByStationId(detail.getBranch().getEndId()) : getTextByStationId(detail.getBranch().getStartId());
                    break;
                case LAST_ITEM:
                    LastPathDetail detail2 = (LastPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                    nextStationName = detail.getStation().getIdNextStation() == detail2.getStation().getActualId() ? getTextByStationId(detail.getBranch().getEndId()) : getTextByStationId(detail.getBranch().getStartId());
                    break;
                default:
                    SimplePathDetail detail3 = (SimplePathDetail) this.details.get(this.details.indexOf(detail) + 1);
                    nextStationName = detail.getStation().getIdNextStation() == detail3.getStation().getActualId() ? getTextByStationId(detail.getBranch().getEndId()) : getTextByStationId(detail.getBranch().getStartId());
                    break;
            }
        }

        // getTextByStationId returns null when no text is found, and then no heading is drawn and
        // no step is added.
        if (nextStationName != null && !nextStationName.isEmpty()) {
            /* Отрисовка линии и заголовка */
            if (!(geoStation != null &&
                    (isOnGeoRoute))) {
                setFlattenedColorToPaint(.3f);
            }
            canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
            linePaint.setColor(detail.getColor());
            if (Storage.INSTANCE.getMapId() == 0 && detail.getIdBranch() == 17) {
                linePaint.setColor(whiteColor);
                linePaint.setStrokeWidth(lineWidth/1.5f);
                canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
                linePaint.setColor(detail.getColor());
                linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
                linePaint.setStrokeWidth(lineWidth);
            }

            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            textPaint.setColor(headingColor);
            // The text size is still the stationTextSize left by drawStationRow above.
            canvas.drawText(
                    getResources().getString(R.string.heading_towards, nextStationName),
                    currentX + stationRadius + textIndent,
                    currentY + headingOffset,
                    textPaint);

            currentY += stepHeight;
        }

        /* Отрисовка вагонов и их нумерации */
        float carsAndTextHeight = 0;
        // When no car numbers are stored, the exit data is used in the same format.
        int[] carNumbers = detail.getCars();
        if (carNumbers.length == 0) carNumbers = detail.getExits();

        // A leading 0 is treated as no car data, and nothing is drawn.
        if (carNumbers.length > 0 && carNumbers[0] != 0) {
            float carsHeight = drawCars(carNumbers, canvas);
            currentY += carsHeight;

            float carsTextHeight = drawCarsText(carNumbers, canvas);
            currentY += carsTextHeight;

            carsAndTextHeight = carsHeight + carsTextHeight;
        }

        if (!(geoStation != null &&
                isOnGeoRoute)) {
            setFlattenedColorToPaint(0.3f);
        }
        // The line beside the car strip is drawn only after the strip, because its length is known
        // only once the strip and text heights have been added.
        canvas.drawLine(currentX, currentY - carsAndTextHeight, currentX, currentY, linePaint);

        if (Storage.INSTANCE.getMapId() == 0 && detail.getIdBranch() == 17) {
            linePaint.setStrokeWidth(lineWidth/1.5f);
            linePaint.setColor(whiteColor);
            canvas.drawLine(currentX, currentY - carsAndTextHeight, currentX, currentY, linePaint);
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setColor(detail.getColor());
        }
    }

    /**
     * Отрисовка последней станции пути
     */
    private void drawLastItem(LastPathDetail detail, Canvas canvas) {
        // Draws the final station: a line down one step to the end ring, the marker, the name with
        // its time, and an optional scheme button below. currentY ends under the button.
        linePaint.setColor(detail.getColor());

        boolean isOnGeoRoute = isOnGeoRoute(detail);

        // The incoming line and ring keep full color when the geo station is this station or lies
        // further along.
        if (!(geoStation != null && (detail.getStation().getActualId() == this.geoStation.getActualId() || isOnGeoRoute))) {
            setFlattenedColorToPaint(.3f);
        }
        // The ring is drawn one step below the cursor, where the circle center ends up after the
        // cursor moves.
        canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
        canvas.drawCircle(currentX, currentY + stepHeight, transferRadius, linePaint);
        if (Storage.INSTANCE.getMapId() == 0 && detail.getIdBranch() == 17) {
            linePaint.setStrokeWidth(lineWidth/1.5f);
            linePaint.setColor(whiteColor);
            canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
            canvas.drawCircle(currentX, currentY + stepHeight, transferRadius, linePaint);
            linePaint.setColor(detail.getColor());

            if (!(geoStation != null && (detail.getStation().getActualId() == this.geoStation.getActualId() || isOnGeoRoute))) {
                setFlattenedColorToPaint(.3f);
            }

            linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
            canvas.drawCircle(currentX, currentY + stepHeight, highlightRadius, linePaint);
            linePaint.setStrokeWidth(lineWidth);
        }




        // The cursor moves to the circle center so the name row is centered on it.
        currentY += stepHeight;
        linePaint.setColor(whiteColor);
        canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
        if (geoStation != null && detail.getStation().getActualId() == this.geoStation.getActualId()) {
            drawGeoMarker(detail.getColor(), canvas);
        }

        // Time is passed here, so drawStationRow puts it at the right edge.
        drawStationRow(detail.getTime(), stationTextColor, Typeface.BOLD, detail.getStationName(), canvas);
        // The scheme button is placed relative to currentY, so one radius is added to put its
        // reference point at the circle's lower edge.
        currentY += stationRadius;

        linePaint.setColor(detail.getColor());
        float schemeHeight = 0;
        if (showSchemeText && detail.isSchemeExists()) {
            drawSchemeBlock(canvas, detail, 0);
            schemeHeight = schemeBlockHeight;
        }
        currentY += schemeHeight;
    }

    /**
     * отрисовка простой станции пути
     */
    private void drawSimpleItem(SimplePathDetail detail, Canvas canvas) {
        // Draws an intermediate station in two simpleStepHeight steps: an upper line into a small
        // circle at one step, then a lower line leaving it. currentY advances by both steps,
        // matching 2 * simpleStepHeight in getMinimumMeasuredHeight.
        linePaint.setColor(detail.getColor());

        boolean isOnGeoRoute = isOnGeoRoute(detail);

        // The incoming segment and the circle keep full color when the geo station is here or
        // further along.
        if (!(geoStation != null && (isOnGeoRoute || detail.getStation().getActualId() == this.geoStation.getActualId()))) {
            setFlattenedColorToPaint(.3f);
        }
        // Upper segment from the item top to the circle center.
        canvas.drawLine(currentX, currentY, currentX, currentY + simpleStepHeight, linePaint);
        linePaint.setColor(detail.getColor());

        // The outgoing segment keeps full color only when the geo station lies further along.
        if (!(geoStation != null && isOnGeoRoute)) {
            setFlattenedColorToPaint(.3f);
        }
        // The lower segment starts simpleLineOffset below the top, overlapping the upper segment,
        // and ends at the bottom of the item.
        canvas.drawLine(currentX, currentY + simpleLineOffset, currentX, currentY + 2 * simpleStepHeight, linePaint);
        linePaint.setColor(detail.getColor());

        if (!(geoStation != null && (isOnGeoRoute || detail.getStation().getActualId() == this.geoStation.getActualId()))) {
            setFlattenedColorToPaint(.3f);
        }

        // Filled circle at the station center; the white disc drawn after it leaves a ring.
        canvas.drawCircle(currentX, currentY + simpleStepHeight, stationRadius, linePaint);

        if (Storage.INSTANCE.getMapId() == 0 && detail.getIdBranch() == 17) {
            linePaint.setColor(whiteColor);
            linePaint.setStrokeWidth(lineWidth/1.5f);
            canvas.drawLine(currentX, currentY, currentX, currentY + simpleStepHeight, linePaint);
            canvas.drawCircle(currentX, currentY + simpleStepHeight, stationRadius, linePaint);
            canvas.drawLine(currentX, currentY + simpleStepHeight, currentX + simpleLineOffset - lineWidth / 6f, currentY + simpleStepHeight, linePaint);
            canvas.drawLine(currentX, currentY + simpleLineOffset, currentX, currentY + 2 * simpleStepHeight, linePaint);
            linePaint.setColor(detail.getColor());
            if (!(geoStation != null && (isOnGeoRoute || detail.getStation().getActualId() == this.geoStation.getActualId()))) {
                setFlattenedColorToPaint(.3f);
            }
            linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
            canvas.drawCircle(currentX, currentY + simpleStepHeight, smallCircleRadius, linePaint);
        }
        linePaint.setStrokeWidth(lineWidth);
        // After this the cursor is at the circle center, where the name row and marker are drawn.
        currentY += simpleStepHeight;

        linePaint.setColor(whiteColor);
        canvas.drawCircle(currentX, currentY, smallCircleRadius, linePaint);

        // closedBitmap is two pixels wider than the small circle's diameter, so the offset of
        // radius plus one centers it on the circle.
        if (detail.getStation() != null && detail.getStation().isClosed()) {
            canvas.drawBitmap(closedBitmap, currentX - smallCircleRadius - 1, currentY - smallCircleRadius - 1, linePaint);
        }

        if (geoStation != null && detail.getStation().getActualId() == this.geoStation.getActualId()) {
            drawGeoMarker(detail.getColor(), canvas);
        }

        linePaint.setColor(detail.getColor());

        // Plain stations use the time color and normal weight for their name, unlike the bold
        // names at ends and transfers.
        drawStationRow(detail.getTime(), timeColor, Typeface.NORMAL, detail.getStationName(), canvas);
        currentY += simpleStepHeight;
    }

    /**
     * Отрисовка времени и названия станции
     */
    private void drawStationRow(String timeTo, int textColor, int typeface, String stationName, Canvas canvas) {
        // Draws an optional time flush with the right padding and the station name in the text
        // column, both centered on currentY. Measuring text bounds from "A" gives a cap height, so
        // adding half of it to currentY puts the letters' middle on the circle center.
        float width = 0;
        if (timeTo != null && !timeTo.isEmpty()) {
            textPaint.setTextSize(titleTextSize);
            width = textPaint.measureText(timeTo);
        }
        // Name width available: view width less both paddings, the station diameter, indent, end
        // padding and the time width. Example: 400px wide, zero padding, 8px radius, 16px indent
        // and end padding, 40px time gives 400 - 16 - 16 - 16 - 40 = 312px.
        float totalWidth = getWidth() - paddingRight - paddingLeft - 2 * stationRadius - textIndent - textEndPadding - width;

        if (timeTo != null && !timeTo.isEmpty()) {
            //время
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            textPaint.setColor(headingColor);
            // The time starts at its own width left of the right padding, so its right edge meets
            // the padding.
            canvas.drawText(
                    timeTo,
                    getWidth() - paddingRight - width,
                    currentY + titleTextHeight / 2f,
                    textPaint);
        }
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, typeface));
        textPaint.setColor(textColor);
        textPaint.setTextSize(stationTextSize);
        //название
        String aText = (String) TextUtils.ellipsize(stationName, textPaint,
                totalWidth,
                TextUtils.TruncateAt.END);
        // The name is ellipsized to totalWidth so it cannot run into the time.
        canvas.drawText(
                aText,
                currentX + stationRadius + textIndent,
                currentY + stationTextHeight / 2f,
                textPaint);
    }

    /**
     * Отрисовка кнопки на схему станции
     */
    private void drawSchemeBlock(Canvas canvas, Object detail, float marginTop) {
        // Draws a "see scheme" outline button right of the station and records a larger rectangle
        // around it as a tap region for detail. The button's top is one station radius plus
        // marginTop plus schemeInsetY below currentY.
        Rect bound = new Rect();

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setTextSize(schemeTextSize);
        // linePaint is shared with the caller, which keeps drawing with it, so its color, stroke
        // and style are saved and restored below.
        int prevColor = linePaint.getColor();
        float prevStroke = linePaint.getStrokeWidth();
        Paint.Style prevStyle = linePaint.getStyle();
        linePaint.setColor(schemeColor);
        textPaint.setColor(schemeColor);
        // measureTextWidth also sets textPaint's size and typeface, here to the same values set
        // just above.
        float width = measureTextWidth(seeSchemeText, textPaint.getTextSize(), Typeface.NORMAL);
        bound.left = (int) (currentX + stationRadius + textIndent + schemeInsetX);
        bound.top = (int) (currentY + stationRadius + marginTop + schemeInsetY);
        bound.right = (int) (bound.left + width + schemeInsetX);
        bound.bottom = (int) (bound.top + schemeTextHeight + 2 * schemeTextPadding);
        // The text baseline sits a third of the line stroke below the vertical middle of the
        // padded text area.
        canvas.drawText(seeSchemeText, bound.left, (int) (bound.top + schemeTextHeight / 2 + schemeTextPadding + prevStroke / 3), textPaint);
        // The outline is widened left by the horizontal inset and raised by the text padding, so
        // the text sits inside it.
        bound.left -= (int) schemeInsetX;
        bound.top -= (int) schemeTextPadding;
        linePaint.setStyle(Paint.Style.STROKE);
        // The outline uses a third of the current stroke: a 6px line gives a 2px border.
        linePaint.setStrokeWidth(prevStroke / 3);
        canvas.drawRoundRect(new RectF(bound), roundRadius, roundRadius, linePaint);
        linePaint.setStyle(prevStyle);
        linePaint.setColor(prevColor);
        linePaint.setStrokeWidth(prevStroke);
        // After drawing, the rectangle grows by textIndent on both sides and schemeInsetY above
        // and below, so the tap area is larger than the visible outline.
        bound.left -= (int) textIndent;
        bound.top -= (int) schemeInsetY;
        bound.bottom += (int) schemeInsetY;
        bound.right += (int) textIndent;
        // Regions are appended in drawing order, which handleTap relies on.
        clickRegions.add(new Pair<>(detail, new Region(bound)));
    }

    /**
     * Отрисовка кнопки на схему станции при трансфере
     * */
    private void drawTransferSchemeBlock(Canvas canvas, TransferPathDetail detail, float marginTop) {
        // Same button as drawSchemeBlock for a transfer, with one-pixel adjustments and a border
        // derived from lineWidth. drawTransferItem calls it once for the start station and once
        // more for the end station, in that order, and handleTap uses that order to pick the
        // station.
        Rect bound = new Rect();

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setTextSize(schemeTextSize);
        int prevColor = linePaint.getColor();
        float prevStroke = linePaint.getStrokeWidth();
        Paint.Style prevStyle = linePaint.getStyle();
        linePaint.setColor(schemeColor);
        textPaint.setColor(schemeColor);
        float width = textPaint.measureText(seeSchemeText);
        bound.left = (int) (currentX + stationRadius + textIndent + schemeInsetX);
        // One pixel higher than the plain button, and the height below is two pixels shorter.
        bound.top = (int) (currentY + stationRadius + marginTop + schemeInsetY) - 1;
        bound.right = (int) (bound.left + width + schemeInsetX);
        bound.bottom = (int) (bound.top + schemeTextHeight + 2 * (schemeTextPadding - 1));
        canvas.drawText(seeSchemeText, bound.left, (int) (bound.top + schemeTextHeight / 2 + schemeTextPadding + lineWidth / 3), textPaint);
        bound.left -= (int) schemeInsetX;
        bound.top -= (int) schemeTextPadding;
        linePaint.setStyle(Paint.Style.STROKE);
        // The border is a third of the line width, independent of the stroke the caller had set.
        linePaint.setStrokeWidth(lineWidth / 3);
        canvas.drawRoundRect(new RectF(bound), roundRadius, roundRadius, linePaint);
        linePaint.setStyle(prevStyle);
        linePaint.setColor(prevColor);
        linePaint.setStrokeWidth(prevStroke);
        bound.left -= (int) textIndent;
        bound.top -= (int) schemeInsetY;
        bound.bottom += (int) schemeInsetY;
        bound.right += (int) textIndent;
        // The transfer object itself is stored, so both of its buttons point to the same detail.
        clickRegions.add(new Pair<>(detail, new Region(bound)));
    }

    /**
     * Отрисовка состава с выделением нужных вагонов
     */
    private float drawCars(int[] carNumbers, Canvas canvas) {
        // drawGeoMarker leaves a tint filter on bitmapPaint, so it is cleared before the cars are
        // drawn in their own colors.
        bitmapPaint.setColorFilter(null);
        matrix.reset();
        // Scale first, then translate in screen pixels, so every later postTranslate moves by
        // scaled widths.
        matrix.setScale(carScale, carScale);
        matrix.postTranslate(currentX + stationRadius + textIndent, currentY + carPaddingY);
        canvas.drawBitmap(headCarBitmap, matrix, bitmapPaint);

        // The head car, each middle car and the tail are placed one after another, each shifted by
        // its scaled width plus carGap.
        matrix.postTranslate(headCarBitmap.getWidth() * carScale + carGap, 0);
        // Car numbers are 1-based: with carCount 5 and carNumbers {1, 3}, the first and third
        // middle cars use the highlight bitmap.
        for (int i = 0; i < carCount; i++) {
            Bitmap bmp = ArrayUtils.contains(carNumbers, i + 1) ? highlightCarBitmap : carBitmap;
            canvas.drawBitmap(bmp, matrix, bitmapPaint);
            matrix.postTranslate(bmp.getWidth() * carScale + carGap, 0);
        }

        // Only the last listed number is checked: {2, 5} with carCount 5 highlights the tail. The
        // caller ensures the array is not empty.
        Bitmap tail = carNumbers[carNumbers.length - 1] == carCount ? highlightTailCarBitmap : tailCarBitmap;
        canvas.drawBitmap(tail, matrix, bitmapPaint);
        // Strip height is the scaled head-car height plus carPaddingY above and below, matching
        // the estimate in getMinimumMeasuredHeight.
        return carPaddingY * 2 + headCarBitmap.getHeight() * carScale;
    }

    /**
     * Отрисовка пересадки
     */
    private void drawTransferItem(TransferPathDetail detail, Canvas canvas) {
        // Draws a transfer in order: a gray connector behind everything, the arrival station on
        // the first line, the scheme button and walking time, then, unless the transfer is triple,
        // the departure station on the second line with badge, second scheme button, heading and
        // cars. When isLast holds, the second station is drawn as a plain end circle instead.
        linePaint.setColor(detail.getFirstColor());
        boolean isOnGeoRoute = isOnGeoRoute(detail);
        // The arriving side also counts as on the route when the geo station is this transfer's
        // end station.
        boolean startIsOnGeoRoute = isOnGeoRoute || (geoStation != null && detail.getEndStation().getActualId() == this.geoStation.getActualId());

        // Drawn first so the circles painted later cover it; its length spans the transfer gap, a
        // scheme button, car padding and one step.
        drawTransferLine(transferHeight + schemeBlockHeight + carPaddingY + stepHeight, canvas);
        // A transfer that opens the route draws its ring at the cursor with no incoming line.
        // Otherwise the ring sits one step lower at the end of an incoming line.
        if (!detail.isFirst()) {
            if (!(geoStation != null &&
                            (detail.getStartStation().getActualId() == this.geoStation.getActualId() || startIsOnGeoRoute))) {
                setFlattenedColorToPaint(.3f);
            }
            // For the last part of a triple, the cursor is lifted one step and no line is drawn,
            // so the ring and the later advance land on the original cursor.
            if (detail.isLastInTriple()) {
                currentY -= stepHeight;
            } else {
                canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
            }
            canvas.drawCircle(currentX, currentY + stepHeight, transferRadius, linePaint);
            if (Storage.INSTANCE.getMapId() == 0 && detail.getFirstBranchId() == 17) {
                linePaint.setStrokeWidth(lineWidth/1.5f);
                linePaint.setColor(whiteColor);
                canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
                canvas.drawCircle(currentX, currentY + stepHeight, transferRadius, linePaint);
                linePaint.setColor(detail.getFirstColor());
                if (!(geoStation != null && (detail.getStartStation().getActualId() == this.geoStation.getActualId() || startIsOnGeoRoute))) {
                    setFlattenedColorToPaint(.3f);
                }
                linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
                canvas.drawCircle(currentX, currentY + stepHeight, highlightRadius, linePaint);
            }
            linePaint.setStrokeWidth(lineWidth);
            currentY += stepHeight;
            linePaint.setColor(whiteColor);
            canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
        } else {
            // Same full-color rule as the branch above, for a transfer at the very start of the
            // route.
            if (!(geoStation != null &&
                    (detail.getStartStation().getActualId() == this.geoStation.getActualId() || startIsOnGeoRoute))) {
                setFlattenedColorToPaint(.3f);
            }

            canvas.drawCircle(currentX, currentY, transferRadius, linePaint);
            if (Storage.INSTANCE.getMapId() == 0 && detail.getFirstBranchId() == 17) {
                linePaint.setColor(whiteColor);
                linePaint.setStrokeWidth(lineWidth/1.5f);
                canvas.drawCircle(currentX, currentY, transferRadius, linePaint);
                linePaint.setColor(detail.getFirstColor());
                if (!(geoStation != null && (detail.getStartStation().getActualId() == this.geoStation.getActualId() || startIsOnGeoRoute))) {
                    setFlattenedColorToPaint(.3f);
                }
                linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
                canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
                linePaint.setStrokeWidth(lineWidth);
            }
            linePaint.setColor(whiteColor);
            canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
        }
        // The marker is drawn on the arrival station when it is the geo station; the departure
        // station gets its own check further down.
        if (geoStation != null && detail.getStartStation().getActualId() == this.geoStation.getActualId()) {
            drawGeoMarker(detail.getFirstColor(), canvas);
        }
        linePaint.setColor(detail.getFirstColor());
        drawStationRow(detail.getFirstTime(), stationTextColor, Typeface.BOLD, detail.getFirstStationName(), canvas);
        // The cursor moves to the ring's lower edge, where the scheme button is measured from.
        currentY += stationRadius;
        float schemeHeight = 0;
        // The button appears when either station has a scheme; handleTap chooses which one opens.
        if (showSchemeText && (detail.isStartSchemeExists() || detail.isEndSchemeExists())) {
            drawTransferSchemeBlock(canvas, detail, 0);
            schemeHeight = schemeBlockHeight;
        }
        currentY += schemeHeight;
        // The transfer time is turned into text here; drawChangeTime skips drawing only for a null
        // or empty string.
        drawChangeTime(canvas, String.valueOf(detail.getTimeOfTransfer()));

        // Moves the cursor across the walking gap to the center of the departure station.
        currentY += transferRadius + transferHeight;

        // For a triple transfer nothing is drawn for the second station here.
        if (!detail.isTriple()) {
            linePaint.setColor(detail.getSecondColor());
            drawStationRow(detail.getSecondTime(), stationTextColor, Typeface.BOLD, detail.getSecondStationName(), canvas);
            float h = 0;
            // A transfer that ends the route has no badge, so the second scheme button sits one
            // station radius lower instead.
            if (!detail.isLast()) {
                h = drawBranchName(detail.getEndBranch(), detail.getSecondColor(), canvas);
            } else {
                h = stationRadius;
            }
            float schemeHeight2 = 0;
            // The second button is registered after the first, so handleTap treats it as the end
            // station's button.
            if (showSchemeText && (detail.isStartSchemeExists() || detail.isEndSchemeExists())) {
                drawTransferSchemeBlock(canvas, detail, h);
                schemeHeight2 = schemeBlockHeight;
            }
            // Only a transfer that does not end the route continues with a line, ring, heading and
            // car strip on the second line.
            if (!detail.isLast()) {
                // The outgoing line is drawn only when the route has more than one item.
                if (details.size() > 1) {
                    if (!(geoStation != null &&
                            (isOnGeoRoute))) {
                        setFlattenedColorToPaint(.3f);
                    }
                    canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight + schemeHeight2 + h, linePaint);
                }
                linePaint.setColor(detail.getSecondColor());
                if (!(geoStation != null &&
                        (isOnGeoRoute
                                || detail.getEndStation().getActualId() == this.geoStation.getActualId()))) {
                    setFlattenedColorToPaint(.3f);
                }
                canvas.drawCircle(currentX, currentY, transferRadius, linePaint);
                if (Storage.INSTANCE.getMapId() == 0 && detail.getSecondBranchId() == 17) {
                    linePaint.setStrokeWidth(lineWidth / 1.5f);
                    linePaint.setColor(whiteColor);
                    if (details.size() > 1) {
                        canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight + schemeHeight2 + h, linePaint);
                    }
                    canvas.drawCircle(currentX, currentY, transferRadius, linePaint);
                    linePaint.setColor(detail.getSecondColor());
                    if (!(geoStation != null &&
                            (isOnGeoRoute
                                    || detail.getEndStation().getActualId() == this.geoStation.getActualId()))) {
                        setFlattenedColorToPaint(.3f);
                    }
                    linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
                    canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
                }
                linePaint.setStrokeWidth(lineWidth);
                linePaint.setColor(whiteColor);
                canvas.drawCircle(currentX, currentY, highlightRadius, linePaint);
                if (geoStation != null && detail.getEndStation().getActualId() == this.geoStation.getActualId()) {
                    drawGeoMarker(detail.getSecondColor(), canvas);
                }
                linePaint.setColor(detail.getSecondColor());
                // Moves past the second ring, badge and scheme button, the same advance
                // drawFirstItem makes for its start station.
                currentY += stepHeight + schemeHeight2 + h;

                /* Заголовок направления: для кольцевой линии - следующая станция, иначе - конечная станция линии */
                String nextStationName = null;
                // Same heading rule as drawFirstItem, but using the second branch and the end
                // station; it also needs an item after this transfer in details.
                if (detail.getEndBranch().isRing()) {
                    switch (PathDetailCellTypeEnum.fromObject(this.details.get(this.details.indexOf(detail) + 1))) {
                        case TRANSFER_ITEM:
                            TransferPathDetail detail1 = (TransferPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                            nextStationName = detail1.getStartStation().getName();
                            break;
                        case LAST_ITEM:
                            LastPathDetail detail2 = (LastPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                            nextStationName = detail2.getStation().getName();
                            break;
                        default:
                            SimplePathDetail detail3 = (SimplePathDetail) this.details.get(this.details.indexOf(detail) + 1);
                            nextStationName = detail3.getStation().getName();
                            break;
                    }
                } else {
                    switch (PathDetailCellTypeEnum.fromObject(this.details.get(this.details.indexOf(detail) + 1))) {
                        case TRANSFER_ITEM:
                            TransferPathDetail detail1 = (TransferPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                            nextStationName = detail.getEndStation().getIdNextStation() == detail1.getStartStation().getActualId() ? getTextByStationId(detail.getEndBranch().getEndId()) : getTextByStationId(detail.getEndBranch().getStartId());
                            break;
                        case LAST_ITEM:
                            LastPathDetail detail2 = (LastPathDetail) this.details.get(this.details.indexOf(detail) + 1);
                            nextStationName = detail.getEndStation().getIdNextStation() == detail2.getStation().getActualId() ? getTextByStationId(detail.getEndBranch().getEndId()) : getTextByStationId(detail.getEndBranch().getStartId());
                            break;
                        default:
                            SimplePathDetail detail3 = (SimplePathDetail) this.details.get(this.details.indexOf(detail) + 1);
                            nextStationName = detail.getEndStation().getIdNextStation() == detail3.getStation().getActualId() ? getTextByStationId(detail.getEndBranch().getEndId()) : getTextByStationId(detail.getEndBranch().getStartId());
                            break;
                    }
                }

                if (nextStationName != null && !nextStationName.isEmpty()) {
                    /* Отрисовка линии и заголовка */
                    if (!(geoStation != null &&
                            (isOnGeoRoute))) {
                        setFlattenedColorToPaint(.3f);
                    }
                    canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
                    linePaint.setColor(detail.getSecondColor());
                    if (Storage.INSTANCE.getMapId() == 0 && detail.getSecondBranchId() == 17) {
                        linePaint.setStrokeWidth(lineWidth/1.5f);
                        linePaint.setColor(whiteColor);
                        if (details.size() > 1) {
                            canvas.drawLine(currentX, currentY, currentX, currentY + stepHeight, linePaint);
                        }
                        linePaint.setColor(detail.getSecondColor());
                        linePaint.setStrokeWidth(lineWidth);
                    }
                    // Unlike drawFirstItem, the text size is set here because drawChangeTime left
                    // textPaint at changeTextSize.
                    textPaint.setTextSize(stationTextSize);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    textPaint.setColor(headingColor);
                    canvas.drawText(
                            getResources().getString(R.string.heading_towards, nextStationName),
                            currentX + stationRadius + textIndent,
                            currentY + headingOffset - stationRadius,
                            textPaint);

                    // The heading is drawn one radius higher than in drawFirstItem, and the cursor
                    // advances one radius less to match.
                    currentY += stepHeight - stationRadius;
                }

                /* Отрисовка вагонов и их нумерации */
                float carsAndTextHeight = 0;
                int[] carNumbers = detail.getCars();
                if (carNumbers.length == 0) carNumbers = detail.getExits();

                // The car strip is shown only when there is data and its first value is not 0, as
                // for the first item.
                if (carNumbers.length > 0 && carNumbers[0] != 0) {
                    float carsHeight = drawCars(carNumbers, canvas);
                    currentY += carsHeight;

                    float carsTextHeight = drawCarsText(carNumbers, canvas);
                    currentY += carsTextHeight;

                    carsAndTextHeight = carsHeight + carsTextHeight;
                }
                if (!(geoStation != null &&
                        isOnGeoRoute)) {
                    setFlattenedColorToPaint(0.3f);
                }

                // The line beside the cars is drawn after them, once the strip and text heights
                // are known.
                canvas.drawLine(currentX, currentY - carsAndTextHeight, currentX, currentY, linePaint);

                if (Storage.INSTANCE.getMapId() == 0 && detail.getSecondBranchId() == 17) {
                    linePaint.setStrokeWidth(lineWidth/1.5f);
                    linePaint.setColor(whiteColor);
                    canvas.drawLine(currentX, currentY - carsAndTextHeight, currentX, currentY, linePaint);
                    linePaint.setStrokeWidth(lineWidth);
                    linePaint.setColor(detail.getSecondColor());
                }
            } else {
                // When the transfer ends the route, the departure station is a plain small ring
                // with no outgoing line; its color follows the arrival side's fade rule.
                if (!(geoStation != null &&
                        (detail.getStartStation().getActualId() == this.geoStation.getActualId() || startIsOnGeoRoute))) {
                    setFlattenedColorToPaint(.3f);
                }
                // The white small disc drawn below turns this filled circle into a ring like a
                // plain station's.
                canvas.drawCircle(currentX, currentY, stationRadius, linePaint);
                if (Storage.INSTANCE.getMapId() == 0 && detail.getSecondBranchId() == 17) {
                    linePaint.setColor(whiteColor);
                    linePaint.setStrokeWidth(lineWidth/1.5f);
                    canvas.drawCircle(currentX, currentY, stationRadius, linePaint);
                    linePaint.setColor(detail.getSecondColor());
                    if (!(geoStation != null &&
                            (detail.getStartStation().getActualId() == this.geoStation.getActualId() || startIsOnGeoRoute))) {
                        setFlattenedColorToPaint(.3f);
                    }
                    linePaint.setStrokeWidth(lineWidth + lineWidth / 3f);
                    canvas.drawCircle(currentX, currentY, smallCircleRadius, linePaint);
                    linePaint.setStrokeWidth(lineWidth);
                }
                linePaint.setColor(whiteColor);
                canvas.drawCircle(currentX, currentY, smallCircleRadius, linePaint);
                if (geoStation != null && detail.getEndStation().getActualId() == this.geoStation.getActualId()) {
                    drawGeoMarker(detail.getSecondColor(), canvas);
                }
                linePaint.setColor(detail.getSecondColor());
            }
        }
    }

    /**
     * отрисовка линии пересадки
     */
    private void drawTransferLine(float height, Canvas canvas) {
        // Draws the gray connector behind a transfer. The fade blends linePaint's current color,
        // so the gray is set first; the caller's color is restored afterward.
        int colorBackup = linePaint.getColor();
        linePaint.setColor(lineGrayColor);
        // The gray connector is always faded, whether or not a geo station is set.
        setFlattenedColorToPaint(.3f);

        canvas.drawLine(currentX, currentY, currentX, currentY + height, linePaint);
        linePaint.setColor(colorBackup);
    }

    /**
     * отрисовка времени на трансфер
     */
    private void drawChangeTime(Canvas canvas, String transferTime) {
        // The filter is cleared before the early return, so even a skipped call removes a leftover
        // geo-marker tint.
        bitmapPaint.setColorFilter(null);

        // With no transfer time, nothing is drawn, but the caller still advances past the transfer
        // gap.
        if (transferTime == null || transferTime.isEmpty()) {
            return;
        }

        // Builds the label, two spaces, a tilde, the minutes and the unit; for time 3 the text
        // reads change label, then "~3", then the minute abbreviation.
        String text = getContext().getResources().getString(R.string.change_station) +
                "  ~" + transferTime + " " + getResources().getString(R.string.minute_abbr);

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setTextSize(changeTextSize);
        textPaint.setColor(changeTextColor);

        linePaint.setColor(lineGrayColor);
        // The gray circle and walking icon sit at the vertical middle of the transfer gap, with
        // the label centered on the same y.
        canvas.drawCircle(currentX, currentY + transferHeight / 2, transferRadius, linePaint);
        // The walk icon is scaled by walkScale, which caps its width at 20dp.
        matrix.reset();
        matrix.setScale(walkScale, walkScale);
        matrix.postTranslate(
                currentX - walkBitmap.getWidth() / 2.6f,
                currentY + transferHeight / 2 - walkBitmap.getHeight() / 1.4f);
        canvas.drawBitmap(walkBitmap, matrix, bitmapPaint);
        canvas.drawText(text, currentX + stationRadius + textIndent,
                currentY + transferHeight / 2 + changeTextHeight / 2, textPaint);
    }

    /**
     * Метод созданния строки из список вагонов
     */
    private String buildCarsText(List<RouteRideCar> cars) {
        // Joins car positions into one phrase when no ready-made string exists: all positions but
        // the last are joined with ", ", and that list and the last position fill the
        // cars_template string. Example [FIRST, MIDDLE, NEAR_THE_LAST] has no entry in carTextIds,
        // so its phrase is built from the first and center names plus the closer-to-last name.
        if (cars.size() < 2) {
            return "";
        }

        // The first name starts the list; the loop appends the names between the first and the
        // last.
        StringBuilder centralNumbers = new StringBuilder(getCarName(cars.get(0)));
        String end = getCarName(cars.get(cars.size() - 1));

        // For two cars the loop does not run, and the template gets the first name and the last
        // name.
        for (int i = 1; i <= cars.size() - 2; i++) {
            centralNumbers.append(", ");
            centralNumbers.append(getCarName(cars.get(i)));
        }

        // The template receives the comma-joined names and the final name as its two arguments.
        return getResources().getString(R.string.cars_template, centralNumbers.toString(), end);
    }

    /**
     * Метод конвертации записи из таблицы (номера вагонов и подходы к выходам) в текст.
     */
    private String getCarsText(int[] carNumbers) {
        // Sorts each car number into a position relative to the middle car, drops repeats while
        // keeping first-seen order, and returns the ready-made phrase for that set or a phrase
        // built by buildCarsText.
        List<RouteRideCar> parsed = new LinkedList<>();
        // Middle car number: for 5 cars it is 3, so 2 is near the first and 4 near the last; for 6
        // cars it is 4, so 2 and 3 are near the first and 5 near the last.
        int central = carCount / 2 + 1;

        // Values that match no earlier test, such as numbers at or beyond carCount, or 0 and
        // below, fall into LAST.
        for (int cn : carNumbers) {
            RouteRideCar car;
            if (cn == 1) {
                car = RouteRideCar.FIRST;
            } else if (cn > 1 && cn < central) {
                car = RouteRideCar.NEAR_THE_FIRST;
            } else if (cn == central) {
                car = RouteRideCar.MIDDLE;
            } else if (cn > central && cn < carCount) {
                car = RouteRideCar.NEAR_THE_LAST;
            } else {
                car = RouteRideCar.LAST;
            }

            // A repeated position is added once, so {1, 1, 5} gives [FIRST, LAST].
            if (!parsed.contains(car)) parsed.add(car);
        }

        // An id of 0 means carTextIds has no entry for this set.
        int stringId = findCarsTextId(parsed);
        if (stringId == 0) {
            return buildCarsText(parsed);
        }

        return getResources().getString(stringId);
    }

    /**
     * метод конвертации типов вагонов в текст
     * @param car - тип вагона
     */
    private String getCarName(RouteRideCar car) {
        // Maps each position to its string; any other value gives an empty name.
        Resources resources = getResources();
        String text;

        switch (car) {
            case FIRST:
                text = resources.getString(R.string.car_first);
                break;
            case NEAR_THE_FIRST:
                text = resources.getString(R.string.car_closer_to_first);
                break;
            case MIDDLE:
                text = resources.getString(R.string.car_center);
                break;
            case NEAR_THE_LAST:
                text = resources.getString(R.string.car_closer_to_last);
                break;
            case LAST:
                text = resources.getString(R.string.car_last);
                break;
            default:
                text = "";
        }

        return text;
    }

    /**
     * Метод конвертации типов вагонов в id строки шаблоны из resources
     * @param cars - вагоны из бд
     * @return id строки для отображения в карточке.
     */
    private int findCarsTextId(List<RouteRideCar> cars) {

        // Keys are sets, so the lookup ignores order: [LAST, FIRST] finds the same phrase as
        // [FIRST, LAST].
        Integer id = (Integer) carTextIds.get(new HashSet<>(cars));
        return (id == null) ? 0 : id;
    }

    private void setFlattenedColorToPaint(float alpha) {
        // Blends linePaint's color toward whiteColor: each channel becomes c * alpha + white * (1
        // - alpha), and the result is opaque. With alpha 0.3, a channel of 200 against 255 gives
        // 60 + 178.5, truncated to 238. The RGB channels are read by formatting the low 24 bits as
        // six hex digits and parsing them in pairs.
        String hexColor = String.format("%06X", 0xFFFFFF & linePaint.getColor());

        //Flat alphaed
        int r = Integer.parseInt(hexColor.substring(0, 2), 16);
        int g = Integer.parseInt(hexColor.substring(2, 4), 16);
        int b = Integer.parseInt(hexColor.substring(4, 6), 16);

        // The blend target is whiteColor from the attributes, so a themed non-white value changes
        // the faded look.
        hexColor = String.format("%06X", 0xFFFFFF & whiteColor);
        //White
        int rWhite = Integer.parseInt(hexColor.substring(0, 2), 16);
        int gWhite = Integer.parseInt(hexColor.substring(2, 4), 16);
        int bWhite = Integer.parseInt(hexColor.substring(4, 6), 16);


        // The int cast truncates, so results fall at or just under the exact blend.
        int fR = (int) (r * alpha + rWhite * (1 - alpha));
        int fG = (int) (g * alpha + gWhite * (1 - alpha));
        int fB = (int) (b * alpha + bWhite * (1 - alpha));

        // Color.rgb sets alpha to full, so any transparency in the original color is dropped.
        linePaint.setColor(Color.rgb(fR, fG, fB));
    }

    /**
     * Overload taking OnClickSchemeListener; it is separate from View's own click listener.
     */
    public void setOnClickListener(OnClickSchemeListener listener) {
        this.clickListener = listener;
    }

    public void setObjects(List<Object> objects) {
        // The list is copied, so later changes to the caller's list do not reach the view.
        this.details = new ArrayList<>(objects);
        // Layout is requested because the measured height depends on the items.
        requestLayout();
        invalidate();
    }

    public void setShowSchemeClickableText(boolean show) {
        // Nothing is invalidated here; the change shows on the next measure and draw.
        this.showSchemeText = show;
    }

    public void setGeoStation(Station geoStation) {
        Timber.tag(TAG).d("setGeoStation - %s", geoStation);
        // Only a redraw is requested, because the geo station changes colors and markers but not
        // the measured height.
        this.geoStation = geoStation;
        invalidate();
    }

    /**
     * Проверка, находится ли станция геоточки дальше по пути, чем данный элемент
     * */
    private boolean isOnGeoRoute(Object obj) {
        // True when the geo station appears in details at a later index than obj. The first item
        // matching the geo station wins, and a transfer matches on either of its stations.
        // Example: for [first, simple, transfer, last] with the geo station as the transfer's end
        // station, geoIndex is 2, so the first and simple items give true and the transfer and
        // last give false.
        if (geoStation == null) return false;

        // If obj is not in the list, index is -1, so any geo station found in the list gives true.
        int index = details.indexOf(obj);

        int geoIndex = -1;
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {

                // Items of any other type are skipped by this switch.
                switch (PathDetailCellTypeEnum.fromObject(details.get(i))) {
                    case FIRST_ITEM:
                        if (((FirstPathDetail)details.get(i)).getStation().getActualId() == geoStation.getActualId()) {
                            geoIndex = i;
                        }
                        break;
                    case SIMPLE_ITEM:
                        if (((SimplePathDetail)details.get(i)).getStation().getActualId() == geoStation.getActualId()) {
                            geoIndex = i;
                        }
                        break;
                    case TRANSFER_ITEM:
                        // A transfer matches whether the geo station is its arrival or its
                        // departure station.
                        if (((TransferPathDetail)details.get(i)).getStartStation().getActualId() == geoStation.getActualId()
                                || ((TransferPathDetail)details.get(i)).getEndStation().getActualId() == geoStation.getActualId()) {
                            geoIndex = i;
                        }
                        break;
                    case LAST_ITEM:
                        if (((LastPathDetail)details.get(i)).getStation().getActualId() == geoStation.getActualId()) {
                            geoIndex = i;
                        }
                        break;
                }

                // The scan stops at the first match, so a station that appears twice counts only
                // at its first index.
                if (geoIndex != -1) {
                    Timber.tag(TAG).d("geoIndex - %s", geoIndex);
                    break;
                }
            }
            // No match means nothing on the route is treated as leading toward the geo station.
            if (geoIndex != -1) {
                return geoIndex > index;
            } else {
                Timber.tag(TAG).d("geoIndex - -1");
                return false;
            }
        }

        Timber.tag(TAG).d("geoIndex - obj null");
        return false;
    }

    /**
     * Измерение ширины текста
     * */
    private float measureTextWidth(String text, float textSize, int typeface) {
        // Leaves textPaint at the given typeface and size, which later draws inherit until they
        // set their own.
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, typeface));
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }

    
    private String getTextByStationId(int id) {
        // Looks up the text record for the current map id and station id and translates its key
        // into the selected language. Returns null when there is no record or the key is empty;
        // callers then skip the heading.
        Text text = App.getDatabase().findTextByCityIdActualId(Storage.INSTANCE.getMapId(), id);
        String s = null;
        if (text != null) {
            String key = text.getKey();
            // An empty key gives no name.
            if (key.compareTo("") != 0)
                s = MapActivity.getTranslationName(key, App.getSelectedLanguage().getId().intValue(), true);
        }
        return s;
    }



    /**
     * Отрисовка значка геолокации на станции
     * */
    private void drawGeoMarker(int color, Canvas canvas) {
        // Tints the white geo bitmap with the line color using SRC_IN, so only the icon's opaque
        // pixels take the color. The filter stays on bitmapPaint until drawCars or drawChangeTime
        // clears it.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        bitmapPaint.setColorFilter(porterDuffColorFilter);

        // The marker is scaled by geoScale and positioned around the current cursor, which callers
        // set to the circle center.
        matrix.reset();
        matrix.setScale(geoScale, geoScale);
        matrix.postTranslate(currentX - geoBitmap.getWidth() / 2f,
                currentY  - geoBitmap.getHeight() / 2f);

        canvas.drawBitmap(geoBitmap, matrix, bitmapPaint);
    }

    /**
     * Метод вычисление минимальной ширины
     */
    private float getMinimumMeasuredWidth() {
        // Minimum width is one station diameter plus the scaled head, the middle cars and the
        // tail.
        return (stationRadius * 2)
                + (headCarBitmap.getWidth() * carScale)
                + (carBitmap.getWidth() * carScale) * carCount
                + (tailCarBitmap.getWidth() * carScale);
    }

    /**
     * Вычисление минимальной высоты
     */
    private float getMinimumMeasuredHeight() {
        // Estimates total content height by adding, per item type, the heights the draw methods
        // consume. With no items set, the height is 0.
        if (details == null) return 0;

        float size = 0;
        // Scheme buttons count only when they are shown and the item has a scheme.
        float schemeHeight = showSchemeText ? schemeBlockHeight : 0;
        // The last item adds a car strip depending on the transfer seen before it, so the latest
        // transfer is remembered during the loop.
        TransferPathDetail previousTransfer = null;

        // Room above the first item for the ring radius and half the stroke, plus the other half
        // at the bottom.
        size += stationRadius + lineWidth;
        for (Object cls : details) {
            float height = 0;
            switch (PathDetailCellTypeEnum.fromObject(cls)) {
                case SIMPLE_ITEM:
                    // Matches drawSimpleItem's two-step advance exactly.
                    height += simpleStepHeight * 2;
                    break;
                case FIRST_ITEM:
                    FirstPathDetail firstDetail = (FirstPathDetail)cls;
                    height += stepHeight + getBranchNameHeight();
                    if (firstDetail.isSchemeExists()) {
                        height += schemeHeight;
                    }
                    // A car strip and its text are counted when either cars or exits exist.
                    if (firstDetail.getCars().length > 0 || firstDetail.getExits().length > 0) {
                        height += carPaddingY * 2 + headCarBitmap.getHeight() * carScale;
                        height += carTextHeight + headingSpacing;
                    }
                    // A heading step is counted when the branch has a nonzero start or end id.
                    if (firstDetail.getBranch().getStartId() != 0 || firstDetail.getBranch().getEndId() != 0) {
                        height += stepHeight;
                    }
                    break;
                case LAST_ITEM:
                    LastPathDetail lastDetail = (LastPathDetail)cls;
                    // One step of incoming line, the circle's lower half and half a stroke.
                    height += stationRadius + stepHeight + lineWidth / 2;
                    if (lastDetail.isSchemeExists()) {
                        height += schemeHeight;
                    }
                    // A car strip is added after the last station when the transfer before it has
                    // exit data.
                    if (previousTransfer != null && previousTransfer.getExits().length != 0) {
                        height += carPaddingY * 2 + headCarBitmap.getHeight() * carScale;
                        height += carTextHeight + headingSpacing;
                    }
                    break;
                case TRANSFER_ITEM:
                    TransferPathDetail transfer = (TransferPathDetail)cls;
                    previousTransfer = transfer;
                    // The incoming step is counted only when the transfer neither opens the route
                    // nor is triple.
                    if (!transfer.isFirst() && !transfer.isTriple()) {
                        height += stepHeight;
                    }
                    // Heading step for the second line, counted when its branch has a nonzero
                    // start or end id.
                    if (transfer.getEndBranch().getStartId() != 0 || transfer.getEndBranch().getEndId() != 0) {
                        height += stepHeight;
                    }
                    // A transfer that ends the route or is triple adds only a radius and half a
                    // stroke; otherwise it adds two steps and the badge for the second line.
                    height += (transfer.isLast() || transfer.isTriple()) ?
                            stationRadius + (lineWidth / 2) : stepHeight + getBranchNameHeight() + stepHeight;
                    if ((!transfer.isLast() && !transfer.isTriple())
                            && transfer.getCars().length > 0) {
                        height += carPaddingY * 2 + headCarBitmap.getHeight() * carScale;
                        height += carTextHeight + headingSpacing;
                    }
                    // Every transfer adds the walking gap.
                    height += transferHeight;
                    if (transfer.isStartSchemeExists() || transfer.isEndSchemeExists()) {
                        // Two buttons can appear, one under each station, so the scheme height is
                        // counted twice.
                        height += 2 * schemeHeight;
                    }
                    // Triple transfers and the last part of a triple take one step less.
                    if (transfer.isTriple() || transfer.isLastInTriple()) {
                        height -= stepHeight;
                    }
                    break;
            }

            size += height;
        }

        return size;
    }

    /**
     * Получение минимальной размерности Layout
     * */
    private int measureSize(int defaultSize, int measureSpec) {
        // Combines the content size with the parent's constraint: EXACTLY uses the parent's size,
        // AT_MOST takes the smaller of the two, and UNSPECIFIED keeps the content size. Example:
        // content 800 with AT_MOST 600 gives 600.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // In AT_MOST mode a size cut below the content is not scrolled; drawing simply continues
        // past the measured bounds.
        switch (specMode) {
            case MeasureSpec.AT_MOST: result = Math.min(defaultSize, specSize); break;
            case MeasureSpec.EXACTLY: result = specSize; break;
            case MeasureSpec.UNSPECIFIED:
            default: result = defaultSize;
        }

        return result;
    }

    /**
     * инициализация Фонов, Шрифтов и Размера объектов
     */
    private void initPaintsAndBitmaps() {
        // Builds the phrase table, paints, text metrics, bitmaps and scales used by every draw. It
        // must run before the first measure or draw.
        carTextIds = new HashMap<>();

        // Each entry maps a set of positions to a ready-made phrase; a set not listed here falls
        // back to buildCarsText.
        RouteRideCar[] mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.NEAR_THE_FIRST,
                RouteRideCar.MIDDLE,
                RouteRideCar.NEAR_THE_LAST,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_all);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.MIDDLE,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first_center_last);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.NEAR_THE_FIRST,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first_closertofirst_last);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.NEAR_THE_LAST,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first_closertolast_last);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.NEAR_THE_FIRST,
                RouteRideCar.MIDDLE};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first_closertofirst_center);

        mapped = new RouteRideCar[]{
                RouteRideCar.MIDDLE,
                RouteRideCar.NEAR_THE_LAST,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_center_closertolast_last);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.NEAR_THE_FIRST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first_closertofirst);

        mapped = new RouteRideCar[]{
                RouteRideCar.NEAR_THE_FIRST,
                RouteRideCar.NEAR_THE_LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_closertofirst_closertolast);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first_last);

        mapped = new RouteRideCar[]{
                RouteRideCar.NEAR_THE_LAST,
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_closertolast_last);

        mapped = new RouteRideCar[]{
                RouteRideCar.FIRST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_first);

        mapped = new RouteRideCar[]{
                RouteRideCar.NEAR_THE_FIRST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_closertofirst);

        mapped = new RouteRideCar[]{
                RouteRideCar.MIDDLE};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_center);

        mapped = new RouteRideCar[]{
                RouteRideCar.NEAR_THE_LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_closertolast);

        mapped = new RouteRideCar[]{
                RouteRideCar.LAST};
        carTextIds.put(new HashSet<>(Arrays.asList(mapped)), R.string.cars_last);

        // Created here because onDraw clears it and the scheme-button methods add to it.
        clickRegions = new ArrayList<>();

        seeSchemeText = getContext().getResources().getString(R.string.see_station_scheme);
        roundRadius = Utils.dpToPx(getContext(), 6);

        // bitmapPaint uses filtering and dithering because car, walk and geo bitmaps are drawn
        // scaled.
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        // FILL_AND_STROKE lets the same paint draw thick lines and filled circles; the stroke
        // width widens the circles too.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);

        // Paint reserved for trial measurements in fitTextSize.
        measurePaint = new TextPaint();
        measurePaint.setTextAlign(Paint.Align.LEFT);
        measurePaint.setAntiAlias(true);

        // Each text height is the bounds height of "A", a cap height; draw methods add half of it
        // to a center y to get a baseline.
        Rect bounds = new Rect();
        textPaint.setTextSize(titleTextSize);
        textPaint.getTextBounds("A", 0, 1, bounds);
        titleTextHeight = bounds.height();

        textPaint.setTextSize(stationTextSize);
        textPaint.getTextBounds("A", 0, 1, bounds);
        stationTextHeight = bounds.height();

        textPaint.setTextSize(changeTextSize);
        textPaint.getTextBounds("A", 0, 1, bounds);
        changeTextHeight = bounds.height();

        textPaint.setTextSize(carTextSize);
        textPaint.getTextBounds("A", 0, 1, bounds);
        carTextHeight = bounds.height();

        textPaint.setTextSize(schemeTextSize);
        textPaint.getTextBounds("A", 0, 1, bounds);
        schemeTextHeight = bounds.height();
        // Example: 9px cap height, 4px padding and 10px inset give 9 + 8 + 10 = 27px per scheme
        // button.
        schemeBlockHeight = schemeTextHeight + 2 * schemeTextPadding + schemeInsetY;

        headingSpacing = Utils.dpToPx(getContext(), 6);
        roundRadius = Utils.dpToPx(getContext(), 6);

        matrix = new Matrix();

        // Each bitmap comes from a theme drawable with a fallback resource, drawn in the given
        // color.
        headCarBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeHeadCarDrawable, getContext(), R.drawable.head_car), carColor);
        carBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeCarDrawable, getContext(), R.drawable.simple_car), carColor);
        // Plain and highlighted cars come from the same drawable resolved through the theme,
        // differing only in the color argument.
        highlightCarBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeCarDrawable, getContext(), R.drawable.simple_car), highlightColor);
        tailCarBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeTailCarDrawable, getContext(), R.drawable.tail_car), carColor);
        highlightTailCarBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeTailCarDrawable, getContext(), R.drawable.tail_car), highlightColor);
        walkBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeDirectionsWalkDrawable, getContext(), R.drawable.ic_directions_walk), Color.WHITE);
        geoBitmap = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeGeoDetailRouteDrawable, getContext(), R.drawable.ic_geo_details), Color.WHITE);

        Bitmap closed = Utils.drawableToBitmap(getContext(), Utils.getThemeResourceId(R.attr.themeStationClosedDrawable, getContext(), R.drawable.ic_closed_station), Color.WHITE);
        // Scaled to the small circle's diameter plus two pixels, so drawSimpleItem can center it
        // with an offset of radius plus one.
        closedBitmap = Bitmap.createScaledBitmap(closed, (int) (smallCircleRadius * 2 + 2), (int) (smallCircleRadius * 2 + 2), true);

        // If any car bitmap is missing, the cars keep their natural size.
        if (headCarBitmap != null && carBitmap != null && tailCarBitmap != null) {
            // Natural train width: head, each car plus its gap, and tail, compared with the screen
            // width minus the left padding, the station diameter and the indent.
            float bitmapWidth = headCarBitmap.getWidth() + (carBitmap.getWidth() + carGap) * carCount + tailCarBitmap.getWidth();

            float contentWidth = getContext().getResources().getDisplayMetrics().widthPixels - paddingLeft - (stationRadius * 2) - textIndent;

            // The train shrinks only when it is too wide: 500px of cars against 400px of space
            // gives 0.8.
            carScale = bitmapWidth > contentWidth ? contentWidth / bitmapWidth : 1f;
        } else {
            carScale = 1f;
        }

        // The walk icon shrinks to at most 20dp wide and is never enlarged.
        if (walkBitmap != null) {
            float walkWidth = walkBitmap.getWidth();
            float contentWidth = Utils.dpToPx(getContext(), 20);

            walkScale = walkWidth > contentWidth ? contentWidth / walkWidth : 1f;
        } else {
            walkScale = 1f;
        }

        // Same 20dp cap for the geo marker icon.
        if (geoBitmap != null) {
            float walkWidth = geoBitmap.getWidth();
            float contentWidth = Utils.dpToPx(getContext(), 20);

            geoScale = walkWidth > contentWidth ? contentWidth / walkWidth : 1f;
        } else {
            geoScale = 1f;
        }
    }

    /**
     * Метод отрисовки элемента
     * */
    @Override
    protected void onDraw(Canvas canvas) {
        // области нажатия пересобираются при каждой отрисовке
        clickRegions.clear();

        // The start point leaves room for the transfer ring radius and half a line stroke, so the
        // first circle is not cut at the padding edge.
        currentX = paddingLeft + transferRadius + lineWidth / 2;
        currentY = paddingTop + transferRadius + lineWidth / 2;

        // Items of any other type are skipped, and their height is not added to the cursor.
        if (details != null) {
            for (Object item : details) {
                switch (PathDetailCellTypeEnum.fromObject(item)) {
                    case FIRST_ITEM:
                        Timber.tag(TAG).d("First item");
                        drawFirstItem((FirstPathDetail)item, canvas);
                        break;
                    case TRANSFER_ITEM:
                        Timber.tag(TAG).d("Transfer item");
                        drawTransferItem((TransferPathDetail)item, canvas);
                        break;
                    case SIMPLE_ITEM:
                        Timber.tag(TAG).d("Simple item");
                        drawSimpleItem((SimplePathDetail)item, canvas);
                        break;
                    case LAST_ITEM:
                        Timber.tag(TAG).d("Last item");
                        drawLastItem((LastPathDetail)item, canvas);
                        break;
                }
            }
        }

        // The superclass draws after the route, so anything it paints appears on top.
        super.onDraw(canvas);
    }

    /**
     * Метод установки минимального размера Layout
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first; its result is then replaced by setMeasuredDimension
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Paddings are cached here for onDraw and the item methods, so they take effect only after
        // a measure pass.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();

        // Minimum size is the content estimate plus padding on both sides.
        int minw = (int) getMinimumMeasuredWidth() + paddingLeft + paddingRight;
        int minh = (int) getMinimumMeasuredHeight() + paddingTop + getPaddingBottom();

        // Width and height are each combined with their spec by measureSize.
        int w = measureSize(minw, widthMeasureSpec);
        int h = measureSize(minh, heightMeasureSpec);

        // This call replaces whatever the superclass measured.
        setMeasuredDimension(w, h);
    }

    /**
     * Метод обработки нажатия
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to ints for Region.contains.
        int eX = (int) event.getX();
        int eY = (int) event.getY();

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // Claiming the down event makes the view receive the matching ACTION_UP.
            case MotionEvent.ACTION_DOWN: {
                return true;
            }
            // A tap counts on release, and the event is consumed only when handleTap called the
            // listener.
            case MotionEvent.ACTION_UP: {
                return handleTap(eX, eY);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * получение размера имени маршрута
     * */
    private float getBranchNameHeight() {
        // Badge height plus branchPaddingY above and below: with 10dp padding, 4dp inner padding
        // and 8dp radius that is 20 + 8 + 16 = 44dp.
        return 2 * branchPaddingY + 2 * branchInnerPadding + 2 * branchCircleRadius;
    }

}
