package metro.talnefen.ru.metro.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Set;

import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.custom.textureviews.BaseTextureView;
import metro.talnefen.ru.metro.ui.custom.textureviews.MoscowTextureView;
import metro.talnefen.ru.metro.ui.custom.textureviews.OtherTextureView;
import metro.talnefen.ru.metro.ui.start.StartActivity;
import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.Hitbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class MapActivityTest {

    private ActivityController<MapActivity> controller;

    /** Chooses a city on the start screen (grid and position) and opens the map screen it starts. */
    private MapActivity openMap(int grid, int position) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(start);
        GridView cities = start.findViewById(grid);
        cities.performItemClick(cities.getChildAt(position), position, cities.getItemIdAtPosition(position));
        Intent next = shadowOf(start).getNextStartedActivity();
        Host.realDraws(true);
        controller = Robolectric.buildActivity(MapActivity.class, next).setup();
        Host.playGl(controller.get());
        Host.settle(controller.get());
        return controller.get();
    }

    private static Bitmap frame(BaseTextureView view) {
        return ((Host.TextureViewShadow) Shadow.extract(view)).frame();
    }

    private static int colours(Bitmap frame) {
        Set<Integer> seen = new HashSet<>();
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) seen.add(frame.getPixel(x, y));
        }
        return seen.size();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Where a map point (hitbox units) lands in the view, through the view's matrix as a tap is read back. */
    private static float[] onScreen(BaseTextureView map, float x, float y) {
        float[] v = new float[9];
        map.getMatrix().getValues(v);
        float unit = map.getSize() / 5000f;
        return new float[]{x * unit * v[Matrix.MSCALE_X] + v[Matrix.MTRANS_X], y * unit * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y]};
    }

    private void tapStation(MapActivity map, Hitbox hb) throws Exception {
        float[] at = onScreen(map.mapView, (hb.getX1() + hb.getX2()) / 2f, (hb.getY1() + hb.getY2()) / 2f);
        touch(map.mapView, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(map.mapView, MotionEvent.ACTION_UP, at[0], at[1]);
        Host.settle(map);
    }

    @Test
    public void drawsTheChosenCityWithItsOwnView() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        assertTrue(map.mapView instanceof MoscowTextureView);
        assertEquals(View.GONE, map.findViewById(R.id.main_map_progress_bar).getVisibility());
        assertTrue("lines, stations and labels drawn", colours(frame(map.mapView)) > 5);
        controller.pause().stop().destroy();

        map = openMap(R.id.other_country_grid, 0);
        assertTrue(map.mapView instanceof OtherTextureView);
        assertTrue(colours(frame(map.mapView)) > 5);
        assertEquals(View.GONE, map.findViewById(R.id.fab_toilets).getVisibility());
    }
}
