/*
 * Paints one frame of the metro map onto the texture view's canvas on its own thread, then hands
 * the canvas back to the view. The constructor takes the map's geometry and draw-order lists,
 * indexes every shape by its id, and loads the city's stations, label translations and statuses
 * from the database. When run gets a canvas, it paints the base map (background, river, shapes in
 * draw order, labels, branch icons) and then, by mode, adds a dimmed overlay with the route, a GPS
 * marker at a geo station, or highlighted start and finish labels. The setters for route, stations
 * and mode must be called before start, because run reads those fields while it draws.
 */
package metro.talnefen.ru.metro.thread.drawingthread;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.custom.textureviews.OtherTextureView;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.BranchNumber;
import ru.talnefen.metro.database.entity.Circle;
import ru.talnefen.metro.database.entity.PathDraw;
import ru.talnefen.metro.database.entity.PathDrawOrder;
import ru.talnefen.metro.database.entity.RelationsStationsAndEdges;
import ru.talnefen.metro.database.entity.RiverText;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Status;
import ru.talnefen.metro.database.entity.Text;
import ru.talnefen.metro.database.entity.TranslationMap;
import ru.talnefen.metro.database.objectshell.Shape;
import ru.talnefen.metro.database.objectshell.highlightedtextshells.HighlightedTextShell;
import ru.talnefen.metro.database.objectshell.textshells.TextShell;

import timber.log.Timber;

/**
 * A thread can be started only once, so each instance paints a single frame; isDrawing tells
 * callers whether that frame is still in progress.
 */
public class DrawThread extends Thread {

    public static final String TAG = DrawThread.class.getSimpleName();

    /**
     * Gathers all five geometry lists, and indexShapes reads it to fill shapeMap.
     */
    private List<Shape> shapes = new ArrayList<>();
    /**
     * Maps a shape's actual id to the shape; PathDraw element ids point into it. It is filled only
     * by indexShapes in the constructor, and after that it is only read.
     */
    private HashMap<Integer, Shape> shapeMap = new HashMap<>(10000);
    /**
     * Null until run locks the view's canvas; every draw helper paints onto it, so the helpers
     * work only from inside run.
     */
    private Canvas canvas;

    /**
     * Public so callers can poll it; start sets it and the callback that run passes to drawCanvas
     * clears it.
     */
    public boolean isDrawing = false;

    // 100 - initial, 200 - path, 300 - geo station, 400 - text
    private int mode = 100;

    private OtherTextureView textureView;
    private MapActivity mapActivity;

    private int mapWidth;
    /**
     * Data coordinates lie in a 5000-unit square; scale maps them to pixels, strokeScale shrinks
     * them to 88% of that, and offset adds a 6% margin. With mapWidth 5000: scale 1, strokeScale
     * 0.88, offset 300, so x=5000 lands at 4700, leaving 300 on each side.
     */
    private float scale, offset, strokeScale;

    private List<RelationsStationsAndEdges> relations;

    private List<? extends Shape> lines;
    private List<? extends Shape> polylines;
    private List<? extends Shape> areas;
    private List<Circle> circles;
    private List<? extends Shape> arcs;

    private List<PathDraw> pathDraws;
    private List<PathDrawOrder> pathDrawOrders;

    private List<Text> texts;
    private List<RiverText> riverTexts;

    /**
     * Icon placements read by drawBranchNumbers; each gives a short name and a box in map units.
     */
    private List<BranchNumber> branchNumbersSource;
    private List branchNumbers;

    /**
     * Together with branchColors, passed to Methods.getColorByBranchId to turn a branch id into a
     * paint color.
     */
    private List branches;
    private List branchColors;

    /**
     * Every station of the current map, scanned by hasActiveStatus and hasClosedStation to find
     * path pieces that need an alert or closed icon.
     */
    private List<Station> cityStations;
    /**
     * Translations for the selected language; a Text is drawn only when a translation with the
     * same key exists.
     */
    private List<TranslationMap> translations;
    private List<Status> statuses;

    /**
     * The route as an ordered station list; each neighbouring pair gives one segment drawn in path
     * mode.
     */
    private List<Station> pathStations;
    /**
     * Start and finish of the route; their labels are drawn highlighted in text mode and in path
     * mode.
     */
    private Station firstStation;
    private Station secondStation;
    /**
     * Station that mode 300 marks with the GPS circle.
     */
    private Station geoStation;

    /**
     * Branches the route currently runs on, in the order first met; computeBranches builds it, and
     * findPathBetween needs it to be non-null.
     */
    private Set<Integer> branchIds;

    private Resources resources;
    private int whiteColor;
    private int backgroundColor;
    private int titleColor;
    private int shadowColor;

    /**
     * Shared picked-station marker; drawStationMarker recolors its colored layer before each draw,
     * so the drawable keeps the last color set.
     */
    private LayerDrawable pickedStationLayer;
    private GradientDrawable pickedStationColoredShape;

    public void setPathStations(List<Station> stations) {
        pathStations = stations;
    }

    public void setGeoStation(Station station) {
        geoStation = station;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecondStation(Station station) {
        secondStation = station;
    }

    public void setFirstStation(Station station) {
        firstStation = station;
    }

    public DrawThread(OtherTextureView textureView,
                      Context context,
                      int mapWidth,
                      List<? extends Shape> lines,
                      List<? extends Shape> polylines,
                      List<? extends Shape> areas,
                      List<Circle> circles,
                      List<? extends Shape> arcs,
                      List<PathDraw> pathDraws,
                      List<PathDrawOrder> pathDrawOrders,
                      List<Text> texts,
                      List<RelationsStationsAndEdges> relations,
                      List branchNumbers,
                      List<RiverText> riverTexts,
                      List<BranchNumber> branchNums,
                      List branches,
                      List branchColors,
                      MapActivity mapActivity) {
        // Names the thread so it can be told apart in thread dumps and logs.
        super("DrawingThread");

        this.textureView = textureView;
        this.mapActivity = mapActivity;
        this.mapWidth = mapWidth;
        this.scale = mapWidth / 5000f;
        this.offset = scale * 0.06f * 5000;
        this.strokeScale = (mapWidth / 5000f) * 0.88f;
        this.relations = relations;
        this.lines = lines;
        this.polylines = polylines;
        this.circles = circles;
        this.areas = areas;
        this.arcs = arcs;
        this.pathDraws = pathDraws;
        this.pathDrawOrders = pathDrawOrders;
        this.texts = texts;
        this.branchNumbersSource = branchNums;
        this.riverTexts = riverTexts;
        this.branchNumbers = branchNumbers;
        this.branches = branches;
        this.branchColors = branchColors;

        // These database reads run on the thread that builds the object, not on the drawing
        // thread.
        cityStations = App.getDatabase().findStationsByCityId(Storage.INSTANCE.getMapId());
        translations = App.getDatabase().findTranslationMapsByLanguageId(Storage.INSTANCE.getSelectedLanguageId());
        statuses = App.getDatabase().getAllStatuses();


        // Order matters: when two shapes share an actual id, the later put in shapeMap wins, so
        // arcs replace areas, areas replace polylines, and so on back to circles.
        shapes.addAll(this.circles);
        shapes.addAll(this.lines);
        shapes.addAll(this.polylines);
        shapes.addAll(this.areas);
        shapes.addAll(this.arcs);

        indexShapes();

        resources = context.getResources();
        whiteColor = resources.getColor(R.color.white);

        // Colors come from the current theme's attributes, with the given color resources as
        // fallbacks.
        backgroundColor = Utils.getThemeColor(R.attr.themeBackgroundColor, textureView.getContext(), R.color.white);
        titleColor = Utils.getThemeColor(R.attr.themeTitleTextColor, textureView.getContext(), R.color.black);
        shadowColor = Utils.getThemeColor(R.attr.themeMapTextShadowColor, textureView.getContext(), R.color.white_opacity);

        // The cast requires picked_station to be a layer list; its colored layer is looked up by
        // id so it can be tinted per station.
        pickedStationLayer = (LayerDrawable) resources.getDrawable(R.drawable.picked_station);
        pickedStationColoredShape = (GradientDrawable) this.pickedStationLayer.findDrawableByLayerId(R.id.picked_station_colored_shape);
    }

    @Override
    public synchronized void start() {
        // Set before super.start so a caller that checks the flag right after start already sees
        // true, even before run begins.
        isDrawing = true;
        super.start();
    }

    /**
     * Joins the draw orders for every route segment with the orders for each route station's own
     * paths, then sorts them with the compareByOrder comparator so that overlaps stack in the
     * stored drawing order. Duplicates are kept and are drawn again.
     */
    private List<PathDrawOrder> buildDrawOrders() {

        List<PathDrawOrder> pathSegments = collectPathSegments();
        List<PathDrawOrder> stationDrawOrders = collectStationDrawOrders();

        // collectPathSegments returns null only for a null or empty route. drawPath rejects that
        // case before calling here, and collectStationDrawOrders above relies on that check.
        if (pathSegments == null) return Collections.emptyList();

        pathSegments.addAll(stationDrawOrders);
        Collections.sort(pathSegments, PathDrawOrder.compareByOrder);

        return pathSegments;
    }


    /**
     * Resolves a path id to a shape through the first PathDraw with that path id. It returns null
     * when no PathDraw matches or when its element id was never indexed.
     */
    private Shape findShape(int pathId) {
        for (PathDraw path : pathDraws) {
            if (path.getPathId() == pathId) {
                return shapeMap.get(path.getElementId());
            }
        }

        return null;
    }

    /**
     * For each path id of each route station, takes only the first PathDrawOrder with a matching
     * id; path ids that no order matches add nothing.
     */
    private List<PathDrawOrder> collectStationDrawOrders() {
        List<PathDrawOrder> stationDrawOrders = new ArrayList<>();

        for (Station station: pathStations) {
            for (Integer pathId: station.getPathId()) {
                for (PathDrawOrder order: pathDrawOrders) {
                    if (order.getActualId() == pathId) {
                        stationDrawOrders.add(order);
                        break;
                    }
                }
            }
        }

        return stationDrawOrders;
    }


    /**
     * True when some city station on this path has a non-zero status id that matches a loaded
     * Status; a status id with no matching Status does not count.
     */
    private boolean hasActiveStatus(int pathId) {
        for (Station station: cityStations) {
            if (station.getStatusId() == 0 || !station.getPathId().contains(pathId)) continue;
            for (Status status: statuses) {
                if (status.getStatusId() == station.getStatusId()) {
                      return true;
                }
            }
        }

        return false;
    }

    /**
     * Walks the route and keeps the set of branches in effect, so segment lookups can be narrowed
     * to relations on those branches. Example: a station on branch 3 with add-branches [3,5] adds
     * {3,5}; the next station on branch 3 finds 3 already present, so the previous station's two
     * add-branches are removed and 3 is put back, leaving {3}.
     */
    private void computeBranches() {
        branchIds = new LinkedHashSet<>();

        Station prevStation = null;
        for (Station station : pathStations) {
            Timber.tag(TAG).d("STATION - %s", station);
            // A branch not seen yet: a station with add-branches contributes all of them, but only
            // if none of them is already in the set; a station without them adds just its own
            // branch.
            if (!branchIds.contains(station.getIdBranch())) {
                if (station.getAddBranchIds() != null && !station.getAddBranchIds().isEmpty()) {
                    List<Integer> addBranches = new ArrayList<>(station.getAddBranchIds());

                    // Counts leading add-branches that are absent and stops at the first one
                    // present, so a equals the list size only when none are in the set.
                    int a = 0;
                    for (Integer branchId : addBranches) {
                        if (!branchIds.contains(branchId)) {
                            a++;
                        } else {
                            break;
                        }
                    }

                    if (a == addBranches.size()) {
                        branchIds.addAll(addBranches);
                    }
                } else {
                    if (!branchIds.contains(station.getIdBranch())) {
                        branchIds.add(station.getIdBranch());
                    }
                }
            } else {
                // A branch already present: after passing a station with several add-branches,
                // those are dropped and only the current branch is kept, if it was one of them. A
                // previous list of exactly one branch leaves the set unchanged.
                if (prevStation != null && prevStation.getAddBranchIds() != null) {
                    List<Integer> addBranches = new ArrayList<>(prevStation.getAddBranchIds());

                    if (addBranches.size() != 1) {
                        branchIds.removeAll(addBranches);

                        if (addBranches.contains(station.getIdBranch())) {
                            branchIds.add(station.getIdBranch());
                        }
                    }
                }
            }
            prevStation = station;
        }

        Timber.tag(TAG).d("BRANCHES - %s", branchIds);
        Timber.tag(TAG).d("FOUNDPATH - %s", pathStations);
    }

    /**
     * Draws the city's river from a raw SVG chosen by map id, then the river labels in the river
     * text color over it.
     */
    private void drawRivers(Paint paint) {
        int riverId;
        switch (Storage.INSTANCE.getMapId()) {
            case 1: {
                riverId = R.raw.stpeter_river;
                break;
            }
            case 2: {
                riverId = R.raw.kazan_river;
                break;
            }
            case 3: {
                riverId = R.raw.kiev_river;
                break;
            }
            case 5: {
                riverId = R.raw.nizhny_novgorod_river;
                break;
            }
            case 6: {
                riverId = R.raw.samara_river;
                break;
            }
            case 7: {
                riverId = R.raw.novosibirsk_river;
                break;
            }
            case 8: {
                riverId = R.raw.baku_river;
                break;
            }
            case 9: {
                riverId = R.raw.prague_river;
                break;
            }
            case 10: {
                riverId = R.raw.barselona_river;
                break;
            }
            default: riverId = 0;
        }
        // Map ids without a river resource skip both the river and its labels.
        if (riverId == 0) return;
        try {
            SVG svg = SVG.getFromResource(mapActivity.getResources(), riverId);
            // Renders the SVG into a square the size of the texture view. A parse error is
            // printed, and the river labels are still drawn.
            Picture vectorDrawable = svg.renderToPicture(textureView.getSize(), textureView.getSize());
            canvas.drawPicture(vectorDrawable);
        } catch (SVGParseException e) {
            e.printStackTrace();
        }

        Paint paint2 = new Paint(paint);
        paint2.setColor(mapActivity.getResources().getColor(R.color.river_text));
        for (RiverText riverText : riverTexts) {
            paint2.setTextSize((riverText.getSize() / 100) * 32);
            if (riverText.getAngle() == 0) {
                riverText.draw(canvas, paint2, backgroundColor, strokeScale, offset);
            } else {
                // Rotates around the label's own mapped anchor point; save and restore keep the
                // rotation from affecting anything drawn later.
                canvas.save();
                canvas.rotate(riverText.getAngle(), riverText.getX() * strokeScale + offset, riverText.getY() * strokeScale + offset);
                riverText.draw(canvas, paint2, backgroundColor, strokeScale, offset);
                canvas.restore();
            }
        }
    }

    /**
     * Base layer shared by all modes, painted bottom to top: background, river, every shape in
     * stored draw order, labels, branch icons. Each later step covers the earlier ones.
     */
    private void drawMap() {
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        drawRivers(paint);
        drawPathDraws(pathDrawOrders);
        drawTexts(paint);
        drawBranchNumbers();
    }

    /**
     * Draws the route segments and station shapes in sorted order, then the labels of the route
     * stations. An empty or null route draws nothing.
     */
    private void drawPath() {
        List<PathDrawOrder> drawOrders;

        if (pathStations == null || pathStations.isEmpty()) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        drawOrders = buildDrawOrders();

        drawPathDraws(drawOrders);

        drawStationTexts(paint, pathStations);
    }

    /**
     * Draws every PathDraw of each order, in order, and records where alert and closed icons
     * belong. The icons are painted only after all shapes, so later shapes cannot cover them.
     */
    private void drawPathDraws(List<PathDrawOrder> drawOrders) {
        drawOrders = Collections.synchronizedList(drawOrders);

        List<Rect> alertBitmapRect = new ArrayList<>();
        List<Rect> closedBitmapRect = new ArrayList<>();
        Paint paintBrush = new Paint(Paint.ANTI_ALIAS_FLAG);


        // The dark-theme preference decides which closed-station icon is used.
        boolean isDarkTheme = mapActivity.getSharedPreferences("metro", Context.MODE_PRIVATE).getBoolean(mapActivity.getString(R.string.metro_is_dark_theme), false);

        for (PathDrawOrder pathOrder: drawOrders) {
            List<PathDraw> pathDraws = findPathDraws(pathOrder.getActualId());

            if (pathDraws.isEmpty()) continue;

            for (PathDraw path: pathDraws) {
                float width = path.getWidth();
                // The PathDraw's color field holds a branch id, which is mapped here to the
                // branch's color.
                int globalColor = Methods.getColorByBranchId(path.getColor(), branches, branchColors);
                // Style 0 means fill; any other value means stroke.
                Paint.Style style = (path.getStyle() == 0 ? Paint.Style.FILL : Paint.Style.STROKE);

                paintBrush.setColor(globalColor);
                paintBrush.setStrokeWidth(width*strokeScale);
                paintBrush.setStyle(style);

                Shape shape = shapeMap.get(path.getElementId());

                if (shape != null) {
                    paintBrush.setStrokeCap(Paint.Cap.ROUND);
                    shape.draw(canvas, paintBrush, backgroundColor, strokeScale, offset);
                } else {
                    Timber.tag(TAG).d("Shape = null; elementId = %s", path.getElementId());
                }

                // Both icon rects are computed even for a null shape, but getShapeRect gives a
                // rect only for circles, so only station circles ever get icons.
                Rect rect = getAlertRect(shape, path.getPathId());
                if (rect != null) {
                    alertBitmapRect.add(rect);
                }

                rect = getClosedRect(shape, path.getPathId());
                if (rect != null) {
                    closedBitmapRect.add(rect);
                }
            }
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap alertBmp = BitmapFactory.decodeResource(resources, R.drawable.map_alert);

        if (!alertBitmapRect.isEmpty()) {
            for (Rect rect: alertBitmapRect) {
                // Bitmap.createScaledBitmap throws on a zero or negative size, so empty rects are
                // skipped.
                if (rect == null || rect.height() <= 0 || rect.width() <= 0) continue;
                Bitmap alertScaled = Bitmap.createScaledBitmap(alertBmp, rect.width(), rect.height(), true);
                canvas.drawBitmap(alertScaled, null, rect, paint);
            }
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap closedStationBitmap = Utils.drawableToBitmap(textureView.getContext(),
                isDarkTheme ? R.drawable.ic_closed_station_dark : R.drawable.ic_closed_station, Color.WHITE);
        if (!closedBitmapRect.isEmpty()) {
            for (Rect rect: closedBitmapRect) {
                if (rect == null || rect.height() <= 0 || rect.width() <= 0) continue;
                Bitmap closedStationScaled = Bitmap.createScaledBitmap(closedStationBitmap, rect.width(), rect.height(), true);
                canvas.drawBitmap(closedStationScaled, null, rect, paint);
            }
        }

        alertBitmapRect.clear();
    }

    /**
     * Paints a translucent blue disk with an outline around the shape's center, then the
     * nearest-station icon in the shape's rect. Shapes that are not circles draw nothing.
     */
    private void drawGpsMarker(Shape shape) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = getShapeRect(shape);

        if (rect == null) return;

        paint.setColor(resources.getColor(R.color.gps_blue));
        // The alpha is set after the color because setColor replaces the alpha as well.
        paint.setAlpha(30);

        // The radius follows the map scale: 130 px at mapWidth 5000, 65 px at 2500.
        canvas.drawCircle(rect.centerX(), rect.centerY(), scale * 130, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((scale * 1));
        paint.setColor(resources.getColor(R.color.gps_blue_outline));
        paint.setAlpha(220);
        canvas.drawCircle(rect.centerX(), rect.centerY(), scale * 130, paint);

        Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.nearest_station);
        // A rect with no area is skipped, because scaling a bitmap to it would throw.
        if (rect.width() <= 0 || rect.height() <= 0) return;
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, rect.width(), rect.height(), true);

        canvas.drawBitmap(scaledBmp, null, rect, new Paint());
    }

    private void drawGeoStation() {
        if (geoStation != null) {
            drawGpsStation();
        }
    }

    /**
     * Draws one icon per branch number entry, using the drawable named "ic_" plus the entry's
     * short name. An entry whose drawable or decode fails is skipped without logging.
     */
    private void drawBranchNumbers() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Context context = textureView.getContext();
        for (BranchNumber branchNumber: branchNumbersSource) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, Utils.getDrawableId(context, "ic_" + branchNumber.getShortName()));
                drawBranchNumberIcon(bitmap, (int) branchNumber.getStartX(), (int) branchNumber.getStartY(), (int) branchNumber.getEndX(), (int) branchNumber.getEndY(), paint);
            } catch (Exception e) {
                continue;
            }
        }
    }

    private void drawBranchNumberIcon(Bitmap bitmap, int x1, int y1, int x2, int y2, Paint paint) {
        // Uses only scale, with no offset and no 0.88 factor, so these boxes use the full-square
        // mapping rather than the one used for shapes.
        Rect rect = new Rect((int)(x1 * scale), (int)(y1 * scale), (int)(x2 * scale), (int)(y2 * scale));

        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    /**
     * computeBranches must run before drawPath, since the segment lookup reads branchIds. The
     * overlay is drawn between them so the base map shows dimmed under the route.
     */
    private void drawPathMode() {
        computeBranches();

        Paint mapOverlay = new Paint();
        mapOverlay.setColor(backgroundColor);
        // Alpha 200 of 255 makes the background-colored overlay about 78% opaque over the base
        // map.
        mapOverlay.setAlpha(200);

        canvas.drawRect(0, 0, scale * 5000, scale * 5000, mapOverlay);

        drawPath();
    }

    /**
     * Highlights the start and finish stations, whichever of them are set, on top of the base map.
     */
    private void drawTextMode() {
       if (firstStation != null) {
           Log.i("runThread!", "1");
           drawHighlightedStation(firstStation);
       }
       if (secondStation != null) {
           Log.i("runThread!", "2");
           drawHighlightedStation(secondStation);
       }
    }

    /**
     * Draws the picked-station marker, tinted with the station's branch color, around the
     * station's circle. The station needs at least one path id, and only the first one is used;
     * shapes that are not circles draw nothing.
     */
    private void drawStationMarker(Station station) {
        Shape shape = findShape(station.getPathId().get(0));
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (shape instanceof Circle) {
            Circle firstStationCircle = (Circle) shape;
            float startStationCX = firstStationCircle.getCenter().getX();
            float startStationCY = firstStationCircle.getCenter().getY();
            // Uses the first circle's outer radius plus 11 map units, so the marker extends past
            // the standard station circle.
            float markerRadius = circles.get(0).getOutRadius() + 11;

            Rect rect = new Rect((int) ((startStationCX - markerRadius) * strokeScale + offset),
                    (int) ((startStationCY - markerRadius) * strokeScale + offset),
                    (int) ((startStationCX + markerRadius) * strokeScale + offset),
                    (int) ((startStationCY + markerRadius) * strokeScale + offset));

            pickedStationColoredShape.setColor(Methods.getColorByBranchId(station.getIdBranch(), branches, branchColors));
            pickedStationLayer.setBounds(rect.left, rect.top, rect.right, rect.bottom);

            pickedStationLayer.draw(this.canvas);
        }
    }

    /**
     * Finds the first label that has a translation and belongs to this station, then draws its
     * marker and highlighted label once. isFinded stops both loops after that first match.
     */
    private void drawHighlightedStation(Station station) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        boolean isFinded = false;

        for (Text text: texts) {
            if (isFinded) {
                break;
            }
            for (TranslationMap translation: translations) {
                if (isFinded) {
                    break ;
                }

                if (text.getKey().equals(translation.getKey()) && text.getActualId() == station.getActualId()) {

                    // The marker is drawn first so the highlighted label sits on top of it.
                    drawStationMarker(station);

                    HighlightedTextShell textShell =  new HighlightedTextShell(text, translation, shadowColor, Methods.getColorByBranchId(station.getIdBranch(), branches, branchColors), mapActivity.getBranchTextColor(station.getIdBranch()));
                    textShell.draw(canvas, paint, backgroundColor, strokeScale, offset);

                    isFinded = true;

                }
            }
        }
    }

    /**
     * Draws every label with the first translation that has the same key; labels with no
     * translation are skipped.
     */
    private void drawTexts(Paint paint) {
        for (Text text: texts) {
            for (TranslationMap translation: translations) {
                if (text.getKey().equals(translation.getKey())) {
                    TextShell textShell = new TextShell(text, titleColor, shadowColor, translation);
                    textShell.draw(canvas, paint, backgroundColor, strokeScale, offset);
                    break;
                }
            }
        }
    }

    /**
     * Draws labels only for route stations: the start and finish get a marker and a highlighted
     * label, and the rest get plain labels. Each text uses only its first matching translation.
     */
    private void drawStationTexts(Paint paint, List<Station> stations) {
        String startKey = "";
        String finishKey = "";

        for (Station station: stations) {
            for (Text text: texts) {
                if (!text.getKey().equals(startKey) && !text.getKey().equals(finishKey) && station.getActualId() == text.getActualId()) {
                    for (TranslationMap translation: translations) {
                        if (text.getKey().equals(translation.getKey())) {

                            // Once a start or finish label is drawn, its key is recorded, and any
                            // later text with that key is skipped, so the highlight is never
                            // painted over with a plain label.
                            if (firstStation != null && text.getActualId() == firstStation.getActualId()) {
                                drawStationMarker(firstStation);

                                HighlightedTextShell textShell =  new HighlightedTextShell(text, translation, shadowColor, Methods.getColorByBranchId(firstStation.getIdBranch(), branches, branchColors), mapActivity.getBranchTextColor(firstStation.getIdBranch()));
                                textShell.draw(canvas, paint, backgroundColor, strokeScale, offset);

                                startKey = text.getKey();
                                break;

                            } else if (secondStation != null && text.getActualId() == secondStation.getActualId()) {
                                drawStationMarker(secondStation);

                                HighlightedTextShell textShell =  new HighlightedTextShell(text, translation, shadowColor, Methods.getColorByBranchId(secondStation.getIdBranch(), branches, branchColors), mapActivity.getBranchTextColor(secondStation.getIdBranch()));
                                textShell.draw(canvas, paint, backgroundColor, strokeScale, offset);

                                finishKey = text.getKey();
                                break;

                            } else {
                                TextShell textShell = new TextShell(text, titleColor, shadowColor, translation);
                                textShell.draw(canvas, paint, backgroundColor, strokeScale, offset);

                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Later shapes with the same id replace earlier ones, so the order in which the constructor
     * fills shapes decides which shape wins.
     */
    private void indexShapes() {
        for (Shape shape : shapes) {
            shapeMap.put(shape.getActualId(), shape);
        }
    }


    /**
     * @param start index in pathStations from which we should calculate
     * @param finish index in pathStations to which we should calculate
     */
    private List<PathDrawOrder> findPathBetween(int start, int finish) {
        // Returns null only when neither index is inside the route.
        if ((start < 0 || start >= pathStations.size()) && (finish < 0 || finish >= pathStations.size())) return null;

        List<Integer> startPathIds, finishPathIds;
        // With no branches known, each station's path ids come from its first relation; otherwise
        // they come from its relations on the current branches.
        if (branchIds.isEmpty()) {
            startPathIds = getStationPathIds(pathStations.get(start));
            finishPathIds = getStationPathIds(pathStations.get(finish));
        } else {
            startPathIds = getBranchPathIds(pathStations.get(start), branchIds);
            finishPathIds = getBranchPathIds(pathStations.get(finish), branchIds);
        }

        // getStationPathIds gives null for a station with no relation; getBranchPathIds never
        // returns null.
        if (startPathIds == null || finishPathIds == null) return null;

        // The shared path ids are the edges that link the two stations.
        List<Integer> desiredPathIds = intersectPaths(startPathIds, finishPathIds);

        if (desiredPathIds.isEmpty()) return null;

        return filterDrawOrders(desiredPathIds);
    }

    /**
     * Keeps the elements of the shorter list that also occur in the longer one, in the shorter
     * list's order; with equal sizes it walks listB. Example: A=[4,7,9], B=[7,9,12,15] gives
     * [7,9].
     */
    private List<Integer> intersectPaths(List<Integer> listA, List<Integer> listB) {
        List<Integer> intersection = new ArrayList<>();

        if (listA.size() < listB.size()) {
            for (Integer a: listA) {
                if (listB.contains(a)) {
                    intersection.add(a);
                }
            }
        } else {
            for (Integer b: listB) {
                if (listA.contains(b)) {
                    intersection.add(b);
                }
            }
        }

        return intersection;

    }

    /**
     * Marks the geo station through the shape of its first path id; nothing is drawn when that
     * shape cannot be found.
     */
    private void drawGpsStation() {
        Timber.tag(TAG).d("GEO - pathId = %s", geoStation.getPathId().get(0));
        Shape shape = findShape(geoStation.getPathId().get(0));
        if (shape == null) return;
        Timber.tag(TAG).d("GPS STATION IS FOUND IN SHAPES");
        drawGpsMarker(shape);
    }

    /**
     * Collects the draw orders linking each neighbouring pair of route stations; pairs with no
     * shared path add nothing. A one-station route gives an empty list, and a null or empty route
     * gives null.
     */
    private List<PathDrawOrder> collectPathSegments() {
        if (pathStations == null || pathStations.isEmpty()) return null;

        List<PathDrawOrder> pathSegments = new ArrayList<>();
        for (int i = 0; i < pathStations.size() - 1; i++) {
            List<PathDrawOrder> currentPathIds = findPathBetween(i, i + 1);

            if (currentPathIds == null || currentPathIds.isEmpty()) continue;

            pathSegments.addAll(currentPathIds);
        }

        return pathSegments;
    }

    /**
     * Returns every PathDraw with this path id, in stored order; the list is empty, never null,
     * when none match.
     */
    private List<PathDraw> findPathDraws(int pathId) {
        List<PathDraw> foundPaths = new ArrayList<>();

        for (PathDraw path: pathDraws) {
            if (path.getPathId() == pathId) {
                foundPaths.add(path);
            }
        }

        return foundPaths;
    }

    /**
     * Returns the path ids of the first relation for this station, or null when the station has
     * none.
     */
    private List<Integer> getStationPathIds(Station station) {

        for (RelationsStationsAndEdges relation: relations) {
            if (relation.getStationId() == station.getActualId()) {
                return relation.getPathIds();
            }
        }

        return null;
    }

    /**
     * Gathers path ids from every relation of the station. A station without add-branches takes
     * all of them; otherwise only relations whose branch is in branchIds count. The result is
     * empty, never null, when nothing matches.
     */
    private List<Integer> getBranchPathIds(Station station, Set<Integer> branchIds) {
        List<Integer> pathIds = new ArrayList<>();

        for (RelationsStationsAndEdges relation: relations) {
            if (relation.getStationId() == station.getActualId()) {
                if (station.getAddBranchIds() == null || station.getAddBranchIds().isEmpty()) {
                    pathIds.addAll(relation.getPathIds());
                } else {
                    for (Integer branchId: branchIds) {
                        if (relation.getBranchId() == branchId) {
                            pathIds.addAll(relation.getPathIds());
                        }
                    }
                }
            }
        }

        return pathIds;
    }

    /**
     * Gives the shape's rect when a station on this path has an active status, or null otherwise;
     * any exception while checking also gives null.
     */
    private Rect getAlertRect(Shape shape, int pathId) {
        Rect closedRect = null;
        try {
            if (hasActiveStatus(pathId)) {
                closedRect = getShapeRect(shape);
            }
        } catch (Exception e) {
            // ignored
        }

        return closedRect;
    }

    /**
     * Same as getAlertRect, but for paths with a closed station.
     */
    private Rect getClosedRect(Shape shape, int pathId) {
        Rect closedRect = null;
        try {
            if (hasClosedStation(pathId)) {
                closedRect = getShapeRect(shape);
            }
        } catch (Exception e) {
            // ignored
        }

        return closedRect;
    }

    /**
     * True when any closed city station lists this path id.
     */
    private boolean hasClosedStation(int pathId) {
        for (Station station: cityStations) {
            if (!station.isClosed() || !station.getPathId().contains(pathId)) continue;
            return true;
        }

        return false;
    }

    /**
     * Square around the circle's center, sized by the first circle's outer radius for every
     * station and mapped to pixels. Example: center (1000,2000), radius 20, mapWidth 5000: left
     * (980*0.88+300)=1162, right (1020*0.88+300)=1197, a 35 px box. Other shapes give null.
     */
    private Rect getShapeRect(Shape shape) {
        if (shape instanceof Circle) {
            Circle firstStationCircle = (Circle) shape;
            float startStationCX = firstStationCircle.getCenter().getX();
            float startStationCY = firstStationCircle.getCenter().getY();
            float markerRadius = circles.get(0).getOutRadius();

            return new Rect((int) ((startStationCX - markerRadius) * strokeScale + offset),
                    (int) ((startStationCY - markerRadius) * strokeScale + offset),
                    (int) ((startStationCX + markerRadius) * strokeScale + offset),
                    (int) ((startStationCY + markerRadius) * strokeScale + offset));
        }
        return null;
    }

    /**
     * Collects every draw order for each path id, grouped in the order of pathIds and, within a
     * group, in stored order.
     */
    private List<PathDrawOrder> filterDrawOrders(List<Integer> pathIds) {
        List<PathDrawOrder> pathDrawOrders = new ArrayList<>();

        for (Integer pathId: pathIds) {
            for (PathDrawOrder order: this.pathDrawOrders) {
                if (order.getActualId() == pathId) {
                    pathDrawOrders.add(order);
                }
            }
        }

        return pathDrawOrders;
    }


    /**
     * Locks the canvas, paints the base map, then adds the overlay for the current mode; 100 and
     * any unknown mode leave only the base map.
     */
    @Override
    public void run() {
        canvas = textureView.lockCanvas();
        if (canvas != null) {
            drawMap();
            switch (mode) {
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
                    drawTextMode();
                    break;
            }


        }
        // Called even when no canvas was obtained; the callback it passes clears isDrawing.
        textureView.drawCanvas(canvas, () -> isDrawing = false);
    }
}
