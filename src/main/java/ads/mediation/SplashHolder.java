/*
 * Mutable holder for one splash handler, null until assigned.
 */
package ads.mediation;

import com.mbridge.msdk.out.MBSplashHandler;

public final class SplashHolder {
    public MBSplashHandler splashHandler;
}
