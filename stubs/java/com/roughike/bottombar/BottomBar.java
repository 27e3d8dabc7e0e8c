// Stand-in for the BottomBar library's BottomBar: a row of titled tabs read from the tabs XML named by
// the layout attribute bb_tabXmlResource; each tab view has the tab's id, and a tap selects it. Setting
// the listener selects the first tab at once, as the library does.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout implements View.OnClickListener {
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabs = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        try (XmlResourceParser parser = getResources().getXml(tabs)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("tab")) {
                    TextView tab = new TextView(context);
                    tab.setId(parser.getAttributeResourceValue(null, "id", View.NO_ID));
                    // Only id and title are read; the library also shows each tab's icon.
                    tab.setText(parser.getAttributeValue(null, "title"));
                    tab.setGravity(Gravity.CENTER);
                    tab.setOnClickListener(this);
                    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad tabs XML", e);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        listener.onTabSelected(getChildAt(0).getId());
    }

    @Override
    public void onClick(View tab) {
        // Fires on every tap, even a repeat; the library reports only changes of tab.
        if (listener != null) {
            listener.onTabSelected(tab.getId());
        }
    }
}
