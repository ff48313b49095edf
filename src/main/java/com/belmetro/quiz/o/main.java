/*
 * Runs a single-screen multiple-choice quiz through the B4A runtime. The Android lifecycle methods
 * forward events through processBA, and once the first layout has a size, activity_create runs as
 * a resumable state machine. That machine builds 50 batches of number-and-unit questions, asks the
 * quiz engine for report lines and lays out a question label, _answercount answer buttons, a Next
 * button and a progress label. Report lines are split on "-_-" and read in pages of _answercount +
 * 1 lines, and _pageoffset marks the current page. Tapping an answer only recolours it;
 * _lblnext_click reads the choice back by sampling each label's background colour, scores it and
 * advances. After the last page a message box appears and creaReport builds a scrolling summary,
 * after which _reportdone blocks further Next presses.
 */
package com.belmetro.quiz.o;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.bignumbers.BigDecimalWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can add menu items. Most state is held in static fields so
 * the static event subs can reach the live views through mostCurrent.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Created once per process in _process_globals and initialized in activity_create with the
     * tempo event and a 3000 ms interval. When it fires, _tempo_tick clears _presscount, which
     * bounds the window for a second back press.
     */
    public static Timer _timer;
    /**
     * Placed between the answered count and _totalquestions in the progress label.
     */
    public static String _separator = "";
    public static int _darkcolor;
    public static String _waittext = "";
    public static String _nexttext = "";
    /**
     * Width and height passed to the message box shown after the last question; activity_create
     * sets both from the screen orientation.
     */
    public static int _panelwidth;
    public static String _messagetitle = "";
    public static String _nocorrecttext = "";
    public static String _rightanswersingular = "";
    public static String _rightanswersplural = "";
    public static String _generatingtext = "";
    public static String _pressagaintext = "";
    public static int _labelwidth;
    public static int _labelheight;
    public static int _titlewidth;
    public static int _titleheight;
    public static int _whitecolor;
    /**
     * Number of answer buttons per question, set to 4 in activity_create. Each page of report
     * lines is _answercount + 1 lines long, and the layout, the loops and the array sizes all
     * follow this value.
     */
    public static int _answercount;
    public static int _redcolor;
    /**
     * Denominator shown in the progress label and the final score, fixed at 10 in activity_create.
     */
    public static int _totalquestions;
    public static int _answerwidth;
    public static int _answerheight;
    public static int _footerwidth;
    public static int _footerheight;
    public static int _rowspacing;
    public static int _greencolor;
    /**
     * Background of an unselected answer. _lblnext_click tells selected from unselected only by
     * sampled colour, so this must stay different from _selectedcolor.
     */
    public static int _buttoncolor;
    /**
     * Index in _reportlines of the current page's question line. It advances by _answercount + 1
     * on each accepted Next, e.g. 0, 5, 10 with four answers.
     */
    public static int _pageoffset;
    /**
     * Scratch result of splitting one report line on "-_-". Many steps overwrite it, so read it
     * right after the split that filled it.
     */
    public static String[] _currentparts;
    public static int _questiontextcolor;
    public static int _answercolor;
    public static int _footertextcolor;
    public static int _yellowcolor;
    public static int _resulttextcolor;
    /**
     * Set once creaReport has built the summary; while it is true _lblnext_click does nothing.
     */
    public static boolean _reportdone;
    /**
     * Number of the question on screen, starting at 1 in activity_create and raised on each
     * accepted Next.
     */
    public static int _answeredcount;
    /**
     * Back presses seen inside the current timer window; the second press exits.
     */
    public static int _presscount;
    public static int _reportpanelcolor;
    public static int _reportbackcolor;
    public static int _selectedtextcolor;
    public static int _reportlabeltextcolor;
    public static String _correctanswer = "";
    /**
     * Number of pages where the selected label's text matched the page's correct answer.
     */
    public static int _correctcount;
    public static String _selectedanswer = "";
    /**
     * Background of the chosen answer, set by _lblrisp_click and detected by colour sampling in
     * _lblnext_click.
     */
    public static int _selectedcolor;
    /**
     * Makes WaitForLayout call afterFirstLayout() only once per onCreate; onCreate resets it to
     * false.
     */
    static boolean afterFirstLayout;
    /**
     * Key rows for decodeString. The first three rows are filled on first use and kept for the
     * process; the fourth is rewritten on every call.
     */
    private static byte[][] bb;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    static boolean isFirst = true;
    /**
     * The instance that owns the screen, or null after a normal pause. The static event subs reach
     * all views through it.
     */
    public static main mostCurrent;
    /**
     * Set in onPause by an instance that is not finishing, so that a later onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime context. The first onCreate builds it and later instances reuse it, and
     * events are raised through it.
     */
    public static BA processBA;
    /**
     * Lets initializeProcessGlobals run _process_globals only once per process.
     */
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of subExists for activity_keypress and activity_keyup; null means the lookup
     * has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Holds every generated entry from the 50 _buildquestions batches; it is passed to the quiz
     * engine to produce _reportlines.
     */
    public List _questions = null;
    public myquizb _quizengine = null;
    public cstmsgbox _messagebox = null;
    public PanelWrapper _mainpanel = null;
    public LabelWrapper _titlelabel = null;
    public LabelWrapper _questionlabel = null;
    /**
     * Replaced by arrays of length _answercount in activity_create. Each wrapper is
     * re-initialized, which gives it a new view, every time a page is drawn.
     */
    public LabelWrapper[] _answerlabels = null;
    public ImageViewWrapper[] _answerimages = null;
    /**
     * Draws onto a bitmap the size of one answer label; _samplebackgroundcolor paints backgrounds
     * into it to read their colour.
     */
    public CanvasWrapper _canvas = null;
    public LabelWrapper _bottomlabel = null;
    public LabelWrapper _resultlabel = null;
    public ScrollViewWrapper _reportscroll = null;
    public ColorDrawable _backdrawable = null;
    public ColorDrawable _buttondrawable = null;
    public ColorDrawable _nextdrawable = null;
    /**
     * Lines from the quiz engine, each holding two fields joined by "-_-". They come in groups of
     * a question line followed by _answercount answer lines.
     */
    public List _reportlines = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and the static event subs target this instance.
        mostCurrent = this;
        // The first instance in the process builds processBA, loads this class's event subs and
        // records the display density. Later instances reuse processBA and finish any earlier
        // instance that is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.belmetro.quiz.o", "com.belmetro.quiz.o.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout has raised activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires window features to be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared activity context until afterFirstLayout creates a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The layout has no size yet. WaitForLayout polls every 5 ms until it does, because
        // activity_create places views by percentages of the screen.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first poll is posted here only when startFromActivity returns true; waitForLayout is
        // also handed to that helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only
        // mostCurrent goes on.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.belmetro.quiz.o", "com.belmetro.quiz.o.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering for the views this creation adds.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about this activity, and the wrapper is re-bound
        // before any sub runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.belmetro.quiz.o.main", processBA, activityBA, _activity,
                    Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process. _globals runs on every creation and recreates the
        // view wrappers and zeroes the counters that activity_create then fills.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first creation in the process and is cleared right after
        // the event.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have handed the screen to another instance; raise the resume only if
        // this one is still current.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection so that
        // menu items added during activity_create are shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily; with no items, onCreateOptionsMenu returns false and no menu
        // is shown.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        // Items flagged addToBar go in the action bar when there is room;
                        // setShowAsAction is reached by reflection because it exists only from API
                        // 11.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clicks raise the item's event name in lower case plus "_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is reported as activity_actionbarhomeclick and consumed; other items
        // fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only if its sub exists, which saves a lookup per focus change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // Checked once per instance and cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the back key is reported as consumed at once, and the sub runs
            // on a later handler pass. If the sub returns false there, HandleKeyDelayed finishes
            // the activity.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            // Other keys run the sub now; only when it returns false for a non-back key does the
            // default handling run.
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, the same as true.
            if (res == null || res)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the activity pauses before the first layout, so there is
        // nothing to report yet.
        if (_activity == null)
            return;
        // A stale instance pausing after a newer one took over must not raise events.
        if (this != mostCurrent)
            return;
        // Open dialogs are dismissed before the pause event so that none outlive the screen.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // The pause event carries whether the activity is finishing, which is the UserClosed value
        // in the log line above.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the process is marked paused and mostCurrent cleared, so
        // isAnyActivityVisible becomes false.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Posting defers activity_resume past this callback; ResumeMessage checks then that
            // this instance is still current.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime routes the result to whichever object started the request; the hook sees
        // only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, carrying its name and whether
        // it was granted. The two arrays are parallel and read with the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static boolean isAnyActivityVisible() {
        // False between a normal onPause and the next onCreate or onResume.
        return mostCurrent != null;
    }

    public static void _activity_create(boolean _firsttime) throws Exception {
        // Starts the state machine at state 0. It yields at Sleep(0) and the runtime resumes it
        // later, so this returns before setup ends.
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // First back press: counter 0 to 1, the timer starts, a toast appears and true consumes
        // the key. A second press before _tempo_tick resets the counter reaches 2, stops the
        // timer, finishes the activity and returns false.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (++_presscount == 2) {
                _presscount = 0;
                _timer.setEnabled(false);
                mostCurrent._activity.Finish();
                return false;
            }
            _timer.setEnabled(true);
            Common.ToastMessageShow(BA.ObjectToCharSequence(_pressagaintext), false);
            return true;
        }
        // Keys other than back return false and get the default handling.
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static void _creareport_click() throws Exception {
        // Bound to the "creaReport" event name passed to the message box; it starts the report
        // state machine at state 0.
        new ResumableSub_creaReport_Click(null).resume(processBA, null);
    }

    // Reads a view's background color by drawing it into the shared canvas and sampling one pixel.
    public static int _samplebackgroundcolor(ConcreteViewWrapper _v) throws Exception {
        // The rectangle covers the whole canvas bitmap, which activity_create sizes to one answer
        // label, so the drawable is painted at the label's own proportions.
        CanvasWrapper.RectWrapper rect = new CanvasWrapper.RectWrapper();
        rect.Initialize(0, 0, mostCurrent._canvas.getBitmap().getWidth(), mostCurrent._canvas.getBitmap().getHeight());
        // _canvas must already be initialized by activity_create; before that this call has no
        // bitmap to draw into.
        mostCurrent._canvas.DrawDrawable(_v.getBackground(), rect.getObject());
        CanvasWrapper.BitmapWrapper bitmap = mostCurrent._canvas.getBitmap();
        // Samples at a quarter of the width and height, inside the drawable and away from the
        // corners. For a 400 x 100 bitmap that is pixel (100, 25).
        return bitmap.GetPixel((int) (mostCurrent._canvas.getBitmap().getWidth() / 4.0),
                (int) (mostCurrent._canvas.getBitmap().getHeight() / 4.0));
    }

    public static String _globals() throws Exception {
        // Runs on each creation through initializeGlobals, so a recreated activity starts with
        // fresh wrappers and zeroed counters. The arrays start empty and activity_create sizes
        // them.
        mostCurrent._questions = new List();
        _totalquestions = 0;
        _answercount = 0;
        mostCurrent._quizengine = new myquizb();
        mostCurrent._messagebox = new cstmsgbox();
        mostCurrent._mainpanel = new PanelWrapper();
        mostCurrent._titlelabel = new LabelWrapper();
        mostCurrent._questionlabel = new LabelWrapper();
        mostCurrent._answerlabels = new LabelWrapper[0];
        mostCurrent._answerimages = new ImageViewWrapper[0];
        mostCurrent._canvas = new CanvasWrapper();
        mostCurrent._bottomlabel = new LabelWrapper();
        mostCurrent._resultlabel = new LabelWrapper();
        mostCurrent._reportscroll = new ScrollViewWrapper();
        mostCurrent._backdrawable = new ColorDrawable();
        mostCurrent._buttondrawable = new ColorDrawable();
        mostCurrent._nextdrawable = new ColorDrawable();
        _titlewidth = 0;
        _titleheight = 0;
        _answerwidth = 0;
        _answerheight = 0;
        _footerwidth = 0;
        _footerheight = 0;
        _rowspacing = 0;
        _pageoffset = 0;
        _correctanswer = "";
        _correctcount = 0;
        _answeredcount = 0;
        _selectedanswer = "";
        _reportdone = false;
        _presscount = 0;
        // _buttoncolor equals _whitecolor and _selectedcolor equals _yellowcolor. _buttoncolor and
        // _selectedcolor differ, which the colour-sampling selection test needs.
        _darkcolor = Colors.ARGB(255, 51, 51, 51);
        _whitecolor = Colors.ARGB(255, 255, 255, 255);
        _greencolor = Colors.ARGB(255, 0, 146, 70);
        _questiontextcolor = Colors.ARGB(255, 255, 255, 255);
        _buttoncolor = Colors.ARGB(255, 255, 255, 255);
        _answercolor = Colors.ARGB(255, 51, 51, 51);
        _selectedcolor = Colors.ARGB(255, 254, 241, 2);
        _selectedtextcolor = Colors.ARGB(255, 51, 51, 51);
        _redcolor = Colors.ARGB(255, 206, 43, 55);
        _footertextcolor = Colors.ARGB(255, 255, 255, 255);
        _resulttextcolor = Colors.ARGB(255, 255, 255, 255);
        _reportbackcolor = Colors.ARGB(255, 255, 255, 255);
        _reportpanelcolor = Colors.ARGB(255, 51, 51, 51);
        _yellowcolor = Colors.ARGB(255, 254, 241, 2);
        _reportlabeltextcolor = Colors.ARGB(255, 255, 255, 255);
        mostCurrent._reportlines = new List();
        _currentparts = new String[0];
        _waittext = "";
        _nexttext = "";
        _separator = "";
        _messagetitle = "";
        _nocorrecttext = "";
        _rightanswersingular = "";
        _rightanswersplural = "";
        _generatingtext = "";
        _pressagaintext = "";
        _labelwidth = 0;
        _panelwidth = 0;
        _labelheight = 0;
        return "";
    }

    public static String _lblnext_click() throws Exception {
        // Once the report is built, Next presses are ignored.
        if (!_reportdone) {
            int unselected = 0;
            // Counts the answer labels still showing the unselected colour; if all of them do,
            // nothing is chosen and the press does nothing.
            for (int i = 0; i <= _answercount - 1; i++) {
                if (_samplebackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._answerlabels[i].getObject())) == _buttoncolor) {
                    unselected++;
                }
            }
            if (unselected == _answercount) {
                return "";
            }
            int lastLine = _answercount + _pageoffset;
            for (int j = _pageoffset; j <= lastLine; j++) {
                _currentparts = Regex.Split("-_-", BA.ObjectToString(mostCurrent._reportlines.Get(j)));
                // The line whose second field passes this test supplies _correctanswer; if several
                // do, the last one wins.
                if (_currentparts[1].equals("")) {
                    _correctanswer = _currentparts[0];
                }
            }
            // Adds one to the score when a selected label's trimmed text equals the correct
            // answer. _lblrisp_click keeps at most one label selected.
            for (int i = 0; i <= _answercount - 1; i++) {
                if (_samplebackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._answerlabels[i].getObject())) == _selectedcolor
                        && mostCurrent._answerlabels[i].getText().trim().equals(_correctanswer)) {
                    _correctcount++;
                }
            }
            // Records the selected label's text for marking below.
            for (int i = 0; i <= _answercount - 1; i++) {
                if (_samplebackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._answerlabels[i].getObject())) == _selectedcolor) {
                    _selectedanswer = mostCurrent._answerlabels[i].getText().trim();
                }
            }
            // The page line whose first field equals the chosen text and whose second field fails
            // the earlier test is rewritten in place, from its two fields joined by "-_-" with a
            // trailing literal.
            for (int j = _pageoffset; j <= lastLine; j++) {
                _currentparts = Regex.Split("-_-", BA.ObjectToString(mostCurrent._reportlines.Get(j)));
                if (_currentparts[0].equals(_selectedanswer.trim()) && !_currentparts[1].equals("")) {
                    mostCurrent._reportlines.Set(j, _currentparts[0] + "-_-" + _currentparts[1] + "");
                }
            }
            // The progress label is refitted only while the new count is within the page count.
            // For example, 50 lines with 4 answers gives 50 / 5 = 10 pages.
            double answered = ++_answeredcount;
            if (answered <= mostCurrent._reportlines.getSize() / (double) (_answercount + 1)) {
                LabelWrapper result = mostCurrent._resultlabel;
                result.setTextSize(_fittextsize(result,
                        BA.NumberToString(_answeredcount) + _separator + BA.NumberToString(_totalquestions)));
            }
            // Moves to the next page; reaching exactly the list size means the last question was
            // just answered.
            if ((_pageoffset += _answercount + 1) == mostCurrent._reportlines.getSize()) {
                mostCurrent._mainpanel.RemoveAllViews();
                // The three branches pick the score message for zero, one or more correct answers.
                // Each passes "creaReport" as the event name, which matches _creareport_click in
                // this class.
                if (_correctcount == 0) {
                    mostCurrent._messagebox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(),
                            _messagetitle, _nocorrecttext, "creaReport", 1, _panelwidth, _labelheight);
                }
                if (_correctcount == 1) {
                    mostCurrent._messagebox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(),
                            _messagetitle,
                            BA.NumberToString(_correctcount) + _rightanswersingular + BA.NumberToString(_totalquestions),
                            "creaReport", 1, _panelwidth, _labelheight);
                }
                if (_correctcount > 1) {
                    mostCurrent._messagebox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(),
                            _messagetitle,
                            BA.NumberToString(_correctcount) + _rightanswersplural + BA.NumberToString(_totalquestions),
                            "creaReport", 1, _panelwidth, _labelheight);
                }
                return "";
            }
            // The next page's question line fills the question label.
            _currentparts = Regex.Split("-_-", BA.ObjectToString(mostCurrent._reportlines.Get(_pageoffset)));
            LabelWrapper question = mostCurrent._questionlabel;
            question.setTextSize(_fittextsize(question, _currentparts[0].trim()));
            // 100 is an upper cap; the loop lowers it to the smallest size that fits any of this
            // page's answers.
            int minTextSize = 100;
            for (int i = 0; i <= _answercount - 1; i++) {
                LabelWrapper answer = mostCurrent._answerlabels[i];
                // Measuring pass: labels without an event get the answer texts only to find their
                // fitting sizes, then their text is cleared.
                answer.Initialize(mostCurrent.activityBA, "");
                answer.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                answer.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                _currentparts = Regex.Split("-_-",
                        BA.ObjectToString(mostCurrent._reportlines.Get(_pageoffset + i + 1)));
                answer.setTextColor(_answercolor);
                answer.setColor(_buttoncolor);
                mostCurrent._mainpanel.AddView(answer.getObject(),
                        (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - _answerwidth / 2.0),
                        _titleheight + _answerheight * i + _rowspacing * (i + 1) + _rowspacing, _answerwidth,
                        _answerheight);
                answer.setTextSize(_fittextsize(answer, _currentparts[0].trim()));
                // The fitting size is read back from the label, so the minimum tracks what was
                // actually applied.
                if (answer.getTextSize() < minTextSize) {
                    minTextSize = (int) answer.getTextSize();
                }
                answer.setText(BA.ObjectToCharSequence(""));
            }
            // The measuring views are removed before the real buttons are added in the same spots.
            for (int i = 0; i <= _answercount - 1; i++) {
                mostCurrent._answerlabels[i].RemoveView();
            }
            // Real pass: each label is re-created with the lblRisp event, the unselected colour
            // and the shared minimum size, so all buttons on a page use one text size.
            for (int i = 0; i <= _answercount - 1; i++) {
                LabelWrapper answer = mostCurrent._answerlabels[i];
                answer.Initialize(mostCurrent.activityBA, "lblRisp");
                answer.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                answer.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                _currentparts = Regex.Split("-_-",
                        BA.ObjectToString(mostCurrent._reportlines.Get(_pageoffset + i + 1)));
                answer.setTextColor(_answercolor);
                answer.setColor(_buttoncolor);
                answer.setTextSize(minTextSize);
                answer.setText(BA.ObjectToCharSequence(_currentparts[0].trim()));
                mostCurrent._mainpanel.AddView(answer.getObject(),
                        (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - _answerwidth / 2.0),
                        _titleheight + i * _answerheight + _rowspacing * (i + 1) + _rowspacing, _answerwidth,
                        _answerheight);
            }
        }
        return "";
    }

    public static String _lblrisp_click() throws Exception {
        // Resets every answer to the unselected colours first, so only the tapped label ends up
        // selected.
        for (int i = 0; i <= _answercount - 1; i++) {
            mostCurrent._answerlabels[i].setTextColor(_answercolor);
            mostCurrent._answerlabels[i].setColor(_buttoncolor);
        }
        // Sender is the label that raised this click.
        LabelWrapper _b = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                Common.Sender(mostCurrent.activityBA));
        _b.setTextColor(_selectedtextcolor);
        _b.setColor(_selectedcolor);
        return "";
    }

    public static List _shuffle(List _lst, int _rounds) throws Exception {
        // Copies the input into mainlist; the input list itself is refilled below.
        List mainlist = new List();
        mainlist.Initialize();
        mainlist.Clear();
        int size = _lst.getSize();
        for (int n = 0; n <= size - 1; n++) {
            mainlist.Add(_lst.Get(n));
        }
        // Kept untouched so that mainlist can be refilled after each round empties it.
        List original = new List();
        original.Initialize();
        original.AddAll(mainlist);
        // Each round draws random elements out of mainlist into _lst until it is empty, giving a
        // fresh permutation of the original. Only the last round's order survives; with zero
        // rounds _lst keeps its order.
        for (int round = 1; round <= _rounds; round++) {
            _lst.Clear();
            while (mainlist.getSize() > 0) {
                // Rnd's upper bound is exclusive, so p indexes the remaining elements, from 0 to
                // size - 1.
                int p = Common.Rnd(0, mainlist.getSize());
                _lst.Add(mainlist.Get(p));
                mainlist.RemoveAt(p);
            }
            mainlist.AddAll(original);
        }
        // Returns a new list holding the last permutation; the caller's list holds the same order.
        List shuffled = new List();
        shuffled.Initialize();
        shuffled.AddAll(_lst);
        return shuffled;
    }

    public static List _buildquestions(int _tot) throws Exception {
        // A 7 x 7 table in which entry [i][k] is 10 raised to minus the distance between i and k,
        // e.g. [3][1] = 0.01 and [3][3] = 1.
        double[][] ratios = new double[7][];
        for (int row = 0; row < 7; row++) {
            ratios[row] = new double[7];
        }
        ratios[0][0] = 1.0;
        ratios[0][1] = 0.1;
        ratios[0][2] = 0.01;
        ratios[0][3] = 0.001;
        ratios[0][4] = 0.0001;
        ratios[0][5] = 1e-05;
        ratios[0][6] = 1e-06;
        ratios[1][0] = 0.1;
        ratios[1][1] = 1.0;
        ratios[1][2] = 0.1;
        ratios[1][3] = 0.01;
        ratios[1][4] = 0.001;
        ratios[1][5] = 0.0001;
        ratios[1][6] = 1e-05;
        ratios[2][0] = 0.01;
        ratios[2][1] = 0.1;
        ratios[2][2] = 1.0;
        ratios[2][3] = 0.1;
        ratios[2][4] = 0.01;
        ratios[2][5] = 0.001;
        ratios[2][6] = 0.0001;
        ratios[3][0] = 0.001;
        ratios[3][1] = 0.01;
        ratios[3][2] = 0.1;
        ratios[3][3] = 1.0;
        ratios[3][4] = 0.1;
        ratios[3][5] = 0.01;
        ratios[3][6] = 0.001;
        ratios[4][0] = 0.0001;
        ratios[4][1] = 0.001;
        ratios[4][2] = 0.01;
        ratios[4][3] = 0.1;
        ratios[4][4] = 1.0;
        ratios[4][5] = 0.1;
        ratios[4][6] = 0.01;
        ratios[5][0] = 1e-05;
        ratios[5][1] = 0.0001;
        ratios[5][2] = 0.001;
        ratios[5][3] = 0.01;
        ratios[5][4] = 0.1;
        ratios[5][5] = 1.0;
        ratios[5][6] = 0.1;
        ratios[6][0] = 1e-06;
        ratios[6][1] = 1e-05;
        ratios[6][2] = 0.0001;
        ratios[6][3] = 0.001;
        ratios[6][4] = 0.01;
        ratios[6][5] = 0.1;
        ratios[6][6] = 1.0;
        List results = null;
        double value = 0.0;
        int done = 0;
        // done is set to 1 during the first pass, so the body runs exactly once.
        while (done == 0) {
            List units = new List();
            units.Initialize();
            // Seven unit labels, one per row of the ratio table; the chosen index selects both the
            // question unit and its row.
            units.AddAll(Common.ArrayToList(new String[]{"mm", "", "", "", "", "", ""}));
            // Picks a unit index from 0 to 6.
            int unit = Common.Rnd(0, units.getSize());
            if (unit == 0) {
                // Draws a random value with three decimals, formats it with at least one integer
                // digit and exactly three decimals, and parses it back. Indices 0 to 3 use the
                // widest range.
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 1000.5F, 3, true), 1, 3, 3, false));
            }
            if (unit == 1) {
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 1000.5F, 3, true), 1, 3, 3, false));
            }
            if (unit == 2) {
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 1000.5F, 3, true), 1, 3, 3, false));
            }
            if (unit == 3) {
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 1000.5F, 3, true), 1, 3, 3, false));
            }
            if (unit == 4) {
                // Indices 4 and 5 use a smaller upper bound.
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 100.5F, 3, true), 1, 3, 3, false));
            }
            if (unit == 5) {
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 100.5F, 3, true), 1, 3, 3, false));
            }
            if (unit == 6) {
                // Index 6 uses the smallest upper bound.
                value = Double.parseDouble(Common.NumberFormat2(_randomfloat(0.005F, 50.5F, 3, true), 1, 3, 3, false));
            }
            BigDecimalWrapper vdecimal = new BigDecimalWrapper();
            vdecimal.Initialize(BA.NumberToString(value));
            BigDecimalWrapper rounded;
            // Equal floor and ceiling means a whole number, so it keeps its integer digits;
            // otherwise three more significant digits are kept.
            if (Common.Floor(value) == Common.Ceil(value)) {
                rounded = _roundto(vdecimal, 0);
            } else {
                rounded = _roundto(vdecimal, 3);
            }
            results = new List();
            results.Initialize();
            // The first entry is the question text: trailing zeros trimmed, decimal point shown as
            // a comma, then the unit. For example 12.500 becomes "12,5" plus the unit.
            results.Add(_trimtrailingzeros(rounded.ToString()).replace(".", ",") + " "
                    + BA.ObjectToString(units.Get(unit)));
            // Uses the untrimmed value with a point; it is split only to find the question's unit.
            String question = rounded.ToString() + " " + BA.ObjectToString(units.Get(unit));
            BigDecimalWrapper bigRatio = new BigDecimalWrapper();
            List tmpList = new List();
            tmpList.Initialize();
            // Builds one candidate per other unit. When unit > k the value is divided by the
            // ratio, otherwise multiplied. With unit 3 and value 2.5: k = 1 gives 2.5 / 0.01 =
            // 250, and k = 5 gives 2.5 * 0.01 = 0.025.
            for (int k = 0; k <= 6; k++) {
                if (k != unit) {
                    if (unit > k) {
                        double rawRatio = BA.ObjectToNumber(rounded) / ratios[unit][k];
                        bigRatio.Initialize(BA.NumberToString(BA.ObjectToNumber(rounded) / ratios[unit][k]));
                        if (Common.Floor(rawRatio) == Common.Ceil(rawRatio)) {
                            tmpList.Add("/*/" + _trimtrailingzeros(_roundto(bigRatio, 0).ToString()).replace(".", ",")
                                    + " " + BA.ObjectToString(units.Get(k)));
                        } else {
                            tmpList.Add("/*/" + _trimtrailingzeros(_roundto(bigRatio, 8).ToString()).replace(".", ",")
                                    + " " + BA.ObjectToString(units.Get(k)));
                        }
                    } else {
                        double rawRatio = BA.ObjectToNumber(rounded) * ratios[unit][k];
                        bigRatio.Initialize(BA.NumberToString(BA.ObjectToNumber(rounded) * ratios[unit][k]));
                        if (Common.Floor(rawRatio) == Common.Ceil(rawRatio)) {
                            tmpList.Add("/*/" + _trimtrailingzeros(_roundto(bigRatio, 0).ToString()).replace(".", ",")
                                    + " " + BA.ObjectToString(units.Get(k)));
                        } else {
                            tmpList.Add("/*/" + _trimtrailingzeros(_roundto(bigRatio, 8).ToString()).replace(".", ",")
                                    + " " + BA.ObjectToString(units.Get(k)));
                        }
                    }
                }
            }
            List shuffled = new List();
            shuffled.Initialize();
            // Shuffles the six candidates 3 to 5 times and then picks one at random as the right
            // answer, which is stored second.
            shuffled.AddAll(_shuffle(tmpList, Common.Rnd(3, 6)));
            String rightAnswer = BA.ObjectToString(shuffled.Get(Common.Rnd(0, shuffled.getSize())));
            results.Add(rightAnswer);
            // Removes the question's unit and then the right answer's unit, so only unused units
            // remain for the distractors.
            units.RemoveAt(units.IndexOf(Regex.Split(" ", question)[1]));
            String[] parts = Regex.Split(" ", rightAnswer);
            units.RemoveAt(units.IndexOf(parts[1].trim()));
            int last = _tot - 1;
            done = 1;
            for (int j = 1; j <= last; j++) {
                results.Add(parts[0].replace("/*/", "").replace(".", ",") + " " + BA.ObjectToString(units.Get(j)));
            }
        }
        return results;
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the call, so even if _process_globals throws it does not run a
        // second time.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XOR-decodes obfuscated string bytes with keys taken from the package name, version and seed.
    public static String decodeString(byte[] _b, int i) throws Exception {
        // The work runs in the anonymous Runnable's instance initializer, so it happens as the
        // object is built; run() is empty and is not called here.
        new Runnable() {
            {
                // The fourth key row is the four big-endian bytes of i / 8 plus a fixed offset, so
                // it changes with i.
                int seed = i / 8 + 558322;
                // The first three rows come from the package name, the version name and the low
                // byte of the version code; they are read once and kept.
                if (main.bb == null) {
                    main.bb = new byte[4][];
                    main.bb[0] = BA.packageName.getBytes("UTF8");
                    main.bb[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.bb[1].length == 0) {
                        main.bb[1] = "".getBytes("UTF8");
                    }
                    main.bb[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                main.bb[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
                // Each of the four rows is XORed over the whole array in turn, repeating when it
                // is shorter than the data. The array passed in is changed in place.
                for (int part = 0; part < 4; part++) {
                    int pos = 0;
                    try {
                        while (pos < _b.length) {
                            _b[pos] ^= main.bb[part][pos % main.bb[part].length];
                            pos++;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        // The transformed bytes are read back as UTF-8.
        return new String(_b, "UTF8");
    }

    public static String _process_globals() throws Exception {
        // The only process global; it survives activity recreation, unlike everything _globals
        // resets.
        _timer = new Timer();
        return "";
    }

    public static float _randomfloat(float _minvalue, float _maxvalue, int _decimalplaces, boolean _forcenotzero)
            throws Exception {
        // Both bounds are rounded to whole numbers first, so only the added fraction carries
        // decimals.
        float min = Common.Round(_minvalue);
        float max = Common.Round(_maxvalue);
        double dec;
        // The fraction is a random count of 10^places steps. With 3 places it ranges from 0.000 to
        // 0.999 in steps of 0.001.
        if (_decimalplaces > 0) {
            double places = _decimalplaces;
            double digits = Common.Rnd(0, (int) Common.Power(10.0, places));
            double scale = Common.Power(10.0, places);
            dec = digits / scale;
        } else {
            dec = 0.0;
        }
        // Equal bounds return the bound itself, without the fraction.
        if (min == max) {
            return min;
        }
        // Reversed bounds are swapped, so the order of the arguments does not matter.
        if (min > max) {
            float swap = max;
            max = min;
            min = swap;
        }
        // Rnd excludes its upper bound. With min 0 and max 100 the base runs from 0 to 99, so
        // values run from 0.000 to 99.999.
        double base = Common.Rnd(0, (int) (max - min)) + min;
        double value = base + dec;
        // A zero result is redrawn when forcenotzero is set, so callers never get 0.
        if (value == 0.0 && _forcenotzero) {
            return _randomfloat(min, max, _decimalplaces, _forcenotzero);
        }
        return (float) value;
    }

    public static BigDecimalWrapper _roundto(BigDecimalWrapper _bd, int _newsigfig) throws Exception {
        // Precision minus scale is the number of integer digits, so adding _newsigfig keeps that
        // many digits after the point for values of 1 or more. For example 12.34567 (precision 7,
        // scale 5) with 3 keeps 5 digits, giving 12.346. The same wrapper is returned.
        int digits = _bd.Precision() - _bd.Scale() + _newsigfig;
        // rounding mode 4: half up
        _bd.Round(digits, 4);
        return _bd;
    }

    // Finds a text size that lets the text fit both the label's height and width.
    public static int _fittextsize(LabelWrapper _lbl, String _txt) throws Exception {
        // A 1 x 1 dip bitmap is enough, since the canvas is used only to measure string widths.
        CanvasWrapper cv = new CanvasWrapper();
        StringUtils sutils = new StringUtils();
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.InitializeMutable(Common.DipToCurrent(1), Common.DipToCurrent(1));
        cv.Initialize2(bmp.getObject());
        Reflection r = new Reflection();
        r.Target = _lbl.getObject();
        int fallback = 0;
        // Zero padding and no extra font padding let the label's full height and width count in
        // the measurements.
        r.RunMethod4("setPadding", new Object[]{0, 0, 0, 0},
                new String[]{"java.lang.int", "java.lang.int", "java.lang.int", "java.lang.int"});
        r.RunMethod4("setIncludeFontPadding", new Object[]{false}, new String[]{"java.lang.boolean"});
        String[] lines;
        int longest;
        // Picks the longest line for the width test; on equal lengths the later line wins because
        // of >=.
        if (_txt.contains("\n")) {
            lines = Regex.Split("\n", _txt);
            longest = 0;
            int maxLength = 0;
            for (int i = 0; i <= lines.length - 1; i++) {
                if (lines[i].length() >= maxLength) {
                    maxLength = lines[i].length();
                    longest = i;
                }
            }
        } else {
            lines = Regex.Split("\n", _txt);
            longest = 0;
        }
        // Starts at 72 with the longest line padded by a space on each side; that padded text is
        // what the width loop measures.
        _lbl.setTextSize(72.0F);
        _lbl.setText(BA.ObjectToCharSequence(" " + lines[longest] + " "));
        float textsize = _lbl.getTextSize();
        // Height is measured for the full text at the label's current size and width.
        int fh = sutils.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_txt));
        // Adjusts the size by a step that halves each pass, starting at 36: too tall means
        // subtract, otherwise add. From 72 the first pass goes to 36 or 108, and the loop stops
        // once the step is at most 1 and the text fits.
        while (textsize > 1.0F || fh > _lbl.getHeight()) {
            textsize = (float) (textsize / 2.0);
            fh = sutils.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_txt));
            if (fh > _lbl.getHeight()) {
                _lbl.setTextSize(_lbl.getTextSize() - textsize);
                continue;
            }
            _lbl.setTextSize(_lbl.getTextSize() + textsize);
        }
        // Largest size, in whole units, that fits the height.
        int heightSize = (int) _lbl.getTextSize();
        int size = 2;
        // Tries sizes 2 to 80 and stops at the first whose measured width exceeds the label, so
        // size ends at that size or at 81.
        for (; size <= 80; size++) {
            float f = size;
            _lbl.setTextSize(f);
            if (cv.MeasureStringWidth(_lbl.getText(), _lbl.getTypeface(), f) > _lbl.getWidth()) {
                break;
            }
        }
        // Both branches reduce to the smaller of the width result and the height result.
        int res = size > heightSize ? heightSize <= size ? heightSize : fallback : size;
        _lbl.setText(BA.ObjectToCharSequence(_txt));
        // Leaves the label holding the full text at its last tried size and returns 90 % of the
        // chosen size, truncated. Sizes 30 by height and 24 by width give 21.
        return (int) (res * 0.9);
    }

    public static String _tempo_tick() throws Exception {
        // Runs 3000 ms after the first back press and ends the window for a second press.
        _presscount = 0;
        _timer.setEnabled(false);
        return "";
    }

    public static String _trimtrailingzeros(String _n) throws Exception {
        // Strings without a point are returned unchanged, so "100" keeps its zeros.
        if (!_n.contains(".")) {
            return _n;
        }
        // Walks back from the end past every '0'; the point itself stops the walk.
        int i = _n.length();
        do {
            i--;
        } while (_n.substring(i, i + 1).equals("0"));
        i++;
        String tempstring = _n.substring(0, i);
        // A point left at the end is dropped: "12.500" gives "12.5" and "40.000" gives "40".
        return tempstring.substring(tempstring.length() - 1, tempstring.length()).equals(".")
                ? tempstring.substring(0, tempstring.length() - 1) : tempstring;
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops after the first successful run, or once no instance is current.
            if (main.afterFirstLayout) {
                return;
            }
            if (main.mostCurrent == null) {
                return;
            }
            // A zero width means layout has not happened yet; try again in 5 ms.
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the layout's params to its measured size before the views are added.
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // False from activity_keypress means not handled: the back key then finishes the
            // activity, and any other key goes to default handling. Null or true counts as
            // consumed.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res != null && !res) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main current = mostCurrent;
            // Resumes only if the instance that posted this message is still the current one.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Re-checked because the log call runs between the first check and the event.
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * state holds the next step. resume runs steps in a loop until a Sleep returns control or
     * state -1 ends it, and the next call continues from the stored state.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        /**
         * Limits and steps of the three for loops unrolled into states, kept as fields so the
         * loops survive a Sleep.
         */
        int limit123;
        int limit138;
        int limit141;
        int limit86;
        int step123;
        int step138;
        int step141;
        int step86;
        String _lingua = "";
        String _orientation = "";
        List _lstq = null;
        int _i = 0;
        CanvasWrapper.BitmapWrapper _bmp = null;
        int _corner = 0;
        int _htxtmin = 0;
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0: {
                        // Sets up the timer, the engine and a full-screen dark panel on which
                        // every later view is placed.
                        state = 1;
                        main._timer.Initialize(main.processBA, "tempo", 3000L);
                        main.mostCurrent._questions.Initialize();
                        main.mostCurrent._quizengine._initialize(main.processBA);
                        main.mostCurrent._mainpanel.Initialize(main.mostCurrent.activityBA, "");
                        main.mostCurrent._mainpanel.setColor(main._darkcolor);
                        main.mostCurrent._activity.AddView(main.mostCurrent._mainpanel.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
                        _orientation = "";
                        _lingua = "";
                        continue;
                    }
                    case 1:
                        // Wider than tall counts as landscape; a square screen counts as portrait.
                        if (main.mostCurrent._activity.getWidth() > main.mostCurrent._activity.getHeight()) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _orientation = "landscape";
                        continue;
                    case 5:
                        state = 6;
                        _orientation = "portrait";
                        continue;
                    case 6:
                        // _lingua is set once in state 0 and not changed here, so every paired
                        // branch below picks consistently from the same side.
                        state = _lingua.equals("") ? 8 : 10;
                        continue;
                    case 8:
                        state = 11;
                        main._waittext = "Attendere.....";
                        continue;
                    case 10:
                        state = 11;
                        main._waittext = "Please wait.....";
                        continue;
                    case 11:
                        state = _lingua.equals("") ? 13 : 15;
                        continue;
                    case 13:
                        state = 16;
                        main._nexttext = "Avanti";
                        continue;
                    case 15:
                        state = 16;
                        main._nexttext = "Next";
                        continue;
                    case 16:
                        state = _lingua.equals("") ? 18 : 20;
                        continue;
                    case 18:
                        state = 21;
                        main._separator = "";
                        continue;
                    case 20:
                        state = 21;
                        main._separator = "";
                        continue;
                    case 21:
                        state = _lingua.equals("") ? 23 : 25;
                        continue;
                    case 23:
                        state = 26;
                        main._messagetitle = "";
                        continue;
                    case 25:
                        state = 26;
                        main._messagetitle = "Message...";
                        continue;
                    case 26:
                        state = _lingua.equals("") ? 28 : 30;
                        continue;
                    case 28:
                        state = 31;
                        main._nocorrecttext = "Nessuna risposta esatta!";
                        continue;
                    case 30:
                        state = 31;
                        main._nocorrecttext = "No correct answer!";
                        continue;
                    case 31:
                        state = _lingua.equals("") ? 33 : 35;
                        continue;
                    case 33:
                        state = 36;
                        main._rightanswersingular = " risposta esatta su ";
                        continue;
                    case 35:
                        state = 36;
                        main._rightanswersingular = " right answer on ";
                        continue;
                    case 36:
                        state = _lingua.equals("") ? 38 : 40;
                        continue;
                    case 38:
                        state = 41;
                        main._rightanswersplural = " risposte esatte su ";
                        continue;
                    case 40:
                        state = 41;
                        main._rightanswersplural = " right answers on ";
                        continue;
                    case 41:
                        state = _lingua.equals("") ? 43 : 45;
                        continue;
                    case 43:
                        state = 46;
                        main._generatingtext = "Creazione report.....";
                        continue;
                    case 45:
                        state = 46;
                        main._generatingtext = "Generating report.....";
                        continue;
                    case 46:
                        state = _lingua.equals("") ? 48 : 50;
                        continue;
                    case 48:
                        state = 51;
                        main._pressagaintext = "Tocca di nuovo per uscire";
                        continue;
                    case 50:
                        state = 51;
                        main._pressagaintext = "Press again to quit";
                        continue;
                    case 51:
                        // Portrait gives labels 80 % of the width; landscape gives 50 %.
                        state = _orientation.equals("portrait") ? 53 : 55;
                        continue;
                    case 53:
                        state = 56;
                        main._labelwidth = Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA);
                        continue;
                    case 55:
                        state = 56;
                        main._labelwidth = Common.PerXToCurrent(50.0F, main.mostCurrent.activityBA);
                        continue;
                    case 56:
                        state = _orientation.equals("portrait") ? 58 : 60;
                        continue;
                    case 58:
                        state = 61;
                        // Sizes for the message box: 80 % by 30 % in portrait, 60 % by 60 % in
                        // landscape.
                        main._panelwidth = Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA);
                        main._labelheight = Common.PerYToCurrent(30.0F, main.mostCurrent.activityBA);
                        continue;
                    case 60:
                        state = 61;
                        main._panelwidth = Common.PerXToCurrent(60.0F, main.mostCurrent.activityBA);
                        main._labelheight = Common.PerYToCurrent(60.0F, main.mostCurrent.activityBA);
                        continue;
                    case 61: {
                        state = 62;
                        main._titlewidth = Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA);
                        main._titleheight = Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA);
                        LabelWrapper title = main.mostCurrent._titlelabel;
                        title.Initialize(main.mostCurrent.activityBA, "");
                        title.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        title.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        title.setTextColor(main._whitecolor);
                        title.setColor(Colors.Transparent);
                        // Centers the wait text on the panel while the questions are generated.
                        main.mostCurrent._mainpanel.AddView(title.getObject(),
                                (int) (main.mostCurrent._mainpanel.getWidth() / 2.0 - main._titlewidth / 2.0),
                                (int) (main.mostCurrent._mainpanel.getHeight() / 2.0 - main._titleheight / 2.0),
                                main._titlewidth, main._titleheight);
                        title.setTextSize(main._fittextsize(title, main._waittext));
                        // Yields so that the wait text can be drawn before the slow generation;
                        // the next resume continues at state 80.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 80;
                        return;
                    }
                    case 62:
                        // Runs i from 1 to 50 inclusive, calling _buildquestions 50 times.
                        step86 = 1;
                        limit86 = 50;
                        _i = 1;
                        state = 81;
                        continue;
                    case 64:
                        state = 82;
                        // Each call with _answercount 4 adds five entries, so the loop adds 250.
                        _lstq.AddAll(main._buildquestions(main._answercount));
                        continue;
                    case 65: {
                        state = 66;
                        main._totalquestions = 10;
                        main.mostCurrent._questions.AddAll(_lstq);
                        main._titlewidth = Common.PerXToCurrent(90.0F, main.mostCurrent.activityBA);
                        main._titleheight = Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA);
                        main._answerwidth = Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA);
                        main._answerheight = Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA);
                        main._footerwidth = Common.PerXToCurrent(40.0F, main.mostCurrent.activityBA);
                        main._footerheight = Common.PerYToCurrent(8.0F, main.mostCurrent.activityBA);
                        main.mostCurrent._reportlines.Initialize();
                        // The engine turns the entries into report lines; all later paging reads
                        // only _reportlines.
                        main.mostCurrent._reportlines.AddAll(main.mostCurrent._quizengine._createreport(
                                main.mostCurrent._questions, main._totalquestions, main._answercount));
                        main.mostCurrent._answerlabels = new LabelWrapper[main._answercount];
                        for (int i = 0; i < main.mostCurrent._answerlabels.length; i++) {
                            main.mostCurrent._answerlabels[i] = new LabelWrapper();
                        }
                        main.mostCurrent._answerimages = new ImageViewWrapper[main._answercount];
                        for (int i = 0; i < main.mostCurrent._answerimages.length; i++) {
                            main.mostCurrent._answerimages[i] = new ImageViewWrapper();
                        }
                        // The wait text is taken off before the quiz views are laid out.
                        main.mostCurrent._titlelabel.RemoveView();
                        double free = Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA)
                                - (main._titleheight + main._footerheight + main._answercount * main._answerheight);
                        // Spreads the free height over _answercount + 3 gaps. For 1000 px with 100
                        // title, 80 footer and 4 x 100 answers, 420 / 7 = 60 px.
                        main._rowspacing = (int) (free / (double) (main._answercount + 3));
                        (_bmp = new CanvasWrapper.BitmapWrapper()).InitializeMutable(main._answerwidth, main._answerheight);
                        main.mostCurrent._canvas.Initialize2(_bmp.getObject());
                        // Zero percent of the width gives 0, so all three drawables have square
                        // corners.
                        _corner = Common.PerXToCurrent(0.0F, main.mostCurrent.activityBA);
                        main.mostCurrent._backdrawable.Initialize(main._greencolor, _corner);
                        main.mostCurrent._buttondrawable.Initialize(main._buttoncolor, _corner);
                        main.mostCurrent._nextdrawable.Initialize(main._redcolor, _corner);
                        main._pageoffset = 0;
                        main._currentparts = Regex.Split("-_-",
                                BA.ObjectToString(main.mostCurrent._reportlines.Get(main._pageoffset)));
                        LabelWrapper question = main.mostCurrent._questionlabel;
                        question.Initialize(main.mostCurrent.activityBA, "");
                        question.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        question.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        question.setTextColor(main._questiontextcolor);
                        question.setColor(main._greencolor);
                        // setBackground replaces the drawable that setColor installed just before
                        // it.
                        question.setBackground(main.mostCurrent._backdrawable.getObject());
                        // The question label sits one gap below the top; with the example numbers
                        // it spans 60 to 160.
                        main.mostCurrent._mainpanel.AddView(question.getObject(),
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                        - main._titlewidth / 2.0),
                                main._rowspacing, main._titlewidth, main._titleheight);
                        question.setTextSize(main._fittextsize(question, main._currentparts[0].trim()));
                        // Upper cap; the measuring loop lowers it to the smallest answer size that
                        // fits.
                        _htxtmin = 100;
                        continue;
                    }
                    case 66:
                        step123 = 1;
                        limit123 = main._answercount - 1;
                        _i = 0;
                        state = 83;
                        continue;
                    case 68: {
                        state = 69;
                        // Measuring pass for the first page, the same as in _lblnext_click: no
                        // event, fit, record the size, clear the text.
                        LabelWrapper answer = main.mostCurrent._answerlabels[_i];
                        answer.Initialize(main.mostCurrent.activityBA, "");
                        answer.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        answer.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        answer.setTextColor(main._answercolor);
                        answer.setColor(main._buttoncolor);
                        main._currentparts = Regex.Split("-_-",
                                BA.ObjectToString(main.mostCurrent._reportlines.Get(main._pageoffset + (_i + 1))));
                        answer.setBackground(main.mostCurrent._buttondrawable.getObject());
                        // Top is title height + i answers + (i + 1) gaps, plus one more gap when
                        // added. With the example numbers answer 0 starts at 220 and answer 1 at
                        // 380.
                        int top = main._titleheight + main._answerheight * _i + main._rowspacing * (_i + 1);
                        main.mostCurrent._mainpanel.AddView(answer.getObject(),
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                        - main._answerwidth / 2.0),
                                main._rowspacing + top, main._answerwidth, main._answerheight);
                        answer.setTextSize(main._fittextsize(answer, main._currentparts[0].trim()));
                        continue;
                    }
                    case 69:
                        state = 72;
                        // Keeps the smallest applied size over all answers.
                        if (main.mostCurrent._answerlabels[_i].getTextSize() < _htxtmin) {
                            state = 71;
                        }
                        continue;
                    case 71:
                        state = 72;
                        _htxtmin = (int) main.mostCurrent._answerlabels[_i].getTextSize();
                        continue;
                    case 72:
                        state = 84;
                        main.mostCurrent._answerlabels[_i].setText(BA.ObjectToCharSequence(""));
                        continue;
                    case 73:
                        step138 = 1;
                        limit138 = main._answercount - 1;
                        _i = 0;
                        state = 85;
                        continue;
                    case 75:
                        state = 86;
                        // Removes the measuring views before the real buttons are added in the
                        // same spots.
                        main.mostCurrent._answerlabels[_i].RemoveView();
                        continue;
                    case 76:
                        step141 = 1;
                        limit141 = main._answercount - 1;
                        _i = 0;
                        state = 87;
                        continue;
                    case 78: {
                        state = 88;
                        LabelWrapper answer = main.mostCurrent._answerlabels[_i];
                        // The lblRisp event routes taps to _lblrisp_click. The button drawable
                        // gives the unselected colour that sampling compares with _buttoncolor.
                        answer.Initialize(main.mostCurrent.activityBA, "lblRisp");
                        answer.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        answer.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        answer.setTextColor(main._answercolor);
                        answer.setColor(main._buttoncolor);
                        main._currentparts = Regex.Split("-_-",
                                BA.ObjectToString(main.mostCurrent._reportlines.Get(main._pageoffset + (_i + 1))));
                        // Every answer uses the shared minimum size found above.
                        answer.setTextSize(_htxtmin);
                        answer.setText(BA.ObjectToCharSequence(main._currentparts[0].trim()));
                        answer.setBackground(main.mostCurrent._buttondrawable.getObject());
                        int top = main._titleheight + main._answerheight * _i + main._rowspacing * (_i + 1);
                        main.mostCurrent._mainpanel.AddView(answer.getObject(),
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                        - main._answerwidth / 2.0),
                                main._rowspacing + top, main._answerwidth, main._answerheight);
                        continue;
                    }
                    case 79: {
                        state = -1;
                        LabelWrapper bottom = main.mostCurrent._bottomlabel;
                        // The lblNext event routes taps to _lblnext_click.
                        bottom.Initialize(main.mostCurrent.activityBA, "lblNext");
                        bottom.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        bottom.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        bottom.setTextColor(main._footertextcolor);
                        bottom.setColor(main._redcolor);
                        bottom.setBackground(main.mostCurrent._nextdrawable.getObject());
                        // One gap below the last answer; with the example numbers that answer ends
                        // at 800, so the footer spans 860 to 940.
                        int top = main.mostCurrent._answerlabels[main._answercount - 1].getTop() + main._answerheight;
                        main.mostCurrent._mainpanel.AddView(bottom.getObject(),
                                (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                        - main._footerwidth / 2.0),
                                main._rowspacing + top, main._footerwidth, main._footerheight);
                        bottom.setTextSize(main._fittextsize(bottom, main._nexttext));
                        LabelWrapper resultLabel = main.mostCurrent._resultlabel;
                        resultLabel.Initialize(main.mostCurrent.activityBA, "");
                        resultLabel.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        resultLabel.setTextColor(main._resulttextcolor);
                        resultLabel.setColor(Colors.Transparent);
                        // Sits left of the centered footer, from 1/12 to 5/12 of the width the
                        // footer leaves free, which keeps it inside the left margin.
                        main.mostCurrent._mainpanel.AddView(resultLabel.getObject(),
                                (int) ((Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) - main._footerwidth)
                                        / 12.0),
                                bottom.getTop(),
                                (int) ((Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) - main._footerwidth)
                                        / 3.0),
                                main._footerheight);
                        // Sized once for the first progress text; _lblnext_click refits it as the
                        // count changes.
                        resultLabel.setTextSize(main._fittextsize(resultLabel,
                                "1" + main._separator + BA.NumberToString(main._totalquestions)));
                        main._reportdone = false;
                        // Question 1 is on screen, so counting starts at 1.
                        main._answeredcount = 1;
                        continue;
                    }
                    case 80:
                        state = 62;
                        (_lstq = new List()).Initialize();
                        _i = 0;
                        main._answercount = 4;
                        continue;
                    case 81:
                        state = 65;
                        if (step86 > 0 && _i <= limit86 || step86 < 0 && _i >= limit86) {
                            state = 64;
                        }
                        continue;
                    case 82:
                        state = 81;
                        _i += step86;
                        continue;
                    case 83:
                        state = 73;
                        if (step123 > 0 && _i <= limit123 || step123 < 0 && _i >= limit123) {
                            state = 68;
                        }
                        continue;
                    case 84:
                        state = 83;
                        _i += step123;
                        continue;
                    case 85:
                        state = 76;
                        if (step138 > 0 && _i <= limit138 || step138 < 0 && _i >= limit138) {
                            state = 75;
                        }
                        continue;
                    case 86:
                        state = 85;
                        _i += step138;
                        continue;
                    case 87:
                        state = 79;
                        if (step141 > 0 && _i <= limit141 || step141 < 0 && _i >= limit141) {
                            state = 78;
                        }
                        continue;
                    case 88:
                        state = 87;
                        _i += step141;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the summary in two passes over the collected entries: the first lays out every block
     * to find the smallest fitting text sizes, and the second clears them and rebuilds with those
     * sizes and marker icons.
     */
    public static class ResumableSub_creaReport_Click extends BA.ResumableSub {
        int limit121;
        int limit14;
        int limit55;
        int limit80;
        int limit99;
        int step121;
        int step14;
        int step55;
        int step80;
        int step99;
        List _tmplist = null;
        int _i = 0;
        int _hpan = 0;
        int _sline = 0;
        int _htotscroll = 0;
        LabelWrapper[] _lblrisposta = null;
        String _stringatmp = "";
        int _n = 0;
        int _k = 0;
        int _hlabel = 0;
        int _wlblreport = 0;
        int _htxtmin1 = 0;
        int _htxtmin2 = 0;
        PanelWrapper _pnlback = null;
        PanelWrapper _pannello = null;
        LabelWrapper _lbltext = null;
        int _j = 0;
        main parent;

        public ResumableSub_creaReport_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0: {
                        state = 1;
                        // Shows the generating text centered on the panel, which _lblnext_click
                        // emptied on the last page.
                        main._titlewidth = Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA);
                        main._titleheight = Common.PerYToCurrent(10.0F, main.mostCurrent.activityBA);
                        LabelWrapper title = main.mostCurrent._titlelabel;
                        title.Initialize(main.mostCurrent.activityBA, "");
                        title.setGravity(Bit.Or(Gravity.CENTER, Gravity.CENTER));
                        title.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        title.setTextColor(main._whitecolor);
                        title.setColor(Colors.Transparent);
                        main.mostCurrent._mainpanel.AddView(title.getObject(),
                                (int) (main.mostCurrent._mainpanel.getWidth() / 2.0 - main._titlewidth / 2.0),
                                (int) (main.mostCurrent._mainpanel.getHeight() / 2.0 - main._titleheight / 2.0),
                                main._titlewidth, main._titleheight);
                        title.setTextSize(main._fittextsize(title, main._generatingtext));
                        // Yields so that the text can be drawn; the next resume continues at state
                        // 63.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 63;
                        return;
                    }
                    case 1:
                        step14 = 1;
                        // Visits every report line once, from 0 to size - 1.
                        limit14 = main.mostCurrent._reportlines.getSize() - 1;
                        _i = 0;
                        state = 64;
                        continue;
                    case 3:
                        state = 4;
                        main._currentparts = Regex.Split("-_-", BA.ObjectToString(main.mostCurrent._reportlines.Get(_i)));
                        continue;
                    case 4:
                        state = 7;
                        // Five checks on the second field follow in turn, and each passing one
                        // appends the first field to _tmplist, some with a trailing literal. Later
                        // loops read _tmplist in blocks of _answercount + 1 entries.
                        if (main._currentparts[1].equals("")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _tmplist.Add(main._currentparts[0]);
                        continue;
                    case 7:
                        state = 10;
                        if (main._currentparts[1].equals("")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _tmplist.Add(main._currentparts[0] + "");
                        continue;
                    case 10:
                        state = 13;
                        if (main._currentparts[1].equals("")) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        _tmplist.Add(main._currentparts[0]);
                        continue;
                    case 13:
                        state = 16;
                        if (main._currentparts[1].equals("")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        _tmplist.Add(main._currentparts[0] + "");
                        continue;
                    case 16:
                        state = 19;
                        if (main._currentparts[1].equals("")) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 19;
                        _tmplist.Add(main._currentparts[0] + "");
                        continue;
                    case 19:
                        state = 65;
                        continue;
                    case 20: {
                        state = 21;
                        // Each question block gets a quarter of the screen height.
                        _hpan = Common.PerYToCurrent(25.0F, main.mostCurrent.activityBA);
                        _sline = Common.DipToCurrent(1);
                        // Scroll height is pages times block height; 50 lines with 4 answers and
                        // 250 px blocks give 10 x 250 = 2500 px.
                        _htotscroll = (int) (main.mostCurrent._reportlines.getSize() / (double) (main._answercount + 1)
                                * _hpan);
                        main.mostCurrent._titlelabel.RemoveView();
                        main.mostCurrent._reportscroll.Initialize(main.mostCurrent.activityBA, _htotscroll);
                        main.mostCurrent._mainpanel.AddView(main.mostCurrent._reportscroll.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
                        main.mostCurrent._reportscroll.getPanel().setHeight(_htotscroll);
                        main.mostCurrent._reportscroll.getPanel().RemoveAllViews();
                        main.mostCurrent._reportscroll.setColor(main._reportpanelcolor);
                        _lblrisposta = new LabelWrapper[main._answercount];
                        for (int i = 0; i < _lblrisposta.length; i++) {
                            _lblrisposta[i] = new LabelWrapper();
                        }
                        _stringatmp = "";
                        _n = 0;
                        _k = 0;
                        // One row per line of a block. A 250 px block with 4 answers gives 50 px
                        // rows, and label width is the screen minus a row height and 2 %.
                        _hlabel = (int) (_hpan / (double) (main._answercount + 1));
                        _wlblreport = Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
                                - (_hlabel + Common.PerXToCurrent(2.0F, main.mostCurrent.activityBA));
                        _htxtmin1 = 100;
                        _htxtmin2 = 100;
                        continue;
                    }
                    case 21:
                        // Steps by _answercount + 1, so _i lands on the first entry of each block.
                        step55 = main._answercount + 1;
                        limit55 = _tmplist.getSize() - 1;
                        _i = 0;
                        state = 66;
                        continue;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 27;
                        // The last block starts at size - _answercount - 1, e.g. 45 of 50, and
                        // gets no divider line.
                        if (_i == _tmplist.getSize() - main._answercount - 1) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        _sline = 0;
                        continue;
                    case 27: {
                        // The inner panel is _sline shorter than the outer one, so a 1 dip strip
                        // of the outer colour shows as a divider between blocks.
                        state = 28;
                        (_pnlback = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
                        _pnlback.setColor(main._reportbackcolor);
                        main.mostCurrent._reportscroll.getPanel().AddView(_pnlback.getObject(), 0, _k * _hpan,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), _hpan);
                        (_pannello = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
                        _pannello.setColor(main._reportpanelcolor);
                        _pnlback.AddView(_pannello.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), _hpan - _sline);
                        (_lbltext = new LabelWrapper()).Initialize(main.mostCurrent.activityBA, "");
                        _lbltext.setGravity(Bit.Or(Gravity.LEFT, Gravity.CENTER));
                        _lbltext.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        _lbltext.setTextColor(main._yellowcolor);
                        _lbltext.setColor(Colors.Transparent);
                        // The question text is indented half a row; the answers below are indented
                        // a full row.
                        _pannello.AddView(_lbltext.getObject(), (int) (_hlabel / 2.0), 0, _wlblreport, _hlabel);
                        // First pass only measures; the size is recorded and the text cleared
                        // below.
                        _lbltext.setTextSize(main._fittextsize(_lbltext, BA.ObjectToString(_tmplist.Get(_i))));
                        continue;
                    }
                    case 28:
                        state = 31;
                        if (_lbltext.getTextSize() < _htxtmin1) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        _htxtmin1 = (int) _lbltext.getTextSize();
                        continue;
                    case 31:
                        state = 32;
                        _lbltext.setText(BA.ObjectToCharSequence(""));
                        _n = 0;
                        continue;
                    case 32:
                        step80 = 1;
                        // The block's answers are entries _i + 1 to _i + _answercount.
                        limit80 = _i + 1 + (main._answercount - 1);
                        _j = _i + 1;
                        state = 68;
                        continue;
                    case 34: {
                        state = 35;
                        LabelWrapper answer = _lblrisposta[_n];
                        answer.Initialize(main.mostCurrent.activityBA, "");
                        answer.setTextColor(main._reportlabeltextcolor);
                        answer.setColor(Colors.Transparent);
                        answer.setGravity(Bit.Or(Gravity.LEFT, Gravity.CENTER));
                        // Row n + 1 below the question line, which sits at top 0.
                        _pannello.AddView(answer.getObject(), _hlabel, _lbltext.getTop() + (_n + 1) * _hlabel,
                                _wlblreport, _hlabel);
                        answer.setTextSize(main._fittextsize(answer, BA.ObjectToString(_tmplist.Get(_j))));
                        continue;
                    }
                    case 35:
                        state = 38;
                        if (_lblrisposta[_n].getTextSize() < _htxtmin2) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 38;
                        _htxtmin2 = (int) _lblrisposta[_n].getTextSize();
                        continue;
                    case 38:
                        state = 69;
                        _lblrisposta[_n].setText(BA.ObjectToCharSequence(""));
                        _n++;
                        continue;
                    case 39:
                        state = 67;
                        // _k counts blocks and sets each block's top at _k x block height.
                        _k++;
                        continue;
                    case 40:
                        state = 41;
                        // Measuring views are cleared and the counters reset for the second pass.
                        main.mostCurrent._reportscroll.getPanel().RemoveAllViews();
                        _k = 0;
                        _n = 0;
                        _sline = Common.DipToCurrent(1);
                        continue;
                    case 41:
                        step99 = main._answercount + 1;
                        limit99 = _tmplist.getSize() - 1;
                        _i = 0;
                        state = 70;
                        continue;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 47;
                        if (_i == _tmplist.getSize() - main._answercount - 1) {
                            state = 46;
                        }
                        continue;
                    case 46:
                        state = 47;
                        _sline = 0;
                        continue;
                    case 47: {
                        state = 48;
                        (_pnlback = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
                        _pnlback.setColor(main._reportbackcolor);
                        main.mostCurrent._reportscroll.getPanel().AddView(_pnlback.getObject(), 0, _k * _hpan,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), _hpan);
                        (_pannello = new PanelWrapper()).Initialize(main.mostCurrent.activityBA, "");
                        _pannello.setColor(main._reportpanelcolor);
                        _pnlback.AddView(_pannello.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), _hpan - _sline);
                        (_lbltext = new LabelWrapper()).Initialize(main.mostCurrent.activityBA, "");
                        _lbltext.setGravity(Bit.Or(Gravity.LEFT, Gravity.CENTER));
                        _lbltext.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        _lbltext.setTextColor(main._yellowcolor);
                        _lbltext.setColor(Colors.Transparent);
                        // Second pass: the question text uses the smallest question size found in
                        // the first pass.
                        _lbltext.setTextSize(_htxtmin1);
                        _lbltext.setText(BA.ObjectToCharSequence(_tmplist.Get(_i)));
                        _pannello.AddView(_lbltext.getObject(), (int) (_hlabel / 2.0), 0, _wlblreport, _hlabel);
                        _n = 0;
                        continue;
                    }
                    case 48:
                        step121 = 1;
                        limit121 = _i + 1 + (main._answercount - 1);
                        _j = _i + 1;
                        state = 72;
                        continue;
                    case 50: {
                        state = 51;
                        LabelWrapper answer = _lblrisposta[_n];
                        answer.Initialize(main.mostCurrent.activityBA, "");
                        answer.setTextColor(main._reportlabeltextcolor);
                        answer.setColor(Colors.Transparent);
                        answer.setGravity(Bit.Or(Gravity.LEFT, Gravity.CENTER));
                        // The same _answercount wrappers serve every block; re-initializing gives
                        // each block new views.
                        main.mostCurrent._answerimages[_n].Initialize(main.mostCurrent.activityBA, "");
                        main.mostCurrent._answerimages[_n].setGravity(Gravity.FILL);
                        _stringatmp = BA.ObjectToString(_tmplist.Get(_j));
                        continue;
                    }
                    case 51:
                        state = 54;
                        // Three tests in turn check the answer with contains against a literal. On
                        // a match the corresponding asset icon is loaded and the literal is
                        // removed from the stored entry before it is shown.
                        if (_stringatmp.contains("")) {
                            state = 53;
                        }
                        continue;
                    case 53:
                        state = 54;
                        main.mostCurrent._answerimages[_n]
                                .setBitmap(Common.LoadBitmap(File.getDirAssets(), "x.png").getObject());
                        _tmplist.Set(_j, _stringatmp.replace("", ""));
                        continue;
                    case 54:
                        state = 57;
                        if (_stringatmp.contains("")) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        main.mostCurrent._answerimages[_n]
                                .setBitmap(Common.LoadBitmap(File.getDirAssets(), "si.png").getObject());
                        _tmplist.Set(_j, _stringatmp.replace("", ""));
                        continue;
                    case 57:
                        state = 60;
                        if (_stringatmp.contains("")) {
                            state = 59;
                        }
                        continue;
                    case 59:
                        state = 60;
                        main.mostCurrent._answerimages[_n]
                                .setBitmap(Common.LoadBitmap(File.getDirAssets(), "no.png").getObject());
                        _tmplist.Set(_j, _stringatmp.replace("", ""));
                        continue;
                    case 60: {
                        state = 73;
                        // All answers use the smallest answer size found in the first pass.
                        _lblrisposta[_n].setTextSize(_htxtmin2);
                        _lblrisposta[_n].setText(BA.ObjectToCharSequence(_tmplist.Get(_j)));
                        _pannello.AddView(_lblrisposta[_n].getObject(), _hlabel,
                                _lbltext.getTop() + (_n + 1) * _hlabel, _wlblreport, _hlabel);
                        double rowTop = _lbltext.getTop() + (_n + 1) * _hlabel;
                        // The icon is half a row square and centered in the row's left margin:
                        // from a quarter to three quarters of the margin width, offset a quarter
                        // row down.
                        _pannello.AddView(main.mostCurrent._answerimages[_n].getObject(), (int) (_hlabel / 4.0),
                                (int) (rowTop + _hlabel / 4.0), (int) (_hlabel / 2.0), (int) (_hlabel / 2.0));
                        _n++;
                        continue;
                    }
                    case 61:
                        state = 71;
                        _k++;
                        continue;
                    case 62:
                        state = -1;
                        // Marks the report as finished so that further Next presses are ignored.
                        main._reportdone = true;
                        return;
                    case 63:
                        state = 1;
                        (_tmplist = new List()).Initialize();
                        _tmplist.Clear();
                        continue;
                    case 64:
                        state = 20;
                        if (step14 > 0 && _i <= limit14 || step14 < 0 && _i >= limit14) {
                            state = 3;
                        }
                        continue;
                    case 65:
                        state = 64;
                        _i += step14;
                        continue;
                    case 66:
                        state = 40;
                        if (step55 > 0 && _i <= limit55 || step55 < 0 && _i >= limit55) {
                            state = 23;
                        }
                        continue;
                    case 67:
                        state = 66;
                        _i += step55;
                        continue;
                    case 68:
                        state = 39;
                        if (step80 > 0 && _j <= limit80 || step80 < 0 && _j >= limit80) {
                            state = 34;
                        }
                        continue;
                    case 69:
                        state = 68;
                        _j += step80;
                        continue;
                    case 70:
                        state = 62;
                        if (step99 > 0 && _i <= limit99 || step99 < 0 && _i >= limit99) {
                            state = 43;
                        }
                        continue;
                    case 71:
                        state = 70;
                        _i += step99;
                        continue;
                    case 72:
                        state = 61;
                        if (step121 > 0 && _j <= limit121 || step121 < 0 && _j >= limit121) {
                            state = 50;
                        }
                        continue;
                    case 73:
                        state = 72;
                        _j += step121;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
