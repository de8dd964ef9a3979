// Stand-in for the device's EGL context, whose natives Robolectric lacks. It is found ahead of
// android-all's class on the test class path; it hands out no GL, since the stand-in device
// (device.StandInDevice) runs the renderer itself.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
