/*
 * Fragment whose whole view is the inflated calls layout.
 */
package com.garteza.fakechat.one.whatsprank.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteza.fakechat.one.whatsprank.R;

/**
 * The calls tab of the main screen, a plain page.
 */
public class CallsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calls, container, false);
    }
}
