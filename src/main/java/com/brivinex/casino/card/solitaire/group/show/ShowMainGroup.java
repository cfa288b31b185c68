/*
 * Displays a main debug panel: total games, a chips comparison, the active point logic, D and P
 * totals and a colour-marked order string. updateDP and updateOrder each refresh only their own
 * labels, and the owner has to call them. updateOrder rewrites the order text with libGDX colour
 * markup. It marks the point before '-' and its later repeats in red and the point before '=' in
 * yellow, then breaks the line after the fifth underscore.
 */
package com.brivinex.casino.card.solitaire.group.show;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.interference.BalanceInterference;
import com.brivinex.casino.card.solitaire.interference.Interference;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ShowMainGroup extends Group {
    public static final String YELLOW_RGB = "ffff00";
    public static final String RED_RGB = "ff0000";

    /**
     * Filled with the total games count at construction; updateDP refreshes it later.
     */
    private final Label labelTotalGames = LabelBuilder.Builder().text(GamePreferences.singleton.getTotalGames() + "").label();
    private final Label labelChipsCompare = LabelBuilder.Builder().label();
    private final Label labelLogic = LabelBuilder.Builder().label();
    private final Label labelOrder = LabelBuilder.Builder().label();
    private final Label labelDP = LabelBuilder.Builder().label();

    public ShowMainGroup() {
        addActor(labelTotalGames);
        addActor(labelChipsCompare);
        addActor(labelLogic);
        addActor(labelOrder);
        addActor(labelDP);

        // The labels step down from y 320 in 80-unit steps; labelDP gets no y and stays at 0.
        labelTotalGames.setY(80 * 4);
        labelChipsCompare.setY(60 * 4);
        labelLogic.setY(40 * 4);
        // Turns on markup parsing in the label style's font, so the [#rrggbb] tags built by
        // getColorText render as colours instead of raw text.
        labelOrder.getStyle().font.getData().markupEnabled = true;
        labelOrder.setY(20 * 4);
    }

    public static String getColorText(String rgb, String str) {
        // Wraps text in libGDX colour markup, e.g. (RED_RGB, "7") gives [#ff0000]7[]; the closing
        // [] restores the previous colour.
        return "[#" + rgb + "]" + str + "[]";
    }

    public void updateDP() {
        labelTotalGames.setText(GamePreferences.singleton.getTotalGames());
        BalanceInterference balanceInterference = BalanceInterference.singleton;
        // Takes the D and P totals from the balance interference when it reports a balance point,
        // otherwise from the general interference.
        if (balanceInterference.isBalancePoint()) {
            labelDP.setText("D: " + balanceInterference.getTotal(true) + "    P: " + balanceInterference.getTotal(false));
        } else {
            labelDP.setText("D: " + Interference.singleton.getTotal(true) + "    P: " + Interference.singleton.getTotal(false));
        }
    }

    public void updateOrder(String order) {
        labelChipsCompare.setText(Interference.singleton.getChipsCompare() + "");
        // Shows B when the dnaRoundLogic flag is set, otherwise A, followed by the last point
        // logic.
        labelLogic.setText((GamePreferences.singleton.isDnaLogic("dnaRoundLogic") ? "B" : "A") + ": " + GamePreferences.singleton.getLastPointLogic());

        int index, length;
        String curPoint, colorPoint, s1;
        String[] curPointArr;

        index = order.indexOf("-");
        // Runs only when '-' has at least one character before it.
        if (index >= 1) {
            // the point sits right before the separator; a trailing '0' means a two-digit point
            index -= 1;
            if (order.charAt(index) == '0') {
                index -= 1;
                length = 2;
            } else {
                length = 1;
            }
            // Trace for ab10-9_10_4_: '-' is at 4, char 3 is '0', so the point is 10. s1 is
            // -9_10_4_ and its first '_' is at 2, which keeps -9_. The rest splits into 10 and 4,
            // so the result is ab[#ff0000]10[]-9_[#ff0000]10[]_4_.
            curPoint = order.substring(index, index + length);
            colorPoint = getColorText(RED_RGB, curPoint);
            s1 = order.substring(index + length);
            int i = s1.indexOf("_");
            order = order.substring(0, index) + colorPoint + s1.substring(0, i + 1);
            // A later field equal to the point is coloured too; split drops trailing empty fields,
            // and each kept field gets one '_' appended back.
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

        // Runs on the already-marked text; the same one-or-two-digit rule applies, but only this
        // single occurrence is coloured yellow.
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

        curPointArr = order.split("_");
        // More than five fields means at least five underscores, and a newline goes right after
        // the fifth, e.g. a_b_c_d_e_f becomes a_b_c_d_e_ with f on the next line.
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
        labelOrder.setText(order);
    }

}
