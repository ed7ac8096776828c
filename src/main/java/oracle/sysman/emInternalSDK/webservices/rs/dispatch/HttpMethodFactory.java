/*
 * Picks the HttpMethod subclass for a request from the HTTP verb on the innermost nested resource,
 * creates a new instance of it, and binds the resource the caller passed in.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.rs.api.HTTPMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.HttpMethodNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;

/**
 * The serial warning is suppressed because the double-brace map below is an anonymous HashMap
 * subclass.
 */
@SuppressWarnings("serial")
public class HttpMethodFactory {
	private static final Map<MethodType, Class<? extends HttpMethod>> methodMap = new HashMap<MethodType, Class<? extends HttpMethod>>() {
		{
			put(MethodType.GET, HttpGET.class);
			put(MethodType.POST, HttpPOST.class);
			put(MethodType.HEAD, HttpHEAD.class);
			put(MethodType.PUT, HttpPUT.class);
			put(MethodType.DELETE, HttpDELETE.class);
		}
	};

	/**
	 * 
	 * @param resource
	 * @return
	 * @throws HttpMethodNotSupported
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static HTTPMethod getMethod(Resource resource) throws HttpMethodNotSupported, InstantiationException, IllegalAccessException {
		Class<? extends HttpMethod> method;
		Resource r = resource;
		// Follows getResource links down to the innermost resource, whose method decides the verb.
		// The argument and that innermost method must not be null.
		while (r.getResource() != null) {
			r = r.getResource();
		}
		method = methodMap.get(r.getMethod().getName());

		if (method == null) {
			throw new HttpMethodNotSupported("" + r.getMethod().getName());
		}

		// Reflection needs each mapped class to have an accessible no-argument constructor. A
		// fresh object is made on every call.
		HttpMethod httpMethod = method.newInstance();

		// The outer resource is bound here, not the innermost one used for the lookup.
		httpMethod.setResource(resource);

		return httpMethod;
	}
}
