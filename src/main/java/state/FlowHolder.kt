package state

import kotlinx.coroutines.flow.Flow

/** One of the event flows a screen collects (consent, app-open ad, action ad, anchored ad...). */
class FlowHolder(val flow: Flow<Any?>)
