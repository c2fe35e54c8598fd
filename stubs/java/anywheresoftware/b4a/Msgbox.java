// Replacement of the B4A runtime's Msgbox: shows a dialog modally, running the main thread's messages until it closes.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;
    private static Method next;

    public static void dismiss(boolean addToWaitingList) {
        if (current != null && current.isShowing()) {
            isDismissing = true;
            current.dismiss();
        }
    }

    /** Shows the dialog and returns once it is no longer showing. */
    public static void showAndWait(AlertDialog dialog) {
        AlertDialog previous = current;
        current = dialog;
        dialog.show();
        try {
            while (dialog.isShowing()) {
                if (!runNextMessage()) {
                    Thread.sleep(5);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            current = previous;
        }
    }

    /** Dispatches the next due message of the main thread; false when none is due. */
    public static boolean runNextMessage() {
        MessageQueue queue = Looper.myQueue();
        if (queue.isIdle()) {
            return false;
        }
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
            }
            Message msg = (Message) next.invoke(queue);
            if (msg == null) {
                return false;
            }
            msg.getTarget().dispatchMessage(msg);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
