/*
 * Draws the face-down draw pile as a stack of thin edge strips with a card back on top. The strip
 * count comes from a stored layer count in GamePreferences, which addLayer raises and update
 * reads. Child order is fixed at construction: the shadow is child 0, the 60 edge strips are
 * children 1 to 60, and the card back is added last. update relies on that order to show a prefix
 * of the strips and lift the back onto the topmost visible one.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.CardShadowImageActor;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class CardStackGroup extends Group {
    /**
     * Upper bound on edge strips; the constructor builds exactly this many, and addLayer only adds
     * while the stored count is below it.
     */
    private static final int MAX_LAYERS = 60;

    private final CardShadowImageActor cardShadow;
    private final CardBackSpineGroup cardBack;

    public CardStackGroup() {
        // The shadow goes in first so it is child 0 and draws beneath everything; the group takes
        // its size.
        cardShadow = CardShadowImageActor.newCardShadowImageActor("img_card_shadow_center",
                "images/card_common.atlas");
        addActor(cardShadow);
        setSize(cardShadow.getWidth(), cardShadow.getHeight());

        cardBack = new CardBackSpineGroup();
        // Strip i sits at y = i + 8, one unit above the previous one, and alternates between two
        // shades so adjacent strips read as separate card edges.
        for (int i = 0; i < MAX_LAYERS; ++i) {
            Actor edgeActor = NinePatchImageActor.newByTextureRegionName("img_card_edge",
                    "images/card_common.atlas", 50, 50, 0, 0);
            addActor(edgeActor);
            if (i % 2 == 0) {
                edgeActor.getColor().set(0x898989FF);
            } else {
                edgeActor.getColor().set(0xA7A7A7FF);
            }
            edgeActor.setWidth(cardBack.getWidth());
            BaseStage.setXInParentCenter(edgeActor);
            edgeActor.setY(i + 8);
        }

        // Added after the strips so the back draws over them; its y is set by update.
        addActor(cardBack);

        // Scaling around the center keeps the pile centered while it shrinks to the shared card
        // scale.
        setOrigin(Align.center);
        setScale(CardsBootGroup.CARD_SCALE);
        BaseStage.setXInParentCenter(cardBack);

        update(0);
    }

    /**
     * The increment depends on the deck count: 2 decks add 2 layers and other counts add 1, except
     * 4 decks. With 4 decks a stored state cycles 1, 2, 3: states 1 and 2 add 1 and advance, and
     * state 3 adds 2 and resets to 1. Starting from state 1, three calls therefore add 1, 1 and 2,
     * which is 4 layers. The display is refreshed even when the cap blocks the increment.
     */
    public void addLayer() {
        int layers = GamePreferences.singleton.getCardStackLayers();
        if (layers < MAX_LAYERS) {
            switch (GamePreferences.singleton.getDecks()) {
                case 2:
                    layers += 2;
                    break;
                case 4:
                    int state = GamePreferences.singleton.getDeck4State();
                    if (state == 3) {
                        layers += 2;
                        GamePreferences.singleton.setDeck4State(1);
                    } else {
                        layers += 1;
                        ++state;
                        GamePreferences.singleton.setDeck4State(state);
                    }
                    break;
                default:
                    ++layers;
                    break;
            }
            GamePreferences.singleton.setCardStackLayers(layers);
        }
        update(0);
    }

    public void setBack(String back) {
        cardBack.setBack(back);
    }

    /**
     * Passing 0 means use the stored count, so 0 cannot be passed to force an empty pile.
     */
    public void update(int layers) {
        if (layers == 0) {
            layers = GamePreferences.singleton.getCardStackLayers();
        }
        // An empty pile hides every child, including the shadow and the back.
        if (layers == 0) {
            for (Actor actor : getChildren()) {
                actor.setVisible(false);
            }
            cardBack.setY(8);
        } else {
            cardShadow.setVisible(true);
            cardBack.setVisible(true);
            // child 0 is the shadow, the edge layers follow it
            for (int i = 1; i <= layers; ++i) {
                cardShadow.addCard();
                getChildren().get(i).setVisible(true);
            }
            for (int i = layers + 1; i <= MAX_LAYERS; ++i) {
                getChildren().get(i).setVisible(false);
            }
            cardBack.setY(8 + layers);
        }
    }
}
