// Stands in for an AppLovin SDK internal (renamed; no public equivalent): one entry of the SDK's
// debugger screens.
package com.applovin.impl

class q0_2
