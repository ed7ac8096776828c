package oracle.sysman.emInternalSDK.core.trace;

import oracle.sysman.core.common.ngtrace.fwk.EMTracer;
import oracle.sysman.core.common.ngtrace.fwk.EMTracerConfiguration;
import oracle.sysman.core.common.trace.RequestTracer;

/**
 * Main Trace class - currently static in nature. Can be extended to be dynamic
 */
public class Trace
{	
	/**
	 * Both tracers are static, so one registration affects every caller in the class loader;
	 * either may stay null, and each call below skips a null tracer.
	 */
	private static RequestTracer s_tracer = null;
	private static EMTracer s_emTracer = null;
	
	/**
	 * Register a new request tracer
	 * @param tracer
	 */
	public static void register(RequestTracer tracer) {
		// Replaces any request tracer registered earlier; passing null turns request tracing off.
		s_tracer = tracer;
	}
	
	
    /**
	 * Register a new EM tracer
	 * @param tracer
	 */
	public static void register(EMTracer tracer) {
		// Replaces any EM tracer registered earlier; passing null turns EM tracing off.
		s_emTracer = tracer;
	}


    /**
     * This method should be called by a class/method when entering a persistence layer once
     * a connection has been established
     * @param hashIdentity - usually an Integer with a hashcode value of this request
     * @param time - the current time so that the elapsed time may be calculated
     * @param connectionString - the connection string for this database
     * @param sql - the sql or name of the object that will be executed
     */
	public static void sendJdbcSelectEvent(int hashIdentity, long time,	String connectionString, String sql, int sid)
	{		
		// A start time of 0 is passed on to both tracers when the caller gives none.
		sendJdbcSelectEvent(hashIdentity, time, 0, connectionString, sql, sid);
	}

	/**
     * This method should be called by a class/method when entering a persistence layer once
     * a connection has been established
     * @param hashIdentity - usually an Integer with a hashcode value of this request
     * @param time - the current time so that the elapsed time may be calculated
	 * @param startTime - The time the query was initiated
     * @param connectionString - the connection string for this database
     * @param sql - the sql or name of the object that will be executed
     */
	public static void sendJdbcSelectEvent(int hashIdentity, long time,	long startTime, String connectionString, String sql, int sid) {			
		// Both tracers get the event when both are registered; only the EM tracer also receives
		// the sid.
		if (s_tracer != null) {
			s_tracer.sendJdbcSelectEvent(hashIdentity, time, startTime, connectionString, sql);
		}
		if (s_emTracer != null) {
			s_emTracer.sendJdbcSelectEvent(hashIdentity, time, startTime, connectionString, sql, sid);
		}
	}
	
	/**
     * This method should be called by a class/method when exitting a persistence layer 
     * @param hashIdentity - usually an Integer with a hashcode value of this request
     * @param time - the current time so that the elapsed time may be calculated     
     */
	public static void sendJdbcDataFetchEvent(int hashIdentity, long time) {
		if (s_tracer != null)
			s_tracer.sendJdbcDataFetchEvent(hashIdentity, time);
		if (s_emTracer != null)
			s_emTracer.sendJdbcDataFetchEvent(hashIdentity, time);		
	}
	
	/**
	 * Only the request tracer takes a view id; the EM tracer is not told.
	 */
	public static void setViewId(String viewId)
	{
		if (s_tracer != null)
			s_tracer.setViewId(viewId);
	}
	
	
	/**
	 * This method should be called when a JAX-RS endpoint is invoked
	 * Note: This ensures that web service calls within AM pages are tied to their respective pages
	 * @param endpointUrl
	 */
	public static void sendHttpStartEvent(String endpointUrl)
	{
		if (s_tracer != null)
			s_tracer.sendHttpStartEvent(endpointUrl);
		if (s_emTracer != null)
			s_emTracer.sendHttpStartEvent(endpointUrl);
	}

   /**
     * This method should be called for WS calls, this is used for logging request info
     * @param reqDetails - details of the outgoing call
     */

	public static void setHttpCallDetail(Object... reqDetails) {
		// The same varargs array is handed to both tracers.
		if (s_tracer != null) {
			s_tracer.setHttpCallDetail(reqDetails);
		}
		if (s_emTracer != null) {
			s_emTracer.setHttpCallDetail(reqDetails);
		}
	}
	
	/**
	 * This method should be called when a JAX-RS endpoint completes processing
	 * Note: This ensures that web service calls within AM pages are tied to their respective pages
	 * @param endpointUrl
	 */
	public static void sendHttpCompleteEvent(String endpointUrl)
	{
		if (s_tracer != null)
			s_tracer.sendHttpCompleteEvent(endpointUrl);
		if (s_emTracer != null)
			s_emTracer.sendHttpCompleteEvent(endpointUrl);
	}

	/**
	 * Starts a trace "frame"
	 * @param name
	 */
	public static void startTrace(String name)
	{
		// Trace frames go only to the request tracer; each startTrace should be paired with an
		// endTrace.
		if (s_tracer != null)
			s_tracer.startTrace(name);
	}
	/**
	 * Ends a trace "frame"
	 */
	public static void endTrace()
	{
		if (s_tracer != null)
			s_tracer.endTrace();
	}


    /**
     * For restful services, this method should be called
     * If no tracing library is explicitly registered, then this code always results in a false value
     * @return true - if tracing is enabled else false
     */
    public static boolean isTracingEnabled() {
        // EM tracing turned on in its configuration reports true even when no tracer is
        // registered.
        if (EMTracerConfiguration.isEMTracingEnabled())
        {
            return true;
        }

        // Otherwise the request tracer decides; with no request tracer the result is false.
        if (s_tracer != null)
            return s_tracer.isTraceEnabled();
        else
            return false;
    }

	
}
