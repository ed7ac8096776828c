package oracle.sysman.emx.mds;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emx.mds.parse.CustomUI;

/**
 * Flex UI prerequisite constraint check for MPCUI based plugins
 *
 */
public class MpCuiFlexCheck {
  
  /**
   * JAXP looks up these system property keys to pick the SAX and DOM factory classes.
   */
  private static final String PARSER_KEY        = "javax.xml.parsers.SAXParserFactory";
  private static final String DOC_BUILDER_KEY   = "javax.xml.parsers.DocumentBuilderFactory";
  private static final String PARSER_FACTORY    = "oracle.xml.jaxp.JXSAXParserFactory";
  private static final String DOC_BUILDER_FACTORY = "oracle.xml.jaxp.JXDocumentBuilderFactory";
  
  /**
   * Shown to users and written to the log whenever any MPCUI file of a plugin declares Flex
   * content.
   */
  public static final String WARNING_MSG="Support for Flash content is coming to an end from all the major "
    + "browsers. Oracle Enterprise Manager Cloud Control is migrating the flash user interface "
    + "to an Oracle JET based user interface. Flex content support in Metadata Plug-in Custom "
    + "User Interface (MPCUI) will be deprecated soon, with no planned future enhancements. "
    + "Oracle strongly recommends all plug-in integrators to cut-over flash UI pages to Oracle JET "
    + "using the latest available Revision of Extensibility Development Kit (EDK) from Enterprise Manager 'Self Update' store.";
  
  /**
   * Perform MPCUI related prereq checks as necessary
   * @param allPlugins - All plugins being verified
   * @param logger - logger used for logging
   * @param reportPrintStream - reporting stream
   */
  public static void performPrereqCheck(final List<EMPlugin> allPlugins, final Logger logger,
                                        final PrintStream reportPrintStream) {
    // Every plugin and every XML file under its mpcui folder is checked, and each hit prints and
    // logs the warning again; a parse failure is logged and the loop moves on.
    for (EMPlugin plugin : allPlugins) {
      File mdsTmp = new File(plugin.getPluginMetadataRoot() + "/" + "mpcui");
      File[] mpCuiFiles = getMpCuiFiles(mdsTmp);
      for (File ui : mpCuiFiles) {
        try {
          if (usesFlex(ui, logger)) {
            reportPrintStream.println("Deprecated Usage: "+ WARNING_MSG);
            logger.warning(WARNING_MSG);
          }
        } catch (IOException ie) {
          logger.severe("Error parsing MPCUI XML", ie);
        } catch (JAXBException je) {
          logger.severe("JAXB error parsing MPCUI XML", je);
        }
      }
    }
  }

  /**
   * Unlike performPrereqCheck, this stops at the first Flex usage and returns true, and writes no
   * report. It returns false when nothing uses Flex, including when every file failed to parse.
   */
  public static boolean performOMSPrereqCheck(final List<EMPlugin> allPlugins, final Logger logger) {
    for (EMPlugin plugin : allPlugins) {
      File mdsTmp = new File(plugin.getPluginMetadataRoot() + "/" + "mpcui");
      File[] mpCuiFiles = getMpCuiFiles(mdsTmp);
      for (File ui : mpCuiFiles) {
        try {
          if (usesFlex(ui, logger)) {
            logger.warning(WARNING_MSG);
            return true;
          }
        } catch (IOException ie) {
          logger.severe("Error parsing MPCUI XML", ie);
        } catch (JAXBException je) {
          logger.severe("JAXB error parsing MPCUI XML", je);
        }
      }
    }
    return false;
  }
  
  /**
   * Get all mpcui files for this plugin if any
   * @param metaDataRootDir - path to the mpcui folder
   * @return resulting files
   */
  public static File[] getMpCuiFiles(final File metaDataRootDir) {
    // A missing folder yields an empty array; listFiles can still return null for a path that
    // exists but is not a directory.
    if ((metaDataRootDir == null) || !metaDataRootDir.exists()) return new File[0];
    File[] results = metaDataRootDir.listFiles(new XMLFileFilter());
    return results;
  }
  
  /**
   * Does the UI specified by the XML file pointed to by the passed in file
   * use Flex
   * @param xmlFile - File pointing at the custom UI XML file
   * @return - true if it uses Flex, false otherwise
   * @throws IOException if there is an error parsing MPCUI
   * @throws JAXBException if there is an error parsing MPCUI
   */
  public static boolean usesFlex(final File xmlFile, final Logger logger) throws IOException, JAXBException {
    CustomUI cui = getParsedUI(xmlFile, logger);
    // getTargetType is null if the attribute is absent, which prints as "null" here.
    logger.info("Target Type: " + cui.getTargetType() + ", checking for Flex usage");
    
    // Check to see if there is SwfFiles section
    CustomUI.SwfFiles swfs = cui.getSwfFiles();
    if ((swfs != null) && (swfs.getSwf().size() > 0)) 
      return true;
    
    CustomUI.UIMetadata ui = cui.getUIMetadata();
    if ((ui != null) && (ui.getActivityDefinition().size() > 0))
      return true;
    
    return false;
  }

  /**
   * Get the parsed content from the XML
   * @param xmlFile - The custom UI XML file to be parsed
   * @return - Java object tree representing the UI
   * @throws IOException if there is an error parsing MPCUI
   * @throws JAXBException if there is an error parsing MPCUI
   */
  public static CustomUI getParsedUI(final File xmlFile, final Logger logger) throws IOException, JAXBException {
    // The current JVM-wide factory settings are saved so that they can be restored once parsing is
    // done.
    String origParser = System.getProperty(PARSER_KEY);
    String origDocBuilder = System.getProperty(DOC_BUILDER_KEY);
    boolean parserReset = false;
    
    logger.info("Parsing Custom UI");
    
    // The parser properties change for the whole JVM, so other threads parsing at the same moment
    // also see these factories until they are restored.
    setParser(PARSER_FACTORY, DOC_BUILDER_FACTORY);
    CustomUI cui = null;
    
    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(CustomUI.class);
      Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
      cui = (CustomUI) unMarshaller.unmarshal(xmlFile);
      
      // Before continuing set them back
      setParser(origParser, origDocBuilder);
      parserReset = true;
    } finally {
      // A property that was unset before is cleared again by setParser, so no override stays set
      // afterwards.
      if (!parserReset) setParser(origParser, origDocBuilder);
    }
    
    // Never null when returned, because a failed unmarshal throws instead of returning.
    return cui;
  }
  
  /**
   * Set the parser system properties; null values clear the
   * property.
   * @param parser - value of the parser to use
   * @param docBuilder - value of the doc builder to use
   */
  private static void setParser(final String parser, final String docBuilder) {
    if (parser != null) System.setProperty(PARSER_KEY, parser); else System.clearProperty(PARSER_KEY);
    if (docBuilder != null) System.setProperty(DOC_BUILDER_KEY, docBuilder); else System.clearProperty(DOC_BUILDER_KEY);
  }
  
  
  /**
   * File filter selecting xml files
   *
   */
  private static class XMLFileFilter implements FileFilter {
    
    /**
     * Only accept xml files
     * @param pathname file path to filter on
     * @return true if pathname is a xml file
     */
    @Override
    public boolean accept(final File pathname) {
      String filename = pathname.getName();
      // The check is on the suffix only, so a name like "foo.xml" or "fooxml" passes, while a
      // mixed-case "a.Xml" does not.
      if (pathname.isFile() && (filename.endsWith("xml") || filename.endsWith("XML"))) return true;
      return false;
    }
  }
}
