/*
 * Stand-in for android-all's com.google.android.gles_jni.GLImpl, used only on the test class path
 * (which precedes android-all). EGL10.EGL_NO_CONTEXT builds an EGLContextImpl, which builds a
 * GLImpl, whose static initializer calls a native method that does not exist outside a device.
 * This empty GL lets that constant be built; nothing draws through it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
