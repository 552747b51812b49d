/*
 * Displays a station in 3D with OpenGL ES 2.0. onCreate reads the station's .jmst JSON from a zip,
 * fills an HTML template with it and the font JSON, and loads the result into an invisible
 * WebView. The page reports back through console messages, which MyWebChromeClient turns into
 * vertex and line arrays for the shared OpenGL_Renderer. A background zip task fills the
 * renderer's tile grid, which is built from the JSON "tiles" and "center" fields, and touch
 * gestures reach the same renderer through GestureLib and GL_GL. The renderer must exist before
 * the WebView, the tile task and the gesture handler start, since all three write into it.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import metro.talnefen.ru.metro.ui.BaseActivity;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.stationscheme.FileRawHashUtils;
import metro.talnefen.ru.metro.utils.stationscheme.SchemeMethods;
import metro.talnefen.ru.metro.utils.stationscheme.WebViewTools;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.talnefen.metro.R;

public class ActivityStation3D extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SharedPreferences prefs3;
    /**
     * Preference keys read through SchemeMethods.getBooleanSetting: multisampling is checked in
     * onCreate and 512-pixel tiles in buildStationHtml.
     */
    public static String MULTISAMPLE_KEY = "r3d_multisample";
    public static String TILE512_KEY = "r3d_tile512";
    public static String TEXTURE_FILTER_KEY = "r3d_texurefilt";

    private String stationId;
    private String title;

    private GLSurfaceView glView;
    /**
     * Set only when the device reports OpenGL ES 2.0 or later; when it stays false, onCreate sets
     * up nothing beyond the toolbar. glView is created in either case, so onPause and
     * onWindowFocusChanged can still use it.
     */
    private boolean glInitialized = false;
    private RelativeLayout container = null;
    private WebView webView = null;
    private OpenGL_Renderer renderer = null;
    private GestureLib gestureLib = null;
    int touchCount = 2;
    /**
     * Height scale handed to the tile loader; it stays 100 unless the distance computed from the
     * JSON center is nonzero and finite.
     */
    float heightFix = 100;
    /**
     * Glyph table from Font3D.parseFonts, keyed by glyph id and passed to the tile zip task.
     */
    private Hashtable fonts = null;

    /**
     * Package-level access to an activity's renderer; returns null before onCreate creates it, and
     * also when GL ES 2.0 is unavailable.
     */
    static OpenGL_Renderer getRenderer(ActivityStation3D cont) {
        return cont.renderer;
    }

    /**
     * Moves the toolbar below the status bar by setting its top margin to the system-bar inset;
     * returning CONSUMED stops the insets from being passed further down.
     */
    private void setupInsetsListener()
    {
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, windowInsets) -> {

            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.topMargin = insets.top;
            toolbar.setLayoutParams(params);

            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    /**
     * Maps gestures onto the renderer: moving the two-finger midpoint rotates, a one-finger drag
     * moves the camera, pinch scale zooms, and twist is ignored. This relies on renderer being
     * set, which holds because the handler is only installed after the renderer is created.
     */
    class GL_GL implements GestureLib.AllListener{
        @Override
        public void onTwist(float angle) {
        }
        @Override
        public void onPan(float sdx, float sdy) {
            renderer.rotateByDrag(sdx, sdy);
        }
        @Override
        public void onDrag(float sdx, float sdy) {
            renderer.moveCamera(sdx, sdy, true);
        }
        @Override
        public void onZoom(float scale) {
            renderer.zoom(scale);
        }
    }

    /**
     * Fills the loader3d.html asset. The tile size is 256, or 512 when TILE512_KEY is on. The
     * first three placeholders go through regex replaceAll with quoted patterns, while the two
     * JSON payloads are inserted by literal replace. onCreate passes JSON that has already been
     * run through WebViewTools.encodeForScript.
     */
    public static String buildStationHtml(Context c, String st_id, String data, String font_data){

        int sz = 256 * (SchemeMethods.getBooleanSetting(c, TILE512_KEY, false) ? 2 : 1);
        String pathMap = SchemeMethods.getTilesDirectory(c, st_id);
        String stHtml = FileRawHashUtils.readAsset(c, "loader3d.html");

        // prepare html data
        stHtml = stHtml.replaceAll(Pattern.quote("<?STATION_ID?>"), st_id);
        stHtml = stHtml.replaceAll(Pattern.quote("<?PATH_MAP?>"), pathMap);
        stHtml = stHtml.replaceAll(Pattern.quote("<?SIZE?>"), ""+sz);
        stHtml = stHtml.replace("<?STATION_JSON?>", data);
        stHtml = stHtml.replace("<?FONT_JSON?>", font_data);
        return stHtml;

    }

    /**
     * Returns the text of the .jmst entry in jst_<id>.zip. It prefers the copy in the app's
     * external files directory and falls back to the bundled stations_3d/ asset. The result is ""
     * when neither opens, when no .jmst entry exists, or when reading fails.
     */
    public static String readJmstFromZip(Context c, String st_id){
        ZipInputStream zis = null;
        String dir = c.getExternalFilesDir(null) + File.separator;
        try {
            File f = new File(dir+"jst_"+st_id+".zip");
            if(f.exists()) zis = new ZipInputStream(new FileInputStream(f));
            else zis = new ZipInputStream(c.getAssets().open( "stations_3d/jst_"+st_id+".zip"));
        }catch (Exception e){
            Log.w("SchemeMethods", "zip station 3d input stream detect: "+e.getMessage());
        }

        if(zis != null) {
            try {
                ZipEntry ze = null;
                ze = zis.getNextEntry();
                String data = "";
                // Every entry is walked, so when there are several .jmst entries the last one read
                // replaces earlier ones.
                while (ze != null) {
                    boolean isFolder = ze.isDirectory();
                    if(!isFolder && ze.getName().endsWith(".jmst")) {
                        data = FileRawHashUtils.readStreamAsText(zis, false);
                    }
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                }
                return data;
            } catch (Exception e) {
                Log.w("SchemeMethods", "zip map read async: "+e.getMessage());
            } finally {
                // The stream is closed on both the success path and the failure path.
                try { zis.close(); } catch (Exception ignored) {}
            }
        }
        return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_station_3d);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(arrowBackDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        prefs3 = getSharedPreferences(SchemeMethods.preferencesName, MODE_PRIVATE);
        glView = new GLSurfaceView(this);
        final ActivityManager activityManager_c = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager_c.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0.
        if (configurationInfo.reqGlEsVersion >= 0x20000) glInitialized = true;

        if (glInitialized)
        {
            setupInsetsListener();

            glView.setEGLContextClientVersion(2);

            // When the key is unset, multisampling defaults to SchemeMethods.isAboveNougat.
            // GLSurfaceView needs the config chooser and client version before setRenderer, so
            // this order must stay.
            if(SchemeMethods.getBooleanSetting(getApplicationContext(), MULTISAMPLE_KEY, SchemeMethods.isAboveNougat())) {
                glView.setEGLConfigChooser(new GlUtils.MultisampleConfigChooser());
            }

            renderer = new OpenGL_Renderer(this.getApplicationContext());

            glView.setRenderer(renderer );
            // Continuous mode redraws every frame, so data pushed in later by background tasks and
            // web messages appears without an explicit requestRender.
            glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

            Utils.reportEvent("opened_station_schema_3d", null);

            container = findViewById(R.id.a_st3d_rel);
            container.addView(glView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // init gestures
            gestureLib = new GestureLib(glView, new GL_GL());
            // The GestureLib constructor already registered itself on glView, so this sets the
            // same listener a second time.
            glView.setOnTouchListener( gestureLib );

            Intent data = this.getIntent();
            stationId = data.getStringExtra("st_id");
            title = data.getStringExtra("title");
            getSupportActionBar().setTitle(title);

            String font_data = FileRawHashUtils.readAsset(getApplicationContext(), "font.json");
            // This is "" when no zip could be read; the JSON parse below then fails and the
            // default tile grid is used.
            String data_schema = readJmstFromZip(getApplicationContext(), stationId);

            String font_script = WebViewTools.encodeForScript(font_data);
            String data_script = WebViewTools.encodeForScript(data_schema);
            Log.w("SchemeMethods", "font: "+ font_script);
            Log.w("SchemeMethods", "data: "+ data_script);
            // On a fresh onCreate webView is still null, so this call does nothing.
            destroyWebView();
            webView = WebViewTools.createWebView(getApplicationContext());
            container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Kept invisible so it does not cover the GL view added beneath it while the page runs
            // and reports back.
            webView.setVisibility(View.INVISIBLE);

            // объединяем данные
            String final_data = buildStationHtml(getApplicationContext(), stationId, data_script, font_script);

            webView.setWebChromeClient(new MyWebChromeClient(renderer));

            // Defaults used when the station JSON is missing or malformed: a 4×4 grid with offsets
            // of -2. The "tiles" array is read as [minx, column count, miny, row count].
            int minx = 79230, miny = 40975, maxx=4, maxy=4;
            float dx = -2, dy=-2;
            try {
                JSONObject json = new JSONObject(data_schema);
                JSONArray tiles = json.getJSONArray("tiles");
                minx = tiles.getInt(0);
                miny = tiles.getInt(2);
                maxx = tiles.getInt(1);
                maxy = tiles.getInt(3);
                JSONArray center = json.getJSONArray("center");
                // Converts the JSON center to tile coordinates at level 17. dx and dy are the
                // first tile's position relative to that point; for example, minx 100 with a
                // center tile x of 101.5 gives dx -1.5.
                float[] c_tls = SchemeMethods.toTileCoordinates((float)center.getDouble(0), (float)center.getDouble(1), 17);
                dx = (float)minx - c_tls[0];
                dy = (float)miny - c_tls[1];
                float hh = SchemeMethods.distanceMeters(c_tls[0], c_tls[1], 17);
                if(hh != 0 && !Float.isNaN(hh) && !Float.isInfinite(hh)) heightFix = hh;
                Log.w("SchemeMethods", "h_fix: "+hh);
            }catch (Exception e){
                Log.w("SchemeMethods", e.getMessage());
            }

            // prepare tiles
            Tile3D[] tiles = new Tile3D[maxx*maxy];
            for (int i=0; i<maxy; i++){ // ry
                for (int j=0; j<maxx; j++){ // rx
                    Tile3D a = new Tile3D();
                    a.offsetX = dx + j;
                    a.offsetY = dy + i;
                    a.tileX = minx + j;
                    a.tileY = miny + i;
                    tiles[i*maxx+j] = a;
                }
            }
            // Assigned before the zip task starts, so the task fills these same Tile3D objects.
            renderer.tiles = tiles;

            // The base URL lets relative references inside the page resolve to the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", final_data, "text/html", "UTF-8", null);
            // Parsed from the raw font JSON, not from the script-encoded copy sent to the page.
            fonts = Font3D.parseFonts(font_data);
            Tile3DAsyncLoader.ParseTilesZip task_zip = new Tile3DAsyncLoader.ParseTilesZip(getApplicationContext(), renderer.tiles, stationId, heightFix, fonts, minx, miny, maxx, maxy);
            task_zip.execute(new String[]{});

        }
    }

    /**
     * Treats the page's console output as a channel: the first character is the message type and
     * the rest is the payload. Type "1" messages are counted: the first supplies three vertex
     * arrays, the second two line arrays, and later ones are ignored. Type "2" payloads go to a
     * ParseTileFromWeb task. Returning true marks each message as handled.
     */
    class MyWebChromeClient extends WebChromeClient{

        OpenGL_Renderer renderer;
        int loadStep;
        public MyWebChromeClient(OpenGL_Renderer renderer){
            this.renderer = renderer;
            loadStep = 0;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String s = consoleMessage.message();
            Log.w("SchemeMethods", "input from web: "+ SchemeMethods.truncate(s, 100));
            String pl = s.substring(1);

            if(s.startsWith("1")) {

                loadStep++;
                float[][] res = (float[][]) Tile3DAsyncLoader.parseWebArray(pl, false);
                try {
                    // Errors from the renderer setters, for example from too few arrays, are only
                    // logged; the step still counts.
                    if(loadStep == 1)renderer.setVertexArrays(res[0], res[1], res[2]);
                    else if(loadStep == 2)renderer.setLineArrays(res[0], res[1]);
                }catch (Exception e){
                    Log.w("SchemeMethods", "web-station: " + e.getMessage());
                }
            }else if (s.startsWith("2")){

                Tile3DAsyncLoader.ParseTileFromWeb thTask2 = new Tile3DAsyncLoader.ParseTileFromWeb(renderer, pl);
                thTask2.execute(new String[]{});
            }

            return true;
        }
    }

    /**
     * Removes the WebView from the container, destroys it, clears the field and finishes the
     * activity; does nothing when no WebView exists.
     */
    public void destroyWebView(){
        if(webView != null){
            container.removeView(webView);
            WebViewTools.destroy(webView);
            webView = null;
            finish();
            System.gc();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView if it still exists at this point.
        if(webView != null){
            destroyWebView();
        }
        finish();
        System.gc();
    }

    /**
     * The toolbar home item finishes the activity directly, while onSupportNavigateUp goes through
     * onBackPressed.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onPause() {
        // glView is shown again only when the window regains focus in onWindowFocusChanged, not in
        // onResume.
        glView.setVisibility(View.GONE);
        super.onPause();
        if(webView != null)webView.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        if(webView != null) webView.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if(glView.getVisibility() == View.GONE)glView.setVisibility(View.VISIBLE);
        }
    }


}
