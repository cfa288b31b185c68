/*
 * Forwards each libGDX screen lifecycle call to one stage. render clears the frame to opaque
 * black, then acts and draws the stage. resize updates the stage's viewport and then lets the
 * stage recompute its layout. show and dispose are passed to the stage, and pause calls
 * InterferencePreferneces.write().
 */
package com.brivinex.casino.card.solitaire.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.InterferencePreferneces;

public class BaseScreen extends ScreenAdapter {

    protected BaseStage baseStage;

    public BaseScreen(BaseStage baseStage) {
        this.baseStage = baseStage;
    }

    @Override
    public void dispose() {
        baseStage.dispose();
    }

    @Override
    public void pause() {
        super.pause();
        InterferencePreferneces.write();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        baseStage.act();
        baseStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The viewport must be updated first, because the stage's resize reads the new world size
        // back from this shared viewport. The true argument recentres the camera on it.
        baseStage.getViewport().update(width, height, true);
        baseStage.resize();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void show() {
        baseStage.show();
    }
}
