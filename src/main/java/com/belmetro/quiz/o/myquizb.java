package com.belmetro.quiz.o;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

// Builds the quiz's report lines: text + "-_-" + marker, where the right answer's marker is empty.
public class myquizb {
    public String _othermarker = "";

    public String _initialize(BA _ba) throws Exception {
        _othermarker = "no";
        return "";
    }

    // _questions holds groups of _answers + 1 items: the question, the right answer marked "/*/", the wrong ones.
    // Picks _total groups at random, none twice; for each, the question's line, then its answers' lines in random order.
    public List _createreport(List _questions, int _total, int _answers) throws Exception {
        List groups = new List();
        groups.Initialize();
        for (int first = 0; first <= _questions.getSize() - 1; first += _answers + 1) {
            groups.Add(first);
        }
        groups = main._shuffle(groups, 1);
        List report = new List();
        report.Initialize();
        for (int i = 0; i <= _total - 1; i++) {
            int first = (Integer) groups.Get(i);
            report.Add(BA.ObjectToString(_questions.Get(first)).trim() + "-_-" + _othermarker);
            List answers = new List();
            answers.Initialize();
            for (int j = 1; j <= _answers; j++) {
                answers.Add(_questions.Get(first + j));
            }
            answers = main._shuffle(answers, 1);
            for (int j = 0; j <= _answers - 1; j++) {
                String answer = BA.ObjectToString(answers.Get(j));
                report.Add(answer.replace("/*/", "").trim() + "-_-" + (answer.startsWith("/*/") ? "" : _othermarker));
            }
        }
        return report;
    }
}
