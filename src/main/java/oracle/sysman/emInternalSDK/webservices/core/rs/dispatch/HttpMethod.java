/*
 * Sends a REST request described by a chain of Resource nodes through a cached JAX-RS client,
 * leaving query parameters and the body to subclasses. Callers set credentials, SSL managers,
 * timeouts, cookie and request properties, call setResource, then invoke. Invoke builds the URI
 * from the base and each node's path, template and matrix parameters, and the first node with a
 * Method sends the request. The client is built on the first call and reused, so timeouts and SSL
 * managers set after that do not reach it. The root resource's parameter list is shared and
 * changed by each call: credentials are added to it and cookie parameters are taken out.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.HTTPMethod;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.util.RESTLogger;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.filter.LoggingFilter;

/**
 * Abstract class that implements general REST methods
 */
abstract class HttpMethod implements HTTPMethod {

	private static final String HEADER_COOKIE = "Cookie";

	/**
	 * Protocol name for SSLContext.getInstance: "TLS" only when os.name is exactly "AIX",
	 * otherwise "SSL".
	 */
	private static final String SECURE_PROTOCOL = "AIX".equals(System
			.getProperty("os.name")) ? "TLS" : "SSL";

	// Resource being invoked
	protected Resource resource;

	protected KeyManager[] keyManager;
	protected TrustManager[] trustManager;
	
	protected String username;
	protected String password;
	protected String baseURI;

	/**
	 * Before every request each entry is copied onto the WebTarget as a property; callers fill it
	 * through getRequestProperties.
	 */
	protected Map<String, Object> requestProperties = new HashMap<String, Object>();
	
	private boolean loggingFilterOn = false;
	
	private String proxyhost;
	private int proxyport;
	
	//check to see if we need to re-init a client
	private Client restClient = null;
	
	//define a set of custom MIME Types
	protected Map<String, String> customMIMEs = new HashMap<String, String>();
	
	//add cookie string for the client
	private String cookie = null;
	
	/**
	 * Timeouts in milliseconds; a value of zero or less leaves the client's default, and they are
	 * read only when the client is first built.
	 */
	private int connectTimeout;
	private int readTimeout;
	private HTTPAuthScheme authScheme;
	private String requestCharSet;
	private boolean skipSSLCtx;
	
	/**
	 * Timeouts start at -1 (client defaults), no auth scheme is set, requests use utf-8 and the
	 * per-request SSL step is on.
	 */
	HttpMethod() {
		setTimeout(-1, -1);
		this.authScheme = null;
		this.requestCharSet = "utf-8";
		this.skipSSLCtx = false;
	}

	@Override
	public void setSSLProperties(KeyManager[] keyManager, TrustManager[] trustManager){
		this.keyManager = keyManager;
		this.trustManager = trustManager;
	}

	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	public void setBasicAuthCredential(String username, String password) {
		this.username = username;
		this.password = password;
		// With the basic scheme, addCredential adds an Authorization header on every request.
		this.authScheme = HTTPAuthScheme.BASIC_AUTHENTICATION;
	}

	@Override
	public void setAuthCredential(HTTPAuthScheme authScheme, String username, String password) {
		// BASIC is sent as a header by addCredential, DIGEST is registered on the client by
		// setAuthScheme, and any other scheme adds nothing in this class.
		this.authScheme = authScheme;
		this.username = username;
		this.password = password;
	}

	/*
	 * Main API to invoke the REST resource: 
	 * (1) It builds the URI
	 * (2) Headers are set into request as name/value pairs
	 * (3) Responsible for building the required client request type as specified in the resource object. MediaType specified via the
	 * Accept and/or content-type.
	 */
	
	@Override
	public Response invoke(String baseURI, Object elementPayload) throws MediaTypeNotSupported, NoSuchAlgorithmException, KeyManagementException {
		Response response = null;

		Resource resource = this.resource;
		this.baseURI = baseURI;

		//build the URI starting from the base
		UriBuilder uriBuilder = UriBuilder.fromPath(baseURI);
		
		do {
			uriBuilder = uriBuilder.path(resource.getPath());

			uriBuilder = setTemplateParameters(resource, uriBuilder);
			uriBuilder = setMatrixParameters(resource, uriBuilder);

			if (resource.getMethod() == null) {
				resource = resource.getResource();
			} else {
				response = invokeMethod(uriBuilder, resource, elementPayload);
				resource = null; // exit
			}
		} while (resource != null);

		return response;
	}

	private Response invokeMethod(UriBuilder uriBuilder, Resource resource, Object elementPayload) throws MediaTypeNotSupported,NoSuchAlgorithmException, KeyManagementException {

		// The client is cached, so anything registered on it here, such as the digest feature,
		// stays on it for later calls.
		Client client = getClient();
		setAuthScheme(client);
		Response response = null;
		ClientRequestFilter loggingFilter = null;
		URI wrUri = null;
		WebTarget webResource = null;
		
		Method method = null;

		if (uriBuilder != null && resource != null) {
			method = resource.getMethod();

			// Query parameters go into the builder before build(), so they become part of the URI.
			setQueryParameters(uriBuilder, method);

			wrUri = uriBuilder.build();

			webResource = client.target(UriBuilder.fromUri(wrUri));

			// Registered on the shared client, so once logging is on it stays on for every later
			// request.
			if (loggingFilterOn) {
				client.register(new LoggingFilter());
			}
			RESTLogger.log(Level.INFO, "URI: " + wrUri.toString());

			response = invoke(webResource, method, elementPayload);
		}

		return response;
	}

	/**
	 * Maps a media type through customMIMEs; null or unmapped values come back unchanged. Example:
	 * a map {"json" -> "application/json"} turns "json" into "application/json".
	 */
	private String getCustomMIMEType(String mime){

		if (mime == null  || customMIMEs==null ||customMIMEs.size()==0){
			return mime;
		}
		if (customMIMEs.get(mime)==null){
			return mime;
		}else{
			return customMIMEs.get(mime);
		}
	}

	/**
	 * Built once: positive timeouts become Jersey properties, and an SSL context from the current
	 * key and trust managers plus the platform's default hostname verifier are set. Null manager
	 * arrays make SSLContext.init fall back to the installed defaults.
	 */
	private Client getClient() throws NoSuchAlgorithmException, KeyManagementException {
		if (restClient == null){
			ClientBuilder clientBuilder = ClientBuilder.newBuilder();
			if (connectTimeout > 0){
				clientBuilder.property("jersey.config.client.connectTimeout", connectTimeout );
			}
			if (readTimeout >0 ){
				clientBuilder.property("jersey.config.client.readTimeout", readTimeout );
			}
			
	    	SSLContext context = SSLContext.getInstance(SECURE_PROTOCOL);
	    	context.init(keyManager, trustManager, new SecureRandom());	
	    	HostnameVerifier hostVer = HttpsURLConnection.getDefaultHostnameVerifier();
			this.restClient = clientBuilder.sslContext(context).hostnameVerifier(hostVer).build();
		}
		return (restClient);
	}
	
	/**
	 * If resource parameters with ParameterStyle.TEMPLATE are defined, they
	 * will be used to replace "template" variables in the path, These are
	 * variables in the path/URI with "{" "}". The names of the parameters should
	 * match the names of the variables in the path
	 */
	@SuppressWarnings("unchecked")
	private UriBuilder setTemplateParameters(Resource resource, UriBuilder uriBuilder) {
		// Only TEMPLATE parameters with a non-null name and value are used. buildFromMap resolves
		// the "{name}" variables of the whole path so far, and the builder is rebuilt from the
		// result so later segments start from a plain path. Example: "a/{x}" with x=1 becomes
		// "a/1". buildFromMap throws IllegalArgumentException if a variable has no value.
		List<Param> params = resource.getParameters();

		if (params != null && params.size() > 0) {
			Map<String, String> templateMap = new HashMap<String, String>();

			for (Param param : params) {
				if (ParameterStyle.get(param.getStyle()) == ParameterStyle.TEMPLATE && param.getName() != null && param.getValue() != null) {
					templateMap.put(param.getName(), param.getValue());
				}
			}

			if (templateMap.size() > 0) {
				URI uri = uriBuilder.buildFromMap(templateMap);
				uriBuilder = UriBuilder.fromUri(uri.toString());
			}
		}
		return uriBuilder;
	}

	/**
	 * If resource parameters with ParameterStyle.MATRIX are defined, they will
	 * be added as matrix property. They are parameters added to the path, and
	 * their name and values are added with a ';'. Ex:: ..../path;name=value
	 */
	private UriBuilder setMatrixParameters(Resource resource, UriBuilder uriBuilder) {

		// MATRIX parameters with a non-null name and value attach to the current last segment.
		// Example: name=v on ".../path" gives ".../path;name=v".
		List<Param> params = resource.getParameters();

		if (params != null && params.size() > 0) {
			for (Param param : params) {
				if (ParameterStyle.get(param.getStyle()) == ParameterStyle.MATRIX && param.getName() != null && param.getValue() != null) {
					uriBuilder = uriBuilder.matrixParam(param.getName(), param.getValue());
				}
			}
		}

		return uriBuilder;
	}


	/**
	 * Add resource parameters with ParameterStyle.HEADER as header parameters
	 * 
	 * this includes adding the base64 encode username and password.
	 */
	private void addHeaders(Invocation.Builder webRes, List<Param> params) {
		// Cookie parameters are joined into one Cookie header, then the cookie from setCookie is
		// added. Example: "a=1", "b=2" and setCookie("c=3") give "a=1; b=2; c=3; ". The Cookie
		// header is always set, empty when there are none. The cookie parameters are then removed
		// from the list, which is the resource's live list, so they are gone on the next call.
		// Header parameters need a non-null name.
		String cookieStr = "";
		List<Param> cookies = new ArrayList<Param>();
		
		// check user/password credentials
		
		addCredential(params);

		if (params != null && !params.isEmpty()) {
			for (Param param : params) {

				if (ParameterStyle.get(param.getStyle()) == ParameterStyle.HEADER) {
					if (param.getName().equals(HEADER_COOKIE)){
						cookieStr = cookieStr + param.getValue() + "; ";
						cookies.add(param);
					}else{
						String headerKey = param.getName();
						String value = param.getValue();
	
						webRes.header(headerKey, value);
					}
				}
			}
		}

		//then add the cookies

		if (cookie != null){
			cookieStr = cookieStr + cookie + "; ";
		}
		webRes.header(HEADER_COOKIE, cookieStr);

		//trim off those that are regarded as cookies
		for(Param c:cookies){
			params.remove(c);
		}

	}

	/**
	 * Adds an Authorization parameter to the given list only for the basic scheme with a non-empty
	 * username. The list is the resource's own, so the parameter stays in it after the call.
	 */
	private void addCredential(List<Param> headers){

		if (authScheme == HTTPAuthScheme.BASIC_AUTHENTICATION) {
			if (username != null && !username.equalsIgnoreCase("")){
				String BASIC_AUTH = "Authorization";
				String encodedCred = createBasicAuthCredentials(username, password);
				headers.add(new Param(BASIC_AUTH, encodedCred,ParameterStyle.HEADER.getStyle()));
			}
		}
	}

	/**
	 * Example: "u" and "p" give "Basic dTpw". getBytes uses the platform's default charset.
	 */
	private String createBasicAuthCredentials(String username, String password) {
		String cred = username + ":" + password;
		String encodedCredential = Base64.getEncoder().encodeToString(cred.getBytes());
		return "Basic " + encodedCredential;
	}

	private boolean isSSLEnabled() {
		return baseURI.startsWith("https://");
	}

	/**
	 * Acts only for an https base URI and when disableSettingSSLContext has not been called; it
	 * sets a Jetty client property to the platform's default hostname verifier on the target.
	 */
	private void setHttpsProperties(WebTarget webRes) throws NoSuchAlgorithmException, KeyManagementException{

		if (webRes != null && isSSLEnabled()) {

			if(skipSSLCtx) {
				return;
			}

	        // hostname verification

	    	SSLContext context = SSLContext.getInstance(SECURE_PROTOCOL);
	    	context.init(keyManager, trustManager, new SecureRandom());	

		    HostnameVerifier hostVer = HttpsURLConnection.getDefaultHostnameVerifier();
	        webRes.property("jersey.config.jetty.client.enableSslHostnameVerification", hostVer);
		}
	}

	protected void setResource(Resource resource) {
		this.resource = resource;
	}

	@Override
	public Map<String, Object> getRequestProperties() {
		return requestProperties;
	}

	/**
	 * Properties are set on the target of this one request, not on the cached client.
	 */
	private void addCustomProperties(WebTarget webRes){
		if (webRes != null ){
			for(String key : requestProperties.keySet()){
				Object cfg = requestProperties.get(key);
				webRes.property(key, cfg);
			}
		}
	}

	@Override
	public void setLoggingFilter(boolean on){
		this.loggingFilterOn = on;
	}

	@Override
	public void setProxy(String proxyhost, String proxyport) {
		this.proxyhost = proxyhost;
		if (proxyport == null || proxyport.trim().length() == 0) {
			this.proxyport = 80;
		} else {
			this.proxyport = Integer.parseInt(proxyport);
		}
	}

	private boolean isHttpProxyConfigured() {
		// Counts as configured only when the host is not null or blank.
		if (this.proxyhost == null || this.proxyhost.trim().length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * @deprecated
	 */
	@Override
	@Deprecated
	public void setCustomMIMETypes(Map<String,String> map){
		// Entries are merged into the existing map and overwrite equal keys; a null map throws
		// NullPointerException.
		for(String key:map.keySet()){
			this.customMIMEs.put(key, map.get(key));
		}
	}
	
	@Override
	public void setCookie(String cookie) {

		this.cookie = cookie;
	}

	/**
	 * Order: SSL property, custom properties, then a request builder given the method's type when
	 * it is non-empty, the Accept type, headers, the subclass's payload, and finally a synchronous
	 * call with the method's name, such as "GET". Headers come from the root resource set by
	 * setResource, not from the node that holds the method.
	 */
	protected Response invoke(WebTarget webResource, Method method, Object elementPayload) throws MediaTypeNotSupported, NoSuchAlgorithmException, KeyManagementException {
		Response response = null;
		Invocation.Builder builder = null;
		setHttpsProperties(webResource);

		//set custom properties
		addCustomProperties(webResource);

		//define content type if needed
		if (method.getType() != null && !method.getType().equalsIgnoreCase("")) {
			builder = webResource.request(getCustomMIMEType(method.getType()));
		}

		if (builder == null) {
			builder = webResource.request();
		}

		// there's only one
		builder.accept(getCustomMIMEType(method.getAccept()));

		// add headers to request
		addHeaders(builder, resource.getParameters());

		// add payload for POST/PUT
		addPayload(builder, method, elementPayload);

		//get those response
		response = builder.build(method.getName().toString()).invoke();
		return (response);
	}

	@Override
	public void setTimeout(int connectTimeout, int readTimeout){
		// Values of zero or less keep the client's defaults; they only take effect if set before
		// the first invoke.
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * Basic credentials are already sent as a header by addCredential, so only digest registers a
	 * Jersey feature, with the stored username and password.
	 */
	private void setAuthScheme(Client client){
		if (this.authScheme == HTTPAuthScheme.BASIC_AUTHENTICATION){
			return; // already done
		}
		if (this.authScheme == HTTPAuthScheme.DIGEST_AUTHENTICATION){
			client.register(HttpAuthenticationFeature.digest(username, password));
		}
	}

	/**
	 * Called before the URI is built, so anything the subclass adds to the builder ends up in the
	 * request URI.
	 */
	protected abstract void setQueryParameters(UriBuilder uriBuilder, Method method) throws MediaTypeNotSupported;

	/**
	 * Called after headers are set and before the request is built and sent.
	 */
	protected abstract void addPayload(Invocation.Builder builder, Method method, Object elementPayload) throws MediaTypeNotSupported;
	
	/**
	 * Stored and returned by getRequestCharSet; this class uses it nowhere else.
	 */
	public void setRequestCharSet(String charSet){
		this.requestCharSet = charSet; 
	}

	public String getRequestCharSet() {
		return this.requestCharSet;
	}
	
	@Override
	public void disableSettingSSLContext() {
		// Turns off only the per-request step in setHttpsProperties; getClient still builds the
		// client with an SSL context.
		this.skipSSLCtx = true;	}
}
