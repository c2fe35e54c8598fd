// Replacement of the B4A runtime's ProgressBarWrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected View newView(Context context) {
        // This plain ProgressBar takes Android's default spinner style, unlike B4A, whose
        // ProgressBar is a horizontal bar.
        return new ProgressBar(context);
    }

    public void setIndeterminate(boolean indeterminate) {
        getObject().setIndeterminate(indeterminate);
    }

    public int getProgress() {
        return getObject().getProgress();
    }

    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
}
