// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the base of the SDK's
// MAX ad implementations.
package com.applovin.impl.mediation.ads

class a_2 {
    /** The listener the ad implementation reports its load and show to. */
    class a_3
}
