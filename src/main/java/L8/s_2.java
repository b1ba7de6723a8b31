/*
 * Builds a single Continuation interface descriptor when the class loads and shares it through
 * field a. The private constructor means the class is never instantiated, so the descriptor is
 * reached only through the static field.
 */
package L8;

import java.util.Collections;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.MutableClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class s_2 {
    /**
     * A descriptor of the interface kotlin.coroutines.Continuation&lt;in T&gt;, standing on its
     * own, for the continuation parameter that a suspend function type gains at run time.
     */
    public static final MutableClassDescriptor a = continuationDescriptor();

    private s_2() {
    }

    /**
     * Creates the class descriptor, sets its modality and visibility, attaches one type parameter,
     * and only then builds its type constructor.
     */
    private static MutableClassDescriptor continuationDescriptor() {
        // The container is an empty package fragment in the error module under the coroutines
        // package. NO_LOCKS means the descriptor's lazy values are computed without locking.
        MutableClassDescriptor descriptor = new MutableClassDescriptor(
                new EmptyPackageFragmentDescriptor(ErrorUtils.INSTANCE.getErrorModule(), StandardNames.COROUTINES_PACKAGE_FQ_NAME),
                ClassKind.INTERFACE,
                false,
                false,
                StandardNames.CONTINUATION_INTERFACE_FQ_NAME.shortName(),
                SourceElement.NO_SOURCE,
                LockBasedStorageManager.NO_LOCKS);
        // An interface is abstract and public, so the descriptor is marked both.
        descriptor.setModality(Modality.ABSTRACT);
        descriptor.setVisibility(DescriptorVisibilities.PUBLIC);
        // Adds a single parameter T at index 0. It is contravariant (in), not reified, and has the
        // default bound.
        descriptor.setTypeParameterDescriptors(Collections.singletonList(
                TypeParameterDescriptorImpl.createWithDefaultBound(
                        descriptor, Annotations.Companion.getEMPTY(), false, Variance.IN_VARIANCE, Name.identifier("T"), 0,
                        LockBasedStorageManager.NO_LOCKS)));
        // The type constructor is built from the type parameters, so they must be set before this
        // call.
        descriptor.createTypeConstructor();
        return descriptor;
    }
}
