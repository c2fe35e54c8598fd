// Stand-in for the store's licence server: every check is refused, after a server's round trip.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class LicenseCheckerWrapper {
    private static final long ROUND_TRIP_MS = 3000;
    private String eventName;

    /**
     * The last three arguments go unused here, unlike the library, which verifies the server's
     * answer with the public key.
     */
    public void Initialize(String eventName, String salt, String publicKey, byte[] obfuscationBytes) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void CheckAccess(final BA ba) {
        BA.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ba.raiseEvent(LicenseCheckerWrapper.this, eventName + "_dontallow");
            }
        }, ROUND_TRIP_MS);
    }
}
