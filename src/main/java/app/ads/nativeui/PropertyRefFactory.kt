/*
 * Static helpers, exposed to Java as plain static methods through @JvmStatic, that build strings
 * from fixed sequences of strings, ints and booleans, map small ints to constant names, and do
 * one-line numeric, list and map steps. The class keeps no state, and the only helper that calls
 * another is appendField, which forwards to appendBooleanString. Helpers that take a StringBuilder
 * write into the caller's builder. Those that take only values start a new builder, or use string
 * plus, and return its text.
 */
package app.ads.nativeui

import androidx.datastore.preferences.protobuf.CodedOutputStream
import reflection.PropertyRef
import java.util.ArrayList
import java.util.HashMap

abstract class PropertyRefFactory {
    companion object {
        @JvmStatic
        public fun getJsonTokenName(i: Int): String {
            // Maps 1 to 10 onto token names. Zero, negatives and anything above 10 give the
            // four-letter string "null" rather than a Kotlin null, so the result can always be
            // printed.
            return when (i) {
                1 -> "BEGIN_ARRAY"
                2 -> "END_ARRAY"
                3 -> "BEGIN_OBJECT"
                4 -> "END_OBJECT"
                5 -> "NAME"
                6 -> "STRING"
                7 -> "NUMBER"
                8 -> "BOOLEAN"
                9 -> "NULL"
                10 -> "END_DOCUMENT"
                else -> "null"
            }
        }

        @JvmStatic
        public fun concatFiveStrings(str: String, str2: String, str3: String, str4: String, str5: String): String {
            return StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString()
        }

        @JvmStatic
        public fun concatThreeStrings(str: String, str2: String, str3: String): String {
            return StringBuilder(str).append(str2).append(str3).toString()
        }

        @JvmStatic
        public fun newBuilderConcat(str: String, str2: String): StringBuilder {
            // Returns the builder rather than a String, so the caller can keep appending before
            // calling toString().
            return StringBuilder().append(str).append(str2)
        }

        @JvmStatic
        public fun newBuilderIntStrings(i: Int, str: String, str2: String): StringBuilder {
            // Puts the int between the two strings: (5, "x=", ";") gives "x=5;".
            return StringBuilder(str).append(i).append(str2)
        }

        @JvmStatic
        public fun appendIntString(sb: StringBuilder, i: Int, str: String): String {
            // Appends into the caller's builder, so sb keeps the added text after the call. The
            // returned string is the whole builder, not just the appended part.
            sb.append(i)
            sb.append(str)
            return sb.toString()
        }

        @JvmStatic
        public fun scaleAndOffset(i: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Multiplies before dividing and truncates the integer quotient: (7, 3, 2, 1) gives 21
            // / 2 = 10, plus 1 = 11. A zero denominator throws ArithmeticException, and a product
            // beyond the Int range wraps before the division.
            return i * numerator / denominator + offset
        }

        @JvmStatic
        public fun concatIntTwoStrings(i: Int, str: String, str2: String): String {
            return StringBuilder(str).append(i).append(str2).toString()
        }

        @JvmStatic
        public fun concatIntString(i: Int, str: String): String {
            return StringBuilder(str).append(i).toString()
        }

        @JvmStatic
        public fun appendErrorMessage(
            th: Throwable,
            sb: java.lang.StringBuilder
        ): String {
            // Throwable.message can be null, and StringBuilder.append then writes the text "null".
            sb.append(th.message)
            return sb.toString()
        }

        @JvmStatic
        fun getStateName(ordinal: Int): String {
            // Ordinals 1 to 6 name a state. Any other value, 0 included, gives the string "null".
            return when (ordinal) {
                1 -> "INITIALIZE"
                2 -> "RESOURCE_CACHE"
                3 -> "DATA_CACHE"
                4 -> "SOURCE"
                5 -> "ENCODE"
                6 -> "FINISHED"
                else -> "null"
            }
        }

        @JvmStatic
        fun concatTwoStrings(str: String?, str2: String): String? {
            return StringBuilder(str).append(str2).toString()
        }

        @JvmStatic
        public fun buildMixedString(i: Int, i2: Int, str: String, str2: String, str3: String): StringBuilder {
            // Interleaves as str, i, str2, i2, str3: (1, 2, "[", ",", "]") gives "[1,2]".
            return StringBuilder(str).append(i).append(str2).append(i2).append(str3)
        }

        @JvmStatic
        public fun getCacheTypeName(i: Int): String {
            // Checked in order from 1 to 5. Every other value falls through to the string "null".
            if (i == 1) return "LOCAL"
            if (i == 2) return "REMOTE"
            if (i == 3) return "DATA_DISK_CACHE"
            if (i == 4) return "RESOURCE_DISK_CACHE"
            if (i == 5) return "MEMORY_CACHE"
            return "null"
        }

        @JvmStatic
        public fun makeKClass(
            cls: java.lang.Class<*>,
            str: String,
            str2: String,
            k2: kotlin.jvm.internal.K_2
        ): PropertyRef {
            // The result is whatever k2.e returns for a v_2 built from cls, str and str2. This
            // method adds nothing else.
            return k2.e(kotlin.jvm.internal.v_2(cls, str, str2))
        }

        @JvmStatic
        public fun throwIfNotNull(any: Any?) {
            // Returns normally only for null. Any non-null argument, of any type, raises
            // ClassCastException.
            if (any != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        public fun appendTwoStrings(sb: StringBuilder, str: String, str2: String): String {
            sb.append(str)
            sb.append(str2)
            return sb.toString()
        }

        @JvmStatic
        public fun appendBooleanString(
            sb: StringBuilder,
            z: Boolean,
            str: String
        ): String {
            // The boolean goes in as "true" or "false" ahead of str.
            sb.append(z)
            sb.append(str)
            return sb.toString()
        }

        @JvmStatic
        public fun appendIntStringIntString(
            sb: java.lang.StringBuilder,
            i: Int,
            str: String?,
            i2: Int,
            str2: String?
        ) {
            // Writes in the order int, string, int, string and returns nothing, so callers read
            // the text from sb. Null strings are appended as "null".
            sb.append(i)
            sb.append(str)
            sb.append(i2)
            sb.append(str2)
        }

        @JvmStatic
        public fun concatIntIntStrings(i: Int, i2: Int, str: String?, str2: String?): String {
            // The append order differs from the parameter order: (3, 4, "a", "b") gives "a3b4".
            return StringBuilder(str).append(i).append(str2).append(i2).toString()
        }

        @JvmStatic
        public fun putTwoEntries(i:Int, hashMap:HashMap<String?, Int>, k1:String?, v1:Int, k2:String?) {
            // i is stored under k1 and v1 under k2. If k1 equals k2, the second put wins and the
            // map keeps v1. HashMap accepts null keys, so a null k1 or k2 becomes a real entry.
            hashMap[k1] = i
            hashMap[k2] = v1
        }

        @JvmStatic
        public fun appendClassName(k2:kotlin.jvm.internal.K_2, jClass:java.lang.Class<*>, sb:StringBuilder) : String {
            sb.append(k2.b(jClass))
            return sb.toString()
        }

        /** [appendBooleanString] under the name the scan screens' toString() call. */
        @JvmStatic
        fun appendField(sb: StringBuilder, z: Boolean, str: String): String = appendBooleanString(sb, z, str)

        @JvmStatic
        public fun newBuilderOf(s:String) : StringBuilder {
            return StringBuilder().append(s)
        }

        @JvmStatic
        public fun appendFourStrings(sb: StringBuilder, str: String?, str2: String?, str3: String?, str4: String?) {
            sb.append(str)
            sb.append(str2)
            sb.append(str3)
            sb.append(str4)
        }

        @JvmStatic
        public fun getFromEnd(i:Int,  requestManagerList:ArrayList<*>) : Any? {
            // i counts back from the end: i = 1 returns the last element and i = size returns the
            // first. i = 0 or i > size throws IndexOutOfBoundsException.
            return requestManagerList.get(requestManagerList.size - i)
        }

        @JvmStatic
        public fun concatFourStrings(sb: String?, sb2: String?, sb3: String?, sb4: String?): String {
            // String?.plus turns a null operand into the text "null", so (null, "a", null, "b")
            // gives "nullanullb".
            return sb + sb2 + sb3 + sb4
        }

        @JvmStatic
        public fun computeSizeSum(i:Int, first:Int, second:Int, third:Int) : Int {
            // computeTagSize gives the byte length of the varint protobuf tag for field number i:
            // 1 byte for fields 1 to 15, 2 bytes for 16 to 2047. The other three sizes are added
            // unchanged, so field 3 with 4, 10 and 2 gives 17.
            return CodedOutputStream.computeTagSize(i) + first + second + third
        }
    }
}
