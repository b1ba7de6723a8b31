/*
 * Names an activity by the JVM name of its runtime class.
 */
package app.mirazo

import android.app.Activity

object ActivityNameProvider : Function1<Activity, String?> {
  override fun invoke(activity: Activity): String = activity.javaClass.name
}
