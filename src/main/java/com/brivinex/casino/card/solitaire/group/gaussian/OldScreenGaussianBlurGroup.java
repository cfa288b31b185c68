/*
 * Blurs the group's children for full-screen use through the caller's own batch. The children are
 * drawn into a frame buffer 1/80 the screen size, then stretched through the horizontal shader
 * into a second buffer. That buffer is drawn to the screen through the vertical shader under the
 * group's transform. Screen size and buffers come from resize, which must run before blur is
 * drawn; the shaders are built once in the constructor and freed by dispose.
 */
package com.brivinex.casino.card.solitaire.group.gaussian;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.util.GaussianBlurShader;

public class OldScreenGaussianBlurGroup extends Group implements GaussianControl {


    /**
     * Divisor for buffer size: a 1280x720 screen gives 16x9 buffers, and integer division drops
     * any remainder.
     */
    private final int SCALE = 80;
    /**
     * Blur offset in screen pixels. Divided by the screen size it becomes a texture-coordinate
     * step, for example 20/1280 = 0.015625 at width 1280.
     */
    private final float CUR_BLUR_SIZE = 20f;
    private final ShaderProgram xBlurShader;
    private final ShaderProgram yBlurShader;
    /**
     * 屏幕宽度
     */
    private int screenWidth;



    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 两个帧缓冲
     */
    private FrameBuffer frameBuffer1;
    private FrameBuffer frameBuffer2;

    /**
     * 默认不进行高斯模糊
     */
    private boolean isBlur;

    public OldScreenGaussianBlurGroup() {
        xBlurShader = GaussianBlurShader.createXBlurShader();
        yBlurShader = GaussianBlurShader.createYBlurShader();
        // pedantic is a static flag, so from here on a setUniform call on any ShaderProgram with a
        // name the program lacks no longer throws.
        ShaderProgram.pedantic = false;
    }

    public void dispose() {
        if (frameBuffer2 != null) {
            frameBuffer2.dispose();
        }
        if (frameBuffer1 != null) {
            frameBuffer1.dispose();
        }
        if (xBlurShader != null) {
            xBlurShader.dispose();
        }
        if (yBlurShader != null) {
            yBlurShader.dispose();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isBlur && !MainGame.isGalaxyY()) {
            if (!isVisible()) return;
            // Flushes sprites queued by earlier actors so they go to the screen and not into
            // frameBuffer1.
            batch.flush();
            /*
             * 在移动，粒子，颜色等效果，不要使用高斯模糊，
             * 开启高斯模糊的组件本身应该不包括透明度，位移等效果。
             * 应该由只做高斯模糊的group，包住带有效果的group，
             * 再和其他效果一起使用。
             * 且自身不要使用效果。
             *
             */
            frameBuffer1.begin();
            Gdx.gl.glClearColor(1, 1, 1, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            super.drawChildren(batch, parentAlpha);
            batch.flush();
            frameBuffer1.end();
            // 绘制frameBuffer1
            batch.setShader(xBlurShader); //X轴高斯模糊和Y抽高斯模糊需要分开用shader
            xBlurShader.setUniformf("uBlurBufferSize", CUR_BLUR_SIZE / screenWidth);
            frameBuffer2.begin();
            // The source region equals the buffer size, and flipY is set because frame buffer
            // textures read upside down in batch coordinates. The quad spans the full screen size,
            // and frameBuffer2's viewport shrinks it back to buffer resolution.
            batch.draw(
                    frameBuffer1.getColorBufferTexture(),
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    screenWidth,
                    screenHeight,
                    getScaleX(),
                    getScaleY(),
                    getRotation(),
                    0,
                    0,
                    screenWidth / SCALE,
                    screenHeight / SCALE,
                    false,
                    true);
            batch.flush();
            frameBuffer2.end();
            // The flush above must come before frameBuffer2.end so the horizontal pass lands in
            // that buffer. setShader flushes by itself while the batch is drawing, and the
            // vertical pass goes straight to the screen.
            batch.setShader(yBlurShader);
            yBlurShader.setUniformf("uBlurBufferSize", CUR_BLUR_SIZE / screenHeight);
            // 再次绘制
            super.applyTransform(batch, computeTransform());
            batch.draw(
                    frameBuffer2.getColorBufferTexture(),
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    screenWidth,
                    screenHeight,
                    getScaleX(),
                    getScaleY(),
                    getRotation(),
                    0,
                    0,
                    screenWidth / SCALE,
                    screenHeight / SCALE,
                    false,
                    true);
            // Restores the transform and the default shader so later actors draw normally.
            super.resetTransform(batch);
            batch.setShader(null);
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public boolean isBlur() {
        return isBlur;
    }

    /**
     * 改变大小
     *
     * @param width  屏幕宽度
     * @param height 屏幕高度
     */
    public void resize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;

        if (frameBuffer1 != null) {
            frameBuffer1.dispose();
        }
        if (frameBuffer2 != null) {
            frameBuffer2.dispose();
        }
        try {
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA8888, width / SCALE, height / SCALE, false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, width / SCALE, height / SCALE, false);
        } catch (IllegalStateException throwable) {
            // 快速生成，少使用空间
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA4444, width / SCALE, height / SCALE, false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA4444, width / SCALE, height / SCALE, false);
        }
    }

    @Override
    public void setBlur(boolean b) {
        this.isBlur = b;
    }

}
