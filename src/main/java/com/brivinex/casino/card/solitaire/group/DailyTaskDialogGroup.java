/*
 * Dialog with three daily tasks, each row showing a claim button, a gray counter or a done mark.
 * Task counts, claimed flags and shown flags live in GamePreferences. increaseDailyTask and
 * needShow change that stored state, while show only reads it to refresh each row. Claiming hides
 * the dialog and, once it is hidden, pays that task's chips and marks the task claimed.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

public class DailyTaskDialogGroup extends CommonDialogGroup {
    /**
     * Both arrays are indexed by task number 1 to 3, leaving slot 0 unused. The tasks pay 300, 600
     * and 1200 chips after 3, 7 and 3 counts.
     */
    private static final int[] DAILY_REWARD = {0, 300, 600, 1200};
    private static final int[] DAILY_REWARD_NEED = {-1, 3, 7, 3};
    private final TaskRewardGroup claimButton1, claimButton2, claimButton3;

    public DailyTaskDialogGroup(GameStage gameStage) {
        super("images/dialog_daily_task.png", gameStage, false, true);
        claimButton1 = new TaskRewardGroup(1);
        claimButton2 = new TaskRewardGroup(2);
        claimButton3 = new TaskRewardGroup(3);
        addActor(claimButton1);
        addActor(claimButton2);
        addActor(claimButton3);
        claimButton1.setPosition(550, 470);
        claimButton2.setPosition(550, 320);
        claimButton3.setPosition(550, 165);
        buttonClose.setPosition(570, 943);
    }

    /**
     * Adds one to a task's stored count but never goes past its need: task 2 already at 7 stays at
     * 7.
     */
    public void increaseDailyTask(int index) {
        int indexNew = GamePreferences.singleton.getDailyTask(index) + 1;
        int needNum = DAILY_REWARD_NEED[index];
        if (indexNew > needNum) {
            indexNew = needNum;
        }
        GamePreferences.singleton.setDailyTask(index, indexNew);
    }

    /**
     * Returns true when any task has reached its need without having been shown. The loop does not
     * stop early, so every such task is marked shown and will not trigger this again.
     */
    public boolean needShow() {
        boolean result = false;
        for (int i = 1; i <= 3; i++) {
            if (GamePreferences.singleton.getDailyTask(i) == DAILY_REWARD_NEED[i] && !GamePreferences.singleton.isDailyTaskShowed(i)) {
                result = true;
                GamePreferences.singleton.setDailyTaskShowed(i, true);
            }
        }
        return result;
    }

    @Override
    public void show(float animateTime) {
        // Rows refresh from stored state each time the dialog opens.
        super.show(animateTime);
        claimButton1.update();
        claimButton2.update();
        claimButton3.update();
    }

    /**
     * Inner class: claim uses the dialog's hide, gameStage and runOnceAfterHide.
     */
    private class TaskRewardGroup extends Group {
        private final int index;
        private final DialogButtonGroup claimButton, progressButton;
        private final RegionImageActor completeImage;

        private void claim(int index) {
            // runOnceAfterHide is handed to setReward and then cleared, so a later claim does not
            // pass it again. The second flag for the chip animation is true only when more than
            // one dialog is open.
            hide(() -> {
                gameStage.setReward(DAILY_REWARD[index], runOnceAfterHide, false);
                runOnceAfterHide = null;
                gameStage.addRewardChips();
                gameStage.playAddRewardChipsAction(true, gameStage.dialogs.size() > 1);
                GamePreferences.singleton.setDailyTaskClaimed(index, true);
            });
        }

        /**
         * Hides all three views, then shows exactly one. A claimed task gets the done mark, and a
         * count equal to its need gets the claim button. Anything else gets a gray counter such as
         * "2 / 3".
         */
        private void update() {
            claimButton.setVisible(false);
            progressButton.setVisible(false);
            completeImage.setVisible(false);
            if (GamePreferences.singleton.isDailyTaskClaimed(index)) {
                completeImage.setVisible(true);
            } else {
                int need = DAILY_REWARD_NEED[index];
                int has = GamePreferences.singleton.getDailyTask(index);
                if (has == need) {
                    claimButton.setVisible(true);
                } else {
                    progressButton.setVisible(true);
                    progressButton.setLabelText(has + " / " + need);
                }
            }
        }

        private TaskRewardGroup(int index) {
            this.index = index;
            claimButton = new DialogButtonGroup("dialogs/button_claim", "Claim", 140, false);
            progressButton = new DialogButtonGroup("dialogs/button_gray", "", 140, false);
            completeImage = new RegionImageActor("dialogs/img_task_complete");
            addActor(claimButton);
            addActor(progressButton);
            addActor(completeImage);
            // All three share the center point 0,0, so the row's own position in the dialog
            // decides where they appear.
            claimButton.setPosition(0, 0, Align.center);
            progressButton.setPosition(0, 0, Align.center);
            completeImage.setPosition(0, 0, Align.center);
            claimButton.setLabelColorBlack();
            // Only the claim button has a click action; the gray counter and the done mark are
            // display only.
            claimButton.clickRun(() -> claim(index));
        }
    }
}
