/*
 * Keeps a vertical list of caller-built panels inside a ScrollView, each panel placed at the sum
 * of the heights of the panels before it. Three parallel lists (_panels, _values, _heights) share
 * one index per item, so every change must touch all three together. _gettop reads _heights to
 * place panels, and _getfirstvisibleindex and _jumptoitem turn scroll offsets into indexes and
 * back through it. A click on any panel is traced back to its index and value and raised as the
 * "<eventname>_itemclick" event. _initialize must run before any other call, since it creates the
 * lists and views.
 */
package com.brinotia.keloglan.izle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

// The list class module: a vertical, scrolling list of panels, each at its own height.
public class customlistview {
    /**
     * Set in _initialize; gives the context for the ScrollView and raises the click event.
     */
    private BA ba;
    public Common __c = null;
    public ViewWrapper<ScrollView> _sv = null;
    public PanelWrapper _pnlitems = null;
    public List _panels = null;
    public List _values = null;
    public List _heights = null;
    public Object _callback = null;
    public String _eventname = "";

    public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
        ba = _ba;
        _callback = callback;
        _eventname = eventName;
        _panels = new List();
        _panels.Initialize();
        _values = new List();
        _values.Initialize();
        _heights = new List();
        _heights.Initialize();
        _sv = new ViewWrapper<ScrollView>();
        _sv.setObject(new ScrollView(ba.context));
        _pnlitems = new PanelWrapper();
        _pnlitems.Initialize(ba, "");
        // The inner panel holds every row and is the ScrollView's only child, so scrolling moves
        // all rows together.
        _sv.getObject().addView(_pnlitems.getObject(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return "";
    }

    public ViewWrapper<ScrollView> _asview() throws Exception {
        return _sv;
    }

    public String _clear() throws Exception {
        // Views are removed before the lists are cleared, so no panel stays on screen without an
        // entry.
        _pnlitems.getObject().removeAllViews();
        _panels.Clear();
        _values.Clear();
        _heights.Clear();
        return "";
    }

    public String _add(PanelWrapper pnl, int itemHeight, Object value) throws Exception {
        _panels.Add(pnl);
        _values.Add(value);
        _heights.Add(itemHeight);
        pnl.getObject().setOnClickListener(new ItemClickListener());
        // The top is computed after the height is appended, but _gettop(n) sums only indexes below
        // n, so the new item's own height is not counted: with heights 100 and 80 already stored,
        // the third item goes at 180.
        _pnlitems.AddView(pnl.getObject(), 0, _gettop(_panels.getSize() - 1), ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight);
        return "";
    }

    public String _replaceat(int index, PanelWrapper pnl, int itemHeight, Object value) throws Exception {
        ((PanelWrapper) _panels.Get(index)).RemoveView();
        _panels.getObject().set(index, pnl);
        _values.getObject().set(index, value);
        _heights.getObject().set(index, itemHeight);
        pnl.getObject().setOnClickListener(new ItemClickListener());
        _pnlitems.AddView(pnl.getObject(), 0, _gettop(index), ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        // Every later row moves because a changed height shifts all tops after it; changing index
        // 1 from 80 to 120 moves each following row down by 40.
        for (int i = index + 1; i <= _panels.getSize() - 1; i++) {
            ((PanelWrapper) _panels.Get(i)).setTop(_gettop(i));
        }
        return "";
    }

    public int _gettop(int index) throws Exception {
        int top = 0;
        for (int i = 0; i <= index - 1; i++) {
            top = top + (int) BA.ObjectToNumber(_heights.Get(i));
        }
        return top;
    }

    public int _getsize() throws Exception {
        return _panels.getSize();
    }

    public int _getfirstvisibleindex() throws Exception {
        // Returns the first item whose bottom (the next item's top) lies below the scroll offset:
        // with heights of 100 and scrollY 150, item 0 ends at 100 and item 1 at 200, so 1 is
        // returned.
        int scroll = _sv.getObject().getScrollY();
        for (int i = 0; i <= _panels.getSize() - 1; i++) {
            if (_gettop(i + 1) > scroll) {
                return i;
            }
        }
        // Reached when the list is empty (0) or the offset is at or past the last bottom (last
        // index).
        return _panels.getSize() > 0 ? _panels.getSize() - 1 : 0;
    }

    public String _jumptoitem(int index) throws Exception {
        // Puts the item's top at the top of the view; ScrollView clamps the offset near the end of
        // the content.
        _sv.getObject().scrollTo(0, _gettop(index));
        return "";
    }

    public String _panel_click(View view) throws Exception {
        // The clicked view is matched by identity against the stored panels; a view not in the
        // list raises nothing.
        for (int i = 0; i <= _panels.getSize() - 1; i++) {
            if (((PanelWrapper) _panels.Get(i)).getObject() == view) {
                ba.raiseEvent(view, _eventname + "_itemclick", i, _values.Get(i));
                return "";
            }
        }
        return "";
    }

    /**
     * One instance is set on each panel in _add and _replaceat; an exception from the click
     * handling is stored on the BA instead of escaping onClick.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                _panel_click(view);
            } catch (Exception e) {
                ba.setLastException(e);
            }
        }
    }
}
