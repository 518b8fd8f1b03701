/*
 * Shows a single TextView whose text is the "title" string from the fragment arguments; with no
 * arguments, the layout's own text stays.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.online.youcai.R;

public class ItemFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated, after onCreateView, so getView() already returns the inflated
        // layout; a Bundle without "title" gives null, which TextView shows as empty.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String title = args.getString("title");
        TextView textview = (TextView)getView().findViewById(R.id.textview);
        textview.setText(title);
    }
}
