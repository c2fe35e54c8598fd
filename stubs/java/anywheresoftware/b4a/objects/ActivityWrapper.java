// Replacement of the B4A runtime's ActivityWrapper: the activity's BALayout, and the loading of its layouts.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String name) {
        setObject(ba.vg);
        Initialize(ba, name);
    }

    /**
     * Inflates the layout resource of that name into the activity, then binds each view that has an id to
     * the activity's field "_" + its id name, and raises its events under that name.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        // Unlike B4A, which reads its own layout files from the app's assets, this stub looks up
        // an Android layout resource under the lower-cased name.
        int id = ba.context.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout",
                ba.context.getPackageName());
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, getObject(), false);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            getObject().addView(child);
        }
        bind(ba, getObject());
    }

    @SuppressWarnings("unchecked")
    private static void bind(BA ba, ViewGroup parent) throws Exception {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view.getId() != View.NO_ID) {
                String name = ba.context.getResources().getResourceEntryName(view.getId());
                ViewWrapper<View> wrapper = (ViewWrapper<View>) ba.activity.getClass().getField("_" + name)
                        .get(ba.activity);
                wrapper.setObject(view);
                wrapper.Initialize(ba, name);
            }
            if (view instanceof ViewGroup) {
                bind(ba, (ViewGroup) view);
            }
        }
    }

    @Override
    public int getWidth() {
        return getObject().getWidth();
    }

    @Override
    public int getHeight() {
        return getObject().getHeight();
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }
}
