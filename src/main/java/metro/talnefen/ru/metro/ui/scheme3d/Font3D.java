/*
 * Builds triangle meshes for text from glyph outlines. parseFonts reads a JSON glyph table,
 * wrapText splits a label into lines, and buildTextMesh centers each line and appends vertex
 * positions and RGB colors to caller-owned lists. Glyphs lie flat: glyph x and y go to the first
 * and third coordinates, while the second holds a fixed height. Both lists grow together, three
 * floats per vertex in each.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

import metro.talnefen.ru.metro.utils.stationscheme.SchemeMethods;

import org.json.JSONArray;
import org.json.JSONObject;

public class Font3D {
    /**
     * One glyph: id is its lookup key, width advances the pen, and poly and contour are triangle
     * lists of six floats per triangle (three x,y pairs).
     */
    String id = "";
    float width = 0;
    float[] poly = null;
    float[] contour = null;

    /**
     * For example, a 12-float glyph is two triangles: it adds 18 position floats and, with 12/2 =
     * 6 vertices, 18 color floats.
     */
    private static void appendGlyphVertices( ArrayList arr, ArrayList arr_colors, float xoffset, float yoffset, float zoffset, float fontsize, float[] glyph, float[] color) {
        for (int i=0; i<(glyph.length/6); i++) {
            int j = i*6;
            arr.add(glyph[j] * fontsize + xoffset);
            arr.add(zoffset);
            arr.add(glyph[j+1] * fontsize + yoffset);

            arr.add(glyph[j+2] * fontsize + xoffset);
            arr.add(zoffset);
            arr.add(glyph[j+3] * fontsize + yoffset);

            arr.add(glyph[j+4] * fontsize + xoffset);
            arr.add(zoffset);
            arr.add(glyph[j+5] * fontsize + yoffset);
        }
        for (int i=0; i<(glyph.length/2); i++) { // 2, cos 2 coords per p
            arr_colors.add(color[0]);
            arr_colors.add(color[1]);
            arr_colors.add(color[2]);
        }
    }

    /**
     * Works in two passes, first measuring the line and then emitting it. Characters that are
     * neither in the table nor a space are skipped in both passes.
     */
    private static void appendText(Hashtable arr_fonts, ArrayList arr_poly, ArrayList arr_colors, float xoffset, float yoffset, float zoffset, float fontsize, String text, float[] border_color, float[] poly_color, float yline){
        char[] chars = text.toCharArray();

        float letter_margin = 12 * fontsize;

        float f_xoffset = xoffset;
        float space_margin = 60.000004f * fontsize;
        float xlen = 0f;
        float fontHeight = 100f * fontsize;
        float f_yoffset = yoffset + fontHeight / 2f + 100f * yline;
        for(int i=0; i<chars.length; i++){
            if(arr_fonts.containsKey(""+chars[i])){
                Font3D ch = (Font3D)arr_fonts.get(""+chars[i]);
                xlen += ch.width * fontsize + letter_margin;
            }else if(chars[i] == ' '){
                xlen += space_margin;
            }
        }
        // Drops the margin after the last glyph. With fontsize 0.0004 and two glyphs of width 50,
        // the length is 2×(0.02+0.0048)−0.0048 = 0.0448, so drawing starts at xoffset−0.0224.
        xlen -= letter_margin;
        f_xoffset -= xlen / 2f;
        for(int i=0; i<chars.length; i++){
            if(arr_fonts.containsKey(""+chars[i])){
                Font3D ch = (Font3D)arr_fonts.get(""+chars[i]);
                float[] poly = ch.poly;
                float[] contour = ch.contour;
                // Poly triangles take the first color and contour triangles the second, both at
                // the same height, with the contour appended after.
                appendGlyphVertices(arr_poly, arr_colors, f_xoffset, f_yoffset, zoffset, fontsize, poly, border_color);
                appendGlyphVertices(arr_poly, arr_colors, f_xoffset, f_yoffset, zoffset, fontsize, contour, poly_color);
                f_xoffset += ch.width * fontsize + letter_margin;
            }else if(chars[i] == ' '){
                f_xoffset += space_margin;
            }
        }
    }

    /**
     * Expects {"arr":[{"id","w","poly","contour"}]} and reads w as an int. A later entry with the
     * same id replaces the earlier one. On any parse error it returns the glyphs read so far,
     * which may be none.
     */
    public static Hashtable parseFonts(String fulltext){
        Hashtable out = new Hashtable();

        try {
            JSONObject jobj = new JSONObject(fulltext);
            JSONArray arr = jobj.getJSONArray("arr");
            for(int i=0; i<arr.length(); i++){
                JSONObject obj = arr.getJSONObject(i);
                Font3D key = new Font3D();
                key.id = obj.getString("id");
                key.width = obj.getInt("w");
                JSONArray jp = obj.getJSONArray("poly");
                float[] arp = new float[jp.length()];
                for(int j=0; j<jp.length(); j++){
                    arp[j] = (float)jp.getDouble(j);
                }
                key.poly = arp;
                jp = obj.getJSONArray("contour");
                arp = new float[jp.length()];
                for(int j=0; j<jp.length(); j++){
                    arp[j] = (float)jp.getDouble(j);
                }
                key.contour = arp;
                out.put(key.id, key);
            }

        }catch (Exception e){
            Log.w("SchemeMethods", "font3d-parse:"+ e.toString());
        }

        return out;
    }

    /**
     * Stacks lines around y: startin = (n/2−0.5)·scale, and line i gets yline −startin+scale·i,
     * which appendText multiplies by 100. For three lines at scale 0.0004 this gives offsets
     * −0.04, 0 and 0.04, one fontHeight apart. Height dist+0.001 places the text just past dist.
     */
    public static void buildTextMesh(ArrayList arr_poly, ArrayList arr_colors, Hashtable arr_font, float x, float y, float dist, String text){
        final float[] color = new float[]{0.4f, 0.4f, 0.4f};
        final float[] color2 = new float[]{1f, 1f, 1f};
        final float scale = 0.0004f;

        final String[] texts = wrapText(text);
        float startin = (texts.length / 2f - 0.5f) * scale;
        for(int i=0; i<texts.length; i++){
            appendText(arr_font, arr_poly, arr_colors, x, y, dist+0.001f, scale, texts[i], color, color2, -startin + scale * i);
        }
    }

    /**
     * Wraps greedily with a limit of max(6, longest word). The length test leaves out the joining
     * space, so "abc def" (3+3=6) stays one 7-character line, and "ab cdefgh ij" becomes "ab",
     * "cdefgh", "ij". An empty string returns an empty array.
     */
    public static String[] wrapText(String str){
        String[] spl = str.split(" ");
        String wl = "";
        String[] strs = new String[0];
        int CHARS_PER_LINE = 6;
        for(int i=0; i<spl.length; i++){
            int len = spl[i].length();
            if(len > CHARS_PER_LINE) CHARS_PER_LINE = len;
        }
        for(int i=0; i<spl.length; i++){
            if((wl+spl[i]).length() >  CHARS_PER_LINE){
                strs = (String[]) SchemeMethods.appendElement(strs, wl);
                wl = spl[i];
            }else{
                if(wl.equals("")) wl = spl[i];
                else wl += " " + spl[i];
            }
        }
        if(!wl.equals("")) strs = (String[]) SchemeMethods.appendElement(strs, wl);

        return strs;
    }
}
