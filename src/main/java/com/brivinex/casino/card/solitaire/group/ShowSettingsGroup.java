/*
 * Lays out six counter labels in two columns around the group origin: win rate, rounds, swaps,
 * wins, losses and pushes. update rebuilds all six from the Interference and PushInterference
 * singletons. In each pair the yellow number comes from PushInterference and the red number in
 * brackets from Interference; rounds shows the PushInterference total uncoloured. The colour tags
 * show as colours only when markup is enabled on the label's font.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.util.Interference;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.PushInterference;

public class ShowSettingsGroup extends Group {
    private Label winRateLabel;
    private Label roundsLabel;
    private Label swapLabel;
    private Label winLabel;
    private Label lostLabel;
    private Label pushLabel;

    public ShowSettingsGroup() {
        winRateLabel = LabelBuilder.Builder().label();
        roundsLabel = LabelBuilder.Builder().label();
        swapLabel = LabelBuilder.Builder().label();
        winLabel = LabelBuilder.Builder().label();
        lostLabel = LabelBuilder.Builder().label();
        pushLabel = LabelBuilder.Builder().label();

        addActor(winRateLabel);
        addActor(roundsLabel);
        addActor(swapLabel);
        addActor(winLabel);
        addActor(lostLabel);
        addActor(pushLabel);

        // The left column sits at x -100 and the right column at x 100. Rows are at y 100, 50 and
        // 0, because the swap and push labels keep the default y of 0.
        winRateLabel.setPosition(-100, 100);
        roundsLabel.setPosition(-100, 50);
        swapLabel.setX(-100);
        winLabel.setPosition(100, 100);
        lostLabel.setPosition(100, 50);
        pushLabel.setX(100);
    }

    public void update() {
        // Every call replaces all six texts from the current counters, so it must be called again
        // after they change.
        winRateLabel.setText("WinRate: " + Interference.singleton.getWinRateStr());

        roundsLabel.setText("Rounds: " + PushInterference.singleTon.getTotalRounds() + "("
                + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, Interference.singleton.getTotalRound() + "") + ")");

        swapLabel.setText("Swap: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, PushInterference.singleTon.getSwapTimes() + "")
                + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, Interference.singleton.getSwapTimes() + "") + ")");

        winLabel.setText("Win: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, PushInterference.singleTon.getWinTimes() + "")
                + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, Interference.singleton.getWinTimes() + "") + ")");

        lostLabel.setText("Lost: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, PushInterference.singleTon.getLostTimes() + "")
                + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, Interference.singleton.getLostTimes() + "") + ")");

        pushLabel.setText("Push: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, PushInterference.singleTon.getPushTimes() + "")
                + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, Interference.singleton.getPushTimes() + "") + ")");

    }
}
