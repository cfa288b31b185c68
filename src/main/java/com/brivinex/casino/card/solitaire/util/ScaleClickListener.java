/*
 * Press feedback listener. When the first pointer presses and the base click listener accepts it,
 * the listening actor takes the given scale. On release the actor goes back to scale 1.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ScaleClickListener extends ClickListener {
	private final float scale;

	public ScaleClickListener(float scale) {
		this.scale = scale;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// A touch from any later pointer is refused, so a second finger cannot start a press.
		if (event.getPointer() > 0) {
			return false;
		}

		if (!super.touchDown(event, x, y, pointer, button)) return false;
		event.getListenerActor().setScale(scale);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		event.getListenerActor().setScale(1);
	}
}
