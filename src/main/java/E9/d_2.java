package E9;

import D9.M_2;
import D9.h0_2;
import D9.o0_2;
import D9.p0_2;
import D9.z0_2;

import O8.f0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * There are no default methods, so adding a method here breaks every implementer.
 */
public interface d_2 {
    int A0(H9.g_2 type);

    z0_2 C(H9.f_2 first, H9.f_2 second);

    M_2 D(H9.e_2 type);

    void E(H9.f_2 type);

    H9.e_2 F(H9.e_2 type);

    boolean G(H9.f_2 type);

    boolean H(H9.f_2 type);

    boolean I(H9.h_2 type);

    boolean J(H9.e_2 type);

    H9.g_2 K(H9.f_2 type);

    boolean L(H9.h_2 type);

    M_2 M(H9.f_2 type);

    f0_2 N(H9.h_2 type, int index);

    boolean O(H9.c_2 type);

    M_2 P(H9.f_2 type, boolean flag);

    int Q(H9.e_2 type);

    H9.f_2 R(H9.f_2 type);

    boolean S(H9.e_2 type);

    int T(H9.h_2 type);

    void U(H9.f_2 first, H9.h_2 second);

    boolean V(H9.f_2 type);

    Collection W(H9.h_2 type);

    p0_2 X(H9.e_2 type);

    o0_2 Y(H9.g_2 type, int index);

    H9.b_2 Z(H9.c_2 type);

    boolean a0(H9.e_2 type);

    o0_2 b(q9.b_2 value);

    boolean b0(H9.h_2 type);

    z0_2 c0(H9.c_2 type);

    l_2 d(H9.c_2 type);

    M_2 e(D9.y_2 type);

    M_2 f0(H9.e_2 type);

    M_2 g(D9.y_2 type);

    o0_2 g0(H9.e_2 type, int index);

    boolean h(H9.e_2 type);

    List h0(H9.h_2 type);

    M_2 i(H9.e_2 type);

    H9.i_2 i0(o0_2 type);

    boolean j(H9.e_2 type);

    M_2 k(H9.d_2 type);

    List k0(H9.e_2 type);

    H9.c_2 l(H9.f_2 type);

    boolean l0(H9.h_2 type);

    boolean m(H9.f_2 type);

    boolean m0(H9.f_2 type);

    h0_2 n(H9.f_2 type);

    boolean n0(f0_2 first, H9.h_2 second);

    z0_2 o(o0_2 type);

    boolean o0(o0_2 type);

    boolean p0(H9.h_2 type);

    boolean q(H9.c_2 type);

    D9.y_2 q0(H9.e_2 type);

    z0_2 r0(H9.e_2 type);

    c_2 s(H9.f_2 type);

    H9.i_2 t(f0_2 type);

    boolean t0(H9.h_2 type);

    void u(H9.e_2 type);

    D9.s_2 u0(H9.f_2 type);

    boolean v(H9.h_2 first, H9.h_2 second);

    o0_2 v0(H9.f_2 type, int index);

    Set w(H9.f_2 type);

    h0_2 w0(H9.e_2 type);

    boolean x(H9.e_2 type);

    void y(H9.f_2 type);

    boolean y0(H9.h_2 type);

    /**
     * Takes a concrete ArrayList rather than a List, so callers holding another List type must
     * copy into one.
     */
    z0_2 z(ArrayList types);

    boolean z0(H9.f_2 first, H9.f_2 second);
}
