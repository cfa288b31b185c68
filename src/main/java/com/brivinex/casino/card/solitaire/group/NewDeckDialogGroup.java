/*
 * Shows a full-screen 720 by 1280 new-deck reveal. show(id) disables back handling, plays the
 * spine with the id as text for its second argument, pops the top banner in and schedules hide
 * three seconds later. hide(Runnable) restores back handling and hides the particles, which are
 * turned back on only by the first animation's completion callback.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;

public class NewDeckDialogGroup extends BaseDialogGroup {

    private final BaseParticleActor particleActor = new BaseParticleActor("particle/paibeihou_lizi");
    private final RegionImageActor topImageActor = new RegionImageActor("dialogs/img_new_deck_top");
    private final BaseSpineActor spineActor = new BaseSpineActor("spine/found.json");

    public NewDeckDialogGroup(GameStage stage) {
        super(stage);

        addActor(particleActor);
        addActor(spineActor);
        addActor(topImageActor);

        setSize(720, 1280);
        BaseStage.setXYInParentCenter(particleActor);
        BaseStage.setXYInParentCenter(spineActor);
        BaseStage.setXInParentCenter(topImageActor);
        topImageActor.setY(900);
    }

    @Override
    public void hide(Runnable action) {
        super.hide(action);
        BaseStage.setBackOn(true);
        particleActor.setVisible(false);
    }

    public void show(int id) {
        super.show();
        BaseStage.setBackOn(false);

        String aniName = "" + id;
        // This callback runs when the first play completes: the particles restart from a reset
        // state and the second animation loops with the same id text.
        spineActor.play("aniamtion", aniName, 1, () -> {
            particleActor.setVisible(true);
            particleActor.resetParticle();
            particleActor.startParticle();
            spineActor.play("aniamtion2", aniName, true);
        }, "", null);

        topImageActor.setScale(0.2f);
        // The banner grows from 0.2 to 1.1 over half a second, then settles to 1 over 0.2 seconds.
        topImageActor.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.5f),
                Actions.scaleTo(1, 1, 0.2f)
        ));

        addAction(Actions.delay(3, Actions.run(this::hide)));

    }
}
