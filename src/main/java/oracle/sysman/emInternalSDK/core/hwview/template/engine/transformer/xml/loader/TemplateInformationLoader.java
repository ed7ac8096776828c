/*
 * Finds HwView templates by locating every templates.properties visible to the context
 * classloader, opening the JAR each one is in, and scanning that JAR's entries under
 * META-INF/schematic. Entries ending in template.xml become master templates and entries
 * containing template-tgt- become non-master ones. Each becomes a TemplateInformation holding a
 * JarStreamProvider for the entry, a base dir in "jarName!/dir/" form, and its path relative to
 * META-INF. The result is kept in a static field: the no-arg overload reuses it, and passing true
 * rebuilds it. Non-JAR locations and JARs that cannot be opened are logged and skipped, while an
 * IOException reading the resources aborts with a configuration error.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongConfigurationException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.Strings;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Responsible for loading information about available HwView templates
 * Loads configuration file {@value TEMPLATE_PROPERTIES_FILE_NAME} in classpath to gather information about
 * all templates (all JAR files having templates.properties). Templates are loaded from classpath.
 */
public class TemplateInformationLoader {
    private static final Logger logger = Logger.getLogger(TemplateInformationLoader.class);
    public static final String META_INF_DIR = "META-INF";
    public static final String SCHEMATIC_DIR = "schematic";
    public static final String TEMPLATE_IMAGES_DIR = "img";
    public static final String TEMPLATE_PROPERTIES_FILE_NAME = "templates.properties";
    public static final String TEMPLATE_FILE_NAME = "template.xml";
    public static final String TEMPLATE_TGT_FILE_BASE_NAME = "template-tgt-";
    public static final String PROPERTY_TEMPLATES_ID = "templates.id";
    /**
     * Null until the first load; then each call without refresh returns this same list instance.
     * It is reassigned without any locking.
     */
    private static List<TemplateInformation> templateInformation;
    private static final String JAR_FILE_PROTOCOL_PREFIX = "jar:file:";
    private static final String FILE_PROTOCOL_PREFIX = "file:";
    private TemplateInformationLoader(){
        // Static utility class
    }

    /**
     * Load template information from classpath
     */
    public static List<TemplateInformation> loadTemplateInformation(){
        return loadTemplateInformation(false);
    }
    /**
     * Load template information from classpath
     */
    public static List<TemplateInformation> loadTemplateInformation(boolean refreshCache){
        // With refreshCache true the classpath is scanned again even when a list is already
        // cached.
        if(!refreshCache && templateInformation != null){
            return templateInformation;
        }
        List<TemplateInformation> loadedInfo = new ArrayList<>();
        Enumeration<URL> resources = null;
        try {
            // getResources returns one URL for each classpath location that has the file at its
            // root, so each provider JAR is visited once.
            resources = Thread.currentThread().getContextClassLoader().getResources(TEMPLATE_PROPERTIES_FILE_NAME);
        } catch (IOException ex) {
            throw new WrongConfigurationException(HwViewErrMsgID.EMS2540, ex, new Object[] {TEMPLATE_PROPERTIES_FILE_NAME});
        }
        while (resources.hasMoreElements()) {
            URL propertiesFileUrl = resources.nextElement();
            try {
                // A JAR resource path looks like "file:/x/a.jar!/templates.properties"; "!/"
                // separates the JAR from the entry.
                int jarSeparatorIndex = propertiesFileUrl.getPath().indexOf("!/");
                if (jarSeparatorIndex > 0) {
                    loadedInfo.addAll(loadTemplateInformationFromJar(propertiesFileUrl));
                } else {
                    logger.log(Level.WARNING, "Templates not stored in JAR files are not supported. Skipping location: " + propertiesFileUrl.toString());
                }
            } catch (IOException ex) {
                // One failing JAR aborts the whole load; templates already gathered are dropped
                // and the previous cache is left untouched.
                throw new WrongConfigurationException(HwViewErrMsgID.EMS2541, ex, new Object[] {propertiesFileUrl.getPath()});
            }

        }
        // The cache is replaced only after every location was handled.
        templateInformation = new ArrayList<>(loadedInfo);
        return templateInformation;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static List<TemplateInformation> loadTemplateInformationFromJar(URL propertiesFileUrl) throws IOException {
        List<TemplateInformation> loadedInfo = new ArrayList<>();
        JarFile jarFile = null;
        try {
            // Any failure to open the JAR, even a runtime one, yields an empty list so the other
            // providers still load.
            jarFile = getJarFileFromJarUrl(propertiesFileUrl);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Unable to access file on path: {0}", propertiesFileUrl, e);
            // Return empty - continue to work without templates of this provider
            return Collections.emptyList();
        }
        Enumeration<JarEntry> jarFileEntries = jarFile.entries();
        while (jarFileEntries.hasMoreElements()) {
            JarEntry entry = jarFileEntries.nextElement();
            // Paths.get turns both sides into platform separators so the check works on Windows
            // too; contains matches "META-INF/schematic" anywhere in the entry name.
            if (Paths.get(entry.getName()).toString().contains(Paths.get(META_INF_DIR, SCHEMATIC_DIR).toString())) {
                String templateAbsoluteBaseDir = null;
                String relativeUrlToResources = null;
                boolean masterTemplate = true;
                // The template.xml test runs first, so a name that ends with it is master even if
                // it also contains template-tgt-. For "META-INF/schematic/server/template.xml" in
                // "/x/a.jar" the base dir is "/x/a.jar!/META-INF/schematic/server/".
                if (entry.getName().endsWith(TEMPLATE_FILE_NAME)) {
                    templateAbsoluteBaseDir = getAbsoluteJarBaseDir(jarFile, entry, TEMPLATE_FILE_NAME);
                    relativeUrlToResources = getRelativeUrlToResourcesFromJar(entry, TEMPLATE_FILE_NAME);
                } else if (entry.getName().contains(TEMPLATE_TGT_FILE_BASE_NAME)) {
                    templateAbsoluteBaseDir = getAbsoluteJarBaseDir(jarFile, entry, TEMPLATE_TGT_FILE_BASE_NAME);
                    relativeUrlToResources = getRelativeUrlToResourcesFromJar(entry, TEMPLATE_TGT_FILE_BASE_NAME);
                    masterTemplate = false;
                }
                // Both stay null when neither pattern matched, so images, bundles and other files
                // under schematic are skipped.
                if (templateAbsoluteBaseDir != null && relativeUrlToResources != null) {

                    // All templates from one JAR share the open JarFile, which must stay open for
                    // their stream providers to read.
                    TemplateInformation info = new TemplateInformation(new JarStreamProvider(jarFile, entry),
                            relativeUrlToResources, templateAbsoluteBaseDir, entry.getName(), masterTemplate);
                    loadedInfo.add(info);
                }
            }



        }
        return loadedInfo;
    }

    /**
     * A jar: URL normally yields a JarURLConnection; a failed cast or connection falls back to
     * parsing the path.
     */
    private static JarFile getJarFileFromJarUrl(URL jarFileUrl) throws IOException {
        try {
            JarURLConnection connection = (JarURLConnection) jarFileUrl.openConnection();
            return connection.getJarFile();
        } catch (Exception e){
             // Fallback method
            String jarFilePath = jarFileUrl.getPath().substring(0,  jarFileUrl.getPath().indexOf("!/") );
            if(jarFilePath != null && jarFilePath.startsWith(FILE_PROTOCOL_PREFIX)){
                return new JarFile(jarFilePath.substring(FILE_PROTOCOL_PREFIX.length()));
            }
            else {
                return new JarFile(jarFilePath);
            }
        }
    }


    /**
     * Joins JAR file name with the entry's path without the trimmed end
     */
    private static String getAbsoluteJarBaseDir(JarFile jarFile, JarEntry jarEntry, String endToTrim) {
        return jarFile.getName() + "!/" + Strings.trimEnd(jarEntry.getName(), endToTrim);
    }

    /**
     * Entry path with META-INF prefix and the given end trimmed
     */
    private static String getRelativeUrlToResourcesFromJar(JarEntry jarEntry, String endToTrim) {
        return Strings.trimEnd(Strings.trimBeginning(jarEntry.getName(), META_INF_DIR), endToTrim);
    }

    /**
     * Information about located template file
     */
    public static final class TemplateInformation{
        private final StreamProvider streamProvider;
        private final String relativeUrlToResources;
        private final String absoluteDir;
        private final String templatePath;
        private final boolean masterTemplate;


        /**
         * No null checks; values are stored as given.
         */
        public TemplateInformation(StreamProvider streamProvider, String relativeUrlToResources, String absoluteDir, String templatePath, boolean masterTemplate) {
            this.streamProvider = streamProvider;
            this.relativeUrlToResources = relativeUrlToResources;
            this.absoluteDir = absoluteDir;
            this.templatePath = templatePath;
            this.masterTemplate = masterTemplate;
        }

        public String getRelativeUrlToResources() {
            return relativeUrlToResources;
        }

        public String getAbsoluteDir() {
            return absoluteDir;
        }

        public StreamProvider getStreamProvider() {
            return streamProvider;
        }

        /**
         * True for template.xml entries, false for template-tgt- entries.
         */
        public boolean isMasterTemplate() {
            return masterTemplate;
        }

        public String getTemplatePath() {
            return templatePath;
        }

        @Override
        public String toString() {
            // Omits the stream provider, absolute dir and master flag.
            return "TemplateInformation{" +
                    "relativeUrlToResources=" + relativeUrlToResources +
                    ", templatePath=" + templatePath +
                    '}';
        }
    }
}
