/*
 * Supplies the radio page's view: a single ImageView holding the station logo, built in code, so
 * the fragment needs no layout file.
 */
package com.uc.App51;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * The radio page, start destination of mobile_navigation: the station's logo.
 */
public class RadioFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView logo = new ImageView(getContext());
        logo.setImageResource(R.drawable.logo);
        return logo;
    }
}
