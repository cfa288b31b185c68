/*
 * Device stand-in for runs and tests under Robolectric: it plays the part of the GPU and of the GL
 * thread. Robolectric has no GPU and never calls the GLSurfaceView renderer, so this class gives
 * libGDX's real AndroidGraphics a plain GL (a proxy for GL20 and GL10 that answers version strings,
 * fresh ids for shaders, programs, textures, buffers and framebuffers, "compiled"/"linked" and
 * "complete" statuses, and 0/false/null otherwise; it draws nothing), then calls the renderer's
 * onSurfaceCreated, onSurfaceChanged (the game's create() and resize()) and onDrawFrame (one frame:
 * posted runnables, queued input, render()) on the calling thread. Taps go through the real input
 * path: MotionEvents dispatched to the game view, handed to the game on the next frame.
 */
package com.brivinex.casino.card.solitaire.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGpu {
    private static final long FRAME_MILLIS = 33;

    private final AndroidGraphics graphics;
    private final GL10 gl;
    private int nextId = 1;

    /**
     * Creates the surface at the given size in pixels: the game's create() and resize() run here.
     */
    public StandInGpu(AndroidApplication app, int width, int height) {
        graphics = (AndroidGraphics) app.getGraphics();
        Object stub = Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, this::answer);
        gl = (GL10) stub;
        // Set before onSurfaceCreated, so AndroidGraphics keeps it and builds no AndroidGL20.
        graphics.setGL20((GL20) stub);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, width, height);
    }

    /**
     * Runs one frame, as the GL thread does once a vsync.
     */
    public void frame() {
        graphics.onDrawFrame(gl);
    }

    /**
     * Runs the device until the condition holds or the time is up: the main thread's pending
     * messages, then one frame, about 30 times a second. Returns whether the condition holds.
     */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // libGDX takes its frame time from the real clock, Android's main thread from
            // Robolectric's: both move on by one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
            frame();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * Taps the point (x, y) of the viewport's world (y up): touch down, one frame, touch up, one
     * frame. The point is turned into screen pixels (y down) through the viewport.
     */
    public void tap(Viewport viewport, float x, float y) {
        Vector2 screen = viewport.project(new Vector2(x, y));
        float screenX = screen.x;
        float screenY = graphics.getHeight() - screen.y;
        View view = graphics.getView();
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, screenX, screenY);
        frame();
        touch(view, down, MotionEvent.ACTION_UP, screenX, screenY);
        frame();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private Object answer(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glGetString":
                return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return nextId++;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetShaderiv":
            case "glGetProgramiv":
                // Compiled and linked, with no active attributes or uniforms.
                int name = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog":
                return "";
            default:
                Class<?> type = method.getReturnType();
                return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
        }
    }
}
