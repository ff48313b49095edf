/*
 * Drives main's back key and lifecycle callbacks under Robolectric, using Screen's start, tap and
 * idle to run the main looper as Android would. One test times three back presses against the
 * toast they show. The other checks that stopping and resuming keep the quiz on its question and
 * still take taps. It also checks that a second instance or a recreation shows question 1.
 */
package com.belmetro.quiz.o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Only ACTION_DOWN is sent. The looper then runs for 100 ms so the toast or finish the key
     * causes has happened before the asserts.
     */
    private static void pressBack(main activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.idle(100);
    }

    @Test
    public void backTwiceWithinThreeSecondsCloses() {
        main activity = Screen.start().get();
        pressBack(activity);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Tocca di nuovo per uscire", ShadowToast.getTextOfLatestToast());
        // The presses are 3000 ms apart, so the second counts as a first press again: a second
        // toast, and the activity stays open.
        Screen.idle(3000);
        pressBack(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // A press 2500 ms after the last one closes the activity and shows no further toast.
        Screen.idle(2500);
        pressBack(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeKeepTheQuizAndANewInstanceBuildsAFreshOne() throws Exception {
        ActivityController<main> controller = Screen.start();
        main activity = controller.get();
        // Tapping an answer and then "Avanti" moves to question 2, so the counter reads "210".
        Screen.tap(Screen.labels(activity).get(2));
        Screen.tap(Screen.labels(activity).get(6));
        List<String> page = Screen.texts(activity.getWindow().getDecorView());
        assertEquals("210", page.get(5));
        controller.pause().stop();
        Screen.idle(100);
        controller.start().resume().windowFocusChanged(true).newIntent(new Intent());
        Screen.idle(100);
        // After pause, stop, start, resume and a new intent, the screen's texts are unchanged.
        assertEquals(page, Screen.texts(activity.getWindow().getDecorView()));
        TextView answer = Screen.labels(activity).get(4);
        Screen.tap(answer);
        // The tap turns the answer yellow, so events run again after the resume.
        assertEquals(0xFFFEF102, Screen.color(answer));
        // The remaining callbacks are only required to run without throwing; the options menu call
        // must return false.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertFalse(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        Screen.idle(100);

        controller.pause();
        ActivityController<main> second = Screen.start();
        // Starting a second main while the first is paused finishes the first one.
        assertTrue(activity.isFinishing());
        assertEquals("110", Screen.texts(second.get().getWindow().getDecorView()).get(5));
        main before = second.get();
        // recreate builds a new object. It must still show the seven labels at question 1, counter
        // "110".
        main rotated = second.recreate().get();
        Screen.idle(100);
        assertNotSame(before, rotated);
        List<String> quiz = Screen.texts(rotated.getWindow().getDecorView());
        assertEquals(7, quiz.size());
        assertEquals("110", quiz.get(5));
    }
}
