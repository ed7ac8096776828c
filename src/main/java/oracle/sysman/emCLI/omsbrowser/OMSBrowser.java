/*
 * Sends CLI commands to a management server over HTTP or HTTPS. It handles session login, cookie
 * persistence, retries and paged command output. The constructors read connection settings from a
 * property set. init stores them, loads matching cookies into the HTTPClient CookieModule, takes a
 * file lock on the on-disk cookie store, and reads retry and timeout system properties. getPage
 * and getPageSplitStream go through getPageCommon to getPageInternal, which picks login, logout or
 * command handling and logs in through LoginSystem when needed. Each POST passes through
 * submitRequest, which retries with backoff, and then submitRequest2, which merges headers, posts
 * and splits the output. The cookie lock is released after a login commit, after output is
 * buffered, and in getPageInternal's finally block.
 */
package oracle.sysman.emCLI.omsbrowser;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.Util;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class OMSBrowser
{	
	/**
	 * The value of this property is an id suffix. Every other *_PROPERTY_NAME key is looked up as
	 * its name followed by that suffix; for example, omsurl plus suffix 1 gives the key omsurl1.
	 */
	public static final String CURRENT_ID_PROPERTY_NAME     = "current";
	public static final String OMS_URL_PROPERTY_NAME        = "omsurl";
	public static final String PASSWORD_PROPERTY_NAME       = "password";
	public static final String CUR_PASSWORD_PROPERTY_NAME   = "curpassword";
	public static final String USERNAME_PROPERTY_NAME       = "username";
	public static final String CUR_USERNAME_PROPERTY_NAME   = "curusername";
	public static final String TRUST_ALL_PROPERTY_NAME      = "trustall";
	public static final String AUTOLOGIN_PROPERTY_NAME      = "autologin" ;
	public static final String CERT_VALIDATE_PROPERTY_NAME  = "certvalidate";
	public static final String PROTOCOL_VER_STRING = "Protocol_ver:10.2.0.5.0";
    /**
     * When a response carries this header with the value "1", submitRequest2 raises a download
     * failure.
     */
    public static final String HEADER_DOWNLOAD_ERROR ="_emcli_download_error_";
	
	private URL omsConnectionURL ; 
	private String password;
	/**
	 * Trust managers used each time sf is built lazily for an https connection.
	 */
	private TrustManager[] tms;
	private CookieHandler cookieHandler;
	private LicenseHandler licenseHandler;
	/**
	 * Socket factory created on the first https request and then reused for this instance's later
	 * connections and by testURL.
	 */
	private SSLSocketFactory sf;
	private File localDir;
	/**
	 * Passed to establishUserAccessOnlyFile when the .rngseed file is prepared in localDir.
	 */
	private boolean verifyRNGSeed;
	private String m_username ;
	private HTTPClient.Cookie loginCookie ;
	/**
	 * While true, submitRequest rethrows failures without retrying and the logout path check is
	 * skipped. getPageInternal clears it after each call that completes.
	 */
	private boolean m_isSetup = false;	
	private boolean m_isLogoutFromSetup = false;
	private boolean m_isLogoutFromLogin = false;
	private String m_executingVerbName = null;
	private boolean m_autoLogin = true;	
	private Locale m_locale = null;
	/**
	 * Passed to CLIHostNameVerifier; set from the certvalidate property in the properties-based
	 * constructor.
	 */
	private boolean m_validateHostname = true;
	private String m_additionalPostParams;
	private CustomAttributeHandler m_customAttributeHandler;
	private File m_customAttribFile;
	/**
	 * Version appended to the cmd parameter by getURLQuery when the verb key has no version of its
	 * own.
	 */
	private static String s_defaultVerbVersion = "11.2.0.1.0.0";
		
	/**
	 * If a command response lands on this path, getPageInternal treats the server as unavailable.
	 */
	private static String OMS_UNAVAILABLE_PATH = "/omsunavailable.html";
	
	/**
	 * Cookie file that postLogin commits to. It stays null in in-memory mode, where no lock is
	 * taken either.
	 */
	private File m_cookieFile = null;
	private FileLock m_cookieLock = null;
	
	/**
	 * Protocol name for SSLContext.getInstance when building the in-memory socket factory. The
	 * static block switches it to TLS on AIX.
	 */
	private static String secureProtocol = "SSL";
	
	static 
	{
		if ("AIX".equals(System.getProperty("os.name")))
			secureProtocol = "TLS";
	}
	
    /**
     * System property that overrides m_numTries, the total number of attempts including the first
     * one. A value that is not an integer leaves the default of 5.
     */
    private static final String	   PROP_NUMTRIES =  "CLI_NUM_TRIES_ON_ERROR";
    private static final int            DEF_NUMTRIES = 5;
    private int                    m_numTries   = DEF_NUMTRIES;
    
    /**
     * System property giving the paging timeout in minutes. The default of -1, or any value of 0
     * or less, turns the timeout off.
     */
    private static final String   PROP_REQTIMEOUT =  "CLI_REQUEST_TIMEOUT";
    private static final int            DEF_REQTIMEOUT = -1;
    private int                    m_reqTimeout   = DEF_REQTIMEOUT;

	/**
	 * Nanoseconds in one minute: 60 × 10^9. The int m_reqTimeout is widened to long when
	 * multiplied by it, so 2 minutes gives 120,000,000,000 ns without overflow.
	 */
	private static final long      	    NS_IN_MIN = 60L * 1000 * 1000 * 1000;
	
	/**
	 * One counter shared by every instance in the JVM, starting at 0. It supplies the
	 * X-ORCL-EMCLI-REQUESTID value for each new command.
	 */
	private static AtomicInteger s_reqCounter = new AtomicInteger();
	/**
	 * Computed once when the class loads and sent as X-ORCL-EMCLI-PROCESSID on every request.
	 */
	private static final long s_processId = findProcessId();
	
	/**
	 * Optional sequence that replaces the subsequent-request counter in the headers. It is static,
	 * yet each init call sets it again through setupTestRCS.
	 */
	private static int[]         m_testReqCounterSeq = null;
	/**
	 * Environment variable holding a comma-separated list of integers, for example "5,7", that
	 * setupTestRCS parses into m_testReqCounterSeq.
	 */
	private static final String  ENVPROP_RCS      = "TEST_EMCLI_REQCOUNTERSEQ";
	
	
	/**
	 * Source of the random jitter in computeRetryDelay.
	 */
	private static Random s_random = new Random();
	
	/**
	 * The "current" property picks the suffix for every other key. A missing url, autologin,
	 * certvalidate or trustall value raises BadOMSConnectionInfoException naming the key.
	 * Username, password and additional post params may be absent. No license handler is supplied,
	 * and verifyRNGSeed is false.
	 */
	public OMSBrowser( CLIClientConfigurationManager conf ) throws IOException, BadOMSConnectionInfoException 
	{
		Properties userOMSConnectionProps = conf.getOMSConnectionProps();
		
		String userOMSConnectionPropsKey = userOMSConnectionProps.getProperty( CURRENT_ID_PROPERTY_NAME );
		if( userOMSConnectionPropsKey == null )
			throw new BadOMSConnectionInfoException( CURRENT_ID_PROPERTY_NAME );
		
		String key;
		
		key = OMS_URL_PROPERTY_NAME + userOMSConnectionPropsKey;
		String omsConnectionURLString = userOMSConnectionProps.getProperty( key );
		
		// The oms_connect_url system property takes precedence over the stored URL when set.
		if(System.getProperty("oms_connect_url") != null){
			omsConnectionURLString = System.getProperty("oms_connect_url");
		}
		
		log("Connecting to oms url => "+omsConnectionURLString);
			
		if( omsConnectionURLString == null )
			throw new BadOMSConnectionInfoException( key );
		
		URL omsConnectionURL;
		try {
			omsConnectionURL = new URL(omsConnectionURLString);
		}
		catch( MalformedURLException e )
		{
			log("MalformedURLException "+e.getMessage());
			throw new BadOMSConnectionInfoException( key );
		}
		
		key = AUTOLOGIN_PROPERTY_NAME+userOMSConnectionPropsKey;
		String autoLoginString = userOMSConnectionProps.getProperty(key);
		if(autoLoginString==null)
			throw new BadOMSConnectionInfoException(key);
		// The Boolean(String) constructor gives true only for "true" in any letter case; any other
		// text, such as "yes", gives false.
		boolean autoLogin = new Boolean(autoLoginString);

		// Check Server Cert Validation property
		key = CERT_VALIDATE_PROPERTY_NAME+userOMSConnectionPropsKey;
		String certValidateString = userOMSConnectionProps.getProperty(key);
		if(certValidateString == null)
			throw new BadOMSConnectionInfoException(key);
		boolean certValidate = new Boolean(certValidateString);
		
		key = CUR_PASSWORD_PROPERTY_NAME + userOMSConnectionPropsKey;
		String password = userOMSConnectionProps.getProperty( key );
		// password is not mandatory
		
		key = CUR_USERNAME_PROPERTY_NAME + userOMSConnectionPropsKey;
		String username = userOMSConnectionProps.getProperty( key );
		// username is not mandatory
		
		key = "additionalpostparams" + userOMSConnectionPropsKey;
		String additionalPostParams = userOMSConnectionProps.getProperty( key );
		log(" additionalPostParams "+additionalPostParams);
		// additional post params are not required

		
		key = TRUST_ALL_PROPERTY_NAME + userOMSConnectionPropsKey;
		String trustallString = userOMSConnectionProps.getProperty( key );
		if( trustallString == null )
			throw new BadOMSConnectionInfoException( key );
		
		boolean trustall = new Boolean( trustallString );
		
		// A single trust manager; it receives the trustall flag and the configuration.
		TrustManager[] tms = new TrustManager[]{ new CLIX509TrustManager(trustall, conf) };
		
		CookieHandler cookieHandler = EMCLIStateManager.getInstance().getCookieHandler(omsConnectionURL, conf, true);

		log("Creating Cookiehandler using url "+omsConnectionURL.toExternalForm());
		
		CustomAttributeHandler cah = new CustomAttributeHandler(conf);
			
		File localHome = null;	
		if (!EMCLIStateManager.getInstance().isInMemoryMode())
		{
			localHome = conf.getLocalHome();
		}
		// in memory mode there is no local home, so null is passed
		init(omsConnectionURL, username, password, additionalPostParams, tms, cookieHandler, null, localHome, false, autoLogin, cah, certValidate);
	}
	
	/**
	 * Same as the full constructor, but with no username or password, so login relies on whatever
	 * LoginSystem obtains.
	 */
	public OMSBrowser( URL omsConnectionURL, String additionalPostParams, TrustManager[] tms, CookieHandler cookieHandler, LicenseHandler licenseHandler, File localDir, boolean verifyRNGSeed, boolean autoLogin, CustomAttributeHandler cah, boolean certValidate ) throws BadOMSConnectionInfoException
	{

		init( omsConnectionURL, null, null, additionalPostParams, tms, cookieHandler, licenseHandler, localDir, verifyRNGSeed, autoLogin, cah, certValidate );
	
	}
	
	public OMSBrowser( URL omsConnectionURL, String username, String password, String additionalPostParams, TrustManager[] tms, CookieHandler cookieHandler, LicenseHandler licenseHandler, File localDir, boolean verifyRNGSeed, boolean autoLogin, CustomAttributeHandler cah, boolean certValidate ) throws BadOMSConnectionInfoException
	{
		init( omsConnectionURL, username, password, additionalPostParams, tms, cookieHandler, licenseHandler, localDir, verifyRNGSeed, autoLogin, cah, certValidate );
	}
	
	
	/**
	 * Accepts only http or https, in any letter case; any other scheme fails with the omsurl key.
	 * Besides storing the settings, it has process-wide effects: it sets HTTPClient system
	 * properties and replaces the CookieModule's shared cookie store.
	 */
	private void init(URL omsConnectionURL, String username, String password, String additionalPostParams, TrustManager[] tms, CookieHandler cookieHandler, LicenseHandler licenseHandler, File localDir, boolean verifyRNGSeed, boolean autoLogin, CustomAttributeHandler cah, boolean certValidate) throws BadOMSConnectionInfoException
	{
		
		String protocol = omsConnectionURL.getProtocol();
		if( !( protocol.equalsIgnoreCase( "http" ) || protocol.equalsIgnoreCase( "https" ) ) )
			throw new BadOMSConnectionInfoException( OMS_URL_PROPERTY_NAME );
		
		
		this.omsConnectionURL = omsConnectionURL;
		this.password = password;
		this.m_username = username;
		this.tms = tms;
		this.cookieHandler = cookieHandler;
		this.licenseHandler = licenseHandler;
		this.localDir = localDir;
		this.verifyRNGSeed = verifyRNGSeed;
		this.m_autoLogin = autoLogin;
		this.m_customAttributeHandler = cah;
		this.m_validateHostname = certValidate;
		this.m_additionalPostParams = additionalPostParams;
		
		// These are JVM-wide system properties, so every HTTPClient connection in the process
		// accepts cookies only from this host.
		System.setProperty( "HTTPClient.cookies.hosts.accept", this.omsConnectionURL.getHost() );
		System.setProperty( "HTTPClient.deferStreamed", "true" );
		// CookieModule keeps its cookies statically, so cookies from earlier sessions are cleared
		// before the stored ones for this host are added.
		CookieModule.discardAllCookies();
		try
		{
			if(!EMCLIStateManager.getInstance().isInMemoryMode())
			{

				this.m_cookieFile = cookieHandler.getCookiesFile();
			
			
				//make sure the cookies are updated on disk only once at a time
				File cookieLockFile = new File( localDir, ".cookies.lock" );  
				log("Taking a lock "+Thread.currentThread()+":"+System.currentTimeMillis());
				// Once held, the lock stays until postLogin, submitRequest2 or getPageInternal's
				// finally block releases it.
				m_cookieLock = Utility.lockFile( cookieLockFile, false );
				log("Taken lock "+Thread.currentThread()+":"+System.currentTimeMillis());
			}
		}
		catch( IOException ioe )
		{
			log("IOException "+ioe.getMessage());
			throw new BadOMSConnectionInfoException( ioe.getMessage() );
		}
		
		try
		{
			Cookie[] cookies = null;
			String cookieHeaderValue = null;
			
			if(cookieHandler != null){
				// Only cookies whose domain and path match the server URL are copied, and they are
				// added with no expiry and the secure flag off. Any failure here, including a null
				// cookie list, is reported as BadOMSConnectionInfoException.
				cookies = Util.getCookieforDomainAndPath(cookieHandler.getCookies2(), omsConnectionURL.getHost(), omsConnectionURL.getPath());
			}
			
			if( cookies != null && cookies.length > 0 )
			{
				for( int i = 0; i < cookies.length; i++ )
				{
					if (cookies[i].getName().equalsIgnoreCase("jsessionid"))
						log("Read JsessionIDCookie by "+Thread.currentThread());
					HTTPClient.Cookie ck = new HTTPClient.Cookie(cookies[i].getName(), cookies[i].getValue(), cookies[i].getDomain(), cookies[i].getPath(), null, false);
					CookieModule.addCookie( ck );
				}
			}
			else
			{
				log("No Cookie Added");
			}
		}
		catch( Exception e )
		{
			log("Exception  "+e.getMessage());
			throw new BadOMSConnectionInfoException( e.getLocalizedMessage() );
		}
		
		
	    // Each value is parsed on its own. Text that is not a number is logged and the default is
	    // kept, so a bad timeout does not affect the try count.
	    String numTriesStr    =  System.getProperty(PROP_NUMTRIES);
		String reqTimeoutStr  =  System.getProperty(PROP_REQTIMEOUT);
	    if (numTriesStr != null){
	    	try {
	    	    m_numTries = Integer.valueOf(numTriesStr);
	    	}catch(NumberFormatException nfe){
	    		log("Exception in parsing NUMTRIES="+ numTriesStr + ":" + nfe.getMessage());
	    	}
	    }
		if (reqTimeoutStr != null){
			try {
	    	    m_reqTimeout = Integer.valueOf(reqTimeoutStr);
	    	}catch(NumberFormatException nfe){
	    		log("Exception in parsing REQTIMEOUT="+ reqTimeoutStr + ":" + nfe.getMessage());
	    	}
		}
		setupTestRCS();
	}

	
	
	public String getUsername(){
		return m_username;
	}
	
	public void setUsername(String username){
		m_username = username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public String getAdditionalPostParams() {
		return m_additionalPostParams;
	}

	public void setAdditionalPostParams(String additionalPostParams) {
		this.m_additionalPostParams = additionalPostParams;
	}
	
	public void setHostnameVerification(boolean b)
	{
		m_validateHostname = b;
	}
	public boolean getHostnameVerification()
	{
		return m_validateHostname;
	}
	
	public void setCookieHandler(CookieHandler handler)
	{
		this.cookieHandler = handler;
	}
	
	public URL getOMSURL() {
		return omsConnectionURL;
	}
	
	/**
	 * Uses the port from the configured URL, which is -1 when the URL names none.
	 */
	public HTTPConnection getConnection() throws IOException
	{
		return getConnection( omsConnectionURL.getProtocol(), omsConnectionURL.getHost(), omsConnectionURL.getPort() );
	}
	
	/**
	 * On the first https call it builds sf. In in-memory mode this comes from SSLContext with the
	 * trust managers and no key managers. Otherwise it prepares a user-only .rngseed file in
	 * localDir and passes it to Utility.createSSLSocketFactory. Any Throwable, including
	 * reflection failures, is rethrown as an IOException that carries only the message.
	 */
	public HTTPConnection getConnection( String proto, String host, int port ) throws IOException
	{
	
		try
		{
			HTTPConnection connection = null;
			
			if(proto.equalsIgnoreCase("https"))
			{
				if(sf==null)
				{
					if(EMCLIStateManager.getInstance().isInMemoryMode())
					{
						SSLContext context = SSLContext.getInstance( secureProtocol );
						context.init(null, tms, null);
						sf = context.getSocketFactory();
					}
					else
					{
						Files files = Utility.getFiles();
						File file = new File( localDir, ".rngseed" );
						files.establishUserAccessOnlyFile( file.toString(), verifyRNGSeed );
					
						sf = Utility.createSSLSocketFactory(tms, file);
					}
				}
				CLIHostNameVerifier hnv = new CLIHostNameVerifier(m_validateHostname);
			
				// The default factory is static on HTTPConnection, so it is set while holding the
				// class monitor before the factory is also set on the new connection itself.
				synchronized( HTTPConnection.class )
				{
					// The SSL members are looked up at run time: the HTTP library in the build has none.
					HTTPConnection.class.getMethod("setDefaultSSLSocketFactory", SSLSocketFactory.class).invoke(null, sf);
				
				}
			}
			connection = new HTTPConnection( proto, host, port );
			if(proto.equalsIgnoreCase("https") && sf != null)
			{
				HTTPConnection.class.getMethod("setSSLSocketFactory", SSLSocketFactory.class).invoke(connection, sf);
			}
			connection.setAllowUserInteraction( false );
			// This static call changes the default for every HTTPConnection created later in the
			// process.
			HTTPConnection.setDefaultAllowUserInteraction( false );
			return connection;
		}
		catch(Throwable t)
		{
			log("Caught Throwable  "+t.getLocalizedMessage());
			throw new IOException( t.getLocalizedMessage() );
		}
	
	}
	
	/**
	 * Shorthand for the full getPage with no extra request headers.
	 */
	public InputStream getPage( String uriPath, String uriQuery, String uriFragment, Locale locale ) throws FailedLoginException, LicenseException, IOException, OMSBrowserException, HttpConnectionException
	{
		return getPage(uriPath, uriQuery, uriFragment, null, locale);
	}

	/**
	 * Per-page state shared by getPageInternal, submitRequest and submitRequest2. It holds the
	 * last response, the parsed exit value, the request id, the count of follow-up requests, and
	 * the nanoTime at creation. That timestamp is sent as a header and drives the paging timeout.
	 */
	private class PageOutputHolder
	{
		boolean parseOutstream = false;
		HashMap<Integer,OutputStream> streamFan;
		int requestId = 0;
		int subsequentReq = 0;
		long reqTs = System.nanoTime();
		
		HTTPResponse response;
		int exitValue;
			
		public PageOutputHolder()
		{
			this.parseOutstream = false;
		}
		
		/**
		 * Only this constructor sets parseOutstream. That makes submitRequest2 split the body into
		 * streamFan and enables paging while the exit value is 999.
		 */
		public PageOutputHolder(HashMap<Integer,OutputStream> streamFan)
		{
			this.parseOutstream = true;
			this.streamFan = streamFan;
		}
	}
	

	/**
	 * Returns the raw body of the last response, or null if no response was recorded. No exit
	 * value is parsed and there is no paging, because parseOutstream is false.
	 */
	public InputStream getPage( String uriPath, String uriQuery, String uriFragment, NVPair[] headers, Locale locale ) 
	throws FailedLoginException, LicenseException, IOException, OMSBrowserException, HttpConnectionException
	{
		try
		{
			PageOutputHolder poh = new PageOutputHolder();
			getPageCommon(uriPath, uriQuery, uriFragment, headers, locale, poh);
			HTTPResponse response = poh.response;
			if(response==null)
			{
				return null;
			}
			return response.getInputStream();
		}
		catch( ModuleException me )
		{
			if (CLIClientConfigurationManager.isDebugMode())
			{
				Logging.getLogger().log(Level.INFO, "ModuleException ", me);
			}
		
			// Uses the cause's message when there is one, so the IOException shows the underlying
			// error rather than the wrapper's.
			throw new IOException( (me.getCause() != null ? me.getCause() : me).getLocalizedMessage() );
		}
	}

	/**
	 * streamFan must have an OutputStream for each of the keys 1, 2 and 4, because
	 * streamFromBuffers writes to every key. The return value is the exit value from the last
	 * chunk of output.
	 */
	public int getPageSplitStream( String uriPath, String uriQuery, String uriFragment, NVPair[] headers, Locale locale, HashMap<Integer,OutputStream> streamFan ) 
	throws FailedLoginException, LicenseException, IOException, OMSBrowserException, HttpConnectionException
	{
		PageOutputHolder poh = new PageOutputHolder(streamFan);
		getPageCommon(uriPath, uriQuery, uriFragment, headers, locale, poh);
		return poh.exitValue;
	}
	
	/**
	 * Adds debug logging for each failure type and rethrows the same exception unchanged.
	 */
	public void getPageCommon( String uriPath, String uriQuery, String uriFragment, NVPair[] headers, Locale locale, PageOutputHolder poh ) 
		throws FailedLoginException, LicenseException, IOException, OMSBrowserException, HttpConnectionException
	{
	

		int ev = 0;

		String l_uriPath = uriPath;
		String l_uriQuery = uriQuery;
		String l_uriFragment = uriFragment;
		Locale l_locale = locale;
		
		
		try {
			getPageInternal(uriPath, uriQuery, uriFragment, headers, locale, poh);
		} catch (FailedLoginException fle ) {
			log("Encountered FailedLoginException: " + fle.getMessage());
			throw fle;
		} catch(LicenseException le) {
			log("Encountered LicenseException: "+le.getMessage() );
			throw le;
		} catch (HttpConnectionException hce) {
			log("Encountered HttpConnectionException: " + hce.getMessage() );
			throw hce;
		} catch (IOException ioe) {
			log("Encountered IOException: " + ioe.getMessage() );
			throw ioe;			
		} catch (OMSBrowserException obe) {
			log("Encountered OMSBrowserException: " + obe.getMessage() );
			log(obe.getStackTrace().toString());
			throw obe;
		}
		
	}
	
	
	private void getPageInternal( String uriPath, String uriQuery, String uriFragment, NVPair[] headers, Locale locale, PageOutputHolder poh ) 
	throws FailedLoginException, LicenseException, IOException, OMSBrowserException, HttpConnectionException
	{
		// Normalizes the path to start with "/"; for example, "em/console/cli/login" becomes
		// "/em/console/cli/login". A null query becomes "".
		if( uriPath == null )
			uriPath = "";
		else if( !uriPath.startsWith( "/" ) )
			uriPath = "/" + uriPath;
		
		if( uriQuery == null )
			uriQuery = "";
		if( uriFragment != null && !uriFragment.equals("")) 
			uriQuery = uriQuery + "#" + uriFragment; 
		
		
		setLocale(locale);

		HTTPConnection conn_to_em_home = getConnection( omsConnectionURL.getProtocol(), omsConnectionURL.getHost(), omsConnectionURL.getPort() );

		// The session counts as logged in only when cookies match the host and this exact request
		// path. Nothing is sent to the server to check.
		Cookie[] cookies = Util.getCookieforDomainAndPath(cookieHandler.getCookies(), omsConnectionURL.getHost(), uriPath);
		boolean isLoggedIn = false;
				
		if( cookies != null && cookies.length > 0 )
			isLoggedIn = true;
			
		LoginSystem logSys = new LoginSystem( this );
		HTTPResponse response = null;
		try
		{
			InputStream in = null;

			// Explicit login: open the session, check the response, commit the cookies, then post
			// the login command itself with the new cookies.
			if( uriPath.equals( "/em/console/cli/login" ) )
			{
				response = logSys.establishSession( conn_to_em_home, uriPath, uriQuery, uriFragment);
				validateResponse(response);
				postLogin(logSys, response);
				submitCommand(uriPath, uriQuery, uriFragment, headers, locale, poh);
			}

			else if( uriPath.equals( "/em/console/cli/logout" ) )
			{
				submitCommand(uriPath, uriQuery, uriFragment, headers, locale, poh);
				response = poh.response;
				// Outside setup, an effective URI path that differs from the requested one, for
				// example after a redirect, fails the logout with OMSBrowserException.
				if(!m_isSetup)
				{				
					//if returned url is not the path requested then raise an exception
					if(!response.getEffectiveURI().getPath().equals(uriPath))
					{
						OMSBrowserException ex = new OMSBrowserException(1);
						throw ex;
					}
				}

			}
			else if(isLoggedIn)
			{
				boolean moreOutput = false;
				submitCommand(uriPath, uriQuery, uriFragment, headers, locale, poh);
				boolean timedOut = false;
				// Repeats for each page of output. A 302 status or the unavailable page ends the
				// call. A 401 or a path mismatch causes one re-login and resubmission, unless
				// auto-login is off or paging has already started. An exit value of 999 fetches
				// the next page until the timeout passes; for example, with a 2-minute timeout,
				// paging stops once 120 s have passed since poh.reqTs.
				for (;;)
				{
					response = poh.response;
					
					validateResponse(response);	
	
					//If the OMS is Unavailable
					if( response.getStatusCode() == 302 || OMS_UNAVAILABLE_PATH.equals(response.getEffectiveURI().getPath())) 
					{
						OMSBrowserException ex = new OMSBrowserException(8);
						Logging.getLogger().log(Level.INFO, "OMS Unavailable", ex);
						throw ex;
					}
					if(response.getStatusCode() == 401 || !response.getEffectiveURI().getPath().equals(uriPath)) 
					{
						if( !isAutoLogin() || moreOutput)
							throw new OMSBrowserException(2);
							
							
						response = logSys.establishSession( conn_to_em_home, "/em/console/cli/login", uriQuery, uriFragment );
						postLogin(logSys, response);
						submitCommand(uriPath, uriQuery, uriFragment, headers, locale, poh);
					}
					if(poh.parseOutstream && poh.exitValue==999) 
					{
						getMoreOutput(uriPath, uriQuery, uriFragment, headers, locale, poh);
						moreOutput = true;
						if(m_reqTimeout > 0)
						{
							if(System.nanoTime()-poh.reqTs > m_reqTimeout * NS_IN_MIN)
								timedOut = true;
						}
						if(!timedOut)
							continue;
					}
					if(timedOut)
					{
						log("Timing out request after " + m_reqTimeout + " minutes");
					}
					
					break;
				}
				
			}
			else	
			{
				boolean timedOut = false;
			
				if( !isAutoLogin() )
					throw new OMSBrowserException(2);
				
				response = logSys.establishSession( conn_to_em_home, "/em/console/cli/login", uriQuery, uriFragment );
				postLogin(logSys, response);

				boolean moreOutput = false;
				submitCommand(uriPath, uriQuery, uriFragment, headers, locale, poh);
					
				do {	
					response = poh.response;
					if(!poh.parseOutstream || poh.exitValue!=999) 
						break;
					getMoreOutput(uriPath, uriQuery, uriFragment, headers, locale, poh);
					moreOutput = true;
					if(m_reqTimeout > 0)
					{
						if(System.nanoTime()-poh.reqTs > m_reqTimeout * NS_IN_MIN)
							timedOut = true;
					}
				} while(!timedOut);
				if(timedOut)
				{
					log("Timing out request after " + m_reqTimeout + " minutes");
				}
				
			}
			
			// Setup mode covers only a single successful call.
			if(m_isSetup)
				m_isSetup = false;	
		}
		catch( ParseException pe )
		{	
			throw new IOException( pe.getLocalizedMessage() );
		}
		catch( ModuleException me )
		{	
			IOException ioe = new IOException();
			ioe.initCause( me );
			throw ioe;
		}
		finally {
			// Releases the cookie lock whatever the outcome. By this point postLogin or
			// submitRequest2 may already have released it.
			if (m_cookieLock != null)
				m_cookieLock.release();
		}

	
	}
	
	/**
	 * The user name comes from LoginSystem unless the response's emloggedinuser header overrides
	 * it. On disk, cookies are committed to m_cookieFile before the lock is released, so other
	 * processes waiting on the lock read the new session.
	 */
	private void postLogin(LoginSystem logSys, HTTPResponse response) throws IOException, ModuleException
	{
		m_username = logSys.getUsername();
		log("Session Established" );

		if(response.getHeader("emloggedinuser") != null){
			log("Setting username for "+m_username+" to "+response.getHeader("emloggedinuser"));
			m_username = response.getHeader("emloggedinuser");
		}
		
		if(!EMCLIStateManager.getInstance().isInMemoryMode())
		{
			cookieHandler.commit2(m_cookieFile);
		
			log("Releasing the lock: "+Thread.currentThread()+":"+System.currentTimeMillis() );
			if (m_cookieLock != null)
				m_cookieLock.release();
		}
	}
	
	/**
	 * A 403 status and any compatibility header value other than "OK" each raise an
	 * OMSBrowserException. A missing header is only logged, so responses without it still pass.
	 */
	private void validateResponse(HTTPResponse response) throws IOException, ModuleException, OMSBrowserException
	{
		if(response.getStatusCode() == 403)
		{
			throw new OMSBrowserException(7);			
		}
		
		String isCompatibleHeader = response.getHeader("X-ORCL-EMCLI-OMS-RESPONSE");
	
		if(null == isCompatibleHeader)
		{
			Logging.getLogger().log(Level.INFO, "X-ORCL-EMCLI-OMS-RESPONSE absent in the response");
		}
		else if(null != isCompatibleHeader && !"OK".equals(isCompatibleHeader))
		{
			throw new OMSBrowserException(55);
		}
	}
	
	public boolean isLogoutFromSetup()
	{
		return m_isLogoutFromSetup;
	}
	
	public void setLogoutFromSetup(boolean b)
	{
		m_isLogoutFromSetup = b;
	}
	
	public boolean isLogoutFromLogin()
	{
		return m_isLogoutFromLogin;
	}
	
	public void setLogoutFromLogin(boolean b)
	{
		m_isLogoutFromLogin = b;
	}
	
	/**
	 * Always returns false and prints a notice; retries are controlled only by m_numTries.
	 */
	@Deprecated
	public boolean getRetryFlag()
	{
		System.out.println("OMSBrowser.getRetryFlag is deprecated as emcli no longer retries request on failures");
		return false;
	}
	
	@Deprecated
	public void setRetryFlag(boolean b)
	{
		System.out.println("OMSBrowser.setRetryFlag is deprecated as emcli no longer retries request on failures");
	}
	
	
	public String getExecutingVerb()
	{
		return m_executingVerbName;
	}
	
	public void setIsSetup(boolean isSetup)
	{
		m_isSetup = isSetup;
	}
	
	public boolean isSetup()
	{
		return m_isSetup;
	}
	
	/**
	 * Stores "namespace:name"; for example, namespace ns with verb v gives "ns:v", with no version
	 * appended.
	 */
	public void setExecutingVerb(Command command)
	{
		VerbKey verbKey = command.getVerbKey();
		
		StringBuffer verbName = new StringBuffer();
		
		verbName.append(verbKey.getNamespace());
		verbName.append(":");
		verbName.append(verbKey.getName());
		
		m_executingVerbName = verbName.toString();
	}

	public boolean isAutoLogin()
	{
		return m_autoLogin;
	}
	
	public LicenseHandler getLicenseHandler()
	{
		return licenseHandler;
	}
	
	public CookieHandler getCookieHandler()
	{
		return cookieHandler;
	}
	
	public HTTPClient.Cookie getLoginCookie()
	{
		return loginCookie;
	}
	
	public Locale getLocale() {
		return m_locale;
	}
	
	public void setLocale(Locale l)
	{
		m_locale = l;
	}
	
	public void setCustomAttribFile(File file)
	{
		m_customAttribFile = file;
	}
	
	public CustomAttributeHandler getCustomAttribHandler()
	{
		return m_customAttributeHandler;
	}
	
	public void setCustomAttribHandler(CustomAttributeHandler handler)
	{
		m_customAttributeHandler = handler;
	}
	
	public File getCustomAttribFile()
	{
		return m_customAttribFile;
	}
	
	/**
	 * Logs the cookies in all contexts, the connection's context and the default context, then
	 * returns the full cookie list regardless of context. An empty array comes back only when
	 * CookieModule is not among the connection's modules.
	 */
	public HTTPClient.Cookie[] getCookies( HTTPConnection connection )
	{
		Class[] moduleClasses = connection.getModules();
		
		for( int moduleIndex = 0; moduleIndex < moduleClasses.length; moduleIndex++ )
		{
			Class c = moduleClasses[moduleIndex];
			if( c.equals( CookieModule.class ) ) 
			{
				log("Cookies ***listAllCookies*** START");
				HTTPClient.Cookie[] ck = CookieModule.listAllCookies();
				if ( ck != null && ck.length > 0 )
				{
					for ( int i = 0; i < ck.length; i++ )
						log( " Cookie [" + i + "]=" + ck[i].toString());
				}
				log("Cookies ***listAllCookies*** END");
								
				log("Cookies listAllCookies for context "+connection.getContext()+" START");
				HTTPClient.Cookie[] ck1 = CookieModule.listAllCookies(connection.getContext());
				if ( ck1 != null && ck1.length > 0 )
				{
					for ( int i = 0; i < ck1.length; i++ )
						log( " Cookie [" + i + "]=" + ck1[i].toString());
				}
				log("Cookies ***listAllCookies *** for context "+connection.getContext()+" END");
				
				log("Cookies listAllCookies for ***Default context "+HTTPConnection.getDefaultContext()+"*** START");
				HTTPClient.Cookie[] ck2 = CookieModule.listAllCookies(HTTPConnection.getDefaultContext());
				if ( ck2 != null && ck2.length > 0 )
				{
					for ( int i = 0; i < ck2.length; i++ )
						log( " Cookie [" + i + "]=" + ck2[i].toString());
				}
				log("Cookies listAllCookies for ***Default  context "+HTTPConnection.getDefaultContext()+"*** END");
				return CookieModule.listAllCookies();
			}
		}
		
		log("CookieModule NOT Found returning  HTTPClient.Cookie[0]");
		return new HTTPClient.Cookie[0];
	}
	
	public static String getURLQuery( Command command, String encoding ) throws UnsupportedEncodingException
	{
		StringBuffer query = new StringBuffer();
		
		VerbKey verbKey = command.getVerbKey();
		
		query.append( "cmd=" );
		
		StringBuffer verbName = new StringBuffer();
		
		verbName.append(verbKey.getNamespace());
		verbName.append(":");
		verbName.append(verbKey.getName());
		verbName.append(":");
		
		String version = verbKey.getVersion();
		
		if( version == null )
			version =  s_defaultVerbVersion;
		
		verbName.append(version);
		
		query.append( URLEncoder.encode( verbName.toString(), encoding ) );
		
		List options = null;
		
		int noptions = -1;
		
		options = command.getGlobalOptions();
		
		noptions = options.size();
		
		if( noptions > 0 ) {
			query.append( "&ng=" );
			query.append( noptions );
		}
		
		for( int i = 0; i < noptions; i++ )
		{
			Option option = (Option)options.get(i);
			
			String name = option.getName();
			
			if( name != null ){
				// Skipping the locale option drops its value too, yet ng still counts it, so index
				// numbers can have gaps. For example, globals [locale=fr, x=1] give
				// ng=2&gn1=x&gv1=1.
				if ("locale".equals(name))
				{
					continue;
				}
				query.append( "&gn" );
				
				query.append( i );
				
				query.append( "=" );
				
				query.append( URLEncoder.encode( name, encoding ) );
				
			}
			
			String value = option.getValue();
			
			if( value != null )
			{
				query.append( "&gv" );
				
				query.append( i );
				
				query.append( "=" );
				
				query.append( URLEncoder.encode( value, encoding ) );
			}
		}
		
		options = command.getOptions();
		
		noptions = options.size();
		
		if( noptions > 0 ) {
			query.append( "&no=" );
			query.append( noptions );
		}
		
		for( int i = 0; i < noptions; i++ )
		{
			Option option = (Option)options.get( i );
			
			String name = option.getName();
			
			if( name != null )
			{
				query.append( "&on" );
				
				query.append( i );
				
				query.append( "=" );
				
				query.append( URLEncoder.encode( name, encoding ) );
			
			}
			
			String value = option.getValue();
			
			if( value != null )
			{
				query.append( "&ov" );
				
				query.append( i );
				
				query.append( "=" );
				
				query.append( URLEncoder.encode( value, encoding ) );
			}
		}
		
		return query.toString();
	}
	
	
	/**
	 * Never returns normally. It always throws an IOException with the reason line, a newline, and
	 * the REQUESTED_URL_NOT_FOUND message for the server URL, in English when no locale is given.
	 */
	public void throwNot200Error( HTTPResponse response, Locale locale ) throws IOException, ModuleException 
	{
		String reasonLine = response.getReasonLine();
 
		String msg = reasonLine+"\n";
   	
		if(locale!=null)
		{
		
			ResourceBundle rb =
				ResourceBundle.getBundle(CLIMsg.class.getName(),locale);

			msg = msg+MessageUtil.getMessage(rb,
				  		              "REQUESTED_URL_NOT_FOUND",
				  		              omsConnectionURL.toString());
		
		
			throw new IOException(msg);
		}
		else
		{
			ResourceBundle rb =
				ResourceBundle.getBundle(CLIMsg.class.getName(),Locale.ENGLISH);
				msg = msg+MessageUtil.getMessage(rb,
					  		              "REQUESTED_URL_NOT_FOUND",
					  		              omsConnectionURL.toString());
		
				throw new IOException(msg);
			
		}
	}

	/**
	 * Never returns normally. It always throws FailedLoginException with the
	 * PASSWORD_EXPIRE_OR_GRACE message, in English when the locale is null.
	 */
	private void throwPasswordExpire(Locale locale)
		throws FailedLoginException
	{
		ResourceBundle rb = null;
		if(locale!=null){
			 rb =
				ResourceBundle.getBundle(CLIMsg.class.getName(),locale);
		}else{
			 rb =
				ResourceBundle.getBundle(CLIMsg.class.getName(),Locale.ENGLISH);
		}
			String msg = MessageUtil.getMessage(rb,
								  "PASSWORD_EXPIRE_OR_GRACE");
			throw new FailedLoginException(msg);	
	}
	
	private static int getNextReqId()
	{
		return s_reqCounter.getAndIncrement();
	}
	
	private static long getProcessId()
	{
		return s_processId;
	}
	
	
	/**
	 * Takes the part of the runtime name before "@" as the number. If that text is not a long
	 * integer, parseLong throws during class initialization.
	 */
	private static long findProcessId() 
	{
		String processName =
		  ManagementFactory.getRuntimeMXBean().getName();
		return Long.parseLong(processName.split("@")[0]);
	}
	
	
	/**
	 * Each new command, including a resubmission after re-login, takes a fresh request id.
	 * subsequentReq is left as it is.
	 */
	private void submitCommand(String uriPath, String uriQuery, String uriFragment, NVPair[] headers, 
		Locale locale, PageOutputHolder poh)
		throws FailedLoginException, LicenseException, IOException, OMSBrowserException
	{
			poh.requestId = getNextReqId();
			submitRequest( uriPath, uriQuery, uriFragment, headers, locale, poh);
	}
	
	
	/**
	 * A continuation reposts the same path and query. Only the incremented
	 * X-ORCL-EMCLI-SUBSEQUENTREQ header tells it apart from the first request.
	 */
	private void getMoreOutput(String uriPath, String uriQuery, String uriFragment, NVPair[] headers, 
			Locale locale, PageOutputHolder poh)
			throws FailedLoginException, LicenseException, IOException, OMSBrowserException
	
	{
			poh.subsequentReq++;
			submitRequest( uriPath, uriQuery, uriFragment, headers, locale, poh);
	}
	
	
	
	/**
	 * Any value that does not parse sets the sequence back to null, so getSeqId passes counters
	 * through unchanged. For example, "5,7" gives [5, 7].
	 */
	private void setupTestRCS()
	{
		try 
		{
			String rcs = System.getenv(ENVPROP_RCS);
			if(rcs==null || rcs.equals(""))
			{
				return;
			}
			String [] rcsparts = rcs.split(",");
			int rcslen = rcsparts.length;
			m_testReqCounterSeq = new int[rcslen];
			
			for(int iter=0;iter<rcslen;iter++)
			{
				m_testReqCounterSeq[iter]=Integer.valueOf(rcsparts[iter]);
			}
			Logging.getLogger().log(Level.INFO, "In setupTestRCS rcs= "+rcs+","+rcslen);
		}
		catch(Exception e)
		{
			m_testReqCounterSeq = null;
		}
	}
	
	
	/**
	 * Maps the follow-up counter through the test sequence. With [5, 7], counter 0 gives 5, 1
	 * gives 7, 2 gives 7+0+1=8 and 3 gives 9. Without a sequence the counter itself is returned.
	 */
	private static int getSeqId(int counter)
	{
		int retseq = 0;
		
		if(m_testReqCounterSeq==null)
		{
			return counter;
		}
		
		int rcslen = m_testReqCounterSeq.length;
		
		if(counter < rcslen)
		{
			retseq = m_testReqCounterSeq[counter]; //still within defined orig seq range
		}
		else
		{
			int extra = counter-rcslen;
			retseq = m_testReqCounterSeq[rcslen - 1] + extra + 1; //beyond range keep giving increasing SeqIds
		}
		Logging.getLogger().log(Level.INFO, "In getSeqId returning = "+retseq+" for "+counter);
		return retseq;
	}
	
	
	/**
	 * Always four headers: process id, request id, mapped follow-up count, and the holder's
	 * creation timestamp, which stays the same across all pages of one call.
	 */
	public static NVPair[] getReqIdHdrs(PageOutputHolder poh)
			throws IOException 
	{
		NVPair[] hdrs = null;
			
		hdrs = new NVPair[4];  			
			
		hdrs[0] = new NVPair( "X-ORCL-EMCLI-PROCESSID", 
				String.valueOf(getProcessId()) );
		
		hdrs[1] = new NVPair( "X-ORCL-EMCLI-REQUESTID", 
				String.valueOf(poh.requestId) );
		
		hdrs[2] = new NVPair( "X-ORCL-EMCLI-SUBSEQUENTREQ", 
				 String.valueOf(getSeqId(poh.subsequentReq)) );
				 
		hdrs[3] =  new NVPair( "X-ORCL-EMCLI-REQTS",
				   String.valueOf(poh.reqTs) );
			
		return hdrs;
			
	}
	
	
	/**
	 * Makes up to m_numTries attempts. Each IOException, including a wrapped
	 * HttpConnectionException, and each OMSBrowserException whose canRetry is true is logged and
	 * tried again. The last failure, or any failure in setup mode, is rethrown.
	 * FailedLoginException and LicenseException are not caught. If m_numTries is 0 or less, no
	 * request is sent.
	 */
	private void submitRequest(String uriPath, String uriQuery, String uriFragment, NVPair[] headers, 
							   Locale locale, PageOutputHolder poh)
			throws FailedLoginException, LicenseException, IOException, OMSBrowserException
	
	{

		int tryCount = 0;
		
		while (tryCount < m_numTries)
		{
			tryCount++;
			try
			{
				submitRequest2(uriPath, uriQuery, uriFragment, headers, locale, poh);
				return;
			}
			catch(IOException ioe) 
			{
				if(m_isSetup)
					throw ioe;
			
				Logging.getLogger().log(Level.SEVERE, "IOException in " + tryCount + "(" + m_numTries + ")" + 
							" try of submitRequest to " + uriPath + " : "+ioe.getMessage()); 
				if(tryCount >= m_numTries)
					throw ioe;
			}
			catch(OMSBrowserException obe) 
			{
				if(!obe.canRetry() || m_isSetup)
					throw obe;
			
				Logging.getLogger().log(Level.SEVERE, "OMSBrowserException in " + tryCount + "(" + m_numTries + ")" + 
							" try of submitRequest to " + uriPath + " : "+obe.getMessage()); 
				if(tryCount >= m_numTries)
					throw obe;
			}
			// Only split-stream requests wait and retry here.
			if(!poh.parseOutstream)
				return;
				
			// wait before retrying
			try 
			{
				long rdelay = computeRetryDelay(tryCount);
				Thread.sleep(rdelay);
			}
			catch(InterruptedException ioe){}
		}
	}
	
	
	/**
	 * Delay in milliseconds. For example, try 1 gives 2 s times a factor from 0.8 to 1.2, which is
	 * 1600–2400 ms, and try 3 gives 6400–9600 ms.
	 */
	private long computeRetryDelay(int tryCount)
	{
		// 2^tryCount seconds, varied by a factor of 0.8 - 1.2
		return (long) (1000 * Math.pow(2,tryCount) * (.8 + .4 * s_random.nextDouble()));	
	}
	
	/**
	 * Merges caller headers, common headers and request-id headers, in that order, into one array
	 * and POSTs uriQuery as the data. A 401 becomes FailedLoginException. The download-error
	 * header and the IOExceptions inside the try are caught below and rethrown as
	 * HttpConnectionException.
	 */
	private void submitRequest2(String uriPath, String uriQuery, String uriFragment, NVPair[] headers, 
							   Locale locale, PageOutputHolder poh)
			throws FailedLoginException, LicenseException, IOException, OMSBrowserException
	{
		
		HTTPConnection conn_to_em_home = null;
		HTTPResponse response = null;
		
		log("getpage2 "+uriPath+" uriQuery "+uriQuery+" uriFragment "+uriFragment );
		if(headers!=null)
		{
			log("Number of headers: "+headers.length);
			for(int i=0; i<headers.length; i++)
				log("Header" + (i+1) + " : " + headers[i].getName() + "=" + headers[i].getValue());
		}
		
		
		if( uriPath == null )
			uriPath = "";
		else if( !uriPath.startsWith( "/" ) )
			uriPath = "/" + uriPath;
		
		if( uriQuery == null )
			uriQuery = "";
		if( uriFragment != null && !uriFragment.equals("")) 
			uriQuery = uriQuery + "#" + uriFragment; 
		
		NVPair[] hdrs = null;		
		NVPair[] rhdrs = null;		
			
		boolean getDone = false;			
		
		try
		{
			conn_to_em_home = getConnection( omsConnectionURL.getProtocol(), omsConnectionURL.getHost(), omsConnectionURL.getPort() );
					
			hdrs = Util.getCommonHeaders(locale, false);
			
			rhdrs = getReqIdHdrs(poh);
		
			int totalHeaders = 0;
			NVPair[] allHeaders = null;
			
			if(headers!=null)
				totalHeaders += headers.length;
			
			if(hdrs!=null)
				totalHeaders += hdrs.length;
				
			
			if(rhdrs!=null)
				totalHeaders+= rhdrs.length;
			
			if(totalHeaders>0)
			{
				allHeaders = new NVPair[totalHeaders];
			
				int nextRow = 0;	
			
				if(headers!=null)
				{
					for(int i=0; i<headers.length; i++)
					{
						allHeaders[i]=headers[i];
					}
					nextRow=headers.length;
				}
			
				if(hdrs!=null)
				{
					for(int i=0;i<hdrs.length;i++)
					{
						allHeaders[nextRow+i]=hdrs[i];
					}
					nextRow+=hdrs.length;
				}
			
				if(rhdrs!=null)
				{
					for(int i=0;i<rhdrs.length;i++)
					{
						allHeaders[nextRow+i]=rhdrs[i];
					}
				}
			}
			
			log("Before getPath2 POST");
			logMessageOnStdout("_______________doSSOLogin BEFORE POST "+" uriPath "+uriPath+" uriQuery "+uriQuery);
			response = conn_to_em_home.Post(uriPath, uriQuery,  allHeaders);
			poh.response = response;
			logMessageOnStdout("_______________doSSOLogin AFTER POST EffectiveURI "+response.getEffectiveURI()+" Status Code "+response.getStatusCode());
			if( response.getStatusCode() == 401 )
				throw new FailedLoginException("Login failed");

			log("After  getPath2 POST "+response);
			String download_error  = response.getHeader(HEADER_DOWNLOAD_ERROR);
			if(download_error!=null && "1".equals(download_error))
			{
				throw new IOException("Download Failed. Check OMS Logs");
			}
			
			this.validateResponse(response);
			
			// Output is parsed only when the effective path is the one requested. Otherwise the
			// response is left in poh for getPageInternal to check for a redirect or re-login.
			if(poh.parseOutstream && response.getEffectiveURI().getPath().equals(uriPath))
			{		
				HashMap<Integer,ByteArrayOutputStream> bufStreamFan = createBufferMap();
				// The whole body is buffered before anything is written. This lets the cookie lock
				// be released first and means a failure while reading writes no partial output.
				int ev = CLIPrintStream.pipeData(response.getInputStream(), "UTF-8", bufStreamFan);
				if(m_cookieLock != null)
					m_cookieLock.release(); //release the cookie lock before writing the output
				streamFromBuffers(bufStreamFan, poh.streamFan);
				poh.exitValue = ev;
				return;
			}
			return;
		}
		catch( IOException ioe )
		{
			if (CLIClientConfigurationManager.isDebugMode())
			{
				Logging.getLogger().log(Level.INFO, "IOException ", ioe);
			}
			
			HttpConnectionException ex = new HttpConnectionException(ioe);
			ex.initCause(ioe);
			throw ex;
		}
		catch( ModuleException me )
		{
			if (CLIClientConfigurationManager.isDebugMode())
			{
				Logging.getLogger().log(Level.INFO, "ModuleException ", me);
			}
		
			throw new IOException( (me.getCause() != null ? me.getCause() : me).getLocalizedMessage() );
		}
				
	}
	
	/**
	 * The stream keys that createBufferMap fills and streamFromBuffers copies out, in this order.
	 */
	private static final  List<Integer> STREAMIDS = Arrays.asList(1, 2, 4);
	
	private HashMap<Integer,ByteArrayOutputStream> createBufferMap()
	{
		HashMap<Integer,ByteArrayOutputStream> bufStreamFan = new HashMap<Integer,ByteArrayOutputStream>();
		for(Integer sid: STREAMIDS)
		{
			bufStreamFan.put(sid, new ByteArrayOutputStream());
		}
		return bufStreamFan;
	}
	
	/**
	 * Copies each buffered stream to the caller's stream for the same key in 32 KiB chunks and
	 * flushes it. A missing key in pohStreamFan causes a NullPointerException.
	 */
	private void streamFromBuffers(HashMap<Integer,ByteArrayOutputStream> bufStreamFan, HashMap<Integer,OutputStream> pohStreamFan)
	throws IOException
	{
		for(Integer sid: STREAMIDS)
		{
			
			ByteArrayOutputStream baos = bufStreamFan.get(sid);
			OutputStream os = pohStreamFan.get(sid);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			final int CHUNK_SIZE = 32*1024;
			byte chunk[] = new byte[CHUNK_SIZE];
			int bread=0;
			while((bread = bais.read(chunk)) != -1)
			{
				os.write(chunk, 0, bread);
			}
			os.flush();
		}
	}
	
	/**
	 * Sends a HEAD request without following redirects, with matching cookies and an
	 * Accept-Language header; for example, locale en_US becomes en-US. A relative path is appended
	 * to the URL's path, so "/em/" plus "console" gives "/em/console". getInputStream throws an
	 * IOException for error statuses, so returning normally means the URL answered successfully.
	 */
	private void testURL( String path, Locale locale ) throws IOException
	{
		path = path.startsWith( "/" ) ? path : omsConnectionURL.getPath() + path;
		URL url = new URL( omsConnectionURL.getProtocol(), omsConnectionURL.getHost(), omsConnectionURL.getPort(), path );
		log("inside testURL protocal="+omsConnectionURL.getProtocol()+" host ="+omsConnectionURL.getHost()+" port= "+ omsConnectionURL.getPort()+" constructed URL "+url.toString());
		
		HttpURLConnection connection = null;
		
		if( url.getProtocol().equalsIgnoreCase( "https" ) )
		{		
			if(sf == null)
			{
				if(EMCLIStateManager.getInstance().isInMemoryMode())
				{
					try {
						SSLContext context = SSLContext.getInstance( secureProtocol );
						context.init(null, tms, null);
						sf = context.getSocketFactory();
					} catch (NoSuchAlgorithmException impossible) {

					} catch (KeyManagementException e) {
						e.printStackTrace();
					}
				}
				else
				{
					Files files = Utility.getFiles();
					File file = new File( localDir, ".rngseed" );
					files.establishUserAccessOnlyFile( file.toString(), verifyRNGSeed );
					sf = Utility.createSSLSocketFactory(tms, file);	
				}
			}
			
			CLIHostNameVerifier hnv = new CLIHostNameVerifier(m_validateHostname);
			log("inside testURL passed loc Entering synchronized ");
			// The socket factory and hostname verifier are static HttpsURLConnection defaults, so
			// they are set and the connection opened under one monitor.
			synchronized( HttpsURLConnection.class )
			{
				HttpsURLConnection.setDefaultSSLSocketFactory(sf);
				HttpsURLConnection.setDefaultHostnameVerifier( hnv );
				log("inside testURL trying to acquire connection ");
				connection = (HttpsURLConnection)url.openConnection();
				log("inside testURL connection acquired ");
			}
			
		} else {
			connection = (HttpURLConnection)url.openConnection();
		}

		connection.setInstanceFollowRedirects(false);
		
		Cookie[] cookies = null;
			cookies = Util.getCookieforDomainAndPath(cookieHandler.getCookies(), omsConnectionURL.getHost(), path);
			log("testUrl cookieHandler.getCookies "+cookies);
			if(cookieHandler != null)
			{
				if( cookies != null && cookies.length > 0 )
				{
					for( int i = 0; i < cookies.length; i++ )
						log( " testUrl toString Cookie [" + i + "]=" + cookies[i].toString());
				}
				log("End Printitng all cookies in in testUrl ");
			}
			
			
			log("inside testURL cookies "+cookies);
			String cookieHeaderValue = null;
			if(cookies!=null)
			{
				CommonCookieCodec cookieCodec = new CommonCookieCodec();
    			cookieHeaderValue =  cookieCodec.formatCookies(cookies);

				connection.setRequestProperty("Cookie", cookieHeaderValue);
				log( "Actual cookies being Sent Are "+cookies.length+" cookie(s)");
			}
		
		if( locale != null )
			connection.setRequestProperty( "Accept-Language", locale.toString().replace( '_', '-' ) );
		
			
		connection.setRequestMethod( "HEAD" );

		log( "value of Ignore is " + System.getProperty( "ignore" ) );

		InputStream in = connection.getInputStream();
		
		connection.disconnect();
				
		log("Exiting testURL d/c ");
		connection = null;			
	}

		


	/**
	 * Writes to the log only in debug mode.
	 */
	static void log ( String s )
	{
		if (CLIClientConfigurationManager.isDebugMode())
		{
			Logging.getLogger().log(Level.INFO, s);
		}
		return;
	}
	
	/**
	 * Writes to the log only when HTTP tracing is on.
	 */
	private static void logMessageOnStdout(String msg)
	{
		if (CLIClientConfigurationManager.isHttpTracingOn())
		{
			Logging.getLogger().log(Level.INFO, msg);
		}
	}
	
	/**
	 * Sends a GET to the download page and reads the version header. If the header is missing it
	 * returns 12.1.0.2.0. Both ModuleException and IOException come back wrapped as
	 * HttpConnectionException.
	 */
	public String getCurrentOMSVersion() throws FailedLoginException,HttpConnectionException,LicenseException,IOException,OMSBrowserException
	{
		HTTPConnection conn_to_em_home = getConnection( omsConnectionURL.getProtocol(), omsConnectionURL.getHost(), omsConnectionURL.getPort() );
		
		try
		{
			HTTPResponse response = conn_to_em_home.Get("/em/console/emcli/download", "",Util.getCommonHeaders(Locale.getDefault(), false));
			
			String omsVersion =  response.getHeader("X-ORCL-EMCLI-OMS_VERSION");
			if(null==omsVersion)
			{
				Logging.getLogger().log(Level.INFO, "OmsVersion Header is not present in the response. Defaulting to 12.1.0.2.0");
				omsVersion = "12.1.0.2.0";
			}
			Logging.getLogger().log(Level.INFO, "CurrentOMSVersion is" +omsVersion);
			return omsVersion;
		}
		catch(ModuleException e)
		{
			throw new HttpConnectionException(e);
		}
		catch(IOException e)
		{
			throw new HttpConnectionException(e);
		}
	}
	
}
