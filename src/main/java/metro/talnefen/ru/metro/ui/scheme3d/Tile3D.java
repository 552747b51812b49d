/*
 * Holds one map tile's geometry, label and image data while background loaders fill it, then moves
 * each part into OpenGL objects through GlUtils. Loaders set the array and bitmap fields. The
 * build, upload and texture methods each run only when their source is non-null: they keep the
 * returned buffer or texture id, drop the source and set a matching flag. A second call therefore
 * does nothing until new data is set.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class Tile3D {
    float offsetX = 0;
    float offsetY = 0;
    //OpenGL
    int textureId = -1;
    boolean textureLoaded = false;
    boolean normalsComputed = false;
    boolean linesBuffered = false;
    boolean labelsBuffered = false;
    /**
     * Buffer ids stay at -1 until the matching method stores what GlUtils.createVertexBuffer
     * returns.
     */
    int landBuffer = -1;
    int normalBuffer = -1;
    int lineBuffer = -1;
    int lineTexBuffer = -1;
    int spareBuffer = -1;
    int labelBuffer = -1;
    int labelTexBuffer = -1;
    /**
     * In buildLandMesh this first holds the float count and is then divided by 3 into the vertex
     * count.
     */
    int landVertexCount = 0;
    int lineVertexCount = 0;
    int extraCount = 0;
    int labelVertexCount = 0;
    float[] landVertices = null;
    float[] lineVertices = null;
    float[] lineTexCoords = null;
    float[] extraVertices = null;
    float[] labelVertices = null;
    float[] labelTexCoords = null;
    Bitmap tileBitmap = null;
    /**
     * Grid position of the tile, -1 until assigned; the web loader finds the tile for incoming
     * data by comparing against this pair.
     */
    int tileX = -1;
    int tileY = -1;

    public Tile3D() {
    }

    public void buildLandMesh() {
        float[] land = landVertices;
        if (land != null) {
            landVertexCount = land.length;
            landBuffer = GlUtils.createVertexBuffer(land);
            //вычислим нормали (по одной на треугольник из 9 чисел)
            float[] normDataFlat = new float[landVertexCount];
            float[][] normDataMesh = new float[landVertexCount / 9][];
            for (int t = 0; t < landVertexCount / 9; t++) {
                int b = t * 9;
                float[] vec1 = new float[]{land[3 + b] - land[b], land[4 + b] - land[1 + b], land[5 + b] - land[2 + b]};
                float[] vec2 = new float[]{land[6 + b] - land[b], land[7 + b] - land[1 + b], land[8 + b] - land[2 + b]};
                float[] normal = new float[3];
                normal[0] = (vec1[1] * vec2[2]) - (vec2[1] * vec1[2]);
                normal[1] = (vec1[2] * vec2[0]) - (vec2[2] * vec1[0]);
                normal[2] = (vec1[0] * vec2[1]) - (vec2[0] * vec1[1]);
                // A zero-area triangle gives l = 0, so its normal components become NaN.
                float l = (float) Math.sqrt((normal[0] * normal[0]) + (normal[1] * normal[1]) + (normal[2] * normal[2]));
                normal[0] = normal[0] / l;
                normal[1] = normal[1] / l;
                normal[2] = normal[2] / l;
                normDataMesh[t] = normal;
            }
            // Copies each triangle's normal to all three of its vertices. t steps one vertex at a
            // time and t / 9 is its triangle, so t = 0, 3, 6 use triangle 0 and t = 9 starts
            // triangle 1. Floats past the last whole triangle stay 0.
            for (int t = 0; t < (landVertexCount / 9) * 9; t = t + 3) {
                float[] normal = normDataMesh[t / 9];
                normDataFlat[t] = normal[0];
                normDataFlat[t + 1] = normal[1];
                normDataFlat[t + 2] = normal[2];
            }
            //число вершин (по 3 координаты на вершину)
            landVertexCount = landVertexCount / 3;
            normalBuffer = GlUtils.createVertexBuffer(normDataFlat);
            //забыть о временных данных
            landVertices = null;
            //уведомим о готовности
            normalsComputed = true;
        }
    }

    public void uploadLineBuffers() {
        float[] lns = lineVertices;
        if (lns != null) {
            lineBuffer = GlUtils.createVertexBuffer(lns);
            lineTexBuffer = GlUtils.createVertexBuffer(lineTexCoords);
            lineVertexCount = lineVertices.length / 3;
            lineVertices = null;
            lineTexCoords = null;
            linesBuffered = true;
            Log.w("SchemeMethods", "tile bufered:"+tileX+"/"+tileY);
        }
    }

    public void uploadLabelBuffers() {
        float[] lbls = labelVertices;
        if (lbls != null) {
            labelBuffer = GlUtils.createVertexBuffer(lbls);
            labelTexBuffer = GlUtils.createVertexBuffer(labelTexCoords);
            labelVertexCount = labelVertices.length / 3;
            labelVertices = null;
            labelTexCoords = null;
            labelsBuffered = true;
            Log.w("SchemeMethods", "tile bufered:"+tileX+"/"+tileY);
        }
    }

    public void loadTexture(Context context, int glSlot) {
        Bitmap bmp = tileBitmap;
        if (bmp != null) {
            int texName = GlUtils.loadTexture(context, bmp, glSlot);
            if (texName > -1) {
                textureId = texName;
            }
            // The bitmap is recycled and textureLoaded set even when GlUtils gave -1 or less, so a
            // failed load is not retried and textureId keeps its previous value.
            tileBitmap.recycle();
            tileBitmap = null;
            textureLoaded = true;
        }
    }
}
