/*
 * Holds the target-authentication settings of one plugin and fills them from an XML file.
 * deserialize records the file name, runs a SAX parse whose content handler calls this object's
 * own setters and adders, then checks the result with validate and logs it at debug level. The
 * content handler is an inner class, so it writes straight into the enclosing object, and it
 * accepts elements only in a fixed sequence: targetAuth, secureTargetTypeList, secureTargetType
 * and urlPatternList entries, targetConnectionHandler, targetLogin, homePage, then
 * customParamList. Naming the handler class loads and instantiates it by reflection and hands it
 * this object before the later elements are read.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.core.sec.utils.LoggerUtil;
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

public class EMTargetAuthConfigInfo
{
  private static final Log4jLogger m_log = LoggerUtil.getLog4jLogger(LoggerUtil.SubComponent.TARGETAUTH, EMTargetAuthConfigInfo.class);
	/**
	 * XML tag names for targetAuthPlugin
	 */
	private static final String TARGET_AUTH_NODE				= "targetAuth";	
	private static final String TARGET_AUTH_PLUGIN_NAME_NODE	= "pluginName";	
	private static final String SECURE_TARGET_LIST				= "secureTargetTypeList";
	private static final String SECURE_TARGET_TYPE          	= "secureTargetType";	
	private static final String ATT_SECURE_TARGET_TYPE_NAME 	= "name";
	private static final String HOME_PAGE_NODE					= "homePage";		
	private static final String ATT_HOME_PAGE                	= "name";	
	private static final String URL_NODE						= "urlPattern";		
	private static final String URL_LIST_NODE 					= "urlPatternList";
	private static final String ATT_URL_NAME               		= "name";
	private static final String HANDLER_NODE                  	= "targetConnectionHandler";
	private static final String ATT_HANDLER_CLASS_NAME         	= "className";	
	private static final String LOGIN_NODE                     	= "targetLogin";		
	private static final String ATT_LOGIN_PAGE                 	= "loginUrl";		
	private static final String ATT_LOGIN_PAGETYPE          	= "pageType";		
	private static final String ATT_LOGIN_USERNAME            	= "userName";	
	private static final String ATT_LOGIN_PASSWORD				= "password";
	private static final String ATT_LOGIN_SAVECREDS   			= "saveCreds";
	private static final String ATT_LOGIN_CREDSETNAME   		= "credSetName";	
	private static final String CUSTOM_PARAM_LIST_NODE			= "customParamList";
	private static final String CUSTOM_PARAM_NODE          		= "customParam";	
	private static final String ATT_CUSTOM_PARAM_NAME 			= "name";
	private static final String ATT_CUSTOM_PARAM_VALUE          = "value";
	
	// Class Specific
	private String                     				m_configFilename    = null;
	private String									m_pluginName		= null;
	/**
	 * Kept free of duplicates by addSecureTargetType, in insertion order.
	 */
	private Vector<String>                   		m_secureTargetTypeList  = new Vector<String>();
	private String                             		m_homePage          = null;	
	/**
	 * URL patterns in file order; addUrl drops repeats with only a debug message.
	 */
	private Vector<String>                     		m_urlList           = new Vector<String>();
	/**
	 * The class name and the instance can differ in presence: setHandler supplies an instance with
	 * no name, which validate still accepts.
	 */
	private String                             		m_handlerClassName  = null;	
	private EMTargetConnectionHandler               m_handler           = null;
	/**
	 * Null until set; validate turns null into JSP and rejects anything other than JSP or ADF,
	 * compared without case.
	 */
	private String                            		m_pageType          = null;
	private String                             	 	m_loginPage         = null;
	private String                             		m_userattname       = null;
	private String                             		m_passattname       = null;
	private String                             		m_saveCredAttname   = null;
	private String									m_credSetName  		= null;
	/**
	 * A later customParam with the same name replaces the earlier value.
	 */
	private HashMap<String, String>		            m_customProperties  = new HashMap<String, String>();
	
	public EMTargetAuthConfigInfo() 
	{
	}
	
	public void addSecureTargetType (String targetType)
	{
		if(!m_secureTargetTypeList.contains(targetType))
		{
			m_secureTargetTypeList.addElement(targetType);
		}
	}
	
	public Enumeration getSecureTargetTypeList()
	{
    return m_secureTargetTypeList.elements();
	}
	
  /**
   * Returns the stored Vector itself, so changes made through this list alter the configuration.
   */
  public List<String> getSecureTargetTypes() {
    return m_secureTargetTypeList;
  }
	
	public int getSecureTargetTypeCount()
	{
		return m_secureTargetTypeList.size();
	}
	
	public boolean handlesSecureTargetType(String secTgtType)
	{		
	  return m_secureTargetTypeList.contains(secTgtType);
	}
	
	public void setHomePage(String s)
	{
		m_homePage = s;
	}
		
	public String getHomePage()
	{
		return m_homePage;
	}
	
	public void addUrl(String s)
	{
		if(m_urlList.contains(s) )
		{
			if (m_log.isDebugEnabled()) {
				m_log.debug("Url :"+ s+" already specified");
			}
		}
		else
		{
			m_urlList.addElement(s);
		}

	}
	

	public void addCustomProperty(String name, String value)
	{
		m_customProperties.put(name, value);	
	}
	
	public HashMap getCustomProperties()
	{
		return m_customProperties;
	}
	
	private void setConfigFilename(String s)
	{
		m_configFilename = s;
	}
	
	/**
	 * The instance is built at once, so a missing class or a failing init throws here and leaves
	 * m_handlerClassName set but m_handler unchanged.
	 */
	public void setHandlerName(String s) throws Exception
	{
		m_handlerClassName = s;
		m_handler = (EMTargetConnectionHandler) makeHandlerObject(m_handlerClassName);
	}

  public void setHandler(EMTargetConnectionHandler handler) {
    m_handler = handler;
  }
	
	public void setLoginPage(String s)
	{
		m_loginPage = s;
	}
	
	public void setPageType(String s)
	{
		m_pageType = s;
	}
	
	public void setUsernameAtt(String s)
	{
		m_userattname = s;
	}
	
	public String getUsernameAtt()
	{
		return m_userattname;
	}
	
	public void setPasswordAtt(String s)
	{
		m_passattname = s;
	}
	
	public String getPasswordAtt()
	{
		return m_passattname;
	}
	
	public void setSavecredsAtt(String s)
	{
		m_saveCredAttname = s;
	}
	
	public String getSavecredsAtt()
	{
		return m_saveCredAttname;
	}
	
	public void setCredSetName(String s)
	{
		m_credSetName = s;
	}
	
	public String getCredSetName()
	{
		return m_credSetName;
	}
	
  /**
   * Order matters: the file name is set first so parse and format errors can name it, validate
   * runs only after the whole file is read, and dump logs only a configuration that passed. Any
   * failure propagates and no object is returned.
   */
  public static EMTargetAuthConfigInfo deserialize(String filename)
    throws Exception
  {
    EMTargetAuthConfigInfo o = new EMTargetAuthConfigInfo();
    o.setConfigFilename(filename);
    o.parseXmlFile(filename);
    o.validate();
    o.dump();
    return o;
  }
	
	/**
	 * Checks the required settings in a fixed order and throws on the first one missing, so one
	 * problem is reported per call. It also normalises pageType: for example a null pageType
	 * becomes JSP and then requires the four login attributes, while pageType "adf" passes and
	 * skips those checks.
	 */
	public void validate() throws Exception
	{
		if(m_pluginName == null)
		{
			throw new Exception("pluginName not specified");
		}
		
		if(m_secureTargetTypeList.size() == 0 ) 
		{
			throw new Exception("secureTargetType not specified");
		}
		if( m_homePage == null)
		{
			throw new Exception("Home Page not specified");
		}

		if(m_urlList.size() == 0) 
		{
			throw new Exception("URLs not configured");
		}
	
		// Either an instance or a class name is enough.
		if( m_handler == null && m_handlerClassName == null)
		{
			throw new Exception("Handler not specified");
		}
		if( m_loginPage == null)
		{
			throw new Exception("Login Page not specified");
		}
		if( m_pageType == null)
		{
			m_pageType = "JSP";		
		}
		else 
		{
			if(!m_pageType.equalsIgnoreCase("JSP") && !m_pageType.equalsIgnoreCase("ADF")) 
			{
				throw new Exception("Invalid login pageType. Valid values are ADF or JSP" );
			}
		}
		// Only JSP login pages need the form attribute names; ADF pages need none of them.
		if(m_pageType.equalsIgnoreCase("JSP"))
		{
			if( m_userattname == null)
			{
				throw new Exception("Username attribute not specified");
			}
			if( m_passattname == null)
			{
				throw new Exception("Password attribute not specified");
			}
			if( m_saveCredAttname == null)
			{
				throw new Exception("Savecreds attribute not specified");
			}	
			if( m_credSetName == null)
			{
				throw new Exception("CredSetName attribute not specified");
			}				
		}
	}

	private void dump()
	{
		if (m_log.isDebugEnabled()) 
		{
				m_log.debug("PluginName="+  m_pluginName);
    		m_log.debug("target type="+  m_secureTargetTypeList);
				m_log.debug("Home page="+  m_homePage);
			  m_log.debug("URL List="+  m_urlList);
			  m_log.debug("Handler="+ m_handler);
			  m_log.debug("Login page="+ m_loginPage);
			  m_log.debug("PageType att="+ m_pageType);
			  m_log.debug("Username att="+ m_userattname);
			  m_log.debug("Password att="+ m_passattname);
			  m_log.debug("Savecreds att="+ m_saveCredAttname);
			  m_log.debug("CredSetName att="+m_credSetName);
			  m_log.debug("CustomProperties att="+ m_customProperties);
		}
	}

	/**   
	 * 
	 * @throws Exception
	 */	  	
	private void parseXmlFile(String filename) throws Exception
	{
		XMLReader 			parser = null;
		FileInputStream 	xmlFileInputStream = null;
			
		try
		{
			xmlFileInputStream = new FileInputStream(filename);
				
			// Uses the named SAX reader class, so it must be loadable at run time; DTD validation
			// is turned off.
			parser = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
			parser.setFeature("http://xml.org/sax/features/validation", false);

			// Do not resolve external entities, where the parser supports it
			try
			{
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(SAXException ignored)
			{
			}
			
			// A fresh content handler per parse starts with only targetAuth expected.
			XmlContentHandler contentHandler = new XmlContentHandler();
			parser.setContentHandler(contentHandler);
			
			// Error events
			ParserErrorHandler peh = new ParserErrorHandler();
			parser.setErrorHandler(peh);
			InputSource inputSource = new InputSource(xmlFileInputStream);
			parser.parse(inputSource);		
					
		} 
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			// The stream is closed whether parsing succeeds or fails.
			if (xmlFileInputStream != null)
			{
				xmlFileInputStream.close();
			}
		}
	}

	/**
	 * Logs the file name, position and ids of each parse problem and rethrows it, so warnings,
	 * errors and fatal errors all stop the parse.
	 */
	public class ParserErrorHandler implements ErrorHandler 
	{
		public void warning (SAXParseException e) 
			throws SAXException
		{
			handleException(e);
		}
			
		public void error (SAXParseException e)  
			throws SAXException
		{
			handleException(e);
		}
			
		public void fatalError (SAXParseException e) 
			throws SAXException
		{
			handleException(e);
		}

		private void handleException(SAXParseException e) throws SAXException
		{
    		m_log.error("Error processing file:"+m_configFilename);
    		m_log.error("SAX Exception line no = "+ e.getLineNumber() + " column no = " + e.getColumnNumber());
    		m_log.error("    Public id = " + e.getPublicId() + " //System id = " + e.getSystemId());
    		m_log.error("    Exception = " + e.toString());
    		throw e;
		}
	}

		
	/**
	 * Tracks in m_expectedElements which element names may start next; each start or end of a
	 * known element replaces that set, and any start element not in it fails the parse. Elements
	 * are matched by local name.
	 */
	class XmlContentHandler implements ContentHandler
	{
		Vector<String> m_expectedElements = new Vector<String>();

		
		/**
		 * Replaces, rather than adds to, the allowed names.
		 */
		private void setExpectedElements(String [] list) 
		{
			m_expectedElements.clear();
			for ( int i = 0 ; i < list.length ; i++) 
			{
				m_expectedElements.addElement(list[i]);
			}			
		}
		
		public void setDocumentLocator(Locator locator){
			return;
		}
		
		public void startDocument ()
			throws SAXException
		{
      // Only targetAuth may be the root.
      String [] s = {TARGET_AUTH_NODE};
      setExpectedElements(s);
		}
		
		public void endDocument ()
			throws SAXException
		{
		}

		
		public void startPrefixMapping (String prefix, String uri)
			throws SAXException
		{
		}
		
		
		public void endPrefixMapping (String prefix) 
			throws SAXException
		{
		}
		
		
		public void startElement (String namespaceURI,
					     String localName,
					     String qName, 
					     Attributes atts)
			throws SAXException
		{
         // Check that the element is expected at this position
			if(!m_expectedElements.contains(localName))
			{
          // An unexpected element is logged with the allowed set and ends the parse; the thrown
          // exception carries only the file name.
          m_log.error("Invalid XML format file="+ m_configFilename);
          m_log.error("Expected nodes "+ m_expectedElements);
          m_log.error("Found:" + localName);
				  throw new SAXException("Invalid XML format in file "+ 
							 m_configFilename );
			}
		
			// pluginName is an attribute of the root; if it is absent, the null stored here makes
			// validate fail.
			if ( localName.equals(TARGET_AUTH_NODE))
			{
				String [] s = {SECURE_TARGET_LIST};
				setExpectedElements(s);
			
				String pluginName = atts.getValue(TARGET_AUTH_PLUGIN_NAME_NODE);			
				setPluginName(pluginName);					
				
				return;
			}
						
			// No return here: the remaining checks fall through without matching, so the only
			// effect is the new expected set.
			if ( localName.equals(SECURE_TARGET_LIST))
			{
				String [] s1 = {SECURE_TARGET_TYPE, URL_LIST_NODE};
				setExpectedElements(s1);								
			}
				
			// Leaves the expected set unchanged, so several secureTargetType entries may follow
			// one another before urlPatternList.
			if ( localName.equals(SECURE_TARGET_TYPE)) 
			{
				String secureTargetType= atts.getValue(ATT_SECURE_TARGET_TYPE_NAME);
				addSecureTargetType(secureTargetType);
				return;					
			}
			
			if ( localName.equals(URL_LIST_NODE))
			{
				String [] s2 = { URL_NODE, HANDLER_NODE};
				setExpectedElements(s2);								
			}	
			
			if ( localName.equals(URL_NODE))
			{
				String s = atts.getValue(ATT_URL_NAME);					
				addUrl(s);
				return;
			}			

			// The handler is created now, before targetLogin, homePage and customParam are read,
			// so its init sees only the plugin name, target types and URLs. Any failure becomes a
			// SAXException that stops the parse.
			if ( localName.equals(HANDLER_NODE))
			{
				String s = atts.getValue(ATT_HANDLER_CLASS_NAME);		
				try 
				{
                    setHandlerName(s);
				}
				catch(Exception e) 
				{
					m_log.error("setHandler failed",e);
					throw new SAXException("Handler not found: class name="+s);
				}
				return;		
			}		

			// Missing attributes are stored as null; validate decides which of them are required.
			if ( localName.equals(LOGIN_NODE))
			{
				String page = 				atts.getValue(ATT_LOGIN_PAGE);
				String usernameatt = 		atts.getValue(ATT_LOGIN_USERNAME);
				String passwordatt = 		atts.getValue(ATT_LOGIN_PASSWORD);
				String savecredsatt = 		atts.getValue(ATT_LOGIN_SAVECREDS);
				String credSetName = 		atts.getValue(ATT_LOGIN_CREDSETNAME);
				String pageType = 			atts.getValue(ATT_LOGIN_PAGETYPE);				

				setLoginPage(page);
				setUsernameAtt(usernameatt);
				setPasswordAtt(passwordatt);
				setSavecredsAtt(savecredsatt);
				setCredSetName(credSetName);
				setPageType(pageType);
							
				return;
			}		
			// homePage and the custom parameter elements share one if/else; the else branch runs
			// for every other element too, but only the two names checked there do anything.
			if ( localName.equals(HOME_PAGE_NODE))
			{
				String homePage = atts.getValue(ATT_HOME_PAGE);
				setHomePage(homePage);
			} 
			else { 
				if ( localName.equals(CUSTOM_PARAM_LIST_NODE))
				{
					String [] s = {CUSTOM_PARAM_NODE};
					setExpectedElements(s);		
				}
						
				if ( localName.equals(CUSTOM_PARAM_NODE)) 
				{
					String name = atts.getValue(ATT_CUSTOM_PARAM_NAME);
					String val = atts.getValue(ATT_CUSTOM_PARAM_VALUE);
		                     

					addCustomProperty(name,val);
					return;					
				}
			}								
		}
				
		/**
		 * End tags drive the sequence: after urlPatternList or any urlPattern closes, more
		 * urlPattern or the handler may follow; after the handler, only targetLogin; after
		 * targetLogin, only homePage; after homePage, only customParamList. Closing any other
		 * element leaves the set unchanged, so once customParamList starts only customParam is
		 * allowed.
		 */
		public void endElement (String namespaceURI, String localName, String qName)
			throws SAXException
		{
			if ( localName.equals(TARGET_AUTH_NODE))
			{
				return;
			}	
						
			if ( localName.equals(URL_LIST_NODE))
			{
				String [] s2 = {URL_NODE, HANDLER_NODE};
				setExpectedElements(s2);								
			}	
			
			if ( localName.equals(URL_NODE))
			{
				String [] s2 = {URL_NODE, HANDLER_NODE};
				setExpectedElements(s2);								
			}						
			if ( localName.equals(HANDLER_NODE))
			{
				String [] s2 = {LOGIN_NODE};
				setExpectedElements(s2);		
			}	
			
			if ( localName.equals(LOGIN_NODE))
			{
				String [] s2 = {HOME_PAGE_NODE};
				setExpectedElements(s2);		
			}
			if ( localName.equals(HOME_PAGE_NODE))
			{
				String [] s2 = {CUSTOM_PARAM_LIST_NODE};
				setExpectedElements(s2);		
			}		
										
		}

		public void characters (char ch[], int start, int length)
			throws SAXException
		{
		}
	
		public void ignorableWhitespace (char ch[], int start, int length)
			throws SAXException
		{
		}
		
		public void processingInstruction (String target, String data)
			throws SAXException
		{
		}

		public void skippedEntity (String name)
			throws SAXException
		{
		}
	};
	
		
	/**
	 * The named class needs a public no-argument constructor and must implement
	 * EMTargetConnectionHandler or the cast fails. The new handler's init receives this object
	 * before the handler is returned, and any failure is logged and rethrown.
	 */
	public Object makeHandlerObject(String className) throws Exception
	{
		try 
		{
			Class clz = Class.forName(className);
			EMTargetConnectionHandler handler = (EMTargetConnectionHandler)clz.newInstance();
			handler.init(this);
			return handler;
		} 
		catch ( Exception e)
		{
			m_log.error(e);
			throw e;
		}
	}

	public String getLoginPage()
	{
		return m_loginPage;
	}
	
	public EMTargetConnectionHandler getConnectionHandler()
	{
		return m_handler;
	}	
	
	public String toString()
	{
		return "EMTargetAuthConfigInfo:"+ m_secureTargetTypeList + " "+ m_handler.getClass();
	}


	public Enumeration getUrlList()
	{
		return m_urlList.elements();
	}	
	
	/**
	 * @param pluginName	-		The pluginName to set.
	 */
	public void setPluginName ( String pluginName) {
		this.m_pluginName = pluginName;
	}
	
	/**
	 * @return Returns the pluginName.
	 */
	public String getPluginName () {
		return m_pluginName;
	}
}
