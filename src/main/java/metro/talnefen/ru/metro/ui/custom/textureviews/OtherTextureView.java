/*
 * Renders the map on a TextureView by handing snapshots of the view's drawing lists to background
 * DrawThreads. Each draw request builds a new DrawThread from copies of the current lists and
 * queues it. It then posts a runnable on mainHandler that picks a mode: 300 for the geo station,
 * 400 for the start/end pair, 200 for a path, or 100 for the plain map. A runnable retries every
 * 50 ms until the current thread stops reporting isDrawing, then starts the next queued thread.
 * previousDrawMode records the last mode started, so redraw and onMapObjectsReady repeat it; the
 * surface listeners reset the transform to baseZoom and join the running thread on teardown.
 */
package metro.talnefen.ru.metro.ui.custom.textureviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import metro.talnefen.ru.metro.interfaces.BasePathReadyListener;
import metro.talnefen.ru.metro.interfaces.MapObjectsReadyListener;
import metro.talnefen.ru.metro.thread.drawingthread.DrawThread;
import metro.talnefen.ru.metro.ui.map.MapActivity;

import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Path;

import timber.log.Timber;

public class OtherTextureView extends BaseTextureView implements View.OnTouchListener, BasePathReadyListener, MapObjectsReadyListener {

    /**
     * The thread most recently started from the queue; it is read by the runnables and by isBusy,
     * and volatile makes each new assignment visible across threads.
     */
    private volatile DrawThread drawThread;
    /**
     * Holds one snapshot per enqueueDrawThread call, and each runnable post consumes at most one,
     * except pathDrawRunnable, which drains older ones; add() throws IllegalStateException once
     * 1024 are waiting.
     */
    private BlockingQueue<DrawThread> drawQueue = new ArrayBlockingQueue<>(1024);

    public OtherTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sets the base zoom and loads cached data when the surface appears, but unlike
     * mapSurfaceListener it does not start a draw itself.
     */
    private final SurfaceTextureListener plainSurfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            RectF rect = new RectF();

            rect.set(0, 0, getWidth() / 2.0F, getWidth() / 2.0F);
            matrix.mapRect(rect);
            getTransform(matrix);
            // The matrix is cleared so the transform is exactly the base zoom and no leftover pan
            // or scale.
            matrix.reset();

            // The pivot uses integer division of the measured width for both coordinates; with
            // width 1081 and baseZoom 2, the point (540, 540) stays fixed while (0, 0) moves to
            // (-540, -540).
            matrix.postScale(baseZoom, baseZoom, getMeasuredWidth() / 2, getMeasuredWidth() / 2);
            setTransform(matrix);
            // A separate copy, so later edits to matrix leave this base transform unchanged.
            savedMatrix = new Matrix(matrix);

            loadCachedData();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Timber.tag(TAG).d("TEXTURE DESTROYED");
            // join blocks the calling thread until the running draw finishes, so it ends before
            // the surface is released; an interrupt is only logged and true is still returned.
            try {
                if (drawThread != null) {
                    drawThread.join();
                }
            } catch (InterruptedException e) {
                Timber.tag(TAG).e(e);
            }
            // Returning true lets the view release the SurfaceTexture once this returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            Timber.tag(TAG).d("TEXTURE UPDATED");
            // Every new frame on the texture triggers a view redraw.
            invalidate();
        }
    };

    /**
     * Same transform setup as plainSurfaceListener, followed by a redraw in the last used mode.
     */
    private final SurfaceTextureListener mapSurfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            RectF rect = new RectF();

            rect.set(0, 0, getWidth() / 2.0F, getWidth() / 2.0F);
            matrix.mapRect(rect);
            getTransform(matrix);
            matrix.reset();

            matrix.postScale(baseZoom, baseZoom, getMeasuredWidth() / 2, getMeasuredWidth() / 2);
            setTransform(matrix);

            savedMatrix = new Matrix(matrix);

            loadCachedData();
            // Runs after loadCachedData, so the queued snapshot is built from the freshly loaded
            // lists.
            redraw();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            try {
                if (drawThread != null) {
                    drawThread.join();
                }
            } catch (InterruptedException e) {
                Timber.tag(TAG).e(e);
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            invalidate();
        }
    };

    /**
     * Stores the station, queues a snapshot and requests a mode-300 draw; if the station is null,
     * stationDrawRunnable discards that snapshot instead.
     */
    @Override
    public void onStationChanged(Station geoStation) {
        Timber.tag(TAG).d("GEO STATION - %s", geoStation);

        this.geoStation = geoStation;
        enqueueDrawThread();
        mainHandler.post(stationDrawRunnable);
    }

    // Each draw runnable waits while the current thread is still drawing, then starts the next queued one.
    private final Runnable idleDrawRunnable = new Runnable() {
        // Starts the queued thread without calling setMode or setting any station, then records
        // 100 so the next default redraw can choose between station and idle again.
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(idleDrawRunnable, 50);
                return;
            }
            // With an empty queue poll would give null, so there is nothing to start.
            if (drawQueue.size() == 0) {
                return;
            }

            // Takes the oldest snapshot first, since the queue is FIFO; any newer ones wait for
            // their own posted runnables.
            drawThread = drawQueue.poll();
            drawThread.start();
            previousDrawMode = 100;
        }
    };

    private final Runnable stationDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(stationDrawRunnable, 50);
                return;
            }
            if (drawQueue.size() == 0) {
                return;
            }
            // Without a geo station the queued thread is discarded, so no later runnable draws it.
            if (geoStation == null) {
                drawQueue.poll();
                return;
            }

            drawThread = drawQueue.poll();
            // Recording 300 makes redraw and onMapObjectsReady repeat the station draw.
            drawThread.setMode(300);
            drawThread.setGeoStation(geoStation);
            drawThread.start();
            previousDrawMode = 300;
        }
    };

    private final Runnable dualDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(dualDrawRunnable, 50);
                return;
            }
            // Runs if at least one of the two stations is set; the other one may be passed to the
            // thread as null. Otherwise the queued thread is discarded.
            if (specialStationStart == null && specialStationEnd == null || drawQueue.size() == 0) {
                // Reached when both stations are null or the queue is empty, because && binds
                // before ||; on an empty queue this poll just returns null.
                drawQueue.poll();
                return;
            }

            drawThread = drawQueue.poll();
            drawThread.setMode(400);
            drawThread.setFirstStation(specialStationStart);
            drawThread.setSecondStation(specialStationEnd);
            drawThread.start();
            previousDrawMode = 400;
        }
    };

    private final Runnable pathDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(pathDrawRunnable, 50);
                return;
            }

            if (currentPath == null || drawQueue.size() == 0) {
                drawQueue.poll();
                return;
            }
            // A pending start/end draw must not start after the path and overwrite it.
            mainHandler.removeCallbacks(dualDrawRunnable);
            // Snapshots queued for cancelled draws are dropped, keeping only the newest one.
            while (drawQueue.size() > 1) {
                // For example, three queued snapshots become one, and the newest is the one
                // started below.
                drawQueue.poll();
            }

            drawThread = drawQueue.poll();
            // Path mode also gets both endpoints, so the start and end stations are drawn along
            // with the route.
            drawThread.setMode(200);
            drawThread.setFirstStation(specialStationStart);
            drawThread.setSecondStation(specialStationEnd);
            drawThread.setPathStations(currentPath.getPath());
            drawThread.start();
            previousDrawMode = 200;
        }
    };

    /**
     * Always queues a snapshot before posting, so the chosen runnable has one to take.
     */
    private void postDraw(int mode) {
        enqueueDrawThread();
        switch (mode) {
            case 300:
                mainHandler.post(stationDrawRunnable);
                break;
            case 400:
                mainHandler.post(dualDrawRunnable);
                break;
            case 200:
                mainHandler.post(pathDrawRunnable);
                break;
            // Mode 100, or any other value, goes here: with previousDrawMode 100 and a geo station
            // set, the station runnable runs and the mode becomes 300.
            default:
                if (geoStation != null) {
                    mainHandler.post(stationDrawRunnable);
                } else {
                    mainHandler.post(idleDrawRunnable);
                }
                break;
        }
    }

    @Override
    public void notSupported() {
        // Clearing the station first keeps later default-mode redraws from falling back to station
        // mode.
        geoStation = null;
        enqueueDrawThread();

        // Any single endpoint is enough for the dual draw, matching the check in dualDrawRunnable.
        if (specialStationStart == null && specialStationEnd == null) {
            mainHandler.post(idleDrawRunnable);
        } else {
            mainHandler.post(dualDrawRunnable);
        }
    }

    /**
     * Clears the geo station so it no longer takes part, stores the path and requests a mode-200
     * draw.
     */
    @Override
    public void onPathReady(Path path) {
        geoStation = null;
        currentPath = path;
        enqueueDrawThread();
        mainHandler.post(pathDrawRunnable);
    }

    /**
     * isAlive covers the whole run of the thread, while the runnables only wait on isDrawing, so
     * this can report busy slightly longer.
     */
    @Override
    public boolean isBusy() {
        return drawThread != null && drawThread.isAlive();
    }

    /**
     * The old listener is removed before the one matching isForMap is installed.
     */
    @Override
    public void onDrawModeChanged(boolean isForMap) {
        setSurfaceTextureListener(null);
        if (isForMap) {
            setSurfaceTextureListener(mapSurfaceListener);
        } else {
            setSurfaceTextureListener(plainSurfaceListener);
        }
    }

    /**
     * Each list is copied into a new ArrayList so the thread's lists stay fixed while the view's
     * own lists change; the elements themselves are shared, not copied.
     */
    public void enqueueDrawThread() {
        drawQueue.add(new DrawThread(
                this,
                getContext(),
                size,
                new ArrayList(lines),
                new ArrayList(quads),
                new ArrayList(cubics),
                new ArrayList(circles),
                new ArrayList(connections),
                new ArrayList(pathDraws),
                new ArrayList(pathDrawOrders),
                new ArrayList(texts),
                new ArrayList(relationsStationsAndEdges),
                new ArrayList(hitboxes),
                new ArrayList(riverTexts),
                new ArrayList(branchNumbers),
                new ArrayList(branches),
                new ArrayList(colors),
                hostActivity
        ));
    }

    /**
     * Repeats the last started mode, so a redraw keeps showing the station, pair or path already
     * on screen.
     */
    @Override
    public void redraw() {
        postDraw(previousDrawMode);
    }

    /**
     * The stored activity is passed to every DrawThread built afterwards, so call this before any
     * draw is queued.
     */
    public void attachActivity(MapActivity activity, boolean isForMap) {
        hostActivity = activity;

        if (isForMap) {
            setSurfaceTextureListener(mapSurfaceListener);
        } else {
            setSurfaceTextureListener(plainSurfaceListener);
        }

        setOnTouchListener(this);
        requestLayout();
    }

    /**
     * Reloads cached data before queuing, so the snapshot contains the newly ready map objects.
     */
    @Override
    public void onMapObjectsReady() {
        loadCachedData();
        postDraw(previousDrawMode);
    }
}
