package oracle.sysman.emas.model.logcfg.registration;

import java.io.FileInputStream;
import java.util.ArrayList;

import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *  LogCfgTargetCustomizationData class represents the customization data
 *  contained in a registration XML file. An instance is created by parsing
 *  the registration XML file.
 */
public class LogCfgTargetCustomizationData
{
  /**
   * Logger object
   */
  private static Logger m_log =
    Logger.getLogger("oracle.sysman.emas.model.logcfg.registration.LogCfgTargetCustomizationData",
				 "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

  /**
   * Constants for XML tags.
   * Note XML tags are case sensitive.
   */
  private static final String LOG_CFG_UI_TARGET_CUSTOMIZATION = "LogCfgUITargetCustomization";
  /**
   * This element may appear any number of times. Each VALUE is appended to m_loggerPatterns.
   */
  private static final String LOGGER_PATTERN = "LoggerPattern"; // have multiple such tags
  private static final String UI_CHOICES = "UIChoices";
  private static final String VERSION_PROPERTIES = "VersionProperties";
  private static final String COMPONENT_CUSTOMIZATION = "ComponentCustomization";


  /**
   * Constants for XML element attribute names.
   * Note XML element attribute names are case sensitive.
   */
  private static final String TARGET_TYPE = "TARGET_TYPE";
  private static final String VALUE = "VALUE";
  private static final String DISABLE_SEARCH = "DISABLE_SEARCH";
  private static final String DISABLE_RUNTIME_LOGGERS = "DISABLE_RUNTIME_LOGGERS";
  private static final String DISABLE_PERSIST_LOGGERS = "DISABLE_PERSIST_LOGGERS";
  private static final String DISABLE_LOG_FORMAT = "DISABLE_LOG_FORMAT";
  private static final String DISABLE_USE_SOURCE_CLASS_AND_METHOD = "DISABLE_USE_SOURCE_CLASS_AND_METHOD";
  private static final String DISABLE_USE_DEFAULT_ATTRIBUTES ="DISABLE_USE_DEFAULT_ATTRIBUTES";
  private static final String DISABLE_SIZE_BASED_ROTATION = "DISABLE_SIZE_BASED_ROTATION";
  private static final String DISABLE_TIME_BASED_ROTATION = "DISABLE_TIME_BASED_ROTATION";
  private static final String DISABLE_SPECIFY_LOGGERS = "DISABLE_SPECIFY_LOGGERS";
  private static final String DISABLE_SUPPLEMENTAL_ATTR = "DISABLE_SUPPLEMENTAL_ATTR";
  private static final String DISABLE_LOGGERS_TO_ASSOCIATE = "DISABLE_LOGGERS_TO_ASSOCIATE";
  private static final String VALID_VERSIONS = "VALID_VERSIONS";
  private static final String MIN_META_VER = "MIN_META_VER";
  private static final String VERSION_CATEGORY_PROP_NAME = "VERSION_CATEGORY_PROP_NAME";
  private static final String VERSION_CATEGORY_PROP_WILDCARD_CHAR = "VERSION_CATEGORY_PROP_WILDCARD_CHAR";
  /**
   * This is both the only accepted wildcard and the fallback used for any other value.
   */
  private static final String VERSION_CATEGORY_PROP_WILDCARD_VALUE = "*"; // default wildcard character
  /**
   * This is passed to String.split, so it is read as a regex. ";" has no special meaning there.
   */
  private static final String VALID_VERSIONS_VALUE_SEPARATOR = ";";
  private static final String USE_PROXY_MBEAN = "USE_PROXY_MBEAN";
  private static final String IS_DOWN = "IS_DOWN";
  private static final String IS_DOWN_RESOURCE_BUNDLE_CLASS_NAME = "IS_DOWN_RESOURCE_BUNDLE_CLASS_NAME";
  private static final String IS_DOWN_LABEL_NLS_ID = "IS_DOWN_LABEL_NLS_ID";
  private static final String CHECK_STATUS_FOR_PERSISTENT_LOGGERS = "CHECK_STATUS_FOR_PERSISTENT_LOGGERS";
  private static final String CHECK_STATUS_FOR_HANDLERS = "CHECK_STATUS_FOR_HANDLERS";
  private static final String SHOW_RESTART_REQUIRED_FOR_PERSISTENT_LOGGERS = "SHOW_RESTART_REQUIRED_FOR_PERSISTENT_LOGGERS";
  private static final String SHOW_RESTART_REQUIRED_FOR_HANDLERS = "SHOW_RESTART_REQUIRED_FOR_HANDLERS";
  /**
   * Name of the SAX parser to use
   */
  private static final String SAX_PARSER_CLASS = "oracle.xml.parser.v2.SAXParser";

  /**
   * Name of the registration XML file
   */
  private String m_regnFileName = null;

  /**
   * Target type, name of  this component is registering for.
   */
  private String m_targetType = null;

  /**
   * A list containing logger patterns.
   */
  private ArrayList<String> m_loggerPatterns = new ArrayList<String>();

  /**
   * States what UI choices to be disabled for the component(discovered target).
   * By default, no UI Choices are disabled.
   */
  private boolean m_disableSearch = false;
  private boolean m_disableRuntimeLoggers = false;
  private boolean m_disablePersistLoggers = false;
  private boolean m_disableLogFormat = false;
  private boolean m_disableUseSourceClassAndMethod = false;
  private boolean m_disableUseDefaultAttributes = false;
  private boolean m_disableSizeBasedRotation = false;
  private boolean m_disableTimeBasedRotation = false;
  private boolean m_disableSpecifyLoggers = false;
  private boolean m_disableSupplementalAttr = false;
  private boolean m_disableLoggersToAssociate = false;

  /**
   * List of valid versions for this component.
   */
  private ArrayList<String> m_validVersions = null;

  /**
   * Minimum version this component supports.
   */
  private String m_minMetaVer = null;

  /**
   * Version property name.
   */
  private String m_versionCategoryPropName = "VersionCategory";

  /**
   * Version property wildcard character.
   */
  private String m_versionCategoryPropWildcard = null;

  /**
   * Use Proxy mbean or not
   */
  private boolean m_useProxyMbean = false;

  /**
   * Is service down method name
   */
  private String m_isDownMethodName = "";

  /**
   * Is service down resource bundle class name
   */
  private String m_isDownResourceBundleClassName = "";

  /**
   * Is service down label NLS Id
   */
  private String m_isDownLabelNlsId = "";

  /**
   * target's status to be considered with persistent config
   */
  private boolean m_checkStatusForPersistentLoggers = false;

  /**
   * target's status to be considered with handlers
   */
  private boolean m_checkStatusForHandlers = false;

  /**
   * restart required message to be shown for persistent loggers
   */
  private boolean m_showRestartReqMsgForPersistentLoggers = false;

  /**
   * restart required message to be shown for handlers
   */
  private boolean m_showRestartReqMsgForHandlers = false;

  /**
   * Deserialize the registration XML file. This will represent the XML file
   * as an object.
   * @param regnFileName : Name of the registration XML file
   * @return LogCfgTargetCustomizationData : representing the data contained in
   *                                         registration XML file
   * @throws Exception : in case of problems parsing XML file
   */
  public static LogCfgTargetCustomizationData deserialize(String regnFileName)
    throws Exception
  {
    // The instance is filled only by the handler callbacks. Any field not present in the file
    // keeps its initialiser default.
    LogCfgTargetCustomizationData object = new LogCfgTargetCustomizationData();
    object.parseXmlFile(regnFileName);
    // This runs only after a parse that threw nothing. A failed file therefore produces no dump,
    // only the handler's finest messages.
    object.dumpParsedContent();
    return object;
  }

  /**
   * Parse the registration XML file using SAX parses.
   * @param regnFileName : Name of the registration XML file
   * @throws Exception : if the file is not found or if there is any problem,
   *                     parsing the XML file
   */
  private void parseXmlFile(String regnFileName) throws Exception
  {
    // The name is stored before parsing so that handler log and exception messages can include it.
    m_regnFileName = regnFileName;

    // This asks for the named parser class explicitly. If that class cannot be loaded,
    // createXMLReader throws and deserialize fails.
    XMLReader parser = XMLReaderFactory.createXMLReader(SAX_PARSER_CLASS);
    // Validation is switched off, so the parser enforces no schema. The element and attribute
    // checks in XmlContentHandler are all the checking that happens.
    parser.setFeature("http://xml.org/sax/features/validation",false);

    XmlContentHandler contentHandler = new XmlContentHandler();
    parser.setContentHandler(contentHandler);

    ParserErrorHandler errorHandler = new ParserErrorHandler();
    parser.setErrorHandler(errorHandler);

    // The handler writes straight into this object's fields, so a parse that fails partway may
    // leave some fields set.
    FileInputStream xmlFileInputStream = new FileInputStream(regnFileName);
    try
    {
      parser.parse(new InputSource(xmlFileInputStream));
    }
    finally
    {
      xmlFileInputStream.close();
    }
  }

  /**
   * If finest is enabled, then dump all the parsed content.
   */
  private void dumpParsedContent()
  {
    // The check avoids building about two dozen strings when finest logging is off.
    if (m_log.isFinestEnabled())
    {
      m_log.finest("***************************");
      m_log.finest("Registration File                    = " + m_regnFileName);
      m_log.finest("Target Type                          = " + m_targetType);
      // The list can be null after setLoggerPatterns(null), so both null and empty print NONE.
      if(m_loggerPatterns == null || m_loggerPatterns.size() == 0)
      {
	m_log.finest("Logger patterns                      = NONE");
      }
      else
      {
	m_log.finest("Logger patterns                      = " + m_loggerPatterns.toString());
      }
      m_log.finest("Disable search                       = " + m_disableSearch);
      m_log.finest("Disable runtime loggers              = " + m_disableRuntimeLoggers);
      m_log.finest("Disable persist loggers              = " + m_disablePersistLoggers);
      m_log.finest("Disable log format                   = " + m_disableLogFormat);
      m_log.finest("Disable use source class and method  = " + m_disableUseSourceClassAndMethod);
      m_log.finest("Disable use default attributes       = " + m_disableUseDefaultAttributes);
      m_log.finest("Disable size based rotation          = " + m_disableSizeBasedRotation);
      m_log.finest("Disable time based rotation          = " + m_disableTimeBasedRotation);
      m_log.finest("Disable specify loggers              = " + m_disableSpecifyLoggers);
      m_log.finest("Disable supplemental attributes      = " + m_disableSupplementalAttr);
      m_log.finest("Disable loggers to associate         = " + m_disableLoggersToAssociate);
      // This prints "null" when no VALID_VERSIONS were parsed, which differs from an empty list.
      m_log.finest("Valid versions                       = " + m_validVersions);
      m_log.finest("Minimum metadata version supported   = " + m_minMetaVer);
      m_log.finest("Version category property name       = " + m_versionCategoryPropName);
      m_log.finest("Version category property wildcard   = " + m_versionCategoryPropWildcard);
      m_log.finest("Use Proxy Mbean                      = " + m_useProxyMbean);
      m_log.finest("Is Down method name                  = " + m_isDownMethodName);
      m_log.finest("Is Down resource buncle class  name  = " + m_isDownResourceBundleClassName);
      m_log.finest("Is Down label NLS id                 = " + m_isDownLabelNlsId);
      m_log.finest("Check status for persistent loggers  = " + m_checkStatusForPersistentLoggers);
      m_log.finest("Check status for handlers            = " + m_checkStatusForHandlers);
      m_log.finest("Show restart required message for persistent loggers = " + m_showRestartReqMsgForPersistentLoggers);
      m_log.finest("Show restart required message for handlers           = " + m_showRestartReqMsgForHandlers);
      m_log.finest("***************************");
    }
  }

  /**
   * Set the registration XML file name.
   * @param regnFileName : String
   */
  public void setRegnFileName(String regnFileName){
    m_regnFileName = regnFileName;
  }

  /**
   * Get the registration XML file name.
   * @return String
   */
  public String getRegnFileName(){
    return m_regnFileName;
  }

  /**Set the target type registering this component for.
   * @param targetType : String
   */
  public void setTargetType(String targetType){
    m_targetType = targetType;
  }

  /**
   * Get the target type registering this component for.
   * @return String
   */
  public String getTargetType(){
    return m_targetType;
  }

  /**
   * Set the patterns to identify the Oracle J2EE Loggers.
   * @param loggerPatterns : ArrayList<String>
   */
  public void setLoggerPatterns(ArrayList<String> loggerPatterns){
    // The list is stored by reference, and later LoggerPattern elements are appended to this same
    // list.
    m_loggerPatterns = loggerPatterns;
  }

  /**
   * Get the patterns to identify the Oracle J2EE Loggers.
   * @return ArrayList<String>
   */
  public ArrayList<String> getLoggerPatterns(){
    return m_loggerPatterns;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableSearch : boolean
   */
  public void setDisableSearch(boolean disableSearch){
    m_disableSearch = disableSearch;
  }

  /**
   * Is search UI choice disabled
   * @return boolean
   */
  public boolean isDisableSearch(){
    return m_disableSearch;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableRuntimeLoggers : boolean
   */
  public void setDisableRuntimeLoggers(boolean disableRuntimeLoggers){
    m_disableRuntimeLoggers = disableRuntimeLoggers;
  }

  /**
   * Are runtime loggers UI choice disabled
   * @return boolean
   */
  public boolean isDisableRuntimeLoggers(){
    return m_disableRuntimeLoggers;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disablePersistLoggers : boolean
   */
  public void setDisablePersistLoggers(boolean disablePersistLoggers){
    m_disablePersistLoggers = disablePersistLoggers;
  }

  /**
   * Are persist loggers UI choice disabled
   * @return boolean
   */
  public boolean isDisablePersistLoggers(){
    return m_disablePersistLoggers;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableLogFormat : boolean
   */
  public void setDisableLogFormat(boolean disableLogFormat){
    m_disableLogFormat = disableLogFormat;
  }

  /**
   * Are logger format UI choice disabled
   * @return boolean
   */
  public boolean isDisableLogFormat(){
    return m_disableLogFormat;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableUseSourceClassAndMethod : boolean
   */
  public void setDisableUseSourceClassAndMethod(boolean disableUseSourceClassAndMethod){
    m_disableUseSourceClassAndMethod = disableUseSourceClassAndMethod;
  }

  /**
   * Are option to include source class and method UI choice disabled
   * @return boolean
   */
  public boolean isDisableUseSourceClassAndMethod(){
    return m_disableUseSourceClassAndMethod;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableUseDefaultAttributes : boolean
   */
  public void setDisableUseDefaultAttributes(boolean disableUseDefaultAttributes){
    m_disableUseDefaultAttributes = disableUseDefaultAttributes;
  }

  /**
   * Are option to use component defined attributes for log format disabled
   * @return boolean
   */
  public boolean isDisableUseDefaultAttributes(){
    return m_disableUseDefaultAttributes;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableSizeBasedRotation : boolean
   */
  public void setDisableSizeBasedRotation(boolean disableSizeBasedRotation){
    m_disableSizeBasedRotation = disableSizeBasedRotation;
  }

  /**
   * Is size based rotation UI choice disabled
   * @return boolean
   */
  public boolean isDisableSizeBasedRotation(){
    return m_disableSizeBasedRotation;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableTimeBasedRotation : boolean
   */
  public void setDisableTimeBasedRotation(boolean disableTimeBasedRotation){
    m_disableTimeBasedRotation = disableTimeBasedRotation;
  }

  /**
   * Is time based rotation UI choice disabled
   * @return boolean
   */
  public boolean isDisableTimeBasedRotation(){
    return m_disableTimeBasedRotation;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableSpecifyLoggers : boolean
   */
  public void setDisableSpecifyLoggers(boolean disableSpecifyLoggers){
    m_disableSpecifyLoggers = disableSpecifyLoggers;
  }

  /**
   * Is specify loggers UI choice disabled
   * @return boolean
   */
  public boolean isDisableSpecifyLoggers(){
    return m_disableSpecifyLoggers;
  }

  /**
   * Set the valid versions
   * @param validVersions : ArrayList<String>
   */
  public void setValidVersions(ArrayList<String> validVersions){
    // This is stored by reference. A later VERSION_PROPERTIES element replaces the list rather
    // than merging into it.
    m_validVersions = validVersions;
  }

  /**
   * Get valid versions
   * @return ArrayList<String>
   */
  public ArrayList<String> getValidVersions(){
    return m_validVersions;
  }

  /**
   * Set the minimum metadata version
   * @param minMetaVer : String
   */
  public void setMinMetaVer(String minMetaVer){
    m_minMetaVer = minMetaVer;
  }

  /**
   * Get minimum metadata version
   * @return String
   */
  public String getMinMetaVer(){
    return m_minMetaVer;
  }

  /**
   * Set version category property name
   * @param versionCategoryPropName : String
   */
  public void setVersionCategoryPropName(String versionCategoryPropName){
    m_versionCategoryPropName = versionCategoryPropName;
  }

  /**
   * Get version category property name
   * @return String
   */
  public String getVersionCategoryPropName(){
    return m_versionCategoryPropName;
  }

  /**
   * Set version category property wildcard
   * @param versionCategoryPropWildcard : String
   */
  public void setVersionCategoryPropWildcard(String versionCategoryPropWildcard){
    m_versionCategoryPropWildcard = versionCategoryPropWildcard;
  }

  /**
   * Get version category property wildcard
   * @return String
   */
  public String getVersionCategoryPropWildcard(){
    return m_versionCategoryPropWildcard;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableSupplementalAttr : boolean
   */
  public void setDisableSupplementalAttr(boolean disableSupplementalAttr){
    m_disableSupplementalAttr = disableSupplementalAttr;
  }

  /**
   * Is supplemental attributes UI choice disabled
   * @return boolean
   */
  public boolean isDisableSupplementalAttr(){
    return m_disableSupplementalAttr;
  }

  /**
   * Set the UI choices to be disabled.
   * @param disableLoggersToAssociate : boolean
   */
  public void setDisableLoggersToAssociate(boolean disableLoggersToAssociate){
    m_disableLoggersToAssociate = disableLoggersToAssociate;
  }

  /**
   * Is loggers to associate UI choice disabled
   * @return boolean
   */
  public boolean isDisableLoggersToAssociate(){
    return m_disableLoggersToAssociate;
  }

  /**
   * Set use Proxy mbean
   * @param useProxyMbean : boolean
   */
  public void setUseProxyMbean(boolean useProxyMbean){
    m_useProxyMbean = useProxyMbean;
  }

  /**
   * Is use Proxy mbean
   * @return boolean
   */
  public boolean isUseProxyMbean(){
    return m_useProxyMbean;
  }

  /**
   * Set Is Down method name
   * @param isDownMethodName : String
   */
  public void setIsDownMethodName(String isDownMethodName){
    m_isDownMethodName = isDownMethodName;
  }

  /**
   * Is Down method name
   * @return String
   */
  public String getIsDownMethodName(){
    return m_isDownMethodName;
  }

  /**
   * set check status flag for persistent loggers
   * @param checkStatusForPersistentLoggers : boolean
   */
  public void setCheckStatusForPersistentLoggers(boolean checkStatusForPersistentLoggers){
    m_checkStatusForPersistentLoggers = checkStatusForPersistentLoggers;
  }

  /**
   * check status for persistent loggers
   * @return boolean
   */
  public boolean isCheckStatusForPersistentLoggers(){
    return m_checkStatusForPersistentLoggers;
  }

  /**
   * set check status flag for handlers
   * @param checkStatusForHandlers : boolean
   */
  public void setCheckStatusForHandlers(boolean checkStatusForHandlers){
    m_checkStatusForHandlers = checkStatusForHandlers;
  }

  /**
   * check status for handlers
   * @return boolean
   */
  public boolean isCheckStatusForHandlers(){
    return m_checkStatusForHandlers;
  }

  /**
   * set Is Down resource bundle class name
   * @param isDownResourceBundleClassName : String
   */
  public void setIsDownResourceBundleClassName(String isDownResourceBundleClassName){
    m_isDownResourceBundleClassName = isDownResourceBundleClassName;
  }

  /**
   * get Is Down resource bundle class name
   * @return String
   */
  public String getIsDownResourceBundleClassName(){
    return m_isDownResourceBundleClassName;
  }

  /**
   * set Is Down label NLS Id
   * @param isDownLabelNlsId : String
   */
  public void setIsDownLabelNlsId(String isDownLabelNlsId){
    m_isDownLabelNlsId = isDownLabelNlsId;
  }

  /**
   * get Is Down label NLS Id
   * @return String
   */
  public String getIsDownLabelNlsId(){
    return m_isDownLabelNlsId;
  }

  /**
   * set show restart required message flag for persistent loggers
   * @param showRestartReqMsgForPersistentLoggers : boolean
   */
  public void setShowRestartReqMsgForPersistentLoggers(boolean showRestartReqMsgForPersistentLoggers){
    m_showRestartReqMsgForPersistentLoggers = showRestartReqMsgForPersistentLoggers;
  }

  /**
   * show restart required message for persistent loggers
   * @return boolean
   */
  public boolean isShowRestartReqMsgForPersistentLoggers(){
    return m_showRestartReqMsgForPersistentLoggers;
  }

  /**
   * set show restart required message flag for handlers
   * @param showRestartReqMsgForHandlers : boolean
   */
  public void setShowRestartReqMsgForHandlers(boolean showRestartReqMsgForHandlers){
    m_showRestartReqMsgForHandlers = showRestartReqMsgForHandlers;
  }

  /**
   * show restart required message for handlers
   * @return boolean
   */
  public boolean isShowRestartReqMsgForHandlers(){
    return m_showRestartReqMsgForHandlers;
  }

  /**
   * XmlContentHandler class overrides only few of the SAX parser call backs.
   */
  class XmlContentHandler implements ContentHandler
  {
    /**
     * This holds the element names allowed at the current point, and it is rewritten as elements
     * are opened.
     */
    ArrayList<String> m_expectedElements = new ArrayList<String>();

    public void setDocumentLocator(Locator locator){}

    public void startDocument() throws SAXException
    {
      m_log.finest("Started reading XML document = "+m_regnFileName);

      String[] expectedElements = {LOG_CFG_UI_TARGET_CUSTOMIZATION};
      // Resetting here means a handler reused for a new document starts again from the root only.
      setExpectedElements(expectedElements);
    }

    public void endDocument() throws SAXException
    {
      if (m_log.isFinestEnabled())
      {
 	m_log.finest("Finished reading XML document = "+m_regnFileName);
      }
    }

    public void startPrefixMapping(String prefix, String uri)
      throws SAXException
    {
    }

    public void endPrefixMapping(String prefix) throws SAXException
    {
    }

    public void startElement(String namespaceURI,
			     String localName, // local name
			     String qName, // qualified name
			     Attributes attrs)
      throws SAXException
    {
      if (m_log.isFinestEnabled())
      {
	// Elements are matched by local name, not qName, so a prefix on an element does not affect the
	// check.
	m_log.finest("Expected elements = "+m_expectedElements+", Current element = "+localName);
      }

      // This is the only structural check, because DTD validation is off. startDocument allows
      // only the root element. The root then allows its four child elements. endElement never
      // narrows that set, so those children may repeat, sit in any order, or even nest inside each
      // other. Any other element aborts the whole parse.
      if (!m_expectedElements.contains(localName))
      {
	if (m_log.isFinestEnabled())
	{
	  m_log.finest("Registration file contains invalid XML.");
	  m_log.finest("Elements expected : " + m_expectedElements);
	  m_log.finest("Element found : " + localName);
	}
	// The message names the file, but the offending element appears only in the finest log above.
	throw new SAXException("Registration file "+m_regnFileName+" contains invalid XML.");
      }

      if(localName.equals(LOG_CFG_UI_TARGET_CUSTOMIZATION))
      {
	// From here on these four names are the whole allowed set, including for any element nested
	// inside them.
	String[] expectedElements = {LOGGER_PATTERN, UI_CHOICES, VERSION_PROPERTIES, COMPONENT_CUSTOMIZATION};
	setExpectedElements(expectedElements);

	// A missing or empty TARGET_TYPE aborts the parse. A whitespace-only value is accepted as is.
	m_targetType = attrs.getValue(TARGET_TYPE);
	if(m_targetType == null || "".equals(m_targetType))
	{
	  throw new SAXException("null target type specified in "+m_regnFileName);
	}
      }
      else if(localName.equals(LOGGER_PATTERN))
      {
	String loggerPattern = attrs.getValue(VALUE);
	// A whitespace-only VALUE is rejected, but an accepted pattern is stored untrimmed. Duplicates
	// are kept, in document order.
	if(loggerPattern == null || loggerPattern.trim().length() == 0)
	{
	  throw new SAXException("empty logger pattern specified in "+m_regnFileName);
	}
	else
	{
	  // setLoggerPatterns may have replaced the list with null, so it is recreated before adding.
	  if(m_loggerPatterns == null)
	  {
	    m_loggerPatterns = new ArrayList<String>();
	  }
	  m_loggerPatterns.add(loggerPattern);
	}
      }
      else if(localName.equals(UI_CHOICES))
      {
	String value = attrs.getValue(DISABLE_SEARCH);
	// The match ignores case, so "true", "True" and "TRUE" all count. A missing attribute or any
	// other value leaves the flag unchanged. A flag is never set back to false here, so "FALSE"
	// only keeps the default, and a repeated UIChoices element can turn flags on but not off.
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableSearch = true;
	}

	value = attrs.getValue(DISABLE_RUNTIME_LOGGERS);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableRuntimeLoggers = true;
	}

	value = attrs.getValue(DISABLE_PERSIST_LOGGERS);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disablePersistLoggers = true;
	}

	value = attrs.getValue(DISABLE_LOG_FORMAT);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableLogFormat = true;
	}

	value = attrs.getValue(DISABLE_USE_SOURCE_CLASS_AND_METHOD);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableUseSourceClassAndMethod = true;
	}

	value = attrs.getValue(DISABLE_USE_DEFAULT_ATTRIBUTES);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableUseDefaultAttributes = true;
	}

	value = attrs.getValue(DISABLE_SIZE_BASED_ROTATION);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableSizeBasedRotation = true;
	}

	value = attrs.getValue(DISABLE_TIME_BASED_ROTATION);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableTimeBasedRotation = true;
	}

	value = attrs.getValue(DISABLE_SPECIFY_LOGGERS);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableSpecifyLoggers = true;
	}

	value = attrs.getValue(DISABLE_SUPPLEMENTAL_ATTR);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableSupplementalAttr = true;
	}

	value = attrs.getValue(DISABLE_LOGGERS_TO_ASSOCIATE);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_disableLoggersToAssociate = true;
	}

      }
      else if(localName.equals(VERSION_PROPERTIES))
      {
	String validVersions = attrs.getValue(VALID_VERSIONS);
	if(validVersions != null)
	{
	  // A missing attribute leaves m_validVersions null. A present but blank attribute also gives
	  // null. For example, "11.1; ;12.1 " gives [11.1, 12.1], and ";;" gives null.
	  m_validVersions = _parseValidVersions(validVersions.trim());
	}

	String minMetaVer = attrs.getValue(MIN_META_VER);
	// An empty MIN_META_VER leaves the previous value, which is null unless a setter ran first.
	if(minMetaVer != null && !"".equals(minMetaVer))
	{
	  m_minMetaVer = minMetaVer;
	}

	String versionCategoryPropName = attrs.getValue(VERSION_CATEGORY_PROP_NAME);
	// Blank names keep the default "VersionCategory". Non-empty values are stored untrimmed.
	if(versionCategoryPropName != null && !"".equals(versionCategoryPropName))
	{
	  m_versionCategoryPropName = versionCategoryPropName;
	}

	String versionCateWildcard = attrs.getValue(VERSION_CATEGORY_PROP_WILDCARD_CHAR);
	if(versionCateWildcard != null)
	{
	  // Only "*" is accepted. Any other value, including an empty one, is replaced by "*". Once
	  // the attribute appears, the stored wildcard is therefore always "*". If the attribute is
	  // absent, the field stays null.
	  if(VERSION_CATEGORY_PROP_WILDCARD_VALUE.equals(versionCateWildcard))
	  {
	    m_versionCategoryPropWildcard = versionCateWildcard;
	  }
	  else
	  {
	    m_versionCategoryPropWildcard = VERSION_CATEGORY_PROP_WILDCARD_VALUE;
	    if(m_log.isFinestEnabled())
	    {
	      m_log.finest("Invalid version category wildcard character specified. Using default, "+VERSION_CATEGORY_PROP_WILDCARD_VALUE);
	    }
	  }
	}
      }
      else if(localName.equals(COMPONENT_CUSTOMIZATION))
      {
	String value = attrs.getValue(USE_PROXY_MBEAN);
	// This uses the same rule as the UI choice flags: only a case-insensitive "true" sets the
	// flag, and nothing here clears it.
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_useProxyMbean = true;
	}

	value = attrs.getValue(IS_DOWN);
	// A missing or whitespace-only value is stored as "", never null, so getters return "" when
	// unset. Non-blank values are stored as given, untrimmed. A repeated ComponentCustomization
	// element overwrites these three strings, unlike the boolean flags.
	if(value == null || value.trim().length() == 0)
	{
	  value = "";
	}
	m_isDownMethodName = value;

	value = attrs.getValue(IS_DOWN_RESOURCE_BUNDLE_CLASS_NAME);
	if(value == null || value.trim().length() == 0)
	{
	  value = "";
	}
	m_isDownResourceBundleClassName = value;

	value = attrs.getValue(IS_DOWN_LABEL_NLS_ID);
	if(value == null || value.trim().length() == 0)
	{
	  value = "";
	}
	m_isDownLabelNlsId = value;

	value = attrs.getValue(CHECK_STATUS_FOR_PERSISTENT_LOGGERS);
	// These four flags follow the same rule: only a case-insensitive "true" turns them on.
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_checkStatusForPersistentLoggers = true;
	}

	value = attrs.getValue(CHECK_STATUS_FOR_HANDLERS);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_checkStatusForHandlers = true;
	}

	value = attrs.getValue(SHOW_RESTART_REQUIRED_FOR_PERSISTENT_LOGGERS);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_showRestartReqMsgForPersistentLoggers = true;
	}

	value = attrs.getValue(SHOW_RESTART_REQUIRED_FOR_HANDLERS);
	if(value != null && (value.toUpperCase()).equals("TRUE"))
	{
	  m_showRestartReqMsgForHandlers = true;
	}
      }
    }

    public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException
    {
    }

    public void characters(char[] ch, int start, int length)
      throws SAXException
    {
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
      throws SAXException
    {
    }

    public void processingInstruction(String target, String data)
      throws SAXException
    {
    }

    public void skippedEntity(String name) throws SAXException
    {
    }

    private void setExpectedElements(String[] elements)
    {
      // The list is replaced, not extended, so only the newest set of names is accepted.
      m_expectedElements.clear();
      for(String element:elements)
      {
	m_expectedElements.add(element);
      }
    }

    private ArrayList<String> _parseValidVersions(String versions)
    {
      ArrayList<String> versionsVector = null;

      // An empty string yields null rather than an empty list, so callers must treat null as "no
      // versions given".
      if(!"".equals(versions))
      {
        // The separator ";" has no regex meaning, so split cuts on every semicolon literally.
        // Trailing empty pieces are dropped by split, and inner empty pieces are dropped by the
        // trim check below.
        String[] versionsArr = versions.split(VALID_VERSIONS_VALUE_SEPARATOR);

        // This can be zero for input made only of separators, such as ";;". In that case the
        // method returns null.
        if(versionsArr.length > 0)
        {
          versionsVector = new ArrayList<String>();

          for(String version:versionsArr)
          {
            // Each piece is trimmed before the empty check, so " 12.1 " is stored as "12.1".
            version = version.trim();
            if(!"".equals(version))
            {
              versionsVector.add(version);
            }
          }
        }
      }

      return versionsVector;
    }

  }

  /**
   * ParserErrorHandler class.
   */
   public class ParserErrorHandler implements ErrorHandler
  {
    public void warning(SAXParseException e) throws SAXException
    {
      handleException(e);
    }
    public void error(SAXParseException e) throws SAXException
    {
      handleException(e);
    }
    public void fatalError(SAXParseException e) throws SAXException
    {
      handleException(e);
    }
    /**
     * The exception is logged at finest level and then rethrown unchanged.
     */
    private void handleException(SAXParseException e) throws SAXException
    {
      if (m_log.isFinestEnabled())
      {
	m_log.finest("Error processing registration file : "+m_regnFileName);
	m_log.finest("Exception = " +e.toString());
      }
      // Every callback rethrows, so even a parser warning aborts deserialize with an exception and
      // no object is returned.
      throw e;
    }
  }
}
