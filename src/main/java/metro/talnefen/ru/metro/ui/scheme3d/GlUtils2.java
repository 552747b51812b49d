package metro.talnefen.ru.metro.ui.scheme3d;

import android.content.Context;
import android.graphics.Bitmap;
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
        GLES20.glBindTexture(3553, textures[0]);
        GLES20.glTexParameteri(3553, 10241, 9728);
        GLES20.glTexParameteri(3553, 10240, 9728);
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
        GLES20.glTexImage2D(3553, 0, 6408, 16, 16, 0, 6408, 5121, buffer);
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
            GLES20.glBindTexture(3553, texture);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            GLES20.glGenerateMipmap(3553);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10241, 9987);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            if (anisotropy > 0) {
                GLES20.glTexParameterf(3553, 34046, (float)anisotropy);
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
            int[] attributes = new int[]{12329, 0, 12352, 4, 12351, 12430, 12324, 8, 12323, 8, 12322, 8, 12325, 24, 12338, 1, 12337, 4, 12344};
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCount = new int[1];
            egl.eglChooseConfig(display, attributes, configs, 1, configCount);
            return configCount[0] == 0 ? null : configs[0];
        }
    }
}
