// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the log entry
// that an error report is tied to.
package com.vungle.ads.internal.util;

public class k_2 {
}
