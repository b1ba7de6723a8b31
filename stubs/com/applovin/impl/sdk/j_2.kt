// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK instance that the
// SDK's internal views and helpers are handed.
package com.applovin.impl.sdk

class j_2
