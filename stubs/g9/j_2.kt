// Stands in for kotlin-reflect's metadata header reader's collector of the "strings" array
// (renamed): the array visitor of one header annotation argument.
package g9

import f9.A_2

class j_2(val owner: Any) : A_2
