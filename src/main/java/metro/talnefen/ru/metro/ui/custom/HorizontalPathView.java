/*
 * Draws a metro route as one horizontal strip: each run of stations on one branch becomes a
 * colored line whose length follows its travel time, with rounded half-circle ends and a dot at
 * each run's end stations. setPath stores the route, takes its total time and calls computeTimes,
 * which subtracts the time of transfers and of one-edge runs, because those are drawn at fixed
 * widths. onDraw then spreads the remaining width over the remaining time. Sizes come from XML
 * attributes read in the constructor, and the measured height depends only on radius and stroke.
 */
package metro.talnefen.ru.metro.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import ru.talnefen.metro.R;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Path;

import timber.log.Timber;

public class HorizontalPathView extends View {

    public static final String TAG = "HorizontalPathView";

    /**
     * Route being drawn; it is null until setPath is called, and onDraw draws nothing while it is
     * null.
     */
    private Path path;

    private Paint paint;
    /**
     * Starts as the path's summed time in setPath, and computeTimes reduces it to the time that is
     * drawn to scale.
     */
    private int totalTime;
    /**
     * Number of runs that are a single edge next to a path end or a transfer; each is drawn at
     * minSegmentLength instead of to scale.
     */
    private float edgeTransferCount;
    /**
     * Number of stations entered and left by transfers in a row; each takes a fixed width of
     * radius * 2 + strokeWidth.
     */
    private float interchangeCount;
    /**
     * Android measures angles clockwise from the positive x axis, so a start of 90 with a 180
     * sweep is the left half of a circle and a start of 270 with a 180 sweep is the right half;
     * each station circle is assembled from halves drawn by neighbouring segments, which lets a
     * transfer station show two colors.
     */
    private int startAngleLeft = 90;
    private int sweepAngleLeft = 180;
    private int startAngleRight = 270;
    private int sweepAngleRight = 180;
    private float radius;
    private float innerRadius;
    private float strokeWidth;
    /**
     * Includes room for both end circles, so a fixed segment is never shorter than its caps.
     */
    private float minSegmentLength;
    private int innerColor;

    public HorizontalPathView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position in the styleable array: index 0 is the inner color, 1
        // the inner radius, 2 the extra segment length, 3 the radius and 4 the stroke width.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPathView, 0, 0);
        radius = a.getDimension(3, Utils.dpToPx(context, 6f));
        innerRadius = a.getDimensionPixelSize(1, Utils.dpToPx(getContext(), 4f));
        strokeWidth = a.getDimensionPixelSize(4, Utils.dpToPx(context, 4f));
        // With the defaults this is 12dp + (6dp + 4dp) * 2 = 32dp.
        minSegmentLength = a.getDimensionPixelSize(2, Utils.dpToPx(context, 12f)) + (radius + strokeWidth) * 2;
        this.innerColor = a.getColor(0, getResources().getColor(R.color.white));

        a.recycle();

        initPaint();
    }

    /**
     * Walks the stations once and removes from totalTime every interval that gets a fixed width:
     * each transfer edge, each one-edge run at the start, at the end or between transfers, and the
     * onward transfer from an interchange. It only subtracts, so it must run right after totalTime
     * is reset. For A1 A2 A3 B1 B2, the change at i = 3 removes time(2, 3); at i = 4, the last
     * index, the change between 2 and 3 marks B1 to B2 as a one-edge run, so time(3, 4) is removed
     * and edgeTransferCount becomes 1.
     */
    private void computeTimes() {
        edgeTransferCount = 0;
        interchangeCount = 0;
        int time;

        Timber.tag(TAG).d("PATH TIME = %s", totalTime);

        for (int i = 1; i < path.getPath().size(); i++) {
            if (isBranchChange(i - 1, i)) {
                /*
                * Переход между станциями
                * */
                time = path.getTime(i - 1, i);
                totalTime -= time;

                Timber.tag(TAG).d(
                        "transfer - %s -> %s; time = %s", path.getPath().get(i - 1).getName(), path.getPath().get(i).getName(), time);

                // Station i is left by another transfer at once, so it is an interchange; the run
                // before i - 1 is a single edge when it starts the path or follows a transfer.
                if (isBranchChange(i, i + 1)) {
                    /*
                    * Тут смотрим, на переход между пересадочными станциями.
                    * */
                    if (i - 2 == 0 || isBranchChange(i - 3, i - 2)) {
                        totalTime -= path.getTime(i - 2, i - 1);
                        edgeTransferCount += 1;
                    }
                    time = path.getTime(i, i + 1);
                    totalTime -= time;
                    interchangeCount += 1;
                    // Skips i + 1, whose incoming edge was just handled as the onward transfer.
                    i++;
                    continue;
                } else {
                    /*
                    * Это проверка и поиск пересадочных точек между станциями
                    * */

                    if (i - 2 == 0) {
                        // i == 2 means stations 0 and 1 form the first run, one edge long, so its
                        // time is taken out of the scaling.
                        time = path.getTime(i - 2, i - 1);
                        totalTime -= time;
                        edgeTransferCount += 1;

                        Timber.tag(TAG).d(
                                "begin - %s -> %s; Min dist time = %s", path.getPath().get(i - 2).getName(), path.getPath().get(i - 1).getName(), time);
                    } else if (isBranchChange(i - 3, i - 2)) {
                        // Stations i - 2 and i - 1 lie between two transfers, so this one-edge run
                        // also gets the fixed length.
                        time = path.getTime(i - 2, i - 1);
                        totalTime -= time;
                        edgeTransferCount += 1;

                        Timber.tag(TAG).d(
                                "among - %s -> %s; Min dist time = %s", path.getPath().get(i - 2).getName(), path.getPath().get(i - 1).getName(), time);
                    }
                }
            }

            // At the last station, a transfer two steps back means the final run is one edge,
            // drawn at the fixed length.
            if (i == path.getPath().size() - 1) {
                if (isBranchChange(i - 2, i - 1)) {
                    time = path.getTime(i - 1, i);
                    totalTime -= time;
                    edgeTransferCount += 1;

                    Timber.tag(TAG).d(
                            "end - %s -> %s; Min dist time = %s", path.getPath().get(i - 1).getName(), path.getPath().get(i).getName(), time);
                }
            }
        }

        Timber.tag(TAG).d("Result path time = %s", totalTime);
    }

    /**
     * Fill also closes the arc path, so with the FILL_AND_STROKE paint this draws a solid half
     * disc rather than a thin curve.
     */
    private void drawArc(float centerX, float centerY, float radius, float startAngle, float sweepAngle, Canvas canvas, Paint paint) {
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        android.graphics.Path arcPath = new android.graphics.Path();
        arcPath.addArc(rectF, startAngle, sweepAngle);
        canvas.drawPath(arcPath, paint);
    }

    private void initPaint() {
        // onDraw returns early until setPath supplies a route.
        path = null;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filling as well as stroking makes circles and arc paths solid, and the stroke widens
        // them past the radius.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * An out-of-range index or a null path gives false, so callers can probe neighbours such as i
     * - 3 or i + 1 without bounds checks.
     */
    private boolean isBranchChange(int indexFrom, int indexTo) {
        return path != null && indexFrom >= 0 && indexTo >= 0 &&
                indexFrom < path.getPath().size() && indexTo < path.getPath().size() &&
                path.getPath().get(indexFrom).getIdBranch() != path.getPath().get(indexTo).getIdBranch();
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the content size at the limit, and any other
     * mode uses the content size.
     */
    private int resolveMeasuredSize(int contentSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;

            case MeasureSpec.AT_MOST:
                return (contentSize < size) ? contentSize : size;

            case MeasureSpec.UNSPECIFIED:
                return contentSize;

            default:
                return contentSize;
        }
    }

    /**
     * One full circle plus the stroke on each side; a 6dp radius and a 4dp stroke give 20dp.
     */
    private float getMinimumMeasuredHeight() {
        return radius * 2 + strokeWidth * 2;
    }

    /**
     * A zero content width makes a wrap_content or unspecified width resolve to 0, so the view
     * needs an exact width from its layout.
     */
    private float getMinimumMeasuredWidth() {
        return 0;
    }

    public Path getPath() {
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null) return;

        List<Station> pathList = path.getPath();
        paint.setStrokeWidth(strokeWidth);
        // The first center sits one radius plus stroke in from the top-left, so the first circle's
        // stroke is not clipped.
        float x = radius + strokeWidth;
        float y = radius + strokeWidth;
        // Width left for to-scale drawing after the two end margins, every fixed one-edge segment
        // and every interchange station.
        float availableWidth = (float) getWidth() - ((radius + strokeWidth) * 2) - (edgeTransferCount * minSegmentLength) - (interchangeCount * (radius * 2 + strokeWidth));
        // Pixels per unit of time; it is 0 when computeTimes has removed all the time, so only the
        // fixed-width pieces keep a length.
        float segmentWidth = totalTime > 0 ? availableWidth / ((float) totalTime) : 0;
        int colorFrom = Methods.getColorByBranchId(pathList.get(0).getIdBranch());
        int colorTo = Methods.getColorByBranchId(pathList.get(pathList.size() - 1).getIdBranch());

        paint.setColor(colorFrom);
        // Left half of the first station circle; the first segment draws its right half.
        drawArc(x, y, radius, startAngleLeft, sweepAngleLeft, canvas, paint);

        // On map 0, branch id 17 is drawn outlined: the shape is redrawn in innerColor with a
        // thinner stroke, then at the inner radius in the branch color with a thicker stroke.
        if (Storage.INSTANCE.getMapId() == 0) {
            if (pathList.get(0).getIdBranch() == 17) {
                paint.setColor(innerColor);
                paint.setStrokeWidth(strokeWidth / 1.5f);
                drawArc(x, y, radius, startAngleLeft, sweepAngleLeft, canvas, paint);

                paint.setColor(colorFrom);
                paint.setStrokeWidth(strokeWidth + strokeWidth / 3);
                drawArc(x, y, innerRadius, startAngleLeft, sweepAngleLeft, canvas, paint);
                paint.setStrokeWidth(strokeWidth);
            }
        }

        // Two stations on one branch are drawn as one full-width line between two whole circles,
        // with no scaling.
        if (pathList.size() == 2 && !isBranchChange(0, 1)) {
            paint.setColor(colorTo);
            canvas.drawCircle(x, y, radius, paint);
            canvas.drawLine(x, y, x + getWidth() - ((radius + strokeWidth) * 2), y, paint);
            canvas.drawCircle(x + getWidth() - ((radius + strokeWidth) * 2),
                    y, radius, paint);

            if (Storage.INSTANCE.getMapId() == 0) {
                if (pathList.get(pathList.size() - 1).getIdBranch() == 17) {
                    paint.setColor(innerColor);
                    paint.setStrokeWidth(strokeWidth / 1.5f);
                    canvas.drawCircle(x, y, radius, paint);
                    canvas.drawLine(x, y, x + getWidth() - ((radius + strokeWidth) * 2), y, paint);

                    paint.setColor(colorTo);
                    paint.setStrokeWidth(strokeWidth + strokeWidth / 3);
                    canvas.drawCircle(x, y, innerRadius, paint);

                    paint.setColor(innerColor);
                    paint.setStrokeWidth(strokeWidth / 1.5f);
                    canvas.drawCircle(x + getWidth() - ((radius + strokeWidth) * 2),
                            y, radius, paint);

                    paint.setColor(colorTo);
                    paint.setStrokeWidth(strokeWidth + strokeWidth / 3);
                    canvas.drawCircle(x + getWidth() - ((radius + strokeWidth) * 2),
                            y, innerRadius, paint);

                    paint.setStrokeWidth(strokeWidth);
                }
            }

            paint.setColor(innerColor);
            canvas.drawCircle(x, y, innerRadius, paint);
            canvas.drawCircle(x + getWidth() - ((radius + strokeWidth) * 2), y, innerRadius, paint);
            return;
        }

        /*
        * Индекс первой станции текущей серии станций одной ветки (счет ведется с нуля)
        * */
        int lastInSequence = 0;
        // lastInSequence holds the first index of the current run; each transfer closes the run
        // that ends at i - 1, and the next run starts at the same x, so the transfer pair shares
        // one circle split into two colors.
        for (int i = 1; i < pathList.size(); i++) {
            if (isBranchChange(i - 1, i)) {
                float segmentLength;

                colorFrom = Methods.getColorByBranchId(pathList.get(i - 1).getIdBranch());

                // A run of one edge at the path start or right after a transfer gets the fixed
                // length; other runs are scaled by their travel time.
                if (i - 2 == 0 || isBranchChange(i - 3, i - 2) || (i == pathList.size() - 1 &&
                        isBranchChange(i - 1, i - 2))) {
                    segmentLength = minSegmentLength;
                } else {
                    segmentLength = segmentWidth * path.getTime(lastInSequence, i - 1);
                }

                paint.setColor(colorFrom);

                canvas.drawLine(x, y, x + segmentLength, y, paint);

                drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);
                drawArc(x + segmentLength, y, radius, startAngleLeft, sweepAngleLeft, canvas, paint);

                if (Storage.INSTANCE.getMapId() == 0) {
                    if (pathList.get(lastInSequence).getIdBranch() == 17) {
                        paint.setColor(innerColor);
                        paint.setStrokeWidth(strokeWidth / 1.5f);
                        drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);
                        drawArc(x + segmentLength, y, radius, startAngleLeft, sweepAngleLeft, canvas, paint);
                        canvas.drawLine(x, y, x + segmentLength, y, paint);

                        paint.setColor(colorFrom);
                        paint.setStrokeWidth(strokeWidth + strokeWidth / 3);
                        drawArc(x, y, innerRadius, startAngleRight, sweepAngleRight, canvas, paint);
                        drawArc(x + segmentLength, y, innerRadius, startAngleLeft, sweepAngleLeft, canvas, paint);
                        paint.setStrokeWidth(strokeWidth);
                    }
                }

                paint.setColor(innerColor);
                canvas.drawCircle(x, y, innerRadius, paint);
                // Drawing the second circle also moves x to the run's end station.
                canvas.drawCircle(x += segmentLength, y, innerRadius, paint);

                // Tentatively starts the next run after i; this is kept only if station i is an
                // interchange.
                lastInSequence = i + 1;

                // Station i is left by another transfer, so it is drawn as a whole circle in its
                // own branch color, its two halves radius * 2 + strokeWidth apart, and x and i
                // move past it.
                if (isBranchChange(i, lastInSequence)) {
                    colorFrom = Methods.getColorByBranchId(pathList.get(i).getIdBranch());
                    paint.setColor(colorFrom);
                    drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);
                    drawArc(x + radius * 2 + strokeWidth, y, radius, startAngleLeft, sweepAngleLeft, canvas, paint);

                    paint.setColor(innerColor);
                    canvas.drawCircle(x, y, innerRadius, paint);
                    x += radius * 2 + strokeWidth;
                    i++;
                } else {
                    // Otherwise station i starts the next run.
                    lastInSequence = i;
                }
            }
        }

        // The path ended on an interchange or on a lone station after a transfer, so only the
        // right half of its circle is left to draw.
        if (lastInSequence == pathList.size() - 1) {
            paint.setColor(colorTo);
            drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);

            if (Storage.INSTANCE.getMapId() == 0) {
                if (pathList.get(lastInSequence).getIdBranch() == 17) {
                    paint.setColor(innerColor);
                    paint.setStrokeWidth(strokeWidth / 1.5f);
                    drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);

                    paint.setColor(colorTo);
                    paint.setStrokeWidth(strokeWidth + strokeWidth / 3);
                    drawArc(x, y, innerRadius, startAngleRight, sweepAngleRight, canvas, paint);
                    paint.setStrokeWidth(strokeWidth);
                }
            }

            paint.setColor(innerColor);
            canvas.drawCircle(x, y, innerRadius, paint);
        } else {
            float segmentLength;

            // A transfer among the last three stations means the final run is one edge, which
            // matches the fixed length removed in computeTimes.
            if (isBranchChange(pathList.size() - 2, pathList.size() - 3)) {
                segmentLength = minSegmentLength;
            } else {
                segmentLength = segmentWidth * path.getTime(lastInSequence, pathList.size() - 1);
            }

            paint.setColor(colorTo);

            canvas.drawLine(x, y, x + segmentLength, y, paint);

            drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);
            drawArc(x + segmentLength, y, radius, startAngleLeft, sweepAngleLeft, canvas, paint);
            // Drawing both halves at the end point closes the last station's circle, since no
            // later segment draws its right half.
            drawArc(x + segmentLength, y, radius, startAngleRight, sweepAngleRight, canvas, paint);

            if (Storage.INSTANCE.getMapId() == 0) {
                if (pathList.get(lastInSequence).getIdBranch() == 17) {
                    paint.setColor(innerColor);
                    paint.setStrokeWidth(strokeWidth / 1.5f);
                    drawArc(x, y, radius, startAngleRight, sweepAngleRight, canvas, paint);
                    canvas.drawCircle(x + segmentLength, y, radius, paint);
                    canvas.drawLine(x, y, x + segmentLength, y, paint);

                    paint.setColor(colorTo);
                    paint.setStrokeWidth(strokeWidth + strokeWidth / 3);
                    drawArc(x, y, innerRadius, startAngleRight, sweepAngleRight, canvas, paint);
                    canvas.drawCircle(x + segmentLength, y, innerRadius, paint);
                    paint.setStrokeWidth(strokeWidth);
                }
            }

            paint.setColor(innerColor);
            canvas.drawCircle(x, y, innerRadius, paint);

            canvas.drawCircle(x + segmentLength, y, innerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by super is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minimumWidth = (int) getMinimumMeasuredWidth();
        int minimumHeight = (int) getMinimumMeasuredHeight();

        minimumWidth = resolveMeasuredSize(minimumWidth, widthMeasureSpec);
        minimumHeight = resolveMeasuredSize(minimumHeight, heightMeasureSpec);

        setMeasuredDimension(minimumWidth, minimumHeight);
    }

    /**
     * The path must be non-null; totalTime is set before computeTimes because that method only
     * subtracts from it.
     */
    public void setPath(Path path) {
        this.path = path;
        this.totalTime = path.getSumTime();
        Timber.tag(TAG).d(path.toString());
        computeTimes();
        // A redraw is enough, because the measured size does not depend on the path.
        invalidate();
    }
}
