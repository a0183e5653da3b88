#!/usr/bin/env python3
"""Packages the app's Android resources with Debian's aapt v1 (run by Maven at generate-sources).

1. Unpacks every AAR that Maven copied to target/aars: its classes go into target/classes, its res is
   copied and normalised into what aapt v1 accepts.
2. Pins the ids of the given R classes (src/main/java/.../R.java) with a public.xml made from them and
   the resources that exist, so each shipped resource keeps the id its R field holds.
3. Runs aapt: target/resources.ap_ (loaded by Robolectric) and R.txt with the final ids.
4. Writes the R class of every library package from its R.txt with those final ids, except the
   packages whose R the sources already hold.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
WORK = os.path.join(TARGET, "android")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
SRC = os.path.join(ROOT, "src", "main")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GIVEN_R = {
    "com.obnorio.pdapharmagest": "com/obnorio/pdapharmagest/R.java",
    "androidx.recyclerview": "androidx/recyclerview/R.java",
    "androidx.lifecycle.runtime": "androidx/lifecycle/runtime/R.java",
}


def unpack_aars():
    res_dirs, libraries = [], []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(WORK, "aar", name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF/versions/"):
                            z.extract(member, CLASSES)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            libraries.append((package, rtxt))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(normalise(res, os.path.join(WORK, "res", name)))
    return res_dirs, libraries


def normalise(res, out):
    """Copies an AAR's res, rewritten into the forms aapt v1 accepts."""
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(res, out)
    for d in glob.glob(os.path.join(out, "*-v3[0-9]*")):
        shutil.rmtree(d)
    files = glob.glob(os.path.join(out, "*", "*.xml"))
    macros = {}
    for f in files:
        text = open(f, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    for f in files:
        text = original = open(f, encoding="utf-8").read()
        if macros:
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            text = text.replace('="@id/', '="@+id/')
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        if text != original:
            open(f, "w", encoding="utf-8").write(text)
    return out


def read_given_r():
    """{(type, name): id} of the given R classes, and their package per entry."""
    ids = {}
    for package, path in GIVEN_R.items():
        text = open(os.path.join(SRC, "java", path), encoding="utf-8").read()
        for cls in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
            for m in re.finditer(r"public static int (\w+) = (\d+);", cls.group(2)):
                if cls.group(1) != "styleable":
                    ids[(cls.group(1), m.group(1))] = int(m.group(2))
    return ids


def defined_resources(res_dirs):
    """(type, name) of every resource that the res dirs define."""
    found = set()
    for res in res_dirs:
        for d in os.listdir(res):
            kind = d.split("-")[0]
            path = os.path.join(res, d)
            if kind != "values":
                for f in os.listdir(path):
                    found.add((kind, f.split(".")[0]))
                    if f.endswith(".xml"):
                        text = open(os.path.join(path, f), encoding="utf-8").read()
                        found.update(("id", n) for n in re.findall(r'"@\+id/([\w.]+)"', text))
                continue
            for f in glob.glob(os.path.join(path, "*.xml")):
                text = open(f, encoding="utf-8").read()
                for m in re.finditer(r'<(\w[\w-]*)\s+([^>]*?)name="([^"]+)"([^>]*)>', text):
                    tag, attrs, name, rest = m.groups()
                    if tag == "item":
                        t = re.search(r'type="(\w+)"', attrs + rest)
                        if t:
                            found.add((t.group(1), name))
                    elif tag in ("string-array", "integer-array", "array"):
                        found.add(("array", name))
                    elif tag == "declare-styleable" or name.startswith("android:"):
                        continue
                    else:
                        found.add((tag, name))
    return found


def write_public(given, defined):
    out = os.path.join(WORK, "public", "values")
    os.makedirs(out, exist_ok=True)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), value in sorted(given.items(), key=lambda e: e[1]):
        res_name = name.replace("_", ".") if kind == "style" else name
        if kind == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        elif (kind, res_name) not in defined:
            continue
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, res_name, value))
    lines.append("</resources>")
    open(os.path.join(out, "public.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
    return os.path.dirname(out)


def run_aapt(res_dirs):
    symbols = os.path.join(WORK, "symbols")
    java = os.path.join(WORK, "java")
    for d in (symbols, java):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", os.path.join(SRC, "AndroidManifest.xml"), "-I", FRAMEWORK, "-J", java,
           "-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", symbols]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(os.path.join(SRC, "assets")):
        cmd += ["-A", os.path.join(SRC, "assets")]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed")
    final = {}
    for line in open(os.path.join(symbols, "R.txt"), encoding="utf-8"):
        parts = line.split(" ", 3)
        final[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return final


def write_library_r(libraries, final):
    shutil.rmtree(GEN, ignore_errors=True)
    done = set(GIVEN_R)
    for package, rtxt in libraries:
        if package in done:
            continue
        done.add(package)
        classes = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(" ", 3)
            if len(parts) < 4 or (parts[1], parts[2]) not in final:
                continue
            java_type, value = final[(parts[1], parts[2])]
            java_type = "int[]" if java_type == "int[]" else "int"
            classes.setdefault(parts[1], []).append("    public static %s %s = %s;" % (
                java_type, parts[2], "new int[] " + value if java_type == "int[]" else value))
        body = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted(classes):
            body.append("  public static final class %s {" % kind)
            body += classes[kind]
            body.append("  }")
        body.append("}")
        path = os.path.join(GEN, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write("\n".join(body) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    aar_res, libraries = unpack_aars()
    app_res = [os.path.join(SRC, "res")]
    given = read_given_r()
    public = write_public(given, defined_resources(app_res + aar_res))
    final = run_aapt(app_res + [public] + aar_res)
    write_library_r(libraries, final)


if __name__ == "__main__":
    sys.exit(main())
