// Replacement for com.doodle.libgdx.particle.ParticleEffect (an outside particle library that no
// registry serves): libGDX's own ParticleEffect, except that draw(Batch, float) takes an alpha and
// draws without advancing the effect; update(float) advances it.
package com.doodle.libgdx.particle;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.io.BufferedReader;
import java.io.IOException;

public class ParticleEffect extends com.badlogic.gdx.graphics.g2d.ParticleEffect {

    public ParticleEffect() {
    }

    /**
     * A copy with its own emitter state; images are shared with the given effect.
     */
    public ParticleEffect(ParticleEffect effect) {
        super(effect);
    }

    /**
     * Draws the particles as they are, their alpha multiplied by the given alpha.
     */
    @Override
    public void draw(Batch batch, float alpha) {
        for (com.badlogic.gdx.graphics.g2d.ParticleEmitter emitter : getEmitters()) {
            ((ParticleEmitter) emitter).alpha = alpha;
        }
        draw(batch);
    }

    @Override
    public ParticleEmitter findEmitter(String name) {
        return (ParticleEmitter) super.findEmitter(name);
    }

    @Override
    protected ParticleEmitter newEmitter(BufferedReader reader) throws IOException {
        return new ParticleEmitter(reader);
    }

    @Override
    protected ParticleEmitter newEmitter(com.badlogic.gdx.graphics.g2d.ParticleEmitter emitter) {
        return new ParticleEmitter(emitter);
    }
}
