package com.vallelia.cleaner.adsense.mainpagenative;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The clean button page of CustomMainFragment. The tab may set the text before the pager has
 * made this page's views; it is kept and shown once they exist.
 */
public class MainButtonNewFragment extends MainCleanButtonFragment {
    private CharSequence text;

    @Override
    public void setJunkSize(CharSequence string) {
        text = string;
        super.setJunkSize(string);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (text != null) {
            super.setJunkSize(text);
        }
    }
}
