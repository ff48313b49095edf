/*
 * Plays main's quiz through its labels as a user would. Screen supplies the seven visible labels:
 * the question, four answers, the counter and "Avanti". The right answer is read from main's
 * report lines. Tests cover answer colours, the score box and its OK leading to a ten-panel
 * report, the background-colour sampler, the score with rewritten report lines, and a cstmsgbox
 * built on its own.
 */
package com.belmetro.quiz.o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Background of an answer that is not chosen.
     */
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Background of the chosen answer.
     */
    private static final int YELLOW = 0xFFFEF102;

    // Picks the right answer on even questions and, where one shows another text, a wrong one on odd questions.
    @Test
    public void playsTenQuestionsThenShowsTheScoreAndTheReport() {
        main activity = Screen.start().get();
        List<String> first = Screen.texts(activity.getWindow().getDecorView());
        // "Avanti" does nothing until an answer is chosen.
        Screen.tap(Screen.labels(activity).get(6));
        assertEquals(first, Screen.texts(activity.getWindow().getDecorView()));
        int right = 0;
        for (int q = 1; q <= 10; q++) {
            List<TextView> labels = Screen.labels(activity);
            // The counter reads question number then "10", so question 3 shows "310".
            assertEquals(q + "10", labels.get(5).getText().toString());
            String rightText = rightText(q);
            // The fallback pick cycles through the answers. Question 1 gives label 2 and question
            // 4 gives label 1.
            TextView pick = labels.get(1 + q % 4);
            for (int a = 1; a <= 4; a++) {
                // The last match wins. On even questions that is the last label showing the right
                // text; on odd ones, the last label showing another text.
                if (labels.get(a).getText().toString().equals(rightText) == (q % 2 == 0)) {
                    pick = labels.get(a);
                }
            }
            // The score counts a pick by its text, not its position, as the game must to match.
            right += pick.getText().toString().equals(rightText) ? 1 : 0;
            // Tapping label 1 first checks that a later pick clears the earlier one: only pick
            // stays yellow.
            Screen.tap(labels.get(1));
            Screen.tap(pick);
            for (int a = 1; a <= 4; a++) {
                assertEquals(labels.get(a) == pick ? YELLOW : WHITE, Screen.color(labels.get(a)));
            }
            assertEquals(0xFF333333, pick.getCurrentTextColor());
            Screen.tap(labels.get(6));
        }
        List<TextView> box = Screen.labels(activity);
        // The box's title is empty. "risposta" is singular only for exactly 1.
        assertEquals(Arrays.asList("", right + (right == 1 ? " risposta esatta su 10" : " risposte esatte su 10"), "OK"),
                Screen.texts(activity.getWindow().getDecorView()));
        // The box is 80% of the 320 px width, 256, and 30% of the 470 px height, 141.
        assertEquals(320 * 80 / 100, ((ViewGroup) box.get(0).getParent()).getWidth());
        assertEquals(470 * 30 / 100, ((ViewGroup) box.get(0).getParent()).getHeight());
        // Clearing drawn lets the first screen after OK be checked on its own.
        Screen.drawn.clear();
        Screen.tap(box.get(2));
        assertEquals(Arrays.asList("Creazione report....."), Screen.drawn.get(0));
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ScrollView report = (ScrollView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        ViewGroup panels = (ViewGroup) report.getChildAt(0);
        // The report's scroll content holds one panel per question.
        assertEquals(10, panels.getChildCount());
        ViewGroup panel = (ViewGroup) ((ViewGroup) panels.getChildAt(9)).getChildAt(0);
        // The third child of the tenth question's panel shows a 16 px icon. Its centre pixel must
        // be 0xFFCE2B37.
        Bitmap icon = ((BitmapDrawable) ((ImageView) panel.getChildAt(2)).getDrawable()).getBitmap();
        assertEquals(16, icon.getWidth());
        assertEquals(0xFFCE2B37, icon.getPixel(8, 8));
    }

    @Test
    public void samplerReadsTheColourThatEachBackgroundDraws() throws Exception {
        main activity = Screen.start().get();
        List<TextView> labels = Screen.labels(activity);
        // After the third answer is tapped, the colours expected are the question's, three whites
        // and yellow at index 3.
        Screen.tap(labels.get(3));
        int[] colours = {0xFF009246, WHITE, WHITE, YELLOW, WHITE};
        for (int i = 0; i <= 4; i++) {
            // The wrapper is pointed at each plain TextView so main's sampler can read it.
            assertEquals(colours[i], main._samplebackgroundcolor(
                    AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), labels.get(i))));
        }
    }

    // With every text told apart: the first question's labels show other texts than its lines, so it counts as
    // wrong; then the right answer is picked on as many questions as asked.
    @Test
    public void scoreCountsThePicksThatShowTheRightAnswer() {
        String[] messages = {"Nessuna risposta esatta!", "1 risposta esatta su 10", "3 risposte esatte su 10"};
        int[] rightPicks = {0, 1, 3};
        for (int run = 0; run < 3; run++) {
            main activity = Screen.start().get();
            for (int line = 0; line < 50; line++) {
                main.mostCurrent._reportlines.Set(line, "t" + line + (line % 5 == 1 ? "-_-" : "-_-x"));
            }
            for (int q = 1; q <= 10; q++) {
                List<TextView> labels = Screen.labels(activity);
                // Run 2, for example, wants t6, t11 and t16 for questions 2 to 4, three right
                // picks. Every other question wants its second answer, a wrong line.
                String wanted = q > 1 && q <= 1 + rightPicks[run] ? "t" + (q * 5 - 4) : "t" + (q * 5 - 3);
                TextView pick = labels.get(1);
                for (int a = 1; a <= 4; a++) {
                    // If no label shows the wanted text, as on question 1, the pick stays label 1.
                    pick = labels.get(a).getText().toString().equals(wanted) ? labels.get(a) : pick;
                }
                Screen.tap(pick);
                Screen.tap(labels.get(6));
            }
            assertEquals(messages[run], Screen.texts(activity.getWindow().getDecorView()).get(1));
        }
    }

    /**
     * _done_click is the sub the box under test should reach as "done" + "_Click"; clicks counts
     * its calls.
     */
    public static class Module {
        static int clicks;

        public static String _done_click() {
            clicks++;
            return "";
        }
    }

    @Test
    public void boxShowsItsTextsAndItsButtonClosesItAndCallsTheModulesSub() throws Exception {
        main activity = Screen.start().get();
        // The quiz's views are removed so that Screen.labels finds only the box's three labels.
        main.mostCurrent._mainpanel.RemoveAllViews();
        new cstmsgbox()._initialize(main.mostCurrent.activityBA, main.mostCurrent._activity, Module.class, "Title",
                "Text", "done", 1, 200, 100);
        Screen.idle(100);
        List<TextView> box = Screen.labels(activity);
        assertEquals(Arrays.asList("Title", "Text", "OK"), Screen.texts(activity.getWindow().getDecorView()));
        ViewGroup panel = (ViewGroup) box.get(0).getParent();
        // These are the centred place and the given size: 160 - 100 and 235 - 50 on a 320 by 470
        // screen.
        assertEquals(Arrays.asList(60, 185, 200, 100),
                Arrays.asList(panel.getLeft(), panel.getTop(), panel.getWidth(), panel.getHeight()));
        Module.clicks = 0;
        Screen.tap(box.get(2));
        assertEquals(1, Module.clicks);
        // The panel has left the activity once OK has run.
        assertNull(panel.getParent());
    }

    private static String rightText(int question) {
        for (int line = (question - 1) * 5 + 1; line <= (question - 1) * 5 + 4; line++) {
            if (Screen.right(main.mostCurrent._reportlines.Get(line))) {
                return Screen.text(main.mostCurrent._reportlines.Get(line));
            }
        }
        return null;
    }
}
