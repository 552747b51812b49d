/*
 * Renders the metro map on a TextureView by building one MoscowDrawThread per draw request and
 * starting them one at a time from runnables posted to mainHandler. Each request (station change,
 * path ready, loading change, redraw, map objects ready) enqueues a thread carrying copies of the
 * map object lists, then posts a runnable for one draw mode: 100 plain, 200 path, 300 station, 400
 * route or 500 loading. A runnable waits in 50 ms steps while the current thread reports
 * isDrawing, then polls the queue and starts the thread it gets. previousDrawMode keeps the last
 * mode other than loading, so redraw, onMapObjectsReady and the end of loading replay it. The two
 * surface listeners differ only in whether a draw is requested as soon as the surface is ready.
 */
package metro.talnefen.ru.metro.ui.custom.textureviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import metro.talnefen.ru.metro.thread.drawingthread.MoscowDrawThread;
import metro.talnefen.ru.metro.ui.map.MapActivity;

import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Path;

import timber.log.Timber;

public class MoscowTextureView extends BaseTextureView {

    /**
     * Bounded at 1024; ArrayBlockingQueue.add throws IllegalStateException once it is full, so
     * every enqueue needs a matching poll by one of the runnables.
     */
    private BlockingQueue<MoscowDrawThread> drawQueue = new ArrayBlockingQueue<>(1024);
    /**
     * Holds the most recently started thread and stays null until the first start; volatile, so a
     * read on any thread sees the latest assignment.
     */
    private volatile MoscowDrawThread drawThread;

    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            RectF currentRect = new RectF();
            currentRect.set(0, 0, MoscowTextureView.this.getWidth() / 2.0F,
                    MoscowTextureView.this.getWidth() / 2.0F);
            MoscowTextureView.this.matrix.mapRect(currentRect);
            // Replaces any earlier transform with a plain scale by baseZoom; the pivot comes from
            // integer division, so a measured width of 1081 gives 540.
            MoscowTextureView.this.matrix.reset();
            MoscowTextureView.this.matrix.postScale(MoscowTextureView.this.baseZoom,
                    MoscowTextureView.this.baseZoom,
                    MoscowTextureView.this.getMeasuredWidth() / 2,
                    MoscowTextureView.this.getMeasuredWidth() / 2);
            MoscowTextureView.this.setTransform(MoscowTextureView.this.matrix);
            // Copies the matrix, so later changes to matrix leave this base transform as it is.
            MoscowTextureView.this.savedMatrix = new Matrix(MoscowTextureView.this.matrix);
            // Only loads data here; no draw is queued until something else requests one.
            MoscowTextureView.this.loadCachedData();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            try {
                if (drawThread != null) {
                    // Blocks the callback until the thread finishes, so the SurfaceTexture is not
                    // released while the thread may still draw to it.
                    drawThread.join();
                }
            } catch (InterruptedException e) {
                // On interruption the wait ends early, and true is still returned.
                Timber.tag(TAG).e(e);
            }
            // Returning true means the view releases the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Invalidates the view once per frame the thread posts to the texture.
            invalidate();
        }
    };

    /**
     * Same setup as surfaceListener, plus a redraw in the last mode as soon as the surface is
     * available.
     */
    private final TextureView.SurfaceTextureListener mapSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            RectF currentRect = new RectF();
            currentRect.set(0, 0, MoscowTextureView.this.getWidth() / 2.0F,
                    MoscowTextureView.this.getWidth() / 2.0F);
            MoscowTextureView.this.matrix.mapRect(currentRect);
            MoscowTextureView.this.matrix.reset();
            MoscowTextureView.this.matrix.postScale(MoscowTextureView.this.baseZoom,
                    MoscowTextureView.this.baseZoom,
                    MoscowTextureView.this.getMeasuredWidth() / 2,
                    MoscowTextureView.this.getMeasuredWidth() / 2);
            MoscowTextureView.this.setTransform(MoscowTextureView.this.matrix);
            MoscowTextureView.this.savedMatrix = new Matrix(MoscowTextureView.this.matrix);
            MoscowTextureView.this.loadCachedData();
            MoscowTextureView.this.redraw();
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

    private final Runnable defaultDrawRunnable = new Runnable() {
        @Override
        public void run() {
            // && binds before ||, so this waits while a thread is drawing, and also at any time
            // supportsGestures() is false, whatever the thread state.
            if (drawThread != null && drawThread.isDrawing || !MoscowTextureView.this.supportsGestures()) {
                mainHandler.postDelayed(this, 50);
                return;
            }
            if (!drawQueue.isEmpty()) {
                drawThread = drawQueue.poll();
                // No setDrawMode call here, unlike the other runnables.
                drawThread.start();
                previousDrawMode = 100;
            }
        }
    };

    private final Runnable stationDrawRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike the plain draw, this does not wait on supportsGestures().
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(stationDrawRunnable, 50);
                return;
            }
            // If geoStation is null or the queue is empty, nothing is drawn and the queued thread
            // is discarded.
            if (geoStation != null && !drawQueue.isEmpty()) {
                drawThread = drawQueue.poll();
                drawThread.setDrawMode(300);
                drawThread.setGeoStation(geoStation);
                drawThread.start();
                previousDrawMode = 300;
            } else {
                drawQueue.poll();
            }
        }
    };

    private final Runnable slowDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                // Re-posts itself, so the retry still draws in loading mode.
                mainHandler.postDelayed(slowDrawRunnable, 50);
                return;
            }
            if (!drawQueue.isEmpty()) {
                drawThread = drawQueue.poll();
                drawThread.setDrawMode(500);
                drawThread.start();
            }
        }
    };

    private final Runnable routeDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(routeDrawRunnable, 50);
                return;
            }
            // Needs at least one route endpoint; with both null the queued thread is discarded.
            if ((specialStationStart != null || specialStationEnd != null) && !drawQueue.isEmpty()) {
                drawThread = drawQueue.poll();
                drawThread.setDrawMode(400);
                drawThread.setFirstSeparateStation(specialStationStart);
                drawThread.setSecondSeparateStation(specialStationEnd);
                drawThread.start();
                previousDrawMode = 400;
            } else {
                // poll on an empty queue just returns null.
                drawQueue.poll();
            }
        }
    };

    private final Runnable pathDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawThread != null && drawThread.isDrawing) {
                mainHandler.postDelayed(pathDrawRunnable, 50);
                return;
            }
            if (currentPath != null) {
                // Cancels any pending default or start/end draw so it cannot start after the path
                // and overwrite it.
                mainHandler.removeCallbacks(defaultDrawRunnable);
                mainHandler.removeCallbacks(routeDrawRunnable);
                // poll removes from the head, so this drops the older requests and keeps the
                // newest; with 3 queued, the two oldest go and the third is drawn.
                while (drawQueue.size() > 1) {
                    drawQueue.poll();
                }
                if (!drawQueue.isEmpty()) {
                    drawThread = drawQueue.poll();
                    drawThread.setDrawMode(200);
                    drawThread.setFirstSeparateStation(specialStationStart);
                    drawThread.setSecondSeparateStation(specialStationEnd);
                    // The path is read when the runnable runs, so a later onPathReady before this
                    // point wins.
                    drawThread.setRouteStations(currentPath.getPath());
                    drawThread.start();
                    previousDrawMode = 200;
                }
            } else {
                drawQueue.poll();
            }
        }
    };

    public MoscowTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Builds a new thread per request, because a Thread can be started only once. Each collection
     * is copied into a new list, so later adds or removes on the view's lists do not change what
     * the thread iterates, though the elements themselves are shared.
     */
    private void enqueueDrawThread() {
        drawQueue.add(new MoscowDrawThread(
                MoscowTextureView.this, getContext(), size,
                new ArrayList<>(lines),
                edgeShapes(),
                new ArrayList<>(circles),
                new ArrayList<>(lineGradientConnections),
                new ArrayList<>(circleGradientConnections),
                new ArrayList<>(quadGradientConnections),
                new ArrayList<>(cubicGradientConnections),
                new ArrayList<>(pathDraws),
                new ArrayList<>(pathDrawOrders),
                new ArrayList<>(specialSigns),
                new ArrayList<>(texts),
                new ArrayList<>(relationsStationsAndEdges),
                new ArrayList<>(signStations),
                new ArrayList<>(hitboxes),
                new ArrayList<>(extraObjects),
                new ArrayList<>(branchNumbers),
                new ArrayList<>(branches),
                new ArrayList<>(colors),
                hostActivity));
    }

    /** Quads, cubics and connections: the edge shapes the thread indexes with all others. */
    private ArrayList edgeShapes() {
        // Appends in a fixed order: quads first, then cubics, then connections.
        ArrayList shapes = new ArrayList<>(quads);
        shapes.addAll(cubics);
        shapes.addAll(connections);
        return shapes;
    }

    // Режимы: 100 — обычная отрисовка, 200 — путь, 300 — станция, 400 — маршрут, 500 — загрузка.
    private void postDrawRunnable(int mode) {
        // Enqueues before choosing the runnable, so whichever runnable runs finds a thread in the
        // queue.
        enqueueDrawThread();
        switch (mode) {
            case 100:
                // Plain mode becomes station mode when a geo station is set and neither route
                // endpoint is, e.g. geoStation set with start and end null posts
                // stationDrawRunnable.
                if (geoStation != null && specialStationEnd == null && specialStationStart == null) {
                    mainHandler.post(stationDrawRunnable);
                } else {
                    mainHandler.post(defaultDrawRunnable);
                }
                break;
            case 200:
                mainHandler.post(pathDrawRunnable);
                break;
            case 400:
                mainHandler.post(routeDrawRunnable);
                break;
            case 300:
                mainHandler.post(stationDrawRunnable);
                break;
            case 500:
                mainHandler.post(slowDrawRunnable);
                break;
            default:
                if (geoStation != null && specialStationEnd == null && specialStationStart == null) {
                    mainHandler.post(stationDrawRunnable);
                } else {
                    mainHandler.post(defaultDrawRunnable);
                }
                mainHandler.post(defaultDrawRunnable);
                break;
        }
    }

    @Override
    public void onStationChanged(Station station) {
        // Set before posting; the runnable reads geoStation when it runs, not when it is posted.
        geoStation = station;
        enqueueDrawThread();
        mainHandler.post(stationDrawRunnable);
    }

    @Override
    public void notSupported() {
        // Clearing the station means route drawing runs if an endpoint is set, and plain drawing
        // otherwise.
        geoStation = null;
        enqueueDrawThread();
        if (specialStationStart != null || specialStationEnd != null) {
            mainHandler.post(routeDrawRunnable);
        } else {
            mainHandler.post(defaultDrawRunnable);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            enqueueDrawThread();
            mainHandler.post(slowDrawRunnable);
        } else {
            // Ending loading enqueues a new thread and replays the last recorded mode.
            postDrawRunnable(previousDrawMode);
        }
    }

    @Override
    public boolean isBusy() {
        // Uses isAlive rather than isDrawing, so this is true from start() until run() returns.
        return drawThread != null && drawThread.isAlive();
    }

    @Override
    public void onDrawModeChanged(boolean isMapMode) {
        // Clears the current listener before setting the one for the new mode.
        this.setSurfaceTextureListener(null);
        if (isMapMode) {
            this.setSurfaceTextureListener(mapSurfaceListener);
        } else {
            this.setSurfaceTextureListener(surfaceListener);
        }
    }

    @Override
    public void onPathReady(Path path) {
        // Clears the station so that a later plain-mode request in postDrawRunnable does not
        // switch to station drawing.
        geoStation = null;
        currentPath = path;
        enqueueDrawThread();
        mainHandler.post(pathDrawRunnable);
    }

    @Override
    public void redraw() {
        postDrawRunnable(previousDrawMode);
    }

    /**
     * Метод привязки представления к активности карты.
     *
     * @param mapActivity              активность карты.
     * @param isRoutePlanningActivity  true, если после готовности поверхности нужно сразу выполнить перерисовку.
     */
    public void attachMap(MapActivity mapActivity, boolean isRoutePlanningActivity) {
        // Set before any draw is queued, since enqueueDrawThread passes hostActivity to every new
        // thread.
        hostActivity = mapActivity;
        if (isRoutePlanningActivity) {
            setSurfaceTextureListener(mapSurfaceListener);
        } else {
            setSurfaceTextureListener(surfaceListener);
        }
        // The view itself receives its touch events.
        setOnTouchListener(this);
        requestLayout();
    }

    /**
     * Метод обновляет объекты карты и выполняет перерисовку в последнем режиме.
     */
    @Override
    public void onMapObjectsReady() {
        // Must run before postDrawRunnable, because the queued thread gets copies of the lists
        // made at the moment it is enqueued.
        loadCachedData();
        postDrawRunnable(previousDrawMode);
    }
}
