/*
 * The toolbar's back arrow: closes the screen.
 */
package listeners;

import android.app.Activity;
import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickDispatcher(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
