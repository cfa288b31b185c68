/*
 * Shows a casino table background, resolving a casino id to a texture path through CasinoManager.
 * setBg swaps the texture on the existing drawable instead of creating a new actor.
 */
package com.brivinex.casino.card.solitaire.actor;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;

public class BGImageActor extends TextureImageActor {

    private static String getTextureName(int id) {
        CasinoData data = CasinoManager.instance.getCasinoData(id);
        // A casino number of 0 uses the bundled bg folder; any other number uses the downloaded
        // folder named after the casino, as in download/casino_<name>/<table>.png.
        if (data.getNumber() == 0) {
            return "bg/" + data.getTable() + ".png";
        } else {
            return "download/casino_" + data.getName() + "/" + data.getTable() + ".png";
        }
    }

    public BGImageActor(int id) {
        super(getTextureName(id), id >= 1);
    }

    /**
     * Only the drawable's region changes, and ids below 1 pass false as the second argument,
     * matching the constructor.
     */
    public void setBg(int id) {
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
        ((TextureRegionDrawable) getDrawable()).setRegion(downloader.getTextureRegion(
                getTextureName(id), id >= 1));
    }
}
