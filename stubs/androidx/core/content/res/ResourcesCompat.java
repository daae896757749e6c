// Stand-in for androidx.core's ResourcesCompat (an AAR, not usable with Maven): the colour lookup
// that the Test Suite's status view calls.
package androidx.core.content.res;

import android.content.res.Resources;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    /**
     * Unlike androidx, there is no fallback to the one-argument getColor below API 23.
     */
    public static int getColor(Resources resources, int id, Resources.Theme theme) {
        return resources.getColor(id, theme);
    }
}
