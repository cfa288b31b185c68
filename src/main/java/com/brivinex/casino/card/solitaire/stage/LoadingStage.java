/*
 * Shows a loading splash while game data is read and assets finish loading, then hands off to the
 * next screen. The constructor applies the A/B setting, parses the bundled CSV tables into shared
 * `Constants` arrays and updates the first-notification and first-bonus flags. `init` loads
 * preferences, starts loading the remaining assets and adds a per-frame action that fills the
 * progress bar. Once assets are done and enough time has passed, that action loads quests, cards
 * and player progress and pays pending level-ups. It then hides the stage, switches screens and
 * starts the audio.
 */
package com.brivinex.casino.card.solitaire.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.brivinex.casino.card.solitaire.BaseGame;
import com.brivinex.casino.card.solitaire.DataCollector;
import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.manager.QuestManager;
import com.brivinex.casino.card.solitaire.screen.GameScreen;
import com.brivinex.casino.card.solitaire.util.AbTest;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.CsvUtil;
import com.brivinex.casino.card.solitaire.util.DealReward;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.InterferencePreferneces;
import com.brivinex.casino.card.solitaire.util.UpgradeUnlock;

import java.io.BufferedReader;
import java.io.IOException;

public class LoadingStage extends BaseStage {
    private final BaseGame baseGame;

    private final TextureImageActor bgImageActor;
    private TextureImageActor patternImageActor;
    private final LoadingProgressGroup loadingProgressGroup;

    public LoadingStage(BaseGame baseGame) {
        // Runs before everything else so that `GameConfig.bVersion` is settled by the time `init`
        // reads it.
        AbTest.setGameConfig();
        AbTest.setGameConfigTwo();
        CsvUtil.init();

        this.baseGame = baseGame;

        bgImageActor = new TextureImageActor("bg/bg_1.png");
        patternImageActor = new TextureImageActor("images/img_loading_pattern.png");
        loadingProgressGroup = new LoadingProgressGroup();

        addActor(bgImageActor);
        addActor(patternImageActor);
        addActor(loadingProgressGroup);

        setXInParentCenter(patternImageActor);
        setXInParentCenter(loadingProgressGroup);

        patternImageActor.setY(390f);
        loadingProgressGroup.setY(520f);

        patternImageActor.setScale(0.49f);
        patternImageActor.getColor().a = 0.5f;
        // The bar starts invisible and fades in only after the pattern's half-second
        // scale-and-fade finishes, through the `run` step below.
        loadingProgressGroup.getColor().a = 0f;

        patternImageActor.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.5f),
                        Actions.alpha(1f, 0.5f)
                ),
                Actions.run(() -> {
                    loadingProgressGroup.addAction(Actions.alpha(1f, 0.5f));
                })
        ));
        IsFirst();
        setCsv();
    }
    private void IsFirst(){
        // A stored time of 0 means no time was recorded, so the flag is set only for a recorded
        // time that has already passed.
        if(GamePreferences.singleton.GetFirstNotificationTime()!=0&& GamePreferences.singleton.GetFirstNotificationTime()<=System.currentTimeMillis()){
            GamePreferences.singleton.SetIsFirstNotification();
        }
        if(GamePreferences.singleton.GetFirstDailyBonusTime()!=0&& GamePreferences.singleton.GetFirstDailyBonusTime()<=System.currentTimeMillis()){
            GamePreferences.singleton.SetIsFirstDailyBonus();
        }
    }

    private void oldLevelToNew(){
        // The flag is set before converting, so the conversion runs at most once per install.
        if(!GamePreferences.singleton.isOldLevelToNew()){
            GamePreferences.singleton.setIsOldLevelToNew();
            // A full old level (percent 1) maps to the new threshold; the level-up loop after this
            // then pays it.
            float oldPercent=DealReward.getLevelUpPercentOld();
            int level=GamePreferences.singleton.getLevel();
            long oldTotalExp=DealReward.getTotalExp(level-1);
            // Interpolates within the current level's experience span; for example, with a
            // previous total of 1000, a current total of 2000 and oldPercent 0.3, the result is
            // 1000 + 1000 * 0.3 = 1300.
            long newExp=(long)(oldTotalExp+(DealReward.getTotalExp(level)-oldTotalExp)*oldPercent);
            GamePreferences.singleton.setTotalExperience(newExp);
        }
    }

    /**
     * Each table is read line by line: the raw line is first stored in column 0, then the whole
     * row is replaced by its split fields. The split limit caps the column count, and the last
     * field keeps any extra commas. The row count is bounded by the `Constants` array sizes. An
     * `IOException` abandons only the table being read.
     */
    private void setCsv() {
        try {
            FileHandle fileHandle = Gdx.files.internal("csv/playerHierarchy.csv");

            BufferedReader bufferedReader = new BufferedReader(fileHandle.reader());
            int i=0;
            while (bufferedReader.ready()) {
                Constants.csvPlayerHierarchy[i][0] = bufferedReader.readLine();
                Constants.csvPlayerHierarchy[i] = Constants.csvPlayerHierarchy[i][0].split(",",25);
                ++i;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileHandle fileHandle = Gdx.files.internal("csv/daily_reward.csv");

            BufferedReader bufferedReader = new BufferedReader(fileHandle.reader());
            int i=0;
            while (bufferedReader.ready()) {
                Constants.csvDailyReward[i][0] = bufferedReader.readLine();
                Constants.csvDailyReward[i] = Constants.csvDailyReward[i][0].split(",",6);
                ++i;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileHandle fileHandle = Gdx.files.internal("csv/playerHierarchyNew.csv");
            BufferedReader bufferedReader = new BufferedReader(fileHandle.reader());
            int i = 0;
            while (bufferedReader.ready()) {
                Constants.csvPlayerHierarchyNew[i][0] = bufferedReader.readLine();
                Constants.csvPlayerHierarchyNew[i] = Constants.csvPlayerHierarchyNew[i][0].split(",", 11);
                ++i;
            }
        }catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileHandle fileHandle = Gdx.files.internal("csv/blackjack_purchase.csv");

            BufferedReader bufferedReader = new BufferedReader(fileHandle.reader());
            int j=0;
            while (bufferedReader.ready()) {
                Constants.csvBlackjackPurchase[j][0] = bufferedReader.readLine();
                Constants.csvBlackjackPurchase[j] = Constants.csvBlackjackPurchase[j][0].split(",",8);
                ++j;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileHandle fileHandle = Gdx.files.internal("csv/levelUnlock.csv");
            BufferedReader bufferedReader = new BufferedReader(fileHandle.reader());
            int j=0;
            while (bufferedReader.ready()) {
                Constants.csvLevelUnlock[j][0] = bufferedReader.readLine();
                Constants.csvLevelUnlock[j] = Constants.csvLevelUnlock[j][0].split(",",4);
                ++j;
            }
            // These derive unlock data from the level table, so they run only when that table was
            // read without an exception.
            UpgradeUnlock.setAllUpgradeUnlock();
            UpgradeUnlock.setAllThemeUnlockLevel();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs after all tables have been attempted.
        CasinoManager.instance.loadData();
    }
    /**
     * The time term is capped at 1.5, so a full load gives 1 * 15 + 1.5 * 50 + 10 = 100, a
     * completely filled bar.
     */
    private void updateLoadingProgress(float currentTime) {
        currentTime = currentTime > 1.5f ? 1.5f : currentTime;

        Assets assets = Assets.singleton;
        assets.updateLoadingProcess();

        float p = assets.getLoadingPercent() * 15f + currentTime * 50f + 10f;
        loadingProgressGroup.setProgress(p / 100f);
    }

    @Override
    public void init() {
        super.init();
        GamePreferences.singleton.load();
        // For B-version runs, user type 7 overwrites whatever value was just loaded.
        if(GameConfig.bVersion)
            GamePreferences.singleton.setUserType(7);
        InterferencePreferneces.init();
        InterferencePreferneces.read();
        InterferencePreferneces.initPlayerState();
        // Starts loading the rest of the assets; the action below polls the progress through
        // `getLoadingPercent`.
        Assets.singleton.loadRest();
        // The action returns false each frame to keep running and true once the transition is
        // scheduled, which removes it.
        addAction(new Action() {
            float currentTime = 0f;

            private void showScreen(Screen screen) {
                baseGame.setScreen(screen);

                Assets assets = Assets.singleton;
                assets.playBg();
                assets.playEnvironment();
            }

            @Override
            public boolean act(float delta) {
                currentTime += delta;

                Assets assets = Assets.singleton;
                // Moves on only when assets report 100% and at least 2 seconds have elapsed, so
                // the splash has a minimum display time.
                if (!(assets.getLoadingPercent() < 1f || currentTime < 2f)) {
                    QuestManager.getInstance().loadQuestData();
                    assets.initRest();
                    Card.init();
                    // Converting old progress must come before the loop below, so that experience
                    // gained in the conversion is paid out as level-ups.
                    oldLevelToNew();
                    // Each pass grants one level's chip reward and raises the level, until no
                    // reward is pending.
                    while(DealReward.getLevelUpReward()>0) {
                        GamePreferences.singleton.addChips(DealReward.getLevelUpReward());
                        GamePreferences.singleton.levelUp();
                    }

                    UpgradeUnlock.checkUnlock();
                    // The data collector moves on to its own screen instead of the table.
                    Screen screen = baseGame instanceof DataCollector ? ((DataCollector) baseGame).getDataCollectorScreen() : new GameScreen(baseGame);
                    // The hide runs first; the screen switch and the music start only in its
                    // callback.
                    hide(() -> showScreen(screen));

                    return true;
                } else {
                    // The 0.5-second offset holds the time term back during the pattern's intro
                    // animation.
                    updateLoadingProgress(currentTime - 0.5f);
                }

                return false;
            }
        });

    }

    @Override
    public void resize() {
        super.resize();
        // Only the background is adapted to the new size; the other actors keep the positions set
        // in the constructor.
        adaptSize(bgImageActor);
    }

    @Override
    public void show() {
        super.show();
        GamePreferences.singleton.loadLoadingStart();
        // The analytics event fires only the first time, because the flag is persisted right after
        // it.
        if(!GamePreferences.singleton.isLoadingStart()){
            MainGame.getDoodleHelper().flurry("Guide","Guide","LoadingStart");
            GamePreferences.singleton.setLoadingStartTrue();
        }

    }

    /**
     * A track image with two progress-texture actors, one of them mirrored; the group takes the
     * track's size.
     */
    private static class LoadingProgressGroup extends Group {
        private final TextureImageActor bottomImageActor;
        private NinePatchImageActor mirroredProgressActor;
        private final NinePatchImageActor progressFillActor;

        private final float progressTrackEnd;

        private void setProgress(float p) {
            // The value scales linearly with p; for example, a 500-wide track with the fill at x
            // 10 and width 100 gives a track end of 110, so p = 0.5 yields (500 - 110) * 0.5 =
            // 195.
            progressFillActor.setLeft((bottomImageActor.getWidth() - progressTrackEnd) * p);
        }

        private LoadingProgressGroup() {
            bottomImageActor = new TextureImageActor("images/img_loading_bottom.png");

            mirroredProgressActor = NinePatchImageActor.newByTextureName("images/img_loading_progress.png");
            // A negative x scale flips this copy horizontally.
            mirroredProgressActor.setScaleX(-1);
            progressFillActor = NinePatchImageActor.newByTextureName("images/img_loading_progress.png");

            addActor(bottomImageActor);
            addActor(mirroredProgressActor);
            addActor(progressFillActor);

            setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());

            progressFillActor.setX(10);
            // Computed after `setX(10)` so that the 10-pixel offset is included.
            progressTrackEnd = progressFillActor.getX() + progressFillActor.getWidth();
        }
    }
}
