/*
 * The done-page result of the CPU cooler; showResult logs it under CPU and shows its line.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class CpuCoolDone extends DonePage {

    public CpuCoolDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "CPU", R.string.done_cpu_cool);
    }
}
