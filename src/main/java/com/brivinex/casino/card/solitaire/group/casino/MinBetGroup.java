/*
 * Lays out a one-line minimum bet readout: a "Min:" label, a chip icon and the amount, all in the
 * same blue. The amount is fixed at construction; setUnlock swaps it for "? ? ?" and setMinBet
 * restores it, without redoing the layout.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class MinBetGroup extends Group {
    private Label min;
    private RegionImageActor chip;
    private final Label minBet;
    private final String minBetNum;

    public MinBetGroup(int minNumber) {
        minBetNum = minNumber+"";
        min = LabelBuilder.Builder("fonts/medium32.fnt").scale(1.125f).color(0x0054a7ff).text("Min:").label();
        chip = new RegionImageActor("store/chips_icon");
        chip.setColor(new Color(0x0054a7ff));
        chip.setScale(0.9f);
        minBet = LabelBuilder.Builder("fonts/medium32.fnt").scale(1.125f).color(0x0054a7ff).text(minBetNum).label();

        addActor(min);
        addActor(chip);
        addActor(minBet);
        // Width is both label widths plus the chip width and gaps of 20 and 10; widths 60, 50 and
        // 40 give 60+20+50+10+40 = 180. Height follows the chip.
        setSize(min.getPrefWidth() + 20 + chip.getWidth() + 10 + minBet.getPrefWidth(), chip.getHeight());
        BaseStage.setYInParentCenterAndX(min, min.getPrefWidth() / 2);
        BaseStage.setYInParentCenterAndX(chip, min.getPrefWidth() + 20);
        BaseStage.setYInParentCenterAndX(minBet, chip.getX() + chip.getWidth() + 10 + minBet.getPrefWidth() / 2);
    }



    public void setMinBet() {
        minBet.setText(minBetNum);
    }

    public void setUnlock() {
        minBet.setText("? ? ?");
    }


}
