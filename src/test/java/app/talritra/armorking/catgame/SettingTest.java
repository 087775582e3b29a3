/*
 * Checks the settings and about screens. Each tab or link tap is read back through the started and
 * link helpers from MenuTest, and a link with no app to handle it must show a toast.
 */
package app.talritra.armorking.catgame;

import static app.talritra.armorking.catgame.MenuTest.link;
import static app.talritra.armorking.catgame.MenuTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void tabsShareLinkAndOpenAbout() {
        Activity settings = Robolectric.buildActivity(setting.class).setup().get();
        settings.findViewById(R.id.shareTab).performClick();
        // Share sends a chooser whose wrapped intent is a send action.
        Intent chooser = started(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Each link call taps once and consumes the view intent it started.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.catgame", link(settings, R.id.rateTab));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tanglefree", link(settings, R.id.cannyApp));

        settings.findViewById(R.id.aboutTab).performClick();
        assertEquals(about.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndLinks() {
        Activity about = Robolectric.buildActivity(about.class).setup().get();
        assertEquals("Version : 1.0", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        assertEquals("http://www.flashgames.example/chatnoir/chatnoir.html", link(about, R.id.flashGame));
        assertEquals("https://codepen.io/example-author/", link(about, R.id.get1doot));
    }

    @Test
    public void linkWithNoAppShowsToast() {
        // Set before the screens are built, so any later view intent with no matching activity
        // throws and the tapped screen must show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity[] screens = {Robolectric.buildActivity(setting.class).setup().get(),
                Robolectric.buildActivity(about.class).setup().get()};
        // Paired by index with screens: the other-app link on settings, and the second link on
        // about.
        int[] links = {R.id.cannyApp, R.id.get1doot};
        for (int i = 0; i < 2; i++) {
            // Cleared on each pass so the second check cannot pass on the first screen's toast.
            ShadowToast.reset();
            screens[i].findViewById(links[i]).performClick();
            assertEquals("No app found to handle this request", ShadowToast.getTextOfLatestToast());
        }
    }
}
