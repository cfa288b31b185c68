/*
 * Shows the table printing for the theme saved in preferences, picking one of two variants by the
 * dealer-hits-on-soft-17 setting, and resizes itself to that image. The constructor builds it
 * once; upDateDealerHitsOnSoft17 must be called again after the theme or the setting changes.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class TableTextGroup extends Group {

    CasinoData casinoType;
    private RegionImageActor tableTextRegion;
    private TextureImageActor tableTextTexture;

    public TableTextGroup() {
        upDateDealerHitsOnSoft17();
    }

    /**
     * Returns nothing: it refreshes casinoType from the saved theme number, and each update calls
     * it first.
     */
    public void getCasinoType() {
        casinoType = CasinoManager.instance.getCasinoData(GamePreferences.singleton.getCasinoTheme());
    }

    public void upDateDealerHitsOnSoft17() {
        getCasinoType();
        // Theme 0 uses atlas regions: variant 1 when the dealer hits soft 17, else 2. Both old
        // actors are removed in either branch, whichever one built them.
        if (casinoType.getNumber() < 1) {
            removeActor(tableTextRegion);
            removeActor(tableTextTexture);
            tableTextRegion = new RegionImageActor("casino/table_printing_" + (GamePreferences.singleton.isDealerHitsOnSoft17() ? "1" : "2"));
            setSize(tableTextRegion.getWidth(), tableTextRegion.getHeight());
            addActor(tableTextRegion);
            BaseStage.setXYInParentCenter(tableTextRegion);

        } else {
            removeActor(tableTextRegion);
            removeActor(tableTextTexture);
            // Downloaded themes add (1 XOR hits) to tablePrinting: with tablePrinting 10, hitting
            // picks table_printing_10.webp and standing picks 11.
            tableTextTexture = MainGame.getDoodleHelper().downloader.getTextureImageActor("download/casino_"
                    + casinoType.getName() + "/table_printing_" + ((casinoType.getTablePrinting())
                    + (1 ^ (GamePreferences.singleton.isDealerHitsOnSoft17() ? 1 : 0)) + ".webp"));
            setSize(tableTextTexture.getWidth(), tableTextTexture.getHeight());
            addActor(tableTextTexture);
            BaseStage.setXYInParentCenter(tableTextTexture);
        }
    }

}
