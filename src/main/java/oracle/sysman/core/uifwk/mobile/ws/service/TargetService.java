/*
 * Exposes target data to the mobile client as JSON REST endpoints. Each handler builds a new DAO
 * from the inherited servlet context and request, hands it the query or command, and wraps the
 * result with the inherited response helpers. The listing endpoints check paging, sort and filter
 * parameters through a TargetsConstraint before querying. The group-status endpoint parses a JSON
 * body into target filters and adds error entries for names that have no GUID. The command
 * endpoints share the target GUID path segment and use CommandDao to execute, abort or close.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.mobile.ws.dao.BaseTargetsDao;
import oracle.sysman.core.uifwk.mobile.ws.dao.CommandDao;
import oracle.sysman.core.uifwk.mobile.ws.dao.TargetsDao;
import oracle.sysman.core.uifwk.mobile.ws.model.target.TargetFilters;
import oracle.sysman.core.uifwk.mobile.ws.model.target.command.CommandResult;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.ExecuteCommandConstraint;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetsConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupError;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseGroupService;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every method path below is relative to this root, so getTargets answers GET
 * /emws/emcore/mobile/tgtsvc/v1/targets.
 */
@Path ("/emws/emcore/mobile/tgtsvc")
public class TargetService extends BaseGroupService
{
	private final Logger logger = Logger.getLogger(TargetService.class);
	
	public static final String TARGET_NAME_KEY = "targetName";
	public static final String TARGET_TYPE_KEY = "targetType";
	public static final String CONTENTS_KEY = "contents";
	public static final String TOTAL_KEY = "total";
	public static final String RESULTS_KEY = "results";

	// Returns one page of targets: the constraint checks startIndex, fetchSize, sort and the
	// filter lists, and the DAO builds its query from it. A ConstraintViolationException from that
	// check maps to 406 Not Acceptable, and an EMException from the query maps to the generic
	// error response; other runtime exceptions are not caught here.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/targets")
	public Response getTargets(
	@QueryParam("startIndex") String startIndex, 
	@QueryParam("fetchSize") String fetchSize,
	@QueryParam("sortDir") String sortDir,
	@QueryParam("sort") List<String> sort,
	@QueryParam("targetType") List<String> targetType, 
	@QueryParam("status") List<String> status,
	@QueryParam("targetName") String targetName,
	@QueryParam("displayName") String displayName)
	{
		try
		{
			// validate the request data: return 406 response if any errors
			TargetsConstraint constraint = new TargetsConstraint(startIndex, fetchSize, sortDir, sort, new TargetFilters(), targetType, status, targetName, displayName);
			// The constraint is passed to the DAO constructor, so it must be built and validated
			// before the DAO exists.
			BaseTargetsDao dao = new BaseTargetsDao(cfg.getServletContext(), req, constraint);
	        ResultsList res = dao.getTargets();
	        return createResponse(res);
		}
		catch (ConstraintViolationException e)
		{
			logger.severe(e.getMessage(), e);
			return createErrorResponseForStatusCode(e, HttpServletResponse.SC_NOT_ACCEPTABLE);
		}
		catch (EMException e)
		{
			logger.severe(e.getMessage(), e);
			return createErrorResponse(e);
		}
	}
	
	// Reports status counts for the targets named in the request body. A lone "*" filter yields
	// one summary entry named "*". Any other list yields the DAO's per-target entries plus one
	// GroupError entry for each name whose GUID cannot be found. An absent includeNA query
	// parameter arrives as false, and every exception, parse failures included, becomes the
	// generic error response.
	@POST
	@Produces( { MediaType.APPLICATION_JSON })
	@Consumes( { MediaType.APPLICATION_JSON })
	@Path("targetGroupStatus")
	//Use following URL format: http://localhost:7001/emws/emcore/mobile/tgtsvc/targetGroupStatus
	//POST datas: {"targets":[{"targetName":"*"}]}
	public Response getTargetGroupStatus(String targetsJson, @QueryParam("includeNA") boolean includeNA,   
			@QueryParam("groupByType") String groupByType, @Context HttpServletRequest request)
	{
		List<String> targetNames = new ArrayList();
		// This default type is used both for the status lookup and for the GUID existence check,
		// unless the first filter supplies a type.
		String aggregateTargetType = "composite";
		String listOfTargets = null;
		Map<String, Object> res = null;

		Map<String, String> errors = new LinkedHashMap<String, String>();
		Map<String, String> items = new LinkedHashMap<String, String>();
		List<String> allItems = new ArrayList();
		List<String> targetType = new ArrayList();
		List<TargetResult> targetResults =  new ArrayList();
		GroupResult result = new GroupResult();
		boolean isGroupType = false;
		
		try
		{
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
			// A null or empty body is only logged, and the caller gets an empty GroupResult rather
			// than an error.
			if (targetsJson != null && !"".equals(targetsJson)) {
				GroupFilter groupFilter = getGroupFilter(targetsJson, true);

				List<TargetFilter> targetFilters = groupFilter.getTargets();
				
				//if targetName is *, get all target names with target status
				if (targetFilters.size() == 1 && "*".equals(targetFilters.get(0).getTargetName())) {
					 
					// When groupByType is set, the counts are grouped by that value with the group
					// flag set to true. Otherwise targetType is still empty at this point, so the
					// DAO is asked for status over an empty type list.
					if (groupByType != null && !"".equals(groupByType)) {
						isGroupType = true;
						res = dao.getTargetStatus(groupByType, isGroupType);
					} else {
						res = dao.getTargetStatus(targetType);
					}
					
					// wrap the status counts in a single "*" target result
					TargetResult targetResult = new TargetResult("*", "*");
					targetResult.setContents(res);
					targetResults.add(targetResult);
				} else {
					// Only the first filter's type is kept, and it is applied to every name; types
					// on later filters are ignored. For
					// [{"targetName":"a","targetType":"t1"},{"targetName":"b","targetType":"t2"}],
					// both a and b are looked up as t1.
					int i=0;
					for (TargetFilter targetFilter : targetFilters) {
						targetNames.add(targetFilter.getTargetName());
						if (i==0 && targetFilter.getTargetType() != null) {
							aggregateTargetType = targetFilter.getTargetType();
						}
						i++;
					}
					//targetResults should be list of targetName and stats numbers
					targetResults = dao.getTargetGroupStatus(targetNames, aggregateTargetType,includeNA, groupByType);
				}
					
				// Check if target exists - else return error
				for (String groupName : targetNames) {
					// In the "*" branch targetNames stays empty, so this check runs only for
					// explicit names. A missing target is added as a GroupError entry typed
					// "composite", whatever aggregateTargetType was.
					String targetGuid = dao.getTargetGuid(groupName, aggregateTargetType);
					if (targetGuid == null || "".equals(targetGuid)) {
						GroupError grpErr = new GroupError();
						TargetResult targetResult = new TargetResult(groupName, "composite");
						targetResult.setContents(grpErr);
						targetResults.add(targetResult);
					}
				}
				// The total counts the error entries appended above as well, not only the targets
				// found.
				result.setTotal(targetResults.size());
				result.setResults(targetResults);
				return createResponse(result);
			} 
			else {
				logger.severe("Empty Request", new Object[0]);
			}
            // This line is reached only for an empty body, and it returns the untouched
            // GroupResult.
            return createResponse(result);

		} catch (Exception e) {
			return createErrorResponse(e);
		}
	}
	// Returns target-type data from the DAO, filtered by integer status codes. Only EMException is
	// caught, and it is logged before the error response is built.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/targetTypes")
	public Response getTargetTypes(@QueryParam("status") List<Integer> status)
	{
		try
		{
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
	        Map<String, Object> res = dao.getTargetTypes(status);
	        return createResponse(res);
		}
		catch (EMException e)
		{
			logger.severe(e.getMessage(), e);
			return createErrorResponse(e);
		}
	}
	
	// Returns the DAO's string-to-string map unchanged. Any exception is logged and turned into an
	// error response.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/targetTypeIcons")
	public Response getTargetTypeIcons()
	{
		try
		{
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
	        Map<String, String> items = dao.getTargetTypeIcons();
	        return createResponse(items);
		}
		catch (Exception e)
		{
			logger.severe(e.getMessage(), e);
			return createErrorResponse(e);
		}
	}

	// This is the same status summary that the group-status endpoint uses for "*", here filtered
	// by the targetType query values. Failures are not logged.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/targetStatus")
	public Response getTargetStatus(@QueryParam("targetType") List<String> targetType)
	{
		try
		{
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
	        Map<String, Object> res = dao.getTargetStatus(targetType);
	        return createResponse(res);
		}
		catch (Exception e)
		{
			return createErrorResponse(e);
		}
	}
	
	// Wraps the DAO's result as {"guid": value}. The group-status check treats a null or empty
	// value from this same lookup as a missing target.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/targetGuid")
	public Response getTargetGuid( @QueryParam("targetName")String targetName, @QueryParam("targetType")String targetType)
	{
		try {
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
	        String guid = dao.getTargetGuid(targetName,targetType);
	        Map<String,String> ret = new HashMap();
	        ret.put("guid", guid);
	        return createResponse(ret);
		} catch (Exception e) {
			return createErrorResponse(e);
		}
	}
	
	@GET
    @Produces( { MediaType.APPLICATION_JSON })
    @Path("v1/target/{targetGuid}")
    public Response getTarget( @PathParam("targetGuid") String targetGuid)
    {
        try {
            TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
            Object res = dao.getTarget(targetGuid);
            return createResponse(res);
        } catch (Exception e) {
            return createErrorResponse(e);
        }
    }
	
	// The count is returned under totalResults, and membersView is passed to the DAO unchanged.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/target/{targetGuid}/memberCount")
	public Response getCompositeMemberCount( @PathParam("targetGuid") String targetGuid, @QueryParam("membersView") String membersView)
	{
		try {
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
			int memberCount = dao.getCompositeMemberCount(targetGuid, membersView);
			Map<String,Integer> res = new HashMap();
			res.put("totalResults", memberCount);
			return createResponse(res);
		} catch (Exception e) {
			return createErrorResponse(e);
		}
	}
	
	// Pages through the members of one composite target. Member GUIDs are fetched first and placed
	// in the constraint, so the listing is limited to those GUIDs.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/target/{targetGuid}/members")
	public Response getCompositeMembers( @PathParam("targetGuid") String targetGuid,
		@QueryParam("startIndex") String startIndex, 
		@QueryParam("fetchSize") String fetchSize,
		@QueryParam("sortDir") String sortDir,
		@QueryParam("sort") List<String> sort,
		@QueryParam("targetType") List<String> targetType, 
		@QueryParam("status") List<String> status,
		@QueryParam("targetName") String targetName,
		@QueryParam("displayName") String displayName,
		@QueryParam("membersView") String membersView)
	{
		try
		{
			TargetsDao dao = new TargetsDao(cfg.getServletContext(), req, null);
			List<String> targetGuids = dao.getCompositeMembers(targetGuid, membersView);

			//create the constraints and then set it in the dao
			TargetsConstraint constraint = new TargetsConstraint(startIndex, fetchSize, sortDir, sort, new TargetFilters(), targetType, status, targetName, displayName, targetGuids);
			// The DAO was built without a constraint, so this must be set before getTargets is
			// called. Unlike getTargets, a constraint violation here reaches the generic handler
			// instead of being mapped to 406.
			dao.setTargetsConstraint(constraint);
			ResultsList res = dao.getTargets();
	        return createResponse(res);
		} catch (Exception e) {
			return createErrorResponse(e);
		}
	}
	
    // The propertyType values are passed as given and select which properties the DAO returns.
    @GET
    @Produces( { MediaType.APPLICATION_JSON })
    @Path("v1/target/{targetGuid}/properties")
    public Response getTargetProperties( @PathParam("targetGuid") String targetGuid, @QueryParam("propertyType") List<String> propertyType )
    {
        try
        {
            TargetsDao dao = new TargetsDao( cfg.getServletContext(), req, null );
            Map<String, Object> res = dao.getTargetProperties( targetGuid, propertyType );
            return createResponse( res );
        }
        catch( Exception e )
        {
            return createErrorResponse( e );
        }
    }

	// Runs a command on the target named by the GUID. The request is checked by
	// ExecuteCommandConstraint before any DAO is created, and a violation returns 403 with the
	// code NotAuthorized and the violation's message. A missing timeout parameter arrives as 0.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/target/{targetGuid}/executeCommand")
	public Response executeCommand( @PathParam("targetGuid") String targetGuid, @QueryParam("command") String command,
		@QueryParam("timeout") int timeout, @QueryParam("credentialId") String credentialId)
	{
		try
		{
			ExecuteCommandConstraint.validate(req);

			CommandDao dao = new CommandDao(cfg.getServletContext(), req);
			CommandResult res = dao.execute(targetGuid, command, timeout, credentialId);
			return createResponse( res );
		}
		catch (ConstraintViolationException cvE)
		{
			return createErrorResponse(Integer.valueOf(403), "NotAuthorized", cvE.getMessage());
		}
		catch( Exception e )
		{
			// Other failures go through createErrorResponseWithStatusCode, as they do in the abort
			// and close endpoints.
			return createErrorResponseWithStatusCode(e);
		}
	}

	// Passes the DAO's abort result for this GUID straight into the response.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/target/{targetGuid}/abortCommand")
	public Response abortCommand(@PathParam("targetGuid") String targetGuid)
	{
		try
		{
			CommandDao dao = new CommandDao(cfg.getServletContext(), req);
			return createResponse(dao.abort(targetGuid));
		}
		catch (Exception e)
		{
			return createErrorResponseWithStatusCode(e);
		}
	}

	// Passes the DAO's close result for this GUID straight into the response.
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("v1/target/{targetGuid}/closeCommandConnection")
	public Response closeCommandConnection(@PathParam("targetGuid") String targetGuid)
	{
		try
		{
			CommandDao dao = new CommandDao(cfg.getServletContext(), req);
			return createResponse(dao.close(targetGuid));
		}
		catch (Exception e)
		{
			return createErrorResponseWithStatusCode(e);
		}
	}
}
