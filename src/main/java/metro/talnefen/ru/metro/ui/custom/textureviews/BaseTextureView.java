/*
 * Renders a metro map texture and turns touch input into a pan/zoom Matrix that is applied through
 * setTransform. Touches flow from onTouch into a ScaleGestureDetector (pinch, clamped to zoom
 * levels 1 to 6), a fling detector (animatePan), DoubleClickDetector (double-tap zoom to 3 and
 * back) and a delayed single tap that looks up a Hitbox and asks the MapActivity host for a
 * station popup. The matrix, currentZoom and the animating flag are shared by all of these, and
 * while animating is true new gestures and zoom requests are ignored. setGPUEfficiency has to run
 * before use, because the initView it calls sizes the map and creates the scrollers and detectors.
 * Map geometry for each city is copied from the runtime Cache into the protected lists.
 */
package metro.talnefen.ru.metro.ui.custom.textureviews;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import metro.talnefen.ru.metro.interfaces.BasePathReadyListener;
import metro.talnefen.ru.metro.interfaces.MapObjectsReadyListener;
import metro.talnefen.ru.metro.ui.map.MapActivity;

import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.Hitbox;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Path;
import ru.talnefen.metro.runtime.Cache;

import timber.log.Timber;

public class BaseTextureView extends TextureView implements View.OnTouchListener, MapObjectsReadyListener, BasePathReadyListener {

    /**
     * Zoom level shown to the user, tracked apart from the matrix scale; setScale stores it and
     * updates the host's zoom buttons. Pinch and button zoom keep it between 1 and 6, while
     * restoreViewState may set 2.1 or any saved value.
     */
    protected float currentZoom;

    /**
     * Distance in pixels between the two pointers at the last ACTION_POINTER_DOWN; a pinch is only
     * recognised when it exceeds 6.
     */
    protected float pinchScale = 1f;

    protected PointF pinchCenter = new PointF();

    /**
     * Copy of matrix taken at ACTION_DOWN and at pinch start; each drag move rebuilds matrix from
     * it plus the total offset since the finger went down.
     */
    protected Matrix savedMatrix;

    /**
     * Set during a drag when the map edge in the drag direction is past minEdgeLimit or
     * maxEdgeLimit on that axis; that axis then moves the view itself instead of the matrix.
     */
    protected boolean horizontalMoveAllowed = false;

    protected boolean verticalMoveAllowed = false;

    /**
     * Scale factor for the whole map: idealSize, the edge limits, the measured view size and
     * hitbox lookup all depend on it.
     */
    private float gpuEfficiency;

    /**
     * Map extent in map units, 5000 * gpuEfficiency; touch positions are converted into this range
     * before edge checks and hitbox lookup.
     */
    protected int idealSize;

    /**
     * clipLeft and clipRight bound a central band of the square view (size/2 plus or minus
     * size/10), which serves as the probe window for edge checks on both axes.
     */
    protected float clipLeft, clipRight, viewWidth, viewHeight;

    protected Matrix matrix = new Matrix();

    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a pinch; ACTION_MOVE only pans in mode 1.
     */
    protected int touchMode = 0;

    protected Context context;

    public static final String TAG = BaseTextureView.class.getSimpleName();

    protected float baseZoom;

    /**
     * Taps counted inside the 250 ms single-tap window; a second tap makes the pending popup
     * runnable return without opening anything.
     */
    protected int tapCount = 0;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected GestureDetectorCompat flingDetector;

    protected ZoomInOutClickDetector zoomClickDetector;

    protected ScaleGestureDetector scaleDetector;

    protected Station specialStationEnd, specialStationStart;

    protected DoubleClickDetector doubleClickDetector;

    protected Station geoStation;

    private float touchStartX, touchStartY;

    /**
     * Settle animation state: the current translation and scale, their targets, and per-frame
     * increments that are each one thirtieth of the distance.
     */
    protected float translateX, translateY;

    protected float animTargetX, animTargetY, animScale;

    protected float translateStepX, translateStepY, scaleStep;

    protected long lastTouchTime = 0;

    private int lastFlingX, lastFlingY;

    private int lastPanX, lastPanY;

    /**
     * Net pixels by which the view itself has been shifted during edge drags; startInertia scrolls
     * by the negation, and a tap is only recognised while both are zero.
     */
    private float totalDx, totalDy;

    /**
     * Bound to the looper of the thread that constructs the view; runs the button and double-tap
     * zoom steps.
     */
    private Handler handler = new Handler();

    /**
     * Side of the square view in pixels, set in onMeasure; it is 0 until the first measure.
     */
    protected int size = 0;

    /**
     * One-element array so the settle runnable can count its 30 frames in shared state.
     */
    protected int[] zoomStepCounter = new int[]{0};

    /**
     * True while a button, double-tap or settle zoom runs; onTouch then skips gesture handling and
     * new zoom requests are refused until it is cleared.
     */
    public boolean animating = false;

    private Scroller panScroller;

    private Scroller flingScroller;

    /**
     * Edge thresholds in map units, 200 and 4800 times gpuEfficiency, which is 4 % and 96 % of
     * idealSize.
     */
    private float minEdgeLimit, maxEdgeLimit;

    /**
     * View offsets applied by startInertia but not yet folded into totalDx/totalDy; ACTION_DOWN
     * adds them to the totals and clears them.
     */
    private float pendingDx, pendingDy;

    protected MapActivity hostActivity;

    private MapOnScreenListener mapOnScreenListener;

    protected Path currentPath;

    protected int previousDrawMode = -1;

    /**
     * Set once restoreViewState has run, so finishCanvasDraw restores the saved position only
     * before the first posted frame.
     */
    protected boolean stateRestored = false;

    protected int defaultHeight = 0, defaultWidth = 0;
    protected SharedPreferences preferences;

    /**
     * Sets up the matrices, zoom, edge limits, scrollers and detectors from gpuEfficiency; the
     * context must be a MapActivity, which gets registered for path-ready callbacks.
     */
    public void initView() {
        setOpaque(false);

        // When a matrix already exists, savedMatrix becomes a separate copy of it, so
        // restoring savedMatrix undoes later changes to matrix.
        if (matrix == null) {
            matrix = new Matrix();
            savedMatrix = new Matrix();
        } else {
            savedMatrix = new Matrix(matrix);
        }

        // Scale that resetMatrix applies and that the settle animation heads toward.
        baseZoom = 0.285f;

        setScale(1f);
        // setTranslate replaces the whole matrix, so any earlier scale is dropped after
        // savedMatrix has copied it.
        matrix.setTranslate(1f, 1f);

        ((MapActivity) context).setPathReadyListener(this);

        setFocusable(true);

        pendingDx = 0;
        pendingDy = 0;

        flingScroller = new Scroller(context);
        panScroller = new Scroller(context);

        // Example: gpuEfficiency 0.5 gives idealSize 2500, minEdgeLimit 100 and maxEdgeLimit 2400.
        idealSize = (int) (5000f * gpuEfficiency);

        minEdgeLimit = 200f * gpuEfficiency;
        maxEdgeLimit = gpuEfficiency * 4800f;

        // Detectors are created only once, so repeated calls keep the same listeners.
        if (scaleDetector == null) scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        if (doubleClickDetector == null) doubleClickDetector = new DoubleClickDetector();
        if (zoomClickDetector == null) zoomClickDetector = new ZoomInOutClickDetector();
        if (flingDetector == null) flingDetector = new GestureDetectorCompat(context, new FlingListener());

        // Each call appends the twenty lists again, so allLists gains one more set of references
        // per initView call; branches and colors are not included.
        allLists.add(lines);
        allLists.add(quads);
        allLists.add(lineGradientConnections);
        allLists.add(circles);
        allLists.add(circleGradientConnections);
        allLists.add(quadGradientConnections);
        allLists.add(cubicGradientConnections);
        allLists.add(specialSigns);
        allLists.add(texts);
        allLists.add(relationsStationsAndEdges);
        allLists.add(pathDraws);
        allLists.add(pathDrawOrders);
        allLists.add(signStations);
        allLists.add(wikis);
        allLists.add(extraObjects);
        allLists.add(hitboxes);
        allLists.add(cubics);
        allLists.add(connections);
        allLists.add(riverTexts);
        allLists.add(branchNumbers);
    }

    /**
     * Pinch zoom: multiplies currentZoom by the detector's factor, clamps it to the range 1 to 6,
     * and scales the matrix about the focus point by the factor that was actually applied.
     */
    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener { // для двойных и прочих ~тачей~
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float zoomStep = detector.getScaleFactor();
            float temp = currentZoom;
            setScale(currentZoom * zoomStep);

            // When clamped, zoomStep is recomputed from the previous zoom so the matrix and
            // currentZoom stay in step; e.g. zoom 5 with factor 1.5 gives 7.5, which is clamped to
            // 6, and the matrix is scaled by 6/5 = 1.2.
            if (currentZoom > 6f) {
                setScale(6f);
                zoomStep = 6f / temp;
            } else if (currentZoom < 1f) {
                setScale(1f);
                zoomStep = 1f / temp;
            }

            // Only the matrix is changed here; onTouch pushes it to the view with setTransform
            // after the detector returns.
            matrix.postScale(zoomStep, zoomStep, detector.getFocusX(), detector.getFocusY());

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Mode 2 keeps ACTION_MOVE from also panning during the pinch.
            touchMode = 2;
            return true;
        }
    }

    protected boolean supportsGestures() {
        return true;
    }

    /**
     * Runs initView and then requestLayout, so onMeasure resizes the square view with the new
     * factor.
     */
    public void setGPUEfficiency(float GPUEfficiency) {
        this.gpuEfficiency = GPUEfficiency;
        initView();
        this.requestLayout();
        invalidate();
    }

    /**
     * Replaces all geometry with the cached data of the map currently selected in Storage. Every
     * list is cleared first, so when the cache has no entry the view is left with empty lists;
     * extraObjects is cleared but not refilled here.
     */
    protected void loadCachedData() {
        lines.clear();
        quads.clear();
        lineGradientConnections.clear();
        circles.clear();
        circleGradientConnections.clear();
        quadGradientConnections.clear();
        cubicGradientConnections.clear();
        specialSigns.clear();
        texts.clear();
        relationsStationsAndEdges.clear();
        pathDraws.clear();
        pathDrawOrders.clear();
        signStations.clear();
        wikis.clear();
        extraObjects.clear();
        hitboxes.clear();
        cubics.clear();
        connections.clear();
        riverTexts.clear();
        branchNumbers.clear();
        branches.clear();
        colors.clear();

        Cache.CityData cityData = Cache.INSTANCE.getCityData(Storage.INSTANCE.getMapId());
        if (cityData != null) {
            lines.addAll(cityData.getLines());
            quads.addAll(cityData.getQuads());
            lineGradientConnections.addAll(cityData.getLineGradientConnections());
            circles.addAll(cityData.getCircles());
            circleGradientConnections.addAll(cityData.getCircleGradientConnections());
            quadGradientConnections.addAll(cityData.getQuadGradientConnections());
            cubicGradientConnections.addAll(cityData.getCubicGradientConnections());
            specialSigns.addAll(cityData.getSpecialSigns());
            texts.addAll(cityData.getTexts());
            relationsStationsAndEdges.addAll(cityData.getRelationsStationsAndEdges());
            pathDraws.addAll(cityData.getPathDraws());
            pathDrawOrders.addAll(cityData.getPathDrawOrders());
            signStations.addAll(cityData.getSignStations());
            wikis.addAll(cityData.getWikis());
            hitboxes.addAll(cityData.getHitboxes());
            cubics.addAll(cityData.getCubics());
            connections.addAll(cityData.getConnections());
            riverTexts.addAll(cityData.getRiverTexts());
            branchNumbers.addAll(cityData.getBranchNumbers());
            branches.addAll(cityData.getBranches());
            colors.addAll(cityData.getColor());
        }
    }

    public float getBaseZoom() {
        return baseZoom;
    }

    public Station getGeoStation() {
        return geoStation;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public int getIdealSize() {
        return idealSize;
    }

    /**
     * Returns the live pan/zoom matrix rather than View's own transformation, so a caller that
     * modifies it changes what the next applyMatrix shows.
     */
    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Each of these getters copies the nine matrix values and reads one; scale and translation are
     * in view pixels.
     */
    public float getMatrixScaleX() {
        float[] e = new float[9];
        matrix.getValues(e);
        return e[Matrix.MSCALE_X];
    }

    public float getMatrixScaleY() {
        float[] e = new float[9];
        matrix.getValues(e);
        return e[Matrix.MSCALE_Y];
    }

    public float getMatrixTransX() {
        float[] e = new float[9];
        matrix.getValues(e);
        return e[Matrix.MTRANS_X];
    }

    public float getMatrixTransY() {
        float[] e = new float[9];
        matrix.getValues(e);
        return e[Matrix.MTRANS_Y];
    }

    public int getPreviousDrawMode() {
        return previousDrawMode;
    }

    public int getSize() {
        return size;
    }

    public Station getSpecialStationEnd() {
        return specialStationEnd;
    }

    public Station getSpecialStationStart() {
        return specialStationStart;
    }

    protected List relationsStationsAndEdges = new ArrayList();
    protected List lines = new ArrayList();
    protected List quads = new ArrayList();
    protected List lineGradientConnections = new ArrayList();
    protected List circles = new ArrayList();
    protected List circleGradientConnections = new ArrayList();
    protected List quadGradientConnections = new ArrayList();
    protected List cubicGradientConnections = new ArrayList();
    protected List cubics = new ArrayList();
    protected List connections = new ArrayList();
    protected List specialSigns = new ArrayList();
    protected List texts = new ArrayList();
    protected List pathDraws = new ArrayList();
    protected List pathDrawOrders = new ArrayList();
    protected List signStations = new ArrayList();
    protected List wikis = new ArrayList();
    protected List extraObjects = new ArrayList();
    protected List hitboxes = new ArrayList();
    protected List riverTexts = new ArrayList();
    protected List branchNumbers = new ArrayList();
    protected List branches = new ArrayList();
    protected List colors = new ArrayList();

    protected List allLists = new ArrayList();

    private class FlingListener extends GestureDetector.SimpleOnGestureListener { // для дрэга и ~флинга~
        @Override
        public boolean onDown(MotionEvent event) {
            // A new touch halts a running pan animation.
            if (panScroller != null && !panScroller.isFinished()) {
                panScroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (panScroller == null) {
                panScroller = new Scroller(context);
            }
            if (e1 != null && e2 != null) {
                // Only flings that moved more than 50 px on an axis pan the map. The distance is
                // velocity times 0.1, e.g. 3000 px/s pans 300 px over 400 ms.
                if (!isWithinTapRange(e1.getX(), e2.getX(), e1.getY(), e2.getY())) {
                    animatePan((int) (velocityX * 0.4f / 2 / 2), (int) (velocityY * 0.4f / 2 / 2), 400);
                }
            }
            return true;
        }
    }

    /**
     * Animates button zoom in three steps about the view centre, adding or removing one zoom level
     * (two for a long click) and stopping exactly at 1 or 6.
     */
    public class ZoomInOutClickDetector {

        private float zoomStepsDone = 0;

        private float zoomFactor = 0;

        private float zoomSteps = 3f;

        private Runnable zoomRunnable = new Runnable() {
            @Override
            public void run() {
                // size/2 is the centre of the square view.
                getOuter().matrix.postScale(zoomFactor, zoomFactor, size / 2f, size / 2f);

                applyMatrix();

                // Calling setScale after each step keeps currentZoom, and with it the button
                // states, in step with the matrix.
                getOuter().setScale(getOuter().currentZoom * zoomFactor);

                // The runnable posts itself until the scale has been applied zoomSteps times.
                zoomStepsDone++;
                if (zoomStepsDone < zoomSteps) {
                    handler.postDelayed(zoomRunnable, 1);
                } else {
                    getOuter().animating = false;
                    zoomStepsDone = 0;
                }
            }
        };

        /**
         * Returns false when this zoom reaches a limit, and true otherwise, including when the
         * request is refused because an animation is running or the limit is already reached.
         */
        public boolean startZoom(boolean zoomIn, boolean longClick) {
            int n = longClick ? 2 : 1;

            if (animating) return true;

            // Full step: e.g. zoom 2 with a short click targets 3, and the ratio 1.5 becomes a
            // per-step factor of about 1.145 applied three times.
            if (zoomIn && currentZoom >= 0f && currentZoom < (6f - n)) {
                animating = true;

                zoomFactor = computeZoomStep(zoomSteps, (currentZoom + n) / currentZoom);

                handler.post(zoomRunnable);
                return true;
            } else if (!zoomIn && currentZoom <= 7f && currentZoom > n + 1) {
                animating = true;

                zoomFactor = computeZoomStep(zoomSteps, (currentZoom - n) / currentZoom);

                handler.post(zoomRunnable);
                return true;
            }

            // Within n of a limit the target is the limit itself: zoom 5.5 plus one goes to
            // exactly 6.
            if (zoomIn && currentZoom < 6f && currentZoom >= 6f - n) {
                animating = true;

                zoomFactor = computeZoomStep(zoomSteps, 6f / currentZoom);

                handler.post(zoomRunnable);
                return false;
            } else if (!zoomIn && currentZoom > 1f && currentZoom <= n + 1) {
                animating = true;

                zoomFactor = computeZoomStep(zoomSteps, 1f / currentZoom);

                handler.post(zoomRunnable);
                return false;
            }

            return true;
        }

        final BaseTextureView getOuter() {
            return BaseTextureView.this;
        }
    }

    /**
     * Detects two taps within 250 ms and animates a 30-step zoom about the tap point, to zoom 3
     * when below it and back to 1 otherwise, then pulls the map back when the view has moved too
     * far off the map.
     */
    public class DoubleClickDetector {

        private float zoomSteps = 30f;

        private float lastTapX;

        private float lastTapY;

        private float mapLeft, mapTop, mapRight, mapBottom;

        private float zoomStepsDone = 0, zoomStepFactor = 0, maxZoom = 3f;

        private long lastTapTime;

        private Runnable zoomRunnable = new Runnable() {
            @Override
            public void run() {
                // currentZoom is multiplied directly here, so the zoom buttons are only updated by
                // the setScale call after the last step.
                getOuter().matrix.postScale(zoomStepFactor, zoomStepFactor, lastTapX, lastTapY);

                applyMatrix();

                getOuter().currentZoom = getOuter().currentZoom * zoomStepFactor;

                zoomStepsDone++;
                if (zoomStepsDone < zoomSteps) {
                    handler.postDelayed(zoomRunnable, 1);
                } else {
                    // After the last step the bounds are checked and currentZoom is snapped to
                    // exactly 3 or 1, removing the rounding drift of thirty multiplications.
                    checkBounds();
                    zoomStepsDone = 0;
                    if (zoomStepFactor > 1f) {
                        getOuter().setScale(maxZoom);
                    } else setScale(1f);
                }
            }
        };

        private final Runnable settleRunnable = new Runnable() {
            @Override
            public void run() {
                // Each frame moves scale and translation one thirtieth of the way and rebuilds the
                // matrix from scratch: a scale about the view centre, with the translation applied
                // before it.
                zoomStepCounter[0]++;

                animScale += scaleStep;
                translateX += translateStepX;
                translateY += translateStepY;

                matrix.setScale(animScale, animScale, size / 2f, size / 2f);
                matrix.preTranslate(translateX, translateY);

                applyMatrix();

                // After 30 frames the counter is reset and animating, which has stayed true since
                // the double tap, is cleared.
                if (zoomStepCounter[0] < 30) {
                    mainHandler.postDelayed(settleRunnable, 1);
                } else {
                    zoomStepCounter[0] = 0;
                    applyMatrix();
                    animating = false;
                }
            }
        };

        private void postZoomRunnable() {
            handler.post(zoomRunnable);
        }

        /**
         * Called on every ACTION_UP. A tap within 250 ms of the previously recorded one starts the
         * double-tap zoom and returns true; otherwise the tap time is recorded and false is
         * returned.
         */
        public boolean onTap(MotionEvent event) {
            lastTapX = event.getX();
            lastTapY = event.getY();

            if (!animating && System.currentTimeMillis() - lastTapTime <= 250L) {
                animating = true;

                if (currentZoom < maxZoom) {
                    // Example: zoom 1.5 gives a ratio of 2, so the per-step factor is 2^(1/30),
                    // about 1.023.
                    zoomStepFactor = computeZoomStep(zoomSteps, maxZoom / currentZoom);

                    postZoomRunnable();
                } else {
                    zoomStepFactor = computeZoomStep(zoomSteps, 1f / currentZoom);

                    postZoomRunnable();
                }
                return true;
            } else {
                lastTapTime = System.currentTimeMillis();
                return false;
            }
        }

        /**
         * Converts the central clip band to map units and starts the settle animation when it lies
         * more than a fifth of idealSize outside the map; otherwise it ends the animation.
         */
        private void checkBounds() {
            float[] e = new float[9];
            matrix.getValues(e);

            // (clip minus translation) divided by scale gives texture pixels, and dividing by size
            // then multiplying by idealSize gives map units; e.g. clip 400, translation -200,
            // scale 2, size 2000 and idealSize 2500 give 375.
            mapLeft = ((clipLeft - (e[Matrix.MTRANS_X]))) / e[Matrix.MSCALE_X] / size * idealSize;
            mapTop = ((clipLeft - (e[Matrix.MTRANS_Y]))) / e[Matrix.MSCALE_Y] / size * idealSize;
            mapRight = ((clipRight - (e[Matrix.MTRANS_X]))) / e[Matrix.MSCALE_X] / size * idealSize;
            mapBottom = ((clipRight - (e[Matrix.MTRANS_Y]))) / e[Matrix.MSCALE_Y] / size * idealSize;

            // idealSize / 5 is integer division; with idealSize 2500 the allowed range is -500 to
            // 3000.
            if (mapLeft < (-getIdealSize() / 5) || mapRight > getIdealSize() * 1.2f ||
                    mapTop < (-getIdealSize() / 5) || mapBottom > getIdealSize() * 1.2f) {
                startSettle();
            } else {
                animating = false;
            }
        }

        /**
         * Sets up a 30-frame animation from the current transform toward translation 0 and scale
         * baseZoom, resets currentZoom to 1, and posts the first frame on the main thread.
         */
        private void startSettle() {
            float[] e = new float[9];
            matrix.getValues(e);
            float left = -(e[Matrix.MTRANS_X] - size / 2);
            float top = -(e[Matrix.MTRANS_Y] - size / 2);

            float targetX = 0;
            float targetY = 0;

            translateX = size / 2 - (left / e[Matrix.MSCALE_X]);
            translateY = size / 2 - (top / e[Matrix.MSCALE_Y]);
            animTargetX = targetX;
            animTargetY = targetY;

            translateStepX = (animTargetX - translateX) / 30f;
            translateStepY = (animTargetY - translateY) / 30f;
            scaleStep = (baseZoom - e[Matrix.MSCALE_X]) / 30f;
            animScale = e[Matrix.MSCALE_X];

            setScale(1f);

            mainHandler.post(settleRunnable);
        }

        final BaseTextureView getOuter() {
            return BaseTextureView.this;
        }
    }

    /**
     * Pans the matrix by (velX, velY) pixels over duration ms; a Scroller drives it, and one
     * runnable reposts itself each frame until the scroller finishes.
     */
    public void animatePan(int velX, int velY, int duration) {
        panScroller.startScroll(0, 0, velX, velY, duration);
        lastPanX = 0;
        lastPanY = 0;

        post(new Runnable() {
            @Override
            public void run() {
                float[] mvalues = new float[9];
                matrix.getValues(mvalues);
                // Same map-unit conversion of the clip band as in checkBounds, recomputed every
                // frame.
                float left = (clipLeft - (mvalues[Matrix.MTRANS_X])) / mvalues[Matrix.MSCALE_X] / size * idealSize;
                float top = (clipLeft - (mvalues[Matrix.MTRANS_Y])) / mvalues[Matrix.MSCALE_Y] / size * idealSize;
                float right = (clipRight - (mvalues[Matrix.MTRANS_X])) / mvalues[Matrix.MSCALE_X] / size * idealSize;
                float bottom = (clipRight - (mvalues[Matrix.MTRANS_Y])) / mvalues[Matrix.MSCALE_Y] / size * idealSize;

                // an axis whose map edge is already past the limit does not move
                boolean xFlag = false, yFlag = false;
                if (left < minEdgeLimit || right > maxEdgeLimit) xFlag = true;
                if (top < minEdgeLimit || bottom > maxEdgeLimit) yFlag = true;

                // The scroller reports cumulative positions, so the difference from the last frame
                // is the step to apply.
                if (panScroller.computeScrollOffset()) {
                    int x = panScroller.getCurrX();
                    int y = panScroller.getCurrY();
                    int dx = x - lastPanX;
                    int dy = y - lastPanY;
                    matrix.postTranslate(xFlag ? 0 : dx, yFlag ? 0 : dy);
                    setTransform(matrix);
                    invalidate();
                    lastPanX = x;
                    lastPanY = y;
                    post(this);
                } else {
                    lastPanX = 0;
                    lastPanY = 0;
                }
            }
        });
    }

    /**
     * Returns the per-step factor whose zoomSteps-th power is zoomFactor, that is
     * zoomFactor^(1/zoomSteps); e.g. 2 over 3 steps gives about 1.26. zoomFactor must be positive
     * for the logarithm.
     */
    private float computeZoomStep(float zoomSteps, float zoomFactor) {
        return (float) Math.exp(Math.log(zoomFactor) / zoomSteps);
    }

    /**
     * Moves the view back by the offset accumulated in totalDx/totalDy over one second. Each frame
     * shifts the view by the scroller's delta and adds it to pendingDx/pendingDy, which the next
     * ACTION_DOWN folds into the totals; e.g. totalDx 120 scrolls by -120 and the total returns to
     * 0.
     */
    public void startInertia() {
        flingScroller.startScroll(0, 0, (int) -totalDx, (int) -totalDy, 1000);
        lastFlingX = 0;
        lastFlingY = 0;

        post(new Runnable() {
            @Override
            public void run() {
                if (flingScroller.computeScrollOffset()) {
                    int x = flingScroller.getCurrX();
                    int y = flingScroller.getCurrY();
                    int dx = x - lastFlingX;
                    int dy = y - lastFlingY;
                    pendingDx += dx;
                    pendingDy += dy;
                    offsetLeftAndRight(dx);
                    offsetTopAndBottom(dy);
                    invalidate();
                    lastFlingX = x;
                    lastFlingY = y;
                    post(this);
                }
            }
        });
    }

    /**
     * Only records the zoom level and updates button availability; the matrix is left unchanged.
     * Plus is enabled below 6 and minus above 1, so zoom 6 disables only plus.
     */
    public void setScale(float zoom) {
        currentZoom = zoom;

        boolean plusBtnEnabled = currentZoom >= 0f && currentZoom < 6f;
        boolean minusBtnEnabled = currentZoom <= 7f && currentZoom > 1f;

        if (hostActivity != null)
            hostActivity.setZoomButtonsAvailability(plusBtnEnabled, minusBtnEnabled);
    }

    /**
     * Distance between the first two pointers. If reading the second pointer throws
     * IllegalArgumentException, the exception is logged and 0 is returned, which is below the
     * pinch threshold.
     */
    private float getPinchDistance(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            Timber.tag(TAG).e(e);
        }
        return 0;
    }

    private void setMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public void setRestoredState(boolean b) {
        this.stateRestored = b;
    }

    public void onMapObjectsReady() {

    }

    /**
     * Drives all gesture handling. Every event is consumed except when the host hid a tooltip, and
     * the matrix is pushed to the view at the end even while an animation runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hostActivity.hideTooltipIfShown()) return false;

        // Any touch stops a running inertia scroll, leaving its partial offset in
        // pendingDx/pendingDy.
        if (flingScroller == null) {
            flingScroller = new Scroller(context);
        } else if (!flingScroller.isFinished()) {
            flingScroller.forceFinished(true);
        }

        if (!animating) {
            scaleDetector.onTouchEvent(event);
            flingDetector.onTouchEvent(event);

            float[] e = new float[9];

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    // Folding pending inertia moves into the totals keeps totalDx/totalDy equal to
                    // the view's net offset.
                    totalDx += pendingDx;
                    totalDy += pendingDy;
                    pendingDx = 0;
                    pendingDy = 0;
                    savedMatrix.set(matrix);
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    lastTouchTime = System.currentTimeMillis();
                    if (touchMode == 1) {
                        // dx and dy are measured from the down point, not from the previous move,
                        // so the matrix is rebuilt from savedMatrix each time instead of
                        // accumulating.
                        int dx = (int) (event.getX() - touchStartX);
                        int dy = (int) (event.getY() - touchStartY);

                        matrix.getValues(e);

                        float left = (clipLeft - (e[Matrix.MTRANS_X])) / e[Matrix.MSCALE_X] / size * idealSize;
                        float top = (clipLeft - (e[Matrix.MTRANS_Y])) / e[Matrix.MSCALE_Y] / size * idealSize;
                        float right = (clipRight - (e[Matrix.MTRANS_X])) / e[Matrix.MSCALE_X] / size * idealSize;
                        float bottom = (clipRight - (e[Matrix.MTRANS_Y])) / e[Matrix.MSCALE_Y] / size * idealSize;

                        // The drag direction picks which edges matter: moving right checks the
                        // left edge, moving up checks the bottom, and so on. The last branch also
                        // takes zero and remaining cases, e.g. dx 0 and dy 0 check right and top.
                        if (dx > 0 && dy < 0) {
                            horizontalMoveAllowed = left < minEdgeLimit;
                            verticalMoveAllowed = bottom > maxEdgeLimit;
                        } else if (dx < 0 && dy < 0) {
                            horizontalMoveAllowed = right > maxEdgeLimit;
                            verticalMoveAllowed = bottom > maxEdgeLimit;
                        } else if (dx > 0 && dy > 0) {
                            horizontalMoveAllowed = left < minEdgeLimit;
                            verticalMoveAllowed = top < minEdgeLimit;
                        } else {
                            horizontalMoveAllowed = right > maxEdgeLimit;
                            verticalMoveAllowed = top < minEdgeLimit;
                        }

                        // An axis whose edge check is true moves the view itself and is counted in
                        // the totals, while the other axis still pans through the matrix.
                        if (horizontalMoveAllowed && verticalMoveAllowed) {
                            totalDx += dx;
                            totalDy += dy;
                            offsetLeftAndRight(dx);
                            offsetTopAndBottom(dy);
                        } else if (horizontalMoveAllowed) {
                            totalDx += dx;
                            offsetLeftAndRight(dx);
                            matrix.set(savedMatrix);
                            matrix.postTranslate(0, dy);
                        } else if (verticalMoveAllowed) {
                            totalDy += dy;
                            offsetTopAndBottom(dy);
                            matrix.set(savedMatrix);
                            matrix.postTranslate(dx, 0);
                        } else {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(dx, dy);
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    pinchScale = getPinchDistance(event);
                    // Fingers closer than 6 px do not start a pinch; the scaling itself comes from
                    // scaleDetector.
                    if (pinchScale > 6f) {
                        savedMatrix.set(matrix);
                        setMidpoint(pinchCenter, event);
                        touchMode = 2;
                        setTransform(savedMatrix);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger of a pinch ends the gesture, so the remaining finger does
                    // not pan until the next down.
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_UP:

                    // Every release is offered to the double-tap detector; its return value is not
                    // used here.
                    doubleClickDetector.onTap(event);

                    float upX = event.getX();
                    float upY = event.getY();
                    // Raw coordinates are screen positions, used to place the popup.
                    float upRawX = event.getRawX();
                    float upRawY = event.getRawY();

                    Handler handler = new Handler();

                    Runnable doubleTapRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // A second tap inside the 250 ms window makes this pending single tap
                            // give up, so a double tap zooms without opening a popup.
                            if (tapCount == 2) {
                                tapCount = 0;
                                return;
                            }
                            matrix.getValues(e);

                            // The down point, not the up point, is converted to map units for the
                            // hitbox lookup.
                            float left = (touchStartX - (e[Matrix.MTRANS_X])) / e[Matrix.MSCALE_X] / size * idealSize;
                            float top = (touchStartY - (e[Matrix.MTRANS_Y])) / e[Matrix.MSCALE_Y] / size * idealSize;

                            openHitboxAt(left, top, upRawX, upRawY);

                            tapCount = 0;
                        }
                    };

                    // A tap needs no net view offset and at most 50 px of movement; any other
                    // release starts the inertia that returns the view.
                    if (totalDx == 0 && totalDy == 0 && isWithinTapRange(touchStartX, upX, touchStartY, upY)) {
                        tapCount++;
                        // Only the first tap schedules the runnable; later taps just raise the
                        // count it checks.
                        if (tapCount == 1) {
                            handler.postDelayed(doubleTapRunnable, 250);
                        }
                    } else {
                        startInertia();
                    }
                    touchMode = 0;
                    break;
            }
        }

        setTransform(matrix);
        invalidate();
        return true;
    }

    /**
     * Opens the popup of the first hitbox, in list order, that contains the point. left and top
     * are in map units and are divided by gpuEfficiency, e.g. 1250 at efficiency 0.5 tests 2500; x
     * and y only position the popup.
     */
    public void openHitboxAt(float left, float top, float x, float y) {
        if (hitboxes == null || hitboxes.isEmpty()) {
            return;
        }
        Iterator iterator = hitboxes.iterator();
        while (iterator.hasNext()) {
            Hitbox hb = (Hitbox) iterator.next();
            if (hb.isInside(left / gpuEfficiency, top / gpuEfficiency)) {
                hostActivity.showStationPopup(hb.getStationId(), x, y);
                return;
            }
        }
    }

    /**
     * True when both axis differences are at most 50 px; e.g. 50 counts as a tap and 51 does not.
     */
    private boolean isWithinTapRange(float nowX, float downX, float nowY, float downY) {
        float dx = Math.abs(nowX - downX);
        float dy = Math.abs(nowY - downY);
        return !(dx > 50 || dy > 50);
    }

    /**
     * Finishes the frame on the UI thread; when no host activity is set nothing is posted and the
     * listener is not called.
     */
    public void drawCanvas(Canvas canvas, OnCanvasDrawFinished listener) {
        Activity activity = hostActivity;
        if (activity != null) {
            activity.runOnUiThread(() -> finishCanvasDraw(canvas, listener));

        }
    }

    /**
     * The first frame restores the saved map position before the canvas is posted; the canvas has
     * to come from lockCanvas for unlockCanvasAndPost to accept it.
     */
    private void finishCanvasDraw(Canvas canvas, OnCanvasDrawFinished listener) {
        if (!stateRestored) restoreViewState();

        super.unlockCanvasAndPost(canvas);

        if (mapOnScreenListener != null) mapOnScreenListener.onMapShown();

        listener.onDrawFinished();
    }

    /**
     * charge selects the two-level long-click step; the method returns startZoom's limit signal,
     * or false when there is no detector.
     */
    public boolean zoomByButton(boolean isPlus, boolean charge) {
        if (zoomClickDetector != null) {
            return zoomClickDetector.startZoom(isPlus, charge);
        }
        return false;
    }

    /**
     * Always throws a RuntimeException.
     */
    public void notSupported() {
        throw new RuntimeException("https://www.master-and-more.eu/fileadmin/user_upload/Finde-deinen-Master_Frau_Fragezeichen.jpg");
    }

    /**
     * Only stores the context and preferences; the matrices, scrollers and detectors that onTouch
     * needs are created by initView, which setGPUEfficiency runs.
     */
    public BaseTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        preferences = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
    }

    /**
     * Callers change matrix first; this pushes it to the TextureView transform and redraws.
     */
    public void applyMatrix() {
        setTransform(matrix);
        invalidate();
    }

    @Override
    public void onPathReady(Path path) {
        currentPath = path;
    }

    /**
     * Resets currentZoom to 1 and the matrix to a pure baseZoom scale about the centre of the
     * measured width, used for both axes since the view is square, then replaces savedMatrix with
     * a copy.
     */
    public void resetMatrix() {
        setScale(1f);

        RectF tempRect = new RectF();
        tempRect.set(0, 0, getWidth() / 2f, getWidth() / 2f);
        matrix.mapRect(tempRect);

        this.getTransform(matrix);

        matrix.reset();

        matrix.postScale(baseZoom, baseZoom, getMeasuredWidth() / 2, getMeasuredWidth() / 2);

        setTransform(matrix);

        savedMatrix = new Matrix(matrix);
    }

    /**
     * Rebuilds the matrix from the "mapPref" preferences, scale first and then translation in view
     * pixels. With no saved keys at all it uses zoom level 2.1 and a 0.6 scale about the view
     * centre; otherwise each missing key falls back to its own default.
     */
    public void restoreViewState() {
        SharedPreferences prefs = context.getSharedPreferences("mapPref", Context.MODE_PRIVATE);

        if (prefs.getAll().size() == 0) {

            setScale(2.1f);
            matrix.setScale(0.6f, 0.6f, size / 2f, size / 2f);

            applyMatrix();

            stateRestored = true;
            return;
        }

        float zoomX = prefs.getFloat("zoomX", 0.6f);
        float zoomY = prefs.getFloat("zoomY", 0.6f);

        setScale(prefs.getFloat("currentZoom", 1f));
        matrix.setScale(zoomX, zoomY);

        float transX = prefs.getFloat("transX", size / 2f);
        float transY = prefs.getFloat("transY", size / 2f);

        matrix.postTranslate(transX, transY);

        applyMatrix();

        stateRestored = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The view is always measured square: side length (size) comes from the sum of the two
        // measure spec sizes halved and scaled by gpuEfficiency * 3.5, so gpuEfficiency must be set
        // before layout or the view measures to zero.
        defaultWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // Example: specs of 1080 and 1920 with efficiency 1 give (3000 / 2) * 3.5 = 5250.
        int i = (int) ((((View.MeasureSpec.getSize(widthMeasureSpec) + View.MeasureSpec.getSize(heightMeasureSpec))) / 2) * (gpuEfficiency * 3.5f));

        size = i;
        setMeasuredDimension(i, i);

        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Integer arithmetic: size 5250 gives clipLeft 2100 and clipRight 3150.
        clipLeft = size / 2 - size / 10;
        clipRight = size / 2 + size / 10;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Timber.tag(TAG).d("TEXTURE CHANGED");

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * This hook, the two after it and redraw do nothing in this class, and isBusy always reports
     * false.
     */
    public void onDrawModeChanged(boolean allLayers) {

    }

    public void onStationChanged(Station targetStation) {

    }

    public void onLoadingChanged(boolean isLoading) {

    }

    public boolean isBusy() {
        return false;
    }

    public void redraw() {

    }

    /**
     * Returns the live raw list through an unchecked conversion; loadCachedData refills it in
     * place.
     */
    public List<Hitbox> getHitboxes() {
        return hitboxes;
    }

    public void setGeoStation(Station station) {
        geoStation = station;
    }

    public void setMapOnScreenListener(MapOnScreenListener listener) {
        mapOnScreenListener = listener;
    }

    public void setSpecialStationEnd(Station station) {
        specialStationEnd = station;
    }

    public void setSpecialStationStart(Station station) {
        specialStationStart = station;
    }

    /**
     * Notified after every frame that finishCanvasDraw posts.
     */
    public interface MapOnScreenListener {
        void onMapShown();
    }

    /**
     * Called after the canvas has been posted.
     */
    public interface OnCanvasDrawFinished {
        void onDrawFinished();

    }
}
