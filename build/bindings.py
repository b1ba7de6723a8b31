"""Writes a view binding class for each layout, as Android's build does with viewBinding on.

fragment_main.xml gives FragmentMainBinding: a field for each view with an id (an <include>
with an id gives the included layout's binding; tools:viewBindingIgnore="true" leaves a view out),
getRoot(), inflate(...) and bind(View). The code
imports bindings from several packages, so each class is written into each of them.

A view of a class outside android.*, androidx.* and com.google.android.material.* (the app's own,
or a stand-in) is typed as its class only while that class is built (its source is in src/main/java
less build/left-out.txt, or in stubs/); until then its field is typed android.view.View, so that the
bindings always compile.
"""
import os, re
import xml.etree.ElementTree as ET

PACKAGES = """databinding com.elnetra.featuremain.databinding com.elnetra.featurefirst.databinding
com.elnetra.base.databinding app.databinding app.binding languagebinding""".split()
ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
VIEW_PACKAGES = {"View": "android.view", "ViewGroup": "android.view", "ViewStub": "android.view",
                 "SurfaceView": "android.view", "TextureView": "android.view", "WebView": "android.webkit"}


def camel(name, upper):
    parts = name.split("_")
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


LIBRARY_PREFIXES = ("android.", "androidx.", "com.google.android.material.")
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
_built = None


def built_classes():
    """The app's own classes that the build compiles, by full name (package line + file name)."""
    global _built
    if _built is None:
        _built = set()
        left_out = {l.split("#")[0].strip() for l in open(os.path.join(ROOT, "build", "left-out.txt"))}
        for top in ("src/main/java", "stubs"):
            src = os.path.join(ROOT, top)
            for base, _, files in os.walk(src):
                for f in files:
                    rel = os.path.relpath(os.path.join(base, f), src)
                    if not f.endswith((".kt", ".java")) or (top == "src/main/java" and rel in left_out):
                        continue
                    m = re.search(r"^\s*package\s+([\w.]+)", open(os.path.join(base, f), encoding="utf-8").read(), re.M)
                    _built.add((m.group(1) + "." if m else "") + f.rsplit(".", 1)[0])
    return _built


def view_class(tag):
    if "." in tag:
        if tag.startswith(LIBRARY_PREFIXES) or tag in built_classes():
            return tag
        return "android.view.View"
    return VIEW_PACKAGES.get(tag, "android.widget") + "." + tag


def fields(root):
    out = []
    for el in root.iter():
        vid = el.get(ANDROID + "id", "")
        if not vid.startswith("@+id/") and not vid.startswith("@id/"):
            continue
        name = vid.split("/", 1)[1]
        if el.tag == "include":
            layout = el.get("layout").split("/", 1)[1]
            out.append((name, camel(layout, True) + "Binding", layout))
        elif el.tag in ("fragment", "merge", "requestFocus") or el.get(TOOLS + "viewBindingIgnore") == "true":
            continue
        else:
            out.append((name, view_class(el.tag), None))
    return sorted(out)  # by id, as Android's generator orders the fields and constructor parameters


def write(layout, root, gen):
    cls = camel(layout, True) + "Binding"
    is_merge = root.tag == "merge"
    root_type = "android.view.View" if is_merge else view_class(root.tag)
    fs = fields(root)
    body = []
    body.append("  private final %s rootView;" % root_type)
    for n, t, _ in fs:
        body.append("  public final %s %s;" % (t, camel(n, False)))
    params = ", ".join(["%s rootView" % root_type] + ["%s %s" % (t, camel(n, False)) for n, t, _ in fs])
    body.append("  public %s(%s) {" % (cls, params))
    body.append("    this.rootView = rootView;")
    for n, _, _ in fs:
        body.append("    this.%s = %s;" % ((camel(n, False),) * 2))
    body.append("  }")
    body.append("  @Override public %s getRoot() { return rootView; }" % root_type)
    if is_merge:
        body.append("  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {" % cls)
        body.append("    inflater.inflate(com.elnetra.android.R.layout.%s, parent);" % layout)
        body.append("    return bind(parent);")
        body.append("  }")
    else:
        body.append("  public static %s inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }" % cls)
        body.append("  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {" % cls)
        body.append("    android.view.View root = inflater.inflate(com.elnetra.android.R.layout.%s, parent, false);" % layout)
        body.append("    if (attachToParent) parent.addView(root);")
        body.append("    return bind(root);")
        body.append("  }")
    body.append("  public static %s bind(android.view.View rootView) {" % cls)
    args = ["(%s) rootView" % root_type]
    for n, t, inc in fs:
        find = "rootView.findViewById(com.elnetra.android.R.id.%s)" % n
        args.append("%s.bind(%s)" % (t, find) if inc else "(%s) %s" % (t, find))
    body.append("    return new %s(%s);" % (cls, ", ".join(args)))
    body.append("  }")
    for pkg in PACKAGES:
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, cls + ".java"), "w") as f:
            f.write("// Generated by build/bindings.py from res/layout/%s.xml\npackage %s;\n\n" % (layout, pkg))
            f.write("public final class %s implements androidx.viewbinding.ViewBinding {\n" % cls)
            f.write("\n".join(body))
            f.write("\n}\n")


def generate(res, gen):
    folder = os.path.join(res, "layout")
    if not os.path.isdir(folder):
        return
    for f in sorted(os.listdir(folder)):
        if f.endswith(".xml"):
            write(f[:-4], ET.parse(os.path.join(folder, f)).getroot(), gen)
