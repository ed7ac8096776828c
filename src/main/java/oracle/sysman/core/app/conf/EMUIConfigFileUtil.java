/*
 * Builds one EMUIConfig from EM UI XML files taken from two sources. The first source is every
 * .xml file found recursively under the emui directory that ConfigManager exposes below a given
 * integration directory. The second is every META-INF/emui-config.xml resource visible to the
 * thread's context class loader, validated against META-INF/emui-config.xsd when that schema can
 * be found. Each document whose root is emui-config is walked child by child, and each known
 * top-level tag goes to a create method that adds a definition object to the shared EMUIConfig
 * lists or maps. Directory files are processed before classpath resources, and bad files or
 * elements are logged and skipped.
 */
package oracle.sysman.core.app.conf;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.emSDK.app.conf.ViewDef;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Utility class to process EM UI XML files and construct Java objects corresponding to elements defined in the XML files.
 */
public class EMUIConfigFileUtil
{

  /**
   * Used by the static methods and by the nested XMLErrorHandler; most messages go out at fine or
   * finest level, so skipped files and elements leave no trace unless that level is enabled.
   */
  private static Logger                     log                                         = Logger.getLogger(EMUIConfigFileUtil.class);

  /**
   * Looked up with getResources, so every jar or directory on the context class loader's path may
   * contribute its own copy, and each copy is parsed and merged into the same config.
   */
  private static final String               EMUI_CONFIG_XML                             = "META-INF/emui-config.xml";
  /**
   * Looked up with getResource, so only the first matching schema on the class path is used; when
   * none is found the classpath files are parsed without validation.
   */
  private static final String               EMUI_CONFIG_SCHEMA                          = "META-INF/emui-config.xsd";
  /**
   * Appended directly to the integration directory and followed by a slash, so the caller's
   * directory must already end in a separator, e.g. "conf/" becomes "conf/emui/".
   */
  private static final String               EMUI_XML_DIR                                = "emui";
  /**
   * A document whose root tag differs is logged and ignored as a whole, even if it contains known
   * child elements.
   */
  private static final String               EMUI_ELEMENT                                = "emui-config";
  /**
   * These names are compared with getTagName, which returns the qualified name, so a prefixed
   * element such as "x:view" would not match any of them.
   */
  private static final String               VIEW_ELEMENT                                = "view";
  private static final String               USED_IN_DIALOG_ELEMENT                      = "used-in-dialog";
  private static final String               TARGET_AUTHENTICATION_ELEMENT               = "target-authentication";
  private static final String               TEMPLATE_MODEL_CUSTOMIZATION_ELEMENT        = "template-model-customization";
  private static final String               RESOURCE_CATALOG_TAG                        = "resource-catalog-tag";
  private static final String               REGISTERED_BEAN_EXPR                        = "registered-bean-expr";
  private static final String               USE_INSTANCE_LEVEL_CUSTOMIZATION            = "use-instance-level-customization";
  private static final String               TARGET_TYPE_ELEMENT                         = "target-type";
  private static final String               SMALL_ICON_ELEMENT                          = "small-icon";
  private static final String               LARGE_ICON_ELEMENT                          = "large-icon";
  private static final String               NETWORK_TOPOLOGY_MODEL                      = "network-topology-model";
  private static final String               STORAGE_TOPOLOGY_MODEL                      = "storage-topology-model";
  private static final String               HARDWARE_TOPOLOGY_MODEL                     = "hardware-topology-model";
  private static final String               PAGE_FRAGMENT_ELEMENT                       = "page-fragment";
  private static final String               FILENAME_ELEMENT                            = "filename";
  private static final String               MANAGED_BEAN_EXPR_ELEMENT                   = "managed-bean-expr";
  private static final String               CONTEXT_PANE_ELEMENT                        = "context-pane";
  private static final String               CONTEXT_PANE_REF_ELEMENT                    = "context-pane-ref";
  private static final String               PAGE_FRAGMENT_REF_ELEMENT                   = "page-fragment-ref";
  private static final String               WEL_PG_FUNC_AREA_ELEMENT                    = "wel-pg-func-area";
  private static final String               RENDERED_ELEMENT                            = "rendered";
  private static final String               ORIENTATION_ELEMENT                         = "orientation";
  private static final String               HEIGHT_ELEMENT                              = "height";
  private static final String               WIDTH_ELEMENT                               = "width";
  private static final String               COLLAPSED_ELEMENT                           = "collapsed";
  private static final String               COLUMNS_ELEMENT                             = "columns";
  private static final String               METRIC_COLUMN_ELEMENT                       = "metric-column";
  private static final String               METRIC_NAME_ELEMENT                         = "metric-name";
  private static final String               METRIC_CATEGORY_PROP_1_ELEMENT              = "metric-category-prop1";
  private static final String               METRIC_CATEGORY_PROP_2_ELEMENT              = "metric-category-prop2";
  private static final String               METRIC_CATEGORY_PROP_3_ELEMENT              = "metric-category-prop3";
  private static final String               METRIC_CATEGORY_PROP_4_ELEMENT              = "metric-category-prop4";
  private static final String               METRIC_CATEGORY_PROP_5_ELEMENT              = "metric-category-prop5";
  private static final String               START_CLASS_ELEMENT                         = "start-class";
  private static final String               ROLE_PATH_ELEMENT                           = "role-path";
  private static final String               ROLE_PATHS_ELEMENT                          = "role-paths";
  private static final String               PROPERTY_NAME_ELEMENT                       = "property-name";
  private static final String               PROPERTY_TYPE_ELEMENT                       = "property-type";
  private static final String               TARGET_PROPERTY_COLUMN_ELEMENT              = "target-property-column";
  private static final String               MINI_PANE_HEIGHT_ELEMENT                    = "mini-pane-height";
  private static final String               FUNCTIONAL_AREA_ELEMENT                     = "functional-area";
  private static final String               VIEW_GROUP_REF_ELEMENT                      = "view-group-ref";
  private static final String               MESSAGE_BUNDLE_ELEMENT                      = "message-bundle";
  private static final String               MESSAGE_ID_ELEMENT                          = "message-id";
  private static final String               PARAM_MAP_ELEMENT                           = "param-map";
  private static final String               ACTION_ELEMENT                              = "action";
  private static final String               BREADCRUMB_BEAN_ELEMENT                     = "breadcrumb-bean";
  private static final String               FUNCTION_PAGE_ELEMENT                       = "function-page";
  private static final String               VIEW_GROUP_ELEMENT                          = "view-group";
  private static final String               VIEW_ID_PATTERN_ELEMENT                     = "view-id-pattern";
  private static final String               TEMPLATE_ELEMENT                            = "template";
  private static final String               TEMPLATE_REF_ELEMENT                        = "template-ref";
  private static final String               VIEWLETS_ELEMENT                            = "viewlets";
  private static final String               VIEW_ID                                     = "view-id";
  private static final String               VIEWLET_ELEMENT                             = "viewlet";
  private static final String               VIEWLET_URL                                 = "viewlet-url";
  private static final String               VIEWLET_SUMMARY_KEY                         = "viewlet-summary-key";
  private static final String               VIEWLET_TITLE_KEY                           = "viewlet-title-key";
  private static final String               RESOURCE_BUNDLE_CLASS                       = "resource-bundle-class";
  private static final String               LOGIN_PAGE_INFO                             = "login-page-info";
  private static final String               NEW_IN_RELEASE_INFO                         = "new_in_release_info";
  private static final String               DID_YOU_KNOW_INFO                           = "did-you-know-info";
  private static final String               NEWBIE_INFO                                 = "newbie-info";
  private static final String               TOPIC_KEY                                   = "topic-key";
  private static final String               DESC_KEY                                    = "desc-key";
  /**
   * A login-page-info element whose id attribute equals this value can only add new upgrade,
   * key-feature and did-you-know entries; entries whose id is already in the map are left
   * unchanged.
   */
  private static final String               OVERRIDABLE_ID                              = "core_overridable";

  /**
   * The id attribute and these camel-case child tags belong to wel-pg-func-area; resBundClass is
   * also read by wel-pg-header and wel-pg-link.
   */
  private static final String               ID_ATTR_NAME                                = "id";
  private static final String               RSCLASS_ELEMENT_NAME                        = "resBundClass";
  private static final String               FUNC_HEADER_KEY_ELEMENT_NAME                = "funcHeaderKey";
  private static final String               FUNC_SUM_KEY_ELEMENT_NAME                   = "funcSumKey";
  private static final String               BEST_FOR_KEY_ELEMENT_NAME                   = "bestForKey";
  private static final String               SMALL_IMG_KEY_ELEMENT_NAME                  = "smallImgKey";
  private static final String               LARGE_IMG_KEY_ELEMENT_NAME                  = "largeImgKey";
  private static final String               IMG_ALT_TXT_KEY_ELEMENT_NAME                = "imgAltTxtKey";
  private static final String               SMALL_IMG_ALT_TXT_KEY_ELEMENT_NAME          = "smallImgAltTxtKey";
  private static final String               PREV_DLG_TIT_KEY_ELEMENT_NAME               = "prevDlgTitKey";
  private static final String               PUB_PAGE_ID_ELEMENT_NAME                    = "pubPageId";
  private static final String               PERM_TYPE_ID_ELEMENT_NAME                   = "permType";
  private static final String               PERM_CLASS_ID_ELEMENT_NAME                  = "permClass";
  private static final String               PRIV_NAME_ID_ELEMENT_NAME                   = "privName";
  private static final String               SERVICE_NAME_ID_ELEMENT_NAME                = "serviceName";
  private static final String               USER_ROLE_ID_ELEMENT_NAME                   = "userRoles";

  /**
   * Resource collections take their name, type and plugin-id from attributes rather than child
   * elements, and each resource child contributes only its path attribute.
   */
  private static final String               RESOURCE_COLLECTIONS_ELEMENT                = "resource-collections";
  private static final String               RESOURCE_COLLECTION_ELEMENT                 = "resource-collection";
  private static final String               RESOURCE_COLLECTION_NAME_ATTR               = "name";
  private static final String               RESOURCE_COLLECTION_TYPE_ATTR               = "type";
  private static final String               RESOURCE_COLLECTION_PLUGIN_ID_ATTR          = "plugin-id";
  private static final String               RESOURCE_ELEMENT                            = "resource";
  private static final String               RESOURCE_PATH_ATTR                          = "path";

  // Element names related to wel-pg-header 
  private static final String               WEL_PG_HEADER_ELEMENT                       = "wel-pg-header";
  /**
   * Child tags of wel-pg-header; together with resBundClass they are gathered into locals and
   * passed to a single WelPgHeaderDef constructor.
   */
  private static final String               WEL_PG_HEADER_TITLE_NAME                    = "titleKey";
  private static final String               WEL_PG_HEADER_SHORT_DESC_NAME               = "shortDescKey";
  private static final String               WEL_PG_HEADER_BACKGROUND_IMAGE_NAME         = "backgroundImage";
  private static final String               WEL_PG_HEADER_WEL_PG_VIEW_ID_NAME           = "welPgViewId";

  // Element names related to wel-pg-link 
  private static final String               WEL_PG_LINK_ELEMENT                         = "wel-pg-link";
  /**
   * shortDescKey also names a wel-pg-header child, but the two never clash because each create
   * method looks only at the children of its own element.
   */
  private static final String               WEL_PG_LINK_DESTINATION_NAME                = "destination";
  private static final String               WEL_PG_LINK_ICON_NAME                       = "icon";
  private static final String               WEL_PG_LINK_ICON_POSITION_NAME              = "iconPosition";
  private static final String               WEL_PG_LINK_SHORT_DESC_KEY_NAME             = "shortDescKey";
  private static final String               WEL_PG_LINK_TARGET_FRAME_NAME               = "targetFrame";
  private static final String               WEL_PG_LINK_TEXT_NAME                       = "textKey";
  private static final String               WEL_PG_LINK_DESC_NAME                       = "descKey";

  /**
   * Static method called to process the EM UI configuration XML files.
   * 
   * @param intgDir
   *          directory under which the emui directory is looked up.
   * @return EMUIConfig -- An object representing the data in the EM UI configuration XML files.
   */
  public static EMUIConfig processEmuiXMLFiles(String intgDir)
  {
    // The same object is filled by both passes and returned even when neither source yields a
    // file, so callers always receive an instance, possibly with nothing added.
    EMUIConfig emuiConfig = new EMUIConfig();
    if (log.isFinestEnabled())
      log.finest("init() IN");

    // Directory pass first: in the keyed maps a later put replaces an earlier one, so classpath
    // entries with the same key are seen after, and can overwrite, directory entries.
    processEmuiXMLFiles(intgDir + EMUI_XML_DIR + "/", emuiConfig);
    // Classpath pass second; it does not depend on ConfigManager, so it still runs when the
    // directory pass returned early.
    processEmuiXMLFiles(emuiConfig);

    if (log.isFinestEnabled())
      log.finest("init() OUT");

    return emuiConfig;
  }

  /**
   * Processes all emui xml files found (recursively) below a directory known to the ConfigManager. Each file is parsed and its
   * configuration items are added to the given configuration object.
   * 
   * @param emuiXMLDir
   * @param emuiConfig
   */
  private static void processEmuiXMLFiles(String emuiXMLDir, EMUIConfig emuiConfig)
  {
    // When the ConfigManager singleton is not available, only the directory pass is skipped; the
    // public entry point still runs the classpath pass.
    ConfigManager cm = ConfigManager.getInstance();

    if (cm == null)
    {
      log.fine("ConfigManager not instantiated");
      return;
    }

    // This set is used only as an existence check, with null meaning the path is not a directory;
    // getXMLFiles fetches the listing again itself.
    Set filesAndDirs = cm.getResourcePaths(emuiXMLDir);
    if (filesAndDirs == null)
    {
      log.fine(emuiXMLDir + " is not a directory.");
      return;
    }

    // Recursive listing; e.g. {"emui/a.xml", "emui/sub/", "emui/notes.txt"} yields "emui/a.xml"
    // plus the xml files found under "emui/sub/", and the txt entry is dropped.
    List<String> xmlFiles = getXMLFiles(emuiXMLDir);
    if (xmlFiles.size() == 0)
    {
      log.fine("No XML files found in the directory " + emuiXMLDir);
      return;
    }

    // This parser has no schema, is not namespace aware and has no error handler, unlike the one
    // built for the classpath pass.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    disableExternalEntities(factory);

    // One builder is created and reused for every file in turn, so files are parsed one after
    // another, never concurrently.
    DocumentBuilder builder = null;
    try
    {
      builder = factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException pce)
    {
      log.fine("Error in configuring parser for reading emui XML files. ", pce);
      return;
    }

    // A file that cannot be opened or parsed yields null, which processDocument ignores, so the
    // remaining files are still processed.
    for (String xmlFile : xmlFiles)
    {
      Document document = parseEmuiXMLFile(builder, xmlFile);
      processDocument(emuiConfig, xmlFile, document);
    }

    return;
  }

  // Keeps the parser from resolving external entities; parsers without these features are left as they are
  private static void disableExternalEntities(DocumentBuilderFactory factory)
  {
    // Must run before newDocumentBuilder, because factory features apply only to builders created
    // afterwards; each call throws ParserConfigurationException when the parser does not recognise
    // that feature.
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException pce)
    {
      log.fine("Parser does not support disabling external entities. ", pce);
    }
  }

  /**
   * Shared by both passes; xmlFile is used only in log messages, and the document's root decides
   * whether anything is added.
   */
  private static void processDocument(EMUIConfig emuiConfig, String xmlFile, Document document)
  {
    // Null is how callers pass on a parse failure they have already logged.
    if (document == null)
      return;

    // Obtain the main emui-config element
    // and if present traverse the child elements
    // looking at the tags to determine the configuration objects to process.
    Element docElement = document.getDocumentElement();
    // getDocumentElement returns null for a document without a root element; this is checked
    // before getTagName is called on it.
    if (docElement == null)
    {
      log.fine("The file " + xmlFile + " is not a valid document as it does not contain a root element.");
    }
    else if (!EMUI_ELEMENT.equals(docElement.getTagName()))
    {
      log.fine("The " + EMUI_ELEMENT + " element is not the root element in the file " + xmlFile);
    }
    else
    {
      // This is the only branch that adds anything to the config.
      processEmuiElement(docElement, emuiConfig);
    }
  }

  /**
   * Classpath pass: parses every emui-config.xml resource with one shared builder, validating
   * against the schema when it was found and compiled.
   */
  private static void processEmuiXMLFiles(EMUIConfig emuiConfig)
  {
    // This is the W3C XML Schema language constant, so the factory compiles .xsd files.
    SchemaFactory schFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
    URL schemaURL = getURLForName(EMUI_CONFIG_SCHEMA);
    Schema schema = null;

    // When the schema resource is missing or fails to compile, schema stays null, and
    // setSchema(null) turns validation off, so the files are still parsed.
    if (schemaURL != null)
    {
      try
      {
        schema = schFactory.newSchema(schemaURL);
      }
      catch (SAXException sae)
      {
        log.warning("Error in obtaining Schema for emui-config.xsd: ", sae);
      }
    }

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setSchema(schema);
    // With namespace awareness on, getTagName returns the qualified name, and the tag constants
    // match only elements written without a prefix.
    factory.setNamespaceAware(true);
    disableExternalEntities(factory);
    DocumentBuilder builder = null;

    // One handler serves every resource; its path is reset before each parse so that its messages
    // name the resource being read.
    XMLErrorHandler errorHandler = new XMLErrorHandler();

    try
    {
      builder = factory.newDocumentBuilder();
      // The handler only logs and never throws, so a document that breaks the schema through
      // recoverable errors is still built and passed to processDocument.
      builder.setErrorHandler(errorHandler);
    }
    catch (ParserConfigurationException pce)
    {
      log.fine("Error in configuring parser for reading emui XML files. ", pce);
      return;
    }

    // Both a failed lookup (null) and an empty enumeration lead to no classpath processing.
    Enumeration<URL> xmlURLs = getURLsForName(EMUI_CONFIG_XML);
    if (xmlURLs != null)
    {
      while (xmlURLs.hasMoreElements())
      {
        URL xmlURL = xmlURLs.nextElement();
        InputStream is = null;
        try
        {
          is = xmlURL.openStream();
          // Set before parse so that any warning or error reported during this parse is logged
          // with this resource's path.
          errorHandler.setPath(xmlURL.getPath());

          if (is != null)
          {
            Document document = null;

            try
            {
              // Parse exceptions are caught per resource inside the loop, so one broken resource
              // does not stop the others.
              document = builder.parse(is);
              processDocument(emuiConfig, xmlURL.getPath(), document);
            }
            catch (IOException ioe)
            {
              log.warning("Error in parsing emui-config XML file: " + xmlURL.getPath(), ioe);
            }
            catch (SAXException sae)
            {
              log.warning("Error in parsing emui-config XML file: " + xmlURL.getPath(), sae);
            }
          }
        }
        catch (IOException ioe)
        {
          // This outer catch covers a failure of openStream itself; the inner catches cover
          // parsing.
          log.warning("Error in obtaining input stream from URL for " + xmlURL.getPath(), ioe);
        }
        finally
        {
          // The stream is closed in every case, and a failure while closing is ignored so the loop
          // continues.
          try
          {
            if (is != null)
              is.close();
          }
          catch (Exception e)
          {}
        }
      }
    }
  }

  /**
   * Returns null instead of throwing when the lookup fails; the caller treats null as nothing to
   * process.
   */
  private static Enumeration<URL> getURLsForName(String name)
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Enumeration<URL> urls = null;

    try
    {
      urls = cl.getResources(name);
    }
    catch (IOException ioe)
    {
      log.warning("Error in obtaining " + name + " files.", ioe);
      return null;
    }

    return urls;
  }

  /**
   * Returns null when no resource of that name exists; the caller then parses without a schema.
   */
  private static URL getURLForName(String name)
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    URL url = cl.getResource(name);

    return url;
  }

  /**
   * Routes the parser's three severities to FINE, INFO and WARNING logging; none of the methods
   * throws, so recoverable problems never stop a parse.
   */
  private static class XMLErrorHandler implements ErrorHandler
  {
    /**
     * Null until setPath is first called; each parse overwrites it.
     */
    private String path;

    void setPath(String path)
    {
      this.path = path;
    }

    public void warning(SAXParseException e) throws SAXException
    {
      log.log(Level.FINE, "Warning during parsing " + path, e);
    }

    public void error(SAXParseException e) throws SAXException
    {
      log.log(Level.INFO, "Error during parsing " + path, e);
    }

    /**
     * Logged at the highest level of the three because the parse cannot recover from this kind of
     * problem.
     */
    public void fatalError(SAXParseException e) throws SAXException
    {
      log.warning("Fatal Error during parsing " + path, e);
    }

  }

  /**
   * Obtain a List of XML files in a certain directory and its subdirectories.
   * 
   * @param emuiXMLDir
   *          String path to the directory being investigated for emui xml files
   * @return List of Strings belonging to the filenames of emui xml files
   */
  private static List<String> getXMLFiles(String emuiXMLDir)
  {
    // The method always returns a list, never null; an empty list means nothing was found.
    List<String> result = new ArrayList<String>();

    ConfigManager cm = ConfigManager.getInstance();
    Set filesAndDirs = cm.getResourcePaths(emuiXMLDir);

    if (emuiXMLDir == null)
      return result;

    if (filesAndDirs == null)
      return result;

    // The raw Set is copied into a String list for the typed loop, so each entry must be a String
    // or the loop throws ClassCastException.
    ArrayList<String> filesDirs = new ArrayList<String>(filesAndDirs);

    for (String file : filesDirs)
    {
      // The suffix check is case-sensitive, so "a.XML" is neither collected nor recursed into.
      if (file.endsWith(".xml"))
      {
        result.add(file);
      }
      else if (file.endsWith("/"))
      {
        List<String> directoryFiles = getXMLFiles(file);
        // Depth-first, so a subdirectory's files appear where that subdirectory falls in the set's
        // iteration order, which the set implementation decides.
        result.addAll(directoryFiles);
      }
    }

    return result;
  }

  /**
   * Returns the parsed document or null after logging the cause; the caller treats null as skip
   * this file.
   */
  private static Document parseEmuiXMLFile(DocumentBuilder builder, String xmlFile)
  {
    if (xmlFile == null)
    {
      log.fine("The " + xmlFile + " is not a valid File.");
      return null;
    }

    if (log.isFinestEnabled())
      log.finest("Parsing emui XML file: " + xmlFile);

    Document result = null;

    // The file is read through the ConfigManager instead of as a File
    ConfigManager cm = ConfigManager.getInstance();

    if (cm == null)
    {
      log.fine("ConfigManager not instantiated");
      return null;
    }

    // Null means ConfigManager could not supply the resource; this is logged and the file is
    // skipped.
    InputStream istream = cm.getResourceAsStream(xmlFile);

    if (istream == null)
    {
      log.fine("Failed to open " + xmlFile);
      return null;
    }

    try
    {
      // Any SAXException or IOException makes the method return null, but the finally block still
      // closes the stream first.
      result = builder.parse(istream);
    }
    catch (SAXException se)
    {
      log.fine("Error in parsing emui XML file " + xmlFile, se);
      return null;
    }
    catch (IOException ioe)
    {
      log.fine("Error in parsing emui XML file " + xmlFile, ioe);
      return null;
    }
    finally
    {
      try
      {
        if (istream != null)
          istream.close();
      }
      catch (Exception e)
      {}
    }

    return result;

  }

  /**
   * Dispatches each element child of the root by tag name; list-backed kinds accumulate in
   * document order, while keyed kinds replace earlier entries with the same key.
   */
  private static void processEmuiElement(Element emuiElem, EMUIConfig emuiConfig)
  {
    if (emuiElem == null)
      return;

    // Text and comment children are skipped here, so whitespace between elements has no effect.
    List<Element> emuiChildren = getChildElements(emuiElem);

    for (Element child : emuiChildren)
    {
      String childName = child.getTagName();
      if (VIEW_ELEMENT.equals(childName))
      {
        // A create method returns null when the element fails its checks; such elements are
        // skipped, and views with a repeated id are both kept in the list.
        ViewDef v = createViewDef(child);
        if (v != null)
          emuiConfig.getViewDefs().add(v);
      }
      else if (TARGET_TYPE_ELEMENT.equals(childName))
      {
        TargetTypeDef def = createTargetTypeDef(child);
        if (def != null)
          emuiConfig.getTargetTypeDefs().add(def);
      }
      else if (PAGE_FRAGMENT_ELEMENT.equals(childName))
      {
        PageFragmentDef def = createPageFragmentDef(child);
        if (def != null)
          emuiConfig.getPageFragmentDefs().add(def);
      }
      else if (FUNCTIONAL_AREA_ELEMENT.equals(childName))
      {
        FunctionalAreaDef def = createFunctionalAreaDef(child);
        if (def != null)
          emuiConfig.getFunctionalAreaDefs().add(def);
      }
      else if (VIEW_GROUP_ELEMENT.equals(childName))
      {
        ViewGroupDef def = createViewGroupDef(child);
        if (def != null)
          emuiConfig.getViewGroupDefs().add(def);
      }
      else if (CONTEXT_PANE_ELEMENT.equals(childName))
      {
        ContextPaneDef def = createContextPaneDef(child);
        if (def != null)
          emuiConfig.getContextPaneDefs().add(def);
      }
      else if (TEMPLATE_ELEMENT.equals(childName))
      {
        TemplateDef def = createTemplateDef(child);
        if (def != null)
          emuiConfig.getTemplateDefs().add(def);
      }
      else if (WEL_PG_FUNC_AREA_ELEMENT.equals(childName))
      {
        WelPgFuncAreaDef def = createWelPageFunAreaData(child);
        // The put replaces any earlier def with the same getUniqueId key, including one from an
        // earlier file, so the last processed definition wins.
        if (def != null)
          emuiConfig.getWelPgFuncAreaDefs().put(def.getUniqueId(), def);
      }
      else if (WEL_PG_HEADER_ELEMENT.equals(childName))
      {
        WelPgHeaderDef def = createWelPageHeaderData(child);
        if (def != null)
          emuiConfig.getWelPgHeaderDefs().put(def.getUniqueId(), def);
      }
      else if (WEL_PG_LINK_ELEMENT.equals(childName))
      {
        WelPgLinkDef def = createWelPageLinkData(child);
        if (def != null)
        {
          emuiConfig.getWelPgLinkDefs().put(def.getUniqueId(), def);
        }
      }

      else if (VIEWLETS_ELEMENT.equals(childName))
      {
        // The viewlets, login-page-info and resource-collections handlers write into the config
        // themselves rather than returning one object.
        createViewletDef(child, emuiConfig);
      }
      else if (LOGIN_PAGE_INFO.equals(childName))
      {
        createLoginPageInfoDef(child, emuiConfig);
      }
      else if (RESOURCE_COLLECTIONS_ELEMENT.equals(childName))
      {
        createResourceCollections(child, emuiConfig);
      }

      else
      {
        // An unknown top-level tag is logged and skipped; the rest of the document is still
        // processed.
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }
  }

  /**
   * Turns each resource-collection child into a ResourceCollectionDef with its resources and
   * appends it, so collections with the same name from different files are all kept.
   */
  private static void createResourceCollections(Element elem, EMUIConfig emuiConfig)
  {
    if (elem == null || !RESOURCE_COLLECTIONS_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid resource collections element.");
      return;
    }

    List<Element> resourceCollectionsChildren = getChildElements(elem);
    for (Element child : resourceCollectionsChildren)
    {
      String childName = child.getTagName();
      if (RESOURCE_COLLECTION_ELEMENT.equals(childName))
      {
        // Per DOM, getAttribute returns an empty string for a missing attribute, so a collection
        // without a name attribute is still created, with "" as its name.
        String name = child.getAttribute(RESOURCE_COLLECTION_NAME_ATTR);
        String type = child.getAttribute(RESOURCE_COLLECTION_TYPE_ATTR);
        String pluginId = child.getAttribute(RESOURCE_COLLECTION_PLUGIN_ID_ATTR);
        ResourceCollectionDef resourceCollection = new ResourceCollectionDef(name, type, pluginId);
        // Children other than resource are ignored without logging, as are children of
        // resource-collections other than resource-collection.
        for (Element resourceElement : getChildElements(child))
        {
          if (RESOURCE_ELEMENT.equals(resourceElement.getTagName()))
          {
            String path = resourceElement.getAttribute(RESOURCE_PATH_ATTR);
            ResourceDef resource = new ResourceDef(path);
            resourceCollection.getResources().add(resource);
          }
        }
        // The collection is added only after all of its resources are attached, in document order.
        emuiConfig.getResourceCollectionDefs().add(resourceCollection);
      }
    }
  }

  /**
   * Builds a ViewDef from a view element; flag tags act by presence, list tags accumulate and
   * single-value tags keep the last occurrence.
   */
  private static ViewDef createViewDef(Element elem)
  {
    if (elem == null || !VIEW_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid view element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a view element.");
      return null;
    }

    ViewDef v = new ViewDef(id);

    List<Element> viewChildren = getChildElements(elem);
    for (Element child : viewChildren)
    {
      String childName = child.getTagName();

      if (USED_IN_DIALOG_ELEMENT.equals(childName))
      {
        // The presence of used-in-dialog alone sets the flag; its content is never read, so even
        // an element containing "false" sets it to true.
        v.setDialog(true);
      }
      else if (RESOURCE_CATALOG_TAG.equals(childName))
      {
        // Each resource-catalog-tag adds another entry; repeated tags accumulate in document
        // order.
        v.addResourceCatalogTag(getText(child));
      }
      else if (REGISTERED_BEAN_EXPR.equals(childName))
      {
        v.addRegisteredBeanExpr(getText(child));
      }
      else if (TARGET_AUTHENTICATION_ELEMENT.equals(childName))
      {
          // Single-value setters: a repeated element overwrites the earlier value.
          v.setTargetAuthentication(getText(child));
      }
      else if (TEMPLATE_REF_ELEMENT.equals(childName))
      {
        v.setTemplateRef(getText(child));
      }
      else if (TEMPLATE_MODEL_CUSTOMIZATION_ELEMENT.equals(childName))
      {
        v.setTemplateModelCustomization(getText(child));
      }
      else if (USE_INSTANCE_LEVEL_CUSTOMIZATION.equals(childName))
      {
        // Like used-in-dialog, only the presence of this element matters.
        v.setInstanceLevelCustomization(true);
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }

    }

    return v;
  }

  /**
   * Groups viewlet definitions by view id into the config's viewlet map, appending to any list
   * already there from earlier elements or files.
   */
  private static void createViewletDef(Element elem, EMUIConfig emuiConfig)
  {
    if (elem == null || !VIEWLETS_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid viewlet element.");
      return;
    }

    String viewletId = elem.getAttribute("id");
    if (viewletId == null)
    {
      log.warning("The viewlet id is required for the element", new Object[0]);
      return;
    }

    // Only viewlet children are handled; each one builds its own ViewletDef from its children.
    List<Element> viewletsChildren = getChildElements(elem);

    for (Element child : viewletsChildren)
    {
      String childName = child.getTagName();
      if (VIEWLET_ELEMENT.equals(childName))
      {
        // A new def for each viewlet element; its fields stay unset when the matching child tag is
        // absent.
        ViewletDef ve = new ViewletDef();
        List<Element> viewletChildren = getChildElements(child);
        for (Element viewletChild : viewletChildren)
        {
          String viewletChildName = viewletChild.getTagName();
          if (RESOURCE_BUNDLE_CLASS.equals(viewletChildName))
            ve.setResourceBundleClass(getText(viewletChild));
          else if (VIEW_ID.equals(viewletChildName))
          {
            if (getText(viewletChild) == null)
            {
              log.fine("The view id is required for the element");
              continue;
            }
            else
              ve.setViewId(getText(viewletChild));
          }
          else if (VIEWLET_URL.equals(viewletChildName))
            ve.setViewletUrl(getText(viewletChild));
          else if (VIEWLET_SUMMARY_KEY.equals(viewletChildName))
            ve.setViewletSummaryKey(getText(viewletChild));
          else if (VIEWLET_TITLE_KEY.equals(viewletChildName))
            ve.setViewletTitleKey(getText(viewletChild));

          else
            log.fine("An unexpected element " + viewletChildName + " was encountered.");
        }

        // Viewlets without a view-id are dropped without logging; e.g. two viewlets with view-id
        // "v1" in one file and one in another give a "v1" list of three in processing order.
        if (ve != null && ve.getViewId() != null)
        {
          if (emuiConfig.getViewletListDefs().containsKey(ve.getViewId()))
            emuiConfig.getViewletListDefs().get(ve.getViewId()).add(ve);
          else
          {
            List<ViewletDef> viewletList = new ArrayList<ViewletDef>();
            viewletList.add(ve);
            emuiConfig.getViewletListDefs().put(ve.getViewId(), viewletList);
          }
        }
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }
  }

  /**
   * Reads the login page's resource bundle and the new-in-release, newbie and did-you-know entries
   * into three maps keyed by each entry's id.
   */
  private static void createLoginPageInfoDef(Element elem, EMUIConfig emuiConfig)
  {
    if (elem == null)
    {
      log.fine("Not a valid login element.");
      return;
    }
    String loginPageId = elem.getAttribute("id");
    if (loginPageId == null)
    {
      log.warning("The login page id is required for the element", new Object[0]);
      return;
    }

    List<Element> loginChildren = getChildElements(elem);
    // Carries across the loop, so resource-bundle-class must come before the info children in
    // document order; a later one changes the bundle only for the entries after it.
    String resourceBundleClass = null;

    for (Element child : loginChildren)
    {
      String childName = child.getTagName();

      if (RESOURCE_BUNDLE_CLASS.equals(childName))
      {
        resourceBundleClass = getText(child);
      }
      else if (NEW_IN_RELEASE_INFO.equals(childName))
      {
        // Each info child needs its own id, which becomes the key in the target map.
        String uniqueId = child.getAttribute("id");
        boolean check = false;
        if (uniqueId == null)
        {
          log.warning("The unique id for upgrade info is required for the element " + childName, new Object[0]);
          return;
        }
        // This return ends processing of the whole login-page-info element, not just this child,
        // so later siblings are skipped too.
        if (resourceBundleClass == null)
        {
          log.fine("Resource bundle class is required for upgrade element with id " + loginPageId);
          return;
        }
        LoginInfoDef loginInfo;
        // An existing entry is reused rather than replaced, so processLoginInfoElement changes it
        // in place.
        if (emuiConfig.getUpgradeInfoDefs().containsKey(uniqueId))
        {
          loginInfo = emuiConfig.getUpgradeInfoDefs().get(uniqueId);
          // An already known entry is only replaced when the id is not core_overridable
          if (!OVERRIDABLE_ID.equals(loginPageId))
          {
            // e.g. file A with login id "a" defines n1; file B with id core_overridable also
            // defines n1 and is skipped; file C with id "b" rewrites n1.
            check = true;
          }
        }
        else
        {
          // A new id is always accepted, whatever the login page id.
          loginInfo = new LoginInfoDef(uniqueId);
          check = true;
        }

        if (check == true)
        {
          // The existing object is updated in place, so a topic-key or desc-key that the new
          // element lacks keeps its earlier value.
          processLoginInfoElement(child, resourceBundleClass, loginInfo);
          if (loginInfo != null && loginInfo.getId() != null)
          {
            // Stored under getId; for a reused entry this puts the same object back under its key.
            emuiConfig.getUpgradeInfoDefs().put(loginInfo.getId(), loginInfo);
          }
        }
        else
        {
          log.fine("The Plugin XML File has already been parsed with the id " + uniqueId + " and tag " + childName);
        }
      }
      else if (NEWBIE_INFO.equals(childName))
      {
        // Same handling as the upgrade branch, but stored in the key-features map.
        String uniqueId = child.getAttribute("id");
        boolean check = false;
        if (uniqueId == null)
        {
          log.warning("The unique id for key features info is required for the element " + childName, new Object[0]);
          return;
        }
        if (resourceBundleClass == null)
        {
          log.fine("Resource bundle class is required for upgrade element with id " + loginPageId);
          return;
        }
        LoginInfoDef loginInfo;
        // Only the key-features map is checked, so the same id may also appear in the other two
        // maps without conflict.
        if (emuiConfig.getEMKeyFeaturesInfoDefs().containsKey(uniqueId))
        {
          loginInfo = emuiConfig.getEMKeyFeaturesInfoDefs().get(uniqueId);
          // An already known entry is only replaced when the id is not core_overridable
          if (!OVERRIDABLE_ID.equals(loginPageId))
          {
            check = true;
          }
        }
        else
        {
          loginInfo = new LoginInfoDef(uniqueId);
          check = true;
        }

        if (check == true)
        {
          processLoginInfoElement(child, resourceBundleClass, loginInfo);
          if (loginInfo != null && loginInfo.getId() != null)
          {
            emuiConfig.getEMKeyFeaturesInfoDefs().put(loginInfo.getId(), loginInfo);
          }
        }
        else
        {
          log.fine("The Plugin XML File has already been parsed with the id " + uniqueId + " and tag" + childName);
        }

      }
      else if (DID_YOU_KNOW_INFO.equals(childName))
      {
        // Same handling again, for the did-you-know map.
        String uniqueId = child.getAttribute("id");
        boolean check = false;
        if (uniqueId == null)
        {
          log.warning("The unique id for key features info is required for the element", new Object[0]);
          return;
        }
        // As in the other branches, a missing bundle class aborts the remaining children of this
        // login-page-info.
        if (resourceBundleClass == null)
        {
          log.fine("Resource bundle class is required for upgrade element with id " + loginPageId);
          return;
        }
        LoginInfoDef loginInfo;
        if (emuiConfig.getDidYouKnowInfoDefs().containsKey(uniqueId))
        {
          loginInfo = emuiConfig.getDidYouKnowInfoDefs().get(uniqueId);
          // An already known entry is only replaced when the id is not core_overridable
          if (!OVERRIDABLE_ID.equals(loginPageId))
          {
            check = true;
          }
        }
        else
        {
          loginInfo = new LoginInfoDef(uniqueId);
          check = true;
        }

        if (check == true)
        {
          processLoginInfoElement(child, resourceBundleClass, loginInfo);
          if (loginInfo != null && loginInfo.getId() != null)
          {
            emuiConfig.getDidYouKnowInfoDefs().put(loginInfo.getId(), loginInfo);
          }
        }
        else
        {
          log.fine("The Plugin XML File has already been parsed with the id " + uniqueId + " and tag" + childName);
        }
      }

      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }
  }

  /**
   * Fills one login info entry from its section element, overwriting only the fields whose tags
   * are present.
   */
  private static void processLoginInfoElement(Element child, String resourceBundleClass, LoginInfoDef loginInfo)
  {
    // The callers always pass a non-null bundle, since they return earlier when it is missing.
    if (resourceBundleClass != null)
      loginInfo.setResourceBundleClass(resourceBundleClass);

    List<Element> sectionChildren = getChildElements(child);

    for (Element sectionChild : sectionChildren)
    {
      String sectionChildName = sectionChild.getTagName();
      // Repeated topic-key or desc-key tags overwrite each other, so the last one wins.
      if (TOPIC_KEY.equals(sectionChildName))
      {
        loginInfo.setTopicKey(getText(sectionChild));
      }
      else if (DESC_KEY.equals(sectionChildName))
      {
        loginInfo.setDescKey(getText(sectionChild));
      }

      else
      {
        log.fine("An unexpected element " + sectionChildName + " was encountered.");
      }
    }

  }

  /**
   * Builds a TargetTypeDef whose icon, context-pane reference and topology model fields each keep
   * the last value given.
   */
  private static TargetTypeDef createTargetTypeDef(Element elem)
  {
    if (elem == null || !TARGET_TYPE_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid target-type element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a target-type element.");
      return null;
    }

    // Fields without a matching child are left at the constructor's defaults.
    TargetTypeDef def = new TargetTypeDef(id);

    List<Element> children = getChildElements(elem);
    for (Element child : children)
    {
      String childName = child.getTagName();

      if (LARGE_ICON_ELEMENT.equals(childName))
      {
        def.setLargeIcon(getText(child));
      }
      else if (SMALL_ICON_ELEMENT.equals(childName))
      {
        def.setSmallIcon(getText(child));
      }
      else if (CONTEXT_PANE_REF_ELEMENT.equals(childName))
      {
        def.setContextPaneRef(getText(child));
      }
      else if (NETWORK_TOPOLOGY_MODEL.equals(childName))
      {
        def.setNetworkTopologyModel(getText(child));
      }
      else if (STORAGE_TOPOLOGY_MODEL.equals(childName))
      {
        def.setStorageTopologyModel(getText(child));
      }
      else if (HARDWARE_TOPOLOGY_MODEL.equals(childName))
      {
        def.setHardwareTopologyModel(getText(child));
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    return def;
  }

  /**
   * Builds a ContextPaneDef, converting numeric and boolean children and collecting metric and
   * target-property column definitions in document order.
   */
  private static ContextPaneDef createContextPaneDef(Element elem)
  {
    if (elem == null || !CONTEXT_PANE_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid context-pane element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a context-pane element.");
      return null;
    }

    ContextPaneDef def = new ContextPaneDef(id);

    List<Element> children = getChildElements(elem);
    for (Element child : children)
    {
      String childName = child.getTagName();

      if (RENDERED_ELEMENT.equals(childName))
      {
        try
        {
          // Boolean.parseBoolean is true only for "true" in any case, so "yes" or " true" with a
          // space gives false rather than an error.
          boolean b = convertToBoolean(getText(child));
          def.setRendered(b);
        }
        catch (Exception e)
        {
        }
      }
      else if (ORIENTATION_ELEMENT.equals(childName))
      {
        def.setOrientation(getText(child));
      }
      else if (HEIGHT_ELEMENT.equals(childName))
      {
        try
        {
          // A value such as "abc" makes convertToInt throw; the exception is swallowed and
          // setHeight is not called, so the earlier value stays.
          int i = convertToInt(getText(child));
          def.setHeight(i);
        }
        catch (Exception e)
        {
        }
      }
      else if (WIDTH_ELEMENT.equals(childName))
      {
        try
        {
          int i = convertToInt(getText(child));
          def.setWidth(i);
        }
        catch (Exception e)
        {
        }
      }
      else if (COLLAPSED_ELEMENT.equals(childName))
      {
        try
        {
          boolean b = convertToBoolean(getText(child));
          def.setCollapsed(b);
        }
        catch (Exception e)
        {
        }
      }
      else if (PAGE_FRAGMENT_REF_ELEMENT.equals(childName))
      {
        def.setMiniPanePageFragmentRef(getText(child));
      }
      else if (MINI_PANE_HEIGHT_ELEMENT.equals(childName))
      {
        try
        {
          int i = convertToInt(getText(child));
          def.setMiniPaneHeight(i);
        }
        catch (Exception e)
        {
        }
      }
      else if (COLUMNS_ELEMENT.equals(childName))
      {
        // Only metric-column and target-property-column are handled; any other tag under columns
        // is ignored without logging.
        List<Element> columns = getChildElements(child);
        for (Element column : columns)
        {
          String columnType = column.getTagName();
          if (METRIC_COLUMN_ELEMENT.equals(columnType))
          {
            // The column is added to the list before its values are read, so it is kept even if
            // every value is missing or malformed.
            ContextPaneMetricColumnDef col = new ContextPaneMetricColumnDef();
            def.getColumnDefs().add(col);

            List<Element> colvalues = getChildElements(column);
            for (Element colvalue : colvalues)
            {
              String valueName = colvalue.getTagName();
              // message-bundle and message-id are tested in their own if, apart from the chain
              // below; each tag still matches at most one branch.
              if (MESSAGE_BUNDLE_ELEMENT.equals(valueName))
                col.setResourceBundle(getText(colvalue));
              else if (MESSAGE_ID_ELEMENT.equals(valueName))
                col.setResourceId(getText(colvalue));

              // A malformed width is swallowed like the pane's own numbers, leaving the column's
              // width unset.
              if (WIDTH_ELEMENT.equals(valueName))
              {
                try
                {
                  int i = convertToInt(getText(colvalue));
                  col.setWidth(i);
                }
                catch (Exception e)
                {
                }
              }
              else if (TARGET_TYPE_ELEMENT.equals(valueName))
                col.setTargetType(getText(colvalue));
              else if (METRIC_NAME_ELEMENT.equals(valueName))
                col.setMetricName(getText(colvalue));
              else if (METRIC_COLUMN_ELEMENT.equals(valueName))
                col.setMetricColumn(getText(colvalue));
              else if (METRIC_CATEGORY_PROP_1_ELEMENT.equals(valueName))
                col.setCategoryProp1(getText(colvalue));
              else if (METRIC_CATEGORY_PROP_2_ELEMENT.equals(valueName))
                col.setCategoryProp2(getText(colvalue));
              else if (METRIC_CATEGORY_PROP_3_ELEMENT.equals(valueName))
                col.setCategoryProp3(getText(colvalue));
              else if (METRIC_CATEGORY_PROP_4_ELEMENT.equals(valueName))
                col.setCategoryProp4(getText(colvalue));
              else if (METRIC_CATEGORY_PROP_5_ELEMENT.equals(valueName))
                col.setCategoryProp5(getText(colvalue));
            }
          }
          else if (TARGET_PROPERTY_COLUMN_ELEMENT.equals(columnType))
          {
            // Same pattern as metric columns: added first, then filled from property-name,
            // property-type, message and width children.
            ContextPaneTargetPropertyColumnDef col = new ContextPaneTargetPropertyColumnDef();
            def.getColumnDefs().add(col);

            List<Element> colvalues = getChildElements(column);
            for (Element colvalue : colvalues)
            {
              String valueName = colvalue.getTagName();
              if (MESSAGE_BUNDLE_ELEMENT.equals(valueName))
                col.setResourceBundle(getText(colvalue));
              else if (MESSAGE_ID_ELEMENT.equals(valueName))
                col.setResourceId(getText(colvalue));

              if (WIDTH_ELEMENT.equals(valueName))
              {
                try
                {
                  int i = convertToInt(getText(colvalue));
                  col.setWidth(i);
                }
                catch (Exception e)
                {
                }
              }
              else if (PROPERTY_NAME_ELEMENT.equals(valueName))
                col.setPropertyName(getText(colvalue));
              else if (PROPERTY_TYPE_ELEMENT.equals(valueName))
                col.setPropertyType(getText(colvalue));
            }
          }
        }
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    return def;
  }

  /**
   * Builds a PageFragmentDef with one filename, where the last occurrence wins, and any number of
   * managed bean expressions.
   */
  private static PageFragmentDef createPageFragmentDef(Element elem)
  {
    if (elem == null || !PAGE_FRAGMENT_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid page-fragment element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a page-fragment element.");
      return null;
    }

    PageFragmentDef def = new PageFragmentDef(id);

    List<Element> children = getChildElements(elem);
    for (Element child : children)
    {
      String childName = child.getTagName();

      if (FILENAME_ELEMENT.equals(childName))
      {
        def.setFilename(getText(child));
      }
      else if (MANAGED_BEAN_EXPR_ELEMENT.equals(childName))
      {
        // Every managed-bean-expr is appended in document order, duplicates included.
        def.getManagedBeanExprs().add(getText(child));
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    return def;
  }

  /**
   * Builds a FunctionalAreaDef; each child sets one field, and a repeated child replaces the
   * earlier value.
   */
  private static FunctionalAreaDef createFunctionalAreaDef(Element elem)
  {
    if (elem == null || !FUNCTIONAL_AREA_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid functional-area element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a functional-area element.");
      return null;
    }

    FunctionalAreaDef def = new FunctionalAreaDef(id);

    List<Element> children = getChildElements(elem);
    for (Element child : children)
    {
      String childName = child.getTagName();

      if (VIEW_GROUP_REF_ELEMENT.equals(childName))
      {
        def.setViewGroupRef(getText(child));
      }
      else if (MESSAGE_BUNDLE_ELEMENT.equals(childName))
      {
        def.setMessageBundle(getText(child));
      }
      else if (MESSAGE_ID_ELEMENT.equals(childName))
      {
        def.setMessageId(getText(child));
      }
      else if (PARAM_MAP_ELEMENT.equals(childName))
      {
        // A second param-map replaces the first whole map rather than merging with it.
        def.setParamMap(getParamMap(child));
      }
      else if (ACTION_ELEMENT.equals(childName))
      {
        def.setAction(getText(child));
      }
      else if (BREADCRUMB_BEAN_ELEMENT.equals(childName))
      {
        def.setBreadcrumbBean(getText(child));
      }
      else if (FUNCTION_PAGE_ELEMENT.equals(childName))
      {
        def.setFunctionPage(getText(child));
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    return def;
  }

  /**
   * Builds a ViewGroupDef whose only content is its ordered list of view id patterns.
   */
  private static ViewGroupDef createViewGroupDef(Element elem)
  {
    if (elem == null || !VIEW_GROUP_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid view-group element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a view-group element.");
      return null;
    }

    ViewGroupDef def = new ViewGroupDef(id);

    List<Element> children = getChildElements(elem);
    for (Element child : children)
    {
      String childName = child.getTagName();

      if (VIEW_ID_PATTERN_ELEMENT.equals(childName))
      {
        def.getViewIDPatterns().add(getText(child));
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    return def;
  }

  /**
   * Builds a TemplateDef holding its managed bean expressions in document order.
   */
  private static TemplateDef createTemplateDef(Element elem)
  {
    if (elem == null || !TEMPLATE_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid template element.");
      return null;
    }
    String id = elem.getAttribute("id");
    if (id == null)
    {
      log.fine("The id attribute is required for a template element.");
      return null;
    }

    TemplateDef def = new TemplateDef(id);

    List<Element> children = getChildElements(elem);
    for (Element child : children)
    {
      String childName = child.getTagName();

      if (MANAGED_BEAN_EXPR_ELEMENT.equals(childName))
      {
        def.getManagedBeanExprs().add(getText(child));
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    return def;
  }

  /**
   * Collects each known child of wel-pg-func-area into a local and builds the def with one
   * constructor call; absent children are passed as null.
   */
  private static WelPgFuncAreaDef createWelPageFunAreaData(Element elem)
  {
    if (elem == null || !WEL_PG_FUNC_AREA_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("Not a valid template element.");
      return null;
    }
    String id = elem.getAttribute(ID_ATTR_NAME);
    if (id == null)
    {
      log.fine("The id attribute is required for a template element.");
      return null;
    }
    String resourceBundle = null;
    String headerKey = null;
    String sumTextKey = null;
    String bestForTextKey = null;
    String smallImgKey = null;
    String largeImgKey = null;
    String imgAltKey = null;
    String smallImgAltKey = null;
    String preDlgTitKey = null;
    String pubPageId = null;
    String permType = null;
    String permClass=null;
    String privName=null;
    String serviceName=null;
    String userRoles=null;

    // If a tag repeats, the later text overwrites the earlier one in the local variable.
    List<Element> children = getChildElements(elem);

    for (Element child : children)
    {
      String childName = child.getTagName();

      if (RSCLASS_ELEMENT_NAME.equals(childName))
      {
        resourceBundle = getText(child);
      }
      else if (FUNC_HEADER_KEY_ELEMENT_NAME.equals(childName))
      {
        headerKey = getText(child);
      }
      else if (FUNC_SUM_KEY_ELEMENT_NAME.equals(childName))
      {
        sumTextKey = getText(child);
      }
      else if (BEST_FOR_KEY_ELEMENT_NAME.equals(childName))
      {
        bestForTextKey = getText(child);
      }
      else if (SMALL_IMG_KEY_ELEMENT_NAME.equals(childName))
      {
        smallImgKey = getText(child);
      }
      else if (LARGE_IMG_KEY_ELEMENT_NAME.equals(childName))
      {
        largeImgKey = getText(child);
      }
      else if (SMALL_IMG_ALT_TXT_KEY_ELEMENT_NAME.equals(childName))
      {
        smallImgAltKey = getText(child);
      }
      else if (IMG_ALT_TXT_KEY_ELEMENT_NAME.equals(childName))
      {
        imgAltKey = getText(child);
      }
      else if (PREV_DLG_TIT_KEY_ELEMENT_NAME.equals(childName))
      {
        preDlgTitKey = getText(child);
      }
      else if (PUB_PAGE_ID_ELEMENT_NAME.equals(childName))
      {
        pubPageId = getText(child);
      }
      else if (PERM_TYPE_ID_ELEMENT_NAME.equals(childName))
      {
        permType = getText(child);
      }
      else if (PERM_CLASS_ID_ELEMENT_NAME.equals(childName))
      {
        permClass = getText(child);
      }
      else if (PRIV_NAME_ID_ELEMENT_NAME.equals(childName))
      {
        privName = getText(child);
      }
      else if (SERVICE_NAME_ID_ELEMENT_NAME.equals(childName))
      {
        serviceName = getText(child);
      }
      else if (USER_ROLE_ID_ELEMENT_NAME.equals(childName))
      {
        userRoles = getText(child);
      }
      else
      {
        log.fine("An unexpected element " + childName + " was encountered.");
      }
    }

    // The argument order is not the reading order: imgAltKey comes before smallImgAltKey.
    WelPgFuncAreaDef def = new WelPgFuncAreaDef(id, resourceBundle, headerKey, sumTextKey, bestForTextKey, smallImgKey, largeImgKey, imgAltKey, smallImgAltKey, preDlgTitKey, pubPageId, permType,permClass,privName,serviceName,userRoles);
    return def;
  }

  /**
   * Returns the element children in document order; returns an empty list, never null, for a null
   * element.
   */
  private static List<Element> getChildElements(Element element)
  {
    List<Element> childElements = new ArrayList<Element>();
    if (element == null)
      return childElements;

    NodeList childNodes = element.getChildNodes();
    int numChildren = childNodes.getLength();
    for (int i = 0; i < numChildren; i++)
    {
      Node childNode = childNodes.item(i);
      // Text and comment nodes are skipped silently; any other non-element node is reported by the
      // else branch below.
      if (childNode.getNodeType() != Node.COMMENT_NODE && childNode.getNodeType() != Node.TEXT_NODE)
      {
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          childElements.add((Element) childNode);
        }
        else
        {
          // CDATA sections, processing instructions and entity references reach this branch and
          // are dropped after logging.
          log.fine("Only elements or comments are allowed as children of an element.");
        }
      }
    }

    return childElements;
  }

  /**
   * Returns the first text node's value, untrimmed: "<a><!--c-->x</a>" gives "x", "<a>x<b/>y</a>"
   * gives "x", and an element with no text node gives "".
   */
  private static String getText(Element element)
  {
    if (element == null)
      return null;

    NodeList childNodes = element.getChildNodes();
    int numChildren = childNodes.getLength();
    for (int i = 0; i < numChildren; i++)
    {
      Node childNode = childNodes.item(i);
      // A CDATA section is not a TEXT_NODE, so an element holding only CDATA returns "".
      if (childNode.getNodeType() == Node.TEXT_NODE)
      {
        return childNode.getNodeValue();
      }
    }

    // An empty string, not null, signals no text, so callers' setters receive "".
    return "";
  }

  /**
   * Converts a Boolean, or a String through Boolean.parseBoolean, to a boolean; any other type is
   * logged and rejected with ClassCastException.
   */
  private static boolean convertToBoolean(Object o) throws Exception
  {
    try
    {
      if (o instanceof Boolean)
        if ((Boolean) o == Boolean.TRUE)
          return true;
        else
          return false;
      else if (o instanceof String)
        if (!Boolean.parseBoolean((String) o) == true)
          return false;
        else
          return true;
      else
      {
        log.fine("Conversion of Object to boolean failed.  Invalid class type: " + o);
        throw new ClassCastException();
      }
    }
    catch (Exception e)
    {
      // Logs the input with the cause and rethrows, so the caller decides whether to ignore the
      // failure.
      log.fine(o.toString(), e);
      throw e;
    }
  }

  /**
   * Accepts Integer, a decimal String or Long; any other type throws ClassCastException after
   * logging.
   */
  private static int convertToInt(Object o) throws Exception
  {
    try
    {
      if (o instanceof Integer)
      {
        return (Integer) o;
      }
      else if (o instanceof String)
      {
        // parseInt rejects surrounding spaces and values beyond int range: "42" gives 42, while "
        // 42" and "3000000000" both throw NumberFormatException.
        Integer bigI = Integer.parseInt((String) o);
        return bigI;
      }
      else if (o instanceof Long)
      {
        // intValue keeps only the low 32 bits, e.g. 4294967297L becomes 1.
        return ((Long) o).intValue();
      }
      else
      {
        log.fine("Conversion of Object to int failed.  Invalid class type: " + o);
        throw new ClassCastException();
      }
    }
    catch (Exception e)
    {
      log.fine(o.toString(), e);
      throw e;
    }
  }

  // Utility method to get a hash map of name, value pairs from an XML element
  private static java.util.Map getParamMap(Element element)
  {
    // Raw HashMap from name to value; a repeated name keeps the last value seen.
    java.util.Map paramMap = new HashMap();

    if (element == null)
      return null;

    NodeList paramMapNodes = element.getChildNodes();

    int numChildren = paramMapNodes.getLength();

    for (int i = 0; i < numChildren; i++)
    {
      Node paramMapNode = paramMapNodes.item(i);

      // Every element child of param-map is treated as a parameter holder whatever its tag; text
      // between holders is skipped.
      if (paramMapNode.getNodeType() == Node.ELEMENT_NODE)
      {
        NodeList paramNodes = paramMapNode.getChildNodes();

        int numParams = paramNodes.getLength();

        String name = null;
        String value = null;

        for (int j = 0; j < numParams; j++)
        {

          Node paramNode = paramNodes.item(j);

          // Name and value children are matched by node name, so their order inside the holder
          // does not matter.
          if (paramNode.getNodeName().equals("name"))
          {
            NodeList childNodes = paramNode.getChildNodes();
            // Takes the first child's value, so name and value must hold text directly as their
            // first child. An empty element gives an empty string, as getText does.
            name = childNodes.item(0) != null ? childNodes.item(0).getNodeValue() : "";
          }
          else if (paramNode.getNodeName().equals("value"))
          {
            NodeList childNodes = paramNode.getChildNodes();
            value = childNodes.item(0) != null ? childNodes.item(0).getNodeValue() : "";
          }

          // A pair is stored as soon as both parts are seen and then reset:
          // "<p><value>1</value><name>a</name></p>" yields a=1, one holder can carry several
          // pairs, and a lone name is dropped.
          if (name != null && value != null)
          {
            paramMap.put(name, value);
            name = null;
            value = null;
          }
        }
      }
    }

    return paramMap;
  }

  /**
   * Collects the header's bundle, title, description, background image and view id children into
   * locals and builds one WelPgHeaderDef from them.
   */
  private static WelPgHeaderDef createWelPageHeaderData(Element elem)
  {
    if (elem == null || !WEL_PG_HEADER_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("**** Not a valid header element.");
      return null;
    }
    String id = elem.getAttribute(ID_ATTR_NAME);
    if (id == null)
    {
      log.fine("**** The id attribute is required for a header element.");
      return null;
    }
    // Absent children are passed to the constructor as null; repeated ones keep the last value.
    String resourceBundle = null;
    String titleKey = null;
    String shortDescKey = null;
    String backgroundImage = null;
    String welPgViewId = null;

    List<Element> children = getChildElements(elem);

    for (Element child : children)
    {
      String childName = child.getTagName();
      if (RSCLASS_ELEMENT_NAME.equals(childName))
      {
        resourceBundle = getText(child);
      }
      else if (WEL_PG_HEADER_TITLE_NAME.equals(childName))
      {
        titleKey = getText(child);
      }
      else if (WEL_PG_HEADER_SHORT_DESC_NAME.equals(childName))
      {
        shortDescKey = getText(child);
      }
      else if (WEL_PG_HEADER_BACKGROUND_IMAGE_NAME.equals(childName))
      {
        backgroundImage = getText(child);
      }
      else if (WEL_PG_HEADER_WEL_PG_VIEW_ID_NAME.equals(childName))
      {
        welPgViewId = getText(child);
      }
      else
      {
        log.fine("**** An unexpected element " + childName + " was encountered.");
      }
    }
    // Construct header
    WelPgHeaderDef welPgHeaderDef = new WelPgHeaderDef(id, resourceBundle, titleKey, shortDescKey, backgroundImage, welPgViewId);
    return welPgHeaderDef;
  }
  /**
   * Collects the link's destination, icon, text and bundle children and builds one WelPgLinkDef
   * from them.
   */
  private static WelPgLinkDef createWelPageLinkData(Element elem)
  {
    if (elem == null || !WEL_PG_LINK_ELEMENT.equals(elem.getTagName()))
    {
      log.fine("**** Not a valid header element.");
      return null;
    }
    String id = elem.getAttribute(ID_ATTR_NAME);
    if (id == null)
    {
      log.fine("**** The id attribute is required for a header element.");
      return null;
    }
    // Absent children stay null; unlike the header constructor, the id is passed last, after the
    // resource bundle.
    String destination = null;
    String icon = null;
    String iconPosition = null;
    String shortDescKey = null;
    String targetFrame = null;
    String textKey = null;
    String descKey = null;
    String resourceBundle = null;

    List<Element> children = getChildElements(elem);

    for (Element child : children)
    {
      String childName = child.getTagName();

      // Each tag is compared only among this element's children, so these names do not clash with
      // the header's tags.
      if (WEL_PG_LINK_DESTINATION_NAME.equals(childName))
      {
        destination = getText(child);
      }
      else if (WEL_PG_LINK_ICON_NAME.equals(childName))
      {
        icon = getText(child);
      }
      else if (WEL_PG_LINK_ICON_POSITION_NAME.equals(childName))
      {
        iconPosition = getText(child);
      }
      else if (WEL_PG_LINK_SHORT_DESC_KEY_NAME.equals(childName))
      {
        shortDescKey = getText(child);
      }
      else if (WEL_PG_LINK_TARGET_FRAME_NAME.equals(childName))
      {
        targetFrame = getText(child);
      }
      else if (WEL_PG_LINK_TEXT_NAME.equals(childName))
      {
        textKey = getText(child);
      }
      else if (WEL_PG_LINK_DESC_NAME.equals(childName))
      {
        descKey = getText(child);
      }
      else if (RSCLASS_ELEMENT_NAME.equals(childName))
      {
        resourceBundle = getText(child);
      }
      else
      {
        log.fine("**** An unexpected element " + childName + " was encountered.");
      }
    }
    // Construct Link
    WelPgLinkDef welPgLinkDef = new WelPgLinkDef(destination, icon, iconPosition, shortDescKey, targetFrame, textKey, descKey, resourceBundle, id);
    return welPgLinkDef;
  }
}
