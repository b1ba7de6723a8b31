package app.files

import album.MediaMetadata
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

fun isPdfFile(name: String): Boolean =
    Regex(".*[.](pdf|fdf|pdf/a|pdf/e|pdf/ua|pdf/vt|pdf/x|xfdf)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

fun isImageFile(name: String): Boolean =
    Regex(
        ".*[.](jpg|afphoto|afx|agif|agp|ai|apm|apng|art|arw|avif|bay|bif|bmp|bpg|cdr|cdx|clip|cmx|cpc|cr2|cr3|csl|ct|cur|dcm|dcr|dcx|dds|dib|dicom|djvu|dng|ecw|emf|emz|exif|fig|flif|fodg|gbr|gif|hdr|heic|heif|icns|ico|ink|j2c|j2k|jfif|jp2|jpc|jpeg|jpf|jpm|jpx|jxl|jxr|mng|mp|mpo|nef|odg|otg|pat coreldraw|pat pattern|pct|pcx|pef|pict|png|ppp|psb|psd|psp|pspimage|pvt|raf|raw|rpf|skp|svg|svgz|tga|thm|tiff|webp|wmf|wmz|xpm|xpr)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun isThumbnailDir(file: File): Boolean =
    Regex(".*(/\\.thumbnails).*").matches(file.path)

fun isVideoFile(name: String): Boolean =
    Regex(
        ".*[.](3g2|3gp|3gpp|aep|amv|arf|asf|avchd|avi|bdmv|bik|cpi|dav|dce|dv|exo|exp|f4v|flh|flv|h264|h265|idx|ifo|insv|kine|lrv|m2ts|m2v|m4s|m4v|mjpeg|mk3d|mks|mkv|mov|mp4|mp5|mpe|mpeg|mpg|mpv|mswmm|mts|mxf|nsv|nut|ogv|par|pds|piv|prproj|psv|pz|qt|rm|rmvb|rv|sami|scc|sec|srt|str|sub|ts|veg|vid|vob|vp6|vp8|vp9|vtt|webm|wlmp|wmv|xvid)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun isCodeFile(name: String): Boolean =
    Regex(".*[.](jsp|html|htm|js|php|java|kt)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

fun isArchiveFile(name: String): Boolean =
    Regex(
        ".*[.](jar|7z|ace|alz|apz|arc|arj|b1|b6z|bin|bkf|bndl|bz2|cb7|cba|cit|cpio|cxarchive|daa|dar|deb|dmg|dz|ecs|fzpz|gz|gzip|ice|iso|kgb|lbr|lqr|lz|lz4|lzh|lzma|lzo|lzx|mbw|mint|mpkg|mpq|npk|oar|p7z|pages|par|pea|pet|pf|pkg|ptk|pup|pwa|pzz|r2|rar|rpm|rte|s00|sfg|sifz|sit|sitx|smpf|sqx|sy_|tar|tbz|tgs|tgz|tpsr|tz|vpk|whl|wux|xar|xip|xpi|xz|z|zim|zip|zipx|zl|zoo|zst)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun mapKotlinType(
    kotlinType: D9.H_2,
    factory: f9.w_2,
    mode: f9.O_2,
    configuration: f9.N_2,
    writeGenericType: y8.d_2
): Any {
    if (L8.h_2.l(kotlinType)) {
        // a suspend function type is mapped as a plain function type with an extra trailing parameter
        L8.h_2.l(kotlinType)
        return mapKotlinType(
            L8.h_2.b(
                H4.b_2.v(kotlinType),
                kotlinType.annotations,
                L8.h_2.f(kotlinType),
                L8.h_2.d(kotlinType),
                L8.h_2.h(kotlinType)
                    .map { it.b() }
                    .plus(
                        D9.J_2.e(
                            D9.c0_2.c, L8.s_2.a.r(), listOf(H4.b_2.a(L8.h_2.g(kotlinType))), false, null
                        )
                    ),
                H4.b_2.v(kotlinType).o(), false
            )
                .G0_3(kotlinType.U()),
            factory, mode, configuration, writeGenericType
        )
    }
    val ctxType = E9.r_2.a.w0(kotlinType)
    val result: Any? = run builtIn@{
        if (!E9.b_2.w(ctxType)) return@builtIn null
        if (ctxType !is D9.h0_2) {
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $ctxType, ${ctxType::class}")
        }
        val primitiveType = L8.k_2.t(ctxType.i() as O8.e_2)
        if (primitiveType != null) {
            return@builtIn mapPrimitive(
                factory,
                when (primitiveType.ordinal) {
                    0 -> f9.t_2.b
                    1 -> f9.t_2.c
                    2 -> f9.t_2.d
                    3 -> f9.t_2.e
                    4 -> f9.t_2.f
                    5 -> f9.t_2.g
                    6 -> f9.t_2.h
                    7 -> f9.t_2.i
                    else -> throw NoWhenBranchMatchedException()
                },
                E9.b_2.F(kotlinType) || E9.b_2.s(kotlinType, X8.H_2.p)
            )
        }
        val arrayType = L8.k_2.r(ctxType.i() as O8.e_2)
        if (arrayType != null) {
            // An array type with no entry in u9.c_2.n calls u9.c_2.a(6), then throws
            // NullPointerException if that call returns.
            val elementType = u9.c_2.n.get(arrayType) as u9.c_2?
                ?: run {
                    u9.c_2.a(6)
                    throw NullPointerException()
                }
            return@builtIn f9.w_2.a("[" + elementType.c())
        }
        val classifier = ctxType.i()
        if (classifier == null || !L8.k_2.J(classifier)) return@builtIn null
        val classId = N8.e_2.e(t9.e_2.h(ctxType.i() as O8.e_2)) ?: return@builtIn null
        // mutable collection mappings are only used when collections are mapped to their Java forms
        if (!mode.g && N8.e_2.o.any { it.a == classId }) return@builtIn null
        f9.w_2.b(u9.b_2.e(classId))
    }
    // A built-in mapping is boxed when mode.a is set, then reported to writeGenericType before it
    // is returned.
    if (result != null) {
        val boxed = mapPrimitive(factory, result, mode.a)
        writeGenericType.j(kotlinType, boxed, mode)
        return boxed
    }
    val constructorType = kotlinType.R()
    if (constructorType is D9.G_2) {
        // An intersection type is mapped through its alternative. Without one, mapping fails with
        // an assertion.
        val alternative = constructorType.a
            ?: throw AssertionError(
                "There should be no intersection type in existing descriptors, but found: "
                        + constructorType.b.joinToString()
            )
        return mapKotlinType(
            H4.b_2.e0(alternative),
            factory,
            mode,
            configuration,
            writeGenericType
        )
    }
    val descriptor = constructorType.i()
        ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")
    // Error classes all map to the same placeholder name.
    if (F9.l_2.f(descriptor)) {
        val errorType = f9.w_2.b("error/NonExistentClass")
        descriptor as O8.e_2
        return errorType
    }
    if (descriptor is O8.e_2 && L8.k_2.y(kotlinType)) {
        // Array types must carry exactly one type argument. Other counts throw.
        if (kotlinType.H().size != 1)
            throw UnsupportedOperationException("arrays must have one type argument")

        val argument = kotlinType.H()[0]
        val elementType = argument.b()
        // An in-projected array only knows its element as some supertype, so the element maps to
        // java/lang/Object.
        val mappedElement = if (argument.a() == D9.A0_2.IN_VARIANCE) {
            f9.w_2.b("java/lang/Object")
        } else {
            val variance = argument.a()
            mapKotlinType(
                elementType,
                factory,
                when {
                    mode.c -> mode
                    else -> when (variance.ordinal) {
                        0 -> mode.i ?: mode
                        1 -> mode.h ?: mode
                        else -> mode.f ?: mode
                    }
                },
                configuration,
                writeGenericType
            )
        }
        // A JVM array descriptor is "[" followed by the element's descriptor.
        return f9.w_2.a("[" + f9.w_2.c(mappedElement as f9.t_2))
    }
    if (descriptor is O8.e_2) {
        if (p9.l_2.b(descriptor) && !mode.b) {
            val expandedType = H4.b_2.k(E9.r_2.a, kotlinType, HashSet()) as D9.H_2?
            if (expandedType != null) {
                return mapKotlinType(
                    expandedType,
                    factory,
                    f9.O_2(mode.a, true, mode.c, mode.d, mode.e, mode.f, mode.g, mode.h, mode.i, 512),
                    configuration,
                    writeGenericType
                )
            }
        }
        // With mode.c set, this descriptor maps to java/lang/Class.
        if (mode.c && L8.k_2.b(descriptor, L8.r_2.a_2.R)) {
            val classType = f9.w_2.b("java/lang/Class")
            writeGenericType.j(kotlinType, classType, mode)
            return classType
        }
        var classDescriptor: O8.e_2 = descriptor
        // an enum entry is represented by its enum class
        if (classDescriptor.d() == O8.f_2.ENUM_ENTRY) {
            classDescriptor = classDescriptor.i_4() as O8.e_2
        }
        val objectType = f9.w_2.b(getJvmInternalName(classDescriptor.a(), configuration))
        writeGenericType.j(kotlinType, objectType, mode)
        return objectType
    }
    if (descriptor is O8.f0_2) {
        val upperBound = H4.b_2.C(descriptor)
        // Maps through the upper bound and keeps nullability when U() is true. The given
        // writeGenericType is replaced by N9.k_2.b here.
        return mapKotlinType(
            if (kotlinType.U()) H4.b_2.Y(upperBound) else upperBound,
            factory,
            mode,
            configuration,
            N9.k_2.b
        )
    }
    // This last step only applies to an O8.e0_2 descriptor when mode.j is set. Any other case
    // throws.
    if (descriptor !is O8.e0_2 || !mode.j) {
        throw UnsupportedOperationException("Unknown type $kotlinType")
    }
    return mapKotlinType(
        (descriptor as B9.B_2).J0(),
        factory,
        mode,
        configuration,
        writeGenericType
    )
}

fun Context.encodeTo(paths: List<String>) =
    MediaScannerConnection.scanFile(this, paths.toTypedArray(), null, null)

fun String.isValidImage(): Boolean {
    val options = BitmapFactory.Options()
    // Only the header is decoded and no pixels are allocated. outWidth and outHeight stay -1 when
    // the file cannot be decoded.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(this, options)
    return options.outWidth != -1 && options.outHeight != -1
}

fun ya.B_2.indexOfOffset(offset: Int): Int {
    // Compares g against offset + 1. It returns the index of an exact match, or otherwise the
    // insertion point. Example: g = [0, 5, 10] and offset 6 give needle 7, and the result is 2.
    val needle = offset + 1
    var low = 0
    // The bounds come from the size of f while the values are read from g, so g needs at least as
    // many entries as f.
    var high = this.f.size - 1
    while (low <= high) {
        // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
        val mid = (low + high) ushr 1
        val value = this.g[mid]
        when {
            value < needle -> low = mid + 1
            value > needle -> high = mid - 1
            else -> return mid
        }
    }
    // not found: the insertion point is the index of the containing segment
    return low
}

fun View.markReportDrawn(activity: ComponentActivity) {
    setTag(g.C_2.report_drawn, activity)
}

inline val e9.u_2.isFlexible
    get() = this != e9.u_2.INFLEXIBLE

fun <T> ha.b_2.encodeToTree(value: T, serializer: ca.b_2<T>): ha.j_2 {
    lateinit var result: ha.j_2
    // result is set only by the callback. If the encoder never calls it, reading result throws
    // UninitializedPropertyAccessException.
    ia.n_2(this, { result = it }, 1).u(serializer, value)
    return result
}

fun String.tempFileIn(name: String): File {
    val dir = File(this)
    // A regular file sitting at the directory path is deleted first, so that mkdirs can create the
    // directory there.
    dir.takeIf { it.isFile }?.delete()
    if (!dir.exists()) dir.mkdirs()
    return File(dir, name + ".temp")
}

fun String.fileIn(name: String): File {
    val dir = File(this)
    // Same as tempFileIn, but the name is used without the ".temp" suffix.
    dir.takeIf { it.isFile }?.delete()
    if (!dir.exists()) dir.mkdirs()
    return File(dir, name)
}

fun isOnMainThread() =
    Thread.currentThread() == Looper.getMainLooper().thread

fun formatFileMessage(source: File, target: File?, message: String): String {
    // Example: "a.txt", "b.txt" and "copied" give "a.txt -> b.txt: copied". With no target, the
    // arrow part is left out.
    return StringBuilder(source.toString())
        .apply { target?.let { append(" -> $it") } }
        .append(": $message")
        .toString()
}

fun logMessage(record: oa.a_2, level: oa.b_2, message: String) =
    oa.d_2.j.fine(level.b + " " + String.format("%-22s", message) + ": " + record.a)

fun mapPrimitive(
    factory: f9.w_2,
    possiblyPrimitiveType: Any,
    mode: Boolean
): Any {
    var result = possiblyPrimitiveType
    if (mode) {
        // The cast to f9.t_2 throws if mode is true and the value is not one. Anything that is not
        // an f9.v_2 with a non-null j is returned unchanged.
        result = (possiblyPrimitiveType as f9.t_2 as? f9.v_2)
            ?.j
            ?.let {
                it.d ?: run {
                    u9.c_2.a(15)
                    throw NullPointerException()
                }
            }
            ?.let { f9.w_2.b(u9.b_2.b(it).d()) }
            ?: possiblyPrimitiveType
    }
    return result
}

fun getJvmInternalName(
    klass: O8.e_2,
    typeMappingConfiguration: f9.M_2
): String {
    val container = klass.i_4()
    val name = klass.name
    val shortName = (if (name == null || name.b) m9.j_2.d else name).c()
    // Top-level classes become the package path with slashes plus the short name, or just the
    // short name in the root package. Nested classes join with "$". Example: D inside C in package
    // a.b gives "a/b/C$D".
    return when (container) {
        is O8.L_2 -> {
            val fqName = (container as R8.E_2).e
            when {
                fqName.d() -> shortName
                else -> fqName.b().replace('.', '/') + "/" + shortName
            }
        }

        is O8.e_2 ->
            getJvmInternalName(container, typeMappingConfiguration) + "$" + shortName

        else ->
            throw IllegalArgumentException("Unexpected container: $container for $klass")
    }
}

fun Bundle.requireKey(key: String) {
    // A missing key throws IllegalArgumentException.
    require(containsKey(key)) { "Bundle must contain $key" }
}

fun Context.readMediaMetadata(path: String): MediaMetadata {
    val metadataRetriever = MediaMetadataRetriever()
    // Any exception gives all-zero metadata. A missing key falls back to 0 or false, and the
    // retriever is released on every path.
    return try {
        metadataRetriever.setDataSource(this, Uri.fromFile(File(path)))
        val duration =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        val width =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
        val height =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
        // Only the exact string "yes" counts as having video.
        val hasVideo = "yes" == metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
        MediaMetadata(width, height, duration, hasVideo)
    } catch (e: Exception) {
        MediaMetadata(0, 0, 0L, false)
    } finally {
        metadataRetriever.release()
    }
}

fun ga.b_2.serializerForName(
    module: fa.c_2,

    name: String?
): ca.b_2<*> {
    return module.a().c(a(), name)
        ?: run {
            ga.C0_2.d(a(), name)
            throw NullPointerException()
        }
}

fun ga.b_2.serializerForValue(
    module: fa.f_2,

    value: Any
): ca.b_2<*> {
    return module.a().b(a(), value)
        ?: run {
            val valueClass = value::class
            val baseClass = a()
            ga.C0_2.d(baseClass, valueClass.simpleName ?: valueClass.toString())
            throw NullPointerException()
        }
}

/**
 * Formats a duration in nanoseconds as whole seconds, milliseconds or microseconds,
 * right-aligned to at least 6 characters.
 */
fun Long.formatDurationNanos(): String {
    // Rounds half away from zero: adding half a unit before the truncating division rounds
    // positives up, and subtracting half rounds negatives down. Example: 1_234_567 ns gives
    // (1_234_567 + 500_000) / 1_000_000 = 1, so the result is "  1 ms".
    return (when {
        this <= -999_500_000L -> "${(this - 500_000_000) / 1_000_000_000} s "
        this <= -999_500L -> "${(this - 500_000) / 1_000_000} ms"
        this <= 0 -> "${(this - 500) / 1_000} \u00b5s"
        // The cut-off is 999_500 and not 1_000_000 because anything from 999_500 up would round to
        // 1000 µs. So 999_499 shows "999 µs" and 999_500 shows "1 ms".
        this < 999_500L -> "${(this + 500) / 1_000} \u00b5s"
        this < 999_500_000L -> "${(this + 500_000) / 1_000_000} ms"
        else -> "${(this + 500_000_000) / 1_000_000_000} s "
    }).let {
        String.format("%6s", it)
    }
}

fun String.stripExternalStorage(): String = removePrefix(
    Environment.getExternalStorageDirectory().path
)

fun ea.e_2.getClassOf(): F8.d_2<*>? {
    when (this) {
        is ea.b_2 -> {
            return b
        }

        is ga.r0_2 -> {
            // Wrappers of type ga.r0_2 are unwrapped recursively.
            return a.getClassOf()
        }

        else -> {
            return null
        }
    }
}

fun ea.e_2.reportDescriptorClass(module: ja.a_2): ea.e_2? {
    // This always returns null. The module is only called when a class can be found.
    getClassOf()?.let { module.a(it, emptyList()) }
    return null
}

fun Context.getExternalStorageVolumes(): ArrayList<String> {
    val result = ArrayList<String>()
    for (dir in getExternalFilesDirs(null).filterNotNull()) {
        // Keeps the part of the app files path before "/Android". Example:
        // "/storage/sdcard1/Android/data/x/files" gives "/storage/sdcard1".
        val parts = dir.path.split("/Android")
        if (parts.isNotEmpty() && Environment.isExternalStorageRemovable(dir)) {
            result.add(parts[0])
        }
    }
    if (result.isEmpty()) {
        // No removable volume was reported; fall back to the mount table.
        var output = ""
        try {
            val process = ProcessBuilder()
                .command("mount | grep /dev/block/vold")
                .redirectErrorStream(true)
                .start()
            process.waitFor()
            val inputStream = process.inputStream
            val buffer = ByteArray(1024)
            while (inputStream.read(buffer) != -1) {
                output += String(buffer)
            }
            inputStream.close()
        } catch (e: IOException) {
            // ignored: no mount output is available
        }
        when {
            // Each output line contributes its third space-separated field.
            !output.trim().isBlank() -> result +=
                output.split("\n")
                    .map { it.split(" ")[2] }
        }
    }
    return result
}

fun listChildFiles(dirPath: String): List<File> = File(dirPath)
    .takeIf { it.isDirectory }?.listFiles()?.asList() ?: emptyList()

inline val Long.formatTimecode: String
    @SuppressLint("DefaultLocale") get() {
        val hours = TimeUnit.MILLISECONDS.toHours(this)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
        // The milliseconds round the seconds field. Example: 65_400 ms gives minutes 1, seconds 5,
        // part 0, so "01:05". Hours are not wrapped.
        val part = if (this % 1000 >= 500) 1 else 0

        return when (hours) {
            0L -> String.format("%02d:%02d", minutes, seconds + part)
            else -> {
                String.format("%02d:%02d:%02d", hours, minutes, seconds + part)
            }
        }
    }

fun isApkFile(name: String): Boolean =
    Regex(".*[.](apk|xapk)(_temp)?$").matches(name.lowercase(Locale.getDefault()))

fun isAudioFile(name: String): Boolean =
    Regex(
        ".*[.](mogg|mpeg|mpeg-4|8svx|aa|aac|aax|ac3|act|aif|aiff|alac|amr|ape|caf|cda|cdr|dss|ec3|efs|enc|flac|flp|gp|gsm|it|m3u|m3u8|m4a|m4b|m4p|m4r|mid|midi|mka|mmf|mod|mp2|mp3|mpc|mscz|mtm|mui|musx|mxl|nsa|ogg|oga|opus|ra|rf64|rip|sdt|sf2|stap|sty|tg|voc|vox|vqf|wav|weba|wfp|wma|wpl|wproj|wv)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun isDocumentFile(name: String): Boolean =
    isTextFile(name) or isWordFile(name) or
            isSpreadsheetFile(name) or isPresentationFile(name) or isPdfFile(name)

fun isTextFile(name: String): Boolean =
    Regex(".*[.](txt|c|cpp|xml|py|json|log)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

fun isWordFile(name: String): Boolean =
    Regex(".*[.](doc|docx)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

fun isSpreadsheetFile(name: String): Boolean =
    Regex(
        ".*[.](123|12m|_xls|_xlsx|ast|aws|bks|cell|chip|csv|cts|def|dex|dfg|dif|dis|efu|ess|fcs|fm|fods|fp|gnm|gnumeric|gsheet|imp|mar|nb|numbers|numbers-tef|ods|ots|pmd|pmdx|pmvx|presto|qpw|sdc|stc|sxc|tmv|tmvt|tsv|wq2|xar|xl|xla|xlam|xlm|xlr|xls|xlsb|xlsm|xlsmhtml|xlsx|xlt|xlthtml|xltm|xltx)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun isPresentationFile(name: String): Boolean =
    Regex(".*[.](ppt|pptx|pptm|pps|ppsx)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

fun isHiddenFile(file: File): Boolean =
    Regex(".*(/\\.).*").matches(file.path)

fun O8.U_2.hasNoOwner(): Boolean = b() == null
