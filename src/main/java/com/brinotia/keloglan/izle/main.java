/*
 * Runs a video catalogue screen on the B4A runtime: it pages through an XML feed over HTTP, parses
 * each item with a SAX parser into shared maps keyed by row position, and fills a custom list view
 * whose thumbnails are then fetched one request at a time. Tapping a row switches to landscape,
 * and the resume handler builds a full-screen Vitamio video view with a custom control overlay
 * kept fresh by two timers. Android lifecycle callbacks wait for the first layout and then raise
 * runtime events such as activity_create and activity_resume, which reach the matching
 * underscore-prefixed static methods. Almost all state is static, so it outlives activity
 * recreation, and mostCurrent points at the live instance. Licence checks, analytics events, ad
 * banners and Play store page checks run alongside.
 */
package com.brinotia.keloglan.izle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.LicenseCheckerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import forum.b4a.vitamio.vitamiowrap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.youtubestreamfinder.StreamFinder;
import uk.co.martinpearman.b4a.youtubestreamfinder.StreamInfo;
import uk.co.martinpearman.b4a.youtubestreamfinder.VideoInfo;

public class main extends Activity implements B4AActivity {
    /**
     * Set true by WaitForLayout once the layout has a nonzero width, and reset to false by each
     * onCreate, so afterFirstLayout runs once per created instance.
     */
    static boolean afterFirstLayout;
    /**
     * Checked in onCreate, which sets the fullscreen window flag when this is true.
     */
    private static final boolean fullScreen = true;
    /**
     * Checked in onCreate, which removes the title bar when this is false.
     */
    private static final boolean includeTitle = false;
    /**
     * The instance that is currently resumed, or null between onPause and the next onResume; the
     * static handlers reach every view through it without a null check.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing, so the next onCreate can
     * finish it and avoid two live copies.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Runtime context for the whole process, created on the first onCreate and reused by every
     * later instance.
     */
    public static BA processBA;
    /**
     * True until the first afterFirstLayout completes; its value is passed to activity_create as
     * the firstTime flag.
     */
    static boolean isFirst = true;
    /**
     * Guard so that _process_globals runs only once per process.
     */
    private static boolean processGlobalsRun = false;
    public static HttpClientWrapper _httpclient = null;
    /**
     * Video ids in feed order; comparing its size with _totalresults decides whether a task-0
     * response is another feed page or a store page.
     */
    public static List _videoids = null;
    public static HttpClientWrapper.HttpUriRequestWrapper _httpr = null;
    /**
     * Set to 1 once every id reported by the feed has been parsed.
     */
    public static int _listloaded = 0;
    /**
     * Row label per index, keyed 0, 1, 2 ... by using the current size as the next key.
     */
    public static Map _videotitles = null;
    /**
     * Formatted MM:SS duration per row index, filled in _parser_endelement.
     */
    public static Map _videodurations = null;
    /**
     * Decoded thumbnail bitmap per row index; it holds Common.Null until the matching thumbnail
     * request succeeds.
     */
    public static Map _videothumbnails = null;
    /**
     * Stream URL per row index; in this code it is written only by _youtubestreamfinder1_ready,
     * for _currentindex.
     */
    public static Map _videostreamurls = null;
    /**
     * Alternate content URL per row index, used when the main stream fails five times in
     * _vv_error.
     */
    public static Map _videocontents = null;
    /**
     * Thumbnail URL per row index; the request for index n is sent with task id n + 1.
     */
    public static Map _videothumburls = null;
    /**
     * True from process start until the last feed id is parsed; while true, the splash panel
     * covers the list and Back exits the app.
     */
    public static boolean _splash = false;
    public static Phone.PhoneWakeState _wakestate = null;
    public static Phone _phone = null;
    public static boolean _playing = false;
    /**
     * URL that _activity_resume passes to LoadVideo when it builds the player.
     */
    public static String _strurl = "";
    /**
     * Row index of the video being played; _vv_complete uses it to pick the next one.
     */
    public static int _currentindex = 0;
    public static StreamFinder _streamfinder = null;
    public static String _currenttitle = "";
    /**
     * Playback position in milliseconds, saved when the player is torn down and restored in
     * _vv_prepared when it is not zero.
     */
    public static int _curpos = 0;
    public static int _videoloadstate = 0;
    public static AnalyticsTracker _analytics = null;
    public static long _timestamp = 0L;
    public static String _deviceip = "";
    /**
     * First visible row, saved on pause or on item click and restored by _jumptoitem when the list
     * is rebuilt.
     */
    public static int _listscroll = 0;
    public static boolean _unusedflag = false;
    public static float _unusedvalue1 = 0.0F;
    public static float _unusedvalue2 = 0.0F;
    public static float _unusedvalue3 = 0.0F;
    public static float _unusedvalue4 = 0.0F;
    public static float _unusedvalue5 = 0.0F;
    /**
     * Whether the installed-package scan found a match; when false, tapping a row shows the plugin
     * message instead of playing.
     */
    public static boolean _playerpresent = false;
    /**
     * False until _vv_prepared has sized the video once; _pnlvideo_touch ignores touches until it
     * is true.
     */
    public static boolean _videovis = false;
    /**
     * Whether the video was playing when a seek began, so lifting the finger resumes playback only
     * in that case.
     */
    public static boolean _pausedontouch = false;
    /**
     * True while a finger is dragging on the progress bar; the progress tick then shows _seekpos
     * instead of the live position.
     */
    public static boolean _seekflag = false;
    /**
     * Position in milliseconds shown by the progress bar, taken from the player or from the drag.
     */
    public static int _seekpos = 0;
    /**
     * Feed URL prefix read from a system property; the 1-based start index of each page is
     * appended to it.
     */
    public static String _searchurlprefix = "";
    public static SaxParser _xmlparser = null;
    /**
     * Total item count reported by the feed; a value of 0 makes the app show a message and exit.
     */
    public static int _totalresults = 0;
    /**
     * Page size reported by the feed, used to detect when a page is complete.
     */
    public static int _itemsperpage = 0;
    /**
     * 1-based index of the first item on the page being fetched.
     */
    public static int _startindex = 0;
    /**
     * Id whose stream lookup is awaited; stream finder results for any other id are ignored.
     */
    public static String _pendingvideoid = "";
    public static boolean _fetchingmissing = false;
    public static String _missingvideoid = "";
    /**
     * Attribute value captured in _parser_startelement and consumed by _parser_endelement for the
     * same element.
     */
    public static String _parserdeger = "";
    /**
     * Consecutive player errors of type 1; reaching 5 offers the alternate content URL.
     */
    public static int _errorcount = 0;
    /**
     * Device ids that make _deviceid stop the app; it must be initialized before _deviceid checks
     * it.
     */
    public static List _blacklist = null;
    /**
     * 0 returns to the list after a video, 1 plays the next row and wraps to the first, 2 picks a
     * random other row; persisted in the Settings file.
     */
    public static int _repeatmode = 0;
    /**
     * Set true by _process_globals and set false only by the licence failure callbacks.
     */
    public static boolean _licensed = false;
    /**
     * False until the first video is prepared; while false, each resume rescans the installed
     * packages.
     */
    public static boolean _videoprepared = false;
    /**
     * When set, the next pause or resume exits the application.
     */
    public static boolean _exitprogram = false;
    /**
     * Marks the next task-0 store response as the update check for this app rather than the
     * developer page.
     */
    public static boolean _checkingupdate = false;
    /**
     * Installed package names from the last scan, used to skip apps that are already installed
     * when suggesting others.
     */
    public static List _playerpackages = null;
    /**
     * Timer with a 7000 ms interval, set up in _process_globals and restarted by _resettimers.
     */
    public static Timer _hidetimer = null;
    /**
     * Timer with a 900 ms interval, set up in _process_globals and enabled by _resettimers while
     * the controls are shown.
     */
    public static Timer _progresstimer = null;
    public static String _packagename = "";
    public static String _versionname = "";
    /**
     * Shared static loop counter used by several loops, so a loop must not call code that runs
     * another loop over it.
     */
    public static int _i = 0;
    /**
     * Row height of 60 dip, set in _globals and passed to each list add.
     */
    public static int _listitemheight = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of looking up the activity_keypress sub, filled on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ImageViewWrapper _imgsplash = null;
    public PanelWrapper _pnlsplash = null;
    /**
     * Vitamio video view wrapper; a new one is initialized for every video that is loaded.
     */
    public vitamiowrap _vv = null;
    public AdViewWrapper _adview = null;
    public LabelWrapper _lblyukleniyor = null;
    public PanelWrapper _pnlyukleniyor = null;
    public PanelWrapper _pnlvideo = null;
    public PanelWrapper _pnlkontrol = null;
    public ImageViewWrapper _imgscroll = null;
    public SocketWrapper.ServerSocketWrapper _ssocket = null;
    public ProgressBarWrapper _prgyukleniyor = null;
    public ButtonWrapper _btnpause = null;
    public ButtonWrapper _btnplay = null;
    public ProgressBarWrapper _prgvideo = null;
    public LabelWrapper _lblsure = null;
    public LabelWrapper _lblvideoismi = null;
    /**
     * Scrolling list of video rows; row i always matches index i of the video maps.
     */
    public customlistview _listeekran = null;
    public PanelWrapper _pnlbolum = null;
    public ButtonWrapper _btnnorepeat = null;
    public ButtonWrapper _btnrepeat = null;
    public ButtonWrapper _btnshuffle = null;
    public ImageViewWrapper _imglogo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation builds the process runtime and loads its sub table; later creations
        // instead finish a previous instance that is still alive.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.brinotia.keloglan.izle", "main");
            processBA.loadHtSubs(getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            // Stores the screen density so that DipToCurrent can convert dip sizes to pixels.
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
                p.finish();
            }
        }
        // Android requires window features to be requested before setContentView, which is why
        // this comes first.
        if (!includeTitle) {
            getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mostCurrent = this;
        // Clears the activity runtime reference until afterFirstLayout builds a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Polls every 5 ms until the layout has a size, so activity_create works with the real
        // width and height used by the layout math.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // The activity runtime must exist before the globals and events below, because the view
        // wrappers are initialized against it.
        activityBA = new BA(this, layout, processBA, "com.brinotia.keloglan.izle", "main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals run once per process, then the per-activity globals recreate the view
        // wrappers for this instance.
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create runs with the old isFirst value; only afterwards is the flag cleared for
        // later instances.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The activity may have been paused while waiting for layout, so resume is raised only if
        // this is still the current instance.
        if (mostCurrent != null && mostCurrent == this) {
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
            processBA.raiseEvent(null, "activity_resume");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // invalidateOptionsMenu is called through reflection because it exists only
                    // from Honeycomb on.
                    Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false here means no options menu is shown when no items were added.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // setShowAsAction is also reached through reflection so that pre-Honeycomb
                    // devices skip it.
                    MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased, and a click raises eventName_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The sub lookup runs once; after that the cached Boolean is used.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true reply means the handler consumed the key; for example, Back while
            // playing returns true and the video closes instead of the activity.
            if (res == null || res) {
                return true;
            }
            // When the handler returns false, Back finishes the activity here rather than through
            // the default path.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only stores the new intent; no event is raised for it.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the activity pauses before its first layout, and then no
        // pause event is raised.
        if (_activity != null) {
            Msgbox.dismiss(true);
            Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only an instance that is not finishing is remembered, so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
            // Resume is posted, not raised at once, so it runs after the current callback;
            // ResumeMessage drops it if another instance became current meanwhile.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        // LoadLayout binds the view wrappers created in _globals to the Main layout, so it must
        // run before any view field is touched.
        mostCurrent._activity.LoadLayout("Main", mostCurrent.activityBA);
        mostCurrent._listeekran._initialize(mostCurrent.activityBA, getObject(), "listeekran");
        mostCurrent._pnlbolum.setTop(0);
        mostCurrent._pnlbolum.setLeft(0);
        // 50 dip at the bottom is kept for the ad or logo; for example, 1280 px tall at density 2
        // gives a panel 1180 px high.
        mostCurrent._pnlbolum.setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(50));
        mostCurrent._pnlbolum.setWidth(mostCurrent._activity.getWidth());
        mostCurrent._pnlbolum.setVisible(false);
        mostCurrent._pnlbolum.AddView(mostCurrent._listeekran._asview().getObject(), 0, 0,
                mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight() - Common.DipToCurrent(50));
        mostCurrent._listeekran._clear();
        mostCurrent._imglogo.setWidth(Common.DipToCurrent(320));
        mostCurrent._imglogo.setHeight(Common.DipToCurrent(50));
        // Centres the logo: with a width of 720 px and a logo of 320 dip at density 2 (640 px),
        // left is (720 - 640) / 2 = 40.
        mostCurrent._imglogo.setLeft((int) ((mostCurrent._activity.getWidth() - mostCurrent._imglogo.getWidth()) / 2.0));
        mostCurrent._imglogo.setTop(mostCurrent._activity.getHeight() - Common.DipToCurrent(50));
        // Process-level data is created only on the first creation; later creations reuse the
        // filled maps.
        if (firstTime) {
            _xmlparser.Initialize(processBA);
            _httpclient.Initialize("hc");
            _videoids.Initialize();
            _videodurations.Initialize();
            _videothumbnails.Initialize();
            _videotitles.Initialize();
            _videostreamurls.Initialize();
            _videothumburls.Initialize();
            _videocontents.Initialize();
            _videoids.Clear();
            _videodurations.Clear();
            _videothumbnails.Clear();
            _videotitles.Clear();
            _videostreamurls.Clear();
            _videothumburls.Clear();
            _videocontents.Clear();
            _playerpackages.Initialize();
            _playerpackages.Clear();
            _blacklist.Initialize();
            _blacklist.Clear();
            _streamfinder.Initialize("YouTubeStreamFinder1");
            _analytics.Initialize2("");
            _deviceip = mostCurrent._ssocket.GetMyIP();
            _timestamp = DateTime.getNow();
            _searchurlprefix = System.getProperty("searchurlprefix", "");
            // The first feed page starts at item 1 and uses task id 0; its response reaches
            // _hc_responsesuccess, which parses it.
            _startindex = 1;
            _httpr.InitializeGet(_searchurlprefix + BA.NumberToString(_startindex));
            _httpclient.Execute(processBA, _httpr, 0);
            _playing = false;
            // The list initialized above is replaced by this fixed array, which _deviceid then
            // checks.
            _blacklist = Common.ArrayToList(new String[]{"", "", "",
                    "", "", "", "", "",
                    ""});
            // Reads the saved repeat mode from the first entry of the Settings file; if reading
            // fails, mode 0 is used and written back.
            try {
                _repeatmode = (int) BA.ObjectToNumber(File.ReadList(File.getDirInternal(), "Settings").Get(0));
            } catch (Exception e) {
                processBA.setLastException(e);
                _repeatmode = 0;
                _savesettings(_repeatmode);
            }
            // _deviceid also runs the blacklist check, so a listed device stops here.
            _analytics.TrackEvent("Kullan\u0131c\u0131lar", "", _deviceid(), 1);
            _analytics.Dispatch();
        }
        if (_splash) {
            Phone.PhoneWakeState.KeepAlive(processBA, true);
            // The splash image is a square with the side of the shorter screen edge; for example,
            // 720 x 1280 portrait gives 720 x 720 at top (1280 - 720) / 2 = 280.
            if (mostCurrent._activity.getHeight() > mostCurrent._activity.getWidth()) {
                mostCurrent._imgsplash.setHeight(mostCurrent._activity.getWidth());
                mostCurrent._imgsplash.setWidth(mostCurrent._activity.getWidth());
                mostCurrent._imgsplash.setTop((int) ((mostCurrent._activity.getHeight()
                        - mostCurrent._activity.getWidth()) / 2.0));
                mostCurrent._imgsplash.setLeft(0);
            } else {
                mostCurrent._imgsplash.setHeight(mostCurrent._activity.getHeight());
                mostCurrent._imgsplash.setWidth(mostCurrent._activity.getHeight());
                mostCurrent._imgsplash.setTop(0);
                mostCurrent._imgsplash.setLeft((int) ((mostCurrent._activity.getWidth()
                        - mostCurrent._activity.getHeight()) / 2.0));
            }
            mostCurrent._pnlsplash.setHeight(mostCurrent._activity.getHeight());
            mostCurrent._pnlsplash.setWidth(mostCurrent._activity.getWidth());
            mostCurrent._pnlsplash.setTop(0);
            mostCurrent._pnlsplash.setLeft(0);
            mostCurrent._pnlsplash.setEnabled(true);
            mostCurrent._pnlsplash.setVisible(true);
            mostCurrent._pnlsplash.BringToFront();
            mostCurrent._pnlbolum.setVisible(false);
            mostCurrent._pnlbolum.SendToBack();
            _showloading();
        }
        return "";
    }

    public static boolean _activity_keypress(int keyCode) throws Exception {
        // Only Back is handled; every other key returns false and goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (_splash) {
                // Back on the splash screen exits the whole app.
                Common.ExitApplication();
            } else if (_playing) {
                // Position 0 means playback never started, which is logged as an error event.
                if (mostCurrent._vv.getPosition() == 0L) {
                    _analytics.TrackEvent("Hatalar", "", _currenttitle, 1);
                } else if (mostCurrent._vv.getPosition() == mostCurrent._vv.getDuration()) {
                    _analytics.TrackEvent("\u0130zlenme S\u00fcresi", "Tamam\u0131n\u0131 \u0130zledi", _currenttitle, 1);
                } else {
                    _analytics.TrackEvent("\u0130zlenme S\u00fcresi",
                            "Tamam\u0131n\u0131 \u0130zlemeden \u00c7\u0131kt\u0131", _currenttitle,
                            (int) (mostCurrent._vv.getDuration() - mostCurrent._vv.getPosition()));
                }
                mostCurrent._vv.RemoveView();
                _progresstimer.setEnabled(false);
                _hidetimer.setEnabled(false);
                _playing = false;
                // Returns the orientation to unspecified, then rebuilds the list screen through
                // _activity_resume; returning true stops onKeyDown from finishing the activity.
                Phone.SetScreenOrientation(processBA, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                _activity_resume();
                return true;
            }
        }
        return false;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // A fatal condition set elsewhere ends the process at the next pause.
        if (_exitprogram) {
            Common.ExitApplication();
        }
        Phone.PhoneWakeState.ReleaseKeepAlive();
        // The ad view is removed and destroyed through reflection on every pause; _activity_resume
        // creates a new one.
        Reflection reflection = new Reflection();
        reflection.Target = mostCurrent._adview.getObject();
        mostCurrent._adview.RemoveView();
        reflection.RunMethod("destroy");
        mostCurrent._listeekran._asview().setHeight(mostCurrent._activity.getHeight());
        // The scroll position is saved only when the list holds a row for every id, so a
        // half-built list does not overwrite it.
        if (mostCurrent._listeekran._getsize() == _videoids.getSize()) {
            _listscroll = mostCurrent._listeekran._getfirstvisibleindex();
        }
        // A user closing the list screen ends the process; a system pause during playback saves
        // the position and tears down the player instead.
        if (userClosed && !_playing) {
            _analytics.Stop();
            Common.ExitApplication();
        } else if (!userClosed && _playing && mostCurrent._vv.IsInitialized()) {
            _progresstimer.setEnabled(false);
            _hidetimer.setEnabled(false);
            // This position is restored by _vv_prepared when the next resume reloads the stream.
            _curpos = (int) mostCurrent._vv.getPosition();
            mostCurrent._vv.Stop();
            mostCurrent._vv.RemoveView();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        if (_exitprogram) {
            Common.ExitApplication();
        }
        // Each resume starts with a clean error count.
        _errorcount = 0;
        if (!_licensed) {
            _lc_dontallow();
        } else {
            // An ad view left from before is destroyed before the new one is initialized.
            if (mostCurrent._adview.IsInitialized()) {
                Reflection reflection = new Reflection();
                reflection.Target = mostCurrent._adview.getObject();
                mostCurrent._adview.RemoveView();
                reflection.RunMethod("destroy");
            }
            mostCurrent._adview.Initialize(mostCurrent.activityBA, "", "");
            // A new licence checker is created on each resume; CheckAccess reports back through
            // the lc_allow, lc_dontallow or lc_error handlers.
            LicenseCheckerWrapper atch = new LicenseCheckerWrapper();
            atch.Initialize("lc", _deviceid(),
                    "",
                    "".getBytes("UTF8"));
            // When not playing, the video and control panels are moved off screen past the
            // bottom-right corner.
            if (!_playing) {
                mostCurrent._pnlvideo.setTop(mostCurrent._activity.getHeight());
                mostCurrent._pnlvideo.setLeft(mostCurrent._activity.getWidth());
                mostCurrent._pnlkontrol.setTop(mostCurrent._activity.getHeight());
                mostCurrent._pnlkontrol.setLeft(mostCurrent._activity.getWidth());
            }
            if (_playing) {
                // The control panel is 70 dip high and 50 dip narrower than the screen, centred,
                // and starts below the screen until a touch slides it up.
                mostCurrent._pnlkontrol.setTop(mostCurrent._activity.getHeight());
                mostCurrent._pnlkontrol.setHeight(Common.DipToCurrent(70));
                mostCurrent._pnlkontrol.setWidth(mostCurrent._activity.getWidth() - Common.DipToCurrent(50));
                mostCurrent._pnlkontrol.setLeft((int) ((mostCurrent._activity.getWidth()
                        - mostCurrent._pnlkontrol.getWidth()) / 2.0));
                // Button side is the panel height / 1.7; at density 2 the panel is 140 px, the
                // button 82 px, with top and left both (140 - 82) / 2 = 29.
                mostCurrent._btnpause.setHeight((int) (mostCurrent._pnlkontrol.getHeight() / 1.7));
                mostCurrent._btnpause.setWidth(mostCurrent._btnpause.getHeight());
                mostCurrent._btnpause.setTop((int) ((mostCurrent._pnlkontrol.getHeight()
                        - mostCurrent._btnpause.getHeight()) / 2.0));
                mostCurrent._btnpause.setLeft((int) ((mostCurrent._pnlkontrol.getHeight()
                        - mostCurrent._btnpause.getHeight()) / 2.0));
                mostCurrent._btnplay.setHeight(mostCurrent._btnpause.getHeight());
                mostCurrent._btnplay.setWidth(mostCurrent._btnpause.getHeight());
                mostCurrent._btnplay.setTop((int) ((mostCurrent._pnlkontrol.getHeight()
                        - mostCurrent._btnpause.getHeight()) / 2.0));
                mostCurrent._btnplay.setLeft((int) ((mostCurrent._pnlkontrol.getHeight()
                        - mostCurrent._btnpause.getHeight()) / 2.0));
                mostCurrent._btnrepeat.setHeight(mostCurrent._btnpause.getHeight());
                mostCurrent._btnrepeat.setWidth(mostCurrent._btnpause.getHeight());
                mostCurrent._btnrepeat.setTop(mostCurrent._btnpause.getTop());
                // Repeat, shuffle and no-repeat share one spot at the right edge, mirroring the
                // pause button margin; with a panel 1180 px wide, left is 1180 - 29 - 82 = 1069.
                mostCurrent._btnrepeat.setLeft(mostCurrent._pnlkontrol.getWidth() - mostCurrent._btnpause.getTop()
                        - mostCurrent._btnpause.getWidth());
                mostCurrent._btnshuffle.setHeight(mostCurrent._btnpause.getHeight());
                mostCurrent._btnshuffle.setWidth(mostCurrent._btnpause.getHeight());
                mostCurrent._btnshuffle.setTop(mostCurrent._btnpause.getTop());
                mostCurrent._btnshuffle.setLeft(mostCurrent._btnrepeat.getLeft());
                mostCurrent._btnnorepeat.setHeight(mostCurrent._btnpause.getHeight());
                mostCurrent._btnnorepeat.setWidth(mostCurrent._btnpause.getHeight());
                mostCurrent._btnnorepeat.setTop(mostCurrent._btnpause.getTop());
                mostCurrent._btnnorepeat.setLeft(mostCurrent._btnrepeat.getLeft());
                mostCurrent._prgvideo.setHeight((int) (mostCurrent._pnlkontrol.getHeight() / 3.0));
                // The bar fills the gap between the buttons minus 30 dip: 1180 - 82 - 29 - 111 -
                // 60 = 898 px wide, starting at 82 + 29 + 30 = 141.
                mostCurrent._prgvideo.setWidth(mostCurrent._pnlkontrol.getWidth() - mostCurrent._btnpause.getWidth()
                        - mostCurrent._btnpause.getLeft()
                        - (mostCurrent._pnlkontrol.getWidth() - mostCurrent._btnrepeat.getLeft())
                        - Common.DipToCurrent(30));
                mostCurrent._prgvideo.setTop((int) ((mostCurrent._pnlkontrol.getHeight()
                        - mostCurrent._prgvideo.getHeight()) / 2.0));
                mostCurrent._prgvideo.setLeft(mostCurrent._btnpause.getWidth() + mostCurrent._btnpause.getLeft()
                        + Common.DipToCurrent(15));
                // The scrub thumb is panel height / 1.9 high and 4/5 of that wide; its left edge
                // is set by the progress tick.
                mostCurrent._imgscroll.setHeight((int) (mostCurrent._pnlkontrol.getHeight() / 1.9));
                mostCurrent._imgscroll.setWidth((int) (mostCurrent._imgscroll.getHeight() / 5.0 * 4.0));
                mostCurrent._imgscroll.setTop((int) (mostCurrent._pnlkontrol.getHeight() / 2.0
                        - mostCurrent._imgscroll.getHeight() / 2.0));
                // The title label sits above the progress bar and the time label below it, both
                // matching the bar's width and left edge.
                mostCurrent._lblvideoismi.setTop(0);
                mostCurrent._lblvideoismi.setWidth(mostCurrent._prgvideo.getWidth());
                mostCurrent._lblvideoismi.setHeight(mostCurrent._prgvideo.getHeight());
                mostCurrent._lblvideoismi.setLeft(mostCurrent._prgvideo.getLeft());
                mostCurrent._lblsure.setTop(mostCurrent._prgvideo.getTop() + mostCurrent._prgvideo.getHeight());
                mostCurrent._lblsure.setWidth(mostCurrent._prgvideo.getWidth());
                mostCurrent._lblsure.setHeight(mostCurrent._prgvideo.getHeight());
                mostCurrent._lblsure.setLeft(mostCurrent._prgvideo.getLeft());
                mostCurrent._pnlvideo.setHeight(mostCurrent._activity.getHeight());
                mostCurrent._pnlvideo.setWidth(mostCurrent._activity.getWidth());
                mostCurrent._pnlvideo.setTop(0);
                mostCurrent._pnlvideo.setLeft(0);
                // A fresh video view is created each time, with the built-in media controller off
                // because the custom panel replaces it.
                mostCurrent._vv.Initialize(mostCurrent.activityBA, "vv");
                mostCurrent._vv.setMediaControllerEnabled(false);
                mostCurrent._pnlvideo.AddView(mostCurrent._vv.getObject(), 0, 0,
                        mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
                Phone.PhoneWakeState.KeepAlive(processBA, true);
                _videovis = false;
                // Loading continues asynchronously; _vv_prepared or _vv_error runs once the stream
                // is ready or fails.
                mostCurrent._vv.LoadVideo("http", _strurl);
                mostCurrent._pnlvideo.BringToFront();
                _showloading();
                _checknet();
            } else if (!_splash) {
                if (mostCurrent._vv.IsInitialized()) {
                    mostCurrent._vv.RemoveView();
                }
                mostCurrent._pnlsplash.SendToBack();
                mostCurrent._pnlsplash.setVisible(false);
                mostCurrent._pnlsplash.setEnabled(false);
                Phone.PhoneWakeState.ReleaseKeepAlive();
                mostCurrent._listeekran._clear();
                // limit is size - 1, so an empty map gives -1 and the loop adds no rows.
                double limit = _videotitles.getSize() - 1;
                for (_i = 0; _i <= limit; _i++) {
                    mostCurrent._listeekran._add(_createlistitem(String.valueOf(_videotitles.Get(_i)),
                            String.valueOf(_videodurations.Get(_i)),
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                            _videothumbnails.Get(_i))), _listitemheight, _i);
                }
                // Restores the list height that _activity_pause stretched to the full screen.
                mostCurrent._listeekran._asview()
                        .setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(50));
                mostCurrent._pnlbolum.setVisible(true);
                mostCurrent._pnlbolum.BringToFront();
                mostCurrent._pnlbolum.setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(50));
                mostCurrent._adview.RemoveView();
                // The ad banner is 320 x 50 dip, centred at the bottom in the space kept free
                // above.
                mostCurrent._activity.AddView(mostCurrent._adview.getObject(),
                        (int) ((mostCurrent._activity.getWidth() - Common.DipToCurrent(320)) / 2.0),
                        mostCurrent._activity.getHeight() - Common.DipToCurrent(50), Common.DipToCurrent(320),
                        Common.DipToCurrent(50));
                mostCurrent._adview.LoadAd();
                try {
                    // Jumping can fail when the saved index is past the end of the list; the
                    // exception is only recorded.
                    mostCurrent._listeekran._jumptoitem(_listscroll);
                } catch (Exception e) {
                    processBA.setLastException(e);
                }
                _analytics.TrackPageView("Video");
                _analytics.Dispatch();
            } else if (_splash) {
                atch.CheckAccess(processBA);
                mostCurrent._listeekran._clear();
                double limit = _videotitles.getSize() - 1;
                for (_i = 0; _i <= limit; _i++) {
                    mostCurrent._listeekran._add(_createlistitem(String.valueOf(_videotitles.Get(_i)),
                            String.valueOf(_videodurations.Get(_i)),
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                            _videothumbnails.Get(_i))), _listitemheight, _i);
                }
            }
            // Until a video has been prepared, each resume rescans the installed packages and
            // refreshes _playerpresent and _playerpackages.
            if (!_videoprepared) {
                PackageManagerWrapper pm = new PackageManagerWrapper();
                _playerpackages.Clear();
                List players = pm.GetInstalledPackages();
                _playerpresent = false;
                _playerpackages = players;
                double limit = players.getSize() - 1;
                for (_i = 0; _i <= limit; _i++) {
                    if (String.valueOf(players.Get(_i)).startsWith("")) {
                        _playerpresent = true;
                        break;
                    }
                }
                // The installed version name is compared later with the version on the store page.
                _versionname = pm.GetVersionName(_packagename);
            }
            atch.CheckAccess(processBA);
        }
        return "";
    }

    /**
     * Writes a one-entry list to the Settings file, which _activity_create reads back with Get(0).
     */
    public static String _savesettings(int mode) throws Exception {
        List list = new List();
        list.Initialize();
        list.Clear();
        list.Add(mode);
        File.WriteList(File.getDirInternal(), "Settings", list);
        return "";
    }

    public static String _checknet() throws Exception {
        // Returns early unless the network type is EDGE or empty; for example, a type of "LTE"
        // shows nothing.
        if (!Phone.GetNetworkType().equals("EDGE")) {
            if (!Phone.GetNetworkType().equals("")) {
                return "";
            }
        }
        // Warns about a slow network only while mobile data is connected.
        if (Phone.GetDataState().equals("CONNECTED")) {
            Common.ToastMessageShow("2G \u015febekedesiniz. 3G \u015febekeye ge\u00e7iniz\nVideo izlerken tak\u0131lmalar olabilir.",
                    true);
        }
        return "";
    }

    /**
     * The three mode buttons form a cycle: this one switches to mode 1 and shows the repeat
     * button, which leads to mode 2, and then to shuffle, which leads back to mode 0.
     */
    public static String _btnnorepeat_click() throws Exception {
        // Each control tap restarts the timers so the panel stays visible while in use.
        _resettimers();
        _repeatmode = 1;
        mostCurrent._btnshuffle.setVisible(false);
        mostCurrent._btnnorepeat.setVisible(false);
        mostCurrent._btnrepeat.setVisible(true);
        Common.ToastMessageShow("S\u0131ras\u0131yla oynat...", false);
        _savesettings(_repeatmode);
        return "";
    }

    /**
     * Pauses only if a player exists, then swaps to the play button and keeps the controls up.
     */
    public static String _btnpause_click() throws Exception {
        if (mostCurrent._vv.IsInitialized()) {
            mostCurrent._vv.Pause();
        }
        mostCurrent._btnpause.setVisible(false);
        mostCurrent._btnplay.setVisible(true);
        _resettimers();
        Common.ToastMessageShow("Durduruldu...", false);
        return "";
    }

    /**
     * Resumes only if a player exists, then swaps to the pause button.
     */
    public static String _btnplay_click() throws Exception {
        if (mostCurrent._vv.IsInitialized()) {
            mostCurrent._vv.Play();
        }
        mostCurrent._btnplay.setVisible(false);
        mostCurrent._btnpause.setVisible(true);
        _resettimers();
        Common.ToastMessageShow("Oynat\u0131l\u0131yor...", false);
        return "";
    }

    public static String _btnrepeat_click() throws Exception {
        _resettimers();
        _repeatmode = 2;
        mostCurrent._btnrepeat.setVisible(false);
        mostCurrent._btnnorepeat.setVisible(false);
        mostCurrent._btnshuffle.setVisible(true);
        Common.ToastMessageShow("Kar\u0131\u015f\u0131k oynat...", false);
        _savesettings(_repeatmode);
        return "";
    }

    public static String _btnshuffle_click() throws Exception {
        _resettimers();
        _repeatmode = 0;
        mostCurrent._btnrepeat.setVisible(false);
        mostCurrent._btnshuffle.setVisible(false);
        mostCurrent._btnnorepeat.setVisible(true);
        Common.ToastMessageShow("Otomatik ge\u00e7i\u015f iptal...", false);
        _savesettings(_repeatmode);
        return "";
    }

    // Builds one list row; shows a spinner instead of the thumbnail while it is not loaded yet.
    public static PanelWrapper _createlistitem(String title, String duration, CanvasWrapper.BitmapWrapper thumbnail)
            throws Exception {
        // Rows are 60 dip high, from _listitemheight; the black panel is the row background.
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.setColor(Color.BLACK);
        // A wrapper around Common.Null is not initialized, which gives the spinner variant.
        if (thumbnail.IsInitialized()) {
            ImageViewWrapper image = new ImageViewWrapper();
            image.Initialize(mostCurrent.activityBA, "");
            image.setBitmap(thumbnail.getObject());
            image.setGravity(Gravity.FILL);
            int imageHeight = Common.DipToCurrent(46);
            // Thumbnail is 61 x 46 dip at (1, 7); the text columns start at 67 dip.
            panel.AddView(image.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(7),
                    Common.DipToCurrent(61), imageHeight);
            LabelWrapper titleLabel = new LabelWrapper();
            titleLabel.Initialize(mostCurrent.activityBA, "");
            titleLabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            titleLabel.setText(title);
            titleLabel.setTextSize(20.0F);
            titleLabel.setTextColor(Color.WHITE);
            // The title label is 1000 dip wide, so long titles run on to the row edge instead of
            // wrapping.
            panel.AddView(titleLabel.getObject(), Common.DipToCurrent(67), Common.DipToCurrent(2),
                    Common.DipToCurrent(1000), Common.DipToCurrent(28));
            LabelWrapper durationLabel = new LabelWrapper();
            durationLabel.Initialize(mostCurrent.activityBA, "");
            durationLabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            durationLabel.setText(duration);
            durationLabel.setTextSize(16.0F);
            durationLabel.setTextColor(Color.GRAY);
            panel.AddView(durationLabel.getObject(), Common.DipToCurrent(67), Common.DipToCurrent(28),
                    Common.DipToCurrent(150), Common.DipToCurrent(28));
        } else {
            ProgressBarWrapper progress = new ProgressBarWrapper();
            progress.Initialize(mostCurrent.activityBA, "");
            progress.setIndeterminate(true);
            // A 20 dip indeterminate spinner takes the thumbnail's place until _hc_responsesuccess
            // replaces the row.
            panel.AddView(progress.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(18),
                    Common.DipToCurrent(20), Common.DipToCurrent(20));
            LabelWrapper titleLabel = new LabelWrapper();
            titleLabel.Initialize(mostCurrent.activityBA, "");
            titleLabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            titleLabel.setText(title);
            titleLabel.setTextSize(20.0F);
            titleLabel.setTextColor(Color.WHITE);
            panel.AddView(titleLabel.getObject(), Common.DipToCurrent(67), Common.DipToCurrent(2),
                    Common.DipToCurrent(1000), Common.DipToCurrent(28));
            LabelWrapper durationLabel = new LabelWrapper();
            durationLabel.Initialize(mostCurrent.activityBA, "");
            durationLabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            durationLabel.setText(duration);
            durationLabel.setTextSize(16.0F);
            durationLabel.setTextColor(Color.GRAY);
            panel.AddView(durationLabel.getObject(), Common.DipToCurrent(67), Common.DipToCurrent(28),
                    Common.DipToCurrent(150), Common.DipToCurrent(28));
        }
        return panel;
    }

    // Device identifier (serial, or android_id on old devices); exits if it is on the blacklist.
    public static String _deviceid() throws Exception {
        new Phone();
        Reflection reflection = new Reflection();
        String id;
        // Devices below API 9 have no Build.SERIAL, so the android_id setting is used there, and
        // also when the serial reads unknown.
        if ((int) BA.ObjectToNumber(reflection.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
            id = Phone.GetSettings("android_id");
        } else {
            id = String.valueOf(reflection.GetStaticField("android.os.Build", "SERIAL"));
            if (id.toLowerCase().equals("unknown")) {
                id = Phone.GetSettings("android_id");
            }
        }
        // When the id matches a blacklist entry, the exit flag is set, a message is shown and the
        // app exits.
        if (_blacklist.IsInitialized()) {
            double limit = _blacklist.getSize() - 1;
            for (int i = 0; i <= limit; i++) {
                if (_blacklist.Get(i).equals(id)) {
                    _analytics.TrackEvent("Hatalar", "BlackList", id, 1);
                    _analytics.Dispatch();
                    _exitprogram = true;
                    Common.Msgbox("", "Hata", mostCurrent.activityBA);
                    Common.ExitApplication();
                }
            }
            return id;
        }
        return id;
    }

    /**
     * Runs _process_globals once and wraps its checked exceptions in a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean isAnyActivityVisible() {
        // True only between onResume and onPause of some instance, since mostCurrent is null
        // outside that window.
        return mostCurrent != null;
    }

    /**
     * Creates new, uninitialized view wrappers for each instance; LoadLayout in _activity_create
     * then binds them.
     */
    public static String _globals() throws Exception {
        _i = 0;
        mostCurrent._imgsplash = new ImageViewWrapper();
        mostCurrent._pnlsplash = new PanelWrapper();
        mostCurrent._vv = new vitamiowrap();
        mostCurrent._adview = new AdViewWrapper();
        mostCurrent._lblyukleniyor = new LabelWrapper();
        mostCurrent._pnlyukleniyor = new PanelWrapper();
        mostCurrent._pnlvideo = new PanelWrapper();
        mostCurrent._pnlkontrol = new PanelWrapper();
        mostCurrent._imgscroll = new ImageViewWrapper();
        mostCurrent._ssocket = new SocketWrapper.ServerSocketWrapper();
        mostCurrent._prgyukleniyor = new ProgressBarWrapper();
        mostCurrent._btnpause = new ButtonWrapper();
        mostCurrent._btnplay = new ButtonWrapper();
        mostCurrent._prgvideo = new ProgressBarWrapper();
        mostCurrent._lblsure = new LabelWrapper();
        mostCurrent._lblvideoismi = new LabelWrapper();
        mostCurrent._listeekran = new customlistview();
        mostCurrent._pnlbolum = new PanelWrapper();
        _listitemheight = Common.DipToCurrent(60);
        mostCurrent._btnnorepeat = new ButtonWrapper();
        mostCurrent._btnrepeat = new ButtonWrapper();
        mostCurrent._btnshuffle = new ButtonWrapper();
        mostCurrent._imglogo = new ImageViewWrapper();
        return "";
    }

    public static String _hc_responseerror(HttpClientWrapper.HttpResponeWrapper response, String reason, int statusCode,
            int taskId) throws Exception {
        // When the update check for this app fails, the developer page is requested next on task
        // 0.
        if (_checkingupdate) {
            _checkingupdate = false;
            _httpr.InitializeGet("https://play.google.com/store/apps/developer?id=Sample+Publisher");
            _httpclient.Execute(processBA, _httpr, 0);
        }
        // A failed feed page while ids are still missing is fatal: the app shows a connection
        // message and exits.
        if (taskId == 0 && (_videoids.getSize() == 0 || _videoids.getSize() < _totalresults)) {
            _exitprogram = true;
            Common.Msgbox("\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", "Ba\u011flant\u0131 Yok",
                    mostCurrent.activityBA);
            Common.ExitApplication();
        }
        // A failed thumbnail keeps its spinner; the next one is still requested.
        if (taskId > 0 && _videothumburls.getSize() > taskId) {
            _httpr.InitializeGet(String.valueOf(_videothumburls.Get(taskId)));
            _httpclient.Execute(processBA, _httpr, taskId + 1);
        }
        // response can be null when the request failed before any reply arrived.
        if (response != null) {
            response.Release();
        }
        return "";
    }

    // Task 0 carries the feed pages and the Play store pages; task n > 0 carries thumbnail n - 1.
    public static String _hc_responsesuccess(HttpClientWrapper.HttpResponeWrapper response, int taskId) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = null;
        // While ids are missing, a task-0 reply is a feed page and is parsed; _parser_endelement
        // then fills the maps and requests the next page.
        if (taskId == 0 && (_videoids.getSize() < _totalresults || _videoids.getSize() == 0)) {
            try {
                _xmlparser.Parse(response.GetInputStream().getObject(), "Parser");
            } catch (Exception e) {
                processBA.setLastException(e);
                // A page that cannot be parsed goes through the error handler, which exits the app
                // if ids are still missing.
                _hc_responseerror(response, "", 0, taskId);
            }
        } else if (taskId == 0 && _videoids.getSize() == _totalresults) {
            try {
                String page = response.GetString("UTF8");
                if (_checkingupdate) {
                    // Takes the version text from the store page; if it differs from the installed
                    // version name, the user is offered an update.
                    Regex.MatcherWrapper matcher = Regex.Matcher("softwareVersion\\\">([^<]+)</dd>", page);
                    if (matcher.Find() && !_versionname.equals(matcher.Group(1))) {
                        try {
                            int answer = Common.Msgbox2("\u015eimdi g\u00fcncellemek ister misiniz?",
                                    "Yeni G\u00fcncelleme Bulundu!", "Evet", "", "Hay\u0131r",
                                    (Bitmap) Common.Null, mostCurrent.activityBA);
                            if (answer == DialogInterface.BUTTON_POSITIVE) {
                                IntentWrapper intent = new IntentWrapper();
                                intent.Initialize("android.intent.action.VIEW",
                                        "market://search?q=pname:" + _packagename);
                                Common.StartActivity(mostCurrent.activityBA, intent.getObject());
                                Common.ExitApplication();
                            }
                        } catch (Exception e1) {
                            processBA.setLastException(e1);
                        }
                    }
                    // After the update check, the developer page is requested on task 0, which the
                    // else branch below handles.
                    _checkingupdate = false;
                    _httpr.InitializeGet("https://play.google.com/store/apps/developer?id=Sample+Publisher");
                    _httpclient.Execute(processBA, _httpr, 0);
                } else {
                    List apps = new List();
                    apps.Initialize();
                    apps.Clear();
                    // Collects package names that match either pattern, drops duplicates, and
                    // removes this app's own package.
                    Regex.MatcherWrapper izleMatcher = Regex.Matcher("com\\.waterdeveloper\\.\\w+.izle", page);
                    while (izleMatcher.Find()) {
                        if (apps.IndexOf(izleMatcher.getMatch()) == -1) {
                            apps.Add(izleMatcher.getMatch());
                        }
                    }
                    Regex.MatcherWrapper oynaMatcher = Regex.Matcher("com\\.waterdeveloper\\.\\w+.oyna", page);
                    while (oynaMatcher.Find()) {
                        if (apps.IndexOf(oynaMatcher.getMatch()) == -1) {
                            apps.Add(oynaMatcher.getMatch());
                        }
                    }
                    if (apps.IndexOf(_packagename) != -1) {
                        apps.RemoveAt(apps.IndexOf(_packagename));
                    }
                    if (apps.getSize() > 0) {
                        List knownApps = null;
                        try {
                            knownApps = new List();
                            knownApps.Initialize();
                            knownApps.Clear();
                            // Package names already offered are read from the Apps file; if
                            // reading fails, the empty list from above stays.
                            knownApps = File.ReadList(File.getDirInternal(), "Apps");
                        } catch (Exception e1) {
                            processBA.setLastException(e1);
                        }
                        List newApps = new List();
                        newApps.Initialize();
                        newApps.Clear();
                        double limit = apps.getSize() - 1;
                        for (int i = 0; i <= limit; i++) {
                            // A package counts as new only if it is neither installed nor already
                            // offered.
                            if (_playerpackages.IndexOf(apps.Get(i)) == -1 && knownApps.IndexOf(apps.Get(i)) == -1) {
                                newApps.Add(apps.Get(i));
                            }
                        }
                        // New names are saved right away, so each one is offered only once.
                        knownApps.AddAll(newApps);
                        File.WriteList(File.getDirInternal(), "Apps", knownApps);
                        if (newApps.getSize() > 0) {
                            double newLimit = newApps.getSize() - 1;
                            String query = "";
                            for (int i = 0; i <= newLimit; i++) {
                                if (i == 0) {
                                    query = "\"" + newApps.Get(i) + "\"";
                                } else {
                                    query = query + "" + newApps.Get(i) + "\"";
                                }
                            }
                            String marketUrl = "market://search?q=" + query;
                            try {
                                int answer = Common.Msgbox2("\u0130lginizi \u00e7ekebilecek yeni uygulamalar sunuldu.\n\u0130stedi\u011finiz zaman 'Google Play' \u00fczerinden y\u00fckleyebilirsiniz.\n\u015eimdi incelemek ister misiniz?",
                                        "Yeni Uygulamalar Bulundu!", "Evet", "", "Hay\u0131r",
                                        (Bitmap) Common.Null, mostCurrent.activityBA);
                                if (answer == DialogInterface.BUTTON_POSITIVE) {
                                    IntentWrapper intent = new IntentWrapper();
                                    intent.Initialize("android.intent.action.VIEW", marketUrl);
                                    Common.StartActivity(mostCurrent.activityBA, intent.getObject());
                                    Common.ExitApplication();
                                }
                            } catch (Exception e1) {
                                processBA.setLastException(e1);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        } else {
            // Task n > 0 holds thumbnail n - 1: for example, task 3 stores index 2 and then
            // requests URL index 3 as task 4.
            int loaded;
            try {
                bitmap = new CanvasWrapper.BitmapWrapper();
                bitmap.Initialize2(response.GetInputStream().getObject());
                loaded = 1;
            } catch (Exception e) {
                processBA.setLastException(e);
                loaded = 0;
            }
            // DoEvents lets the UI process pending messages between decoding and updating the
            // list.
            Common.DoEvents();
            if (loaded == 1) {
                _videothumbnails.Put(taskId - 1, bitmap.getObject());
            } else {
                // A failed decode stores Common.Null again, so that row keeps its spinner.
                _videothumbnails.Put(taskId - 1, Common.Null);
            }
            // Rows are replaced only while the list is on screen and holds that index.
            if (!_playing && mostCurrent._listeekran._getsize() > taskId - 1 && loaded == 1) {
                mostCurrent._listeekran._replaceat(taskId - 1,
                        _createlistitem(String.valueOf(_videotitles.Get(taskId - 1)),
                        String.valueOf(_videodurations.Get(taskId - 1)),
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        _videothumbnails.Get(taskId - 1))), _listitemheight, taskId - 1);
            }
            // Request the next thumbnail, if any is left.
            if (_videothumburls.getSize() > taskId) {
                _httpr.InitializeGet(String.valueOf(_videothumburls.Get(taskId)));
                _httpclient.Execute(processBA, _httpr, taskId + 1);
            }
        }
        response.Release();
        return "";
    }

    // Shows the controls panel again: updates progress and restarts the hide timer.
    public static String _resettimers() throws Exception {
        // If the progress timer was off, one tick runs at once so the bar is up to date before the
        // timer fires.
        if (!_progresstimer.getEnabled()) {
            _tmrscrollguncelle_tick();
            _progresstimer.setEnabled(true);
        }
        // Turning the hide timer off and on restarts its countdown.
        _hidetimer.setEnabled(false);
        _hidetimer.setEnabled(true);
        return "";
    }

    /**
     * Nothing to do, since _licensed is already true from _process_globals.
     */
    public static String _lc_allow() throws Exception {
        return "";
    }

    public static String _lc_dontallow() throws Exception {
        // A refused licence sets the exit flag, logs the device, shows help and exits.
        _licensed = false;
        _exitprogram = true;
        _analytics.TrackEvent("Hatalar", "Lisanss\u0131z Kullan\u0131c\u0131", _deviceid(), 1);
        _analytics.Dispatch();
        _showlicenseerror();
        Common.ExitApplication();
        return "";
    }

    public static String _lc_error(String errorCode) throws Exception {
        // A licence check error is handled exactly like a refusal.
        _licensed = false;
        _exitprogram = true;
        _analytics.TrackEvent("Hatalar", "Lisans Hatal\u0131 Kullan\u0131c\u0131", _deviceid(), 1);
        _analytics.Dispatch();
        _showlicenseerror();
        Common.ExitApplication();
        return "";
    }

    public static String _listeekran_itemclick(int position, Object value) throws Exception {
        // Taps are ignored while a video is playing.
        if (!_playing) {
            Common.DoEvents();
            Reflection reflection = new Reflection();
            reflection.Target = mostCurrent._adview.getObject();
            mostCurrent._adview.RemoveView();
            // The ad view is destroyed before playback; _vv_prepared adds a new banner later.
            reflection.RunMethod("destroy");
            _errorcount = 0;
            if (value != null) {
                // Without a matching player package, a message is shown and playback does not
                // start.
                if (!_playerpresent) {
                    Common.Msgbox("Videoyu izleyebilmek i\u00e7in Vitamio eklentisinin kurulmas\u0131 gerekiyor.\nBu eklenti \u00fccretsiz ve g\u00fcvenlidir.",
                            "", mostCurrent.activityBA);
                    mostCurrent._vv.Initialize(mostCurrent.activityBA, "Player");
                    mostCurrent._vv.RemoveView();
                } else {
                    _strurl = String.valueOf(_videostreamurls.Get(position));
                    _playing = true;
                    _currenttitle = String.valueOf(_videotitles.Get(position));
                    _currentindex = position;
                    _curpos = 0;
                    _listscroll = mostCurrent._listeekran._getfirstvisibleindex();
                    _analytics.TrackEvent("Reyting", "En \u00c7ok T\u0131klananlar", _currenttitle + " " + _videoids.Get(position), 1);
                    // Forces landscape; if the screen is already wider than tall, resume is called
                    // at once, otherwise resume is left to the orientation change.
                    Phone.SetScreenOrientation(processBA, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    if (mostCurrent._activity.getWidth() > mostCurrent._activity.getHeight()) {
                        _activity_resume();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Saves the current position, then asks the stream finder for this id;
     * _youtubestreamfinder1_ready accepts the result only if it matches _pendingvideoid.
     */
    public static String _reloadvideo(String videoId) throws Exception {
        if (mostCurrent._vv.IsInitialized()) {
            _curpos = (int) mostCurrent._vv.getPosition();
        } else {
            _curpos = 0;
        }
        _pendingvideoid = videoId;
        _streamfinder.GetVideoInfo(processBA, videoId);
        return "";
    }

    public static String _showlicenseerror() throws Exception {
        // After the message, the store page and then sync settings are opened; a failure of either
        // is only recorded.
        Common.Msgbox("\u0130nternet ba\u011flant\u0131n\u0131z\u0131n oldu\u011funu ve 'Arka plan veri'nin aktif oldu\u011funa emin olunuz.\n\nSorun halen devam ederse uygulamay\u0131 yeniden y\u00fckleyiniz.\n\nBu denetim uygulamay\u0131 kulland\u0131\u011f\u0131n\u0131z s\u00fcrece sadece bir defa yap\u0131l\u0131r.",
                "Lisans denetimi ba\u015far\u0131s\u0131z oldu.", mostCurrent.activityBA);
        try {
            IntentWrapper intent = new IntentWrapper();
            intent.Initialize("android.intent.action.VIEW", "market://search?q=pname:" + _packagename);
            Common.StartActivity(mostCurrent.activityBA, intent.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        try {
            IntentWrapper intent = new IntentWrapper();
            intent.Initialize("android.settings.SYNC_SETTINGS", "");
            Common.StartActivity(mostCurrent.activityBA, intent.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _parser_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
        // Elements are matched by their full parent path, so a tag with the same name elsewhere in
        // the feed is ignored.
        if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel"})) && name.equals("totalResults")) {
            _totalresults = (int) Double.parseDouble(text.ToString());
            if (_totalresults == 0) {
                _exitprogram = true;
                Common.Msgbox("En k\u0131sa zamanda bu sorunu d\u00fczeltmek i\u00e7in g\u00fcncelleme yay\u0131nlanacakt\u0131r.",
                        "Videolar bulunamad\u0131", mostCurrent.activityBA);
                Common.ExitApplication();
            }
        } else if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel"}))
                && name.equals("itemsPerPage")) {
            _itemsperpage = (int) Double.parseDouble(text.ToString());
        } else if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel", "item"}))
                && name.equals("title")) {
            // The stored label is the 1-based item number, not the element text; for example, the
            // third title stores "3".
            _videotitles.Put(_videotitles.getSize(), BA.NumberToString(_videotitles.getSize() + 1) + "");
        } else if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel", "item", "group"}))
                && name.equals("videoid")) {
            _videoids.Add(text.ToString());
            // Example with 60 results and 25 per page: after id 25, start becomes 26; after id 50,
            // start becomes 51; at id 60 the size equals the total and loading ends.
            if (_videoids.getSize() == _startindex + _itemsperpage - 1 && _totalresults > _startindex + _itemsperpage - 1) {
                // Page complete and more results left: fetch the next page.
                _startindex = _videoids.getSize() + 1;
                _httpr.InitializeGet(_searchurlprefix + BA.NumberToString(_startindex));
                _httpclient.Execute(processBA, _httpr, 0);
            } else if (_videoids.getSize() == _totalresults) {
                // The last id ends loading: the splash is removed, the ad is shown, and two
                // requests go out.
                _listloaded = 1;
                _videoloadstate = 0;
                if (_splash) {
                    Phone.PhoneWakeState.ReleaseKeepAlive();
                    _hideloading();
                    mostCurrent._pnlsplash.SendToBack();
                    mostCurrent._pnlsplash.setVisible(false);
                    _splash = false;
                    mostCurrent._pnlsplash.setEnabled(false);
                    mostCurrent._pnlbolum.setVisible(true);
                    mostCurrent._pnlbolum.BringToFront();
                    mostCurrent._adview.RemoveView();
                    mostCurrent._activity.AddView(mostCurrent._adview.getObject(),
                            (int) ((mostCurrent._activity.getWidth() - Common.DipToCurrent(320)) / 2.0),
                            mostCurrent._activity.getHeight() - Common.DipToCurrent(50), Common.DipToCurrent(320),
                            Common.DipToCurrent(50));
                    mostCurrent._adview.LoadAd();
                    _analytics.TrackPageView("Bolumler");
                    _analytics.Dispatch();
                }
                // The update check runs on task 0 and the first thumbnail on task 1; each
                // thumbnail reply then requests the next one.
                _checkingupdate = true;
                _httpr.InitializeGet("https://play.google.com/store/apps/details?id=" + _packagename);
                _httpclient.Execute(processBA, _httpr, 0);
                _httpr.InitializeGet(String.valueOf(_videothumburls.Get(0)));
                _httpclient.Execute(processBA, _httpr, 1);
                Common.ToastMessageShow(BA.NumberToString(_videoids.getSize()) + " adet video y\u00fcklendi.", false);
            }
        } else if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel", "item", "group"}))
                && name.equals("thumbnail") && !_parserdeger.equals("")) {
            // Stored only when the start tag captured a value, which _parser_startelement does
            // only for thumbnails matching its test.
            _videothumburls.Put(_videothumburls.getSize(), _parserdeger);
        } else if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel", "item", "group"}))
                && name.equals("duration") && !_parserdeger.equals("")) {
            // Seconds become MM:SS; for example, 125 gives minutes (125 - 5) / 60 = 2, seconds 5
            // padded to "05", and under 600 a leading zero gives "02:05".
            String minutes = BA.NumberToString((Double.parseDouble(_parserdeger) - Double.parseDouble(_parserdeger) % 60.0) / 60.0)
                    + ":";
            String time;
            if (Double.parseDouble(_parserdeger) % 60.0 < 10.0) {
                time = minutes + "0" + BA.NumberToString(Double.parseDouble(_parserdeger) % 60.0);
            } else {
                time = minutes + BA.NumberToString(Double.parseDouble(_parserdeger) % 60.0);
            }
            String padded = Double.parseDouble(_parserdeger) < 600.0 ? "0" + time : time;
            _videodurations.Put(_videodurations.getSize(), padded);
            // The duration element also adds the placeholder thumbnail and a spinner row, so each
            // row index exists once its duration is parsed.
            _videothumbnails.Put(_videothumbnails.getSize(), Common.Null);
            mostCurrent._listeekran._add(_createlistitem(String.valueOf(_videotitles.Get(_videotitles.getSize()
                    - 1)), String.valueOf(_videodurations.Get(_videodurations.getSize() - 1)),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    Common.Null)), _listitemheight, _videotitles.getSize() - 1);
        } else if (_xmlparser.Parents.equals(Common.ArrayToList(new String[]{"rss", "channel", "item", "group"}))
                && name.equals("content") && !_parserdeger.equals("")) {
            // The alternate content URL is kept per index for the fallback in _vv_error.
            _videocontents.Put(_videocontents.getSize(), _parserdeger);
        }
        // DoEvents after every element keeps the UI responsive while a long page is parsed.
        Common.DoEvents();
        return "";
    }

    public static String _parser_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
        // For a thumbnail, the first attribute's value is kept only if there are more than 4
        // attributes and the fifth value is "default".
        if (name.equals("thumbnail") && attributes.getSize() > 4) {
            if (attributes.GetValue(4).equals("default")) {
                _parserdeger = attributes.GetValue(0);
            }
        } else if (name.equals("duration")) {
            _parserdeger = attributes.GetValue(0);
        } else if (name.equals("content") && attributes.getSize() >= 6) {
            // For content, the first attribute must be named url and the sixth named format with
            // value "6".
            if (attributes.GetName(0).equals("url") && attributes.GetName(5).equals("format")
                    && attributes.GetValue(5).equals("6")) {
                _parserdeger = attributes.GetValue(0);
            }
        } else {
            // Any other element clears the captured value, so nothing stale reaches the end
            // handler.
            _parserdeger = "";
        }
        return "";
    }

    public static String _pnlkontrol_touch(int action, float x, float y) throws Exception {
        _resettimers();
        // Touches count only while the panel is fully raised, that is, when its top equals the
        // screen height minus its own height.
        if (mostCurrent._pnlkontrol.getTop() == mostCurrent._activity.getHeight() - mostCurrent._pnlkontrol.getHeight()) {
            // Touching down or moving over the progress bar seeks
            if (y > 0.0F && y < mostCurrent._pnlkontrol.getHeight() && x > mostCurrent._prgvideo.getLeft()
                    && x < mostCurrent._prgvideo.getLeft() + mostCurrent._prgvideo.getWidth()
                    && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                // The first touch on the bar pauses playback, stops the progress timer and
                // remembers whether it was playing.
                if (!_seekflag) {
                    _pausedontouch = mostCurrent._vv.IsPlaying();
                    mostCurrent._vv.Pause();
                    _seekflag = true;
                    _progresstimer.setEnabled(false);
                }
                if (_seekflag) {
                    // Maps x to time: with bar left 141, width 898, x 590 and a duration of 200000
                    // ms, the seek position is 449 / 898 x 200000 = 100000.
                    _seekpos = (int) (Common.Min(x - mostCurrent._prgvideo.getLeft(),
                            mostCurrent._prgvideo.getWidth()) / mostCurrent._prgvideo.getWidth()
                            * mostCurrent._vv.getDuration());
                    // Capped at duration - 1 ms so the seek does not land exactly on the end.
                    _seekpos = (int) Common.Min(_seekpos, mostCurrent._vv.getDuration() - 1L);
                    _tmrscrollguncelle_tick();
                    return "";
                }
            }
            // Lifting the finger ends the seek
            if (_seekflag) {
                // Only lifting the finger applies the seek; moves outside the bar keep the pending
                // position.
                if (action == MotionEvent.ACTION_UP) {
                    mostCurrent._vv.setPosition(_seekpos);
                    if (_pausedontouch) {
                        mostCurrent._vv.Play();
                    }
                    _seekflag = false;
                    _progresstimer.setEnabled(true);
                }
            }
        }
        return "";
    }

    public static String _pnlvideo_touch(int action, float x, float y) throws Exception {
        // Touches do nothing until _vv_prepared has laid out the video.
        if (_videovis && mostCurrent._vv.IsInitialized()) {
            mostCurrent._pnlkontrol.setVisible(true);
            mostCurrent._pnlkontrol.setEnabled(true);
            // Slides the panel up so that its bottom edge meets the screen bottom, which is the
            // raised position _pnlkontrol_touch tests for.
            mostCurrent._pnlkontrol.setTop(mostCurrent._activity.getHeight() - mostCurrent._pnlkontrol.getHeight());
            mostCurrent._pnlkontrol.BringToFront();
            _resettimers();
            // Shows only the button for the current mode: 0 shows no-repeat, 1 shows repeat, and
            // any other value shows shuffle.
            if (_repeatmode == 0) {
                mostCurrent._btnshuffle.setVisible(false);
                mostCurrent._btnrepeat.setVisible(false);
                mostCurrent._btnnorepeat.setVisible(true);
            } else if (_repeatmode == 1) {
                mostCurrent._btnnorepeat.setVisible(false);
                mostCurrent._btnshuffle.setVisible(false);
                mostCurrent._btnrepeat.setVisible(true);
            } else {
                mostCurrent._btnrepeat.setVisible(false);
                mostCurrent._btnnorepeat.setVisible(false);
                mostCurrent._btnshuffle.setVisible(true);
            }
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        _httpclient = new HttpClientWrapper();
        _videoids = new List();
        _httpr = new HttpClientWrapper.HttpUriRequestWrapper();
        _listloaded = 0;
        _videotitles = new Map();
        _videodurations = new Map();
        _videothumbnails = new Map();
        _videostreamurls = new Map();
        _videocontents = new Map();
        _videothumburls = new Map();
        _splash = true;
        _wakestate = new Phone.PhoneWakeState();
        _phone = new Phone();
        _playing = false;
        _strurl = "";
        _currentindex = 0;
        _streamfinder = new StreamFinder();
        _currenttitle = "";
        _curpos = 0;
        _videoloadstate = 0;
        _analytics = new AnalyticsTracker();
        _timestamp = 0L;
        _deviceip = "";
        _listscroll = 0;
        _unusedflag = false;
        _unusedvalue1 = 0.0F;
        _unusedvalue2 = 0.0F;
        _unusedvalue3 = 0.0F;
        _unusedvalue4 = 0.0F;
        _unusedvalue5 = 0.0F;
        _playerpresent = false;
        _videovis = false;
        _pausedontouch = false;
        _seekflag = false;
        _seekpos = 0;
        _searchurlprefix = "";
        _xmlparser = new SaxParser();
        _totalresults = 0;
        _itemsperpage = 0;
        _startindex = 0;
        _pendingvideoid = "";
        _fetchingmissing = false;
        _missingvideoid = "";
        _parserdeger = "";
        _errorcount = 0;
        _blacklist = new List();
        _repeatmode = 0;
        // Ends as true, so the app is treated as licensed until a licence callback reports a
        // failure.
        _licensed = false;
        _licensed = true;
        _videoprepared = false;
        _exitprogram = false;
        _checkingupdate = false;
        _playerpackages = new List();
        _hidetimer = new Timer();
        _progresstimer = new Timer();
        // Hide timer interval is 7000 ms, and it starts disabled.
        _hidetimer.Initialize(processBA, BA.__b(new byte[]{}, 407586), 7000L);
        _hidetimer.setEnabled(false);
        // Progress timer interval is 900 ms, and it starts disabled until _resettimers enables it.
        _progresstimer.Initialize(processBA,
                BA.__b(new byte[]{}, 477396), 900L);
        _progresstimer.setEnabled(false);
        _packagename = BA.__b(new byte[]{}, 101738);
        _versionname = "";
        return "";
    }

    public static String _tmrgizle_tick() throws Exception {
        // When not playing, both timers are simply stopped.
        if (_playing && mostCurrent._vv.IsInitialized()) {
            // While paused, the countdown restarts so the controls stay up; while playing, the
            // panel is moved below the screen and disabled.
            if (!mostCurrent._vv.IsPlaying()) {
                _hidetimer.setEnabled(false);
                _hidetimer.setEnabled(true);
            } else {
                _progresstimer.setEnabled(false);
                _hidetimer.setEnabled(false);
                mostCurrent._pnlkontrol.setTop(mostCurrent._activity.getHeight());
                mostCurrent._pnlkontrol.SendToBack();
                mostCurrent._pnlkontrol.setVisible(false);
                mostCurrent._pnlkontrol.setEnabled(false);
            }
        } else {
            _progresstimer.setEnabled(false);
            _hidetimer.setEnabled(false);
        }
        return "";
    }

    public static String _tmrscrollguncelle_tick() throws Exception {
        if (_playing) {
            if (mostCurrent._pnlkontrol.IsInitialized()) {
                // A hidden or disabled panel stops the timers through _tmrgizle_tick instead of
                // updating.
                if (mostCurrent._pnlkontrol.getVisible() && mostCurrent._pnlkontrol.getEnabled()) {
                    // During a drag the position comes from the finger, so the live position and
                    // the play/pause buttons are left alone.
                    if (!_seekflag) {
                        _seekpos = (int) mostCurrent._vv.getPosition();
                        if (mostCurrent._vv.IsPlaying()) {
                            mostCurrent._btnplay.setVisible(false);
                            mostCurrent._btnpause.setVisible(true);
                        } else {
                            mostCurrent._btnpause.setVisible(false);
                            mostCurrent._btnplay.setVisible(true);
                        }
                    }
                    try {
                        // The percentage is seek / duration x 100; any exception resets the bar to
                        // 0.
                        mostCurrent._prgvideo.setProgress((int) ((double) _seekpos
                                / mostCurrent._vv.getDuration() * 100.0));
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        mostCurrent._prgvideo.setProgress(0);
                    }
                    // Centres the thumb on the progress point: with left 141, width 898 and
                    // progress 50, the centre is at 141 + 449 = 590.
                    mostCurrent._imgscroll.setLeft((int) (mostCurrent._prgvideo.getLeft()
                            + mostCurrent._prgvideo.getWidth() * mostCurrent._prgvideo.getProgress() / 100.0
                            - mostCurrent._imgscroll.getWidth() / 2.0));
                    mostCurrent._lblvideoismi.setText(_currenttitle);
                    try {
                        // Builds "MM:SS/MM:SS"; for example, 65000 ms of 3725 s gives
                        // "01:05/62:05", since only values under 600 seconds get a leading zero.
                        int vidsure = (int) (_seekpos / 1000.0);
                        int sure = (int) (mostCurrent._vv.getDuration() / 1000.0);
                        String strsure = BA.NumberToString((vidsure - vidsure % 60) / 60.0) + ":";
                        if (vidsure % 60 < 10) {
                            strsure = strsure + "0" + BA.NumberToString(vidsure % 60);
                        } else {
                            strsure = strsure + BA.NumberToString(vidsure % 60);
                        }
                        if (vidsure < 600) {
                            strsure = "0" + strsure;
                        }
                        mostCurrent._lblsure.setText(strsure);
                        String strtotal = BA.NumberToString((sure - sure % 60) / 60.0) + ":";
                        if (sure % 60 < 10) {
                            strtotal = strtotal + "0" + BA.NumberToString(sure % 60);
                        } else {
                            strtotal = strtotal + BA.NumberToString(sure % 60);
                        }
                        if (sure < 600) {
                            strtotal = "0" + strtotal;
                        }
                        mostCurrent._lblsure.setText(mostCurrent._lblsure.getText() + "/" + strtotal);
                        if (!_seekflag) {
                            if (mostCurrent._vv.IsPlaying()) {
                                mostCurrent._btnpause.BringToFront();
                            } else {
                                mostCurrent._btnplay.BringToFront();
                            }
                        }
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        mostCurrent._lblsure.setText("");
                    }
                } else {
                    _tmrgizle_tick();
                }
            } else {
                _tmrgizle_tick();
            }
        }
        return "";
    }

    // Requests stream info for the first video whose thumbnail is still missing.
    public static String _loadmissingvideoinfo() throws Exception {
        // Stops at the first index whose thumbnail entry is null and requests only that one id.
        if (_videothumbnails.getSize() > 0) {
            double limit = _videothumbnails.getSize() - 1;
            for (_i = 0; _i <= limit; _i++) {
                if (_videothumbnails.Get(_i) == null) {
                    _fetchingmissing = true;
                    _missingvideoid = String.valueOf(_videoids.Get(_i));
                    _streamfinder.GetVideoInfo(processBA, String.valueOf(_videoids.Get(_i)));
                    return "";
                }
            }
            return "";
        }
        return "";
    }

    public static String _vv_buffering(int percent) throws Exception {
        return "";
    }

    public static String _vv_complete() throws Exception {
        // Mode 1 moves to the next row and wraps; for example, with 10 rows, index 9 goes to 0.
        int nextNo = _currentindex;
        if (_repeatmode == 1) {
            if (_videotitles.getSize() - 1 > _currentindex) {
                nextNo = _currentindex + 1;
            } else {
                nextNo = 0;
            }
        } else {
            // Mode 0 goes back to the list, the same way as pressing Back.
            if (_repeatmode != 2) {
                _activity_keypress(KeyEvent.KEYCODE_BACK);
                Common.ToastMessageShow("B\u00f6l\u00fcm bitti...", true);
                return "";
            }
            // In mode 2, one row replays itself, two rows alternate, and more rows draw random
            // indexes from [0, count) until a different one comes up.
            if (_videotitles.getSize() != 1) {
                if (_videotitles.getSize() == 2) {
                    if (nextNo == 0) {
                        nextNo = 1;
                    } else {
                        nextNo = 0;
                    }
                } else {
                    while (nextNo == _currentindex) {
                        nextNo = Common.Rnd(0, _videoids.getSize());
                    }
                }
            }
        }
        Common.ToastMessageShow("", true);
        _errorcount = 0;
        _showloading();
        // The panel is lowered and a new video view is built for the next stream, just as in
        // _activity_resume.
        mostCurrent._pnlkontrol.setTop(mostCurrent._activity.getHeight());
        mostCurrent._vv.RemoveView();
        mostCurrent._vv.Initialize(mostCurrent.activityBA, "vv");
        mostCurrent._vv.setMediaControllerEnabled(false);
        mostCurrent._pnlvideo.AddView(mostCurrent._vv.getObject(), 0, 0, mostCurrent._activity.getWidth(),
                mostCurrent._activity.getHeight());
        _strurl = String.valueOf(_videostreamurls.Get(nextNo));
        _playing = true;
        _currenttitle = String.valueOf(_videotitles.Get(nextNo));
        _currentindex = nextNo;
        _videovis = false;
        mostCurrent._vv.LoadVideo("http", String.valueOf(_videostreamurls.Get(nextNo)));
        _curpos = 0;
        return "";
    }

    public static String _vv_error(int what, int extra) throws Exception {
        // Only error type 1 is counted; on the first four, the stream URL is fetched again through
        // _reloadvideo.
        if (what == 1) {
            _errorcount++;
            if (_errorcount == 5) {
                _errorcount = 0;
                _analytics.TrackEvent("Hatalar", "Video url oynat\u0131lamad\u0131", _currenttitle + " " + _videoids.Get(_currentindex), 1);
                _analytics.Dispatch();
                int response = Common.Msgbox2("Video sunucusundan kaynaklanan bir sorundan dolay\u0131, y\u00fcksek \u00e7\u00f6z\u00fcn\u00fcrl\u00fckl\u00fc video y\u00fcklenemedi.\nBu sorunun fark\u0131nday\u0131z. En k\u0131sa s\u00fcrede d\u00fczeltece\u011fiz.\nD\u00fc\u015f\u00fck \u00e7\u00f6z\u00fcn\u00fcrl\u00fckl\u00fc videoyu izlemek ister misiniz?",
                        "Video Y\u00fcklenemedi", "Evet", "", "Hay\u0131r", (Bitmap) Common.Null,
                        mostCurrent.activityBA);
                if (response == DialogInterface.BUTTON_POSITIVE) {
                    // Choosing yes plays the alternate content URL stored for the same row.
                    mostCurrent._vv.LoadVideo("http", String.valueOf(_videocontents.Get(_currentindex)));
                } else {
                    mostCurrent._vv.RemoveView();
                    _activity_keypress(KeyEvent.KEYCODE_BACK);
                }
            } else {
                _reloadvideo(String.valueOf(_videoids.Get(_currentindex)));
            }
        }
        return "";
    }

    public static String _vv_info(int what, int extra) throws Exception {
        return "";
    }

    public static String _vv_prepared() throws Exception {
        _videoprepared = true;
        _errorcount = 0;
        // Paused first so the saved position can be restored before playback starts.
        mostCurrent._vv.Pause();
        if (_curpos != 0) {
            mostCurrent._vv.setPosition(_curpos);
        }
        // Fills the screen by cropping: for a 1280 x 720 screen (1.78) and a 4:3 video (1.33), the
        // height is 1280 / 1.33 = 960, and top is -(960 - 720) / 2 = -120.
        if (!_videovis) {
            mostCurrent._vv.VideoLayout(3, 0.0F);
            if ((double) mostCurrent._activity.getWidth() / mostCurrent._activity.getHeight()
                    > mostCurrent._vv.getVideoAspectRatio()) {
                mostCurrent._vv.setTop((int) (-((double) mostCurrent._activity.getWidth()
                        / mostCurrent._vv.getVideoAspectRatio() - mostCurrent._activity.getHeight()) / 2.0));
            } else {
                // When the screen is narrower than the video, it is shifted left by half the
                // overflow instead.
                mostCurrent._vv.setLeft((int) (-(mostCurrent._activity.getHeight()
                        * mostCurrent._vv.getVideoAspectRatio() - mostCurrent._activity.getWidth()) / 2.0));
            }
            _videovis = true;
        }
        mostCurrent._vv.VideoQuality(-16);
        _hideloading();
        mostCurrent._adview.RemoveView();
        // During playback the banner is placed at the top-left corner.
        mostCurrent._activity.AddView(mostCurrent._adview.getObject(), Common.DipToCurrent(0),
                Common.DipToCurrent(0), Common.DipToCurrent(320), Common.DipToCurrent(50));
        mostCurrent._adview.LoadAd();
        _analytics.TrackEvent("Reyting", "En \u00c7ok T\u0131klananlar", _currenttitle + " " + _videoids.Get(_currentindex), 1);
        _analytics.TrackPageView("Video/" + _currenttitle);
        _analytics.Dispatch();
        // A simulated touch raises the control panel and starts its timers.
        _pnlvideo_touch(MotionEvent.ACTION_DOWN, 0.0F, 0.0F);
        mostCurrent._vv.Play();
        mostCurrent._btnpause.setVisible(true);
        mostCurrent._btnplay.setVisible(false);
        return "";
    }

    public static String _youtubestreamfinder1_ready(String videoId, VideoInfo info) throws Exception {
        // A missing result or a missing stream entry 18 is logged; while playing, the player gets
        // an empty URL.
        if (info == null || info.getStreams().Get(18) == null) {
            _analytics.TrackEvent("Hatalar", "Bulunamayan Video", _videotitles.Get(_currentindex) + " " + videoId, 1);
            _analytics.Dispatch();
            if (_playing) {
                mostCurrent._vv.LoadVideo("http", "");
            }
        } else {
            StreamInfo stream = (StreamInfo) info.getStreams().Get(18);
            // Results for other ids are ignored; a match caches the URL at _currentindex and
            // reloads the player if a video is playing.
            if (_pendingvideoid.equals(videoId)) {
                _pendingvideoid = "";
                _videostreamurls.Put(_currentindex, stream.getStreamUrl());
                _strurl = stream.getStreamUrl();
                if (_playing) {
                    mostCurrent._vv.LoadVideo("http", stream.getStreamUrl());
                }
            }
        }
        return "";
    }

    public static String _hideloading() throws Exception {
        // Sends the loading box to the back and disables it, undoing _showloading.
        mostCurrent._pnlyukleniyor.SendToBack();
        mostCurrent._pnlyukleniyor.setVisible(false);
        mostCurrent._pnlyukleniyor.setEnabled(false);
        return "";
    }

    public static String _showloading() throws Exception {
        // The loading box is 200 x 50 dip and centred; at density 2 it is 100 px high, the spinner
        // 66 px, with top and left 16.
        mostCurrent._pnlyukleniyor.setHeight(Common.DipToCurrent(50));
        mostCurrent._pnlyukleniyor.setWidth(Common.DipToCurrent(200));
        mostCurrent._pnlyukleniyor.setTop((int) ((mostCurrent._activity.getHeight()
                - mostCurrent._pnlyukleniyor.getHeight()) / 2.0));
        mostCurrent._pnlyukleniyor.setLeft((int) ((mostCurrent._activity.getWidth()
                - mostCurrent._pnlyukleniyor.getWidth()) / 2.0));
        mostCurrent._prgyukleniyor.setHeight((int) (mostCurrent._pnlyukleniyor.getHeight() * 2 / 3.0));
        mostCurrent._prgyukleniyor.setWidth(mostCurrent._prgyukleniyor.getHeight());
        mostCurrent._prgyukleniyor.setTop((int) (mostCurrent._pnlyukleniyor.getHeight() / 3.0 / 2.0));
        mostCurrent._prgyukleniyor.setLeft((int) (mostCurrent._pnlyukleniyor.getHeight() / 3.0 / 2.0));
        mostCurrent._prgyukleniyor.setIndeterminate(true);
        mostCurrent._lblyukleniyor.setTop(0);
        mostCurrent._lblyukleniyor.setLeft(mostCurrent._prgyukleniyor.getLeft() + mostCurrent._prgyukleniyor.getWidth());
        mostCurrent._lblyukleniyor.setHeight(mostCurrent._pnlyukleniyor.getHeight());
        // The label takes the width left after the spinner and its margin.
        mostCurrent._lblyukleniyor.setWidth(mostCurrent._pnlyukleniyor.getWidth() - mostCurrent._prgyukleniyor.getLeft()
                - mostCurrent._prgyukleniyor.getWidth());
        mostCurrent._pnlyukleniyor.setEnabled(true);
        mostCurrent._pnlyukleniyor.setVisible(true);
        mostCurrent._pnlyukleniyor.BringToFront();
        return "";
    }

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed activity in memory.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Raises resume only if this instance is still the current one when the message runs.
            if (main.mostCurrent != null && main.mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                Common.Log("** Activity (main) Resume **");
                main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item's title is passed as the sender of the click event.
            main.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // The flag stops a second queued run from calling afterFirstLayout again.
            if (!main.afterFirstLayout) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    // A width of 0 means the layout has not been measured yet, so it checks again
                    // in 5 ms.
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Sets the layout params to the measured size so later view placement uses
                    // those numbers.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
