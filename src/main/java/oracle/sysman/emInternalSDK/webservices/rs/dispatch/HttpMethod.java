/*
 * Sends one HTTP request for a chain of nested REST resources through a cached client. invoke
 * walks the chain from the base URI, adding each resource's path, template and matrix parameters,
 * until it reaches a resource with a method; invokeMethod then adds query parameters, builds the
 * URI and calls the protected invoke. That invoke applies SSL and custom properties, content and
 * accept types, headers, cookies and credentials, and the payload before sending. Credentials,
 * proxy, timeouts, SSL managers and the cookie are read from fields at send time, so they must be
 * set before invoke; subclasses supply the payload and query parameters.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.client.filter.HTTPDigestAuthFilter;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.client.urlconnection.HTTPSProperties;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;
import com.sun.jersey.core.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.util.RESTLogger;

import sun.net.www.protocol.https.Handler;

import weblogic.jaxrs.api.client.Client;

abstract class HttpMethod implements HTTPMethod {

	private static final String HEADER_COOKIE = "Cookie";
	/**
	 * Protocol name for SSLContext.getInstance: "TLS" only when os.name is exactly "AIX", "SSL"
	 * otherwise; it is evaluated once, when the class loads.
	 */
	private static final String SECURE_PROTOCOL = "AIX".equals(System.getProperty("os.name")) ? "TLS" : "SSL";
	protected Resource resource;
	protected KeyManager[] keyManager;
	protected TrustManager[] trustManager;
	protected String username;
	protected String password;
	protected String baseURI;
	/**
	 * Each entry is copied onto the WebResource's properties before every request, so changes made
	 * through getRequestProperties apply to the next call.
	 */
	protected Map<String, Object> requestProperties = new HashMap<String, Object>();
	private boolean loggingFilterOn = false;
	private String proxyhost;
	private int proxyport;
	// config for sun/java
	private ClientConfig config = new DefaultClientConfig();
	// rs client implemented by vendors
	private Client restClient = null;
	/**
	 * Maps a media type to the one actually sent; getCustomMIMEType applies it to both the content
	 * type and the accept type.
	 */
	protected Map<String, String> customMIMEs = new HashMap<String, String>();
	/**
	 * Appended after any Cookie header parameters when addHeaders builds the single Cookie header.
	 */
	private String cookie = null;
	private int connectTimeout;
	private int readTimeout;
	private HTTPAuthScheme authScheme;
	private String requestCharSet;
	private boolean skipSSLCtx;

	/**
	 * A timeout of -1 means unset: getClient applies only positive values, leaving the client's
	 * own defaults. The charset is stored here but not read elsewhere in this class.
	 */
	HttpMethod() {
		setTimeout(-1, -1);
		authScheme = null;
		requestCharSet = "utf-8";
		skipSSLCtx = false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod#setSSLProperties
	 * (javax.net.ssl.KeyManager[], javax.net.ssl.TrustManager[])
	 */
	@Override
	public void setSSLProperties(KeyManager[] keyManager, TrustManager[] trustManager) {
		this.keyManager = keyManager;
		this.trustManager = trustManager;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod#setBasicAuthCredential
	 * (java.lang.String, java.lang.String)
	 */
	@Override
	@Deprecated
	public void setBasicAuthCredential(String username, String password) {
		this.username = username;
		this.password = password;
		// With the basic scheme, credentials go out as an Authorization header from addCredential,
		// not as a client filter.
		authScheme = HTTPAuthScheme.BASIC_AUTHENTICATION;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod#setAuthCredential
	 * (oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void setAuthCredential(HTTPAuthScheme authScheme, String username,
			String password) {
		this.authScheme = authScheme;
		this.username = username;
		this.password = password;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod#invoke(java
	 * .lang.String, java.lang.Object)
	 */
	@Override
	public ClientResponse invoke(String baseURI, Object elementPayload) throws MediaTypeNotSupported,
	NoSuchAlgorithmException, KeyManagementException {
		Resource resource = this.resource;
		ClientResponse response = null;


		// Kept so isSSLEnabled can decide, during this call, whether to build an SSLContext.
		this.baseURI = baseURI;

		UriBuilder uriBuilder = UriBuilder.fromPath(baseURI);

		do {

			uriBuilder = uriBuilder.path(resource.getPath());

			uriBuilder = setTemplateParameters(resource, uriBuilder);

			uriBuilder = setMatrixParameters(resource, uriBuilder);

			// The loop stops at the first resource that has a method, or when getResource gives
			// null; in the latter case no request is sent and null is returned.
			if (resource.getMethod() == null) {
				resource = resource.getResource();
			} else {
				response = invokeMethod(uriBuilder, resource, elementPayload);
				resource = null;
			}

		} while (resource != null);

		return response;
	}

	/**
	 * @param uriBuilder
	 * @param resource
	 * @param elementPayload
	 * @return
	 * @throws MediaTypeNotSupported
	 * @throws NoSuchAlgorithmException
	 * @throws KeyManagementException
	 */
	private ClientResponse invokeMethod(UriBuilder uriBuilder,
			Resource resource, Object elementPayload) throws MediaTypeNotSupported, NoSuchAlgorithmException, KeyManagementException {
		// The client is reused across calls; only the authentication filter is applied on each
		// call.
		Client client = getClient();
		setAuthScheme(client);

		ClientResponse response = null;
		ClientFilter loggingFilter = null;
		URI wrUri = null;
		WebResource webResource = null;

		Method method = null;

		if (uriBuilder != null && resource != null) {

			method = resource.getMethod();

			// Query parameters must be added before build, since the built URI is what the
			// WebResource uses.
			setQueryParameters(uriBuilder, method);

			wrUri = uriBuilder.build();
			webResource = client.resource(wrUri);

			// The logging filter is added for this request only and removed afterwards, so the
			// cached client stops logging once setLoggingFilter(false) is called.
			if (loggingFilterOn) {
				loggingFilter = new LoggingFilter();
				client.addFilter(loggingFilter);
			}

			RESTLogger.log(Level.INFO, "URI: " + webResource.getURI());

			response = invoke(webResource, method, elementPayload);

			if (loggingFilterOn) {
				client.removeFilter(loggingFilter);
			}

		}

		return response;
	}
	/**
	 * 
	 * @param mime
	 * @return
	 */
	private String getCustomMIMEType(String mime) {
		// Example: with customMIMEs {"application/json" -> "application/vnd.x+json"},
		// "application/json" maps to the vendor type; an unmapped or null type comes back
		// unchanged.
		if (mime == null || customMIMEs == null || customMIMEs.size() == 0) {
			return mime;
		}

		if (customMIMEs.get(mime) == null) {
			return mime;
		} else {
			return customMIMEs.get(mime);
		}
	}

	/**
	 * @return the config
	 */
	@Override
	public ClientConfig getClientConfig() {
		return config;
	}

	/**
	 * @param config
	 *            the config to set
	 */
	@Override
	public void setClientConfig(ClientConfig config) {
		this.config = config;

		// Dropping the cached client makes the next getClient build a new one with this config.
		restClient = null;
	}

	/**
	 * 
	 * @return
	 */
	private Client getClient() {
		if (restClient == null) {
			restClient = new Client(getURLConnectionClientHandler(), getClientConfig());
		}

		// Applied on every call; setTimeout(5000, 0) sets only the 5000 ms connect timeout and
		// leaves the read timeout as it was.
		if (connectTimeout > 0) {
			restClient.setConnectTimeout(connectTimeout);
		}
		if (readTimeout > 0) {
			restClient.setReadTimeout(readTimeout);
		}

		return restClient;
	}

	private UriBuilder setTemplateParameters(Resource resource,	UriBuilder uriBuilder) {
		List<Param> params = resource.getParameters();

		if (params != null && params.size() > 0) {
			Map<String, String> templateMap = new HashMap<String, String>();
			for (Param param : params) {
				// Only template parameters with both a name and a value are used;
				// ParameterStyle.get turns the stored style string back into its constant.
				if (ParameterStyle.get(param.getStyle()) == ParameterStyle.TEMPLATE &&
						param.getName() != null && param.getValue() != null) {
					templateMap.put(param.getName(), param.getValue());
				}
			}

			if (templateMap.size() > 0) {
				// JAX-RS buildFromMap throws IllegalArgumentException if a template in the path so
				// far has no value; the result is re-parsed so later path calls append to the
				// resolved URI.
				URI uri = uriBuilder.buildFromMap(templateMap);
				uriBuilder = UriBuilder.fromUri(uri.toString());
			}
		}

		return uriBuilder;
	}

	/**
	 * @param resource
	 * @param uriBuilder
	 * @return
	 */
	private UriBuilder setMatrixParameters(Resource resource,
			UriBuilder uriBuilder) {
		List<Param> params = resource.getParameters();

		if (params != null && params.size() > 0) {
			for (Param param : params) {
				if (ParameterStyle.get(param.getStyle()) == ParameterStyle.MATRIX
						&& param.getName() != null && param.getValue() != null) {
					// Each matrix parameter is attached to the current last segment, e.g.
					// "metrics;version=2".
					uriBuilder = uriBuilder.matrixParam(param.getName(),param.getValue());
				}
			}
		}

		return uriBuilder;
	}

	/**
	 * 
	 * @param webRes
	 * @param params
	 */
	private void addHeaders(WebResource.Builder webRes, List<Param> params) {
		String cookieStr = "";
		List<Param> cookies = new ArrayList<Param>();

		// The Authorization parameter is added to the list first, so the loop below sends it like
		// any other header parameter.
		addCredential(params);

		if (params != null && !params.isEmpty()) {
			for (Param param : params) {
				if (ParameterStyle.get(param.getStyle()) == ParameterStyle.HEADER ) {
					// Names are matched exactly, case included; Cookie parameters "a=1" and "b=2"
					// are joined as "a=1; b=2; " into one header.
					if (param.getName().equals(HEADER_COOKIE)){
						cookieStr = cookieStr + param.getValue() + "; ";
						cookies.add(param);
					} else {
						String headerKey = param.getName();
						String value = param.getValue();
						webRes.header(headerKey, value);
					}
				}
			}
		}

		if (cookie != null) {
			cookieStr = cookieStr + cookie + "; ";
		}

		// A Cookie header is set on every request, with an empty value when there are no cookies.
		webRes.header(HEADER_COOKIE, cookieStr);		
		// Cookie parameters are removed from the passed list once they are joined into the header.
		for(Param c:cookies){
			params.remove(c); // now remove all the cookies that are set.			
		}

	}

	/**
	 * 
	 * @param headers
	 */
	private void addCredential(List<Param> headers) {
		// Only the basic scheme with a non-empty username adds the header; the password is
		// concatenated as given.
		if (authScheme == HTTPAuthScheme.BASIC_AUTHENTICATION &&
				username != null && !username.equalsIgnoreCase("")) {
			String BASIC_AUTH = "Authorization";
			String encodedCred = createBasicAuthCredentials(username, password);
			headers.add(new Param(BASIC_AUTH, encodedCred, ParameterStyle.HEADER.getStyle()));
		}

	}

	/**
	 * @param username
	 * @param password
	 * @return
	 */
	private String createBasicAuthCredentials(String username, String password) {
		// Example: "user" and "pass" give "user:pass", encoded as "Basic dXNlcjpwYXNz".
		String cred = username + ":" + password;
		byte[] encodedCredential = Base64.encode(cred);
		return "Basic " + new String(encodedCredential).toString();
	}

	/**
	 * 
	 * @return
	 */
	private boolean isSSLEnabled() {
		// Case-sensitive prefix check on the base URI of the latest invoke.
		return (baseURI.startsWith("https://"));
	}
	/*
	 * @param webRes
	 * @throws NoSuchAlgorithmException
	 * @throws KeyManagementException
	 */
	private void setHttpsProperties(WebResource webRes)	throws NoSuchAlgorithmException, KeyManagementException {
		if (webRes != null && isSSLEnabled()) {

			// After disableSettingSSLContext no HTTPS properties are set, so the connection keeps
			// its default SSL settings.
			if (skipSSLCtx) { // dont set an SSLContext.
				return;
			}

			SSLContext context = SSLContext.getInstance(SECURE_PROTOCOL);
			// A new context is built for every request; per the JSSE API, null manager arrays make
			// init use the installed default managers.
			context.init(keyManager, trustManager, new SecureRandom());
			HTTPSProperties prop = new HTTPSProperties(
					HttpsURLConnection.getDefaultHostnameVerifier(), context);
			webRes.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, prop);
		}
	}

	/**
	 * @param resource
	 *            the resource to set
	 */
	protected void setResource(Resource resource) {
		this.resource = resource;
	}

	/**
	 * @return the requestProperties
	 */
	@Override
	public Map<String, Object> getRequestProperties() {
		return requestProperties;
	}

	/**
	 * 
	 * @param webRes
	 */
	private void addCustomProperties(WebResource webRes) {
		if (webRes != null) {
			Set<String> keySet = requestProperties.keySet();

			for (String key : keySet) {
				Object cfg = requestProperties.get(key);
				webRes.getProperties().put(key, cfg);
			}
		}
	}

	@Override
	public void setLoggingFilter(boolean on) {
		this.loggingFilterOn = on;
	}

	@Override
	public void setProxy(String proxyhost, String proxyport) {
		this.proxyhost = proxyhost;

		// A null or blank port defaults to 80; a non-numeric port throws NumberFormatException.
		if (proxyport == null || proxyport.trim().length() == 0) {
			this.proxyport = 80;
		} else {
			this.proxyport = Integer.parseInt(proxyport);
		}

	}

	private boolean isHttpProxyConfigured() {
		if (proxyhost == null || proxyhost.trim().length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @return
	 */
	private URLConnectionClientHandler getURLConnectionClientHandler() {
		URLConnectionClientHandler urlConnectionClientHandler = new URLConnectionClientHandler(
				new HttpURLConnectionFactory() {
					@Override
					public HttpURLConnection getHttpURLConnection(URL url)
							throws IOException {
						Proxy proxy = null;

						// Proxy fields are read at each connection, so a setProxy made after the
						// client is cached still takes effect.
						if (proxyhost != null && proxyhost.trim().length() > 0) {
							proxy = new Proxy(
									Proxy.Type.HTTP,
									new InetSocketAddress(proxyhost, proxyport));
						}

						String protocol = url.getProtocol().toLowerCase();
						// HTTPS URLs are rebuilt with the JDK's own https Handler, so the
						// connection is opened by that handler rather than by the URL's existing
						// one.
						if ("https".equals(protocol)) {
							url = new URL(url.getProtocol(), url.getHost(),
									url.getPort(), url.getFile(), new Handler());
						}

						if (proxy == null) {
							return (HttpURLConnection) url.openConnection();
						} else {
							return (HttpURLConnection) url.openConnection(proxy);
						}
					}
				});

		return urlConnectionClientHandler;
	}

	@Override
	@Deprecated
	public void setCustomMIMETypes(Map<String, String> map) {
		// Merges into the existing map; an existing key is overwritten.
		for (String key : map.keySet()) {
			customMIMEs.put(key, map.get(key));
		}
	}

	@Override
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	/**
	 * @param webResource
	 * @param method
	 * @param elementPayload
	 * @return
	 * @throws MediaTypeNotSupported
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	protected ClientResponse invoke(WebResource webResource, Method method,  Object elementPayload) throws MediaTypeNotSupported,
	NoSuchAlgorithmException, KeyManagementException {
		ClientResponse response = null;
		WebResource.Builder builder = null;

		setHttpsProperties(webResource);
		addCustomProperties(webResource);


		// A content type is set only when the method names a non-empty one; otherwise the plain
		// request builder is used.
		if (method.getType() != null && !method.getType().equalsIgnoreCase("")) { // only set a content type when one is given
			builder = webResource.type(getCustomMIMEType(method.getType()));
		}

		if (builder == null) {
			builder = webResource.getRequestBuilder();
		}

		// The accept type is always set, after mapping through customMIMEs.
		builder.accept(new String[] {getCustomMIMEType(method.getAccept())});

		addHeaders(builder, resource.getParameters());
		addPayload(builder, method, elementPayload);
		// The method name's toString gives the HTTP verb sent.
		response = builder.method(method.getName().toString(), ClientResponse.class);
		return response;
	}

	@Override
	public void setTimeout(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;

	}

	/**
	 * @param client
	 */
	private void setAuthScheme(Client client) {
		// Basic credentials are carried by the header from addCredential; digest adds
		// HTTPDigestAuthFilter to the client; any other scheme adds nothing.
		if (authScheme == HTTPAuthScheme.BASIC_AUTHENTICATION) {
			return;
		} else if (authScheme == HTTPAuthScheme.DIGEST_AUTHENTICATION) {
			client.addFilter(new HTTPDigestAuthFilter(username, password));
		}
	}


	/**
	 * @param webResBuilder
	 * @param method
	 * @param payload
	 * @throws MediaTypeNotSupported
	 */
	protected abstract void addPayload(WebResource.Builder webResBuilder, Method method,  Object payload) throws MediaTypeNotSupported;


	/**
	 * @param uriBuilder
	 * @param method
	 * @throws MediaTypeNotSupported
	 */
	protected abstract void setQueryParameters(UriBuilder uriBuilder, Method method) throws MediaTypeNotSupported;

	/**
	 * 
	 * @param requestCharSet
	 */
	public void setRequestCharSet (String requestCharSet) {
		this.requestCharSet = requestCharSet;
	}

	/**
	 * 
	 * @return
	 */
	public String getRequestCharSet () {
		return requestCharSet;
	}

	@Override
	public void disableSettingSSLContext() {
		// Takes effect on the next HTTPS request, when setHttpsProperties runs.
		this.skipSSLCtx = true;		
	}
}
