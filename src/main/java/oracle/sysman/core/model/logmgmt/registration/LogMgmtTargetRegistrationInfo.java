package oracle.sysman.core.model.logmgmt.registration;

import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Vector;

import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.TargetSupport;
import oracle.sysman.util.logging.log4j.Log4jLogger;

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
 * Deserialize a Log Management Target Registration XML file and extract the following information
 * - Target Type
 * - LogViewer class
 * - TargetSupport class
 * - If Log Archiving is supported
 * - If Log Trend is implemented
 *
 */
public class LogMgmtTargetRegistrationInfo
{
  private static final Log4jLogger s_log = 
    Log4jLogger.getLogger(LogMgmtTargetRegistrationInfo.class);

  private static final String VERSION_CATEGORY_PROP_WILDCARD_VALUE = "*";  
    
  private static final String VALID_VERSIONS_VALUE_SEPARATOR = ";";


  private static final String SAX_PARSER_CLASS                       = "oracle.xml.parser.v2.SAXParser";
  
  private static final String LOG_MGMT_UI_TARGET_CONFIG              = "LogMgmtUITargetConfig";
  private static final String TARGET_SUPPORT_IMPL                    = "TargetSupportImpl";
  private static final String LOG_VIEWER_IMPL                        = "LogViewerImpl";
  private static final String VERSION_PROPERTIES                        = "VersionProperties";
  private static final String UI_CHOICES                                = "UIChoices";
  private static final String HELP_IDS                              = "HelpIDs";
  
  private static final String TARGET_TYPE				  = "TARGET_TYPE";
  private static final String SECURE_TARGET_TYPE                   = "SECURE_TARGET_TYPE";
  private static final String LOGS_MENU_PARENT                      = "LOGS_MENU_PARENT";
  private static final String CLASS_NAME                            = "CLASS_NAME";
  private static final String ARCHIVE_SUPPORT                       = "ARCHIVE_SUPPORT";
  private static final String TREND_METRIC_IMPLEMENTED              = "TREND_METRIC_IMPLEMENTED";
  
  private static final String VALID_VERSIONS                          = "VALID_VERSIONS";
  private static final String MIN_META_VER                          = "MIN_META_VER";
  private static final String VERSION_CATEGORY_PROP_NAME          = "VERSION_CATEGORY_PROP_NAME";
  private static final String VERSION_CATEGORY_PROP_WILDCARD_CHAR = "VERSION_CATEGORY_PROP_WILDCARD_CHAR";
  
  private static final String DISABLE_FWK_MESSAGES_UI               = "DISABLE_FWK_MESSAGES_UI";
  private static final String DISABLE_FWK_FILES_UI                  = "DISABLE_FWK_FILES_UI";
  private static final String DISABLE_FWK_TARGET_LOG_FILES_UI                  = "DISABLE_FWK_TARGET_LOG_FILES_UI";
  private static final String LOG_MESSAGES_HELP_ID                  = "LOG_MESSAGES_HELP_ID";
  private static final String LOG_FILES_HELP_ID                     = "LOG_FILES_HELP_ID";
  
  private static final String newline = System.getProperty("line.separator");
    
  private String m_regnFileName = null;
  private String m_targetType = null;
  private String m_secureTargetType = "none";
  private String m_logsMenuParent = "LOGS";
  private String m_targetSupportImplClass = null;
  private String m_logViewerImplClass = null;
  private boolean m_archiveSupported = false;
  private boolean m_trendMetricImplemented = true;

  private Vector<String> m_validVersions = null;
  private String m_minMetaVer = null;
  /**
   * These defaults apply when the matching attribute is absent or empty. The wildcard, by
   * contrast, stays null unless its attribute is present.
   */
  private String m_versionCategoryPropName = "VersionCategory";
  private String m_versionCategoryPropWildcard = null;
  
  private boolean m_disableFwkMessagesUI = false;
  private boolean m_disableFwkFilesUI = false;
  private boolean m_disableFwkTargetLogFilesUI = false;
  private String m_logMessagesHelpID = null;
  private String m_logFilesHelpID = null;

  private boolean m_classValidationRequired = true;
  
  /**
   * Deserialize a registration XML file passed as 
   * an argument and extracts the required information
   * 
   * @param regnFileName
   *          The fully qualified pathname of the registration XML file
   *           
   * @throws Exception
   * If a parsing error is encountered.
   * 
   * @return
   *          An instance of this class populated with the data read 
   *          in from the registration XML file.
   */
  public static LogMgmtTargetRegistrationInfo deserialize( 
    String regnFileName, boolean classValidationFlag ) throws Exception
  {
    LogMgmtTargetRegistrationInfo object = new LogMgmtTargetRegistrationInfo();  
    // The flag must be set before parsing, because the element handlers read it while the XML is
    // being parsed.
    object.setClassValidationRequired( classValidationFlag );
    object.parseXML( regnFileName );
    object.dumpParsedContent();

    return object;
  }
  
  /**
   * Deserialize a registration XML file passed as 
   * an argument and extracts the required information
   * Note: 
   * - This method does not perform validation of 
   * TargetSupport and LogViewer implmentation classes
   * - Use the 'deserialize( regnFileName, classValidationFlag)'
   * to enable/disable this validation
   * 
   * @param regnFileName
   *          The fully qualified pathname of the registration XML file
   *           
   * @throws Exception
   * If a parsing error is encountered.
   * 
   * @return
   *          An instance of this class populated with the data read 
   *          in from the registration XML file.
   */
 
  public static LogMgmtTargetRegistrationInfo deserialize( 
      String regnFileName ) throws Exception
  {
    // This overload turns class validation off, as its javadoc says.
    LogMgmtTargetRegistrationInfo object = new LogMgmtTargetRegistrationInfo();  
    object.setClassValidationRequired( false );
    object.parseXML( regnFileName );
    object.dumpParsedContent();

    return object;
  }
  
  public static LogMgmtTargetRegistrationInfo deserializeString( 
      String xmlString, boolean classValidationFlag ) throws Exception
    {
      LogMgmtTargetRegistrationInfo object = new LogMgmtTargetRegistrationInfo();  
      object.setClassValidationRequired( classValidationFlag );
      object.parseString( xmlString );
      object.dumpParsedContent();

      return object;
    }
  
  public static LogMgmtTargetRegistrationInfo deserializeString( 
      String xmlString ) throws Exception
    {
      // This also keeps the default, so class validation stays on.
      LogMgmtTargetRegistrationInfo object = new LogMgmtTargetRegistrationInfo();  
      object.parseString( xmlString );
      object.dumpParsedContent();

      return object;
    }
  
  /**
   * Parses the registration XML file passed as an argument 
   * 
   */
  private void parseXML( String file ) throws Exception
  {
    m_regnFileName = file;
    // try-with-resources closes the stream whether parsing succeeds or throws.
    try( FileInputStream xmlFileInputStream = 
      new FileInputStream( file ) )
    {
      InputSource inputSource = new InputSource( xmlFileInputStream );
    
      parse( inputSource );  
    }
  }
  
  private void parseString ( String xmlString ) throws Exception
  {
    // There is no file for string input, so messages and getRegnFileName show an empty name.
    m_regnFileName ="";
    StringReader reader = new StringReader(xmlString);
    
    InputSource inputSource = new InputSource( reader );
    
    parse( inputSource );  
  }
  
  private void parse( InputSource source ) throws Exception
  {
    // Use the oracle XML parser
    XMLReader parser = 
      XMLReaderFactory.createXMLReader( SAX_PARSER_CLASS );

    // Turn off validation against DTD
    parser.setFeature( "http://xml.org/sax/features/validation", 
      false );

    // Do not resolve external entities, where the parser supports it
    try
    {
      parser.setFeature( "http://xml.org/sax/features/external-general-entities", 
        false );
      parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", 
        false );
    }
    catch( SAXException e )
    {
      s_log.debug( "Parser does not support disabling external entities" );
    }
    
    // Set the content handler. Content handler is notified
    // by the SAX parser when various events occur whilst
    // parsing the xml 
    XmlContentHandler contentHandler = new XmlContentHandler();
    parser.setContentHandler( contentHandler );

    // Set the error handler 
    ParserErrorHandler errorHandler = new ParserErrorHandler();
    parser.setErrorHandler( errorHandler );
    
    // All set .. now parse
    parser.parse( source );    
  }
  
  /**
   * Dumps the parsed content
   */
  private void dumpParsedContent()
  {
    if( s_log.isDebugEnabled())
    {   
      StringBuffer sb = new StringBuffer();
      
      sb.append( newline );
      sb.append( "Registration File                  = " + m_regnFileName + newline );
      sb.append( "Target Type                        = " + m_targetType + newline );
      sb.append( "Secure target type                 = " + m_secureTargetType + newline );
      sb.append( "Logs menu parent                   = " + m_logsMenuParent + newline );
      sb.append( "Target Support implementation class = " + m_targetSupportImplClass + newline );
      sb.append( "LogViewer implementation class     = " + m_logViewerImplClass + newline );
      sb.append( "Archive Supported                  = " + m_archiveSupported + newline );
      sb.append( "Trend metric implemented           = " + m_trendMetricImplemented + newline );
      sb.append( "Valid versions                     = " + m_validVersions + newline );
      sb.append( "Minimum metadata version supported = " + m_minMetaVer + newline );
      sb.append( "Version category property name     = " + m_versionCategoryPropName + newline );
      sb.append( "Version category property wildcard = " + m_versionCategoryPropWildcard + newline );

      sb.append( "Disable Fwk Messages UI            = " + m_disableFwkMessagesUI + newline );
      sb.append( "Disable Fwk Files UI               = " + m_disableFwkFilesUI + newline );    
      sb.append( "Disable Fwk Target Log Files UI              = " + m_disableFwkTargetLogFilesUI + newline );
      sb.append( "Log Messages custom help ID        = " + m_logMessagesHelpID + newline );
      sb.append( "Log Files custom help ID           = " + m_logFilesHelpID + newline );

      s_log.debug( sb.toString() );
    }    
  }
  
  public String getTargetType() {
    return m_targetType;
  }

  public String getSecureTargetType() {
    return m_secureTargetType;    
  }

  public  String getTargetSupportImplClass() {
    return m_targetSupportImplClass;
  }
  
  public  String getLogViewerImplClass() {
    return m_logViewerImplClass;
  }
  
  public  boolean isArchiveSupported() {
    return m_archiveSupported;
  }
  
  public boolean isTrendMetricImplemented() {
    return m_trendMetricImplemented;
  }

  public Vector<String> getValidVersions() {
    return m_validVersions;
  }

  public String getMinMetaVer() {
    return m_minMetaVer;
  }

  public String getVersionCategoryPropName() {
    return m_versionCategoryPropName;
  }

  public String getVersionCategoryPropWildcard() {
    return m_versionCategoryPropWildcard;
  }
  
  public boolean isDisableFwkMessagesUI() {
    return m_disableFwkMessagesUI;
  }
  
  public boolean isDisableFwkFilesUI() {
    return m_disableFwkFilesUI;
  }

  public boolean isDisableFwkTargetLogFilesUI() {
    return m_disableFwkTargetLogFilesUI;
  }
  
  public String getLogMessagesHelpID() {
    return m_logMessagesHelpID;
  }

  public String getLogFilesHelpID() {
    return m_logFilesHelpID;
  }
  
  public String getRegnFileName() {
    return m_regnFileName;
  }
  
  /**
   * Logs are considered present only when a LogViewerImpl element was parsed, since that is the
   * only place this field gets set.
   */
  public boolean hasAssociatedLogs() {
    return( getLogViewerImplClass() != null );
  }

  /**
   * These two menu checks ignore case. The stored value defaults to "LOGS" and is replaced only by
   * a non-empty attribute, so it is never null.
   */
  public boolean menuParentIsLogs() {
    return( m_logsMenuParent.equalsIgnoreCase("LOGS") );
  }
  
  public boolean menuParentIsMonitoring() {
    return( m_logsMenuParent.equalsIgnoreCase("MONITORING") );
  }
  
  /**
   * Only FWK_MESSAGES and FWK_FILES can be switched off. Any other name, including null, reports
   * the functionality as present. The target-log-files flag is not consulted here.
   */
  public boolean hasFunctionality( String functionality )
  {
    if( "FWK_MESSAGES".equals( functionality ) &&
      isDisableFwkMessagesUI() )
    {
      return false;
    }
    
    if( "FWK_FILES".equals( functionality ) && 
      isDisableFwkFilesUI() )
    {
      return false;
    }
    
    return true;
  }
  
  public void setClassValidationRequired( boolean classValidationRequired )
  {
    m_classValidationRequired = classValidationRequired;
  }
  
  public boolean isClassValidationRequired()
  {
    return m_classValidationRequired;
  }

  /**
   * Receive notificatations & notifications from the parser 
   * during parsing
   * 
   */ 
  class XmlContentHandler implements ContentHandler
  {
    // The set of expected elements that 
    // indicates the presence of an element in
    // the XML file
    
    // Initially set to the first 'expected'
    // element that we're expecting. If this 
    // is not present, then an exception is thrown
    // which propagates back to the caller
    Vector<String> m_expectedElements  = new 
      Vector<String>();
    /**
     * Receives document locator. Not used
     */
    public void setDocumentLocator( Locator locator )
    {      
    }

    /**
     * Receive notifications of start of document
     */
    public void startDocument() throws SAXException 
    {
      s_log.debug("Started reading XML document = "+ 
          m_regnFileName);

      // Before any element is seen, only the root name is acceptable, so a document with a
      // different root fails on its first element.
      String[] expectedElements = 
        {LOG_MGMT_UI_TARGET_CONFIG };
      setExpectedElements( expectedElements );
    }

    /**
     * Receive notifications of end of document
     */
    public void endDocument() throws SAXException 
    {
      if( s_log.isDebugEnabled())
      {
        s_log.debug("Finished reading XML document = "+ 
          m_regnFileName);
      }
    }

    /**
     * Receive notification of beginning namespace prefix mappings.
     * Not implemented as we're not concerned about namespaces
     */
    public void startPrefixMapping( String prefix, String uri ) 
      throws SAXException
    {
    }

    /**
     * Receive notification of end of namespace prefix mappings
     * Not implemented 
     */

    public void endPrefixMapping( String prefix ) throws SAXException
    {        
    }

    /**
     * Receive an event when element start tag is encountered
     * 
     * Starting element is validated in the startElement method 
     * itself.
     * A valid List of expected tokens is generated within this 
     * method and is used when the next element is read 
     * to check if the element is one of these.
     * 
     * If the element encountered is invalid, an exception is thrown
     * 
     */
    public void startElement( String namespaceURI, String localName, 
      String qName, Attributes attrs ) throws SAXException
    {      
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("Expected elements = " + m_expectedElements + ", Current element = " + localName );
      }

      // The expected set holds only the children of the root, and endElement never resets it, so
      // nesting is never checked. Every child of LogMgmtUITargetConfig may appear in any order and
      // any number of times, and a repeated element overwrites what an earlier one set. A second
      // root-level LogMgmtUITargetConfig is rejected because it is not among the child names.
      if( !m_expectedElements.contains( localName ))
      {
        s_log.error("Registration file contains invalid XML." );
        s_log.error("Elements expected : " + m_expectedElements);
        s_log.error("Element found : " + localName);

        throw new SAXException("Registration file " + 
          m_regnFileName + " contains invalid XML.");        
      }

      // Now process the format of this element
      if( localName.equals( LOG_MGMT_UI_TARGET_CONFIG ))
      {
        String[] expectedElements = 
          {TARGET_SUPPORT_IMPL, LOG_VIEWER_IMPL, 
            VERSION_PROPERTIES, UI_CHOICES, HELP_IDS};
        setExpectedElements( expectedElements );
        
        // get the target type. This must exist.
        m_targetType = attrs.getValue( TARGET_TYPE );
        // If not specified, then an exception needs to be thrown.
        if( m_targetType == null ||
            "".equals( m_targetType ))
        {
          throw new SAXException("null target type specified in " + 
            m_regnFileName);
        }
        
        String secureTargetType = attrs.getValue( SECURE_TARGET_TYPE );
        // If not specified, then the default is 'none' ..
        if( secureTargetType != null && !"".equals( secureTargetType ))
        {
          m_secureTargetType = secureTargetType;
        }
        
        String menuParent = attrs.getValue( LOGS_MENU_PARENT );
        // If not specified, then the default is 'LOGS' 
        if( menuParent != null && !"".equals( menuParent ))
        {
          m_logsMenuParent = menuParent;
        }

        return;
      }

      if( localName.equals( TARGET_SUPPORT_IMPL ))
      {
        m_targetSupportImplClass = attrs.getValue( CLASS_NAME );
        // If this one is null, then we have to throw an exception
        if( m_targetSupportImplClass == null ||
            "".equals( m_targetSupportImplClass ))
        {
          throw new SAXException("null Target Support implementation class specified in " + 
            m_regnFileName);          
        }
        
        // Also check that the class is a valid implementation of TargetSupport
        // O/w exception thrown
        if( !_isValidTargetSupportImpl( m_targetSupportImplClass ))
        {
           throw new SAXException("Invalid Target Support implementation class specified in " + 
            m_regnFileName);                    
        }
        
        return;
      }

      if( localName.equals( LOG_VIEWER_IMPL ))
      {
        m_logViewerImplClass  = attrs.getValue( CLASS_NAME );
        // If this one is null, then we have to throw an exception
        if( m_logViewerImplClass == null ||
            "".equals( m_logViewerImplClass ))
        {
          throw new SAXException("null LogViewer implementation class specified in " + 
            m_regnFileName);          
        }
        
        // Also check that the class is a valid implementation of LogViewer
        // O/w exception thrown
        if( !_isValidLogViewerImpl( m_logViewerImplClass ))
        {
           throw new SAXException("Invalid LogViewer implementation class specified in " + 
            m_regnFileName);                    
        }

        String arcSupported = attrs.getValue( ARCHIVE_SUPPORT );
        // If true, set archive supported to true
        if( arcSupported != null && "TRUE".equals( arcSupported.toUpperCase() ))
        {
          m_archiveSupported = true;
        }
        
        String trendMetricImpl= attrs.getValue( TREND_METRIC_IMPLEMENTED );
        // If set to anything other than 'true' then it is not implemented
        if( trendMetricImpl != null && 
          !"TRUE".equals( trendMetricImpl.toUpperCase() ))
        {          
            m_trendMetricImplemented = false;
        }
        
        return;
      }
      
      if( localName.equals( VERSION_PROPERTIES ))
      {
        // If null, this does not matter
        String validVersions = attrs.getValue( VALID_VERSIONS );
        // An empty or all-separator string gives a null result, not an empty vector. Callers
        // therefore see null both when the attribute is absent and when it lists no versions.
        if( validVersions != null )
        {
          m_validVersions = _parseValidVersions( validVersions.trim() );
        }
        
        // If specified, use it ...
        String minMetaVer = attrs.getValue( MIN_META_VER );
        if( minMetaVer != null && 
          !"".equals( minMetaVer ))
        {          
          m_minMetaVer = minMetaVer;
        }
        
        // If specified, use it ...
        String versionCategoryPropName = attrs.getValue( VERSION_CATEGORY_PROP_NAME );
        if( versionCategoryPropName != null && 
          !"".equals( versionCategoryPropName ))
        {          
          m_versionCategoryPropName = versionCategoryPropName;
        }
        
        // If specified, check against '*'
        String versionCateWildcard = attrs.getValue( VERSION_CATEGORY_PROP_WILDCARD_CHAR );
        // Only "*" is accepted as the wildcard. Any other value present is replaced by "*", so
        // this field ends up either null (attribute absent) or "*".
        if( versionCateWildcard != null )
        {          
          if( VERSION_CATEGORY_PROP_WILDCARD_VALUE.equals( versionCateWildcard ))
          {
            m_versionCategoryPropWildcard = versionCateWildcard;
          }
          else
          {
            // If it's not '*', we're setting it to this value anyway.
            m_versionCategoryPropWildcard = VERSION_CATEGORY_PROP_WILDCARD_VALUE;
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Invalid version category wildcard character specified. Using default, "
                + VERSION_CATEGORY_PROP_WILDCARD_VALUE);
            }
          }
        }
        
        return;
      }

      if( localName.equals( UI_CHOICES ))
      {
        String disableFwkMsgsUI = attrs.getValue( DISABLE_FWK_MESSAGES_UI );
        String disableFwkFilesUI = attrs.getValue( DISABLE_FWK_FILES_UI );
        String disableFwkTargetFilesUI = attrs.getValue( DISABLE_FWK_TARGET_LOG_FILES_UI );

        // If this attrib is set to anything other than 'false' then set flag to true
        if( disableFwkMsgsUI != null && 
            !"FALSE".equals( disableFwkMsgsUI.toUpperCase() ))
        {          
            m_disableFwkMessagesUI = true;
        }

        // If this attrib is set to anything other than 'false' then set flag to true
        if( disableFwkFilesUI != null && 
          !"FALSE".equals( disableFwkFilesUI.toUpperCase() ))
        {          
            m_disableFwkFilesUI = true;
        }
        if( disableFwkTargetFilesUI != null && 
            !"FALSE".equals( disableFwkTargetFilesUI.toUpperCase() ))
          {          
              m_disableFwkTargetLogFilesUI = true;
          }
        return;
      }

      if( localName.equals( HELP_IDS ))
      {
        // If specified, set the custom HelpID here .....
        String logMessagesHelpID = attrs.getValue( LOG_MESSAGES_HELP_ID );
        if( logMessagesHelpID != null && 
          !"".equals( logMessagesHelpID ))
        {          
          m_logMessagesHelpID = logMessagesHelpID;
        }
        
        // If specified, set the custom HelpID here .....
        String logFilesHelpID = attrs.getValue( LOG_FILES_HELP_ID );
        if( logFilesHelpID != null && 
          !"".equals( logFilesHelpID ))
        {          
          m_logFilesHelpID = logFilesHelpID;
        }
        
        return;
      }
    }

    /**
     * Indicates when element end tag is encountered
     * 
     * Not implemented
     */
    public void endElement( String namespaceURI, String localName,
      String qName ) throws SAXException
    {
    }

    /**
     * Receive notification of character data inside an element.
     * Not implemented
     */
    public void characters( char[] ch, int start, int length )
      throws SAXException
    {
    }

    /**
     * White space outside root element notification
     * 
     * Not implemented
     */
    public void ignorableWhitespace( char[] ch, int start, int length )
      throws SAXException
    {
    }

    /**
     * Receive notification of a processing instruction.
     * Not implemented 
     */
    public void processingInstruction( String target, String data )
      throws SAXException
    {
    }

    /**
     * Receive notification of a skipped entity event
     * Not implemented.
     */
    public void skippedEntity( String name ) throws SAXException
    {
    }
    
    /**
     * Sets the list of valid tokens that can be 
     * found in the next element being parsed
     * If the next element is not present in the 
     * list of expected elements, an exception is thrown.
     * 
     * @param elements
     *          The list of expected elements
     * 
     */
    private void setExpectedElements( String[] elements  )
    {
      // Clear list and reset 
      m_expectedElements.clear();
      // Duplicates in the input are kept. That is harmless, because the list is only used for
      // contains checks.
      for( String element : elements )
      {
        m_expectedElements.addElement( element );  
      }
    }
    
    /*
     * Parses the specified valid versions string and returns
     * a Vector containing the parsed values
     * 
     */
    private Vector<String> _parseValidVersions( String versions )
    {
      String[] versionsArr = null;
      Vector<String> versionsVector = null;
      
      // Do some basic validation of the versions string
      // to ensure that it is not empty
      if( !"".equals( versions ))
      {
        versionsArr = versions.split( VALID_VERSIONS_VALUE_SEPARATOR );
        
        if( versionsArr.length > 0 )
        {
          versionsVector = new Vector<String>();
          for( String version : versionsArr )
          {
            version = version.trim();
            // Only add if it's not empty
            if( !"".equals( version ))
            {
              versionsVector.add( version );
            }
          }          
        }
      }
      
      return versionsVector;
    }
    
    /*
     * Check if the target support implementation implements 
     * oracle.sysman.emSDK.logmgmt.TargetSupport interface
     * 
     * If the validation flag is set to 'false',
     * then this method returns true.
     * 
     */
    private boolean _isValidTargetSupportImpl( String className )
    {
      boolean retVal = true;
      
      // Return true  if validation is not required
      if( !isClassValidationRequired() )
      {
        return true;
      }
      
      try
      {
        // With validation on, the class must be on the classpath and must have a public no-arg
        // constructor. Its constructor runs here just for the instanceof test, and that instance
        // is discarded. Any load or instantiation failure is logged and turned into false, not
        // rethrown.
        Class cls = Class.forName( className );
        Object obj = cls.newInstance();
        
        if( !( obj instanceof TargetSupport ))
        {
          retVal = false;
        } 
      }
      catch( Exception e )
      {
        s_log.error( e );
        retVal = false;
      }
      return retVal;
    }
    
    /*
     * Checks if the LogViewer implementation implements 
     * oracle.sysman.emSDK.logmgmt.LogViewer interface.
     * 
     * If the validation flag is set to 'false',
     * then this method returns true.
     * 
     */
    private boolean _isValidLogViewerImpl( String className )
    {
      boolean retVal = true;
      
      // Return true  if validation is not required
      if( !isClassValidationRequired() )
      {
        return true;
      }
      
      try
      {
        // This check works the same way as the TargetSupport check: it loads the class, builds a
        // throwaway instance, and turns any failure into false.
        Class cls = Class.forName( className );
        Object obj = cls.newInstance();
                
        if( !( obj instanceof LogViewer ))
        {
          retVal = false;
        } 
      }
      catch( Exception e )
      {
        s_log.error( e );
        retVal = false;
      }
      
      return retVal;
    }
  }
  
  /**
   * This class implements SAX interface
   * used for errors / warnings arising from
   * parsing
   */
  public class ParserErrorHandler implements ErrorHandler
  {
    /**
     * Receive notification of a warning
     */
    public void warning( SAXParseException e ) throws SAXException
    {
      handleException( e );
    }

    /** 
     * Receive notification of a recoverable error
     */
    public void error( SAXParseException e ) throws SAXException
    {
      handleException( e );
    }

    /**
     * Receive notification of a non-recoverable error
     */
    public void fatalError( SAXParseException e ) throws SAXException
    {    
      handleException( e );
    }

    private void handleException( SAXParseException e ) throws SAXException
    {
      // Warnings are rethrown as well, so any parser warning aborts the parse, not only errors.
      // The exception reaches the caller through parser.parse and out of deserialize.
      s_log.error("Error processing registration file : " + m_regnFileName);
      s_log.error("Exception = " + e.toString());
      
      throw e;
    }
  }
}
