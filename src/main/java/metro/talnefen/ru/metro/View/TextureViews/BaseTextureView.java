/*
 * Shows a metro map on a TextureView: the map's drawable records for the current map id are loaded
 * from a greenDAO session into in-memory lists, and touch input is turned into a Matrix that
 * setTransform applies to the view. Each touch goes through onTouch, which first feeds the scale
 * and gesture detectors and then switches on the action to drag (touchMode 1), pinch (touchMode
 * 2), or tap and double-tap on release. The nested PanHelper and ZoomAnimator classes, the
 * listeners and the posted runnables all read and write the same state: matrix, savedMatrix, zoom,
 * the pan totals and the animating flag. initView must run before any touch, because it creates
 * the scrollers, detectors and helpers that onTouch calls. onMeasure must also have run, since it
 * sets the size and bounds used by the pan limits.
 */
package metro.talnefen.ru.metro.View.TextureViews;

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
import java.util.List;

import metro.talnefen.ru.metro.Activity.MainActivity;
import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Database.BranchNumber;
import metro.talnefen.ru.metro.Database.BranchNumberDao;
import metro.talnefen.ru.metro.Database.Circle;
import metro.talnefen.ru.metro.Database.CircleGradientConnection;
import metro.talnefen.ru.metro.Database.Connection;
import metro.talnefen.ru.metro.Database.Cubic;
import metro.talnefen.ru.metro.Database.CubicGradientConnection;
import metro.talnefen.ru.metro.Database.Hitbox;
import metro.talnefen.ru.metro.Database.CircleDao;
import metro.talnefen.ru.metro.Database.CircleGradientConnectionDao;
import metro.talnefen.ru.metro.Database.ConnectionDao;
import metro.talnefen.ru.metro.Database.CubicDao;
import metro.talnefen.ru.metro.Database.CubicGradientConnectionDao;
import metro.talnefen.ru.metro.Database.HitboxDao;
import metro.talnefen.ru.metro.Database.Line;
import metro.talnefen.ru.metro.Database.LineGradientConnection;
import metro.talnefen.ru.metro.Database.LineDao;
import metro.talnefen.ru.metro.Database.LineGradientConnectionDao;
import metro.talnefen.ru.metro.Database.PathDraw;
import metro.talnefen.ru.metro.Database.PathDrawDao;
import metro.talnefen.ru.metro.Database.PathDrawOrderDao;
import metro.talnefen.ru.metro.Database.PathDrawOrder;
import metro.talnefen.ru.metro.Database.Quad;
import metro.talnefen.ru.metro.Database.QuadDao;
import metro.talnefen.ru.metro.Database.QuadGradientConnectionDao;
import metro.talnefen.ru.metro.Database.RelationsStationsAndEdgesDao;
import metro.talnefen.ru.metro.Database.RiverTextDao;
import metro.talnefen.ru.metro.Database.SignStationDao;
import metro.talnefen.ru.metro.Database.SpecialSignDao;
import metro.talnefen.ru.metro.Database.TextDao;
import metro.talnefen.ru.metro.Database.QuadGradientConnection;
import metro.talnefen.ru.metro.Database.WikiDao;
import metro.talnefen.ru.metro.Database.WikiSignDao;
import metro.talnefen.ru.metro.Database.RelationsStationsAndEdges;
import metro.talnefen.ru.metro.Database.RiverText;
import metro.talnefen.ru.metro.Database.SignStation;
import metro.talnefen.ru.metro.Database.SpecialSign;
import metro.talnefen.ru.metro.Database.Station;
import metro.talnefen.ru.metro.Database.Text;
import metro.talnefen.ru.metro.Database.Wiki;
import metro.talnefen.ru.metro.Database.WikiSign;
import metro.talnefen.ru.metro.Database.DaoSession;
import metro.talnefen.ru.metro.Interfaces.MapListener;
import metro.talnefen.ru.metro.Interfaces.ZoomControl;
import metro.talnefen.ru.metro.Model.MapData;

import org.greenrobot.greendao.query.QueryBuilder;

import timber.log.Timber;

/**
 * This Class provides basic functions to be shared by all mapTextureView classes.
 * Functions for measures touchmode and listeners as well as gesture detectors may be found here.
 *
 * Use this class to implement code that works for all mapTextureViews.
 * To create a new TextureView extend from this class.
 */
public class BaseTextureView extends TextureView implements View.OnTouchListener, ZoomControl, MapListener {
    public static final String TAG = "BaseTextureView";

    //List to query against all categories.
    protected List<List> allLists = new ArrayList<>();
    /**
     * Position of the last ACTION_DOWN in view pixels. MOVE measures the drag from here, and UP
     * compares against it to decide whether a tap happened.
     */
    float downX = 0;
    float downY = 0;
    /**
     * springBack resets these to zero before it posts its settle runnable.
     */
    int flingOffsetX;
    int flingOffsetY;
    /**
     * startFling resets these to zero because flingScroller always starts its scroll at 0,0.
     */
    int flingLastX;
    int flingLastY;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     * PanHelper.scheduleSettle and ZoomAnimator post to it, while mainHandler always targets the
     * main looper.
     */
    Handler handler = new Handler();
    protected MainActivity activity;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected PanHelper panHelper;
    private MapOnScreenListener mapOnScreenListener;
    /**
     * accumulated |pan| in pixels, not the pending ones.
     */
    private float panX;
    /**
     * accumulated |pan| in pixels, not the pending ones.
     */
    private float panY;
    /**
     * On every ACTION_DOWN these are added into panX/panY and then cleared. initView also clears
     * them.
     */
    float pendingPanX;
    float pendingPanY;

    /**
     * Limits in idealSize units. initView sets them to 200 and 4800 times gpuEfficiency. With
     * idealSize at 5000 times gpuEfficiency, that places them 4% inside each edge, because
     * 200/5000 = 0.04.
     */
    float edgeLimitX;
    float edgeLimitY;

    protected Station specialStationStart;
    protected Station specialStationEnd;
    protected Station geoStation;

    protected Context context;
    /**
     * Scales size, idealSize, the edge limits and hitbox coordinates. Only the float constructor
     * and setGPUEfficiency assign it. Otherwise it stays 0, so onMeasure reports a size of 0 and
     * idealSize is 0.
     */
    private float gpuEfficiency;
    /**
     * Recomputed on every one-finger MOVE. When a flag is true, the drag on that axis moves the
     * view itself with offset calls instead of translating the matrix.
     */
    protected boolean lockX = false, lockY = false;
    /**
     * onMeasure sets these to size/2 minus and plus size/10. For size 1000 that gives 400 and 600,
     * a central band in view pixels that the pan limits map back into content space.
     */
    protected float leftBound, rightBound;

    protected SharedPreferences prefs;

    protected float specWidth;
    protected float specHeight;

    /**
     * Set to the wall-clock time on every ACTION_MOVE.
     */
    protected long lastTouchTime = 0;

    protected MapData mapData;
    /**
     * The live transform that setTransform applies. savedMatrix is the snapshot taken at the start
     * of a gesture. A drag rebuilds matrix as savedMatrix plus the total delta since ACTION_DOWN,
     * so the deltas of successive MOVE events do not pile up.
     */
    protected Matrix matrix = new Matrix();
    protected Matrix savedMatrix;

    protected int[] selectedIndex = {0};
    protected ScaleGestureDetector scaleDetector;
    protected GestureDetectorCompat gestureDetector;

    protected PointF focusPoint = new PointF();
    /**
     * startReturnAnimation fills pivotX, pivotY and startScale.
     */
    protected float pivotX, pivotY, startScale;

    /**
     * Holds the finger spacing in pixels measured at ACTION_POINTER_DOWN, not a scale factor.
     */
    protected float pinchScale = 1f;
    /**
     * 0 means idle, 1 one-finger drag, 2 pinch. Only mode 1 pans the map in ACTION_MOVE.
     */
    protected int touchMode = 0;

    /**
     * Stays false until restoreZoomState runs. unlockCanvasAndPost checks it so the saved zoom is
     * restored only once.
     */
    protected boolean restored = false;
    /**
     * Incremented on each tap-sized release. The delayed tap runnable is posted only when the
     * count reaches 1.
     */
    protected int tapCount = 0;
    /**
     * While true, onTouch only reapplies the matrix and consumes events without feeding the
     * detectors. handleDoubleTap and ZoomAnimator.start set it, and clampToBounds clears it when
     * the view is within bounds.
     */
    public boolean animating = false;
    protected int previousDrawMode = -1;

    /**
     * Side length of the square measured view, set in onMeasure.
     */
    protected int size = 0;
    protected int suggestedHeight = 0, suggestedWidth = 0;
    /**
     * The matrix scale that fitToScreen and the return animation target. The float constructor
     * sets it to 0.285/gpuEfficiency, but initView overwrites it with 0.285.
     */
    protected float baseZoom;
    /**
     * Equal to 5000 times gpuEfficiency. Matrix positions are converted into this range as
     * position / size * idealSize before being compared with the edge limits.
     */
    protected int idealSize;
    /**
     * Logical zoom level kept alongside the matrix scale. Only setScale writes it.
     */
    protected float zoom;
    //All model Lists needed for all mapViews
    protected List<RelationsStationsAndEdges> relations = new ArrayList<>();
    /**
     * Each list is created once here. loadFromDatabase clears and refills it in place, so the
     * references held in allLists stay valid.
     */
    protected List<Line> lines = new ArrayList<>();
    protected List<Quad> quads = new ArrayList<>();
    protected List<Circle> circles = new ArrayList<>();
    protected List<CircleGradientConnection> circleGradients = new ArrayList<>();
    protected List<LineGradientConnection> lineGradients = new ArrayList<>();
    protected List<QuadGradientConnection> quadGradients = new ArrayList<>();
    protected List<CubicGradientConnection> cubicGradients = new ArrayList<>();
    protected List<Cubic> cubics = new ArrayList<>();
    protected List<Connection> connections = new ArrayList<>();
    protected List<SpecialSign> specialSigns = new ArrayList<>();
    protected List<Text> texts = new ArrayList<>();
    protected List<PathDraw> pathDraws = new ArrayList<>();
    protected List<PathDrawOrder> pathDrawOrders = new ArrayList<>();
    protected List<SignStation> signStations = new ArrayList<>();
    protected List<Wiki> wikis = new ArrayList<>();
    protected List<WikiSign> wikiSigns = new ArrayList<>();
    protected List<Hitbox> hitboxes = new ArrayList<>();
    protected List<RiverText> riverTexts = new ArrayList<>();
    protected List<BranchNumber> branchNumbers = new ArrayList<>();


    Scroller flingScroller; //for fling
    Scroller panScroller; //for pan

    /**
     * Because null cannot be a float, this(context, null) resolves to the AttributeSet
     * constructor. prefs is therefore loaded, but gpuEfficiency stays 0.
     */
    public BaseTextureView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Derives baseZoom and idealSize from the efficiency. For example, 0.5 gives baseZoom 0.57 and
     * idealSize 2500. This constructor leaves prefs unset.
     */
    public BaseTextureView(Context context, float gpuEfficiency) {
        super(context);
        this.context = context;
        this.gpuEfficiency = gpuEfficiency;
        baseZoom = 0.285f / this.gpuEfficiency;
        idealSize = (int) (5000 * this.gpuEfficiency);
    }

    /**
     * The only constructor that opens the "metro" SharedPreferences file.
     */
    public BaseTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prefs = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Euclidean distance between the first two pointers; pointers at (0,0) and (3,4) give 5. With
     * a single pointer, getX(1) throws IllegalArgumentException and 0 is returned, which is below
     * the 6 px pinch threshold, so no pinch starts.
     */
    private float spacing(MotionEvent event) {
        double spacing;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            spacing = Math.sqrt((x * x) + (y * y));
        } catch (IllegalArgumentException e) {
            Timber.tag(TAG).b(e);
            return 0f;
        }

        return (float) spacing;
    }

    /**
     * Writes the average of the first two pointer positions into point. The event must carry two
     * pointers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * True when neither axis moved more than 50 px. dx 50 with dy 10 counts as small, while dx 51
     * does not.
     */
    private boolean isSmallMove(float downX, float upX, float downY, float upY) {
        float differenceX = Math.abs(downX - upX);
        float differenceY = Math.abs(downY - upY);
        return !(differenceX > 50 ||
                differenceY > 50);
    }

    /**
     * Computes x to the power 1/n as exp(ln x / n). For example, nthRoot(3, 8) = 2, and applying 2
     * three times returns 8. The zoom code uses this to split a zoom ratio into equal
     * multiplicative steps.
     */
    private float nthRoot(float n, float x) {
        return (float) Math.exp(Math.log(x) / n);
    }

    /**
     * Asks App for the session on each call, so every query below goes through
     * App.getDaoSession().
     */
    private DaoSession getAppDaoSession() {
        return App.getDaoSession();
    }

    public void onDataReady() {
    }

    /**
     * Only the down position is tested. It is divided by gpuEfficiency to match hitbox
     * coordinates. The first hitbox in list order that contains the point wins, and the release
     * position is what gets passed to the activity.
     */
    public void onHitboxTapped(float downX, float downY, float upX, float upY) {
        if (hitboxes == null || hitboxes.isEmpty()) {
            return;
        }
        for (Hitbox hitbox : hitboxes) {
            if (hitbox.contains(downX / this.gpuEfficiency,
                    downY / gpuEfficiency)) {
                activity.onHitboxClicked(hitbox.getTargetId(), upX, upY);
                return;
            }
        }
    }

    /**
     * The scroll starts at the origin, so distanceX/Y is the total displacement. The last-position
     * counters are reset to that origin. flingScroller must already exist; initView and onFling
     * create it.
     */
    public void startFling(int distanceX, int distanceY, int duration) {
        flingScroller.startScroll(0, 0, distanceX, distanceY, duration);
        flingLastX = 0;
        flingLastY = 0;
        post(new FlingRunnable(this, duration));
    }

    public void onStationSelected(Station station) {
    }

    @Override
    public void setMapData(MapData mapData) {
        this.mapData = mapData;
    }

    public void onVisibilityChanged(boolean shouldRender) {
    }

    /**
     * Starts the zoom animation defined in the zoomAnimator.
     *
     * @return the result of the zoom animator, false if there is none.
     */
    public boolean animateZoom(boolean zoomIn, boolean zoomBigStep) {
        // zoomAnimator is created in initView, so before that this returns false.
        if (zoomAnimator != null) {
            return zoomAnimator.start(zoomIn, zoomBigStep);
        }
        return false;
    }


    /**
     * Always throws a RuntimeException, whatever the state.
     */
    public void unsupportedOperation() {
        throw new RuntimeException("https://www.master-and-more.eu/fileadmin/user_upload/Finde-deinen-Master_Frau_Fragezeichen.jpg");

    }

    public void onStateChanged(boolean visibleToUser) {
    }

    /**
     * Can run more than once, because setGPUEfficiency calls it again. Each run resets zoom,
     * baseZoom and the matrix.
     */
    public void initView() {
        // A non-opaque TextureView lets content behind it show through transparent pixels.
        setOpaque(false);
        if (matrix == null) {
            matrix = new Matrix();
            savedMatrix = new Matrix();
        } else {
            // savedMatrix is a separate copy of matrix; ACTION_DOWN and fitToScreen refresh it.
            savedMatrix = new Matrix(matrix);
        }
        // Overwrites the gpuEfficiency-dependent value that the float constructor set.
        baseZoom = 0.285f;
        // Resets the logical zoom to 1. Button state reaches the activity only if activity is
        // already set.
        setScale(1.0f);
        // setTranslate replaces the whole matrix with a translation of (1,1), which drops any
        // scale.
        matrix.setTranslate(1f, 1f);

        ((MainActivity) this.context).setMapView(this);
        setFocusable(true);

        pendingPanX = 0;
        pendingPanY = 0;

        //Initialize scrollers for fling and pan.
        panScroller = new Scroller(context);
        flingScroller = new Scroller(context);
        // Recomputed so that a new gpuEfficiency from setGPUEfficiency takes effect.
        idealSize = (int) (5000 * gpuEfficiency);

        /*idealSize/5000*200 = 200 if idealSize is 5000*/
        edgeLimitX = 200f * gpuEfficiency;
        // 4800 times gpuEfficiency equals idealSize minus 200 times gpuEfficiency, mirroring
        // edgeLimitX at the far edge.
        edgeLimitY = 4800f * gpuEfficiency;

        //initialize Helpers.
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(context, new BaseTextureView.ScaleListener());
        }
        if (panHelper == null) {
            panHelper = new PanHelper();
        }
        if (zoomAnimator == null) {
            zoomAnimator = new ZoomAnimator();
        }

        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(context, new BaseTextureView.GestureListener());
        }
        //Add all entity Lists to a List, so its not necessary to check for them in every MapView.
        allLists.add(lines);
        allLists.add(quads);
        allLists.add(lineGradients);
        allLists.add(circles);
        allLists.add(circleGradients);
        allLists.add(quadGradients);
        allLists.add(cubicGradients);
        allLists.add(specialSigns);
        allLists.add(texts);
        allLists.add(relations);
        allLists.add(pathDraws);
        allLists.add(pathDrawOrders);
        allLists.add(signStations);
        allLists.add(wikis);
        allLists.add(wikiSigns);
        allLists.add(hitboxes);
        allLists.add(cubics);
        allLists.add(connections);
        allLists.add(riverTexts);
        allLists.add(branchNumbers);
    }

    /**
     * Asserts that all list have been loaded.
     *
     * @return false if any of the lists is null.
     */
    protected boolean allListsLoaded() {
        // Checks only for null references, not emptiness: a list with zero rows counts as loaded.
        // If allLists is still empty because initView has not run, this returns true.
        for (List l : allLists) {
            if (l == null) {
                return false;
            }
        }
        return true;
    }

    public boolean isBusy() {
        return false;
    }

    /**
     * Runs the queries synchronously on the calling thread. Each list is cleared and then refilled
     * with the rows whose MapId equals App.getMapId().
     */
    protected void loadFromDatabase() {
        lines.clear();
        QueryBuilder<Line> lineQueryBuilder = getAppDaoSession().getLineDao().queryBuilder();
        lineQueryBuilder.where(LineDao.Properties.MapId.eq(App.getMapId()));
        lines.addAll(lineQueryBuilder.list());

        quads.clear();
        QueryBuilder<Quad> quadQueryBuilder = getAppDaoSession().getQuadDao().queryBuilder();
        quadQueryBuilder.where(QuadDao.Properties.MapId.eq(App.getMapId()));
        quads.addAll(quadQueryBuilder.list());

        lineGradients.clear();

        QueryBuilder<LineGradientConnection> lineGradientQueryBuilder = getAppDaoSession().getLineGradientConnectionDao().queryBuilder();
        lineGradientQueryBuilder.where(LineGradientConnectionDao.Properties.MapId.eq(App.getMapId()));
        lineGradients.addAll(lineGradientQueryBuilder.list());

        circles.clear();
        QueryBuilder<Circle> circleQueryBuilder = getAppDaoSession().getCircleDao().queryBuilder();
        circleQueryBuilder.where(CircleDao.Properties.MapId.eq(App.getMapId()));
        circles.addAll(circleQueryBuilder.list());

        circleGradients.clear();
        QueryBuilder<CircleGradientConnection> circleGradientQueryBuilder = getAppDaoSession().getCircleGradientConnectionDao().queryBuilder();
        circleGradientQueryBuilder.where(CircleGradientConnectionDao.Properties.MapId.eq(App.getMapId()));
        circleGradients.addAll(circleGradientQueryBuilder.list());

        quadGradients.clear();
        QueryBuilder<QuadGradientConnection> quadGradientQueryBuilder = getAppDaoSession().getQuadGradientConnectionDao().queryBuilder();
        quadGradientQueryBuilder.where(QuadGradientConnectionDao.Properties.MapId.eq(App.getMapId()));
        quadGradients.addAll(quadGradientQueryBuilder.list());

        cubicGradients.clear();
        QueryBuilder<CubicGradientConnection> cubicGradientQueryBuilder = getAppDaoSession().getCubicGradientConnectionDao().queryBuilder();
        cubicGradientQueryBuilder.where(CubicGradientConnectionDao.Properties.MapId.eq(App.getMapId()));
        cubicGradients.addAll(cubicGradientQueryBuilder.list());

        specialSigns.clear();
        QueryBuilder<SpecialSign> specialSignQueryBuilder = getAppDaoSession().getSpecialSignDao().queryBuilder();
        specialSignQueryBuilder.where(SpecialSignDao.Properties.MapId.eq(App.getMapId()));
        specialSigns.addAll(specialSignQueryBuilder.list());

        texts.clear();
        QueryBuilder<Text> textQueryBuilder = getAppDaoSession().getTextDao().queryBuilder();
        textQueryBuilder.where(TextDao.Properties.MapId.eq(App.getMapId()));
        texts.addAll(textQueryBuilder.list());

        relations.clear();
        QueryBuilder<RelationsStationsAndEdges> relationsStationsAndEdgesQueryBuilder = getAppDaoSession().getRelationsStationsAndEdgesDao().queryBuilder();
        relationsStationsAndEdgesQueryBuilder.where(RelationsStationsAndEdgesDao.Properties.MapId.eq(App.getMapId()));
        relations.addAll(relationsStationsAndEdgesQueryBuilder.list());

        pathDraws.clear();
        QueryBuilder<PathDraw> pathDrawQueryBuilder = getAppDaoSession().getPathDrawDao().queryBuilder();
        pathDrawQueryBuilder.where(PathDrawDao.Properties.MapId.eq(App.getMapId()));
        pathDraws.addAll(pathDrawQueryBuilder.list());

        pathDrawOrders.clear();
        QueryBuilder<PathDrawOrder> pathDrawOrderQueryBuilder = getAppDaoSession().getPathDrawOrderDao().queryBuilder();
        pathDrawOrderQueryBuilder.where(PathDrawOrderDao.Properties.MapId.eq(App.getMapId()));
        // Only the path draw orders get an explicit ascending sort on Order. The other lists keep
        // the query's default order.
        pathDrawOrderQueryBuilder.orderAsc(PathDrawOrderDao.Properties.Order);
        pathDrawOrders.addAll(pathDrawOrderQueryBuilder.list());

        signStations.clear();
        QueryBuilder<SignStation> specialStationQueryBuilder = getAppDaoSession().getSignStationDao().queryBuilder();
        specialStationQueryBuilder.where(SignStationDao.Properties.MapId.eq(App.getMapId()));
        signStations.addAll(specialStationQueryBuilder.list());

        wikis.clear();
        QueryBuilder<Wiki> wikiQueryBuilder = getAppDaoSession().getWikiDao().queryBuilder();
        wikiQueryBuilder.where(WikiDao.Properties.MapId.eq(App.getMapId()));
        wikis.addAll(wikiQueryBuilder.list());

        wikiSigns.clear();
        QueryBuilder<WikiSign> wikiSignQueryBuilder = getAppDaoSession().getWikiSignDao().queryBuilder();
        wikiSignQueryBuilder.where(WikiSignDao.Properties.MapId.eq(App.getMapId()));
        wikiSigns.addAll(wikiSignQueryBuilder.list());

        hitboxes.clear();
        QueryBuilder<Hitbox> hitboxQueryBuilder = getAppDaoSession().getHitboxDao().queryBuilder();
        hitboxQueryBuilder.where(HitboxDao.Properties.MapId.eq(App.getMapId()));
        hitboxes.addAll(hitboxQueryBuilder.list());

        cubics.clear();
        QueryBuilder<Cubic> clcQueryBuilder = getAppDaoSession().getCubicDao().queryBuilder();
        clcQueryBuilder.where(CubicDao.Properties.MapId.eq(App.getMapId()));
        cubics.addAll(clcQueryBuilder.list());

        connections.clear();
        QueryBuilder<Connection> rlcQueryBuilder = getAppDaoSession().getConnectionDao().queryBuilder();
        rlcQueryBuilder.where(ConnectionDao.Properties.MapId.eq(App.getMapId()));
        connections.addAll(rlcQueryBuilder.list());

        riverTexts.clear();
        QueryBuilder<RiverText> riverTextQueryBuilder = getAppDaoSession().getRiverTextDao().queryBuilder();
        riverTextQueryBuilder.where(RiverTextDao.Properties.MapId.eq(App.getMapId()));
        riverTexts.addAll(riverTextQueryBuilder.list());

        branchNumbers.clear();
        QueryBuilder<BranchNumber> branchNumberQueryBuilder = getAppDaoSession().getBranchNumberDao().queryBuilder();
        branchNumberQueryBuilder.where(BranchNumberDao.Properties.MapId.eq(App.getMapId()));
        branchNumbers.addAll(branchNumberQueryBuilder.list());
    }


    /**
     * Resets the matrix to the base zoom, scaled around the middle of the view.
     */
    public void fitToScreen() {
        // The logical zoom drops back to 1 while the matrix scale becomes baseZoom.
        setScale(1.0f);
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth() / 2f, getWidth() / 2f);
        matrix.mapRect(rectF);
        getTransform(matrix);
        // The matrix is reset and rebuilt as a pure scale of baseZoom about (measuredWidth/2,
        // measuredWidth/2). Both pivot coordinates use the width, which is the centre of the
        // square view. With width 1000 the point (500,500) stays fixed.
        matrix.reset();
        matrix.postScale(baseZoom, baseZoom, getMeasuredWidth() / 2, getMeasuredWidth() / 2);
        setTransform(matrix);
        // A fresh copy, so the next drag starts from the fitted state.
        savedMatrix = new Matrix(matrix);
    }

    public float getBaseZoom() {
        return baseZoom;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public Station getGeoStation() {
        return geoStation;
    }

    public List<Hitbox> getHitboxes() {
        return hitboxes;
    }

    public int getIdealSize() {
        return idealSize;
    }

    @Override
    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Each of these getters copies the nine matrix values into a new array and returns a single
     * entry.
     */
    public float getMatrixScaleX() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMatrixScaleY() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    public float getMatrixTransX() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getMatrixTransY() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_Y];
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

    /**
     * Restores the saved zoom and translation of the map.
     * Sets a default scale if nothing has been saved yet.
     */
    public void restoreZoomState() {
        // Reads the "mapPref" file, which is separate from the "metro" preferences that the
        // constructor opens. An empty file means nothing has been saved yet.
        SharedPreferences prefs = context.getSharedPreferences("mapPref", Context.MODE_PRIVATE);
        if (prefs.getAll().size() == 0) {
            // Default state: logical zoom 2.1, and a matrix scale of 0.6 about the centre (size/2,
            // size/2).
            setScale(2.1f);
            matrix.setScale(0.6f, 0.6f, size / 2f, size / 2f);
        } else {
            float zoomX = prefs.getFloat("zoomX", 0.6f);
            float zoomY = prefs.getFloat("zoomY", 0.6f);
            setScale(prefs.getFloat("currentZoom", 1.0f));
            // The saved scale is applied about the origin, then the saved translation is added.
            // Missing translation keys fall back to size/2, so with size 2000 they default to
            // 1000.
            matrix.setScale(zoomX, zoomY);
            float transX = prefs.getFloat("transX", size / 2f);
            float transY = prefs.getFloat("transY", size / 2f);
            matrix.postTranslate(transX, transY);
        }
        applyTransform();
        // Set after applying the transform so that unlockCanvasAndPost does not restore again.
        restored = true;
    }

    public void springBack() {
        // Scrolls from 0 to the negated accumulated pan over 1000 ms, bringing the view offset
        // back toward zero. The int cast truncates, so a panX of 12.7 scrolls 12 px.
        panScroller.startScroll(0, 0, (int) -panX, (int) -panY, 1000);
        flingOffsetX = 0;
        flingOffsetY = 0;
        post(new SettleRunnable(this));
    }

    public void applyTransform() {
        this.setTransform(matrix);
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        suggestedHeight = this.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        suggestedWidth = this.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Only the size part of each measure spec is used, so the mode bits do not affect size.
        // The view is always measured square, size x size,
        // and size scales with gpuEfficiency times 3.5.
        this.size = (int) (((MeasureSpec.getSize(heightMeasureSpec) + MeasureSpec.getSize(widthMeasureSpec)) / 2) * (gpuEfficiency * 3.5f));
        // For a 1080x1920 spec and gpuEfficiency 0.5, the integer average is 1500, and 1500 × 1.75
        // gives a size of 2625.
        this.setMeasuredDimension(size, size);
        specWidth = MeasureSpec.getSize(widthMeasureSpec);
        specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division applies here. With size 2625 the half is 1312 and the tenth is 262,
        // giving bounds of 1050 and 1574.
        leftBound = (size / 2 - size / 10);
        rightBound = (size / 2 + size / 10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        Timber.tag(TAG).a("TEXTURE CHANGED");
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so no gesture state changes.
        if (activity.isTouchBlocked()) {
            return false;
        }
        // A new touch stops a running springBack scroll at its current position.
        if (panScroller == null) {
            panScroller = new Scroller(context);
        } else if (!panScroller.isFinished()) {
            panScroller.forceFinished(true);
        }
        // During an animation the detectors are not fed, so double taps and pinches are ignored
        // until animating clears.
        if (animating) {
            setTransform(matrix);
            invalidate();
            return true;
        }
        // The detectors run before the switch. ScaleListener may post-scale the matrix here.
        // onScaleBegin sets touchMode 2, so the MOVE branch below does not rebuild the matrix from
        // savedMatrix and wipe out that scale.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Filled only in the MOVE branch. On ACTION_UP it is still all zeros when it is passed to
        // TapRunnable.
        float[] values = new float[9];
        // The mask strips the pointer index, so the pointer-up and pointer-down cases match for
        // any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The pending pan is folded into the total, and the matrix snapshot becomes the
                // base for this drag.
                panX += pendingPanX;
                panY += pendingPanY;
                pendingPanX = 0;
                pendingPanY = 0;
                savedMatrix.set(matrix);
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Leaving mode 1 means the remaining finger does not pan until a fresh
                // ACTION_DOWN.
                touchMode = 0;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the two fingers are more than 6 px apart. A failed
                // spacing read returns 0 and never qualifies.
                pinchScale = spacing(event);
                if (pinchScale > 6f) {

                    savedMatrix.set(matrix);
                    midPoint(focusPoint, event);
                    touchMode = 2;
                    setTransform(savedMatrix);

                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastTouchTime = System.currentTimeMillis();
                if (touchMode == 1) {
                    // The delta is measured from ACTION_DOWN, not from the previous MOVE. This is
                    // why the matrix is rebuilt from savedMatrix rather than translated
                    // incrementally.
                    float deltaX = event.getX() - downX;
                    float deltaY = event.getY() - downY;
                    int currentX = (int) deltaX, currentY = (int) deltaY;

                    matrix.getValues(values);
                    // The band edge is mapped back through the matrix into content pixels and then
                    // into idealSize units. For example, with leftBound 400, transX -600, scale 2,
                    // size 1000 and idealSize 5000: (400+600)/2 = 500, and 500/1000 × 5000 = 2500.
                    float lowerX = (leftBound - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X] / size * idealSize;
                    float lowerY = (leftBound - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y] / size * idealSize;
                    float upperX = (rightBound - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X] / size * idealSize;
                    float upperY = (rightBound - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y] / size * idealSize;
                    // The drag direction selects which map edge each axis is tested against.
                    // Dragging right and up checks lowerX against edgeLimitX and upperY against
                    // edgeLimitY. Any delta with a zero component falls into the last branch.
                    if (currentX > 0 && currentY < 0) {
                        lockX = lowerX < edgeLimitX;
                        lockY = upperY > edgeLimitY;
                    } else if (currentX < 0 && currentY < 0) {
                        lockX = upperX > edgeLimitY;
                        lockY = upperY > edgeLimitY;
                    } else if (currentX > 0 && currentY > 0) {
                        lockX = lowerX < edgeLimitX;
                        lockY = lowerY < edgeLimitX;
                    } else {
                        lockX = upperX > edgeLimitY;
                        lockY = lowerY < edgeLimitX;
                    }
                    // A locked axis moves the view itself and adds to panX/panY, which springBack
                    // later scrolls back. An unlocked axis is translated through the matrix from
                    // savedMatrix.
                    if (lockX && lockY) {
                        this.panX += currentX;
                        this.panY += currentY;
                        this.offsetLeftAndRight(currentX);
                        this.offsetTopAndBottom(currentY);
                    } else if (lockX) {
                        this.panX += currentX;
                        this.offsetLeftAndRight(currentX);
                        matrix.set(savedMatrix);
                        matrix.postTranslate(0, currentY);
                    } else if (lockY) {
                        this.panY += currentY;
                        this.offsetTopAndBottom(currentY);
                        matrix.set(savedMatrix);
                        matrix.postTranslate(currentX, 0);
                    } else {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(currentX, currentY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every release, before the tap check. Its return value is not used here.
                panHelper.handleDoubleTap(event);
                float upX = event.getX();
                float upY = event.getY();

                Handler handler = new Handler();
                TapRunnable tapRunnable = new TapRunnable(this, values, event);
                    // A release counts as a tap only when no view offset has accumulated and the
                    // finger stayed within 50 px of the down point.
                    boolean isSmallMove = panX == 0 && panY == 0 && isSmallMove(downX, upX, downY, upY);
                if (isSmallMove) {
                    tapCount++;
                    if (tapCount == 1) {
                        // Only the first tap of a burst posts the runnable, 250 ms later. Further
                        // taps before that only raise tapCount.
                        handler.postDelayed(tapRunnable, 250);
                    }

                } else {
                    // Any release that is not a tap, including a small move after panning, springs
                    // the view offset back.
                    springBack();
                }
                touchMode = 0;
                break;

        }
        // Applied after every handled event so that matrix changes from the detectors and the drag
        // become visible.
        setTransform(matrix);
        invalidate();
        return true;

    }

    /**
     * Because initView re-runs, zoom and the matrix are reset. requestLayout triggers onMeasure
     * again, which recomputes size and the bounds from the new efficiency.
     */
    public void setGPUEfficiency(float efficiency) {
        this.gpuEfficiency = efficiency;
        initView();
        requestLayout();
        invalidate();
    }

    public void setGeoStation(Station geoStation) {
        this.geoStation = geoStation;
    }

    public void setMapOnScreenListener(MapOnScreenListener l) {
        this.mapOnScreenListener = l;
    }

    public void setRestoredState(boolean b) {
        this.restored = b;
    }

    /**
     * The zoom-out button is enabled for 0 ≤ zoom < 6, and labels show for 1 < zoom ≤ 7. Zoom 1
     * gives enabled with no labels, and zoom 6 gives disabled with labels.
     */
    public void setScale(float s) {
        this.zoom = s;
        boolean showLabels = false;
        boolean zoomOutBtnEnabled;

        if (zoom >= 0f && zoom < 6f) {
            zoomOutBtnEnabled = true;
        } else {
            zoomOutBtnEnabled = false;
        }
        if (zoom <= 7 && zoom > 1) {
            showLabels = true;
        }
        if (activity != null) {
            activity.updateZoomButtons(zoomOutBtnEnabled, showLabels);
        }
    }

    public void setSpecialStationEnd(Station specialStationEnd) {
        this.specialStationEnd= specialStationEnd;
    }

    public void setSpecialStationStart(Station specialStationStart) {
        this.specialStationStart = specialStationStart;
    }

    @Override
    public void unlockCanvasAndPost(final Canvas canvas) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (!restored) restoreZoomState();
                super.unlockCanvasAndPost(canvas);
                if (mapOnScreenListener != null) {
                    mapOnScreenListener.onShown();
                }
            });
        }
    }

    public interface MapOnScreenListener {
        void onShown();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float oldZoom = zoom;
            setScale(zoom * scaleFactor);
            if (zoom > 6f) {
                setScale(6f);
                scaleFactor = 6f / oldZoom;
            } else if (zoom < 1f) {
                setScale(1f);
                scaleFactor = 1f / oldZoom;
            }
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (flingScroller != null) {
                if (!flingScroller.isFinished()) {
                    flingScroller.forceFinished(true);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent lastEvent, MotionEvent curEvent, float velocityX, float velocityY) {
            if (flingScroller == null) {
                flingScroller = new Scroller(context);
            }
            if (lastEvent != null && curEvent != null && !isSmallMove(lastEvent.getX(), curEvent.getX(), lastEvent.getY(), curEvent.getY())) {
                startFling((int) (velocityX * 0.4f / 2 / 2), (int) (velocityY * 0.4f / 2 / 2), (int) 400f);
            }
            return true;
        }
    }

    public class PanHelper {
        float flingScale = 0.0f;
        float flingBase = 0.0f;
        float flingSteps = 30;
        float downX;
        float downY;
        float maxZoomRatio = 3.0f;
        private float boundLeft, boundTop, boundRight, boundBottom;
        private long lastTapTime;
        final Runnable zoomRunnable = new ZoomAnimRunnable(this);
        Runnable settleRunnable = new PanRunnable(this);

        /**
         * Converts the visible band into idealSize units. It starts the return animation when the
         * band passes a fifth of idealSize beyond either edge: with idealSize 5000, below -1000 or
         * above 6000. Otherwise it ends the animation state.
         */
        final void clampToBounds() {
            float[] values = new float[9];
            matrix.getValues(values);
            float lowerX = (leftBound - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
            float lowerY = (leftBound - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];
            float upperX = (rightBound - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
            float upperY = (rightBound - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];

            boundLeft = lowerX / size * idealSize;
            boundTop = lowerY / size * idealSize;
            boundRight = upperX / size * idealSize;
            boundBottom = upperY / size * idealSize;
            if (boundLeft < -getIdealSize() / 5 ||
                    boundRight > getIdealSize() * 1.2f ||
                    boundTop < -getIdealSize() / 5 ||
                    boundBottom > getIdealSize() * 1.2f) {
                startReturnAnimation();
            } else {
                animating = false;
            }
        }

        private void startReturnAnimation() {
            float[] values = new float[9];
            matrix.getValues(values);
            // Simplifies to size/2 + (transX - size/2)/scaleX. With size 1000, transX -200 and
            // scale 2, this is 500 + (-700)/2 = 150.
            pivotX = size / 2 - -(values[Matrix.MTRANS_X] - size / 2) / values[Matrix.MSCALE_X];
            pivotY = size / 2 - -(values[Matrix.MTRANS_Y] - size / 2) / values[Matrix.MSCALE_Y];
            targetX = 0;
            targetY = 0;
            // Thirty equal steps move the pivot to the target 0,0 and the scale to baseZoom, for
            // example (0 - 150)/30 = -5 per step. The logical zoom drops to 1 immediately.
            stepX = (targetX - pivotX) / 30f;
            stepY = (targetY - pivotY) / 30f;
            stepScale = (baseZoom - values[Matrix.MSCALE_X]) / 30f;
            startScale = values[Matrix.MSCALE_X];
            setScale(1f);
            mainHandler.post(zoomRunnable);
        }

        private void scheduleSettle() {
            handler.post(settleRunnable);
        }

        /**
         * A release within 250 ms of the recorded tap counts as a double tap. lastTapTime is
         * updated only when a tap is not treated as a double tap.
         */
        public boolean handleDoubleTap(MotionEvent e) {
            downX = e.getX();
            downY = e.getY();
            long now = System.currentTimeMillis();
            boolean handled;
            if (!animating && now - lastTapTime <= 250) {
                handled = true;
                animating = true;
                // The per-step factor over 30 steps: toward maxZoomRatio 3 when zoom is below 3,
                // otherwise back to 1. Zoom 1 gives 3^(1/30) ≈ 1.0373, and zoom 4 gives
                // 0.25^(1/30) ≈ 0.955.
                flingScale = zoom < maxZoomRatio ? nthRoot(flingSteps, (float) (maxZoomRatio / zoom)) : nthRoot(flingSteps, (float) (1f / zoom));
                scheduleSettle();

            } else {
                handled = false;
                lastTapTime = System.currentTimeMillis();
            }
            return handled;
        }
    }

    protected ZoomAnimator zoomAnimator;
    /**
     * startReturnAnimation writes these as the target and per-step increments for its 30-step
     * return.
     */
    protected float targetX, targetY;
    protected float stepX, stepY, stepScale;


    /**
     * zoomSpeed 3 splits each zoom ratio into three equal multiplicative steps, computed with
     * nthRoot.
     */
    public class ZoomAnimator {
        float zoomRate = 0;
        float lastZoom = 0;
        float zoomSpeed = 3.0f;
        Runnable animationRunnable = new ZoomRunnable(this);

        /**
         * A small step changes zoom by 1 and a big step by 2. It returns false when the animation
         * lands exactly on a limit, 6 or 1. It returns true otherwise, including when already
         * animating or when no branch applies, and in those cases nothing is started.
         */
        public boolean start(boolean zoomIn, boolean zoomBigStep) {
            int zoomStep = 1;
            if (zoomBigStep) {
                zoomStep = 2;
            }
            if (!animating) {
                if (zoomIn) {
                    if (zoom >= 0 && zoom < 6f - zoomStep) {
                        animating = true;
                        // From zoom 2 with a step of 1, the target is 3, so the rate is 1.5^(1/3)
                        // ≈ 1.1447.
                        zoomRate = nthRoot(zoomSpeed, (float) ((zoom + zoomStep) / zoom));
                        handler.post(animationRunnable);
                        return true;
                    } else if (zoom < 6f && zoom >= 6f - zoomStep) {
                        animating = true;
                        zoomRate = nthRoot(zoomSpeed, 6f / zoom);
                        handler.post(animationRunnable);
                        return false;
                    }
                } else {//Zoom out
                    // Zooming out needs zoom above step + 1, so with a step of 2 only zoom above 3
                    // goes down by a full step.
                    if (zoom <= 7f && zoom > zoomStep + 1) {
                        animating = true;
                        zoomRate = nthRoot(zoomSpeed, (float) ((zoom - zoomStep) / zoom));
                        handler.post(animationRunnable);
                        return true;
                    } else if (zoom > 1f && zoom <= zoomStep + 1) {
                        animating = true;
                        zoomRate = nthRoot(zoomSpeed, (float) (1f / zoom));
                        handler.post(animationRunnable);
                        return false;
                    }
                }
            } else {
                return true;
            }
            return true;
        }
    }
}
