/*
 * Loads page-licensing rules from the web application's config files at startup and answers which
 * licensing rule applies to a requested page. During init, a SAX handler collects each License
 * element of every emlicensing_*.xml file into Properties; these become License objects grouped
 * per page path in licensablePageDetails. A second handler collects page paths from
 * emLicenseFooter_*.xml into a static list used by displayFooterLink. At request time, the page
 * path and URL parameters select one License, and display labels are resolved from a resource
 * bundle, then a database-backed DLF lookup, then a supplied default.
 */
package oracle.sysman.eml.license;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.eml.license.cache.LicenseCacheHolder;
import oracle.sysman.eml.license.cache.LicenseCacheUtils;
import oracle.sysman.eml.license.cache.LicenseDirtyTarget;
import oracle.sysman.eml.license.cache.LicenseTarAddRemAQListener;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseManager implements Service
{
  private static final Category m_log = Category
      .getInstance(LicenseManager.class);
      
  private static String NONE = "NONE";
  private static String ALL_PAGES = "ALL_PAGES";
  /**
   * Static, so the value set through setdirtyTargetConfigValue is shared by every instance and
   * caller in the class loader.
   */
  private static int    dirtyTargetConfigValue;
  private static String LICENSE_PAGES = "LICENSE_PAGES";
  
  private static final String TARGET_TYPE = "target_type";

  private static final String PACK_LABEL = "pack_label";
  private static final String PACK_LABEL_NLSID = "pack_label_nlsid";
  private static final String PACKA_DISPLAY_LABEL = "pack_display_label";
  private static final String PACK_ABBR = "pack_abbr";
  private static final String PACK_DESC_NLSID = "pack_description_nlsid";
  private static final String PACK_DESC = "pack_description";

  private Properties properties;

  /**
   * Parser state shared with LicenseXMLReader: prop is the Properties of the License element being
   * read, and elements collects every such Properties across all parsed license files.
   */
  private Properties prop = null;
  private ArrayList licenses = null;
  private ArrayList elements = null;
  /**
   * Maps a config element name ("Licenses") to its ArrayList of Properties; filled lazily by
   * LicenseXMLReader and read by getConfigOfType.
   */
  private Map types;
  private String configDir = null;
  
  // store license setup Details 
  private HashMap licenseSetupDetails = null;

  /**
   * Maps "/" plus page name to an ArrayList of License; stays null when init returns early.
   */
  private HashMap licensablePageDetails = null;
  private Document myTargetLicenses = null;

  public ArrayList list = null;

  private HashMap licensableTypeMapDetails = null;

  /**
   * Static list of "/page" paths read from footer files; rebuilt by each init that finds config
   * resources.
   */
  private static Vector footerFileList = null;

  /**
   * Starts true, so licensing counts as disabled until init reads the settings.
   */
  private static boolean licenseDisabled = true;
  /**
   * Holds NONE, ALL_PAGES or LICENSE_PAGES (or null if the init parameter is absent); read by
   * isLogLicPage and isLogAllPage.
   */
  private static String logLicFeaUsage = NONE;

  // this property is for disabling license display
  private static final String LICENSE_DISABLE_KEY = "oracle.sysman.eml.app.licenseDisabled";

  private static final String LICENSE_CACHE_REFRESH_MSG = "LICENSE_CACHE_REFRESH_MSG";
  
  public LicenseManager ()
  {
  }

  /**
   * Reads the license and footer configuration files and builds the
   * licensable page details, unless licensing is disabled.
   */

  public void init (javax.servlet.ServletContext context) throws Exception
  {
    if (context == null)
    {
      m_log
          .warn("Unable to initialize LicenseManager since context passed to init is null");
      return;
    }

    // The web.xml flag is read first; the OMS property below can only turn licensing off, never
    // back on.
    licenseDisabled = Boolean.parseBoolean(context
        .getInitParameter (LICENSE_DISABLE_KEY));

    if(m_log.isDebugEnabled())
      m_log.debug("License disable property from web.xml: "+ licenseDisabled);

    boolean omsLicenseDisable = getOMSLicDisableKey(context);
    if(m_log.isDebugEnabled())
      m_log.debug("License disable property from OMS Property: "+ omsLicenseDisable);

    if (omsLicenseDisable)
      licenseDisabled= true;

    // Read before the disabled check, so feature-usage logging is configured even when license
    // checks are off.
    logLicFeaUsage = context
      .getInitParameter ("oracle.sysman.eml.license.logLicFeaUsage");

    if (licenseDisabled)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Disabling license check.");
      return;
    }

    // License files must be parsed before getConfigOfType runs, because parsing is what fills the
    // types map.
    Set compPath = context.getResourcePaths ("/WEB-INF/config/");
    // license page and parameters
    licensablePageDetails = new HashMap (5);  
    
    if (compPath != null)
    {
      Iterator pathIter = compPath.iterator ();
      while (pathIter != null && pathIter.hasNext ())
      {
        String path = (String) pathIter.next ();
        String fileName = path.substring (path.lastIndexOf ("/") + 1);
        if (fileName.startsWith ("emlicensing_") && fileName.endsWith (".xml"))
          parseLicenseXML (context, path, true);
      }
    }

    // Initialize properties
    //
    Properties[] props = getConfigOfType ("Licenses");

    String pageName = null;
    String hasValidation = null;
    String packagesList = null;
    String compareParams = null;
    String noTargetInUrl = null;
    
    for (int i = 0; props != null && i < props.length; i++)
    {
      pageName = props[i].getProperty (License.PAGE_NAME);
      hasValidation = props[i].getProperty (License.TARGET_VALIDATION);
      packagesList = props[i].getProperty (License.PACKAGES_LIST);
      compareParams = props[i].getProperty (License.COMPARE_PARAMS);
      noTargetInUrl = props[i].getProperty (License.NO_TARGET_IN_URL);
      // when the page is requested without a target in the url,
      // assume BLOCK unless configured otherwise
      if (noTargetInUrl == null)
        noTargetInUrl = "BLOCK";
      
      if (pageName == null || pageName.trim ().length () == 0
          || packagesList == null || packagesList.trim ().length () == 0)
      {
        continue;
      }
      License license = new License ();
      license.setPageName (pageName);
      license.setValidation (hasValidation);
      license.setPacksList (packagesList);
      license.setCompareParameters (compareParams);
      license.setNoTargetInUrl (noTargetInUrl);
      addLicensePage ("/" + pageName, license);
    }

    if (compPath != null)
    {
      // Footer files are parsed after the license pages; FooterXMLReader appends to this freshly
      // created list.
      footerFileList = new Vector ();
      Iterator pathIter = compPath.iterator ();
      while (pathIter != null && pathIter.hasNext ())
      {
        String path = (String) pathIter.next ();
        String fileName = path.substring (path.lastIndexOf ("/") + 1);
        if (fileName.startsWith ("emLicenseFooter_")
            && fileName.endsWith (".xml"))
          parseLicenseXML (context, path, false);
      }
    }
     
    // A cache build failure is logged at debug level and swallowed, so init still completes and
    // registers the refresh callback.
    try
    {
      LicenseCacheUtils.initilizeLicCache();
    }
    catch ( Exception e)
    {
      m_log.debug("Failed in Building cache  for fisrt time at OMS start up.",e);
    }
    
    RegisterAdminMsgHandler.registerCallback(LICENSE_CACHE_REFRESH_MSG,new LicenseTarAddRemAQListener());
  }
  
  public static void setdirtyTargetConfigValue(int value)
  {
    dirtyTargetConfigValue =value;
  }
  
  public static int getdirtyTargetConfigValue()
  {
   return dirtyTargetConfigValue;
  }
  
  
  /**
   * Returns true only when the ConfigManager property is present, non-empty and parses as true; a
   * missing ConfigManager or value yields false.
   */
  private boolean getOMSLicDisableKey(ServletContext svltContext)
  {
      boolean licDisAble = false;
      // Read the EM OMS Config key value
      ConfigManager configManager = ConfigManager.getInstance();
      if(configManager != null)
      {
        String strLicDisAble = configManager.getProperty(LICENSE_DISABLE_KEY);
        if( strLicDisAble != null && !strLicDisAble.isEmpty())
          licDisAble = Boolean.parseBoolean (strLicDisAble);
      }
      else
      {
        if(m_log.isDebugEnabled())
          m_log.debug("Unable to get ConfigManager, ignoring license disable OMS property.");
      }

      return licDisAble;
  }

  /**
   * isLicenseXml picks the SAX handler: LicenseXMLReader feeds the types map, FooterXMLReader
   * feeds footerFileList. Parse errors are logged only at debug level and leave whatever was read
   * before the failure; the reader always goes back to the factory in the finally block.
   */
  private void parseLicenseXML (ServletContext context, String configFile,
      boolean isLicenseXml)
  {
    XMLReader rdr = null;
    ReaderFactory rdrFactory = ReaderFactory.instance ();
    try
    {
      rdr = rdrFactory.getReader ();
      if (!isLicenseXml)
      {
        rdr.setContentHandler (new FooterXMLReader ());
      }
      else
      {
        rdr.setContentHandler (new LicenseXMLReader ());
      }
      InputSource is = new InputSource (context.getResourceAsStream (configFile));
      rdr.parse (is);
    }
    catch (Exception e)
    {
      if(m_log.isDebugEnabled())
        m_log.debug (" exception : " + e.getMessage ());
      return;
    }
    finally
    {
      if (rdr != null)
      {
        rdrFactory.returnReader (rdr);
      }
    }
  }

  /////////// DEPRECATED API, keeping it for backward compatibility /////////////////////////

  /**
   * Set the licensable targets for repository target as MyTarget's context.
   * 
   * This API is no longer used.
   * 
   @deprecated
   */

  protected static boolean setMyTargetLicenses (ResultSet rs,
      HttpSession session)
  {
    // Only logs a warning; the result set and session are not touched.
    m_log .warn("In setMyTargetLicenses method declared deprecated is called ");
    return false;
  }

  /**
   * Set the MyEnterprise licensable targets for repoless target as MyTarget's
   * context.
   * 
   * This API is no longer used
   * 
   @deprecated
   */
  protected static boolean setMyRepolessTargetLicenses (String targetType,
      String targetName, HttpSession session)
  {
    // Only logs a warning; nothing is stored in the session.
    m_log .warn("In setMyRepolessTargetLicenses method declared deprecated is called ");
    return false;    
  }

 //////////////////// END OF DEPRECATED API ///////////////////////////////////////////////////////////////////


  public static String getDisplayString (String value, HttpServletRequest request, String alternateText)
  {
    //try the resource bundle first, then the DLF file, then the default from XML
    String displayString = null;
  
    // The key is upper-cased for both the bundle and the DLF lookup. Any exception from the
    // bundle, such as a missing key, triggers the database lookup; if that also yields null,
    // alternateText is returned.
    ResourceBundle bundle = NLSUtil.getBundle (LicenseMsg.class.getName(),request);
    
    try{
       displayString = bundle.getString (value.toUpperCase ());
    }
    catch (Exception ex)
    {
      //go to database for the localized value only
      //when the value is not found in the Bundle
      //Get the Default Value from DLF file
      displayString = getDlfResource (value.toUpperCase (), request);

      if (displayString == null)
      {
        //Set the Default Value from XML
        displayString = alternateText;
      }
     }
    return displayString;
  }

  public static String getDlfResource(String value, HttpServletRequest request)
  {
    String displayString = null;
    // Uses the client locale from the request and a connection obtained through the
    // ConnectionService registered in the servlet context. Any failure is logged and null is
    // returned, and the connection is closed in every case.
    Locale locale = NLSUtil.getClientLocale (request,1);
    ServletContext svltContext = request.getSession().getServletContext();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
          svltContext, ConnectionService.class.getName());
    OracleConnection conn = null;
    try
    {
      conn = (OracleConnection) connSrv.getConnection(request);
      displayString = LicenseDlfUtil.getString(conn, value, locale);
    }
    catch (Exception exception)
    {
      m_log.error("Error getting data from License DLF file value: "+value+" Locale : "+locale.toString(),exception);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return displayString;
  }

  public void destroy ()
  {
    if (properties != null)
    {
      properties = null;
    }
    if (types != null)
    {
      types = null;
    }
     
    // Releases the license cache and dirty-target singletons that init's cache build and callback
    // rely on.
    if(LicenseCacheHolder.getInstance()!= null)  {
      LicenseCacheHolder.getInstance().destroy();
    }  

    if(LicenseDirtyTarget.getInstance()!= null)  {
      LicenseDirtyTarget.getInstance().destroy();
    }
  }

  /**
   * Copies the list stored under type into a Properties array; returns null when nothing has been
   * parsed yet or no element of that type was seen.
   */
  private Properties[] getConfigOfType (String type)
  {
    if (types == null)
    {
      return null;
    }
    ArrayList list = (ArrayList) types.get (type);
    if (list == null)
    {
      return null;
    }

    Object[] objects = list.toArray ();
    Properties[] props = new Properties[objects.length];
    System.arraycopy (objects, 0, props, 0, objects.length);
    return props;
  }

  /**
   * Keeps each page's list ordered so that entries with more compare parameters come first and an
   * entry without parameters comes last. A new entry is inserted before the first entry with fewer
   * parameters, or before a same-sized entry whose parameters differ; if the same-sized entry
   * contains every new parameter, packs are merged instead. Example: [A(2 params), B(1), C(none)]
   * plus D(1, not matching B) scans A (toBeAdded becomes 1), stops at B, giving [A, D, B, C].
   */
  private void addLicensePage (String pageName, License license)
  {
    if(m_log.isDebugEnabled())
      m_log.debug ("Add License Page " + pageName);

    if (pageName == null || license == null)
    {
      return;
    }    
    
    ArrayList list = null;
    if (licensablePageDetails.containsKey (pageName))
    {
      if(m_log.isDebugEnabled())
        m_log.debug ("Entry for the license page = '" + pageName + "' Exists!");

      list = (ArrayList) (licensablePageDetails.get (pageName));
    }
    else
    {
      list = new ArrayList ();
      licensablePageDetails.put (pageName, list);
    }
    // entries are kept ordered by number of compare parameters, most first;
    // an entry with the same parameters gets its packs merged instead
     
    int size = list.size();
    int toBeAdded = 0;
    boolean add = true;
    ArrayList listOfParams = license.getCompareParameters();
    int i=0;
    for ( ; i<size ;  i++)
    {
      License curLicense = (License)list.get(i);
      ArrayList curListOfParams = curLicense.getCompareParameters();
      if (curListOfParams != null)
      {
        if (listOfParams != null)
        {
          if (listOfParams.size() == curListOfParams.size())
          {
            boolean paramsMatched = true;
            for (int j=0;j<listOfParams.size();j++)
            {
              String param = (String)listOfParams.get(j);
              if (!curListOfParams.contains(param))
              {
                paramsMatched = false;
                break;
              }
            }
            if (paramsMatched)
            {
              add = false;
              addPackToLicense(curLicense,license); 
            }
            break;
          } else if (listOfParams.size() > curListOfParams.size())
          {
            break;
          }
        } 
        toBeAdded++;
      } else 
      {
        // Two parameterless entries for one page are merged rather than both kept.
        if (listOfParams == null)
        {
          add = false;
          addPackToLicense(curLicense,license); 
        }
        break;
      }
    } 
    if (add)
    {
      list.add (toBeAdded,license);
    }
  }

  /**
   * Packs are merged only when both validation and no-target-in-URL settings are equal (two nulls
   * count as equal); otherwise an error is logged and destLic keeps its packs. Each pack of srcLic
   * not already in destLic's list is appended with a comma, e.g. dest "A,B" plus src "B,C" gives
   * "A,B,C".
   */
  private void addPackToLicense(License destLic, License srcLic)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Pack Union case");
    }
    String destValidation = destLic.getValidation();
    String srcValidation = srcLic.getValidation();
    String destNoTargetInUrl = destLic.getNoTargetInUrl();
    String srcNoTargetInUrl = srcLic.getNoTargetInUrl();
    boolean everyLicCondMatch = true;
    if (destValidation == null)
    {
      if (srcValidation != null)
      {
        everyLicCondMatch = false;
        m_log.error("There are duplicate entries for same license page and parameter. And they have different validation mechanism. Only pack union usecase supported if other license condition match.");
      }
    } else
    {
      if (!destValidation.equals(srcValidation))
      {
        everyLicCondMatch = false;
        m_log.error("There are duplicate entries for same license page and parameter. And they have different validation mechanism. Only pack union usecase supported if other license condition match.");
      }
    }
    
    if (destNoTargetInUrl == null)
    {
      if (srcNoTargetInUrl != null)
      {
        everyLicCondMatch = false;
        m_log.error("There are duplicate entries for same license page and parameter. And they have different no target in URL parameter. Only pack union usecase supported if other license condition match.");
      }
    } else
    {
      if (!destNoTargetInUrl.equals(srcNoTargetInUrl))
      {
        everyLicCondMatch = false;
        m_log.error("There are duplicate entries for same license page and parameter. And they have different no target in URL parameter. Only pack union usecase supported if other license condition match.");
      }
    }
    
    if (everyLicCondMatch)
    {
      ArrayList srcList = srcLic.getPacksListInArrayList();
      ArrayList destList = destLic.getPacksListInArrayList();
      String destPackList = destLic.getPacksList();
      if (srcList != null && destList != null)
      {
        for (int i = 0; i<srcList.size() ;i++)
        {
          if (!destList.contains(srcList.get(i)))
          {
            destPackList += ","+srcList.get(i);
          }
        }
        destLic.setPacksList(destPackList);
      }
    }
  }
  
  /**
   * Exact match against paths built by FooterXMLReader, so the argument must carry the leading "/"
   * and no query or '$' suffix.
   */
  public static boolean displayFooterLink (String pageName)
  {
    if (footerFileList != null && footerFileList.contains (pageName))
      return true;
    return false;
  }

  // For Page usecase, when target/param information is not available
  //
  public ArrayList getLicensablePageDetails (ServletContext context,
      String pageName)
  {
    return (ArrayList) licensablePageDetails.get (pageName);
  }

  // For Page usecase. When target/param information is available.
  //
  public License getLicensablePageDetails (ServletContext context, HttpServletRequest request, String pageName)
  {
    HashMap paramMap = LicenseUtil.parsePropertiesFromPath(request, null, null);
    if (paramMap == null)
      paramMap = new HashMap();
    return getLicensablePageDetails (context, request, pageName, paramMap);
  }
  
  // For Forward/redirect usecase. When target/param information is available.
  // Map should contain all the named parameters
  //
  public License getLicensablePageDetails (ServletContext context, HttpServletRequest request, String pageName, Map paramMap)
  {
    if (licensablePageDetails == null)
    {
      return null;
    }
    ArrayList list = (ArrayList) licensablePageDetails.get (pageName);
    if (list == null)
    {
      return null;
    }
    
    int size = list.size();
    // A single entry is returned without checking its parameters.
    if (size == 1)
    {
      return (License)list.get(0);
    } else if (size > 1)
    {
      // Scans in list order, so the most specific matching entry wins and a parameterless entry,
      // which always matches, serves as the fallback.
      for (int i=0; i<size ;i++)
      {
        License curLicense = (License)list.get(i);
        boolean match = isParamsMatched(curLicense,paramMap);
        if (match)
          return curLicense;
      }
    }
    // no license mechanism is available for this page
    return null;
  }

  // get license setup details 
  public Vector getLicenseSetupDetails(HttpServletRequest request)
  {
    return (Vector) request.getSession().getAttribute ("licenseSetupDetails");    
  }
  
  public HashMap getLicensablePageDetails(){
    return licensablePageDetails;        		
  }  
  
  public HashMap getTargetPackMap(HttpServletRequest request)
  {
    return (HashMap) request.getSession().getAttribute ("Target_Pack_Map");    
  } 
  
  public HashMap getPackDefinitions(HttpServletRequest request)
  {
    return (HashMap) request.getSession().getAttribute ("packDefinitions");            
  }

    /**
     * Every "key=value" compare parameter must equal the map's value for key; entries without '='
     * after the first character are ignored. With no compare parameters the license matches any
     * map. Example: ["host=a", "port=1"] against {host=a} fails because port is missing.
     */
    public boolean isParamsMatched(License license, Map map)
  {
    boolean paramsMatched = true;
    ArrayList listOfParams = license.getCompareParameters();
    if (listOfParams == null)
      return paramsMatched;
    
    for (int i=0;i<listOfParams.size();i++)
    {
      String list = (String)listOfParams.get(i);
      int index = list.indexOf("=");
      if ( index > 0)
      {
        String key = list.substring(0,index);
        String val = list.substring(index+1,list.length());
        String valInUrl = (String)map.get(key); 
        if (valInUrl == null || !valInUrl.equals(val)) 
        {
          paramsMatched = false;
          break;
        }
      }
    }
    return paramsMatched;
  }
  
  /**
   * Returns the instance stored as a context attribute under this class's name, or null when none
   * was stored.
   */
  public static LicenseManager getInstance (ServletContext context)
  {
    return (LicenseManager) context
        .getAttribute (LicenseManager.class.getName ());
  }
  
  private class FooterXMLReader extends DefaultHandler
  {

    public void startDocument ()
    {
    }

    public void endDocument ()
    {
    }

    public void startElement (String uri, String name, String qName,
        Attributes atts)
    {
      if (name.equals ("PageList"))
      {
      }

      // Trims the name at the first '$' and then the first '?', then prefixes "/", e.g.
      // "home$x?y=1" becomes "/home".
      if (name.equals ("Page"))
      {
        String pageName = atts.getValue ("name");
        int index = pageName.indexOf ('$');
        if (index >= 0)
        {
          pageName = pageName.substring (0, index);
        }
        index = pageName.indexOf ("?");
        if (index >= 0)
        {
          pageName = pageName.substring (0, index);
        }
        pageName = "/" + pageName;
        footerFileList.add (pageName);
      }
    }

    public void endElement (String uri, String name, String qName)
    {
    }
  }

  // Class to parse and read the Config file. A simple SAX implementation
  private class LicenseXMLReader extends DefaultHandler
  {

    public void startDocument ()
    {
    }

    public void endDocument ()
    {

    }
    
    /**
     * Name of the previous start element, used to tell a run of consecutive paramList elements
     * from the first one.
     */
    private String prevElement = null;

    public void startElement (String uri, String name, String qName,
        Attributes atts)
    {
      if (types == null)
      {
        types = new HashMap ();
      }
      // The list is created only once, so License entries from every parsed license file go into
      // the same list under "Licenses".
      if ((name.equals ("Licenses")) && (elements == null))
      {
        elements = new ArrayList ();
        types.put (name, elements);
      }
      if (name.equals ("License"))
      {

        prop = new Properties ();
        elements.add (prop);
        
      }
      // Each attribute value is stored under the element's own name, so with several attributes
      // the last one wins.
      if (name.equals ("pageName") || name.equals ("packs") || name.equals ("targetValidation") || name.equals ("noTargetInURL"))
      {
        int length = atts.getLength ();
        for (int i = 0; i < length; i++)
        {
          prop.setProperty (name, atts.getValue (i));
        }
      }
      if (name.equals ("paramList"))
      {
       String compareParams = null;
       // The first paramList in a run replaces the property with its first attribute; each
       // following one appends ",value", e.g. "host=a" then "port=1" gives "host=a,port=1".
       if (prevElement != null && !prevElement.equals ("paramList"))
       {
         compareParams = atts.getValue (0);
         prop.setProperty (name, compareParams);
       }
       
       if (prevElement != null && prevElement.equals(name))
       {
         compareParams = prop.getProperty (name);
         compareParams = compareParams + "," + atts.getValue (0);
         prop.setProperty (name, compareParams);
       }
        
        
      }
      prevElement = name;
    }

    

    public void endElement (String uri, String name, String qName)
    {
    }
  }

  public static boolean getlicenseDisabled(){
    return licenseDisabled;
  }
  //To enable/disable the logging of License Feature Usage
  public static boolean isLogLicPage()
  {
    // True for ALL_PAGES or LICENSE_PAGES; NONE, null or any other value gives false.
    if (logLicFeaUsage != null && (ALL_PAGES.equals(logLicFeaUsage) || LICENSE_PAGES.equals(logLicFeaUsage)))
      return true;
    return false;
  }

  //To enable/disable the logging of License Feature Usage for all pages
  public static boolean isLogAllPage()
  {
    // True only for ALL_PAGES, a stricter setting than the one checked by isLogLicPage.
    if (logLicFeaUsage != null && (ALL_PAGES.equals(logLicFeaUsage)))
      return true;
    return false;
  }
}
