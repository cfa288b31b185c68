/*
 * Click listener that plays a sound on each first-pointer touch-down.
 */
package com.brivinex.casino.card.solitaire.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SoundClickListener extends ClickListener {
	private String sound;

	public SoundClickListener() {
		this("sounds/Button.ogg");
	}

	public SoundClickListener(String sound) {
		this.sound = sound;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (event.getPointer() > 0) {
			return false;
		}
		// The sound plays before the base listener decides, so it plays even when super.touchDown
		// rejects the press.
		Assets.singleton.playSound(sound);
		return super.touchDown(event, x, y, pointer, button);
	}
}
