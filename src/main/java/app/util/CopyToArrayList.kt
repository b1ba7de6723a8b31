package app.util

/** A new ArrayList holding this list's elements, so later changes to either leave the other alone. */
fun <T> List<T>.copyToArrayList(): ArrayList<T> = ArrayList(this)
