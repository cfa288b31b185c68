/*
 * The menu panel: a stretched nine-patch background with a "Menu" title and a row of captioned
 * buttons for Options, Themes and Quests. A Spins button joins the row when SpinDialogGroup allows
 * it. fourButton and threeButton add or remove Spins, re-space the row, and record the choice in
 * the static isSpinButtonShow. Each button opens its dialog through the GameStage, and Spins opens
 * only while its countdown badge is hidden. When GameConfig.isTest is set, two labels show
 * preference values that are rewritten every frame.
 */
package com.brivinex.casino.card.solitaire.group.newButton;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brivinex.casino.card.solitaire.GameConfig;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class UpBackGroup extends Group {
    private final GameStage gameStage;
    private NinePatchImageActor backGround;
    private final ButtonWithName buttonSetting;
    private final ButtonWithName buttonTheme;
    private final ButtonWithName buttonObjectives;
    /**
     * Kept as a field even while detached, so the layout methods can toggle it and update() can
     * refresh it.
     */
    private final SpinButton buttonSpins;
    private Label title;
    public static boolean isSpinButtonShow;

    public UpBackGroup(GameStage gameStage) {
        this.gameStage = gameStage;
        backGround = NinePatchImageActor.newByTextureRegionName("dialogs/dialog_small",0,0,100,100);
        buttonSetting = new ButtonWithName("casino/3_9_options",88,0,"Options");
        buttonTheme = new ButtonWithName("casino/3_9_themes",88,0,"Themes");
        buttonObjectives = new ButtonWithName("casino/3_9_objectives",88,0,"Quests");
        buttonSpins = new SpinButton("casino/3_9_spins",88,0,"Spins");
        title = LabelBuilder.Builder("fonts/bold40.fnt")
                .text("Menu")
                .black()
                .label();

        addActor(backGround);
        addActor(buttonSetting);
        addActor(buttonTheme);
        addActor(buttonObjectives);
        addActor(title);


        backGround.getNinePatch().setMiddleHeight(240);
        backGround.setHeight(440);
        // The group size follows the stretched background, which the title centring below relies
        // on.
        setSize(backGround.getWidth(), backGround.getHeight());

        // Sets the initial layout; NewButtonDialogGroup applies it again on every show.
        if (SpinDialogGroup.isShowSpinButton()) {
            fourButton();
        }else {
            threeButton();
        }

        BaseStage.setXInParentCenterAndY(title,340);

        buttonSetting.getButton().clickRun(()->{
            gameStage.getSettingsDialogGroup().show();
            DDnaEvent.mainInterface("Setting1");
        });

        buttonTheme.getButton().clickRun(()->{
            gameStage.getThemesDialogGroup().show();
            DDnaEvent.mainInterface("Setting2");
        });

        buttonObjectives.getButton().clickRun(()->{
            gameStage.showDailyTaskDialogGroup();
        });

        buttonSpins.getButton().clickRun(()->{
            // Clicks are ignored while the countdown badge is visible.
            if (buttonSpins.canSpin()){
                gameStage.getSpinDialogGroup().show();
            }
        });

        if (GameConfig.isTest){
            Label notiTestLabel = LabelBuilder.Builder("fonts/medium32.fnt").label();
            // An Action that returns false never finishes, so the label text is refreshed from
            // preferences on every frame.
            notiTestLabel.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    notiTestLabel.setText("notiTest:" + GamePreferences.singleton.getAbTest());
                    return false;
                }
            });
            addActor(notiTestLabel);
            BaseStage.setXInParentCenterAndY(notiTestLabel,500);

            Label abTestLabel = LabelBuilder.Builder("fonts/medium32.fnt").label();
            abTestLabel.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    abTestLabel.setText("abTest:" + GamePreferences.singleton.getAbTestTwo());
                    return false;
                }
            });
            addActor(abTestLabel);
            BaseStage.setXInParentCenterAndY(abTestLabel,550);
        }
    }

    /**
     * Four buttons spaced 128 apart, starting at x 100.
     */
    public void fourButton() {
        addActor(buttonSpins);
        isSpinButtonShow = true;
        buttonSetting.setPosition(100,160);
        buttonTheme.setPosition(228,160);
        buttonObjectives.setPosition(356,160);
        buttonSpins.setPosition(484,160);
    }

    /**
     * Three buttons spaced 162 apart, starting at x 130. A removed Spins button is no longer
     * acted, so its countdown pauses until it is added back.
     */
    public void threeButton() {
        removeActor(buttonSpins);
        isSpinButtonShow = false;
        buttonSetting.setPosition(130,160);
        buttonTheme.setPosition(292,160);
        buttonObjectives.setPosition(454,160);
    }

    /**
     * Refreshes the Spins countdown even when the button is not in the row.
     */
    public void update(){
        buttonSpins.update();
    }
}
