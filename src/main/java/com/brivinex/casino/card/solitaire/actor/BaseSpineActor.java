/*
 * Plays a Spine skeleton animation as a scene2d actor. act advances the AnimationState and applies
 * it to the skeleton, and draw positions and scales the skeleton from the actor before rendering
 * it. The play methods reset the skeleton, set the skin and put the animation on track 0. The
 * counted variant adds a listener that restarts the animation until it has played the requested
 * number of times, then runs the callback. Drawing requires the stage batch to be a
 * PolygonSpriteBatch.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * spine动画actor
 */
public class BaseSpineActor extends Actor {

    private final AnimationState animationState;

    private final SkeletonRenderer skeletonRenderer;
    private final Skeleton skeleton;

    public BaseSpineActor(String name) {
        Assets assets = Assets.singleton;
        SkeletonData skeletonData = (SkeletonData) assets.getAsset(name);
        AnimationStateData animationStateData = new AnimationStateData(skeletonData);
        skeletonRenderer = new SkeletonRenderer();
        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(animationStateData);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Update comes before apply: the state's time moves first, then apply writes the resulting
        // bone poses into the skeleton before draw computes world transforms.
        animationState.update(delta);
        animationState.apply(skeleton);
    }

    public void clearTracks() {
        animationState.clearTracks();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Alpha is multiplied by parentAlpha only for this draw and restored at the end; leaving
        // it multiplied would fade the skeleton further every frame.
        float oldA = skeleton.getColor().a;
        skeleton.getColor().a *= parentAlpha;
        int oldDst = batch.getBlendDstFunc();
        int oldSrc = batch.getBlendSrcFunc();
        skeleton.setPosition(getX(), getY());
        // The actor's scale is applied through the root bone, so the whole skeleton scales around
        // the root's position.
        skeleton.getRootBone().setScaleX(getScaleX());
        skeleton.getRootBone().setScaleY(getScaleY());
        skeleton.updateWorldTransform();
        // The cast throws ClassCastException for any other batch type; the renderer can change the
        // blend function per slot, which is why the next line restores it.
        skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        batch.setBlendFunction(oldSrc, oldDst);
        skeleton.getColor().a = oldA;
    }

    /**
     * 获取动画总时长
     */
    public float getAnimationDuration(String animation) {
        // The name must exist in the skeleton data, otherwise findAnimation returns null.
        return animationState.getData().getSkeletonData().findAnimation(animation).getDuration();
    }

    public String getAnimationName() {
        // Expects track 0 to hold an entry, as it does after play.
        return animationState.getTracks().get(0).getAnimation().getName();
    }

    /**
     * 获取骨骼状态
     */
    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * 播放动画次数
     *
     * @param animation      默认动画
     * @param skin           皮肤
     * @param playTimes      播放次数，至少为1
     * @param completeRunnable 播放完成
     * @param eventName      事件名
     * @param eventRunnable  动画事件
     */
    public void play(final String animation, String skin, final int playTimes,
                     final Runnable completeRunnable,
                     final String eventName, final Runnable eventRunnable) {
        if (playTimes < 1) throw new IllegalArgumentException("playTimes is " + playTimes + ", less than 1!");
        // Starts the animation once without looping; repeats come from the listener below.
        play(animation, skin, false);

        // Clearing listeners leaves only the latest counted play's callbacks active.
        animationState.clearListeners();
        animationState.addListener(new AnimationState.AnimationStateAdapter() {
            int playCount = 0;

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                if (entry.getTrackIndex() == 0 && entry.getAnimation().getName().equals(animation)) {
                    // Example: playTimes 3 restarts after the first and second completions and
                    // runs completeRunnable after the third.
                    if (++playCount < playTimes) {
                        animationState.setAnimation(0, animation, false);
                    } else if (completeRunnable != null) {
                        completeRunnable.run();
                    }
                }
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                // The event is matched against the string form of its data, and only when
                // eventName is non-null.
                if (eventName != null && eventName.equals(event.getData().toString())) {
                    if (eventRunnable != null) {
                        eventRunnable.run();
                    }
                }
            }
        });
    }

    /**
     * 重置动画
     */
    public void resetAnimation() {
        AnimationState.TrackEntry trackEntry = animationState.getCurrent(0);
        // Does nothing when track 0 is empty.
        if (trackEntry != null) trackEntry.reset();
    }

    public void setAnimation(int track, String name, boolean loop) {
        animationState.setAnimation(track, name, loop);
    }

    public void setSkin(String skin) {
        if (skeleton.getData().findSkin(skin) != null) {
            skeleton.setSkin(skin);
            // Resetting slots to setup pose makes the new skin's attachments show at once; an
            // unknown skin name leaves everything unchanged.
            skeleton.setSlotsToSetupPose();
        }
    }

    public void setTimeScale(float timeScale) {
        animationState.setTimeScale(timeScale);
    }

    public void play(final String animation, String skin, boolean loop) {
        // Bones and slots go back to setup pose and all tracks are cleared, so nothing from an
        // earlier animation carries over.
        skeleton.setToSetupPose();
        clearTracks();
        // Unlike setSkin above, the skin name is not checked first.
        skeleton.setSkin(skin);
        animationState.setAnimation(0, animation, loop);
        // A zero-length act applies the first frame now, so the next draw shows the new pose
        // rather than the old one.
        act(0);
    }
}
