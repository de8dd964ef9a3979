// Stand-in for a phone's screen and GL thread: GLSurfaceView's own GL thread can't run under
// Robolectric, so this drives libGDX's renderer callbacks on the main thread, as a device would
// on its GL thread: the surface is made once at the screen's size, then each frame runs after
// what the main looper has due.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class StandInDevice {
    private final GLSurfaceView.Renderer renderer;
    /** Answers glGetString; every other GL10 call does nothing. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? GLES20Shadow.glGetString((Integer) args[0]) : null);

    public StandInDevice(AndroidApplication app) {
        renderer = (GLSurfaceView.Renderer) app.getGraphics();
        EGLConfig[] configs = new EGLConfig[1];
        ((EGL10) EGLContext.getEGL()).eglGetConfigs(null, configs, 1, new int[1]);
        renderer.onSurfaceCreated(gl, configs[0]);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        renderer.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
    }

    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        renderer.onDrawFrame(gl);
    }
}
