# Puts the AAR libraries on the class path and makes R with Debian's aapt.
# Maven copies the AARs into target/aar (main) and target/aar-test (all); this unzips their classes
# into target/classes or target/test-classes, gives their res/ to aapt after making it readable by
# aapt v1, and points Robolectric at the resource package.
import glob, io, os, re, shutil, subprocess, zipfile

T = 'target'
main = {os.path.basename(f) for f in glob.glob(T + '/aar/*.aar')}
packages, res_dirs = [], []
shutil.rmtree(T + '/res', ignore_errors=True)


def fix(res, macros):
    for path in glob.glob(res + '/*/*.xml'):
        text = open(path, encoding='utf-8').read()
        for name, value in macros.items():
            text = text.replace('@macro/' + name, value)
        if '/values' in path:
            text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]*)"\s*(/>|></id>)', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r'\1', text)
            text = re.sub(r'<dimen name="([^"]*)">([-0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s android:lStar="[^"]*"', '', text)
        open(path, 'w', encoding='utf-8').write(text)


for aar in sorted(glob.glob(T + '/aar-test/*.aar')):
    name = os.path.basename(aar)[:-4]
    out = T + ('/classes' if name + '.aar' in main else '/test-classes')
    with zipfile.ZipFile(aar) as z:
        for jar in [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
            with zipfile.ZipFile(io.BytesIO(z.read(jar))) as j:
                j.extractall(out, [n for n in j.namelist() if not n.startswith('META-INF')])
        if z.read('R.txt').strip():
            packages.append(re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1))
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')
               and not re.search(r'-v3\d', n)]
        if res:
            res_dirs.append(T + '/res/' + name)
            macros = {}
            for n in res:
                target = res_dirs[-1] + n[3:]
                os.makedirs(os.path.dirname(target), exist_ok=True)
                open(target, 'wb').write(z.read(n))
                if n.startswith('res/values'):
                    macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', z.read(n).decode()))
            fix(res_dirs[-1], macros)

# aapt v1 knows no navigation type: the graph goes in as an xml resource.
shutil.copytree('src/main/res', T + '/res/app')
os.rename(T + '/res/app/navigation', T + '/res/app/xml')
gen = T + '/generated-sources/r'
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', 'src/main/AndroidManifest.xml',
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', T + '/app.ap_',
           '--extra-packages', ':'.join(sorted(set(packages) - {'com.uc.App51'})), '-S', T + '/res/app']
for d in res_dirs:
    command += ['-S', d]
subprocess.run(command, check=True)

# Without android:lStar (API 31) androidx.core reads app:lStar, as it does where the first is unset.
for r in glob.glob(gen + '/**/R.java', recursive=True):
    text = open(r).read()
    text = re.sub(r'int ColorStateListItem_lStar = (\d+);', r'int ColorStateListItem_lStar = \1, '
                  r'ColorStateListItem_android_lStar = \1;', text)
    open(r, 'w').write(text)
r = gen + '/com/uc/App51/R.java'
text = open(r).read()
xml = re.search(r'class xml \{[^}]*int mobile_navigation=(0x[0-9a-f]+);', text).group(1)
text = text.replace('public final class R {', 'public final class R {\n    public static final class navigation {\n'
                    '        public static final int mobile_navigation=' + xml + ';\n    }', 1)
open(r, 'w').write(text)
os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
open(T + '/test-classes/com/android/tools/test_config.properties', 'w').write(
    'android_resource_apk=' + os.path.abspath(T + '/app.ap_') + '\n')
