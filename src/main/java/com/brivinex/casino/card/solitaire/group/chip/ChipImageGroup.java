/*
 * Builds one chip image for a denomination and sizes the group to that image. When the current
 * theme's casino data has a number above zero, the image is a downloaded texture whose path is
 * built from the casino name and the chip value. Otherwise it is a bundled region named after the
 * value. The image is centred in the group either way, and num keeps the value the chip was built
 * with.
 */
package com.brivinex.casino.card.solitaire.group.chip;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class ChipImageGroup extends Group {
    private final int num;

    public ChipImageGroup(int num) {
        this.num = num;
        CasinoData casinoData = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme());
        if (casinoData.getNumber() > 0) {
            Actor chipImage = MainGame.getDoodleHelper().downloader.getTextureImageActor("download/casino_" + casinoData.getName() + "/chips_" + num + ".webp");
            setSize(chipImage.getWidth(), chipImage.getHeight());
            addActor(chipImage);
            BaseStage.setXYInParentCenter(chipImage);
        } else {
            RegionImageActor chipImageActor = new RegionImageActor("rest/chip_" + num);
            setSize(chipImageActor.getWidth(), chipImageActor.getHeight());
            addActor(chipImageActor);

            BaseStage.setXYInParentCenter(chipImageActor);
        }

    }

    public int getNum() {
        return num;
    }

}
