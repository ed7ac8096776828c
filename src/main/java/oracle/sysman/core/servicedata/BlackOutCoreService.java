/*
 * Builds the JSON response for a REST request that lists blackout windows for the targets behind a
 * system and service. processRequest calls init, which reads the query parameters and splits the
 * context id. It then calls populateAttributes, which assembles SQL for single, repeating and
 * retroactive blackouts, adds reason, status and target filters and then either a time window or a
 * last-updated cutoff, runs the statements and turns each row into an ordered map for the
 * blackoutData attribute. Repeating blackouts with a minute or day frequency are expanded into
 * separate occurrences in Java. Instance fields such as m_paramData, m_system_id, m_service_name,
 * targetIdVsServiceType and logMsg carry state between these steps within one call.
 */
package oracle.sysman.core.servicedata;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.core.rest.RestHelperCore;
import oracle.sysman.core.rest.RestResponseCore;
import oracle.sysman.core.servicetype.schema.ServiceTypeMetaData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class BlackOutCoreService extends CloudCoreResource {

	/**
	 * Raw query parameters read by getRequestParams; m_paramData is built from this map.
	 */
	private Map<String, String> m_queryParameters = null;
	
	/**
	 * Request whose query string getRequestParams reads; set by the constructor and again by init
	 * before the parameters are read.
	 */
	private HttpServletRequest m_httpRequest = null;
	
	/**
	 * System id and service name first come from the context id, split at its last '@', and are
	 * passed to getParentTargets. While rows are converted, populateAttributes overwrites both
	 * from each row's department property value.
	 */
	private String m_system_id = null;
	private String m_service_name = null;
	
	/**
	 * Service types resolved from the service_type parameter; they feed both the supported-type
	 * set for the target subqueries and the loop that collects parent target guids.
	 */
	private List<String> m_serviceTypeList = null;
	
	private static Logger logger = Logger.getLogger(BlackOutCoreService.class);

	/**
	 * Value of the NAME attribute when the resource asks for it.
	 */
	private static final String DEFAULT_BLACKOUT_NAME = "Blackout Information";

	/**
	 * Retroactive rows carry no blackout name or status columns, so every such entry gets this
	 * fixed name and the status "Ended".
	 */
	private final static String RETRO_BLACKOUT_NAME="Retro_Active_Blackout";
	private final static String RETRO_BLACKOUT_STATUS="Ended";

	private static final String Uri = "/em/websvcs/restful/extws/cloudservices/metrics/blackout";
	private EMSecurityContext context = null;
	/**
	 * Attribute keys of this resource; the public and private final fields below hold the same
	 * strings, and self_attributes lists them for getAttributes.
	 */
	private static String Attr_DataTimeRange = "DataTimeRange";
	private static String Attr_BlackoutData = "blackoutData";
	private static String Attr_start_date = "startDate";
	private static String Attr_end_date = "endDate";
	private static String Attr_debug_msg = "debug_msg";
	private static String Attr_system_time = "em_system_time";
	public final String DATA_TIME_RANGE = Attr_DataTimeRange;
	public final String BLACKOUT_DATA = Attr_BlackoutData;
	public final String START_date = Attr_start_date;
	public final String END_DATE = Attr_end_date;
	private final String DEBUG_MSG = Attr_debug_msg;
	private final String SYSTEM_TIME = Attr_system_time;
	
	/**
	 * Maps a target guid to the service type it was collected under; getServiceNameFromTargetType
	 * reads it to build the service part of each entry id.
	 */
	Map<String, String> targetIdVsServiceType = new HashMap<String, String>();
	
	/**
	 * Set by init when is_debug_mode is "true" (any case); while set, logMsg text is returned in
	 * the debug_msg attribute.
	 */
	private boolean m_debug_mode = false;
	StringBuilder logMsg = new StringBuilder();
	
	private static final String S_IS_DEBUG_MODE = "is_debug_mode";
	
	/**
	 * Replaced by the blackoutStatus parameter when that is non-empty; after the SQL is built it
	 * only decides whether retroactive rows are added, which happens for "All" or "Historic".
	 */
	private String default_blackout_status = "All";
	/**
	 * When true, the time-window branch skips single and repeating blackout rows, so only
	 * retroactive rows can appear.
	 */
	private boolean isRetroFilterEnabled = false;
	
	/**
	 * Shared static helper that runs the main and single-blackout statements and the database time
	 * zone lookup.
	 */
	public static RestHelperCore core = new RestHelperCore();
	
	/**
	 * Own attribute names that getAttributes appends after the inherited ones.
	 */
	private static String[] self_attributes = {Attr_DataTimeRange, Attr_system_time, Attr_BlackoutData, Attr_start_date, Attr_end_date, Attr_debug_msg};
	
	/**
	 * Holds one entry per RequestParam constant after getRequestParams; the value is null when the
	 * parameter is absent.
	 */
	Map<RequestParam, String> m_paramData = new HashMap<RequestParam, String>();
	
	public static final String SERVICE_INSTANCES = "Service Instances";
	
	/**
	 * The department property value is split at its last dot into system id and service name, e.g.
	 * "sys1.web" gives "sys1" and "web".
	 */
	public static final String SYSTEM_SERVICE_SEPARATOR = ".";
	
	/**
	 * Frequency codes that calculateEventGap turns into a gap: 2 is counted in minutes, 3 in days.
	 * Repeating rows with any other code produce no entries.
	 */
	private static final int MIN_FREQUENCY_CODE = 2;
	private static final int DAYS_FREQUENCY_CODE = 3;
	
	/**
	 * Links each filter to its query parameter name; note that serviceType reads "service_type".
	 */
	enum RequestParam {
		
		serviceType  ("service_type"),
		startBeforeEpoch  ("startBeforeEpoch"),
		startAfterEpoch  ("startAfterEpoch"),
		endsBeforeEpoch  ("endsBeforeEpoch"),
		endsAfterEpoch ("endsAfterEpoch"),
		startBefore ("startBefore"),
		startAfter ("startAfter"),
		endsBefore ("endsBefore"),
		endsAfter ("endsAfter"),
		blackoutStatus ("blackoutStatus"),
		blackoutReason ("blackoutReason"),
		retroFilter("retroFilter"),
		lastUpdatedAfter("lastUpdatedAfter"),
		lastUpdatedEpochAfter("lastUpdatedEpochAfter");
		
		private String paramString;
		
		RequestParam(String paramS) {
			
			this.paramString = paramS;
		}
		
		public String getParamString() {
			
			return this.paramString;
		}
	}
	
	/**
	 * Groups stored blackout status strings under a filter name. determineBlackOutStatus matches
	 * the blackoutStatus parameter against the constant names exactly and case-sensitively, and
	 * builds an SQL IN list from the matching values.
	 */
	public enum BlackoutStatus {
	    
	    Historic  ("Ended","Stopped"),
	    Future ("Scheduled"),
	    Active ("Start Processing", "Start Partial", "Started"),
	    All ("Start Processing", "Start Partial", "Started","Ended","Scheduled","Stopped");
	    
	    private final List<String> values;
	    
	    /**
	     * Arrays.asList wraps the varargs array in a fixed-size list, so getValues callers cannot
	     * add or remove entries.
	     */
	    BlackoutStatus(String ...values) {
	        
	        this.values = Arrays.asList(values);
	    }
	    
	    public List<String> getValues() {
	        
	        return values;
	    }
	}
	
	/**
	 * Keeps the request and the context id; determineSystemService later parses that id, and init
	 * re-reads the request parameters.
	 */
	public BlackOutCoreService(HttpServletRequest request, String context_id) throws RestCoreServletException {

		this.m_httpRequest = request;
		setupResource(request);
		setContextId(context_id);
	}

	@Override
	public String getContentType() {

		return null;
	}
	
	/**
	 * Loops over every constant so that each key exists in m_paramData, with null for parameters
	 * that are not in the request.
	 */
	private void getRequestParams () {
		
	  m_queryParameters = RestHelperCore.getQueryParameters(m_httpRequest);
	  for (RequestParam par : RequestParam.values()) {
	      
	      String value = m_queryParameters.get(par.getParamString());
	      
	      m_paramData.put(par, value);
	  }
	}
	
	/**
	 * Splits the context id at its last '@': "svc@sys" gives service "svc" and system "sys", and
	 * "a@b@sys" gives service "a@b". Without '@' the whole id becomes the system id and the
	 * service name stays null; a null or empty id leaves both null.
	 */
	private void determineSystemService () throws RestCoreServletException {
		
	    String contextId = getContextId();
	    
		if(contextId == null || contextId.toString().length() == 0) {
		    return;
		}
        try {
            int i = contextId.lastIndexOf("@");
            if (i < 0) {
                
                m_system_id = contextId;
            }else {
                
                m_service_name = contextId.substring(0, i);
                m_system_id = contextId.substring(i + 1, contextId.length());
            }
        }catch (Exception e) {
            throw new RestCoreServletException(HttpCoreConstant.Code.C400, e.getMessage(), e);
        }
	}
	
	/**
	 * Builds and runs the blackout queries and sets the response attributes. Bind values must be
	 * added to each parameter list in the same order that the matching '?' clauses are appended to
	 * its statement, or the values will bind to the wrong placeholders.
	 */
	private void populateAttributes (HttpServletRequest request) throws RestCoreServletException {

	    List<String> attributesToPopulate = getAttributesToPopulate();
        if(attributesToPopulate.contains(RESOURCE_URI)) {

            setAttribute(RESOURCE_URI, URI.create(request.getRequestURI()).normalize());
        }
        if(attributesToPopulate.contains(NAME)) {

            setAttribute(NAME, DEFAULT_BLACKOUT_NAME);
        }
        // blackout status filter
        if(m_paramData.get(RequestParam.blackoutStatus) != null && m_paramData.get(RequestParam.blackoutStatus).length() > 0  ) {
            // Kept as the raw string; an unrecognised value still blocks retroactive rows later,
            // while the SQL status filter falls back to all statuses.
            default_blackout_status = m_paramData.get(RequestParam.blackoutStatus);
        }
        // retro filter
        if(m_paramData.get(RequestParam.retroFilter) != null && m_paramData.get(RequestParam.retroFilter).length() > 0  ) {
            isRetroFilterEnabled = Boolean.parseBoolean(m_paramData.get(RequestParam.retroFilter));
        }
	        
   
        // Built from the raw parameter, so a missing or unknown status becomes the IN list of
        // every value in BlackoutStatus.All.
        String blackoutInfilter = determineBlackOutStatus(m_paramData.get(RequestParam.blackoutStatus));
        String blackInfilterQuery =" b.status in "+blackoutInfilter;
        // Either null (no reason filter) or an upper-cased LIKE pattern, such as "%DISK%" for
        // "disk".
        String reasonCodefilterQuery = determineReasonCodeFilter(m_paramData.get(RequestParam.blackoutReason));
        
        // Occurrence and blackout times are converted from the target's time zone region to UTC;
        // null end times stay null, so those blackouts are open-ended.
        String startLastOccString = " CAST(emt.modification_date AT TIME ZONE 'UTC' AS DATE) ";
        String startOccString = " MGMT_GLOBAL.to_utc_dst(b.occurrence_start_time, t.TIMEZONE_REGION) ";
        String endOccString = " CASE WHEN b.occurrence_end_time is null then null else MGMT_GLOBAL.to_utc_dst(b.occurrence_end_time, t.TIMEZONE_REGION) END " ;
        String endBlackoutString = " CASE WHEN b.blackout_end_time is null then null else MGMT_GLOBAL.to_utc_dst(b.blackout_end_time, t.TIMEZONE_REGION) END " ;
        String reasonCodeString = " AND UPPER(b.reason_code) like (?)";
        String retroReasonCodeString = " AND UPPER(br.REASON_NLS_ID) like (?)";
        
        // Chooses the branch: when either last-updated parameter is present, the last-updated
        // branch runs instead of the time-window filters. That branch parses the epoch form first.
        String lastUpdatedTime=m_paramData.get(RequestParam.lastUpdatedAfter) != null ? m_paramData.get(RequestParam.lastUpdatedAfter) : m_paramData.get(RequestParam.lastUpdatedEpochAfter);
        
        // Column positions read by the row loops: 0 name, 1 blackout guid, 2 occurrence start, 3
        // occurrence end, 4 interval, 5 frequency code, 6 blackout end, 7 department property
        // value, 8 target type, 9 reason, 10 reason code, 11 modification date, 12 description, 13
        // target guid, 14 status.
        String query = "SELECT b.blackout_name , b.blackout_guid , " 
                +startOccString +"  , "
                +endOccString +" , b.interval, b.frequency_code, "
                +endBlackoutString + " ,  p.property_value , b.target_type, b.reason, b.reason_code ,"
                + "CAST(emt.modification_date AT TIME ZONE 'UTC' AS DATE) , emt.blackout_desc , t.target_guid , b.status  FROM gc$blackout_targets b , mgmt_targets t , mgmt_target_properties p "
                +" , em_blackouts_ng emt ,em_blackout_schedule bs "
                + " WHERE "
                + blackInfilterQuery+ " AND b.target_guid = t.target_guid AND t.target_guid = p.target_guid AND "
                + "p.PROPERTY_NAME = 'orcl_gtp_department' "
                + " AND emt.BLACKOUT_GUID =  b.blackout_guid AND emt.BLACKOUT_GUID = bs.blackout_guid";
                
        // this is the retro blackout 
        String startLastCollectionString =" MGMT_GLOBAL.to_utc_dst(r.create_timestamp, t.TIMEZONE_REGION) ";

        String startCollectionString = " MGMT_GLOBAL.to_utc_dst(r.start_collection_timestamp, t.TIMEZONE_REGION) ";
        String endCollectionString =" CASE WHEN r.end_collection_timestamp is null then null else MGMT_GLOBAL.to_utc_dst(r.end_collection_timestamp, t.TIMEZONE_REGION) END ";
        String createCollectiontimeStamp = " MGMT_GLOBAL.to_utc_dst(r.create_timestamp, t.TIMEZONE_REGION) ";                
        // Column positions for retroactive rows: 0 target name, 1 target type, 2 target guid, 3
        // rbk guid, 4 reason id or 0, 5 start, 6 end, 7 create time, 8 department property value,
        // 9 reason, 10 reason NLS id.
        String retroQuery =  "SELECT t.target_name,t.target_type,t.target_guid,r.rbk_guid, NVL(r.reason_id, 0),"+startCollectionString+","+endCollectionString+","+createCollectiontimeStamp+ ", p.property_value, br.reason,br.reason_nls_id " 
                + "FROM MGMT_TARGETS t,MGMT_AVAILABILITY_RBK r,mgmt_target_properties p,MGMT_BLACKOUT_REASON br "
                + "WHERE t.target_guid  = r.target_guid "
                +"AND t.target_guid = p.target_guid AND p.PROPERTY_NAME   = 'orcl_gtp_department'  AND br.reason_id=r.reason_id ";
        
        // One bind list per statement. paramsList goes with the single-blackout statement,
        // paramsListRec with the repeating statement (or the agent statement in the last-updated
        // branch), and retroparamsList with the retroactive statement.
        List<Object> paramsList = new ArrayList<Object>();
        List<Object> paramsListRec = new ArrayList<Object>();
        List<Object> retroparamsList = new ArrayList<Object>();
       
        // The reason clause is appended first to all three statements, so its pattern must be the
        // first value in each list.
        if (reasonCodefilterQuery !=null) {
            retroQuery = retroQuery + retroReasonCodeString;
            query = query + reasonCodeString;
            paramsList.add(reasonCodefilterQuery);
            paramsListRec.add(reasonCodefilterQuery);
            retroparamsList.add(reasonCodefilterQuery);
        }
        
        try {
            // Failure is logged and rethrown, which ends this method before any SQL runs.
            m_serviceTypeList = TASCoreSystemService.determineServiceType (m_paramData.get(RequestParam.serviceType));
        } catch (RestCoreServletException e) {

          logAndThrowRestServletException(e); 
        }
        
        // Guids are collected only to decide whether any query runs and to fill
        // targetIdVsServiceType; the SQL restriction comes from targetQuery.
        Set<String> targetGuid = new HashSet<String>();
        
        Set<String> supportedTypes = new HashSet<String>(m_serviceTypeList);
        
        List<Object> targetGuidQueryParams = new ArrayList<Object>();
        // The helper appends its bind values to targetGuidQueryParams; they are copied into all
        // three lists straight after the reason pattern, matching the order of the clauses.
        String targetQuery = getAllTargetQueriesForBlackouts (targetGuidQueryParams, supportedTypes);

        paramsList.addAll(targetGuidQueryParams);
        paramsListRec.addAll(targetGuidQueryParams);
        retroparamsList.addAll(targetGuidQueryParams);
                
         // A service type adds targets only when its metadata exists, the service is enabled and
         // its blackout section is present and enabled; otherwise the type is logged and skipped.
         for (String serviceType : m_serviceTypeList) {
            ServiceTypeMetaData metaData = ServiceTypeUtilCore.getInstance ().getServiceTypeMetaData(serviceType);
            
            if (metaData == null) {

                logMsg ("Meta-Data not found for the service "+serviceType);
                continue;
            }
         
            boolean isServiceEnabled = metaData.isIsEnabled();
     
            boolean isBlackoutEnabled = false;
         
            if (metaData.getBlackout() != null) {
         
                if (metaData.getBlackout().isIsEnabled()) {
         
                    isBlackoutEnabled = true;
                }
            }

            if (isServiceEnabled && isBlackoutEnabled) {
                
                List <String[]> targetsDetails = null;

                targetsDetails = TASCoreSystemService.getParentTargets (m_system_id, m_service_name, metaData, context);

                String serviceTypeStr = metaData.getServiceType();
                
                for (String [] data : targetsDetails) {
                    
                    // Element 3 of each parent target row is used as the target guid, both for the
                    // non-empty check and as the key for the service type.
                    targetGuid.add(data[3]);
                    
                    targetIdVsServiceType.put(data[3], serviceTypeStr);
                }
            }else {
      
                logMsg ("Blackout is disabled for service "+serviceType);
            }
         }
      
        // With no guid collected, no statement runs and no data attributes are set; only a log
        // message is written.
        if(targetGuid.size()>0){
            
            String targetIdQuery = " AND  "+targetQuery;
            
            query = query + targetIdQuery;
            retroQuery = retroQuery + targetIdQuery;
            
            // without last_updated_after, filter on the start and end times
            if(lastUpdatedTime == null) { 
			    
                Date startDate = null;
                Date endDate = null;
                
                String startString = null;
    			String endsString = null;
    			
                Date endsBeforeDate = null;
                Date endsAfterDate = null;
                
                // do default validation and adding to query String
                Date d = null;
                // Bound dates are converted from the JVM default time zone region to UTC inside
                // SQL, matching the UTC-converted columns they are compared with.
                Calendar calLocal = Calendar.getInstance(Locale.getDefault());
                 
                String dateComString = " MGMT_GLOBAL.to_utc_dst( ? , '"+calLocal.getTimeZone().getID()+"' ) ";
                
                // Epoch milliseconds win over the ISO 8601 form; the parsed start bound is applied
                // to all three statements.
                d = determineTimeParam (m_paramData.get(RequestParam.startBeforeEpoch), m_paramData.get(RequestParam.startBefore));
                
                if(d != null) {
                    
                    query = query + " AND " + startOccString +" < " + dateComString;
                    
                    retroQuery = retroQuery + " AND " +startCollectionString +" < " + dateComString;
                    
                    paramsList.add(d);
                    paramsListRec.add(d);
                    retroparamsList.add(d);

                	startDate = d;
                    
                	startString = "starts Before: "+RestHelperCore.formateISO8601DateToUtcString(startDate);
                }
                
                // When both start bounds are given, startDate ends up as the after bound, and the
                // label lists both, e.g. "starts Before: X , starts After: Y".
                d = determineTimeParam (m_paramData.get(RequestParam.startAfterEpoch), m_paramData.get(RequestParam.startAfter));
             
                if(d != null) {
                    
                    query = query + " AND " + startOccString +" >= " + dateComString;
                    
                    retroQuery = retroQuery + " AND " + startCollectionString + " >= " + dateComString ;
                    
                    paramsList.add(d);
                    paramsListRec.add(d);
                    
                    retroparamsList.add(d);

                	startDate = d;
                    
                	if(startString != null) {

                		startString = startString+" , ";
                		
                		startString = startString+"starts After: "+RestHelperCore.formateISO8601DateToUtcString(startDate);
                	
                	
                	}else {
                		
                		startString = "starts After: "+RestHelperCore.formateISO8601DateToUtcString(startDate);
                		
                	}
                }
             
            
                // no start filter given: start from now
                if(startDate == null) {

                	// Only the label and the default end bound use this current UTC time; no SQL
                	// start clause is added.
                	TimeZone utcTz = TimeZone.getTimeZone("UTC");
                    Calendar c = Calendar.getInstance(utcTz, Locale.getDefault());
                    
                    startDate = c.getTime();
                    
                    startString = "starts After: "+RestHelperCore.formateISO8601DateToUtcString(startDate);
                    
                }
                
				// Single blackouts (repeating_blackout 0) and repeating ones (1) run as separate
				// statements. End-time clauses are added only to the single and retroactive
				// statements, so paramsListRec gets no end values; repeating occurrences are
				// filtered by end time in the Java loop instead.
				String endTimeSingle = " AND b.repeating_blackout = 0 ";
				String endTimeRecurring = " AND b.repeating_blackout = 1 ";
				String retroendTimeSinlge = "";
             
                // isEndAfterNull records whether an ends-after bound was parsed; without one and
                // without an ends-before bound, a default end bound is added.
                d = determineTimeParam (m_paramData.get(RequestParam.endsAfterEpoch), m_paramData.get(RequestParam.endsAfter));
			        boolean isEndAfterNull = true;        
                if(d != null) {
                 
                    // blackouts without an occurrence end time also match the end after comparison
                	endTimeSingle = endTimeSingle + " AND ( " + endOccString +" > " + dateComString 
							+" OR b.occurrence_end_time IS NULL ) ";
                
                	retroendTimeSinlge = retroendTimeSinlge + " AND ( " + endCollectionString
							+" > " + dateComString+" OR r.end_collection_timestamp IS NULL )";
                    
                    // Added only to the single and retroactive lists, since the repeating
                    // statement has no matching placeholder.
                    paramsList.add(d);
                    
					retroparamsList.add(d);	
                        
                    endDate = d;
                    endsAfterDate = d;

                    isEndAfterNull = false;
                    
                	endsString = "ends After: "+RestHelperCore.formateISO8601DateToUtcString(endDate);
				}
             
             
				// When an ends-before bound is parsed, this d and endsBeforeDate are the same
				// Date, which the repeating loop later uses for the time zone offset.
				d = determineTimeParam (m_paramData.get(RequestParam.endsBeforeEpoch), m_paramData.get(RequestParam.endsBefore));
                if(d != null) {
                 
					endTimeSingle = endTimeSingle + " AND " + endOccString +" <= " + dateComString;
                
					retroendTimeSinlge = retroendTimeSinlge + " AND " + endCollectionString 
							+" <= "+dateComString;
                    paramsList.add(d);
					retroparamsList.add(d);		
                    endDate = d;
                    endsBeforeDate = d;

                	if(endsString != null) {
                    
                		endsString = endsString+" , ";
                    
                		endsString = endsString + " ends Before: "+RestHelperCore.formateISO8601DateToUtcString(endDate);
    				} else {
                    
    					endsString = " ends Before: "+RestHelperCore.formateISO8601DateToUtcString(endDate);
                
                	}
                 
                }else {
                    
                	// no end filter given: limit the end to three months after the start
                 
                	if(isEndAfterNull) {
                        // Default bound is three months after startDate, using a lenient Calendar:
                        // month index 10 plus 3 is 13, which normalises to index 1 of the next
                        // year. If only ends-after was given, no upper bound is added.
                        TimeZone utcTz = TimeZone.getTimeZone("UTC");
                        
                        Calendar c = Calendar.getInstance(utcTz, Locale.getDefault());
                        // if set, use the start time
                        if(startDate != null) {
                            
                            c.setTime(startDate);
                        }
                        
                        int month = c.get(Calendar.MONTH);
                        
                        month = month + 3;
                        
                        c.set(Calendar.MONTH, month);
                        
                        paramsList.add(c.getTime());
                        
                        retroparamsList.add(c.getTime());
                        
                        endDate = c.getTime();
                        
                        endTimeSingle = endTimeSingle + " AND " + endOccString +" <= " + dateComString;
                    
                        retroendTimeSinlge = retroendTimeSinlge + " AND " + endCollectionString 
								+" <= "+dateComString;
                        
                        if(endsString != null) {

                        	endsString = endsString+ ", ends Before: "+RestHelperCore.formateISO8601DateToUtcString(endDate);
                    
    					}else {
                        
    						endsString = "ends Before: "+RestHelperCore.formateISO8601DateToUtcString(endDate);
                    
                    	}
                    }   
				}
                	
             
				// Converted after every clause is appended, so each array holds the values for its
				// statement in placeholder order.
				Object[] params = paramsList.toArray();
                
             
                Object[] paramsRec = paramsListRec.toArray();

				Object[] retroparam = retroparamsList.toArray();
                // Only the single-blackout parameters are written to the debug log.
                StringBuilder paramString = new StringBuilder();
                
                paramString.append(" PArams to the main query: ");
                
                for (Object par : params) {

                    paramString.append(par);
                    
                    paramString.append(" , ");
                }
                paramString.append("<< ");
                logMsg.append(paramString.toString());
                
                try {
					
					List<Object[]> values = null;
				    List<Object[]> valuesRecurr = null;
				    List<Object[]> valuesRetro = null;
					// The single and repeating statements run through the shared helper. The
					// retroactive statement runs through the ExecuteQuery overload that takes the
					// context field.
					values = core.ExecuteQuery(query +endTimeSingle , params);
                    valuesRecurr = core.ExecuteQuery(query +endTimeRecurring , paramsRec);
					valuesRetro = ExecuteQuery(context , retroQuery+retroendTimeSinlge , retroparam);
				
                    StringBuilder occurrences = new StringBuilder();
                    
                    List<BlackoutDTO> blackoutList = new ArrayList<BlackoutDTO>();
                    
                    List<Object> blackoutMapList = new ArrayList<Object>();

                    
                    logMsg.append("number of entries found: "+values.size());
                    
                    // When the retro filter is on, single and repeating rows are dropped without
                    // being read.
                    if(!isRetroFilterEnabled) {
                    
                    for (Object[] value : values) {
                        
                        BlackoutDTO data = new BlackoutDTO();
                        
                        Map<String, Object> blackoutMap = new LinkedHashMap<String, Object>();
                        
                        // Returns "@" plus the service type stored for the target guid, or "@"
                        // alone when the guid is unknown.
                        String serviceName = getServiceNameFromTargetType (value[8].toString(), value[13].toString());
                        
                       
                        // Name
                        data.setName(value[0].toString());
                        
                        blackoutMap.put("name", value[0].toString());
                        
                        //StartTime
                        data.setStartTime(value[2] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[2]));

                        blackoutMap.put("startTime", data.getAttributeValue("startTime"));
                        
                        //end time 
                        data.setEndTime( value[3] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[3]));
                        
                        blackoutMap.put("endTime", data.getAttributeValue("endTime"));
                        
                        //system ID
                        String systemService  = value[7].toString();
                        int i = systemService.lastIndexOf(SYSTEM_SERVICE_SEPARATOR);
                        m_system_id = systemService.substring(0, i);
                        m_service_name = systemService.substring(i + 1, systemService.length());
                        
                        data.setSystemId(m_system_id);
                        
                        blackoutMap.put("systemId", data.getAttributeValue("systemId"));
                        
                        //service 
                        data.setServiceName(m_service_name);
                        
                        blackoutMap.put("serviceName", data.getAttributeValue("serviceName"));
                        
                        // id
                        data.setId(value[1].toString()+serviceName+"@"+m_system_id+"@"+m_service_name);
                        
                        blackoutMap.put("id", data.getId());
                        
                        // Reason
                        String reason = "";
                        String reason_code = "";
                        if(value[9] != null) {
                            reason = value[9].toString();
                        }
                        data.setReason(reason);
                        
                        blackoutMap.put("reason", data.getAttributeValue("reason"));
                      
                        // reason code
                        
                        if(value[10] != null) {
                            reason_code = value[10].toString();
                        }
                        data.setReasonCode(reason_code);
                        
                        blackoutMap.put("reason_code", data.getAttributeValue("reason_code"));
                        
                        //setting last Modified date
                        data.setLastModifiedDate(value[11] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[11]));
                        
                        blackoutMap.put("lastModifiedDate", data.getAttributeValue("lastModifiedDate"));
                        
                        // description
                        String desc = "";
                        if(value[12] != null) {
                            desc = value[12].toString();
                        }
                        data.setDescription(desc);
                        
                        blackoutMap.put("description", data.getAttributeValue("description"));
                        
                        // status
                        
                        String status = "";
                        if(value[14] != null) {
                            status = value[14].toString();
                        }
                        data.setStatus(status);
                        
                        blackoutMap.put("status", data.getAttributeValue("status"));
                        
                        blackoutList.add(data);
                        blackoutMapList.add(blackoutMap);
                        
                      
					}
                    
                  
                    // Each repeating row stands for a series; its occurrence start and end columns
                    // are cast and read without null checks, so they must be present.
                    for (Object[] value : valuesRecurr) {
                     	
 
                        value[0].toString();
                        value[1].toString();
                        long occ_start_time = ((Date) value[2]).getTime();
                        long occ_end_time = ((Date) value[3]).getTime();
                      	// Frequency code is column 5 and interval column 4; both are parsed from
                      	// their string form.
                      	int frequency_code = new Integer(value[5].toString());
                	    long interval = new Long(value[4].toString());
                        
                            // Only minute and day frequencies are expanded; rows with other codes
                            // produce nothing.
                            if(frequency_code == MIN_FREQUENCY_CODE || frequency_code == DAYS_FREQUENCY_CODE) {
                            
                            
                            String serviceName = getServiceNameFromTargetType (value[8].toString(), value[13].toString());
                            
                            String systemService  = value[7].toString();
                            
                            int i = systemService.lastIndexOf(SYSTEM_SERVICE_SEPARATOR);
                            
                            m_system_id = systemService.substring(0, i);
                            
                            m_service_name = systemService.substring(i + 1, systemService.length());
                    
                            // Reason
                            String reason = "";
                            if(value[9] != null) {
                                reason = value[9].toString();
                            }
                            
                             // reason code
                            String reason_code = "";
                            if(value[10] != null) {
                                reason_code = value[10].toString();
                            }
                            
                            // description
                            String desc = "";
                            if(value[12] != null) {
                                desc = value[12].toString();
                            }
                            
                            // status
                            
                            String status = "";
                            if(value[14] != null) {
                                status = value[14].toString();
                            }
                            
                            String lastModified = value[11] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[11]);
                            
                            // Each occurrence keeps the first occurrence's length and starts one
                            // gap later. With code 2, interval 30 and a 20-minute occurrence, the
                            // gap is 1,800,000 ms, so 10:00–10:20 is followed by 10:30–10:50.
                            long duration = occ_end_time - occ_start_time;
                            long event_gap = calculateEventGap (frequency_code, interval);
                            
                            // get the blackout end time 
                            boolean isBlackoutEndInfinite = false;
                            
                            long blackout_end_time = -1;
                            long beforeTime = -1;
                            long afterTime = -1;
                            
                            // A blackout without an end is treated as ending ten years from now
                            // and flagged, so at most 20 occurrences are added for it.
                            if(value[6] != null) {
                                blackout_end_time = ((Date)value[6]).getTime();
        					}else {
        					    
        					    isBlackoutEndInfinite =true;
        					    
        					    Calendar calendar = Calendar.getInstance(Locale.getDefault());
        					    
        					    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+10); // ten years from now
        					    
        					    Date dt = new Date(calendar.getTime().getTime());
        					    
        					    blackout_end_time = dt.getTime();
        					}
                            
                          // The ends-before bound is moved back by the JVM default zone offset at
                          // that instant before comparing; with an offset of +2 hours, 7,200,000
                          // ms is subtracted. Without the bound, the series end is the limit.
                          if(endsBeforeDate != null) {
                              
                              beforeTime = endsBeforeDate.getTime();
                              Calendar cal = new GregorianCalendar( Locale.getDefault() );
                              long localTimeZoneOffset = cal.getTimeZone().getOffset(d.getTime()); // in milliseconds
                              beforeTime = beforeTime-localTimeZoneOffset;
                              
                          }else {
                              
                              beforeTime = blackout_end_time;
                          }
                          
                          // Without an ends-after bound the first occurrence's start is used, so
                          // the first occurrence always passes, because its end is not before its
                          // start.
                          if(endsAfterDate != null) {
                              
                              afterTime = endsAfterDate.getTime();
                              
                          }else {
                              
                              afterTime = occ_start_time;
                          }
                          
                          int instanceCounter = 0;
                          
                        // Occurrences are generated until one ends after the series end or after
                        // the ends-before limit.
                        while((occ_end_time <= blackout_end_time) && (occ_end_time <= beforeTime)) {
                    
							BlackoutDTO data = new BlackoutDTO();
						    Map<String, Object> blackoutMaprecurr = new LinkedHashMap<String, Object>();
	
							data.setName(value[0].toString());
						    blackoutMaprecurr.put("name", data.getAttributeValue("name"));

							data.setId(value[1].toString()+serviceName+"@"+m_system_id+"@"+m_service_name);
							blackoutMaprecurr.put("id", data.getAttributeValue("id"));

							data.setStartTime(RestHelperCore.formateUtcDateToUtcString (new Date(occ_start_time)));
							blackoutMaprecurr.put("startTime", data.getAttributeValue("startTime"));

							data.setEndTime(RestHelperCore.formateUtcDateToUtcString (new Date(occ_end_time)));
                			blackoutMaprecurr.put("endTime", data.getAttributeValue("endTime"));

							data.setSystemId(m_system_id);
                			blackoutMaprecurr.put("systemId", data.getAttributeValue("systemId"));
                
                			//service 
                			data.setServiceName(m_service_name);
                    
                			blackoutMaprecurr.put("serviceName", data.getAttributeValue("serviceName"));
                			data.setReason(reason);
                			blackoutMaprecurr.put("reason", data.getAttributeValue("reason"));
    
                			// reason code 
                			data.setReasonCode(reason_code);
                			blackoutMaprecurr.put("reason_code", data.getAttributeValue("reason_code"));
                			// last modified date
                			data.setLastModifiedDate(lastModified);
                			blackoutMaprecurr.put("lastModifiedDate", data.getAttributeValue("lastModifiedDate"));

							data.setDescription(desc);
                			blackoutMaprecurr.put("description", data.getAttributeValue("description"));
                			data.setStatus(status);
							blackoutMaprecurr.put("status", data.getAttributeValue("status"));
        			
                
							// Occurrences that end before the after bound are skipped, but the
							// start and end are still advanced first; skipping before advancing
							// would repeat the same occurrence forever.
							boolean doNotAdd = false;
        		  
							if(occ_end_time < afterTime) {
								doNotAdd = true;
                			} 
                  
							// The next occurrence's end is derived from its new start, so every
							// occurrence keeps the original duration.
							occ_start_time = occ_start_time + event_gap;
							occ_end_time = occ_start_time + duration;
                    
							if(doNotAdd) {
								continue;
                  			}                		  
	    
							blackoutList.add(data);
							blackoutMapList.add(blackoutMaprecurr);
                  
							instanceCounter = instanceCounter + 1;
                            
							// Only added occurrences count toward the limit of 20 for open-ended
							// series.
							if(isBlackoutEndInfinite) {
                     
								if(instanceCounter >= 20) { // by default we show only 20 indefinite records
                            
									break;
                        		}
                    		} 
                  
                    	}  
    				}
             
                  
                }
                    }
                   
                    // Exact, case-sensitive comparison with the constant names, so "all" or
                    // "historic" in another case adds no retroactive rows. This check runs even
                    // when the retro filter is on.
                    if (default_blackout_status.equals(BlackoutStatus.All.toString()) ||
                            default_blackout_status.equals(BlackoutStatus.Historic.toString())) {
                    for (Object[] value : valuesRetro) {

                     	BlackoutDTO data = new BlackoutDTO();
                        Map<String, Object> blackoutRetroMap = new LinkedHashMap<String, Object>();
                     
                        // Retroactive rows hold the target type in column 1 and the target guid in
                        // column 2, unlike the main statement.
                        String serviceName = getServiceNameFromTargetType (value[1].toString(), value[2].toString());
                        
                        // Name
                        data.setName(RETRO_BLACKOUT_NAME);
                          blackoutRetroMap.put("name", data.getName());

                        //StartTime
                        data.setStartTime(value[5] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[5]));
                        
                        blackoutRetroMap.put("startTime", data.getAttributeValue("startTime"));
                        
                        //end time 
						data.setEndTime( value[6] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[6]));
                        
                        blackoutRetroMap.put("endTime", data.getAttributeValue("endTime"));

						//system ID
                        String systemService  = value[8].toString();
                        int i = systemService.lastIndexOf(SYSTEM_SERVICE_SEPARATOR);
                        m_system_id = systemService.substring(0, i);
                        m_service_name = systemService.substring(i + 1, systemService.length());
                        
                        data.setSystemId(m_system_id);
                        data.setServiceName(m_service_name);
                        
                        blackoutRetroMap.put("systemId", data.getAttributeValue("systemId"));
                        blackoutRetroMap.put("serviceName", data.getAttributeValue("serviceName"));
                        
                        // id
                        data.setId(value[3].toString()+serviceName+"@"+m_system_id+"@"+m_service_name);
                        
                        blackoutRetroMap.put("id", data.getAttributeValue("id"));
                        // Reason
                        String reason = "";
    					String reason_code = "";
                        if(value[9] != null) {
                            reason = value[9].toString();
                        }
                        
                   
                        data.setReason(reason);
                        
                        blackoutRetroMap.put("reason", data.getAttributeValue("reason"));
                        // When the reason NLS id is null, the reason text is used as the reason
                        // code.
                        if(value[10] != null) {
    					   reason_code = value[10].toString();
                        } else {
        				    reason_code = reason;
                        }
    			        data.setReasonCode(reason_code);
                		
                        blackoutRetroMap.put("reason_code", data.getAttributeValue("reason_code"));

                        //setting last Modified date
                        data.setLastModifiedDate( value[7] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[7]));
                        
                        blackoutRetroMap.put("lastModifiedDate", data.getAttributeValue("lastModifiedDate"));

                        // Retroactive rows have no description column, so the reason text is used
                        // again.
                        String desc = "";
                        if(value[9] != null) {
                                desc = value[9].toString();
                        }
                  
               		 	// description
                        data.setDescription(desc);
                        blackoutRetroMap.put("description", data.getAttributeValue("description"));
                        // status

                        data.setStatus(RETRO_BLACKOUT_STATUS);

	 					blackoutRetroMap.put("status", data.getAttributeValue("status"));

					    blackoutList.add(data);
                
						blackoutMapList.add(blackoutRetroMap);

					}
                    }
                    
                    /*  populate the output format JSON */

					setAttribute(SYSTEM_TIME, RestHelperCore.formateISO8601DateToString());
                    
                	if(attributesToPopulate.contains(DATA_TIME_RANGE)) {
                    
                		// Label such as "starts After: X - ends Before: Y". Every end path sets
                		// endsString, so the label never contains "null".
                		setAttribute(DATA_TIME_RANGE, startString+" - "+endsString);
                	}
                    
                    if(attributesToPopulate.contains(BLACKOUT_DATA)) {
                     
                        setAttribute(BLACKOUT_DATA, blackoutMapList);
                    }
                    
                    if(m_debug_mode) {
                        
                        setAttribute(DEBUG_MSG, logMsg.toString());
                    }
                    
                } catch (RestCoreServletException exception) {
                    
                    // Only RestCoreServletException is converted to a 400 error here; other
                    // runtime exceptions from row conversion leave this method unwrapped.
                    logAndThrowRestServletException(new RestCoreServletException(HttpCoreConstant.Code.C400, "Exception while getting black out data", exception));
                }
                
            } else {
             
            	
            	// Last-updated branch: no time window and no expansion of repeating blackouts. The
            	// main statement splits into blackouts with no creating agent URL and
            	// agent-created ones, both filtered by modification date, while retroactive rows
            	// are filtered by create time.
            	Date lastUpdateddateTime = null;
            	
            	Date updatedTime = null;
            	
				String updatedAfter = null;
             
				 Calendar calLocal = Calendar.getInstance(Locale.getDefault());
                 callGetTimeZoneRegion (request);
                 String dateComString = " MGMT_GLOBAL.to_utc_dst( ? ,'"+calLocal.getTimeZone().getID()+"')";
                 
				String lastUpdateDBTime = " CAST(emt.modification_date AT TIME ZONE 'UTC' AS DATE) ";
				
				// Epoch milliseconds are tried first; if neither form parses, the date is null.
				lastUpdateddateTime = determineTimeParam(m_paramData.get(RequestParam.lastUpdatedEpochAfter), m_paramData.get(RequestParam.lastUpdatedAfter));
				
				// Copied before the non-agent clause is added, so the agent statement shares the
				// status, reason and target clauses and their bind values.
				String agentBlackoutQuery = query;
				
             
				// If the cutoff cannot be parsed, no clause is added, all three statements run
				// with only the earlier filters, and the time range attribute is set to null.
				if(lastUpdateddateTime != null) {
				 	// blackouts not created by an agent
             		query = query+" AND emt.creating_emd_url is null";
             
					query = query + " AND " + startLastOccString +" > " + dateComString;
             	
					retroQuery = retroQuery + " AND " +startLastCollectionString+" > "+dateComString;
				
					// agent based blackouts
				 
					agentBlackoutQuery = agentBlackoutQuery+" AND emt.creating_emd_url is not null";
				 	agentBlackoutQuery = agentBlackoutQuery+" AND "+lastUpdateDBTime+">"+dateComString;
             
					paramsList.add(lastUpdateddateTime);
                	// Each list gets the cutoff once, matching the single cutoff placeholder in
                	// its statement; paramsListRec serves the agent statement here.
                	paramsListRec.add(lastUpdateddateTime);
                	retroparamsList.add(lastUpdateddateTime);

						updatedTime = lastUpdateddateTime;
                    
                    updatedAfter = "Updated After: "+RestHelperCore.formateISO8601DateToUtcString(lastUpdateddateTime);
				}
             
				Object[] params = paramsList.toArray();
		
				Object[] paramsRecur = paramsListRec.toArray();
				Object[] paramsRetro = retroparamsList.toArray();
				
				StringBuilder paramString = new StringBuilder();
				
				paramString.append(" PArams to the main query: ");
				
				for (Object par : params) {

                    paramString.append(par);
                    
                    paramString.append(" , ");
                }
                
                paramString.append("<< ");
                
                try {

                    logMsg.append(paramString.toString());
                    List<Object[]> values = null;
                    List<Object[]> valuesAgentUpdated = null;
                    List<Object[]> valuesretroUpdated = null;

                 
                    // The non-agent statement runs through the shared helper; the agent and
                    // retroactive statements run through the overload that takes the context
                    // field.
                    values = core.ExecuteQuery(query , params);
                    valuesAgentUpdated = ExecuteQuery(context,agentBlackoutQuery,paramsRecur);
                    valuesretroUpdated = ExecuteQuery(context,retroQuery,paramsRetro);
                    
                    StringBuilder occurrences = new StringBuilder();
                    
                    List<Map> blackoutUpdatedList = new ArrayList<Map>();

                    
                    logMsg.append("number of entries found: "+values.size());
                    
                    // In this branch single and repeating blackouts are returned one entry per
                    // row, and neither the retro filter nor the status check limits which rows are
                    // added.
                    for (Object[] value : values) {
                        
                        BlackoutDTO data = new BlackoutDTO();
                        
                        Map <String , Object> blackoutMap = new LinkedHashMap<String, Object>();
                        String serviceName = getServiceNameFromTargetType (value[8].toString(), value[13].toString());
                        
                       
                        // Name
                        data.setName(value[0].toString());
                        blackoutMap.put("name", value[0].toString());
                        
                        //StartTime
						data.setStartTime(value[2] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[2]));
                        blackoutMap.put("startTime", data.getAttributeValue("startTime"));
                        
                        //end time 
                        data.setEndTime(value[3] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[3]));
                        blackoutMap.put("endTime", data.getAttributeValue("endTime"));
                        //system ID
                        String systemService  = value[7].toString();
                        int i = systemService.lastIndexOf(SYSTEM_SERVICE_SEPARATOR);
                        m_system_id = systemService.substring(0, i);
                        m_service_name = systemService.substring(i + 1, systemService.length());
                        
                        data.setSystemId(m_system_id);
                        blackoutMap.put("systemId", data.getAttributeValue("systemId"));
                        //service 
                        data.setServiceName(m_service_name);
                        blackoutMap.put("serviceName", data.getAttributeValue("serviceName"));
                        
                        // id
                        data.setId(value[1].toString()+serviceName+"@"+m_system_id+"@"+m_service_name);
                        blackoutMap.put("id", data.getAttributeValue("id"));
                        
                        // Reason
                        String reason = "";
                        String reason_code = "";
                        if(value[9] != null) {
                            reason = value[9].toString();
                        }
                        data.setReason(reason);
                        blackoutMap.put("reason", data.getAttributeValue("reason"));
                      
                        // reason code
                        
                        if(value[10] != null) {
                            reason_code = value[10].toString();
                        }
                        data.setReasonCode(reason_code);
                        blackoutMap.put("reason_code", data.getAttributeValue("reason_code"));
                        
                        data.setLastModifiedDate(value[11] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[11]));
                        blackoutMap.put("lastModifiedDate", data.getAttributeValue("lastModifiedDate"));
                        // description
                        String desc = "";
                        if(value[12] != null) {
                            desc = value[12].toString();
                        }
                        data.setDescription(desc);
                        
                        blackoutMap.put("description", data.getAttributeValue("description"));
                        // status
                        
                        String status = "";
                        if(value[14] != null) {
                            status = value[14].toString();
                        }
                        data.setStatus(status);
                        blackoutMap.put("status", data.getAttributeValue("status"));
                       
						blackoutUpdatedList.add(blackoutMap);
                        
                    } // end of FirstFor
                    
                   for (Object[] value : valuesAgentUpdated) {
                    
                       BlackoutDTO data = new BlackoutDTO();
                       
                       Map <String , Object> blackoutAgentMap = new LinkedHashMap<String, Object>();       
                        String serviceName = getServiceNameFromTargetType (value[8].toString(), value[13].toString());
                        
                       
                        // Name
                        data.setName(value[0].toString());
                        blackoutAgentMap.put("name", value[0].toString());

                        //StartTime
                        data.setStartTime(value[2] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[2]));
                        blackoutAgentMap.put("startTime", data.getAttributeValue("startTime"));
                        //end time 
                        data.setEndTime( value[3] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[3]));
                        blackoutAgentMap.put("endTime", data.getAttributeValue("endTime"));
                        
                        //system ID
                        String systemService  = value[7].toString();
                        int i = systemService.lastIndexOf(SYSTEM_SERVICE_SEPARATOR);
                        m_system_id = systemService.substring(0, i);
                        m_service_name = systemService.substring(i + 1, systemService.length());
                        
                        data.setSystemId(m_system_id);
                        data.setServiceName(m_service_name);
                        blackoutAgentMap.put("systemId", data.getAttributeValue("systemId"));
                        blackoutAgentMap.put("serviceName", data.getAttributeValue("serviceName"));
                        
                        
                        // id
                        data.setId(value[1].toString()+serviceName+"@"+m_system_id+"@"+m_service_name);
                        blackoutAgentMap.put("id", data.getAttributeValue("id"));
                        
                        // Reason
                        String reason = "";
                        String reason_code = "";
                        if(value[9] != null) {
                            reason = value[9].toString();
                        }
                        
                        data.setReason(reason);
                        blackoutAgentMap.put("reason", data.getAttributeValue("reason"));
                       
                        // reason code
                         
                        if(value[10] != null) {
                            reason_code = value[10].toString();
                        }
                        data.setReasonCode(reason_code);
                        blackoutAgentMap.put("reason_code", data.getAttributeValue("reason_code"));
                        
                        //setting last Modified date
                        data.setLastModifiedDate( value[11] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[11]));
  
                        blackoutAgentMap.put("lastModifiedDate", data.getAttributeValue("lastModifiedDate"));
                        
                        // description
                        String desc = "";
                        if(value[12] != null) {
                                desc = value[12].toString();
                        }
                        data.setDescription(desc);
                        blackoutAgentMap.put("description", data.getAttributeValue("description"));
                        
                        // status
                        
                        String status = "";
                        if(value[14] != null) {
                            status = value[14].toString();
                        }
                        data.setStatus(status);
                        blackoutAgentMap.put("status", data.getAttributeValue("status"));
    
						blackoutUpdatedList.add(blackoutAgentMap);
                       
                    } // end of For
                    
                    
                for (Object[] value : valuesretroUpdated) {
                    
                    BlackoutDTO data = new BlackoutDTO();
                
                    Map <String, Object> blackoutretroindefMap = new LinkedHashMap<String, Object>();
                    // Retroactive rows are mapped exactly as in the time-window branch: fixed name
                    // and status, reason reused as description and as a fallback reason code.
                    String serviceName = getServiceNameFromTargetType (value[1].toString(), value[2].toString());
                    // Name
                    data.setName(RETRO_BLACKOUT_NAME);
                    blackoutretroindefMap.put("name", data.getAttributeValue("name"));
                    //StartTime
                    data.setStartTime( value[5] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[5]));
                    //end time 
                    data.setEndTime(value[6] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[6]));

                    blackoutretroindefMap.put("startTime", data.getAttributeValue("startTime"));
					blackoutretroindefMap.put("endTime", data.getAttributeValue("endTime"));
					

					String systemService  = value[8].toString();
					int i = systemService.lastIndexOf(SYSTEM_SERVICE_SEPARATOR);
					m_system_id = systemService.substring(0, i);
					m_service_name = systemService.substring(i + 1, systemService.length());
					
					data.setSystemId(m_system_id);
					
					data.setServiceName(m_service_name);
					
					blackoutretroindefMap.put("systemId", data.getAttributeValue("systemId"));

					blackoutretroindefMap.put("serviceName", data.getAttributeValue("serviceName"));
					
					// id
					
					data.setId(value[3].toString()+serviceName+"@"+m_system_id+"@"+m_service_name);
					blackoutretroindefMap.put("id", data.getAttributeValue("id"));
					
					// Reason
					String reason = "";
					String reason_code = "";
					if(value[9] != null) {
						reason = value[9].toString();
					}
					
				   
					data.setReason(reason);
					blackoutretroindefMap.put("reason", data.getAttributeValue("reason"));
					// reason code
						if(value[10] != null) {
						reason_code = value[10].toString();
						} else {
						reason_code = reason;
					}
						data.setReasonCode(reason_code);
			
						blackoutretroindefMap.put("reason_code", data.getAttributeValue("reason_code"));
	
						//setting last Modified date
	
						data.setLastModifiedDate( value[7] == null? "Indefinite" : RestHelperCore.formateUtcDateToUtcString ((Date) value[7]));
	  
						blackoutretroindefMap.put("lastModifiedDate", data.getAttributeValue("lastModifiedDate"));
				   
						String desc = "";
					if(value[9] != null) {
						desc = value[9].toString();
					}
					data.setDescription(desc);
					blackoutretroindefMap.put("description", data.getAttributeValue("description"));
					// status
					
					data.setStatus(RETRO_BLACKOUT_STATUS);
	
					blackoutretroindefMap.put("status", data.getAttributeValue("status"));
	
					blackoutUpdatedList.add(blackoutretroindefMap);
	
					}//end of For
					setAttribute(SYSTEM_TIME, RestHelperCore.formateISO8601DateToString());
	
					// Label is "Updated After: X", or null when no cutoff was parsed.
					if(attributesToPopulate.contains(DATA_TIME_RANGE)) {
	    
							setAttribute(DATA_TIME_RANGE, updatedAfter);
    				}
					setAttribute(SYSTEM_TIME, RestHelperCore.formateISO8601DateToString());
					if(attributesToPopulate.contains(BLACKOUT_DATA)) {
 
						setAttribute(BLACKOUT_DATA, blackoutUpdatedList);
    				}
 
    				if(m_debug_mode) {
        
						setAttribute(DEBUG_MSG, logMsg.toString());
                	}
				} catch (Exception e) {
                     
					// Any exception, including runtime ones from row conversion, is wrapped as a
					// 400 error and rethrown.
					logAndThrowRestServletException(new RestCoreServletException(HttpCoreConstant.Code.C400, "Exception while getting black out data", e));                    
            	}
 
   		}

        } else {

            // Logged through logMsg, which always writes at severe level.
            logMsg("NO target guid found");
        }

	}
	
	/**
	 * Wraps each subquery from the helper as an OR-ed membership test on t.target_guid. Two
	 * subqueries Q1 and Q2 give " (  t.target_guid IN ( select target_guid from ( Q1 ) )  OR
	 * t.target_guid IN ( ... Q2 ... ) ) ", while no subqueries give " (  ) ". The helper fills
	 * params with the bind values these subqueries need.
	 */
	private String getAllTargetQueriesForBlackouts (List<Object> params , Set<String> supportedTypes) {
        
        List<String> originalQueries = TASCoreSystemService.getAllTargetQueries (params, supportedTypes);
        
        StringBuilder dataCheckQuery = new StringBuilder();
        dataCheckQuery.append(" ( ");
        boolean first = true;
        for (String query : originalQueries) {
            if(first) {
                first = false;
                dataCheckQuery.append(" t.target_guid IN ( select target_guid from ( "+query+" ) ) ");
                continue;
            }
            dataCheckQuery.append(" OR t.target_guid IN ( select target_guid from ( "+query+" ) ) ");
        }
        dataCheckQuery.append(" ) ");
        return dataCheckQuery.toString();
    }
	
	/**
	 * Returns the gap in milliseconds: code 2 with interval 15 gives 900,000, and code 3 with
	 * interval 2 gives 172,800,000. Any other code gives 0. The interval is a long, so the
	 * products are computed in long arithmetic.
	 */
	private long calculateEventGap (int frequency_code, long interval) {
	    
	   long eventGap = 0;
	    
	   switch (frequency_code) {
	    
           case 2 : eventGap = interval*60*1000; break;
           case 3 : eventGap = interval*24*60*60*1000;break;
	   }
	   return eventGap;
	}
	

	private String getServiceNameFromTargetType(String targetType,String guid) throws RestCoreServletException {
	    
	    String serviceName = "@";
	    
	   String name = targetIdVsServiceType.get(guid);
	   
	   if(name != null )
		   serviceName +=  name;
	   
	    return serviceName;
	}
	
	// Format of the date defined in ISO 8601 is: 	 yyyy-MM-dd'T'HH:mm:ss
	
	private static String iso8601Format = "yyyy-MM-dd'T'HH:mm:ss";
	

	// uses the epoch time if given, otherwise parses the ISO 8601 time
	private Date determineTimeParam(String epochTime , String time){
	
		// A null or non-numeric epoch makes parseLong throw, and the code falls back to the time
		// string. That string is URL-decoded (for example "%3A" becomes ":") and parsed without a
		// time zone. If both fail, null is returned, and callers treat null as no filter.
		Date date = null;
		
		try{
			
			Calendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("UTC") , Locale.getDefault());
			
			utcCal.setTimeInMillis(Long.parseLong(epochTime));
			
			date = utcCal.getTime();
 
		}catch (Exception e) {
						
			try{

				time = URLDecoder.decode(time,"UTF-8");
		 	
	        	date = RestHelperCore.parseISO8601DateStringWithoutTimeZone(time);
		 
			}catch (Exception e1) {
			}
				
		}
		return date;
	}
	/**
	 * The request must be stored before getRequestParams reads it. The inherited queryParams map
	 * is fetched only when not already set, and the debug flag read from it turns on collecting
	 * metadata loading logs into logMsg.
	 */
	private void init(HttpServletRequest req) throws RestCoreServletException {
            if(queryParams == null) {
              queryParams = RestHelperCore.getQueryParameters (req);
            }
            m_httpRequest = req;
            getRequestParams ();
            determineSystemService ();
        
            String mode = queryParams.get(S_IS_DEBUG_MODE);
            
            if(mode != null && mode.equalsIgnoreCase("true")) {
                m_debug_mode = true;
                
                logMsg.append("Service META-DATA Loading Logs " + ServiceTypeUtilCore.getInstance ().getLogMsg().toString());
	        }
	}
    
	/**
	 * Failures from init or populateAttributes are logged and added as messages, not rethrown, so
	 * a response is still built from whatever attributes were set before the failure.
	 */
	@Override
	public RestResponseCore processRequest(HttpServletRequest request)
	        throws RestCoreServletException {
	    
	    try {
                init (request);
                populateAttributes (request);
            } catch (RestCoreServletException exception) {

                logMsg("exception cought in processRequest", exception);
                addExceptionToMessages(exception.getMessage(), exception);
            }
    	   return RestResponseCore.createResponse(this);
	}
	
	/**
	 * Wraps the value for a LIKE match against upper-cased columns, e.g. "disk" becomes "%DISK%".
	 * Upper-casing uses Locale.US, and an empty value gives "%%".
	 */
	private String determineReasonCodeFilter (String m_query_reasoncode){
	    
	    String m_query_param_reasoncode =null;
	    
	    if(m_query_reasoncode == null) {
	    
	        m_query_param_reasoncode = null;
	        
        }else {
            
            m_query_param_reasoncode = "%".concat(m_query_reasoncode.toUpperCase(Locale.US)).concat("%");
            
        }
	    return m_query_param_reasoncode;
	}
	
	/**
	 * Returns the IN list for the constant whose name matches exactly, e.g. "Historic" gives " (
	 * 'Ended', 'Stopped' ) ". A null or unmatched value yields the list for All.
	 */
	private String determineBlackOutStatus (String m_query_blackoutsts){
	    
	    String queryBlackoutsts = makeInString (BlackoutStatus.All.getValues());
	    
	    if(m_query_blackoutsts== null) {
	    
	        m_query_blackoutsts = BlackoutStatus.All.toString();
	        
        }
	    for (BlackoutStatus lang : BlackoutStatus.values())
        {
            if (lang.toString().equals(m_query_blackoutsts))
            {
               queryBlackoutsts = makeInString (lang.getValues());
            }
        }
	    
	    return queryBlackoutsts;
	}

	/**
	 * Returns the inherited map itself, so a caller's changes affect this resource's attributes.
	 */
	public Map<String, Object> getAttributeToValue() {
		
		return attributeToValue;
	}
	
	/**
	 * Quotes each value and joins them with commas inside parentheses; a null list gives "" and an
	 * empty list gives " (  ) ".
	 */
	public static String makeInString( List<String> data ){
        StringBuilder query = new StringBuilder();
        if(data != null){
            query.append(" ( ");
            Iterator itr = data.iterator();
            
            boolean first = true;
            while(itr.hasNext()) {
                String value = (String)itr.next();
                
                if(first) {
                    query.append(" '"+value+"'");
                    first = false;
                    continue;
                }
                query.append(", '"+value+"'");
            }
            query.append(" ) ");
        }
        return query.toString();
    }
	
	/**
	 * Appends the own attribute names after the inherited ones; a null inherited array counts as
	 * empty, so 3 inherited names give 9 in all.
	 */
	@Override
    protected String[] getAttributes() {
	    
	    String[] inherents = super.getAttributes();
	
	    if(inherents == null) {
	        
	        inherents = new String[0];
	    }
	    
	    String[] own = self_attributes;
	    
	    String[] attributes = Arrays.copyOf (inherents, inherents.length+own.length);
	    
	    System.arraycopy(own, 0, attributes, inherents.length, own.length);
	    
	    return attributes;
	}
	/**
	 * Writes the message without an exception.
	 */
	private void logMsg (String msg) {
	    
	    logMsg(msg,null);
	}

	/**
	 * Adds the message and stack trace to the debug text only in debug mode, but always logs at
	 * severe level, including informational messages.
	 */
	private void logMsg (String msg,Throwable thrown) {
	    
	    
	    if(m_debug_mode) {

	        logMsg.append("    \n    -------> ");
	        
	        if(msg != null) {
	            
	            logMsg.append(msg);
	        }
	        
	        if(thrown != null) {
	            
	            logMsg.append(getStackTrace (thrown));
	        }
	        
	        logMsg.append(" <----- ");
	    }
	    logger.severe (msg,thrown);
	}
	
	/**
	 * Renders the full stack trace as text for the debug output.
	 */
	private String getStackTrace(Throwable aThrowable) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        aThrowable.printStackTrace(printWriter);
        return result.toString();
    }
 	
   /**
    * Logs the exception, then rethrows it; when given null it only logs.
    */
   private void logAndThrowRestServletException(RestCoreServletException e) throws RestCoreServletException {
       
	   logMsg (null,e);

	   if (e != null) { 
            throw e;
        }
    }
       

   /**
    * Reads the database's current time zone region from the first column of the first row; an
    * empty result makes get(0) throw.
    */
   private String callGetTimeZoneRegion(HttpServletRequest request) throws RestCoreServletException {

	   String timeZoneQuery = "select to_char(SYSTIMESTAMP,'TZR') from dual";
	   Object[] params = {};
	   List<Object[]> tzvalue = core.ExecuteQuery(timeZoneQuery, params);
	   String tzvalues = tzvalue.get(0)[0].toString();

	   return tzvalues;

   }
   
   /**
    * Per-entry holder whose values live in plain fields, not in JSONObject entries; the response
    * uses the parallel LinkedHashMaps filled from getAttributeValue.
    */
   public static class BlackoutDTO extends JSONObject {
        
        String name;  // text
        String id;      // text
        String startTime = null;   // text
        String endTime =null;      // text
        String systemId = null;
        String serviceName = null;
        String reason = "";
		String reason_code = "";
        String lastModifiedateDate = null;
        String description = "";
        String status ="";
       
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        
        public String getStartTime() {
            return startTime;
        }
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
        
        public String getEndTime() {
            return endTime;
        }
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

		public String getLastModifiedDate() {
            return lastModifiedateDate;
                }
  
		public void setLastModifiedDate(String data) {
            lastModifiedateDate = data;
		}        
        
		/**
		 * Lists, in output order, the names that getAttributeValue recognises.
		 */
		public List<String> presentAttributes() {
            
            List<String> attributes = new ArrayList<String>();
   
            attributes.add("name");
            attributes.add("id");
            attributes.add("startTime");
            attributes.add("endTime");
            attributes.add("systemId");
            attributes.add("serviceName");
            attributes.add("reason");
			attributes.add("reason_code");
            attributes.add("lastModifiedDate");
            attributes.add("description");
            attributes.add("status");
            return attributes;
        }
        
        
        /**
         * Maps an attribute name to its field. A null or unknown name and any null field all give
         * "". startTime and endTime are dereferenced, so they must be set before those two names
         * are requested, as every shown caller does.
         */
        public Object getAttributeValue(String arrt) {
            
            Object value = null;
            
            if(arrt != null) {
                
                if(arrt.equals("name")) {
                    value = getName();
                }else if(arrt.equals("id")) {
                    value = getId();
                }else if(arrt.equals("startTime")) {
                    value = getStartTime().toString();
                }else if(arrt.equals("endTime")) {
                    value = getEndTime().toString();
                }else if(arrt.equals("systemId")) {
                    value = getSystemId();
                }else if(arrt.equals("serviceName")) {
                    value = getServiceName();
                }else if(arrt.equals("reason")) {
                    value = getReason();
				}else if(arrt.equals("reason_code")) {
                    value = getReasonCode();
				}else if(arrt.equals("lastModifiedDate")) {
					value = getLastModifiedDate();
                }else if(arrt.equals("description")) {
                    value = getDescription();
                }else if(arrt.equals("status")) {
                    value = getStatus();
                }
            }
            if(value == null) {
                value = "";
            }
            return value;
        }
        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }
        public String getSystemId() {
            return systemId;
        }
        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
        public String getServiceName() {
            return serviceName;
        }
        public void setReason(String reason) {
            this.reason = reason;
        }
        public String getReason() {
            return reason;
        }
		public void setReasonCode(String reason_code) {
			this.reason_code = reason_code;
		}
		public String getReasonCode() {
			return reason_code;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public String getDescription() {
            return description;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }
   }
}
