/*
 * Turns a list of Model notifications into list rows, filling each row's title, message and date
 * from the model at that position. The adapter keeps the list it was given rather than a copy.
 * Counts and items therefore reflect later changes to that list once the list view redraws. Row
 * views are recycled whenever the list view supplies one.
 */
package com.SolveRex.app.cash.solverex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    ArrayList<Model> notificationlist;
    LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so these fields only ever point at the most recently bound
     * row.
     */
    TextView jtitle, jmessage, jdate;

    public NotificationAdapter(Context context, ArrayList<Model> notificationObjects) {
        this.context = context;
        this.notificationlist = notificationObjects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return notificationlist.size();
    }

    @Override
    public Object getItem(int position) {
        return notificationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is passed in. A recycled row has all
        // three texts rewritten below, so no earlier row's text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_notification_item, parent, false);
        }

        // The typeface is loaded from assets on every getView call, including for recycled rows.
        Typeface fonter = Typeface.createFromAsset(convertView.getResources().getAssets(),"fonts/ALGERIA.TTF");
        // Locate the TextViews in list_notification_item.xml
        jtitle = (TextView) convertView.findViewById(R.id.title);
        jmessage = (TextView) convertView.findViewById(R.id.messages);
        jdate = (TextView) convertView.findViewById(R.id.date);

        jtitle.setTypeface(fonter);
        jmessage.setTypeface(fonter);
        jdate.setTypeface(fonter);
        // Capture position and set to the TextViews
        Model model = notificationlist.get(position);
        jtitle.setText(model.getNotificationTitle());
        jmessage.setText(model.getNotificationMsg());
        jdate.setText(model.getNotificationDate());
        return convertView;
    }
}
