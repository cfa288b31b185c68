/*
 * Screen built around a new DailyGameStage for the given game. It returns that stage as a
 * GameStage, which the constructor's stage choice makes a valid cast.
 */
package com.brivinex.casino.card.solitaire.screen;

import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.stage.DailyGameStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class DailyScreen extends BaseScreen {

    public DailyScreen(BaseGame game) {
        super(new DailyGameStage(game));
    }

    public GameStage getGameStage() {
        return (DailyGameStage) baseStage;
    }
}
