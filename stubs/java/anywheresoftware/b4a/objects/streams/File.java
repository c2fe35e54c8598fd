// Replacement of the B4A runtime's File: the app's folders and list files, one item a line.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class File {
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static List ReadList(String dir, String fileName) throws IOException {
        List list = new List();
        // This stub reads a plain file path even for the DirAssets marker, unlike B4A, which reads
        // that folder from the APK's assets.
        list.setObject(new ArrayList<Object>(Files.readAllLines(Paths.get(dir, fileName), StandardCharsets.UTF_8)));
        return list;
    }

    public static void WriteList(String dir, String fileName, List list) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object item : list.getObject()) {
            sb.append(item).append('\n');
        }
        Files.write(Paths.get(dir, fileName), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }
}
