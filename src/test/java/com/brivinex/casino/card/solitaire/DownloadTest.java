/*
 * Robolectric tests that start card-face and casino downloads as a player does, then check the
 * stored flags and what the table draws. Helpers open the Themes dialog's Card Face tab, drag the
 * casino carousel with raw motion events, bet and deal one hand, and read private fields by
 * reflection up the class hierarchy. Each test taps a download control, waits for GamePreferences
 * to record the download, and checks that Assets reports it and the table uses its textures. One
 * test stops FileServer to exercise the failure path and restarts it in finally.
 */
package com.brivinex.casino.card.solitaire;

import static com.brivinex.casino.card.solitaire.QuestTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.brivinex.casino.card.solitaire.actor.BGImageActor;
import com.brivinex.casino.card.solitaire.actor.TextureImageActor;
import com.brivinex.casino.card.solitaire.group.CardGroup;
import com.brivinex.casino.card.solitaire.group.DealButtonsGroup;
import com.brivinex.casino.card.solitaire.group.FaceGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoDialogGroup;
import com.brivinex.casino.card.solitaire.group.casino.CasinoOptionGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipStackGroup;
import com.brivinex.casino.card.solitaire.group.chip.ChipWithShadowGroup;
import com.brivinex.casino.card.solitaire.group.newButton.ButtonWithName;
import com.brivinex.casino.card.solitaire.group.theme.BaseThemesGroup;
import com.brivinex.casino.card.solitaire.group.theme.LongSingleThemeGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsDialogGroup;
import com.brivinex.casino.card.solitaire.group.tips.TipsType;
import com.brivinex.casino.card.solitaire.host.FileServer;
import com.brivinex.casino.card.solitaire.stage.GameStage;
import com.brivinex.casino.card.solitaire.util.Assets;
import com.brivinex.casino.card.solitaire.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Theme and casino downloads from the local file server (stubs/host FileServer), through
 * FileDownloader and its service, as the player starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void cardFaceDownloadedFromThemesDialogIsApplied() {
        TableRun run = new TableRun();
        assertTrue(run.atTable);
        // Face 2 is unlocked directly in preferences before the dialog builds its tiles.
        GamePreferences.singleton.setCardFaceUnlock("2", true);
        LongSingleThemeGroup face = openCardFace(run, "2");

        // The download finishes asynchronously, so the test waits up to 20 seconds for the
        // preference flag.
        run.tap(field(face, "lockCardBackGroup"));
        assertTrue(run.runUntil(() -> GamePreferences.singleton.getCardFaceDownload("2"), 20_000));
        assertTrue(Assets.singleton.isCardFaceDownload("2"));
        // A second tap on the finished tile selects the face.
        run.tap(face);

        assertEquals("2", GamePreferences.singleton.getCardFace());

        // The next hand is dealt with the downloaded faces.
        GameStage stage = run.stage();
        // Both dialogs are closed and removed from the stage before the chip stack and Deal are
        // tapped.
        run.tap(field(stage.getThemesDialogGroup(), "buttonClose"));
        assertTrue(run.runUntil(() -> stage.getThemesDialogGroup().getStage() == null, 5_000));
        run.tap(field(stage.getNewButtonDialogGroup(), "buttonClose"));
        assertTrue(run.runUntil(() -> stage.getNewButtonDialogGroup().getStage() == null, 5_000));
        CardGroup card = dealOneHand(run);
        FaceGroup shown = find(card, FaceGroup.class, f -> true);
        // The suit name is lower-cased with Locale.US, so the path does not depend on the device's
        // language rules.
        String path = "download/poker_2/" + card.getCard().getSuit().name().toLowerCase(Locale.US) + "_" + card.getCard().getNum() + ".webp";
        Texture downloaded = Assets.singleton.getAsset(path, Texture.class, true);
        assertEquals(244, downloaded.getWidth());
        // Passes only if some TextureImageActor in the shown face draws from that very Texture
        // object.
        assertNotNull(find(shown, TextureImageActor.class, a -> ((TextureRegionDrawable) a.getDrawable()).getRegion().getTexture() == downloaded));
    }

    @Test
    public void failedDownloadShowsNetworkTipAndKeepsTheOldFace() {
        TableRun run = new TableRun();
        GamePreferences.singleton.setCardFaceUnlock("2", true);
        LongSingleThemeGroup face = openCardFace(run, "2");
        // Stopping the server makes the download fail. The finally block restarts it even if an
        // assertion fails, because the other tests use it.
        FileServer.stop();
        try {
            run.tap(field(face, "lockCardBackGroup"));
            TipsDialogGroup tips = run.stage().getTipsDialog();
            // Waits for the tips dialog to be on a stage and for the tile's isDownloading flag to
            // clear, so the checks run after the failure has been handled.
            assertTrue(run.runUntil(() -> tips.getStage() != null && !(boolean) field(face, "isDownloading"), 20_000));
            assertEquals(TipsType.NETWORK, field(tips, "nowTipsType"));
        } finally {
            FileServer.start();
        }
        // After the failure, no download flag is stored and the selected face is still 1.
        assertFalse(GamePreferences.singleton.getCardFaceDownload("2"));
        assertEquals("1", GamePreferences.singleton.getCardFace());
        // The tile offers the download again.
        assertEquals("Download", ((Label) field(face, "downloadLabel")).getText().toString());
        assertTrue(((Label) field(face, "downloadLabel")).hasParent());
    }

    @Test
    public void casinoDownloadedFromCasinoDialogIsPlayed() {
        TableRun run = new TableRun();
        GameStage stage = run.stage();
        // Monte Carlo (casino 1) unlocked, as the level-up stores it.
        GamePreferences.singleton.setCasinoUnlock("2", true);
        // buttonCasino is private, so it is read by reflection. Its animation must end before it
        // is tapped.
        Actor casinoButton = field(stage, "buttonCasino");
        assertTrue(run.runUntil(() -> !casinoButton.hasActions(), 5_000));
        run.tap(casinoButton);
        CasinoDialogGroup dialog = field(stage, "casinoDialogGroup");
        assertTrue(run.runUntil(() -> dialog.getStage() != null && dialog.isTouchable(), 5_000));
        // Flick the carousel on to the next casino.
        drag(run, 600, 500, 450);
        // Index 1 of the option array is Monte Carlo, the casino after London at index 0.
        CasinoOptionGroup monteCarlo = ((CasinoOptionGroup[]) field(dialog, "casinoOptionGroupS"))[1];
        Group slide = field(dialog, "slideGroup");
        // The carousel counts as settled when the slide group has no actions and its x is within 1
        // unit of obtainThemeX(1).
        assertTrue(run.runUntil(() -> !slide.hasActions() && Math.abs(slide.getX() - dialog.obtainThemeX(1)) < 1, 5_000));

        run.tap(field(monteCarlo, "buttonLoad"));
        assertTrue(run.runUntil(() -> GamePreferences.singleton.getCasinoDownload("1"), 20_000));
        assertTrue(Assets.singleton.isCasinoDownload("1"));
        Actor play = field(monteCarlo, "buttonPlay");
        // Play is tapped only after its animation ends.
        assertTrue(run.runUntil(() -> !play.hasActions(), 5_000));
        run.tap(play);
        // Play must both store casino theme 1 and close the dialog.
        assertTrue(run.runUntil(() -> GamePreferences.singleton.getCasinoTheme() == 1 && dialog.getStage() == null, 10_000));

        // The table shows Monte Carlo's downloaded table and plays with its chips: the first is 50.
        Texture table = Assets.singleton.getAsset("download/casino_monteCarlo/bg_2.png", Texture.class, true);
        // The background must draw from the same Texture object the asset manager holds for the
        // downloaded table image.
        assertEquals(table, ((TextureRegionDrawable) ((BGImageActor) field(stage, "bgImageActor")).getDrawable()).getRegion().getTexture());
        long balance = GamePreferences.singleton.getChips();
        dealOneHand(run);
        // Monte Carlo's first chip is worth 50, so one tap bets 50 and takes 50 from the balance.
        assertEquals(50, stage.getOurRoleGroup().getBetChips());
        assertEquals(balance - 50, GamePreferences.singleton.getChips());
    }

    /** Drags across the stage at height y from x0 to x1, one move a frame, and lets go. */
    private static void drag(TableRun run, float x0, float y, float x1) {
        // Positions are given in stage units and projected to screen pixels through the stage's
        // viewport.
        Viewport viewport = run.stage().getViewport();
        View view = ((AndroidGraphics) run.launcher.getGraphics()).getView();
        int height = run.launcher.getGraphics().getHeight();
        long down = SystemClock.uptimeMillis();
        int steps = 10;
        // Sends eleven events: a down at x0 and ten moves, each a tenth of the way. From 600 to
        // 450 each step goes 15 units left, with one frame after each event.
        for (int i = 0; i <= steps; i++) {
            Vector2 screen = viewport.project(new Vector2(x0 + (x1 - x0) * i / steps, y));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Screen y is flipped, because Android counts y down from the top.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, screen.x, height - screen.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            run.gpu.frame();
        }
        // The up is sent on its own at x1, where the last move already ended.
        Vector2 end = viewport.project(new Vector2(x1, y));
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end.x, height - end.y, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        run.gpu.frame();
    }

    /** Bets the first chip and deals; returns the player's first card once it shows its face. */
    private static CardGroup dealOneHand(TableRun run) {
        GameStage stage = run.stage();
        ChipStackGroup chips = stage.getChipStackGroup();
        assertTrue(run.runUntil(() -> !chips.hasActions(), 10_000));
        run.tap(((ChipWithShadowGroup) chips.getChipImageActors().first()).getChipImageGroup());
        // The bet must already be positive right after the chip tap.
        assertTrue(stage.getOurRoleGroup().getBetChips() > 0);
        assertTrue(run.runUntil(() -> {
            // The Deal group is looked up anew on every frame. The wait ends once it exists and
            // has stopped animating.
            DealButtonsGroup deal = find(stage.getResizeGroup(), DealButtonsGroup.class, d -> true);
            return deal != null && !deal.hasActions();
        }, 5_000));
        run.tap(field(find(stage.getResizeGroup(), DealButtonsGroup.class, d -> true), "buttonDeal"));
        // Waits until the player holds at least one card and a face shows. It then returns the
        // first card with a visible face.
        assertTrue(run.runUntil(() -> stage.getOurRoleGroup().getCardsNum() > 0
                && find(stage.getOurRoleGroup(), FaceGroup.class, f -> true) != null, 10_000));
        return find(stage.getOurRoleGroup(), CardGroup.class, c -> find(c, FaceGroup.class, f -> true) != null);
    }

    /** Opens the menu, Themes and the Card Face tab, and returns the face's tile once it takes taps. */
    private static LongSingleThemeGroup openCardFace(TableRun run, String theme) {
        GameStage stage = run.stage();
        // The table's buttons slide in when the table shows.
        assertTrue(run.runUntil(() -> !stage.getButtonButtons().hasActions(), 5_000));
        run.tap(stage.getButtonButtons());
        // The Themes entry is found by its label among the menu's named buttons.
        ButtonWithName themes = find(stage.getNewButtonDialogGroup(), ButtonWithName.class,
                b -> find(b, Label.class, l -> l.getText().toString().equals("Themes")) != null);
        assertTrue(run.runUntil(() -> stage.getNewButtonDialogGroup().getStage() != null && !stage.getNewButtonDialogGroup().hasActions(), 5_000));
        run.tap(themes.getButton());
        assertTrue(run.runUntil(() -> stage.getThemesDialogGroup().getStage() != null && !stage.getThemesDialogGroup().hasActions(), 5_000));
        // buttonCardFace switches the dialog to the card-face tab. isMove turning false means that
        // group has stopped moving.
        run.tap(field(stage.getThemesDialogGroup(), "buttonCardFace"));
        BaseThemesGroup faces = field(stage.getThemesDialogGroup(), "cardFaceThemesGroup");
        assertTrue(run.runUntil(() -> !faces.isMove(), 5_000));
        return find(faces, LongSingleThemeGroup.class, g -> g.getTheme().equals(theme));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // Walks from the runtime class up through its superclasses, so a field declared in a
        // parent is found too. The first class declaring name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // setAccessible lets the test read private fields.
                field.setAccessible(true);
                // The cast to T is unchecked, so a wrong type only fails at the caller's
                // assignment, with a ClassCastException.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // If no class up to Object declares the field, the test fails and the message names the
        // field.
        throw new AssertionError("no field " + name);
    }
}
