/*
 * Action bar offering Stand, Split, Double and Hit. Only Stand and Hit are attached at
 * construction. show decides whether Double and Split are attached and sets x positions for two,
 * three or four buttons. hint asks Strategy for the best move, using the player and dealer totals,
 * soft and pair flags, and which optional buttons are currently attached, and then highlights that
 * button. The Hit and Stand handlers hide the bar after their callback; the Double and Split
 * handlers do not.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Strategy;

public class PlayButtonsGroup extends BaseButtonsGroup {
    private final GameStage gameStage;

    private final PlayButtonGroup buttonStand;
    private final PlayButtonGroup buttonSplit;
    private final PlayButtonGroup buttonDouble;
    private final PlayButtonGroup buttonHit;

    public PlayButtonsGroup(GameStage gameStage) {
        super(gameStage, true);

        this.gameStage = gameStage;

        buttonStand = new PlayButtonGroup("rest/button_stand", "Stand");
        buttonSplit = new PlayButtonGroup("rest/button_split", "Split");
        buttonDouble = new PlayButtonGroup("rest/button_double", "Double");
        buttonHit = new PlayButtonGroup("rest/button_hit", "Hit");

        addActor(buttonStand);
        addActor(buttonHit);
    }

    public void cancelHint() {
        buttonStand.cancelHint();
        buttonSplit.cancelHint();
        buttonDouble.cancelHint();
        buttonHit.cancelHint();
    }

    public void doubleClickRun(Runnable runnable) {
        buttonDouble.clickRun(runnable);
    }

    /**
     * hasParent tells Strategy whether Double and Split are on offer in this show, so they are
     * only advised when present.
     */
    public Strategy getBestStrategy() {
        OurRoleGroup ourRoleGroup = gameStage.getOurRoleGroup();
        BaseRoleGroup dealerGroup = gameStage.getDealerGroup();
        // 策略计算
        return Strategy.getStrategy(ourRoleGroup.getNum(), dealerGroup.getNum(), ourRoleGroup.isSoft(), ourRoleGroup.isCoupleCards(), buttonDouble.hasParent(), buttonSplit.hasParent());
    }

    public boolean hasHint() {
        return buttonStand.isHint() || buttonSplit.isHint() || buttonDouble.isHint() || buttonHit.isHint();
    }

    @Override
    public void hide() {
        // Hints are cleared on every hide, so no animation is left running for the next show.
        super.hide();

        cancelHint();
    }

    @Override
    public void hint() {
        super.hint();

        gameStage.dDnaLevelAction(7, "Hint", true);

        Strategy strategy = getBestStrategy();

        // A null strategy leaves every button unhighlighted, although the base hint has already
        // run.
        if (strategy == null) {
            return;
        }

        // There is no default branch, so any other strategy value highlights nothing.
        switch (strategy) {
            case STAND:
                buttonStand.hint();
                break;
            case HIT:
                buttonHit.hint();
                break;
            case DOUBLE:
                buttonDouble.hint();
                break;
            case SPLIT:
                buttonSplit.hint();
                break;
        }
    }

    public void hitClickRun(Runnable runnable) {
        // The callback runs first and the bar hides afterwards.
        buttonHit.clickRun(() -> {
            runnable.run();
            hide();
        });
    }

    public void show(boolean isDouble, boolean isAbleToSeparate) {
        super.show();
        setTouchable(Touchable.enabled);

        showButton(buttonStand);
        showButton(buttonHit);
        // Removing both optional buttons first means a call with fewer options drops buttons left
        // from an earlier show.
        removeActor(buttonSplit);
        removeActor(buttonDouble);

        if (isDouble) {
            addActor(buttonDouble);
            showButton(buttonDouble);
            // Split is only offered together with Double; when isDouble is false, isAbleToSeparate
            // is ignored.
            if (isAbleToSeparate) {
                addActor(buttonSplit);
                showButton(buttonSplit);

                // 4个按钮
                buttonStand.setX(72.0f);
                buttonSplit.setX(226);
                buttonDouble.setX(377);
                buttonHit.setX(530);
            } else {
                // 3个按钮
                buttonStand.setX(125);
                buttonDouble.setX(305);
                buttonHit.setX(485);
            }
        } else {
            // 2个按钮
            buttonStand.setX(226.0f);
            buttonHit.setX(377.0f);
        }
    }

    public void splitClickRun(Runnable runnable) {
        buttonSplit.clickRun(runnable);
    }

    public void standClickRun(Runnable runnable) {
        buttonStand.clickRun(() -> {
            runnable.run();
            hide();
        });
    }
}
