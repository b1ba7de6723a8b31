// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the callback told the
// result of one of the SDK's internal steps.
package completion

interface ResultSink
