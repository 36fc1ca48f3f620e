/*
 * Checks the game's states by pushing them onto the harness's GameStateManager, stepping fixed
 * frames and tapping world coordinates. Each test then reads private fields, drawn texture paths,
 * sound play counts and the listener's recorded calls. The tests cover the menu and music toggle,
 * the ready-set-go countdown, flight through scrolling tubes and food, scoring and crashes, the
 * end card's best-score handling and the leaderboard's buttons.
 */
package com.syralia.snappysub;

import c.d.ScoreEntry;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.syralia.snappysub.sprites.Food;
import com.syralia.snappysub.sprites.SimpleButton;
import com.syralia.snappysub.sprites.SimpleTextButton;
import com.syralia.snappysub.sprites.Sub;
import com.syralia.snappysub.sprites.ToggleButton;
import com.syralia.snappysub.sprites.Tube;
import com.syralia.snappysub.states.EndState;
import com.syralia.snappysub.states.LeaderboardState;
import com.syralia.snappysub.states.MenuState;
import com.syralia.snappysub.states.PlayState;
import com.syralia.snappysub.states.StartState;
import com.syralia.snappysub.utils.Assets;
import com.syralia.snappysub.utils.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SnappySubTest extends GameHarness {

    @Test
    public void gameStartsOnTheMenu() {
        SnappySubGame game = new SnappySubGame(listener);
        game.create();
        game.render();
        // The game's own manager replaces the harness one so that top() reads its stack.
        gsm = field(game, "mGsm");
        assertTrue(top() instanceof MenuState);
    }

    @Test
    public void menuShowsItsPartsAndTheToggleDrivesTheMusic() {
        gsm.push(new MenuState(gsm, assets));
        steps(0.5f);
        assertTrue(batch.drawn.containsAll(Arrays.asList("graphics/background.png", "graphics/gametitle.png", "fonts/up.png",
                "graphics/playBtn.png", "graphics/leaderboardBtn.png", "graphics/submarine-anim.png", "graphics/speaker-off.png")));

        Music music = assets.manager.get(Assets.music);
        // Taps the speaker toggle at world (240, 66); a second tap turns the music off again, and
        // the listener records each change.
        tap(240, 66);
        assertTrue(music.isPlaying());
        steps(0.5f);
        assertTrue(batch.drawn.contains("graphics/speaker-on.png"));
        tap(240, 66);
        assertFalse(music.isPlaying());
        assertEquals(Arrays.asList("setMusicEnabled true", "setMusicEnabled false"), listener.calls);

        // (222, 225) opens the leaderboard; after popping back to the menu, (72, 225) starts a
        // game and records setGamePlayed.
        tap(222, 225);
        assertTrue(top() instanceof LeaderboardState);
        gsm.pop();
        tap(72, 225);
        assertTrue(top() instanceof StartState);
        assertTrue(listener.calls.contains("setGamePlayed"));
    }

    @Test
    public void movedToggleIsDrawnAsLargeAsItsHitArea() {
        ToggleButton toggle = new ToggleButton(assets.manager.get(Assets.speakerOn), assets.manager.get(Assets.speakerOff), 0, 0, null);
        toggle.setPosition(224, 50);
        Sprite skin = toggle.getButton();
        assertEquals(skin.getWidth(), skin.getBoundingRectangle().width, 0.01);
        assertEquals(skin.getHeight(), skin.getBoundingRectangle().height, 0.01);
    }

    @Test
    public void countdownSaysReadySetGoThenPlays() {
        gsm.push(new StartState(gsm, assets));
        steps(0.5f);
        assertTrue(batch.drawn.contains("graphics/ready.png"));
        assertEquals(1, plays("sounds/ready.wav"));
        // Steps up to 180 frames, three seconds, and stops as soon as PlayState is on top.
        for (int i = 0; i < 180 && !(top() instanceof PlayState); i++) step();
        assertTrue(batch.drawn.contains("graphics/set.png"));
        // A second ready sound goes with the set image, and go plays once after PlayState takes
        // over.
        assertEquals(2, plays("sounds/ready.wav"));
        assertTrue(top() instanceof PlayState);
        steps(0.5f);
        assertTrue(batch.drawn.contains("graphics/go.png"));
        assertEquals(1, plays("sounds/go.wav"));
    }

    @Test
    public void playFliesThroughTubesAndFoodThatScrollAndRespawn() {
        PlayState play = new PlayState(gsm, assets);
        gsm.push(play);
        Sub sub = field(play, "mSub");
        Array<Tube> tubes = field(play, "mTubes");
        Food food = field(play, "mFood");
        float y = sub.getPosition().y;
        step();
        // Without a tap the sub sinks on the first frame; a tap then lifts it.
        assertTrue(sub.getPosition().y < y);
        y = sub.getPosition().y;
        tap(0, 0);
        step();
        assertTrue(sub.getPosition().y > y);

        float tubeX = tubes.get(0).getPosTopTube().x;
        float foodX = food.getPosition().x;
        // Flies for at most 900 frames, 15 s, until both the first tube and the food have changed
        // x.
        for (int i = 0; i < 60 * 15 && (tubes.get(0).getPosTopTube().x == tubeX || food.getPosition().x == foodX); i++) {
            fly(sub, tubes);
        }
        assertTrue(sub.isPlayerAlive());
        // Exactly 708 further on shows that the first tube was moved ahead rather than left in
        // place.
        assertEquals(tubeX + 708, tubes.get(0).getPosTopTube().x, 0.01);
        assertTrue(food.getPosition().x > foodX);
        assertTrue(batch.drawn.containsAll(Arrays.asList("toptube.png", "bottomtube.png", "graphics/bottomedge.png", "graphics/topedge.png")));
        assertTrue((Integer) field(play, "mScore") >= 5 * 5);
    }

    /** Taps whenever the sub sinks below the middle of the next gap. */
    private void fly(Sub sub, Array<Tube> tubes) {
        // target defaults to 256, the middle of the 512-high view, when no tube lies ahead.
        float x = sub.getPosition().x, target = 256, nearest = Float.MAX_VALUE;
        for (Tube t : tubes) {
            float tx = t.getPosTopTube().x;
            if (tx + Tube.TUBE_WIDTH > x && tx < nearest) {
                nearest = tx;
                // The middle of the gap, halfway between the top tube's y and the top of the
                // bottom tube.
                target = (t.getPosTopTube().y + t.getPosBottomTube().y + t.getBottomTube().getHeight()) / 2;
            }
        }
        // tap already runs a step, so every call advances exactly one frame; it taps only when the
        // sub's centre is more than 15 below the target.
        if (sub.getPosition().y + sub.getHeight() / 2 < target - 15) tap(0, 0); else step();
    }

    @Test
    public void foodScoresTwentyDifficultyRisesAndACrashEndsTheGame() {
        PlayState play = new PlayState(gsm, assets);
        gsm.push(play);
        Sub sub = field(play, "mSub");
        Food food = field(play, "mFood");
        step();
        // Placed 17 to the right of the sub at its height so the next step overlaps it.
        food.reposition(sub.getPosition().x + 17, sub.getPosition().y, Assets.foodTuna);
        step();
        assertEquals(20, (int) (Integer) field(play, "mFoodScore"));
        assertEquals(1, plays("sounds/collect.wav"));
        // Collected food is repositioned more than 100 ahead of the sub.
        assertTrue(food.getPosition().x > sub.getPosition().x + 100);

        // Setting 20 s as elapsed raises the difficulty to 2 on the next step; the expected score
        // is 100 plus the 20 food points.
        setField(play, "mTimeElapsed", 20f);
        step();
        assertEquals(2, (int) (Integer) field(play, "mDifficulty"));
        assertEquals(100 + 20, (int) (Integer) field(play, "mScore"));

        // y 10 is low enough to crash on the next step.
        sub.getPosition().y = 10;
        step();
        assertFalse(sub.isPlayerAlive());
        assertEquals(1, plays("sounds/crash.wav"));
        // About 1.2 s of crash frames pass before EndState takes over, carrying the 120.
        steps(1.2f);
        assertTrue(top() instanceof EndState);
        assertEquals(120, (int) (Integer) field(top(), "mScore"));
    }

    @Test
    public void touchingATubeOrTheCeilingExplodesTheSub() {
        // Two runs on one manager: c 0 puts the sub at the first tube's x, 30 below the top of its
        // bottom tube, and c 1 puts it at y 500, near the 512 ceiling.
        for (int c = 0; c < 2; c++) {
            PlayState play = new PlayState(gsm, assets);
            gsm.push(play);
            Sub sub = field(play, "mSub");
            Tube tube = ((Array<Tube>) field(play, "mTubes")).get(0);
            if (c == 0) {
                sub.getPosition().set(tube.getPosTopTube().x, tube.getPosBottomTube().y + tube.getBottomTube().getHeight() - 30, 0);
            } else {
                sub.getPosition().y = 500;
            }
            step();
            assertFalse(sub.isPlayerAlive());
            steps(0.5f);
            assertTrue(batch.drawn.contains("graphics/explosion-anim.png"));
        }
    }

    @Test
    public void gameOverShowsTheCardStoresTheBestAndSubmitsWhenSignedIn() {
        listener.best = 40;
        listener.signedIn = true;
        EndState end = new EndState(gsm, assets, 57);
        gsm.push(end);
        // Pushing the end state with 57, above the best of 40, stores 57 locally and, because the
        // player is signed in, submits it at once.
        assertEquals(Collections.singletonList("setLocalHiScore 57"), listener.calls);
        assertEquals(Collections.singletonList(57), listener.submitted);
        assertEquals(57, (int) (Integer) field(end, "mHiScore"));
        // Two seconds, 120 frames, pass before the card's textures are checked and the play button
        // is tapped.
        steps(2);
        assertTrue(batch.drawn.containsAll(Arrays.asList("graphics/scorecard.png", "graphics/gameover.png", "fonts/up.png")));
        tapButton(end, "mPlayButton");
        assertTrue(top() instanceof StartState);
        assertTrue(listener.calls.contains("setGamePlayed"));
    }

    @Test
    public void gameOverBelowTheBestSignedOutKeepsTheBestAndSubmitsNothing() {
        listener.best = 40;
        EndState end = new EndState(gsm, assets, 10);
        gsm.push(end);
        // A score of 10, under the best of 40, while signed out: nothing is stored locally,
        // nothing is submitted, and the best stays 40.
        assertTrue(listener.calls.isEmpty());
        assertTrue(listener.submitted.isEmpty());
        assertEquals(40, (int) (Integer) field(end, "mHiScore"));
        steps(2);
        tapButton(end, "mHiScoreButton");
        assertTrue(top() instanceof LeaderboardState);
    }

    private void tapButton(Object state, String name) {
        Sprite s = ((SimpleButton) field(state, name)).getButton();
        // Taps the centre of the button's sprite in world coordinates, which tap flips for input.
        tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
    }

    @Test
    public void leaderboardShowsTheScoresAndItsButtonsWork() {
        listener.best = 33;
        listener.weekly.addAll(Arrays.asList(new ScoreEntry("ANN", "android", 50), new ScoreEntry("BOB", "android", 40)));
        listener.allTime.addAll(Arrays.asList(new ScoreEntry("CY", "android", 90), new ScoreEntry("DI", "android", 80), new ScoreEntry("ED", "android", 70)));
        LeaderboardState board = new LeaderboardState(gsm, assets);
        gsm.push(board);
        // Pushed while signed out, the board shows the sign-in dialog.
        assertEquals(Constants.SIGNIN_POP_UP_TITLE, listener.dialogTitle);
        assertEquals(4, ((ArrayList<?>) field(board, "mWeeklyRows")).size());
        // Two weekly entries give 4 rows and three all-time entries give 6, so there are twice as
        // many rows as entries.
        assertEquals(6, ((ArrayList<?>) field(board, "mAllTimeRows")).size());
        steps(1);
        assertTrue(batch.drawn.contains("graphics/leaderboard.png"));

        // (102, 45) shares the best score of 33; (185, 45) signs out only when signed in; (144,
        // 75) signs in and returns to the menu.
        tap(102, 45);
        assertEquals(33, listener.shared);
        tap(185, 45);
        assertFalse(listener.calls.contains("signOut"));
        tap(144, 75);
        assertEquals(Collections.singletonList("signIn"), listener.calls);
        assertTrue(top() instanceof MenuState);

        listener.signedIn = true;
        listener.dialogTitle = null;
        gsm.push(new LeaderboardState(gsm, assets));
        tap(185, 45);
        assertEquals(Arrays.asList("signIn", "signOut"), listener.calls);
        // Signed in, the board shows no dialog, and the same spot now signs out.
        assertEquals(null, listener.dialogTitle);

        gsm.push(new LeaderboardState(gsm, assets));
        // (17, 45) returns to the menu.
        tap(17, 45);
        assertTrue(top() instanceof MenuState);
    }

    @Test
    public void hiddenTextButtonIsNeitherDrawnNorTapped() {
        List<Integer> clicks = new ArrayList<Integer>();
        SimpleTextButton button = new SimpleTextButton(assets.manager.get(Assets.font), "(BACK)", 15, 50, Color.WHITE, clicks::add, 3, false);
        button.setVisible(false);
        // update is given the touch point directly; while hidden, the button neither clicks nor
        // draws the font texture, and once visible the same point clicks once.
        button.update(17, 45);
        batch.begin();
        button.render(batch);
        batch.end();
        assertTrue(clicks.isEmpty());
        assertFalse(batch.drawn.contains("fonts/up.png"));
        button.setVisible(true);
        button.update(17, 45);
        assertEquals(1, clicks.size());
    }
}
