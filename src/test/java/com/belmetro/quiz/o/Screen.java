package com.belmetro.quiz.o;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// Test helper: starts main as Android does and reads its screen as a user sees it.
final class Screen {
    // The texts of each screen drawn since the last start, a screen each time they change.
    static final List<List<String>> drawn = new ArrayList<>();

    static ActivityController<main> start() {
        drawn.clear();
        ActivityController<main> controller = Robolectric.buildActivity(main.class).create();
        View decor = controller.get().getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(() -> {
            List<String> texts = texts(decor);
            if (!texts.isEmpty() && (drawn.isEmpty() || !drawn.get(drawn.size() - 1).equals(texts))) {
                drawn.add(texts);
            }
            return true;
        });
        controller.start().postCreate(null).resume().visible();
        idle(100);
        return controller;
    }

    static void idle(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    static void tap(View view) {
        view.performClick();
        idle(100);
    }

    // The labels a user sees, top to bottom and left to right: a label that another one added later covers exactly
    // is left out. On the quiz's screen: the question, the four answers, the counter, "Avanti".
    static List<TextView> labels(View root) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        List<TextView> shown = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            boolean covered = false;
            for (int j = i + 1; j < all.size(); j++) {
                covered |= place(all.get(i)).equals(place(all.get(j)));
            }
            if (!covered) {
                shown.add(all.get(i));
            }
        }
        shown.sort(Comparator.comparingInt((TextView label) -> place(label).top).thenComparingInt(l -> place(l).left));
        return shown;
    }

    static List<TextView> labels(main activity) {
        return labels(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<TextView> labels) {
        if (view instanceof TextView) {
            labels.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), labels);
        }
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView label : labels(root)) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    static int color(View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : ((GradientDrawable) background).getColor().getDefaultColor();
    }

    // The text of a report line, and whether it is the right answer's (its marker is empty).
    static String text(Object line) {
        return line.toString().split("-_-", -1)[0];
    }

    static boolean right(Object line) {
        return line.toString().endsWith("-_-");
    }
}
