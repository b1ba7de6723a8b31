// Stands in for the owner of a media3 analytics step (a renamed lambda of DefaultAnalyticsCollector):
// the collector it updates.
package app.ads.nativeui

class CollectorHolder(val collector: Any)
