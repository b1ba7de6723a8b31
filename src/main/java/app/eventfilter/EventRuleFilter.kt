/*
 * Decides, per event parameter key, whether its value may stay in the bundle, using two maps of
 * configured values. parseRules fills the maps from a JSON array: one map for values tried as
 * patterns and one for values compared exactly. removeMatchedParams reads both maps to decide
 * which keys to drop. Keys with no rule in either map pass through untouched, and every failure is
 * routed to CrashGuard.
 */
package app.eventfilter

import android.os.Bundle
import com.facebook.internal.H_2
import crashguard.CrashGuard
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import matching.PatternMatcher
import org.json.JSONArray

object EventRuleFilter {

    /**
     * Read by both methods in opposite senses: parseRules returns at once when it is true, and
     * removeMatchedParams does nothing when it is false.
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * Param key to values tried with PatternMatcher against the param's text; a key mapped to null
     * counts as having no rule.
     */
    @JvmField
    val partialMatchRules: HashMap<String, HashSet<String>?> = HashMap()

    /**
     * Param key to values compared case-insensitively with the whole text; entries leave it only
     * when parsing that key fails.
     */
    @JvmField
    val exactMatchRules: HashMap<String, HashSet<String>?> = HashMap()

    /**
     * Removes params whose key has rules but whose value matches none of them.
     * Matching keys are collected first and removed after iterating.
     * @param parameters Target parameter bundle for event.
     */
    @JvmStatic
    fun removeMatchedParams(parameters: Bundle?) {
        if (CrashGuard.isDisabled(EventRuleFilter::class.java)) return
        try {
            if (!enabled || parameters == null) return

            val keysToRemove = ArrayList<String>()
            for (keyString in parameters.keySet()) {
                // Kotlin's toString on a null value yields the text null, so a null param is
                // compared as those four letters.
                val valueString = parameters.get(keyString).toString()
                val isKeyInPartialRules = partialMatchRules[keyString] != null
                val isKeyInExactRules = exactMatchRules[keyString] != null

                // Keys without a non-null rule in either map are kept.
                if (!isKeyInPartialRules && !isKeyInExactRules) {
                    continue
                }

                // Partial Match
                var isRestricted = false
                val restrictedValues = partialMatchRules[keyString]
                if (!CrashGuard.isDisabled(this) && restrictedValues != null) {
                    try {
                        val valuesToCheck = restrictedValues
                        // An empty set tests nothing, so a key whose only rules are empty sets is
                        // removed; for example, partialMatchRules currency to an empty set drops
                        // currency whatever its value.
                        if (valuesToCheck.isNotEmpty()) {
                            for (restrictedSubstr in valuesToCheck) {
                                if (PatternMatcher(restrictedSubstr).isMatch(valueString)) {
                                    isRestricted = true
                                    break
                                }
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(this, th)
                    }
                }

                // Exact Match
                var isExactRestricted = false
                val exactRestrictedValues = exactMatchRules[keyString]
                if (!CrashGuard.isDisabled(this) && exactRestrictedValues != null) {
                    try {
                        val valuesToCheck = exactRestrictedValues
                        if (valuesToCheck.isNotEmpty()) {
                            for (restrictedSubstr in valuesToCheck) {
                                // Example: a rule USD matches the values usd and Usd; Locale.ROOT
                                // keeps the lowercasing independent of the device language.
                                if (restrictedSubstr.lowercase(Locale.ROOT) == valueString.lowercase(Locale.ROOT)) {
                                    isExactRestricted = true
                                    break
                                }
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(this, th)
                    }
                }

                // A match in either map keeps the param; only a key with rules and no match
                // reaches the removal list.
                if (isRestricted || isExactRestricted) {
                    continue
                }

                keysToRemove.add(keyString)
            }

            // Removal waits until the loop ends because removing from the bundle would change the
            // key set being iterated.
            for (keyToRemove in keysToRemove) {
                parameters.remove(keyToRemove)
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(EventRuleFilter::class.java, th)
        }
    }

    fun parseRules(eventParamsFilters: JSONArray?) {
        if (CrashGuard.isDisabled(this) || eventParamsFilters == null) return
        try {
            // Rules are added only while filtering is off; once enabled is true, later calls leave
            // both maps unchanged.
            if (enabled) return

            val length = eventParamsFilters.length()
            for (i in 0 until length) {
                val keyObject = eventParamsFilters.getJSONObject(i)
                val paramKey = keyObject.getString("key")
                // An entry with an empty key is skipped; getString throws on a missing key, and
                // the outer catch then stops processing the remaining entries.
                if (paramKey != null && !paramKey.isEmpty()) {
                    try {
                        val valuesArray = keyObject.getJSONArray("value")
                        val valLength = valuesArray.length()
                        for (j in 0 until valLength) {
                            // Each value object adds its potential_matches to the exact or the
                            // partial map for this key, so one key can hold rules in both maps,
                            // and repeated objects merge into the existing set.
                            val isExactMatch = valuesArray.getJSONObject(j).getBoolean("require_exact_match")
                            val matches = valuesArray.getJSONObject(j).getJSONArray("potential_matches")
                            var parsedSet: HashSet<String>? = null
                            if (!CrashGuard.isDisabled(this)) {
                                try {
                                    parsedSet = try {
                                        // A null result or an exception here becomes an empty set,
                                        // which adds no accepted values for the key.
                                        H_2.d(matches) ?: HashSet<String>()
                                    } catch (e: Exception) {
                                        HashSet<String>()
                                    }
                                } catch (th: Throwable) {
                                    CrashGuard.handleThrowable(this, th)
                                    parsedSet = null
                                }
                            }

                            if (isExactMatch) {
                                val existing = exactMatchRules[paramKey]
                                if (existing != null) {
                                    // parsedSet is null only when CrashGuard reported the object
                                    // disabled above; a null stored through the else branch later
                                    // reads as no rule for the key.
                                    existing.addAll(parsedSet!!)
                                    exactMatchRules[paramKey] = existing
                                } else {
                                    exactMatchRules[paramKey] = parsedSet
                                }
                            } else {
                                val existing = partialMatchRules[paramKey]
                                if (existing != null) {
                                    existing.addAll(parsedSet!!)
                                    partialMatchRules[paramKey] = existing
                                } else {
                                    partialMatchRules[paramKey] = parsedSet
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure within one key's values drops that key from both maps,
                        // including sets merged from earlier entries with the same key, while
                        // other keys keep their rules.
                        exactMatchRules.remove(paramKey)
                        partialMatchRules.remove(paramKey)
                    }
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }
}
