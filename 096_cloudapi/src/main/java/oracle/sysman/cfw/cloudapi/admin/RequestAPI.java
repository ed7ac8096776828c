/*
 * Exposes an admin REST resource for service requests that lists, shows, deletes, approves,
 * rejects, cleans up, reschedules and reads logs of requests. Most handlers only turn path, query
 * or body input into the shape the inherited RequestsBaseAPI methods expect, and pass true as a
 * flag on each of those calls. Approval and rejection are done here in approveReject, which the
 * PUT handlers and bulk all reuse. That method wraps its work between setContext and removeContext
 * so the context set for one call is cleared before it returns.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.RequestsBaseAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/servicerequests")
public class RequestAPI extends RequestsBaseAPI
{

  private static final Logger s_log = Logger.getLogger(RequestAPI.class);

  public RequestAPI() throws CfwException
  {

  }

  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response getAllServiceRequests(@Context UriInfo ui)
  {
    MultivaluedMap<String,String> queryParams = ui.getQueryParameters();
    // Every query parameter is forwarded unfiltered; the base method decides which ones matter.
    return super.getAllServiceRequests(queryParams,true);
  }


  @GET
  @Path("{requestid}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getRequestDetail(@PathParam("requestid") String requestId)
  {
    return super.getRequestDetail(requestId,uriInfo,true);
  }

  @DELETE
  @Path("{requestId}")
  @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
  public Response deleteRequest(@PathParam("requestId") String requestId)
  {
    List<Integer> requestIds = new ArrayList<Integer>();
    // With a null id the list stays empty and an empty list is still handed to the base delete.
    if (requestId != null)
    {
      try
      {
        int reqId = Integer.parseInt(requestId);
        requestIds.add(reqId);
      }
      catch (NumberFormatException nfe)
      {
        // A non-numeric id such as "12a" ends the call with 400 before anything is deleted.
        return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(CfwAPIUtils.getResourceString("REQUEST_INVALID_REQUEST_ID", locale, requestId))).build();
      }
    }
    return super.deleteRequests(requestIds,true,false);
  }


  @DELETE
  @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
  public Response deleteRequests(CfwEntityList inputs)
  {
    List<Integer> requestIds = new ArrayList<Integer>();
    List<String> ids = inputs.getIds();
    // A body without ids yields an empty list, so the outcome then rests on the deleteAll flag
    // passed below.
    if (ids != null)
    {
      for (String id : ids)
      {
        try
        {
          int reqId = Integer.parseInt(id);
          requestIds.add(reqId);
        }
        catch (NumberFormatException nfe)
        {
          // Parsing finishes for all ids before any delete, so for ["5","x"] the reply is 400
          // about "x" and request 5 is left untouched.
          return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(CfwAPIUtils.getResourceString("REQUEST_INVALID_REQUEST_ID", locale, id))).build();
        }
      }
    }
    return super.deleteRequests(requestIds,true, inputs.isDeleteAll());
  }

@PUT
  @Produces({ MediaType.APPLICATION_JSON})
  public Response process(CfwEntityList inputs)
  {
    // Actions match case-insensitively; a missing or unrecognised action falls through to the 400
    // below.
    if (null != inputs.getAction())
    {
      if ("cleanup".equalsIgnoreCase(inputs.getAction()))
        {
          return super.cleanupRequests(inputs, true);
        }
        else if ("approve".equalsIgnoreCase(inputs.getAction()))
        {
          // When an id list is present it wins over the single requestId in the same body.
          if(inputs.getIds() != null)
          {
            return bulk(inputs, true);
          }
          return approveReject(inputs.getRequestId(), true);
        }
        else if ("reject".equalsIgnoreCase(inputs.getAction()))
        {
          if(inputs.getIds() != null)
          {
            return bulk(inputs, false);
          }
          return approveReject(inputs.getRequestId(), false);
        }
    }
    String internalErrMsg = CfwAPIUtils.getResourceString("REQUEST_ACTION_MISSING", locale);
    return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
  }

  @GET
  @Path("{requestId}/logs")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getRequestLogs(@PathParam("requestId") String requestId,
      @QueryParam("stepid") String stepId){
    // Without a stepid query parameter the summary of all steps is returned instead of one step's
    // detail.
    if(null == stepId){
      return getRequestLogSummary(requestId,true);
    }
    return getRequestLogDetails(requestId, stepId,true);

  }

  /**
   * Parses the id and asks the request manager to approve or reject it. A CfwException gives 400
   * with its localized text. Any other failure gives 500 with a generic message, including a
   * non-numeric id such as "abc" that makes parseInt throw. The finally block clears the context
   * on every path.
   */
  public Response approveReject(String requestId, boolean approved) {
  try{
    setContext();
    checkPermission(true);
    String message = null;
    int id = Integer.parseInt(requestId);
    requestMgr.processRequestApproval(id, approved, true);
    if(approved){
      message = CfwAPIUtils.getResourceString("REQUEST_APPROVED", locale, requestId);
    }else{
      message = CfwAPIUtils.getResourceString("REQUEST_REJECTED", locale, requestId);
    }
    return Response.status(Status.OK).entity(new CfwStatusMessage(message)).build();
  }
  catch(CfwException cfwEx){
    s_log.warning("Error occurred while processing request id "+ requestId +" " + cfwEx);
    return  Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx, locale)).build();
  }
  catch (Exception e) {
    s_log.warning("Error occured while processing request : ",e);
    String internalErrMsg = CfwAPIUtils.getResourceString("REQUEST_APPR_REJECT_ERROR", locale);
    return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
  }
  finally
  {
    removeContext();
  }
  }

 /**
  * Sends cleanup, approve and reject to the same logic as the collection PUT, scoped to the path
  * id. Any other or absent action is treated as a reschedule to the body's start date.
  */
 @PUT
@Path("{requestid}")
@Produces({ MediaType.APPLICATION_JSON})
  public Response processUpdate(@PathParam("requestid") String requestId,CfwEntityList input)
  {
    String action = input.getAction();
    if(action != null)
    {
      if("cleanup".equalsIgnoreCase(action))
      {
        // Cleanup expects a list, so a fresh one-element list is built from the path id rather
        // than reusing the caller's body.
        CfwEntityList inputs = new CfwEntityList();
        List<String> ids = new ArrayList<String>();
        ids.add(requestId);
        inputs.setIds(ids);
        inputs.setAction("cleanup");

        return cleanupRequests(inputs, true);
      }
      else
        if("approve".equalsIgnoreCase(action)){
          return approveReject(requestId, true);
        }
        else
          if("reject".equalsIgnoreCase(action)){
            return approveReject(requestId, false);
          }

    }
    RequestEntity requestEntity = new RequestEntity();
    requestEntity.setStartDate(input.getStartDate());

    return rescheduleRequest(requestId, requestEntity ,true);

  }
 
  /**
   * Runs approveReject once per id and joins each reply's message with " ;", so ids ["3","4"] give
   * "m3 ;m4 ;".
   */
  public Response bulk(CfwEntityList inputs, boolean approve)
  {
    List<String> ids = inputs.getIds();
    StringBuffer sb = new StringBuffer();
    for (String id : ids)
    {
       Response res =  approveReject(id, approve);
       sb.append(((CfwStatusMessage) res.getEntity()).getMessage());
       sb.append(" ;");
    }
    // The combined reply is always OK; the status of each single reply is not checked.
    return Response.status(Status.OK).entity(new CfwStatusMessage(sb.toString())).build();
  }

}
