#!/usr/bin/env python3
"""Unpacks the Android libraries (AARs) for Maven and runs Debian's aapt over all resources.

Usage: prepare.py LIBS_DIR ANDROID_ALL_JAR   (LIBS_DIR/aar holds the .aar files that pom.xml fetched)
Writes LIBS_DIR/aar-classes.jar (every library's classes in one jar; LIBS_DIR/test-classes.jar holds
those of LIBS_DIR/test-aar, for the tests), LIBS_DIR/res/<lib>/ (each
library's res/, rewritten where Debian's aapt v1 cannot read aapt2-only syntax), and, for the app,
LIBS_DIR/r (R.java of the app and of each library package with resources) and
LIBS_DIR/resources.ap_ (the compiled resources that Robolectric reads).
Debian's framework-res.apk is API 29; the few newer framework resources that the libraries name
(android:lStar, @android:color/system_*) go into a small extra "android" package under their real
ids, read from android-all's android.R classes.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIBS = os.path.abspath(sys.argv[1])
ANDROID_ALL = sys.argv[2]
# The app's modules each have an R class of their own, all from the one res/ tree.
APP_PACKAGES = ['com.mivatia.module_main', 'com.mivatia.module_book', 'com.mivatia.module_home',
                'com.mivatia.module_mine', 'com.mivatia.module_anime', 'com.mivatia.module_discover',
                'com.mivatia.base']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


# refresh-layout-kernel (SmartRefreshLayout) is served only as a support-library build; Android's
# build tools jetify it. Same here: its class files' support-library names become the AndroidX ones.
JETIFY = {
    b'android/support/annotation/': b'androidx/annotation/',
    b'android/support/design/widget/AppBarLayout': b'com/google/android/material/appbar/AppBarLayout',
    b'android/support/design/widget/CoordinatorLayout': b'androidx/coordinatorlayout/widget/CoordinatorLayout',
    b'android/support/v4/content/ContextCompat': b'androidx/core/content/ContextCompat',
    b'android/support/v4/view/ViewPager': b'androidx/viewpager/widget/ViewPager',
    b'android/support/v4/view/': b'androidx/core/view/',
    b'android/support/v4/widget/NestedScrollView': b'androidx/core/widget/NestedScrollView',
    b'android/support/v7/widget/RecyclerView': b'androidx/recyclerview/widget/RecyclerView',
}


def jetify(data):
    """Renames support-library classes in one class file's constant pool (its UTF-8 entries)."""
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            s = data[i + 3:i + 3 + n]
            for old, new in JETIFY.items():
                s = s.replace(old, new)
            out += bytes([1]) + len(s).to_bytes(2, 'big') + s
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5,
                    18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            k += 1 if tag not in (5, 6) else 2
            continue
        k += 1
    return bytes(out + data[i:])


def unpack(folder, jar_name):
    """Merges the AARs' classes in LIBS/folder into one jar and extracts their res/ trees and packages."""
    packages, res_dirs = [], []
    out = os.path.join(LIBS, jar_name)
    seen = set()
    with zipfile.ZipFile(out + '.tmp', 'w', zipfile.ZIP_DEFLATED) as jar:
        for aar in sorted(os.listdir(os.path.join(LIBS, folder))):
            name = aar[:-4]
            with zipfile.ZipFile(os.path.join(LIBS, folder, aar)) as z:
                inner = [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
                for n in inner:
                    with zipfile.ZipFile(z.open(n)) as cj:
                        for entry in cj.infolist():
                            if entry.filename in seen or entry.is_dir():
                                continue
                            seen.add(entry.filename)
                            data = cj.read(entry.filename)
                            if name.startswith('refresh-layout-kernel') and entry.filename.endswith('.class'):
                                data = jetify(data)
                            jar.writestr(entry, data)
                res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
                rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
                if res or rtxt.strip():
                    manifest = z.read('AndroidManifest.xml').decode()
                    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
                if res:
                    d = os.path.join(LIBS, 'res', name)
                    shutil.rmtree(d, ignore_errors=True)
                    for n in res:
                        target = os.path.join(d, n[4:])
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'wb') as f:
                            f.write(z.read(n))
                    rewrite(d)
                    res_dirs.append(d)
    os.replace(out + '.tmp', out)
    return packages, res_dirs


def rewrite(d):
    """Rewrites aapt2-only syntax that Debian's aapt v1 rejects, in one library's res/ tree."""
    macros = {}
    for dirpath, _, files in os.walk(d):
        for f in files:
            if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for dirpath, _, files in os.walk(d):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dirpath, f)
            text = old = open(p, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for _ in range(3):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if os.path.basename(dirpath).startswith('layout'):
                text = re.sub(r'"@id/', '"@+id/', text)
            text = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
            if text != old:
                with open(p, 'w', encoding='utf-8') as out:
                    out.write(text)


def dedupe_attrs(m):
    """Drops a second declaration of one attr inside a declare-styleable."""
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"(?:\s*/>|[^/]*?>.*?</attr>)', one, m.group(0), flags=re.S)


def framework_extra(res_dirs):
    """Builds LIBS/framework-extra.apk: the framework resources named in res_dirs that API 29 lacks."""
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):', dump))
    used = set()
    for d in res_dirs:
        for dirpath, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                    used.update(re.findall(r'@android:(\w+/[\w.]+)', text))
                    used.update('attr/' + a for a in re.findall(r'\?android:(?:attr/)?(\w+)', text))
                    used.update('attr/' + a for a in re.findall(r'android:(\w+)=', text))
                    used.update('attr/' + a for a in re.findall(r'name="android:(\w+)"', text))
    missing = sorted(used - known)
    ids = {}
    for kind in sorted({m.split('/')[0] for m in missing}):
        out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + kind],
                             capture_output=True, text=True).stdout
        ids.update({kind + '/' + n: int(v) for n, v in re.findall(r'int (\w+) = (-?\d+);', out)})
    public, values = [], []
    for m in missing:
        kind, name = m.split('/')
        public.append(f'<public type="{kind}" name="{name}" id="0x{ids[m]:08x}"/>')
        values.append(f'<attr name="{name}" format="float"/>' if kind == 'attr'
                      else f'<item type="{kind}" name="{name}">#ff000000</item>')
    d = os.path.join(LIBS, 'framework-extra')
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, 'res', 'values'))
    with open(os.path.join(d, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')
    with open(os.path.join(d, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(values) + '\n</resources>\n')
    with open(os.path.join(d, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(LIBS, 'framework-extra.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'),
                    '-S', os.path.join(d, 'res'), '-F', apk], check=True)
    return apk


def up_to_date():
    """True when the outputs are newer than every input (the AARs, the app's res/ and manifest, this file)."""
    outputs = [os.path.join(LIBS, 'aar-classes.jar'), os.path.join(LIBS, 'test-classes.jar'),
               os.path.join(LIBS, 'resources.ap_')]
    if not all(os.path.exists(o) for o in outputs):
        return False
    inputs = [os.path.abspath(__file__), os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')]
    for top in (os.path.join(LIBS, 'aar'), os.path.join(LIBS, 'test-aar'), os.path.join(ROOT, 'src', 'main', 'res')):
        for dirpath, dirs, files in os.walk(top):
            inputs += [dirpath] + [os.path.join(dirpath, f) for f in files]
    return max(os.path.getmtime(i) for i in inputs) < min(os.path.getmtime(o) for o in outputs)


def main():
    if up_to_date():
        print('libraries and resources up to date')
        return
    packages, res_dirs = unpack('aar', 'aar-classes.jar')
    unpack('test-aar', 'test-classes.jar')
    extra = framework_extra(res_dirs)
    gen = os.path.join(LIBS, 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(sorted(set(packages + APP_PACKAGES))),
            '-I', extra, '-I', FRAMEWORK, '-F', os.path.join(LIBS, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    sys.stderr.write(''.join(l for l in result.stderr.splitlines(True) if 'ResourceType W' not in l))
    if result.returncode:
        sys.exit(result.returncode)
    print(len(packages), 'library packages,', len(res_dirs), 'res trees: R and resources.ap_ written')


if __name__ == '__main__':
    main()
