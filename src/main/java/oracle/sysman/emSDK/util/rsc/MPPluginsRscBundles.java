package oracle.sysman.emSDK.util.rsc;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Handles the cache of Management Plugin resource bundles properties files.
 *
 */

public class MPPluginsRscBundles
{
    private static final Log4jLogger s_log = Log4jLogger.getLogger("emSDK.util.rsc.MPPluginsRscBundles");

    /** The suffix for resource bundle properties files. */
    private final static String PROPERTIES_FILE_EXTENSION = ".properties";

    /** Management Plugin classpath. */
    private static List<String> mpPluginsClassPath = new ArrayList<String>();

    /**
     * Keyed by the properties file name. Jar entries keep their path inside the jar, while
     * directory files keep only the bare name.
     */
    private static Map<String, ResourceBundle> bundlesMap = new ConcurrentHashMap<String, ResourceBundle>();

    /**
     * Sets the Management Plugin classpath.
     *
     * @param paths A list of files or directories containing the classes and resources
     */
    public static void setMPPluginsClassPath(List<String> paths)
    {
        s_log.info("Setting new classpath to " + paths);

        // The classpath and cache are cleared together under the list lock. A null argument leaves
        // both empty.
        synchronized (mpPluginsClassPath) {
            mpPluginsClassPath.clear();
            bundlesMap.clear();

            if (paths != null) {
                mpPluginsClassPath.addAll(paths);
                s_log.debug("New PATH " + mpPluginsClassPath);
            }

            // Caching runs under the same lock. An IOException from one jar stops scanning the remaining
            // paths, but bundles already cached are kept.
            try {
                cacheBundlesJarMap();
            } catch (IOException ex) {
                s_log.warn("IOException when caching MP Plug-in Resource Bundles: " + ex.getMessage());
            }
        }
    }

    /**
     * Loads a resource bundle for the MP plugin from the properties files cached
     * from the classpath set with setMPPluginsClassPath. Falls back to the
     * default system resource bundle when none is cached.
     *
     * @param bundleName Name of the resource bundle to be loaded
     * @param l Locale for loading the resource bundle
     * @return the resource bundle
     *
     */

    public static ResourceBundle getMPPluginBundle(String bundleName, Locale l)
    {
        s_log.debug("Looking resource bundle: " + bundleName);
        /*
         * Localized properties file, for example: DEFAULT_BUNDLE_en_UK.properties
         */
        String resource = bundleName.replace(".", "/") + "_" + l + PROPERTIES_FILE_EXTENSION;
        PluginResourceBundle resourceBundle = (PluginResourceBundle) bundlesMap.get(resource);

        /*
         * Default properties file without locale, for example: DEFAULT_BUNDLE.properties
         */
        String parentDefault = bundleName.replace(".", "/") + PROPERTIES_FILE_EXTENSION;
        s_log.debug("Now looking as parentResource: " + parentDefault);
        PluginResourceBundle parentBundle = (PluginResourceBundle) bundlesMap.get(parentDefault);

        // If a localized bundle is found, the base bundle becomes its parent so that missing keys
        // fall back to it.
        if ((resourceBundle != null)) {
            /* set the parent bundle if exists */
            s_log.debug("Resource bundle with locale found. Returning resourceBundle object");
            if ((parentBundle != null)) {
                s_log.debug("Setting parent resource bundle");
                resourceBundle.setParentBundle(parentBundle);
            }
            return resourceBundle;
        } else if (parentBundle != null) {
            s_log.debug("Returning parent resource bundle: " + parentDefault);
            return parentBundle;
        } else {
            s_log.debug("Default system ResourceBundle");
            // Throws MissingResourceException if the normal lookup cannot find the bundle either.
            return ResourceBundle.getBundle(bundleName, l);
        }
    }

    /**
     * Caches the properties files under the paths or jars setup in mpPluginsClassPath.
     *
     */
    private static void cacheBundlesJarMap() throws IOException
    {
        for (String path : mpPluginsClassPath) {
            // Only names ending in .jar are opened as jars. Anything else is treated as a
            // directory and scanned one level deep, without recursing.
            if (path.endsWith(".jar")) {
                s_log.debug("searching in: " + path);
                try (JarFile jarFile = new JarFile(path)) {
                    Enumeration<JarEntry> jarEntries = jarFile.entries();

                    for (JarEntry jarEntry : Collections.list(jarEntries)) {
                         if (jarEntry.getName().endsWith(PROPERTIES_FILE_EXTENSION)) {
                             s_log.debug("Adding resource bundle to map: " + jarEntry.getName());
                             // The entry is read back through a jar: URL. The path is used exactly as
                             // given.
                             URL url = new URL("jar:file:" + path + "!/" + jarEntry.getName());
                             url.openConnection().connect();
                             ResourceBundle rs = new PluginResourceBundle(new InputStreamReader(url.openStream()));
                             bundlesMap.put(jarEntry.getName(), rs);
                         }
                    }
                }
            } else {
                File dir = new File(path);
                if (dir.exists() && dir.isDirectory()) {
                    for (File file : dir.listFiles()) {
                        if (file.getName().endsWith(PROPERTIES_FILE_EXTENSION)) {
                            s_log.debug("Adding resource bundle to map: " + file.getName());
                             ResourceBundle rs = new PluginResourceBundle(new InputStreamReader (file.toURI().toURL().openStream()));
                            bundlesMap.put(file.getName(), rs);
                        }
                    }
                }
            }
        }

    }

}
