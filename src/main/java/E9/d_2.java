/*
 * Declares, without implementing, a wide set of operations over the Kotlin reflection type model's
 * markers: simple, flexible and captured types, type constructors, argument lists and projections.
 * Results come back as ints, booleans, the concrete SimpleType, FlexibleType, UnwrappedType or
 * DefinitelyNotNullType classes, projections, variances, capture statuses or raw collections.
 * Several methods take a marker plus an int index, and a few return nothing. No state is declared,
 * so any order between calls is up to the implementations.
 */
package E9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface d_2 {
    int A0(TypeArgumentListMarker type);

    UnwrappedType C(SimpleTypeMarker first, SimpleTypeMarker second);

    SimpleType D(KotlinTypeMarker type);

    void E(SimpleTypeMarker type);

    KotlinTypeMarker F(KotlinTypeMarker type);

    boolean G(SimpleTypeMarker type);

    boolean H(SimpleTypeMarker type);

    boolean I(TypeConstructorMarker type);

    boolean J(KotlinTypeMarker type);

    TypeArgumentListMarker K(SimpleTypeMarker type);

    boolean L(TypeConstructorMarker type);

    SimpleType M(SimpleTypeMarker type);

    TypeParameterDescriptor N(TypeConstructorMarker type, int index);

    boolean O(CapturedTypeMarker type);

    SimpleType P(SimpleTypeMarker type, boolean flag);

    int Q(KotlinTypeMarker type);

    SimpleTypeMarker R(SimpleTypeMarker type);

    boolean S(KotlinTypeMarker type);

    int T(TypeConstructorMarker type);

    void U(SimpleTypeMarker first, TypeConstructorMarker second);

    boolean V(SimpleTypeMarker type);

    /**
     * Raw Collection, like the List and Set results below, so callers must cast its elements
     * themselves.
     */
    Collection W(TypeConstructorMarker type);

    TypeProjectionImpl X(KotlinTypeMarker type);

    TypeProjection Y(TypeArgumentListMarker type, int index);

    CaptureStatus Z(CapturedTypeMarker type);

    boolean a0(KotlinTypeMarker type);

    TypeProjection b(CapturedTypeConstructor value);

    boolean b0(TypeConstructorMarker type);

    UnwrappedType c0(CapturedTypeMarker type);

    NewCapturedTypeConstructor d(CapturedTypeMarker type);

    SimpleType e(FlexibleType type);

    SimpleType f0(KotlinTypeMarker type);

    SimpleType g(FlexibleType type);

    TypeProjection g0(KotlinTypeMarker type, int index);

    boolean h(KotlinTypeMarker type);

    List h0(TypeConstructorMarker type);

    SimpleType i(KotlinTypeMarker type);

    TypeVariance i0(TypeProjection type);

    boolean j(KotlinTypeMarker type);

    SimpleType k(FlexibleTypeMarker type);

    List k0(KotlinTypeMarker type);

    CapturedTypeMarker l(SimpleTypeMarker type);

    boolean l0(TypeConstructorMarker type);

    boolean m(SimpleTypeMarker type);

    boolean m0(SimpleTypeMarker type);

    TypeConstructor n(SimpleTypeMarker type);

    boolean n0(TypeParameterDescriptor first, TypeConstructorMarker second);

    UnwrappedType o(TypeProjection type);

    boolean o0(TypeProjection type);

    boolean p0(TypeConstructorMarker type);

    boolean q(CapturedTypeMarker type);

    FlexibleType q0(KotlinTypeMarker type);

    UnwrappedType r0(KotlinTypeMarker type);

    NewCapturedType s(SimpleTypeMarker type);

    TypeVariance t(TypeParameterDescriptor type);

    boolean t0(TypeConstructorMarker type);

    void u(KotlinTypeMarker type);

    DefinitelyNotNullType u0(SimpleTypeMarker type);

    boolean v(TypeConstructorMarker first, TypeConstructorMarker second);

    TypeProjection v0(SimpleTypeMarker type, int index);

    Set w(SimpleTypeMarker type);

    TypeConstructor w0(KotlinTypeMarker type);

    boolean x(KotlinTypeMarker type);

    void y(SimpleTypeMarker type);

    boolean y0(TypeConstructorMarker type);

    /**
     * Accepts a raw ArrayList, so element types are not checked at compile time.
     */
    UnwrappedType z(ArrayList types);

    boolean z0(SimpleTypeMarker first, SimpleTypeMarker second);
}
