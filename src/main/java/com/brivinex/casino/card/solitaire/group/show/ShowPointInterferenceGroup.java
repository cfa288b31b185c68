/*
 * Holds one shared point-interference overlay, created eagerly in a static field behind a private
 * constructor. setLabelMiddle marks an order string in two passes. First it colours the point
 * before each '-' red or green, depending on whether the active interference is bad, with
 * GamePreferences.isDnaSetControlNew choosing NewPointInterference or PointInterference. Then it
 * colours the point before '=' yellow and wraps the text after the fifth underscore.
 * setLabelMiddleStrategy picks a best point from a dash-separated list and highlights it, and the
 * remaining setters build semicolon- or colon-separated status lines.
 */
package com.brivinex.casino.card.solitaire.group.show;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.interference.CardTypeInterference;
import com.brivinex.casino.card.solitaire.interference.LosingInterference;
import com.brivinex.casino.card.solitaire.interference.NewPointInterference;
import com.brivinex.casino.card.solitaire.interference.PointInterference;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.MathCompute;

public class ShowPointInterferenceGroup extends Group {
    public static final String YELLOW_RGB = "ffff00";
    public static final String RED_RGB = "ff0000";
    public static final String GREEN_RGB = "00ff00";

    /**
     * Built when the class initialises; every caller of the accessor gets this same instance.
     */
    private static final ShowPointInterferenceGroup showPointInterferenceGroup = new ShowPointInterferenceGroup();
    private final Label labelTop = LabelBuilder.Builder().label();
    private final Label labelMiddleStrategy = LabelBuilder.Builder().label();

    private final Label labelMiddle = LabelBuilder.Builder().label();
    private final Label labelBottom = LabelBuilder.Builder().label();

    private final Label label135 = LabelBuilder.Builder().label();

    public static String getColorText(String rgb, String str) {
        return "[#" + rgb + "]" + str + "[]";
    }

    private ShowPointInterferenceGroup() {
        addActor(labelTop);
        addActor(labelBottom);
        addActor(labelMiddleStrategy);
        addActor(labelMiddle);
        addActor(label135);
        // 100 * 7 + 80 is 780; the other labels sit lower, at y 550, 300 and 100.
        labelTop.setPosition(100 * 2, 100 * 7 + 80);

        labelMiddleStrategy.setPosition(490, 100 * 5 + 50);
        labelMiddle.setPosition(100 * 4, 100 * 3);
        labelBottom.setPosition(100 * 4, 100);
        label135.setPosition(10, 100);
    }

    public static ShowPointInterferenceGroup getShowPointInterferenceGroup() {
        return showPointInterferenceGroup;
    }


    /**
     * Colours the point before the first '-' and its later repeats, then recurses on everything
     * after that first '-', so each dash is handled in turn. The recursion ends when no '-'
     * remains, and its depth grows with the number of dashes.
     */
    private String setPointInterference(String order) {
        int index, length;
        String curPoint;
        String[] curPointArr;


        index = order.indexOf("-");
        if (index >= 1) {
            // the point sits right before the separator; a trailing '0' means a two-digit point
            index -= 1;
            if (order.charAt(index) == '0') {
                index -= 1;
                length = 2;
            } else {
                length = 1;
            }
            curPoint = order.substring(index, index + length);
            String colorPoint;
            // Red when the active interference reports bad, green otherwise; the new controller is
            // consulted only when the new-control flag is set.
            if (GamePreferences.singleton.isDnaSetControlNew()) {
                if (NewPointInterference.singleton.isBadInterference())
                    colorPoint = getColorText(RED_RGB, curPoint);
                else
                    colorPoint = getColorText(GREEN_RGB, curPoint);
            } else {
                if (PointInterference.getPointInterference().isBadInterference())
                    colorPoint = getColorText(RED_RGB, curPoint);
                else
                    colorPoint = getColorText(GREEN_RGB, curPoint);
            }

            String s1 = order.substring(index + length);
            int i = s1.indexOf("_");
            // Keeps the text up to and including the first '_' after the point, then copies each
            // later field, colouring those equal to the point.
            order = order.substring(0, index) + colorPoint + s1.substring(0, i + 1);
            if (s1.length() > i + 1) {
                s1 = s1.substring(i + 1);
                curPointArr = s1.split("_");
                for (String point : curPointArr) {
                    if (point.equals(curPoint)) {
                        order += colorPoint;
                    } else {
                        order += point;
                    }
                    order += "_";
                }
            }
        }

        // Splitting with limit 2 keeps everything before the first '-' as it is and hands the
        // remainder to the next call, e.g. a-b-c becomes a- plus the marked form of b-c.
        String[] ss = order.split("-", 2);
        return ss.length >= 2 ? ss[0] + "-" + setPointInterference(ss[1]) : order;
    }

    /**
     * Ranks a point for hit selection: 1 counts as 5.5 and values above 10 are capped at 10, so an
     * ace ranks between 5 and 6, and 12 ranks equal to 10.
     */
    public float numTo5(int num) {
        if (num == 1) {
            return 5.5f;
        } else {
            return Math.min(num, 10);
        }
    }

    public void setLabel135() {
        // Shows the level, that level's deal value from DealReward and its chip amount, separated
        // by colons and drawn in black.
        String str = GamePreferences.singleton.getLevel() + ":" + DealReward.getLevelDeal(GamePreferences.singleton.getLevel());
        str += ":" + MathCompute.singleton.levelToChip(GamePreferences.singleton.getLevel());
        label135.setText(str);
        label135.setColor(Color.BLACK);
    }

    public void setLabelBottom(String str) {
        // Puts a fixed column header on its own line above the given text.
        str = "   DO--DF--PO--PF\n" + str;
        labelBottom.setText(str);
        labelBottom.setColor(Color.BLACK);
    }

    public void setLabelMiddle(String order) {
        StringBuilder str = new StringBuilder();
        // Prefix appears only under new control; the no-session check comes before the bad-session
        // check.
        if (GamePreferences.singleton.isDnaSetControlNew()) {
            str.append(NewPointInterference.singleton.isNoSessionInterference() ? "pt:" : NewPointInterference.singleton.isBadSessionInterference() ? "Bpt:" : "Gpt:");
        }

        // The dash pass runs first, so the yellow '=' search below works on text that may already
        // hold markup.
        order = setPointInterference(order);
        int index, length;
        String curPoint, colorPoint;
        String[] curPointArr;


        index = order.indexOf("=");
        if (index >= 1) {
            index -= 1;
            if (order.charAt(index) == '0') {
                index -= 1;
                length = 2;
            } else {
                length = 1;
            }
            curPoint = order.substring(index, index + length);
            colorPoint = getColorText(YELLOW_RGB, curPoint);
            order = order.substring(0, index) + colorPoint + order.substring(index + length);
        }

        // Inserts a newline after the fifth underscore when there are more than five fields.
        curPointArr = order.split("_");
        if (curPointArr.length > 5) {
            int poly = 0;
            for (int i = 0; i < order.length(); i++) {
                if (order.charAt(i) == '_') {
                    poly++;
                }
                if (poly == 5) {
                    order = order.substring(0, i + 1) + '\n' + order.substring(i + 1);
                    break;
                }
            }
        }
        str.append(order);
        labelMiddle.setText(str);
    }

    public void setLabelMiddleStrategy(String order, boolean isDouble) {
        // Does nothing unless new control is on; the label then keeps its previous text.
        if (!GamePreferences.singleton.isDnaSetControlNew()) return;
        StringBuilder str = new StringBuilder();
        str.append("Bust");

        int[] pointArrInt;
        str.append(NewPointInterference.singleton.getNowBustRateToInt()).append("\n");
        // An empty order shows only the bust-rate line.
        if (!order.equals("")) {
            if (isDouble)
                str.append("double:\n");
            else
                str.append("hit:\n");

            String[] pointArr = order.split("-");
            pointArrInt = new int[pointArr.length];
            for (int i = 0; i < pointArr.length; i++) {
                // Each dash-separated field must parse as an int, or parseInt throws
                // NumberFormatException.
                pointArrInt[i] = Integer.parseInt(pointArr[i]);
            }
            int bestInt = Integer.parseInt(pointArr[0]);
            for (int i = 1; i < pointArr.length; i++) {
                // Double keeps the highest raw point; hit keeps the lowest numTo5 rank, and the
                // earlier point wins ties. E.g. for 1-4-9, hit ranks 5.5, 4 and 9 and picks 4,
                // while double picks 9.
                if (isDouble) {
                    if (bestInt < pointArrInt[i]) {
                        bestInt = pointArrInt[i];
                    }
                } else {
                    if (numTo5(bestInt) > numTo5(pointArrInt[i])) {
                        bestInt = pointArrInt[i];
                    }
                }
            }

            for (int j = 0; j < pointArr.length; j++) {
                // Every field equal to the best value is highlighted, so duplicates are all
                // yellow; a 1 is shown as A either way.
                if (bestInt == pointArrInt[j]) {
                    if (pointArrInt[j] == 1) {
                        str.append(getColorText(YELLOW_RGB, "A"));
                    } else {
                        str.append(getColorText(YELLOW_RGB, pointArr[j]));
                    }
                } else {
                    if (pointArrInt[j] == 1)
                        str.append("A");
                    else
                        str.append(pointArr[j]);
                }
                if (j + 1 < pointArr.length)
                    str.append("-");
            }
        }
        labelMiddleStrategy.setText(str.toString());
    }

    /**
     * Uses the setLabelTop3 layout; setLabelTopNew and setLabelTopOld write the same label, and
     * whichever runs last sets the text.
     */
    public void setLabelTop() {
        setLabelTop3();
    }

    public void setLabelTop3() {
        String str;
        // Joins game id, session games, total rounds, win rounds, bust rounds and the chip value
        // for the current level, separated by semicolons.
        str = GamePreferences.singleton.getGameID() + ";";
        str += GamePreferences.singleton.getSessionGames() + ";";
        str += GamePreferences.singleton.getTotalRound() + ";";
        str += GamePreferences.singleton.getWinRound() + ";";
        str += GamePreferences.singleton.getBustRound() + ";";
        str += MathCompute.singleton.levelToChip(GamePreferences.singleton.getLevel());
        labelTop.setText(str);
    }

    public void setLabelTopNew() {
        String str;
        str = GamePreferences.singleton.getUserType() + ";";
        // The win rate is scaled by 1000 and truncated to an int, e.g. 0.4567 shows 456.
        str += ((int) (NewPointInterference.singleton.getNowWinRate() * 1000)) + ";";
        str += NewPointInterference.singleton.getBadInterferenceRate() + ";";
        str += NewPointInterference.singleton.getBestPoint() + ";";
        str += ("lose" + LosingInterference.singleton.getLosingSession()) + ";";
        str += NewPointInterference.singleton.getID() + ";";
        CardTypeInterference cti = CardTypeInterference.singleton;
        // Shows none for normal cards, otherwise gCard or bCard; good cards are checked before
        // bad.
        str += (cti.isNormalCards() ? "none" : (cti.isGoodCards() ? "gCard" : "bCard"));
        labelTop.setText(str);
    }

    public void setLabelTopOld() {
        String str;
        // A fixed 0 field leads, followed by the old interference id, scaled win rate, getGroupCD
        // value, card state and last-10 bad choice flag.
        str = "0;";
        str += PointInterference.getPointInterference().getID() + ";";
        str += ((int) (PointInterference.getPointInterference().getNowWinRate() * 1000)) + ";";
        str += PointInterference.getPointInterference().getGroupCD() + ";";
        CardTypeInterference cti = CardTypeInterference.singleton;
        str += (cti.isNormalCards() ? "none" : (cti.isGoodCards() ? "good" : "bad")) + ";";
        str += PointInterference.getPointInterference().getHasBadChoiceLast10();
        labelTop.setText(str);
    }
}
