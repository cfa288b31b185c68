/*
 * Stand-in for android-all's javax.microedition.khronos.egl.EGLContext, used only on the test class
 * path (which precedes android-all). Robolectric never instruments javax.*, so android-all's class
 * would bind the native EGLImpl, which has no library outside a device. Here getEGL() answers a
 * plain EGL10 that finds one config in eglChooseConfig and answers false/0/null to everything
 * else: enough for libGDX's AndroidGraphics to pick GL ES 2.0; the GL itself is played by
 * com.brivinex.casino.card.solitaire.host.StandInGpu.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
