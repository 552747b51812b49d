/*
 * Feeds a GridView with city cells, each showing a drawable chosen by the city's id and the city's
 * translated name. The constructor copies the given city list and resolves one image id per city
 * in the same order, so both lists are indexed by grid position. getView inflates a cell only when
 * no recycled view is offered, sets margins on that new cell, and then fills in the image and text
 * for the current position.
 */
package metro.talnefen.ru.metro.ui.start;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.City;

public class StartCitiesGridAdapter extends BaseAdapter {
    /**
     * Margin in pixels equal to 1 dp, set in the constructor after the image ids have been
     * resolved.
     */
    private int cellMargin = 0;
    private Context context;
    private List imageResIds;
    private GridView gridView;
    private List cities;

    public StartCitiesGridAdapter(Context context, GridView gridView, List cities) {
        this.context = context;
        this.gridView = gridView;
        this.cities = new ArrayList(cities);
        this.imageResIds = new ArrayList(this.cities.size());
        loadCityImageIds();

        this.cellMargin = Utils.dpToPx(context, 1.0f);
    }

    private void loadCityImageIds() {
        for (Object cityObject : this.cities) {
            City city = (City) cityObject;
            // Looks up a drawable named city_id_ followed by the city id. getIdentifier returns 0
            // when no such resource exists, and getView swaps that 0 for the placeholder icon.
            int cityId = this.context.getResources().getIdentifier("city_id_" + city.getId(), "drawable", this.context.getPackageName());
            imageResIds.add(cityId);
        }
    }

    /**
     * Draws thin gaps in a three-column layout: only the middle column gets left and right
     * margins, only the first row gets a top margin, and every cell gets a bottom margin. For
     * position 4, column is 1 and row is 1, so left, right and bottom are set. Position 2 gets
     * only top and bottom. Cells without rltInnerContainer are left unchanged.
     */
    private void applyCellMargins(View cell, int position, int cellsCount) {
        View container = cell.findViewById(R.id.rltInnerContainer);
        if (container == null) {
            return;
        }
        final int COLUMN_COUNT = 3;
        int column = position % COLUMN_COUNT;
        int row = position / COLUMN_COUNT;
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int marginBottom = 0;
        boolean[] needMargins = new boolean[4];
        if (column == 1) {
            needMargins[0] = true; //Left margin
            needMargins[2] = true; //Right margin
        }
        if (row == 0) {
            needMargins[1] = true; //Top margin
        }
        needMargins[3] = true; //Bottom margin

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (needMargins[0]) {
            marginLeft = cellMargin;
        }
        if (needMargins[1]) {
            marginTop = cellMargin;
        }
        if (needMargins[2]) {
            marginRight = cellMargin;
        }
        if (needMargins[3]) {
            marginBottom = cellMargin;
        }
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        container.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to the same city only while the copied list
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cell_of_city, gridView, false);
            // Margins are set only on freshly inflated cells. A recycled view keeps the margins
            // computed for the position it was first created at.
            applyCellMargins(convertView, position, cities.size());
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.cell_city_img);
        TextView textView = (TextView) convertView.findViewById(R.id.cell_city_name_tv);

        int imageId = ((Integer) imageResIds.get(position)).intValue();
        imageView.setImageResource(imageId == 0 ? R.drawable.icon_placeholder : imageId);
        // Every space in the translated name becomes a line break, so a two-word name takes two
        // lines in the cell.
        textView.setText(MapActivity.getTranslationName(((City) cities.get(position)).getCityName(), Integer.valueOf(context.getResources().getString(R.string.languageId)), true).replaceAll(" ", "\n"));

        return convertView;
    }
}
