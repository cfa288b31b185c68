/*
 * Shows quests in a scroll pane built from two UI layout assets, with the getQuest list laid out
 * lowest and the daily list above it. Each section has a title that act() pins, moves or fades as
 * the list scrolls. show scales the dialog in, refreshes each item, reports newly claimable quests
 * once, scrolls to the last claimable item, and brings the stage's top bar in from above; hide
 * slides the bar away and puts it back in the resize group. showReward credits chips and flies
 * pooled particles along an S-shaped Bezier path from the item to the top bar.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.brivinex.casino.card.solitaire.actions.BezierMoveAction;
import com.brivinex.casino.card.solitaire.actor.BaseParticleActor;
import com.brivinex.casino.card.solitaire.manager.QuestManager;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.ConvertUtil;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.qs.ui.ManagerUIEditor;

import net.mwplay.cocostudio.ui.BaseCocoStudioUIEditor;

public class QuestDialogGroup extends BaseDialogGroup {

    /**
     * Holds the getQuest items first, then the daily items, each group in reverse key order;
     * initQuest takes the content width from the first entry.
     */
    private Array<QuestItem> items = new Array<>();

    private ScrollPane scrollPane;

    /**
     * Vertical gap added above each item.
     */
    private int itemOffsetY = 24;

    /**
     * Scratch vectors reused on every call; tempVecA and tempVecB are used only inside fly.
     */
    private Vector2 tempVector2 = new Vector2();
    private Vector2 tempVector22 = new Vector2();
    private Vector2 tempVecB = new Vector2();
    private Vector2 tempVecA = new Vector2();

    private CommonButtonGroup buttonClose;

    private Group root, scrollGroup;

    private Actor dailyTitle, careerTitle;

    /**
     * Title heights when the list is at the top; act() works out the moving and fading from these.
     */
    private float dailyTitleY, careerTitleY;

    /**
     * Pools reuse the particle actors; showReward frees both once the flight sequence ends.
     */
    private Pool<BaseParticleActor> chipsClaimPool;
    private Pool<BaseParticleActor> chipsTwPool;
    /**
     * fly flips the sign on every call, so consecutive reward paths bow to opposite sides.
     */
    private float offset = 100;

    public QuestDialogGroup(GameStage gameStage) {
        super(gameStage);
        root = ((ManagerUIEditor) Assets.singleton.getAsset("json/quest_dialog.json")).createGroup();
        addActor(root);

        setSize(root.getWidth(), root.getHeight());
        setOrigin(Align.center);

        // Must run after setSize, because initQuest centres the scroll pane on getWidth() / 2.
        initQuest();

        // Added after initQuest so it draws above the scroll pane; show raises it to the top
        // again.
        buttonClose = new CommonButtonGroup("dialogs/button_close1", 60, 10);
        buttonClose.setPosition(getWidth() - 65, getHeight() - 60, Align.topRight);
        addActor(buttonClose);
        buttonClose.clickRun(this::hide);

        chipsClaimPool = new Pool<BaseParticleActor>() {
            @Override
            protected BaseParticleActor newObject() {
                return new BaseParticleActor("particle/chips_claim/claim");
            }
        };

        chipsTwPool = new Pool<BaseParticleActor>() {
            @Override
            protected BaseParticleActor newObject() {
                return new BaseParticleActor("particle/chips_tw/claim_tw");
            }
        };
    }

    private void initQuest() {
        // Starting one gap below zero puts the first item at y 0; the next item sits at that
        // item's height plus 24.
        float preY = -itemOffsetY;

        scrollGroup = new Group();
        QuestItem item;
        BaseCocoStudioUIEditor ggd = (ManagerUIEditor) Assets.singleton.getAsset("json/quest_item.json");
        for (int i = QuestManager.QUEST_KEY.length - 1; i >= 0; i--) {
            preY += itemOffsetY;
            item = new QuestItem(ggd.createGroup(), QuestManager.getInstance().getQuest(i), this);
            scrollGroup.addActor(item);
            item.setY(preY);
            preY += item.getHeight();

            items.add(item);
        }

        // Adds 25 extra pixels between the two sections.
        preY += 25;
        for (int i = QuestManager.DAILY_QUEST_KEY.length - 1; i >= 0; i--) {
            preY += itemOffsetY;
            item = new QuestItem(ggd.createGroup(), QuestManager.getInstance().getDailyQuest(i), this);
            scrollGroup.addActor(item);
            item.setY(preY);

            preY += item.getHeight();
            items.add(item);
        }
        scrollGroup.setSize(items.get(0).getWidth(), preY);

        scrollPane = new ScrollPane(scrollGroup);
        // The viewport is 712 high with its bottom at 68, so its top is at 780, the daily title's
        // height.
        scrollPane.setSize(scrollGroup.getWidth(), 712);
        addActor(scrollPane);
        scrollPane.setPosition(getWidth() / 2, 68, Align.bottom);

        dailyTitle = root.findActor("title_daily");
        dailyTitle.setPosition(scrollPane.getX(), 780);
        dailyTitleY = dailyTitle.getY();

        // Starts from the daily title and subtracts one gap, then each daily item's height and
        // gap, which places the career title just below the daily section when scrollY is 0.
        careerTitleY = dailyTitleY - itemOffsetY;
        for (int i = items.size - 1; i >= items.size - QuestManager.DAILY_QUEST_KEY.length; i--) {
            careerTitleY -= items.get(i).getHeight();
            careerTitleY -= itemOffsetY;
        }

        careerTitle = root.findActor("title_career");
        careerTitle.setPosition(scrollPane.getX(), careerTitleY);


        scrollPane.layout();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        dailyTitle.setY(dailyTitleY);

        // Scrolling down leaves the daily title in place and fades it by 10% per pixel, so it is
        // gone at 10 px. At zero or when pulled past the top, it moves with the content at full
        // opacity.
        if (scrollPane.getScrollY() > 0) {
            float a = 1 - scrollPane.getScrollY() * 0.1f;
            a = a < 0 ? 0 : a;
            dailyTitle.getColor().a = a;
        } else {
            dailyTitle.setY(dailyTitleY + scrollPane.getScrollY());
            dailyTitle.getColor().a = 1;
        }

        // The career title moves with the content until it would rise above the daily title, then
        // keeps its last height and fades. For example, careerTitleY 400 with scrollY 385 exceeds
        // 780 by 5, which gives alpha 0.5.
        if (careerTitleY + scrollPane.getScrollY() <= dailyTitleY) {
            careerTitle.setY(careerTitleY + scrollPane.getScrollY());
            careerTitle.getColor().a = 1;
        } else {
            float a = 1 - (careerTitleY + scrollPane.getScrollY() - dailyTitleY) * 0.1f;
            a = a < 0 ? 0 : a;
            careerTitle.getColor().a = a;
        }
    }

    /**
     * Builds a cubic Bezier with its control points at one quarter and three quarters of the way,
     * pushed out perpendicular on opposite sides. For example, start (0,0), target (400,0) and
     * offset -100 give controls (100,-100) and (300,100).
     */
    public BezierMoveAction fly(float startX, float startY, float targetX, float targetY, float time) {
        offset = -offset;
        tempVecB.set(targetX, targetY).sub(startX, startY).nor().rotate(90).scl(offset);
        tempVecA.set(targetX, targetY).sub(startX, startY).scl(0.25f).add(startX, startY).add(tempVecB);

        float t0_v1x, t0_v1y;

        t0_v1x = tempVecA.x;
        t0_v1y = tempVecA.y;

        tempVecB.set(targetX, targetY).sub(startX, startY).nor().rotate(-90).scl(offset);
        tempVecA.set(targetX, targetY).sub(startX, startY).scl(0.75f).add(startX, startY).add(tempVecB);

        float t0_v2x, t0_v2y;

        t0_v2x = tempVecA.x;
        t0_v2y = tempVecA.y;

        BezierMoveAction m = new BezierMoveAction(time, Interpolation.slowFast);

        m.setBezier(startX, startY, t0_v1x, t0_v1y, t0_v2x, t0_v2y, targetX, targetY);
        return m;
    }

    @Override
    public void hide(Runnable r) {
        // Setting the hide flag and disabling touch before the animation makes repeated calls
        // return here, and clearActions stops a running scale-in from show.
        if (isHide()) {
            return;
        }

        final TopBarGroup niceTopBar = gameStage.getTopBarGroup();
        final Group resizeGroup = gameStage.getResizeGroup();
        // The bar rises 100 px, then is moved back into the resize group and lowered by the same
        // 100 px, so it returns to the height it had before hiding.
        niceTopBar.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.2f, Interpolation.sineIn),
                Actions.run(() -> {
                    resizeGroup.addActor(niceTopBar);
                    niceTopBar.setTouchable(Touchable.enabled);
                    niceTopBar.setY(niceTopBar.getY() - 100);
                })));

        setHideTrue();
        setTouchable(Touchable.disabled);
        clearActions();
        dialogHide(() -> {
            QuestDialogGroup.super.hide(r);
        });
    }

    @Override
    public void show() {
        super.show();
        BaseStage.setBackOn(true);

        clearActions();

        BaseStage.setXInParentCenter(this);
        setY(BaseStage.getYInParentCenter(this));

        setScale(0);
        addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.sineOut));

        // Raises the close button above the scroll pane and items.
        int top = getChildren().size - 1;
        if (top >= 0) {
            buttonClose.setZIndex(top);
        }

        QuestItem canGetItem = null;
        // Refreshes every item; a claimable quest that has not been shown sends questCompleted
        // once and is then marked shown. The last claimable item in list order is the one scrolled
        // to.
        for (int i = 0; i < items.size; i++) {
            items.get(i).update();
            if (items.get(i).canGetReward()) {
                canGetItem = items.get(i);
                if (!canGetItem.getQuest().hasShown()) {
                    DDnaEvent.questCompleted(canGetItem.getQuest().getQuestType(),
                            ConvertUtil.convertToInt(canGetItem.getQuest().getQuestId(), 1));
                    canGetItem.getQuest().shown();
                }
            }
        }

        if (canGetItem != null) {
            // scrollY counts down from the content's top, so the group height minus the item's top
            // puts that item's top 300 px below the viewport's top edge.
            scrollPane.setScrollY(scrollGroup.getHeight() - canGetItem.getY(Align.top) - 300);
        } else {
            scrollPane.setScrollY(0);
        }
        // Applies the scroll at once instead of letting the pane animate to it.
        scrollPane.updateVisualScroll();

        final TopBarGroup topBar = gameStage.getTopBarGroup();
        gameStage.addActor(topBar);
        // The bar's resting height is the world height plus the black edge, minus 24 and its own
        // height; it starts 100 px above that and slides down with touch disabled.
        topBar.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - 24 - topBar.getHeight() + 100);
        topBar.setTouchable(Touchable.disabled);
        topBar.addAction(Actions.moveBy(0, -100, 0.3f, Interpolation.sineOut));
    }

    public void showReward(int num, QuestItem item) {
        Assets.singleton.playSound("sounds/Get_Coin.ogg");
        DDnaEvent.questClaim(item.getQuest().getQuestType(),
                ConvertUtil.convertToInt(item.getQuest().getQuestId(), 1));
        BaseParticleActor claim = chipsClaimPool.obtain();
        BaseParticleActor claim_tw = chipsTwPool.obtain();

        gameStage.addActor(claim);
        gameStage.addActor(claim_tw);
        // The start point is the item's right edge at half its height, moved 80 px left and then
        // turned into root-local coordinates, because the particles are added to the stage root.
        tempVector2.set(item.getX(Align.right), item.getHeight()/2);
        item.localToStageCoordinates(tempVector2);
        tempVector2.x -= 80;

        tempVector2.x -= gameStage.getRoot().getX();
        tempVector2.y -= gameStage.getRoot().getY();

        claim.setPosition(tempVector2.x, tempVector2.y);
        claim.resetParticle();
        claim.startParticle();
        claim_tw.setPosition(tempVector2.x, tempVector2.y);

        tempVector22.set(gameStage.getTopBarGroup().getX() + 40, gameStage.getTopBarGroup().getY(Align.center));
        // Moves at 1000 px per second, so a 600 px flight takes 0.6 s.
        float time = tempVector22.dst(tempVector2) / 1000 * 1f;
        BezierMoveAction bezierMoveAction = fly(tempVector2.x, tempVector2.y, tempVector22.x, tempVector22.y, time);

        // The chips are credited at once, while the top bar's number only updates when the flight
        // ends.
        GamePreferences.singleton.addChips(num);
        claim_tw.addAction(Actions.sequence(
                bezierMoveAction, Actions.run(() -> {
                    gameStage.getTopBarGroup().addNum(num, 0);
                    gameStage.getTopBarGroup().playAnimation();
                }),
                Actions.alpha(0, 0.2f), Actions.run(() -> {
                    chipsTwPool.free(claim_tw);
                    chipsClaimPool.free(claim);
                }), Actions.removeActor()));
        claim_tw.resetParticle();
        // A pooled actor can come back faded to zero by an earlier claim's alpha action, so full
        // opacity is restored before it starts.
        claim_tw.getColor().a = 1;
        claim_tw.startParticle();
    }

}
