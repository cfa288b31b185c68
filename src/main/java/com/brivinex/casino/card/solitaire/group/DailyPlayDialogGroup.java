/*
 * Builds the daily challenge dialog: a month calendar of daily games, a panel whose bar tracks
 * progress toward four milestone rewards, a Play or Continue button, and a full-screen overlay
 * used to reveal and claim rewards. Finishing a day runs completeDaily, then DailyCalendar's star
 * animation, then CenterGroup.refreshProgress, which grows the bar. On reaching 2, 7, 15 or 25
 * completions it reveals the matching reward over dialogMask, and a tap on the mask reaches
 * acceptReward. The completion count, reward set and unlocks live in GamePreferences, while the
 * static reward flags and calendar dates are shared through isRewardShow and the getSelect
 * accessors. CenterGroup writes this dialog's rewardChips, rewardImage and clickDialogMask
 * directly, and acceptReward reads them, so a reveal must come before a claim.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.actor.BaseSpineActor;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;
import com.brivinex.casino.card.solitaire.group.theme.ThemesDialogGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.DailyGameStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.Day;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public class DailyPlayDialogGroup extends BaseFullScreenDialogGroup {
	/**
	 * Each flag is true while the loaded reward set holds an unclaimed item of that kind.
	 * loadDailyRewards sets them, revealReward clears one when its reward is granted, and
	 * isRewardShow reads them. Being static, they are shared by every instance of the dialog.
	 */
	private static boolean isRewardShowBackGround, isRewardShowCardFace, isRewardShowCardBack;

	// set from CenterGroup
	private int rewardChips;
	/**
	 * The actor shown inside rewardSpine during a reveal: either the shared rewardCardBackImage
	 * for card-back rewards, or a freshly built RegionImageActor that is also held in
	 * rewardRegionImage.
	 */
	private Actor rewardImage;
	private RegionImageActor rewardRegionImage;

	public enum ButtonStatus {
		PLAY, CONTINUE,
	}

	private final GameStage gameStage;
	private final LabelBuilder.BaseLabelGroup nameLabel;
	private final CenterGroup centerGroup;
	private final DailyCalendar dailyCalendar;
	private final DialogButtonGroup buttonPlay, buttonContinue;
	private final BaseSpineGroup rewardSpine;
	private final Label tapToClaimLabel;
	/**
	 * Full-screen overlay whose click runs acceptReward. It is added at zero alpha while the
	 * completion animation plays, and darkened to 80% black for a reward reveal.
	 */
	private final TextureImageActor dialogMask;

	/**
	 * Chip bursts played by acceptReward: the small one for rewards under 2000 chips, the big one
	 * otherwise.
	 */
	private final BaseParticleActor smallChipsParticleActor, bigChipsParticleActor;
	private final CardBackGroup rewardCardBackImage;

	/**
	 * Armed by revealReward and consumed by acceptReward, so a tap on the mask grants a reward at
	 * most once per reveal.
	 */
	private boolean clickDialogMask;
	/**
	 * The button that setButton last made active; show() slides in only that one.
	 */
	private ButtonStatus buttonStatus;

	/**
	 * Children are added in draw order: title, close, calendar, panel, buttons. The mask, spine,
	 * claim prompt and particles are attached only while a completion or reward is on screen.
	 */
	public DailyPlayDialogGroup(GameStage gameStage) {
		super(gameStage);
		this.gameStage = gameStage;
		nameLabel = LabelBuilder.Builder("fonts/bold40.fnt").text("Daily Challenge").group();
		centerGroup = new CenterGroup(this);
		buttonPlay = DialogButtonGroup.newGreenButton("Play");
		buttonContinue = DialogButtonGroup.newGreenButton("Continue");
		dailyCalendar = new DailyCalendar(this);
		rewardSpine = new BaseSpineGroup("spine/level_g.json");

		tapToClaimLabel = LabelBuilder.Builder("fonts/smbold32.fnt").scale(1.375f).label();
		dialogMask = new TextureImageActor("images/img_square.png");
		clickDialogMask = false;

		smallChipsParticleActor = new BaseParticleActor("particle/fama_shao");
		bigChipsParticleActor = new BaseParticleActor("particle/fama_duo");

		rewardCardBackImage = new CardBackGroup();
		rewardCardBackImage.setOrigin(Align.center);
		buttonStatus = ButtonStatus.PLAY;

		addActor(nameLabel);
		addActor(buttonClose);
		addActor(dailyCalendar);
		addActor(centerGroup);
		addActor(buttonPlay);
		addActor(buttonContinue);

		tapToClaimLabel.setText("Tap to claim");
		// The mask covers the whole physical screen, not just the world. It is shifted left by the
		// black edge width and centred vertically; for example, world height 1280 on a 1400-high
		// screen gives y = -60.
		dialogMask.setSize(BaseStage.getScreenWidth(), BaseStage.getScreenHeight());
		dialogMask.setColor(0f, 0f, 0f, 0.8f);
		dialogMask.setPosition(-BaseStage.getBlackEdgeWidth(), (BaseStage.getWorldHeight() - BaseStage.getScreenHeight()) / 2f);

		nameLabel.setX(128 + 77);
		dailyCalendar.setX(36);
		centerGroup.setX(36);
		buttonPlay.setX(147);
		buttonContinue.setX(147);

		// The reward spine and both particle emitters share one anchor, 100 units above the world
		// centre, so the chip burst plays over the revealed reward. The claim prompt sits 200
		// below centre.
		rewardSpine.setPosition(BaseStage.getWorldWidth() / 2f, BaseStage.getWorldHeight() / 2f + 100);
		smallChipsParticleActor.setPosition(BaseStage.getWorldWidth() / 2f, BaseStage.getWorldHeight() / 2f + 100);
		bigChipsParticleActor.setPosition(BaseStage.getWorldWidth() / 2f, BaseStage.getWorldHeight() / 2f + 100);
		tapToClaimLabel.setPosition(BaseStage.getWorldWidth() / 2f, BaseStage.getWorldHeight() / 2f - 200);

		// Play records the attempt first, then starts the daily game only after the hide animation
		// finishes. These handlers and back() cast the stage to DailyGameStage, so the dialog must
		// be built on that stage or the cast throws ClassCastException.
		buttonPlay.clickRun(() -> {
			((DailyGameStage) gameStage).updateTotalDaily();
			hide(() -> ((DailyGameStage) gameStage).playDaily());
		});
		buttonContinue.clickRun(() -> ((DailyGameStage) gameStage).goGameScreen());

		// Mask clicks always reach acceptReward; that method does nothing unless a reward reveal
		// has armed clickDialogMask.
		BaseStage.clickRun(dialogMask, this::acceptReward);
		buttonClose.clickRun(() -> ((DailyGameStage) gameStage).goGameScreen());
	}

	/**
	 * Plays the entrance animation. The title and close button grow from zero. The calendar,
	 * progress panel and active button start 150 units below their resting place at alpha 0, then
	 * rise while fading in, after a 0.1 s delay and over 0.4 s. The start Y values are the layout
	 * from resize() minus 150, so after moveBy(0, 150) both methods agree.
	 */
	@Override
	public void show(float duration) {
		super.show(duration);
		getColor().a = 1f;

		nameLabel.clearActions();
		buttonClose.clearActions();
		nameLabel.setScale(0f);
		buttonClose.setScale(0f);
		nameLabel.addAction(Actions.delay(0.1f, Actions.scaleTo(1f, 1f, 0.4f, Interpolation.sineOut)));
		buttonClose.addAction(Actions.delay(0.1f, Actions.scaleTo(1f, 1f, 0.4f, Interpolation.sineOut)));

		dailyCalendar.clearActions();
		centerGroup.clearActions();

		dailyCalendar.getColor().a = 0f;
		centerGroup.getColor().a = 0f;

		// Resting Y is the world top plus the black edge, minus the calendar height, a 128 band
		// for the title, and dis(); the extra 150 is undone by the rise.
		dailyCalendar.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - dailyCalendar.getHeight() - 128 - 150 - dis());
		// The panel sits dis() below the calendar. It reads the calendar's lowered start Y, so
		// both begin equally far down.
		centerGroup.setY(dailyCalendar.getY() - dis() - centerGroup.getHeight());

		dailyCalendar.addAction(Actions.delay(0.1f, Actions.parallel(Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut), Actions.alpha(1f, 0.4f, Interpolation.sineIn))));
		centerGroup.addAction(Actions.delay(0.1f, Actions.parallel(Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut), Actions.alpha(1f, 0.4f, Interpolation.sineIn))));

		// The gap above the button shrinks on wide screens by one eighth of the extra width: a
		// screen 80 units wider than the world gives 38 - 10 = 28.
		float padding = 38;
		if (BaseStage.getScreenWidth() > BaseStage.getWorldWidth()) {
			padding -= (BaseStage.getScreenWidth() - BaseStage.getWorldWidth()) / 8;
		}

		// Only the active button is positioned and animated; setButton keeps the other hidden.
		if (buttonStatus == ButtonStatus.PLAY) {
			buttonPlay.setY(centerGroup.getY() - padding - buttonPlay.getHeight());
			buttonPlay.addAction(Actions.delay(0.1f, Actions.parallel(Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut), Actions.alpha(1f, 0.4f, Interpolation.sineIn))));
		} else if (buttonStatus == ButtonStatus.CONTINUE) {
			buttonContinue.setY(centerGroup.getY() - padding - buttonContinue.getHeight());
			buttonContinue.addAction(Actions.delay(0.1f, Actions.parallel(Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut), Actions.alpha(1f, 0.4f, Interpolation.sineIn))));
		}
	}

	/**
	 * With refillChips, back is blocked and the calendar plays the completion star;
	 * refreshProgress then grows the bar and may reveal a reward, and a later step re-enables
	 * back. In both cases exitDaily runs at once, while the star is still flying, and the result
	 * tells whether the selected date is today.
	 */
	public boolean completeDaily(boolean refillChips) {
		if (refillChips) {
			canBack = false;
			dailyCalendar.completeDaily(centerGroup::refreshProgress);
		} else {
			canBack = true;
		}
		dailyCalendar.exitDaily();
		return dailyCalendar.isToday();
	}

	/**
	 * Guarded by isHide so repeated calls during the hide animation are ignored. Pending entrance
	 * actions are cleared before dialogHide runs, and the base hide receives runAfterHide only
	 * when dialogHide calls back.
	 */
	@Override
	public void hide(Runnable runAfterHide) {
		if (isHide()) {
			return;
		}
		setHideTrue();
		clearActions();
		dialogHide(() -> super.hide(runAfterHide));
	}

	/**
	 * Cancels any entrance animation and snaps every element to its final layout, the same
	 * positions show() animates toward. The title goes 80 units below the top edge. Both buttons
	 * are placed, since either may become active later.
	 */
	@Override
	public void resize() {
		super.resize();
		nameLabel.clearActions();
		buttonClose.clearActions();
		dailyCalendar.clearActions();
		centerGroup.clearActions();
		buttonPlay.clearActions();
		buttonContinue.clearActions();

		nameLabel.setScale(1f);
		buttonClose.setScale(1f);

		nameLabel.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 80);

		float padding = 38;
		if (BaseStage.getScreenWidth() > BaseStage.getWorldWidth()) {
			padding -= (BaseStage.getScreenWidth() - BaseStage.getWorldWidth()) / 8;
		}

		dailyCalendar.getColor().a = 1f;
		centerGroup.getColor().a = 1f;
		dailyCalendar.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - dailyCalendar.getHeight() - 128 - dis());
		centerGroup.setY(dailyCalendar.getY() - dis() - centerGroup.getHeight());

		buttonPlay.setY(centerGroup.getY() - padding - buttonPlay.getHeight());
		buttonContinue.setY(centerGroup.getY() - padding - buttonContinue.getHeight());
	}

	/**
	 * Vertical gap between the calendar, the panel and the edges. It starts at 48 and is reduced
	 * by a twentieth of how much the world height exceeds the mobile screen height, never going
	 * below 2. For a world 320 taller the gap is 48 - 16 = 32; at 920 taller it reaches 2.
	 */
	public float dis() {
		float padding = 48;
		if (BaseStage.getWorldHeight() > MainGame.getDoodleHelper().getMobileScreenHeight()) {
			padding -= (BaseStage.getWorldHeight() - MainGame.getDoodleHelper().getMobileScreenHeight()) / 20f;
			if (padding < 2) {
				padding = 2;
			}
		}
		return padding;
	}

	public void back() {
		((DailyGameStage) gameStage).goGameScreen();
	}

	/**
	 * Reports whether an unclaimed daily reward of the given kind is pending. It returns false
	 * whenever the daily feature is off in preferences, or when the status is not TABLE, CARD_BACK
	 * or CARD_FACE.
	 */
	public static boolean isRewardShow(SubjectStatus status) {
		if (!GamePreferences.singleton.isDailyShow()) {
			return false;
		}
		switch (status) {
			case TABLE:
				return isRewardShowBackGround;
			case CARD_BACK:
				return isRewardShowCardBack;
			case CARD_FACE:
				return isRewardShowCardFace;
			default:
				return false;
		}
	}


	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	/**
	 * Makes exactly one of Play or Continue visible and touchable, and stores the choice for
	 * show().
	 */
	public void setButton(ButtonStatus status) {
		buttonStatus = status;
		if (status == ButtonStatus.PLAY) {
			buttonPlay.setVisible(true);
			buttonPlay.setTouchable(Touchable.enabled);
			buttonContinue.setVisible(false);
			buttonContinue.setTouchable(Touchable.disabled);
		} else if (status == ButtonStatus.CONTINUE) {
			buttonContinue.setVisible(true);
			buttonContinue.setTouchable(Touchable.enabled);
			buttonPlay.setVisible(false);
			buttonPlay.setTouchable(Touchable.disabled);
		}
	}

	/**
	 * Progress panel: a 530-wide bar under four reward items whose milestones are 2, 7, 15 and 25
	 * completed dailies. The bar width maps the completion count from GamePreferences piecewise,
	 * so the milestones land at fixed widths of 75, 230, 385 and 530.
	 */
	static class CenterGroup extends Group {
		private final NinePatchImageActor background, progressTrack, progressBar;
		private final StarGroup progressMarker;
		private final RewardItemGroup[] rewardItems = new RewardItemGroup[4];
		private final CompletedStarGroup[] completedStars = new CompletedStarGroup[4];
		private final DailyPlayDialogGroup dialogGroup;

		public CenterGroup(DailyPlayDialogGroup dialogGroup) {
			this.dialogGroup = dialogGroup;
			background = NinePatchImageActor.newByTextureRegionName("daily/popups_options_bg", 15, 15, 15, 15);
			progressTrack = NinePatchImageActor.newByTextureRegionName("daily/daily_circle", 18, 18, 0, 0);
			progressBar = NinePatchImageActor.newByTextureRegionName("daily/daily_circle", 19, 19, 0, 0);
			progressMarker = new StarGroup();
			addActor(background);
			addActor(progressTrack);
			addActor(progressBar);
			addActor(progressMarker);

			// Nine-patch borders of 15 make the panel 618 + 15 + 15 = 648 wide and 168 + 30 = 198
			// high; the group takes that size.
			background.getNinePatch().setMiddleWidth(618);
			background.getNinePatch().setMiddleHeight(168);
			background.setSize(648, 198);
			setSize(background.getWidth(), background.getHeight());

			// Track and bar both span 512 + 9 + 9 = 530 at full width. The bar starts at width 0
			// and is grown by updateProgressWidth or animateProgress.
			progressTrack.getNinePatch().setMiddleWidth(512);
			progressTrack.getNinePatch().setLeftWidth(9);
			progressTrack.getNinePatch().setRightWidth(9);
			progressTrack.setSize(530, 20);
			progressTrack.setColor(1f, 1f, 1f, 0.3f);

			progressBar.getNinePatch().setMiddleWidth(512);
			progressBar.getNinePatch().setLeftWidth(9);
			progressBar.getNinePatch().setRightWidth(9);
			progressBar.setSize(0, 20);
			progressBar.setColor(new Color(0xFEC638FF));

			BaseStage.setXInParentCenter(progressTrack);
			progressTrack.setY(40);
			// The bar shares the track's left edge, so its width alone shows progress. The marker
			// star sits at the track start; y 50 is the middle of the 20-high track placed at 40.
			progressBar.setPosition(progressTrack.getX(), 40);
			progressMarker.setPosition(progressTrack.getX(), 50);

			for (int i = 0; i < 4; i++) {
				rewardItems[i] = new RewardItemGroup();
				completedStars[i] = new CompletedStarGroup();

				addActor(rewardItems[i]);
				addActor(completedStars[i]);

				// Items are spaced 155 apart starting 65 past the track start, at 65, 220, 375 and
				// 530. They sit above the bar at y 90, with each milestone star on the bar beneath
				// its item.
				rewardItems[i].setPosition(progressTrack.getX() + 65 + i * 155, 90);
				completedStars[i].setPosition(progressTrack.getX() + 65 + i * 155, 50);

				rewardItems[i].resetItem();
				// showCompleted leaves only the count label on each star, the unreached look;
				// resetMarks later swaps reached ones to stars.
				completedStars[i].showCompleted();
			}

			// These labels match the milestone counts tested in animateProgress and
			// updateProgressWidth.
			completedStars[0].setText("2");
			completedStars[1].setText("7");
			completedStars[2].setText("15");
			completedStars[3].setText("25");

			// The first pass marks already-reached items claimed before loadDailyRewards reads
			// their claimed flags, so flags for claimed rewards stay off. Loading replaces each
			// item's image, so the second pass fades the new images.
			updateProgressWidth();
			loadDailyRewards();
			updateProgressWidth();
		}

		/**
		 * Returns the panel to its unreached look for a new cycle: an empty bar, items unclaimed
		 * and opaque, and stars showing their count labels.
		 */
		public void resetProgress() {
			progressBar.setSize(0, 20);
			for (int i = 0; i < 4; i++) {
				rewardItems[i].resetItem();
				completedStars[i].showCompleted();
			}
		}

		/**
		 * Grows the bar by one step for the count just reached, over 1.2 s. Each step equals the
		 * width difference in updateProgressWidth; for example, going from 6 to 7 completions
		 * takes 191 to 230, a step of 39. On a milestone the item is later marked claimed and
		 * showMilestoneReward starts the reveal; otherwise the zero-alpha mask is lifted and back
		 * is re-enabled.
		 */
		public void animateProgress(int completeCount) {
			progressBar.clearActions();
			if (completeCount <= 2) {
				if (completeCount == 2) {
					// Inside a sequence the delay starts only after the 1.2 s growth, so the mark
					// runs 2.4 s after the call.
					progressBar.addAction(Actions.sequence(Actions.sizeBy(42.5f, 0, 1.2f), Actions.delay(1.2f, Actions.run(() -> markReward2()))));
					showMilestoneReward(1);
				} else {
					progressBar.addAction(Actions.sequence(Actions.sizeBy(32.5f, 0, 1.2f), Actions.delay(1.2f, Actions.run(() -> clearMaskAt1()))));
				}
			} else if (completeCount <= 7) {
				if (completeCount == 7) {
					progressBar.addAction(Actions.sequence(Actions.sizeBy(39f, 0, 1.2f), Actions.delay(1.2f, Actions.run(() -> markReward7()))));
					showMilestoneReward(2);
				} else {
					progressBar.addAction(Actions.sequence(Actions.sizeBy(29f, 0, 1.2f), Actions.delay(1.2f, Actions.run(() -> clearMaskAt3()))));
				}
			} else if (completeCount <= 15) {
				if (completeCount == 15) {
					progressBar.addAction(Actions.sequence(Actions.sizeBy(28.125f, 0, 1.2f), Actions.delay(1.2f, Actions.run(() -> markReward15()))));
					showMilestoneReward(3);
				} else {
					progressBar.addAction(Actions.sequence(Actions.sizeBy(18.125f, 0, 1.2f), Actions.delay(1.2f, Actions.run(() -> clearMaskAt8()))));
				}
			} else {
				// Here the growth and the delayed run are separate parallel actions, so the run
				// fires at 1.2 s, just as the growth ends.
				progressBar.addAction(Actions.sizeBy(14.5f, 0, 1.2f));

				if (completeCount == 25) {
					progressBar.addAction(Actions.delay(1.2f, Actions.run(() -> markReward25())));
					showMilestoneReward(4);
				} else {
					progressBar.addAction(Actions.delay(1.2f, Actions.run(() -> clearMaskAt16())));
				}
			}
		}

		/**
		 * Shows the milestone reward over the dialog and applies it. Unlock rewards are granted
		 * here, while chip rewards only record the amount for acceptReward. index is the 1-based
		 * milestone number, so rewardItems[index - 1] is the item revealed.
		 */
		private void revealReward(int index) {
			// completeDaily added the mask at zero alpha; on a milestone it is darkened to 80% to
			// back the reveal.
			if (GamePreferences.singleton.getNowDailyComplete() == 2 || GamePreferences.singleton.getNowDailyComplete() == 7 || GamePreferences.singleton.getNowDailyComplete() == 15 || GamePreferences.singleton.getNowDailyComplete() == 25) {
				dialogGroup.dialogMask.setColor(0f, 0f, 0f, 0.8f);
			}
			dialogGroup.rewardSpine.clearActions();
			// Adding the spine again appends it after the mask among this dialog's children, so it
			// draws on top.
			dialogGroup.addActor(dialogGroup.rewardSpine);

			dialogGroup.rewardSpine.addActor(dialogGroup.rewardImage);
			BaseStage.setXYInParentCenter(dialogGroup.rewardImage);

			dialogGroup.rewardSpine.getSpineActor().play("animation", "default", true);

			// Pop-in: from half size and 20% alpha to 1.5 times size and fully opaque, over 0.3 s.
			dialogGroup.rewardSpine.setScale(0.5f);
			dialogGroup.rewardSpine.setColor(dialogGroup.rewardSpine.getColor().r, dialogGroup.rewardSpine.getColor().g, dialogGroup.rewardSpine.getColor().b, 0.2f);
			dialogGroup.rewardSpine.addAction(Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.3f), Actions.alpha(1f, 0.3f)));

			// The prompt appears and the mask is armed, so the next tap runs acceptReward.
			dialogGroup.addActor(dialogGroup.tapToClaimLabel);
			dialogGroup.clickDialogMask = true;
			// Unlock rewards clear their static flag and zero rewardChips, so acceptReward takes
			// its short path.
			switch (rewardItems[index - 1].getRewardType()) {
				case BACK:
					DailyPlayDialogGroup.isRewardShowCardBack = false;
					dialogGroup.rewardChips = 0;
					GamePreferences.singleton.insertCardBackUnlock();
					break;
				case FACE:
					DailyPlayDialogGroup.isRewardShowCardFace = false;
					dialogGroup.rewardChips = 0;
					GamePreferences.singleton.insertCardFaceUnlock();
					break;
				case TABLE:
					DailyPlayDialogGroup.isRewardShowBackGround = false;
					dialogGroup.rewardChips = 0;
					GamePreferences.singleton.insertBgUnlock();
					break;
				case CHIP:
					// For chips, the top bar is made untouchable, moved to the stage root so it
					// draws above the dialog, and slid down from 100 above into place. This keeps
					// the chip count in view when acceptReward adds to it; acceptReward later puts
					// the bar back.
					dialogGroup.gameStage.getTopBarGroup().setTouchable(Touchable.disabled);
					dialogGroup.gameStage.getTopBarGroup().clearActions();
					float oldY = dialogGroup.gameStage.getTopBarGroup().getY();
					dialogGroup.gameStage.getTopBarGroup().setY(oldY + 100);

					dialogGroup.gameStage.addActor(dialogGroup.gameStage.getTopBarGroup());
					dialogGroup.gameStage.getTopBarGroup().addAction(Actions.moveTo(dialogGroup.gameStage.getTopBarGroup().getX(), oldY, 0.3f));
					dialogGroup.rewardChips = rewardItems[index - 1].chips;
					break;
			}
		}

		/**
		 * Runs when the bar reaches a milestone: fades the item as claimed and swaps its count
		 * label for a star with animation. The other markReward methods differ only in the index.
		 */
		private void markReward2() {
			rewardItems[0].markClaimed();
			completedStars[0].animateCompleted(true);
		}

		private void markReward7() {
			rewardItems[1].markClaimed();
			completedStars[1].animateCompleted(true);
		}

		private void markReward15() {
			rewardItems[2].markClaimed();
			completedStars[2].animateCompleted(true);
		}

		private void markReward25() {
			rewardItems[3].markClaimed();
			completedStars[3].animateCompleted(true);
		}

		/**
		 * Ends a non-milestone completion. It removes the zero-alpha mask added by completeDaily,
		 * restores the mask's 80% alpha for the next reveal, and allows back again. The other
		 * clearMask methods do the same.
		 */
		private void clearMaskAt1() {
			dialogGroup.removeActor(dialogGroup.dialogMask);
			dialogGroup.dialogMask.setColor(0f, 0f, 0f, 0.8f);
			dialogGroup.setCanBack(true);
		}

		private void clearMaskAt3() {
			dialogGroup.removeActor(dialogGroup.dialogMask);
			dialogGroup.dialogMask.setColor(0f, 0f, 0f, 0.8f);
			dialogGroup.setCanBack(true);
		}

		private void clearMaskAt8() {
			dialogGroup.removeActor(dialogGroup.dialogMask);
			dialogGroup.dialogMask.setColor(0f, 0f, 0f, 0.8f);
			dialogGroup.setCanBack(true);
		}

		private void clearMaskAt16() {
			dialogGroup.removeActor(dialogGroup.dialogMask);
			dialogGroup.dialogMask.setColor(0f, 0f, 0f, 0.8f);
			dialogGroup.setCanBack(true);
		}

		/**
		 * Prepares the reveal for milestone number 1 to 4. It drops the previous image from the
		 * spine, builds the new one, starts any theme download, and scales the image. Tall art is
		 * scaled to 140 high (400 high gives 0.35), while art up to 200 high uses 0.7.
		 * revealReward follows after 1.2 s.
		 */
		private void showMilestoneReward(int number) {
			dialogGroup.rewardSpine.removeActor(dialogGroup.rewardImage);
			setRewardImage(rewardItems[number - 1]);
			startThemeDownload(rewardItems[number - 1]);
			if (dialogGroup.rewardImage.getHeight() <= 200) {
				dialogGroup.rewardImage.setScale(0.7f);
			} else {
				dialogGroup.rewardImage.setScale(140 / dialogGroup.rewardImage.getHeight());
			}
			addAction(Actions.delay(1.2f, Actions.run(() -> revealReward(number))));
		}

		/**
		 * Loads the four rewards of the current set from row getDailyRewardID() of
		 * Constants.csvDailyReward, columns 2 to 5, each written as key_value, for example
		 * chip_500 or table_11. An unknown key leaves that item as it was. The static flags are
		 * rebuilt and turn on only for unclaimed table, back and face items.
		 */
		public void loadDailyRewards() {
			DailyPlayDialogGroup.isRewardShowCardBack = false;
			DailyPlayDialogGroup.isRewardShowCardFace = false;
			DailyPlayDialogGroup.isRewardShowBackGround = false;

			// Installs first made with a version code below 32 that are on reward sets 9 to 17 are
			// moved to set 18 before reading.
			if (Constants.getFirstInstallVersionCode() < 32 && GamePreferences.singleton.getDailyRewardID() > 8 && GamePreferences.singleton.getDailyRewardID() < 18) {
				GamePreferences.singleton.setDailyRewardID(18);
			}

			for (int index = 2; index < 6; index++) {
				String rewardText = Constants.csvDailyReward[GamePreferences.singleton.getDailyRewardID()][index];

				// Only the first two underscore-separated parts are used; a chip value that is not
				// an integer throws NumberFormatException.
				String[] rewardArray = rewardText.split("_");
				String key = rewardArray[0];

				switch (key) {
					case "chip":
						rewardItems[index - 2].setChipItem(Integer.parseInt(rewardArray[1]));
						break;

					case "table":
						rewardItems[index - 2].setTableItem(rewardArray[1]);
						if (!rewardItems[index - 2].claimed) {
							DailyPlayDialogGroup.isRewardShowBackGround = true;
						}
						break;

					case "back":
						rewardItems[index - 2].setBack(rewardArray[1]);
						if (!rewardItems[index - 2].claimed) {
							DailyPlayDialogGroup.isRewardShowCardBack = true;
						}
						break;

					case "poker":
						rewardItems[index - 2].setFaceItem(rewardArray[1]);
						if (!rewardItems[index - 2].claimed) {
							DailyPlayDialogGroup.isRewardShowCardFace = true;
						}
						break;

				}
			}

		}

		/**
		 * Marks the first completed items claimed and shows their stars without animation; for
		 * example, resetMarks(2) covers milestones 2 and 7.
		 */
		public void resetMarks(int completed) {
			for (int i = 0; i < completed; i++) {
				rewardItems[i].markClaimed();
				completedStars[i].animateCompleted(false);
			}
		}

		/**
		 * Sets the bar width directly from the stored count, without animation, and marks reached
		 * milestones. Each band has its own step: 32.5 for the first game and 42.5 for the second,
		 * then 29 up to 7, 18.125 up to 15, and 14.5 up to 25. At 10 completions the width is (10
		 * - 7) * 18.125 + 230 = 284.375 with two milestones marked; at 25 it is 530, the full
		 * track.
		 */
		public void updateProgressWidth() {
			int total = GamePreferences.singleton.getNowDailyComplete();
			if (total <= 2) {
				if (total == 2) {
					progressBar.setWidth(75f);
					resetMarks(1);
				} else {
					progressBar.setWidth(total * 32.5f);
				}
			} else if (total <= 7) {
				if (total == 7) {
					progressBar.setWidth(230f);
					resetMarks(2);
				} else {
					progressBar.setWidth((total - 2) * 29f + 75f);
					resetMarks(1);
				}
			} else if (total <= 15) {
				if (total == 15) {
					progressBar.setWidth(385f);
					resetMarks(3);
				} else {
					progressBar.setWidth((total - 7) * 18.125f + 230f);
					resetMarks(2);
				}
			} else {
				progressBar.setWidth((total - 15) * 14.5f + 385f);
				if (total == 25) {
					resetMarks(4);
				} else {
					resetMarks(3);
				}
			}
		}

		/**
		 * Chooses the actor to reveal. Card backs reuse the dialog's single rewardCardBackImage,
		 * set to the item's back. Every other kind, chips included, gets a new RegionImageActor
		 * built from the item's textureName.
		 */
		public void setRewardImage(RewardItemGroup item) {
			if (item.getRewardType() == RewardType.BACK) {
				dialogGroup.rewardCardBackImage.setBack(item.cardBack.getBack());
				dialogGroup.rewardImage = dialogGroup.rewardCardBackImage;
			} else {
				dialogGroup.rewardRegionImage = new RegionImageActor(item.textureName);
				dialogGroup.rewardImage = dialogGroup.rewardRegionImage;
			}
		}

		/**
		 * Starts a download of the theme's files for face and table rewards; chip and back rewards
		 * download nothing. A face theme lists thirteen ranks for each suit name; for example,
		 * theme 5 maps club_1.webp to /poker_05/clubs_1.webp. The same Key object is passed to
		 * both the downloader and ThemesDialogGroup.startDownload.
		 */
		public void startThemeDownload(RewardItemGroup item) {
			DownloadInterface downloader = MainGame.getDoodleHelper().downloader;
			ArrayMap<String, DownloadFileInfo> arrayMap = new ArrayMap<>();
			String name = item.getTheme();
			String[] types = {"club", "diamond", "heart", "spade"};
			Key key = new Key();
			if (item.getRewardType() == RewardType.FACE) {
				for (int i = 0; i < Card.Suit.values().length; i++) {
					String path = "/poker_0" + name + "/" + types[i] + "s_";
					for (int j = 1; j <= 13; j++) {
						String xml = path + j + ".webp";
						arrayMap.put(types[i] + "_" + j + ".webp", new DownloadFileInfo(xml, 300L));
					}
				}
				downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/poker_" + name, arrayMap, key, CenterGroup::printPokerDownloadSuccess, CenterGroup::printPokerDownloadFailed);
				ThemesDialogGroup.startDownload(SubjectStatus.CARD_FACE, name, key, null);
			} else if (item.getRewardType() == RewardType.TABLE) {
				String path = "/backGround/bg_" + name + ".png";
				arrayMap.put("bg_" + name + ".png", new DownloadFileInfo(path, 300L));
				downloader.downloadThemeAll(Constants.THE_SERVER_PATH, "download/backGround_" + name, arrayMap, key, CenterGroup::printTableDownloadSuccess, CenterGroup::printTableDownloadFailed);
				ThemesDialogGroup.startDownload(SubjectStatus.TABLE, name, key, null);
			}
		}


		/**
		 * Runs when the completion star lands, and animates one step for the count already stored
		 * in preferences.
		 */
		public void refreshProgress() {
			animateProgress(GamePreferences.singleton.getNowDailyComplete());
		}

		public enum RewardType {
			CHIP, BACK, FACE, TABLE,
		}

		/**
		 * The download callbacks only print to standard output.
		 */
		private static void printPokerDownloadSuccess() {
			System.out.println("download success!");
		}

		private static void printPokerDownloadFailed() {
			System.out.println("download failed");
		}

		private static void printTableDownloadSuccess() {
			System.out.println("download success!");
		}

		private static void printTableDownloadFailed() {
			System.out.println("download failed");
		}

		/**
		 * One milestone reward: a caption and an image of the reward. Its kind and data are set by
		 * setChipItem, setTableItem, setFaceItem or setBack. current points at whichever image is
		 * showing, so markClaimed and resetItem fade the right actor.
		 */
		private static class RewardItemGroup extends Group {
			private final Label label;
			private RewardType rewardType;
			private RegionImageActor rewardImage;
			private final CardBackGroup cardBack;
			private Actor current;
			private boolean claimed;
			private int chips;
			/**
			 * value is the theme name that getTheme returns for downloads; textureName names the
			 * region used for the reveal image.
			 */
			private String value, textureName;

			public RewardItemGroup() {
				label = LabelBuilder.Builder("fonts/medium32.fnt").scale(0.5625f).label();
				cardBack = new CardBackGroup();
				cardBack.setOrigin(Align.center);
				current = new Actor();
				value = "";

				addActor(label);
				BaseStage.setXInParentCenter(label);
			}

			public void resetItem() {
				claimed = false;
				current.getColor().a = 1f;
				label.getColor().a = 1f;
			}

			/**
			 * The recognised table themes are 10 to 13. The previous image and the card back are
			 * removed before the new image is attached.
			 */
			public void setTableItem(String val) {
				value = val;
				rewardType = RewardType.TABLE;
				removeActor(rewardImage);
				removeActor(cardBack);
				switch (val) {
					case "10":
						textureName = "table_bg/table_bg_10";
						rewardImage = new RegionImageActor("table_bg/table_bg_10");
						break;
					case "11":
						textureName = "table_bg/table_bg_11";
						rewardImage = new RegionImageActor("table_bg/table_bg_11");
						break;
					case "12":
						textureName = "table_bg/table_bg_12";
						rewardImage = new RegionImageActor("table_bg/table_bg_12");
						break;
					case "13":
						textureName = "table_bg/table_bg_13";
						rewardImage = new RegionImageActor("table_bg/table_bg_13");
						break;
				}
				current = rewardImage;
				// With origin Y at 0, scaling grows the image upward from y 14, above the caption.
				scaleToFit(rewardImage);
				addActor(rewardImage);
				rewardImage.setOriginY(0);
				BaseStage.setXInParentCenter(rewardImage);
				rewardImage.setY(14);

				label.setText("New Table");
			}

			public String getTheme() {
				return value;
			}

			public RewardType getRewardType() {
				return rewardType;
			}

			/**
			 * Chip art is picked by amount: up to 1000 uses the small art, up to 2000 the medium
			 * art, and more the big art. For example, 1500 chips gets the medium art and the
			 * caption 1500 Chips.
			 */
			public void setChipItem(int chipCount) {
				rewardType = RewardType.CHIP;
				chips = chipCount;
				removeActor(rewardImage);
				removeActor(cardBack);
				if (chipCount <= 1000) {
					textureName = "dialogs/img_refill_chip_small";
				} else if (chipCount <= 2000) {
					textureName = "dialogs/img_chips_medium";
				} else {
					textureName = "dialogs/img_chips_big";
				}
				rewardImage = new RegionImageActor(textureName);
				current = rewardImage;
				scaleToFit(rewardImage);
				addActor(rewardImage);
				rewardImage.setOriginY(0);
				BaseStage.setXInParentCenter(rewardImage);
				rewardImage.setY(14);

				label.setText(chipCount + " Chips");
			}

			public void setFaceItem(String val) {
				value = val;
				rewardType = RewardType.FACE;
				removeActor(rewardImage);
				removeActor(cardBack);
				// A face reward is previewed by the 13 of hearts from that face theme; for
				// example, theme 3 uses card_face/heart_13_3.
				String name = "card_face/heart_13_" + val;
				textureName = name;
				rewardImage = new RegionImageActor(name);
				current = rewardImage;
				scaleToFit(rewardImage);
				addActor(rewardImage);
				rewardImage.setOriginY(0);
				BaseStage.setXInParentCenter(rewardImage);
				rewardImage.setY(14);

				label.setText("New Face");
			}

			/**
			 * Claimed items fade to half alpha with a 30% caption; resetItem restores both to
			 * opaque.
			 */
			public void markClaimed() {
				claimed = true;
				current.getColor().a = 0.5f;
				label.getColor().a = 0.3f;
			}

			/**
			 * Card backs reuse this item's own CardBackGroup rather than a new actor, so current
			 * switches to it.
			 */
			public void setBack(String val) {
				value = val;
				rewardType = RewardType.BACK;
				current = cardBack;
				removeActor(rewardImage);
				cardBack.setBack(val);
				scaleToFit(cardBack);

				addActor(cardBack);
				cardBack.setOriginY(0);
				BaseStage.setXInParentCenter(cardBack);
				cardBack.setY(14);

				label.setText("New Back");
			}

			/**
			 * Normalises preview size. Art up to 228 high is drawn at 0.3, and taller art is
			 * scaled to 70 high; for example, 350 high gives 0.2.
			 */
			public void scaleToFit(Actor actor) {
				if (actor.getHeight() <= 228) {
					actor.setScale(0.3f);
				} else {
					actor.setScale(70 / actor.getHeight());
				}
			}
		}

		/**
		 * Milestone marker on the bar: a circle that shows the milestone count until it is
		 * reached, then a completed star.
		 */
		private static class CompletedStarGroup extends StarGroup {
			private final Label label;

			public CompletedStarGroup() {
				super("daily/daily_completed");
				label = LabelBuilder.Builder("fonts/medium32.fnt").scale(0.75f).black().label();
				addActor(label);
				BaseStage.setXYInParentCenter(label);
			}

			private void removeLabel() {
				removeActor(label);
			}

			/**
			 * Unreached look: removes the star image and shows the opaque count label, centred.
			 */
			public void showCompleted() {
				removeActor(starImage);
				label.setColor(label.getColor().r, label.getColor().g, label.getColor().b, 1f);
				addActor(label);
				BaseStage.setXYInParentCenter(label);
			}

			/**
			 * Reached look. With animation, the label fades out over 0.2 s and is removed 0.2 s
			 * later, while the star fades in from 0.2 s to 0.4 s. Without animation the swap is
			 * immediate, as when restoring saved progress.
			 */
			public void animateCompleted(boolean animate) {
				if (animate) {
					label.clearActions();
					label.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.delay(0.2f, Actions.run(this::removeLabel))));
					starImage.clearActions();
					addActor(starImage);
					BaseStage.setXYInParentCenter(starImage);
					starImage.setColor(starImage.getColor().r, starImage.getColor().g, starImage.getColor().b, 0f);
					starImage.addAction(Actions.delay(0.2f, Actions.alpha(1f, 0.2f)));
				} else {
					removeActor(label);
					addActor(starImage);
					BaseStage.setXYInParentCenter(starImage);
				}
			}

			public void setText(String val) {
				label.setText(val);
			}
		}

		/**
		 * A circle with a 28 by 28 star centred on it; subclasses pass a different star region.
		 */
		private static class StarGroup extends Group {
			protected RegionImageActor circleImage, starImage;

			public StarGroup() {
				this("daily/daily_star");
			}

			public StarGroup(String staPic) {
				circleImage = new RegionImageActor("daily/daily_circle");
				starImage = new RegionImageActor(staPic);
				addActor(circleImage);
				addActor(starImage);

				starImage.setSize(28, 28);

				BaseStage.setXYInParentCenter(circleImage);
				BaseStage.setXYInParentCenter(starImage);
			}

		}
	}

	/**
	 * Month grid of daily games: seven weekday headers above 42 cells, six weeks of seven. Months
	 * run from 0 to 11, as pressLeft and pressRight wrap between them. The shown month (nowYear,
	 * nowMonth), today and the selected date are static, so the getSelect methods expose the
	 * chosen day to other code. nowSelectPosition is the grid index of the selected cell, and is
	 * -1 until showCalendar picks today.
	 */
	public static class DailyCalendar extends Group {
		private final DailyPlayDialogGroup dailyPlayDialogGroup;
		private final Group bottomGroup, topGroup;
		private final NinePatchImageActor topBackGround, bottomBackGround;

		private final Label[] monthWeeks = new Label[7];
		private final DayCellGroup[] monthDays = new DayCellGroup[42];
		private static int todayYear, todayMonth, todayDate, nowYear, nowMonth, selectYear, selectMonth, selectDate;
		/**
		 * monthStart is the number of blank leading cells for the shown month.
		 */
		private int nowSelectPosition, monthStart;
		private final Label yearMonth;
		private final CommonButtonGroup leftArrow, rightArrow;
		private final RegionImageActor bigStar;
		private final BaseSpineActor spineActor;

		public DailyCalendar(DailyPlayDialogGroup dailyPlayDialogGroup) {
			this.dailyPlayDialogGroup = dailyPlayDialogGroup;
			bottomGroup = new Group();
			topGroup = new Group();
			topBackGround = NinePatchImageActor.newByTextureRegionName("daily/daily_month_bg", 15, 15, 0, 0);
			bottomBackGround = NinePatchImageActor.newByTextureRegionName("daily/popups_options_bg", 15, 15, 15, 15);
			yearMonth = LabelBuilder.Builder("fonts/smbold32.fnt").black().scale(0.9375f).label();
			leftArrow = new CommonButtonGroup("daily/daily_arrow", 48, 0);
			rightArrow = new CommonButtonGroup("daily/daily_arrow", 48, 0);
			bigStar = new RegionImageActor("daily/4_daily_star_big");
			spineActor = new BaseSpineActor("spine/x_fk.json");

			addActor(bottomGroup);
			addActor(topGroup);

			bottomGroup.addActor(bottomBackGround);
			for (int i = 0; i < 7; i++) {
				monthWeeks[i] = LabelBuilder.Builder("fonts/regular22.fnt").text(Day.weekNameAbridge[i]).scale(1.0909091f).label();
				bottomGroup.addActor(monthWeeks[i]);

				monthWeeks[i].setSize(88, 72);
				// The headers form one row of 88 by 72 slots at y 448, starting 16 in from the
				// left.
				monthWeeks[i].setPosition(i % 7 * 88 + 16, 448);
			}
			for (int i = 0; i < 42; i++) {
				monthDays[i] = new DayCellGroup("daily/daily_circle", 52, 0);
				bottomGroup.addActor(monthDays[i]);
				monthDays[i].setSize(88, 72);
				// Cell i goes to column i % 7 and row i / 7, with rows counting down from y 376:
				// cell 0 is at (16, 376) and cell 41 at (544, 16).
				monthDays[i].setPosition((i % 7) * 88 + 16, 520 - (i / 7 + 2) * 72);
				monthDays[i].setIndex(i);
			}
			topGroup.addActor(topBackGround);
			topGroup.addActor(yearMonth);
			topGroup.addActor(leftArrow);
			topGroup.addActor(rightArrow);

			setSize(648, 616);
			bottomGroup.setSize(648, 616);
			topGroup.setSize(648, 80);
			bottomBackGround.getNinePatch().setMiddleWidth(618);
			bottomBackGround.getNinePatch().setMiddleHeight(514);
			bottomBackGround.setSize(648, 616);

			topBackGround.getNinePatch().setMiddleWidth(618);
			topBackGround.setWidth(648);
			leftArrow.setSize(48, 48);
			rightArrow.setSize(48, 48);
			// Mirroring the right arrow makes the same arrow texture point the other way.
			rightArrow.setScaleX(-1);

			BaseStage.setXInParentCenter(topGroup);
			BaseStage.setXInParentCenter(bottomGroup);
			BaseStage.setXInParentCenter(topBackGround);
			BaseStage.setXInParentCenter(bottomBackGround);

			topGroup.setY(536);

			BaseStage.setXYInParentCenter(yearMonth);
			BaseStage.setYInParentCenter(leftArrow);
			leftArrow.setX(32);
			BaseStage.setYInParentCenter(rightArrow);
			// The arrows are inset 32 from each side of the 648-wide header.
			rightArrow.setX(648 - 32 - 48);

			// Today must be read before showCalendar, which uses todayDate to place the first
			// selection.
			gainNowYearMonth();
			nowSelectPosition = -1;
			showCalendar(monthDays, true);

			leftArrow.clickRun(this::pressLeft);

			rightArrow.clickRun(this::pressRight);
		}

		public static int getSelectDate() {
			return selectDate;
		}

		public static int getSelectMonth() {
			return selectMonth;
		}

		public static int getSelectYear() {
			return selectYear;
		}

		enum DayState {
			DISAPPEAR, COMPLETE, SELECT, INCOMPLETE, INSTANT, ENSUING,
		}

		/**
		 * A tappable day. Its button image is made fully transparent, and setState swaps in a
		 * coloured circle, a star or the day label.
		 */
		private class DayCellGroup extends CommonButtonGroup {
			private final Label label;
			private int dayNumber, index;
			private final RegionImageActor circle, star;
			private DayState state;

			public DayCellGroup(String textureRegion, float height, float padding) {
				super(textureRegion, height, padding);
				setButtonImageActorColor(new Color(0f, 0f, 0f, 0f));

				label = LabelBuilder.Builder("fonts/medium32.fnt").scale(0.75f).label();
				circle = new RegionImageActor("daily/daily_circle");
				star = new RegionImageActor("daily/daily_star");

				setSize(88, 72);
				circle.setSize(52, 52);
				star.setSize(32, 32);
				circle.setColor(new Color(0xFEC638FF));
				BaseStage.setXYInParentCenter(getMaskImageActor());
				clickRun(this::onSelected);
			}

			public DayState getState() {
				return state;
			}

			/**
			 * Moves the selection. The previously selected cell goes back to incomplete if it
			 * still shows as selected, then this cell's date becomes the static selection.
			 * nowSelectPosition must already be a valid index, which showCalendar sets the first
			 * time it shows today. Whether or not the date is today, the Play button is shown.
			 */
			public void onSelected() {
				if (monthDays[nowSelectPosition].getState() == DayState.SELECT) {
					monthDays[nowSelectPosition].setState(DayState.INCOMPLETE);
				}
				nowSelectPosition = index;
				selectYear = nowYear;
				selectMonth = nowMonth;
				selectDate = dayNumber;
				setState(DayState.SELECT);

				if (selectYear == todayYear && selectMonth == todayMonth && selectDate == todayDate) {
					dailyPlayDialogGroup.setButton(ButtonStatus.PLAY);
				} else {
					dailyPlayDialogGroup.setButton(ButtonStatus.PLAY);
				}
			}

			/**
			 * Each state sets visibility, touchability, and which of circle, star and label are
			 * attached. Only SELECT and INCOMPLETE cells take taps. COMPLETE shows the star,
			 * INSTANT dims the label to 30%, ENSUING dims it to 12%, and DISAPPEAR hides the cell.
			 */
			public void setState(DayState state) {
				this.state = state;
				switch (state) {
					case DISAPPEAR:
						setVisible(false);
						setTouchable(Touchable.disabled);
						break;
					case COMPLETE:
						setVisible(true);
						setTouchable(Touchable.disabled);
						removeActor(circle);
						removeActor(label);
						addActor(star);
						BaseStage.setXYInParentCenter(star);
						break;
					case SELECT:
						setVisible(true);
						setTouchable(Touchable.enabled);
						removeActor(star);
						// The circle is inserted before the mask image so it draws under it,
						// behind the black label.
						addActorBefore(getMaskImageActor(), circle);
						addActor(label);
						label.setColor(Color.BLACK);
						BaseStage.setXYInParentCenter(circle);
						BaseStage.setXYInParentCenter(label);
						break;
					case INCOMPLETE:
						setVisible(true);
						setTouchable(Touchable.enabled);
						removeActor(circle);
						removeActor(star);
						addActor(label);
						label.setColor(1f, 1f, 1f, 1f);
						BaseStage.setXYInParentCenter(label);
						break;
					case INSTANT:
						setVisible(true);
						setTouchable(Touchable.disabled);
						removeActor(circle);
						removeActor(star);
						addActor(label);
						label.setColor(1f, 1f, 1f, 0.3f);
						BaseStage.setXYInParentCenter(label);
						break;
					case ENSUING:
						setVisible(true);
						setTouchable(Touchable.disabled);
						removeActor(circle);
						removeActor(star);
						addActor(label);
						label.setColor(1f, 1f, 1f, 0.12f);
						BaseStage.setXYInParentCenter(label);
						break;
				}
			}

			public void setIndex(int index) {
				this.index = index;
			}

			/**
			 * The text must be a whole number. It becomes dayNumber, which onSelected stores as
			 * selectDate.
			 */
			public void setLabelText(String text) {
				dayNumber = Integer.parseInt(text);
				label.setText(text);
			}
		}

		/**
		 * Shows the left arrow if the start year from preferences is before the shown year, or
		 * else if the start month is before the shown month; otherwise hides it.
		 */
		public void canLeft() {
			if (GamePreferences.singleton.getStartYear() < nowYear) {
				leftArrow.setTouchable(Touchable.enabled);
				leftArrow.setVisible(true);
			} else if (GamePreferences.singleton.getStartMonth() < nowMonth) {
				leftArrow.setTouchable(Touchable.enabled);
				leftArrow.setVisible(true);
			} else {
				leftArrow.setTouchable(Touchable.disabled);
				leftArrow.setVisible(false);
			}
		}

		/**
		 * Applies the same rule to the right arrow, comparing the shown year and month with
		 * today's.
		 */
		public void canRight() {
			if (nowYear < todayYear) {
				rightArrow.setTouchable(Touchable.enabled);
				rightArrow.setVisible(true);
			} else if (nowMonth < todayMonth) {
				rightArrow.setTouchable(Touchable.enabled);
				rightArrow.setVisible(true);
			} else {
				rightArrow.setTouchable(Touchable.disabled);
				rightArrow.setVisible(false);
			}
		}

		/**
		 * Plays the completion on the selected cell. The dialog mask is added first at zero alpha,
		 * so it lies over the dialog and receives taps, which acceptReward ignores while unarmed.
		 * A 200-square star at 0.6 scale pops to full size in 0.1 s, then flies onto the cell's
		 * star spot while shrinking to 32 square in 0.3 s. After that the cell turns COMPLETE, the
		 * spine plays once, and runnable runs.
		 */
		public void completeDaily(Runnable runnable) {
			dailyPlayDialogGroup.addActor(dailyPlayDialogGroup.dialogMask);
			dailyPlayDialogGroup.dialogMask.setColor(0f, 0f, 0f, 0f);

			// The spine is inserted before the selected cell so it draws beneath it, centred on
			// the cell.
			bottomGroup.addActorBefore(monthDays[nowSelectPosition], spineActor);
			bottomGroup.addActor(bigStar);
			bigStar.setSize(200, 200);
			bigStar.setScale(0.6f);
			BaseStage.setXYInParentCenter(bigStar);

			spineActor.setPosition(monthDays[nowSelectPosition].getX() + monthDays[nowSelectPosition].getWidth() / 2, monthDays[nowSelectPosition].getY() + monthDays[nowSelectPosition].getHeight() / 2);

			// The target centres the 32-square star in the 88 by 72 cell, an offset of (28, 20)
			// from the cell's corner.
			bigStar.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.1f), Actions.parallel(Actions.moveTo(monthDays[nowSelectPosition].getX() + (monthDays[nowSelectPosition].getWidth() - monthDays[nowSelectPosition].star.getWidth()) / 2, monthDays[nowSelectPosition].getY() + (monthDays[nowSelectPosition].getHeight() - monthDays[nowSelectPosition].star.getHeight()) / 2, 0.3f), Actions.sizeTo(32, 32, 0.3f)), Actions.run(() -> {
				monthDays[nowSelectPosition].setState(DayState.COMPLETE);
				bottomGroup.removeActor(bigStar);
				spineActor.play("animation", "default", false);
				runnable.run();
			})));
		}

		/**
		 * Returns the display to the selected date's month and redraws it with the selection
		 * applied.
		 */
		public void exitDaily() {
			nowYear = selectYear;
			nowMonth = selectMonth;
			showCalendar(monthDays, true);
		}

		/**
		 * Day.getNowYearMonth gives year-month-date. Today becomes both the shown month and the
		 * selection.
		 */
		public void gainNowYearMonth() {
			String jsonTime = Day.getNowYearMonth();

			String[] yearMonthDate = jsonTime.split("-");
			todayYear = Integer.parseInt(yearMonthDate[0]);
			todayMonth = Integer.parseInt(yearMonthDate[1]);
			todayDate = Integer.parseInt(yearMonthDate[2]);

			nowYear = todayYear;
			nowMonth = todayMonth;

			selectYear = todayYear;
			selectMonth = todayMonth;
			selectDate = todayDate;
		}

		public boolean isToday() {
			return selectYear == todayYear && selectMonth == todayMonth && selectDate == todayDate;
		}

		/**
		 * Steps back one month, wrapping from 0 to 11 of the previous year. The selection is
		 * redrawn only when it lies in the newly shown month.
		 */
		public void pressLeft() {
			if (nowMonth > 0) {
				nowMonth--;
			} else {
				nowYear--;
				nowMonth = 11;
			}
			showCalendar(monthDays, selectYear == nowYear && selectMonth == nowMonth);
		}

		/**
		 * Steps forward one month, wrapping from 11 to 0 of the next year, with the same rule for
		 * the selection.
		 */
		public void pressRight() {
			if (nowMonth < 11) {
				nowMonth++;
			} else {
				nowYear++;
				nowMonth = 0;
			}
			showCalendar(monthDays, selectYear == nowYear && selectMonth == nowMonth);
		}

		/**
		 * Resets the display and the selection to today and forgets the selected cell, so
		 * showCalendar picks today's cell again.
		 */
		public void reopen() {
			nowYear = todayYear;
			nowMonth = todayMonth;

			selectYear = todayYear;
			selectMonth = todayMonth;
			selectDate = todayDate;

			nowSelectPosition = -1;
			showCalendar(monthDays, true);
		}

		/**
		 * Redraws the grid for nowYear and nowMonth. Day.getCalendar gives dash-separated fields:
		 * the month's day count, the number of leading blank cells, then labels, where cell i
		 * reads field i + 2. Cells before the month are hidden, and a day is COMPLETE if its
		 * stored daily state is 1, else INCOMPLETE. For a 30-day month starting at 3, cells 0 to 2
		 * hide, cells 3 to 32 hold days 1 to 30, and cells 33 to 41 show 1 to 9.
		 */
		public void showCalendar(DayCellGroup[] cellGroups, boolean isShowNowDate) {
			yearMonth.setText(Day.monthName[nowMonth] + "," + nowYear);

			//set available days
			String calendar = Day.getCalendar(nowYear, nowMonth);
			String[] calendarFirst = calendar.split("-");
			int maxDate = Integer.parseInt(calendarFirst[0]);
			monthStart = Integer.parseInt(calendarFirst[1]);

			for (int i = 0; i < monthStart; i++) {
				cellGroups[i].setState(DailyCalendar.DayState.DISAPPEAR);
			}
			for (int i = monthStart; i < monthStart + maxDate; i++) {
				cellGroups[i].setLabelText(calendarFirst[i + 2]);
				if (GamePreferences.singleton.getDailyState(nowYear, nowMonth, i - monthStart + 1) != 1) {
					cellGroups[i].setState(DayState.INCOMPLETE);
				} else {
					cellGroups[i].setState(DayState.COMPLETE);
				}
			}
			// With no selection yet, the shown month is today's, so today's cell is monthStart +
			// todayDate - 1; for example, 3 + 15 - 1 = 17.
			if (isShowNowDate && nowSelectPosition == -1) {
				nowSelectPosition = monthStart + todayDate - 1;
			}

			// A selected day not yet played gets the circle and Play; an already completed day
			// keeps its star and shows Continue.
			if (isShowNowDate) {
				if (GamePreferences.singleton.getDailyState(nowYear, nowMonth, nowSelectPosition - monthStart + 1) != 1) {
					cellGroups[nowSelectPosition].setState(DayState.SELECT);
					dailyPlayDialogGroup.setButton(ButtonStatus.PLAY);
				} else {
					dailyPlayDialogGroup.setButton(ButtonStatus.CONTINUE);
				}
			}
			// Runs after the selection, so in the current month the days after today are always
			// dimmed and untouchable.
			if (nowYear == todayYear && nowMonth == todayMonth) {
				for (int i = monthStart + todayDate; i < monthStart + maxDate; i++) {
					cellGroups[i].setLabelText(calendarFirst[i + 2]);
					cellGroups[i].setState(DayState.INSTANT);
				}
			}
			// Trailing cells count the next month from 1: i - maxDate - monthStart + 1.
			for (int i = monthStart + maxDate; i < 42; i++) {
				cellGroups[i].setLabelText("" + (i - maxDate - monthStart + 1));
				cellGroups[i].setState(DayState.ENSUING);
			}
			canLeft();
			canRight();
		}
	}

	/**
	 * Claims a revealed reward when the mask is tapped, once per reveal. Chips go to the top bar
	 * and to preferences with a burst. At 2 s the reward shrinks away and the top bar slides up
	 * 100. At 2.2 s the bar returns to the resize group, is touchable again, and the overlay
	 * actors are removed. Unlock rewards were already applied in revealReward, so their path only
	 * closes the overlay, at 0.2 s and 0.4 s.
	 */
	public void acceptReward() {
		if (clickDialogMask) {
			clickDialogMask = false;
			if (rewardChips > 0) {
				gameStage.addBarChips(rewardChips);
				GamePreferences.singleton.addChips(rewardChips);
				removeActor(tapToClaimLabel);
				Assets.singleton.playSound("sounds/Get_Coin.ogg");

				if (rewardChips < 2000) {
					addActor(smallChipsParticleActor);
					smallChipsParticleActor.resetParticle();
					smallChipsParticleActor.startParticle();
				} else {
					addActor(bigChipsParticleActor);
					bigChipsParticleActor.resetParticle();
					bigChipsParticleActor.startParticle();
				}

				// Both delays sit in one parallel action, so they count from the same moment
				// rather than one after the other.
				addAction(Actions.parallel(Actions.delay(2f, Actions.run(() -> {
					rewardSpine.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.2f), Actions.alpha(0f, 0.2f)));
					setCanBack(true);

					gameStage.getTopBarGroup().clearActions();
					gameStage.getTopBarGroup().addAction(Actions.moveTo(gameStage.getTopBarGroup().getX(), gameStage.getTopBarGroup().getY() + 100, 0.2f));
				})), Actions.delay(2.2f, Actions.run(() -> {
					// The top bar was slid 100 up at 2 s; subtracting 100 returns it to where
					// revealReward left it.
					gameStage.getResizeGroup().addActorAfter(gameStage.getButtonButtons(), gameStage.getTopBarGroup());
					gameStage.getTopBarGroup().setTouchable(Touchable.enabled);
					gameStage.getTopBarGroup().clearActions();
					gameStage.getTopBarGroup().setY(gameStage.getTopBarGroup().getY() - 100);

					removeActor(rewardSpine);
					removeActor(dialogMask);
					removeActor(smallChipsParticleActor);
					removeActor(bigChipsParticleActor);
					// After the 25th completion the cycle restarts: the count goes to 0 and the
					// next reward set is chosen. resetProgress runs first so loadDailyRewards sees
					// every item unclaimed and raises the flags again.
					if (GamePreferences.singleton.getNowDailyComplete() == 25) {
						centerGroup.resetProgress();
						GamePreferences.singleton.setNowDailyComplete(0);
						GamePreferences.singleton.insertDailyRewardID();
						centerGroup.loadDailyRewards();
					}
				}))));
			} else {
				removeActor(tapToClaimLabel);
				Assets.singleton.playSound("sounds/Get_Coin.ogg");
				addAction(Actions.parallel(Actions.delay(0.2f, Actions.run(() -> {
					rewardSpine.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.2f), Actions.alpha(0f, 0.2f)));
				})), Actions.delay(0.4f, Actions.run(() -> {
					removeActor(rewardSpine);
					removeActor(dialogMask);
					setCanBack(true);
					// The same cycle restart as on the chip path, for a final reward that is an
					// unlock.
					if (GamePreferences.singleton.getNowDailyComplete() == 25) {
						centerGroup.resetProgress();
						GamePreferences.singleton.setNowDailyComplete(0);
						GamePreferences.singleton.insertDailyRewardID();
						centerGroup.loadDailyRewards();
					}
				}))));
			}
		}
	}
}
