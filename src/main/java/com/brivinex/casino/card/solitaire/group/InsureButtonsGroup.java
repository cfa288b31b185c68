/*
 * Shows the Insure and Don't buttons at x 226 and 377 on top of the shared button-group behaviour.
 * The Don't listener is wrapped so the group hides after it runs, while the Insure listener is
 * passed through as given. hint adds a hint on Don't to the base hint.
 */
package com.brivinex.casino.card.solitaire.group;

import com.brivinex.casino.card.solitaire.stage.GameStage;

public class InsureButtonsGroup extends BaseButtonsGroup {

    private final PlayButtonGroup buttonInsure = new PlayButtonGroup("rest/button_insure", "Insure");
    private final PlayButtonGroup buttonNot = new PlayButtonGroup("rest/button_not", "Don't");

    public InsureButtonsGroup(GameStage gameStage) {
        super(gameStage, true);
        addActor(buttonInsure);
        addActor(buttonNot);

        buttonInsure.setX(226.0f);
        buttonNot.setX(377.0f);
    }

    public void addInsureClickRunListener(Runnable listener) {
        buttonInsure.clickRun(listener);
    }

    public void addNotClickRunListener(Runnable listener) {
        buttonNot.clickRun(() -> {
            listener.run();
            hide();
        });
    }

    /**
     * Hiding also clears any hint left on Don't, keeping it in step with hint.
     */
    @Override
    public void hide() {
        super.hide();
        buttonNot.cancelHint();
    }

    @Override
    public void hint() {
        super.hint();
        buttonNot.hint();
    }

    @Override
    public void show() {
        super.show();
        showButton(buttonInsure);
        showButton(buttonNot);
    }
}
