/*
 * Each creator makes one GL object, sets it up and returns its integer name; nothing here deletes
 * objects afterwards. Shader and program creation report failure as 0, and loadTexture reports it
 * as -1, with details written to the log. Vertex data goes from float arrays through toFloatBuffer
 * into GL array buffers, which bindVertexAttribute later attaches as three-float attributes. The
 * two shader sources declare the attribute and uniform names the renderer looks up, and their
 * col_fix uniform chooses per draw between texture and vertex colour, lighting and clipping.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Static helpers for OpenGL ES 2.0 buffers, shaders, programs, textures and matrices, plus the
 * default shader sources, point rotation and the EGL config chooser used by the 3D scheme
 * renderer; every method that calls GL must run on a thread with a current GL context.
 */
public class GlUtils {

    /**
     * Uploads the array once with GL_STATIC_DRAW and returns the new buffer name. An empty array
     * gives a zero-size buffer.
     */
    public static int createVertexBuffer(float[] data) {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
        FloatBuffer floatBuffer = toFloatBuffer(data);
        // The size is in bytes and a float takes 4, so 9 floats (three xyz vertices) upload 36
        // bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, floatBuffer, GLES20.GL_STATIC_DRAW);
        // Unbinding afterwards means later buffer calls cannot change this buffer by accident.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return buffers[0];
    }

    /**
     * A buffer of -1 means "none": the attribute array is disabled and the shader reads the
     * attribute's constant current value instead. Buffer 0 still counts as a buffer here.
     */
    public static void bindVertexAttribute(int attribute, int buffer) {
        if (buffer > -1) {
            GLES20.glEnableVertexAttribArray(attribute);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
            // Always three tightly packed floats per vertex (stride 0, offset 0), so every buffer
            // passed here must hold xyz-style triples.
            GLES20.glVertexAttribPointer(attribute, 3, GLES20.GL_FLOAT, false, 0, 0);
        } else {
            GLES20.glDisableVertexAttribArray(attribute);
        }

    }

    /**
     * glGetError returns one queued flag per call, so the loop drains all of them and logs each
     * under the tag.
     */
    public static void checkGlError(String tag) {
        int error;
        while((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.w("SchemeMethods", tag + ": glError " + error);
        }
    }

    /**
     * The vertex shader is compiled first; if it fails, the fragment shader is never compiled. A
     * failed compile, a failed glCreateProgram or a failed link all return 0.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        } else {
            Log.w("SchemeMethods", "vertex shader created");
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (fragmentShader == 0) {
                return 0;
            } else {
                Log.w("SchemeMethods", "fragment shader created");
                int program = GLES20.glCreateProgram();
                if (program != 0) {
                    Log.w("SchemeMethods", "program created");
                    GLES20.glAttachShader(program, vertexShader);
                    checkGlError("glAttachShader");
                    GLES20.glAttachShader(program, fragmentShader);
                    checkGlError("glAttachShader");
                    GLES20.glLinkProgram(program);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    // The info log is read before glDeleteProgram because the log is no longer
                    // available once the program is gone.
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        Log.w("SchemeMethods", "Could not link program: ");
                        Log.w("SchemeMethods", GLES20.glGetProgramInfoLog(program));
                        GLES20.glDeleteProgram(program);
                        program = 0;
                    }
                }

                return program;
            }
        }
    }

    /**
     * GL needs a direct buffer in native byte order. A float array of length n becomes 4n bytes.
     */
    public static FloatBuffer toFloatBuffer(float[] data) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        // put leaves the position at the end, and GL reads from the current position, so the next
        // statement rewinds to 0. Casting to Buffer binds the call to Buffer.position, which
        // exists on every runtime.
        floatBuffer.put(data);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    /**
     * Returns -1 when the name is not an active attribute of the linked program, for example when
     * the shader never uses it. It logs a warning but does not fail.
     */
    public static int getAttribLocation(int program, String name) {
        int location = GLES20.glGetAttribLocation(program, name);
        checkGlError("not linked: " + name);
        if (location == -1) {
            Log.w("SchemeMethods", "not linked: " + name);
        }

        return location;
    }

    /**
     * A -1 location is still returned to the caller. Under the GL rules, glUniform calls with
     * location -1 are silently ignored.
     */
    public static int getUniformLocation(int program, String name) {
        int location = GLES20.glGetUniformLocation(program, name);
        checkGlError("not linked: " + name);
        if (location == -1) {
            Log.w("SchemeMethods", "not linked: " + name);
        }

        return location;
    }

    /**
     * Returns a fresh 16-float column-major identity matrix.
     */
    public static float[] createIdentityMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /**
     * Returns 0 when the shader object cannot be created or does not compile. On a compile failure
     * the shader is deleted after its log is printed.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == GLES20.GL_FALSE) {
                Log.w("SchemeMethods", "Could not compile shader " + type + ":");
                Log.w("SchemeMethods", GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

    /**
     * Worked example: fovY 45 and near 0.15 give top = 0.15·tan(22.5°) ≈ 0.0621. A 1080×1920
     * surface then gives aspect 0.5625, so left/right ≈ ∓0.0349.
     */
    public static float[] createPerspectiveMatrix(float width, float height, float fovY, float near, float far) {
        float[] matrix = new float[16];
        float aspect = width;
        // half height of the near plane for the given vertical field of view in degrees
        float top = near * (float)Math.tan(fovY * Math.PI / 360.0);
        float bottom = -top;
        // A zero or negative height falls back to aspect 1, so there is no division by zero and no
        // infinite frustum width.
        if (height > 0.0F) {
            aspect = aspect / height;
        } else {
            aspect = 1.0F;
        }

        // Only the horizontal bounds are scaled by the aspect; the vertical bounds stay ±top.
        Matrix.frustumM(matrix, 0, bottom * aspect, top * aspect, bottom, top, near, far);
        return matrix;
    }

    /**
     * android.opengl.Matrix.rotateM multiplies in place on the right (m = m·R). A rotation added
     * later therefore acts on vertices before the transforms added earlier.
     */
    public static void rotateMatrix(float[] matrix, float angle, float x, float y, float z) {
        Matrix.rotateM(matrix, 0, angle, x, y, z);
    }

    /**
     * Like rotateMatrix, this post-multiplies in place, so successive calls apply to vertices in
     * reverse order.
     */
    public static void translateMatrix(float[] matrix, float x, float y, float z) {
        Matrix.translateM(matrix, 0, x, y, z);
    }

    public static int createDefaultProgram() {
        return GlUtils.createProgram(getVertexShaderSource(), getFragmentShaderSource());
    }

    /**
     * The new texture is still bound to GL_TEXTURE_2D on return. NEAREST filters are needed
     * because no mipmaps are built; under the default mipmapped minification filter the texture
     * would be incomplete.
     */
    public static int createDefaultTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // 1024 bytes = 16×16 pixels × 4 RGBA bytes, matching the glTexImage2D size below.
        byte[] pixels = new byte[1024];

        // 16x16 RGBA texture filled with a single color
        for(int index = 0; index < 1024; index += 4) {
            pixels[index] = -14;
            pixels[index + 1] = -17;
            pixels[index + 2] = -23;
            pixels[index + 3] = -1;
        }

        // A direct buffer rewound to 0 is required for the same reasons as in toFloatBuffer.
        ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
        buffer.put(pixels);
        ((Buffer) buffer).position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 16, 16, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        return textures[0];
    }

    /**
     * Uploads the bitmap, builds mipmaps, and sets trilinear minification with edges clamped. It
     * returns -1 when glGenTextures yields 0, and leaves the new texture bound.
     */
    public static int loadTexture(Context context, Bitmap bitmap, int anisotropy) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        if (texture != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The mipmaps must exist before LINEAR_MIPMAP_LINEAR is used for minification;
            // otherwise sampling sees an incomplete texture.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // With anisotropy 0 the extension parameter is never set, so the extension enum is
            // only used when the caller passes a positive level.
            if (anisotropy > 0) {
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, (float)anisotropy);
            }
        } else {
            return -1;
        }

        return textures[0];
    }

    /**
     * Rotates (x, y) counterclockwise about the origin in standard math axes. Example: origin
     * (0,0), point (1,0), 90° → (≈0, 1).
     */
    public static float[] rotatePoint(float originX, float originY, float x, float y, float degrees) {
        double dx = x - originX;
        double radians = (float)(degrees * Math.PI / 180.0);
        double rotatedX = Math.cos(radians) * dx;
        double dy = y - originY;
        return new float[]{(float)(rotatedX - Math.sin(radians) * dy) + originX, (float)(dy * Math.cos(radians) + dx * Math.sin(radians)) + originY};
    }

    /**
     * col_fix.x > 0 samples the texture with alpha scaled by x; otherwise the vertex colour is
     * used with alpha −x. col_fix.y ≥ 0 is a flat brightness; y < 0 gives lit shading (0.4 +
     * |normal·dir|·0.6)·(−y). col_fix.z > 0 discards fragments whose texture coordinate is outside
     * [0,1].
     */
    public static String getFragmentShaderSource() {
        return "precision mediump float;\nvarying lowp vec3 vColor;\nvarying lowp vec2 vTextureCoord;\nvarying lowp vec3 vNormal;\nuniform sampler2D uSampler;\nuniform lowp vec3 col_fix;\nuniform lowp vec3 dir;\nvoid main(void) {\n    vec4 col = vec4(vColor.r, vColor.g, vColor.b, 1.0);\n    float diff = col_fix.y;\n    if(col_fix.y<0.0){\n        diff = (0.4+abs(dot(vNormal,dir))*0.6)*(0.0-col_fix.y);\n    }\n    if(col_fix.x>0.0){\n        col = texture2D(uSampler, vec2(vTextureCoord.x, vTextureCoord.y));\n        col = vec4(col.r*diff, col.g*diff, col.b*diff, col.a*col_fix.x);\n    }else{\n        col = vec4(col.r*diff, col.g*diff, col.b*diff, col.a*(0.0-col_fix.x));\n    }\n    gl_FragColor = col;\n    if(col_fix.z>0.0){\n        if(vTextureCoord.x < 0.0) discard;\n        if(vTextureCoord.y < 0.0) discard;\n        if(vTextureCoord.x > 1.0) discard;\n        if(vTextureCoord.y > 1.0) discard;\n    }\n}";
    }

    /**
     * The texture coordinate is the vertex position's x and z, so a surface spanning 0..1 in x and
     * z maps exactly onto the whole texture. Colour and normal pass through unchanged.
     */
    public static String getVertexShaderSource() {
        return "attribute vec3 aVertexPosition;\nattribute vec3 aVertexColor;\nattribute vec3 aVertexNormal;\nuniform mat4 uMVMatrix;\nuniform mat4 uPMatrix;\nvarying lowp vec3 vColor;\nvarying lowp vec2 vTextureCoord;\nvarying lowp vec3 vNormal;\nvoid main(void) {\n    gl_Position = uPMatrix * uMVMatrix * vec4(aVertexPosition, 1.0);\n    vColor = aVertexColor;\n    vTextureCoord = vec2(aVertexPosition.x, aVertexPosition.z);\n    vNormal = aVertexNormal;\n}";
    }

    /**
     * Asks for exactly one ES 2.0 config with 8-bit RGB, a 24-bit depth buffer and 4 samples. It
     * returns null when no config matches all of these.
     */
    public static class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] attributes = new int[]{EGL10.EGL_LEVEL, 0, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 24, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCount = new int[1];
            egl.eglChooseConfig(display, attributes, configs, 1, configCount);
            return configCount[0] == 0 ? null : configs[0];
        }
    }
}
