/*
 * Builds a scene2d group that draws one playing-card face for the theme screen, either from atlas
 * pieces or from one ready texture. The first constructor stacks a shadow, a mask, two rank
 * labels, two small suit marks and a central picture. That picture is a single suit image for rank
 * 1, a face image for ranks above 10, and otherwise a 148x252 pip field built by getCardImg.
 * getCardImg composes the pip field from the add helpers, which call each other so that higher
 * ranks extend lower layouts. The second constructor wraps a given texture with a shadow chosen by
 * theme.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Card;

import java.util.Locale;

/** 主题界面界面的牌面图 **/
public class ThemeFaceGroup extends Group {

    /** 2*2组成的牌面 **/
    private void add2(Group group, String suit) {
        // Rank 2 uses two pips. card2 is turned 180 degrees so the lower pip reads upside down,
        // both pips are centred horizontally, and only card1 is lifted to the top edge while card2
        // stays at y 0.
        RegionImageActor card1 = getCardImageActor(suit);
        RegionImageActor card2 = getCardImageActor(suit);
        card2.setRotation(180f);
        group.addActor(card1);
        group.addActor(card2);
        BaseStage.setXInParentCenter(card1);
        BaseStage.setXInParentCenter(card2);
        // With the 252-high field and 52-high pips, card1 lands at y 200.
        card1.setY(group.getHeight() - card1.getHeight());
    }

    /** 4*4组成的牌面 **/
    private void add4(Group group, String suit) {
        // Places four corner pips: card1 at top-left, card2 at top-right, card3 left at x 0 and y
        // 0 for bottom-left, and card4 at bottom-right. The two lower pips are rotated 180
        // degrees. Ranks 4 to 10 all start from this layout.
        RegionImageActor card1 = getCardImageActor(suit);
        RegionImageActor card2 = getCardImageActor(suit);
        RegionImageActor card3 = getCardImageActor(suit);
        card3.setRotation(180f);
        RegionImageActor card4 = getCardImageActor(suit);
        card4.setRotation(180f);
        group.addActor(card1);
        group.addActor(card2);
        group.addActor(card3);
        group.addActor(card4);
        card1.setY(group.getHeight() - card1.getHeight());
        // card2 goes to x 148 - 52 = 96 and shares card1's y of 200.
        card2.setPosition(group.getWidth() - card2.getWidth(), card1.getY());
        card4.setX(card2.getX());
    }

    /** 5*5牌面 **/
    private void add5(Group group, String suit) {
        // Rank 5 is the four corners plus a centre pip. add5 is also the base of rank 9.
        add4(group, suit);
        /** 一张 中心展示**/
        addCenterCenter(group, suit);
    }

    /** 6*6牌面 **/
    private void add6(Group group, String suit) {
        // Rank 6 adds two upright pips at the vertical centre of the field, one at the left edge x
        // 0 and one at the right edge x 96.
        add4(group, suit);
        /** 两张 中间左右竖排 **/
        RegionImageActor card1 = getCardImageActor(suit);
        RegionImageActor card2 = getCardImageActor(suit);
        group.addActor(card1);
        group.addActor(card2);
        BaseStage.setYInParentCenter(card1);
        BaseStage.setYInParentCenter(card2);
        card2.setX(group.getWidth() - card2.getWidth());

    }

    /** 7*7牌面 **/
    private void add7(Group group, String suit) {
        // Rank 7 extends rank 6 with an upright pip centred horizontally at y 252 - 102 = 150,
        // above the middle row.
        add6(group, suit);
        /** 一张 中间偏上**/
        RegionImageActor card = getCardImageActor(suit);
        group.addActor(card);
        BaseStage.setXInParentCenter(card);
        card.setY(group.getHeight() - 102f);
    }

    /** 9、10牌面的中间四张 **/
    private void addCenter4(Group group, String suit) {
        /** 4张 左右两侧各两张 **/
        RegionImageActor card1 = getCardImageActor(suit);
        // The side pips for ranks 9 and 10 sit between the corner rows at 0 and 200. An upright
        // pair goes at y 133 on both edges, and a rotated pair goes at y 67.
        RegionImageActor card2 = getCardImageActor(suit);
        card2.setRotation(180f);
        RegionImageActor card3 = getCardImageActor(suit);
        RegionImageActor card4 = getCardImageActor(suit);
        card4.setRotation(180f);
        group.addActor(card1);
        group.addActor(card2);
        group.addActor(card3);
        group.addActor(card4);
        card1.setY(133f);
        card2.setY(67f);
        card3.setPosition(group.getWidth() - card3.getWidth(), 133f);
        card4.setPosition(group.getWidth() - card4.getWidth(), 67f);
    }

    private void addCenterCenter(Group group, String suit) {
        // Puts a single pip at the centre in both axes. Ranks 3 and 5 use it, and rank 9 uses it
        // through add5.
        RegionImageActor card = getCardImageActor(suit);
        group.addActor(card);
        BaseStage.setXYInParentCenter(card);
    }

    private RegionImageActor getCardImageActor(String suit) {
        // Every pip is forced to 52x52 whatever the region's own size. The fixed offsets in the
        // layout helpers assume this size.
        RegionImageActor card = new RegionImageActor(suit);
        card.setSize(52, 52);
        return card;
    }

    /** 获取牌面 **/
    private Group getCardImg(int num, String suit) {
        // The pip field is fixed at 148x252, and every position in the add helpers is relative to
        // it. Any num without a case, such as 0 or a negative rank, returns the empty group.
        Group img = new Group();
        img.setSize(148, 252);

        switch (num) {
        case 2: // 2*2组成的牌面
            add2(img, suit);
            break;
        case 3: // 3*3组成的牌面
            // Rank 3 is the rank-2 pair plus a centre pip.
            add2(img, suit);
            /** 一张 中心展示**/
            addCenterCenter(img, suit);
            break;
        case 4: // 4*4组成的牌面
            add4(img, suit);
            break;
        case 5: // 5*5组成的牌面
            add5(img, suit);
            break;
        case 6: // 6*6组成的牌面
            add6(img, suit);
            break;
        case 7: // 7*7组成的牌面
            add7(img, suit);
            break;
        case 8: // 8*8组成的牌面
            // Rank 8 is rank 7 plus a rotated pip centred at y 50, mirroring the upper middle pip
            // at y 150.
            add7(img, suit);
            /** 一张 中间偏下**/
            RegionImageActor card8 = getCardImageActor(suit);
            card8.setRotation(180f);
            img.addActor(card8);
            BaseStage.setXInParentCenter(card8);
            card8.setY(50f);
            break;
        case 9: // 9*9牌面
            // Rank 9 is the corners, the centre pip and the four side pips.
            add5(img, suit);
            addCenter4(img, suit);
            break;
        case 10: // 10*10牌面
            // Rank 10 is the corners, the four side pips and two middle pips. The upright one sits
            // at y 252 - 86 = 166 and the rotated one at y 34. There is no centre pip.
            add4(img, suit);
            addCenter4(img, suit);
            /** 两张 中间上下各一张**/
            RegionImageActor card1 = getCardImageActor(suit);
            RegionImageActor card2 = getCardImageActor(suit);
            card2.setRotation(180f);
            img.addActor(card1);
            img.addActor(card2);
            BaseStage.setXInParentCenter(card1);
            BaseStage.setXInParentCenter(card2);
            card1.setY(img.getHeight() - 86f);
            card2.setY(34f);
            break;
        }
        return img;
    }

    public ThemeFaceGroup(Card.Suit suitE, int n) {

        RegionImageActor shadow = new RegionImageActor("img_card_shadow_1", "images/card_common.atlas");
        RegionImageActor mask = new RegionImageActor("img_card_mask", "images/card_common.atlas");
        // The group takes the mask's size, so every later position is measured against the mask.
        setSize(mask.getWidth(), mask.getHeight());
        setOrigin(Align.center);
        // The enum name is lower-cased with Locale.US so the region names come out the same on any
        // device locale. For example, CLUB with n 12 gives "num_12_b", "suit_club" and
        // "img_12_club".
        String suit = suitE.name().toLowerCase(Locale.US);
        String nStr = "num_" + n + "_";
        String suitStr = "suit_" + suit;

        // Clubs and spades use the "b" rank graphics, and every other suit uses "r".
        String color = suitE == Card.Suit.CLUB || suitE == Card.Suit.SPADE ? "b" : "r";
        RegionImageActor num = new RegionImageActor(nStr + color, "images/card_face1.atlas");
        RegionImageActor num2 = new RegionImageActor(nStr + color, "images/card_face1.atlas");
        num2.setRotation(180f);
        RegionImageActor svg = new RegionImageActor(suitStr, "images/card_face1.atlas");
        RegionImageActor svg2 = new RegionImageActor(suitStr, "images/card_face1.atlas");
        svg2.setRotation(180f);

        // Chooses the central picture. Rank 1 gets a single suit region, ranks above 10 get a face
        // picture from the face atlas, and every other n goes to the pip field.
        Actor img;
        if (n == 1) {
            img = new RegionImageActor(suitStr);
        } else if (n > 10) {
            img = new RegionImageActor("img_" + n + "_" + suit, "images/card_face1.atlas");
        } else {
            img = getCardImg(n, suitStr);
        }

        // The order of addActor calls is the draw order, from the shadow at the bottom to the
        // central picture on top.
        addActor(shadow);
        addActor(mask);
        addActor(num);
        addActor(num2);
        addActor(svg);
        addActor(svg2);
        addActor(img);

        svg.setSize(36, 36);
        svg2.setSize(36, 36);

        BaseStage.setXYInParentCenter(mask);
        BaseStage.setXYInParentCenter(shadow);
        // The top-left rank label sits 24 in from the left and 20 below the top. num2 mirrors it
        // 24 in from the right and 20 up from the bottom.
        num.setPosition(24, mask.getHeight() - num.getHeight() - 20f);
        num2.setPosition(mask.getWidth() - num2.getWidth() - 24, 20f);
        // Each suit mark sits 26 from its side. svg tucks under the top label and svg2 sits above
        // the bottom label, each overlapping its label by 2 units.
        svg.setPosition(26f, num.getY() - svg.getHeight() + 2f);
        svg2.setPosition(mask.getWidth() - svg2.getWidth() - 26f, num2.getY() + num2.getHeight() - 2f);
        BaseStage.setXYInParentCenter(img);

    }

    public ThemeFaceGroup(TextureRegion img, String theme) {
        Actor face = new TextureImageActor(img);
        // The texture face is forced to 244x360, and the group takes the same size, so centring
        // places the face at the group's origin.
        face.setSize(244, 360);
        RegionImageActor shadow;
        // theme must not be null here. Only "4" picks the fourth shadow; any other value uses the
        // first.
        if (theme.equals("4")) {
            shadow = new RegionImageActor("img_card_shadow_4", "images/card_common.atlas");
        } else {
            shadow = new RegionImageActor("img_card_shadow_1", "images/card_common.atlas");
        }

        setSize(face.getWidth(), face.getHeight());
        setOrigin(Align.center);

        addActor(face);
        BaseStage.setXYInParentCenter(face);
        // The shadow is added after the face, so it is drawn over the face.
        addActor(shadow);
        BaseStage.setXYInParentCenter(shadow);
    }

}
