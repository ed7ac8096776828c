package oracle.sysman.ccr.ocmSDK.websvc;

import HTTPClient.CookieModule;
import HTTPClient.DefaultAuthHandler;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.security.cert.X509Certificate;

import oracle.sysman.ccr.common.network.OCMSSLContext;
import oracle.sysman.ccr.common.network.OCMSSLContextDefault;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.xml.sax.ContentHandler;

/**
 * The base class for webservice classes
 */
public abstract class Webservice
{
	/**
	 * Shared by every instance and set once by setInstallRoot or at any time by setOCMConfig; the
	 * constructors, doRequest and the authorization prompter all depend on it.
	 */
	private static OCMConfig m_ocmConfig = null;

	private final String HTTPS_PROTOCOL = "https";

	// Number of millisecons to wait without receiving any data before giving up
	// when a HTTP connection is initiated
	private final int CONNECTION_TIMEOUT = 60000;

	// Five minutes
	// Number of millisecons to wait for the response
	private final int READ_CONNECTION_TIMEOUT = (60000 * 5);

	private static final String OCM_KEYSTORE_PROP = "oracle.sysman.ccr.ocmSDK.websvc.keystore";

	protected static final String POST = "Post";

	protected static final String GET = "Get";

	// for SSL
	private static SecureRandom s_secureRandom = null;

	private static KeyStore s_caKeystore = null;

	private static TrustManager[] s_trustManagers = null;

	private static OCMSSLContext s_ocmSslContext = new OCMSSLContextDefault();

	private static boolean s_bSSLInitialized = false;

	// patterns for certificate validation
	private static RE s_patternCN = null;

	private static RE s_patternDot = null;

	private static RE s_patternWildcard = null;

	/**
	 * Runs once at class load. Passing a null policy handler to CookieModule turns off cookie
	 * handling for every HTTPConnection in the process, not only for this class.
	 */
	static
	{
		// disable the cookies
		CookieModule.setCookiePolicyHandler(null);

		// If one of these patterns failed to compile, its field would stay null and certificate
		// checks would fail later with a NullPointerException.
		try
		{
			// compile the regular expressions
			// matches CN=<val>, ...
			s_patternCN = new RE("^CN=(.*?),\\s*(OU|O|L|S|C)=");

			// matches dots
			s_patternDot = new RE("([.])");

			// matches wildcard
			s_patternWildcard = new RE("([*])");
		}
		catch (RESyntaxException ereg)
		{
			// should not occur
		}

	}

	/**
	 * <p>
	 * CONSTRUCTOR: has protected access.
	 * </p>
	 * 
	 * @throws WebsvcInitException
	 */
	protected Webservice() throws WebsvcInitException
	{
		// Subclasses cannot be built until setInstallRoot or setOCMConfig has stored a
		// configuration.
		if (Webservice.m_ocmConfig == null)
		{
			throw new WebsvcInitException();
		}
	}

	/**
	 * <p>
	 * CONSTRUCTOR: has protected access.
	 * </p>
	 * 
	 * @param checkConfig
	 *            true if the OCMConfig setup should be verified, false otherwise
	 * @throws WebsvcInitException
	 */
	protected Webservice(boolean checkConfig) throws WebsvcInitException
	{
		// With checkConfig false, an instance can exist without a configuration. Only the
		// doRequest overloads that take an explicit URL stay usable then, because the uripath
		// overload reads m_ocmConfig.
		if (checkConfig && (Webservice.m_ocmConfig == null))
		{
			throw new WebsvcInitException();
		}
	}

	/**
	 * Sets the OCM installation root.
	 * 
	 * @param installRoot
	 *            the OCM installation root
	 * @throws FileNotFoundException
	 *             if the OCM installation root is wrong
	 * @throws PathNotADirectoryException
	 *             if the OCM installation root is not a directory
	 * @throws OCMNotConfiguredException
	 *             if OCM is not in a configured state
	 * @throws InvalidOCMStateException
	 *             if OCM is not setup correctly
	 * @throws UnexpectedOCMConfigException
	 *             an unexpected error occurred during configuration of OCM
	 */
	public static void setInstallRoot(String installRoot)
			throws FileNotFoundException, PathNotADirectoryException,
			OCMNotConfiguredException, InvalidOCMStateException,
			UnexpectedOCMConfigException
	{
		// Double-checked locking: the first successful call wins, and later calls with a different
		// root are ignored. The field is not volatile, so only the lock orders the write for other
		// threads.
		if (m_ocmConfig == null)
		{
			synchronized (Webservice.class)
			{

				if (m_ocmConfig == null)
				{
					m_ocmConfig = OCMConfig.getInstance(installRoot, null);
				}
			}
		}
	}

	/**
	 * Unlike setInstallRoot, this always replaces the current configuration, and it may set it
	 * back to null.
	 */
	public static void setOCMConfig(OCMConfig ocmConfig)
	{
		synchronized (Webservice.class)
		{
			m_ocmConfig = ocmConfig;
		}
	}

	/**
	 * <p>
	 * make an upload request to the ocm webservice. Call this function is the
	 * response format is in XML,i.e., the response can be parsed using a SAX
	 * parser.
	 * </p>
	 * 
	 * @param uripath
	 *            the uri path. The path is appended to the ccr.endpoint
	 *            configuration to give the full URL of the web service. For
	 *            example, if the path = "/ocm/ccr/UploadResponse.xml", the
	 *            complete url = ccr.endpoint +
	 *            "/ocm/ccr/UploadResponse.xml".
	 * @param postdata
	 *            the data to be posted in xml format
	 * @param handler
	 *            an XML SAX content handler
	 * @return an instance of
	 *         <code>oracle.sysman.ccr.ocmSDK.websvc.WebsvcResponse</code>.
	 *         The handler has already parsed the XML document and possibly set
	 *         a response.
	 * @throws CommunicationsException
	 * @throws UnexpectedWebsvcException
	 * @throws HttpClientException
	 * @throws HttpServerException
	 */
	protected WebsvcResponse doRequest(String uripath, String postdata,
			ContentHandler handler) throws CommunicationsException,
			UnexpectedWebsvcException, HttpClientException,
			HttpServerException
	{
		String proxyhost = null; // proxy host
		String proxyport = null; // proxy port

		String urlString = m_ocmConfig.getProperty("ccr.endpoint");

		StringBuffer baseUrl = new StringBuffer(urlString).append(uripath);

		/*
		 * process the proxy info, if we have the host
		 */
		proxyhost = m_ocmConfig.getProperty("http.proxyHost");

		// The proxy port is read only when a non-blank proxy host is configured.
		if ((proxyhost != null) && (proxyhost.trim().length() > 0))
		{
			proxyport = m_ocmConfig.getProperty("http.proxyPort");
		}

		// Posts the raw XML string with the intercepting response parser (fromPairs false), so the
		// authorization prompter is installed.
		return doRequest(baseUrl.toString(), proxyhost, proxyport, postdata,
				null, handler, false, POST);
	}

	/**
	 * Send a HTTP POST request to the specified URL.
	 * 
	 * @param baseUrl
	 *            The URL consists of the webservice's protocol, host and uri
	 *            path. The webservice's port number can be specified as well.
	 * @param proxyhost
	 *            the proxy host
	 * @param proxyport
	 *            the proxy port
	 * @param data
	 *            the name-value pairs to be posted
	 * @param handler
	 *            the registered handler for processing the response from the
	 *            HTTP server
	 * @return an instance of
	 *         <code>oracle.sysman.ccr.ocmSDK.websvc.WebsvcResponse</code>
	 * @throws CommunicationsException
	 * @throws UnexpectedWebsvcException
	 * @throws HttpClientException
	 * @throws HttpServerException
	 */
	protected WebsvcResponse doRequest(String baseUrl, String proxyhost,
			String proxyport, NVPair[] data, ContentHandler handler)
			throws CommunicationsException, UnexpectedWebsvcException,
			HttpClientException, HttpServerException
	{
		// Posts name-value pairs. fromPairs true skips the prompter, and the response is parsed
		// without status interception.
		return doRequest(baseUrl, proxyhost, proxyport, null, data, handler,
				true, POST);
	}

	/**
	 * <p>
	 * make an upload request to the ocm webservice.
	 * </p>
	 * 
	 * @param baseUrl
	 *            the webservice's base URL
	 * @param proxyhost
	 *            proxy host
	 * @param proxyport
	 *            proxy port
	 * @param postdata
	 *            the data to be posted in xml format
	 * @param postpairs
	 *            a name-value data pair to be posted
	 * @param handler
	 *            an XML SAX content handler
	 * @param fromPairs
	 *            <code>true</code> if the data to be posted is a collection of
	 *            name-value pairs;<code>false</code> otherwise
	 * @param method
	 *            POST or GET
	 * @return an instance of
	 *         <code>oracle.sysman.ccr.ocmSDK.websvc.WebsvcResponse</code>
	 * @throws CommunicationsException
	 * @throws UnexpectedWebsvcException
	 * @throws HttpClientException
	 * @throws HttpServerException
	 */
	protected WebsvcResponse doRequest(String baseUrl, String proxyhost,
			String proxyport, String postdata, NVPair[] postpairs,
			ContentHandler handler, boolean fromPairs, String method)
			throws CommunicationsException, UnexpectedWebsvcException,
			HttpClientException, HttpServerException
	{
		URL url = null;
		URI uri = null;
		HTTPConnection request = null;

		try
		{
			uri = new URI(baseUrl);

			// register the handlers
			url = registerURLHandlers(uri);

			// build the request
			request = new HTTPConnection(url);

		}
		catch (MalformedURLException badurl)
		{
			throw new UnexpectedWebsvcException(badurl);
		}
		catch (ProtocolNotSuppException badproto)
		{
			throw new UnexpectedWebsvcException(badproto);
		}
		catch (ParseException ex)
		{
			throw new UnexpectedWebsvcException(ex);
		}

		// setAuthorizationPrompter is static on DefaultAuthHandler, so the last caller's
		// configuration applies to every connection in the process.
		request.setAllowUserInteraction(true);
		// interact with user only if it is prompt request and not REST API call
		if (!fromPairs && (null != m_ocmConfig))
			DefaultAuthHandler.setAuthorizationPrompter(m_ocmConfig);
		request.setTimeout(READ_CONNECTION_TIMEOUT);
		callIfPresent(request, "setConnectionTimeout", int.class, new Integer(CONNECTION_TIMEOUT));

		/*
		 * if we are tunneling through a proxy, set the proxy host and port
		 */
		if (proxyhost != null && proxyhost.trim().length() > 0)
		{
			// default proxy port is usually on 80
			int port = 80;
			// A non-numeric port throws NumberFormatException here, outside the try block. It
			// reaches the caller unwrapped instead of as UnexpectedWebsvcException.
			if (proxyport != null && proxyport.trim().length() > 0)
			{
				port = Integer.parseInt(proxyport);
			}
			request.setCurrentProxy(proxyhost, port);
		}

		/*
		 * if we are in https mode, set the ssl socket factory
		 */
		if (isHttpsConnection(request))
		{
			// initialize SSL parameters
			initializeSSL();

			// set the ssl socket factory
			callIfPresent(request, "setSSLSocketFactory", javax.net.ssl.SSLSocketFactory.class, s_ocmSslContext.getSocketFactory());
		}

		/*
		 * connect and send the request
		 */
		try
		{
			// The hostname check needs the SSL session, so it must run after connect and before
			// any data is sent.
			connect(request);

			/*
			 * if this is HTTPS, do some certificate validation.
			 */
			if (isHttpsConnection(request))
			{
				// validate the certificate
				verifyConnection(request, url.getHost());
			}

			HTTPResponse response = null;

			// method must be POST or GET exactly; any other value, or an HTTP response that
			// returns normally, ends in the final return null. A null method throws
			// NullPointerException.
			if (method.equals(POST))
			{

				// A non-null postdata takes priority over postpairs.
				if (null != postdata)
				{

					response = request.Post(url.getFile(), postdata);
					return new WebsvcResponse(response, handler);

				}
				else
				{

					response = request.Post(url.getFile(), postpairs);
					return new WebsvcResponse(response, handler, false);
				}
			}
			else if (method.equals(GET))
			{
				// For GET, postdata is used as the request path, not as a body, and the response
				// body is not parsed.
				response = request.Get(postdata);
				return new WebsvcResponse(response);
			}

		}
		catch (RuntimeException re)
		{

			throw new UnexpectedWebsvcException(re);

		}
		catch (IOException e)
		{
			throw new CommunicationsException(e);
		}
		catch (ModuleException e)
		{
			throw new UnexpectedWebsvcException(e);
		}

		return null;
	}

	/*
	 * The served HTTP client library may lack the connection's setConnectionTimeout,
	 * setSSLSocketFactory, getSSLSession and connect: they are looked up when called. A
	 * missing one does nothing and gives null; without getSSLSession the site stays
	 * unverified, which verifyConnection refuses.
	 */
	private static Object callIfPresent(HTTPConnection request, String name, Class argType, Object arg)
	{
		try
		{
			return callOrFail(request, name, argType, arg);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		catch (ModuleException e)
		{
			throw new RuntimeException(e);
		}
	}

	private static void connect(HTTPConnection request) throws IOException, ModuleException
	{
		callOrFail(request, "connect", null, null);
	}

	private static Object callOrFail(HTTPConnection request, String name, Class argType, Object arg)
			throws IOException, ModuleException
	{
		try
		{
			if (argType == null)
				return HTTPConnection.class.getMethod(name).invoke(request);
			return HTTPConnection.class.getMethod(name, argType).invoke(request, arg);
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			Throwable cause = e.getCause();
			if (cause instanceof IOException)
				throw (IOException) cause;
			if (cause instanceof ModuleException)
				throw (ModuleException) cause;
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new RuntimeException(cause);
		}
	}

	/*
	 * Builds a URL for the passed uri with an explicit HTTPClient handler for
	 * the http or https scheme.
	 */
	private URL registerURLHandlers(URI uri) throws MalformedURLException,
			ProtocolNotSuppException
	{
		URL url = null;

		// Scheme matching is case sensitive, so "HTTPS" is rejected here even though
		// isHttpsConnection ignores case.
		if (uri.getScheme().equals("http"))
			url = new URL(null, uri.toExternalForm(),
					new HTTPClient.http.Handler());
		else if (uri.getScheme().equals(HTTPS_PROTOCOL))
			url = new URL(null, uri.toExternalForm(),
					new HTTPClient.https.Handler());
		else
		{
			throw new MalformedURLException("Unknown Protocol: "
					+ uri.getScheme());
		}
		return url;
	}

	/**
	 * initialize the SSL resources and the trust managers.
	 * 
	 * @throws UnexpectedWebsvcException
	 */
	private static void initializeSSL() throws UnexpectedWebsvcException
	{
		// Double-checked lazy setup shared by all instances. If init throws, the flag stays false
		// and the next HTTPS request retries.
		if (!s_bSSLInitialized)
		{
			synchronized (Webservice.class)
			{
				if (!s_bSSLInitialized)
				{
					try
					{
						s_caKeystore = getTrustedCAKeystore();

						s_ocmSslContext.init(s_caKeystore, null);

						s_bSSLInitialized = true;
					}
					catch (oracle.sysman.ccr.common.network.SSLInitializationException e)
					{
						throw new UnexpectedWebsvcException(e);
					}
				}
			}
		}
	}

	/**
	 * load the trusted CA keystore.
	 * 
	 * @return The KeyStore
	 * @throws UnexpectedWebsvcException
	 */
	private static KeyStore getTrustedCAKeystore()
			throws UnexpectedWebsvcException
	{
		KeyStore ks = null;
		// The trust store path comes only from this system property, never from the OCM
		// configuration.
		String keyStoreFN = System.getProperty(OCM_KEYSTORE_PROP);
		FileInputStream fis = null;

		if (keyStoreFN == null) // Exit if KeyStore not defined.
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.KEYSTORE_UNDEF,
							new String[]
							{ OCM_KEYSTORE_PROP }));
		}

		try
		{
			ks = KeyStore.getInstance("JKS"); // Use JKS
			fis = new FileInputStream(keyStoreFN);
			// A null password loads the certificates without checking the store's integrity.
			ks.load(fis, null);
			fis.close();
		}
		catch (KeyStoreException ekse)
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.KEYSTORE_TYPE_ERR, ekse));
		}
		catch (FileNotFoundException efnf)
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.TRUSTORE_FNF, efnf));
		}
		catch (NoSuchAlgorithmException enal)
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.TRUSTORE_VERIFICATION_ERR,
							enal));
		}
		catch (CertificateException eclean)
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.TRUSTORE_CERT_ERR, eclean));
		}
		catch (IOException eclean)
		{
			throw new UnexpectedWebsvcException(new SSLInitializationException(
					WebsvcExceptionMsgID.TRUSTORE_RDRERR, eclean));
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (IOException dothing)
			{
			}
		}

		return ks;
	}

	/**
	 * Configure the trust managers
	 * 
	 * @param ks
	 *            The keystore
	 * @return The trust managers
	 * @throws UnexpectedWebsvcException
	 */
	private static TrustManager[] getTrustManagers(KeyStore ks)
			throws UnexpectedWebsvcException
	{
		TrustManagerFactory tmf = null;

		try
		{
			tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			tmf.init(ks);
		}
		catch (NoSuchAlgorithmException nsae)
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.TRUSTFACTORY_INIT_ERR, nsae));
		}
		catch (KeyStoreException kse)
		{
			throw new UnexpectedWebsvcException(
					new SSLInitializationException(
							WebsvcExceptionMsgID.TRUSTMGR_INIT_ERR, kse));
		}

		TrustManager[] tms = tmf.getTrustManagers();

		return tms;
	}

	/*
	 * Validate the peer certificate
	 */
	private void verifyConnection(HTTPConnection request, String urlhost)
			throws SSLPeerUnverifiedException
	{
		// Validation order: the session must exist, the chain must be non-empty, and the first
		// certificate's subject and name must be present. Only then is the name compared with the
		// URL host.
		SSLSession session = (SSLSession) callIfPresent(request, "getSSLSession", null, null);
		// should not be null but throw exception when it is
		if (session != null)
		{
			X509Certificate[] certs = session
					.getPeerCertificateChain();
			// empty array is an error
			if (certs.length == 0)
			{
				throw new SSLPeerUnverifiedException(WebsvcException
						.formatMsg(WebsvcExceptionMsgID.PEER_CERT_NOT_FOUND));
			}
			// test for subject
			Principal peer = certs[0].getSubjectDN();
			if (peer == null)
			{
				throw new SSLPeerUnverifiedException(WebsvcException
						.formatMsg(WebsvcExceptionMsgID.CERT_SUBJ_UNKNOWN));
			}
			// get the subject distinguished name
			String subjectDN = peer.getName();
			if (subjectDN == null)
			{
				throw new SSLPeerUnverifiedException(WebsvcException
						.formatMsg(WebsvcExceptionMsgID.CERT_NAME_UNKNOWN));
			}
			if (!DNequalURLhost(subjectDN, urlhost))
			{
				throw new SSLPeerUnverifiedException(WebsvcException
						.formatMsg(WebsvcExceptionMsgID.CERT_MISMATCH));
			}
		}
		else
		{
			throw new SSLPeerUnverifiedException(WebsvcException
					.formatMsg(WebsvcExceptionMsgID.NOT_VERIFIED_NOSSL));
		}
		return; // all ok
	}

	/*
	 * This will extract the CN value from the Subject DN
	 */
	private String extractCName(String subjectDN)
	{
		String common_name = null;

		// Only a DN that begins with "CN=" and has a later OU, O, L, S or C component matches. For
		// example, "CN=a.b.com, O=X" gives "a.b.com", but a DN with CN last or alone gives null.
		if (s_patternCN.match(subjectDN))
		{
			common_name = s_patternCN.getParen(1);
		}

		return common_name;

	}

	/*
	 * Escape dot and asterisk so they can be inserted pattern
	 */
	private String escapePeerChars(String common_name)
	{
		String pattern = null;

		if (common_name != null)
		{
			// Dots are escaped before wildcards are expanded, so "*.b.com" becomes ".*\.b\.com".
			// Reversing the order would escape the dot in ".*".
			pattern = s_patternDot.subst(common_name, "\\.");
			pattern = s_patternWildcard.subst(pattern, ".*");
		}

		return pattern;
	}

	private boolean DNequalURLhost(String candidate_subject_DN,
			String candidate_host)
	{
		String common_name = extractCName(candidate_subject_DN);
		// A null CN gives a null pattern, so the toLowerCase below throws NullPointerException,
		// and doRequest wraps that as UnexpectedWebsvcException.
		String common_name_re = escapePeerChars(common_name);

		try
		{
			// the whole host must match the common name
			RE reg_exp = new RE("^" + common_name_re.toLowerCase() + "$");
			// Both sides are lowercased, so the match ignores case. The anchors require the whole
			// host to match; "*" matches any run of characters, including dots.
			return reg_exp.match(candidate_host.toLowerCase());
		}
		catch (RESyntaxException ereg)
		{
			throw new RuntimeException(WebsvcException.formatMsg(
					WebsvcExceptionMsgID.INV_CERT_CNAME,
					new String[]
					{ common_name }));
		}
	}

	/**
	 * Check whether the connection is to an HTTP or HTTPS server
	 * 
	 * @param request
	 *            The current request connection
	 * @return true when the connected server is HTTPS, false otherwise.
	 */
	private boolean isHttpsConnection(HTTPConnection request)
	{
		// This compares the protocol of the connection, so it is true for an "https" URL whatever
		// proxy is in use.
		return request.getProtocol().equalsIgnoreCase(HTTPS_PROTOCOL);
	}

}
