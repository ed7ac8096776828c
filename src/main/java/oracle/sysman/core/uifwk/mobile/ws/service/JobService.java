/*
 * Serves job status counts to the mobile client over JAX-RS. The GET method looks up the summary
 * for one target name and type through JobsDao and copies the five counts of the JobStatusBean
 * into a flat map. The POST method parses a JSON list of targets. A request naming the single
 * target "*" gets one summary across all targets, built the same way as the GET result. Any other
 * list is passed whole to the DAO's group summary. Both methods turn any exception into an error
 * response, and each request builds its own JobsDao from the servlet context and request.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.mobile.ws.dao.JobsDao;
import oracle.sysman.emInternalSDK.core.job.ui.JobStatusBean;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseGroupService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * JAX-RS Web Service for the Jobs.
 */
@Path( "/emws/emcore/mobile/jobsvc" )
public class JobService extends BaseGroupService {

    /**
     * Shared by all instances, and used here only to record an empty POST body.
     */
    private static final Logger log = Logger.getLogger( JobService.class );

    /***
     * Returns a Job Summary information.
     *
     * @param targetName
     *            - Name of the target
     * @param targetType
     *            - Type of the target
     *
     * @return Response containing JSON results.
     */
    @GET
    @Produces( MediaType.APPLICATION_JSON )
    @Path( "v1/jobStatusSummary" )
    public Response getTargetJobSummary( @QueryParam( "targetName" ) final String targetName,
                                         @QueryParam( "targetType" ) final String targetType ) {

        // Created before the try block, so an exception from this constructor is not turned into
        // an error response by this method.
        JobsDao jobsDao = new JobsDao( cfg.getServletContext(), req );
        try {
            // A null targetName or targetType is passed through unchanged to the DAO.
            JobStatusBean jsb = jobsDao.getJobStatusSummary( targetName, targetType );
            // Renames the bean's counts to the client keys; "suspended" is filled from
            // getJobSuspend.
            final Map<String, String> ret = new HashMap<String, String>();
            ret.put( "actionRequired", jsb.getJobActionRequired() );
            ret.put( "problems", jsb.getJobProblems() );
            ret.put( "running", jsb.getJobRunning() );
            ret.put( "scheduled", jsb.getJobScheduled() );
            ret.put( "suspended", jsb.getJobSuspend() );
            return createResponse( ret );
        } catch (Exception e) {
            return createErrorResponse( e );
        }
    }

    
    /**
     * Returns Job Summary Information for a List of Target and Target Type.
     * A single target named "*" returns the summary over all targets.
     *
     * @param json
     *            - List of Targets and their Target Types.
     *
     * @return Response containing JSON results.
     */

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("jobGroupStatusSummary")
    public Response getTargetJobSummary(final String json) {
        // Created before the try so the empty-request branch can return it unfilled, with no total
        // and no results set.
        final GroupResult result = new GroupResult();
        try {
            JobsDao jobsDao = new JobsDao(cfg.getServletContext(), req);
            // A missing or empty body is logged and answered with the empty result through
            // createResponse, not through an error response.
            if( json == null || "".equals( json ) ) {
                log.severe( "Empty Request" );
                return createResponse( result );
            } else {
                // Relies on getGroupFilter from BaseGroupService to parse the JSON body into the
                // list of target name and type pairs.
                GroupFilter groupFilter = getGroupFilter(json);
                List<TargetFilter> targetFilters = groupFilter.getTargets();
                // Only a list of exactly one entry named "*" takes this path; a "*" among other
                // targets goes to the group summary below.
                if (targetFilters.size() == 1 && "*".equals(targetFilters.get(0).getTargetName())) {
                        List<TargetResult> targetResults = new ArrayList<TargetResult>();
                        // Null name and type ask the DAO for the summary across all targets.
                        JobStatusBean jsb = jobsDao.getJobStatusSummary( null, null );
                        final Map<String, String> ret = new HashMap<String, String>();
                        ret.put( "actionRequired", jsb.getJobActionRequired() );
                        ret.put( "problems", jsb.getJobProblems() );
                        ret.put( "running", jsb.getJobRunning() );
                        ret.put( "scheduled", jsb.getJobScheduled() );
                        ret.put( "suspended", jsb.getJobSuspend() );
                        // Labels the single result with "*" as both name and type, so the body for
                        // [{"targetName":"*"}] holds one result and a total of 1.
                        TargetResult targetResult = new TargetResult("*", "*");
                        targetResult.setContents(ret);
                        targetResults.add(targetResult);
                        result.setTotal(targetResults.size());
                        result.setResults(targetResults);
                        return createResponse(result);
                }
                // Every other target list, including an empty one, is handed as a whole to the
                // DAO's group summary.
                return createResponse(jobsDao.getJobStatusSummary(groupFilter));

            }

            
        } catch (Exception e) {
            // Catches parse failures from getGroupFilter as well as DAO failures.
            return createErrorResponse(e);
        }


    }
}
