/*
 * Turns a prebuilt layout group into one quest row: named child actors are looked up once, filled
 * with the quest's reward, description and atlas icon, and the row collapses to a shorter height
 * when the description wraps to a single line. update() is the single place that picks one of
 * three looks: claimable (black "Claim" button), in progress (gray button showing value/needed) or
 * finished (complete mark, faded background). A click on the button claims the quest, plays a
 * sound, hands the reward to the owning dialog and then calls update() again.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.data.Quest;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.qs.ui.plist.PlistAtlas;

public class QuestItem extends Group {

    private Group root;
    private Quest quest;

    private Label chipLabel;
    private Label descLabel;

    private Image completeImg;

    private Image questIcon;

    private Group buttonGroup;

    private Label btnLabel;

    private QuestDialogGroup questDialogGroup;

    public QuestItem(Group root, Quest quest, QuestDialogGroup questDialogGroup) {
        setTransform(false);
        this.questDialogGroup = questDialogGroup;
        this.root = root;
        setSize(this.root.getWidth(), this.root.getHeight());
        this.addActor(this.root);

        this.quest = quest;

        this.root.setTransform(false);

        chipLabel = this.root.findActor("chip_value");
        descLabel = this.root.findActor("desc");

        completeImg = this.root.findActor("complete");

        questIcon = this.root.findActor("icon");
        buttonGroup = this.root.findActor("button");

        btnLabel = this.root.findActor("text");

        chipLabel.setText(quest.getChipReward());
        descLabel.setWrap(true);
        // The fixed wrap width decides how many lines the description takes, which the single-line
        // height check below depends on.
        descLabel.setWidth(280);
        descLabel.setAlignment(Align.bottomLeft);

        // Must run before the height check, because update() sets the description label's height
        // to its wrapped preferred height, which that check reads.
        update();

        PlistAtlas asset = (PlistAtlas) Assets.singleton.getAsset("quest/quest.plist");

        ((SpriteDrawable) questIcon.getDrawable()).setSprite(asset.createSprite("quest/" + quest.getIcon()));

        // Single-line descriptions get a shorter item with the content re-centered
        if (descLabel.getHeight() < 44) {
            root.setHeight(120);
            setHeight(120);
            root.findActor("bg").setHeight(120);
            // getHeight() is already 120 here, so the icon, the button and the complete mark are
            // each centered on y = 60.
            questIcon.setY(getHeight() / 2, Align.center);
            root.findActor("button").setY(getHeight() / 2, Align.center);
            completeImg.setY(getHeight() / 2, Align.center);
            chipLabel.setY(chipLabel.getY() + 5);
            descLabel.setY(descLabel.getY() + 5);
            // This lookup goes through the item itself rather than root; it still finds the actor
            // because Group.findActor also searches nested children.
            findActor("chip_icon").setY(findActor("chip_icon").getY() + 5);
        }

        buttonGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                quest.claim();
                Assets.singleton.playSound("sounds/Button.ogg");

                // The item passes itself along with the chip reward so the dialog can tie the
                // reward display to this row.
                questDialogGroup.showReward(quest.getChipReward(), QuestItem.this);
                // Refreshes the row so it leaves the claimable state after the claim.
                update();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Rejecting the touch when nothing is claimable stops the press scaling and means
                // clicked() never fires, so an in-progress button is inert.
                if (!quest.canGetReward()) {
                    return false;
                }

                if (!super.touchDown(event, x, y, pointer, button)) return false;
                // Press feedback; touchUp restores scale 1.
                buttonGroup.setScale(0.95f);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                buttonGroup.setScale(1);

            }
        });
    }

    public boolean canGetReward() {
        return quest.canGetReward();
    }

    public Quest getQuest() {
        return quest;
    }

    public void update() {
        descLabel.setText(quest.getQuestDescribe());
        // Without this the label keeps its previous height, and the constructor's single-line
        // check would read a stale value.
        descLabel.setHeight(descLabel.getPrefHeight());
        // Alpha is reset on every refresh because the finished state dims the background to 0.4.
        root.findActor("bg").getColor().a = 1f;
        if (quest.canGetReward()) {
            buttonGroup.setVisible(true);
            completeImg.setVisible(false);
            buttonGroup.findActor("button_bg_gray").setVisible(false);
            buttonGroup.findActor("button_bg").setVisible(true);
            btnLabel.setColor(Color.BLACK);
            btnLabel.setText("Claim");

            // Claim text uses a fixed scale, replacing whatever the progress branch may have
            // shrunk it to.
            btnLabel.setFontScale(0.66f);
        } else {
            if (quest.canContinue()) {
                completeImg.setVisible(false);
                buttonGroup.setVisible(true);
                buttonGroup.findActor("button_bg_gray").setVisible(true);
                buttonGroup.findActor("button_bg").setVisible(false);
                btnLabel.setColor(Color.WHITE);
                btnLabel.setText(quest.getValue() + "/" + quest.getNeedNum());
                // Shrink the progress text until it fits inside the button
                while (btnLabel.getPrefWidth() > buttonGroup.getWidth() - 20) {
                    btnLabel.setFontScale(btnLabel.getFontScaleX() - 0.05f);
                }
            } else {
                buttonGroup.setVisible(false);
                completeImg.setVisible(true);
                // Finished quests show only the complete mark on a dimmed background.
                root.findActor("bg").getColor().a = 0.4f;
            }
        }
    }
}
