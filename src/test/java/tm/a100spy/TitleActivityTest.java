/*
 * Robolectric tests of the launch path: the package's launcher intent opens TitleActivity, its
 * button plays the dog sound and starts AnimActivity, and a tap on AnimActivity's picture starts
 * MainActivity.
 */
package tm.a100spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    private TitleActivity launch() {
        // A non-null result only shows that the manifest declares some launcher activity for
        // tm.a100spy; the test then builds TitleActivity with that intent, as a launch from the
        // home screen would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tm.a100spy");
        assertNotNull(launcher);
        return Robolectric.buildActivity(TitleActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensTitleWithItsButton() {
        Button button = (Button) launch().findViewById(R.id.button3);
        // isShown needs the button and all of its parents to be visible and attached, which
        // setup() provides.
        assertTrue(button.isShown());
        assertTrue(button.getText().length() > 0);
    }

    @Test
    public void buttonPlaysDogAndOpensIntro() {
        TitleActivity activity = launch();
        activity.findViewById(R.id.button3).performClick();
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.dog));
        assertEquals(AnimActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introPictureAnimatesAndTapOpensGame() {
        // Only create() runs before the animation check, so the animation must already be set in
        // onCreate; the remaining lifecycle steps come before the click.
        ActivityController<AnimActivity> controller = Robolectric.buildActivity(AnimActivity.class).create();
        AnimActivity activity = controller.get();
        View picture = activity.findViewById(R.id.imageView);
        assertNotNull(picture.getAnimation());
        controller.start().resume().visible();
        picture.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
