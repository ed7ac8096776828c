/*
 * Serves REST requests for listing, reading, deleting, rescheduling and cleaning up service
 * requests, and for reading their execution logs. Each public handler sets the execution context,
 * checks permission with its admin flag, calls requestMgr, and turns the result into a JSON string
 * through the inherited oMapper and filterProvider before wrapping it in a JAX-RS Response. A
 * CfwException becomes a 400 response and any other exception a 500 response with a localized
 * resource message; removeContext runs in every finally block. initializeManager has to run before
 * any handler, because requestMgr stays null until it does.
 */
package oracle.sysman.cfw.cloudapi.common;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestElemCollection;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestEntity;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestLog;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestLogSummary;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestSummaryItem;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.cfw.core.model.impl.request.RequestManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSummaryItem;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class RequestsBaseAPI extends CfwBaseRestAPI {

  /**
   * Messages go to the logger named by the literal string shown, not to a logger named after this
   * class.
   */
  private static final Logger s_log =
    Logger.getLogger ("CfwBaseRestAPI.class");

  /**
   * Passed as the second argument of every requestMgr.deleteRequests call here, so that argument
   * is always false.
   */
  private static final boolean VERIFY_ONLY = false;

  /**
   * Assigned only by initializeManager; the handlers and subclasses read it without a null check.
   */
  protected RequestManager requestMgr;
  
  
  @Override
  public void initializeManager () throws CfwException {
    // Takes the manager from the factory singleton on each call, replacing any manager held
    // before.
    requestMgr = RequestManagerFactory.getInstance ().getRequestManager ();
    
  }
  
  /**
   * Converts RequestDetails to RequestEntity
   */
  public static RequestEntity convertRequestDetails (RequestDetails requestDetails,
                                                     UriInfo uriInfo) {
    // Starts from the request name; every other field is copied only when the source value is
    // present or can be read null-safely, so a sparse RequestDetails still converts.
    RequestEntity requestEntity = new RequestEntity (requestDetails.getName ());
    requestEntity.setDescription (requestDetails.getDescription ());
    // The id and canonical link are set together, and only when the request has an id. The link
    // href is the absolute path of the incoming URI as it stands, not a path built from the id.
    if (requestDetails.getRequestId () != null) {
      requestEntity.setId (String.valueOf (requestDetails.getRequestId ()));
      CfwRESTfulBasicLink canLink = new CfwRESTfulBasicLink ();
      String href = uriInfo.getAbsolutePath ().toASCIIString ();
      canLink.setHref (href);
      canLink.setRel ("Canonical");
      requestEntity.setCanonicalLink(canLink);
    }

    if (requestDetails.getAction () != null) {
      Localizable actionDisplay = requestDetails.getAction ().getActionDisplayData ();
      if (actionDisplay != null) {
        // The display data is fetched a second time here, and its display name is assumed non-null
        // once the display data exists.
        requestEntity.setActionName (requestDetails.getAction ().getActionDisplayData ()
                                                                   .getDisplayName ().toString ());
      }
    }

    // A missing action leaves both service family and service type unset instead of failing.
    Localizable serviceFamily = requestDetails.getAction () == null ? null
                                : requestDetails.getAction ().getServiceFamily ();
    if (serviceFamily != null) {
      requestEntity.setServiceFamily (serviceFamily.getDisplayName ().toString ());
    }

    Localizable serviceType = requestDetails.getAction () == null ? null
                              : requestDetails.getAction ().getServiceType ();
    if (serviceType != null) {
      requestEntity.setServiceType (serviceType.getDisplayName ().toString ());
    }

    // The status enum is sent as its toString text, or null when no status is recorded.
    requestEntity.setStatus ( requestDetails.getStatus () == null ? null : requestDetails.getStatus ().toString ());
    requestEntity.setCreatedBy (requestDetails.getCreatedBy ());
    // Owner and creator both take the created-by value.
    requestEntity.setOwner (requestDetails.getCreatedBy ());
    requestEntity.setCreatedOnDate (requestDetails.getCreatedDate ());
    // The log link is the current absolute path plus "/logs", so a call made on .../requests/42
    // advertises .../requests/42/logs.
    requestEntity.setExecutionLogs (uriInfo.getAbsolutePath ().toASCIIString () + "/logs");
    requestEntity.setLastModified (requestDetails.getLastModifiedDate ());
    // lastModified and modifiedOn carry the same last-modified date.
    requestEntity.setModifiedOn (requestDetails.getLastModifiedDate ());
    // With no lifetime, the start and end dates stay unset.
    if (requestDetails.getLifeTime () != null) {
      Date startDate = requestDetails.getLifeTime ().getStartDate ();
      Date endDate = requestDetails.getLifeTime ().getEndDate ();
      requestEntity.setDateStart (startDate);
      requestEntity.setDateEnd (endDate);
    }
    // Only the first service instance is mapped; a request with several instances shows just the
    // first one.
    if (requestDetails.getServiceInstances () != null
        && !requestDetails.getServiceInstances ().isEmpty ()) {
      ServiceInstanceEntity jsonInstance = new ServiceInstanceEntity ();
      CfwServiceInstance cfwInstance = requestDetails.getServiceInstances ().get (0);
      jsonInstance.setName (cfwInstance.getTargetName ());
      jsonInstance.setTargetType (cfwInstance.getTargetType ());
      jsonInstance.setGuid (cfwInstance.getTargetGuid ());
      requestEntity.setInstance (jsonInstance);
    }

    return requestEntity;
  }

  /**
   * Turns per-status counts into one collection: each item gets its count, its status and a link
   * that re-queries the same resource expanded for that status, and the counts are summed into the
   * totals.
   */
  public static RequestElemCollection convertToRequestSummary (List<CfwSummaryItem> summaryItems,
                                                               UriInfo uriInfo,
                                                               String serviceType) {
    RequestElemCollection collection = new RequestElemCollection ();
    collection.setName ("Request summary grouped by status");
    String href = uriInfo.getAbsolutePath ().toASCIIString ();
    CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink ();
    // getRequestUri keeps the query string, so the canonical and self links (one shared object)
    // point at the exact summary query that was made.
    cLink.setHref (uriInfo.getRequestUri ().toASCIIString ());
    cLink.setRel ("Canonical");
    collection.setCanonicalLink (cLink);
    collection.setSelfLink (cLink);
    // Both count and totalResults receive the summed total of requests, not the number of status
    // groups; an empty input gives 0 and an empty summary list.
    int totalCount = 0;
    List<RequestSummaryItem> requestSummary = new ArrayList<RequestSummaryItem> ();
    for (CfwSummaryItem summaryItem : summaryItems) {
      totalCount += summaryItem.getCount ();
      RequestSummaryItem requestItem = new RequestSummaryItem ();
      requestItem.setCount (summaryItem.getCount ());
      requestItem.setStatus (summaryItem.getCategory ());
      // Example: category FAILED with serviceType dbaas and absolute path .../requests/ gives the
      // item href .../requests?status=FAILED&expanded=true&servicetype=dbaas.
      String qp = new StringBuilder ().append ("?status=")
                                      .append (summaryItem.getCategory ())
                                      .append ("&expanded=")
                                      .append ("true")
                                      .toString ();
      // With no service type the link carries only status and expanded, so following it spans all
      // service types.
      if (serviceType != null) {
        qp = qp + "&servicetype=" + serviceType;
      }
      // href is reassigned inside the loop, so one trailing slash is removed per pass; a single
      // slash is gone after the first pass and later passes leave href unchanged.
      int pos = href.length () - 1;
      if (href.charAt (pos) == '/') {
        href = href.substring (0, pos);
      }
      requestItem.setHref (href + qp);
      requestSummary.add (requestItem);
    }
    collection.setRequestSummary (requestSummary);
    collection.setTotalResults (totalCount);
    collection.setCount (totalCount);

    return collection;
  }

  /**
   * Both a non-numeric id, null included, and an id the manager does not know raise the same
   * REQUEST_INVALID_REQUEST_ID error, so a caller answers 400 in either case.
   */
  private RequestDetails getRequestDetails (String requestId) throws CfwException,
                                                             RequestException {
    int requestintId = 0;
    try {
      requestintId = Integer.parseInt (requestId);
    } catch (Exception e) {
      throw new CfwException (CfwRestMessages.getLocalizableStringWithParams ("REQUEST_INVALID_REQUEST_ID", requestId));
    }

    RequestDetails request = requestMgr.fetchRequest (requestintId);
    if (request == null) {
      throw new CfwException (CfwRestMessages.getLocalizableStringWithParams ("REQUEST_INVALID_REQUEST_ID", requestId));
    }

    return request;
  }

  /**
   * Lists requests in one of two shapes picked by the expanded parameter: the full request list,
   * or counts grouped by status with links that drill into each group. Links are built from the
   * inherited uriInfo field, not from a parameter.
   */
  public Response getAllServiceRequests (MultivaluedMap<String, String> queryParams,
                                         boolean isAdmin) {
    try {
      // Setting the EM Context
      setContext ();
      checkPermission (isAdmin);
      CfwRequestFilterParam requestFilterParam = new CfwRequestFilterParam ();
      String servicetype = queryParams.getFirst ("servicetype");
      String servicefamily = queryParams.getFirst ("servicefamily");
      String expanded = queryParams.getFirst ("expanded");
      String status = queryParams.getFirst ("status");
      String age = queryParams.getFirst ("age");
      // TODO implement age related processing
      if (!isAdmin) {
        // Non-admin callers see only requests created by the current EM user; admin callers get no
        // creator filter.
        String createdBy = EMExecutionContext.getExecutionContext ().getEMUser ();
        requestFilterParam.setCreatedBy (createdBy);
      }

      // if not set expanded is considered false
      Boolean expand = Boolean.parseBoolean (expanded);
      // The query is limited to a fixed window of 365 days.
      requestFilterParam.setNumberOfDays (365);
      requestFilterParam.setServiceFamily (servicefamily);
      requestFilterParam.setServiceType (servicetype);
     
      // The status is upper-cased with Locale.ENGLISH so that, for example, "failed" matches
      // FAILED whatever the server's default locale. An unknown name makes valueOf throw, which is
      // reported as REQUEST_INVALID_REQUEST_STATUS with a 400 status. The status is stored both as
      // a single value and as a one-element list.
      if (status != null) {
        try {
          requestFilterParam.setStatus (RequestStatus.valueOf (status.toUpperCase (Locale.ENGLISH)));
          List<RequestStatus> statusList = new ArrayList<RequestStatus> ();
          statusList.add (RequestStatus.valueOf (status.toUpperCase (Locale.ENGLISH)));
          requestFilterParam.setRequestStatus (statusList);
        } catch (Exception e) {
          throw new CfwException (CfwRestMessages.getLocalizableStringWithParams ("REQUEST_INVALID_REQUEST_STATUS", status));
        }
      }

      if (expand) {
        // The admin flag is passed to the filter as its user context on the expanded path only.
        requestFilterParam.setUserContext (isAdmin);
        List<RequestSummary> requests = requestMgr.getRequests (requestFilterParam);
        RequestElemCollection requestCollection = new RequestElemCollection (requests,
                                                                             uriInfo);
        String requestCollectionString = oMapper.writer (filterProvider).writeValueAsString (requestCollection);
        return Response.ok (requestCollectionString).build ();
      } else {
        // fetch using summary.
        if (servicetype == null) {
          // The manager receives the wildcard "%" when no service type is given, but
          // convertToRequestSummary still gets the original null, so the drill-down links carry no
          // servicetype parameter.
          requestFilterParam.setServiceType ("%");
        }
        // The cast requires the factory to have supplied a RequestManagerImpl; any other
        // implementation throws ClassCastException, which is answered with 500.
        List<CfwSummaryItem> requestSummary = ((RequestManagerImpl) requestMgr).getRequestSummary (requestFilterParam);
        RequestElemCollection restRequestSummary = convertToRequestSummary (requestSummary,
                                                                            uriInfo, servicetype);
        return Response.ok (oMapper.writer (filterProvider).writeValueAsString (restRequestSummary)).build ();
      }
    } catch (CfwException ex) {
      // Errors raised on purpose above, such as a bad status, arrive here and go back as 400 with
      // their own localized message.
      s_log.warning ("Validation Error occured while getting service requests  " + ex);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getLocalizedErrorMessage (ex, locale))
                     .build ();
    } catch (Exception ex) {
      s_log.warning ("Error occurred while getting service requests ", ex);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_GET_ALL_FAILURE",
                                                             locale);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } finally {
      removeContext ();
    }
  }

  /**
   * Returns one request as a RequestEntity. Unlike the other handlers it uses the uriInfo passed
   * in, so the canonical and log links come from that URI.
   */
  public Response getRequestDetail (String requestId,
                                    UriInfo uriInfo,
                                    boolean isadmin) {

    try {
      setContext ();
      checkPermission (isadmin);
      RequestDetails request = getRequestDetails (requestId);
      RequestEntity reqEntity = convertRequestDetails (request, uriInfo);
      String details = oMapper.writer (filterProvider).writeValueAsString (reqEntity);

      return Response.ok (details).build ();

    } catch (CfwException cfwEx) {
      s_log.warning ("Validation Error occurred while getting request with id "
                                + requestId + " ",
                     cfwEx);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getLocalizedErrorMessage (cfwEx, locale))
                     .build ();

    } catch (Exception ex) {
      s_log.warning ("Error occurred while getting request with id " + requestId + " "
                     + ex);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_GET_DETAILS_FAILURE",
                                                             locale,
                                                             requestId);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } finally {
      removeContext ();
    }

  }

  /**
   * Deletes the given ids, or with deleteAll every request the manager returns, and answers 200
   * with one localized line per id, whether that id succeeded or failed.
   */
  public Response deleteRequests (List<Integer> requestIds,
                                  boolean isAdmin,
                                  boolean deleteAll) {
    try {
      // A null or empty list is rejected only when deleteAll is false; this check runs before
      // setContext, and the finally block still calls removeContext.
      if ( (requestIds == null || requestIds.isEmpty ()) && !deleteAll) {
        String errorMessage = CfwAPIUtils.getResourceString ("REQUEST_DELETE_LIST_EMPTY",
                                                             locale);
        throw new CfwException (errorMessage);
      }
      setContext ();
      checkPermission (isAdmin);
      // collect the ids of all requests
      if (deleteAll) {
        // With deleteAll, ids of every request from an unfiltered query with user context true are
        // appended to the caller's list, so ids the caller named may appear twice.
        if (requestIds == null) {
          requestIds = new ArrayList<Integer> ();
        }
        CfwRequestFilterParam filterParam = new CfwRequestFilterParam ();
        filterParam.setUserContext (true);
        List<RequestSummary> requests = requestMgr.getRequests (filterParam);
        for (RequestSummary request : requests) {
          requestIds.add (request.getRequestId ());
        }
      }
      List<OperationResult> results = requestMgr.deleteRequests (requestIds,
                                                                 VERIFY_ONLY);
      List<String> success = new ArrayList<String> ();
      // Failures are collected in the same list as successes, so one status change in a batch does
      // not fail the whole response; for example, ids 7 and 8 with 8 failing give a success line
      // for 7 and a failure line for 8.
      for (OperationResult result : results) {
        if (result.getStatus ().getStatusType () == OperationStatus.StatusType.SUCCESS) {
          String cancelSuccess = CfwAPIUtils.getResourceString ("REQUEST_DELETE_SUCCESS",
                                                                locale,
                                                                result.getEntity ()
                                                                      .getId ());
          success.add (cancelSuccess);
        } else {
          String cancelFailure = CfwAPIUtils.getResourceString ("REQUEST_DELETE_FAILURE",
                                                                locale,
                                                                result.getEntity ()
                                                                      .getId ());
          success.add (cancelFailure);
        }
      }

      // The message list is serialized to a JSON array string and wrapped as the text of a single
      // CfwStatusMessage.
      CfwStatusMessage message = new CfwStatusMessage (oMapper.writer (filterProvider)
                                                              .writeValueAsString (success));
      return Response.status (Response.Status.OK).entity (message).build ();

    } catch (CfwException cfwEx) {
      s_log.warning ("Error occured while cancelling  service request : isAdmin="
                             + isAdmin + " " + cfwEx);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getLocalizedErrorMessage (cfwEx, locale))
                     .build ();
    } catch (Exception e) {
      s_log.warning ("Error occured while cancelling the service request : isAdmin="
                             + isAdmin + " " + e);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_DELETE_ERROR",
                                                             locale);
      // This 500 body is a CfwStatusMessage, while most other handlers build their error bodies
      // with getErrorMessage.
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (new CfwStatusMessage (internalErrMsg))
                     .build ();
    } finally {
      removeContext ();
    }
  }

  /**
   * Moves a request's start to the date in the payload. Payload checks return 400 before
   * setContext runs, and the finally block still calls removeContext on those paths.
   */
  public Response rescheduleRequest (String requestId,
                                     RequestEntity requestEntity,
                                     boolean isAdmin) {
    try {
      /*
       * The request is only re-scheduled when a payload is given; a missing one is a bad request.
       */
      if (requestEntity == null) {
        String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_RESCHEDULE_PAYLOAD_ERROR",
                                                               locale);
        return Response.status (Response.Status.BAD_REQUEST)
                       .entity (new CfwStatusMessage (internalErrMsg))
                       .build ();
      }
      if (requestEntity != null) {
        // Ensure start date is not null
        if (requestEntity.getStartDate () == null || requestId == null) {
          String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_RESCHEDULE_PAYLOAD_ERROR",
                                                                 locale);
          return Response.status (Response.Status.BAD_REQUEST)
                         .entity (new CfwStatusMessage (internalErrMsg))
                         .build ();
        }
        // A non-numeric id throws NumberFormatException here, which falls to the generic handler
        // and gives 500, not 400.
        int reqId = Integer.parseInt (requestId);
        // The start date string is parsed into a Schedule holding zone and timestamp, then marked
        // as having a start date before it reaches the manager.
        Schedule schedule = CfwAPIUtils.getZoneAndTimestampFromString (requestEntity.getStartDate ());
        schedule.setStartDateAvailable (true);

        // Context and permission are set up only after the input has passed the checks above.
        setContext ();
        checkPermission (isAdmin);
        requestMgr.rescheduleRequest (reqId, schedule);
      }

      String rescheduleSuccess = CfwAPIUtils.getResourceString ("REQUEST_RESCHEDULE_SUCCESS",
                                                                locale,
                                                                requestId);
      return Response.status (Response.Status.OK)
                     .entity (new CfwStatusMessage (rescheduleSuccess))
                     .build ();
    } catch (CfwException cfwEx) {
      // A CfwException is answered with the fixed REQUEST_RESCHEDULE_ERROR text, not with the
      // exception's own localized message.
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_RESCHEDULE_ERROR",
                                                             locale);
      s_log.warning ("Error occured while rescheduling  service request. isAdmin="
                     + isAdmin + " " + cfwEx);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } catch (ParseException e) {
      s_log.warning ("Parsing error occured while rescheduling  service request. isAdmin="
                             + isAdmin + " " + e);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_PARSE_DATE_ERROR",
                                                             locale);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } catch (Exception e) {
      s_log.warning ("Error occured while rescheduling  service request. isAdmin="
                             + isAdmin + " " + e);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_RESCHEDULE_FAILURE",
                                                             locale);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } finally {
      removeContext ();
    }

  }

  /**
   * Deletes leftover data for the listed request ids when the payload's action is "cleanup", and
   * returns the manager's status messages joined into one text.
   */
  public Response cleanupRequests (CfwEntityList inputs, boolean isAdmin) {
    try {
      setContext ();
      checkPermission (isAdmin);
      // The action check ignores letter case, and a null action fails it with 400.
      if (!"cleanup".equalsIgnoreCase (inputs.getAction ())) {
        String message = CfwAPIUtils.getResourceString ("CLEANUP_ACTION_MISSING",
                                                        locale);
        return Response.status (Response.Status.BAD_REQUEST)
                       .entity (CfwAPIUtils.getErrorMessage (message))
                       .build ();
      }
      List<String> ids = inputs.getIds ();
      List<Integer> guids = new ArrayList<Integer> ();
      // Each id is parsed with new Integer; a non-numeric id throws NumberFormatException and the
      // call ends with 500. A null ids list also ends with 500.
      for (String guid : ids) {
        guids.add (new Integer (guid));
      }
      String[] statusMessages = requestMgr.cleanUpRequests (guids);
      // Join the status messages into one response message.
      StringBuffer sb = new StringBuffer ();
      // Each message is prefixed with a space, so ["a", "b"] becomes " a b" with a leading space.
      for (String msg : statusMessages) {
        sb.append (" ");
        sb.append (msg);
      }
      return Response.status (Response.Status.OK)
                     .entity (new CfwStatusMessage (sb.toString ()))
                     .build ();
    } catch (CfwException cfwEx) {
      s_log.warning ("Error occurred while cleaning the list of requests "
                             + inputs.getIds () + " " + cfwEx);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getLocalizedErrorMessage (cfwEx, locale))
                     .build ();
    } catch (Exception e) {
      s_log.warning ("Error occured while cleaning the list of requests : ", e);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_CLEANUP_FAILURE",
                                                             locale);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } finally {
      removeContext ();
    }
  }

  /**
   * Builds the log summary from the request's top-level execution steps together with its details.
   * The id is parsed once per manager call, and a non-numeric id ends with 500, not 400.
   */
  public Response getRequestLogSummary (String requestId, boolean isAdmin) {
    try {
      setContext ();
      checkPermission (isAdmin);
      RequestExecutionData reqExecData = requestMgr.getReqExecutionData (Integer.parseInt (requestId));
      RequestDetails reqDetails = requestMgr.fetchRequest (Integer.parseInt (requestId));

      RequestLogSummary logSummary = CfwDataTransformUtils.getRequestLogSummary (reqExecData.getStepsData (),
                                                                                 reqDetails,
                                                                                 uriInfo);
      return Response.status (Response.Status.OK)
                     .entity (oMapper.writer (filterProvider)
                                     .writeValueAsString (logSummary))
                     .build ();
    } catch (CfwException cfwEx) {
      s_log.warning ("Error occurred while getting the log summary for request "
                             + requestId + " " + cfwEx);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getLocalizedErrorMessage (cfwEx, locale))
                     .build ();
    } catch (Exception e) {
      s_log.warning ("Error occured while getting the log summary for request : "
                     + requestId, e);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_LOG_GET_FAILURE",
                                                             locale);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    } finally {
      removeContext ();
    }
  }

  /**
   * Returns the log for one step found anywhere in the request's step tree by stepId.
   */
  public Response getRequestLogDetails (String requestId, String stepId,
                                        boolean isAdmin) {
    try {
      setContext ();
      checkPermission (isAdmin);
      RequestExecutionData reqExecData = requestMgr.getReqExecutionData (Integer.parseInt (requestId));
      List<RequestExecutionStepData> stepData = reqExecData.getStepsData ();
      RequestExecutionStepData displayStep = CfwDataTransformUtils.getStepDataFromTree (stepData,
                                                                                        stepId);
      // Support fetching summary from within a step.
      if (displayStep.getChildren () != null && !displayStep.getChildren ().isEmpty ()) {
        RequestDetails reqDetails = requestMgr.fetchRequest (Integer.parseInt (requestId));
        RequestLogSummary logSummary = CfwDataTransformUtils.getRequestLogSummary (displayStep.getChildren (),
                                                                                   reqDetails,
                                                                                   uriInfo);
        return Response.status (Response.Status.OK)
                       .entity (oMapper.writer (filterProvider)
                                       .writeValueAsString (logSummary))
                       .build ();

      } else {
        // A leaf step, meaning one with a null or empty child list, returns its own log entry
        // instead of a summary.
        RequestLog log = CfwDataTransformUtils.getRequestLogData (displayStep,
                                                                  stepId, uriInfo);

        return Response.status (Response.Status.OK)
                       .entity (oMapper.writer (filterProvider)
                                       .writeValueAsString (log))
                       .build ();
      }

    } catch (CfwException cfwEx) {
      s_log.warning ("Error occurred while getting the log summary for request "
                             + requestId + " " + cfwEx);
      return Response.status (Response.Status.BAD_REQUEST)
                     .entity (CfwAPIUtils.getLocalizedErrorMessage (cfwEx, locale))
                     .build ();
    } catch (Exception e) {
      s_log.warning ("Error occured while getting the log summary for request : "
                     + requestId, e);
      String internalErrMsg = CfwAPIUtils.getResourceString ("REQUEST_LOG_GET_FAILURE",
                                                             locale);
      return Response.status (Response.Status.INTERNAL_SERVER_ERROR)
                     .entity (CfwAPIUtils.getErrorMessage (internalErrMsg))
                     .build ();
    }
    finally
    {
      removeContext ();
    }
  }

}
