// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK's network client.
package com.applovin.impl

class q4_2 {
    /** The callback told how one request ended. */
    class a_2
}
