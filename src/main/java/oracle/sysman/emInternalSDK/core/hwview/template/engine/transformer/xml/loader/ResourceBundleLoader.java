/*
 * Loads translation bundles for XML templates stored inside JAR files, caches them per template,
 * and merges several bundles into one. load turns the template's absolute base dir, which must
 * contain a "!/" separator, into a dotted base name ending in "bundle.bundleMsg" and resolves it
 * with ResourceBundle.getBundle. Results go into two static maps keyed by template id, one holding
 * the bundle and one the locale it was loaded for; both are written together. mergeBundles copies
 * every key into Properties and rebuilds a PropertyResourceBundle from the stored text.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongConfigurationException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateId;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceBundleLoader {
    private static final Logger logger = Logger.getLogger(ResourceBundleLoader.class);
    public static final String BUNDLE_DIR = "bundle";
    public static final String BUNDLE_NAME = "bundleMsg";
    /**
     * Plain HashMap with no locking, and the key is only the template id; the locale each entry
     * was loaded for is kept in cacheLocale and checked before an entry is reused.
     */
    private static final Map<XmlTemplateId, ResourceBundle> cache = new HashMap<>();
    /**
     * Always written in load right after cache for the same key, so a key present in cache has a
     * locale here and the lookup in load does not return null.
     */
    private static final Map<XmlTemplateId, Locale> cacheLocale = new HashMap<>();


    /**
     * Load ResourceBundle with translation strings for the specified template.
     * Loaded bundles are cached by template id.
     */
    public static ResourceBundle load(XmlTemplate xmlTemplate, Locale locale){
        XmlTemplateId bundleId = XmlTemplateId.createId(xmlTemplate);
        // A hit needs both the id and an equal locale; asking for another locale reloads and
        // overwrites both maps, so two locales used in turn for one template keep replacing each
        // other.
        if(cache.containsKey(bundleId) && cacheLocale.get(bundleId).equals(locale)){
            return cache.get(bundleId);
        }
        try{
            String basePath = xmlTemplate.getTemplateAbsoluteBaseDir();
            // Only a "!/" after the first character counts as a JAR location, e.g.
            // "/x/a.jar!/META-INF/schematic/t/"; an index of 0 or -1 ends in the RuntimeException
            // below.
            int jarSeparatorIndex = basePath.indexOf("!/");
            if (jarSeparatorIndex > 0) {
                ResourceBundle bundle = loadBundleFromJar(basePath, jarSeparatorIndex, locale);
                cache.put(bundleId, bundle);
                cacheLocale.put(bundleId, locale);
                return bundle;
            } else {
                throw new RuntimeException("Unable to load resource bundle, unexpected template location. " + xmlTemplate);
            }

        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            // An IOException from the JAR lookup is reported as a configuration error naming the
            // template's target type and template name.
            throw new WrongConfigurationException(HwViewErrMsgID.EMS2545, xmlTemplate.getTargetType(), xmlTemplate.getTemplateName(), e);
        }

    }

    private static ResourceBundle loadBundleFromJar(String basePath, int jarSeparatorIndex, Locale locale) throws IOException {
        // Keeps the in-JAR part, e.g. "/x/a.jar!/META-INF/schematic/t/" gives
        // "META-INF/schematic/t/"; the base dir must end with "/" or "bundle" is glued onto the
        // last directory name.
        String baseBundlePathInJar = basePath.substring(jarSeparatorIndex + "!/".length());
        baseBundlePathInJar += BUNDLE_DIR; // baseBundlePathInJar is relative path inside JAR
        // Continuing the example: "META-INF/schematic/t/bundle" joined with "bundleMsg" and
        // normalized gives "META-INF/schematic/t/bundle/bundleMsg".
        String bundlePath = Paths.get(baseBundlePathInJar, BUNDLE_NAME).normalize().toString();

        // Platform separators become dots to form a base name such as
        // "META-INF.schematic.t.bundle.bundleMsg", resolved with the usual locale fallback.
        ResourceBundle bundle = ResourceBundle.getBundle(bundlePath.replaceAll(Matcher.quoteReplacement(File.separator), "."), locale);
        if (bundle == null) {
            throw new IOException("Unable to find resource bundle with translations in " + basePath);
        }
        return bundle;
    }



    /**
     * Merges specified bundles and returns result.
     * values from bundles specified later override values from earlier ones
     *
     * @param resourceBundles
     *         resource bundles with translations
     * @return merged bundle or null if operation failed
     */
    public static ResourceBundle mergeBundles(ResourceBundle... resourceBundles){
        // Fewer than two bundles, or a null array, is rejected before any work.
        if(resourceBundles == null || resourceBundles.length < 2){
            throw new IllegalArgumentException("At least two resource bundles must be specified for merging.");
        }
        // Merging logic
        Properties properties = new Properties();
        // Bundles are copied in argument order and setProperty replaces earlier values, so for
        // A{k=1} then B{k=2} the result has k=2; null elements are skipped.
        for(ResourceBundle bundle : resourceBundles){
            if(bundle != null){
                Enumeration<String> keys =  bundle.getKeys();
                while (keys.hasMoreElements()){
                    String key = keys.nextElement();
                    properties.setProperty(key, bundle.getString(key));
                }
            }
        }
        // Create bundle from stored Properties
        try{
            StringWriter writer = new StringWriter();
            // Writing and reading back through the properties text format is how the Properties
            // become a PropertyResourceBundle; store escapes keys and values so they read back
            // unchanged.
            properties.store(writer, null);
            StringReader reader = new StringReader(writer.toString());
            return new PropertyResourceBundle(reader);
        } catch (IOException e){
            logger.log(Level.SEVERE, "Unable to convert properties to input stream. No resource bundle has been created.", e);
            // Callers get null here rather than an exception and must check for it.
            return null;
        }
    }
}
