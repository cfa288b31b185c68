/*
 * Draws this group's children normally, or, while blur is on, renders them into a small offscreen
 * buffer, blurs them with a horizontal and then a vertical shader pass, and stretches the result
 * back over the group. The two framebuffers and two shaders are static, so every instance shares
 * them; the first constructor creates them and resize rebuilds the buffers. act turns the blur
 * flag into blurProgress, which draw reads. Before returning, draw puts back the GL framebuffer
 * binding, the viewport, the batch matrices, the blend functions and the stage viewport.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BlurGroup3 extends Group {

	static FrameBuffer sceneBuffer;
	static FrameBuffer blurBuffer;
	static ShaderProgram horizontalBlurShader;
	static ShaderProgram verticalBlurShader;
    /**
     * This is a direct, native-order buffer, as glGetIntegerv needs. Its 16 ints are more than the
     * one value for the framebuffer binding or the four for the viewport.
     */
    static IntBuffer intBuffer = ByteBuffer.allocateDirect(16 * Integer.SIZE / 8).order(ByteOrder.nativeOrder()).asIntBuffer();
	public boolean blur;
    private float oldAlpha;
    /**
     * Buffers are this fraction of the size, for example 1080x1920 gives (int)37.8 x (int)67.2 =
     * 37x67 pixels. Downsampling this far adds to the blur.
     */
    float scale = 0.035f;
    Matrix4 blurOldProject = new Matrix4();
    Matrix4 blurOldTransform = new Matrix4();
	float blurProgress = 0.0f;
	
	static Field worldTransformField;
	
	// Group's private world transform is reset by reflection before drawing into the blur buffer
	static
	{
		try {
			worldTransformField = Group.class.getDeclaredField("worldTransform");
			worldTransformField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	private GameStage gameStage;
	public BlurGroup3(int w, int h, GameStage gameStage)
	{
		this.gameStage = gameStage;

		setSize(w, h);
		// The buffers are shared, so a later instance keeps the size the first one used, whatever
		// its own w and h.
		if(sceneBuffer != null)return;
		
		// RGBA8888 is tried only on an 8-bit red channel, and RGB565 is the fallback. Any failure
		// is swallowed and leaves sceneBuffer null.
		if(Gdx.graphics.getBufferFormat().r == 8)
		{
			try
			{
				sceneBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)(w * scale), (int)(h * scale), false);
				blurBuffer= new FrameBuffer(Pixmap.Format.RGBA8888, (int)(w * scale), (int)(h * scale), false);
			}catch(Throwable te){}
		}
		
		if(sceneBuffer == null)
		{
			try
			{
				sceneBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int)(w * scale), (int)(h * scale), false);
				blurBuffer= new FrameBuffer(Pixmap.Format.RGB565, (int)(w * scale), (int)(h * scale), false);
			}catch(Throwable te){}
		}
		
		// With no buffer, the shaders are never loaded, and draw falls back to a plain super.draw.
		if(sceneBuffer == null)
		{
			return;
		}
		
		if(horizontalBlurShader != null)return;
		
		horizontalBlurShader = new ShaderProgram(Gdx.files.internal("shader2/xblur.vert"), Gdx.files.internal("shader2/xblur.frag"));
		verticalBlurShader = new ShaderProgram(Gdx.files.internal("shader2/yblur.vert"), Gdx.files.internal("shader2/yblur.frag"));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// blurProgress is only ever 0 or 1, so the blurred image is either fully shown or not
		// drawn.
		if(blur)
		{
			blurProgress = 1.0f;
		}else
		{
			blurProgress = 0.0f;
		}
	}
	
	Matrix4 identityTransform = new Matrix4();
	private Matrix4 computedTransform = new Matrix4();
	private Affine2 blurWorldTransform = new Affine2();
    int time = 0;

	@Override
    public void draw(Batch batch, float parentAlpha) {

        oldAlpha = getColor().a;

		// The sharp children are drawn when blur is off or no buffer exists. When blur is fully on
		// they are replaced by the blurred image.
		if(blurProgress  < 1.0f || sceneBuffer == null)
		{
            super.draw(batch, parentAlpha);
		}
		
		if(blurProgress <= 0.0f)return;
		
		if(sceneBuffer == null)return;
		
		// The flush sends pending sprites to the current target before the matrices and
		// framebuffer change.
		batch.flush();
		
		blurOldProject.set(batch.getProjectionMatrix());
		blurOldTransform.set(batch.getTransformMatrix());
		
		// The current binding and viewport are saved here because FrameBuffer.end does not return
		// to them. They are restored after the blur passes.
		Gdx.gl.glGetIntegerv(GL20.GL_FRAMEBUFFER_BINDING, intBuffer);
		int oldFBO = intBuffer.get(0);
		Gdx.gl.glGetIntegerv(GL20.GL_VIEWPORT, intBuffer);
        int oldViewportX = intBuffer.get(0);
        int oldViewportY = intBuffer.get(1);
        int oldViewportWidth = intBuffer.get(2);
        int oldViewportHeight = intBuffer.get(3);	
		
		batch.getProjectionMatrix().setToOrtho2D(0, 0, getWidth(), getHeight());
		batch.setTransformMatrix(identityTransform);
		batch.setShader(null);
		
		int sfac = batch.getBlendSrcFunc();
		int dfac = batch.getBlendDstFunc();
        int sfac_alpha = batch.getBlendSrcFuncAlpha();
        int dfac_alpha = batch.getBlendDstFuncAlpha();
		
		// The stage viewport shrinks to the scaled screen size, which matches the buffer when it
		// was built from that size.
		getStage().getViewport().update((int)(Gdx.graphics.getWidth() * scale), (int)(Gdx.graphics.getHeight() * scale), false);
		
		sceneBuffer.begin();
		

        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // If access fails, a new Affine2 is used instead, and the group's own transform is left as
        // it was.
        try {
            blurWorldTransform = (Affine2) worldTransformField.get(this);
            blurWorldTransform.idt();
        } catch (IllegalAccessException e) {
            blurWorldTransform = new Affine2();
            e.printStackTrace();
        }

		drawChildren(batch, parentAlpha);

        batch.flush();
		
		sceneBuffer.end();
		

		
		// Alpha is added rather than scaled, so the buffer's alpha does not fade across the two
		// passes.
		batch.setBlendFunctionSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		
		blurBuffer.begin();
		batch.setShader(horizontalBlurShader);
		// This is one buffer texel in texture units, e.g. 1/1080/0.035 ≈ 0.0265. The negative
		// height flips the y-up framebuffer texture.
		horizontalBlurShader.setUniformf("uBlurBufferSize",  (1.0f / (float)(getWidth())) / scale);
		batch.draw(sceneBuffer.getColorBufferTexture(), 0, getHeight(), getWidth(), -getHeight());
		batch.flush();
		blurBuffer.end();
		
		sceneBuffer.begin();
		batch.setShader(verticalBlurShader);
		// This pass uses half a texel vertically, e.g. 1/1920/0.035*0.5 ≈ 0.0074. It writes back
		// into sceneBuffer, which then holds the final result.
		verticalBlurShader.setUniformf("uBlurBufferSize",  1.0f / (float)(getHeight()) / scale * 0.5f);
		batch.draw(blurBuffer.getColorBufferTexture(), 0, getHeight(), getWidth(), -getHeight());
		batch.flush();
		sceneBuffer.end();
		
		batch.setBlendFunctionSeparate(sfac, dfac, sfac_alpha, dfac_alpha);
		
        Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, oldFBO);
        Gdx.gl20.glViewport(oldViewportX, oldViewportY, oldViewportWidth, oldViewportHeight);
		// This restores the full-screen stage viewport, which the blur passes had shrunk.
		getStage().getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
        batch.getProjectionMatrix().set(blurOldProject);
        batch.setTransformMatrix(blurOldTransform);
        batch.setShader(null);
        
        // The group's own transform places the blurred texture where the children would have
        // appeared, with alpha taken from blurProgress.
        applyTransform(batch, computeTransform());
        batch.setColor(1.0f, 1.0f, 1.0f, blurProgress);
		batch.draw(sceneBuffer.getColorBufferTexture(), 0, getHeight(), getWidth(), -getHeight());
        resetTransform(batch);
        batch.setShader(null);
        batch.flush();
	}

    /**
     * The shared buffers are rebuilt at the current screen size using the same format fallback.
     * The shaders are kept as they are.
     */
    public void resize()
    {
        if (sceneBuffer != null) { sceneBuffer.dispose(); sceneBuffer = null; }
        if (blurBuffer != null) { blurBuffer.dispose(); blurBuffer = null; }
        if (Gdx.graphics.getBufferFormat().r == 8)
        {
            try
            {
                sceneBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)(BaseStage.getScreenWidth() * scale), (int)(BaseStage.getScreenHeight() * scale), false);
                blurBuffer= new FrameBuffer(Pixmap.Format.RGBA8888, (int)(BaseStage.getScreenWidth() * scale), (int)(BaseStage.getScreenHeight() * scale), false);
            }catch(Throwable te){}
        }

        if(sceneBuffer == null)
        {
            try
            {
                sceneBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int)(BaseStage.getScreenWidth() * scale), (int)(BaseStage.getScreenHeight() * scale), false);
                blurBuffer= new FrameBuffer(Pixmap.Format.RGB565, (int)(BaseStage.getScreenWidth() * scale), (int)(BaseStage.getScreenHeight() * scale), false);
            }catch(Throwable te){}
        }
    }
}
