/*
 * Shows a win overlay made of a dimmed full-screen mask, particles, a spine animation, a feather
 * image and text labels that pop in, hold and then fade. play shows a BLACKJACK or WIN headline
 * above a money amount, and playDaily shows a completion headline with no amount. All labels share
 * one timing routine, which also fades the mask and feather. Headline labels are added only for a
 * run and removed on a later frame once their fade ends.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class WinGroup extends Group {

    private final TextureImageActor maskImageActor = new TextureImageActor("images/img_square.png");
    private final BaseParticleActor particleActor = new BaseParticleActor("particle/win1");
    private final BaseSpineActor spineActor = new BaseSpineActor("spine/win.json");
    private final RegionImageActor featherImageActor = new RegionImageActor("rest/img_feather_bottom");
    private final LabelBuilder.BaseLabelGroup labelBlackjack = LabelBuilder.Builder("fonts/helveticabold80.fnt").text("BLACKJACK").group();
    private final LabelBuilder.BaseLabelGroup labelWin = LabelBuilder.Builder("fonts/montserratbold80.fnt").scale(1.25f).text("WIN").group();
    private final LabelBuilder.BaseLabelGroup labelDaily = LabelBuilder.Builder("fonts/bold40.fnt").scale(1.5f).text("Daily Challenge\nCompleted").group();
    private final LabelBuilder.BaseLabelGroup labelMoney = LabelBuilder.Builder("fonts/montserratbold80.fnt").scale(0.75f).group();

    public WinGroup() {
        addActor(maskImageActor);
        addActor(particleActor);
        addActor(spineActor);
        addActor(featherImageActor);
        addActor(labelMoney);
        // The group takes the mask's world-sized bounds, so the centring calls below place
        // children within the whole screen area.
        maskImageActor.setSize(BaseStage.getWorldWidth(), BaseStage.getWorldHeight());
        setSize(maskImageActor.getWidth(), maskImageActor.getHeight());
        Color color = Color.BLACK;
        maskImageActor.setColor(color);
        featherImageActor.setColor(color);
        BaseStage.setXInParentCenter(particleActor);
        BaseStage.setXInParentCenter(spineActor);
        BaseStage.setXInParentCenter(featherImageActor);
        BaseStage.setXYInParentCenter(labelMoney);
        featherImageActor.setY(340);
        // Headline labels are not children yet; each copies the money label's centred position
        // plus 100 upward, so this must follow setXYInParentCenter.
        labelBlackjack.setPosition(labelMoney.getX(), labelMoney.getY() + 100);
        labelWin.setPosition(labelMoney.getX(), labelMoney.getY() + 100);
        labelDaily.setPosition(labelMoney.getX(), labelMoney.getY() + 100);
        spineActor.setY(labelWin.getY());
        particleActor.setY(labelWin.getY());
    }

    /**
     * Label timing is 0.2 to 1.15 scale in about 0.233s, back to 1 in about 0.367s, a 1.5s hold
     * and a 0.3s fade, ending near 2.4s. The mask and feather wait 2.1s and fade 0.3s, so they
     * finish at the same moment. Clearing actions and resetting alpha first lets a replay restart
     * cleanly even mid-fade.
     */
    private void addLabelAction(LabelBuilder.BaseLabelGroup label, Runnable onComplete) {
        label.clearActions();
        maskImageActor.clearActions();
        featherImageActor.clearActions();
        label.getColor().a = 1;
        maskImageActor.getColor().a = 0.6f;
        featherImageActor.getColor().a = 0.5f;
        label.setScale(0.2f);
        Interpolation interpolation = Interpolation.sineOut;
        label.addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.7f / 3, interpolation),
                Actions.scaleTo(1, 1, 1.1f / 3, interpolation),
                Actions.delay(1.5f,
                        Actions.alpha(0, 0.3f)
                ),
                Actions.run(() -> {
                    // A null onComplete is accepted and simply skipped.
                    if (onComplete != null) {
                        onComplete.run();
                    }
                })
        ));
        maskImageActor.addAction(
                Actions.delay(2.1f,
                        Actions.alpha(0, 0.3f)
                )
        );
        featherImageActor.addAction(
                Actions.delay(2.1f,
                        Actions.alpha(0, 0.3f)
                )
        );
    }

    public TextureImageActor getMaskImageActor() {
        return maskImageActor;
    }

    /**
     * Removing both headlines first keeps repeated calls from stacking them. The caller's
     * onComplete rides on the money label, whose fade ends together with the headline's.
     */
    public void play(boolean isBlack, String moneyString, Runnable onComplete) {
        removeActor(labelBlackjack);
        removeActor(labelWin);
        labelMoney.setVisible(true);
        if (isBlack) {
            addActor(labelBlackjack);
            // Removal is posted to run later instead of detaching the label from inside its own
            // running action sequence.
            addLabelAction(labelBlackjack, () -> Gdx.app.postRunnable(() -> {
                removeActor(labelBlackjack);
            }));
        } else {
            addActor(labelWin);
            addLabelAction(labelWin, () -> Gdx.app.postRunnable(() -> {
                removeActor(labelWin);
            }));
        }
        // For example, moneyString "500" is shown as "+ 500".
        labelMoney.getLabel().setText("+ " + moneyString);
        addLabelAction(labelMoney, onComplete);
        particleActor.resetParticle();
        particleActor.startParticle();
        try {
            // The animation is "black" for blackjack and "win" otherwise; if play throws
            // ArrayIndexOutOfBoundsException, tracks are cleared and the rest of the overlay still
            // plays.
            spineActor.play(isBlack ? "black" : "win", "default", false);
        } catch (ArrayIndexOutOfBoundsException e) {
            spineActor.clearTracks();
            e.printStackTrace();
        }
    }

    public void playDaily(Runnable onComplete) {
        // The daily view has no amount, so the money label is hidden here; play makes it visible
        // again.
        labelMoney.setVisible(false);
        addActor(labelDaily);
        // Unlike play, the caller's callback runs inside the posted runnable, after the daily
        // label has been removed.
        addLabelAction(labelDaily, () -> Gdx.app.postRunnable(() -> {
            removeActor(labelDaily);
            if (onComplete != null) {
                onComplete.run();
            }
        }));
        particleActor.resetParticle();
        particleActor.startParticle();
        try {
            // The daily view reuses the "black" animation.
            spineActor.play("black", "default", false);
        } catch (ArrayIndexOutOfBoundsException e) {
            spineActor.clearTracks();
            e.printStackTrace();
        }
    }
}
