/*
 * Holds the split hand of the player's role: it takes chips over from a player's bet, animates its
 * chip stack into place, shrinks its cards aside when hidden, and clears its bet on reset. The
 * total label in dealChips reads the bet group's amount, so addChipsBy has to run first for the
 * label to show the moved chips.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class SplitGroup extends OurRoleGroup {
    public void addChipsBy(PlayerGroup playerGroup) {
        betGroup.addChipsBy(playerGroup.getBetGroup());
    }

    public void dealChips(Runnable runnable) {
        // The chip stack starts horizontally centered at a y derived from screen y -124, then
        // slides to (180, 525).
        ourChipsGroup.setPosition(BaseStage.getXInScreenCenter(ourChipsGroup), BaseStage.
                getScreenToActorY(ourChipsGroup, -124));
        ourChipsGroup.addAction(Actions.sequence(Actions.moveTo(180, 525, 0.3f)
                , Actions.delay(0.15f), Actions.run(() -> {
            // The total label changes only after the 0.3 s slide and the 0.15 s pause, so the
            // number appears once the chips land.
            labelTotalNum.setText(GamePreferences.singleton.getFormatNumText(betGroup.getNum()));
            if (runnable != null) {
                runnable.run();
            }
        })));
    }

    public void hide() {
        numLabelGroup.setVisible(false);
        // Inside a parallel, the run action finishes on its first frame, so the transparent mask
        // appears at the start of the 0.3 s move and shrink to one third, not at the end.
        cardsGroup.addAction(Actions.parallel(Actions.moveTo(265, 355, 0.3f),
                Actions.scaleTo(1f / 3, 1f / 3, 0.3f), Actions.run(() -> {
                    addCardTransparentMask(true);
                })));
    }

    @Override
    public void reset() {
        super.reset();
        // After the parent's reset, the judged flag, the chip actors and the bet amount are
        // cleared, so the next split starts empty.
        setPlayerJudged(false);
        betGroup.getChipsGroup().clearChildren();
        betGroup.setNum(0L);
    }
}
