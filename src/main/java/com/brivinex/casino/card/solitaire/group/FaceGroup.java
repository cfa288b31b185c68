/*
 * Builds the front of one playing card as a group of image actors. With decoration "1" the face is
 * built from atlas regions: a shadow, a mask that sets the group size, rank and suit marks in two
 * opposite corners, and a centre picture. That picture is the suit icon for rank 1, a single court
 * image above 10, or a pip layout from getCardImg for 2 to 10. Any other decoration loads one
 * prebuilt texture per card from the download folder and pairs it with a shadow. The private add
 * helpers each place 52x52 pips into the 148x252 pip group and are combined per rank.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Card;

import java.util.Locale;

public class FaceGroup extends Group {

    public FaceGroup(Card card, String decorationNum) {
        // decorationNum must be non-null and is compared as a string, so only exactly "1" selects
        // the atlas-built face; every other value takes the downloaded texture branch.
        if (decorationNum.equals("1")) {
            RegionImageActor cardShadow = new RegionImageActor("img_card_shadow_1", "images/card_common.atlas");
            Actor cardMask = new RegionImageActor("img_card_mask", "images/card_common.atlas");
            // The mask's size becomes the group's size, and the corner offsets below are measured
            // from the mask's width and height.
            setSize(cardMask.getWidth(), cardMask.getHeight());
            setOrigin(Align.center);

            String suitName = card.getSuit().name().toLowerCase(Locale.US);
            // Index region names are "num_<rank>_" plus a suffix letter: clubs and spades use 'b',
            // every other suit 'r', e.g. the 7 of clubs gives "num_7_b".
            String indexName = "num_" + card.getNum() + '_';
            String suitRegion = "suit_" + suitName;
            String indexImg;
            if (card.getSuit() == Card.Suit.CLUB || card.getSuit() == Card.Suit.SPADE) {
                indexImg = indexName + 'b';
            } else {
                indexImg = indexName + 'r';
            }

            Actor faceImg;
            if (card.getNum() == 1) {
                faceImg = new RegionImageActor(suitRegion, "images/card_face1.atlas");
            } else if (card.getNum() > 10) {
                faceImg = new RegionImageActor("img_" + card.getNum() + "_" + suitName, "images/card_face1.atlas");
            } else {
                faceImg = getCardImg(card.getNum(), suitRegion, "images/card_face1.atlas");
            }

            Actor numImg1 = new RegionImageActor(indexImg, "images/card_face1.atlas");
            Actor numImg2 = new RegionImageActor(indexImg, "images/card_face1.atlas");
            // The second index and second suit icon are rotated 180 degrees for the opposite
            // corner.
            numImg2.setRotation(180.0f);

            Actor suitImg1 = new RegionImageActor(suitRegion, "images/card_face1.atlas");
            Actor suitImg2 = new RegionImageActor(suitRegion, "images/card_face1.atlas");
            suitImg2.setRotation(180.0f);

            // Add order is draw order: shadow at the back, then mask, corner marks, and the centre
            // face on top.
            addActor(cardShadow);
            addActor(cardMask);
            addActor(numImg1);
            addActor(numImg2);
            addActor(suitImg1);
            addActor(suitImg2);
            addActor(faceImg);

            // Corner suit icons are forced to 36x36 whatever their region size.
            float suitSmallSize = 36.0f;

            suitImg1.setSize(suitSmallSize, suitSmallSize);
            suitImg2.setSize(suitSmallSize, suitSmallSize);

            BaseStage.setXYInParentCenter(cardMask);
            BaseStage.setXYInParentCenter(cardShadow);

            float numOffsetX = 24;
            float numOffsetY = 20f;
            // The upright index sits 24 px in from the left and 20 px below the mask's top; the
            // rotated copy sits 24 px in from the right and 20 px above the bottom.
            numImg1.setPosition(numOffsetX, cardMask.getHeight() - numImg1.getHeight() - numOffsetY);
            numImg2.setPosition(cardMask.getWidth() - numImg2.getWidth() - numOffsetX, numOffsetY);

            float suitOffsetX = 26f;
            // Each suit icon touches its index with 2 px overlap, below the upright one and above
            // the rotated one, e.g. an index at y 200 puts the suit at 200 - 36 + 2 = 166.
            suitImg1.setPosition(suitOffsetX, numImg1.getY() - suitImg1.getHeight() + 2);
            suitImg2.setPosition(cardMask.getWidth() - suitImg2.getWidth()
                    - suitOffsetX, numImg2.getY() + numImg2.getHeight() - 2);

            BaseStage.setXYInParentCenter(faceImg);
        } else {
            // The path is built from decoration, lowercased suit and rank, e.g. decoration "2"
            // with the 5 of clubs gives "download/poker_2/club_5.webp".
            Actor faceImg = MainGame.getDoodleHelper().downloader
                    .getTextureImageActor("download/poker_" + decorationNum + "/" + card.getSuit().name().toLowerCase(Locale.US) + "_" + card.getNum() + ".webp");
            Actor cardShadow;
            // Decoration "4" has its own shadow region; all others reuse shadow 1.
            if (decorationNum.equals("4")) {
                cardShadow = new RegionImageActor("img_card_shadow_4", "images/card_common.atlas");
            } else {
                cardShadow = new RegionImageActor("img_card_shadow_1", "images/card_common.atlas");
            }

            // Here the group takes the downloaded face's size, and the shadow is added after the
            // face, so it draws above it.
            setSize(faceImg.getWidth(), faceImg.getHeight());
            setOrigin(Align.center);
            addActor(faceImg);
            BaseStage.setXYInParentCenter(faceImg);
            addActor(cardShadow);
            BaseStage.setXYInParentCenter(cardShadow);
        }
    }

    /**
     * Places two pips centred horizontally: the upright one flush with the top edge, the rotated
     * one left at y 0.
     */
    private void add2(Group group, String region, String atlas) {
        Actor card1 = getCardImageActor(region, atlas);
        Actor card2 = getCardImageActor(region, atlas);
        card2.setRotation(180.0f);

        group.addActor(card1);
        group.addActor(card2);

        BaseStage.setXInParentCenter(card1);
        BaseStage.setXInParentCenter(card2);

        card1.setY(group.getHeight() - card1.getHeight());
    }

    /**
     * Places four corner pips: upright ones along the top, left at x 0 and right flush with the
     * right edge; rotated ones stay at y 0 beneath them, card3 at x 0.
     */
    private void add4(Group group, String region, String atlas) {
        Actor card1 = getCardImageActor(region, atlas);
        Actor card2 = getCardImageActor(region, atlas);
        Actor card3 = getCardImageActor(region, atlas);
        card3.setRotation(180.0f);
        Actor card4 = getCardImageActor(region, atlas);
        card4.setRotation(180.0f);

        group.addActor(card1);
        group.addActor(card2);
        group.addActor(card3);
        group.addActor(card4);

        card1.setY(group.getHeight() - card1.getHeight());

        card2.setPosition(group.getWidth() - card2.getWidth(), card1.getY());
        card4.setX(card2.getX());
    }

    private void add5(Group group, String region, String atlas) {
        add4(group, region, atlas);
        addCenterCenter(group, region, atlas);
    }

    /**
     * Corner four plus a vertically centred pair at the left and right edges.
     */
    private void add6(Group group, String region, String atlas) {
        add4(group, region, atlas);
        RegionImageActor card5 = getCardImageActor(region, atlas);
        Actor card6 = getCardImageActor(region, atlas);
        group.addActor(card5);
        group.addActor(card6);
        BaseStage.setYInParentCenter(card5);
        BaseStage.setYInParentCenter(card6);
        card6.setX(group.getWidth() - card6.getWidth());
    }

    private void add7(Group group, String region, String atlas) {
        add6(group, region, atlas);
        Actor card = getCardImageActor(region, atlas);
        group.addActor(card);
        BaseStage.setXInParentCenter(card);
        // In the 252-high group this gives y = 252 - 102 = 150, between the top row and the middle
        // pair.
        card.setY(group.getHeight() - 102);
    }

    /**
     * Adds two pips per side column at fixed heights, upright at 133 and rotated at 67, filling
     * between the corners for 9 and 10.
     */
    private void addCenter4(Group group, String region, String atlas) {
        Actor card1 = getCardImageActor(region, atlas);
        Actor card2 = getCardImageActor(region, atlas);
        card2.setRotation(180.0f);
        Actor card3 = getCardImageActor(region, atlas);
        Actor card4 = getCardImageActor(region, atlas);
        card4.setRotation(180.0f);

        group.addActor(card1);
        group.addActor(card2);
        group.addActor(card3);
        group.addActor(card4);

        card1.setY(133);
        card2.setY(67);

        card3.setPosition(group.getWidth() - card3.getWidth(), 133);
        card4.setPosition(group.getWidth() - card4.getWidth(), 67);
    }

    private void addCenterCenter(Group group, String region, String atlas) {
        RegionImageActor centerCard = getCardImageActor(region, atlas);
        group.addActor(centerCard);
        BaseStage.setXYInParentCenter(centerCard);
    }

    /**
     * Every pip is forced to 52x52, and the fixed heights in the layout helpers assume that size.
     */
    private RegionImageActor getCardImageActor(String region, String atlas) {
        RegionImageActor cardImageActor = new RegionImageActor(region, atlas);
        cardImageActor.setSize(52, 52);
        return cardImageActor;
    }

    /**
     * Combines the helpers so the pip count equals the rank, e.g. 9 = add5 (5) + addCenter4 (4);
     * any num outside 2 to 10 falls through the switch and returns the empty group.
     */
    private Group getCardImg(int num, String resources, String atlas) {
        Group faceImg = new Group();
        faceImg.setSize(148, 252);
        switch (num) {
            case 2:
                add2(faceImg, resources, atlas);
                break;
            case 3:
                add2(faceImg, resources, atlas);
                addCenterCenter(faceImg, resources, atlas);
                break;
            case 4:
                add4(faceImg, resources, atlas);
                break;
            case 5:
                add5(faceImg, resources, atlas);
                break;
            case 6:
                add6(faceImg, resources, atlas);
                break;
            case 7:
                add7(faceImg, resources, atlas);
                break;
            // Eight is the seven layout plus a rotated centred pip at y 50, opposite the extra
            // upper one.
            case 8:
                add7(faceImg, resources, atlas);
                Actor card = getCardImageActor(resources, atlas);
                card.setRotation(180.0f);
                faceImg.addActor(card);

                BaseStage.setXInParentCenter(card);

                card.setY(50);
                break;
            case 9:
                add5(faceImg, resources, atlas);
                addCenter4(faceImg, resources, atlas);
                break;
            // Ten is corners plus the centre four plus a centred pair at y 252 - 86 = 166 and y
            // 34: 4 + 4 + 2 = 10.
            case 10:
                add4(faceImg, resources, atlas);
                addCenter4(faceImg, resources, atlas);

                Actor card10 = getCardImageActor(resources, atlas);
                Actor card20 = getCardImageActor(resources, atlas);
                card20.setRotation(180.0f);
                faceImg.addActor(card10);
                faceImg.addActor(card20);

                BaseStage.setXInParentCenter(card10);
                BaseStage.setXInParentCenter(card20);

                card10.setY(faceImg.getHeight() - 86);
                card20.setY(34);
                break;
        }
        return faceImg;
    }

}
