/*
 * Click listener that refuses touch-down from any pointer but the first, so a second finger cannot
 * start a click.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 	解决多指按的BUG
 */

public class SingleClickListener extends ClickListener {
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (event.getPointer() > 0) {
			return false;
		}

		return super.touchDown(event, x, y, pointer, button);
	}
}
