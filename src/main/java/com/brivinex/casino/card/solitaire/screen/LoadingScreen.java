/*
 * Screen whose lifecycle calls all go to a LoadingStage created for the given game.
 */
package com.brivinex.casino.card.solitaire.screen;

import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.stage.LoadingStage;

public class LoadingScreen extends BaseScreen {

    public LoadingScreen(BaseGame game) {
        super(new LoadingStage(game));
    }
}
