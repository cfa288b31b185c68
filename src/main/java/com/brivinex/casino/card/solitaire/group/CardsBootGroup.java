/*
 * Animates cards leaving a shoe that is rotated 45 degrees. Each new card is created behind the
 * shoe mask and slides out along the shoe. It is then reparented to its destination, and its
 * position is recomputed so it does not jump. Finally it flies to that destination while scaling
 * to full size and rotating to the target angle. The yellow stop card follows the same slide-out
 * path in dealJoker, and shuffle sends it back to the shuffle group. The shared GameStage flag for
 * the yellow card is set or cleared inside these action callbacks.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.interference.SuitInterference;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class CardsBootGroup extends Group {
    private static final int ROTATION = 45;
    /**
     * Shared card scale; CardStackGroup and the cards in the shoe use it so both piles match.
     */
    public static final float CARD_SCALE = 0.7062937f;

    private RegionImageActor bottomImageActor;
    private final CardBackGroup cardBackGroup;
    private final RegionImageActor yellowImageActor;
    private RegionImageActor maskImageActor;

    private final GameStage gameStage;

    public CardsBootGroup(GameStage gameStage) {
        this.gameStage = gameStage;
        bottomImageActor = new RegionImageActor("rest/img_boot_bottom");
        cardBackGroup = new CardBackGroup();
        yellowImageActor = new RegionImageActor("img_yellow_card", "images/card_common.atlas");
        // The yellow card is created here but joins the scene only when dealJoker or shuffle
        // inserts it.
        maskImageActor = new RegionImageActor("rest/img_boot_mask");

        // Order matters: the bottom, then the card back, then the mask drawn over both, so cards
        // inserted after the back appear under the mask.
        addActor(bottomImageActor);
        addActor(cardBackGroup);
        addActor(maskImageActor);

        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        cardBackGroup.setSize(202, 284);
        cardBackGroup.setPosition(-30, 10);
        // The pivot is the center of the card back, so the 45 degree tilt turns the shoe around
        // the card slot.
        setOrigin(cardBackGroup.getX() + cardBackGroup.getWidth() / 2,
                cardBackGroup.getY() + cardBackGroup.getHeight() / 2);
        setRotation(ROTATION);

        yellowImageActor.setOrigin(0, 0);
        yellowImageActor.setScale(CARD_SCALE);
        cardBackGroup.setScale(CardsBootGroup.CARD_SCALE);
    }

    /**
     * 发牌给roleGroup，open为true时发完后翻开
     */
    public void dealCard(BaseRoleGroup roleGroup, Card card, boolean open, Runnable runnable) {
        // The suit check runs for every deal in normal games, and in daily games only when the
        // stored flag is on.
        if (!GameStage.getIsDaily() || GamePreferences.singleton.isDnaSetControlNew()) {
            SuitInterference.singleton.check(gameStage, card);
        }
        Assets.singleton.playSound("sounds/DealCard.ogg");
        CardGroup cardGroup = new CardGroup(card);
        // Inserting the card right after the back keeps it above the back but under the mask while
        // it slides out.
        addActorAfter(cardBackGroup, cardGroup);
        cardGroup.setScale(CARD_SCALE);
        cardGroup.setPosition(cardBackGroup.getX(), cardBackGroup.getY());
        // x = -180 is in the shoe's rotated local space, so the card slides along the shoe's tilt
        // for 0.1 s.
        cardGroup.addAction(Actions.sequence(Actions.moveTo(-180, cardGroup.getY(), 0.1f),
                Actions.run(() -> {
                    // Reparenting here changes the card's coordinate space, so its position must
                    // be recomputed next.
                    roleGroup.addCardGroup(cardGroup);
                    // The back is briefly set to scale 1 at x = -180, where the card finished
                    // sliding. Its center is then converted into the card's new parent
                    // coordinates, and the back's scale and x are restored afterwards.
                    cardBackGroup.setScale(1);
                    cardBackGroup.setX(-180);
                    Vector2 vector = cardBackGroup.localToActorCoordinates(cardGroup.getParent(),
                            new Vector2(cardBackGroup.getWidth() / 2, cardBackGroup.getHeight() / 2));
                    cardBackGroup.setScale(CARD_SCALE);
                    cardBackGroup.setX(-30);

                    cardGroup.setOrigin(Align.center);
                    // The card is given the shoe's 45 degree tilt at the computed center, so it
                    // starts exactly where it visually left the shoe.
                    cardGroup.setRotation(ROTATION);
                    cardGroup.setPosition(vector.x, vector.y, Align.center);

                    ScaleToAction scaleToAction = Actions.scaleTo(1, 1, 0.15f);
                    float x = roleGroup.getAddCardGroupX();
                    float y = roleGroup.getAddCardGroupY();
                    gameStage.getDealerGroup();
                    MoveToAction moveToAction = Actions.moveTo(x, y, 0.35f, Interpolation.fastSlow);
                    float rotation = roleGroup.getAddCardGroupRotation();
                    gameStage.getDealerGroup();
                    // Scale to 1 takes 0.15 s and the move takes 0.35 s. The rotation starts after
                    // 0.03 s and lasts 0.3 s. The open callback fires when the parallel starts, so
                    // flipping overlaps the flight.
                    cardGroup.addAction(Actions.delay(0,
                            Actions.sequence(Actions.parallel(scaleToAction, moveToAction,
                                    Actions.delay(0.03f, Actions.rotateTo(rotation, 0.3f, Interpolation.fastSlow)),
                                    Actions.run(() -> {
                                        if (open) {
                                            roleGroup.openCard(null, cardGroup, runnable);
                                        }
                                    })),
                                    Actions.delay(0.12f, Actions.run(() -> {
                                        if (!open) {
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                        }
                                    })))));
                })));
    }

    /**
     * The yellow card slides out of the shoe like a dealt card, then moves into the resize group
     * just above the dealer group.
     */
    public void dealJoker(Runnable runnable) {
        Assets.singleton.playSound("sounds/Back03.ogg");
        addActorAfter(cardBackGroup, yellowImageActor);
        yellowImageActor.setPosition(cardBackGroup.getX(), cardBackGroup.getY());
        yellowImageActor.addAction(Actions.sequence(Actions.moveTo(-180, yellowImageActor.getY(), 0.1f),
                Actions.run(() -> {
                    gameStage.getResizeGroup().addActorAfter(gameStage.getDealerGroup(), yellowImageActor);
                    // The conversion uses the back's local origin rather than the yellow card's
                    // own position. The card is then tilted 45 degrees and shifted by 106 on both
                    // axes.
                    Vector2 vector = cardBackGroup.localToActorCoordinates(yellowImageActor.getParent(),
                            new Vector2(0, 0));
                    yellowImageActor.setPosition(vector.x, vector.y);
                    yellowImageActor.setRotation(ROTATION);
                    yellowImageActor.setPosition(yellowImageActor.getX() - 106, yellowImageActor.getY() - 106);

                    // The card flies to the stage's yellow card slot in 0.2 s while turning to -45
                    // degrees.
                    yellowImageActor.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(
                            gameStage.getYellowCardX(), gameStage.getYellowCardY(), 0.2f),
                            Actions.rotateTo(-ROTATION, 0.2f),
                            Actions.delay(0.15f, Actions.run(() -> {
                                // At 0.15 s the card moves just before the card stack group, so it
                                // draws beneath it, and the shared yellow card flag is set.
                                gameStage.getResizeGroup().removeActor(yellowImageActor);
                                gameStage.getResizeGroup().addActorBefore(gameStage.getCardStackGroup(),
                                        yellowImageActor);
                                GameStage.setIsYellowCard(true);
                            })),
                            Actions.delay(0.3f, Actions.run(() -> {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            })))));
                })));
    }

    public RegionImageActor getYellowImageActor() {
        return yellowImageActor;
    }

    public void setBack(String back) {
        cardBackGroup.setBack(back);
    }

    /**
     * Hides only the back image in the shoe, to show that no cards are left.
     */
    public void setCardEmpty() {
        cardBackGroup.setVisible(false);
    }

    public void setHasCard() {
        cardBackGroup.setVisible(true);
    }

    /**
     * The static layer counter on Card is reset before the animation starts.
     */
    public void shuffle(Runnable runnable) {
        Card.cardStackLayers = 0;
        Assets.singleton.playSound("sounds/Back03.ogg");
        boolean cardStackHasYellowCard = gameStage.stackHasYellowCard();
        // The yellow card is inserted just before the shuffle group so that group draws over it.
        gameStage.getResizeGroup().addActorBefore(gameStage.getShuffleGroup(), yellowImageActor);
        // If the yellow card is not in the stack, it starts at x = 0 at the top edge of the world,
        // converted into its own coordinates.
        if (!cardStackHasYellowCard) {
            yellowImageActor.setPosition(0,
                    BaseStage.getWorldToActorY(yellowImageActor, BaseStage.getWorldHeight()));
        }

        Vector2 vector = gameStage.getShuffleGroup().getCenterGroup()
                .localToActorCoordinates(yellowImageActor.getParent(), new Vector2(0, 0));
        yellowImageActor.addAction(Actions.parallel(Actions.rotateTo(0, 0.2f, Interpolation.fastSlow),
                Actions.sequence(Actions.moveTo(vector.x, vector.y, 0.2f, Interpolation.fastSlow),
                        Actions.run(() -> Gdx.app.postRunnable(() -> {
                            GameStage.setIsYellowCard(false);
                            gameStage.getResizeGroup().removeActor(yellowImageActor);
                            if (runnable != null) {
                                runnable.run();
                            }
                        })))));
    }
}
