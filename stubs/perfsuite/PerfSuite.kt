// Stand-in for a performance-trace internal that the build renamed: the start time of each
// traced session, by session id.
package perfsuite

import java.util.HashMap

class PerfSuite {
    @JvmField
    val startTimes: HashMap<String?, Long> = HashMap()
}
