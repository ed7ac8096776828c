/*
 * Holds shared string and integer constants: API names, a version string, result type names,
 * response-time keys, property names with their default concurrency limits, parameter keys and
 * error codes, plus a query-name-to-API map. The class cannot be instantiated and keeps no state
 * beyond these static final values.
 */
package oracle.sysman.emfed.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Constants
{
	 private Constants() {}

	  /**
	   * Built in the static block from an empty HashMap, so it holds no entries, and any attempt
	   * to modify it throws UnsupportedOperationException from the unmodifiable wrapper.
	   */
	  public static final Map<String,String> QUERY_NAME_TO_API_MAP;

	  static {
	    final Map<String,String> map = new HashMap<>();  		 
	    QUERY_NAME_TO_API_MAP = Collections.unmodifiableMap(map);
	  }

	  public static final String FREE_SQL_API                      = "freeSql";
	  public static final String NAMED_TO_FREE_SQL_API       = "namedToFreeSql";
	  public static final String FREE_SQL_EXPECTED_VERSION         = "13.5.0.11";

	  public static final String INCIDENTS_TYPE = "incidents";
	  public static final String PROBLEMS_TYPE = "problems";
	  public static final String JOBS_TYPE = "jobs";
	  public static final String TARGETSTATUS_TYPE = "targetStatus";

	  /**
	   * The two response-time keys differ by API: the first goes with the free SQL API and the
	   * second with the named SQL API.
	   */
	  public static final String FREE_SQL_RESPONSE_TIME_KEY = "responseTimeInMilliSeconds";
	  public static final String NAMED_SQL_RESPONSE_TIME_KEY = "responseTimeMs";

	  public static final String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_FREEFORMQUERY = "oracle.sysman.federation.freeFormQuery.maxConcurrentRequests";

	  public static final String DISABLE_NAMED_TO_FREE_SQL_KEY = "oracle.sysman.federation.namedToFreeSqDisabled";

	  public static final int DEFAULT_MAX_CONCURRENT_REQUESTS_FREEFORMQUERY = 25;
	  
	  public static final int DEFAULT_MAX_CONCURRENT_REQUESTS_NAMEDTOFREEFORMQUERY = 25;

	  public static final String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_NAMEDTOFREEFORMQUERY = "oracle.sysman.federation.namedToFreeFormQuery.maxConcurrentRequests";

	  public static final String USERNAME_KEY = "localEMUserName";

	  public static final String TOKEN_PRODUCER_NAME_KEY = "tokenProducerName";

	  public static final String EM_AUTHENTICATION_FAILURE = "authenticationFailure";
	  public static final String EM_INTERNALSERVER_ERROR = "authenticationFailure";
	  public static final String EM_OMS_UNAVAILABLE = "omsUnavailable";
	  public static final String UNKNOWN_ERROR = "unknownError";
	  public static final String METHOD_NOT_ALLOWED = "METHOD_NOT_ALLOWED";
	  public static final String NOTAUTHORIZED_EXCEPTION = "NOTAUTHORIZED_EXCEPTION";

	  public static final String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
	  public static final String OMS_UNAVAILABLE       = "OMS_UNAVAILABLE";
}
