// Stand-in for the device's OpenGL ES 2.0 driver, for Robolectric, whose GLES20 natives do
// nothing: beside Robolectric's own answers it reports shaders compiled and programs linked
// through the IntBuffer forms that libGDX asks, and names a GL version. Nothing is drawn.
package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GLES20Shadow extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    public static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
    }
}
