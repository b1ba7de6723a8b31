/*
 * Groups top-level helpers: file classification by extension, directory and temp-file helpers,
 * media and storage queries, duration and timecode formatting, and glue code for
 * kotlinx.serialization and Kotlin reflection internals. Each is*File check lowercases the name
 * and matches the whole name against a regex of the form dot, one listed extension, then an
 * optional "_temp" suffix, and isDocumentFile combines five of those checks. mapKotlinType turns a
 * KotlinType into a JVM type object by trying a fixed sequence of cases and recursing on rewritten
 * types. It uses mapPrimitive for boxing and getJvmInternalName for class names, and passes
 * built-in and class results to its writeGenericType callback. The other functions are independent
 * and share no state.
 */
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
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.FunctionTypesKt
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfiguration
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.ExpandedTypeUtilsKt
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

/**
 * The name is lowercased with the default locale before matching, and the pattern must cover the
 * whole name. For example, "Report.PDF_temp" becomes "report.pdf_temp" and matches, but
 * "report.pdf.bak" does not match because the extension must come last.
 */
fun isPdfFile(name: String): Boolean =
    Regex(".*[.](pdf|fdf|pdf/a|pdf/e|pdf/ua|pdf/vt|pdf/x|xfdf)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

/**
 * Extensions containing a space, such as "pat coreldraw", match only names that literally contain
 * that space. "photo.JPEG" matches after lowercasing.
 */
fun isImageFile(name: String): Boolean =
    Regex(
        ".*[.](jpg|afphoto|afx|agif|agp|ai|apm|apng|art|arw|avif|bay|bif|bmp|bpg|cdr|cdx|clip|cmx|cpc|cr2|cr3|csl|ct|cur|dcm|dcr|dcx|dds|dib|dicom|djvu|dng|ecw|emf|emz|exif|fig|flif|fodg|gbr|gif|hdr|heic|heif|icns|ico|ink|j2c|j2k|jfif|jp2|jpc|jpeg|jpf|jpm|jpx|jxl|jxr|mng|mp|mpo|nef|odg|otg|pat coreldraw|pat pattern|pct|pcx|pef|pict|png|ppp|psb|psd|psp|pspimage|pvt|raf|raw|rpf|skp|svg|svgz|tga|thm|tiff|webp|wmf|wmz|xpm|xpr)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

/**
 * The path is not lowercased, and the pattern matches anywhere in it. This means files inside the
 * directory count too: "/sdcard/DCIM/.thumbnails/a.jpg" gives true.
 */
fun isThumbnailDir(file: File): Boolean =
    Regex(".*(/\\.thumbnails).*").matches(file.path)

/**
 * Some extensions are listed by more than one check. "clip.mpeg" also passes isAudioFile, and
 * "x.par" also passes isArchiveFile, so callers that test several categories get the first one
 * they try.
 */
fun isVideoFile(name: String): Boolean =
    Regex(
        ".*[.](3g2|3gp|3gpp|aep|amv|arf|asf|avchd|avi|bdmv|bik|cpi|dav|dce|dv|exo|exp|f4v|flh|flv|h264|h265|idx|ifo|insv|kine|lrv|m2ts|m2v|m4s|m4v|mjpeg|mk3d|mks|mkv|mov|mp4|mp5|mpe|mpeg|mpg|mpv|mswmm|mts|mxf|nsv|nut|ogv|par|pds|piv|prproj|psv|pz|qt|rm|rmvb|rv|sami|scc|sec|srt|str|sub|ts|veg|vid|vob|vp6|vp8|vp9|vtt|webm|wlmp|wmv|xvid)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun isCodeFile(name: String): Boolean =
    Regex(".*[.](jsp|html|htm|js|php|java|kt)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

/**
 * The single-letter extension "z" makes "a.z" an archive. "xar" also appears in the spreadsheet
 * list.
 */
fun isArchiveFile(name: String): Boolean =
    Regex(
        ".*[.](jar|7z|ace|alz|apz|arc|arj|b1|b6z|bin|bkf|bndl|bz2|cb7|cba|cit|cpio|cxarchive|daa|dar|deb|dmg|dz|ecs|fzpz|gz|gzip|ice|iso|kgb|lbr|lqr|lz|lz4|lzh|lzma|lzo|lzx|mbw|mint|mpkg|mpq|npk|oar|p7z|pages|par|pea|pet|pf|pkg|ptk|pup|pwa|pzz|r2|rar|rpm|rte|s00|sfg|sifz|sit|sitx|smpf|sqx|sy_|tar|tbz|tgs|tgz|tpsr|tz|vpk|whl|wux|xar|xip|xpi|xz|z|zim|zip|zipx|zl|zoo|zst)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

/**
 * The cases are tried in this order: suspend-function rewrite, built-in or primitive mapping,
 * intersection type, error type, array, class, type parameter, and finally type alias. Most later
 * cases call this function again on a derived type. The shape of the returned object comes from
 * the f9.w_2 calls, and it is returned as Any.
 */
fun mapKotlinType(
    kotlinType: KotlinType,
    factory: f9.w_2,
    mode: TypeMappingMode,
    configuration: TypeMappingConfiguration<*>,
    writeGenericType: Function3<Any?, Any?, Any?, Unit>
): Any {
    if (FunctionTypesKt.isSuspendFunctionType(kotlinType)) {
        // a suspend function type is mapped as a plain function type with an extra trailing parameter
        FunctionTypesKt.isSuspendFunctionType(kotlinType)
        // The rebuilt type keeps the original annotations, receiver, context receivers and
        // nullability, and its return type becomes nullableAnyType. For example, a suspend (Int)
        // -> String becomes a function type whose parameters are Int plus one extra parameter that
        // wraps String as its single type argument.
        return mapKotlinType(
            FunctionTypesKt.createFunctionType(
                TypeUtilsKt.getBuiltIns(kotlinType),
                kotlinType.annotations,
                FunctionTypesKt.getReceiverTypeFromFunctionType(kotlinType),
                FunctionTypesKt.getContextReceiverTypesFromFunctionType(kotlinType),
                FunctionTypesKt.getValueParameterTypesFromFunctionType(kotlinType)
                    .map { it.type }
                    .plus(
                        KotlinTypeFactory.simpleType(
                            D9.c0_2.c, L8.s_2.a.typeConstructor,
                            listOf(TypeUtilsKt.asTypeProjection(FunctionTypesKt.getReturnTypeFromFunctionType(kotlinType))), false, null
                        )
                    ),
                null, TypeUtilsKt.getBuiltIns(kotlinType).nullableAnyType, false
            )
                .makeNullableAsSpecified(kotlinType.isMarkedNullable),
            factory, mode, configuration, writeGenericType
        )
    }
    val ctxType = SimpleClassicTypeSystemContext.INSTANCE.typeConstructor(kotlinType)
    val result: Any? = run builtIn@{
        // Constructors that are not class constructors, such as those of type parameters, yield
        // null here, so the later branches handle them.
        if (!SimpleClassicTypeSystemContext.INSTANCE.isClassTypeConstructor(ctxType)) return@builtIn null
        if (ctxType !is TypeConstructor) {
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $ctxType, ${ctxType::class}")
        }
        // The when depends on the ordinal order of Kotlin's PrimitiveType enum: BOOLEAN, CHAR,
        // BYTE, SHORT, INT, FLOAT, LONG, DOUBLE. The third argument boxes the primitive when the
        // type is nullable or carries the enhanced-nullability annotation, so Int? gives the
        // internal name java/lang/Integer.
        val primitiveType = KotlinBuiltIns.getPrimitiveType(ctxType.declarationDescriptor as ClassDescriptor)
        if (primitiveType != null) {
            return@builtIn mapPrimitive(
                factory,
                when (primitiveType.ordinal) {
                    0 -> JvmType.Primitive(JvmPrimitiveType.BOOLEAN)
                    1 -> JvmType.Primitive(JvmPrimitiveType.CHAR)
                    2 -> JvmType.Primitive(JvmPrimitiveType.BYTE)
                    3 -> JvmType.Primitive(JvmPrimitiveType.SHORT)
                    4 -> JvmType.Primitive(JvmPrimitiveType.INT)
                    5 -> JvmType.Primitive(JvmPrimitiveType.FLOAT)
                    6 -> JvmType.Primitive(JvmPrimitiveType.LONG)
                    7 -> JvmType.Primitive(JvmPrimitiveType.DOUBLE)
                    else -> throw NoWhenBranchMatchedException()
                },
                SimpleClassicTypeSystemContext.INSTANCE.isNullableType(kotlinType) ||
                    SimpleClassicTypeSystemContext.INSTANCE.hasAnnotation(kotlinType, JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
            )
        }
        // Primitive arrays map directly to the descriptor string "[" plus the element descriptor.
        // For example, IntArray gives "[I".
        val arrayType = KotlinBuiltIns.getPrimitiveArrayType(ctxType.declarationDescriptor as ClassDescriptor)
        if (arrayType != null) {
            val elementType = JvmPrimitiveType.get(arrayType)
            return@builtIn f9.w_2.a("[" + elementType.desc)
        }
        val classifier = ctxType.declarationDescriptor
        // Only classifiers under the kotlin package are looked up in JavaToKotlinClassMap. For
        // example, kotlin.String maps to the internal name "java/lang/String", and a class with no
        // Java counterpart falls through to the later branches.
        if (classifier == null || !KotlinBuiltIns.isUnderKotlinPackage(classifier)) return@builtIn null
        val classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(DescriptorUtils.getFqName(ctxType.declarationDescriptor as ClassDescriptor)) ?: return@builtIn null
        // mutable collection mappings are only used when collections are mapped to their Java forms
        if (!mode.kotlinCollectionsToJavaCollections && JavaToKotlinClassMap.INSTANCE.mutabilityMappings.any { it.component1() == classId }) return@builtIn null
        f9.w_2.b(JvmClassName.internalNameByClassId(classId))
    }
    // A built-in mapping is boxed when mode.needPrimitiveBoxing is set, then reported to
    // writeGenericType before it is returned.
    if (result != null) {
        // The value may be boxed a second time here. A non-null Int that was mapped to a primitive
        // becomes java/lang/Integer when the mode needs boxing, as for a generic argument.
        val boxed = mapPrimitive(factory, result, mode.needPrimitiveBoxing)
        writeGenericType(kotlinType, boxed, mode)
        return boxed
    }
    val constructorType = kotlinType.constructor
    // An intersection type is replaced by its alternative type with every argument turned into a
    // star projection. If there is no alternative, an AssertionError is thrown.
    if (constructorType is IntersectionTypeConstructor) {
        val alternative = constructorType.getAlternativeType()
            ?: throw AssertionError(
                "There should be no intersection type in existing descriptors, but found: "
                        + constructorType.supertypes.joinToString()
            )
        return mapKotlinType(
            TypeUtilsKt.replaceArgumentsWithStarProjections(alternative),
            factory,
            mode,
            configuration,
            writeGenericType
        )
    }
    val descriptor = constructorType.declarationDescriptor
        ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")
    // Error types map to the fixed name "error/NonExistentClass", and in this branch
    // writeGenericType is not called.
    if (ErrorUtils.isError(descriptor)) {
        val errorType = f9.w_2.b("error/NonExistentClass")
        descriptor as ClassDescriptor
        return errorType
    }
    // Array<T> must have exactly one argument. An in-projected element, as in Array<in T>, maps to
    // java/lang/Object. Any other element is mapped recursively, in a generic-argument mode unless
    // the mode is for an annotation parameter, and the result is prefixed with "[".
    if (descriptor is ClassDescriptor && KotlinBuiltIns.isArray(kotlinType)) {
        if (kotlinType.arguments.size != 1)
            throw UnsupportedOperationException("arrays must have one type argument")

        val argument = kotlinType.arguments[0]
        val elementType = argument.type
        val mappedElement = if (argument.projectionKind == Variance.IN_VARIANCE) {
            f9.w_2.b("java/lang/Object")
        } else {
            val variance = argument.projectionKind
            mapKotlinType(
                elementType,
                factory,
                when {
                    mode.isForAnnotationParameter -> mode
                    else -> mode.toGenericArgumentMode(variance, true)
                },
                configuration,
                writeGenericType
            )
        }
        return f9.w_2.a("[" + f9.w_2.c(mappedElement as JvmType))
    }
    if (descriptor is ClassDescriptor) {
        // When the mode does not need wrapping, an inline class is mapped as its expanded
        // underlying type, and the recursive call uses mode.wrapInlineClassesMode() instead of
        // mode. If no expanded type is computed, mapping falls through to the plain class name
        // below.
        if (InlineClassesUtilsKt.isInlineClass(descriptor) && !mode.needInlineClassWrapping) {
            val expandedType = ExpandedTypeUtilsKt.computeExpandedTypeForInlineClass(SimpleClassicTypeSystemContext.INSTANCE, kotlinType) as KotlinType?
            if (expandedType != null) {
                return mapKotlinType(
                    expandedType,
                    factory,
                    mode.wrapInlineClassesMode(),
                    configuration,
                    writeGenericType
                )
            }
        }
        // With mode.isForAnnotationParameter set, this descriptor maps to java/lang/Class.
        if (mode.isForAnnotationParameter && KotlinBuiltIns.isKClass(descriptor)) {
            val classType = f9.w_2.b("java/lang/Class")
            writeGenericType(kotlinType, classType, mode)
            return classType
        }
        var classDescriptor: ClassDescriptor = descriptor
        // an enum entry is represented by its enum class
        if (classDescriptor.kind == ClassKind.ENUM_ENTRY) {
            classDescriptor = classDescriptor.containingDeclaration as ClassDescriptor
        }
        // The name is built from the original descriptor, so substituted copies of a generic class
        // produce the same internal name.
        val objectType = f9.w_2.b(getJvmInternalName(classDescriptor.original, configuration))
        writeGenericType(kotlinType, objectType, mode)
        return objectType
    }
    if (descriptor is TypeParameterDescriptor) {
        // A bounded parameter such as T : Number maps as its representative bound, Number.
        val upperBound = TypeUtilsKt.getRepresentativeUpperBound(descriptor)
        // Maps through the upper bound and keeps nullability when the type is marked nullable. The
        // given writeGenericType is replaced by DO_NOTHING_3 here.
        return mapKotlinType(
            if (kotlinType.isMarkedNullable) TypeUtilsKt.makeNullable(upperBound) else upperBound,
            factory,
            mode,
            configuration,
            FunctionsKt.getDO_NOTHING_3()
        )
    }
    // This last step only applies to a type alias descriptor when mode.mapTypeAliases is set. Any
    // other case throws.
    if (descriptor !is TypeAliasDescriptor || !mode.mapTypeAliases) {
        throw UnsupportedOperationException("Unknown type $kotlinType")
    }
    // An alias is expanded and mapped again, so an alias of an alias unwraps one level on each
    // call.
    return mapKotlinType(
        descriptor.expandedType,
        factory,
        mode,
        configuration,
        writeGenericType
    )
}

/**
 * The paths are handed to MediaScannerConnection with no MIME types and no completion callback, so
 * the caller cannot tell when the scan finishes.
 */
fun Context.encodeTo(paths: List<String>) =
    MediaScannerConnection.scanFile(this, paths.toTypedArray(), null, null)

/**
 * Only the header is decoded because inJustDecodeBounds is set. BitmapFactory reports a failed
 * decode by setting outWidth and outHeight to -1, which is what the return value tests. The
 * receiver is the file path.
 */
fun String.isValidImage(): Boolean {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(this, options)
    return options.outWidth != -1 && options.outHeight != -1
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")
fun okio.SegmentedByteString.indexOfOffset(offset: Int): Int {
    // Compares directory against offset + 1. It returns the index of an exact match, or otherwise
    // the insertion point. Example: directory = [0, 5, 10] and offset 6 give needle 7, and the
    // result is 2.
    val needle = offset + 1
    var low = 0
    // The bounds come from the size of segments while the values are read from directory, so
    // directory needs at least as many entries as segments.
    var high = this.segments.size - 1
    while (low <= high) {
        // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
        val mid = (low + high) ushr 1
        val value = this.directory[mid]
        when {
            value < needle -> low = mid + 1
            value > needle -> high = mid - 1
            else -> return mid
        }
    }
    // not found: the insertion point is the index of the containing segment
    return low
}

/**
 * The activity is stored as a keyed view tag, which replaces any earlier tag stored under the same
 * key.
 */
fun View.markReportDrawn(activity: ComponentActivity) {
    setTag(g.C_2.report_drawn, activity)
}

/**
 * True for every value except INFLEXIBLE.
 */
inline val e9.u_2.isFlexible
    get() = this != e9.u_2.INFLEXIBLE

/**
 * The encoder hands the finished tree to the callback. If the callback is never invoked, reading
 * the lateinit result throws UninitializedPropertyAccessException.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun <T> Json.encodeToTree(value: T, serializer: SerializationStrategy<T>): JsonElement {
    lateinit var result: JsonElement
    kotlinx.serialization.json.internal.JsonTreeEncoder(this, { result = it }).encodeSerializableValue(serializer, value)
    return result
}

/**
 * The receiver is a directory path. A regular file already at that path is deleted so the
 * directory can be created, and the result of mkdirs is not checked. The returned file is not
 * created. For example, "/a/b".tempFileIn("x") gives /a/b/x.temp.
 */
fun String.tempFileIn(name: String): File {
    val dir = File(this)
    dir.takeIf { it.isFile }?.delete()
    if (!dir.exists()) dir.mkdirs()
    return File(dir, name + ".temp")
}

/**
 * Prepares the directory the same way as tempFileIn but keeps the name unchanged.
 */
fun String.fileIn(name: String): File {
    val dir = File(this)
    dir.takeIf { it.isFile }?.delete()
    if (!dir.exists()) dir.mkdirs()
    return File(dir, name)
}

/**
 * The check compares thread identity with the thread that owns the main Looper.
 */
fun isOnMainThread() =
    Thread.currentThread() == Looper.getMainLooper().thread

/**
 * For example, this gives "/a -> /b: copied", or "/a: copied" when target is null.
 */
fun formatFileMessage(source: File, target: File?, message: String): String {
    return StringBuilder(source.toString())
        .apply { target?.let { append(" -> $it") } }
        .append(": $message")
        .toString()
}

/**
 * The line is logged at FINE, with the message left-aligned and padded to 22 characters. It starts
 * with level's toString and ends with the task's name.
 */
fun logMessage(record: Task, level: TaskQueue, message: String) =
    TaskRunner.logger.fine(level.toString() + " " + String.format("%-22s", message) + ": " + record.name)

/**
 * Returns its input unchanged unless mode is true and the input is a primitive. In that case it
 * returns the wrapper class, so JvmType.Primitive(INT) becomes the internal name
 * java/lang/Integer.
 */
fun mapPrimitive(
    factory: f9.w_2,
    possiblyPrimitiveType: Any,
    mode: Boolean
): Any {
    var result = possiblyPrimitiveType
    if (mode) {
        // The cast to JvmType throws if mode is true and the value is not one. Anything that is not
        // a JvmType.Primitive with a non-null jvmPrimitiveType is returned unchanged.
        result = (possiblyPrimitiveType as JvmType as? JvmType.Primitive)
            ?.jvmPrimitiveType
            ?.let { it.wrapperFqName }
            ?.let { f9.w_2.b(JvmClassName.byFqNameWithoutInnerClasses(it).internalName) }
            ?: possiblyPrimitiveType
    }
    return result
}

/**
 * Package segments are joined with "/" and nesting with "$". For example, Inner inside Outer in
 * package a.b gives "a/b/Outer$Inner", and a class in the root package gives just its short name.
 * Special or missing names use SAFE_IDENTIFIER_FOR_NO_NAME, and any other container, such as a
 * function, throws. typeMappingConfiguration is only passed down the recursion.
 */
fun getJvmInternalName(
    klass: ClassDescriptor,
    typeMappingConfiguration: TypeMappingConfiguration<*>
): String {
    val container = klass.containingDeclaration
    val name = klass.name
    val shortName = (if (name == null || name.isSpecial) SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME else name).identifier
    return when (container) {
        is PackageFragmentDescriptor -> {
            val fqName = container.fqName
            when {
                fqName.isRoot -> shortName
                else -> fqName.asString().replace('.', '/') + "/" + shortName
            }
        }

        is ClassDescriptor ->
            getJvmInternalName(container, typeMappingConfiguration) + "$" + shortName

        else ->
            throw IllegalArgumentException("Unexpected container: $container for $klass")
    }
}

/**
 * Only the presence of the key is checked, so a key mapped to null passes. A missing key throws
 * IllegalArgumentException.
 */
fun Bundle.requireKey(key: String) {
    require(containsKey(key)) { "Bundle must contain $key" }
}

/**
 * Any metadata field that is absent defaults to 0, and hasVideo is true only for the exact string
 * "yes". Any exception gives an all-zero, no-video result. The retriever is released in every
 * case, including after a failed setDataSource.
 */
fun Context.readMediaMetadata(path: String): MediaMetadata {
    val metadataRetriever = MediaMetadataRetriever()
    return try {
        metadataRetriever.setDataSource(this, Uri.fromFile(File(path)))
        val duration =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        val width =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
        val height =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
        val hasVideo = "yes" == metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
        MediaMetadata(width, height, duration, hasVideo)
    } catch (e: Exception) {
        MediaMetadata(0, 0, 0L, false)
    } finally {
        metadataRetriever.release()
    }
}

/**
 * Looks up a deserializer registered for baseClass under the serial name, which may be null, in
 * the decoder's module. If none is registered, throwSubtypeNotRegistered throws with that name.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun AbstractPolymorphicSerializer<Any>.serializerForName(
    module: CompositeDecoder,

    name: String?
): DeserializationStrategy<*> {
    return module.serializersModule.getPolymorphic(baseClass, name)
        ?: run {
            kotlinx.serialization.internal.throwSubtypeNotRegistered(name, baseClass)
            throw NullPointerException()
        }
}

/**
 * Looks up the serializer by the runtime class of value. The error message uses the class's
 * simpleName, falling back to toString for classes without one, such as anonymous classes.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun AbstractPolymorphicSerializer<Any>.serializerForValue(
    module: Encoder,

    value: Any
): SerializationStrategy<*> {
    return module.serializersModule.getPolymorphic(baseClass, value)
        ?: run {
            val valueClass = value::class
            val baseClass = baseClass
            kotlinx.serialization.internal.throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
            throw NullPointerException()
        }
}

/**
 * Formats a duration in nanoseconds as whole seconds, milliseconds or microseconds,
 * right-aligned to at least 6 characters.
 */
fun Long.formatDurationNanos(): String {
    return (when {
        // Rounding is half away from zero. For example, -1_500 ns gives (-1_500 - 500) / 1_000 =
        // -2 µs.
        this <= -999_500_000L -> "${(this - 500_000_000) / 1_000_000_000} s "
        this <= -999_500L -> "${(this - 500_000) / 1_000_000} ms"
        this <= 0 -> "${(this - 500) / 1_000} \u00b5s"
        // For example, 999_499 ns gives 999 µs, while 999_500 ns moves to the next branch and
        // gives 1 ms. The seconds strings end with a space so that every unit is two characters
        // wide.
        this < 999_500L -> "${(this + 500) / 1_000} \u00b5s"
        this < 999_500_000L -> "${(this + 500_000) / 1_000_000} ms"
        else -> "${(this + 500_000_000) / 1_000_000_000} s "
    }).let {
        // Strings shorter than 6 characters are left-padded. Longer ones are not truncated.
        String.format("%6s", it)
    }
}

/**
 * A path that does not start with the primary external storage directory is returned unchanged.
 */
fun String.stripExternalStorage(): String = removePrefix(
    Environment.getExternalStorageDirectory().path
)

/**
 * Returns the b property for ea.b_2 descriptors and null for any other kind of descriptor.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun SerialDescriptor.getClassOf(): KClass<*>? {
    when (this) {
        is ea.b_2 -> {
            return b
        }

        is kotlinx.serialization.internal.SerialDescriptorForNullable -> {
            // Nullable wrappers are unwrapped recursively.
            return original.getClassOf()
        }

        else -> {
            return null
        }
    }
}

/**
 * When getClassOf finds a class, this queries module for a contextual serializer of that class
 * with no type-argument serializers.
 */
fun SerialDescriptor.reportDescriptorClass(module: SerializersModule): SerialDescriptor? {
    getClassOf()?.let { module.getContextual(it, emptyList()) }
    return null
}

/**
 * Each app-specific directory, such as /storage/sdcard1/Android/data/p/files, is cut at "/Android"
 * to get its volume root, /storage/sdcard1 in this case. Null entries are dropped, and only
 * volumes reported as removable are kept.
 */
fun Context.getExternalStorageVolumes(): ArrayList<String> {
    val result = ArrayList<String>()
    for (dir in getExternalFilesDirs(null).filterNotNull()) {
        val parts = dir.path.split("/Android")
        if (parts.isNotEmpty() && Environment.isExternalStorageRemovable(dir)) {
            result.add(parts[0])
        }
    }
    if (result.isEmpty()) {
        // No removable volume was reported; fall back to the mount table.
        var output = ""
        try {
            // The error stream is merged into the output, so shell error text is read along with
            // the mount lines.
            val process = ProcessBuilder()
                .command("sh", "-c", "mount | grep /dev/block/vold")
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
            // For each line of output, the third space-separated field is taken. Lines with fewer
            // than three fields, including the empty line after a trailing newline, are skipped.
            !output.trim().isBlank() -> result +=
                output.split("\n")
                    .mapNotNull { it.split(" ").getOrNull(2) }
        }
    }
    return result
}

/**
 * Returns an empty list when the path is not a directory or listFiles returns null. File.listFiles
 * guarantees no particular order.
 */
fun listChildFiles(dirPath: String): List<File> = File(dirPath)
    .takeIf { it.isDirectory }?.listFiles()?.asList() ?: emptyList()

/**
 * Converts milliseconds to "mm:ss", or to "hh:mm:ss" from one hour up, and adds one second when
 * the remaining milliseconds are 500 or more. For example, 61_500 gives "01:02" and 3_725_000
 * gives "01:02:05". Hours are not wrapped, so 90_000_000 gives "25:00:00".
 */
inline val Long.formatTimecode: String
    @SuppressLint("DefaultLocale") get() {
        val hours = TimeUnit.MILLISECONDS.toHours(this)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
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

/**
 * "mpeg" and "cdr" are also listed by isVideoFile and isImageFile, so those names match more than
 * one category.
 */
fun isAudioFile(name: String): Boolean =
    Regex(
        ".*[.](mogg|mpeg|mpeg-4|8svx|aa|aac|aax|ac3|act|aif|aiff|alac|amr|ape|caf|cda|cdr|dss|ec3|efs|enc|flac|flp|gp|gsm|it|m3u|m3u8|m4a|m4b|m4p|m4r|mid|midi|mka|mmf|mod|mp2|mp3|mpc|mscz|mtm|mui|musx|mxl|nsa|ogg|oga|opus|ra|rf64|rip|sdt|sf2|stap|sty|tg|voc|vox|vqf|wav|weba|wfp|wma|wpl|wproj|wv)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

/**
 * The non-short-circuit or runs all five regex checks on every call.
 */
fun isDocumentFile(name: String): Boolean =
    isTextFile(name) or isWordFile(name) or
            isSpreadsheetFile(name) or isPresentationFile(name) or isPdfFile(name)

/**
 * "main.c" and "a.py" count as text, while "kt" and "java" are classified only by isCodeFile.
 */
fun isTextFile(name: String): Boolean =
    Regex(".*[.](txt|c|cpp|xml|py|json|log)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

fun isWordFile(name: String): Boolean =
    Regex(".*[.](doc|docx)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

/**
 * The "_xls" and "_xlsx" entries still need a dot before them, as in "a._xls".
 */
fun isSpreadsheetFile(name: String): Boolean =
    Regex(
        ".*[.](123|12m|_xls|_xlsx|ast|aws|bks|cell|chip|csv|cts|def|dex|dfg|dif|dis|efu|ess|fcs|fm|fods|fp|gnm|gnumeric|gsheet|imp|mar|nb|numbers|numbers-tef|ods|ots|pmd|pmdx|pmvx|presto|qpw|sdc|stc|sxc|tmv|tmvt|tsv|wq2|xar|xl|xla|xlam|xlm|xlr|xls|xlsb|xlsm|xlsmhtml|xlsx|xlt|xlthtml|xltm|xltx)(_temp)?$"
    ).matches(name.lowercase(Locale.getDefault()))

fun isPresentationFile(name: String): Boolean =
    Regex(".*[.](ppt|pptx|pptm|pps|ppsx)(_temp)?$")
        .matches(name.lowercase(Locale.getDefault()))

/**
 * True when any path segment starts with a dot, including parent directories:
 * "/sdcard/.hidden/a.jpg" gives true. A bare name such as ".nomedia" with no slash gives false.
 */
fun isHiddenFile(file: File): Boolean =
    Regex(".*(/\\.).*").matches(file.path)

/**
 * True exactly when b() returns null.
 */
fun O8.U_2.hasNoOwner(): Boolean = b() == null
