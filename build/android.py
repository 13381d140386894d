#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

- Unpacks each AAR that dependency:copy-dependencies put in target/aars/main (target/aars/test):
  its classes.jar and libs/*.jar go into target/classes (target/test-classes), its res/ into
  target/aar-res/<name>/res, rewritten where Debian's aapt (v1) can't read it.
- Compiles src/main/AndroidManifest.xml and src/main/res with the AARs' res using aapt, writing the
  app's R, an R class for each library package, and the resource apk that Robolectric loads
  (named in the class-path resource com/android/tools/test_config.properties).

Usage: android.py <project dir> <target dir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.pelterel.dataguard'
# Packages of code bundled in the app (the SDK) that read their resources through an R of their own.
BUNDLED_PACKAGES = ['com.prinevia.zdetection', 'me.dortetro.dancingnumber']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def extract_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.startswith('META-INF/') or name.endswith('module-info.class'):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(entry))


def unpack(aar, classes_dir, res_root):
    """Returns (name, package, res dir or None, R.txt text)."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for inner in ['classes.jar'] + [n for n in names if n.startswith('libs/') and n.endswith('.jar')]:
            if inner in names:
                import io
                extract_jar(io.BytesIO(z.read(inner)), classes_dir)
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
        res_dir = None
        res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        if res_files:
            res_dir = os.path.join(res_root, name, 'res')
            shutil.rmtree(res_dir, ignore_errors=True)
            for n in res_files:
                out = os.path.join(res_root, name, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(n))
    return name, package, res_dir, rtxt


def rewrite_res(res_dir):
    """Rewrites what aapt v1 rejects in newer library resources."""
    macros = {}
    for path in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for path in glob.glob(os.path.join(res_dir, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            new = re.sub(r'"@id/', '"@+id/', new)
        if '<declare-styleable' in new:
            new = dedupe_styleables(new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def dedupe_styleables(text):
    """Drops an attr repeated inside one declare-styleable, and the format given to an android: attr."""
    def fix(block):
        seen = set()

        def attr(m):
            name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                return '<attr name="%s"/>' % name
            return m.group(0)
        return re.sub(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', attr, block, flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', lambda m: fix(m.group(0)), text, flags=re.S)


def parse_rtxt(text):
    """[(java type, type, name, value text)] from an aapt R.txt."""
    rows = []
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def write_library_r(gen_dir, package, lib_rows, merged):
    by_type = {}
    for jtype, rtype, name, _ in lib_rows:
        key = (rtype, name)
        if key in merged:
            by_type.setdefault(rtype, []).append((merged[key][0], name, merged[key][1]))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    out = os.path.join(gen_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    base, target = sys.argv[1], sys.argv[2]
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    res_root = os.path.join(target, 'aar-res')
    gen = os.path.join(target, 'generated-sources', 'aapt')
    libraries = []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', 'main', '*.aar'))):
        libraries.append(unpack(aar, classes, res_root))
    for aar in sorted(glob.glob(os.path.join(target, 'aars', 'test', '*.aar'))):
        unpack(aar, test_classes, os.path.join(target, 'aar-res-test'))
    for _, _, res_dir, _ in libraries:
        if res_dir:
            rewrite_res(res_dir)

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
           '-M', manifest, '-I', FRAMEWORK, '-I', supplement_apk(base, target),
           '-J', gen, '-F', apk, '--output-text-symbols', target,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for _, _, res_dir, _ in libraries:
        if res_dir:
            cmd += ['-S', res_dir]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run_aapt(cmd)

    merged = {}
    for jtype, rtype, name, value in parse_rtxt(open(os.path.join(target, 'R.txt')).read()):
        merged[(rtype, name)] = (jtype, value)
    for _, package, _, rtxt in libraries:
        if package != APP_PACKAGE and rtxt.strip():
            write_library_r(gen, package, parse_rtxt(rtxt), merged)

    app_r = open(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')).read()
    for package in BUNDLED_PACKAGES:
        out = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write(app_r.replace('package %s;' % APP_PACKAGE, 'package %s;' % package, 1))

    config = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


def run_aapt(cmd):
    """Runs aapt, printing its errors only (not its many warnings)."""
    proc = subprocess.run(cmd, capture_output=True, text=True)
    for line in (proc.stdout + proc.stderr).splitlines():
        if 'error' in line.lower():
            print(line, file=sys.stderr)
    if proc.returncode != 0:
        sys.exit('aapt failed (%d)' % proc.returncode)


def supplement_apk(base, target):
    """Framework names newer than framework-res.apk's API 29 that library resources use, at their real ids."""
    out = os.path.join(target, 'framework-supplement.apk')
    src = os.path.join(base, 'build', 'framework-supplement')
    run_aapt(['aapt', 'package', '-f', '-x', '-M', os.path.join(src, 'AndroidManifest.xml'),
              '-S', os.path.join(src, 'res'), '-I', FRAMEWORK, '-F', out])
    return out


if __name__ == '__main__':
    main()
