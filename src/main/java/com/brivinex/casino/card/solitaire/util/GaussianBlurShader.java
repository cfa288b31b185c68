package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Blur shaders: one pass along x or y (uniform uBlurBufferSize), or both at once with a 9-tap
 * kernel (uniforms uBlurBufferSizeX, uBlurBufferSizeY).
 */
public class GaussianBlurShader {
    public static ShaderProgram createXBlurShader() {
        return create("shaders/xblur");
    }

    public static ShaderProgram createYBlurShader() {
        return create("shaders/yblur");
    }

    public static ShaderProgram createBlurShader9() {
        return create("shaders/blur9");
    }

    private static ShaderProgram create(String name) {
        return new ShaderProgram(Gdx.files.internal(name + ".vert"), Gdx.files.internal(name + ".frag"));
    }
}
