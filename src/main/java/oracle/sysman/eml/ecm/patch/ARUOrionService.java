package oracle.sysman.eml.ecm.patch;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.net.ssl.SSLSocketFactory;
import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mos.IMOSHelper;
import oracle.sysman.emSDK.core.mos.MOSARUOAuthLoginHelper;
import oracle.sysman.emSDK.core.mos.MOSException;
import oracle.sysman.emSDK.core.mos.MOSHelperFactory;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.core.mos.data.MOSUser;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emWebservices.inbound.databaseConnectionService.ConnectionServiceWrapper;
import oracle.sysman.eml.admin.rep.proxy.Proxy;
import oracle.sysman.eml.admin.rep.proxy.Util;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
  This class is used to get patch metadata, and patch files 
  from Oracle's ARU site. The methods convert the result from
  ARU into ARUPatchData, ARUErrorData objects.
  Ideally, only this class has knowledge of the inner 
  communication details with ARU. 
*/
public class ARUOrionService {
	
	private String m_aruUrl            = null;
	
	private String m_mosUsername = null;
	private char   m_mosPassword[] = null;
	private Object m_cookieStoreId = null;
	private ServletContext m_servletContext = null;
	
	private MOSState m_mosState = null;
		
	private static final IMOSHelper mosHelper = MOSHelperFactory.newInstance();
	private static final String S_SEARCH_ERROR = "Search ERROR:";
	private static Category logger = Category.getInstance("eml.ecm.patch");
	private static final String S_HTML_BEGIN = "<HTML";
	private static final String S_TITLE_BEGIN = "<TITLE>";
	private static final String S_TITLE_END = "</TITLE>";
	
	private static final String ORION_ROOT = "/Orion/Services";
	public static final int ARU_ORION_PATCH_QUERY_API        = 0;
	public static final int ARU_ORION_PATCH_DOWNLOAD_API     = 1;
	public static final int ARU_ORION_PATCH_README_API       = 2;
	public static final int ARU_ORION_PRODUCTS_API           = 3;
	public static final int ARU_ORION_RELEASES_API           = 4;
	public static final int ARU_ORION_PLATFORMS_API          = 5;
	public static final int ARU_ORION_LANGUAGES_API          = 6;
	public static final int ARU_ORION_PRODUCT_GROUPS_API    = 7;
	public static final int ARU_ORION_PRODUCT_RELEASES_API   = 8;
	public static final int ARU_ORION_OUI_COMPONENTS_API     = 9;
    public static final int ARU_ORION_BUG_ADVISORIES_API     = 10;
	public static final int ARU_ORION_ID_SEARCH_API          = 11;	
	public static final int ARU_ORION_TABLE_SIZE             = 12;

	//Order should be same as above int values	
	public static final String s_aruOrionConnectionLookup[] = new String[ARU_ORION_TABLE_SIZE];
	static {
		// Entries with a "?" already carry a query, so the parameters added later all start with
		// "&".
		s_aruOrionConnectionLookup[ARU_ORION_PATCH_QUERY_API]     =  ORION_ROOT+"/search?get_downloads_count=false";
		s_aruOrionConnectionLookup[ARU_ORION_PATCH_DOWNLOAD_API]  =  ORION_ROOT+"/download";
		s_aruOrionConnectionLookup[ARU_ORION_PATCH_README_API]    =  ORION_ROOT+"/download";
		s_aruOrionConnectionLookup[ARU_ORION_PRODUCTS_API]        =  ORION_ROOT+"/metadata?table=aru_products";
		s_aruOrionConnectionLookup[ARU_ORION_RELEASES_API]        =  ORION_ROOT+"/metadata?table=aru_releases";
		s_aruOrionConnectionLookup[ARU_ORION_PLATFORMS_API]       =  ORION_ROOT+"/metadata?table=aru_platforms";
		s_aruOrionConnectionLookup[ARU_ORION_LANGUAGES_API]       =  ORION_ROOT+"/metadata?table=aru_languages";
		s_aruOrionConnectionLookup[ARU_ORION_PRODUCT_GROUPS_API]  =  ORION_ROOT+"/metadata?table=aru_product_groups";
		s_aruOrionConnectionLookup[ARU_ORION_PRODUCT_RELEASES_API]=  ORION_ROOT+"/metadata?table=aru_product_releases";
		s_aruOrionConnectionLookup[ARU_ORION_OUI_COMPONENTS_API]  =  ORION_ROOT+"/metadata?table=aru_component_releases";
		s_aruOrionConnectionLookup[ARU_ORION_BUG_ADVISORIES_API]  =  ORION_ROOT+"/search?language_id=0&classification_group=recommended&patch_type=all&group_by=target_type&group_by=release&group_by=platform";
		// The request id is appended directly after "request_id=", with no encoding.
		s_aruOrionConnectionLookup[ARU_ORION_ID_SEARCH_API]       =  ORION_ROOT+"/search?request_id=";	
	}
	
	private ArrayList m_errorList = new ArrayList();
		
	private Connection m_conn = null;
	
	private static final String PLATFORM_PROP       = "&platform=";
	private static final String LANGUAGE_PROP       = "&language=";
	private static final String RELEASE_PROP        = "&release=";
	private static final String PATCH_TYPE_PROP     = "&patch_type=";
	private static final String BEGIN_TIME_PROP     = "&begin_time=";
	private static final String END_TIME_PROP       = "&end_time=";
	private static final String PRODUCT_FAMILY_PROP = "&product_family=";
	private static final String PRODUCT_PROP        = "&product=";
	private static final String BUG_PROP            = "&bug=";

    public static final String ALL_PATCHES = "all";    
    public static final String PATCH_PATCHES = "patch";
    public static final String PATCHSET_PATCHES = "patchset";

	
	
	private static final String ERROR_TAG         = "error";
	private static final String PATCH_TAG         = "patch";
	private static final String RESULTS_TAG       = "results";
	private static final String UPDATE_DATE_TAG   = "updated_date";
	private static final String REQUEST_ID_TAG    = "request_id";
	private static final String TYPE_TAG          = "type";
	private static final String PRODUCT_TAG       = "product";
	private static final String STATUS_TAG        = "status";
	private static final String PATCHNAME_TAG     = "name";
	private static final String ABSTRACT_TAG      = "abstract";
	private static final String BUG_TAG           = "bug";
	private static final String PLATFORM_TAG      = "platform";
	private static final String LANGUAGE_TAG      = "language";
	private static final String RELEASE_TAG       = "release";
	private static final String URL_TAG           = "url";
	private static final String PATCH_README_TAG  = "patch_readme";
	private static final String SIZE_TAG          = "size";
	private static final String NUMBER_TAG        = "number";
	private static final String FILES_TAG         = "files";
	private static final String FILE_TAG          = "file";
	private static final String DOWNLOAD_URL_TAG  = "download_url";
    private static final String DIGEST_TAG        = "digest";
	private static final String ACCESS_TAG        = "access";
    private static final String TYPE_ATTRIBUTE    = "type";
	
	private static final String ID_ATTRIBUTE      = "id";
	private static final String NAME_ATTRIBUTE    = "name";
	
	private static final String FIXES_BUGS_TAG    = "fixes_bugs";

	// Constant for marking obsoleted patches
	private static final String OBSOLETED_STATUS_VALUE="Obsoleted";

	// name of a file inside the files tag
	private static final String NAME_TAG          = "name"; 
	
	// one of the ATTRIBUTE of FILE_TAG 
	private static final String FILE_TYPE_ATTRIBUTE = "filetype";
	
	private static final String FULL_DATE_FORMAT  = "yyyy:MM:dd:HH:mm:ss";
	private static final String PATCH_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	private static final String ERR_ID_TAG        = "id";
	private static final String ERR_MESSAGE_TAG   = "message";

	/**
	 * null serves as the "leave this filter out" marker, and it is compared by identity.
	 */
	public static final String UNSPECIFIED        = null;
	
	
	/**
	 * Number of times an http query to a remote host is retried.
	 */
	private static final int DEFAULT_RETRIES = 3;
	
	/**
	 * Property name for retry count for http query to a remote host.
	 */
	private static final String PROP_NAME_RETRIES = "oracle.sysman.emSDK.core.mos.retry_count";
	
	
	public ARUOrionService(String aruUrl, String mosUsername, char[] mosPassword, Object cookieStoreId, 
			               ServletContext context) {
		this(aruUrl, mosUsername, mosPassword, cookieStoreId);
		m_servletContext = context;		
	}

	/**
	 * Convenience constructor if the MOSState object is already available.
	 * @param aruUrl
	 * @param mosUsername
	 * @param mosPassword
	 * @param context
	 * @param mosState
	 */
	public ARUOrionService(String aruUrl, String mosUsername, char[] mosPassword, ServletContext context, MOSState mosState) {
		// cookieStoreId is passed as null here and set below, after the state is known.
		this(aruUrl, mosUsername, mosPassword, null, context);
		m_mosState = mosState;
		// A new Object serves as a private cookie store key when no state is given, so this
		// instance shares cookies with no one.
		Object cookieStoreId = new Object();
		if (mosState != null) {
			cookieStoreId = mosState.getCookieStoreId();
		}
		m_cookieStoreId = cookieStoreId;
	}

	public ARUOrionService(String aruUrl, String mosUsername, char[] mosPassword, Object cookieStoreId) {
		m_aruUrl         = aruUrl;
		m_mosUsername = mosUsername;
		m_mosPassword = mosPassword;
		m_cookieStoreId = cookieStoreId;
	}

	public String getAruUrl() {
		return m_aruUrl;
	}

	/**
	 * Methods are exposed on Service level so that the helper need not
	 * be exposed to the outside world.
	 * <p>Get the stored mos credentials if any stored in the repository.
	 *
	 * @param conn:
	 *            Database connection to fetch the credentials
	 * @return Array with the first index containing the username and second index containing the MOS
	 *         password
	 */
	public static Object[] getMOSCredentials(Connection conn) throws SQLException {
		return mosHelper.getMOSCredentials(conn);
	}
	
	/**
	 * Get the stored mos credentials if any stored in the repository.
	 * The emUser argument is ignored.
	 * param conn : Database connection to fetch the credentials
	 * returns Array with first index containing the username and second index containing the 
	 * MOS password
	 */
	@Deprecated
	public static Object[] getMOSCredentials(Connection conn, String emUser) throws SQLException{
		return getMOSCredentials(conn);
	}

	/**
	 * Creates the MOS state for the given credentials through the MOS helper.
	 *   
	 * @param conn             the repository connection to use
	 * @param mosUsername   the My Oracle Support username
	 * @param mosPassword   the My Oracle Support password
	 * @return the state object for performing access to MOS resources
	 * @throws MOSException when the state could not be created
	 */
	public static MOSState getUserMOSState(Connection conn, String mosUsername, char[] mosPassword) throws MOSException {
		return mosHelper.createMOSState(conn, mosUsername, mosPassword);
	}

	
	/**
	 * Destroy the mos state identified by the mosState object.
	 * MOSState is normally kept open for operations between multiple
	 * MOS subsystem call and should be closed using this method when closed.
	 */
	public static void destroyMOSState(MOSState mosState) {
		if (mosState != null) {
			mosHelper.destroyMOSState(mosState);
		}
	}

	/**
	 * Allow setting of a connection after the service has been
	 * initialized for functionality to use to access a connection
	 * inside the service. 
	 * 
	 * @param reposConn the repository connection to set.
	 */
	public void setConnection(Connection reposConn) {
		m_conn = reposConn;
	}
	
	/**
	 * This method does not make calls to do expensive roundtrips
	 * to MOS or Repository to verify the users privilege to download
	 * patches. Assumes that the underlying state is already initialized.
	 *  
	 * @param mosState      the state of the user whose permission to download is to be verified.
	 * @return true if the user has the privilege to download a patch.
	 */
	public static boolean hasPatchDownloadPrivilege(MOSState mosState) {
		boolean result = false;
		
		// mosState must not be null. A missing MOS user means no download privilege.
		MOSUser mUser = mosState.getMosUser();
		if (mUser != null) {
			result = mUser.isCanDownloadPatch();
		}
		
		return result;
	}
	
	/**
	 * Creates an OAuth session for the given credentials and adds its
	 * authorization header to the default headers of the connection.
	 *
	 */
	public static void configureConnection(HTTPConnection conn, String mosUsername, char[] mosPassword) throws ARUAuthException {
		MOSARUOAuthSession oaSession = null;
		try {
			// Any failure to create the session is reported as ACCESS_DENIED, whatever the cause.
			oaSession = MOSARUOAuthLoginHelper.createSession(mosUsername, mosPassword);
			if (logger.isDebugEnabled()) { logger.debug("Creating OAuth Session");}
		} catch (oracle.sysman.emInternalSDK.core.mos.model.MOSException e) {
			logger.error("OAuth session could not be established.");
			logger.error(e);
			ARUAuthException ae = new ARUAuthException();
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
			throw ae;
		}

		//get the oauth token from MOS
		if (oaSession.getARUOAuth()!=null && oaSession.getARUOAuth().getAccess_token()!=null) {
			if (logger.isDebugEnabled()) { logger.debug("Applying OAuth token to connection");}
			NVPair bearer = new NVPair("Authorization", oaSession.getARUOAuth().getHeader());
			NVPair[] hdrs = {bearer};
			MOSARUOAuthLoginHelper.addToDefaultHeaders(conn, hdrs);
			return;
		}
		logger.error("OAuth token could not be acquired.");
		ARUAuthException ae = new ARUAuthException();
		ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
		throw ae;
	}	

	/**
	 * Applies the OAuth token of this service's My Oracle Support user to the connection.
	 */
	private void configureConnection(HTTPConnection conn) throws ARUAuthException {
		configureConnection(conn, m_mosUsername, m_mosPassword);
	}
	
	/**
	 * Authenticates the specified configuration parameters. If the 
	 * request does not answer with a response code of 200, or an exception
	 * is raised during the communication with the URL endpoint,
	 * an ARUAuthException carrying the reason is thrown.
	 * 
	 * @param mosUsername the My Oracle Support Username.
	 * @param mosPassword the My Oracle Support password.
	 * @param url the search URL to connect with.
	 * @throws ARUAuthException in case of invalid credentials or connection errors.
	 */
	public static void authenticate(String mosUsername, char[] mosPassword, Object cookieStoreId, String url) throws ARUAuthException {
		HTTPConnection conn = null;
			
		try {
			//for initially fetching a list of languages from ARU database
			url = url.trim();
			// The languages metadata call is used as the credential check. Any status other than
			// 200 counts as access denied.
			URL authURL = new URL(url+s_aruOrionConnectionLookup[ARU_ORION_LANGUAGES_API]);
			//use the connection we want to establish
			conn =getNewHTTPConnection(authURL, mosUsername, mosPassword, cookieStoreId);
			//send get on our connection. This should authenticate.
			HTTPResponse response = conn.Get(authURL.getFile());
			int stsCode = response.getStatusCode();
			String stsMsg = response.getReasonLine();
			
			if (logger.isDebugEnabled()) {
				StringBuffer log = new StringBuffer();
				log.append("Validating My Oracle Support Credentials. ");
				log.append("MyOracleSupportAuthorizationURL:").append(authURL).append(";");
				log.append("MyOracleSupportUsername:").append(mosUsername).append(";");
				log.append("Status Code:").append(stsCode).append(";");
				log.append("Status Message:").append(stsMsg).append(";");
				logger.debug(log);
			}
			
			// A failed status is thrown inside the try, but ARUAuthException is presumably not an
			// IOException, so it falls into the Throwable catch below and becomes ACCESS_DENIED
			// again.
			if (HTTPClient.HttpURLConnection.HTTP_OK != stsCode){
				ARUAuthException ae = new ARUAuthException();
				ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
		        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
				throw ae;
			}
				
		}catch(NoRouteToHostException e) {
			//the authentication failed but due to NoRouteToHostException
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.NO_PROXY_SET);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = NO_PROXY_SET");
			throw ae;
		} catch(UnknownHostException e) { 
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.UNKNOWN_HOST);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = UNKNOWN_HOST");
			throw ae;
		} catch (MalformedURLException e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.MALFORMED_URL);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = MALFORMED_URL");
			throw ae;
        } catch(IOException e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			//IO Exception is treated as a user credential failure
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
			throw ae;
		} catch(Throwable e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) logger.debug("My Oralce Support Credential Validation ERROR = ACCESS_DENIED");
			throw ae;
		} finally {
			// The connection is stopped on every path, including after a successful check.
			if (conn!=null)
				conn.stop();
		}
	}
	
	/**
	 * Authenticates the specified configuration parameters. If the 
	 * request does not answer with a response code of 200, or an exception
	 * is raised during the communication with the URL endpoint,
	 * an ARUAuthException carrying the reason is thrown.
	 * 
	 * @param mosUsername the My Oracle Support Username.
	 * @param mosPassword the My Oracle Support password.
	 * @param url the search URL to connect with.
	 * @param proxy - Proxy to be used
	 * @throws ARUAuthException in case of invalid credentials or connection errors.
	 */
	public static void authenticate(String mosUsername, char[] mosPassword, Object cookieStoreId, String url, Proxy proxy) throws ARUAuthException {
		HTTPConnection conn = null;
			
		try {
			//for initially fetching a list of languages from ARU database
			url = url.trim();
			// Same check as the overload above, but with the given admin Proxy instead of looking
			// one up in the repository.
			URL authURL = new URL(url+s_aruOrionConnectionLookup[ARU_ORION_LANGUAGES_API]);
			//use the connection we want to establish
			conn =getNewHTTPConnection(authURL, mosUsername, mosPassword, cookieStoreId, proxy);
			//send get on our connection. This should authenticate.
			HTTPResponse response = conn.Get(authURL.getFile());
			int stsCode = response.getStatusCode();
			String stsMsg = response.getReasonLine();
			
			if (logger.isDebugEnabled()) {
				StringBuffer log = new StringBuffer();
				log.append("Validating My Oracle Support Credentials. ");
				log.append("MyOracleSupportAuthorizationURL:").append(authURL).append(";");
				log.append("MyOracleSupportUsername:").append(mosUsername).append(";");
				log.append("Status Code:").append(stsCode).append(";");
				log.append("Status Message:").append(stsMsg).append(";");
				logger.debug(log);
			}
			
			if (HTTPClient.HttpURLConnection.HTTP_OK != stsCode){
				ARUAuthException ae = new ARUAuthException();
				ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
		        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
				throw ae;
			}
				
		}catch(NoRouteToHostException e) {
			//the authentication failed but due to NoRouteToHostException
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.NO_PROXY_SET);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = NO_PROXY_SET");
			throw ae;
			
		} catch(UnknownHostException e) { 
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.UNKNOWN_HOST);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = UNKNOWN_HOST");
			throw ae;
		} catch (MalformedURLException e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.MALFORMED_URL);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = MALFORMED_URL");
			throw ae;
        } catch(IOException e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			//IO Exception is treated as a user credential failure
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
			throw ae;
		} catch(Throwable e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) logger.debug("My Oralce Support Credential Validation ERROR = ACCESS_DENIED");
			throw ae;
		} finally {
			if (conn!=null)
				conn.stop();
		}
	}

	/**
	 * Authenticates the specified configuration parameters. If the 
	 * request does not answer with a response code of 200, or an exception
	 * is raised during the communication with the URL endpoint,
	 * an ARUAuthException carrying the reason is thrown.
	 * 
	 * @param url the search URL to connect with.
	 * @param mosUsername the My Oracle Support Username.
	 * @param mosPassword the My Oracle Support password.
	 * @param proxy - Proxy to be used
	 * @throws ARUAuthException in case of invalid credentials or connection errors.
	 */
	public static void authenticate(String url, String mosUsername, char[] mosPassword, Object cookieStoreId, 
			                    oracle.sysman.emInternalSDK.core.patch.proxy.Proxy proxy) throws ARUAuthException {
		HTTPConnection conn = null;
			
		try {
			//for initially fetching a list of languages from ARU database
			url = url.trim();
			// Same check, using the emInternalSDK Proxy type; note that url comes first in this
			// overload's parameter order.
			URL authURL = new URL(url+s_aruOrionConnectionLookup[ARU_ORION_LANGUAGES_API]);
			//use the connection we want to establish
			conn =getNewHTTPConnection( mosUsername, mosPassword, authURL, cookieStoreId, proxy);
			//send get on our connection. This should authenticate.
			HTTPResponse response = conn.Get(authURL.getFile());
			int stsCode = response.getStatusCode();
			String stsMsg = response.getReasonLine();
			
			if (logger.isDebugEnabled()) {
				StringBuffer log = new StringBuffer();
				log.append("Validating My Oracle Support Credentials. ");
				log.append("MyOracleSupportAuthorizationURL:").append(authURL).append(";");
				log.append("MyOracleSupportUsername:").append(mosUsername).append(";");
				log.append("Status Code:").append(stsCode).append(";");
				log.append("Status Message:").append(stsMsg).append(";");
				logger.debug(log);
			}
			
			if (HTTPClient.HttpURLConnection.HTTP_OK != stsCode){
				ARUAuthException ae = new ARUAuthException();
				ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
		        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
				throw ae;
			}
				
		} catch(NoRouteToHostException e) {
			//the authentication failed but due to NoRouteToHostException
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.NO_PROXY_SET);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = NO_PROXY_SET");
			throw ae;
			
		} catch(UnknownHostException e) { 
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.UNKNOWN_HOST);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = UNKNOWN_HOST");
			throw ae;
		} catch (MalformedURLException e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.MALFORMED_URL);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = MALFORMED_URL");
			throw ae;
        } catch(IOException e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			//IO Exception is treated as a user credential failure
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED");
			throw ae;
		} catch(Throwable e) {
			ARUAuthException ae = new ARUAuthException();
			logger.error(e);
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) logger.debug("My Oralce Support Credential Validation ERROR = ACCESS_DENIED");
			throw ae;
		} finally {
			if (conn!=null)
				conn.stop();
		}
	}
	

	
	/**
	 * Test method to verify the URL for a particular aruURL by searching
	 * a known test patch and downloading it.
	 * 
	 * @param context
	 * @param mosUsername
	 * @param mosPassword
	 * @param cookieStoreId
	 * @param searchURL
	 * @throws ARUAuthException if the validation fails; the error code
	 * will have the reason for throwing it
	 */
	public static void testURL(ServletContext context,
			       String mosUsername, char[] mosPassword, Object cookieStoreId, 			       
			       String searchURL) throws ARUAuthException {
		// Bug 1390304 is searched with 453 and 0 as the platform and language ids, and any
		// release. The first result must be that bug, and its first file is then downloaded and
		// checked.
		int testBugNo = 1390304;

		try {
			//use this to qualify whether the searchURL submitted from the UI
		  	//is correct, if this function throws no exception - it will return successfully
			new URL(searchURL);
			ARUOrionService aruOS = new ARUOrionService(searchURL, mosUsername, mosPassword, cookieStoreId, context);
			
			if (logger.isDebugEnabled()) {
				StringBuffer log = new StringBuffer();
				log.append("Validating Patch Search URL;");
				log.append("Test URL:").append(searchURL).append(";");
				logger.debug(log);
			}

			ArrayList al = aruOS.getPatchData(testBugNo, 453, 0, -1);
									
			// getPatchData returns null when ARU reports no patches visible to these credentials,
			// and error code 1 reports that.
			if (al==null) {
				//the error code will be passed to the calling UI layer of the system
				ARUAuthException ae = new ARUAuthException();
				ae.setErrorCode(1);
				if (logger.isDebugEnabled()) {
					StringBuffer log = new StringBuffer();
					log.append("ERROR : Could not validate PatchSearch URL;");
					log.append("Downloaded testpatch is null.");
					logger.debug(log);
				}
				throw ae;
			} 
			
			// An empty but non-null list throws IndexOutOfBoundsException here, which the catch
			// below turns into error code 1.
			ARUPatchData pd = (ARUPatchData)al.get(0);
			
			if (pd.getBugNo() != testBugNo) {
				//the error code will be passed to the calling UI layer of the system
				ARUAuthException ae = new ARUAuthException();
				ae.setErrorCode(1);
				if (logger.isDebugEnabled()) {
					StringBuffer log = new StringBuffer();
					log.append("ERROR : Could not validate PatchSearch URL;");
					log.append("TestPatch downloaded is not the one expected. TestPatchExpected : "+ testBugNo+ ", PatchNumberGot : "+pd.getBugNo());
					logger.debug(log);
				}
				throw ae;
			} 
			
			//only the first part of the patch is downloaded
		    String patchurl = pd.getPatchUrl();
		    
		    downLoadPatch(searchURL, patchurl, context, mosUsername, mosPassword, cookieStoreId, pd.getDigest()); 
	    	
		}
		catch(Throwable t) {
			// Specific codes such as 5 from downLoadPatch or 6 from the search are passed on
			// unchanged; everything else becomes 1.
			if (t instanceof ARUAuthException) {
				//DO NOT MASK using an extra layer of exception. Throw it as is.
				throw (ARUAuthException)t;
			} else {
		    	ARUAuthException ae = new ARUAuthException();
		    	ae.setErrorCode(1);
				if (logger.isDebugEnabled()) {
					StringBuffer log = new StringBuffer();
					log.append("ERROR : Could not validate PatchSearch URL;");
					log.append(t.toString());
					logger.debug(log);
				}
		    	throw ae;		    
			}
		}
	}
	
	static void downLoadPatch(String searchURL, String patchurl,
			      ServletContext context,
    	              String mosUsername, char[] mosPassword, Object cookieStoreId, 
    	              String digest
        				) throws ARUAuthException, IOException {
		InputStream result = null;
		int count = 0;
		int BUCKET = 1024; //read block size
		byte[] tempbuf = null;

		try {
    		ARUOrionService aruOS = new ARUOrionService(searchURL, mosUsername, mosPassword, cookieStoreId, context);
    		
			URL url = new URL(searchURL+patchurl);
		    try {
	    	    HTTPResponse response = aruOS.doGet(url);
	    	    result = response.getInputStream();
		    }catch (ModuleException m){
		    	logger.error(m);
		    }
    	    		    
    	    // Read the sample patch and compute its SHA-1 digest
    	    count = 0;
    	    tempbuf = new byte[BUCKET];
		    
    	    MessageDigest md = MessageDigest.getInstance("SHA-1");
    	    while ( (count = result.read(tempbuf, 0, BUCKET)) > 0)
            {
                md.update(tempbuf, 0, count);
            }
    	    
    	    byte messageDigest[] = md.digest();
            // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, so a
            // digest that starts with a zero nibble will not match a zero-padded hex string from
            // the XML.
            BigInteger number = new BigInteger(1,messageDigest);

            // "-1" is the marker for a patch with no SHA-1 digest in its XML, and in that case the
            // check is skipped.
            if (!digest.equals("-1"))
            {
            	if (logger.isDebugEnabled()) {
            		StringBuffer log = new StringBuffer();
            		log.append("Digest calculated from patch download ==>" + number.toString(16) +
    					   "Digest from patch XML ==>  " + digest);
            		logger.debug(log);
            	}
    	    
            	if (!digest.equalsIgnoreCase(number.toString(16)))
            	{
            		ARUAuthException ae = new ARUAuthException();
            		ae.setErrorCode(5);
            		if (logger.isDebugEnabled()) {
                		StringBuffer log = new StringBuffer();
                		log.append("downloaded sample patchdoes not match with its digest " +searchURL+patchurl+";");
                		logger.debug(log);
            		}
            		throw ae;
            	}
            }
            else {
            	if (logger.isDebugEnabled())
            		logger.debug("no digest obtained from xml, so skipping the digest test");	
            }
    	    
		}
		catch(Throwable t) {
			ARUAuthException ae = new ARUAuthException();
			ae.setErrorCode(5);
			if (logger.isDebugEnabled()) {
				StringBuffer log = new StringBuffer();
				log.append("an exception occurred while downloading a samplepatch  from metalink URL = " + searchURL+patchurl+";");
				log.append(t.toString());
				logger.debug(log);
			}
			throw ae;
		}
		finally {
			if (result != null) {
				result.close();
			}
		}
	}
	/**
	 * Constructs an appropriate HttpClient Connection object out of the URL info supplied. 
	 * @param URL of the remote endpoint for this new connection.
	 */
	public HTTPConnection getNewHTTPConnection(URL url) throws ProtocolNotSuppException, ARUAuthException {
		return getNewHTTPConnection(url, m_mosUsername, m_mosPassword, m_cookieStoreId);
	}
	
	/**
	 * Constructs an appropriate HttpClient Connection object out of the URL info supplied.
     * The proxy is read from the repository, or the default proxy is used if that fails.
	 * 
	 * @param URL of the remote endpoint for this new connection.
	 */
    public static HTTPConnection getNewHTTPConnection(URL url, String mosUsername, char[] mosPassword, Object cookieStoreId)  
                throws ProtocolNotSuppException, ARUAuthException {
        
        EMHTTPConnection emHttpConn = null;
        String protocol = url.getProtocol();
        boolean isSecured =  protocol.equalsIgnoreCase("https");
        
        Connection conn = null;
        Proxy proxy = null;
        
        try {
            emHttpConn = new EMHTTPConnection(url, mosUsername, mosPassword, cookieStoreId);
            try{
            	conn = ConnectionServiceWrapper.getConnection();
                // The proxy for the URL's protocol is read from the repository. For https, the
                // http proxy is used if no valid https proxy is set.
                proxy = Util.fetchMetalinkProxy(conn, protocol);
                if (isSecured && !Util.isValid(proxy))
                	proxy = Util.fetchMetalinkProxy(conn, "http");
            }catch(SQLException e){
            	proxy = Util.getDefaultProxy(protocol);
            }finally{
            	JDBCUtil.close(conn);
            }
            if(Util.isValid(proxy)) {
                emHttpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
                // A Basic Proxy-Authorization header is added only when realm, user and password
                // are all non-null.
                if (proxy.getProxyRealm() != null && proxy.getProxyUser() != null && proxy.getProxyPasswd() != null) {
                    NVPair ba = new NVPair("Proxy-Authorization", "Basic "+MOSARUOAuthLoginHelper.getBasicAuth(proxy.getProxyUser(), proxy.getProxyPasswd())); 
                    NVPair[] p = {ba};
                    // setDefaultHeaders replaces the defaults, which is why the OAuth header is
                    // added later, on top of these, by configureConnection.
                    emHttpConn.setDefaultHeaders(p);
                    AuthorizationInfo.addBasicAuthorization(proxy.getHost(), proxy.getPort(), proxy.getProxyRealm(), proxy.getProxyUser(), proxy.getProxyPasswd(),cookieStoreId);
                    
                }
                                    
            } else {
                // With no valid proxy, any proxy already set on the connection is cleared, so it
                // connects directly.
                emHttpConn.setCurrentProxy(null, -1);
            }
            
            if(isSecured) {
                SSLSocketFactory sslsf = (SSLSocketFactory) SSLSocketFactory.getDefault();          
                ARUConnection.setSSLSocketFactory(emHttpConn, sslsf);
            }     
                    
            emHttpConn.setAllowUserInteraction(false);
			
			//apply the OAuth token to the connection
            configureConnection(emHttpConn, mosUsername, mosPassword);
            return emHttpConn;  
        }catch (ProtocolNotSuppException e) {
            logger.error("Protocol:" + url.getProtocol() + " not supported.", e);
            throw e;
        }     
    }

	/**
	 * Returns metadata XML for a particular bug no, releaseID and platformID respectively
	 * param bugNo       : the bugNo 
	 * param releaseID   : the releaseID (pass in UNSPECIFIED for unspecified)
	 * param platformID  : the platformID (pass in UNSPECIFIED for taking all platforms)
	 * returns the XML returned from ARU Orion service
	 */
	public String getMetadataXML(String bugNo, String releaseID, String platformID) throws IOException, ARUAuthException {
		// Passing null for the bug number yields the text "null" in the query. The language and
		// patch type filters are always left out.
		String url = getUrl(bugNo, platformID, UNSPECIFIED, releaseID, UNSPECIFIED,m_aruUrl);
		return getPatchUrlXML(url);
	}


	/**
	 * Constructs an appropriate HttpClient Connection object out of the URL info supplied. The 
	 * supplied proxy is used for the connection.
	 * 
	 * @param URL of the remote endpoint for this new connection.
	 */
    public static HTTPConnection getNewHTTPConnection(URL url, String mosUsername, char[] mosPassword, Object cookieStoreId, Proxy proxy)  
                throws ProtocolNotSuppException {
        
        HTTPConnection httpConn = null;
        String protocol = url.getProtocol();
        
        try {
            httpConn = new EMHTTPConnection(url, mosUsername, mosPassword, cookieStoreId);
            boolean isSecured =  protocol.equalsIgnoreCase("https");
            
            // Unlike the repository overload, the proxy credentials here must pass Util.isValid,
            // not just be non-null.
            if(Util.isValid(proxy)) {
                httpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
                if (Util.isValid(proxy.getProxyRealm()) && Util.isValid(proxy.getProxyUser()) && Util.isValid(proxy.getProxyPasswd())) {
                    NVPair ba = new NVPair("Proxy-Authorization", "Basic "+MOSARUOAuthLoginHelper.getBasicAuth(proxy.getProxyUser(), proxy.getProxyPasswd())); 
                    NVPair[] p = {ba};
                    httpConn.setDefaultHeaders(p);
                    AuthorizationInfo.addBasicAuthorization(proxy.getHost(), proxy.getPort(), proxy.getProxyRealm(), proxy.getProxyUser(), proxy.getProxyPasswd(),cookieStoreId);
                    
                }
                    
            } else {
                httpConn.setCurrentProxy(null, -1);
            }
            
            if(isSecured) {
                SSLSocketFactory sslsf = (SSLSocketFactory) SSLSocketFactory.getDefault();          
                ARUConnection.setSSLSocketFactory(httpConn, sslsf);
            }
            
            
            httpConn.setAllowUserInteraction(false);
            return httpConn;  
        }catch (ProtocolNotSuppException e) {
            logger.error("Protocol:" + protocol + " not supported.", e);
            throw e;
        }     
    }

	
	/**
	 * Constructs an appropriate HttpClient Connection object out of the URL info supplied. The 
	 * supplied proxy is used for the connection.
	 * 
	 * @param URL of the remote endpoint for this new connection.
	 */
    public static HTTPConnection getNewHTTPConnection( String mosUsername, char[] mosPassword, URL url, Object cookieStoreId, 
    		oracle.sysman.emInternalSDK.core.patch.proxy.Proxy proxy)  
                throws ProtocolNotSuppException {
        
        HTTPConnection httpConn = null;
        String protocol = url.getProtocol();
        
        try {
            httpConn = new EMHTTPConnection(url, mosUsername, mosPassword, cookieStoreId);
            boolean isSecured =  protocol.equalsIgnoreCase("https");
            
            // For this Proxy type, the host alone decides whether a proxy is used.
            if(proxy!=null && Util.isValid(proxy.getHost())) {
                httpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
                if (Util.isValid(proxy.getProxyRealm()) && Util.isValid(proxy.getProxyUser()) && Util.isValid(proxy.getProxyPasswd())) {
                    NVPair ba = new NVPair("Proxy-Authorization", "Basic "+MOSARUOAuthLoginHelper.getBasicAuth(proxy.getProxyUser(), proxy.getProxyPasswd())); 
                    NVPair[] p = {ba};
                    httpConn.setDefaultHeaders(p);
                    AuthorizationInfo.addBasicAuthorization(proxy.getHost(), proxy.getPort(), proxy.getProxyRealm(), proxy.getProxyUser(), proxy.getProxyPasswd(), cookieStoreId);
                    
                }
                    
            } else {
                httpConn.setCurrentProxy(null, -1);
            }
            
            if(isSecured) {
                SSLSocketFactory sslsf = (SSLSocketFactory) SSLSocketFactory.getDefault();          
                ARUConnection.setSSLSocketFactory(httpConn, sslsf);
            }
            
            
            httpConn.setAllowUserInteraction(false);
            return httpConn;  
        }catch (ProtocolNotSuppException e) {
            logger.error("Protocol:" + protocol + " not supported.", e);
            throw e;
        }     
    }

	
	/**
     * Look up via any identifier in Metalink.
     */
    public ARUPatchData getPatchData(String aruId) 
        throws IOException, SAXException, ParseException, ARUAuthException {
            String url = getUrl(aruId, m_aruUrl);
            ArrayList patchList = getPatchData(url, ALL_PATCHES);
            // Only the first result is returned. Both null (no visible patches) and an empty list
            // give null.
            if(patchList != null && !patchList.isEmpty())
            	return (ARUPatchData) patchList.get(0);
            return null;
    }	

    /*
     * Will construct a metalink query url 
     * given the request id.
     */
    private static String getUrl(String aruId, String aruUrl) {
    	return aruUrl + 
                s_aruOrionConnectionLookup[ARU_ORION_ID_SEARCH_API] +
                aruId;
        
    }
	
	
	/**
	 * Will construct a metalink query url 
	 * given the bug, platform, language and release id.
	 * @deprecated use getPatchData(String bugNo, String platform, String language, String release, String patch_type) instead
	 */
	@Deprecated
	public ArrayList getPatchData(int bugNo, int platform, int language, int release, String patch_type) 
		throws SAXException, IOException, ParseException, ARUAuthException {
		
		String bugNo_str,platform_str,language_str,release_str;
		
		// -1 means unspecified for every int argument and is turned into null, which leaves the
		// filter out.
		if(bugNo == -1)
			bugNo_str =  UNSPECIFIED;
		else
			bugNo_str =  Integer.toString(bugNo);
		
		if(platform == -1)
			platform_str =  UNSPECIFIED;
		else
			platform_str =  Integer.toString(platform);
		
		if(language == -1)
			language_str =  UNSPECIFIED;
		else
			language_str =  Integer.toString(language);
		
		if(release == -1)
			release_str =  UNSPECIFIED;
		else
			release_str =  Integer.toString(release);
		
		return getPatchData(bugNo_str,
						    platform_str,language_str,release_str,patch_type);
	}
	
	/**
	   Will construct a metalink query url 
	   given the bug, platform, language and release id.
	*/
	public ArrayList getPatchData(String bugNo, String platform, 
				      	    	  String language, String release, String patch_type) 
		throws SAXException, IOException, ParseException, ARUAuthException {
    
		String url = getUrl(bugNo,platform,language,release,patch_type,m_aruUrl);
		return getPatchData(url,patch_type);
    }
	
	/**
	 * Will construct a metalink query url 
	 * given the bug, platform, language and release id.
	 * @deprecated use getPatchData(String bugNo, String platform, String language, String release) instead
	 * NOTE:
	 * In case User wants to fetch patches matching any one of the search criteria, not all 4 combined,
	 * its left upto the caller to put/convert to the appropiate ALL flags.
	 */
	@Deprecated
	public ArrayList getPatchData(int bugNo, int platform, int language, int release) 
		throws SAXException, IOException, ParseException, ARUAuthException {
		
		// "all" keeps every patch type.
		return getPatchData(bugNo,platform,language,release,"all");
	}
		
	/**
	   Will construct a metalink query url 
	   given the bug, platform, language and release id.
	   NOTE:
	   In case User wants to fetch patches matching any one of the search criteria, not all 4 combined,
	   its left upto the caller to put/convert to the appropiate ALL flags.
	*/
	public ArrayList getPatchData(String bugNo, String platform, 
				      	          String language, String release) 
		throws SAXException, IOException, ParseException, ARUAuthException {
    
		return getPatchData(bugNo,platform,language,release,"all");
	}
	
	/**
     * Multiple release variant of getting the patches.
	 * Will construct a metalink query url 
	 * given the product family, product, releases, platform and language.
	 * @deprecated use getPatchData(String product_family, String product, ArrayList<String> release, String platform, String language, String patch_type, Timestamp since, Timestamp until) instead
	 * NOTE:
	 * In case User wants to fetch patches matching any one of the search criteria, not all 4 combined,
	 * its left upto the caller to put/convert to the appropiate ALL flags.
	 */
	@Deprecated
	public ArrayList getPatchData(int product_family, int product, ArrayList<String> release, int platform, int language, String patch_type,
            Timestamp since, Timestamp until)
		throws IOException, SAXException, ParseException, ARUAuthException {

		ArrayList<String> release_str = new ArrayList<String>();
		String product_family_str,product_str,platform_str,language_str;
		
		if(product_family == -1)
			product_family_str =  UNSPECIFIED;
		else
			product_family_str =  Integer.toString(product_family);
		
		if(product == -1)
			product_str =  UNSPECIFIED;
		else
			product_str =  Integer.toString(product);
		
		if(platform == -1)
			platform_str =  UNSPECIFIED;
		else
			platform_str =  Integer.toString(platform);
		
		if(language == -1)
			language_str =  UNSPECIFIED;
		else
			language_str =  Integer.toString(language);

		// "-1" marks an unspecified release, which becomes null and then the text "null" when the
		// list is joined later.
		for(int i=0; i<release.size(); i++)
		{
			if("-1".equals(release.get(i)))
				release_str.add(UNSPECIFIED);
			else
				release_str.add(release.get(i));
		}
	
		return getPatchData(product_family_str,product_str, release_str, platform_str,language_str,patch_type, since, until);
	}
	
	/**
	   Will construct a metalink query url 
	   given the product family, product, releases, platform and language.
       NOTE:
       In case User wants to fetch patches matching any one of the search criteria, not all 4 combined,
       its left upto the caller to put/convert to the appropiate ALL flags.
	*/
	public ArrayList getPatchData(String product_family, String product, ArrayList<String> release, String platform,
				      	          String language, String patch_type, Timestamp since, Timestamp until) 
		throws IOException, SAXException, ParseException, ARUAuthException {
    
		// Releases are joined with commas and no encoding. For example ["1","2"] becomes "1,2",
		// and a null element becomes the text "null".
		String rList = "";
		for(int i=0; i<release.size(); i++)
		{
			rList += release.get(i);
			if(i<release.size()-1) rList += ",";
		}
		String url = getUrl(product_family, product, rList, platform, language, patch_type, m_aruUrl, since, until);
		return getPatchData(url, patch_type);
    }
	
	
	/**
	 * Queries the ARU XML API for the given patch and returns
	 * the resulting metadata XML as a UTF-8 stream.
	 * @return the metadata XML of the patch. An IOException is thrown
	 * if the returned XML carries an error.
	 */
	public InputStream  getPatchMetadata(ARUPatchData pdata) throws SAXException, IOException, ParseException ,UnsupportedEncodingException,  ARUAuthException{

		// ids of -1 become the string "-1" and are sent as real filters, unlike the int overloads,
		// which drop -1.
		String patchID = Long.toString(pdata.getBugNo());
		String platform = Long.toString(pdata.getPlatform());
		String language = Long.toString(pdata.getLanguage());
		String releaseID = pdata.getReleaseId();
		String patchType = pdata.getType();
		InputStream is = null;
		
		String url = getUrl(patchID, platform, language, releaseID, patchType, m_aruUrl);
		String xmlString = null;
		try{
		   xmlString =  getPatchUrlXML(url);
		   
		}catch(ARUAuthException ex){
			throw ex;
		}
		// The error check is done again here, since getPatchUrlXML only checks the HTTP status.
		String errorOutput = checkXMLoutput(xmlString);
		if (errorOutput!=null) {
			throw new IOException(errorOutput);
		}
	
		//want the UTF-8 data to be sent to the inputstream
		try{
			is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));	
		} catch(UnsupportedEncodingException e){
			throw e;
		}
			
		return is;
	}
		
	
	/**
	   Query the ARU search URL and return an array 
	   of ARUPatchData objects from the result.
	*/
	private ArrayList getPatchData(String url, String patch_type) 
		throws SAXException, IOException, ParseException, ARUAuthException {
		
	    if (logger.isDebugEnabled()) {
	    	logger.debug("url="+url);
	    }

		ArrayList patchList = new ArrayList();
		ARUPatchData patchData = null;
		
		String xmlString = getPatchUrlXML(url);
		String errorOutput = checkXMLoutput(xmlString);
		if (errorOutput!=null) {
			// The error is recorded in m_errorList before being thrown, so callers can read it
			// later through getErrorList.
			m_errorList.add(errorOutput);
			throw new IOException(errorOutput);
		}
		
		XMLDocument theXMLDoc = parseString(xmlString);

		// Check root node
		if (theXMLDoc.hasChildNodes()) {

		    Node firstChild = theXMLDoc.getFirstChild();
		    // Whitespace is not preserved by parseString, so the first child is expected to be the
		    // results element itself.
		    if (!firstChild.getNodeName().equals(RESULTS_TAG)) {
			throw new IOException("The xml string is not started from results tag : "+xmlString);
		    }

			// Check for an error node.
		    Node firstNode = firstChild.getFirstChild();
		    // Only the first child of results is checked for an error node. If results is empty,
		    // firstNode is null and this line throws a NullPointerException.
		    if (firstNode.getNodeName().equals(ERROR_TAG)) {
			ARUErrorData errorData = getErrorDataFromXMLDoc(firstNode);
				if (logger.isDebugEnabled()) {
	  	        	logger.debug("ARU Error: " + errorData.toString());
				}
			/**
			 * ARU Search API returns an error when there are no patches for MOS credentials
			 * for valid (bug,platform) combination. That case is treated as no result.
			 */
				String errcode = errorData.getErrorCode();
			// Error 10-016 means the search found no patches visible to these credentials. Here it
			// returns null instead of an empty list, so callers must handle both.
			if(errcode.equals("10-016")) {		
			    return null;				
			}
			    
				String detailedMessage = "ARU Error: " + errcode + " : " + errorData.getErrorText();
				ARUXMLAPIException xmlApiExcep = new ARUXMLAPIException(detailedMessage);
				xmlApiExcep.setErrorCode(errorData.getErrorCode());
				xmlApiExcep.setErrorText(errorData.getErrorText());
				if (logger.isDebugEnabled()) {
					logger.debug(xmlApiExcep.toString());
				}
				ARUAuthException authExcep = new ARUAuthException(xmlApiExcep);
				// The code 6 marks an ARU XML API error for the UI layer, and the ARU code and
				// text travel in the wrapped exception.
				authExcep.setErrorCode(6);
				throw authExcep;
		    }

		    boolean showAll = true;
		    // UNSPECIFIED is null, so identity comparison is intended. Only "patch" narrows the
		    // list; any other type, including "patchset", keeps every result.
		    if (patch_type != UNSPECIFIED) {
			if (patch_type.equals(PATCH_PATCHES)) {
			    showAll = false;
			}
		    }

			NodeList nl = firstChild.getChildNodes();
			
		    // Node is a patch, get the data and create a patch object
		    for (int i=0; i<nl.getLength(); i++) {
			Node patchNode = nl.item(i);
			if (patchNode.getNodeName().equals(PATCH_TAG)) {
			    
	
			    // This yields null for obsoleted patches, and those are left out of the list.
			    patchData = getPatchDataFromXMLDoc(patchNode, m_conn);

			    if (patchData!=null) {
				if (logger.isDebugEnabled()) {
				    logger.debug("aruId = "+patchData.getAruId()+": bugNo="+
							      patchData.getBugNo());
				} else {
				    // This message is logged only when debug is disabled, and at debug level, so
				    // it normally never shows.
				    logger.debug("debug was not enabled ..."+"aruId = "+patchData.getAruId()+": bugNo="+
							      patchData.getBugNo());
				}
				if (showAll) {
				    patchList.add(patchData);
				} else {
				    // The type check ignores case. Patches whose type differs from the requested
				    // one are dropped silently, not reported.
				    if (patchData.getType().equalsIgnoreCase(patch_type)) {
					patchList.add(patchData);
				    }
				}
			    }
			}
		    }
		}

		return patchList;
	}
    

	/**
	   Will construct a metalink query url 
	   given the bug, platform, language and release id.
	*/
	private String getUrl(String bugNo, String platform, 
				      String language, String release,
					  String patch_type, String aruUrl) {
							
		String platformArg    = "";
		String languageArg    = "";
		String releaseArg     = "";
		String patchTypeArg = "";
		
		// UNSPECIFIED is null, so null arguments are simply left out of the query. An empty string
		// is not treated the same way and is appended as an empty value.
		if (platform != UNSPECIFIED) {
			platformArg = PLATFORM_PROP+platform;
		}

		if (language != UNSPECIFIED) {
			languageArg = LANGUAGE_PROP+language;
		}
		
		if (release != UNSPECIFIED) {
			releaseArg = RELEASE_PROP+release;
		}
		
		if (patch_type != UNSPECIFIED) {
		    if (patch_type.trim().length() > 0) {
			patchTypeArg = PATCH_TYPE_PROP+patch_type;
		    }
		}
		// Example: with bugNo "123" and platform "226" this builds aruUrl +
		// "/Orion/Services/search?get_downloads_count=false&bug=123&platform=226". bugNo is
		// appended unconditionally, so null becomes the text "null".
		return aruUrl + 
		        s_aruOrionConnectionLookup[ARU_ORION_PATCH_QUERY_API] +
		        BUG_PROP+bugNo+
				platformArg+languageArg+
				releaseArg+patchTypeArg;
	}


	/**
	   Will construct a metalink query url
	   given the product family, product, releases, platform, language and time range.
	*/
	private static String getUrl(String product_family, String product, String release,
				  String platform, String language, String patch_type, String aruUrl,
                  Timestamp since, Timestamp until)
	{
        // The time-range parameters use colon-separated fields, for example "2010:03:05:14:30:00",
        // which is not the same format as the dates returned in patch XML.
        SimpleDateFormat df = new SimpleDateFormat(FULL_DATE_FORMAT);

        String sinceArg = "";
        if(since != null) {
            String fdate = df.format(since);
            sinceArg = BEGIN_TIME_PROP + fdate;
        }
        
        String untilArg = "";
        if(until != null) {
            String fdate = df.format(until);
            untilArg = END_TIME_PROP + fdate;
        }
        
        String releaseArg = "";
		String languageArg = "";
        String platformArg = "";
		String patchTypeArg = "";
        
        // release is a comma-joined list built by the caller, and an empty list yields "", which
        // leaves the filter out. product_family and product are always appended, even when they
        // are null.
        if(!"".equals(release)) {
            releaseArg = RELEASE_PROP + release;
        }

		if (language != UNSPECIFIED) {
			languageArg = LANGUAGE_PROP+language;
		}
		
        if (platform != UNSPECIFIED) {
            platformArg = PLATFORM_PROP + platform;
        }
		    
	    if (patch_type != UNSPECIFIED) {
	        if (patch_type.trim().length() > 0) {
	        patchTypeArg = PATCH_TYPE_PROP+patch_type;
	        }
	    }

		return aruUrl +
				s_aruOrionConnectionLookup[ARU_ORION_PATCH_QUERY_API] +
				PRODUCT_FAMILY_PROP + product_family + PRODUCT_PROP + product +
                releaseArg + languageArg + platformArg + 
				patchTypeArg + sinceArg + untilArg;
	}

	/**
	 * Fetches the text returned for the given URL. Throws an IOException
	 * if the response status is not 200.
	 */
	private String getPatchUrlXML(String urlString) 
		throws IOException,ARUAuthException {

		int stsCode=-1;
		String stsMsg=null;
		String stsText=null;
		urlString = urlString.trim();
		
		HTTPConnection conn=null;
		try {
			URL url = new URL(urlString);

	    	Trace.println("lookupURL: "+url);
			HTTPResponse response = doGet(url);
			stsCode = response.getStatusCode();
			stsMsg = response.getReasonLine();
			stsText = response.getText();
			// The body is read before the status is checked, so non-200 responses are fully
			// consumed before this exception is thrown.
			if (stsCode != 200) {
				throw new IOException("HTTP Response Error ["+stsCode+"]: "+stsMsg);
			}
			
			if (logger.isDebugEnabled()) {
				StringBuffer log = new StringBuffer();
				log.append("Getting XML from a particular URL: ");
				log.append("URL:").append(urlString).append(";");
				log.append("Status Code:").append(stsCode).append(";");
				log.append("Status Message:").append(stsMsg).append(";");
				logger.debug(log);
			}
		}
		catch (HTTPClient.ParseException e) {
			ARUAuthException ae = new ARUAuthException();
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) { 
	        	logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED"); 
	        	logger.debug("Error: "+e.toString());
	        }
			throw ae;
		}catch (ModuleException e) {
			ARUAuthException ae = new ARUAuthException();
			ae.setErrorCode(ARUAuthException.ACCESS_DENIED);
	        if (logger.isDebugEnabled()) { 
	        	logger.debug("My Oracle Support Credential Validation ERROR = ACCESS_DENIED"); 
	        	logger.debug("Error: "+e.toString());
	        }
			throw ae;
		}
		finally {
			// conn is never assigned in this method, so this cleanup never runs. doGet opens its
			// own connection.
			if (conn!=null)
				conn.stop();
		}
		
        return stsText;
	}

	private static XMLDocument parseString(String xmlString) 
	throws SAXException, IOException {
		XMLDocument theXMLDoc = null;
		
        DOMParser theParser = new DOMParser();
        
        //Create an input stream to read from the string
        ByteArrayInputStream theStream = new ByteArrayInputStream(xmlString.getBytes());
        
		theParser.setPreserveWhitespace(false);
        theParser.parse(theStream);
        theXMLDoc = theParser.getDocument();
		
		return theXMLDoc;
	}

	private static String checkXMLoutput(String xmlString) {
	    String errorOutput = null;
	
	    // A null or empty response is reported as an error, so callers never go on to parse an
	    // empty body.
	    if ((xmlString == null) || (xmlString.length() == 0)) {
	        errorOutput = "The xml string is empty";
	    }
	    else if (xmlString.startsWith(S_SEARCH_ERROR)) {
	        errorOutput = xmlString;
	    }
	    //Else look for the HTML tag from HTML source.
	    else if ((xmlString.indexOf(S_HTML_BEGIN) != -1) || (xmlString.indexOf(S_HTML_BEGIN.toLowerCase()) != -1)) {
	        // The title tag is looked up in upper case, then in lower case; mixed case is not
	        // matched.
	        int startIndex = xmlString.indexOf(S_TITLE_BEGIN);
	        if (startIndex == -1) {
	            startIndex = xmlString.indexOf(S_TITLE_BEGIN.toLowerCase());
	        }
	        
	        int endIndex = xmlString.indexOf(S_TITLE_END);
	        if (endIndex == -1) {
	            endIndex = xmlString.indexOf(S_TITLE_END.toLowerCase());
	        }
	        if ((startIndex != -1) && (endIndex > startIndex)) {
                // Can't tell connection error HTTP status, so at least return
                // the HTTP Response text to the UI
                errorOutput = xmlString.substring(startIndex+7, endIndex).trim();
                // Look for HTTP Server errors.
                if ((errorOutput.startsWith("502")) || (errorOutput.startsWith("503")) ||
                        (errorOutput.startsWith("504")) || (errorOutput.startsWith("404"))) {
                    // Connection errors: say "check connection setup".
                    ResourceBundle rb = EcmUtil.getPatchResourceBundle(null);
                    errorOutput = errorOutput + ": " + rb.getString("ERRMSG_ARUCONNECTSETUP");
                } else if (errorOutput.indexOf("Invalid Login")!=-1) {
                    // Get missing credentials error string.
                    ResourceBundle rb = EcmUtil.getEcmResourceBundle(null);
                    errorOutput = errorOutput + ": " + rb.getString("ARU_MISSING_CREDENTIALS");
                }
                else {
                    // For other HTML titles the whole page text is returned as the error.
                    errorOutput = xmlString;
                }
            }
	        else {
	            errorOutput = xmlString;
	        }
	    }
	    return errorOutput;
	}

	private static ARUErrorData getErrorDataFromXMLDoc(Node node) {
		HashMap hm = new HashMap();
		NodeList nl = node.getChildNodes();
		for (int i=0; i<nl.getLength(); i++) {
			Node child = nl.item(i);
			hm.put(child.getNodeName(),child);
		}
		String idStr       = getFieldValue(hm,ERR_ID_TAG);
		String messageStr   = getFieldValue(hm,ERR_MESSAGE_TAG);
		ARUErrorData errorData = new ARUErrorData(idStr,
														   messageStr);
		return errorData;
	}


	/**
     * This method is static as it requires no state from the class
     */    
	private static ARUPatchData getPatchDataFromXMLDoc(Node node, Connection conn) 
        throws ParseException, ARUAuthException {

		// When a child name repeats, the later child replaces the earlier one, so only the last
		// element of each name is kept.
		HashMap hm = new HashMap();
		NodeList nl = node.getChildNodes();
		for (int i=0; i<nl.getLength(); i++) {
			Node child = nl.item(i);
			hm.put(child.getNodeName(),child);
		}

		//Get date
		String dateStr = getFieldValue(hm,UPDATE_DATE_TAG);
		SimpleDateFormat df = new SimpleDateFormat(PATCH_DATE_FORMAT, Locale.US);
		// Dates are parsed with Locale.US and the format "yyyy-MM-dd HH:mm:ss". A missing
		// updated_date yields "" and throws ParseException, which fails the whole search.
		Timestamp date = new Timestamp(df.parse(dateStr).getTime());
		
		
		String aruId = getFieldValue(hm,REQUEST_ID_TAG);
		String type  = getFieldValue(hm,TYPE_TAG);
		
		
		long product = -1;
		String productName = null;
		Node productNode = (Node) hm.get(PRODUCT_TAG);
		if (productNode != null ) {
			//extract the attributes from node as attributes, 
			product = parseLong(getNodeAttribute(productNode, ID_ATTRIBUTE));			
			
			try{	
				// the repository lookup costs a db hit for every search result
				if(conn!=null){
					productName = PAUtils.getProductName(conn, Long.toString(product));
				}else{
					productName = getFirstChildNodeValue(productNode);
					if (logger.isDebugEnabled()) {
						logger.debug("Connection object was not set");
					}
				}
			}catch(SQLException sqle){
				if (logger.isDebugEnabled()) {
					logger.debug("Exception occured while connecting to repository: SQLException occured");
				}
			}
			
							
		}

	    ARUPatchData patchData = null;
		String status  = getFieldValue(hm,STATUS_TAG);
        // getFieldValue returns "" when the status is missing, so this comparison never hits null.
        // Patches without a status are therefore kept.
        if(!status.equals(OBSOLETED_STATUS_VALUE))
        {
        	//directly get the values of the access into DB
        	String access  = getFieldValue(hm,ACCESS_TAG);
            
            String patchName = getFieldValue(hm,PATCHNAME_TAG);
				
            long bugNo = -1;
            String abs = null;
            Node bugNode = (Node) hm.get(BUG_TAG);
            if (bugNode != null) {
                NodeList cnl = bugNode.getChildNodes();
                for (int i=0; i<cnl.getLength(); i++) {
                    Node child = cnl.item(i);
                    
                    if (NUMBER_TAG.equals(child.getNodeName())) {
                        // This assumes the number element has a text child; an empty element
                        // throws a NullPointerException.
                        bugNo = parseLong(child.getFirstChild().
                                getNodeValue().trim());
                    }
                    
                    if (ABSTRACT_TAG.equals(child.getNodeName())) {
                        abs = child.getFirstChild().
                                getNodeValue().trim();
                    }		    
                }
            }
            
            String comments  = null;
			
			long platform = -1;
			String platformName = null;
            Node platformNode = (Node) hm.get(PLATFORM_TAG);
            if (platformNode != null) {
                //extract the attributes from node as attributes, 
    			platform = parseLong(getNodeAttribute(platformNode, ID_ATTRIBUTE));
    			platformName  = getFirstChildNodeValue(platformNode);			
                
            }
            
			long language = -1;
			String languageName = null;
            Node languageNode = (Node) hm.get(LANGUAGE_TAG);
            if (languageNode != null ) {
                //extract the attributes from node as attributes, 
    			language = parseLong(getNodeAttribute(languageNode, ID_ATTRIBUTE));
    			languageName  = getFirstChildNodeValue(languageNode);		  
            }
            
			String releaseId = null;
			String release = null;
			Node releaseNode = (Node) hm.get(RELEASE_TAG);
			if (releaseNode != null ) {
			    releaseId = getNodeAttribute(releaseNode, ID_ATTRIBUTE);
			    release = getNodeAttribute(releaseNode, NAME_ATTRIBUTE);
            }
            
            // Automation is always "C", and manually-posted is always "N", for patches coming from
            // this search.
            String automation = "C";
        
            String readmeUrl = null;
            Node urlNode = (Node) hm.get(URL_TAG);
            if (urlNode != null) {
                NodeList cnl = urlNode.getChildNodes();
                for (int i=0; i<cnl.getLength(); i++) {
                    Node child = cnl.item(i);
    
                    if (PATCH_README_TAG.equals(child.getNodeName())) {
                        readmeUrl = child.getFirstChild().
                                getNodeValue().trim();
                    }		    
                }
            } 
		    
		    String patchUrl = null;
			// "-1" means that no SHA-1 digest was found. downLoadPatch checks for this value to
			// skip verification.
			String digest = "-1";
			//added to handle the multifile patches
			ArrayList patchUrlParts = new ArrayList(); //should be strings only
			ArrayList digestParts = new ArrayList();
			ArrayList fileNames = new ArrayList();
			ArrayList fileSizes = new ArrayList(); 
			ArrayList fileTypes = new ArrayList();
			Node filesNode = (Node) hm.get(FILES_TAG);
			if (filesNode != null) {
				getPatchFilesInfo((XMLElement)filesNode, patchUrlParts, 
						          digestParts, "SHA-1", 
						          fileNames, fileSizes, fileTypes);
			}
			
			// Only the first file's URL and digest go into the single-value fields; every part
			// stays in the list fields.
			if (patchUrlParts.size()!=0) { //returns the first file in case there are some
				patchUrl = (String)patchUrlParts.get(0);
			}
			
			if (digestParts.size() != 0 ) {
				digest = (String)digestParts.get(0);
			}
			
			// An empty or non-numeric size gives -1 through parseLong.
			long size = parseLong(getFieldValue(hm, SIZE_TAG));
			String manuallyPosted = "N";
			Timestamp lastReferenced = date;
			//the fileLength starts at zero
			long fileLength = 0; 
			
			XMLElement tempNode = (XMLElement)hm.get(FIXES_BUGS_TAG);
			ArrayList fixesBugs = getFixesBugInfo(tempNode);
				
			
		    patchData = new ARUPatchData(aruId, 
							     status,
							     type,bugNo, 
							     product, 
							     platform, 
							     language, 
							     release, 
							     abs,
							     date, 
							     readmeUrl, 
							     patchUrl,
							     comments,
							     size, 
							     automation,
							     manuallyPosted,
							     lastReferenced,
							     fileLength);

			
		    patchData.setDigest(digest);
				
			//directly get the values of the 'access into DB
			patchData.setAccess(access);
			patchData.setFixesBugs(fixesBugs);
			
			//like digest, incorporate the patch urls also into the ARUPatchData
			patchData = setParts(patchData, patchUrlParts);
			    
			patchData.setReleaseId(releaseId);
	
			patchData.setProductName(productName);
			patchData.setPlatformName(platformName);
			patchData.setLanguageName(languageName);
			// populate the digest parts
			patchData.setDigestParts(digestParts);
			
			patchData.setPatchName(patchName);
			
			//multifile names and size information
			patchData.setNameParts(fileNames);
			patchData.setSizeParts(fileSizes);
			// File types are collected into fileTypes but never passed in here.
			patchData.setTypeParts();
        }
		
		return patchData;
	}

	/**
	 * Missing elements and empty elements both give "", never null.
	 */
	private static String getFieldValue(HashMap hm, String fieldName) {
	    Node tempNode = (Node) hm.get(fieldName);
	    String retVal = "";
	    if (tempNode != null) {
		tempNode = tempNode.getFirstChild();
		if (tempNode != null) {
		    retVal = tempNode.getNodeValue().trim();
		}
	    }
	    return retVal;
	}

	/**
	 * null, blank, "Unknown" (in any case) and unparseable input all yield -1. A parse failure is
	 * logged, not thrown.
	 */
	private static long parseLong(String longStr) {
		long longVal = -1;
		
		if ("Unknown".equalsIgnoreCase(longStr)) {
			return longVal;
		}
		
		try {
			if (longStr != null && longStr.trim().length() > 0) {
				longVal = Long.parseLong(longStr.trim());
			}
		} catch (NumberFormatException e) {
			logger.error("Error encountered in method parseLong()", e);
		}
		return longVal;
	}
	
	private static String getNodeAttribute(Node node, String attributeName) {
		// Node must be an Oracle XMLElement. An attribute that is missing comes back from
		// getAttribute as an empty string, not null.
		XMLElement xe = (XMLElement)node;
		String attributeValue = (String)xe.getAttribute(attributeName);
		
		return attributeValue;
	}
	
	private static String getFirstChildNodeValue(Node node) {
		String firstChildNodeValue;
		
		// This assumes the node has a text child; an empty element throws a NullPointerException.
		firstChildNodeValue = node.getFirstChild().getNodeValue();	
		
		return firstChildNodeValue;	
	}
	private static void getPatchFilesInfo(XMLElement filesNode, 
										   ArrayList patchUrlParts, 
										   ArrayList digestParts,
										   String digestType,
										   ArrayList fileNames,
										   ArrayList fileSizes,
										   ArrayList fileTypes) {
		if (filesNode== null) return;
		// Only direct file children of files are looked at. Type, URL, digest, name and size are
		// each added to separate lists, so their indexes match only when every file has all of
		// them.
		NodeList fileNodeList = filesNode.getChildrenByTagName(FILE_TAG);
		if (fileNodeList != null) {
			for (int i = 0; i < fileNodeList.getLength(); i++) {
				Node fileNode = fileNodeList.item(i);
				if (fileNode != null) {
					String type = ((XMLElement)fileNode).getAttribute(FILE_TYPE_ATTRIBUTE);
					if (null!= type && !type.equals("")) {
						fileTypes.add(type);
					}
					NodeList childs = fileNode.getChildNodes();
					if (childs != null) {
						for (int j = 0; j < childs.getLength(); j++) {
							Node child = childs.item(j);
							
							if (DOWNLOAD_URL_TAG.equals(child.getNodeName())) {
								patchUrlParts.add(child.getFirstChild().
										getNodeValue().trim());
							}
							
							// Only digests whose type attribute equals digestType, here "SHA-1",
							// are kept.
							if (DIGEST_TAG.equals(child.getNodeName()) 
									&& digestType.equals(((XMLElement)child).
											getAttribute(TYPE_ATTRIBUTE))) {
								// only digests of the requested type are kept
								digestParts.add(child.getFirstChild().
										getNodeValue().trim());
							}
							
							//add the name of a file to a list
							if (NAME_TAG.equals(child.getNodeName())) {
								fileNames.add(child.getFirstChild().
										getNodeValue().trim());
							}
							//add the size of a file to a list
							if (SIZE_TAG.equals(child.getNodeName())) {
								fileSizes.add(child.getFirstChild().
										getNodeValue().trim());
							}
							
						}
					}
					
				}
			}
		}
	}	
	
	private static ArrayList getFixesBugInfo(XMLElement fixesBugsEl) {
		ArrayList fixesBugs = new ArrayList();
		Node childNode = null;
		int bugId=0;
		XMLElement fixesBugElem = null;
		if(fixesBugsEl==null)
			return fixesBugs;
		
		NodeList nll = fixesBugsEl.getChildrenByTagName(BUG_TAG);
		
		for (int i = 0; i < nll.getLength(); i++) {
			fixesBugElem = (XMLElement)nll.item(i);
			
			childNode=null;
			if(fixesBugElem!=null){
				NodeList nllc = fixesBugElem.getChildrenByTagName(NUMBER_TAG);
				childNode =nllc.item(0);
			}
			
			if(childNode!=null)
				childNode= childNode.getFirstChild();
			
			// bugId is not reset on each iteration, so a bug without a number reuses the previous
			// id and adds it again. A non-numeric value throws NumberFormatException.
			if(childNode!=null)
				bugId = Integer.parseInt(childNode.getNodeValue());
			
			// A zero id is skipped.
			if(bugId!=0)
				fixesBugs.add(""+bugId);
		}
		
		return fixesBugs;
	}
	
	private static ARUPatchData setParts(ARUPatchData pd, ArrayList patchUrlParts) {
		if (pd != null && patchUrlParts != null) {
			for (int i = 0; i < patchUrlParts.size(); i++) {
				// Each URL is passed on one at a time, in document order.
				pd.setPatchDataUrl((String)patchUrlParts.get(i));
			}
		}
		return pd;
	}

	/**
	 * Checks whether the file at the given URL starts with a zip header.
	 */
	public boolean authenticatePassword(String zipUrl) throws IOException, Exception {
		byte[]        tempbuf   = null;    
		int           count    = 0;
                boolean verified = false;
	        // Ten bytes are read, but only the first four are compared with the zip local header
	        // "PK\3\4".
	        final int PK_SIGNATURE = 0x0a;
		
		// Now get the patch and test the ZipFile
		URL url = new URL(URLDecoder.decode(zipUrl, "UTF-8"));
		HTTPResponse response = doGet(url);
		InputStream is = response.getInputStream();
        if (is != null) {
            // available() can be less than the real length. If it reports fewer than 10 bytes,
            // verification returns false without reading anything.
            count  = is.available();
            if (count >= PK_SIGNATURE)
            {
                    count  = PK_SIGNATURE; // only the start of the zip header is read
                    tempbuf = new byte[count];
                    // A single read can return fewer than 10 bytes. The rest of the buffer stays
                    // zero and the check may fail.
                    is.read(tempbuf, 0, count);
               
		    String zipFile = new String(tempbuf);
		    if (verified = zipFile.startsWith("PK\003\004"))
	            {
		    }
		    else
		    if (count > 10)
		    {                     
                       Trace.println("Result: '" +  zipFile + "'");
		    }
	        }
	        is.close();
    	    
        }
		return verified;
	}
	
	/**
	 * Reads the readme at the given URL, skipping lines that declare a charset.
	 */
	public static String getReadmeContents(ARUOrionService aruOService, String urlString) throws IOException, Exception {
		URL url = new URL(urlString);
    	InputStream result = null;
		HTTPResponse response = aruOService.doGet(url);
		result = response.getInputStream();
		// The readme is decoded with the platform default charset.
		InputStreamReader isr = new InputStreamReader(result);
		BufferedReader br = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer(); 
		String line = null;
		boolean first = true;
        while ((line=br.readLine())!=null) {
			//don't include charset lines like "Charset=ISO-8859-1", they may contain
			//characters which screw up the rest of the process
			if (line.toLowerCase().indexOf("charset=")>=0) {
				continue;
			}
			sb.append(line);
			sb.append("\n");
        }
		return sb.toString();
	}


    public ArrayList getErrorList() {
   	    return m_errorList;
    }
    
	/**
	 * Attaches the MOSState to a single service instance, as
	 * the service instance is passed across layers
	 * and is a very temporary object only used to make ARU calls.
	 */
	public MOSState getMOSState() {
		return m_mosState;
	}
	
	public void setMOSState(MOSState mosState) {
		m_mosState = mosState;
	}
	
	/**
	 * Releases the attached MOS state, if any. A null state is ignored.
	 */
	public void destroy() {
		destroyMOSState(m_mosState);
	}
	
	/**
	 * Utility method to get the retry count configured in emSDK 
	 * configuration file.  
	 * @return the configured retry count, or DEFAULT_RETRIES if not set
	 */
	private int getRetryCount() {
		// Reads the retry count on every request, so configuration changes take effect without
		// restarting.
		ConfigManager configManager = ConfigManager.getInstance();
		return configManager.getIntProperty(PROP_NAME_RETRIES, DEFAULT_RETRIES); 
	}
	
	/**
	 * Requests the URL, retrying (as many times as configured in the 
	 * E/M SDK configuration file) in case of a ModuleException or IOException,
	 * a ProtocolException while reading the status, or a 500 or 401 response code.
	 * After the second attempt the OAuth token cache is invalidated and
	 * the connection is configured again.
	 *  
	 * If retries are all exhausted, the last exception is thrown, or the
	 * last response is returned.
	 * 
	 * @param url
	 * @return HTTPResponse
	 * @throws ModuleException
	 * @throws IOException
	 * @throws ARUAuthException
	 * @throws ProtocolNotSuppException 
	 */
	private HTTPResponse doGet(URL url) throws ModuleException, IOException, ARUAuthException, ProtocolNotSuppException {
		
		HTTPConnection conn = getNewHTTPConnection(url);
		// The OAuth header is applied again on the same connection, so it holds the token twice on
		// the first attempt. This call is not defined in the shown class.
		configureConnection(conn);
		HTTPResponse response = null;
		
		// The configured value counts retries, so one is added for the first attempt. With the
		// default of 3 the loop makes up to 4 requests, numbered 1 to 4.
		int retryCount = getRetryCount()+1; //adding 1 so that we get the actual number of retries desired.
    	boolean doRetry = false;
    	
		for (int i=1; i<=retryCount; i++) {
    	
			try{
    		
				if (logger.isDebugEnabled()) {
					logger.debug("Requesting path: "+url.getFile()+", on attempt: "+i);
				}
				response = conn.Get(url.getFile());
    		
			try{
				int statusCode = response.getStatusCode();
				// Both a 500 and a 401 are treated as transient here. A 401 may come from an
				// expired token, which the refresh after attempt two is there to cure.
				if(statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR || 
						statusCode==HttpURLConnection.HTTP_UNAUTHORIZED) {
					doRetry = true;
				} 
			}
			catch(ProtocolException pe) {
				doRetry = true;
			}
			
		} 
		catch(ModuleException me) {
			if (logger.isDebugEnabled()) {
				logger.debug("Encountered ["+me.getMessage()+"] on attempt: "+i);
			}
			if (i == retryCount) {
				logger.error("Encountered ["+me.getMessage()+"]");
				throw me;
			}
			doRetry = true;
		}
		catch(IOException ie) {
			if (logger.isDebugEnabled()) {
				logger.debug("Encountered ["+ie.getMessage()+"] on attempt: "+i);
			}
			if (i == retryCount) {
				logger.error("Encountered ["+ie.getMessage()+"]");
				throw ie;
			}
			doRetry = true;
		}
    		
		// The last attempt returns whatever response it got, even a 500 or 401, so callers must
		// still check the status code. Only exceptions from the final attempt are rethrown.
		if (!doRetry || (i == retryCount)) return response;
		
		// The OAuth token cache is cleared and the token applied again once, after a failed second
		// attempt. The idea is that a stale token which has already failed twice gets replaced
		// before attempt three.
		if (i==2) {
			MOSARUOAuthLoginHelper.invalidateCache();
			configureConnection(conn);		
		}
    	
		// The flag is cleared here so that the next attempt starts from a clean state. Without
		// this, one earlier failure would force every later attempt to retry even after a good
		// response.
		if (doRetry) {
			doRetry = false;
		}
	}
    	
		return response;
    	
	}	

}
