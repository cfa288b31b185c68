/*
 * Builds and runs a full-screen settings dialog. Its switches write straight to GamePreferences,
 * while its deck buttons only record a pending deck count. The constructor lays out three stacked
 * panels (audio, rule and hint toggles, deck picker) and wires the click handlers. resize places
 * the panels down from the top of the world, and show snapshots each preference, resyncs the
 * switches and plays a staggered entrance. hide commits a changed deck count once the close
 * animation ends, and compares the show snapshots so change events fire only for toggles that
 * really changed.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brivinex.casino.card.solitaire.MainGame;
import com.brivinex.casino.card.solitaire.actor.NinePatchImageActor;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.group.show.ShowSettingsGroup;
import com.brivinex.casino.card.solitaire.stage.BaseStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.Card;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

public class SettingsDialogGroup extends BaseFullScreenDialogGroup {
    /**
     * Panel containers. Each is sized to its nine-patch background, so child positions that read
     * getParent().getWidth() get the panel width of 648.
     */
    private final Group topGroup, centerGroup, bottomGroup;
    private final LabelBuilder.BaseLabelGroup labelOptions;
    private final Label labelSound, labelNotification;
    private final Label labelDealerHitsOnSoft17, labelHint, labelAutoHint, labelInsurance;
    private final Label labelDecks;
    private final BaseSwitchGroup switchSound, switchNotification;
    private final BaseSwitchGroup switchDealerHitsOnSoft17, switchHint, switchAutoHint, switchInsurance;
    /**
     * One button per offered deck count. The selected one is tinted and the rest are white.
     */
    private final DeckButtonGroup deck2ButtonGroup, deck4ButtonGroup, deck6ButtonGroup, deck8ButtonGroup;

    private final Label labelVersion;
    private final Label show;
    private final ShowSettingsGroup showSettingsGroup;

    public SettingsDialogGroup(GameStage gameStage) {
        super(gameStage);
        canBack = true;
        // Starts the pending deck choice at the stored count. Deck clicks change it, and only hide
        // writes it back to preferences.
        decks = GamePreferences.singleton.getDecks();

        labelOptions = LabelBuilder.Builder("fonts/bold40.fnt").text("Options").group();

        topGroup = new Group();
        centerGroup = new Group();
        bottomGroup = new Group();

        labelSound = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Sound Effects").label();
        labelNotification = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Notification").label();
        labelDealerHitsOnSoft17 = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Dealer Hits On Soft 17").label();
        labelHint = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Hint Button").label();
        labelAutoHint = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Auto Hint").label();
        labelInsurance = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Insurance").label();
        labelDecks = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.9375f).text("Decks").label();

        // Three identical nine-patches with 15-unit borders, so each can be stretched to a
        // different panel height without stretching its corners.
        final Actor background1 = NinePatchImageActor
                .newByTextureRegionName("dialogs/img_settings_bottom", 15, 15, 15, 15);
        final Actor background3 = NinePatchImageActor
                .newByTextureRegionName("dialogs/img_settings_bottom", 15, 15, 15, 15);
        final Actor background4 = NinePatchImageActor
                .newByTextureRegionName("dialogs/img_settings_bottom", 15, 15, 15, 15);

        switchSound = BaseSwitchGroup.newCheckBoxSwitch(GamePreferences.singleton.isSoundOn());
        switchNotification = BaseSwitchGroup.newCheckBoxSwitch(GamePreferences.singleton.isNotificationOn());

        switchDealerHitsOnSoft17 = BaseSwitchGroup.newCheckBoxSwitch(GamePreferences.singleton.isDealerHitsOnSoft17());
        switchHint = BaseSwitchGroup.newCheckBoxSwitch(GamePreferences.singleton.isHintOn());

        switchAutoHint = BaseSwitchGroup.newCheckBoxSwitch(GamePreferences.singleton.isAutoHintOn());
        switchInsurance = BaseSwitchGroup.newCheckBoxSwitch(GamePreferences.singleton.isInsuranceOn());

        deck2ButtonGroup = new DeckButtonGroup(2);
        deck4ButtonGroup = new DeckButtonGroup(4);
        deck6ButtonGroup = new DeckButtonGroup(6);
        deck8ButtonGroup = new DeckButtonGroup(8);

        labelVersion = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.75f).label();
        show = LabelBuilder.Builder("fonts/medium32.fnt")
                .scale(0.75f).label();


        // The info label and ShowSettingsGroup start hidden. Nothing in this class makes them
        // visible, though getShowSettingsGroup hands the group to other code.
        showSettingsGroup = new ShowSettingsGroup();
        show.setVisible(false);
        showSettingsGroup.setVisible(false);


        // Add order is draw order, so actors added later draw on top. showSettingsGroup, added
        // last, sits above every other child.
        addActor(labelOptions);
        addActor(buttonClose);

        topGroup.addActor(background1);
        topGroup.addActor(labelSound);
        topGroup.addActor(labelNotification);
        topGroup.addActor(switchSound);
        topGroup.addActor(switchNotification);

        addActor(topGroup);

        centerGroup.addActor(background3);
        centerGroup.addActor(labelDealerHitsOnSoft17);
        centerGroup.addActor(labelHint);
        centerGroup.addActor(labelAutoHint);
        centerGroup.addActor(labelInsurance);

        centerGroup.addActor(switchDealerHitsOnSoft17);
        centerGroup.addActor(switchHint);
        centerGroup.addActor(switchAutoHint);
        centerGroup.addActor(switchInsurance);

        addActor(centerGroup);

        bottomGroup.addActor(background4);
        bottomGroup.addActor(labelDecks);
        bottomGroup.addActor(deck2ButtonGroup);
        bottomGroup.addActor(deck4ButtonGroup);
        bottomGroup.addActor(deck6ButtonGroup);
        bottomGroup.addActor(deck8ButtonGroup);
        addActor(bottomGroup);
        addActor(labelVersion);
        addActor(show);
        addActor(showSettingsGroup);

        // Panel heights are 240, 432 and 168. With the 48-unit gaps used in resize and show, the
        // whole stack spans 240 + 48 + 432 + 48 + 168 = 936 units.
        background1.setSize(648, 240);
        background3.setSize(648, 432);
        background4.setSize(648, 168);

        topGroup.setSize(background1.getWidth(), background1.getHeight());
        centerGroup.setSize(background3.getWidth(), background3.getHeight());
        bottomGroup.setSize(background4.getWidth(), background4.getHeight());


        labelOptions.setX(125);

        topGroup.setX(36);
        centerGroup.setX(36);
        bottomGroup.setX(36);

        labelSound.setPosition(135, 170);
        labelNotification.setPosition(120, 72);

        labelDealerHitsOnSoft17.setPosition(195, 370);
        labelHint.setPosition(123, 270);
        labelAutoHint.setPosition(108, 170);
        labelInsurance.setPosition(110, 70);

        labelDecks.setPosition(82, 84);

        // Right-aligns each switch 32 units from its panel's right edge. This works only because
        // the switch was already added to its group (so getParent() is not null) and the group was
        // sized just above. Example: a switch 100 wide lands at x = 648 - 100 - 32 = 516.
        switchSound.setPosition(switchSound.getParent().getWidth() - switchSound.getWidth() - 32, 140);
        switchNotification.setPosition(switchNotification.getParent().getWidth() - switchNotification.getWidth() - 32, 45);

        switchDealerHitsOnSoft17.setPosition(switchDealerHitsOnSoft17.getParent().getWidth() - switchDealerHitsOnSoft17.getWidth() - 32, 340);
        switchHint.setPosition(switchHint.getParent().getWidth() - switchHint.getWidth() - 32, 240);
        switchAutoHint.setPosition(switchAutoHint.getParent().getWidth() - switchAutoHint.getWidth() - 32, 140);
        switchInsurance.setPosition(switchInsurance.getParent().getWidth() - switchInsurance.getWidth() - 32, 40);

        // Laid out right to left. The 8-deck button is right-aligned like the switches, and each
        // smaller count sits 25 units left of the button placed just before it. The call order
        // matters because each line reads the X set by the previous one.
        deck8ButtonGroup.setPosition(deck8ButtonGroup.getParent().getWidth() - deck8ButtonGroup.getWidth() - 32, 36);
        deck6ButtonGroup.setPosition(deck8ButtonGroup.getX() - deck6ButtonGroup.getWidth() - 25, 36);
        deck4ButtonGroup.setPosition(deck6ButtonGroup.getX() - deck4ButtonGroup.getWidth() - 25, 36);
        deck2ButtonGroup.setPosition(deck4ButtonGroup.getX() - deck2ButtonGroup.getWidth() - 25, 36);

        labelVersion.setX(360);
        show.setX(360);
        // Reads labelVersion's Y as it is now. resize later moves labelVersion but not this group.
        showSettingsGroup.setPosition(labelVersion.getX(), labelVersion.getY() + 40);

        // Flips the preference first, then reads it back. If sound is now off, music stops. If it
        // is now on, environment and background audio start again.
        switchSound.clickRun(() -> {
            GamePreferences.singleton.switchSound();
            if (!GamePreferences.singleton.isSoundOn()) {
                Assets.singleton.stopMusic();
            } else {
                final Assets asset = Assets.singleton;
                asset.playEnvironment();
                asset.playBg();
            }
        });
        // Notification and Insurance clicks only flip their stored preference.
        switchNotification.clickRun(GamePreferences.singleton::switchNotification);

        // The preference is flipped before the game stage is told, so the stage update runs after
        // the new value is stored.
        switchDealerHitsOnSoft17.clickRun(() -> {
            GamePreferences.singleton.switchDealerHitsOnSoft17();
            gameStage.updateDealerHitsOnSoft17();
        });
        // Turning hints on makes Auto Hint touchable and fully opaque again, but does not turn it
        // back on. Turning hints off dims the switch to 0.3 and its label to 0.12, unchecks it and
        // clears the stored flag, so auto hint stays off while hint is off.
        switchHint.clickRun(() -> {
            GamePreferences.singleton.switchHint();
            if (GamePreferences.singleton.isHintOn()) {
                switchAutoHint.setTouchable(Touchable.enabled);
                switchAutoHint.getColor().a = 1f;

                labelAutoHint.getColor().a = 1f;
            } else {
                switchAutoHint.setTouchable(Touchable.disabled);
                switchAutoHint.uncheck();
                switchAutoHint.getColor().a = 0.3f;
                labelAutoHint.getColor().a = 0.12f;

                // switchAutoHint toggles, so it is called only when the flag is currently on. An
                // unconditional call would turn auto hint on instead.
                if (GamePreferences.singleton.isAutoHintOn())
                    GamePreferences.singleton.switchAutoHint();
            }
        });
        // The switch is also made untouchable while hints are off. This check still leaves the
        // preference unchanged if a click arrives anyway.
        switchAutoHint.clickRun(() -> {
            if (GamePreferences.singleton.isHintOn()) {
                GamePreferences.singleton.switchAutoHint();
            }
        });
        switchInsurance.clickRun(GamePreferences.singleton::switchInsurance);

        // Applies the hints-off dimming once at construction. show repeats the full check each
        // time the dialog opens.
        if (!GamePreferences.singleton.isHintOn()) {
            switchAutoHint.setTouchable(Touchable.disabled);
            switchAutoHint.getColor().a = 0.3f;
            labelAutoHint.getColor().a = 0.12f;
        }


        labelVersion.setText("V 1.6.4");

        // The text is built once here, so later changes to these values are not shown by this
        // label.
        show.setText("riskHabit: " + GamePreferences.singleton.getRiskHabit()
                + "   strategyRate: " + GamePreferences.singleton.getStrategyRate()
                + "\ngameID: " + GamePreferences.singleton.getGameID()
        );
    }

    public ShowSettingsGroup getShowSettingsGroup() {
        return showSettingsGroup;
    }

    /**
     * Pending deck count. It differs from the stored preference only between a deck click and the
     * end of hide.
     */
    private int decks;

    @Override
    public void hide(Runnable runnable) {
        // isHide and setHideTrue make hide run once: a second call returns before touching actions
        // or sending events again. clearActions stops any entrance animation still running from
        // show.
        if (isHide()) return;
        setHideTrue();
        clearActions();

        dialogHide(() -> {
            // Example: the dialog opens with 6 decks and the user taps 2. decks becomes 2, which
            // differs from the stored 6, so the else branch logs the choice, stores 2, calls
            // Card.reset and then opens the decks dialog. Tapping 6 again before closing takes the
            // plain branch instead.
            if (decks == GamePreferences.singleton.getDecks()) {
                super.hide(runnable);
            } else {
                DDnaEvent.uiInteraction("Decks" + decks, "" + decks);
                GamePreferences.singleton.setDecks(decks);
                Card.reset();

                // The caller's runnable, which may be null, runs after the decks dialog's show
                // call.
                super.hide(() -> {
                    gameStage.getDecksDialogGroup().show();
                    if (runnable != null) runnable.run();
                });
            }
        });

        // Reports the final value of every setting on each close, changed or not. These run right
        // after dialogHide starts, not when its animation ends. The deck value sent is the pending
        // choice, which the callback then stores.
        MainGame.getDoodleHelper().flurry("Settings", "Sound Effect", GamePreferences.singleton.isSoundOn() ? "on" : "off");
        MainGame.getDoodleHelper().flurry("Settings", "Insurance", GamePreferences.singleton.isInsuranceOn() ? "on" : "off");
        MainGame.getDoodleHelper().flurry("Settings", "Dealer Hits On Soft 17", GamePreferences.singleton.isDealerHitsOnSoft17() ? "on" : "off");
        MainGame.getDoodleHelper().flurry("Settings", "Hint Button", GamePreferences.singleton.isHintOn() ? "on" : "off");
        MainGame.getDoodleHelper().flurry("Settings", "Auto Hint", GamePreferences.singleton.isAutoHintOn() ? "on" : "off");
        MainGame.getDoodleHelper().flurry("Settings", "Decks", decks + "");


        // Each event fires only when the value differs from the snapshot taken in show. The value
        // sent is the negated snapshot, which for a boolean equals the current value. Example:
        // sound was on at open and is off now, so showSound is true and "Off" is sent.
        if (showSound != GamePreferences.singleton.isSoundOn())
            DDnaEvent.uiInteraction("Sound Effects", getOnOff(!showSound));
        if (showNotification != GamePreferences.singleton.isNotificationOn())
            DDnaEvent.uiInteraction("Notification", getOnOff(!showNotification));
        if (showSoft17 != GamePreferences.singleton.isDealerHitsOnSoft17())
            DDnaEvent.uiInteraction("Dealer Hits On Soft 17", getOnOff(!showSoft17));
        if (showHint != GamePreferences.singleton.isHintOn())
            DDnaEvent.uiInteraction("Hint Button", getOnOff(!showHint));
        if (showAuto != GamePreferences.singleton.isAutoHintOn())
            DDnaEvent.uiInteraction("Auto Hint", getOnOff(!showAuto));
        if (showInsurance != GamePreferences.singleton.isInsuranceOn())
            DDnaEvent.uiInteraction("Insurance", getOnOff(!showInsurance));

    }

    @Override
    public void resize() {
        // Puts the title 80 units below the top edge (world height plus the black edge) and stacks
        // the panels downward from 176 below it, 48 apart. It cancels panel animations and forces
        // full opacity, so a resize during the entrance shows the final layout.
        super.resize();

        final float blackEdgeHeight = BaseStage.getBlackEdgeHeight();
        labelOptions.setY(BaseStage.getWorldHeight() + blackEdgeHeight - 80);
        topGroup.clearActions();
        centerGroup.clearActions();
        bottomGroup.clearActions();

        topGroup.getColor().a = 1f;
        centerGroup.getColor().a = 1f;
        bottomGroup.getColor().a = 1f;

        topGroup.setY(BaseStage.getWorldHeight() + blackEdgeHeight - topGroup.getHeight() - 176);

        centerGroup.setY(topGroup.getY() - centerGroup.getHeight() - 48);
        bottomGroup.setY(centerGroup.getY() - bottomGroup.getHeight() - 48);

        // Takes the lower of the two heights. With banner 100 and bottom panel at 200, min(130,
        // 190) puts the label at 130. With the panel at 120, min(130, 110) gives 110, which keeps
        // the label below the panel.
        labelVersion.setY(Math.min(gameStage.getBannerHeight() + 30, bottomGroup.getY() - 10));
        show.setY(gameStage.getBannerHeight() - 10);
    }

    /**
     * Preference values captured when the dialog opens, which hide compares against.
     */
    private boolean showSound, showNotification, showSoft17, showHint, showAuto, showInsurance;

    @Override
    public void show(float delta) {
        super.show(delta);
        showSettingsGroup.update();
        // The flag is stored in preferences, so this event fires only on the first open ever, not
        // once per session.
        if (!GamePreferences.singleton.isFindSettings()) {
            MainGame.getDoodleHelper().flurry("Settings", "Find_settings", "find");
            GamePreferences.singleton.setFindSettingsTrue();
        }

        // The snapshot is taken before the hint block below can clear auto hint. So if auto hint
        // was stored on while hints were off, the snapshot is true and hide reports the change to
        // "Off".
        showSound = GamePreferences.singleton.isSoundOn();
        showNotification = GamePreferences.singleton.isNotificationOn();
        showSoft17 = GamePreferences.singleton.isDealerHitsOnSoft17();
        showHint = GamePreferences.singleton.isHintOn();
        showAuto = GamePreferences.singleton.isAutoHintOn();
        showInsurance = GamePreferences.singleton.isInsuranceOn();

        getColor().a = 1f;

        labelOptions.clearActions();
        buttonClose.clearActions();

        labelVersion.clearActions();
        // The title and close button grow from scale 0 and the version label fades in from 0. All
        // three wait 0.1 s, then animate over 0.4 s.
        labelOptions.setScale(0f);
        buttonClose.setScale(0f);

        labelVersion.getColor().a = 0f;
        labelOptions.addAction(Actions.delay(0.1f, Actions.scaleTo(1, 1, 0.4f, Interpolation.sineOut)));
        buttonClose.addAction(Actions.delay(0.1f, Actions.scaleTo(1, 1, 0.4f, Interpolation.sineOut)));
        labelVersion.addAction(Actions.delay(0.1f, Actions.alpha(1, 0.4f, Interpolation.sineIn)));


        topGroup.clearActions();
        centerGroup.clearActions();
        bottomGroup.clearActions();
        topGroup.getColor().a = 0f;
        centerGroup.getColor().a = 0f;
        bottomGroup.getColor().a = 0f;
        // Panels start 326 below the top instead of resize's 176, which is 150 lower, and fully
        // transparent. Each rises exactly 150 while fading in, with delays of 0.1, 0.2 and 0.3 s,
        // so they arrive one after another at the resize layout.
        topGroup.setY(BaseStage.getWorldHeight() + BaseStage.getBlackEdgeHeight() - topGroup.getHeight() - 326);
        centerGroup.setY(topGroup.getY() - centerGroup.getHeight() - 48);
        bottomGroup.setY(centerGroup.getY() - bottomGroup.getHeight() - 48);
        topGroup.addAction(Actions.delay(0.1f, Actions.parallel(
                Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut),
                Actions.alpha(1, 0.4f, Interpolation.sineIn)
        )));
        centerGroup.addAction(Actions.delay(0.2f, Actions.parallel(
                Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut),
                Actions.alpha(1, 0.4f, Interpolation.sineIn)
        )));
        bottomGroup.addAction(Actions.delay(0.3f, Actions.parallel(
                Actions.moveBy(0, 150, 0.4f, Interpolation.sineOut),
                Actions.alpha(1, 0.4f, Interpolation.sineIn)
        )));


        // Resyncs each switch with the stored value on every open, so the switches match
        // preferences even if those changed while the dialog was hidden.
        BaseSwitchGroup.setIsCheck(switchSound, GamePreferences.singleton.isSoundOn());
        BaseSwitchGroup.setIsCheck(switchNotification, GamePreferences.singleton.isNotificationOn());
        BaseSwitchGroup.setIsCheck(switchDealerHitsOnSoft17, GamePreferences.singleton.isDealerHitsOnSoft17());
        BaseSwitchGroup.setIsCheck(switchHint, GamePreferences.singleton.isHintOn());
        BaseSwitchGroup.setIsCheck(switchAutoHint, GamePreferences.singleton.isAutoHintOn());
        BaseSwitchGroup.setIsCheck(switchInsurance, GamePreferences.singleton.isInsuranceOn());

        // Same hint and auto-hint coupling as the hint click handler, including clearing a stored
        // auto-hint flag.
        if (GamePreferences.singleton.isHintOn()) {
            switchAutoHint.setTouchable(Touchable.enabled);
            switchAutoHint.getColor().a = 1f;
            labelAutoHint.getColor().a = 1f;
        } else {
            switchAutoHint.setTouchable(Touchable.disabled);
            switchAutoHint.uncheck();
            switchAutoHint.getColor().a = 0.3f;
            labelAutoHint.getColor().a = 0.12f;
            if (GamePreferences.singleton.isAutoHintOn())
                GamePreferences.singleton.switchAutoHint();
        }

        // Every deck button is reset to white, then only the stored count is tinted. A stored
        // count other than 2, 4, 6 or 8 leaves all four white. decks is reset here, so each
        // opening starts with no pending change.
        deck2ButtonGroup.deckImage.setColor(Color.WHITE);
        deck4ButtonGroup.deckImage.setColor(Color.WHITE);
        deck6ButtonGroup.deckImage.setColor(Color.WHITE);
        deck8ButtonGroup.deckImage.setColor(Color.WHITE);
        decks = GamePreferences.singleton.getDecks();
        switch (decks) {
            case 2:
                deck2ButtonGroup.deckImage.setColor(new Color(0xfec638ff));
                break;
            case 4:
                deck4ButtonGroup.deckImage.setColor(new Color(0xfec638ff));
                break;
            case 6:
                deck6ButtonGroup.deckImage.setColor(new Color(0xfec638ff));
                break;
            case 8:
                deck8ButtonGroup.deckImage.setColor(new Color(0xfec638ff));
                break;
        }
    }

    /**
     * Lets other code attach a click callback to the Auto Hint switch through clickRun.
     */
    public void switchAutoHint(Runnable run) {
        switchAutoHint.clickRun(run);
    }

    public void switchHint(Runnable run) {
        switchHint.clickRun(run);
    }

    /**
     * Changes only the switch's checked state. The stored insurance preference is left as it is.
     */
    public void uncheckInsurance() {
        switchInsurance.uncheck();
    }

    /**
     * Capitalised values for the change events, unlike the lowercase "on"/"off" sent in the close
     * report.
     */
    private String getOnOff(boolean is) {
        return is ? "On" : "Off";
    }

    /**
     * A deck-count button: an image with its number centred on top. The group is sized to the
     * image, so the group's bounds match the image.
     */
    private class DeckButtonGroup extends Group {
        private final RegionImageActor deckImage;
        private final Label countLabel;

        DeckButtonGroup(int decks) {
            deckImage = new RegionImageActor("dialogs/button_deck");
            countLabel = LabelBuilder.Builder("fonts/smbold32.fnt").black().text(decks + "").label();

            addActor(deckImage);
            addActor(countLabel);
            setSize(deckImage.getWidth(), deckImage.getHeight());

            BaseStage.setXYInParentCenter(countLabel);

            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer selects a deck. Returning false for other pointers
                    // means the listener does not take those touches.
                    if (event.getPointer() > 0) {
                        return false;
                    }
                    // Records the pending count only; preferences are written in hide. All four
                    // buttons go white and then this one is tinted, so exactly one stays
                    // highlighted.
                    SettingsDialogGroup.this.decks = decks;
                    Assets.singleton.playSound("sounds/Button.ogg");
                    deck2ButtonGroup.deckImage.setColor(Color.WHITE);
                    deck4ButtonGroup.deckImage.setColor(Color.WHITE);
                    deck6ButtonGroup.deckImage.setColor(Color.WHITE);
                    deck8ButtonGroup.deckImage.setColor(Color.WHITE);
                    // Changes the image's own colour object in place, while show uses setColor.
                    // Either way this button ends up tinted.
                    deckImage.getColor().set(0xfec638ff);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            // Here decks is the constructor parameter, which shadows the outer field and means
            // this button's count. This gives the starting tint, and show recomputes it on every
            // open.
            if (GamePreferences.singleton.getDecks() == decks) deckImage.getColor().set(0xfec638ff);
        }
    }
}
