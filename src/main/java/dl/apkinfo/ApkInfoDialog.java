/*
 * Shows the details of an APK file in a dialog and lets the user install it or close the dialog.
 * The details are icon, name, version, size, time, package name and path. The nested Builder
 * collects a context and an ApkInfo, and build creates the dialog. When the dialog is created,
 * onCreate inflates the layout, then finds the views, then binds the data; bindData depends on the
 * view fields, so it must run last.
 */
package dl.apkinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.util.FormatUtils;
import com.base.common.util.InstallUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.R;

import app.apk.ApkInfo;

import java.io.File;

public class ApkInfoDialog extends Dialog {

    private Context context;

    /**
     * Must be non-null, since bindData reads every detail from it without checks.
     */
    private ApkInfo info;

    private ImageView iconView;
    private TextView nameView;
    private TextView versionView;
    private TextView sizeView;
    private Button cancelButton;
    private Button installButton;
    private ImageView closeButton;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_info);
        initViews();
        bindData();
    }

    /**
     * Only stores fields; views are not looked up until onCreate, so they are null until the
     * dialog is created.
     */
    private ApkInfoDialog(Builder builder) {
        super(builder.context, R.style.CustomDialog);
        this.info = builder.info;
        this.context = builder.context;
        AppProxy.getContext().getPackageManager();
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        iconView.setImageDrawable(info.getIcon());
        nameView.setText(info.getAppName());
        versionView.setText("版本：" + info.getVersionName());
        // An installed package gets a reinstall label; otherwise the label from the layout stays.
        if (info.isInstalled()) {
            installButton.setText("重新安装");
        }
        // Size, time and package name share one view, as three labelled lines joined by newlines.
        sizeView.setText("大小：" + FormatUtils.formatFileSize(context, info.getSize()) + "\n时间：" + info.getTime() + "\n包名：" + info.getPackageName());
        pathView.setText(info.getPath());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the install from the file at the stored path, then dismisses the dialog
                // whatever the install does.
                InstallUtils.installApk(context, new File(info.getPath()));
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each id must exist in dialog_apk_info; a missing one leaves its field null, and bindData
     * would then throw.
     */
    private void initViews() {
        iconView = findViewById(R.id.iv_apk_icon);
        nameView = findViewById(R.id.tv_apk_name);
        versionView = findViewById(R.id.tv_version_name);
        sizeView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        installButton = findViewById(R.id.btn_install);
        closeButton = findViewById(R.id.iv_close);
        pathView = findViewById(R.id.tv_path);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private ApkInfo info;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInfo(ApkInfo info) {
            this.info = info;
            return this;
        }

        public ApkInfoDialog build() {
            return new ApkInfoDialog(this);
        }

    }
}
