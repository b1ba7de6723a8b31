// The renamed names that copies of Crashlytics code use for the library's own classes.
package com.google.firebase.crashlytics.internal.metadata

typealias h_2 = RolloutAssignment
