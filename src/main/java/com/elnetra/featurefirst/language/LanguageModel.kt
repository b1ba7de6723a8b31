/*
 * Holds two mutable flags, and only these two decide whether LanguageAdapter's diff sees a row as
 * changed.
 */
package com.elnetra.featurefirst.language

/**
 * A row of the language list that shows a finger hint: whether it is the chosen language and
 * whether the hint still points at it (FileClickListener kind 8).
 */
class LanguageModel {
    var selected: Boolean = false
    var showFinger: Boolean = false
}
