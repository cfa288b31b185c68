/*
 * Stacks five labels: total games, a chip comparison, the point logic, a colour-marked order
 * string, and D/P totals. updateOrder rewrites the order text with libGDX colour markup. The value
 * just before the first "-" is turned red, and so is every later "_" segment equal to it. The
 * value before the first "=" is turned yellow. When there are more than five "_" parts, a line
 * break goes after the fifth "_". The colour tags render only because the constructor turns markup
 * on for the order label's font.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.util.BalanceInterference;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.Interference;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class ShowMainGroup extends Group {
    public static final String RED_RGB = "ff0000";
    public static final String YELLOW_RGB = "ffff00";

    private Label gamesLabel;
    private Label chipsLabel;
    private Label pointLogicLabel;
    private Label orderLabel;
    private Label dpLabel;

    public ShowMainGroup() {
        gamesLabel = LabelBuilder.Builder().text(GamePreferences.singleton.getTotalGames() + "").label();
        chipsLabel = LabelBuilder.Builder().label();
        pointLogicLabel = LabelBuilder.Builder().label();
        orderLabel = LabelBuilder.Builder().label();
        dpLabel = LabelBuilder.Builder().label();
        addActor(gamesLabel);
        addActor(chipsLabel);
        addActor(pointLogicLabel);
        addActor(orderLabel);
        addActor(dpLabel);

        gamesLabel.setY(320);
        chipsLabel.setY(240);
        pointLogicLabel.setY(160);
        // Markup is set on the BitmapFont's shared data, so any label that draws with the same
        // font object also parses colour tags.
        orderLabel.getStyle().font.getData().markupEnabled=true;
        orderLabel.setY(80);
    }

    public void updateOrder(String order) {
        chipsLabel.setText("" + Interference.singleton.getChipsCompare());
        String dnaStr = GamePreferences.singleton.isDnaLogic("dnaRoundLogic") ? "B" : "A";
        pointLogicLabel.setText(dnaStr+": "+GamePreferences.singleton.getLastPointLogic());
        // Trace for "3_10-5_10_7": the "-" is at 4 and the '0' at 3 makes the value "10". The text
        // then becomes "3_[#ff0000]10[]-5_" plus the red "10", then "_7_".
        int eqIndex = order.indexOf("-");
        if (eqIndex >= 1) {
            String dealStr;

            int deleIdx = eqIndex - 1;
            int begin = deleIdx;
            int len = 1;
            // A '0' just before the sign marks a two-character value such as "10"; any other
            // character is taken alone.
            if (order.charAt(deleIdx) == '0') {
                deleIdx--;
                begin--;
                len++;
            }
            String rawDealStr = order.substring(begin, begin + len);
            dealStr = getColorText(RED_RGB, rawDealStr);

            // color the value before "-" and every later segment equal to it
            String orderSub = order.substring(begin + len);
            // Everything up to and including the first "_" after the marked value is copied
            // unchanged; only the segments after it are compared with the value.
            int lineIdx = orderSub.indexOf("_");
            order = order.substring(0, deleIdx) + dealStr + orderSub.substring(0, lineIdx + 1);

            if (orderSub.length() > lineIdx + 1) {
                String[] array = orderSub.substring(lineIdx + 1).split("_");
                for (String str : array) {
                    if (str.equals(rawDealStr)) {
                        order += dealStr;
                    } else {
                        order += str;
                    }
                    // Each rebuilt segment gets a trailing "_", including the last one.
                    order += "_";
                }
            }
        }
        // This search runs on text that may already hold red markup; the value before "=" is found
        // with the same one- or two-character rule.
        eqIndex = order.indexOf("=");
        if (eqIndex >= 1) {
            int deleIdx = eqIndex - 1;
            int begin = deleIdx;
            int len = 1;
            if (order.charAt(deleIdx) == '0') {
                deleIdx--;
                begin--;
                len++;
            }
            String substring1 = order.substring(0, deleIdx);
            String dealStr = order.substring(begin, begin + len);
            dealStr = getColorText(YELLOW_RGB, dealStr);
            String substring2 = order.substring(begin + len);
            order = substring1 + dealStr + substring2;
        }

        String[] split = order.split("_");
        // Only "_" is counted, so the hex colour tags never shift where the break goes.
        if(split.length>5){
            int count=0;
            for (int i = 0; i < order.length(); i++) {
                char c = order.charAt(i);
                if (c == '_') {
                    count++;
                    if(count==5){
                        order=order.substring(0,i+1)+"\n"+order.substring(i+1);
                        break;
                    }
                }
            }
        }

        orderLabel.setText(order);
    }

    /**
     * getColorText("ff0000", "7") returns "[#ff0000]7[]"; the "[]" returns to the previous colour.
     */
    public static String getColorText(String colorValue, String str) {
        return "[#" + colorValue + "]" + str + "[]";
    }

    public void updateDP() {
        gamesLabel.setText(GamePreferences.singleton.getTotalGames());
        // The D/P totals come from BalanceInterference when isBalancePoint is true and from
        // Interference otherwise; getTotal(true) feeds D and getTotal(false) feeds P.
        if (BalanceInterference.singleton.isBalancePoint()) {
            dpLabel.setText("D: " + BalanceInterference.singleton.getTotal(true) + "    P: " + BalanceInterference.singleton.getTotal(false));
        } else
            dpLabel.setText("D: " + Interference.singleton.getTotal(true) + "    P: " + Interference.singleton.getTotal(false));
    }

}
