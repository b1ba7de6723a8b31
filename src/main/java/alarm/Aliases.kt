// The names this package's importers use for classes that stand elsewhere.
package alarm

/**
 * AlarmScheduler here compiles to app.alarm.AlarmScheduler, with no separate type.
 */
typealias AlarmScheduler = app.alarm.AlarmScheduler
