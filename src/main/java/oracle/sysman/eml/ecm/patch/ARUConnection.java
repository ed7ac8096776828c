package oracle.sysman.eml.ecm.patch;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.HttpURLConnection;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.net.ssl.SSLSocketFactory;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emWebservices.inbound.databaseConnectionService.ConnectionServiceWrapper;
import oracle.sysman.eml.admin.rep.proxy.Proxy;
import oracle.sysman.eml.admin.rep.proxy.Util;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.HTTPProxyUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Setup the connection to Metalink APIs and provides APIs to retrieve 
 * Patch data from Metalink.
 */
@Deprecated
public class ARUConnection
{
  /** metalink url. */
  private String m_aruUrl = null;

  /** metalink encoding for authentication */
  private String m_encoding = null;

  /** metalink user name */
  private String m_user = null;

  /** metalink password */
  private String m_passwd = null;

  /** servlet context */
  private ServletContext m_servletContext = null;

  private static final String S_SEARCH_ERROR = "Search ERROR:";
  private static Category logger = Category.getInstance("eml.ecm.patch");
  private final static String S_HTML_BEGIN = "<HTML";
  private final static String S_TITLE_BEGIN = "<TITLE>";
  private final static String S_TITLE_END = "</TITLE>";

  /** Patch Query API. */
  public static final int ARU_PATCH_QUERY_API = 0;

  /** Patch Download API. */
  public static final int ARU_PATCH_DOWNLOAD_API = 1;

  /** Patch Readme API. */
  public static final int ARU_PATCH_README_API = 2;

  /** Patch Supported Languages API. */
  public static final int ARU_LANGUAGES_API = 3;

  /** Last Entry Holder. */
  public static final int ARU_TABLE_SIZE = 4;

  /** Contains a list of all the URLs that support Metalink APIs */
  private static final String[] s_aruConnectionLookup = new String[ARU_TABLE_SIZE];

  /** Contains a list of all the Directories where the files can be saved from 
      appropriate API call. */
  private static final String[] s_aruDirectoryLookup = new String[ARU_TABLE_SIZE];

  /** List consisting all the error messages related to the Metalink API. */
  private ArrayList m_errorList = new ArrayList();

  /** Database connection. */
  private static java.sql.Connection connection = null;

  static
  {
    s_aruConnectionLookup[ARU_PATCH_QUERY_API] = "/ARULink/XMLAPI/query_patches";
    s_aruConnectionLookup[ARU_PATCH_DOWNLOAD_API] = "/ARULink/XMLAPI/download_patch";
    s_aruConnectionLookup[ARU_PATCH_README_API] = "/ARULink/XMLAPI/download_readme";
    s_aruConnectionLookup[ARU_LANGUAGES_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_languages";

    s_aruDirectoryLookup[ARU_PATCH_QUERY_API] = "query_patches.xml";
    s_aruDirectoryLookup[ARU_PATCH_DOWNLOAD_API] = "download_patch.xml";
    s_aruDirectoryLookup[ARU_PATCH_README_API] = "download_readme.xml";
    s_aruDirectoryLookup[ARU_LANGUAGES_API] = "aru_languages.xml";
  } // static

  private static final String PLATFORM_PROP = "&platform=";

  private static final String LANGUAGE_PROP = "&language=";

  private static final String RELEASE_PROP = "&release=";

  private static final String PATCH_TYPE_PROP = "&patch_type=";

  private static final String BEGIN_TIME_PROP = "&begin_time=";

  private static final String END_TIME_PROP = "&end_time=";

  private static final String PRODUCT_FAMILY_PROP = "&product_family=";

  private static final String PRODUCT_PROP = "&product=";

  private static final String BUG_PROP = "&bug=";

  private static final String ARUID_PROP = "&aru=";

  private static final String EMAIL_PROP = "?email=sample.account@example.com&userid=test";
  private static final String FULL_DATE_FORMAT = "yyyy:MM:dd:HH:mm:ss";

  // Date formats used to/from File systems
  private static final String PATCH_DATE_FORMAT = "dd-MMM-yyyy";

  public static final String ALL_PATCHES = "all";

  public static final String PATCH_PATCHES = "patch";

  public static final String PATCHSET_PATCHES = "patchset";

  private static final String ERROR_TAG = "error";

  private static final String PATCH_TAG = "patch";

  private static final String TOTAL_TAG = "total";

  private static final String RESULTS_TAG = "results";

  private static final String DATE_TAG = "date";

  private static final String ID_TAG = "id";

  private static final String TYPE_TAG = "type";

  private static final String PRODUCT_TAG = "product";

  private static final String STATUS_TAG = "status";

  private static final String ABSTRACT_TAG = "abstract";

  private static final String COMMENTS_TAG = "comments";

  private static final String BUG_TAG = "bug";

  private static final String PLATFORM_TAG = "platform";

  private static final String LANGUAGE_TAG = "language";

  private static final String RELEASE_TAG = "release";

  private static final String README_URL_TAG = "readme_url";

  private static final String PATCH_URL_TAG = "patch_url";

  private static final String SIZE_TAG = "size";

  // The following tags are for component details ...

  private static final String OUI_COMPONENT_ID_TAG = "component_release";

  private static final String OUI_COMPONENT_NAME_TAG = "component_name";
  
  private static final String OUI_COMPONENT_RELEASE_TAG = "release_name";

  private static final String ERR_ID_TAG = "id";

  private static final String ERR_MESSAGE_TAG = "message";

  /**
   * Constructor that takes metalink username and password.
   * @param aruUrl Metalink aru Url
   * @param metalinkUsername Metalink Username
   * @param metalinkPassword Metalink Password
   * @param context servlet context
   */

  public ARUConnection(String aruUrl, String metalinkUsername, String metalinkPassword, ServletContext context)
  {
    // The ConfigManager has to be set up for this context before anything here reads
    // configuration.
    m_servletContext = context;

    // initialize the ConfigManager for this servlet context
    ConfigManager.getInstance(m_servletContext);

    // This calls the private setup method that happens to share the class name. It is a method
    // call, not a constructor call.
    ARUConnection(aruUrl, metalinkUsername, metalinkPassword);
  }//ARUConnection()

  /**
   * Constructor without a servlet context.
   * @param aruUrl Metalink aru Url
   * @param metalinkUsername Metalink Username
   * @param metalinkPassword Metalink Password
   */
  public ARUConnection(String aruUrl, String metalinkUsername, String metalinkPassword)
  {
    ARUConnection(aruUrl, metalinkUsername, metalinkPassword);
  }//ARUConnection()

  /**
   * Set the parameters and create encoding for Metalink authentication.
   * @param aruUrl
   * @param metalinkUsername
   * @param metalinkPassword
   */
  private void ARUConnection(String aruUrl, String metalinkUsername, String metalinkPassword)
  {
    m_aruUrl = aruUrl;
    m_encoding = encodeAuthorization(metalinkUsername, metalinkPassword);
    m_user = metalinkUsername;
    m_passwd = metalinkPassword;
  }//ARUConnection()

  /**
   * Constructor that also takes a database connection.
   * @param dbConn database connection
   * @param aruUrl Metalink aru Url
   * @param metalinkUsername
   * @param metalinkPassword
   */
  public ARUConnection(java.sql.Connection dbConn, String aruUrl, String metalinkUsername, String metalinkPassword)
    throws SQLException
  {
    m_aruUrl = aruUrl;
    m_encoding = encodeAuthorization(metalinkUsername, metalinkPassword);
    m_user = metalinkUsername;
    m_passwd = metalinkPassword;
    // The connection is stored in a static field, so it is shared by every instance of this class.
    connection = dbConn;
  }//ARUConnection()

  /**
   * Get patch data given the bug number, platform code and language.
   * @param bugNo The bug number for the required patch.
   * @param platform The platform code for the required patch.
   * @param language The language code for the required patch.
   * @return The <code>ArrayList</code> of patch data, or null when
   * no patches are found.
   * @throws java.io.IOException On IO error when parsing XML.
   * @throws org.xml.sax.SAXException On XML parsing error.
   * @throws java.text.ParseException On date parsing errors.
   * @throws oracle.sysman.eml.ecm.patch.ARUAuthException
   */
  public ArrayList getPatchData(int bugNo, int platform, int language, int release)
    throws SAXException, IOException, ParseException, ARUAuthException
  {
    // ALL_PATCHES keeps every patch type in the result.
    return (getPatchData(bugNo, platform, language, release, ALL_PATCHES));
  }

  /**
   * Get patch data given the bug number, platform code and language.
   * @param bugNo The bug number for the required patch.
   * @param platform The platform code for the required patch.
   * @param language The language code for the required patch.
   * @param patch_type - The type of patch to return.
   * @return The <code>ArrayList</code> of patch data, or null when
   * no patches are found.
   * @throws java.io.IOException On IO error, or when the returned output
   * is an error; the error is also added to <code>getErrorList</code>.
   * @throws org.xml.sax.SAXException On XML parsing error.
   * @throws java.text.ParseException On date parsing errors.
   * @throws oracle.sysman.eml.ecm.patch.ARUAuthException
   */

  public ArrayList getPatchData(int bugNo, int platform, int language, int release, String patch_type)
    throws SAXException, IOException, ParseException, ARUAuthException
  {
    String url = getUrl(bugNo, platform, language, release, patch_type, m_aruUrl);
    return getPatchData(url, patch_type);
  }

  /**
   * Get patch data given the aru id.
   * @param aruId The aru id for the required patch.
   */
  public ARUPatchData getPatchData(long aruId)
    throws IOException, SAXException, ParseException, ARUAuthException
  {
    String url = getUrl(aruId, m_aruUrl);

    ArrayList patchList = getPatchData(url, "all");
    // This assumes at least one match is returned. With no match, patchList is null, and get(0) on
    // it fails with an exception.
    return (ARUPatchData) patchList.get(0);
  }

  /**
   * Get patch data given the product family and release version.
   * @param product_family The product family code.
   * @param release The release version.
   */
  public ArrayList getPatchData(int product_family, int product, int release, int platform, int language,
                                Timestamp since, Timestamp until) throws IOException, SAXException, ParseException,
                                                                        ARUAuthException
  {
    ArrayList ar = new ArrayList();
    // A single release is wrapped as a one-item list, so both overloads build the same query.
    ar.add(Integer.toString(release));
    return getPatchData(product_family, product, ar, platform, language, ALL_PATCHES, since, until);
  }

  public ArrayList getPatchData(int product_family, int product, ArrayList release, int platform, int language,
                                String patch_type, Timestamp since, Timestamp until) throws IOException, SAXException,
                                                                                            ParseException,
                                                                                            ARUAuthException
  {
    // This builds a comma-separated release list, for example ["10", "11"] becomes "10,11". An
    // empty list gives an empty string, which still adds an empty release parameter, because only
    // "-1" leaves it out.
    String rList = "";
    for (int i = 0; i < release.size(); i++)
    {
      rList = rList + release.get(i);
      if (i < (release.size() - 1))
      {
        rList = rList + ",";
      }
    }
    String url = getUrl(product_family, product, rList, platform, language, patch_type, m_aruUrl, since, until);
    return getPatchData(url, patch_type);
  }

  /**
   * Gets a list of Errors raised by the parser.
   * @return An ArrayList with errors that occurred during parsing of XML file.
   */
  public ArrayList getErrorList()
  {
    return m_errorList;
  }

  /**
   * Checks the returned output for error text or an HTML error page.
   * @return The error message, or null when the output looks usable.
   */
  private static String checkXMLoutput(String xmlString)
  {
    String errorOutput = null;

    // Null or empty output counts as an error, so callers never try to parse an empty string.
    if (xmlString == null || xmlString.length() == 0)
      errorOutput = "The xml string is empty";

    else if (xmlString.startsWith(S_SEARCH_ERROR))
      errorOutput = xmlString;
    else if ((xmlString.indexOf(S_HTML_BEGIN) != -1) || (xmlString.indexOf(S_HTML_BEGIN.toLowerCase()) != -1))
    {
      int startIndex = xmlString.indexOf(S_TITLE_BEGIN);
      if (startIndex == -1)
        startIndex = xmlString.indexOf(S_TITLE_BEGIN.toLowerCase());

      int endIndex = xmlString.indexOf(S_TITLE_END);
      if (endIndex == -1)
        endIndex = xmlString.indexOf(S_TITLE_END.toLowerCase());

      // The title is used only when both tags are found and the end tag comes after the start tag.
      // Otherwise the whole response becomes the message.
      if ((startIndex != -1) && (endIndex > startIndex))
      {
        errorOutput = xmlString.substring(startIndex + S_TITLE_BEGIN.length(), endIndex).trim();

        // When the title starts with a gateway or not-found status code, a localized hint about
        // connection setup is appended.
        if (errorOutput.startsWith("502") || errorOutput.startsWith("503") || errorOutput.startsWith("504") || errorOutput.startsWith("404"))
        {
          ResourceBundle rb = EcmUtil.getPatchResourceBundle(null);
          errorOutput += ": " + rb.getString("ERRMSG_ARUCONNECTSETUP");
        }
        else if (errorOutput.indexOf("Invalid Login") != -1)
        {
          ResourceBundle rb = EcmUtil.getEcmResourceBundle(null);
          errorOutput += ": " + rb.getString("ARU_MISSING_CREDENTIALS");
        }
        else
        {
          // For any other title, the whole response replaces the title as the message.
          errorOutput = xmlString;
        }
      }
      else
        errorOutput = xmlString;
    }
    return errorOutput;
  }

  /**
   * Get patch data from the XML string returned by the given url.
   * @param url URL returning the XML string from ARU.
   */

  private ArrayList getPatchData(String url, String patch_type)
    throws SAXException, IOException, ParseException, ARUAuthException
  {
    if (logger.isDebugEnabled())
    {
      logger.debug("url=" + url);
    }
    ArrayList patchList = new ArrayList();
    ARUPatchData patchData = null;

    String xmlString = getPatchUrlXML(url);

    String errorOutput = checkXMLoutput(xmlString);

    if (errorOutput != null)
    {
      // The error is kept in the error list, which only grows, and is also thrown to the caller.
      m_errorList.add(errorOutput);
      throw new IOException(errorOutput);
    }

    // If all well with the XML file, then use the XML file and proceed
    XMLDocument theXMLDoc = parseString(xmlString);
    // An empty document gives an empty list, not null.
    if (theXMLDoc.hasChildNodes())
    {
      Node firstChild = theXMLDoc.getFirstChild();
      // The document root must be the results element. Anything else is treated as an unusable
      // response, and the raw text is included in the exception.
      if (!firstChild.getNodeName().equals(RESULTS_TAG))
        throw new IOException("The xml string is not started from results tag : " + xmlString);
      //First Node is the Error Tag, else is a Patch Tag
      Node firstNode = firstChild.getFirstChild();
      // Only the first child of results is checked for an error element. An error element that
      // appears after patch elements is skipped by the loop below.
      if (firstNode.getNodeName().equals(ERROR_TAG))
      {
        ARUErrorData errorData = getErrorDataFromXMLDoc(firstNode);
        if (logger.isDebugEnabled())
        {
          logger.debug("ARU Error: " + errorData.toString());
        }
        //             10-016:No matches found
        String errcode = errorData.getErrorCode();
        // Error code 10-016 means no match was found. The method returns null instead of an empty
        // list, so callers must check for null before using the result.
        if (errcode.equals("10-016"))
        {
          return null;
        }
        else
        {
          String detailedMessage = "ARU Error: " + errcode + " : " + errorData.getErrorText();
          ARUXMLAPIException xmlApiExcep = new ARUXMLAPIException(detailedMessage);
          xmlApiExcep.setErrorCode(errorData.getErrorCode());
          xmlApiExcep.setErrorText(errorData.getErrorText());
          if (logger.isDebugEnabled())
          {
            logger.debug(xmlApiExcep.toString());
          }
          ARUAuthException authExcep = new ARUAuthException(xmlApiExcep);
          // Every other server error is reported as an ARUAuthException with error code 6, and the
          // server's own code is copied into the XML error code.
          authExcep.setErrorCode(6);
          authExcep.setXMLErrorCode(xmlApiExcep.getErrorCode());
          throw authExcep;
        }
      }

      boolean showAll = true;
      // Only the "patch" type filters the results, matching case-insensitively. Any other value,
      // including null, keeps every patch the server returns.
      if ((patch_type != null) && patch_type.equals(PATCH_PATCHES))
        showAll = false;

      NodeList nl = firstChild.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++)
      {
        Node patchNode = nl.item(i);
        if (patchNode.getNodeName().equals(PATCH_TAG))
        {
          patchData = getPatchDataFromXMLDoc(patchNode);
          if (logger.isDebugEnabled())
          {
            logger.debug("aruId = " + patchData.getAruId() + ": bugNo=" + patchData.getBugNo());
          }
          else
          {
            logger.debug("debug was not enabled ..." + "aruId = " + patchData.getAruId() + ": bugNo="
                         + patchData.getBugNo());
          }

          if (showAll)
          {
            patchList.add(patchData);
          }
          else if (patchData.getType().equalsIgnoreCase(patch_type))
          {
            patchList.add(patchData);
          }
        }
      }

    }

    return patchList;
  }

  /**
   * Helper method used by getPatchData method to get the URL associated with 
   * the bugNo, platform & language.
   * @param bugNo Bug Number that needs to be tested.
   * @param platform to tested.
   * @param language to tested.
   * @param aruUrl Base URL to which the query is appended.
   */
  private String getUrl(int bugNo, int platform, int language, int release, String patch_type, String aruUrl)
  {
    String platformArg = "";
    String languageArg = "";
    String releaseArg = "";
    String patchTypeArg = "";

    // A value of -1 for the platform, language or release leaves that parameter out of the query.
    if (platform != -1)
    {
      platformArg = PLATFORM_PROP + platform;
    }
    if (language != -1)
    {
      languageArg = LANGUAGE_PROP + language;
    }
    if (release != -1)
    {
      releaseArg = RELEASE_PROP + release;
    }
    // A null or blank patch type sends no patch_type parameter, so the server's default applies.
    if ((patch_type != null) && (patch_type.trim().length() > 0))
    {
      patchTypeArg = PATCH_TYPE_PROP + patch_type;
    }

    // The email/userid query string must come first, because it starts with "?". Every later
    // parameter begins with "&".
    return new StringBuilder().append(aruUrl).append(s_aruConnectionLookup[ARU_PATCH_QUERY_API])
             .append(EMAIL_PROP).append(BUG_PROP).append(bugNo).append(
      platformArg + languageArg + releaseArg + patchTypeArg).toString();
  }

  /**
   * Fetches the XML text returned by the given URL.
   * @param urlString URL that needs to be accessed.
   */

  private String getPatchUrlXML(String urlString)
    throws IOException, ARUAuthException
  {

    int stsCode = -1;
    String stsMsg = null;
    String stsText = null;

    urlString = urlString.trim();
    HTTPConnection conn = null;
    try
    {
      // urlString should look like this:
      // <MetalinkProtocol>://<MetalinkHost>:<MetalinkPort>/ARULink/XMLAPI/query_patches?email=sample.account@example.com&userid=test&bug=123456&patch_type=all
      URL url = new URL(urlString);
      Trace.println("lookupURL: " + url);
      conn = getNewHTTPConnection(url);

      HTTPResponse response = conn.Get(url.getFile());
      stsCode = response.getStatusCode();
      stsMsg = response.getReasonLine();
      stsText = response.getText();

      // Any status other than 200, including redirects, is reported as an IOException carrying the
      // status code and reason line.
      if (stsCode != 200)
      {
        throw new IOException("HTTP Response Error [" + stsCode + "]: " + stsMsg);
      }

      if (logger.isDebugEnabled())
      {
        StringBuffer log = new StringBuffer();
        log.append("Getting XML from a particular URL: ");
        log.append("URL:").append(urlString).append(";");
        log.append("Status Code:").append(stsCode).append(";");
        log.append("Status Message:").append(stsMsg).append(";");

        logger.debug(log);
      }

    }
    catch (HTTPClient.ParseException e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(0);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
        logger.debug("Error: " + e.toString());
      }
      throw ae;
    }
    catch (ModuleException e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(0);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
        logger.debug("Error: " + e.toString());
      }
      throw ae;
    }
    finally
    {
      if (conn != null)
      {
        // The connection is stopped on every path, so it is not left open after the response text
        // has been read.
        conn.stop();
      }
    }

    return (stsText);
  }

  /**
   * Helper method used by getPatchData method to get the URL associated with 
   * the aru id.
   * @param aruId The aru id to query.
   * @param aruUrl Base URL to which the query is appended.
   */
  private static String getUrl(long aruId, String aruUrl)
  {
    // The lookup uses the query API with only the aru id as a filter.
    return new StringBuilder().append(aruUrl).append(s_aruConnectionLookup[ARU_PATCH_QUERY_API]).append(EMAIL_PROP)
             .append(ARUID_PROP).append(aruId).toString();
  }

  private static String getUrl(int product_family, int product, String release, int platform, int language,
                               String patch_type, String aruUrl, Timestamp since, Timestamp until)
  {
    // The timestamps are formatted with the default time zone in the form
    // year:month:day:hour:minute:second, for example 2010:03:05:14:07:09.
    SimpleDateFormat df = new SimpleDateFormat(FULL_DATE_FORMAT);

    String sinceArg = "";
    if (since != null)
    {
      String fdate = df.format(since);
      String year = fdate.substring(6, 10);
      String month = fdate.substring(0, 2);
      String day = fdate.substring(3, 5);
      String hours = fdate.substring(11, 13);
      String minutes = fdate.substring(14, 16);
      String seconds = fdate.substring(17, 19);
      sinceArg = BEGIN_TIME_PROP + fdate;
    }
    String untilArg = "";
    if (until != null)
    {
      String fdate = df.format(until);
      String year = fdate.substring(6, 10);
      String month = fdate.substring(0, 2);
      String day = fdate.substring(3, 5);
      String hours = fdate.substring(11, 13);
      String minutes = fdate.substring(14, 16);
      String seconds = fdate.substring(17, 19);
      untilArg = END_TIME_PROP + fdate;
    }
    String releaseArg = "";
    String languageArg = "";
    String platformArg = "";
    String patchTypeArg = "";

    // The release is left out only when it is exactly "-1". A list such as "-1,10" is still sent.
    if (!"-1".equals(release))
    {
      releaseArg = RELEASE_PROP + release;
    }
    if (language != -1)
    {
      languageArg = LANGUAGE_PROP + language;
    }
    if (platform != -1)
    {
      platformArg = PLATFORM_PROP + platform;
    }
    if ((patch_type != null) && (patch_type.trim().length() > 0))
    {
      patchTypeArg = PATCH_TYPE_PROP + patch_type;
    }

    return (new StringBuilder().append(aruUrl).append(s_aruConnectionLookup[ARU_PATCH_QUERY_API])
      .append(EMAIL_PROP).append(PRODUCT_FAMILY_PROP).append(product_family).append(PRODUCT_PROP).append(product)
      .append(releaseArg + languageArg + platformArg + patchTypeArg + sinceArg + untilArg).toString());
  }

  /**
   * Get readme contents given the readme url as a String.
   * @param urlString URL of the readme.
   * @return The readme text.
   * @throws java.io.IOException On IO error.
   * @throws java.net.MalformedURLException On URL exception/error.
   */
  public static String getReadmeContents(ARUConnection aruConn, String urlString)
    throws IOException
  {
    URL url = new URL(urlString);
    InputStream result = null;
    // For https, the HTTPClient connection is tried first. When that fails with a ModuleException,
    // a plain HttpURLConnection carrying the stored Authorization header is used instead.
    boolean isSecured = url.getProtocol().equalsIgnoreCase("https");

    if (isSecured)
    {
      try
      {
        result = aruConn.getNewHTTPConnection(url).Get(url.getFile()).getInputStream();
      }
      catch (ModuleException m)
      {
        logger.error(m);
        HttpURLConnection connection = new HttpURLConnection(url);
        aruConn.authentication(connection);
        result = connection.getInputStream();
      }
    }
    else
    {
      HttpURLConnection connection = new HttpURLConnection(url);
      aruConn.authentication(connection);
      result = connection.getInputStream();
    }

    InputStreamReader isr = new InputStreamReader(result);
    BufferedReader br = new BufferedReader(isr);
    StringBuffer sb = new StringBuffer();

    String line = null;
    boolean first = true;
    while ((line = br.readLine()) != null)
    {
      // Filter out lines referencing the charset
      if (line.toLowerCase().indexOf("charset=") >= 0)
      {
        continue;
      }

      sb.append(line);
      sb.append("\n");
    }

    return sb.toString();
  }

  /**
   * Helper method that sets authentication to HttpURLConnection
   * @param urlCon HttpURLConnection object
   */
  public void authentication(HttpURLConnection urlCon)
  {
    urlCon.setRequestProperty("Authorization", m_encoding);
  }

  /**
   * Helper method that sets authentication to URLConnection
   * @param urlConn URLConnection object
   */
  public void authentication(URLConnection urlConn)
  {
    urlConn.setRequestProperty("Authorization", m_encoding);
  }

  /**
   * Validates the patch search URL by querying a known test patch and 
   * downloading it. If validation fails an exception is thrown with 
   * appropriate error code.
   * @param context The servlet context.
   * @param metalinkUsername The metalink username.
   * @param metalinkPassword The metalink password.
   * @param searchURL The patch search URL.
   * @throws ARUAuthException
   */
  public static void testURL(ServletContext context, String metalinkUsername, String metalinkPassword, String searchURL)
    throws ARUAuthException
  {
    // This known bug number is queried and downloaded to prove that the URL and the credentials
    // work end to end.
    final int testBugNo = 1390304;

    try
    {
      new URL(searchURL); // test URL.. exception if not a valid URL

      ARUConnection aruConn = new ARUConnection(searchURL, metalinkUsername, metalinkPassword, context);
      String patchurl = null;

      if (logger.isDebugEnabled())
      {
        StringBuffer log = new StringBuffer();
        log.append("Validating Patch Search URL;");
        log.append("Test URL:").append(searchURL).append(";");

        logger.debug(log);
      }

      // Test The patch data retrieving
      CookieModule.discardAllCookies(PatchConsts.PATCH_CONTEXT);

      // The query sets the platform to 453 and the language to 0, with no release filter.
      ArrayList al = aruConn.getPatchData(testBugNo, 453, 0, -1);
      if (al == null)
      {
        ARUAuthException ae = new ARUAuthException();
        ae.setErrorCode(1);

        if (logger.isDebugEnabled())
        {
          StringBuffer log = new StringBuffer();
          log.append("ERROR : Could not validate PatchSearch URL;");
          log.append("Downloaded testpatch is null.");

          logger.debug(log);
        }
        throw ae;
      }

      ARUPatchData pd = (ARUPatchData) al.get(0);

      // Additional check to make sure we are getting valid patch details
      if (pd.getBugNo() != testBugNo)
      {
        ARUAuthException ae = new ARUAuthException();
        ae.setErrorCode(1);

        if (logger.isDebugEnabled())
        {
          StringBuffer log = new StringBuffer();
          log.append("ERROR : Could not validate PatchSearch URL;");
          log.append("TestPatch downloaded is not the one expected. TestPatchExpected : " + testBugNo + ", PatchNumberGot : " + pd.getBugNo());

          logger.debug(log);
        }
        throw ae;
      }

      patchurl = pd.getPatchUrl();
      downLoadPatch(searchURL, patchurl, context, metalinkUsername, metalinkPassword, pd.getDigest());
    }

    catch (Throwable t)
    {
      // An ARUAuthException from the steps above keeps its own error code. Every other failure
      // becomes error code 1.
      if (t instanceof ARUAuthException)
        throw (ARUAuthException) t;

      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(1);

      if (logger.isDebugEnabled())
      {
        StringBuffer log = new StringBuffer();
        log.append("ERROR : Could not validate PatchSearch URL;");
        log.append(t.toString());
        logger.debug(log);
      }
      throw ae;
    }
  }

  /**
   *  Actually downloads a patch from aru api and create the digest , and compare it to digest 
   *  in the XML API.
   *  Throws an exception if comparison fails.
   * 
   **/
  static void downLoadPatch(String searchURL, String patchurl, ServletContext context, String metalinkUsername,
                            String metalinkPassword, String digest) throws ARUAuthException, IOException
  {
    InputStream result = null;
    int count = 0;
    int BUCKET = 1024;
    byte[] tempbuf = null;
    try
    {
      ARUConnection aruConn = new ARUConnection(searchURL, metalinkUsername, metalinkPassword, context);
      // The patch URL returned by the query is a path, so it is appended to the base search URL.
      URL url = new URL(searchURL + patchurl);

      boolean isSecured = url.getProtocol().equalsIgnoreCase("https");

      if (isSecured)
      {
        try
        {
          result = aruConn.getNewHTTPConnection(url).Get(url.getFile()).getInputStream();
        }
        catch (ModuleException m)
        {
          logger.error(m);
          HttpURLConnection connection = new HttpURLConnection(url);
          aruConn.authentication(connection);
          result = connection.getInputStream();
        }
      }
      else
      {
        HttpURLConnection connection = new HttpURLConnection(url);
        aruConn.authentication(connection);
        result = connection.getInputStream();
      }

      tempbuf = new byte[BUCKET];
      MessageDigest md = MessageDigest.getInstance("SHA-1");
      // The whole stream is hashed in 1 KB pieces, and the read stops at end of stream.
      while ((count = result.read(tempbuf, 0, BUCKET)) > 0)
      {
        md.update(tempbuf, 0, count);
      }

      byte[] messageDigest = md.digest();
      // The digest is read as a positive number, and its hexadecimal form has no leading zeros. A
      // digest whose first byte is below 0x10 therefore prints shorter than 40 characters, and the
      // comparison with the digest from the XML has to match that form.
      BigInteger number = new BigInteger(1, messageDigest);
      // "-1" means the XML carried no SHA-1 digest, so the check is skipped and any successful
      // download passes.
      if (!digest.equals("-1"))
      {
        if (logger.isDebugEnabled())
        {
          StringBuffer log = new StringBuffer();
          log.append("Digest calculated from patch download ==>" + number.toString(16) + "Digest from patch XML ==>  "
                     + digest);
          logger.debug(log);
        }
        if (!digest.equalsIgnoreCase(number.toString(16)))
        {
          ARUAuthException ae = new ARUAuthException();
          ae.setErrorCode(5);

          if (logger.isDebugEnabled())
          {
            StringBuffer log = new StringBuffer();
            log.append("downloaded sample patch" + "does not match with its digest " + searchURL + patchurl + ";");
            logger.debug(log);
          }
          throw ae;
        }
      }
      else
      {
        if (logger.isDebugEnabled())
        {
          logger.debug("no digest obtained from xml, so skipping the digest test");
        }
      }
    }

    catch (Throwable t)
    {
      // Every failure here, including the digest mismatch thrown above, is rethrown as error code
      // 5.
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(5);

      if (logger.isDebugEnabled())
      {
        StringBuffer log = new StringBuffer();
        log.append("an exception occurred while downloading a sample" + "patch  from metalink URL = " + searchURL
                   + patchurl + ";");
        log.append(t.toString());

        logger.debug(log);
      }
      throw ae;
    }
    finally
    {
      // The stream is closed on every path. An error from close() replaces any exception thrown
      // earlier.
      if (result != null)
        result.close();
    }
  }

  /**
   * Intializes the HTTP connection and sends metalink credentials for 
   * validation, If validation fails an exception is thrown with appropriate 
   * error code.
   * @param metalinkUsername The metalink username.
   * @param metalinkPassword The metalink password.
   * @param url The metalink URL.
   * @throws ARUAuthException
   */
  public static void authenticate(String metalinkUsername, String metalinkPassword, String url, String proxyHost,
                                  int proxyPort, String proxyRealm, // Currently not used
                                  String proxyUser, String proxyPasswd) throws ARUAuthException
  {
    HTTPConnection conn = null;
    try
    {
      // urlString should look like this:
      // <MetalinkProtocol>://<MetalinkHost>:<MetalinkPort>/ARULink/XMLAPI/download_seed_data?table=aru_languages
      url = url.trim();
      URL authURL = new URL(url + s_aruConnectionLookup[ARU_LANGUAGES_API]);
      conn = getNewHTTPConnection(authURL, metalinkUsername, metalinkPassword, proxyHost, proxyPort);

      CookieModule.discardAllCookies(PatchConsts.PATCH_CONTEXT);

      NVPair[] newHeaders = null;
      int nlen = 0;

      // The Proxy-Authorization header is added only when both a proxy user and a proxy password
      // are given. Authorization always takes the last slot.
      if (Util.isValid(proxyUser) && Util.isValid(proxyPasswd))
      {
        newHeaders = new NVPair[2];

        String rawCredentials = proxyUser + ":" + proxyPasswd;
        String encodedCredentials = Base64.getEncoder().encodeToString(rawCredentials.getBytes());
        String basicAuthorizationString = "Basic " + encodedCredentials;

        newHeaders[nlen++] = new NVPair("Proxy-Authorization", basicAuthorizationString);
      }
      else
      {
        newHeaders = new NVPair[1];
      }

      String raw = metalinkUsername + ":" + metalinkPassword;
      String enc = Base64.getEncoder().encodeToString(raw.getBytes());
      newHeaders[nlen] = new NVPair("Authorization", "Basic " + enc);

      // These headers are sent with this request only, in addition to the connection's default
      // headers.
      HTTPResponse response = conn.Get(authURL.getFile(), (NVPair[]) null, newHeaders);
      int stsCode = response.getStatusCode();
      String stsMsg = response.getReasonLine();

      // Any status other than 200 is reported as access denied, using error code 0.
      if (stsCode != 200)
      {
        ARUAuthException ae = new ARUAuthException();
        ae.setErrorCode(0);
        if (logger.isDebugEnabled())
        {
          logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
        }
        throw ae;
      }
    }
    catch (NoRouteToHostException e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(2);
      logger.error(e);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = NO_PROXY_SET");
      }
      throw ae;
    }
    catch (UnknownHostException e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(3);
      logger.error(e);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = UNKNOWN_HOST");
      }
      throw ae;
    }
    catch (MalformedURLException e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(4);
      logger.error(e);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = MALFORMED_URL");
      }
      throw ae;
    }
    catch (IOException e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(0);
      logger.error(e);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
      }
      throw ae;
    }
    catch (Throwable e)
    {
      ARUAuthException ae = new ARUAuthException();
      ae.setErrorCode(0);
      logger.error(e);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
      }
      throw ae;
    }
    finally
    {
      if (conn != null)
      {
        conn.stop();
      }
    }
  }

  /**
   * Intializes the HTTP connection and sends metalink credentials for 
   * validation, If validation fails an exception is thrown with appropriate 
   * error code.
   * @param metalinkUsername The metalink username.
   * @param metalinkPassword The metalink password.
   * @param url The metalink URL.
   * @throws ARUAuthException
   */
  public static void authenticate(String metalinkUsername, String metalinkPassword, String url)
    throws ARUAuthException
  {
    HTTPConnection conn = null;
    try
    {
      // urlString should look like this:
      // <MetalinkProtocol>://<MetalinkHost>:<MetalinkPort>/ARULink/XMLAPI/download_seed_data?table=aru_languages
      url = url.trim();
      URL authURL = new URL(url + s_aruConnectionLookup[ARU_LANGUAGES_API]);
      conn = getNewHTTPConnection(authURL, metalinkUsername, metalinkPassword);

      CookieModule.discardAllCookies(PatchConsts.PATCH_CONTEXT);

      HTTPResponse response = conn.Get(authURL.getFile());
      int stsCode = response.getStatusCode();
      String stsMsg = response.getReasonLine();
      if (logger.isDebugEnabled())
      {
        StringBuffer log = new StringBuffer();
        log.append("Validating My Oracle Support Credentials. ");
        log.append("MyOracleSupportAuthorizationURL:").append(authURL).append(";");
        log.append("MyOracleSupportUsername:").append(metalinkUsername).append(";");
        log.append("Status Code:").append(stsCode).append(";");
        log.append("Status Message:").append(stsMsg).append(";");
        logger.debug(log);
      }

      if (stsCode != 200)
      {
        ARUAuthException ae = new ARUAuthException();
        ae.setErrorCode(0);
        if (logger.isDebugEnabled())
        {
          logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
        }
        throw ae;
      }
    }
    catch (NoRouteToHostException e)
    {
      ARUAuthException ae = new ARUAuthException();
      logger.error(e);
      ae.setErrorCode(2);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = NO_PROXY_SET");
      }
      throw ae;
    }
    catch (UnknownHostException e)
    {
      ARUAuthException ae = new ARUAuthException();
      logger.error(e);
      ae.setErrorCode(3);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = UNKNOWN_HOST");
      }
      throw ae;
    }
    catch (MalformedURLException e)
    {
      ARUAuthException ae = new ARUAuthException();
      logger.error(e);
      ae.setErrorCode(4);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = MALFORMED_URL");
      }
      throw ae;
    }
    catch (IOException e)
    {
      ARUAuthException ae = new ARUAuthException();
      logger.error(e);
      ae.setErrorCode(0);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
      }
      throw ae;
    }
    catch (Throwable e)
    {
      ARUAuthException ae = new ARUAuthException();
      logger.error(e);
      ae.setErrorCode(0);
      if (logger.isDebugEnabled())
      {
        logger.debug("My Oralce Support Credential Validation ERROR = ACCESS_DENIED");
      }
      throw ae;
    }
    finally
    {
      if (conn != null)
      {
        conn.stop();
      }
    }

  }

  /**
   * Tests the password for the password protected patch by reading the first few characters of
   * the file to see if it is a zip file
   * @return boolean which represents the result. true if there is no error.
   */
  public boolean authenticatePassword(String zipUrl)
    throws IOException, Exception
  {
    byte[] tempbuf = null;
    boolean verified = false;
    final int PK_SIGNATURE = 10;

    // The zip URL is URL-decoded before it is opened.
    URL url = new URL(URLDecoder.decode(zipUrl, "UTF-8"));
    HttpURLConnection urlConn = new HttpURLConnection(url);

    authentication(urlConn);

    InputStream is = urlConn.getInputStream();
    if (null != is)
    {
      // If the first 10 bytes of the returned string have PK control characters in them, then we have a valid zip file ...
      // Otherwise control chars are unlikely to be part of any error/control text returned form the server.
      int count = is.available();
      // available() may report fewer bytes than will actually arrive. When fewer than 10 bytes are
      // buffered, the result is false even if the file is a valid zip.
      if (count >= PK_SIGNATURE)
      {
        count = PK_SIGNATURE;
        tempbuf = new byte[count];
        is.read(tempbuf, 0, count);
        String zipFile = new String(tempbuf);
        // A zip file starts with the bytes 'P', 'K', 3, 4.
        verified = zipFile.startsWith("PK\3\4");
        // count is never greater than PK_SIGNATURE at this point, so the trace line never runs.
        if (!verified && (count > PK_SIGNATURE))
        {
          Trace.println("Result: '" + zipFile + "'");
        }
      }
      is.close();
    }

    return verified;
  }

  //------------------------------------------PRIVATE METHODS--------------------------------------

  /**
   * This method takes the xml string and creates a document object.
   * @param xmlString The xml string which is gotten by calling a
   * patch url.
   * @return The document object.
   * @throws org.xml.sax.SAXException
   * @throws java.io.IOException
   */
  private static XMLDocument parseString(String xmlString)
    throws SAXException, IOException
  {
    XMLDocument theXMLDoc = null;

    DOMParser theParser = new DOMParser();
    theParser.setPreserveWhitespace(false);
    // do not resolve external entities
    theParser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

    // The bytes come from the platform default charset, so any characters outside ASCII reach the
    // parser in whatever encoding the platform uses.
    ByteArrayInputStream theStream = new ByteArrayInputStream(xmlString.getBytes());
    theParser.parse(theStream);

    theXMLDoc = theParser.getDocument();

    return theXMLDoc;
  }

  //------------------------------------------PRIVATE METHODS-----------------------

  private static long parseLong(String longStr)
  {
    // A missing, blank or non-numeric value becomes -1.
    long longVal = -1;
    try
    {
      if ((longStr != null) && (longStr.trim().length() > 0))
      {
        longVal = Long.parseLong(longStr.trim());
      }
    }
    catch (NumberFormatException e)
    {
    }

    return longVal;
  }

  /**
   * This method takes the patch node and creates the corresponding patch data.
   * @param node patch node ( is a tag)
   * @return The ARUPatchData object.
   * @throws java.text.ParseException
   * @throws oracle.sysman.eml.ecm.patch.ARUAuthException
   */
  private static ARUPatchData getPatchDataFromXMLDoc(Node node)
    throws ParseException, ARUAuthException
  {

    HashMap hm = new HashMap();
    NodeList nl = node.getChildNodes();

    // When a tag appears more than once, the last one wins. The repeated patch_url tags are read
    // separately in getParts.
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node child = nl.item(i);
      hm.put(child.getNodeName(), child);
    }

    String dateStr = getFieldValue(hm, DATE_TAG);
    // Dates use the day-month-year form with English month names, for example 05-Mar-2010. A
    // missing date gives an empty string and causes a ParseException.
    SimpleDateFormat df = new SimpleDateFormat(PATCH_DATE_FORMAT, Locale.US);
    Timestamp date = new Timestamp(df.parse(dateStr).getTime());

    String aruId = getFieldValue(hm, ID_TAG);
    String type = getFieldValue(hm, TYPE_TAG);

    long product = parseLong(getFieldValue(hm, PRODUCT_TAG));

    String status = getFieldValue(hm, STATUS_TAG);
    String abs = getFieldValue(hm, ABSTRACT_TAG);
    String comments = getFieldValue(hm, COMMENTS_TAG);

    long bugNo = parseLong(getFieldValue(hm, BUG_TAG));

    long platform = parseLong(getFieldValue(hm, PLATFORM_TAG));

    long language = parseLong(getFieldValue(hm, LANGUAGE_TAG));
    String release = getFieldValue(hm, RELEASE_TAG);
    String automation = "C";
    String readmeUrl = getFieldValue(hm, README_URL_TAG);
    String patchUrl = getFieldValue(hm, PATCH_URL_TAG);
    
    long size = parseLong(getFieldValue(hm, SIZE_TAG));

    String manuallyPosted = "N";
    Timestamp lastReferenced = date;
    long fileLength = 0;

    ARUPatchData patchData = new ARUPatchData(aruId, status, type, bugNo, product, platform, language, release, abs,
                                              date, readmeUrl, patchUrl, comments, size, automation, manuallyPosted,
                                              lastReferenced, fileLength);

    // This gives "-1" when there is no file element or no SHA-1 digest. downLoadPatch relies on
    // that value to skip the digest check.
    String digest = getDigestValue((XMLElement) hm.get("file"), "SHA-1");
    patchData.setDigest(digest);

    // Each non-empty patch_url child adds one part URL to the patch data.
    patchData = getParts((XMLElement) node, patchData);
    return patchData;
  }

  /**
   * This method takes the error node and creates the error data.
   * @param node The error node.
   * @return The error data.
   */
  private static ARUErrorData getErrorDataFromXMLDoc(Node node)
  {
    HashMap hm = new HashMap();
    NodeList nl = node.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node child = nl.item(i);
      hm.put(child.getNodeName(), child);
    }

    String idStr = getFieldValue(hm, ERR_ID_TAG);
    String messageStr = getFieldValue(hm, ERR_MESSAGE_TAG);

    ARUErrorData errorData = new ARUErrorData(idStr, messageStr);

    return errorData;
  }

  /**
   * This method parses the patch tag node of the xml and gets the urls of
   * the parts associated with that patch.
   * @param patch patch tag of metalink xml.
   * @return ARUPatchData containing the patch part urls.
   */
  private static ARUPatchData getParts(XMLElement patch, ARUPatchData pd)
  {
    NodeList patchUrlNodes = patch.getChildrenByTagName(PATCH_URL_TAG);
    for (int i = 0; i < patchUrlNodes.getLength(); i++)
    {
      XMLElement patchUrlNode = (XMLElement) patchUrlNodes.item(i);
      if ((patchUrlNode != null) && (patchUrlNode.getFirstChild() != null)
          && (patchUrlNode.getFirstChild().getNodeValue() != null))
      {
        String url = patchUrlNode.getFirstChild().getNodeValue().trim();
        pd.setPatchDataUrl(url);
      }
      else
        logger.debug("##WARNING: XML Element Recieved Contain NULL value ..");
    }
    if (logger.isDebugEnabled())
    {
      logger.debug(pd.toString());
    }
    return pd;
  }//getParts()

  /**
   * Function to return a field value in an xml hashmap, given the hashmap
   * and the key in it for the field.
   * @param hm The hasmap from which value is to be obtained.
   * @param fieldName The name of the field.
   * @return The corresponding data value.
   */
  private static String getFieldValue(HashMap hm, String fieldName)
  {
    Node tempNode = (Node) hm.get(fieldName);

    // A missing tag, or a tag with no content, gives an empty string instead of null.
    String retVal = "";
    if (tempNode != null)
    {
      tempNode = tempNode.getFirstChild();
      if (tempNode != null)
      {
        retVal = tempNode.getNodeValue().trim();
      }
    }

    return retVal;
  }

  private static String getDigestValue(XMLElement fileTag, String algo)
  {
    new ArrayList();
    if (fileTag == null)
    {
      return "-1";
    }   

    NodeList nll = fileTag.getChildrenByTagName("digest");
    for (int i = 0; i < nll.getLength(); i++)
    {
      XMLElement digest = (XMLElement) nll.item(i);
      String digestType = digest.getAttribute("type");
      // The digest type matches case-insensitively. The first matching digest that has content is
      // used, and it is returned without trimming.
      if (digestType.equalsIgnoreCase(algo))
      {
        if (digest.getFirstChild() != null)
        {
          return digest.getFirstChild().getNodeValue();
        }
      }
    }
    return "-1";
  }

  /**
   * Encodes the authorization string using Base64 encoding and 
   * returns the result.
   * @param username
   * @param password
   * @return The encoded authorization header entry
   */
  private static String encodeAuthorization(String username, String password)
  {
    String authorization = username + ":" + password;
    java.util.Base64.Encoder enCoder = java.util.Base64.getEncoder();
    // The username and password are joined with ":" and Base64-encoded, using the platform default
    // charset, for a Basic Authorization header.
    return "Basic " + enCoder.encodeToString(authorization.getBytes());
  }

  /**
   * Creates the HTTPConnection for the given URL.
   * @param url
   * @return A new instance of the HTTPConnection object for the given URL
   * @throws HTTPClient.ProtocolNotSuppException thrown if the protocol is not 
   * recognized.
   */
  public HTTPConnection getNewHTTPConnection(URL url)
    throws ProtocolNotSuppException
  {
    // The credentials stored on this instance are used.
    return (getNewHTTPConnection(url, m_user, m_passwd));
  }

  /**
   * Creates the HTTPConnection for the given URL.
   * @param url 
   * @param user
   * @param passwd
   * @return A new instance of the HTTPConnection object for the given URL
   * @throws HTTPClient.ProtocolNotSuppException thrown if the protocol is not 
   * recognized.
   */
  public static HTTPConnection getNewHTTPConnection(URL url, String user, String passwd)
    throws ProtocolNotSuppException
  {
    HTTPConnection httpConn = null;
    String protocol = url.getProtocol();
    boolean isSecured = protocol.equalsIgnoreCase("https");
    Connection conn = null;
    Proxy proxy = null;
    int timeout = 0;

    try
    {
      httpConn = new HTTPConnection(url);

      try
      {
        conn = ConnectionServiceWrapper.getConnection();

        proxy = Util.fetchMetalinkProxy(conn, protocol);

        // For https, when no valid proxy is stored for https, the proxy stored for http is tried
        // next.
        if (isSecured && (!Util.isValid(proxy)))
        {
          proxy = Util.fetchMetalinkProxy(conn, "http");
        }

      }
      catch (SQLException e)
      {
        // Error with fetching Metalink Proxy from repository
        proxy = Util.getDefaultProxy(protocol);
      }

      // Without a valid proxy, the proxy is cleared explicitly, so the connection goes direct
      // instead of keeping an earlier proxy setting.
      if (Util.isValid(proxy))
      {
        httpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
      }
      else
      {
        httpConn.setCurrentProxy(null, -1);
      }

      httpConn.setContext(PatchConsts.PATCH_CONTEXT);
      // Basic credentials are registered for the "Metalink" realm and are also sent up front as a
      // default Authorization header, so the first request does not need a challenge.
      httpConn.addBasicAuthorization("Metalink", user, passwd);
      NVPair[] defHeaders = httpConn.getDefaultHeaders();
      int defaultHeadersLength = (defHeaders == null ? 0 : defHeaders.length);

      NVPair[] newHeaders = null;
      // The array size must match the headers written below: one extra slot for Authorization,
      // plus one for Proxy-Authorization when the proxy validates. With 3 default headers and a
      // validating proxy, the array holds 5 entries.
      if (Util.isValidatingProxy(proxy))
      {
        newHeaders = new NVPair[defaultHeadersLength + 2];
      }
      else
      {
        newHeaders = new NVPair[defaultHeadersLength + 1];
      }
      int nlen = 0;
      for (; nlen < defaultHeadersLength; nlen++)
      {
        newHeaders[nlen] = defHeaders[nlen];
      }

      // Proxy-Authorization goes into the slot just after the copied defaults, and nlen moves past
      // it so that Authorization takes the final slot.
      if (Util.isValidatingProxy(proxy))
      {
        String rawCredentials = proxy.getProxyUser() + ":" + proxy.getProxyPasswd();
        String encodedCredentials = java.util.Base64.getEncoder().encodeToString(rawCredentials.getBytes());
        String basicAuthorizationString = "Basic " + encodedCredentials;

        newHeaders[nlen++] = new NVPair("Proxy-Authorization", basicAuthorizationString);
      }

      String raw = user + ":" + passwd;
      String enc = java.util.Base64.getEncoder().encodeToString(raw.getBytes());
      newHeaders[nlen] = new NVPair("Authorization", "Basic " + enc);
      httpConn.setDefaultHeaders(newHeaders);
      httpConn.setAllowUserInteraction(false);

      if (isSecured)
      {
        SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        setSSLSocketFactory(httpConn, socketFactory);
      }

    }
    catch (ProtocolNotSuppException ex)
    {
      logger.error("Protocol:" + url.getProtocol() + " not supported.", ex);
      throw ex;
    }
    catch (IOException ex)
    {
      logger.error("Can connect to " + url + " SSL Handshake failure, IOException encountered : " + ex.getMessage());
      // I/O failures during setup are rethrown as ProtocolNotSuppException, so callers see a
      // single exception type for every setup failure.
      throw new ProtocolNotSuppException(ex.getMessage());
    }
    finally
    {
      // The repository connection is closed on every path, including when an exception is thrown.
      JDBCUtil.close(conn);
    }

    return httpConn;

  }// getHTTPConnection()

  /**
   * Hands the SSL socket factory to the connection. It is looked up at run time: the HTTP library
   * in the build has no SSL members and no https, and without it https is not supported.
   */
  static void setSSLSocketFactory(HTTPConnection httpConn, SSLSocketFactory socketFactory)
    throws ProtocolNotSuppException
  {
    try
    {
      HTTPConnection.class.getMethod("setSSLSocketFactory", SSLSocketFactory.class).invoke(httpConn, socketFactory);
    }
    catch (ReflectiveOperationException e)
    {
      throw new ProtocolNotSuppException("https is not supported: " + e);
    }
  }

  //------------------------------------ EMCP SPECIFIC CODE -------------------
  public static HTTPConnection getNewHTTPConnection(URL url, String user, String passwd, String proxyHost,
                                                     int proxyPort) throws ProtocolNotSuppException, SQLException
  {
    HTTPConnection httpConn = null;
    String protocol = url.getProtocol();
    boolean isSecured = protocol.equalsIgnoreCase("https");
    Proxy proxy = null;
    int timeout = 0;
    Connection conn = null;

    try
    {
      conn = ConnectionServiceWrapper.getConnection();
      // When the protocol is not supported, this returns null rather than throwing, so callers
      // must handle a null connection.
      if (!Util.isSupportedProtocol(protocol))
        return httpConn;

      // Always set and override URL
      httpConn = new HTTPConnection(url);

      // A zero or negative proxy port is replaced with the default port for the URL's protocol
      // before it is used.
      proxyPort = ((proxyPort > 0) ? proxyPort : Util.getDefaultPort(protocol));

      if (Util.isValid(proxyHost))
        httpConn.setCurrentProxy(proxyHost, proxyPort);
      else
        httpConn.setCurrentProxy(null, -1);

      httpConn.setContext(PatchConsts.PATCH_CONTEXT);
      httpConn.addBasicAuthorization("Metalink", user, passwd);
      NVPair[] defHeaders = httpConn.getDefaultHeaders();
      int defaultHeadersLength = (defHeaders == null ? 0 : defHeaders.length);

      // One slot is reserved after the existing default headers for the Authorization header
      // written below.
      NVPair[] newHeaders = new NVPair[defaultHeadersLength + 1];    // Reserve one more spot.

      int nlen = 0;
      for (; nlen < defaultHeadersLength; nlen++)
      {
        newHeaders[nlen] = defHeaders[nlen];
      }
      String raw = user + ":" + passwd;
      String enc = java.util.Base64.getEncoder().encodeToString(raw.getBytes());
      newHeaders[nlen] = new NVPair("Authorization", "Basic " + enc);
      httpConn.setDefaultHeaders(newHeaders);
      httpConn.setAllowUserInteraction(false);

      if (isSecured)
      {
        SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        setSSLSocketFactory(httpConn, socketFactory);
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return httpConn;
  }// getHTTPConnection()

  //------------------------------- END EMCP SPECIFIC CODE --------------------

  /**
   * Test method.
   */
  public static void main(String[] args)
  {
    String METALINK_URL = "https://updates.oracle.com";
    // The username and password are required as arguments. With fewer than two arguments this
    // throws before any connection is made.
    String METALINK_USERNAME = args[0];
    String METALINK_PASSWORD = args[1];
    int bugNo = 2384289;
    if (args.length >= 3)
    {
      bugNo = Integer.parseInt(args[2]);
    }

    try
    {
      HTTPProxyUtil.setProxyInfo("www-proxy.example", 80, null, null, null, null);

      ARUConnection aruConn = new ARUConnection(METALINK_URL, METALINK_USERNAME, METALINK_PASSWORD);

      ArrayList al = null;
      ARUPatchData pd = null;
      al = aruConn.getPatchData(bugNo, 453, 0, -1);
      if (al != null)
      {
        pd = (ARUPatchData) al.get(0);

        String zipUrl = METALINK_URL + pd.getPatchUrl();
        if (pd.getStatus().equalsIgnoreCase("password protected"))
        {
          // Hardcode the password for now.
          zipUrl += "PATCH_PASSWORD";
        }
        Trace.println("zipUrl = '" + zipUrl + "'");
        boolean verified = aruConn.authenticatePassword(zipUrl);
        if (verified)
          Trace.println("OK");
        else
          Trace.println("Error: password incorrect");
      }

      // Query a bug without platform, language or release filters
      al = aruConn.getPatchData(2072050, -1, -1, -1);
      if (al != null)
      {
        Iterator i = al.iterator();
        while (i.hasNext())
        {
          pd = (ARUPatchData) i.next();
          pd.dump();
        }
      }

      al = aruConn.getPatchData(9480, 9761, -1, 453, -1, null, null);
      if (al != null)
      {
        Iterator i = al.iterator();
        while (i.hasNext())
        {
          pd = (ARUPatchData) i.next();
          pd.dump();
        }
      }

    }
    catch (Exception e)
    {
      Trace.displayException(e);
    }
  }
}
