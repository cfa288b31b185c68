/*
 * Base scene2d stage that every screen drives, sharing one static 720x1280 ExtendViewport and the
 * static size fields derived from it. resize recomputes the full screen size and the black edges
 * around the 720x1280 design area, then centres the root inside it. World coordinates (design
 * area) and screen coordinates (whole viewport) therefore differ by the edge offsets that the
 * static setWorld and setScreen helpers add. show fades out a dimming mask, calls the init hook
 * and then routes input through a multiplexer that sends Back and Escape to back. hide fades the
 * mask in and runs a callback.
 */
package com.brivinex.casino.card.solitaire.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.SingleClickListener;

public class BaseStage extends Stage {

    /**
     * Static, so every stage shares one viewport, and the static size fields below describe
     * whichever stage was resized last.
     */
    private static final ExtendViewport extendViewport = new ExtendViewport(720, 1280);
    /**
     * Static switch read by every stage's multiplexer, so turning it off stops back() on all
     * stages at once.
     */
    private static boolean isBackOn = true;

    BaseStage() {
        super(extendViewport, new PolygonSpriteBatch());
        // The design area is the viewport's minimum size, so worldWidth is 720 and worldHeight is
        // 1280 for every stage created.
        worldWidth = extendViewport.getMinWorldWidth();
        worldHeight = extendViewport.getMinWorldHeight();
        updateScreenSize();
        // One mask actor per stage, reused by show and hide, which both recolour it before use.
        screenMask = new TextureImageActor("bg/bg_1.png");
        // The root spans only the design area, and resize later positions it at the middle of the
        // larger screen.
        getRoot().setSize(worldWidth, worldHeight);
        screenMask.setSize(worldWidth, worldHeight);

        // Starts empty; show adds this stage to it before installing it as the input processor.
        inputMultiplexer = new InputMultiplexer() {

            @Override
            public boolean keyDown(int keycode) {
                // Back and Escape both call back() while back handling is on. The key is still passed on to the processors.
                if (isBackOn && (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)) {
                    back();
                }
                return super.keyDown(keycode);
            }
        };
    }

    /**
     * Screen sizes are the viewport's current world size, and black edges are half the extra space
     * on each side. For example, a 720x1600 viewport gives blackEdgeHeight (1600 - 1280) / 2 = 160
     * and blackEdgeWidth 0.
     */
    protected static float blackEdgeHeight;
    protected static float blackEdgeWidth;
    protected static float screenHeight;
    protected static float screenWidth;
    protected static float worldHeight;
    protected static float worldWidth;
    private InputMultiplexer inputMultiplexer;
    protected Actor screenMask;

    /**
     * Centres the actor vertically in the design area and stretches it about its middle to cover
     * the full screen height, never shrinking it. A 1280-high actor on a 1600-high screen gets
     * scaleY 1.25, growing 160 units both up and down.
     */
    private void adaptHeight(Actor actor) {
        actor.setY(worldHeight / 2, Align.center);
        float ratio = screenHeight / actor.getHeight();
        actor.setOriginY(actor.getHeight() / 2);
        actor.setScaleY(ratio > 1 ? ratio : 1);
    }

    /**
     * Attaches a SingleClickListener that runs the action on click; a null action makes clicks do
     * nothing.
     */
    public static void clickRun(Actor actor, Runnable action) {
        actor.addListener(new SingleClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public static float getBlackEdgeHeight() {
        return blackEdgeHeight;
    }

    public static float getBlackEdgeWidth() {
        return blackEdgeWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    /**
     * Converts a stage x into the actor's parent coordinates, so the value can be passed straight
     * to setX. Only x of the converted point is used. The actor must be on a stage or this throws.
     */
    public static float getScreenToActorX(Actor actor, float x) {
        if (actor.getStage() != null) {
            return actor.getParent().stageToLocalCoordinates(new Vector2(x, 0)).x;
        } else {
            throw new RuntimeException("Actor is not in stage!");
        }
    }

    public static Vector2 getScreenToActorXY(Actor actor, float x, float y) {
        if (actor.getStage() != null) {
            return actor.getParent().stageToLocalCoordinates(new Vector2(x, y));
        } else {
            throw new RuntimeException("Actor is not in stage!");
        }
    }

    public static float getScreenToActorY(Actor actor, float y) {
        if (actor.getStage() != null) {
            return actor.getParent().stageToLocalCoordinates(new Vector2(0, y)).y;
        } else {
            throw new RuntimeException("Actor is not in stage!");
        }
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getWorldHeight() {
        return worldHeight;
    }

    /**
     * World x is shifted by the left edge to get stage x. With blackEdgeWidth 40, world x 0
     * becomes stage x 40, which is the root's left border.
     */
    public static float getWorldToActorX(Actor actor, float x) {
        return getScreenToActorX(actor, x + blackEdgeWidth);
    }

    public static Vector2 getWorldToActorXY(Actor actor, float x, float y) {
        return getScreenToActorXY(actor, x + blackEdgeWidth, y + blackEdgeHeight);
    }

    public static float getWorldToActorY(Actor actor, float y) {
        return getScreenToActorY(actor, y + blackEdgeHeight);
    }

    public static float getWorldWidth() {
        return worldWidth;
    }

    /**
     * Local x that centres the actor inside its parent. A 200-wide actor in a 720-wide parent
     * gives 260.
     */
    public static float getXInParentCenter(Actor actor) {
        if (actor.hasParent()) {
            return (actor.getParent().getWidth() - actor.getWidth()) / 2f;
        } else {
            throw new RuntimeException("Actor has no parent!");
        }
    }

    /**
     * Stage x that centres the actor across the whole screen width, not just the design area, then
     * converted into the parent's coordinates.
     */
    public static float getXInScreenCenter(Actor actor) {
        return getScreenToActorX(actor, (screenWidth - actor.getWidth()) / 2f);
    }

    public static float getYInParentCenter(Actor actor) {
        if (actor.hasParent()) {
            return (actor.getParent().getHeight() - actor.getHeight()) / 2f;
        } else {
            throw new RuntimeException("Actor has no parent!");
        }
    }

    public static float getYInScreenCenter(Actor actor) {
        return getScreenToActorY(actor, (screenHeight - actor.getHeight()) / 2f);
    }

    /**
     * Affects every stage's key handling because the flag is static.
     */
    public static void setBackOn(boolean _isBackOn) {
        isBackOn = _isBackOn;
    }

    public static void setScreenX(Actor actor, float x) {
        actor.setX(getScreenToActorX(actor, x));
    }

    public static void setScreenXY(Actor actor, float x, float y) {
        Vector2 vector2 = getScreenToActorXY(actor, x, y);
        actor.setPosition(vector2.x, vector2.y);
    }

    public static void setScreenY(Actor actor, float y) {
        actor.setY(getScreenToActorY(actor, y));
    }

    public static void setWorldX(Actor actor, float x) {
        actor.setX(getWorldToActorX(actor, x));
    }

    public static void setWorldXY(Actor actor, float x, float y) {
        Vector2 vector2 = getWorldToActorXY(actor, x, y);
        actor.setPosition(vector2.x, vector2.y);
    }

    public static void setWorldY(Actor actor, float y) {
        actor.setY(getWorldToActorY(actor, y));
    }

    public static void setXInParentCenter(Actor actor) {
        actor.setX(getXInParentCenter(actor));
    }

    public static void setXInParentCenterAndY(Actor actor, float y) {
        setXInParentCenter(actor);
        actor.setY(y);
    }

    public static void setXInScreenCenter(Actor actor) {
        actor.setX(getXInScreenCenter(actor));
    }

    public static void setXYInParentCenter(Actor actor) {
        setXInParentCenter(actor);
        setYInParentCenter(actor);
    }

    public static void setXYInScreenCenter(Actor actor) {
        setXInScreenCenter(actor);
        setYInScreenCenter(actor);
    }

    public static void setYInParentCenter(Actor actor) {
        actor.setY(getYInParentCenter(actor));
    }

    public static void setYInParentCenterAndX(Actor actor, float x) {
        setYInParentCenter(actor);
        actor.setX(x);
    }

    public static void setYInScreenCenter(Actor actor) {
        actor.setY(getYInScreenCenter(actor));
    }

    /**
     * Must run after the viewport is updated, since it reads the viewport's world size. The design
     * sizes must already be set, because the edges are measured from them.
     */
    private static void updateScreenSize() {
        Viewport viewport = extendViewport;
        screenWidth = viewport.getWorldWidth();
        screenHeight = viewport.getWorldHeight();
        blackEdgeWidth = (screenWidth - worldWidth) / 2f;
        blackEdgeHeight = (screenHeight - worldHeight) / 2f;
    }

    public void adaptSize(Actor actor) {
        adaptWidth(actor);
        adaptHeight(actor);
    }

    /**
     * Horizontal counterpart of adaptHeight: centres the actor in the design width and scales it
     * about its middle up to the screen width, with scale 1 at least.
     */
    protected void adaptWidth(Actor actor) {
        actor.setX(worldWidth / 2, Align.center);
        float ratio = screenWidth / actor.getWidth();
        actor.setOriginX(actor.getWidth() / 2);
        actor.setScaleX(ratio > 1 ? ratio : 1);
    }

    /**
     * Empty hook, called from the multiplexer on Back or Escape while back handling is on.
     */
    public void back() {
    }

    @Override
    public void dispose() {
        // The stage was given its own batch, which the stage's dispose does not release, so it is
        // disposed here.
        super.dispose();
        getBatch().dispose();
    }

    /**
     * Converts the banner's pixel height into world units by the ratio of viewport world height to
     * window pixel height. For example, 150 px, world 1600 and window 2400 px give 150 * 1600 /
     * 2400 = 100. It is 0 when isFreeAD is set.
     */
    public float getBannerHeight() {
        if (GamePreferences.singleton.isFreeAD()) {
            return 0f;
        } else {
            return MainGame.getDoodleHelper().getBannerHeight() * getViewport().getWorldHeight() / Gdx.graphics.getHeight();
        }
    }

    public void hide(Runnable runnable) {
        // Adding the mask again moves it above the other actors so it dims everything.
        addActor(screenMask);
        adaptSize(screenMask);
        screenMask.setColor(0, 0, 0, 0);
        // Fades from transparent to 70% black over 0.2 seconds, then runs the callback if there is
        // one. The mask is left on the stage afterwards.
        screenMask.addAction(sequence(alpha(0.7f, 0.2f), run(() -> {
            if (runnable != null) {
                runnable.run();
            }
        })));
    }

    /**
     * Empty hook, run by show after the mask fade starts and before input is enabled.
     */
    public void init() {
    }

    public void pauseInput() {
        // Clears the global input processor, so no stage receives input until resumeInput.
        Gdx.input.setInputProcessor(null);
    }

    public void resize() {
        updateScreenSize();
        // Centres the design-area root in the screen, leaving blackEdgeWidth and blackEdgeHeight
        // of space around it.
        getRoot().setPosition(screenWidth / 2, screenHeight / 2, Align.center);
        adaptSize(screenMask);
    }

    public void resumeInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public void show() {
        addActor(screenMask);
        // Starts the mask at 50% black over the content.
        screenMask.getColor().set(0, 0, 0, 0.5f);
        // After a 0.2 second fade to transparent, the mask's removal is posted to run later
        // through the application, not inside the action step.
        screenMask.addAction(sequence(fadeOut(0.2f), run(() -> Gdx.app.postRunnable(() -> getRoot().removeActor(screenMask)))));
        init();
        // Registered after init, so input only reaches the stage once the subclass has set itself
        // up.
        inputMultiplexer.addProcessor(this);
        resumeInput();
    }
}
