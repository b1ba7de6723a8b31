// Stands in for Glide's DataRewinder under its compiled member names: hands back its data, rewound
// (e), and releases it (b).
package com.bumptech.glide.load.data

interface f_2 {
    fun e(): Any?

    fun b()
}
