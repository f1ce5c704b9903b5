/*
 * Robolectric tests that drive MainActivity through its views and public fields, then check the
 * count label, the figure's drawable, the sounds played and the ad log lines. Most tests first
 * seed the "ninja_data" preferences through start, so the activity built next begins from a known
 * value. Ad behaviour is seen only through lines that the com.google.android.gms.ads classes write
 * under the "Ads" tag, which adLogs counts. Dialog tests go through answer, which settles the main
 * looper before it clicks and runs one task after.
 */
package tm.a100spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes the same value to both count and onCount, so the label and the figure start in step;
     * the restore tests rely on the activity reading these keys during setup.
     */
    private static MainActivity start(int saved) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ninja_data", Context.MODE_PRIVATE)
                .edit().putInt("count", saved).putInt("onCount", saved).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(MainActivity activity) {
        activity.findViewById(R.id.imageView).performClick();
    }

    /**
     * Returns the resource id that the ImageView's current drawable was created from, so tiers can
     * be compared with R.drawable ids.
     */
    private static int figure(MainActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    private static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.count)).getText().toString();
    }

    /**
     * The count is cumulative within a test: in interstitialShowsAt18999AndTheNextIsLoaded it
     * reads 1 after the first show and 2 after the second.
     */
    private static int adLogs(String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith(prefix)) n++;
        }
        return n;
    }

    /** Clicks one of the latest dialog's buttons and runs just that click; returns the title. */
    private static String answer(int which) {
        // Idling first lets a dialog posted to the main looper be shown before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        return title;
    }

    @Test
    public void tapLowersCountAndChangesFigure() {
        // 19970 to 19969: the label drops by one, 19969 falls in the second tier (19969 down to
        // 19501), so b2 shows, and whip2 plays because 19969 is odd.
        MainActivity activity = start(19970);
        tap(activity);
        assertEquals("19969", label(activity));
        assertEquals(R.drawable.b2, figure(activity));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.whip2));
        assertNotNull(activity.findViewById(R.id.imageView).getAnimation());
    }

    @Test
    public void interstitialShowsAt18999AndTheNextIsLoaded() {
        MainActivity activity = start(19000);
        tap(activity);
        assertEquals(1, adLogs("interstitial shown"));
        // Setting onCount directly skips 999 taps; the next tap reaches 17999, the next value
        // ending in 999.
        activity.onCount = 18000;
        tap(activity);
        assertEquals(2, adLogs("interstitial shown"));
    }

    @Test
    public void reachingZeroOpensTheEndingOverTheGame() {
        MainActivity activity = start(1);
        tap(activity);
        assertEquals(bbaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // Building the ending activity on its own checks that its layout inflates without error.
        Robolectric.buildActivity(bbaActivity.class).setup();
    }

    @Test
    public void countersAreSavedOnPauseAndRestored() {
        // No seeding here, so count starts from the activity's default; the label reads 19999
        // after one tap, which means it began at 20000.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onCount = 15501;
        tap(activity);
        // Pausing is what saves; the second activity is built without seeding and must read 15500
        // back, and 15500 lies in the 15999 to 15001 tier, which shows b7.
        controller.pause();
        MainActivity resumed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(15500, resumed.onCount);
        assertEquals("19999", label(resumed));
        assertEquals(R.drawable.b7, figure(resumed));
    }

    @Test
    public void electricShockPlaysTheVideoAndTakes450() {
        // Accepting the dialog takes 450 from both counters, 20000 to 19550; the two load lines
        // are one at setup and one more after the video plays.
        MainActivity activity = start(20000);
        assertTrue(activity.findViewById(R.id.imageButton).isEnabled());
        activity.findViewById(R.id.imageButton).performClick();
        assertEquals("Electric shock!!", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(19550, activity.onCount);
        assertEquals(19550, activity.count);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.elec));
        assertNotNull(activity.findViewById(R.id.imageView10).getAnimation());
        assertEquals(2, adLogs("rewarded video loaded"));
    }

    @Test
    public void cancelLeavesCountersAndVideoReloadsOnFailureOrLeaving() {
        // No leaves both counters and shows no video; the failure and the left-application
        // callbacks each trigger one more load, so 1 + 2 = 3.
        MainActivity activity = start(20000);
        activity.findViewById(R.id.imageButton).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(20000, activity.onCount);
        assertEquals(0, adLogs("rewarded video shown"));
        activity.onRewardedVideoAdFailedToLoad(0);
        activity.onRewardedVideoAdLeftApplication();
        assertEquals(3, adLogs("rewarded video loaded"));
    }

    @Test
    public void backAsksToFinishAndKeepsTheGame() {
        // One Back press (down and up) gives one interstitial and the "Finish？" dialog; No keeps
        // the task in front, while Yes moves it to the back without finishing the activity.
        MainActivity activity = start(20000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, adLogs("interstitial shown"));
        assertEquals("Finish？", answer(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerLoadsWhenTheGameOpens() {
        // Setting up the game loads exactly one banner.
        start(20000);
        assertEquals(1, adLogs("banner loaded"));
    }

    // Both copies of the tier table, at the edges of each tier.
    private static final int[] BOUNDS = {20000, 19970, 19500, 19000, 18000, 17000, 16000, 15000, 14000,
            13000, 12000, 11000, 10000, 9000, 8000, 7000, 6000, 5000, 4000, 2000, 1};
    /**
     * Tier i covers reached values from BOUNDS[i]-1 down to BOUNDS[i+1]+1, so BOUNDS has one more
     * entry than TIERS: b1 runs from 19999 to 19971 and b20 from 1999 to 2.
     */
    private static final int[] TIERS = {R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4,
            R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10,
            R.drawable.b11, R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15,
            R.drawable.b16, R.drawable.b17, R.drawable.b18, R.drawable.b19, R.drawable.b20};

    @Test
    public void tierTableAtItsEdges() {
        MainActivity activity = start(20000);
        for (int i = 0; i < TIERS.length; i++) {
            for (int edge : new int[] {BOUNDS[i] - 1, BOUNDS[i + 1] + 1}) {
                // onCount is set one above the edge so the tap lands exactly on it; the same edge
                // is then checked again through the restore path by seeding a fresh activity.
                activity.onCount = edge + 1;
                tap(activity);
                assertEquals("tap to " + edge, TIERS[i], figure(activity));
                assertEquals("restore of " + edge, TIERS[i], figure(start(edge)));
            }
        }
    }

    @Test
    public void whipFollowsParityAndZeroPlaysWhip2() {
        MainActivity activity = start(3);
        ShadowSoundPool pool = shadowOf(activity.soundPool);
        // From 3, the taps reach 2, 1 and 0: even gives whip1 and odd gives whip2, but 0 gives
        // whip2; clearPlayed makes each check see only that tap's sound.
        int[] expected = {R.raw.whip1, R.raw.whip2, R.raw.whip2};
        for (int sound : expected) {
            pool.clearPlayed();
            tap(activity);
            assertTrue(pool.wasResourcePlayed(sound));
            assertFalse(pool.wasResourcePlayed(sound == R.raw.whip1 ? R.raw.whip2 : R.raw.whip1));
        }
    }

    @Test
    public void interstitialOnlyAtValuesEndingIn999() {
        MainActivity activity = start(20000);
        // Each pair is the reached value and the shows so far: 9999, 1999 and 999 each add one,
        // while 19999 adds none although it ends in 999, and 18998, 1000 and 99 add none.
        int[][] reachedAndShown = {{19999, 0}, {18998, 0}, {9999, 1}, {1999, 2}, {1000, 2}, {999, 3}, {99, 3}};
        for (int[] step : reachedAndShown) {
            activity.onCount = step[0] + 1;
            tap(activity);
            assertEquals("at " + step[0], step[1], adLogs("interstitial shown"));
        }
    }
}
