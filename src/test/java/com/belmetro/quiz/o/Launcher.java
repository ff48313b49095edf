package com.belmetro.quiz.o;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

// The host's start (see README): creates the launcher activity main under Robolectric as Android does, runs the
// main looper until the app waits for the user, and prints the texts on screen each time a changed screen is drawn.
// -Dqualifiers=land (or other Robolectric qualifiers) sets the screen.
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private List<String> shown = new ArrayList<>();

    @Test
    public void start() {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        ActivityController<main> controller = Robolectric.buildActivity(main.class).create();
        View screen = controller.get().getWindow().getDecorView();
        screen.getViewTreeObserver().addOnPreDrawListener(() -> {
            List<String> texts = texts(screen, new ArrayList<>());
            if (!texts.isEmpty() && !texts.equals(shown)) {
                System.out.println("--- screen ---\n" + String.join("\n", texts));
                shown = texts;
            }
            return true;
        });
        controller.start().postCreate(null).resume().visible();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.getNextScheduledTaskTime().isZero()) {
            looper.runOneTask();
        }
    }

    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
