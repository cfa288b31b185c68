/*
 * Actor wrapper for a particle effect loaded through Assets: act keeps the effect centered on the
 * actor and advances it, and draw renders it with the actor's alpha. As a Pool.Poolable, reset
 * only detaches the actor, while resetParticle and startParticle control the effect itself.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.doodle.libgdx.particle.ParticleEffect;
import com.doodle.libgdx.particle.ParticleEmitter;

/**
 * 粒子效果actor
 */
public class BaseParticleActor extends Actor implements Pool.Poolable {
    private final ParticleEffect particleEffect;

    public BaseParticleActor(String name) {
        particleEffect = new ParticleEffect((ParticleEffect) Assets.singleton.getAsset(name));
    }

    /**
     * Sizes the actor from the named emitter's largest X and Y scale values; a height of 0 falls
     * back to the width, giving a square.
     */
    public BaseParticleActor(String name, String main) {
        this(name);
        ParticleEmitter emitter = particleEffect.findEmitter(main);
        float width = Math.max(emitter.getXScale().getHighMax(), emitter.getXScale().getHighMin());
        float height = Math.max(emitter.getYScale().getHighMax(), emitter.getYScale().getHighMin());
        setSize(width, height == 0 ? width : height);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A hidden actor neither moves nor advances its effect, so the effect resumes where it
        // stopped when shown again.
        if (isVisible()) {
            particleEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
            particleEffect.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;
        // The effect may switch the batch's blend function while drawing, so the previous one is
        // saved and restored afterwards.
        int oldDst = batch.getBlendDstFunc();
        int oldSrc = batch.getBlendSrcFunc();

        particleEffect.draw(batch, getColor().a * parentAlpha);
        batch.setBlendFunction(oldSrc, oldDst);
    }

    @Override
    public void reset() {
        // Leaves the effect's particles untouched; resetParticle handles those.
        remove();
        clearActions();
    }

    public void resetParticle() {
        particleEffect.reset();
    }

    public void startParticle() {
        particleEffect.start();
    }
}
