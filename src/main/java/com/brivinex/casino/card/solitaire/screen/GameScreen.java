/*
 * Screen built around a new MainGameStage for the given game. It hands that stage back as a
 * GameStage, which the constructor's stage makes a valid cast.
 */
package com.brivinex.casino.card.solitaire.screen;

import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.stage.MainGameStage;

public class GameScreen extends BaseScreen {

    public GameScreen(BaseGame game) {
        super(new MainGameStage(game));
    }

    public GameStage getGameStage() {
        return (MainGameStage) baseStage;
    }
}
