/*
 * Blurs everything the group draws and fades the blur in over the sharp image. draw captures the
 * group into a frame buffer 1/9 the screen size and ping-pongs it FUZZY_NUMBER times through one
 * shader that blurs along both axes. It then draws the group normally and lays the blurred buffer
 * on top with alpha equal to progress. act advances progress while an appear or disappear flag is
 * set, and setBlur(true) restarts the fade from zero. resize supplies the screen size and buffers
 * and must run before blurred drawing.
 */
package com.brivinex.casino.card.solitaire.group.gaussian;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GaussianBlurShader;

public class ScreenGaussianBlurGroup extends Group implements GaussianControl {

    /**
     * 最大缩放，也会决定模糊程度，
     */
    private static final int MAX_SCALE = 9;

    /**
     * 模糊程度
     */
    private static final float MAX_CUR_BLUR_SIZE = 11.2f;

    /**
     * 模糊次数，次数越多效果越平均，但更耗性能。
     */
    private static final int FUZZY_NUMBER = 2;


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

    /**
     * 当前模糊程度占最大模糊程度的百分比
     */
    private float progress;

    private Color originColor = new Color();

    /**
     * Progress change per act call. Fading in from 0 takes 17 calls: 16 calls reach 0.96, and the
     * 17th reaches 1.02, which is clamped to 1.
     */
    private float step = 0.06f;

    private final ShaderProgram shaderProgram;

    private final GameStage gameStage;

    /**
     * 是否在逐渐模糊出现
     */
    private boolean isGaussianCanAppear;

    /**
     * 是否在逐渐模糊消失
     */
    private boolean isGaussianCanDisappear;


    public ScreenGaussianBlurGroup(GameStage gameStage) {
        this.gameStage = gameStage;
        shaderProgram = GaussianBlurShader.createBlurShader9();
        ShaderProgram.pedantic = false;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (isGaussianCanAppear) {
            setGaussianAppear();
        }
        if (isGaussianCanDisappear) {
            setGaussianDisappear();
        }

    }


    public void dispose() {
        if (frameBuffer1 != null) frameBuffer1.dispose();
        if (frameBuffer2 != null) frameBuffer2.dispose();
        if (shaderProgram != null) shaderProgram.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.isBlur && !MainGame.isGalaxyY()) {
            if (!isVisible()) return;
            /*
             * 在移动，粒子，颜色等效果，不要使用高斯模糊，
             * 开启高斯模糊的组件本身应该不包括透明度，位移等效果。
             * 应该由只做高斯模糊的group，包住带有效果的group，
             * 再和其他效果一起使用。
             * 且自身不要使用效果。
             *
             */
            originColor.set(this.getColor());
            // The group color is white during the capture and the sharp redraw, since Group
            // multiplies its color alpha into its children. The saved color is restored at the
            // end, and its rgb tints the blurred overlay.
            setColor(Color.WHITE);
            //备份之前set过的混合函数
            int originBlendSrcFunc = batch.getBlendSrcFunc();
            int originBlendDstFunc = batch.getBlendDstFunc();
            int originBlendSrcFuncAlpha = batch.getBlendSrcFuncAlpha();
            int originBlendDstFuncAlpha = batch.getBlendDstFuncAlpha();
            //将混合函数设为普通的透明混合，再把内容画进帧缓冲来模糊
            batch.setBlendFunctionSeparate(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA, Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE);

            frameBuffer1.begin();
            Gdx.gl.glClearColor(1, 1, 1, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Uses super.draw rather than drawChildren, so the group's own transform also applies
            // during the capture.
            super.draw(batch, parentAlpha);
            batch.flush();
            frameBuffer1.end();

            batch.setShader(shaderProgram);
            // Step sizes in texture coordinates: 11.2/1280 = 0.00875 horizontally and 11.2/720 ≈
            // 0.01556 vertically.
            shaderProgram.setUniformf("uBlurBufferSizeX", MAX_CUR_BLUR_SIZE / screenWidth);
            shaderProgram.setUniformf("uBlurBufferSizeY", MAX_CUR_BLUR_SIZE / screenHeight);

            // Each iteration blurs frameBuffer1 into frameBuffer2 and back, so after the loop the
            // result is always in frameBuffer1.
            for (int i = 0; i < FUZZY_NUMBER; i++) {
                frameBuffer2.begin();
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
                        screenWidth / MAX_SCALE,
                        screenHeight / MAX_SCALE,
                        false,
                        true);
                batch.flush();
                frameBuffer2.end();

                frameBuffer1.begin();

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
                        screenWidth / MAX_SCALE,
                        screenHeight / MAX_SCALE,
                        false,
                        true);
                batch.flush();
                frameBuffer1.end();
            }
            batch.setShader(null);
            // 将混合函数恢复成set过状态
            batch.setBlendFunctionSeparate(originBlendSrcFunc, originBlendDstFunc, originBlendSrcFuncAlpha, originBlendDstFuncAlpha);
            super.draw(batch, parentAlpha);
            // Overlay alpha is progress alone. At 0 only the sharp group shows; at 1 the overlay
            // is drawn at the buffer's own alpha.
            batch.setColor(originColor.r, originColor.g, originColor.b, progress);
            // Drawn one unit below the screen and two units taller, so it overhangs the top and
            // bottom edges by one unit each.
            batch.draw(
                    frameBuffer1.getColorBufferTexture(),
                    getX(),
                    getY() - 1,
                    getOriginX(),
                    getOriginY(),
                    screenWidth,
                    screenHeight + 2,
                    getScaleX(),
                    getScaleY(),
                    getRotation(),
                    0,
                    0,
                    screenWidth / MAX_SCALE,
                    screenHeight / MAX_SCALE,
                    false,
                    true);
            setColor(originColor);
            // Resets the batch tint so later actors are not faded by progress.
            batch.setColor(Color.WHITE);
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
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA8888, width / MAX_SCALE, height / MAX_SCALE, false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, width / MAX_SCALE, height / MAX_SCALE, false);
        } catch (IllegalStateException throwable) {
            // 快速生成，少使用空间
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA4444, width / MAX_SCALE, height / MAX_SCALE, false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA4444, width / MAX_SCALE, height / MAX_SCALE, false);
        }
    }

    @Override
    public void setBlur(boolean b) {
        this.isBlur = b;
        // Turning blur on restarts the fade at zero. Turning it off stops blurring at once and
        // clears the disappear flag, so setGaussianDisappear runs only after
        // setGaussianCanDisappear(true) is called directly.
        if (b) {
            progress = 0;
            setGaussianCanAppear(true);
        } else {
            setGaussianCanDisappear(false);
        }
    }

    public void setGaussianAppear() {
        if (progress < 1) {
            progress += step;
        }
        // Clamps any overshoot to 1 and stops the fade-in.
        if (progress >= 1) {
            progress = 1;
            setGaussianCanAppear(false);
        }
    }

    public void setGaussianCanAppear(boolean gaussianCanAppear) {
        isGaussianCanAppear = gaussianCanAppear;
    }

    public void setGaussianCanDisappear(boolean gaussianCanDisappear) {
        isGaussianCanDisappear = gaussianCanDisappear;
    }

    public void setGaussianDisappear() {
        if (progress > 0) {
            progress -= step;
        }
        // Clamps at 0 but leaves the disappear flag set, so act keeps calling this with no further
        // change.
        if (progress < 0) {
            progress = 0;
        }
    }
}
