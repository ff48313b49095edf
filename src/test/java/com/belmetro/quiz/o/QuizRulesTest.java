/*
 * Tests main's number and question helpers, and myquizb, without playing a quiz. It checks that
 * built groups convert a value by a power of ten in the right answer only. It also checks rounding
 * and trimming of decimal text, the range and decimals of random floats, the grouping and marking
 * of created reports, and a text size that fits a label. Most tests repeat random work many times,
 * so a rare bad draw is likely to show.
 */
package com.belmetro.quiz.o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.StaticLayout;
import android.widget.TextView;

import anywheresoftware.b4a.agraham.bignumbers.BigDecimalWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {
    // Each group: "value unit", then "/*/converted unit" (right), then the same number in three other units.
    // On an Italian device too: numbers are written with a '.' before main parses them.
    @Test
    @Config(qualifiers = "it-rIT")
    public void buildQuestionsGivesAQuestionItsRightAnswerAndThreeWrongOnes() throws Exception {
        // Building is random, so 300 groups are checked.
        for (int run = 0; run < 300; run++) {
            java.util.List<Object> group = main._buildquestions(4).getObject();
            assertEquals(5, group.size());
            // A limit of -1 keeps empty fields, so a stray space would show up in the array rather
            // than vanish.
            String[] question = group.get(0).toString().split(" ", -1);
            String[] answer = group.get(1).toString().split(" ", -1);
            assertTrue(answer[0].startsWith("/*/"));
            // Commas become dots so Double.parseDouble reads the number whatever separator it
            // carries.
            double value = Double.parseDouble(question[0].replace(",", "."));
            double converted = Double.parseDouble(answer[0].substring(3).replace(",", "."));
            assertTrue(value > 0 && value <= 1001);
            // The power is the rounded log of the ratio. For example, value 5 and converted 5000
            // give 3.
            long power = Math.round(Math.log10(converted / value));
            assertTrue(Math.abs(power) >= 1 && Math.abs(power) <= 6);
            // Seven units ten times apart: a million lies only between the first ("mm") and the last.
            assertTrue(question[1].equals("mm") || answer[1].equals("mm") || Math.abs(power) <= 5);
            // The tolerance is half of 1e-8 plus a part in a trillion of the answer, for rounding
            // in the written numbers.
            assertEquals(value * Math.pow(10, power), converted, 0.5e-8 + converted * 1e-12);
            for (int i = 2; i <= 4; i++) {
                // The wrong answers repeat the right number and differ only in unit.
                assertEquals(answer[0].substring(3), group.get(i).toString().split(" ", -1)[0]);
            }
        }
    }

    @Test
    public void numberHelpersRoundTrimAndDrawNumbers() throws Exception {
        // Zeros after the dot are dropped, and so is the dot when nothing remains. A number
        // without a dot keeps its zeros.
        assertEquals("12.5", main._trimtrailingzeros("12.500"));
        assertEquals("12", main._trimtrailingzeros("12.000"));
        assertEquals("1200", main._trimtrailingzeros("1200"));
        // Rounding is half up and keeps plain notation: 12.5 to 0 places gives 13, and 0.000123456
        // to 8 places gives 0.00012346.
        assertEquals("1.235", round("1.2345", 3));
        assertEquals("123.457", round("123.4565", 3));
        assertEquals("0.00012346", round("0.000123456", 8));
        assertEquals("13", round("12.5", 0));
        Set<Float> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            float value = main._randomfloat(0.005F, 50.5F, 3, true);
            assertTrue(value > 0 && value < 52);
            // setScale(3) changes nothing, so the value has at most three decimals.
            assertEquals(0, new BigDecimal(Float.toString(value)).setScale(3, java.math.RoundingMode.HALF_UP)
                    .subtract(new BigDecimal(Float.toString(value))).signum());
            seen.add(value);
        }
        // More than 1000 distinct values in 2000 draws shows the draws spread out.
        assertTrue(seen.size() > 1000);
        // With the bounds reversed, 7.2 and 6.8, the result must be exactly 7.0.
        assertEquals(7.0F, main._randomfloat(7.2F, 6.8F, 3, true), 0);
    }

    private static String round(String value, int decimals) throws Exception {
        BigDecimalWrapper number = new BigDecimalWrapper();
        number.Initialize(value);
        return main._roundto(number, decimals).ToString();
    }

    // Ten groups of twelve picked, none twice; answers shuffled; the right one without "/*/" and with no marker.
    @Test
    public void createReportPicksGroupsAndMarksTheRightAnswer() throws Exception {
        List questions = new List();
        questions.Initialize();
        for (int g = 0; g < 12; g++) {
            // A trailing space on every item checks that the report trims the texts.
            questions.Add("q" + g + " ");
            questions.Add("/*/r" + g + " ");
            for (int w = 0; w < 3; w++) {
                questions.Add("w" + g + w + " ");
            }
        }
        myquizb quiz = new myquizb();
        // _initialize does not use its BA, so null is enough here.
        quiz._initialize(null);
        java.util.List<Object> report = quiz._createreport(questions, 10, 4).getObject();
        // Ten groups of a question plus four answers give 50 lines.
        assertEquals(50, report.size());
        Set<String> groups = new HashSet<>();
        Set<Integer> rightPlaces = new HashSet<>();
        for (int q = 0; q < 50; q += 5) {
            String group = Screen.text(report.get(q)).substring(1);
            // Group numbers come from the question text, "q7" giving "7"; a repeated group fails
            // add.
            assertTrue(groups.add(group));
            assertEquals("q" + group, Screen.text(report.get(q)));
            assertFalse(Screen.right(report.get(q)));
            assertNotEquals("", report.get(q).toString().split("-_-", -1)[1]);
            Set<String> answers = new HashSet<>();
            for (int a = 1; a <= 4; a++) {
                String text = Screen.text(report.get(q + a));
                answers.add(text);
                assertEquals(text.equals("r" + group), Screen.right(report.get(q + a)));
                if (Screen.right(report.get(q + a))) {
                    rightPlaces.add(a);
                }
            }
            assertEquals(new HashSet<>(java.util.Arrays.asList("r" + group, "w" + group + 0, "w" + group + 1,
                    "w" + group + 2)), answers);
        }
        // All ten right answers land in one place only with a chance of 1 in 4^9 after shuffling.
        assertTrue(rightPlaces.size() > 1);
    }

    // The size found lets the text fit the label's height and, on one line, its width.
    @Test
    public void fitTextSizeFitsTheLabel() throws Exception {
        main activity = Screen.start().get();
        for (String text : new String[] {"0,00012346", "Nessuna risposta esatta!", "a\nb"}) {
            LabelWrapper label = new LabelWrapper();
            label.Initialize(main.mostCurrent.activityBA, "");
            // The label gets its 200 by 40 place before the size is fitted.
            main.mostCurrent._mainpanel.AddView(label.getObject(), 0, 0, 200, 40);
            label.setTextSize(main._fittextsize(label, text));
            TextView view = label.getObject();
            assertEquals(text, view.getText().toString());
            assertTrue(label.getTextSize() > 4);
            // A layout without padding at the label's width must fit the 40 px height. Each line
            // must also fit 200 px unbroken.
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), 200)
                    .setIncludePad(false).build();
            assertTrue(layout.getHeight() <= 40);
            for (String line : text.split("\n")) {
                assertTrue(view.getPaint().measureText(line) <= 200);
            }
        }
    }
}
