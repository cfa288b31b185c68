/*
 * Shows the player's chip total in a top bar with a chip icon and an add-chips button, choosing
 * the font scale and any abbreviation by the size of the number. setTopDisplay formats the value
 * with a grouped DecimalFormat that it creates on first use. getFormatNumText shortens
 * trillion-range values to a T suffix with that same formatter. updateLabelNum and setLabelNum
 * both end in setTopDisplay. In normal game mode the constructor also schedules a delayed action
 * that copies the user type into the interference singletons and logs a load event.
 */
package com.brivinex.casino.card.solitaire.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.RegionImageActor;
import com.brivinex.casino.card.solitaire.interference.LosingInterference;
import com.brivinex.casino.card.solitaire.interference.NewPointInterference;
import com.brivinex.casino.card.solitaire.stage.AllGameStage;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Constants;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import java.text.DecimalFormat;
import java.util.Locale;

public class TopBarGroup extends BaseBarGroup {
    private final CommonButtonGroup buttonAddChips;
    private DecimalFormat df;
    private RegionImageActor chip;

    public TopBarGroup(GameStage gameStage) {
        super("rest/bar_money");

        buttonAddChips = new CommonButtonGroup("rest/button_add_money", 48f, 24f);
        chip = new RegionImageActor("store/chips_icon");
        chip.setSize(40, 40);

        addActor(buttonAddChips);
        addActor(chip);
        chip.setOrigin(Align.center);

        buttonAddChips.setPosition(278, 0);
        chip.setPosition(23.5f, 28);

        // The inherited label icon is hidden, and the label is moved to a fixed spot to the right
        // of the chip icon.
        labelImageActor.setPosition(29, 27);
        label.setY(49);
        labelImageActor.setVisible(false);
        label.setX(180);

        if (gameStage.getGameStage() == AllGameStage.NORMAL) {
            // The action is attached to this group, so it fires once, after the group has been
            // acting on a stage for one second.
            addAction(Actions.delay(1.0f, Actions.run(() -> {
                // The user type is copied into both interference singletons only when the flag is
                // on, but the load event is logged either way.
                if (GamePreferences.singleton.isDnaSetControlNew()) {
                    LosingInterference.singleton.setLosingSession(GamePreferences.singleton.getUserType());
                    NewPointInterference.singleton.setUserType(GamePreferences.singleton.getUserType());
                }
                DDnaEvent.loadType(Constants.accessType, GamePreferences.singleton.getRoundControl(),
                        GamePreferences.singleton.getChipControlA(), GamePreferences.singleton.getChipControlB(),
                        GamePreferences.singleton.getRatioControl(), GamePreferences.singleton.getUserType(),
                        GamePreferences.singleton.getRiskHabit(), GamePreferences.singleton.getStrategyRate());
            })));
        }
    }

    public void addButtonAddChipsClickListener(Runnable runnable) {
        buttonAddChips.clickRun(runnable);
    }

    public String getFormatNumText(long num) {
        long suf1 = 1000000000000L;

        // The whole part is the value divided by one trillion, formatted with df. For example,
        // 1,234,567,890,123 gives "1", then "1.23T". 12,345,000,000,000 gives "12.3T". An exact
        // multiple such as 5,000,000,000,000 gives "5T", and anything from 100 trillion up shows
        // the whole part only.
        String value = df.format(num / suf1);
        if (num < 10 * suf1) {
            long m = num % suf1;
            if (m != 0) {
                // two decimals below 10T
                value += "." + String.format(Locale.US, "%02d", m / 10000000000L) + "T";
            } else {
                value += "T";
            }

        } else if (num < 100 * suf1) {
            long m = num % suf1;
            if (m != 0) {
                // Between 10T and 100T only one decimal digit is kept: the remainder divided by
                // 10^11.
                value += "." + m / 100000000000L + "T";
            } else {
                value += "T";
            }
        } else {
            value += "T";
        }
        return value;

    }

    public void playAnimation() {
        // clearActions lets a new pulse restart at once. The origin was set to centre in the
        // constructor, so the icon grows and shrinks in place.
        chip.clearActions();
        chip.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
    }

    @Override
    protected void setLabelNum(long chips) {
        setTopDisplay(chips);
    }

    public void setTopDisplay(long chips) {
        // The formatter with thousands grouping is created lazily here, and getFormatNumText also
        // uses it.
        if (df == null) {
            df = new DecimalFormat("#,###");
        }
        String text = df.format(chips);
        // Values at or above 999,999,999,999,999 are capped at the text "999T", and this branch
        // does not set a font scale.
        if (chips >= 999999999999999L) {
            text = "999T";
        } else if (chips < 1000000) {
            label.setFontScale(51f / 48f);
        } else if (chips < 1000000000) {
            label.setFontScale(1);
        } else if (chips < 10000000000L) {
            label.setFontScale(45f / 48);
        } else if (chips < 100000000000L) {
            label.setFontScale(42f / 48);
        } else if (chips < 1000000000000L) {
            label.setFontScale(39f / 48);
        } else {
            text = getFormatNumText(chips);
            label.setFontScale(51f / 48);
        }

        label.setText(text);
    }

    @Override
    public void updateLabelNum() {
        // The superclass update runs first, and then the label is overwritten with the chip count
        // from the preferences.
        super.updateLabelNum();
        setTopDisplay(GamePreferences.singleton.getChips());
    }
}
