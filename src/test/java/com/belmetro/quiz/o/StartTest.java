/*
 * Checks main's first screens: "Attendere....." and then question 1 of a 50-line report with its
 * counter and "Avanti". It also checks the sizes main takes on a landscape screen.
 */
package com.belmetro.quiz.o;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void showsTheWaitTextThenTheFirstQuestion() {
        Screen.start();
        assertEquals(Arrays.asList("Attendere....."), Screen.drawn.get(0));
        List<String> screen = Screen.drawn.get(Screen.drawn.size() - 1);
        // Only these two distinct screens are drawn during start.
        assertEquals(2, Screen.drawn.size());
        List<Object> report = main.mostCurrent._reportlines.getObject();
        assertEquals(50, report.size());
        for (int i = 0; i <= 4; i++) {
            assertEquals(Screen.text(report.get(i)), screen.get(i));
        }
        // "110" means question 1 of 10.
        assertEquals(Arrays.asList("110", "Avanti"), screen.subList(5, 7));
        assertEquals(7, screen.size());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTakesItsOwnSizes() {
        main activity = Screen.start().get();
        List<TextView> labels = Screen.labels(activity);
        assertEquals(7, labels.size());
        // In landscape the screen is 470 wide and 320 high. Answers are 80% of 470, which is 376.
        // The panel is 60% of 470, 282, and labels are 60% of 320, 192.
        assertEquals(470 * 80 / 100, labels.get(1).getWidth());
        assertEquals(470 * 60 / 100, main._panelwidth);
        assertEquals(320 * 60 / 100, main._labelheight);
    }
}
