// Replacement of the B4A runtime's PackageManagerWrapper, with the members that are called.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    private PackageManager pm() {
        return BA.applicationContext.getPackageManager();
    }

    /** The package names of the installed packages. */
    public List GetInstalledPackages() {
        List list = new List();
        list.Initialize();
        for (PackageInfo info : pm().getInstalledPackages(0)) {
            list.Add(info.packageName);
        }
        return list;
    }

    public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getPackageInfo(packageName, 0).versionName;
    }
}
