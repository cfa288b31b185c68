/*
 * Shows the six casino themes as a horizontal carousel of cards in a full-screen dialog and keeps
 * their download progress in step across dialog instances. The cards live in slideGroup, which
 * touch callbacks from TurnPageListener drag, bounce and snap. Every frame, act derives the
 * centred theme from slideGroup's x and lays out each card and page dot by its distance from the
 * centre, while a background action scrolls in parallax. show and init place the carousel on a
 * theme and can play an unlock animation that pauses layout and input until its spine finishes.
 * Downloads started by automaticDownload are broadcast through the static registry so that every
 * registered dialog's matching card follows the same Key.
 */
package com.brivinex.casino.card.solitaire.group.casino;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.BGImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.data.CasinoData;
import com.brivinex.casino.card.solitaire.group.BaseFullScreenDialogGroup;
import com.brivinex.casino.card.solitaire.group.BaseSpineGroup;
import com.brivinex.casino.card.solitaire.group.listener.TurnPageListener;
import com.brivinex.casino.card.solitaire.group.listener.UseTurnPageListener;
import com.brivinex.casino.card.solitaire.manager.CasinoManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.ConvertUtil;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.RuntimeData;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadFileInfo;
import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class CasinoDialogGroup extends BaseFullScreenDialogGroup implements UseTurnPageListener {

    private static final float MOVE_TIME = 0.5f;
    private static final float SMALL_SPOT_SCALE = 0.5f;
    private static final float SMALL_SPOT_ALPHA = 0.4f;
    private static final int CASINO_THEME_NUM = 6;
    private static final int CENTER_Y = 85;
    private static final int TWO_SIDE_Y = 70;
    private static final float TWO_SIDE_SCALE = 0.80f;
    private static final int TWO_SIDE_ROTATION = 4;


    /**
     * Every constructed dialog registers here under its registration count as a string key ("0",
     * "1", ...), and synchronizationDownload walks these entries to reach every dialog.
     */
    public static ArrayMap<String, CasinoDialogGroup> casinoDialogGroupArrayMap = new ArrayMap<>();
    private final CasinoOptionGroup[] casinoOptionGroupS = new CasinoOptionGroup[CASINO_THEME_NUM];
    private final RegionImageActor[] spotS = new RegionImageActor[CASINO_THEME_NUM];
    /**
     * slideGroup's x when the finger went down; pan adds the drag distance to it.
     */
    private float beforePressingSliderX;
    /**
     * True while a drag is in progress; pan sets it and touchUp clears it.
     */
    private boolean isPan = false;
    private int nowTheme;
    private int oldTheme;
    /**
     * While false, act stops laying out cards and dots, so the unlock shake and pulse on a card
     * are not overwritten each frame.
     */
    private boolean updateCasino = true;
    /**
     * Gates every touch callback; it is false during the slide-in and the unlock animation started
     * by init.
     */
    private boolean canSlide = true;
    private final BGImageActor bottomBgImageActorCurr;
    private final TextureImageActor bgImageActor;
    private final Group turnPageGroup;
    private final Group slideGroup;
    /**
     * Set by show() so that the following show(float) centres on the saved theme; show(int,
     * boolean) clears it and calls init itself.
     */
    private boolean needInit;
    private BaseSpineGroup unlockSpine;
    /**
     * Marks that the dialog was opened for an unlock; hide(Runnable) uses it to pass on the
     * callback and clear the unlock fields in RuntimeData.
     */
    private boolean unlock;


    public CasinoDialogGroup(GameStage stage) {
        super(stage);
        this.canBack = true;
        casinoDialogGroupArrayMap.put(casinoDialogGroupArrayMap.size + "", this);
        bottomBgImageActorCurr = new BGImageActor(GamePreferences.singleton.getCasinoTheme());
        addActor(bottomBgImageActorCurr);
        stage.adaptSize(bottomBgImageActorCurr);
        bgImageActor = new TextureImageActor("bg/casino/5_locationbg.png");
        turnPageGroup = new Group();
        slideGroup = new Group();
        unlockSpine = new BaseSpineGroup("spine/stacks_jlk.json");
        //背景，动图
        addActor(bgImageActor);
        bgImageActor.setY(BaseStage.getScreenHeight(), Align.top);

        float heightScale = BaseStage.getScreenHeight() / BaseStage.getWorldHeight();
        if (heightScale > 1) { //屏幕高于设计高度时放大背景
            bgImageActor.setScale(heightScale);
            bgImageActor.setY(BaseStage.getScreenHeight() -
                    (BaseStage.getScreenHeight() - BaseStage.getWorldHeight()) / 2, Align.top);
        } else if (BaseStage.getBlackEdgeWidth() + 1100 + BaseStage.getScreenWidth() > 1950) {
            // The action below shifts the background left by up to 1100 plus the black edge, so
            // when that travel plus the screen width exceeds 1950 the background is widened to it,
            // with 100 to spare.
            bgImageActor.setWidth(BaseStage.getBlackEdgeWidth() + 1100 + BaseStage.getScreenWidth() + 100);
        }
        // Runs every frame and never finishes because act returns false; it maps slideGroup's x to
        // an offset of 200 per theme step, so x 0 gives -100 minus the black edge and theme 5,
        // five spacings left, gives -1100 minus the black edge.
        bgImageActor.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                bgImageActor.setX(
                        slideGroup.getX() / getCenterXToOtherX() * 200 - 100 - BaseStage.getBlackEdgeWidth());
                return false;
            }
        });

        //按钮
        addActor(buttonClose);
        //翻页
        addActor(turnPageGroup);
        turnPageGroup.addActor(slideGroup);
        turnPageGroup.addActor(unlockSpine);
        for (int i = 0; i < CASINO_THEME_NUM; i++) {
            CasinoOptionGroup casinoOptionGroup = new CasinoOptionGroup(i, this);
            casinoOptionGroupS[i] = casinoOptionGroup;
            slideGroup.addActor(casinoOptionGroup);
            // Card i sits at getLeftX() plus (i + 1) spacings, so with slideGroup at
            // obtainThemeX(i), which is minus i spacings, the card lands exactly on getCenterX().
            casinoOptionGroup.setPosition(
                    getLeftX() + getCenterXToOtherX() *
                            (i + 1),
                    CENTER_Y);
            RegionImageActor spotActor = new RegionImageActor("5_dian", "images/casino.atlas");
            spotS[i] = spotActor;
            addActor(spotActor);
            spotActor.setOrigin(Align.center);
            // Dots are 60 apart starting at 210 and centred on their own width; the centred origin
            // lets act's scaling shrink them in place.
            spotActor.setPosition(210 + i * 60 - spotActor.getWidth() / 2, 140);
        }
        // Placed in turnPageGroup rather than slideGroup, at the centre of the card slot at
        // getCenterX(), so it overlays whichever card is centred.
        unlockSpine.setPosition(
                getLeftX() + getCenterXToOtherX() + casinoOptionGroupS[0].getWidth() / 2,
                CENTER_Y + casinoOptionGroupS[0].getHeight() / 2);
        unlockSpine.setVisible(false);
        turnPageGroup.addListener(new TurnPageListener(this));

    }

    /**
     * Starts the carousel 200 to the right of the theme's slot and slides it in over MOVE_TIME
     * with input off. With no black edge the spacing is 560, so the 200 offset stays inside the
     * 280 half-step and act keeps reading the same theme throughout.
     */
    private void init(int nowTheme, boolean tempUnlock) {
        this.nowTheme = nowTheme;
        oldTheme = nowTheme;
        slideGroup.setX(obtainThemeX(nowTheme) + 200);
        setTouchable(Touchable.disabled);
        canSlide = false;
        slideGroup.clearActions();
        slideGroup.addAction(sequence(
                moveTo(obtainThemeX(this.nowTheme), 0, MOVE_TIME),
                run(() -> {
                    if (tempUnlock) {
                        // Layout is frozen before the shake because act would otherwise reset the
                        // card's y and scale every frame.
                        updateCasino = false;
                        DDnaEvent.unLock("theme", CasinoManager.instance.getCasinoData(this.nowTheme).getName());
                        // Each of the three shakes moves x by -20, +40 and -20, leaving x
                        // unchanged, while nudging y up by 0.2.
                        casinoOptionGroupS[this.nowTheme].addAction(sequence(
                                repeat(3, sequence(
                                        Actions.moveBy(-20, 0, 0.05f),
                                        Actions.moveBy(40, 0.2f, 0.1f),
                                        Actions.moveBy(-20, 0, 0.05f)
                                )),
                                run(() -> {
                                    casinoOptionGroupS[this.nowTheme].unlock();
                                    // The pulse grows 5% from the current scale and returns to it;
                                    // for example, 0.8 goes to 0.84 and back.
                                    float scaleBefore = casinoOptionGroupS[this.nowTheme].getScaleX();
                                    casinoOptionGroupS[this.nowTheme].addAction(
                                            sequence(
                                                    delay(0.1f),
                                                    scaleTo(scaleBefore * 1.05f, scaleBefore * 1.05f, 0.18f,
                                                            Interpolation.fastSlow),
                                                    scaleTo(scaleBefore, scaleBefore, 0.15f, Interpolation.slowFast)
                                            )
                                    );
                                    unlockSpine.setVisible(true);
                                    // Input, sliding and layout come back only when the spine's
                                    // single play completes.
                                    unlockSpine.getSpineActor().play("animation",
                                            "default", 1, () -> {
                                                unlockSpine.setVisible(false);
                                                setTouchable(Touchable.enabled);
                                                canSlide = true;
                                                updateCasino = true;
                                            }, null, null);
                                })
                        ));

                    } else {
                        setTouchable(Touchable.enabled);
                        canSlide = true;
                    }
                })
        ));
    }

    /**
     * Passes the key for the theme index to every registered dialog; it skips casinoDialogGroup
     * when one is given and reaches all of them, the caller included, when it is null.
     */
    public static void synchronizationDownload(String index, Key key, CasinoDialogGroup casinoDialogGroup) {
        for (int i = 0; i < casinoDialogGroupArrayMap.size; i++) {
            String group = casinoDialogGroupArrayMap.getKeyAt(i);
            if (casinoDialogGroup == null) {
                casinoDialogGroupArrayMap.get(group).startDownload(index, key);
            } else {
                if (casinoDialogGroupArrayMap.get(group) != casinoDialogGroup) {
                    casinoDialogGroupArrayMap.get(group).startDownload(index, key);
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The centred theme is recomputed each frame from slideGroup's x and clamped to 0..5, and
        // this happens even while the layout below is frozen.
        if (obtainRecentTopics() <= 0) {
            nowTheme = 0;
        } else {
            nowTheme = Math.min(obtainRecentTopics(), 5);
        }
        if (!updateCasino) {                   //解锁动画期间不更新布局
            return;
        }
        for (int i = 0; i < CASINO_THEME_NUM; i++) {
            // offsetX is the card's distance from the screen centre in slideGroup's coordinates:
            // positive to the right and zero for the centred card.
            float offsetX = casinoOptionGroupS[i].getX() - (getCenterX() - slideGroup.getX());

            // Each ratio is a full-step change divided by the spacing. A card one spacing to the
            // right gets y 85 - 70 = 15, scale 0.8 and rotation -4 (+4 on the left); two spacings
            // away gives y -55, scale 0.6 and rotation -8.
            casinoOptionGroupS[i].setY(CENTER_Y - Math.abs(offsetX) * getRatioOfXToY());

            casinoOptionGroupS[i].setScale(1 - Math.abs(offsetX) * getRatioOfXToScale());

            casinoOptionGroupS[i].setRotation(-offsetX * getRatioOfXToRotate());

            // Dots fade and shrink by the same distance, reaching alpha 0.4 and scale 0.5 one
            // spacing away and held there beyond it.
            float spotAlphaChange = 1 - Math.abs(offsetX) * getSpotRatioOfXToAlpha();
            if (spotAlphaChange < SMALL_SPOT_ALPHA) {
                spotAlphaChange = SMALL_SPOT_ALPHA;
            }
            spotS[i].getColor().a = spotAlphaChange;
            float spotScaleChange = 1 - Math.abs(offsetX) * getSpotRatioOfXToScale();
            if (spotScaleChange < SMALL_SPOT_SCALE) {
                spotScaleChange = SMALL_SPOT_SCALE;
            }
            spotS[i].setScale(spotScaleChange);
        }

    }

    public void automaticDownload(String index) {
        // Builds file-name-to-DownloadFileInfo entries for each chip value, two table printings
        // and the table image, then downloads them all into "download/casino_<name>" under a
        // single Key.
        CasinoData casinoData = CasinoManager.instance.getCasinoData(ConvertUtil.convertToInt(index, 0));
        Key key = new Key();
        DownloadInterface downloader = MainGame.getDoodleHelper().downloader; //要下载的
        ArrayMap<String, DownloadFileInfo> arrayMap = new ArrayMap<>();
        for (int i = 0; i < casinoData.getChip().length; i++) { //set bj chip
            String chipName = "chips_" + casinoData.getChip()[i] + ".webp";
            String url = "/chip/" + casinoData.getName() + "/" + chipName;
            arrayMap.put(chipName, new DownloadFileInfo(url, 300));
        }
        for (int i = 0; i < 2; i++) {
            String tablePrinting =
                    "table_printing_" + (casinoData.getTablePrinting() + i) + ".webp";
            String tablePrintingUrl = "/tableLabel/" + tablePrinting; //桌子印刷
            // For the theme whose number is 5, the stored name and the URL are swapped: with
            // printing 3, i = 0 fetches table_printing_3 and stores it as table_printing_4, and i
            // = 1 does the reverse. Other themes keep matching names.
            arrayMap.put("table_printing_" +
                            (casinoData.getTablePrinting() +
                                    (casinoData.getNumber() == 5 ? (1 - i) : i)) + ".webp",
                    new DownloadFileInfo(tablePrintingUrl, 300));
        }
        String tableName = casinoData.getTable() + ".png";
        String tableUrl = "/table/" + tableName;//桌子
        arrayMap.put(tableName, new DownloadFileInfo(tableUrl, 300));
        downloader.downloadThemeAll(Constants.THE_SERVER_PATH,
                "download/casino_" + casinoData.getName(),
                arrayMap,
                key,
                () -> {
                    System.out.println("download success!");
                },
                () -> {
                    System.out.println("download failed");
                }
        );
        // Passing null reaches this dialog too, so its own card also picks up the Key.
        synchronizationDownload(index, key, null);
    }


    public void back() {
        hide();
    }

    @Override
    public void fling(float velocityX) {
        if (!canSlide) {
            return;
        }
        // A positive velocity (swipe right) goes to the previous theme. At theme 0 it instead
        // bounces right by 200, capped so x never passes 170, then returns; from x 0 the bounce is
        // 170, and from -100 it is the full 200.
        if (velocityX > 0) {
            if (nowTheme > 0) {
                slideGroup.addAction(moveTo(obtainThemeX(nowTheme - 1), 0, MOVE_TIME));
            } else {
                float xMoveOffset = 200;
                float deformationMaxOffset = slideGroup.getX() + xMoveOffset > 170 ?
                        170 - slideGroup.getX()/*当前移动畸变最大可到达的偏移量*/ :
                        xMoveOffset;
                slideGroup.addAction(sequence(
                        Actions.moveBy(deformationMaxOffset, 0, 0.25f, Interpolation.fastSlow),
                        moveTo(obtainThemeX(0), 0, 0.25f, Interpolation.slowFast)));
            }
        } else {
            if (nowTheme < 5) {
                slideGroup.addAction(moveTo(obtainThemeX(nowTheme + 1), 0, MOVE_TIME));
            } else {
                // This mirrors the bounce at theme 5, capped at x -2970; from -2800 the bounce is
                // -170.
                float xMoveOffset = -200;
                float deformationMaxOffset = slideGroup.getX() + xMoveOffset < -2970 ?
                        -2970 - slideGroup.getX()/*当前移动畸变最大可到达的偏移量*/ :
                        xMoveOffset;
                slideGroup.addAction(sequence(
                        Actions.moveBy(deformationMaxOffset, 0, 0.25f, Interpolation.fastSlow),
                        moveTo(obtainThemeX(5), 0, 0.25f, Interpolation.slowFast)));
            }
        }
    }

    /**
     * The x at which a card's left edge puts its origin at 360 plus the black edge.
     */
    public float getCenterX() {
        return 360 - casinoOptionGroupS[0].getOriginX() + BaseStage.getBlackEdgeWidth();
    }

    /**
     * The spacing between card slots, which is 560 plus the black edge; every ratio below divides
     * by it.
     */
    public float getCenterXToOtherX() {
        return getCenterX() - getLeftX();
    }

    public float getLeftX() {
        return -200 - casinoOptionGroupS[0].getOriginX();
    }

    public float getRatioOfXToRotate() {
        return TWO_SIDE_ROTATION / getCenterXToOtherX();
    }

    public float getRatioOfXToScale() {
        return (1 - TWO_SIDE_SCALE) / getCenterXToOtherX();
    }

    public float getRatioOfXToY() {
        return TWO_SIDE_Y / getCenterXToOtherX();
    }

    /**
     * Equals getCenterX() plus one spacing, which is the slot right of the centre.
     */
    public float getRightX() {
        return 920 - casinoOptionGroupS[0].getOriginX() + BaseStage.getBlackEdgeWidth() * 2;
    }

    public float getSpotRatioOfXToAlpha() {
        return (1 - SMALL_SPOT_ALPHA) / getCenterXToOtherX();
    }

    public float getSpotRatioOfXToScale() {
        return (1 - SMALL_SPOT_SCALE) / getCenterXToOtherX();
    }

    @Override
    public void hide() {
        if (isHide()) {
            return;
        }
        setTouchable(Touchable.disabled);
        setHideTrue();
        dialogHide(() -> super.hide());
    }

    public boolean isPan() {
        return isPan;
    }

    public int obtainRecentTopics() {
        // Rounds slideGroup's x to the nearest theme index using integer division by half a
        // spacing. With a spacing of 560, x -600 gives -600 / -280 = 2, then (2 + 1) / 2 = 1,
        // while x -840 gives 3 and then 2.
        return ((int) slideGroup.getX() / (-(int) getCenterXToOtherX() / 2) + 1) / 2;
    }

    /**
     * The carousel x that centres theme i: 0 for the first theme and minus i spacings after it.
     */
    public float obtainThemeX(int i) {
        return (-getCenterXToOtherX() * i);
    }

    @Override
    public void pan(float xDistance) {
        if (!canSlide) {
            return;
        }
        isPan = true;
        // Past either end the overshoot is damped to 5 times its square root: 400 beyond the left
        // end shows as 100, and anything from 1156 on is held at 170. Past -2800 the right end
        // mirrors this down to -2970.
        float targetX = xDistance + beforePressingSliderX;
        if (xDistance > 0 && targetX > 0) {
            targetX = (float) Math.sqrt(targetX) * 5;
            if (targetX > 170) {
                targetX = 170;
            }
        }
        if (xDistance < 0 && targetX < -2800) {
            targetX = -2800 - (float) Math.sqrt(-2800 - targetX) * 5;
            if (targetX < -2970) {
                targetX = -2970;
            }
        }

        slideGroup.setX(targetX);
    }

    @Override
    public void resize() {
        super.resize();
        turnPageGroup.setSize(BaseStage.getScreenWidth(), 1030);
        BaseStage.setXInParentCenterAndY(turnPageGroup, 100);
    }

    public void show(int theme, boolean tempUnlock) {
        needInit = false;
        // show(0) runs show(float) with needInit false and clears slideGroup's actions, so it must
        // run before init adds the slide-in.
        show(0);
        this.unlock = tempUnlock;
        init(theme, tempUnlock);
    }

    public void startDownload(String themeIndex, Key key) {
        // Integer.parseInt throws NumberFormatException for a non-numeric index.
        casinoOptionGroupS[Integer.parseInt(themeIndex)].synchronizationDownloading(key);
    }

    @Override
    public void touchDown() {
        if (!canSlide) {
            return;
        }
        // Stops any snap or bounce so the drag starts from the carousel's current position.
        slideGroup.clearActions();
        beforePressingSliderX = slideGroup.getX();
    }

    @Override
    public void touchUp(boolean outOfStage, float xDistance) {
        if (!canSlide) {
            return;
        }
        isPan = false;
        // Releasing outside the stage leaves the carousel where it is, without snapping.
        if (outOfStage) {
            return;
        }
        // Snaps to the theme that act last read from the position.
        slideGroup.addAction(moveTo(obtainThemeX(nowTheme), 0, MOVE_TIME));
    }


    @Override
    public void hide(Runnable runnable) {
        // Only in the unlock flow is the callback passed on (and run if non-null) and the unlock
        // fields in RuntimeData cleared; otherwise the runnable is not passed to super.hide.
        if (unlock) {
            super.hide(() -> {
                if (runnable != null) {
                    runnable.run();
                }
            });
            RuntimeData.getInstance().upgradeUnlock = null;
            RuntimeData.getInstance().spinUnlock = false;
        } else {
            super.hide(null);
        }
        unlock = false;
    }

    @Override
    public void show() {
        bottomBgImageActorCurr.setBg(GamePreferences.singleton.getCasinoTheme());
        needInit = true;
        unlock = false;
        super.show();
    }

    @Override
    public void show(float t) {
        super.show(t);
        bottomBgImageActorCurr.setBg(GamePreferences.singleton.getCasinoTheme());
        updateCasino = true;
        slideGroup.clearActions();
        if (needInit) {
            init(GamePreferences.singleton.getCasinoTheme(), false);
        }
        // Fades the whole dialog in from transparent over addMaskTime().
        getColor().a = 0;
        addAction(Actions.alpha(1, addMaskTime(), Interpolation.slowFast));
        unlockSpine.setVisible(false);
        for (CasinoOptionGroup casinoOptionGroup : casinoOptionGroupS) {
            // Each card's current scale is read before it is zeroed, so the pop-in ends at that
            // scale.
            float scaleBefore = casinoOptionGroup.getScaleX();
            casinoOptionGroup.clearActions();
            casinoOptionGroup.setScale(0);
            casinoOptionGroup.setButton();
            casinoOptionGroup.addAction(scaleTo(scaleBefore, scaleBefore, addMaskTime(),
                    Interpolation.fastSlow));
        }
    }


}
