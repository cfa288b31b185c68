/*
 * Draws its children either normally or, when blur is on, through a two-pass blur. The children
 * render into a small off-screen buffer. That buffer is drawn with the horizontal blur shader into
 * a second buffer, and the second buffer is drawn to the screen with the vertical shader and the
 * group's transform. resize must run before the first blurred draw because it creates both
 * buffers. dispose frees the buffers and both shaders. When MainGame.isGalaxyY returns true, the
 * plain draw is used even with blur on.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.util.GaussianBlurShader;

public class ScreenGaussianBlurGroup extends Group{

    private int width, height;
    private FrameBuffer blurBufferH, blurBufferV;
    private boolean blurEnabled;

    /**
     * Both buffers are the screen size divided by this with integer division; a resize to 720x1280
     * gives 9x16 buffers.
     */
    private final int downsampleFactor = 80;
    private final float blurRadius = 20f;
    private ShaderProgram xBlurShader, yBlurShader;

    public ScreenGaussianBlurGroup ()  {
        xBlurShader = GaussianBlurShader.createXBlurShader();
        yBlurShader = GaussianBlurShader.createYBlurShader();
        // With pedantic off, libGDX does not throw when a shader has no uniform or attribute by
        // the name being set.
        ShaderProgram.pedantic = false;
    }

    public void resize (int width, int height) {
        this.width = width;
        this.height = height;

        // fbo for blur radius
        if (blurBufferH != null) blurBufferH.dispose();
        if (blurBufferV != null) blurBufferV.dispose();
        try {
            blurBufferH = new FrameBuffer(Pixmap.Format.RGBA8888, width / downsampleFactor, height / downsampleFactor, false);
            blurBufferV = new FrameBuffer(Pixmap.Format.RGBA8888, width / downsampleFactor, height / downsampleFactor, false);
        } catch (IllegalStateException e) {
            blurBufferH = new FrameBuffer(Pixmap.Format.RGBA4444, width / downsampleFactor, height / downsampleFactor, false);
            blurBufferV = new FrameBuffer(Pixmap.Format.RGBA4444, width / downsampleFactor, height / downsampleFactor, false);
        }
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {

        if(blurEnabled&&!MainGame.isGalaxyY()){
            if (!isVisible()) return;
            // Pending batch draws are flushed before the render target changes, so they land on
            // the screen and not in the blur buffer.
            batch.flush();

            blurBufferH.begin();
            // Clearing to transparent keeps the areas without children empty in the blurred
            // result.
            Gdx.gl.glClearColor(1, 1, 1,0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);
            super.drawChildren(batch, parentAlpha);
            // This flush must come before end so the children's draws are written into the buffer
            // and not to the screen.
            batch.flush();
            blurBufferH.end();

            batch.setShader(xBlurShader);
            // The blur step is given as a fraction of the width; a width of 720 gives 20/720,
            // about 0.028.
            xBlurShader.setUniformf("uBlurBufferSize", blurRadius / width);
            blurBufferV.begin();
            // The whole downsampled buffer is stretched back to width x height and flipped
            // vertically, because frame buffer textures are stored upside down relative to the
            // batch.
            batch.draw(blurBufferH.getColorBufferTexture(), getX(), getY(), getOriginX(), getOriginY(), width, height, getScaleX(),
                    getScaleY(), getRotation(), 0, 0, width / downsampleFactor, height / downsampleFactor, false, true);
            batch.flush();
            blurBufferV.end();


            batch.setShader(yBlurShader);
            yBlurShader.setUniformf("uBlurBufferSize", blurRadius / height);
            // Only this final pass applies the group's transform, so the blurred image lands where
            // the children would have been drawn.
            super.applyTransform(batch, computeTransform());
            batch.draw(blurBufferV.getColorBufferTexture(), getX(), getY(), getOriginX(), getOriginY(), width, height, getScaleX(),
                    getScaleY(), getRotation(), 0, 0, width / downsampleFactor, height / downsampleFactor, false, true);
            super.resetTransform(batch);
            // The default shader is restored so actors drawn after this group are not blurred.
            batch.setShader(null);
        }else{
            super.draw(batch,parentAlpha);
        }
    }

    public void setBlur(boolean enabled){
        blurEnabled=enabled;
    }

    public void dispose () {
        if (blurBufferV != null) blurBufferV.dispose();
        if (blurBufferH != null) blurBufferH.dispose();
        if (xBlurShader != null) xBlurShader.dispose();
        if (yBlurShader != null) yBlurShader.dispose();
    }

}
