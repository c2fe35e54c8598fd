// Stand-in for the ad service's banner view: a plain placeholder banner, hidden until LoadAd. No ad is fetched.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<AdViewWrapper.Banner> {
    /**
     * The unitId argument is ignored in this stub, while the library's wrapper sets it as the
     * banner's ad unit id.
     */
    public void Initialize(BA ba, String eventName, String unitId) {
        setObject(new Banner(ba.context));
        super.Initialize(ba, eventName);
        getObject().setVisibility(View.INVISIBLE);
    }

    public void LoadAd() {
        getObject().setVisibility(View.VISIBLE);
    }

    public static class Banner extends TextView {
        public boolean destroyed;

        public Banner(Context context) {
            super(context);
            setText("Reklam");
            setGravity(Gravity.CENTER);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.rgb(255, 204, 0));
        }

        public void destroy() {
            destroyed = true;
        }
    }
}
