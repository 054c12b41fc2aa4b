#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for, run from the project root at
generate-sources: unpacks the AARs that maven-dependency-plugin copied, links the resources
with Debian's aapt at the ids that the committed R.java names, generates the view binding
classes of the layouts that have none in src/, and points Robolectric at the linked resources."""
import glob, io, os, re, shutil, subprocess, zipfile
import xml.etree.ElementTree as ET

T = 'target'
GEN = T + '/generated-sources/android'
PKG_DIR = 'com/peldanix/mobile'
ANDROID = '{http://schemas.android.com/apk/res/android}'


def unpack_aars():
    """Classes go to target/classes, resources to target/aar-res, with the three spots that
    aapt v1 rejects rewritten. Gives the resource folders and the AARs' packages."""
    res_dirs, packages = [], set()
    for aar in sorted(glob.glob(T + '/aars/*/*.aar')):
        res = f'{T}/aar-res/{os.path.basename(aar)[:-4]}'
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or entry.startswith('libs/') and entry.endswith('.jar'):
                    zipfile.ZipFile(io.BytesIO(z.read(entry))).extractall(T + '/classes')
                elif entry.startswith('res/') and not entry.endswith('/'):
                    z.extract(entry, res)
            packages.add(re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1))
        if os.path.isdir(res + '/res'):
            res_dirs.append(res + '/res')
            for path in glob.glob(res + '/res/*/*.xml'):
                text = open(path, encoding='utf-8').read()
                text = re.sub(r'<id name=', '<item type="id" name=', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
                if '/layout' in path:
                    text = text.replace('"@id/', '"@+id/')
                open(path, 'w', encoding='utf-8').write(text)
    return res_dirs, packages


def app_resources():
    """A copy of src/main/res with a public.xml that fixes every resource at R.java's id."""
    shutil.rmtree(T + '/res', ignore_errors=True)
    shutil.copytree('src/main/res', T + '/res')
    lines, kind = [], None
    for line in open(f'src/main/java/{PKG_DIR}/R.java'):
        if m := re.search(r'class (\w+) ', line):
            kind = m.group(1)
        elif m := re.search(r'int (\w+) = (\d+);', line):
            name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
            lines.append(f'<public type="{kind}" name="{name}" id="0x{int(m.group(2)):08x}"/>')
            if kind == 'id':
                lines.append(f'<item type="id" name="{name}"/>')
    with open(T + '/res/values/public.xml', 'w') as out:
        out.write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')


def link(res_dirs, packages):
    packages.discard('com.peldanix.mobile')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', 'src/main/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
               '-S', T + '/res'] + [arg for d in res_dirs for arg in ('-S', d)] + [
               '-J', GEN, '--extra-packages', ':'.join(sorted(packages)), '-F', T + '/resources.ap_']
    subprocess.run(command, check=True)
    os.remove(f'{GEN}/{PKG_DIR}/R.java')  # the committed R.java is the app's


def view_type(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewStub', 'SurfaceView') else 'android.widget.') + tag


def bindings():
    """Android's view binding for each layout without a class in src/, in ActivityMainBinding's form."""
    for layout in sorted(glob.glob('src/main/res/layout/*.xml')):
        base = os.path.basename(layout)[:-4]
        cls = ''.join(part.capitalize() for part in base.split('_')) + 'Binding'
        if os.path.exists(f'src/main/java/{PKG_DIR}/databinding/{cls}.java'):
            continue
        root = ET.parse(layout).getroot()
        views = sorted((el.get(ANDROID + 'id')[5:], view_type(el.tag)) for el in root.iter()
                       if el is not root and (el.get(ANDROID + 'id') or '').startswith('@+id/'))
        root_type = view_type(root.tag)
        fields = ''.join(f'    public final {t} {n};\n' for n, t in views)
        params = ''.join(f', {t} {n}' for n, t in views)
        assign = ''.join(f'        this.{n} = {n};\n' for n, t in views)
        lookups = ''.join(f'        id = R.id.{n};\n        {t} {n} = ViewBindings.findChildViewById(rootView, id);\n'
                          f'        if ({n} == null) {{\n            break missingId;\n        }}\n' for n, t in views)
        args = ''.join(f', {n}' for n, t in views)
        os.makedirs(f'{GEN}/{PKG_DIR}/databinding', exist_ok=True)
        with open(f'{GEN}/{PKG_DIR}/databinding/{cls}.java', 'w') as out:
            out.write(f'''package com.peldanix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldanix.mobile.R;

/** Generated by build/android.py from {base}.xml. */
public final class {cls} implements ViewBinding {{
    private final {root_type} rootView;
{fields}
    private {cls}({root_type} rootView{params}) {{
        this.rootView = rootView;
{assign}    }}

    @Override
    public {root_type} getRoot() {{
        return this.rootView;
    }}

    public static {cls} inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}

    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
        View root = inflater.inflate(R.layout.{base}, parent, false);
        if (attachToParent) {{
            parent.addView(root);
        }}
        return bind(root);
    }}

    public static {cls} bind(View rootView) {{
        int id;
        missingId: {{
{lookups}        return new {cls}(({root_type}) rootView{args});
    }}
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }}
}}
''')


if __name__ == '__main__':
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    app_resources()
    link(*unpack_aars())
    bindings()
    os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
    with open(T + '/test-classes/com/android/tools/test_config.properties', 'w') as out:
        out.write(f'android_resource_apk={os.path.abspath(T)}/resources.ap_\n')
