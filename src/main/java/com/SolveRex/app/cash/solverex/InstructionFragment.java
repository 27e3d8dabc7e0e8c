/*
 * Instruction tab: inflates the text-page layout that the about screens use and fills it with the
 * instruction string in the Algeria font. Nothing is fetched from the server.
 */
package com.SolveRex.app.cash.solverex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class InstructionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_text_page, container, false);
        // Fragments set the host activity's title, so every tab switch renames the screen.
        getActivity().setTitle("Instruction");
        TextView text = (TextView) view.findViewById(R.id.page_text);
        text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/ALGERIA.TTF"));
        text.setText(R.string.instruction);
        return view;
    }
}
