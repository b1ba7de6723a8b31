// Stand-in for kotlin-stdlib's kotlin.jvm.internal.PropertyReference1Impl under the renamed (R8) name
// the copied code constructs: the property [name] with JVM [signature] of [owner].
package kotlin.jvm.internal;

public class v_2 extends PropertyReference1Impl {
    public v_2(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }
}
