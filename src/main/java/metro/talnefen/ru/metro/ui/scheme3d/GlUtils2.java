package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Default shader sources, textures, point rotation and the EGL config chooser used by the 3D
 * scheme renderer.
 */
public class GlUtils2 {
    /**
     * Returns 0 on compile or link failure, as GlUtils.createProgram does.
     */
    public static int createDefaultProgram() {
        return GlUtils.createProgram(getVertexShaderSource(), getFragmentShaderSource());
    }

    /**
     * Nearest filtering is set for both min and mag, so no mipmaps are needed; this keeps the
     * texture complete with a single level.
     */
    public static int createDefaultTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // 16 x 16 pixels x 4 bytes gives 1024.
        byte[] pixels = new byte[1024];

        // 16x16 RGBA texture filled with a single color
        for(int index = 0; index < 1024; index += 4) {
            pixels[index] = -14;
            pixels[index + 1] = -17;
            pixels[index + 2] = -23;
            pixels[index + 3] = -1;
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
        buffer.put(pixels);
        ((Buffer) buffer).position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 16, 16, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        return textures[0];
    }

    /**
     * Returns -1, not 0, when no texture name could be generated. Mipmaps are generated after the
     * upload because the min filter samples mip levels. Anisotropy is applied only when positive.
     */
    public static int loadTexture(Context context, Bitmap bitmap, int anisotropy) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        if (texture != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            if (anisotropy > 0) {
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, (float)anisotropy);
            }
        } else {
            return -1;
        }

        return textures[0];
    }

    /**
     * Rotates (x, y) about the origin point counter-clockwise by degrees. For example, (1, 0)
     * about (0, 0) by 90 gives about (0, 1).
     */
    public static float[] rotatePoint(float originX, float originY, float x, float y, float degrees) {
        double dx = x - originX;
        double radians = (float)(degrees * Math.PI / 180.0);
        double rotatedX = Math.cos(radians) * dx;
        double dy = y - originY;
        return new float[]{(float)(rotatedX - Math.sin(radians) * dy) + originX, (float)(dy * Math.cos(radians) + dx * Math.sin(radians)) + originY};
    }

    /**
     * If col_fix.y is negative, its magnitude scales a light term built from the normal and dir.
     * If col_fix.x is positive, the texture is sampled; otherwise the vertex colour is used, with
     * alpha scaled by the magnitude of x. If col_fix.z is positive, fragments outside the 0..1
     * texture coordinate range are discarded.
     */
    public static String getFragmentShaderSource() {
        return "precision mediump float;\nvarying lowp vec3 vColor;\nvarying lowp vec2 vTextureCoord;\nvarying lowp vec3 vNormal;\nuniform sampler2D uSampler;\nuniform lowp vec3 col_fix;\nuniform lowp vec3 dir;\nvoid main(void) {\n    vec4 col = vec4(vColor.r, vColor.g, vColor.b, 1.0);\n    float diff = col_fix.y;\n    if(col_fix.y<0.0){\n        diff = (0.4+abs(dot(vNormal,dir))*0.6)*(0.0-col_fix.y);\n    }\n    if(col_fix.x>0.0){\n        col = texture2D(uSampler, vec2(vTextureCoord.x, vTextureCoord.y));\n        col = vec4(col.r*diff, col.g*diff, col.b*diff, col.a*col_fix.x);\n    }else{\n        col = vec4(col.r*diff, col.g*diff, col.b*diff, col.a*(0.0-col_fix.x));\n    }\n    gl_FragColor = col;\n    if(col_fix.z>0.0){\n        if(vTextureCoord.x < 0.0) discard;\n        if(vTextureCoord.y < 0.0) discard;\n        if(vTextureCoord.x > 1.0) discard;\n        if(vTextureCoord.y > 1.0) discard;\n    }\n}";
    }

    /**
     * Texture coordinates come from the position's x and z, so textures lie flat in the XZ plane.
     */
    public static String getVertexShaderSource() {
        return "attribute vec3 aVertexPosition;\nattribute vec3 aVertexColor;\nattribute vec3 aVertexNormal;\nuniform mat4 uMVMatrix;\nuniform mat4 uPMatrix;\nvarying lowp vec3 vColor;\nvarying lowp vec2 vTextureCoord;\nvarying lowp vec3 vNormal;\nvoid main(void) {\n    gl_Position = uPMatrix * uMVMatrix * vec4(aVertexPosition, 1.0);\n    vColor = aVertexColor;\n    vTextureCoord = vec2(aVertexPosition.x, aVertexPosition.z);\n    vNormal = aVertexNormal;\n}";
    }

    /**
     * Asks EGL for one matching config and returns null when none matches.
     */
    public static class MyConfigChooser implements GLSurfaceView.EGLConfigChooser {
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
