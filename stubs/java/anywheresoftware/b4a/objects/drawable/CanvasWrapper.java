// Replacement of the B4A runtime's CanvasWrapper, with its BitmapWrapper alone.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes an image from the stream; throws where the stream holds none. */
        public void Initialize2(InputStream input) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IOException("Error loading bitmap.");
            }
            setObject(bitmap);
        }
    }
}
