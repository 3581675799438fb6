/*
 * Drives the main clean button panel. Once the host activity exists, it reads total and available
 * memory into a label, starts the water wave, sets up the ripple around the button, and then shows
 * either the cleaned or the not-yet-cleaned look. Pressing the button scales its frame down,
 * releasing restores it, and the click itself goes to buttonClicked. setCleanCompleted switches
 * between the two looks and does nothing until onActivityCreated has set isInit. Junk sizes arrive
 * through setJunkSize and showJunkSize, and onDetach stops the ripple and wave animations.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.DisplayUtils;
import com.b.common.util.FileSizeUtils;
import com.b.common.util.MemoryUtils;
import com.wx.widget.view.WaveView;

import app.clean.CleanStateChecker;
import app.wave.WaveHelper;
import app.AppContextHolder;

public class MainCleanButtonFragment extends BaseCleanButtonFragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated before setMemoryStatus runs; until then setCleanCompleted returns
     * early, so it never touches views that are not yet set up.
     */
    private boolean isInit;

    /**
     * Created anew on each setMemoryStatus call, so it stays null if that method returned early,
     * which onDetach checks for.
     */
    private WaveHelper waveHelper;

    @BindView(R.id.ripple_view)
    WaveView rippleView;

    @BindView(R.id.wave_view)
    com.gelitenight.waveview.library.WaveView waveView;

    @BindView(R.id.wave_view_btn)
    AppCompatImageView waveViewBtn;

    @BindView(R.id.clean_tips_summary)
    TextView cleanTipsSummary;

    @BindView(R.id.fl_clean)
    FrameLayout flClean;

    @BindView(R.id.tv_memory_use)
    TextView tvMemoryUse;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_clean_button;
    }

    private void setMemoryStatus() {
        // Every later step needs the activity as a Context for colors, sizes and strings, so
        // without one nothing is set up, waveHelper included.
        if (getActivity() == null) {
            return;
        }
        long totalMemory = MemoryUtils.getTotalMemory();
        final long availableMemory = MemoryUtils.getAvailableMemory();
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        rippleView.setStyle(Paint.Style.FILL);
        rippleView.setRippleMaxAlpha(40);
        rippleView.setColor(ContextCompat.getColor(getActivity(),
               R.color.main_clean_btn_red));
        // Half the screen width minus 64 dp; for example, with a 1080 px wide screen and dpToPx
        // returning 192 px for 64 dp, the radius is 540 - 192 = 348 px.
        float rippleRadius = DisplayUtils.getScreenWidth(getActivity()) * 1.0f / 2f
                - DisplayUtils.dpToPx(getActivity(), 64);
        rippleView.setInitialRadius(rippleRadius);

        // Fills the memory_used format string with the formatted total memory first and the
        // available memory second.
        tvMemoryUse.setText(getString(R.string.memory_used, FileSizeUtils.formatSize(getActivity(), totalMemory),
                FileSizeUtils.formatSize(getActivity(), availableMemory)));

        //判断是否已清理
        if (CleanStateChecker.isCompleted(1)) {
            setCleanCompleted(true);
        } else {
            setCleanCompleted(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before setMemoryStatus below, whose call to setCleanCompleted would
        // otherwise return without doing anything.
        isInit = true;

        // Gives press feedback by scaling the surrounding frame; returning false leaves the event
        // unconsumed, so the button still handles it and its click listener fires.
        waveViewBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flClean.animate().scaleX(0.95f).scaleY(0.95f)
                                .setInterpolator(new AccelerateInterpolator()).setDuration(100).start();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Only leaving the button sideways is checked: once x is below 0 or past
                        // its width, the frame springs back to full size while the finger is still
                        // down.
                        if (event.getX() < 0 || event.getX() > waveViewBtn.getWidth()) {
                            flClean.animate().scaleX(1.0f).scaleY(1.0f)
                                    .setInterpolator(new OvershootInterpolator(4)).setDuration(100).start();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        flClean.animate().scaleX(1.0f).scaleY(1.0f)
                                .setInterpolator(new OvershootInterpolator(4)).setDuration(100).start();
                        break;
                }
                return false;
            }
        });
        waveViewBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waveViewBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        setMemoryStatus();
    }

    @OnClick(R.id.wave_view_btn)
    @Override
    public void onClick(View v) {
        buttonClicked();
    }

    @Override
    public void onDetach() {
        // Both checks matter: unbind clears rippleView, and waveHelper exists only if
        // setMemoryStatus got past its activity check.
        if (rippleView != null) {
            rippleView.clear();
        }
        if (waveHelper != null) {
            waveHelper.stop();
        }
        super.onDetach();
    }

    @Override
    public void setCleanCompleted(boolean clean) {
    	// Guards calls that come before onActivityCreated, when the views and the activity may not
    	// be ready.
    	if(!isInit){
    		return;
    	}
        // In the cleaned state the ripple turns primary-colored and stops and the water sits at
        // half height; otherwise the water is raised to 0.6 and the ripple fades toward red before
        // it starts.
        if (clean) {
            waveView.a(0x14FFFFFF, 0x26FFFFFF);
            rippleView.setColor(ContextCompat.getColor(getActivity(),
                    R.color.colorPrimary));
            waveView.setWaterLevelRatio(0.5f);
            rippleView.stop();
        } else {
            waveView.a(0x14FFFFFF, 0x26FFFFFF);
            waveView.setWaterLevelRatio(0.6f);
            // ObjectAnimator drives the "color" property through the ripple view's setColor,
            // interpolating in ARGB from colorPrimary to main_clean_btn_red over 2000 ms.
            ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(rippleView, "color", ContextCompat.getColor(getActivity(),
                    R.color.colorPrimary), ContextCompat.getColor(getActivity(),
                    R.color.main_clean_btn_red));
            colorAnimator.setDuration(2000);
            colorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view may have been unbound during the two-second fade, so the ripple
                    // starts only if it still exists.
                    if (rippleView != null) {
                        rippleView.setDuration(2000L);
                        rippleView.setSpeed(1000);
                        rippleView.start();
                    }
                }
            });
            colorAnimator.start();
        }
    }

    @Override
    public void setJunkSize(final CharSequence string) {
        // The field is null before binding and after unbind, so calls made then are ignored.
        if (cleanTipsSummary != null) {
            cleanTipsSummary.setText(string);
        }
    }

    @Override
    protected void showJunkSize(long cleanSize) {
        if (cleanTipsSummary != null) {
            // The size text is wrapped in a red font tag and followed by a space and the
            // cleaned_main_summary string; Html.fromHtml turns that tag into styling, so only the
            // size shows in red.
            String result = "<font color='red'>" +
                    FileSizeUtils.formatSize(getActivity(), cleanSize) + "</font>" + " " +
                    AppContextHolder.AppStrings.getString(R.string.cleaned_main_summary);
            cleanTipsSummary.setText(Html.fromHtml(result));
        }
    }
}
