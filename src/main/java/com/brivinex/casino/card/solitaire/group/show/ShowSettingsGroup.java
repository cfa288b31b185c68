/*
 * Shows six counters in two columns, rereading all of them on each call to update. The constructor
 * only places the labels, so the text stays empty until the first update. Win rate stands alone.
 * Each other label pairs a PushInterference value with the matching general Interference value in
 * red parentheses, and the Push value is yellow except for rounds. The colour tags come from
 * ShowMainGroup.getColorText and render only where the font has markup enabled.
 */
package com.brivinex.casino.card.solitaire.group.show;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.interference.Interference;
import com.brivinex.casino.card.solitaire.interference.PushInterference;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ShowSettingsGroup extends Group {
    private final Label labelWinRate = LabelBuilder.Builder().label();
    private final Label labelRounds = LabelBuilder.Builder().label();
    private final Label labelSwap = LabelBuilder.Builder().label();
    private final Label labelWin = LabelBuilder.Builder().label();
    private final Label labelLost = LabelBuilder.Builder().label();
    private final Label labelPush = LabelBuilder.Builder().label();

    public ShowSettingsGroup() {
        addActor(labelWinRate);
        addActor(labelRounds);
        addActor(labelSwap);
        addActor(labelWin);
        addActor(labelLost);
        addActor(labelPush);
        // Two columns at x -100 and 100, with rows at y 100, 50 and 0.
        labelWinRate.setPosition(-100, 50 * 2);
        labelRounds.setPosition(-100, 50 * 1);
        labelSwap.setX(-100);
        labelWin.setPosition(100, 50 * 2);
        labelLost.setPosition(100, 50 * 1);
        labelPush.setX(100);
    }

    public void update() {
        labelWinRate.setText("WinRate: " + Interference.singleton.getWinRateStr());
        // Before markup parsing this reads, for example, Rounds: 12([#ff0000]3[]); the Push value
        // is left uncoloured here.
        labelRounds.setText("Rounds: " + PushInterference.singleTon.getTotalRounds() + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, "" + Interference.singleton.getTotalRound()) + ")");
        labelSwap.setText("Swap: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, "" + PushInterference.singleTon.getSwapTimes()) + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, "" + Interference.singleton.getSwapTimes()) + ")");
        labelWin.setText("Win: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, "" + PushInterference.singleTon.getWinTimes()) + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, "" + Interference.singleton.getWinTimes()) + ")");
        labelLost.setText("Lost: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, "" + PushInterference.singleTon.getLostTimes()) + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, "" + Interference.singleton.getLostTimes()) + ")");
        labelPush.setText("Push: " + ShowMainGroup.getColorText(ShowMainGroup.YELLOW_RGB, "" + PushInterference.singleTon.getPushTimes()) + "(" + ShowMainGroup.getColorText(ShowMainGroup.RED_RGB, "" + Interference.singleton.getPushTimes()) + ")");
    }
}
