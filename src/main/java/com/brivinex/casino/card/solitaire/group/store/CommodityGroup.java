/*
 * Builds one store item card: a background, a spine animation whose named slots hold the item's
 * counts, chip images, discount tag and buy button, plus a strike line and an optional ad badge.
 * Subclasses supply the text values through computeNum, which the constructor calls before
 * building the discount tag and button. Subclasses also create the label and chip actors and then
 * call replaceAnim to place them. in and show switch between the large old count and the faded
 * small count with its strike line.
 */
package com.brivinex.casino.card.solitaire.group.store;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseBgGroup;
import com.brivinex.casino.card.solitaire.group.BaseSpineGroup;
import com.brivinex.casino.card.solitaire.group.DialogButtonGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public abstract class CommodityGroup extends BaseBgGroup {
    protected static final int offsetX = 2;
    /**
     * Text values set by computeNum; the constructor reads discountNum and money, so computeNum
     * must fill them for every index it is given.
     */
    protected String oldNum;
    protected String newNum;
    protected String money;
    protected String discountNum;
    protected Label oldChip;
    protected Label oldSmallChip;
    protected Label newChip;
    protected RegionImageActor chip;
    protected RegionImageActor storeChip;
    protected RegionImageActor storeAD;
    protected final BaseSpineGroup spineGroup;
    protected LabelBuilder.BaseLabelGroup discount;
    protected DialogButtonGroup byeButton;
    protected final RegionImageActor line;
    protected StoreDialogGroup storeDialogGroup;

    public CommodityGroup(int index, StoreDialogGroup storeDialogGroup, String bgName) {
        super(bgName);
        this.storeDialogGroup = storeDialogGroup;
        // Runs inside the super constructor chain, so subclass instance field initializers have
        // not run yet when computeNum executes.
        computeNum(index);
        spineGroup = new BaseSpineGroup("spine/store_shuzi.json");
        // Row index + 2 of the purchase table names the reward image through column 1; the image
        // is then drawn at half its region size.
        storeChip = new RegionImageActor("store/shopReward_" + Constants.csvBlackjackPurchase[index + 2][1]);
        storeChip.setSize(storeChip.getWidth() / 2, storeChip.getHeight() / 2);
        storeAD = new RegionImageActor("store/6_chips_ad");
        discount = LabelBuilder.Builder("fonts/smbold32.fnt").scale(0.75f).color(0xfffe82ff).text(discountNum).group();
        byeButton = DialogButtonGroup.newGreenButton(money, 366);
        line = new RegionImageActor("store/6_store_bg2");
        byeButton.setScale(0.60f);
        byeButton.getLabelText().setFontScale(1.5f);

        addActor(spineGroup);

        spineGroup.setScale(1.03f);
        BaseStage.setXYInParentCenter(spineGroup);
        discount.setRotation(45);
        // Width and x track the capped index: index 3 gives width 11*3+92=125 at x 112-12=100, and
        // index 7 is capped at 5, giving width 147 at x 92.
        line.setSize(11 * getOffsetX(index) + 92, 3);
        line.setPosition(112 - 4 * getOffsetX(index), 116);
        addActor(line);
        // The ad badge is added only for items past index 2 while the ad-free flag is unset;
        // setADFree later hides it without removing it.
        if (index > 2 && !GamePreferences.singleton.isFreeAD()) {
            addActor(storeAD);
            storeAD.setPosition(50 + 17, 160 + 18);
        }
    }

    /**
     * Caps the index at 5 so layout offsets stop growing for later items, e.g. 6 gives 5.
     */
    public int getOffsetX(int index) {
        return Math.min(index, 5);
    }

    /**
     * Must set oldNum, newNum, money and discountNum for the given index.
     */
    public abstract void computeNum(int index);

    public abstract String getSkinName();

    public BaseSpineGroup getSpineGroup() {
        return spineGroup;
    }

    /**
     * Inverse of show: the large old count is visible while the faded small count and its strike
     * line are hidden.
     */
    public void in() {
        oldSmallChip.setVisible(false);
        oldChip.setVisible(true);
        line.setVisible(false);
    }

    /**
     * Requires the subclass to have created chip, oldChip, oldSmallChip and newChip first. Offsets
     * grow with the capped index: for index 2, the chip moves 10 left, the counts move 4 right and
     * the reward image moves 26 up.
     */
    public void replaceAnim(int index) {
        spineGroup.replace("label1", discount);
        spineGroup.replace("bi", chip, -5 * getOffsetX(index), 0);
        spineGroup.replace("a", storeChip, 0, 30 - 2 * getOffsetX(index));
        spineGroup.replace("shuzi1", oldChip, 2 * getOffsetX(index), 0);
        spineGroup.replace("shuzi1_1", oldSmallChip, 2 * getOffsetX(index), 0);
        spineGroup.replace("shuzi1_2", newChip, 2 * getOffsetX(index), 0);
        spineGroup.replace("button", byeButton);
    }

    public void setADFree() {
        storeAD.setVisible(false);
    }

    public void show() {
        oldSmallChip.setVisible(true);
        oldChip.setVisible(false);
        line.setVisible(true);
    }
}
