/*
 * A Spins button that shows a countdown badge over its caption while spinning is blocked. update()
 * resets getSpinADAgainTimes when the calendar day changes. It then sets leftTime: one hour after
 * the last spin, capped at the time left until midnight, or the time to midnight alone when the
 * count is zero. It also decides whether the badge is visible. act() ticks the countdown each
 * frame and calls update() when it runs out, and canSpin() is true whenever the badge is hidden.
 */
package com.brivinex.casino.card.solitaire.group.newButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.brivinex.casino.card.solitaire.util.LabelBuilder;

import java.util.Calendar;

public class SpinButton extends ButtonWithName {
    private float leftTime;
    private Group timeGroup;//当有时间时，显示一个路标
    private Label timeLabel;

    public SpinButton(String backImage, float x, float y, String buttonName) {
        super(backImage,x,y,buttonName);
        timeGroup = new Group();
        Actor timeBg = new TextureImageActor(Assets.singleton.findAtlasRegion("dialogs/spin_time_bg"));
        timeGroup.addActor(timeBg);
        timeGroup.setSize(timeBg.getWidth(), timeBg.getHeight());
        // Centres the badge horizontally and vertically on the name label's middle, so it covers
        // the caption.
        timeGroup.setPosition(getWidth() / 2f, nameLabel.getHeight() / 2f, Align.center);

        timeLabel = LabelBuilder.Builder("fonts/smbold32.fnt")
                .scale(0.75f)
                .text("00:00:00")
                .label();

        timeGroup.addActor(timeLabel);

        timeLabel.setAlignment(Align.center);
        timeLabel.setPosition(timeGroup.getWidth() / 2f, timeGroup.getHeight() / 2f, Align.center);

        addActor(timeGroup);

        // Sets leftTime and badge visibility right away, so both are correct before the first
        // frame.
        update();
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    public static String insertZero(int time) {
        return time < 10 ? "0" + time : "" + time;
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5, which
     * prints as "01:02:05". Negative input is treated as 0, and hours are not capped, so 360000
     * prints as "100:00:00".
     */
    public static String timeToString(int timeLeft) {
        timeLeft = Math.max(0, timeLeft);
        int hourLeft = timeLeft / 3600;
        int minuteLeft = (timeLeft - hourLeft * 3600) / 60;
        int secondLeft = (timeLeft - hourLeft * 3600 - minuteLeft * 60);
        StringBuilder stringBuilder = new StringBuilder();
        if (secondLeft == 0 && hourLeft == 0 && minuteLeft == 0) {
            stringBuilder.append("00:00:00");
        } else {
            stringBuilder.append(insertZero(hourLeft) + ":" +
                    insertZero(minuteLeft) + ":" +
                    insertZero(secondLeft));
        }
        return stringBuilder.toString();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Nothing counts down while leftTime is zero or less; only another call to update(), such
        // as from UpBackGroup.update, can restart it.
        if (leftTime <= 0) return;
        // At a count of 20 the countdown stops ticking.
        if (GamePreferences.singleton.getSpinADAgainTimes() == 20) return;
        leftTime -= delta;
        // When time runs out, state is recomputed instead of showing a negative time.
        if (leftTime <= 0) {
            update();
        } else {
            timeLabel.setText(timeToString((int) leftTime));
        }
    }

    public boolean canSpin(){
        return !timeGroup.isVisible();
    }

    public void update(){
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTimeInMillis(GamePreferences.singleton.getLastSpinTime());
        Calendar curCalendar = Calendar.getInstance();
        // A different day of year or a different year from the last spin means a new day, so the
        // count is reset before it is read below.
        if (curCalendar.get(Calendar.DAY_OF_YEAR) != preCalendar.get(Calendar.DAY_OF_YEAR)
                ||curCalendar.get(Calendar.YEAR) != preCalendar.get(Calendar.YEAR)){
            GamePreferences.singleton.resetSpinADAgainTimes();
        }

        long curTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Targets the next local midnight; MILLISECOND is not cleared, so the target keeps the
        // current milliseconds.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Seconds until that midnight; at 22:30:00 this is 5400.
        long leftAgainTime = (calendar.getTimeInMillis() - curCalendar.getTimeInMillis()) / 1000;
        if (GamePreferences.singleton.getSpinADAgainTimes() > 0){
            // Seconds left of an hour since the last spin. A spin 20 minutes ago gives 3600 − 1200
            // = 2400, and this is then capped by leftAgainTime.
            leftTime = (3600L - (curTime - GamePreferences.singleton.getLastSpinTime()) / 1000);
            if (leftAgainTime < leftTime){
                leftTime = leftAgainTime;
            }
        }else {
            leftTime = leftAgainTime;
        }
        // The badge is hidden when time is up, when the count is positive but not a multiple of 5
        // (for example 3), or when it is 20. It shows at count 0, 5, 10 or 15 with time left, so a
        // count of 5 with 2400 s left reads 00:40:00.
        if (leftTime <= 0
                || (GamePreferences.singleton.getSpinADAgainTimes() > 0 && GamePreferences.singleton.getSpinADAgainTimes() % 5 != 0)
                || GamePreferences.singleton.getSpinADAgainTimes() == 20){
            timeGroup.setVisible(false);
        }else {
            timeGroup.setVisible(true);
        }
    }
}
