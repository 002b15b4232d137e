/*
 * A vertical, centred LinearLayout inflated from view_status that shows a message and a progress
 * bar for one of four statuses, and keeps the retry runnable it was built with for getRetryTask.
 */
package app.statusview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.devicesettings.SettingsItemClickListener;
import com.bramemex.xsurenc.R;

public final class StatusView extends LinearLayout {

    public final Runnable retryTask;
    public static final int DEFAULT_STATUS = 0;

    public ProgressBar progressBar;
    public TextView messageView;

    public StatusView(Context context, Runnable retryTask) {
        super(context);
        this.retryTask = retryTask;

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_status, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        this.messageView = rootView.findViewById(R.id.tv_text);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    public final Runnable getRetryTask() {
        return this.retryTask;
    }

    /**
     * Values 1 to 4 select loading, hidden, retry and empty; any other value, including
     * DEFAULT_STATUS 0, leaves the view as it was.
     */
    public final void setStatus(int status) {
        switch(status) {
            case 1:
                // message with progress
                this.setVisibility(VISIBLE);
                this.messageView.setText(R.string.status_loading);
                this.progressBar.setVisibility(VISIBLE);
                break;
            case 2:
                // hidden
                this.setVisibility(GONE);
                break;
            case 3:
                // clickable message
                this.setVisibility(VISIBLE);
                this.messageView.setText(R.string.load_failed_retry);
                this.progressBar.setVisibility(GONE);
                // A new listener replaces any earlier one each time status 3 is shown; statuses 1
                // and 4 do not remove it.
                this.setOnClickListener(new SettingsItemClickListener(this));
                break;
            case 4:
                // message only
                this.setVisibility(VISIBLE);
                this.messageView.setText(R.string.status_empty);
                this.progressBar.setVisibility(GONE);
        }

    }

}
