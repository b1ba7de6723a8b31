// Stands in for an AppLovin SDK internal (renamed; no public equivalent): one network request of
// the SDK.
package com.applovin.impl

class r4_2
