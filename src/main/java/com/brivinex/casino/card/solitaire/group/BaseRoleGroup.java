/*
 * A blackjack hand for the dealer or a player: card actors in cardsGroup and a running total num
 * shown by numLabelGroup. openCard flips a card and adds its value when the flip finishes; a value
 * of 1 is an ace and sets hasA. With an ace, the label may also show the total with that ace
 * counted as 11, such as "7/17". Helpers place new cards in a fan and report soft, bust and
 * blackjack states. Two closeCards variants animate the cards away before a callback, and reset
 * clears the hand for the next round.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;

/**
 * 游戏中庄家或者玩家牌
 */
public class BaseRoleGroup extends Group {

    /**
     * New cards are laid out from x=−190, 50 units apart.
     */
    protected static final float CARD_SPACE = 50;
    protected static final float FIRST_CARD_X = -190;

    /**
     * Its children are cast to CardGroup everywhere, so only card actors may be added.
     */
    protected Group cardsGroup = new Group();
    protected NumLabelGroup numLabelGroup = new NumLabelGroup();
    /**
     * Counts aces as 1, except when setNum turns a soft 21 into 21.
     */
    protected int num;
    protected boolean hasA;

    protected BaseRoleGroup() {
        addActor(cardsGroup);
        // The label is attached only by setNum and detached by closeCards or removeNumLabelGroup.
        numLabelGroup.setX(0, Align.center);
    }

    public void addCardGroup(CardGroup cardGroup) {
        cardsGroup.addActor(cardGroup);
    }

    public void closeCards(String sound, float time, Runnable r) {
        removeNumLabelGroup();

        // The target is the top of the screen converted into the parent's coordinates; the sound
        // plays at 0.2 s, then the cards slide up over time seconds.
        float y = cardsGroup.getParent().stageToLocalCoordinates(new Vector2(0, BaseStage.getScreenHeight())).y;
        cardsGroup.addAction(Actions.sequence(
                Actions.delay(0.2f, Actions.run(() -> Assets.singleton.playSound(sound))),
                Actions.moveTo(cardsGroup.getX(), y, time),
                Actions.run(() -> {
                    if (r != null) {
                        r.run();
                    }
                })
        ));
    }

    public void doHasA() {
        hasA = true;
    }

    /**
     * With the new card already added, the first card tilts 6°, the second 2° and the third −2°.
     */
    public float getAddCardGroupRotation() {
        return 6 - (cardsGroup.getChildren().size - 1) * 4;
    }

    /**
     * Same indexing: −190, −140 and −90 for the first three cards.
     */
    public float getAddCardGroupX() {
        return FIRST_CARD_X + (cardsGroup.getChildren().size - 1) * CARD_SPACE;
    }

    public float getAddCardGroupY() {
        return 0;
    }

    /**
     * Joins the values with underscores, writing aces as A, e.g. "A_10_5"; an empty hand gives "".
     */
    public String getAllCards() {
        StringBuilder builder = new StringBuilder();
        for (Actor actor : cardsGroup.getChildren()) {
            int num = ((CardGroup) actor).getCardNumWithin10();
            if (num == 1) {
                builder.append("A_");
            } else {
                builder.append(num).append("_");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public Group getCardsGroup() {
        return cardsGroup;
    }

    public int getCardsNum() {
        return cardsGroup.getChildren().size;
    }

    public int getFirstCardNumWithin10() {
        // Returns 0 when the hand has no cards.
        if (cardsGroup.getChildren().size == 0) {
            return 0;
        }
        return ((CardGroup) cardsGroup.getChildren().get(0)).getCardNumWithin10();
    }

    /**
     * Best total after adding value add: an ace already held or being added counts as 11 only if
     * the result stays at 21 or less. For num 6 with an ace, adding 4 gives 20; for num 12 with an
     * ace, adding 5 gives 17.
     */
    public int getMaxAfterAdd(int add) {
        int max;
        if (hasA || add == 1) {
            if (num + 10 + add <= 21) {
                max = num + 10;
            } else {
                max = num;
            }
        } else {
            max = num;
        }
        return max + add;
    }

    public int getMaxNum() {
        if (isSoft()) {
            return num + 10;
        } else {
            return num;
        }
    }

    public int getNum() {
        return num;
    }

    public int getSecondCardNumWithin10() {
        // Returns 0 when there is no second card.
        if (cardsGroup.getChildren().size <= 1) {
            return 0;
        }
        return ((CardGroup) cardsGroup.getChildren().get(1)).getCardNumWithin10();
    }

    public CardGroup getTopCardGroup() {
        return (CardGroup) cardsGroup.getChildren().peek();
    }

    public boolean hasA() {
        return hasA;
    }

    /**
     * Because setNum stores a soft 21 as 21, an ace plus a ten-value card passes this check.
     */
    public boolean isBlackjack() {
        return num == 21 && cardsGroup.getChildren().size == 2;
    }

    public boolean isBust() {
        // num counts aces as 1, so this is a bust only when even the lowest total passes 21.
        return num > 21;
    }

    public boolean isSoft() {
        // Soft while one ace can count as 11 without passing 21.
        return hasA && num + 10 <= 21;
    }

    public void openCard(String sound, CardGroup cardGroup, Runnable r) {
        if (sound != null) {
            Assets.singleton.playSound(sound);
        }

        // The value is read at once, and hasA is set before the flip. The total changes only in
        // the flip callback; the local num shadows the field, so this.num is used there.
        int num = cardGroup.getCardNumWithin10();
        if (num == 1) {
            doHasA();
        }

        cardGroup.open(() -> {
            setNum(this.num + num);
            // The callback runs 0.12 s after the total has been updated.
            cardGroup.addAction(Actions.delay(0.12f, Actions.run(() -> {
                if (r != null) {
                    r.run();
                }
            })));
        });
    }

    public void removeNumLabelGroup() {
        removeActor(numLabelGroup);
    }

    public void reset() {
        cardsGroup.clearChildren();
        cardsGroup.setPosition(0, 0);
        num = 0;
        hasA = false;
    }

    public void setCardsBack(String back) {
        for (Actor actor : cardsGroup.getChildren()) {
            ((CardGroup) actor).setBack(back);
        }
    }

    /**
     * Makes a soft total final by adding 10, e.g. 7 with an ace becomes 17; isSoft is then false
     * because 27 passes 21.
     */
    public void setMaxNum() {
        if (isSoft()) {
            num += 10;
            numLabelGroup.setText("" + num);
        }
    }

    /**
     * With an ace, a total plus 10 equal to 21 is stored as 21, a lower one is shown as both
     * values, and a higher one shows num alone: 7 gives "7/17", 11 gives "21", 15 gives "15".
     */
    public void setNum(int num) {
        this.num = num;
        addActor(numLabelGroup);
        String pre = "" + this.num;
        if (hasA) {
            int max = this.num + 10;
            if (max == 21) {
                this.num = 21;
                pre = "21";
            } else if (max < 21) {
                pre += "/" + max;
            }
        }
        numLabelGroup.setText(pre);
    }

    public void closeCards(String sound, Runnable r) {
        removeNumLabelGroup();

        // One sequence waits 0.2 s, plays the sound, then starts each card's close 0.02 s after
        // the previous one; the close animations overlap.
        SequenceAction action = Actions.sequence();
        action.addAction(Actions.delay(0.2f));

        action.addAction(Actions.run(() -> Assets.singleton.playSound(sound)));

        int totalSize = cardsGroup.getChildren().size;
        for (int i = 0; i < totalSize; i++) {
            final int index = i;
            CardGroup cardGroup = (CardGroup) cardsGroup.getChildren().get(i);

            // Each card flies toward the stage point (−120, screen height − 200), converted into
            // cardsGroup's coordinates.
            Vector2 vec = cardsGroup.stageToLocalCoordinates(new Vector2(-120, BaseStage.getScreenHeight() - 200));
            action.addAction(Actions.delay(0.02f, Actions.run(() -> cardGroup.close(vec, () -> {
                cardGroup.setVisible(false);
                if (index == 0) {
                    // 隐藏第一张牌时检测是否显示图层
                    ((GameStage) getStage()).checkAddCardStackLayer();
                }
                // r runs when the last-started card finishes closing; with no cards r is never
                // run.
                if (index == totalSize - 1) {
                    if (r != null) {
                        r.run();
                    }
                }
            }))));
        }

        addAction(action);
    }

}
