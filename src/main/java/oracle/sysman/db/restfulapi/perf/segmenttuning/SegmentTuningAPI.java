/*
 * Exposes a POST endpoint that creates a segment tuning task on a database identified by the path
 * id. The handler sets a request context, resolves the database through the repository connection,
 * builds credentials from a request header, checks the body and the DB_SEGMENT_ADMIN privilege,
 * then hands off to the shared SegmentTuningService. Any Throwable becomes an error response, and
 * the context is always removed in the finally block.
 */
package oracle.sysman.db.restfulapi.perf.segmenttuning;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.MessageFormat;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.SegmentTuningService;
import oracle.sysman.db.restfulapi.perf.segmenttuning.pojo.CreateSegmentTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.segmenttuning.pojo.SegmentTuningTask;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/databases/{databaseId}")
public class SegmentTuningAPI extends PerfAbstractRestAPI {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SegmentTuningAPI.class);
    /**
     * One mapper is shared by every request; getObjectMapper returns it for response
     * serialization.
     */
    private static final ObjectMapper m_mapper = initializeObjectMapper();
    private static final SegmentTuningService segmentTuningService = SegmentTuningService.getInstance();
    /**
     * Privilege name checked against the target before the service is called.
     */
    private static final String DB_SEGMENT_ADMIN = "DB_SEGMENT_ADMIN";

    @Override
    public ObjectMapper getObjectMapper() {
        return m_mapper;
    }

    @POST
    @Path("/segmentTuningTasks")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createTask(@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr, @PathParam("databaseId") String dbId,
                               CreateSegmentTuningTaskDetails createTaskDetails) {
        // Passed to generateResponseHeaders so the success response can report elapsed time.
        long startTime = System.currentTimeMillis();
        try {
            // Must run before the repository lookup; the finally block pairs it with removeContext
            // on every exit path.
            setContext();
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);
            Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), DB_SEGMENT_ADMIN);
            // The body's own field checks run only after it is known to be non-null and the caller
            // holds the privilege.
            createTaskDetails.validate();

            TargetContext targetContext = createTargetContext(targetDetails);
            SegmentTuningTask task = segmentTuningService.createTask(dbTargetCreds, targetContext, createTaskDetails);
            return buildSuccessResponse(task, generateResponseHeaders(startTime));
            
        } catch (Throwable e) {
            // Catching Throwable means the database id appears in the error context for failures
            // of any kind.
            return buildErrorResponse(e, MessageFormat.format("[SEGMENTTUNING [{0}]] POST segmentTuningTasks", dbId));
        } finally {
            removeContext();
        }
    }

    /**
     * Copies only guid, name and type, which the service uses for log labels and for converting
     * the query result.
     */
    private static TargetContext createTargetContext(TargetDetails targetDetails) {
        return new TargetContext.TargetContextBuilder().targetGuid(targetDetails.getTargetGuid()).targetName(targetDetails.getTargetName())
                                                       .targetType(targetDetails.getTargetType()).build();
    }
   
}
