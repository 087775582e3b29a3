/*
 * Exercises the menu screen, MainActivity, and shares two helpers with the other test classes:
 * started pops the next intent the activity launched, and link taps a view and returns the URI of
 * the view intent it started. The App_Settings and Game_Stats preferences are seeded before an
 * activity is built, because the menu reads the saved mode, the banner flag and best moves when it
 * starts or resumes. Tests cover the launcher entry, mode highlighting and storage, the start and
 * share buttons, the rate link and its toast fallback, the banner, and the refresh on resume.
 */
package app.talritra.armorking.catgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
    private final SharedPreferences stats = app.getSharedPreferences("Game_Stats", Context.MODE_PRIVATE);

    /**
     * Each call removes the intent it returns, so a second call after another tap sees only the
     * newer intent; it returns null when nothing was started.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view and returns the link of the ACTION_VIEW intent that it started. */
    static String link(Activity screen, int view) {
        screen.findViewById(view).performClick();
        Intent intent = started(screen);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Child index i matches the mode number: saved mode 2 lights child 2, and tapping child 0
     * stores mode 0.
     */
    private static TextView mode(Activity menu, int i) {
        return (TextView) ((LinearLayout) menu.findViewById(R.id.gameModeButtons)).getChildAt(i);
    }

    /** Opens the manifest's launcher activity, as the README's start command does. */
    @Test
    public void launcherOpensMenuWithBestMovesAndSavedMode() throws Exception {
        // Written before the build so that creation reads them.
        stats.edit().putInt("bestMoves", 7).commit();
        settings.edit().putInt("difficultyModeNumber", 2).commit();
        // Resolves the launcher from the manifest instead of naming the class, then builds it with
        // that launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertEquals(MainActivity.class, menu.getClass());
        assertEquals("Best Moves : 7", ((TextView) menu.findViewById(R.id.bestMovesText)).getText().toString());
        assertEquals(2, MainActivity.modeNumber);
        // Only the saved mode is white; mode 1, the default, is not.
        assertEquals(false, mode(menu, 1).getCurrentTextColor() == Color.WHITE);
        assertEquals(Color.WHITE, mode(menu, 2).getCurrentTextColor());
    }

    @Test
    public void modeTapHighlightsAndStoresIt() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved mode, mode 1 is highlighted by default.
        assertEquals(Color.WHITE, mode(menu, 1).getCurrentTextColor());

        mode(menu, 0).performClick();

        assertEquals(Color.WHITE, mode(menu, 0).getCurrentTextColor());
        assertEquals(Color.BLACK, mode(menu, 1).getCurrentTextColor());
        assertEquals(0, MainActivity.modeNumber);
        // The default of 1 keeps a missing key from reading as the expected 0.
        assertEquals(0, settings.getInt("difficultyModeNumber", 1));
    }

    @Test
    public void startOpensGameAndShareSendsChooser() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.startButton).performClick();
        // started consumes this intent, so the next call returns the share chooser.
        assertEquals(GameActivity.class.getName(), started(menu).getComponent().getClassName());

        menu.findViewById(R.id.shareApp).performClick();
        Intent chooser = started(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("\n Catch The Cat \n\nhttps://play.google.com/store/apps/details?id=com.example.catgame",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStoreLinkOrToastsWithoutApp() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.catgame", link(menu, R.id.rateApp));

        // From here, a startActivity call with no matching activity throws, so the same tap must
        // fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.rateApp).performClick();
        assertEquals("No app found to handle this request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerTapIsStoredAndHidesItOnNextStart() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tanglefree",
                link(menu, R.id.relaxingTangleBanner));
        // The tap is stored at once, and a new menu reads the flag to hide the banner.
        assertEquals(true, settings.getBoolean("relaxingTangleBannerClicked", false));
        Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.relaxingTangleBanner).getVisibility());
    }

    @Test
    public void resumeShowsBestMovesStoredMeanwhile() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Written after setup, so the text only changes if resume reloads best moves.
        stats.edit().putInt("bestMoves", 3).commit();
        controller.pause().resume();
        assertEquals("Best Moves : 3",
                ((TextView) controller.get().findViewById(R.id.bestMovesText)).getText().toString());
    }
}
