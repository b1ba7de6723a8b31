// Stands in for an AppLovin SDK internal (renamed; no public equivalent): a value an ad's
// settings are read with.
package com.applovin.impl

class v4_2
