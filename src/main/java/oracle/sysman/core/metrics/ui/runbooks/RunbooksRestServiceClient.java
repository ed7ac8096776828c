package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.sysman.core.app.events.emWebservices.restful.compPolicy.util.ObjectMapperFactory;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the REST client functionality to communicate with the Runbook End points.
 * It has method to fetch runbook session details from REST end points and saves into a runbook
 * session object.
 */

public class RunbooksRestServiceClient {

	private static Logger m_log = Logger.getLogger(RunbooksRestServiceClient.class);

	public static final String RELEVANT_RUNBOOK_LIMIT_PROP = 
	  			 "oracle.sysman.core.runbooks.maxRecommendedRunbookCount";
	  	
	 protected static int DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP = 3;
	// Jackson Object Mapper to read the REST responses into POJOs.
	private		ObjectMapper 	mapper;

    WebTarget target = null;

	// Constructor - Resolves the runbook session web service resource.
	public RunbooksRestServiceClient () {
		mapper = ObjectMapperFactory.getObjectMapper(ObjectMapperFactory.ConfigType.DEFAULT);
		target = RunbooksRestClientHelper.getRestResource();

		// If the session resource cannot be resolved, construction fails at once instead of
		// failing later on the first request.
		if (target == null)
			throw new IllegalArgumentException("No match found for oms name : " + RunbooksRestClientHelper.getOmsName());
	}


	/**
	 * This method returns the collection of runbook sessions in an object model.
	 * If the filter are applied - The sessions are filtered as per the filters.
	 * 
	 * @param queryParams - Filter parameters.
	 * @return RunbookSessionCollection
	 */
	public RunbookSessionCollection getRunbookSessions (MultivaluedMap<String, String> queryParams){

		RunbookSessionCollection mlist = null;
		String jsonOP = "";
		WebTarget target = this.target;
		for(Map.Entry<String, List<String>> e : queryParams.entrySet()){

			// Only the first value of each key is sent. The result is assigned to a local copy of
			// the field target, and WebTarget.queryParam returns a new target, so the parameters
			// apply to this call only and do not build up on the client instance.
			target = target.queryParam(e.getKey(), new Object[]{e.getValue().get(0)});
		}

		// Start REST client and read the data.
		jsonOP = target.request().buildGet().invoke().readEntity(String.class);
		// Both kinds of parse failure, and any other IOException, come back to the caller as
		// IllegalArgumentException carrying only the message.
		try {
			mlist = mapper.readValue(jsonOP, RunbookSessionCollection.class);
		} catch (JsonMappingException | JsonParseException ex) {
			throw new IllegalArgumentException (ex.getLocalizedMessage());
		} catch (IOException e) {
			throw new IllegalArgumentException (e.getLocalizedMessage());
		}
		return mlist;
	}

	/**
	 * This method returns a collection of runbooks. The relevant runbooks are searched with 
	 * respect to the Context that is sent in POST body to this WS. The default limit of 3 is
	 * overridden by the configured property value.
	 *   
	 * @param contextId -  The context identification whose context is sent to WS.
	 * @param queryParams -  Query parameters to be sent to WS; the limit is added to them.
	 * @return RelevantRunbookCollection
	 */
	public RelevantRunbookCollection getRelevantRunbooks (String contextId, MultivaluedMap<String, String> queryParams) {

		Context context = getContext(contextId);
		
    	ConfigManager mgr = ConfigManager.getInstance();

    	
    	// The configured property, if present, replaces the default of 3.
    	int relevantLimit = mgr.getIntProperty(RELEVANT_RUNBOOK_LIMIT_PROP, DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP);
    	
		RelevantRunbookCollection mlist = null;		
		String jsonOP = "";
		WebTarget target = RunbooksRestClientHelper.getRelevantRunbookRestResource();
		
		// Default value is 3
		// Set the filter parameters so it can be sent as a query parameter.
		queryParams.add("limit", ( "" + relevantLimit));
		for(Map.Entry<String, List<String>> e : queryParams.entrySet()){
			target = target.queryParam(e.getKey(), new Object[]{e.getValue().get(0)});
		}

		// Start REST client and read the data.
		Response resp = target.request().buildPost(Entity.entity(context, "application/json")).invoke();
		try {
			jsonOP = resp.readEntity(String.class);
			mlist = mapper.readValue(jsonOP, RelevantRunbookCollection.class);
		} catch (JsonMappingException | JsonParseException ex) {
			throw new IllegalArgumentException (ex.getLocalizedMessage());
		} catch (IOException e) {
			throw new IllegalArgumentException (e.getLocalizedMessage());
		}
		return mlist;
	}

	public Context getContext(String contextId) {
		
		Context ctxt = null;		
		String jsonOP = "";
		WebTarget target = RunbooksRestClientHelper.getContextRestResource(contextId);

		// Start REST client and read the data.
		jsonOP = target.request().get(String.class);
		try {
			ctxt = mapper.readValue(jsonOP, Context.class);
			ctxt = augmentContext(contextId, ctxt);
		} catch (JsonMappingException | JsonParseException ex) {
			throw new IllegalArgumentException (ex.getLocalizedMessage());
		} catch (IOException e) {
			throw new IllegalArgumentException (e.getLocalizedMessage());
		}
		return ctxt;
	}
	
	
	/**
	 * Add context specific details to the context sent to the REST WS for Relevant runbooks.
	 * Context specific details are the context ID, the event time and the event time in UTC,
	 * each added only if the context does not have it yet.
	 * 
	 * @param contextId
	 * @param context
	 * @return the augmented context
	 */
	public Context augmentContext(String contextId, Context context) {
		
		
		// First check if the context ID is already there? 
		boolean hasContextId = false;
		boolean hasEventTime = false;
		boolean hasEventTimeUtc = false;
		
		// getProperties() must return a list that is non-null and can be added to, and every
		// variable must have a non-null name, or this loop throws.
		for (RunbookVariable rbv : context.getProperties()){
			
			if(rbv.getName().equals("ora_context_id"))
				hasContextId = true;

			if(rbv.getName().equals("ora_event_time"))
				hasEventTime = true;

			if(rbv.getName().equals("ora_event_time_utc"))
				hasEventTimeUtc = true;
		}
		

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(),locale);
		
		
		if(!hasContextId){
			RunbookVariable rvC = new RunbookVariable();
			rvC.setName("ora_context_id");
			rvC.setValue(contextId);
			rvC.setDataType("STRING");
			rvC.setDisplayName(rb.getString("CONTEXT_ID_DISPLAY_NAME"));
			rvC.setDescription(rb.getString("CONTEXT_ID_DESCRIPTION"));
			
			context.getProperties().add(rvC);
		}
		
		
		// One timestamp is formatted for both time variables, so whenever both are added they hold
		// the same UTC string, for example "2020-01-02T03:04:05.678Z".
		Date now = new Date();
		// The 'Z' in the pattern is a fixed letter, so it is right only because the zone is set to
		// UTC on the next line.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		if(!hasEventTime) {
			RunbookVariable rvE = new RunbookVariable();
			rvE.setName("ora_event_time");
			rvE.setValue(df.format(now));
			// The same formatted string is typed DATE here but STRING for ora_event_time_utc.
			rvE.setDataType("DATE");
			rvE.setDisplayName(rb.getString("EVENT_TIME_DISPLAY_NAME"));
			rvE.setDescription(rb.getString("EVENT_TIME_DESCRIPTION"));
			
			context.getProperties().add(rvE);
		}

		if(!hasEventTimeUtc) {
			RunbookVariable rvEU = new RunbookVariable();
			rvEU.setName("ora_event_time_utc");
			rvEU.setValue(df.format(now));
			rvEU.setDataType("STRING");
			rvEU.setDisplayName(rb.getString("EVENT_TIME_UTC_DISPLAY_NAME"));
			rvEU.setDescription(rb.getString("EVENT_TIME_UTC_DESCRIPTION"));
			
			context.getProperties().add(rvEU);
		}

		return context;
	}
}
