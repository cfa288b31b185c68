/*
 * Renders the children into a small offscreen buffer, blurs it with a horizontal shader pass and
 * then a vertical one, and draws the blurred texture in place of the children. Only the content is
 * blurred, not what lies behind the group. resize must run before the first draw with blur on,
 * because it creates the buffers, the private batch and both shaders. When blur is off, or the
 * helper's mode equals the listed model string, the children draw normally through the caller's
 * batch.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.MainGame;

public class AreaGaussianBlurGroup extends Group {

    /**
     * contentBuffer first receives the children and later the final vertical pass; blurBuffer
     * holds only the horizontal result. Both are blurScale times the group size.
     */
    FrameBuffer contentBuffer, blurBuffer;

    ShaderProgram xBlurShader, yBlurShader;
    private PolygonSpriteBatch spriteBatch;

    private boolean blurEnabled = false;

    /**
     * A 500x300 group gets 50x30 buffers, so the downsampling adds softness and keeps each shader
     * pass cheap.
     */
    float blurScale = 0.1f;

    public void setBlur(boolean enabled) {
        blurEnabled = enabled;
    }

    public boolean isBlur() {
        return blurEnabled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!blurEnabled || "GT-P3110".equals(MainGame.getDoodleHelper().getMode())) {
            super.draw(batch, parentAlpha);
            return;
        }

        // The caller's batch must be flushed and ended before framebuffers and a second batch are
        // used; its blend factors are read here so the children keep the same blending offscreen.
        batch.flush();
        batch.end();
        int srcBlendFactor = batch.getBlendSrcFunc();
        int dstBlendFactor = batch.getBlendDstFunc();
        int srcAlphaBlendFactor = batch.getBlendSrcFuncAlpha();
        int dstAlphaBlendFactor = batch.getBlendDstFuncAlpha();

        spriteBatch.begin();
        spriteBatch.setBlendFunctionSeparate(srcBlendFactor, dstBlendFactor, srcAlphaBlendFactor, dstAlphaBlendFactor);
        //first step render the content to a frame buffer
        contentBuffer.begin();
        //render the actors
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The children draw with spriteBatch, whose projection from resize maps the full group
        // size onto the smaller buffer.
        this.drawChildren(spriteBatch, parentAlpha);
        spriteBatch.flush();
        contentBuffer.end();

        //second step render xBlur frame buffer and yBlur to another frame buffer
        blurBuffer.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.setShader(xBlurShader);
        // One texel of the scaled buffer in texture units, for example width 500 gives 1 / 500 /
        // 0.1 = 0.02, that is 1/50 for a 50-texel-wide buffer.
        xBlurShader.setUniformf("uBlurBufferSize", 1f / getWidth() / blurScale);
        spriteBatch.draw(contentBuffer.getColorBufferTexture(), 0, 0, getWidth(), getHeight());
        spriteBatch.flush();
        blurBuffer.end();

        // The y pass reads the x-blurred result and writes back into contentBuffer.
        contentBuffer.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.setShader(yBlurShader);
        yBlurShader.setUniformf("uBlurBufferSize", 1f / getHeight() / blurScale);
        spriteBatch.draw(blurBuffer.getColorBufferTexture(), 0, 0, getWidth(), getHeight());
        spriteBatch.flush();
        contentBuffer.end();

        // Restoring the default shader before end means the next frame's first pass, which draws
        // the children, is not blurred.
        spriteBatch.setShader(null);
        spriteBatch.end();

        //render the texture to screen
        batch.begin();
        // The caller's batch draws in stage space, so the group's own transform is applied to
        // place the texture where the children would be, then undone.
        applyTransform(batch, computeTransform());
        batch.draw(contentBuffer.getColorBufferTexture(), 0, 0, getWidth(), getHeight());
        resetTransform(batch);
    }

    /**
     * Replaces every GL resource on each call, so any size change must come through here rather
     * than setSize alone.
     */
    public void resize(float width, float height) {
        setSize(width, height);
        dispose();
        try {
            // If an RGBA8888 framebuffer fails with IllegalStateException, both buffers fall back
            // to RGBA4444.
            contentBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (blurScale * width), (int) (blurScale * height), false);
            blurBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (blurScale * width), (int) (blurScale * height), false);
        } catch (IllegalStateException e) {
            contentBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, (int) (blurScale * width), (int) (blurScale * height), false);
            blurBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, (int) (blurScale * width), (int) (blurScale * height), false);
        }
        spriteBatch = new PolygonSpriteBatch();
        // The negative height flips the projection's y axis.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, height, width, -height);
        xBlurShader = new ShaderProgram(Gdx.files.internal("shaders/xblur.vert"),
                Gdx.files.internal("shaders/xblur.frag"));
        yBlurShader = new ShaderProgram(Gdx.files.internal("shaders/yblur.vert"),
                Gdx.files.internal("shaders/yblur.frag"));
    }

    /**
     * The null checks let the first resize call this before anything has been created.
     */
    public void dispose() {
        if (contentBuffer != null) contentBuffer.dispose();
        if (blurBuffer != null) blurBuffer.dispose();
        if (spriteBatch != null) spriteBatch.dispose();
        if (xBlurShader != null) xBlurShader.dispose();
        if (yBlurShader != null) yBlurShader.dispose();
    }
}
