// The order of the files in an other-files album, as the scan fills it: the album order, newest first.
package scan

/**
 * Same type as DefaultOrderComparator, under the name the scan code uses.
 */
typealias OtherFileComparator = app.albumdetail.DefaultOrderComparator
