/*
 * Scrollable grid of theme tiles for one subject, card backs, card faces or tables, built once
 * from preferences and the Constants lists. The constructor picks the card-back order and sizes
 * the group. It then adds one tile per theme and a final coming-soon tile, and the selection
 * marker last. selectPosition, setSingleThemeGroupStatus and show index children by that order:
 * theme tiles first, then comingSoon, then the marker. Download callbacks reach a tile through a
 * map keyed by theme string. show() plays a staggered slide-in and keeps isMove true until it
 * ends, and tiles ignore clicks meanwhile.
 */
package com.brivinex.casino.card.solitaire.group.theme;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ArrayMap;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.BaseSlideGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.downloader.Key;

public class BaseThemesGroup extends BaseSlideGroup {

    /**
     * Theme counts per subject; each layout adds one more slot for the coming-soon tile.
     */
    public static final int CARD_BACK_NUM = 24;
    public static final int CARD_FACE_NUM = 4;
    public static final int TABLE_NUM = 13;

    /**
     * Times three this gives the 150-unit drop that show() slides each child back up through.
     */
    public static final float SELECT_OFFSET_Y = 50;
    public static final int TABLE_COLORS[] = { 0x008556ff, 0x547d2cff, 0x18767cff,  0x1f589fff ,0x6b43bcff, 0x8c3f8bff, 0xa83838ff, 0x856c15ff, 0x474747ff };
    /**
     * Keyed by each tile's theme string, so startDownload and endDownload can reach a tile by
     * name.
     */
    private final ArrayMap<String, BaseSingleThemeGroup> baseSingleThemeGroupArrayMap;

    private final NinePatchImageActor backGround;
    private final RegionImageActor selectImageActor;
    private final LockCardBackGroup comingSoon;
    private final SubjectStatus subjectStatus;
    private final GameStage gameStage;

    private float width;
    private float height;
    private float spaceWidth;
    private float spaceHeight;

    private int unlock;
    private int total;
    private int line;
    private String theme;

    private boolean isMove;
    private int[] cardBackData;
    /**
     * Adds one grid slot for comingSoon, so the card-back and table loops run total + 1 times.
     */
    private final int isShowLock = 1;

    public BaseThemesGroup(SubjectStatus subjectStatus, GameStage gameStage) {
        super(false);
        isMove = false;
        baseSingleThemeGroupArrayMap = new ArrayMap<>();
        // Registers under the current size as a string, so groups get keys "0", "1" and so on in
        // construction order.
        ThemesDialogGroup.baseThemesGroups.put(ThemesDialogGroup.baseThemesGroups.size + "", this);
        // A stored order of 1 or 2 wins. Otherwise the order is chosen from the first install
        // version code: below 32 old, above 33 new, and 32 or 33 by isDnaSetDaily. The choice is
        // persisted, so later constructions take one of the first two branches.
        if(GamePreferences.singleton.getCardBackOrder()==1){
            cardBackData = Constants.cardBackDataOld;
        }else if(GamePreferences.singleton.getCardBackOrder()==2){
            cardBackData = Constants.cardBackDataNew;
        }else if(Constants.getFirstInstallVersionCode()<32){
            GamePreferences.singleton.setCardBackOrder(1);
            cardBackData = Constants.cardBackDataOld;
        }else if(Constants.getFirstInstallVersionCode()>33){
            GamePreferences.singleton.setCardBackOrder(2);
            cardBackData = Constants.cardBackDataNew;
        }else if(GamePreferences.singleton.isDnaSetDaily()){
            GamePreferences.singleton.setCardBackOrder(2);
            cardBackData = Constants.cardBackDataNew;
        }else{
            GamePreferences.singleton.setCardBackOrder(1);
            cardBackData = Constants.cardBackDataOld;
        }

        this.gameStage = gameStage;
        this.subjectStatus = subjectStatus;
        backGround = NinePatchImageActor.newByTextureRegionName(
                "dialogs/img_theme_card_mask", 40
                , 40, 40, 40
        );
        // With 40-unit borders on each side, middles of 622 and 206 give the full 702 by 286 that
        // setSize matches.
        backGround.getNinePatch().setMiddleWidth(622.0f);
        backGround.getNinePatch().setMiddleHeight(206.0f);
        backGround.setSize(702.0f, 286.0f);
        backGround.setColor(new Color(0x3cd077ff));

        switch (subjectStatus) {
            case CARD_BACK:
                total = CARD_BACK_NUM;
                unlock = GamePreferences.singleton.getCardBackUnlock();
                width = 680;
                // Rows of three rounded up: (24 + 2) / 3 = 8 rows for 24 card backs.
                line = (total + 2) / 3;
                height = 2866f;
                spaceWidth = 4;
                spaceHeight = 5;
                theme = GamePreferences.singleton.getCardBack();
                break;
            case CARD_FACE:
                total = CARD_FACE_NUM;
                unlock = GamePreferences.singleton.getCardFaceUnlock();
                width = 680;
                line = total + 1 - 1;
                height = 1340f;
                spaceWidth = 0;
                spaceHeight = 26;
                theme = GamePreferences.singleton.getCardFace();
                break;
            case TABLE:
                total = TABLE_NUM;
                unlock = GamePreferences.singleton.getBgUnlock();
                width = 676;
                // For example, with 5 tables unlocked, unlockLine = (5 + 4) / 3 = 3 and lockLine =
                // (13 + 1 + 1 + 2) / 3 = 5, so line = 3.
                int unlockLine = (unlock+3 + 1) / 3;
                int lockLine = (total+1+isShowLock + 2) / 3;
                line = Math.min(unlockLine,lockLine);
                height = 1588f;
                spaceWidth = 8;
                spaceHeight = 8;
                theme = GamePreferences.singleton.getBg();
                break;
        }

        setSize(width, height);

        selectImageActor = new RegionImageActor("dialogs/img_select_theme");

        comingSoon = new LockCardBackGroup(subjectStatus,1);

        if (subjectStatus == SubjectStatus.CARD_BACK) {
            //加入SingleThemeGroup
            for (int i = 1; i <= total+isShowLock; ++i) {
                // Column is (i - 1) % 3, and rows count down from the top. For 24 backs the base
                // is (26 / 3 + 1) * 3 = 27, so i = 1 gives 26 / 3 = row 8, i = 4 gives row 7, and
                // the coming-soon slot i = 25 gives 2 / 3 = row 0.
                int x = (i - 1) % 3;
                int y = ((total + 1+isShowLock) / 3 + 1) * 3 - i;
                y /= 3;
                if (i == total+isShowLock) {
                    addActor(comingSoon);
                    comingSoon.setPosition(x *(comingSoon.getWidth() + spaceWidth),  y * (comingSoon.getHeight() + spaceHeight));
                } else {
                   // Position i in the grid shows cardBackData[i - 1], and i is also passed as the
                   // tile's order.
                   SingleThemeGroup group = new SingleThemeGroup(this, ""+cardBackData[i - 1], i);
                    baseSingleThemeGroupArrayMap.put(group.getTheme(), group);
                   addActor(group);
                   group.setPosition(x * (group.getWidth() + spaceWidth),
                           y * (group.getHeight() + spaceHeight));
                   if(theme.equals(""+cardBackData[i - 1])) {
                       group.select();
                   }
                }
            }
        }else if(subjectStatus == SubjectStatus.CARD_FACE) {
            for (int i = 1; i <= total+1; ++i) {
                if (i == total+1) {
                    addActor(comingSoon);
                    // One centred column from top to bottom: with 4 faces, i = 1 sits at row 4 and
                    // comingSoon at row 0.
                    comingSoon.setY((total + 1 - i)
                            * (comingSoon.getHeight() + spaceHeight));
                    BaseStage.setXInParentCenter(comingSoon);
                } else {
                    LongSingleThemeGroup group = new LongSingleThemeGroup(this,"" + Constants.cardFaceData[i - 1], i);
                    baseSingleThemeGroupArrayMap.put(group.getTheme(), group);
                    addActor(group);
                    group.setY((total + 1 - i)
                            * (group.getHeight() + spaceHeight));
                    BaseStage.setXInParentCenter(group);
                    if(theme.equals(""+Constants.cardFaceData[i - 1]))
                        group.select();
                }
            }
            // These are the same three finishing steps as the end of the constructor; the return
            // keeps them from running twice for card faces.
            setSingleThemeGroupStatus();

            addActor(selectImageActor);
            selectPosition();
            return;
        }else{
            for (int i = 1; i <= total+isShowLock; ++i) {
                int x = (i - 1) % 3;
                // For 13 tables the base is (14 / 3 + 1) * 3 = 15: i = 1 lands in row 14 / 3 = 4,
                // i = 13 in row 0, and comingSoon (i = 14) in row 0.
                int y = ((((total+1)/3 +1) * 3 - i)) / 3;
                if (i == total+isShowLock) {
                    addActor(comingSoon);
                    comingSoon.setPosition(x * (comingSoon.getWidth() + spaceWidth),
                            y * (comingSoon.getHeight() + spaceHeight));
                } else {
                   SingleThemeGroup group = new SingleThemeGroup(this, ""+Constants.backGroundData[i - 1], i);
                   baseSingleThemeGroupArrayMap.put(group.getTheme(), group);
                   addActor(group);
                   group.setPosition(x * (group.getWidth() + spaceWidth),
                           y * (group.getHeight() + spaceHeight));
                   if(theme.equals(""+Constants.backGroundData[i - 1]))
                       group.select();
                }
            }
        }
        // Statuses are applied only after every tile exists. The marker is added last, so it is
        // the final child and draws above the tiles.
        setSingleThemeGroupStatus();
        addActor(selectImageActor);
        selectPosition();
    }

    /**
     * The theme must be one added in the constructor; otherwise ArrayMap.get returns null and the
     * call fails.
     */
    public void startDownload(String theme, Key key) {
        baseSingleThemeGroupArrayMap.get(theme).synchronizationDownloading(key);
    }

    public void endDownload(String theme) {
        baseSingleThemeGroupArrayMap.get(theme).synchronizationEndDownloading();
    }

    public GameStage getGameStage() {
        return gameStage;
    }

    public RegionImageActor getSelectImageActor() {
        return selectImageActor;
    }

    public SubjectStatus getSubjectStatus() {
        return subjectStatus;
    }

    public NinePatchImageActor getBackGround() {
        return backGround;
    }

    @Override
    protected float getMaxXY() {
        switch (subjectStatus) {
            case CARD_BACK:
                if(line* (178 + 141) > 1620 - 506 + BaseStage.getBlackEdgeHeight()*2 - gameStage.getBannerHeight())
                    return 20 - ( ((total+1+isShowLock + 2) / 3 - line ) *(178 + 141) + BaseStage.getBlackEdgeHeight()) + gameStage.getBannerHeight();
                else
                    return 20 - (height - (1620 - 506) - BaseStage.getBlackEdgeHeight());
            case CARD_FACE:
                // Face rows are 232 + 38 = 270 tall. With no edge or banner, 4 * 270 = 1080 does
                // not exceed 1114, so the else branch gives 20 - (1340 - 1114) = -206.
                if(line*(232f + 38f) > 1620 - 506 + BaseStage.getBlackEdgeHeight()*2 - gameStage.getBannerHeight())
                    return 20 - ( (total + 1 - line ) * (232f + 38f) + BaseStage.getBlackEdgeHeight()) + gameStage.getBannerHeight();
                else
                    return 20 - (height - (1620 - 506) - BaseStage.getBlackEdgeHeight());
            case TABLE:
                // With no edge or banner and line = 3, 957 does not exceed 1114, so the result is
                // 20 - (1588 - 1114) = -454.
                if(line* 319 > 1620 - 506 + BaseStage.getBlackEdgeHeight() *2 - gameStage.getBannerHeight())
                    return 20 - ( ((total+1+isShowLock + 2) / 3 - line ) * 319 + BaseStage.getBlackEdgeHeight()) + gameStage.getBannerHeight();
                else
                    return 20 - (height - (1620 - 506) - BaseStage.getBlackEdgeHeight());
            default:
                return 0;
        }
    }

    @Override
    protected float getMinXY() {
        // Fixed lower scroll limits per subject: -1752, -226 and -474, each raised by the
        // black-edge height.
        switch (subjectStatus) {
            case CARD_BACK:
                return -2300 + 548 + BaseStage.getBlackEdgeHeight();
            case CARD_FACE:
                return -274 + 48 + BaseStage.getBlackEdgeHeight();
            case TABLE:
                return -530 + 56 + BaseStage.getBlackEdgeHeight();
            default:
                return 0;
        }
    }


    @Override
    protected float getTouchMaxXY() {
        // Upper touch limit is 1150 plus the black-edge height.
        return 1620 - 470 + BaseStage.getBlackEdgeHeight();
    }

    @Override
    protected float getTouchMinXY() {
        return -BaseStage.getBlackEdgeHeight() + gameStage.getBannerHeight();
    }

    public boolean isMove() {
        return isMove;
    }

    public void selectPosition() {
        // Re-reads unlock, line and current theme from preferences, so selection follows changes
        // made since construction.
        switch (subjectStatus) {
            case CARD_BACK:
                unlock = GamePreferences.singleton.getCardBackUnlock();
                line = (total + 2) / 3;
                theme = GamePreferences.singleton.getCardBack();
                break;
            case CARD_FACE:
                unlock = GamePreferences.singleton.getCardFaceUnlock();
                line = total;
                theme = GamePreferences.singleton.getCardFace();
                break;
            case TABLE:
                unlock = GamePreferences.singleton.getBgUnlock();
                int unlockLine = (unlock+3 + 1) / 3;
                // For 13 tables this is (13 + 1 + 2) / 3 = 5 rows.
                int lockLine = (total+isShowLock + 2) / 3;
                line = Math.min(unlockLine,lockLine);
                theme = GamePreferences.singleton.getBg();
                break;
        }
        // Relies on the first `total` children being the theme tiles, which the constructor's add
        // order guarantees.
        for(int i =0; i<total; i++) {
            BaseSingleThemeGroup group = (BaseSingleThemeGroup) getChildren().get(i);
            if(theme.equals(group.getTheme())) {
                group.select();
            }
        }
    }

    /**
     * comingSoon is always hidden. Each tile becomes UNLOCK or HAS_LOCK, and inside the tile an
     * UNLOCK without downloaded assets turns into NOT_DOWNLOAD.
     */
    public void setSingleThemeGroupStatus() {
        comingSoon.setSingleThemeGroupStatus(SingleThemeGroupStatus.NOT_DISPLAY);
        for (int i = 0; i < total; ++i) {
            BaseSingleThemeGroup group = (BaseSingleThemeGroup) getChildren().get(i);
            // Card backs and card faces are unlocked per theme in preferences.
            if(subjectStatus == SubjectStatus.CARD_BACK) {
                if( GamePreferences.singleton.getCardBackUnlock(group.getTheme()))
                    group.setSingleThemeGroupStatus(SingleThemeGroupStatus.UNLOCK);
                else
                    group.setSingleThemeGroupStatus(SingleThemeGroupStatus.HAS_LOCK);
            } else {
                 // Tables unlock in list order: the first getBgUnlock() of them are unlocked.
                 if(subjectStatus == SubjectStatus.TABLE ? i < GamePreferences.singleton.getBgUnlock()
                         : GamePreferences.singleton.getCardFaceUnlock(group.getTheme()))
                    group.setSingleThemeGroupStatus(SingleThemeGroupStatus.UNLOCK);
                else
                    group.setSingleThemeGroupStatus(SingleThemeGroupStatus.HAS_LOCK);
            }
        }
    }
    public void show() {
        // A second call during the animation is ignored; touch is disabled until the marker's
        // action ends.
        if(isMove)return;
        setTouchable(Touchable.disabled);
        isMove = true;
        int size = getChildren().size;
        // Refreshes the current theme before the loop uses it to find the marker's delay.
        selectPosition();
        selectImageActor.clearActions();
        float selectY = selectImageActor.getY();
        selectImageActor.getColor().a = 0;
        selectImageActor.setY(selectY - SELECT_OFFSET_Y * 3f);
        float selectDelay = 0;
        // size - 1 skips the marker, the last child, and i < size - 2 also keeps comingSoon out of
        // the tile cast.
        for (int i = 0; i < size - 1 ; ++i) {
            Actor actor = getChildren().get(i);
            actor.clearActions();
            actor.getColor().a = 0;
            if(subjectStatus == SubjectStatus.CARD_FACE) {
                // Each child starts 150 below its slot. For 4 faces, size is 6, so i = 0 starts at
                // row 4 minus 150, and each face starts 0.1 s after the one before.
                actor.setY((size - i - 2) * (actor.getHeight() + spaceHeight) -  SELECT_OFFSET_Y * 3f);
                if(i < size - 2) {
                    BaseSingleThemeGroup group = (BaseSingleThemeGroup) actor;
                    if (theme.equals(group.getTheme())) {
                        selectDelay = 0.1f * i;
                    }
                }
                actor.addAction(
                        Actions.delay(0.1f * i,
                                Actions.parallel(
                                        Actions.moveBy(0,  SELECT_OFFSET_Y * 3f, 0.4f, Interpolation.sineOut),
                                        Actions.alpha(1, 0.4f, Interpolation.sineIn)
                                )
                        )
                );
            } else {
                // The same row formula as the constructor, indexed from 0. For 24 backs, i = 0
                // gives (27 - 1) / 3 = row 8, and each row of three starts 0.1 s after the row
                // above.
                actor.setY(((total / 3 + 1) * 3 - (i + 1))
                        / 3
                        * (actor.getHeight() + spaceHeight) -  SELECT_OFFSET_Y * 3f);
                if(i < size - 2) {
                    BaseSingleThemeGroup group = (BaseSingleThemeGroup) actor;
                    if (theme.equals(group.getTheme())) {
                        selectDelay = 0.1f * (i / 3);
                    }
                }
                actor.addAction(
                        Actions.delay(0.1f * (i / 3),
                                Actions.parallel(
                                        Actions.moveBy(0,  SELECT_OFFSET_Y * 3f, 0.4f, Interpolation.sineOut),
                                        Actions.alpha(1, 0.4f, Interpolation.sineIn)
                                )
                        )
                );
            }
        }


        // The marker starts with the selected tile's row, or at once if no tile matches. The inner
        // 0.4 s delay equals the slide length, so touch comes back and isMove clears just as the
        // slide ends.
        selectImageActor.addAction(
                Actions.delay(selectDelay,
                        Actions.parallel(
                                Actions.moveBy(0,  SELECT_OFFSET_Y * 3f, 0.4f, Interpolation.sineOut),
                                Actions.alpha(1, 0.4f, Interpolation.sineIn),
                                Actions.delay(0.4f, Actions.run(()-> {
                                    setTouchable(Touchable.enabled);
                                    isMove = false;
                                }))
                        )
                )
        );
    }
}
