// Runs at generate-sources. For each AAR dependency: Jetifier, unzip under target/aar/, point the
// artifact at its classes.jar so the compilers and Surefire see it; then Debian's aapt compiles the
// app's and the libraries' resources into R classes and target/resources.ap_ for Robolectric.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import groovy.ant.AntBuilder
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def ant = new AntBuilder()
def resDirs = []
def packages = [] as LinkedHashSet
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(aarRoot, "${artifact.artifactId}-${artifact.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        def jetified = new File(aarRoot, "${artifact.artifactId}-${artifact.version}-jetified.aar")
        jetified.parentFile.mkdirs()
        def processor = Processor.getField('Companion').get(null).createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, (String) null)
        processor.transform2([new FileMapping(artifact.file, jetified)] as Set, true, false)
        ant.unzip(src: jetified, dest: dir)
        jetified.delete()
        // Debian's aapt reads only the older form of id declarations.
        dir.eachFileMatch(~/res/) { res ->
            res.eachDirMatch(~/values.*/) { values ->
                values.eachFileMatch(~/.*\.xml/) { xml ->
                    xml.text = xml.text.replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                }
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        ant.jar(destfile: classes) { fileset(dir: target, excludes: '**') }
    }
    artifact.file = classes
    artifact.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
    }
    packages << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rDir.path, '-F', apk.path,
           '--extra-packages', packages.join(':'), '-S', new File(base, 'src/main/res').path]
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) {
    cmd += ['-A', assets.path]
}
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + out)
}
project.addCompileSourceRoot(rDir.path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\n" +
        "android_merged_manifest=${manifest.path}\n" +
        "android_custom_package=com.cm.yunjswen\n"
