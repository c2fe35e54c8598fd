// Stand-in for the Vitamio player's MediaController: a plain view, with no controls of its own.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;

public class MediaController extends View {
    public MediaController(Context context) {
        super(context);
    }
}
