/*
 * Draws a loading bar with a percentage label: a dim 360-wide track, a fill bar built from the
 * same nine-patch whose middle section grows with progress, and the label above them.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class CasinoDownloadProgress extends Group {
    private NinePatchImageActor backGround;
    private final NinePatchImageActor completeProgress;
    private final Label progress;

    public CasinoDownloadProgress() {
        //设置进度条背景
        backGround = NinePatchImageActor.newByTextureRegionName("5_loading_bg", "images/casino.atlas", 20, 20, 0, 0);
        backGround.getNinePatch().setMiddleWidth(320);
        backGround.setWidth(360);
        backGround.setColor(Color.BLACK);
        backGround.getColor().a = 0.2f;
        //设置完成进度条
        completeProgress = NinePatchImageActor.newByTextureRegionName("5_loading_bg", "images/casino.atlas", 20, 20, 0, 0);
        // The fill starts as just its two 20-wide caps, 40 in total.
        completeProgress.getNinePatch().setMiddleWidth(0);
        completeProgress.setWidth(40);
        completeProgress.setColor(new Color(885414399));
        //设置完成百分比
        progress = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.125f).color(665340159).label();
        //布局
        setSize(backGround.getWidth(), backGround.getHeight());
        addActor(backGround);
        addActor(completeProgress);
        addActor(progress);
        // Centring the track in a group of its own size leaves it at x 0, where the fill also
        // starts, so the fill grows rightward from the track's left edge.
        BaseStage.setXYInParentCenter(backGround);
        BaseStage.setYInParentCenter(completeProgress);
        BaseStage.setXInParentCenterAndY(progress, 60);

    }

    public void setProgress(float number) {

        progress.setText(((int) number) + "%");
        NinePatch completeNinePatch = completeProgress.getNinePatch();
        // At 3.2 per percent, 100 fills the track's 320-wide middle. For example, 50 gives a
        // middle of 160, a width of 200 and the label "50%", with any fraction cut off by the int
        // cast.
        completeNinePatch.setMiddleWidth(number * 3.2f);
        completeProgress.setWidth(completeNinePatch.getMiddleWidth() + 40);
    }

}
