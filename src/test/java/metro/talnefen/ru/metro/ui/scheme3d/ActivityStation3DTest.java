/*
 * Robolectric tests of the 3D station scheme. The main test opens ActivityStation3D from an intent
 * and checks the tile grid parsed from the station archive and the page loaded into the WebView.
 * It then feeds console messages back from that page, drives the renderer's surface callbacks by
 * hand, and moves the camera with drag and pinch gestures. The other tests call
 * Tile3DAsyncLoader's parsers and Font3D's text layout directly. Host supplies the GL support
 * report and the settling of background work, and touch and pinch build the MotionEvents.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import metro.talnefen.ru.metro.Host;
import ru.talnefen.metro.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityStation3DTest {

    @Test
    public void schemeOpensParsesItsTilesAndGesturesMoveTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The GL ES 2 report and the preference below are set before buildActivity, so the
        // activity sees them during setup.
        Host.reportGlEs2(app);
        // The host's GL has no extension string, so the texture-filter probe stays off.
        app.getSharedPreferences("settings", 0).edit().putBoolean(ActivityStation3D.TEXTURE_FILTER_KEY, false).commit();
        // The string "2" selects the station's tile archive and comes back as STATION_ID in the
        // page text.
        Intent intent = new Intent(app, ActivityStation3D.class).putExtra("st_id", "2").putExtra("title", "Central");
        ActivityStation3D activity = Robolectric.buildActivity(ActivityStation3D.class, intent).setup().get();

        assertEquals("Central", activity.getSupportActionBar().getTitle());
        OpenGL_Renderer renderer = ActivityStation3D.getRenderer(activity);
        // jst_2.zip: tiles [79225, 2, 40976, 2] -> a 2 x 2 grid, row by row.
        assertEquals(4, renderer.tiles.length);
        // With an origin of 79225 and 2 columns, index 1 is row 0, column 1, so its x is 79225 +
        // 1. Index 2 starts row 1, so its y is 40976 + 1.
        assertEquals(79226, renderer.tiles[1].tileX);
        assertEquals(40977, renderer.tiles[2].tileY);
        // Offsets are measured from the grid's centre, so the first tile lies to the left of it
        // and the last tile to the right.
        assertTrue(renderer.tiles[0].offsetX < 0 && renderer.tiles[3].offsetX > 0);

        RelativeLayout container = activity.findViewById(R.id.a_st3d_rel);
        // The layout holds the GL view at child 0 and the page at child 1.
        WebView page = (WebView) container.getChildAt(1);
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(page).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", load.baseUrl);
        // The archive's JSON is embedded as a JavaScript string literal, which is why its quotes
        // appear escaped with backslashes.
        assertTrue(load.data.contains("STATION_ID = \"2\""));
        assertTrue(load.data.contains("STATION_TEXT = \"{\\\"tiles\\\": [79225, 2, 40976, 2]"));
        assertTrue(load.data.contains("{\\\"id\\\":\\\"0\\\""));

        // Tiles are filled by background work. The loop settles until the last tile has label
        // vertices, capped at 100 passes so a failure ends the test instead of hanging it.
        for (int i = 0; i < 100 && renderer.tiles[3].labelVertices == null; i++) Host.settle(activity);
        Tile3D tile = renderer.tiles[0];
        // 36 floats are 12 vertices of three coordinates each, which matches the landVertexCount
        // of 12 checked after the first frame.
        assertEquals(36, tile.landVertices.length);
        // x and z are thousandths of a tile, heights are metres over the tile's width in metres
        assertTrue(activity.heightFix > 150 && activity.heightFix < 200);
        // Index 18 is the x of the seventh vertex: 300 thousandths of a tile gives 0.3, and index
        // 19, its height of 20 metres, is divided by heightFix.
        assertEquals(0.3f, tile.landVertices[18], 1e-6);
        assertEquals(20f / activity.heightFix, tile.landVertices[19], 1e-6);
        assertTrue(tile.labelVertices.length > 0);

        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The page reports back through console messages, and the chrome client hands them to the
        // renderer. After these two messages, lineVertices holds 9 floats.
        chrome.onConsoleMessage(new ConsoleMessage("1[[0,0,0,1,0,0,0,0,1],[1,0,0,1,0,0,1,0,0],[0,0,0,0,1,0]]", "", 0, ConsoleMessage.MessageLevel.LOG));
        chrome.onConsoleMessage(new ConsoleMessage("1[[0,0,0,1,0,1,1,0,0],[0,0,1,0,0,1,0,0,1]]", "", 0, ConsoleMessage.MessageLevel.LOG));
        float[] lines = ReflectionHelpers.getField(renderer, "lineVertices");
        assertEquals(9, lines.length);

        // The host's part: the renderer is driven by hand, GL draws nothing.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 470);
        renderer.onDrawFrame(null);
        // The first frame moves the land data out of the Java array. The count of 12 stays, while
        // landVertices is cleared.
        assertTrue(tile.normalsComputed);
        assertEquals(12, tile.landVertexCount);
        assertNull(tile.landVertices);
        assertTrue(tile.labelsBuffered);

        GLSurfaceView gl = (GLSurfaceView) container.getChildAt(0);
        // The drag moves 20 px right and 10 px down, and the camera's tilt and rotation come out
        // as the values asserted below.
        touch(gl, MotionEvent.ACTION_DOWN, 100, 100);
        touch(gl, MotionEvent.ACTION_MOVE, 120, 110);
        assertEquals(30f, (float) ReflectionHelpers.getField(renderer, "tiltAngle"), 1e-4);
        assertEquals(9.9f, (float) ReflectionHelpers.getField(renderer, "rotationAngle"), 1e-4);
        // ACTION_POINTER_DOWN carries the new pointer's index shifted into the action bits. Here
        // index 1 joins with the two fingers 50 px apart, and the move then widens the gap to 100
        // px.
        pinch(gl, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        pinch(gl, MotionEvent.ACTION_MOVE, 100);
        assertEquals(-2.625f, (float) ReflectionHelpers.getField(renderer, "zoomDistance"), 1e-4);
    }

    @Test
    public void tileMessagesFromThePageReachTheirTiles() {
        OpenGL_Renderer renderer = new OpenGL_Renderer(RuntimeEnvironment.getApplication());
        Tile3D a = new Tile3D();
        a.tileX = 5;
        a.tileY = 7;
        renderer.tiles = new Tile3D[]{new Tile3D(), a};
        // The header [5,7,0] addresses the tile whose tileX is 5 and tileY is 7, and its payload
        // becomes that tile's lineVertices. The other tile in the array is left without lines.
        new Tile3DAsyncLoader.ParseTileFromWeb(renderer, "[[5,7,0],[1,2,3,4,5,6],[0,1,0,1,0,1]]").doInBackground();
        assertArrayEquals(new float[]{1, 2, 3, 4, 5, 6}, a.lineVertices, 0);
        assertNull(renderer.tiles[0].lineVertices);
        // a 1 x 1 PNG
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // A header ending in 1 carries a data-URL image, which is decoded into the addressed
        // tile's bitmap.
        new Tile3DAsyncLoader.ParseTileFromWeb(renderer, "[[5,7,1],\"" + png + "\"]").doInBackground();
        assertNotNull(a.tileBitmap);
    }

    @Test
    public void aDownloadedTilesArchiveIsReadInsteadOfTheBundledOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The archive is written to the external files directory under tiles_2.zip, with entries
        // named x_y.jmtile. One entry is inside the grid and one lies far outside it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(app.getExternalFilesDir(null), "tiles_2.zip")))) {
            for (String name : new String[]{"79226_40976.jmtile", "79300_40976.jmtile"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("{\"land\":[0,500,0,1000,500,0,0,500,1000],\"texture\":[]}".getBytes());
            }
        }
        Tile3D[] tiles = {new Tile3D(), new Tile3D()};
        // The grid origin is 79225, 40976 with 2 columns and 1 row, so 79226_40976 maps to index 1
        // and 79300 matches no tile. In the parsed result, x and z are divided by 1000 and heights
        // by the 100f argument: for example 500 → 5 and 1000 → 1.
        new Tile3DAsyncLoader.ParseTilesZip(app, tiles, "2", 100f, new Hashtable(), 79225, 40976, 2, 1).doInBackground();
        // Parsing finishes on further background work, so the test polls for up to 100 × 20 ms.
        for (int i = 0; i < 100 && tiles[1].landVertices == null; i++) Thread.sleep(20);
        assertArrayEquals(new float[]{0, 5, 0, 1, 5, 0, 0, 5, 1}, tiles[1].landVertices, 1e-6f);
        // The archive has no entry for 79225_40976, so tile 0 stays empty.
        assertNull(tiles[0].landVertices);
    }

    @Test
    public void labelsWrapAtTheLongestWordAndCentreOnTheirPoint() {
        // Lines are filled up to the length of the longest word, GORKOGO at 7 characters. "EXIT 2"
        // fits within 6, but "PARK GORKOGO" would need 12.
        assertArrayEquals(new String[]{"PARK", "GORKOGO", "EXIT 2"}, Font3D.wrapText("PARK GORKOGO EXIT 2"));
        // One glyph, "A", 50 units wide, whose poly and contour each hold a single triangle.
        Hashtable fonts = Font3D.parseFonts("{\"arr\":[{\"id\":\"A\",\"w\":50,\"poly\":[0,0,50,0,50,100],\"contour\":[0,0,50,0,0,100]}]}");
        java.util.ArrayList<Float> verts = new java.util.ArrayList<>();
        java.util.ArrayList<Float> colors = new java.util.ArrayList<>();
        Font3D.buildTextMesh(verts, colors, fonts, 1f, 2f, 0.5f, "A ?");
        // one glyph: poly + contour triangles, 9 floats each; "?" has no glyph, the space only moves on
        assertEquals(18, verts.size());
        assertEquals(18, colors.size());
        assertEquals(0.501f, verts.get(1), 1e-6);
        // "A " is 50 + 12 + 60 - 12 units wide at 0.0004, so the glyph starts 0.022 left of x
        assertEquals(1f - 0.022f, verts.get(0), 1e-6);
    }

    /**
     * Builds a single-pointer event at the current uptime, sends it through the view's touch
     * dispatch, and recycles it afterwards.
     */
    private static void touch(GLSurfaceView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Two pointers with ids 0 and 1 sit on the same row at x = 100 and x = 100 + spacing, so
     * spacing is the distance between the fingers.
     */
    private static void pinch(GLSurfaceView view, int action, float spacing) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * spacing;
            coords[i].y = 200;
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
