package metro.talnefen.ru.metro.ui.scheme3d;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Static helpers for OpenGL ES 2.0 buffers, shaders, programs and matrices; every method must run
 * on a thread with a current GL context.
 */
public class GlUtils {

    /**
     * Uploads floats into a new array buffer with static draw usage and unbinds afterwards; the
     * size passed is in bytes, four per float, so 9 floats become 36 bytes.
     */
    public static int createVertexBuffer(float[] data) {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
        FloatBuffer floatBuffer = toFloatBuffer(data);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, floatBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return buffers[0];
    }

    /**
     * A buffer of -1 means "no data" and disables the attribute instead; data is read as tightly
     * packed three-float vectors from offset 0.
     */
    public static void bindVertexAttribute(int attribute, int buffer) {
        if (buffer > -1) {
            GLES20.glEnableVertexAttribArray(attribute);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
            GLES20.glVertexAttribPointer(attribute, 3, GLES20.GL_FLOAT, false, 0, 0);
        } else {
            GLES20.glDisableVertexAttribArray(attribute);
        }

    }

    public static void checkGlError(String tag) {
        int error;
        // glGetError returns one queued flag per call, so the loop drains every pending error
        // rather than only the first.
        while((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.w("SchemeMethods", tag + ": glError " + error);
        }
    }

    /**
     * Returns 0 if either shader fails to compile, the program cannot be created, or linking
     * fails; callers must treat 0 as no program.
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
                    // The link status is anything but 1 on failure; the info log is read before
                    // the program is deleted, because it is gone after deletion.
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
     * Direct buffer in native byte order, as GL reads the raw memory; the position is reset to 0
     * so GL reads from the first float.
     */
    public static FloatBuffer toFloatBuffer(float[] data) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(data);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    /**
     * Returns -1 when the name is absent or optimised out of the linked program; the value is
     * passed through unchanged.
     */
    public static int getAttribLocation(int program, String name) {
        int location = GLES20.glGetAttribLocation(program, name);
        checkGlError("not linked: " + name);
        if (location == -1) {
            Log.w("SchemeMethods", "not linked: " + name);
        }

        return location;
    }

    public static int getUniformLocation(int program, String name) {
        int location = GLES20.glGetUniformLocation(program, name);
        checkGlError("not linked: " + name);
        if (location == -1) {
            Log.w("SchemeMethods", "not linked: " + name);
        }

        return location;
    }

    /**
     * Fresh 4x4 column-major identity matrix in a 16-float array.
     */
    public static float[] createIdentityMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /**
     * Returns the shader handle, or 0 when creation or compilation fails; a failed shader is
     * deleted after its log is printed.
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
     * Vertical field of view is in degrees; a height of zero or less falls back to aspect 1 so the
     * division never uses zero. For fovY 45 and near 0.15, top is about 0.062.
     */
    public static float[] createPerspectiveMatrix(float width, float height, float fovY, float near, float far) {
        float[] matrix = new float[16];
        float aspect = width;
        // half height of the near plane for the given vertical field of view in degrees
        float top = near * (float)Math.tan(fovY * Math.PI / 360.0);
        float bottom = -top;
        if (height > 0.0F) {
            aspect = aspect / height;
        } else {
            aspect = 1.0F;
        }

        // The horizontal extents are the vertical ones scaled by the aspect, so width/height
        // controls the horizontal spread.
        Matrix.frustumM(matrix, 0, bottom * aspect, top * aspect, bottom, top, near, far);
        return matrix;
    }

    public static void rotateMatrix(float[] matrix, float angle, float x, float y, float z) {
        Matrix.rotateM(matrix, 0, angle, x, y, z);
    }

    public static void translateMatrix(float[] matrix, float x, float y, float z) {
        Matrix.translateM(matrix, 0, x, y, z);
    }
}
