/*
 * Provides a JAX-RS request and response filter pair that hands the actual throttling to
 * subclasses: doPrecheckAction runs before the resource and doPostcheckAction runs after it. Any
 * Throwable from either hook is logged and turned into an aborted request with status 400 and a
 * JSON body holding the exception's localized message. Static helpers read limits from
 * ConfigManager properties and read the current EM user and session from the execution and
 * security contexts.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

/**
 * Base filter for throttling REST API requests: runs a pre-check on the incoming
 * request and a post-check on the outgoing response.
 */

 public abstract class ThrottleBaseFilter implements ContainerRequestFilter, ContainerResponseFilter {

 	/**
 	 * Shared by all subclasses; it is created empty in the static block so that filters can be
 	 * registered on it at runtime.
 	 */
 	public static SimpleFilterProvider filterProvider ;
 	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.throttle");

 	static {
 	    // this filter provider can be used for filtering certain BeanPropertyFilters at runtime
             filterProvider = new SimpleFilterProvider();
 	}

 	protected ObjectMapper oMapper;

	@Override
	public void filter(ContainerRequestContext containerRequestContext) throws IOException {
		// Catching Throwable rather than Exception means errors thrown by the hook also abort the
		// request instead of escaping the filter.
		try {
			doPrecheckAction(containerRequestContext);
		} catch (Throwable e) {

			s_log.error("Error while handling incoming request :" + e.getMessage(), e);
			exceptionResponse(containerRequestContext,e.getMessage(),e,Response.Status.BAD_REQUEST);
		}
	}
	public abstract void doPrecheckAction(ContainerRequestContext containerRequestContext);
	public abstract void doPostcheckAction(ContainerRequestContext containerRequestContext);

	/**
	 * filter(ContainerRequestContext containerRequestContext,
	   ContainerResponseContext containerResponseContext)
	 * This method will be called after every REST API request, to free the resource added
	 */
	@Override
	public void filter(ContainerRequestContext containerRequestContext,
	                   ContainerResponseContext containerResponseContext) throws IOException {

    	try {
    		doPostcheckAction(containerRequestContext);
    	} catch (Throwable e) {
    		s_log.error("Error while handling outgoing rensponse :" + e.getMessage(), e);
    		exceptionResponse(containerRequestContext,e.getMessage(),e,Response.Status.BAD_REQUEST);
    	}

	}
	protected void exceptionResponse(ContainerRequestContext context,String message,Throwable e,Response.Status val){
		try {
			Map<String, Object> params = new HashMap<String, Object>();
		    // The body uses the exception's own localized message, not the message argument, which
		    // is only logged on the fallback path; an exception with message "limit" gives
		    // {"message":"limit"}.
		    params.put("message", e.getLocalizedMessage());
			String msg = new ObjectMapper().writeValueAsString(params);
			context.abortWith(Response.status(
					val).entity(msg).type("application/json").build());
		} catch ( Exception  e1) {

			// If JSON serialization fails, the request is aborted with status 500 and the raw
			// localized message as the body.
			s_log.error(message,e);
			context.abortWith(Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(
					e.getLocalizedMessage()).build());
		}
	}
	public int getLimitFromOMSProperty(String propName) throws Exception{
			return getOMSPropValueAsNumber(propName);
	}
	public static Integer getOMSPropValueAsNumber(String propName) throws Exception {
		try {
			// A non-numeric property value makes Integer.valueOf throw NumberFormatException,
			// which is logged and rethrown to the caller.
			Integer value= Integer.valueOf(getOMSPropValueAsStr(propName));
			return value;
		}catch (Throwable  ex){
			s_log.error("error reading OMS property value:"+propName,ex);
			throw ex;
		}
	}
	public static  String getOMSPropValueAsStr(String propName) throws Exception {
		ConfigManager confMgr = ConfigManager.getInstance();
		try {
			String result = confMgr.getProperty(propName);
			// A null or empty property is rejected with an exception, so callers only receive
			// non-empty text.
			if(result == null || result.isEmpty()) {
				throw new Exception("OMS property:"+propName+" is not set.");
			}
			return result;
		}
		catch(Exception e) {
			s_log.error("Error reading OMS Property:"+propName, e);
			throw e;
		}
	}
	public static String getEMUser(){
	    String userName = EMExecutionContext.getExecutionContext().getEMUser();
    	return userName;
  	}
  	public static String getSessionId(){
    	String sessionId = EMSecurityContext.getSecurityContext().getSessionId();
    	return sessionId;
  	}
}
