/*
 * Turns tile data from a zip archive or from web JSON into the raw arrays and bitmaps of Tile3D
 * objects, on AsyncTask background threads. ParseTilesZip walks the archive, picks entries whose
 * names place them inside the visible window and hands each entry's text to a
 * ParseTileFromOriginal task, which fills land and label arrays. ParseTileFromWeb fills line
 * arrays or a tile bitmap from one response parsed by parseWebArray. These tasks only write fields
 * of shared Tile3D objects, and the Tile3D upload methods must run afterwards to pick them up.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import metro.talnefen.ru.metro.utils.stationscheme.FileRawHashUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tile3DAsyncLoader {
    /**
     * Parses a JSON array of number arrays into float[][], or returns null when anything fails.
     * With f1xx set, a first row whose third value is 1 yields {x, y, element 1 as a string}:
     * [[12,34,1],"img"] gives {12f, 34f, "img"}. Callers must therefore check which type came
     * back.
     */
    public static Object parseWebArray(String jsonArray, boolean f1xx){
        try {
            JSONArray json = new JSONArray(jsonArray);
            float[][] out = new float[json.length()][];
            for (int j = 0; j < json.length(); j++){
                JSONArray dim2 = json.getJSONArray(j);
                out[j] = new float[dim2.length()];
                for (int i = 0; i < dim2.length(); i++) {
                    out[j][i] = (float)dim2.getDouble(i);
                }
                // This runs right after row 0 is filled, before element 1 would be read as an
                // array. With f1xx set, a row 0 shorter than three values throws and the method
                // returns null.
                if (f1xx&&j == 0&&out[0][2] == 1) {
                    return new Object[]{out[0][0], out[0][1], json.getString(1)};
                }
            }
            return out;
        } catch (Exception webReadProblem) {
            Log.w("SchemeMethods", "web-array: " + webReadProblem.toString());
        }
        return null;
    }
    /**
     * Reads a tile archive, preferring a downloaded file and falling back to the bundled
     * asset. It starts one parser task per tile inside the visible window.
     */
    static class ParseTilesZip extends AsyncTask<String, Integer, Boolean> {
        Context context;
        Tile3D[] mapTiles;
        String mapID;
        float mapScaleDiff;
        Hashtable glyphs;
        int screenX, screenY, mapWidth, mapHeight;
        public ParseTilesZip(Context context, Tile3D[] mapTiles, String mapID, float mapScaleDiff, Hashtable glyphs, int screenX, int screenY, int mapWidth, int mapHeight){
            this.context = context;
            this.mapTiles = mapTiles;
            this.mapID = mapID;
            this.mapScaleDiff = mapScaleDiff;
            this.glyphs = glyphs;
            this.screenX = screenX;
            this.screenY = screenY;
            this.mapWidth = mapWidth;
            this.mapHeight = mapHeight;
        }
        @Override protected void onPreExecute() { super.onPreExecute(); }
        @Override protected void onPostExecute(Boolean result) { super.onPostExecute(result); }
        @Override protected Boolean doInBackground(String... params) {
            String folder = context.getExternalFilesDir(null) + File.separator;
            ZipInputStream zis = null;
            //нужно найти файл и распаковать его оттуда
            try {
                // A downloaded archive lies in the external files directory, where the updater
                // writes it.
                File localFile = new File(folder + "tiles_"+mapID+".zip");
                // The file in the external files directory wins over the bundled asset. If opening
                // either fails, zis stays null and no tile is touched.
                if (localFile.exists()) {
                    InputStream inStream = new FileInputStream(localFile);
                    zis = new ZipInputStream(inStream);
                } else {
                    InputStream inStream = context.getAssets().open("data_map_svg/tiles_"+mapID+".zip");
                    zis = new ZipInputStream(inStream);
                }
            } catch (Exception noLocalFile) {
                Log.w("SchemeMethods", "zip map detect async:" + noLocalFile.toString());
            }
            if (zis != null) {
                try {
                    ZipEntry ze = zis.getNextEntry();
                    while(ze!=null){
                        if (!ze.isDirectory()) {
                            String fileName = ze.getName();
                            if (fileName.endsWith(".jmtile")) {
                                // Entry names carry the grid position: "12_34.jmtile" becomes
                                // "12_34_jmtile" and splits into "12", "34", "jmtile". A name not
                                // starting with two integers throws, and the outer catch then ends
                                // the loop, so later entries are skipped.
                                String[] coords = fileName.replaceAll(Pattern.quote("."), "_").split("_");
                                int xxVal = Integer.parseInt(coords[0]);
                                int yyVal = Integer.parseInt(coords[1]);
                                if (xxVal >= screenX && xxVal < (screenX + mapWidth)) {
                                    if (yyVal >= screenY && yyVal < (screenY + mapHeight)) {
                                        // The text must be read before closeEntry below, because
                                        // ZipInputStream only yields the bytes of the current
                                        // entry.
                                        String rawText = FileRawHashUtils.readStreamAsText(zis, false);
                                        Log.w("SchemeMethods", "zip map read async done:" + xxVal + "/" + yyVal);
                                        // Row-major index relative to the window corner. With
                                        // screenX 10, screenY 20 and mapWidth 4, tile 12_21 maps
                                        // to 1 * 4 + 2 = 6, so mapTiles needs mapWidth * mapHeight
                                        // entries in that order.
                                        int mts = ((yyVal - screenY) * mapWidth) + (xxVal - screenX);
                                        Tile3D origin = mapTiles[mts];
                                        new ParseTileFromOriginal(context, origin, rawText, mapScaleDiff, glyphs).execute();
                                    }
                                }
                            }
                        }
                        //next iteration
                        zis.closeEntry();
                        ze = zis.getNextEntry();
                    }
                }catch (Exception zipRead){
                    Log.w("SchemeMethods", "zip map read async:" + zipRead.toString());
                } finally {
                    try { zis.close(); } catch (Exception closeProblem) { }
                }
            }
            return null;
        }
    }
    static class ParseTileFromOriginal extends AsyncTask<String, Integer, Boolean> {
        Context context;
        Tile3D tile3D;
        String stringTxt;
        float mapScaleDiff;
        Hashtable glyphs;
        public ParseTileFromOriginal(Context context, Tile3D tile3D, String stringTxt, float mapScaleDiff, Hashtable glyphs){
            this.context = context;
            this.tile3D = tile3D;
            this.stringTxt = stringTxt;
            this.mapScaleDiff = mapScaleDiff;
            this.glyphs = glyphs;
        }
        @Override protected void onPreExecute() { super.onPreExecute(); }
        @Override protected void onPostExecute(Boolean result) { super.onPostExecute(result); }
        @Override protected Boolean doInBackground(String... params) {
            try{
                // Invalid JSON is logged and leaves the tile untouched. Land and labels sit in
                // separate try blocks, so a failure in one still lets the other be stored.
                JSONObject route = new JSONObject(stringTxt);
                try{
                    //создать мэш здесь
                    if(!route.isNull("land")){
                        JSONArray coord = route.getJSONArray("land");
                        if (coord.length() > 0) {
                            float[] meshVertex = new float[coord.length()];
                            for (int j = 0; j < coord.length(); j++) {
                                meshVertex[j] = (float)coord.getDouble(j);
                                // The second value of each vertex triple is divided by
                                // mapScaleDiff and the others by 1000: with mapScaleDiff 10,
                                // [5000, 30, 2000] becomes [5, 3, 2].
                                if (j % 3 == 1) {
                                    meshVertex[j] = meshVertex[j] / mapScaleDiff;
                                } else {
                                    meshVertex[j] = meshVertex[j] / 1000;
                                }
                            }
                            tile3D.landVertices = meshVertex;
                        }
                    }
                }catch (Exception mashLoadProblem){
                    Log.w("SchemeMethods", "tile mdl load: " + mashLoadProblem.toString());
                }

                try{
                    ArrayList<Float> compileLabelVertex = new ArrayList<Float>();
                    ArrayList<Float> compileLabelTexture = new ArrayList<Float>();
                    //создать текст здесь
                    JSONArray textureElements = route.getJSONArray("texture");
                    for (int h = 0; h < textureElements.length(); h++) {
                        JSONObject metaTexture = textureElements.getJSONObject(h);
                        int textureType = metaTexture.getInt("t");
                        // Only type 2 entries become text. nx and ny are scaled by 0.001 and h by
                        // mapScaleDiff, then Font3D appends vertices and texture coordinates to
                        // the two lists. A failing entry is dropped without affecting the rest.
                        if (textureType == 2) {
                            try {
                                Font3D.buildTextMesh(compileLabelVertex, compileLabelTexture,  glyphs, (float)(metaTexture.getDouble("nx") * 0.001f), (float)(metaTexture.getDouble("ny") * 0.001f), (float)(metaTexture.getDouble("h") / mapScaleDiff), metaTexture.getString("n"));
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // Unboxes the lists, turning any null element into NaN. Both arrays are stored
                    // even when empty, which gives a label vertex count of 0 on upload.
                    float[] outVert = new float[compileLabelVertex.size()];
                    int hopa = 0;
                    for (Float f : compileLabelVertex) {
                        outVert[hopa++] = (f != null ? f : Float.NaN);
                    }
                    float[] texVert = new float[compileLabelTexture.size()];
                    int ko = 0;
                    for (Float f : compileLabelTexture) {
                        texVert[ko++] = (f != null ? f : Float.NaN);
                    }
                    // Texture coordinates go in first because uploadLabelBuffers checks only
                    // labelVertices before uploading both arrays.
                    tile3D.labelTexCoords = texVert;
                    tile3D.labelVertices = outVert;
                }catch (Exception txtBuilding){
                    Log.w("SchemeMethods", "tile building txt load: " + txtBuilding.toString());
                }
            }catch (Exception tileParseProblem){
                Log.w("SchemeMethods", "tile direct load: " + tileParseProblem.toString());
            }
            return null;
        }
    }

    static class ParseTileFromWeb extends AsyncTask<String, Integer, Boolean> {
        OpenGL_Renderer renderer;
        String webText;
        public ParseTileFromWeb(OpenGL_Renderer renderer, String strz){
            this.renderer = renderer;
            webText = strz;
        }
        @Override protected void onPreExecute() { super.onPreExecute(); }
        @Override protected void onPostExecute(Boolean result) { super.onPostExecute(result); }
        @Override protected Boolean doInBackground(String... params) {
            Tile3D slideTile = null;
            float[][] json32 = null;
            // The parse gives float[][] line data, an Object[] image record or null. The cast
            // below tells them apart: a ClassCastException leaves json32 null.
            Object rawJSON = parseWebArray(webText, true);
            Object[] jsonData = null;

            try {
                json32 = (float[][]) rawJSON;
            } catch (Exception notFoundTile) {
            }

            if(json32!=null){
                try {
                    // Row 0 holds the tile position, row 1 the line vertices and row 2 their
                    // texture coordinates. Every tile at that position gets them, coordinates
                    // first, since uploadLineBuffers tests only lineVertices.
                    int xxVal = Math.round(json32[0][0]);
                    int yyVal = Math.round(json32[0][1]);
                    for(int t = 0; t < renderer.tiles.length; t++){
                        Tile3D matchTile = renderer.tiles[t];
                        if ((matchTile.tileX == xxVal) && (matchTile.tileY == yyVal)) {
                            matchTile.lineTexCoords = json32[2];
                            matchTile.lineVertices = json32[1];
                        }
                    }
                } catch (Exception webData3d) {
                    Log.w("SchemeMethods", "web-tiles-buildings: " + webData3d.toString());
                }
            }

            if (json32==null) {
                try {
                    // If the parse failed entirely, jsonData is null and the next line throws; the
                    // catch then does nothing because no tile was found.
                    jsonData = (Object[]) rawJSON;
                    int xxVal = Math.round((float)jsonData[0]);
                    int yyVal = Math.round((float)jsonData[1]);
                    for(int t = 0; t < renderer.tiles.length; t++){
                        Tile3D matchTile = renderer.tiles[t];
                        if ((matchTile.tileX == xxVal) && (matchTile.tileY == yyVal)) {
                            // If several tiles share the position, the last one gets the image. If
                            // none matches, slideTile stays null and the assignment below throws,
                            // ending in the catch with no fallback.
                            slideTile = matchTile;
                        }
                    }
                    String imgBase64 = (String) jsonData[2];
                    // The text "404" marks a missing image and jumps straight to the fallback.
                    if("404".equals(imgBase64)){ throw new Exception("404");}
                    // Strips a data-URI header up to the first comma. With no comma, indexOf gives
                    // -1, so the whole string is decoded.
                    String sub = imgBase64.substring(imgBase64.indexOf(",") + 1);
                    byte[] imageAsBytes = Base64.decode(sub, Base64.DEFAULT);
                    // BitmapFactory returns null for undecodable bytes, leaving tileBitmap null
                    // without reaching the fallback.
                    slideTile.tileBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                } catch (Exception webTile) {
                    // Fallback: fetches the image from the OpenStreetMap tile server at zoom 17
                    // with the same x and y.
                    if(slideTile!=null){slideTile.tileBitmap = FileRawHashUtils.loadTexture("http://b.tile.openstreetmap.org/17/" + Math.round((float)jsonData[0]) + "/" + Math.round((float)jsonData[1]) + ".png");}
                    Log.w("SchemeMethods", "web-tiles-img: " + webTile.toString());
                }
            }
            return null;
        }
    }
}
