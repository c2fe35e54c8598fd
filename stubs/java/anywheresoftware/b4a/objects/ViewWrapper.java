// Replacement of the B4A runtime's ViewWrapper, written from its callers and Android's API.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    public BA ba;

    /** Makes the view where none is set yet, then raises its click and touch as eventName's subs. */
    @SuppressWarnings("unchecked")
    public void Initialize(final BA ba, String eventName) {
        this.ba = ba;
        if (getObjectOrNull() == null) {
            setObject((T) newView(ba.context));
        }
        final String event = eventName.toLowerCase(BA.cul);
        if (ba.subExists(event + "_click")) {
            getObject().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ba.raiseEvent(v, event + "_click");
                }
            });
        }
        if (ba.subExists(event + "_touch")) {
            getObject().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    ba.raiseEvent(v, event + "_touch", e.getAction(), e.getX(), e.getY());
                    return true;
                }
            });
        }
    }

    protected View newView(Context context) {
        return new View(context);
    }

    private BALayout.LayoutParams params() {
        View v = getObject();
        if (!(v.getLayoutParams() instanceof BALayout.LayoutParams)) {
            v.setLayoutParams(new BALayout.LayoutParams(0, 0, -2, -2));
        }
        return (BALayout.LayoutParams) v.getLayoutParams();
    }

    public int getLeft() {
        return params().left;
    }

    public void setLeft(int left) {
        params().left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        return params().top;
    }

    public void setTop(int top) {
        params().top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        View v = getObject();
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
            parent.addView(v, 0);
        }
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
