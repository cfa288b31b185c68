/*
 * Blurs a group's children inside its own bounds. While blur is on, the caller's batch is paused
 * and a private PolygonSpriteBatch draws the children into a frame buffer a tenth of the group
 * size. A horizontal shader pass copies that into the second buffer, a vertical pass copies it
 * back into the first, and the resumed caller batch draws the result under the group's transform.
 * resize builds the buffers, batch and shaders and must run before blurred drawing; it calls
 * dispose first, so each resize replaces the previous set.
 */
package com.brivinex.casino.card.solitaire.group.gaussian;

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
    ShaderProgram yBlurShader;
    ShaderProgram xBlurShader;
    private boolean isBlur = false; // 默认不进行高斯模糊
    /**
     * Buffer size per group unit: resizing to 800x600 gives 80x60 buffers.
     */
    float scale = 0.1f;
    FrameBuffer frameBuffer2;
    FrameBuffer frameBuffer1;
    private PolygonSpriteBatch polygonBatch;

    public void dispose() {
        if (frameBuffer1 != null) frameBuffer1.dispose();
        if (frameBuffer2 != null) frameBuffer2.dispose();
        if (polygonBatch != null) polygonBatch.dispose();
        if (xBlurShader != null) xBlurShader.dispose();
        if (yBlurShader != null) yBlurShader.dispose();
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isBlur && !"GT-P3110".equals(MainGame.getDoodleHelper().getMode())) {
            // Pending caller sprites are flushed and the caller batch is ended before the private
            // batch takes over GL state.
            batch.flush();
            batch.end();
            int srcFunc = batch.getBlendSrcFunc();
            int dstFunc = batch.getBlendDstFunc();
            int srcFuncAlpha = batch.getBlendSrcFuncAlpha();
            int dstFuncAlpha = batch.getBlendDstFuncAlpha();
            polygonBatch.begin();
            // The caller's blend factors are copied so the captured layers blend as they would
            // have on screen.
            polygonBatch.setBlendFunctionSeparate(srcFunc, dstFunc, srcFuncAlpha, dstFuncAlpha);

            frameBuffer1.begin();
            Gdx.gl.glClearColor(1, 1, 1, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            drawChildren(polygonBatch, parentAlpha);
            polygonBatch.flush();
            frameBuffer1.end();

            frameBuffer2.begin();
            Gdx.gl.glClearColor(1, 1, 1, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            polygonBatch.setShader(xBlurShader); //X轴高斯模糊和Y抽高斯模糊需要分开用shader
            // This is set after setShader, which binds the program while the batch is drawing. The
            // value is one buffer texel, so a width of 800 gives 1/800/0.1 = 0.0125 = 1/80.
            xBlurShader.setUniformf("uBlurBufferSize", 1 / getWidth() / scale);
            polygonBatch.draw(frameBuffer1.getColorBufferTexture(), 0, 0, getWidth(), getHeight());
            polygonBatch.flush();
            frameBuffer2.end();

            frameBuffer1.begin();
            Gdx.gl.glClearColor(1, 1, 1, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            polygonBatch.setShader(yBlurShader);
            yBlurShader.setUniformf("uBlurBufferSize", 1 / getHeight() / scale);
            polygonBatch.draw(frameBuffer2.getColorBufferTexture(), 0, 0, getWidth(), getHeight());
            polygonBatch.flush();
            frameBuffer1.end();

            polygonBatch.setShader(null);
            polygonBatch.end();
            batch.begin();

            // Only this last draw uses the group's transform; the offscreen passes work in the
            // group's local 0..width by 0..height space.
            applyTransform(batch, computeTransform());
            //两次模糊
            batch.draw(frameBuffer1.getColorBufferTexture(), 0, 0, getWidth(), getHeight());
            resetTransform(batch);

        } else {
            super.draw(batch, parentAlpha);
        }
    }

    public boolean isBlur() {
        return isBlur;
    }

    public void resize(float width, float height) {
        setSize(width, height);
        dispose();
        try {
            // Sizes truncate toward zero. If the RGBA8888 buffers throw IllegalStateException,
            // RGBA4444 buffers of the same size are made instead.
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (width * scale), (int) (height * scale), false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, (int) (width * scale), (int) (height * scale), false);
        } catch (IllegalStateException throwable) {
            // 快速生成，少使用空间
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA4444, (int) (width * scale), (int) (height * scale), false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA4444, (int) (width * scale), (int) (height * scale), false);
        }

        polygonBatch = new PolygonSpriteBatch();
        // The projection spans the group size with y pointing down, and each buffer's viewport
        // maps it onto the smaller texture.
        polygonBatch.getProjectionMatrix().setToOrtho2D(0, height, width, -height);

        xBlurShader = new ShaderProgram(Gdx.files.internal("shaders/xblur.vert"), Gdx.files.internal("shaders/xblur.frag"));
        yBlurShader = new ShaderProgram(Gdx.files.internal("shaders/yblur.vert"), Gdx.files.internal("shaders/yblur.frag"));
    }

    public void setBlur(boolean isBlur) {
        this.isBlur = isBlur;
    }
}
