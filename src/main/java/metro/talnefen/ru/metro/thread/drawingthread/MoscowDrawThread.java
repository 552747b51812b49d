/*
 * Renders the Moscow metro map onto a texture view's canvas in a single background pass. The
 * constructor receives prebuilt shape, path and sign lists, loads stations, translations and
 * statuses from the database, and indexes every shape by actual id so PathDraw rows can be
 * resolved to drawable shapes. When run() gets a canvas, it paints the base map through drawAll
 * and then adds one overlay chosen by drawMode: a dimmed map with the route, a geolocation marker,
 * highlighted station names or toilet icons. The setters for route, geo station, separate stations
 * and draw mode feed that overlay, and run() is the only place that reads them.
 */
package metro.talnefen.ru.metro.thread.drawingthread;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.custom.textureviews.BaseTextureView;
import metro.talnefen.ru.metro.ui.custom.textureviews.MoscowTextureView;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.BranchNumber;
import ru.talnefen.metro.database.entity.Circle;
import ru.talnefen.metro.database.entity.Line;
import ru.talnefen.metro.database.entity.PathDraw;
import ru.talnefen.metro.database.entity.PathDrawOrder;
import ru.talnefen.metro.database.entity.RelationsStationsAndEdges;
import ru.talnefen.metro.database.entity.SignStation;
import ru.talnefen.metro.database.entity.SpecialSign;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Status;
import ru.talnefen.metro.database.entity.Text;
import ru.talnefen.metro.database.entity.TranslationMap;
import ru.talnefen.metro.database.entity.WikiSign;
import ru.talnefen.metro.database.objectshell.Shape;
import ru.talnefen.metro.database.objectshell.highlightedtextshells.MoscowHighlightedTextShell;
import ru.talnefen.metro.database.objectshell.textshells.TextShell;

import timber.log.Timber;

/**
 * Each instance draws one frame on a thread named DrawingThread. Everything it draws from is fixed
 * at construction or set through the setters before start().
 */
public class MoscowDrawThread extends Thread {
    public static final String TAG = "MoscowDrawThread";
    private long lastDrawTime = 0;
    /**
     * Set true by start() and set back to false in the texture view's completion callback, so it
     * covers the span from launch until the frame has been handed back.
     */
    public boolean isDrawing = false;
    private MoscowTextureView textureView;
    /**
     * Holds the canvas from lockCanvas while run() executes; every draw helper writes into this
     * field, so the helpers only work inside run().
     */
    private Canvas canvas;
    /**
     * Keyed by Shape actual id and filled once by indexShapes in the constructor; a shape added
     * later replaces an earlier one with the same id. The capacity of 10000 only pre-sizes the
     * table.
     */
    private HashMap<Integer, Shape> shapesById = new HashMap<>(10000);
    /**
     * Map units to pixels with no margin: mapSize / 5000, so source coordinates span 0 to 5000.
     * For mapSize 2000 it is 0.4.
     */
    private float scale; // Доли для масштабирования
    /**
     * Pixel margin added after scaling; the constructor's expression reduces to mapSize * 0.06,
     * for example 120 for mapSize 2000.
     */
    private float offset; // Отступ для рисования
    /**
     * Scale used for paths, shapes and texts: 88 percent of scale, so with the 6 percent offset
     * the map keeps an equal margin on both sides. For mapSize 2000 it is 0.352, and x = 5000
     * lands at 5000 * 0.352 + 120 = 1880, which leaves 120 pixels on the right.
     */
    private float zoom;
    private List<RelationsStationsAndEdges> stationRelations;
    /**
     * A private copy made in the constructor. drawAll removes the branch 14 entries and appends
     * them again, so after drawAll those entries sit at the end of the list.
     */
    private List<PathDrawOrder> pathDrawOrders;
    private List<Line> lineShapes;
    private List<Shape> edgeShapes;
    private List<Circle> circleShapes;
    private List<Shape> signShapes;
    private List<Shape> textShapes;
    private List<Shape> iconShapes;
    private List<Shape> wikiShapes;
    private List<PathDraw> pathDraws;
    private List<Text> texts;
    private List<SpecialSign> specialSigns;
    private List<TranslationMap> translationMaps;
    private List<SignStation> signStations;
    private List<Shape> auxiliaryShapes;
    private List<WikiSign> wikiSigns;
    private List<BranchNumber> branchNumbers;
    /**
     * Passed unchanged, together with branchColors, to Methods.getColorByBranchId to turn a branch
     * or colour id into a colour value.
     */
    private List colorPalette;
    private List branchColors;
    private List<Shape> allShapes;
    private List<Station> stations;
    /**
     * Raw list that hasStatusOnPath reads as Status entries.
     */
    private List statuses;
    private Resources resources;
    private int titleTextColor; // Цвет текста надписи станции
    private int backgroundColor; // Цвет фона
    private int shadowColor; // Цвет тени текста надписи станции

    /**
     * Station marked by the geolocation overlay in mode 300; only its first path id is used.
     */
    private Station geoStation;

    private LayerDrawable pickedStationDrawable;
    private GradientDrawable pickedStationShape;

    private int mapSize;

    private MapActivity mapActivity;

    /**
     * A null or empty list turns the route overlay into a no-op.
     */
    private List<Station> routeStations; // Станции маршрута

    /**
     * Selects the overlay run() draws: 100 base map only, 200 route, 300 geolocation, 400
     * highlighted names, 500 toilets. Any other value also draws the base map only.
     */
    private int drawMode = 100;

    /**
     * Stations whose names are drawn highlighted in their branch colour, in mode 400 and among
     * route texts; either may be null.
     */
    private Station firstSeparateStation;
    private Station secondSeparateStation;

    /**
     * Stores the supplied lists by reference, except pathDrawOrders, which is copied because
     * drawing mutates it. The database queries below run on the calling thread, not on this
     * drawing thread.
     */
    public MoscowDrawThread(MoscowTextureView textureView, Context context, int mapSize, List<Line> lineShapes,
                            List<Shape> edgeShapes,
                            List<Circle> circleShapes,
                            List<Shape> signShapes,
                            List<Shape> textShapes,
                            List<Shape> iconShapes,
                            List<Shape> wikiShapes, List<PathDraw> pathDraws, List<PathDrawOrder> pathDrawOrders,
                            List<SpecialSign> specialSigns,
                            List<Text> texts,
                            List<RelationsStationsAndEdges> stationRelations,
                            List<SignStation> signStations,
                            List<Shape> auxiliaryShapes,
                            List<WikiSign> wikiSigns,
                            List<BranchNumber> branchNumbers, List colorPalette, List branchColors, MapActivity mapActivity) {
        super("DrawingThread");
        this.textureView = textureView;
        this.mapActivity = mapActivity;
        this.mapSize = mapSize;
        scale = ((float) mapSize) / 5000.0f;
        offset = ((float) mapSize) / 5000.0f * 0.06f * 5000.0f;
        zoom = ((float) mapSize) / 5000.0f * 0.88f;
        this.stationRelations = stationRelations;
        this.lineShapes = lineShapes;
        this.edgeShapes = edgeShapes;
        this.circleShapes = circleShapes;
        this.signShapes = signShapes;
        this.textShapes = textShapes;
        this.iconShapes = iconShapes;
        this.wikiShapes = wikiShapes;
        this.pathDraws = pathDraws;
        this.texts = texts;
        // Copied so that extractBranchOrders and the addAll in drawAll edit this thread's list and
        // not the caller's.
        this.pathDrawOrders = new ArrayList<>(pathDrawOrders);
        this.specialSigns = specialSigns;
        this.signStations = signStations;
        this.auxiliaryShapes = auxiliaryShapes;
        this.wikiSigns = wikiSigns;
        this.branchNumbers = branchNumbers;
        this.colorPalette = colorPalette;
        this.branchColors = branchColors;

        // Получение объектов из БД
        stations = App.getDatabase().findStationsByCityId(Storage.INSTANCE.getMapId());
        // Translations are filtered by the selected language. drawTexts and the other text passes
        // only find a name when a translation with the same key exists for that language.
        translationMaps = App.getDatabase().findTranslationMapsByLanguageId(Storage.INSTANCE.getSelectedLanguageId());
        statuses = App.getDatabase().getAllStatuses();

        // Заполнение лист всех фигур
        allShapes = new ArrayList<>();
        // Order matters for indexShapes: if two lists hold a shape with the same actual id, the
        // one added later wins.
        allShapes.addAll(this.lineShapes);
        allShapes.addAll(this.circleShapes);
        allShapes.addAll(this.edgeShapes);
        allShapes.addAll(this.signShapes);
        allShapes.addAll(this.textShapes);
        allShapes.addAll(this.iconShapes);
        allShapes.addAll(this.wikiShapes);

        // Индексация Shape по actualId
        indexShapes();

        this.resources = context.getResources();

        // Цвет текста надписи станции.
        titleTextColor = Utils.getThemeColor(R.attr.themeTitleTextColor, this.textureView.getContext(), R.color.black);
        // Цвет фона.
        backgroundColor = Utils.getThemeColor(R.attr.themeBackgroundColor, this.textureView.getContext(), R.color.white);
        shadowColor = Utils.getThemeColor(R.attr.themeMapTextShadowColor, this.textureView.getContext(), R.color.white_opacity);

        pickedStationDrawable = (LayerDrawable) this.resources.getDrawable(R.drawable.picked_station);
        pickedStationShape = (GradientDrawable) pickedStationDrawable.findDrawableByLayerId(R.id.picked_station_colored_shape);
    }

    /**
     * Linear scan over every station of the city that returns true as soon as one closed station
     * lists pathId. drawPaths calls it for each drawn element, so the cost grows with stations
     * times elements.
     */
    private boolean hasClosedStationOnPath(int pathId) {
        for(Station station : stations) {
            if(station.isClosed() && station.getPathId().contains(pathId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a square icon box centred on a shape, using a Line's midpoint or a Circle's centre.
     * The half-side is the outer radius of the first circle shape, mapped through zoom and offset.
     * Example with zoom 0.352, offset 120, centre (1000, 500) and radius 10: left = 990 * 0.352 +
     * 120, truncated to 468, and right = 475, so the box is 7 pixels wide. Any shape that is not a
     * Line is cast to Circle, and circleShapes must not be empty.
     */
    private Rect shapeToRect(Shape shape) {
        float width = ((Circle) circleShapes.get(0)).getOutRadius();
        float x = 0;
        float y = 0;

        if(shape instanceof Line) {
            Line line = (Line) shape;

            x = (line.getEndPoint().getX() + line.getStartPoint().getX()) / 2;
            y = (line.getEndPoint().getY() + line.getStartPoint().getY()) / 2;
        } else {
            Circle circle = (Circle) shape;

            x = circle.getCenter().getX();
            y = circle.getCenter().getY();
        }

        int left = (int) ((x - width) * zoom + offset); // Левый верхний угол
        int top = (int) ((y - width) * zoom + offset); // Левый верхний угол
        int right = (int) ((x + width) * zoom + offset); // Правый нижний угол
        int bottom = (int) ((y + width) * zoom + offset); // Правый нижний угол

        return new Rect(left, top, right, bottom);
    }

    /**
     * Results follow the order of pathIds. Every order with a matching actual id is kept, so one
     * path id can yield several entries.
     */
    private List<PathDrawOrder> pathOrdersForIds(List<Integer> pathIds) {
        List<PathDrawOrder> results = new ArrayList<>();

        for (Integer pathId : pathIds) {
            for (PathDrawOrder pathDrawOrder : pathDrawOrders) {
                if (pathDrawOrder.getActualId() == pathId) {
                    results.add(pathDrawOrder);
                }
            }
        }

        return results;
    }

    /**
     * Returns the first order with this actual id, or null when none exists.
     */
    private PathDrawOrder findPathOrder(int actualId) {
        for (PathDrawOrder pathDrawOrder : pathDrawOrders) {
            if (pathDrawOrder.getActualId() == actualId) {
                return pathDrawOrder;
            }
        }

        return null;
    }

    /**
     * Merges the orders for segments between consecutive route stations with the orders of the
     * stations themselves, then sorts by PathDrawOrder.compareByOrder so layering follows the
     * stored order. buildRouteOrders returns null only for a null or empty route, which gives an
     * empty list here. drawRouteLayer checks for that case before calling, which matters because
     * collectStationPathOrders runs first and iterates routeStations directly.
     */
    private List<PathDrawOrder> collectPathOrders() {
        List<PathDrawOrder> orders = buildRouteOrders();
        List<PathDrawOrder> stationOrders = collectStationPathOrders();
        if (orders == null) {
            return Collections.emptyList();
        }
        orders.addAll(stationOrders);
        Collections.sort(orders, PathDrawOrder.compareByOrder);
        return orders;
    }

    /**
     * Uses the first PathDraw row for the path. Returns null when there is no row or when its
     * element id is not indexed.
     */
    private Shape findShapeByPathId(int pathId) {
        for (PathDraw pathDraw : pathDraws) {
            if (pathDraw.getPathId() == pathId) {
                return shapesById.get(pathDraw.getElementId());
            }
        }

        return null;
    }

    /**
     * Takes only the first matching order for each path id of each route station. Afterwards three
     * pairs of orders are kept together: 645 with 675, 646 with 676 and 647 with 677. If exactly
     * one order of a pair is present, the other is appended so both get drawn.
     */
    private List<PathDrawOrder> collectStationPathOrders() {
        List<PathDrawOrder> result = new ArrayList<>();
        for (Station station : routeStations) {
            for (int pathId : station.getPathId()) {
                for (PathDrawOrder pathDrawOrder : pathDrawOrders) {
                    if (pathDrawOrder.getActualId() == pathId) {
                        result.add(pathDrawOrder);
                        break;
                    }
                }
            }
        }
        PathDrawOrder newKirov = findPathOrder(645);
        PathDrawOrder oldKirov = findPathOrder(675);
        if (result.contains(newKirov) && !result.contains(oldKirov)) {
            result.add(oldKirov);
        } else if (result.contains(oldKirov) && !result.contains(newKirov)) {
            result.add(newKirov);
        }

        PathDrawOrder newOktybrskaya = findPathOrder(646);
        PathDrawOrder oldOktybrskaya = findPathOrder(676);
        if (result.contains(newOktybrskaya) && !result.contains(oldOktybrskaya)) {
            result.add(oldOktybrskaya);
        } else if (result.contains(oldOktybrskaya) && !result.contains(newOktybrskaya)) {
            result.add(newOktybrskaya);
        }

        PathDrawOrder newCherkCity = findPathOrder(647);
        PathDrawOrder oldCherkCity = findPathOrder(677);
        if (result.contains(newCherkCity) && !result.contains(oldCherkCity)) {
            result.add(oldCherkCity);
        } else if (result.contains(oldCherkCity) && !result.contains(newCherkCity)) {
            result.add(newCherkCity);
        }
        return result;
    }

    /**
     * True when some station on pathId has a non-zero status id that also appears in the loaded
     * statuses. A status id with no Status row does not count.
     */
    private boolean hasStatusOnPath(int pathId) {
        for (Station station : stations) {
            if (station.getStatusId() != 0 && station.getPathId().contains(pathId)) {
                for (Status status : (List<Status>) statuses) {
                    if (status.getStatusId() == station.getStatusId()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Moves every order of branchId out of the given list into a new list and keeps their relative
     * order. The input list is changed in place, and removeAll removes by equals. Callers draw the
     * extracted part first, so that branch lies under the others.
     */
    private synchronized List<PathDrawOrder> extractBranchOrders(List<PathDrawOrder> orders, int branchId) {
        List<PathDrawOrder> result = new ArrayList<>();
        for (PathDrawOrder order : orders) {
            if (order.getBranchId() == branchId) {
                result.add(order);
            }
        }
        orders.removeAll(result);
        return result;
    }

    /**
     * Maps a box given in 5000-unit map coordinates to pixels with scale and offset and stretches
     * the whole bitmap into it. Example at scale 0.4 and offset 120: left 100 becomes 160.
     */
    private void drawScaledBitmap(Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        canvas.drawBitmap(bitmap,
                null,
                new Rect((int) (left * scale + offset), (int) (top * scale + offset), (int) (right * scale + offset), (int) (bottom * scale + offset)),
                paint
        );
    }

    /**
     * Base map, painted on each frame before any overlay: background, paths with branch 14
     * underneath, station names, branch badges with wiki signs, then special signs.
     */
    private void drawAll() {
        canvas.drawColor(backgroundColor); // Заливка фона цветом

        Paint paint = new Paint();
        paint.setAntiAlias(true); // Сглаживание углов

        List<PathDrawOrder> orders = extractBranchOrders(pathDrawOrders, 14); // Вынимаем ветку 14

        drawPaths(orders); // Отрисовываем ветку 14
        // Отрисовываем все линии и дуги всех веток кроме ветки 14
        drawPaths(pathDrawOrders);

        // Without this, pathDrawOrders would lack branch 14 for any later use. Branch 14 now sits
        // at the end of the list.
        pathDrawOrders.addAll(orders); // После отрисовки возвращаем ветку 14 в пути.

        drawTexts(paint); // Наносим текст на карту
        drawBranchNumbers();

        drawSpecialSigns(paint, 6); // Наносим особые знаки на карту
        drawSpecialSigns(paint, 7);

        paint.setTextSize(24 * scale);
        paint.setAlpha(150);
        paint.setColor(titleTextColor);
    }

    /**
     * Draws only the route: segment and station paths (branch 14 first, then the rest), the names
     * of route stations and their type 6 special signs. A null or empty route draws nothing.
     */
    private void drawRouteLayer() {
        if (routeStations == null || routeStations.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<PathDrawOrder> orders = collectPathOrders();
        List<PathDrawOrder> branchOrders = extractBranchOrders(orders, 14);
        drawPaths(branchOrders);
        drawPaths(orders);
        drawRouteTexts(paint, routeStations);
        drawStationSigns(paint, routeStations, 6);
    }

    /**
     * Draws every PathDraw row of each order in sequence. Two later passes then place an alert
     * icon over elements whose path has a station with a status, and a closed-station icon over
     * elements whose path has a closed station. The boxes are collected first and the icons drawn
     * at the end, so they stay above all lines drawn in this call.
     */
    private void drawPaths(List<PathDrawOrder> orders) {
        orders = java.util.Collections.synchronizedList(orders);
        List<Rect> rects = new ArrayList<>();
        List<Rect> closedStationRects = new ArrayList<>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // Анти-алиасинг (сглаживание)

        // The dark theme flag is read from the "metro" preferences only to choose the
        // closed-station icon variant.
        SharedPreferences prefs = mapActivity.getSharedPreferences("metro", Context.MODE_PRIVATE);
        boolean is_dark_theme = prefs.getBoolean(mapActivity.getString(R.string.metro_is_dark_theme), false); // Если night mode

        for (PathDrawOrder pathDrawOrder : orders) {
            // An order with no draw rows contributes nothing.
            List<PathDraw> drawDetails = findPathDraws(pathDrawOrder.getActualId());
            if (drawDetails.isEmpty()) {
                continue;
            }
            for (PathDraw pathDraw : drawDetails) {
                float width = pathDraw.getWidth();
                // The row's colour id is mapped to an actual colour through the palette lists.
                int lineColor = Methods.getColorByBranchId(pathDraw.getColor(), colorPalette, branchColors);
                int branchId = pathDrawOrder.getBranchId();
                paint.setColor(lineColor); // Цвет
                // Database widths are in map units; width 10 at zoom 0.352 gives a 3.52 pixel
                // stroke.
                paint.setStrokeWidth(width * zoom); // Ширина из базы с учётом масштаба
                // Style 0 means fill; any other value strokes the outline.
                paint.setStyle(pathDraw.getStyle() == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
                // containsKey is checked first because PathDraw rows can name element ids that
                // were never indexed.
                if (shapesById.containsKey(pathDraw.getElementId())) {
                    Shape shape = shapesById.get(pathDraw.getElementId());
                    // Branch 14 elements with a non-zero colour id get a 3-pixel glow in their own
                    // colour. The shadow layer is cleared right after so it does not carry over to
                    // later shapes drawn with the same Paint.
                    if (branchId == 14 && pathDraw.getColor() != 0) {
                        paint.setShadowLayer(3, 0, 0, lineColor);
                        shape.draw(canvas, paint, backgroundColor, zoom, offset); // Рисуем фигуру
                        paint.clearShadowLayer();
                    } else {
                        shape.draw(canvas, paint, backgroundColor, zoom, offset); // Рисуем фигуру
                    }

                    // A non-zero inner width redraws the same shape narrower in the background
                    // colour, which leaves a hollow line. For example, width 10 with inner width 6
                    // leaves two edges of 2 units each.
                    if (pathDraw.getInsideLineWidth() != 0) {
                        paint.setStrokeWidth(pathDraw.getInsideLineWidth() * zoom); // Внутренняя линия с учётом масштаба
                        paint.setColor(backgroundColor);
                        shape.draw(canvas, paint, backgroundColor, zoom, offset); // Рисуем фигуру
                    }

                    // Each check scans all stations for this element, and a failure inside either
                    // one just yields no icon.
                    Rect rect = hitRectIfStatus(shape, pathDraw.getPathId());
                    if (null != rect) {
                        rects.add(rect);
                    }
                    Rect closedRect = closedStationRect(shape, pathDraw.getPathId());
                    if (closedRect != null) {
                        closedStationRects.add(closedRect);
                    }
                } else {
                    // Rows whose element id has no indexed shape are only logged.
                    Timber.tag(TAG).d("Shape = null; elementId = %s", pathDraw.getElementId());
                }
            }
        }


        Paint icon = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The alert bitmap is decoded once per call and rescaled to each box.
        Bitmap iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.map_alert);

        if (!rects.isEmpty()) {
            for (Rect r : rects) {
                if (r != null) {
                    // Boxes with zero width or height are skipped because
                    // Bitmap.createScaledBitmap rejects non-positive sizes.
                    if (r.height() > 0 && r.width() > 0) {
                        Bitmap scaledIconBitmap = Bitmap.createScaledBitmap(iconBitmap, r.width(), r.height(), true);
                        canvas.drawBitmap(scaledIconBitmap, null, r, icon);
                    }
                }
            }
        }

        Paint closedStationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap closedStationIconBitmap = Utils.drawableToBitmap(textureView.getContext(),
                is_dark_theme ?
                        R.drawable.ic_closed_station_dark :
                        R.drawable.ic_closed_station,
                -1);

        if (!closedStationRects.isEmpty()) {
            for (Rect r : closedStationRects) {
                if (r != null) {
                    if (r.height() > 0 && r.width() > 0) {
                        Bitmap scaledClosedStationIconBitmap = Bitmap.createScaledBitmap(closedStationIconBitmap, r.width(), r.height(), true);
                        canvas.drawBitmap(scaledClosedStationIconBitmap, null, r, closedStationPaint);
                    }
                }
            }
        }
    }

    /**
     * Draws a translucent circle of radius 130 map units (52 pixels at scale 0.4) around the
     * centre of the shape's icon box and outlines it. It then stretches the nearest-station bitmap
     * into the box itself.
     */
    private void drawGeoMarker(Shape shape) {

        Paint gpsPaint = new Paint();
        gpsPaint.setAntiAlias(true);

        Rect rect = shapeToRect(shape);

        // Рисуем Круг большой для геопозиции
        gpsPaint.setColor(resources.getColor(R.color.gps_blue));
        // 255 * 0.12 = 30.6, which truncates to alpha 30 out of 255.
        gpsPaint.setAlpha((int) (255 * 0.12));
        canvas.drawCircle(
                rect.centerX(),
                rect.centerY(),
                scale * 130.0f,
                gpsPaint
        );

        // Контур
        gpsPaint.setStyle(Paint.Style.STROKE);
        gpsPaint.setStrokeWidth(scale * 1.0f);

        // The outline reuses the same Paint after the switch to stroke, so the fill alpha is
        // replaced by 220 here.
        gpsPaint.setColor(resources.getColor(R.color.gps_blue_outline));
        gpsPaint.setAlpha(220);
        canvas.drawCircle(
                rect.centerX(),
                rect.centerY(),
                scale * 130.0f,
                gpsPaint);

        Paint icon = new Paint();
        Bitmap iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.nearest_station);

        // Корректно рисуем иконку в центре станции
        if (rect.width() > 0 && rect.height() > 0) {
            iconBitmap = Bitmap.createScaledBitmap(iconBitmap, rect.width(), rect.height(), true);
            canvas.drawBitmap(iconBitmap, null, rect, icon);
        }
    }

    /**
     * Mode 300 draws nothing when no geo station has been set.
     */
    private void drawGeoStation() {
        if (geoStation != null) {
            drawGeoPosition();
        }
    }

    /**
     * Draws the line-number badge for each BranchNumber, chosen by its short name, then all wiki
     * signs on top. Badges "1" to "16" get their box widened by 5 map units on every side. Badges
     * "d1" to "d5" are widened by 5 on the left and right but narrowed by 10 at top and bottom,
     * and "d4a" is extended by 10 to the right and bottom. Other names look up a drawable named
     * ic_ plus the name. An exception for one badge skips only that badge.
     */
    private void drawBranchNumbers() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BranchNumber branchNumber : branchNumbers) {
            // A null short name makes the string switch throw, and the catch below turns that into
            // a skipped badge.
            try {
                String shortName = branchNumber.getShortName();
                switch (shortName) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                    case "13":
                    case "14":
                    case "15":
                    case "16":

                        int resId;

                        if (shortName.equals("1")) {
                            resId = R.drawable.ic_1;
                        } else if (shortName.equals("2")) {
                            resId = R.drawable.ic_2;
                        } else if (shortName.equals("3")) {
                            resId = R.drawable.ic_3;
                        } else if (shortName.equals("4")) {
                            resId = R.drawable.ic_4;
                        } else if (shortName.equals("5")) {
                            resId = R.drawable.ic_5;
                        } else if (shortName.equals("6")) {
                            resId = R.drawable.ic_6;
                        } else if (shortName.equals("7")) {
                            resId = R.drawable.ic_7;
                        } else if (shortName.equals("8")) {
                            resId = R.drawable.ic_8;
                        } else if (shortName.equals("9")) {
                            resId = R.drawable.ic_9;
                        } else if (shortName.equals("10")) {
                            resId = R.drawable.ic_10;
                        } else if (shortName.equals("11")) {
                            resId = R.drawable.ic_11;
                        } else if (shortName.equals("12")) {
                            resId = R.drawable.ic_12;
                        } else if (shortName.equals("13")) {
                            resId = R.drawable.ic_13;
                        } else if (shortName.equals("14")) {
                            resId = R.drawable.ic_14;
                        } else if (shortName.equals("15")) {
                            resId = R.drawable.ic_15;
                        } else {
                            resId = R.drawable.ic_16;
                        }
                        Drawable drawable = textureView.getContext().getResources().getDrawable(resId);
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas bitmapCanvas = new Canvas(bitmap);
                        bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        // Bounds use scale with no offset. Example at scale 0.4 for start (100,
                        // 200): left = (100 - 5) * 0.4 = 38 and top = (200 - 5) * 0.4 = 78.
                        drawable.setBounds(
                                (int) ((branchNumber.getStartX() - 5) * scale),
                                (int) ((branchNumber.getStartY() - 5) * scale),
                                (int) ((branchNumber.getEndX() + 5) * scale),
                                (int) ((branchNumber.getEndY() + 5) * scale)
                        );
                        drawable.draw(canvas);
                        break;

                    case "d1":
                    case "d2":
                    case "d3":
                    case "d4":
                    case "d5":

                        int dResId;

                        if (shortName.equals("d1")) {
                            dResId = R.drawable.ic_d1;
                        } else if (shortName.equals("d2")) {
                            dResId = R.drawable.ic_d2;
                        } else if (shortName.equals("d3")) {
                            dResId = R.drawable.ic_d3;
                        } else if (shortName.equals("d4")) {
                            dResId = R.drawable.ic_d4;
                        } else if (shortName.equals("d5")) {
                            dResId = R.drawable.ic_d5;
                        } else {
                            dResId = R.drawable.ic_d4a;
                        }
                        Drawable drawableD = textureView.getContext().getResources().getDrawable(dResId);
                        Bitmap bitmapD = Bitmap.createBitmap(drawableD.getIntrinsicWidth(), drawableD.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvasD = new Canvas(bitmapD);
                        canvasD.setDrawFilter(new PaintFlagsDrawFilter(0,
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        // Example at scale 0.4 with start y 200 and end y 260: top = 210 * 0.4 =
                        // 84 and bottom = 250 * 0.4 = 100, so the badge is 16 pixels high.
                        drawableD.setBounds(
                                (int) ((branchNumber.getStartX() - 5) * scale),
                                (int) ((branchNumber.getStartY() + 10) * scale),
                                (int) ((branchNumber.getEndX() + 5) * scale),
                                (int) ((branchNumber.getEndY() - 10) * scale)
                        );
                        drawableD.draw(canvas);

                        break;

                    case "d4a":
                        Drawable drawableD4A = textureView.getContext().getResources().getDrawable(R.drawable.ic_d4a);
                        Bitmap bitmap2 = Bitmap.createBitmap(drawableD4A.getIntrinsicWidth(), drawableD4A.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(bitmap2);
                        canvas2.setDrawFilter(new PaintFlagsDrawFilter(0,
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        // The start corner is not padded here; only end x and end y grow by 10.
                        drawableD4A.setBounds(
                                (int) (branchNumber.getStartX() * scale),
                                (int) (branchNumber.getStartY() * scale),
                                (int) ((branchNumber.getEndX() + 10) * scale),
                                (int) ((branchNumber.getEndY() + 10) * scale)
                        );
                        drawableD4A.draw(canvas);
                        break;

                    // Names containing "d" get the same vertical narrowing as "d1" to "d5"; the
                    // others get the numeric padding. drawBitmapRect applies scale without offset.
                    default:
                        // Иконка ищется по имени ресурса "ic_" + shortName
                        drawBitmapRect(
                                Utils.drawableToBitmap(textureView.getContext(),
                                        Utils.getDrawableId(textureView.getContext(), "ic_" + shortName), -1),
                                (int) branchNumber.getStartX() - 5,
                                shortName.contains("d") ? (int) branchNumber.getStartY() + 10 : (int) branchNumber.getStartY() - 5,
                                (int) branchNumber.getEndX() + 5,
                                shortName.contains("d") ? (int) branchNumber.getEndY() - 10 : (int) branchNumber.getEndY() + 5,
                                paint);
                }
            } catch (Exception ex) {
                // Номер ветки не рисуется
            }
        }
        // Wiki signs are drawn last so they sit above the badges, and language id 0 selects the En
        // coordinate set inside drawWikiSigns. A freshly decoded bitmap is passed because
        // drawWikiSigns recycles it.
        drawWikiSigns(
                BitmapFactory.decodeResource(resources, R.drawable.ic_icon_wiki),
                wikiSigns,
                App.getSelectedLanguage().getId().intValue(),
                paint);
    }

    /**
     * Works like drawScaledBitmap but without the offset, so coordinates are only scaled: start x
     * 100 at scale 0.4 lands at pixel 40.
     */
    private void drawBitmapRect(Bitmap symbol, int startX, int startY, int endX, int endY, Paint paint) {
        canvas.drawBitmap(symbol,
                null,
                new Rect((int) (startX * scale), (int) (startY * scale), (int) (endX * scale), (int) (endY * scale)),
                paint
        );
    }

    /**
     * Отрисовка путей
     */
    private void drawPathMode() {
        // Covers the whole map square from 0 to 5000 * scale, which equals mapSize, with the
        // background colour at alpha 200 of 255. This fades the base map so the route drawn next
        // stands out.
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAlpha(200);
        canvas.drawRect(0, 0, 5000 * scale, 5000 * scale, paint);
        drawRouteLayer();
    }

    /**
     * Mode 400 draws the name of each separate station that is set in highlighted form over the
     * base map; a null station is skipped.
     */
    private void drawSeparateTexts() {
        if (firstSeparateStation != null) {
            Timber.tag(TAG).d("drawSeparateText - 1");
            drawSeparateText(firstSeparateStation);
        }
        if (secondSeparateStation != null) {
            Timber.tag(TAG).d("drawSeparateText - 2");
            drawSeparateText(secondSeparateStation);
        }
    }

    /**
     * For a requested type other than 7, draws each special sign of that type with the shared zoom
     * and offset.
     */
    private void drawSpecialSigns(Paint paint, int type) {
        if (type != 7) {
            for (SpecialSign sign : specialSigns) {
                if (type == sign.getType()) {
                    sign.draw(canvas, paint, backgroundColor, zoom, offset);
                }
            }
        }
    }

    /**
     * For each route station, follows SignStation links by station id to the special signs. For
     * each link, only the first sign with the matching actual id and the given type is drawn.
     */
    private void drawStationSigns(Paint paint, List<Station> routeStations, int signType) {
        for (Station station : routeStations) {
            for (SignStation sign : signStations) {
                if (station.getId() == sign.getStationId()) {
                    for (SpecialSign special : specialSigns) {
                        if (special.getActualId() == sign.getSignId() && special.getType() == signType) {
                            special.draw(canvas, paint, backgroundColor, zoom, offset);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the first text that belongs to the station and has a translation in the selected
     * language. It uses the station's branch colour and the activity's text colour for that
     * branch. Once the text is drawn, the flag turns the remaining loop passes into no-ops.
     */
    private void drawSeparateText(Station station) {
        Paint paint = new Paint();
        paint.setAntiAlias(true); // Сглаживание текста
        boolean stoppingFlagText = false;
        for (Text text : texts) {
            if (!stoppingFlagText) {
                for (TranslationMap translation : translationMaps) {
                    if (!stoppingFlagText) {
                        if (text.getKey().equals(translation.getKey())) {
                            if (text.getActualId() == station.getActualId()) { // Если ActualId совпали

                                MoscowHighlightedTextShell highlightedTextShell = new MoscowHighlightedTextShell(text,
                                        translation, shadowColor, Methods.getColorByBranchId(station.getIdBranch(), colorPalette, branchColors), mapActivity.getBranchTextColor(station.getIdBranch()));

                                highlightedTextShell.draw(canvas, paint, backgroundColor, zoom, offset);
                                stoppingFlagText = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each text is drawn once, with the first translation sharing its key. Texts with no
     * translation in the loaded language are left out.
     */
    private void drawTexts(Paint paint) {
        for (Text text : texts) {
            for (TranslationMap translation : translationMaps) {
                if (text.getKey().equals(translation.getKey())) {
                    TextShell textShell = new TextShell(text, titleTextColor, shadowColor, translation);
                    textShell.draw(canvas, paint, backgroundColor, zoom, offset);
                    break;
                }
            }
        }
    }

    /**
     * For each route station, draws the name of every text with the station's actual id. A name is
     * highlighted when it belongs to the first or second separate station and drawn plain
     * otherwise. The flag limits each text to one translation and is reset after every text. Keys
     * of highlighted texts are remembered, so a later text with the same key, such as one reached
     * through a station listed twice, is not drawn again.
     */
    private void drawRouteTexts(Paint paint, List<Station> routeStations) {
        String firstSeparateTextKey = "";
        String secondSeparateTextKey = "";
        boolean stoppingFlagText = false;
        for (Station station : routeStations) {
            for (Text text : texts) {
                if (!stoppingFlagText) {
                    if (!text.getKey().equals(firstSeparateTextKey) && !text.getKey().equals(secondSeparateTextKey)) { // Уже отрисованные выделенные тексты пропускаем
                        if (station.getActualId() == text.getActualId()) { // Если ActualId совпали
                            for (TranslationMap translation : translationMaps) {
                                if (!stoppingFlagText) {
                                    if (text.getKey().equals(translation.getKey())) { // Из translationMaps берем нужный перевод
                                        if (firstSeparateStation != null && text.getActualId() == firstSeparateStation.getActualId()) {
                                            MoscowHighlightedTextShell highlightedTextShell = new MoscowHighlightedTextShell(text,
                                                    translation, shadowColor, Methods.getColorByBranchId(firstSeparateStation.getIdBranch(), colorPalette, branchColors), mapActivity.getBranchTextColor(firstSeparateStation.getIdBranch()));

                                            highlightedTextShell.draw(canvas, paint, backgroundColor, zoom, offset); // Рисуем текст
                                            firstSeparateTextKey = text.getKey();
                                            stoppingFlagText = true; // Прошли текст
                                        } else if (secondSeparateStation != null && text.getActualId() == secondSeparateStation.getActualId()) {
                                            MoscowHighlightedTextShell highlightedTextShell = new MoscowHighlightedTextShell(text,
                                                    translation, shadowColor, Methods.getColorByBranchId(secondSeparateStation.getIdBranch(), colorPalette, branchColors), mapActivity.getBranchTextColor(secondSeparateStation.getIdBranch()));

                                            highlightedTextShell.draw(canvas, paint, backgroundColor, zoom, offset); // Рисуем текст
                                            secondSeparateTextKey = text.getKey();
                                            stoppingFlagText = true; // Прошли текст
                                        } else {
                                            TextShell textShell = new TextShell(text, titleTextColor, shadowColor, translation); // Создаем текст
                                            textShell.draw(canvas, paint, backgroundColor, zoom, offset); // Рисуем текст
                                            stoppingFlagText = true; // Прошли текст
                                        }
                                    }
                                }
                            }
                        }
                    }
                    stoppingFlagText = false; // Проверка текста завершена
                }
            }
        }
    }

    /**
     * Mode 500: for each station flagged with a toilet, takes its first path id, the first
     * PathDraw row for that path and the indexed shape, then draws the toilet icon in that shape's
     * box. Stations whose path has no row, or whose element is not indexed, get no icon. An empty
     * path list makes get(0) throw, and that is not caught here.
     */
    private void drawToilets() {
        List<Rect> rects = new ArrayList<>();
        for (Station station : stations) {
            if (station.isToiletExists()) {
                PathDraw pathDraw = null;
                int pathId = station.getPathId().get(0);
                for (PathDraw draw : pathDraws) {
                    if (draw.getPathId() == pathId) {
                        pathDraw = draw;
                        break;
                    }
                }
                if (pathDraw != null && shapesById.containsKey(pathDraw.getElementId())) {
                    rects.add(shapeToRect(shapesById.get(pathDraw.getElementId())));
                }
            }
        }

        Paint icon = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.toilet);

        if (!rects.isEmpty()) {
            for (Rect r : rects) {
                if (r.height() > 0 && r.width() > 0) {
                    Bitmap scaledIconBitmap = Bitmap.createScaledBitmap(iconBitmap, r.width(), r.height(), true);
                    canvas.drawBitmap(scaledIconBitmap, null, r, icon);
                }
            }
        }
    }

    /**
     * Uses the En coordinate set when locale is 0 and the Ru set otherwise, then recycles the
     * bitmap, so the caller must not use it again.
     */
    private void drawWikiSigns(Bitmap symbol, List<WikiSign> wikiSignList, int locale, Paint paint) {
        if (locale == 0) {
            for (WikiSign wikiSign : wikiSignList) {
                drawScaledBitmap(symbol,
                        (int) wikiSign.getEnXStart(),
                        (int) wikiSign.getEnYStart(),
                        (int) wikiSign.getEnXEnd(),
                        (int) wikiSign.getEnYEnd(), paint);
            }
        } else {
            for (WikiSign wikiSign : wikiSignList) {
                drawScaledBitmap(symbol,
                        (int) wikiSign.getRuXStart(),
                        (int) wikiSign.getRuYStart(),
                        (int) wikiSign.getRuXEnd(),
                        (int) wikiSign.getRuYEnd(), paint);
            }
        }
        symbol.recycle();
    }

    /**
     * Must run after allShapes is filled, because drawing looks shapes up only through shapesById.
     */
    private void indexShapes() {
        for (Shape shape : allShapes) {
            shapesById.put(shape.getActualId(), shape);
        }
    }

    /**
     * Finds the path orders shared by two route stations. Each station's path ids come from
     * stationRelations by its actual id, their intersection is the connecting segment, and that
     * segment's orders are returned. Returns null when either station has no relation entry or
     * when the two share no path id.
     */
    private synchronized List<PathDrawOrder> findRoutePathOrders(int firstPointIdx, int secondPointIdx) {
        if (((0 <= firstPointIdx) && (firstPointIdx < routeStations.size())) || ((0 <= secondPointIdx) && (secondPointIdx < routeStations.size()))) {
            List<Integer> firstStationPathIds = findPathIds(routeStations.get(firstPointIdx).getActualId());
            List<Integer> secondStationPathIds = findPathIds(routeStations.get(secondPointIdx).getActualId());
            if (firstStationPathIds != null && secondStationPathIds != null) {
                List<Integer> commonPathIds = intersectIds(firstStationPathIds, secondStationPathIds);

                if (!commonPathIds.isEmpty()) {
                    return pathOrdersForIds(commonPathIds);
                }
            }
        }

        return null;
    }

    /**
     * Loops over the shorter list and keeps ids present in the other. The result order follows the
     * shorter list, or the second list on a tie, and an id repeated in the looped list is kept
     * each time. Example: [3, 5, 8] and [5, 9] give [5].
     */
    private List<Integer> intersectIds(List<Integer> firstStationPathIds, List<Integer> secondStationPathIds) {
        List<Integer> result = new ArrayList<>();
        if (firstStationPathIds.size() < secondStationPathIds.size()) {
            for (Integer id : firstStationPathIds) {
                if (secondStationPathIds.contains(id)) {
                    result.add(id);
                }
            }
        } else {
            for (Integer id : secondStationPathIds) {
                if (firstStationPathIds.contains(id)) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    /**
     * Only the geo station's first path id is used to find the shape; no shape means no marker.
     */
    private void drawGeoPosition() {
        Timber.tag(TAG).d("GEO - pathId = %s", geoStation.getPathId().get(0));

        Shape shape = findShapeByPathId(geoStation.getPathId().get(0));

        if (shape != null) {
            Timber.tag(TAG).d("GEO - shape.actualId = %s", shape.getActualId());
            drawGeoMarker(shape);
        }
    }

    /**
     * Walks consecutive pairs (0, 1), (1, 2) and so on along the route and concatenates the orders
     * each pair shares, skipping pairs with nothing in common. A one-station route yields an empty
     * list; null is returned only for a null or empty route.
     */
    private synchronized List<PathDrawOrder> buildRouteOrders() {
        if (routeStations == null || routeStations.isEmpty()) {
            return null;
        }

        List<PathDrawOrder> orders = new ArrayList<>();

        for (int i = 0; i < routeStations.size() - 1; i++) {
            List<PathDrawOrder> connective = findRoutePathOrders(i, i + 1);

            if (connective == null || connective.isEmpty()) {
                continue;
            }

            orders.addAll(connective);
        }

        return orders;
    }

    /**
     * Returns all rows for the path in stored order; one path may map to several shapes.
     */
    private List<PathDraw> findPathDraws(int pathId) {
        List<PathDraw> results = new ArrayList<>();

        for (PathDraw draw : pathDraws) {
            if (draw.getPathId() == pathId) {
                results.add(draw);
            }
        }

        return results;
    }

    /**
     * The first relation entry with the id wins, and null is returned when none matches. Callers
     * pass a station's actual id.
     */
    private List<Integer> findPathIds(int stationId) {
        for (RelationsStationsAndEdges relationsStationsAndEdges : stationRelations) {
            if (relationsStationsAndEdges.getStationId() == stationId) {
                return relationsStationsAndEdges.getPathIds();
            }
        }

        return null;
    }

    /**
     * Gives the box for the alert icon when the path carries a station with a status. Any
     * exception, for example from shapeToRect, yields null, so the element is drawn without an
     * icon.
     */
    private Rect hitRectIfStatus(Shape shape, int pathId) {
        try {
            if (hasStatusOnPath(pathId)) {
                return shapeToRect(shape);
            }
        } catch (Exception e) {
            // Без значка
        }

        return null;
    }

    /**
     * Gives the box for the closed-station icon when a closed station lists this path; exceptions
     * likewise yield null.
     */
    private Rect closedStationRect(Shape shape, int pathId) {
        try {
            if (hasClosedStationOnPath(pathId)) {
                return shapeToRect(shape);
            }
        } catch (Exception e) {
            // Без значка
        }

        return null;
    }

    /**
     * Only run() reads this. Setting it before start() guarantees the new thread sees the value,
     * since Thread.start orders earlier writes before the thread's actions.
     */
    public void setRouteStations(List<Station> routeStations) {
        this.routeStations = routeStations;
    }

    public void setGeoStation(Station geoStation) {
        this.geoStation = geoStation;
    }

    /**
     * Like the other setters, takes effect only if called before start().
     */
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setSecondSeparateStation(Station secondSeparateStation) {
        this.secondSeparateStation = secondSeparateStation;
    }

    public void setFirstSeparateStation(Station firstSeparateStation) {
        this.firstSeparateStation = firstSeparateStation;
    }

    /**
     * Draws one frame: the base map, then the overlay for drawMode. The texture view then receives
     * the canvas and calls back when it is done, which clears isDrawing.
     */
    @Override
    public void run() {
        // If the canvas cannot be locked, neither the base map nor any overlay is drawn.
        if ((canvas = textureView.lockCanvas()) != null) { // canvas - это холст, на котором нужно рисовать
            drawAll(); // Рисуем карту и текст
            switch (drawMode) {
                case 100:
                    Timber.tag(TAG).d("DRAWTHREAD - DRAW_THREAD_MODE_INITIAL");
                    break;
                case 200:
                    Timber.tag(TAG).d("DRAWTHREAD - DRAW_THREAD_MODE_PATH");
                    drawPathMode();
                    break;
                case 300:
                    Timber.tag(TAG).d("DRAWTHREAD - DRAW_THREAD_MODE_GEO_STATION");
                    drawGeoStation();
                    break;
                case 400:
                    Timber.tag(TAG).d("DRAWTHREAD - DRAW_THREAD_MODE_TEXT");
                    drawSeparateTexts();
                    break;
                case 500:
                    Timber.tag(TAG).d("DRAWTHREAD - DRAW_THREAD_MODE_TOILETS");
                    drawToilets();
                    break;
            }
        }
        textureView.drawCanvas(canvas, new BaseTextureView.OnCanvasDrawFinished() {
            @Override
            public void onDrawFinished() {
                // Runs once the view reports the frame finished, marking this instance idle.
                isDrawing = false;
            }
        });
    }

    /**
     * Raises isDrawing before the thread runs, so a caller checking the flag right after start()
     * already sees true. A Thread can be started only once, so each frame needs a new instance.
     */
    @Override
    public synchronized void start() {
        isDrawing = true;
        super.start();
    }
}
