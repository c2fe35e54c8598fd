// Stand-in for the analytics service: the tracked hits are queued and Dispatch writes them to the log.
package anywheresoftware.b4a.objects;

import android.util.Log;

import java.util.ArrayList;

public class AnalyticsTracker {
    private final ArrayList<String> hits = new ArrayList<>();
    private String account;

    public void Initialize2(String account) {
        this.account = account;
    }

    public void TrackEvent(String category, String action, String label, int value) {
        hits.add("event " + category + " / " + action + " / " + label + " / " + value);
    }

    public void TrackPageView(String page) {
        hits.add("page " + page);
    }

    public void Dispatch() {
        for (String hit : hits) {
            Log.i("Analytics", account + ": " + hit);
        }
        hits.clear();
    }

    public void Stop() {
        hits.clear();
    }
}
