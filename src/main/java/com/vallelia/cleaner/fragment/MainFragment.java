/*
 * Supplies the main screen's hooks: it makes MainButtonAXZJFragment the button fragment, fades the
 * view_bg layer out over three seconds when scanning starts, and snaps it back to full opacity
 * when cleaning is done.
 */
package com.vallelia.cleaner.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.anxin.clean.expert.speed.R;
import com.vallelia.cleaner.adsense.mainpagenative.BaseCleanButtonFragment;
import com.vallelia.cleaner.adsense.mainpagenative.MainButtonAXZJFragment;

public class MainFragment extends CustomMainFragment {

    private void changeBgColor() {
        // viewBg is found in onViewCreated and is null if the layout has no view_bg, in which case
        // the fade is skipped.
        if (viewBg != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewBg, View.ALPHA, 1.0f, 0f);
            animator.setDuration(3000);
            animator.start();
        }
    }

    private View viewBg;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBg = view.findViewById(R.id.view_bg);
    }

    @Override
    protected void scanningAction() {
        changeBgColor();
    }

    @Override
    protected BaseCleanButtonFragment getMainFragment() {
        // A new instance is returned on each call.
        return new MainButtonAXZJFragment();
    }

    @Override
    protected void cleanDoneAction() {
        if(viewBg != null){
            viewBg.setAlpha(1f);
        }
    }
}
