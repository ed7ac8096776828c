package oracle.sysman.db.cloudhomepage.ui.rest;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

/**
 * The settings of one call of a web service: where it goes (the whole URI, or the protocol, host,
 * port and end point), its path and query parameters, method, media types, headers, credentials
 * and payload.
 */
public class ServiceProvider {
	private String uri;
	private String protocol;
	private String host;
	private String port;
	private String endPoint;
	private String path;
	private MultivaluedMap<String, String> queryParams;
	private RestMethod restMethod;
	private MediaType getMediaType;
	private MediaType postMediaType;
	private Map<String, String> headers;
	private String user;
	private String password;
	private String payLoad;

	public ServiceProvider() {
		super();
	}

	/**
	 * The URI of the service: the one set whole, else protocol://host[:port] followed by the end
	 * point.
	 */
	public String getApiPath() {
		if (uri != null) {
			return uri;
		}
		StringBuilder apiPath = new StringBuilder();
		apiPath.append(protocol).append("://").append(host);
		if (port != null && !port.trim().equals("")) {
			apiPath.append(":").append(port);
		}
		if (endPoint != null) {
			apiPath.append(endPoint);
		}
		return apiPath.toString();
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setQueryParams(MultivaluedMap<String, String> queryParams) {
		this.queryParams = queryParams;
	}

	public MultivaluedMap<String, String> getQueryParams() {
		return queryParams;
	}

	public void setRestMethod(RestMethod restMethod) {
		this.restMethod = restMethod;
	}

	public RestMethod getRestMethod() {
		return restMethod;
	}

	public void setGetMediaType(MediaType getMediaType) {
		this.getMediaType = getMediaType;
	}

	public MediaType getGetMediaType() {
		return getMediaType;
	}

	public void setPostMediaType(MediaType postMediaType) {
		this.postMediaType = postMediaType;
	}

	public MediaType getPostMediaType() {
		return postMediaType;
	}

	/** Adds the header, or replaces the value of one of that name. */
	public void addHeader(String name, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPayLoad(String payLoad) {
		this.payLoad = payLoad;
	}

	public String getPayLoad() {
		return payLoad;
	}
}
