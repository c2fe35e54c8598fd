// Replacement of the B4A runtime's Common keywords, written from their callers and Android's API.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    private static final Random random = new Random();

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    /**
     * Here the factor is whatever BALayout.setDeviceScale last set, 1 until it is called, while
     * B4A always scales by the display's density.
     */
    public static int DipToCurrent(int length) {
        return (int) (length * BALayout.getDeviceScale());
    }

    public static void ExitApplication() {
        WeakReference<BA> ref = BA.sharedProcessBA.activityBA;
        BA ba = ref == null ? null : ref.get();
        if (ba != null && ba.activity != null) {
            ba.activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(String message, String title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Returns -1, -3 or -2 for the positive, cancel or negative button. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        final int[] result = {DialogInterface.BUTTON_NEGATIVE};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                .setCancelable(false);
        if (positive.length() > 0) {
            builder.setPositiveButton(positive, listener);
        }
        if (cancel.length() > 0) {
            builder.setNeutralButton(cancel, listener);
        }
        if (negative.length() > 0) {
            builder.setNegativeButton(negative, listener);
        }
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        Msgbox.showAndWait(builder.create());
        return result[0];
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return list;
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    public static void DoEvents() {
        while (Msgbox.runNextMessage()) {
            // runs every message that is due
        }
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
