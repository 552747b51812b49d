/*
 * Draws the 3D scheme through GLSurfaceView callbacks with the single default shader program.
 * Touch methods change live camera fields; each frame clamps them and copies them into snap*
 * fields, and applyTransform builds every model-view matrix from those copies. Mesh arrays
 * supplied by the setters are uploaded into GL buffers lazily on the next frame, and Tile3D
 * objects are prepared and drawn in several passes using col_fix modes. onSurfaceCreated must run
 * before any frame, because it builds the program, looks up locations, creates the default buffers
 * and texture, and sets GL state.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import metro.talnefen.ru.metro.utils.stationscheme.SchemeMethods;

public class OpenGL_Renderer implements GLSurfaceView.Renderer {
    private Context context;

    /**
     * Replaced on every onSurfaceChanged; before that it is all zeros.
     */
    private float[] projectionMatrix = new float[16];
    private boolean autoSpin = true;
    private float tiltAngle = 25f;
    private float rotationAngle = 0f;
    /**
     * Camera distance along z. clampAngles keeps it within [-10, -0.1], so it stays inside the far
     * plane of 25.
     */
    private float zoomDistance = -3.5f;
    private float depthOffset = -0.05f;
    private float panX = 0f;
    private float panY = 0f;

    /**
     * All locations stay -1 until onSurfaceCreated fills them in.
     */
    private int program = -1;
    private int projectionLocation = -1;
    private int modelViewLocation = -1;
    private int colFixLocation = -1;
    private int lightDirLocation = -1;
    private int positionAttrib = -1;
    private int colorAttrib = -1;
    private int normalAttrib = -1;

    /**
     * Each array holds xyz triples, and draw counts are computed as length/3.
     */
    private float[] vertices = new float[0];
    private float[] textureCoords = new float[0];
    private float[] lineVertices = new float[0];
    private float[] lineColors = new float[0];
    private float[] normals = new float[0];

    /**
     * -1 means "not uploaded". These are reset on surface creation because GL names from a lost
     * context are no longer valid.
     */
    private int vertexBuffer = -1;
    private int textureCoordBuffer = -1;
    private int lineVertexBuffer = -1;
    private int lineColorBuffer = -1;
    private int normalBuffer = -1;

    Tile3D[] tiles = new Tile3D[0];
    /**
     * These defaults are used for tiles that have no land mesh of their own.
     */
    private int defaultNormalBuffer = -1;
    private int defaultTexture = -1;

    boolean drawSolid = true;
    boolean drawShadows = true;
    boolean drawEdges = true;

    /**
     * Passed as col_fix.y = −0.8 for lit shading. A face with normal (0,1,0) under light (0,-1,0)
     * gets 0.8, and a vertical face gets 0.4·0.8 = 0.32.
     */
    private float lightFactor = 0.8f;
    /**
     * Passed negated as col_fix.x, which draws vertex colour at alpha 0.5.
     */
    private float shadowFactor = 0.5f;
    /**
     * Passed negated as col_fix.x, which gives vertex colour at alpha 0.7 with out-of-range
     * texture coordinates discarded (z = 1).
     */
    private float sideFactor = 0.7f;

    /**
     * Per-frame copies of the camera fields. They are written only at the start of onDrawFrame, so
     * every applyTransform in one frame uses identical values.
     */
    private float snapZoom = 0;
    private float snapTilt = 0;
    private float snapYaw = 0;
    private float snapPanX = 0;
    private float snapPanY = 0;
    private int samplerLocation;
    private int defaultTexCoordBuffer;

    /**
     * 0 disables anisotropic filtering. Otherwise it holds the device maximum capped at 8.
     */
    int maxAnisotropy = 0;

    public OpenGL_Renderer(Context context) {
        this.context = context;
        samplerLocation = -1;
        defaultTexCoordBuffer = -1;
    }

    /**
     * The rotation wraps by one 360° step per call: −10 becomes 350, but −370 only becomes −10 and
     * is fixed on the next call. Pan is bounded to ±5 on each axis.
     */
    public void clampAngles()
    {
        if(zoomDistance<-10.0f) zoomDistance = -10.0f;
        if(zoomDistance>-0.1f) zoomDistance = -0.1f;

        if(tiltAngle>90.0f) tiltAngle = 90.0f;
        if(tiltAngle<0.0f) tiltAngle = 0.0f;

        if(rotationAngle<0) rotationAngle +=360.0f;
        if(rotationAngle>360) rotationAngle -=360.0f;

        if(panX<-5) panX =-5;
        if(panY<-5) panY =-5;
        if(panX>5) panX = 5;
        if(panY>5) panY = 5;
    }

    /**
     * Despite the name, this pans. The drag vector is rotated by the current yaw so the pan
     * follows screen direction, then scaled by 0.001. Example: yaw 90, drag (100,0) → rotated
     * (0,100) → panY += 0.1. It also stops auto-spin.
     */
    public void rotateByDrag(float dx, float dy)
    {
        autoSpin = false;
        float[] rotated = GlUtils.rotatePoint(0, 0, dx, dy, rotationAngle);
        panX += rotated[0]*0.5f*0.002f;
        panY += rotated[1]*0.5f*0.002f;
        clampAngles();
    }

    /**
     * Vertices get the tile offset first, then the pan, yaw and tilt, and finally the camera
     * translation, because each helper post-multiplies. This reads only the snap fields and must
     * run while the program is in use.
     */
    public void applyTransform(float offsetX, float offsetY)
    {
        float[] modelView = GlUtils.createIdentityMatrix();
        GlUtils.translateMatrix(modelView, 0.0f, depthOffset, this.snapZoom);
        GlUtils.rotateMatrix(modelView, this.snapTilt, 1.0f, 0.0f, 0.0f);
        GlUtils.rotateMatrix(modelView, this.snapYaw, 0.0f, 1.0f, 0.0f);
        GlUtils.translateMatrix(modelView, this.snapPanX, 0.0f, this.snapPanY);
        GlUtils.translateMatrix(modelView, offsetX, 0.0f, offsetY);
        GLES20.glUniformMatrix4fv(projectionLocation, 1, false, projectionMatrix, 0);
        GLES20.glUniformMatrix4fv(modelViewLocation, 1, false, modelView, 0);
    }

    /**
     * dx changes yaw and dy changes tilt, at 0.5° per unit when slow and 2° otherwise. Example: dx
     * 10 with slow → +5°.
     */
    public void moveCamera(float dx, float dy,  boolean slow)
    {
        autoSpin = false;
        float factor = slow?0.5f:2.0f;
        rotationAngle+=dx*factor;
        tiltAngle+=dy*factor;
        clampAngles();
    }

    /**
     * Scale 2 multiplies the distance by 1+(0.5−1)·0.5 = 0.75 (−3.5 → −2.625, closer). Scale 0.5
     * multiplies by 1.5 (−3.5 → −5.25). Scale ≤ 0 is ignored apart from the clamp.
     */
    public void zoom(float scale)
    {
        //scale = relative zoom level
        if(scale>0)
        {
            autoSpin = false;
            zoomDistance*=1.0f+(1.0f/scale-1.0f)*0.5f;
        }
        clampAngles();
    }

    /**
     * Only stores the references. They are uploaded on the next frame, and only while vertexBuffer
     * is still -1.
     */
    public void setVertexArrays(float[] vertices, float[] textureCoords, float[] normals) {
        this.textureCoords = textureCoords;
        this.normals = normals;
        this.vertices = vertices;
    }

    /**
     * Line arrays are uploaded under the same rule, only while lineVertexBuffer is -1.
     */
    public void setLineArrays(float[] lineVertices, float[] lineColors) {
        this.lineColors = lineColors;
        this.lineVertices = lineVertices;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The clamp runs before the snapshot so the copied values are always within range.
        clampAngles();
        snapZoom = zoomDistance;
        snapTilt = tiltAngle;
        snapYaw = rotationAngle;
        snapPanX = panX;
        snapPanY = panY;
        // The light points straight down; the shader's lit mode uses this direction.
        GLES20.glUniform3f(this.lightDirLocation,0.0f,-1.0f,0.0f);
        // Alpha writes stay off in every colour pass, so the framebuffer alpha keeps its cleared
        // value.
        GLES20.glColorMask(true, true, true, false);
        if (vertexBuffer == -1 && vertices.length > 0) {
            vertexBuffer = GlUtils.createVertexBuffer(vertices);
            textureCoordBuffer = GlUtils.createVertexBuffer(textureCoords);
            normalBuffer = GlUtils.createVertexBuffer(normals);
            GlUtils.checkGlError("buffer created");
        }

        if(this.lineVertexBuffer == -1 && this.lineVertices.length>0)
        {
            this.lineVertexBuffer = GlUtils.createVertexBuffer(this.lineVertices);
            this.lineColorBuffer = GlUtils.createVertexBuffer(this.lineColors);
            GlUtils.checkGlError("buffer created");
        }

        // Each tile is prepared before any drawing. A tile with no pending bitmap falls back to
        // the default texture, and a tile with no land vertices falls back to the default unit
        // square of 6 vertices in the y = 0 plane.
        for(Tile3D tile : tiles)
        {
            if(tile.textureLoaded || tile.tileBitmap == null)
            {
                if (tile.textureId == -1)
                {
                    tile.textureId = defaultTexture;
                }
            }else{
                tile.loadTexture(this.context,maxAnisotropy);
            }
            if(tile.normalsComputed || tile.landVertices == null)
            {
                if(tile.landBuffer == -1)
                {
                    tile.landBuffer = defaultTexCoordBuffer;
                    tile.normalBuffer = defaultNormalBuffer;
                    tile.landVertexCount = 6;
                }
            }else{
                tile.buildLandMesh();
            }
            // Line and label buffers are uploaded once per tile, when their flag is false and data
            // exists.
            if(!tile.linesBuffered && tile.lineVertices != null) tile.uploadLineBuffers();
            if(!tile.labelsBuffered && tile.labelVertices != null) tile.uploadLabelBuffers();
        }

        if (drawSolid) {
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            for(Tile3D tile : tiles)
            {
                applyTransform(tile.offsetX, tile.offsetY);
                GlUtils.bindVertexAttribute(positionAttrib, tile.landBuffer);
                GlUtils.bindVertexAttribute(colorAttrib, -1);
                GlUtils.bindVertexAttribute(normalAttrib, tile.normalBuffer);
                // Textured at alpha 1 and lit by lightFactor, with no clipping. The colour
                // attribute is disabled because the texture supplies the colour.
                GLES20.glUniform3f(colFixLocation,1.0f,-lightFactor,0.0f);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tile.textureId);
                // Sampler unit 0 matches the glActiveTexture(GL_TEXTURE0) call above.
                GLES20.glUniform1i(samplerLocation,0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, tile.landVertexCount);
            }
            if (this.lineVertexBuffer != -1) {
                applyTransform(0f,0f);
                // Vertex colours at full alpha and flat brightness 1.
                GLES20.glUniform3f(colFixLocation,-1.0f,1.0f,0.0f);
                GlUtils.bindVertexAttribute(positionAttrib,lineVertexBuffer);
                GlUtils.bindVertexAttribute(colorAttrib, lineColorBuffer);
                GlUtils.bindVertexAttribute(normalAttrib,-1);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0, lineVertices.length/3);
            }
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
        GLES20.glUniform1i(this.samplerLocation,0);
        if(drawShadows) {
            // A depth-only pass with GL_LESS first, then the same triangles with colour on and
            // GL_LEQUAL. Only the nearest surface at each pixel passes, so overlapping triangles
            // are blended once at alpha 0.7 instead of stacking.
            GLES20.glColorMask(false, false, false, false);

            for(Tile3D tile : tiles)
            {
                if(tile.linesBuffered)
                {
                    applyTransform(tile.offsetX, tile.offsetY);
                    GlUtils.bindVertexAttribute(positionAttrib,tile.lineBuffer);
                    GlUtils.bindVertexAttribute(colorAttrib, tile.lineTexBuffer);
                    GlUtils.bindVertexAttribute(normalAttrib,-1);
                    GLES20.glUniform3f(colFixLocation,-sideFactor,1.0f,1.0f);
                    GLES20.glDepthFunc(GLES20.GL_LESS);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,tile.lineVertexCount);
                }
            }

            for(Tile3D tile : tiles)
            {
                if(tile.normalsComputed)
                {
                }
            }

            GLES20.glColorMask(true, true, true, false);
            for(Tile3D tile : tiles)
            {
                if(tile.linesBuffered)
                {
                    applyTransform(tile.offsetX, tile.offsetY);
                    GlUtils.bindVertexAttribute(positionAttrib,tile.lineBuffer);
                    GlUtils.bindVertexAttribute(colorAttrib, tile.lineTexBuffer);
                    GlUtils.bindVertexAttribute(normalAttrib,-1);
                    GLES20.glUniform3f(colFixLocation,-sideFactor,1.0f,1.0f);
                    GLES20.glDepthFunc(GLES20.GL_LEQUAL);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,tile.lineVertexCount);
                }
            }
        }

        if (vertexBuffer != -1) {
            // The clear colour set here takes effect at the next frame's glClear.
            GLES20.glClearColor(200f/255f, 180f/255f, 180f/255f, 1f);
            if (autoSpin) {
                // Auto-spin changes the live yaw after this frame's snapshot, so the turn shows
                // from the next frame on.
                rotationAngle += -0.1;
            }
            applyTransform(0f,0f);
            GLES20.glUniform3f(colFixLocation,-1.0f,1.0f,0.0f);
            GlUtils.bindVertexAttribute(positionAttrib, vertexBuffer);
            GlUtils.bindVertexAttribute(colorAttrib, textureCoordBuffer);
            GlUtils.bindVertexAttribute(normalAttrib,-1);
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);
            if(drawEdges) {
                // After the opaque draw, depth is cleared and the same mesh is drawn again: first
                // depth only, then at alpha 0.5 with GL_LEQUAL. Only its front-most layer is laid
                // semi-transparently over everything drawn so far.
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
                GLES20.glColorMask(false, false, false, false);
                GLES20.glDepthFunc(GLES20.GL_LESS);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);
                GLES20.glUniform3f(colFixLocation,-shadowFactor,1.0f,0.0f);
                GLES20.glColorMask(true, true, true, false);
                GLES20.glDepthFunc(GLES20.GL_LEQUAL);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);
            }

            // The normal array's triples are used as line endpoints, taken in consecutive pairs,
            // with no colour attribute.
            GlUtils.bindVertexAttribute(positionAttrib,normalBuffer);
            GlUtils.bindVertexAttribute(colorAttrib,-1);
            GlUtils.bindVertexAttribute(normalAttrib,-1);
            GLES20.glLineWidth(2.0f);
            GLES20.glDrawArrays(GLES20.GL_LINES,0, normals.length/3);
        }else{
            GLES20.glClearColor(1.0f, 1.0f, 180f/255f, 1f);
        }

        if(drawShadows) {
            // Clearing depth lets labels draw over all earlier geometry while still depth-testing
            // against each other.
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
            for (Tile3D tile : tiles) {
                if (tile.labelsBuffered) {
                    applyTransform(tile.offsetX, tile.offsetY);
                    GlUtils.bindVertexAttribute(positionAttrib, tile.labelBuffer);
                    GlUtils.bindVertexAttribute(colorAttrib, tile.labelTexBuffer);
                    GlUtils.bindVertexAttribute(normalAttrib, -1);
                    GLES20.glUniform3f(colFixLocation, -1.0f, 1.0f, 0.0f);
                    GLES20.glDepthFunc(GLES20.GL_LEQUAL);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, tile.labelVertexCount);
                }
            }
        }

        GlUtils.checkGlError("draw error");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A 45° vertical field of view with near 0.15 and far 25, recomputed whenever the surface
        // size changes.
        this.projectionMatrix = GlUtils.createPerspectiveMatrix(width, height, 45.0f, 0.15f, 25f);
    }

    /**
     * The program stays in use for the whole context lifetime; the uniform and attribute lookups
     * below depend on it already being bound.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.vertexBuffer = -1;
        this.textureCoordBuffer = -1;
        this.normalBuffer = -1;
        this.lineVertexBuffer = -1;
        this.lineColorBuffer = -1;
        this.program = GlUtils.createDefaultProgram();
        GLES20.glUseProgram(this.program);
        this.projectionLocation = GlUtils.getUniformLocation(this.program, "uPMatrix");
        this.modelViewLocation = GlUtils.getUniformLocation(this.program, "uMVMatrix");
        this.colFixLocation = GlUtils.getUniformLocation(this.program,"col_fix");
        this.lightDirLocation = GlUtils.getUniformLocation(this.program,"dir");
        this.samplerLocation = GlUtils.getUniformLocation(this.program, "uSampler");
        this.positionAttrib = GlUtils.getAttribLocation(this.program, "aVertexPosition");
        this.colorAttrib = GlUtils.getAttribLocation(this.program, "aVertexColor");
        this.normalAttrib = GlUtils.getAttribLocation(this.program, "aVertexNormal");
        // Six xyz vertices forming a unit square in the XZ plane. Since the shader takes texture
        // coordinates from x and z, the square covers the whole texture.
        this.defaultTexCoordBuffer = GlUtils.createVertexBuffer(new float[]{0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
                1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f
                });
        // Six upward normals (0,1,0), one per vertex of the default square.
        this.defaultNormalBuffer = GlUtils.createVertexBuffer(new float[]{0.0f, 1.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 0.0f, 1.0f, 0.0f
                });
        this.defaultTexture = GlUtils.createDefaultTexture();
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);
        // With culling off, both faces of every triangle are drawn.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        boolean useAnisotropy = SchemeMethods.getBooleanSetting(this.context, ActivityStation3D.TEXTURE_FILTER_KEY, SchemeMethods.isAboveNougat());
        if (useAnisotropy) {
            String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
            Log.w("SchemeMethods", extensions);
            // The extension name is compared case-insensitively. Without the extension,
            // maxAnisotropy stays 0.
            if (extensions.toLowerCase().contains("EXT_texture_filter_anisotropic".toLowerCase())) {
                float[] maxValue = new float[1];
                GLES20.glGetFloatv(GLES11Ext.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, maxValue, 0);
                Log.w("SchemeMethods", "GL - MAX_ANISOTROPY_EXT: " + (int)maxValue[0]);
                maxAnisotropy = Math.min(8, (int)maxValue[0]);
            }
        }

    }
}
