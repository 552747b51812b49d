/*
 * Starts an activity under Robolectric, drives it with clicks named in system properties, and
 * records what ends up on screen. launch() resolves the activity and builds it. It then has Host
 * call the GL renderers and run the loopers and the app's background work. Each click is applied
 * in turn, and when a click starts a new activity with an explicit component, that activity
 * becomes the one shown. report() prints the visible view tree built by tree(), writes it to
 * target/launch, and saves a PNG of the window.
 */
package metro.talnefen.ru.metro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app for a person under Robolectric (not a test of its own; surefire's default includes skip it):
 * {@code mvn test -Dtest=AppLauncher [-Dlaunch.activity=<class>] [-Dlaunch.click=<id name>[:<item>],...]}.
 * Boots the Application from the manifest, then the launcher activity (or the named one), plays the host's part
 * (see {@link Host}; its job scheduler runs the update work), optionally clicks views in turn (an item of a list or grid by its position), prints the view tree and writes target/launch/&lt;Activity&gt;.txt and .png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Host.TextureViewShadow.class, Host.JobRunner.class})
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // An empty launch.activity means the package's launch intent is used; any other value
        // becomes an explicit component with that class name.
        String name = System.getProperty("launch.activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // The class comes from the intent's component, so an intent without a component would fail
        // here with a NullPointerException.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The network is only switched when a server URL is set, so a run without one keeps
        // Robolectric's default network.
        if (System.getProperty("metro.api.url") != null) {
            // Robolectric's default network is 2G to the update service
            Host.network(RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_WIFI, 0);
        }
        // This must come before buildActivity, so that TextureViews get their surface on the first
        // real draw.
        Host.realDraws(true);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // The renderers are called after setup(), so every GLSurfaceView already has the laid-out
        // size passed to onSurfaceChanged.
        Host.playGl(controller.get());
        Host.settle(controller.get());
        Activity shown = controller.get();
        for (String click : System.getProperty("launch.click", "").split(",")) {
            if (click.isEmpty()) continue;
            String[] idAndItem = click.split(":");
            int id = shown.getResources().getIdentifier(idAndItem[0], "id", shown.getPackageName());
            View v = shown.findViewById(id);
            if (v == null) throw new IllegalArgumentException("no view with id " + idAndItem[0]);
            if (idAndItem.length > 1) {
                // The item form requires an AdapterView (any other view throws
                // ClassCastException). The index is used both as the child index and as the
                // adapter position.
                AdapterView<?> list = (AdapterView<?>) v;
                int item = Integer.parseInt(idAndItem[1]);
                list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item));
            } else {
                v.performClick();
            }
            // The click's effects and any work it posts must run before asking whether an activity
            // was started.
            Host.settle(shown);
            // getNextStartedActivity consumes the intent. Later clicks look ids up in the new
            // activity, and the previous one is left as it is.
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = Robolectric.buildActivity(nextCls, next).setup().get();
                Host.playGl(shown);
                Host.settle(shown);
            }
        }
        // Only the last activity shown gets reported.
        report(shown);
    }

    static void report(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("=== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        tree(decor, "", out);
        out.flush();
        System.out.println(text);
        File dir = new File("target/launch");
        dir.mkdirs();
        String base = activity.getClass().getSimpleName();
        try (FileOutputStream f = new FileOutputStream(new File(dir, base + ".txt"))) {
            f.write(text.toString().getBytes("UTF-8"));
        }
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero width or height, as
        // in a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The first draw makes attached TextureViews create their surface. settle then lets them
        // post a frame, and the second draw paints those frames into the same bitmap.
        decor.draw(new Canvas(bitmap));
        Host.settle(activity);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream f = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + new File(dir, base + ".png").getAbsolutePath());
    }

    // Writes one line per visible view and indents each level by two more spaces, e.g. TextView
    // #title [0,63 1080x147] "Hi". A view that is not VISIBLE is skipped together with its whole
    // subtree.
    static void tree(View v, String indent, PrintWriter out) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries make getResourceEntryName throw, and then the
                // numeric id is printed.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(v.getId());
            }
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), indent + "  ", out);
        }
    }
}
