/*
 * Concrete store card in black: the old count is faded to 40% alpha with a matching strike line.
 * computeNum maps item indices 1 to 6 to fixed counts, price text and bonus percent. The
 * constructor builds labels from those strings, fills the spine slots through replaceAnim and
 * wires the buy button to billing.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class NormalCommodityGroup extends CommodityGroup {

    @Override
    public String getSkinName() {
        return "normal";
    }

    public NormalCommodityGroup(int i, StoreDialogGroup storeDialogGroup) {
        super(i, storeDialogGroup, "store/6_store_bg1");
        oldChip = LabelBuilder.Builder("fonts/smbold32.fnt").text(oldNum).black().label();
        oldSmallChip = LabelBuilder.Builder("fonts/regular22.fnt").scale(12f / 11f).black().text(oldNum).label();
        oldSmallChip.getColor().a = 0.4f;
        newChip = LabelBuilder.Builder("fonts/smbold32.fnt").text(newNum).black().label();
        chip = new RegionImageActor("store/bi_2");
        chip.setColor(Color.BLACK);
        line.setColor(Color.BLACK);
        line.getColor().a = 0.4f;
        // Must follow the label and chip creation above, since replaceAnim inserts these actors
        // into spine slots.
        replaceAnim(i);
        // Tells the dialog a payment is starting, then after 0.5 s clears the special-purchase
        // flag and bills the value in column 2 of row i + 2. clearActions drops a delayed request
        // still pending from an earlier click, so rapid clicks leave only one queued.
        byeButton.clickRun(() -> {
            storeDialogGroup.startPay();
            byeButton.clearActions();
            byeButton.addAction(Actions.delay(0.5f, Actions.run(() -> {
                GamePreferences.singleton.setLastPaySpecial(false);
                MainGame.getPaymentRequest().internalBilling(Constants.csvBlackjackPurchase[i + 2][2]);
            })));
        });
    }

    @Override
    public void computeNum(int i) {
        // Indices outside 1 to 6 leave all four strings null. The bonus is new over old, e.g.
        // 25,000 to 30,000 is +20% and 1,200,000 to 3,000,000 is +150%.
        switch (i) {
            case 1:
                oldNum = "25,000";
                newNum = "30,000";
                money = "$2.99";
                discountNum = "+20%";
                break;
            case 2:
                oldNum = "80,000";
                newNum = "100,000";
                money = "$4.99";
                discountNum = "+25%";
                break;
            case 3:
                oldNum = "200,000";
                newNum = "300,000";
                money = "$9.99";
                discountNum = "+50%";
                break;
            case 4:
                oldNum = "500,000";
                newNum = "1,000,000";
                money = "$19.99";
                discountNum = "+100%";
                break;
            case 5:
                oldNum = "1,200,000";
                newNum = "3,000,000";
                money = "$39.99";
                discountNum = "+150%";
                break;
            case 6:
                oldNum = "2,000,000";
                newNum = "5,000,000";
                money = "$49.99";
                discountNum = "+150%";
                break;
        }
    }


}
