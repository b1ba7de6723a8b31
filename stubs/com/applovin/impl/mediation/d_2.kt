// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the mediation ad loader.
package com.applovin.impl.mediation

class d_2 {
    /** The listener told how one ad load ended. */
    class b_2
}
