/*
 * Player's side of the blackjack table: it holds the player's cards (inherited cardsGroup) and a
 * chip stack made of a bet group, a double group and a total label, and it animates those chips
 * for the win, lose, push and double outcomes. A separate dealer chip group is built once but is
 * attached to this actor only during winChips, where it slides in as the payout and is removed
 * when its move ends. The card-layout overrides switch to a second-row rotation, x and y once more
 * than four cards are held. Masking branches on a preference flag between full masks and
 * transparent masks, and reset undoes masks, empties the double stack and returns the chips to the
 * origin.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.group.chip.BetGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class OurRoleGroup extends BaseRoleGroup {
    /**
     * Cards beyond this count go to a second row, because getCardsMoreThanOneRow subtracts this
     * value from the card count.
     */
    private final static int FIRST_ROW_MAX = 4;

    protected final static float CHIPS_SIZE = 124f;

    private static final float MAX_OFFSET_Y = 40f;

    private boolean playerJudged;

    protected Group ourChipsGroup = new Group();

    protected BetGroup betGroup = new BetGroup();
    protected BetGroup doubleGroup = new BetGroup();
    protected Label labelTotalNum = LabelBuilder.Builder("fonts/smbold32.fnt").label();

    /**
     * Payout stack for a win. It is not added as a child here; winChips attaches it and removes it
     * again after its animation.
     */
    private final Group dealerChipsGroup;
    private final BetGroup dealerBetGroup;
    protected BetGroup dealerDoubleGroup;

    private boolean isDisPlay;

    public OurRoleGroup() {
        super();

        ourChipsGroup.addActor(betGroup);
        ourChipsGroup.addActor(doubleGroup);
        ourChipsGroup.addActor(labelTotalNum);

        dealerChipsGroup = new Group();
        dealerBetGroup = new BetGroup();
        dealerDoubleGroup = new BetGroup();
        dealerChipsGroup.addActor(dealerBetGroup);
        dealerChipsGroup.addActor(dealerDoubleGroup);

        isDisPlay = false;

        addActor(ourChipsGroup);

        // Compares the mobile screen height with the world width to choose where the total label
        // sits: y -15 when the height is at least the width, otherwise y 160, both inside
        // ourChipsGroup.
        if (MainGame.getDoodleHelper().getMobileScreenHeight() >= BaseStage.getWorldWidth()) {
            labelTotalNum.setY(-15);
        } else {
            labelTotalNum.setY(160);
        }

        // Fixed y of the inherited numLabelGroup, which sits above the cards.
        numLabelGroup.setY(390);
    }

    /**
     * Moves the group to the screen's horizontal center (shifted left by 62) and to the given
     * screen y, then runs the optional callback. A null callback is allowed.
     */
    private void moveChips(Group chipsGroup, float toScreenY, Runnable runnable) {
        float time = 0.4f;
        // Positive targets such as the screen height passed by loseChips take 0.3 s; negative ones
        // such as pushChips' -164 take 0.4 s.
        if (toScreenY > 0) {
            time = 0.3f;
        }
        chipsGroup.addAction(Actions.sequence(Actions.moveTo(BaseStage.getXInScreenCenter(chipsGroup) - 62, BaseStage.getScreenToActorY(chipsGroup, toScreenY), time, Interpolation.sineIn), Actions.run(() -> {
            if (runnable != null) {
                runnable.run();
            }
        })));
    }

    /**
     * 卡牌和筹码遮罩
     *
     * @param isRemoveChips boolean 是否移除筹码
     */
    public void addCardTransparentMask(boolean isRemoveChips) {
        // When the flag is false, only the cards get a full mask and isRemoveChips is ignored.
        // Otherwise each card gets a transparent mask, and so do the bet and double stacks unless
        // isRemoveChips is set. The getIsMask checks keep a stack from being masked twice.
        if (!GamePreferences.singleton.isDnaSetDaily()) {
            addCardsMask();
        } else {
            for (int i = 0; i < cardsGroup.getChildren().size; i++) {
                CardGroup cardGroup = (CardGroup) cardsGroup.getChildren().get(i);
                cardGroup.addTransparentMask();
            }

            if (!isRemoveChips && !betGroup.getIsMask()) {
                betGroup.addTransparentMask();
            }

            if (!isRemoveChips && !doubleGroup.getIsMask()) {
                doubleGroup.addTransparentMask();
            }
        }
    }

    public void addCardsMask() {
        for (int i = 0; i < cardsGroup.getChildren().size; i++) {
            CardGroup cardGroup = (CardGroup) cardsGroup.getChildren().get(i);
            cardGroup.addMask();
        }
    }


    /**
     * True from the fifth card on, for example when 5 cards give 5 - 4 = 1.
     */
    protected boolean cardsMoreThanOneRow() {
        return getCardsMoreThanOneRow() > 0;
    }

    /**
     * The flag set here is what getISDisPlay reports; notDisplayLabel reverses all three steps.
     */
    public void disPlayLabel() {
        isDisPlay = true;
        labelTotalNum.setVisible(true);
        numLabelGroup.setVisible(true);
    }

    /**
     * Copies the bet amount into the double stack and starts it at screen center, y 0. It then
     * slides to x 0 on top of the bet stack in 0.4 s, shows the new total (bet 100 plus double 100
     * gives 200, formatted), and runs the callback 0.2 s later.
     */
    public void doubleChips(Runnable runnable) {
        doubleGroup.addChipsBy(betGroup);
        doubleGroup.hideShadow();

        BaseStage.setXInScreenCenter(doubleGroup);
        BaseStage.setScreenY(doubleGroup, 0f);
        // The label is blanked while the chips fly, so the old bet-only total is not shown during
        // the move.
        labelTotalNum.setText("");
        doubleGroup.addAction(Actions.sequence(Actions.moveTo(0f, betGroup.getChipY(false), 0.4f, Interpolation.sineOut), Actions.run(() -> {
            labelTotalNum.setVisible(true);
            long num =getTotalChips();
            labelTotalNum.setText(GamePreferences.singleton.getFormatNumText(num));
            labelTotalNum.setX(90);
        }), Actions.delay(0.2f, Actions.run(runnable))));
    }

    public void force() {
        betGroup.force();
        doubleGroup.force();
    }

    @Override
    public float getAddCardGroupRotation() {
        // With n cards over the first row, the rotation is 6 - (n - 1) * 4: n = 1 gives 6, n = 2
        // gives 2, n = 3 gives -2.
        int cardsMoreThanOneRow = getCardsMoreThanOneRow();
        if (cardsMoreThanOneRow > 0) {
            return 6 - (cardsMoreThanOneRow - 1) * 4;
        }
        return super.getAddCardGroupRotation();
    }

    @Override
    public float getAddCardGroupX() {
        int cardsMoreThanOneRow = getCardsMoreThanOneRow();
        if (cardsMoreThanOneRow > 0) {
            // With n cards over the first row, x is -190 + n * 50 - 10: n = 1 gives -150, n = 2
            // gives -100, n = 3 gives -50.
            return -190 + (cardsMoreThanOneRow) * 50f - 10f;
        }
        return super.getAddCardGroupX();
    }

    @Override
    public float getAddCardGroupY() {
        if (cardsMoreThanOneRow()) {
            return -100;
        }
        return super.getAddCardGroupY();
    }

    public long getBetChips() {
        return betGroup.getNum();
    }

    public BetGroup getBetGroup() {
        return betGroup;
    }

    /**
     * Zero or negative while the hand fits in one row; 3 cards give -1.
     */
    protected int getCardsMoreThanOneRow() {
        return cardsGroup.getChildren().size - FIRST_ROW_MAX;
    }

    public boolean getISDisPlay() {
        return isDisPlay;
    }

    public Group getOurChipsGroup() {
        return ourChipsGroup;
    }

    public boolean getPlayerJudged() {
        return playerJudged;
    }

    /**
     * The bet stack plus the double stack, read from each stack's getNum; the double stack is zero
     * until doubleChips fills it.
     */
    public long getTotalChips() {
        return getBetChips() + doubleGroup.getNum();
    }

    /**
     * A pair here means exactly two cards with equal getCardNumWithin10 values. PlayButtonsGroup
     * passes this result to Strategy.
     */
    public boolean isCoupleCards() {
        if (cardsGroup.getChildren().size != 2) {
            return false;
        }
        CardGroup cardGroup0 = (CardGroup) cardsGroup.getChildren().get(0);
        CardGroup cardGroup1 = (CardGroup) cardsGroup.getChildren().get(1);
        return cardGroup0.getCardNumWithin10() == cardGroup1.getCardNumWithin10();
    }

    /**
     * The chips leave toward screen y equal to the screen height, which takes the 0.3 s path of
     * moveChips.
     */
    public void loseChips(Runnable runnable) {
        labelTotalNum.setText("");
        moveChips(ourChipsGroup, BaseStage.getScreenHeight(), runnable);
    }

    public void notDisplayLabel() {
        isDisPlay = false;
        labelTotalNum.setVisible(false);
        numLabelGroup.setVisible(false);
    }

    /**
     * 平手，筹码回来
     */
    public void pushChips(Runnable runnable) {
        labelTotalNum.setText("");
        moveChips(ourChipsGroup, -164, runnable);
    }

    /**
     * Mirror of addCardTransparentMask under the same flag. The chip stacks are unmasked only if
     * getIsMask reports a mask, and there is no isRemoveChips switch.
     */
    public void removeCardTransparentMask() {
        if (!GamePreferences.singleton.isDnaSetDaily()) {
            removeCardsMask();
        } else {
            for (int i = 0; i < cardsGroup.getChildren().size; i++) {
                CardGroup cardGroup = (CardGroup) cardsGroup.getChildren().get(i);
                cardGroup.removeTransparentMask();
            }

            if (betGroup.getIsMask()) {
                betGroup.removeTransparentMask();
            }

            if (doubleGroup.getIsMask()) {
                doubleGroup.removeTransparentMask();
            }
        }
    }

    public void removeCardsMask() {
        for (int i = 0; i < cardsGroup.getChildren().size; i++) {
            CardGroup cardGroup = (CardGroup) cardsGroup.getChildren().get(i);
            cardGroup.removeMask();
        }
    }

    /**
     * Readies the hand for a new round. The double stack is emptied, but the bet stack's chips are
     * left in place.
     */
    @Override
    public void reset() {
        super.reset();

        removeCardTransparentMask();

        // 清空筹码
        doubleGroup.getChipsGroup().clearChildren();
        // The amount is zeroed on its own, besides clearing the chip actors, because getTotalChips
        // reads getNum.
        doubleGroup.setNum(0);

        // 筹码回到原位
        ourChipsGroup.setPosition(0f, 0f);

        // Centers the total label over the bet stack again, undoing the x 90 set by doubleChips.
        labelTotalNum.setX(betGroup.getWidth() / 2f);

        // 隐藏筹码阴影
        betGroup.hideShadow();
        doubleGroup.hideShadow();

        dealerBetGroup.hideShadow();
        dealerDoubleGroup.hideShadow();
    }

    public void setPlayerJudged(boolean playerJudged) {
        this.playerJudged = playerJudged;
    }

    public void show() {
        show(null);
    }

    /**
     * Pays out a win. The dealer stack starts at screen center at the top of the screen and slides
     * down in 0.2 s to just above the player's bet and double stacks. After 0.1 s the player's
     * stack moves to -294 minus both stack heights, and the payout moves to -164.
     */
    public void winChips(boolean isBlackjack, Runnable runnable) {
        addActor(dealerChipsGroup);

        dealerBetGroup.getChipsGroup().clearChildren();
        dealerDoubleGroup.getChipsGroup().clearChildren();

        labelTotalNum.setText("");

        // 玩家赢的筹码
        BaseStage.setXInScreenCenter(dealerChipsGroup);
        BaseStage.setScreenY(dealerChipsGroup, BaseStage.getScreenHeight());

        // A blackjack pays 1.5 times the bet, rounded up: a bet of 25 gives ceil(37.5) = 38. Any
        // other win pays the bet amount.
        dealerBetGroup.addChipsBy(isBlackjack ? (int) Math.ceil(betGroup.getNum() * 1.5d) : betGroup.getNum());

        // A double is detected by chip actors in the double stack, not by its amount. The extra
        // payout equals the bet and is stacked on top of the first.
        if (doubleGroup.getChipsGroup().hasChildren()) {
            dealerDoubleGroup.addChipsBy(betGroup.getNum());
            dealerDoubleGroup.hideShadow();
            dealerDoubleGroup.setY(dealerBetGroup.getChipY(false));
        }

        dealerChipsGroup.addAction(Actions.sequence(Actions.moveTo(ourChipsGroup.getX(), ourChipsGroup.getY() + 130f + betGroup.getChipY(false) + doubleGroup.getChipY(false), 0.2f, Interpolation.sineOut), Actions.delay(0.1f, Actions.run(() -> {
            moveChips(ourChipsGroup, -294 - betGroup.getChipY(false) - doubleGroup.getChipY(false), runnable);
            // postRunnable delays detaching the payout group until the current frame's action
            // processing has finished.
            moveChips(dealerChipsGroup, -164, () -> Gdx.app.postRunnable(() -> {
                removeActor(dealerChipsGroup);
            }));
        }))));
    }

    /**
     * Slides the cards to the origin and scales them to 1 over 0.3 s. The mask removal inside the
     * parallel runs at the start, and the number label and the optional callback follow after the
     * move.
     */
    public void show(Runnable runnable) {
        cardsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0f, 0f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f), Actions.run(this::removeCardTransparentMask)), Actions.run(() -> {
            numLabelGroup.setVisible(true);
            if (runnable != null) {
                runnable.run();
            }
        })));
    }
}
