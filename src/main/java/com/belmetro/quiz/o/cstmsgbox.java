/*
 * Builds a message panel centred on the activity, with a title, a text and an "OK" label stacked
 * in quarters of its height. Clicking "OK" removes the panel and then calls the module's sub named
 * eventName + "_Click" through Common.CallSub. _initialize must run first: it creates this
 * instance's BA, registers its underscore methods as subs, and sets _box, which _addlabel adds
 * every label to.
 */
package com.belmetro.quiz.o;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

// A message box over the activity: a title, a text and an "OK" button that closes it and calls the module's
// sub eventName + "_Click".
public class cstmsgbox {
    public BA ba;
    public Object _module = null;
    public String _eventname = "";
    public PanelWrapper _box = null;
    public LabelWrapper _titlelabel = null;
    public LabelWrapper _textlabel = null;
    public LabelWrapper _okbutton = null;

    // _buttons: main asks for one button, "OK", at every call.
    public String _initialize(BA _ba, ActivityWrapper _activity, Object _module, String _title, String _text,
            String _eventname, int _buttons, int _width, int _height) throws Exception {
        // The BA built with this instance as events target, plus loadHtSubs, lets the click of the
        // label with event name "btnOk" reach _btnok_click on this object.
        ba = new BA(_ba, this);
        ba.loadHtSubs(getClass());
        this._module = _module;
        this._eventname = _eventname;
        _box = new PanelWrapper();
        _box.Initialize(ba, "");
        _box.setColor(main._whitecolor);
        // The panel is centred by half-sizes. For example, on a 320 by 470 activity a 200 by 100
        // box lands at left 160 - 100 = 60 and top 235 - 50 = 185.
        _activity.AddView(_box.getObject(), (int) (_activity.getWidth() / 2.0 - _width / 2.0),
                (int) (_activity.getHeight() / 2.0 - _height / 2.0), _width, _height);
        // A height of 100 gives rows of 25. The title fills 0 to 25, the text 25 to 75, and OK
        // sits at 75 to 100 with left 50 and width 100. Heights not divisible by four leave a few
        // bottom pixels bare.
        int row = (int) (_height / 4.0);
        _titlelabel = _addlabel(_title, "", 0, 0, _width, row, main._greencolor, main._whitecolor);
        _textlabel = _addlabel(_text, "", 0, row, _width, row * 2, main._whitecolor, main._darkcolor);
        _okbutton = _addlabel("OK", "btnOk", (int) (_width / 4.0), row * 3, (int) (_width / 2.0), row,
                main._redcolor, main._whitecolor);
        return "";
    }

    public LabelWrapper _addlabel(String _text, String _eventname, int _left, int _top, int _width, int _height,
            int _color, int _textcolor) throws Exception {
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, _eventname);
        label.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
        label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        label.setTextColor(_textcolor);
        label.setColor(_color);
        _box.AddView(label.getObject(), _left, _top, _width, _height);
        // The size is set after AddView, once the label has been given its width and height to fit
        // the text into.
        label.setTextSize(main._fittextsize(label, _text));
        return label;
    }

    public String _btnok_click() throws Exception {
        // The panel is removed before the module's sub runs, so that sub already sees the activity
        // without the box.
        _box.RemoveView();
        Common.CallSub(_module, _eventname + "_Click");
        return "";
    }
}
