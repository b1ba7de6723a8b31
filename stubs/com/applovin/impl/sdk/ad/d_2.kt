// Stands in for an AppLovin SDK internal (renamed; no public equivalent): an ad's data.
package com.applovin.impl.sdk.ad

open class d_2
