package app.netmonitor

import com.facebook.appevents.s_2
import com.facebook.appevents.u_2
import com.facebook.appevents.v_2
import com.facebook.l_2
import com.elnetra.base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initFacebookToken(app: BaseApp) {
    withContext(Dispatchers.IO) {
        // The check on l_2.m skips the whole block once it reads true; everything inside runs on
        // the IO dispatcher.
        if (!l_2.m.get()) {
            val applicationContext = app.applicationContext
            synchronized(l_2::class.java) {
                l_2.h(applicationContext)
            }
            s_2.b // init
            v_2.c
            u_2.b(app, null)
        }
    }
}
