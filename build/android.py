#!/usr/bin/env python3
"""Android's part of the Maven build, run at generate-sources (pom.xml calls it).

1. Unpacks the AARs that Maven copied to target/android/aars into the classes folder of
   build/android-libs (its argument), so that their classes.jar and libs/*.jar are on a class path.
2. Links the app's resources with the libraries' (adapted for Debian's aapt2, API 29: folders
   qualified -v31 and up and android:lStar are dropped, and macros expanded, in a copy) into
   target/android/resources.ap_, the APK that Robolectric loads, and writes R for every package
   that the code names and for each library's package into target/android/gen, and the
   test_config.properties that tells Robolectric where they are.
3. Writes the view binding classes from the layouts, as Android's build does (bindings.py).
4. Copies src/main/java to target/android/src less the files listed in build/left-out.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target", "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The R packages that the app's code names (../shared/gaps/resources-referenced.txt).
APP_PACKAGES = """com.elnetra.android com.elnetra.featuremain com.elnetra.featurefirst com.elnetra.base
featuremain featurefirst resources res app app.resources app.albumdetail app.netmonitor app.res restore
app.featuremain app.core""".split()
NEW_API = re.compile(r"-v(3[1-9]|[4-9]\d)(-|$)")


def newer(target, sources):
    return os.path.exists(target) and all(os.path.getmtime(s) <= os.path.getmtime(target) for s in sources)


def unpack_aars(classes):
    aars = sorted(os.path.join(T, "aars", f) for f in os.listdir(os.path.join(T, "aars")) if f.endswith(".aar"))
    dirs = []
    for aar in aars:
        d = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        if not newer(os.path.join(d, ".done"), [aar]):
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(d)
            open(os.path.join(d, ".done"), "w").close()
        dirs.append(d)
    stamp = os.path.join(classes, ".android-libs")
    if not newer(stamp, aars):
        shutil.rmtree(classes, ignore_errors=True)
        for d in reversed(dirs):
            inner = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                inner += [os.path.join(libs, f) for f in sorted(os.listdir(libs)) if f.endswith(".jar")]
            for j in inner:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")
                                               or n.endswith((".kotlin_module", ".version"))])
        open(stamp, "w").close()
    return dirs


def adapt_res(src, dst):
    """A copy of a library's res/ that API 29's aapt2 reads: each @macro/ use gets the macro's value."""
    macros = {}
    for folder in os.listdir(src):
        for f in os.listdir(os.path.join(src, folder)):
            if folder.startswith("values") and f.endswith(".xml"):
                text = open(os.path.join(src, folder, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))

    def expand(m):
        value = macros[m.group(1)].strip()
        return re.sub(r"@macro/([\w.]+)", expand, value)
    for folder in sorted(os.listdir(src)):
        if NEW_API.search(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                text = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
                text = re.sub(r"@macro/([\w.]+)", expand, text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                text = re.sub(r'<attr name="android:lStar"\s*/>|<item name="android:lStar">[^<]*</item>', "", text)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copy(s, d)


def link_resources(dirs, out=T):
    flat = os.path.join(T, "flat")
    os.makedirs(flat, exist_ok=True)
    packages, overlays = list(APP_PACKAGES), []
    for d in dirs:
        name = os.path.basename(d)
        manifest = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(d, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        lib = os.path.join(flat, name + ".zip")
        if not newer(lib, [os.path.join(d, ".done")]):
            adapted = os.path.join(T, "res", name)
            shutil.rmtree(adapted, ignore_errors=True)
            adapt_res(res, adapted)
            subprocess.run(["aapt2", "compile", "--dir", adapted, "-o", lib], check=True)
        overlays.append(lib)
    app = os.path.join(out, "app.zip")
    subprocess.run(["aapt2", "compile", "--dir", os.path.join(ROOT, "src", "main", "res"), "-o", app], check=True)
    gen = os.path.join(out, "gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-o", os.path.join(out, "resources.ap_"), "--java", gen, "--auto-add-overlay",
           "--extra-packages", ":".join(packages[1:])]
    for o in overlays + [app]:
        cmd += ["-R", o]
    subprocess.run(cmd, check=True)
    # android:lStar was dropped above; androidx.core still reads ColorStateListItem_android_lStar on
    # API 31+, so it gets the index of the library's own lStar attribute.
    for base, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(base, f)
            text = open(path, encoding="utf-8").read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n      public static %sint ColorStateListItem_android_lStar=%s;" % (m.group(1) or "", m.group(2)))
                open(path, "w", encoding="utf-8").write(text)


def copy_sources():
    left_out = {l.split("#")[0].strip() for l in open(os.path.join(ROOT, "build", "left-out.txt"))} - {""}
    src, dst = os.path.join(ROOT, "src", "main", "java"), os.path.join(T, "src")
    shutil.rmtree(dst, ignore_errors=True)
    for base, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(base, f), src)
            if rel not in left_out:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(base, f), os.path.join(dst, rel))


if __name__ == "__main__":
    lib_dirs = unpack_aars(sys.argv[1])
    link_resources(lib_dirs)
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    import bindings
    bindings.generate(os.path.join(ROOT, "src", "main", "res"), os.path.join(T, "gen"))
    copy_sources()
    config = os.path.join(T, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.elnetra.android\n"
                % (os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), os.path.join(T, "resources.ap_")))
