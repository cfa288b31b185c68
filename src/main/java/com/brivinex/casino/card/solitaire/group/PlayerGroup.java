/*
 * Models one player seat's hand at a card table that has insurance and split hands, on top of
 * OurRoleGroup's cards, bet and labels. It adds an insurance-bet child that moves with this group,
 * and a split hand that is created here but only placed beside this group by runToCenter. reset
 * restores the split state, the operation flag and the chip stack position for the seat given at
 * construction. The setResult methods fold each hand's outcome into one Result, filling the second
 * slot of a paired value before the first.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.group.chip.ChipImageGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Result;

public class PlayerGroup extends OurRoleGroup {

    /**
     * runToCenter tests ordinals, so this order matters: only ordinals 1 to 3 (BET_COMPLETE,
     * HAS_INSURANCE, NO_INSURANCE) raise the insurance bet, and reordering the constants changes
     * that.
     */
    public enum CardGroupOperation{
        NULL,
        BET_COMPLETE,
        HAS_INSURANCE,
        NO_INSURANCE,
        INSURANCE_END,
        OPERATION_END,
        BLACKJACK,
        SETTLEMENT_END
    }

    /**
     * hasSplit counts both PLAYER and SPLIT as split; runToCenter changes SPLIT to PLAYER once the
     * split hand has been brought forward.
     */
    public enum SplitState{
        DISABLED, PLAYER, SPLIT
    }

    /**
     * reset does not clear it, and it is null until setResult is first called.
     */
    private Result result;//用来判定胜负的

    private CardGroupOperation cardGroupOperation;

    private SplitState splitState;

    /**
     * Fixed at construction; reset uses it to choose the chip stack's horizontal offset.
     */
    private final DailyCirclesGroup.CirclePosition circlePosition;

    private final SplitGroup splitGroup;

    /**
     * Added as a child in the constructor, so it follows this group's position and masking.
     */
    private final InsureBetGroup insureBetGroup;


    public PlayerGroup(DailyCirclesGroup.CirclePosition circlePosition) {
        this.circlePosition = circlePosition;
        splitGroup = new SplitGroup();
        insureBetGroup = new InsureBetGroup();
        addActor(insureBetGroup);
    }


    @Override
    public void addCardTransparentMask(boolean isRemove) {
        // When isDnaSetDaily is false only the plain card mask is applied and the insurance bet is
        // left alone; otherwise the insurance bet is masked as well, unless isRemove is true or it
        // already has a mask.
        if (!GamePreferences.singleton.isDnaSetDaily()) {
            addCardsMask();
            return;
        }
        super.addCardTransparentMask(isRemove);
        if (!isRemove) {
            if (!insureBetGroup.getIsMask()) {
                insureBetGroup.addTransparentMask();
            }
        }
    }

    /**
     * Returns the label's preferred width after the new formatted total is set, so a caller can
     * lay out around the updated text.
     */
    public float addChipBy(ChipImageGroup chip) {
        betGroup.addChipBy(chip);
        labelTotalNum.setText(GamePreferences.singleton.getFormatNumText(betGroup.getNum()));
        return labelTotalNum.getPrefWidth();
    }

    public void clearChips() {
        betGroup.clearChips();
        labelTotalNum.setText("");
    }

    /**
     * Slides the chip stack to the same fixed point that runToCenter uses, then calls end if it is
     * not null.
     */
    public void dealChipsLeft(Runnable end) {
        ourChipsGroup.addAction(Actions.sequence(Actions.moveTo(-360, 525, 0.3F), Actions.run(() -> {
            if (end != null) {
                end.run();
            }
        })));
    }

    /**
     * The 40% scale is applied at once, not animated; the left seat goes to x -281 and every other
     * seat, the center included, goes to x 201.
     */
    public void dealChipsUp(Runnable end, DailyCirclesGroup.CirclePosition position) {
        ourChipsGroup.setScale(0.4F);
        if (position == DailyCirclesGroup.CirclePosition.left) {
            ourChipsGroup.addAction(Actions.sequence(Actions.moveTo(-281, 70, 0.3F), Actions.run(() -> {
                if (end != null) {
                    end.run();
                }
            })));
       } else {
            ourChipsGroup.addAction(Actions.sequence(Actions.moveTo(201, 70, 0.3F), Actions.run(() -> {
                if (end != null) {
                    end.run();
                }
            })));
        }
    }

    @Override
    public void force() {
        super.force();
        insureBetGroup.force();
    }

    public CardGroupOperation getCardGroupOperation() {
        return cardGroupOperation;
    }

    public DailyCirclesGroup.CirclePosition getCirclePosition() {
        return circlePosition;
    }

    public InsureBetGroup getInsureBetGroup() {
        return insureBetGroup;
    }

    public Result getResult() {
        return result;
    }

    public SplitGroup getSplitGroup() {
        return splitGroup;
    }

    public SplitState getSplitState() {
        return splitState;
    }

    public boolean hasSplit() {
        return getSplitState() != SplitState.DISABLED;
    }

    /**
     * Because the run sits inside the parallel, the mask call with isRemove true happens on the
     * first frame of the shrink, not after it; with true the insurance bet is not masked.
     */
    public void hide() {
        numLabelGroup.setVisible(false);
        cardsGroup.addAction(Actions.parallel(Actions.moveTo(-290, 355, 0.3F),
                Actions.scaleTo(1 / 3F, 1 / 3F, 0.3F),
                Actions.run(() -> {
                    addCardTransparentMask(true);
                })));
    }

    public void inspectChipNum() {
        // A zero total leaves the current operation flag unchanged.
        if (betGroup.getNum() > 0) {
            setCardGroupOperation(CardGroupOperation.BET_COMPLETE);
        }
    }

    @Override
    public void removeCardTransparentMask() {
        // The reverse of addCardTransparentMask: with the preference off, only the plain card mask
        // is removed.
        if (!GamePreferences.singleton.isDnaSetDaily()) {
            removeCardsMask();
            return;
        }
        super.removeCardTransparentMask();
        if (insureBetGroup.getIsMask()) {
            insureBetGroup.removeTransparentMask();
        }
    }

    @Override
    public void reset() {
        super.reset();
        splitGroup.reset();

        setSplitState(SplitState.DISABLED);

        setPlayerJudged(false);

        setCardGroupOperation(CardGroupOperation.NULL);

        setVisible(true);
        disPlayLabel();

        ourChipsGroup.setScale(1);
        // The x offset centres the stack on the bet width and then shifts it by 241 per seat; for
        // example, a bet width of 100 on the left seat gives x -291 and y 255, while the center
        // seat sits lower at y 205.
        if (circlePosition == DailyCirclesGroup.CirclePosition.left) {
            ourChipsGroup.setPosition(-betGroup.getWidth()/2 - 241, 255);
        } else if (circlePosition == DailyCirclesGroup.CirclePosition.center) {
            ourChipsGroup.setPosition(-betGroup.getWidth()/2,  205);
        } else {
            ourChipsGroup.setPosition(-betGroup.getWidth()/2 + 241, 255);
        }
    }

    public void runToCenter(Runnable end) {
        // Two calls handle a split: the first, in SPLIT, brings the split hand forward and sets
        // PLAYER, and the second animates this group's own hand. getParent() must not be null.
        if (splitState ==  SplitState.SPLIT) {
            splitGroup.remove();
            // Adding the split hand after this group draws it on top; the else branch adds it
            // before this group so it draws underneath.
            getParent().addActorAfter(this, splitGroup);
            splitState = SplitState.PLAYER;
            splitGroup.disPlayLabel();
            splitGroup.removeCardTransparentMask();
            splitGroup.cardsGroup.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveTo(-0, 0, 0.5F),
                            Actions.scaleTo(1, 1, 0.5F),
                            Actions.run(() -> {
                                splitGroup.ourChipsGroup.setScale(1);
                                splitGroup.ourChipsGroup.addAction(Actions.moveTo(-360, 525, 0.5F));
                            })
                    ),
                    Actions.run(()->{
                splitGroup.numLabelGroup.setVisible(true);
                if (end != null) {
                    end.run();
                }
            })));
        } else {
            splitGroup.remove();
            getParent().addActorBefore(this, splitGroup);

            disPlayLabel();
            removeCardTransparentMask();
            cardsGroup.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveTo(-0, 0, 0.5F),
                            Actions.scaleTo(1, 1, 0.5F),
                            Actions.run(() -> {
                                ourChipsGroup.setScale(1);
                                ourChipsGroup.addAction(Actions.moveTo(-360, 525, 0.5F));
                            })
                    ),
                    Actions.run(()->{
                        numLabelGroup.setVisible(true);

                        if (end != null) {
                            end.run();
                        }
                    })
                    ));
        }
        // Only BET_COMPLETE, HAS_INSURANCE and NO_INSURANCE show the insurance bet. Subtracting
        // getY() offsets this group's own height, so the bet lands at y 770 in the parent's
        // coordinates, while x is not compensated.
        if (cardGroupOperation.ordinal() > 0 && cardGroupOperation.ordinal() < 4) {
            insureBetGroup.labelDisplay();
            insureBetGroup.addAction(Actions.parallel(Actions.moveTo(BaseStage.getScreenWidth()/2-161, 769 + 1 - getY(), 0.3F), Actions.scaleTo(1, 1, 0.3F)));
        }
    }

    public void setCardGroupOperation(CardGroupOperation cardGroupOperation) {
        this.cardGroupOperation = cardGroupOperation;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * For example, UNFINISHED_UNFINISHED becomes UNFINISHED_LOST, and a later loss by the main
     * hand turns that into LOST_LOST. If roleGroup is the split group and the result is not one of
     * the two unfinished starting values, the result becomes BUST_LOST whatever it held; other
     * values stay unchanged.
     */
    public void setResultLost(OurRoleGroup roleGroup) {
        if (getResult() == Result.UNFINISHED) {
            setResult(Result.LOST);
        } else if (getResult() == Result.UNFINISHED_UNFINISHED) {
            setResult(Result.UNFINISHED_LOST);
        } else if (roleGroup == getSplitGroup()) {
            setResult(Result.BUST_LOST);
        } else {
            switch (getResult()) {
                case UNFINISHED_WIN:
                    setResult(Result.LOST_WIN);
                    break;
                case UNFINISHED_LOST:
                    setResult(Result.LOST_LOST);
                    break;
                case UNFINISHED_PUSH:
                    setResult(Result.LOST_PUSH);
                    break;
                case UNFINISHED_BUST:
                    setResult(Result.LOST_BUST);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Follows the same steps as setResultLost with PUSH in place of LOST, so for example
     * UNFINISHED_BUST becomes PUSH_BUST.
     */
    public void setResultPush(OurRoleGroup roleGroup) {
        if (getResult() == Result.UNFINISHED) {
            setResult(Result.PUSH);
        } else if (getResult() == Result.UNFINISHED_UNFINISHED) {
            setResult(Result.UNFINISHED_PUSH);
        }else if (roleGroup == getSplitGroup()) {
            setResult(Result.BUST_PUSH);
        } else {
            switch (getResult()) {
                case UNFINISHED_WIN:
                    setResult(Result.PUSH_WIN);
                    break;
                case UNFINISHED_LOST:
                    setResult(Result.PUSH_LOST);
                    break;
                case UNFINISHED_PUSH:
                    setResult(Result.PUSH_PUSH);
                    break;
                case UNFINISHED_BUST:
                    setResult(Result.PUSH_BUST);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Follows the same steps as setResultLost with WIN in place of LOST, so for example
     * UNFINISHED_PUSH becomes WIN_PUSH.
     */
    public void setResultWin(OurRoleGroup roleGroup) {
        if (getResult() == Result.UNFINISHED) {
            setResult(Result.WIN);
        } else if (getResult() == Result.UNFINISHED_UNFINISHED) {
            setResult(Result.UNFINISHED_WIN);
        } else if (roleGroup == getSplitGroup()) {
            setResult(Result.BUST_WIN);
        } else {
            switch (getResult()) {
                case UNFINISHED_WIN:
                    setResult(Result.WIN_WIN);
                    break;
                case UNFINISHED_LOST:
                    setResult(Result.WIN_LOST);
                    break;
                case UNFINISHED_PUSH:
                    setResult(Result.WIN_PUSH);
                    break;
                case UNFINISHED_BUST:
                    setResult(Result.WIN_BUST);
                    break;
                default:
                    break;

            }
        }
    }

    public void setSplitState(SplitState splitState) {
        this.splitState = splitState;
    }


    /**
     * The label is emptied instead of showing zero when the restored bet total is not positive.
     */
    public void useLastChips() {
        betGroup.useLastChips();
        if (betGroup.getNum() > 0) {
            labelTotalNum.setText(GamePreferences.singleton.getFormatNumText(betGroup.getNum()));
        } else {
            labelTotalNum.setText("");
        }
    }
}
