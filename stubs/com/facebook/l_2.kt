// Stands in for facebook-core's com.facebook.FacebookSdk under the renamed name the app's copies
// of SDK code call (l_2.b); it hands on to the real FacebookSdk.
package com.facebook

object l_2 {
    /** The app id the SDK was set up with (FacebookSdk.getApplicationId). */
    @JvmStatic
    fun b(): String = FacebookSdk.getApplicationId()

    /** The application's context (FacebookSdk.getApplicationContext). */
    @JvmStatic
    fun a(): android.content.Context = FacebookSdk.getApplicationContext()
}
