/*
 * First-run consent dialog. It shows a welcome text with two tappable links, a permissions text
 * parsed from HTML, and disagree and agree buttons. onCreate inflates the layout, lets initViews
 * look up the views and only then wires them, so initViews must run before any view field is used.
 * Disagreeing closes the host activity; agreeing reports consent and dismisses the dialog.
 */
package com.cc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.AnalyticsUtils;
import com.vallelia.cleaner.WebActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.EventLogger;

public class WelcomeDialog extends Dialog implements View.OnClickListener {
    private LinearLayout buttonWrapper;
    private TextView disagreeButton;
    private Button doubleAgreeButton;
    private Button singleAgreeButton;

    private TextView descView;
    private TextView permsView;
    /**
     * Kept for finishing on disagree and for reading string resources.
     */
    private Activity activity;

    public WelcomeDialog(@NonNull Activity context) {
        super(context, R.style.CustomDialog);
        this.activity = context;
    }

 
    /**
     * Builds the styled description: each link range gets an underline, a ClickableSpan and a blue
     * foreground color. The ranges are fixed offsets past the app name's length, so they shift
     * with the name. With a 6-character name, the user agreement covers indices 22 to 25 and the
     * privacy policy covers 27 to 30, with ends 26 and 31 exclusive. The welcome text must be at
     * least privacyPolicyEnd characters long, or setSpan throws.
     */
    private SpannableString buildDescText() {
        int appNameLength = AppProxy.getAppContext().getString(com.kj.R.string.app_name).length();

        int userAgreementStart = appNameLength + 16;
        int userAgreementEnd = appNameLength + 20;
        int privacyPolicyStart = appNameLength + 21;
        int privacyPolicyEnd = appNameLength + 25;
        int[] userAgreementRange = new int[] { userAgreementStart, userAgreementEnd };
        int[] privacyPolicyRange = new int[] { privacyPolicyStart, privacyPolicyEnd };
        SpannableString spannableString = new SpannableString(activity.getString(R.string.welcome_desc));

        UnderlineSpan span = new UnderlineSpan();
        spannableString.setSpan(span, userAgreementRange[0], userAgreementRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span, privacyPolicyRange[0], privacyPolicyRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Opens WebActivity with the terms page under the webUrl extra. The dialog's context wraps
        // the host activity in the dialog theme, so no new-task flag is needed.
        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("webUrl", "http://docs.example/web/service/terms.html");

                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };

        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("webUrl", "https://privacy.example/policy/");
                getContext().startActivity(intent);
            }
        };
        spannableString.setSpan(userAgreementClick, userAgreementRange[0], userAgreementRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyPolicyClick, privacyPolicyRange[0], privacyPolicyRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan userSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_blue));
        ForegroundColorSpan privacySpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_blue));
        spannableString.setSpan(userSpan, userAgreementRange[0], userAgreementRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, privacyPolicyRange[0], privacyPolicyRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void initViews() {
        buttonWrapper = (LinearLayout) findViewById(R.id.ll_btn_wrapper);
        disagreeButton = (TextView) findViewById(R.id.btn_disagree);
        doubleAgreeButton = (Button) findViewById(R.id.btn_double_agree);
        singleAgreeButton = (Button) findViewById(R.id.btn_single_agree);
        descView = (TextView) findViewById(R.id.tv_desc);
        permsView = (TextView) findViewById(R.id.tv_perms);
    }

    @Override
    public void onClick(View v) {
        // Both agree ids share one branch, so whichever agree button is showing behaves the same.
        switch (v.getId()) {
            case R.id.btn_disagree:
                EventLogger.log("LaunchPage_Start_Clicked", "content=false");
                // Disagreeing ends the host activity rather than only the dialog.
                activity.finish();
                break;
            case R.id.btn_single_agree:
            case R.id.btn_double_agree:
                EventLogger.log("LaunchPage_Start_Clicked", "content=true");
                // Analytics and the service start before dismissing; the host activity goes on
                // (splash ad, then home) once the dialog is dismissed.
                AnalyticsUtils.onPrivacyAgreed();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome);
        initViews();
        // Only the two-button row is shown. Single agree is hidden, although it still gets a
        // listener below.
        buttonWrapper.setVisibility(View.VISIBLE);
        singleAgreeButton.setVisibility(View.GONE);
        disagreeButton.setOnClickListener(this);
        doubleAgreeButton.setOnClickListener(this);
        singleAgreeButton.setOnClickListener(this);
        permsView.setText(Html.fromHtml(activity.getString(R.string.welcome_perms)));
        descView.setText(buildDescText());
        // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent
        // highlight hides the selection flash on a tapped link.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        descView.setHighlightColor(Color.TRANSPARENT);
        // Back presses and outside touches don't close the dialog, so the buttons are the way to
        // close it.
        setCancelable(false);
    }
}
