package com.belmetro.quiz.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// The host's start (see README): creates the launcher activity main under Robolectric as Android does, runs the
// main looper until the app waits for the user, and prints the texts of each screen it drew.
// -Dqualifiers=land (or other Robolectric qualifiers) sets the screen.
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Screen.start();
        for (List<String> screen : Screen.drawn) {
            System.out.println("--- screen ---\n" + String.join("\n", screen));
        }
    }
}
