package metro.talnefen.ru.metro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ru.talnefen.metro.database.AppDatabase;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.AppDatabaseImpl;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part that a GL-less Robolectric cannot play by itself, shared by the start command and the tests.
 */
public final class Host {
    private Host() {
    }

    /** Chooses city 0 of country 0 and English, as the choosers would; returns the app's settings. */
    public static SharedPreferences cityZeroInEnglish() {
        Storage.INSTANCE.setMapId(0);
        Storage.INSTANCE.setCountryId(0);
        App.setSelectedLanguage(App.getDatabase().findLanguageById(1));
        return RuntimeEnvironment.getApplication().getSharedPreferences("metro", 0);
    }

    /** Lets the main looper and the app's background work run for about a second. */
    public static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Draws the window once in software, as a device shows its first frame: a TextureView laid out on it then gets
     * its surface (with {@link TextureViewShadow}). Returns the picture.
     */
    public static Bitmap draw(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Robolectric draws the window itself (so a TextureView gets its surface on the first draw). Call before building. */
    public static void realDraws(boolean on) {
        System.setProperty("robolectric.useRealDrawTraversals", String.valueOf(on));
    }

    /**
     * Plays the GPU for every GLSurfaceView on the screen: Robolectric has no EGL, so the renderer is called by hand
     * (surface created, then sized) with a GL10 whose glGetString names a renderer. Nothing is rendered.
     */
    public static void playGl(Activity activity) {
        playGl(activity.getWindow().getDecorView());
    }

    private static void playGl(View v) {
        if (v instanceof GLSurfaceView) {
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(v, "mRenderer");
            if (renderer != null) {
                GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                        (proxy, method, args) -> method.getName().equals("glGetString") ? "Host stand-in renderer"
                                : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
                renderer.onSurfaceCreated(gl, new EGLConfig() {
                });
                renderer.onSurfaceChanged(gl, v.getWidth(), v.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) if (i < g.getChildCount()) playGl(g.getChildAt(i));
        }
    }

    /**
     * TextureView as a device shows it: the native window is a bitmap of the view's size (back buffer for
     * lockCanvas, front buffer after unlockCanvasAndPost). On the first draw of an attached, laid-out view the
     * surface becomes available (the listener is called, as a device does); every draw paints the last posted
     * frame through the view's transform. Needs {@code @GraphicsMode(NATIVE)} for pixels.
     */
    @Implements(TextureView.class)
    public static class TextureViewShadow extends ShadowTextureView {
        private static final AtomicLong ids = new AtomicLong();
        private static final Map<Long, TextureViewShadow> windows = new ConcurrentHashMap<>();

        @RealObject
        private TextureView view;
        private Bitmap back;
        private Bitmap front;
        private int frames;
        private int shownFrames;

        @Implementation
        protected void nCreateNativeWindow(SurfaceTexture surface) {
            long id = ids.incrementAndGet();
            windows.put(id, this);
            ReflectionHelpers.setField(view, "mNativeWindow", id);
        }

        @Implementation
        protected void nDestroyNativeWindow() {
            windows.remove((long) ReflectionHelpers.getField(view, "mNativeWindow"));
            ReflectionHelpers.setField(view, "mNativeWindow", 0L);
        }

        @Implementation
        protected static boolean nLockCanvas(long window, Canvas canvas, Rect dirty) {
            TextureViewShadow s = windows.get(window);
            if (s == null) return false;
            synchronized (s) {
                int w = Math.max(s.view.getWidth(), 1), h = Math.max(s.view.getHeight(), 1);
                if (s.back == null || s.back.getWidth() != w || s.back.getHeight() != h) {
                    s.back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                canvas.setBitmap(s.back);
            }
            return true;
        }

        @Implementation
        protected static void nUnlockCanvasAndPost(long window, Canvas canvas) {
            TextureViewShadow s = windows.get(window);
            if (s == null) return;
            synchronized (s) {
                s.front = s.back.copy(Bitmap.Config.ARGB_8888, false);
                s.frames++;
            }
            s.view.postInvalidate();
        }

        @Implementation
        public void draw(Canvas canvas) {
            reflector(TextureViewReflector.class, view).draw(canvas);
            SurfaceTexture surface = view.getSurfaceTexture();
            if (surface == null && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0) {
                surface = new SurfaceTexture(false);
                ReflectionHelpers.setField(view, "mSurface", surface);
                nCreateNativeWindow(surface);
                if (view.getSurfaceTextureListener() != null) {
                    view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
                }
            }
            boolean updated;
            synchronized (this) {
                if (front == null) return;
                canvas.save();
                canvas.concat(view.getTransform(null));
                canvas.drawBitmap(front, 0, 0, null);
                canvas.restore();
                updated = shownFrames != frames;
                shownFrames = frames;
            }
            if (updated && view.getSurfaceTextureListener() != null) {
                view.getSurfaceTextureListener().onSurfaceTextureUpdated(surface);
            }
        }

        /** The last posted frame (what the view's own surface holds), or null before the first one. */
        public synchronized Bitmap frame() {
            return front;
        }
    }

    @ForType(TextureView.class)
    public interface TextureViewReflector {
        @Direct
        void draw(Canvas canvas);
    }

    /**
     * Waits until App.onCreate's background database work (App.initDatabase) is over, then forgets
     * that database (Robolectric keeps statics between tests, not the files): the next
     * App.getDatabase() opens the file afresh, after a test has put an older file in place.
     */
    public static void forgetDatabase() throws Exception {
        for (int i = 0; i < 500 && (App.database == null || isRunning("initDatabase")); i++) {
            Thread.sleep(20);
        }
        AppDatabase room = AppDatabase.getInstance();
        if (room != null) {
            room.close();
        }
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        AppDatabaseImpl.database = null;
        App.database = null;
    }

    private static boolean isRunning(String appMethod) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(App.class.getName()) && frame.getMethodName().equals(appMethod)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Reports the active network: its type and mobile subtype (the update service requests nothing on 2G). */
    public static void network(Context context, int type, int subtype) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The system's job scheduler for JobIntentServices: each enqueued work item goes to its service, on the main looper,
     * once the app is pointed at a server here (metro.api.url), so that no run calls the app's fixed addresses.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobRunner extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            if (System.getProperty("metro.api.url") == null) return super.enqueue(job, work);
            Class<? extends Service> service = ReflectionHelpers.loadClass(Host.class.getClassLoader(),
                    job.getService().getClassName()).asSubclass(Service.class);
            new Handler(Looper.getMainLooper()).post(() -> {
                // not create(), which would run the next work item inside this one
                Service running = Robolectric.buildService(service).get();
                running.onCreate();
                ReflectionHelpers.callInstanceMethod(JobIntentService.class, running, "onHandleWork",
                        ReflectionHelpers.ClassParameter.from(Intent.class, work.getIntent()));
                running.onDestroy();
            });
            return super.enqueue(job, work);
        }
    }

    /** Reports OpenGL ES 2.0, so that GL screens take their GL path (the host still draws nothing). */
    public static void reportGlEs2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Reports 8 GiB of memory, the part of PhoneUtils' device class a test can set (the cores are the machine's). */
    public static void reportBigMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 8L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }
}
