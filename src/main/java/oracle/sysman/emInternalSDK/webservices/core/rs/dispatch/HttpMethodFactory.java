/*
 * Picks an HttpMethod subclass from the request's verb and returns a new instance of it on each
 * call. The verb is read from the innermost nested Resource, but the instance receives the outer
 * one.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.HTTPMethod;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.HttpMethodNotSupported;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.core.rs.api.request.Resource;

/**
 * Factory that returns HTTPMethod implementations based on HTTP method specified in
 * Resource 
 * 
 */
public class HttpMethodFactory {

	private static final Map<MethodType, Class<? extends HttpMethod>> methodMap 
						= new HashMap<MethodType, Class<? extends HttpMethod>>() {{
		put(MethodType.GET, HttpGET.class);
		put(MethodType.POST, HttpPOST.class);
		put(MethodType.HEAD, HttpHEAD.class);
		put(MethodType.PUT, HttpPUT.class);
		put(MethodType.DELETE, HttpDELETE.class);
	}};
	
	public static HTTPMethod getMethod(Resource resource) throws HttpMethodNotSupported, 
					InstantiationException, IllegalAccessException {
		
		Resource r = resource; 
		// Follows getResource links until one returns null, so the deepest resource's method
		// decides the verb.
		while(r.getResource() != null) {
			r = r.getResource();
		}
		Class<? extends HttpMethod> method = methodMap.get(r.getMethod().getName());
		if(method==null) {
			throw new HttpMethodNotSupported(""+r.getMethod().getName());
		}
		// newInstance needs an accessible no-argument constructor, and each call gets its own
		// object holding its own resource.
		HttpMethod httpMethod = method.newInstance();
		// The original outer resource is set here, not the innermost one used for lookup.
		httpMethod.setResource(resource);
		return httpMethod;
	}

}
