/*
 * Calls the runbook REST service and turns its JSON replies into model objects. getRunbookSessions
 * reads sessions from the resource fetched at construction. getRelevantRunbooks first builds an
 * incident Context through getContext, which reads it from the service and fills in missing
 * standard variables via augmentContext, then posts that context with a configured result limit.
 * Each reply is read as a String and mapped with one shared ObjectMapper, and any Jackson or IO
 * failure while mapping is rethrown as IllegalArgumentException carrying its localized message.
 */
package oracle.sysman.core.app.runbooks;

import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.core.app.events.emWebservices.restful.compPolicy.util.ObjectMapperFactory;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class RunbooksRestServiceClient {
    /**
     * Property responsible for the relevant runbook limit for an EM console appllication :
     * oracle.sysman.core.runbooks.maxRecommendedRunbookCount
     */
    public static final String RELEVANT_RUNBOOK_LIMIT_PROP = "oracle.sysman.core.runbooks.maxRecommendedRunbookCount";
    /**
     * Default value for the Relevant runbook limit property
     */
    protected static int DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP = 3;

    private static Logger m_log =
        Logger.getLogger(oracle.sysman.core.app.runbooks.RunbooksRestServiceClient.class);

    /**
     * One mapper, built from the DEFAULT configuration, parses the reply of every request made by
     * this instance.
     */
    private ObjectMapper mapper = oracle.sysman.core.app.events.emWebservices.restful.compPolicy.util.ObjectMapperFactory.getObjectMapper(oracle.sysman.core.app.events.emWebservices.restful.compPolicy.util.ObjectMapperFactory.ConfigType.DEFAULT);

    /**
     * Resolved from RunbooksRestClientHelper when the instance is created and used only by
     * getRunbookSessions; the other calls ask the helper for their own resources.
     */
    WebResource resource = RunbooksRestClientHelper.getRestResource();

    public RunbooksRestServiceClient() {
        // A null resource fails construction at once, naming the OMS reported by the helper,
        // instead of failing later on the first request.
        if (resource == null) {
            throw new IllegalArgumentException("No match found for oms name : " +
                                               RunbooksRestClientHelper.getOmsName());
        }
    }

    public RunbookSessionCollection getRunbookSessions(MultivaluedMap<String, String> queryParams) {

        RunbookSessionCollection mlist = null;
        String jsonOP = "";
        // The query parameters apply to this call only; the field keeps the bare resource.
        jsonOP = resource.queryParams(queryParams).accept("application/json").get(String.class);
        try {
            // JsonMappingException and JsonParseException are both IOException subclasses, so both
            // catches below yield the same IllegalArgumentException.
            mlist = mapper.readValue(jsonOP, RunbookSessionCollection.class);
        } catch (JsonMappingException | JsonParseException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage());

        }
        return mlist;
    }

    public RelevantRunbookCollection getRelevantRunbooks(String incidentId,
                                                         MultivaluedMap<String, String> queryParams) {
        // The context is fetched and augmented first, so a failure there stops the method before
        // the relevant-runbooks request is sent.
        Context context = getContext(incidentId);
        ConfigManager mgr = ConfigManager.getInstance();
        // Falls back to 3 when the property is not configured, so the request then carries
        // limit=3.
        int relevantLimit =
            mgr.getIntProperty(RELEVANT_RUNBOOK_LIMIT_PROP, DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP);
        RelevantRunbookCollection mlist = null;
        String jsonOP = "";
        WebResource resource = RunbooksRestClientHelper.getRelevantRunbookRestResource();
        // MultivaluedMap.add appends, so the caller's map is changed, and a map reused across
        // calls carries one more limit value each time.
        queryParams.add("limit", "" + relevantLimit);
        resource = resource.queryParams(queryParams);
        // The augmented context is sent as a JSON body; XML is also accepted, but the reply is
        // always parsed as JSON below.
        jsonOP =
            resource.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON,
                                                             MediaType.APPLICATION_XML).post(String.class,
                                                                                             context);
        try {
            mlist = mapper.readValue(jsonOP, RelevantRunbookCollection.class);
        } catch (JsonMappingException | JsonParseException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage());

        }
        return mlist;
    }

    public Context getContext(String incidentId) {
        String jsonOP = "";
        WebResource resource = RunbooksRestClientHelper.getContextRestResource(incidentId);
        jsonOP = resource.accept("application/json").get(String.class);
        Context ctxt = null;
        try {
            ctxt = mapper.readValue(jsonOP, Context.class);
            // Augmenting here means every Context returned by getContext already carries the three
            // standard variables.
            ctxt = augmentContext(incidentId, ctxt);
        } catch (JsonMappingException | JsonParseException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getLocalizedMessage());

        }
        return ctxt;
    }

    /**
     * Adds each of ora_context_id, ora_event_time and ora_event_time_utc only when the context has
     * no property of that name, so values from the service are never overwritten. The properties
     * list must be non-null and modifiable, and the same context object is returned.
     */
    public Context augmentContext(String incidentId, Context context) {
        boolean hasContextId = false;
        boolean hasEventTime = false;
        boolean hasEventTimeUtc = false;

        for (RunbookVariable rbv : context.getProperties()) {
            if (rbv.getName().equals("ora_context_id"))
                hasContextId = true;
            if (rbv.getName().equals("ora_event_time"))
                hasEventTime = true;
            if (rbv.getName().equals("ora_event_time_utc"))
                hasEventTimeUtc = true;
        }
        // Display texts come from the bundle of the default locale
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.event.ui.CoreEventUiMsg", Locale.getDefault());
        if (!hasContextId) {

            RunbookVariable rvC = new RunbookVariable();
            rvC.setName("ora_context_id");
            // The context id defaults to the incident id the context was requested for.
            rvC.setValue(incidentId);
            rvC.setDataType("STRING");
            rvC.setDisplayName(rb.getString("CONTEXT_ID_DISPLAY_NAME"));
            rvC.setDescription(rb.getString("CONTEXT_ID_DESCRIPTION"));
            context.getProperties().add(rvC);
        }
        // Taken once so both time variables get the same instant.
        Date now = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The pattern prints a literal Z, so UTC must be set; an instant at 14:05:09.120 UTC then
        // ends in T14:05:09.120Z, whereas the server's own zone would print local time under a Z
        // suffix.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (!hasEventTime) {
            RunbookVariable rvE = new RunbookVariable();
            rvE.setName("ora_event_time");
            rvE.setValue(df.format(now));
            rvE.setDataType("DATE");
            rvE.setDisplayName(rb.getString("EVENT_TIME_DISPLAY_NAME"));
            rvE.setDescription(rb.getString("EVENT_TIME_DESCRIPTION"));
            context.getProperties().add(rvE);
        }
        if (!hasEventTimeUtc) {
            RunbookVariable rvEU = new RunbookVariable();
            rvEU.setName("ora_event_time_utc");
            rvEU.setValue(df.format(now));
            // Same text as ora_event_time; only the declared data type differs, DATE there and
            // STRING here.
            rvEU.setDataType("STRING");
            rvEU.setDisplayName(rb.getString("EVENT_TIME_UTC_DISPLAY_NAME"));
            rvEU.setDescription(rb.getString("EVENT_TIME_UTC_DESCRIPTION"));
            context.getProperties().add(rvEU);
        }
        return context;
    }

}
