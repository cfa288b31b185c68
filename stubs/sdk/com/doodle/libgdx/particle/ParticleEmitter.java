// Replacement for com.doodle.libgdx.particle.ParticleEmitter (an outside particle library that no
// registry serves): libGDX's own ParticleEmitter whose particles are drawn with the alpha that
// com.doodle.libgdx.particle.ParticleEffect.draw(Batch, float) passes.
package com.doodle.libgdx.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.BufferedReader;
import java.io.IOException;

public class ParticleEmitter extends com.badlogic.gdx.graphics.g2d.ParticleEmitter {

    /**
     * Multiplies each particle's own alpha when drawn.
     */
    float alpha = 1;

    public ParticleEmitter(BufferedReader reader) throws IOException {
        super(reader);
    }

    public ParticleEmitter(com.badlogic.gdx.graphics.g2d.ParticleEmitter emitter) {
        super(emitter);
    }

    @Override
    protected Particle newParticle(Sprite sprite) {
        return new Particle(sprite) {
            @Override
            public void draw(Batch batch) {
                if (alpha == 1) {
                    super.draw(batch);
                    return;
                }
                Color color = getColor();
                float a = color.a;
                color.a = a * alpha;
                setColor(color);
                super.draw(batch);
                color.a = a;
                setColor(color);
            }
        };
    }
}
