// Stands in for facebook-core's suggested-events click listener (ViewOnClickListener), whose
// screen name is private there: the listener of one button, with the name of its screen.
package text

class ButtonTextMatcher(val labels: String)
