/*
 * Drives the game screen under Robolectric. Each test sets the difficulty mode, builds a
 * GameActivity, and reaches the bridge object that the activity registers on its WebView under the
 * name JSReceiver. The tests check the difficulty and page load, hint dismissal kept in
 * App_Settings, the settings icon, stats and options that outlive one activity, colour cycling and
 * the click sound. Building a game depends on the static MainActivity.modeNumber, so every build
 * goes through game.
 */
package app.talritra.armorking.catgame;

import static app.talritra.armorking.catgame.MenuTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sets the shared static mode before building, since the activity reads it during setup; modes
     * 0, 1 and 2 give difficulty 2, 4 and 6 in the first test.
     */
    private static Activity game(int mode) {
        MainActivity.modeNumber = mode;
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static JavaScriptReceiver bridge(Activity game) {
        // Looks up the object registered on mainWebView under JSReceiver, so tests call its
        // methods as the page script would.
        return (JavaScriptReceiver) shadowOf((WebView) game.findViewById(R.id.mainWebView))
                .getJavascriptInterface("JSReceiver");
    }

    @Test
    public void modeSetsDifficultyAndPageLoadsWithBridge() {
        int[] difficulty = {2, 4, 6};
        for (int mode = 0; mode < 3; mode++) {
            Activity game = game(mode);
            assertEquals(difficulty[mode], bridge(game).getDifficultyNumber());
            assertEquals("file:///android_asset/catGame.html",
                    shadowOf((WebView) game.findViewById(R.id.mainWebView)).getLastLoadedUrl());
        }
    }

    @Test
    public void eachDismisserHidesHintForGood() {
        int[] hint = {R.id.blackBackground, R.id.playTip, R.id.closeIcon};
        for (int dismisser : new int[] {R.id.closeIcon, R.id.close, R.id.blackBackground}) {
            // Cleared on every pass because the previous dismisser already stored the dismissal,
            // which would hide the hint from the start.
            app.getSharedPreferences("App_Settings", Context.MODE_PRIVATE).edit().clear().commit();
            Activity game = game(1);
            for (int view : hint)
                assertEquals(View.VISIBLE, game.findViewById(view).getVisibility());
            game.findViewById(dismisser).performClick();
            // Checks both the tapped activity and a freshly built one, so the hidden state must
            // come from storage and not only from the current views.
            for (Activity shown : new Activity[] {game, game(1)})
                for (int view : hint)
                    assertEquals(View.GONE, shown.findViewById(view).getVisibility());
        }
    }

    @Test
    public void settingsIconOpensSettings() {
        Activity game = game(1);
        game.findViewById(R.id.settingTab).performClick();
        assertEquals(setting.class.getName(), started(game).getComponent().getClassName());
    }

    @Test
    public void bridgeKeepsStatsAndOptionsWithTheirDefaults() {
        JavaScriptReceiver receiver = bridge(game(1));
        // A fresh game already reports one game played, while wins and best moves start at zero
        // and both options start on.
        assertEquals(1, receiver.getGamesPlayedCount());
        assertEquals(0, receiver.getGamesWonCount());
        assertEquals(0, receiver.getBestMoves());
        assertTrue(receiver.getAudioOnOff());
        assertTrue(receiver.getDarkColorPath());

        receiver.setGamesPlayedCount(5);
        receiver.setGamesWonCount(2);
        receiver.setBestMoves(9);
        receiver.setAudioOnOff(false);
        receiver.setDarkColorPath(false);
        // A new activity gets a new bridge, so these reads only match if the setters persisted the
        // values.
        JavaScriptReceiver next = bridge(game(1));
        assertEquals(5, next.getGamesPlayedCount());
        assertEquals(2, next.getGamesWonCount());
        assertEquals(9, next.getBestMoves());
        assertEquals(false, next.getAudioOnOff());
        assertEquals(false, next.getDarkColorPath());
        assertEquals("Best Moves", next.getTranslatedText(4));
    }

    @Test
    public void colorCounterWrapsAtTheLastImage() {
        JavaScriptReceiver receiver = bridge(game(1));
        // Each call with 5 advances the counter by one and wraps at 5: starting from 1 it reads 2,
        // 3 and 4, then 0, then 1.
        int[] expected = {2, 3, 4, 0, 1};
        for (int colour : expected) {
            receiver.updateColorCounter(5);
            assertEquals(colour, receiver.getColorCounter());
        }
    }

    @Test
    public void clickSoundPlaysTheRawClick() {
        DataSource click = DataSource.toDataSource(
                "android.resource://" + app.getPackageName() + "/" + R.raw.click);
        // Registers a 40 ms clip with no preparation delay for the raw click resource URI, so the
        // shadow player can load and start it.
        ShadowMediaPlayer.addMediaInfo(click, new ShadowMediaPlayer.MediaInfo(40, 0));
        // The array cell lets the lambda record the shadow of the player that the bridge creates.
        ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> created[0] = shadow);

        bridge(game(1)).playClickSound();

        assertEquals(click, created[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, created[0].getState());
    }
}
