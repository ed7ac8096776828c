package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class RequestManagerImpl extends RequestValidator implements RequestManager
{
  private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  /**
   * Rejects the request and, where linked, its paired request: rejecting a create also rejects a
   * pending delete or cancels a scheduled one; rejecting a delete also rejects its pending parent
   * create.
   */
  private void rejectRequest(RequestDetailsImpl reqDetails) throws Exception
  {
    RequestStatus reqStatus = null;
    Connection conn = null;
    List<Integer> reqIds = null;
    Map<String, String> assocReq = null;
    RequestStatus assocReqStatus = null;
    String strStatus = null;
    String strReqId = null;
    int assocReqId = -1;

    conn = CfwContext.getContext().getConnection();
    RequestAction reqAct = reqDetails.getCurrentAction();
    reqStatus = reqDetails.getStatus();
    int reqId = reqDetails.getRequestId();

    reqIds = new ArrayList<Integer>();
    reqIds.add(reqId);

    if ("CREATE".equalsIgnoreCase(reqAct.getName())) {
      // A create may have no delete request, so a null or empty map is skipped.
      assocReq = CfwRequestUtil.getDeleteRequest(conn, reqId);
      if ((assocReq != null) && (!assocReq.isEmpty())) {
        strStatus = assocReq.get("request_status");
        assocReqStatus = RequestStatus.valueOf(strStatus);
        strReqId = assocReq.get("request_id");
        assocReqId = Integer.parseInt(strReqId);
        if (RequestStatus.APPROVAL_PENDING.equals(assocReqStatus)) {
          reqIds.add(assocReqId);
        } else if (RequestStatus.SCHEDULED.equals(assocReqStatus)) {
          // A scheduled delete is cancelled rather than rejected, since it already passed
          // approval.
          cancelRequest(assocReqId);
        }
      }
    } else if ("DELETE".equalsIgnoreCase(reqAct.getName())) {
      // Unlike the create branch, a missing parent map is not checked, so getParentRequest is
      // expected to always return one for a delete.
      assocReq = CfwRequestUtil.getParentRequest(conn, reqId);
      strStatus = assocReq.get("request_status");
      assocReqStatus = RequestStatus.valueOf(strStatus);
      strReqId = assocReq.get("request_id");
      assocReqId = Integer.parseInt(strReqId);
      if (RequestStatus.APPROVAL_PENDING.equals(assocReqStatus)) {
        reqIds.add(assocReqId);
      }
    }

    // All collected ids are rejected in one status update, so the request and its pending partner
    // change together.
    RequestUtil.updateRequestStatus(reqIds, RequestStatus.APPROVAL_REJECTED);
  }

  /**
   * Approves a request by computing its schedule from the stored approval row, moving past start
   * times to now, and submitting it with any paired delete request.
   */
  private void approveRequest(RequestDetailsImpl reqDetails) throws Exception
  {
    Timestamp currTsInUtc = null;
    Timestamp reqBeginDateInUtc = null;
    Timestamp reqEndDateInUtc = null;
    Timestamp reqBeginDateByUsr = null;
    Timestamp reqEndDateByUser = null;
    TimeZone reqUsrGivnTz = null;
    TimeZone delUsrGivnTz = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int reqId = reqDetails.getRequestId();
    int crRequestId = -1;
    int delReqid = -1;
    String tz = null;
    CfwContext ctx = CfwContext.getContext();
    RequestDetails delReqDts = null;
    RequestAction reqAct = null;
    boolean isCreate = false;
    boolean isDel = false;

    String sqlCr = "select cr_reqid as request_id, cr_date_utc as begin_date_utc,  "
                   + "cr_req_sch_time as sch_time, cr_req_sch_tz as sch_tz,"
                   + "cr_req_status as req_status,  "
                   + "del_reqid, del_date_utc, del_req_sch_time, del_req_sch_tz, del_req_status  "
                   + "from CFW_CREATE_REQ_APPROVALS where cr_reqid = ?";

    String sqlDel = "select cr_reqid as request_id, cr_date_utc as begin_date_utc,  "
                    + "cr_req_sch_time as sch_time, cr_req_sch_tz as sch_tz,"
                    + "cr_req_status as req_status,  "
                    + " del_reqid, del_date_utc, del_req_sch_time, del_req_sch_tz, del_req_status  "
                    + "from CFW_DELETE_REQ_APPROVALS where del_reqid = ?";

    String sqlLcm = "select lcm_reqid as request_id,lcm_parent_req_id as parent_request_id, lcm_date_utc as begin_date_utc,  "
                    + "  lcm_req_sch_time as sch_time, lcm_req_sch_tz as sch_tz, lcm_req_status as req_status,  "
                    + "del_reqid, del_date_utc, del_req_sch_time, del_req_sch_tz, del_req_status  "
                    + "from CFW_LIFECYCLE_REQ_APPROVALS where lcm_reqid = ?";

    Schedule reqSch = null;
    Schedule delSch = null;

    String currTimeInUtcStr = null;
    Timestamp reqNewbeginDate = null;
    Timestamp reqNewBeginDateInUtc = null;
    RequestStatus reqStatus = null;
    Timestamp delNewBeginDateInUtc = null;
    RequestStatus delReqStatus = null;
    String reqActionName = null;
    String status = null;

    try {
      conn = ctx.getConnection();
      reqAct = reqDetails.getRequestAction();
      reqActionName = reqAct.getName();
      isCreate = "CREATE".equalsIgnoreCase(reqActionName);
      isDel = "DELETE".equalsIgnoreCase(reqActionName);

      String query = null;
      if (isCreate) {
        query = sqlCr;
      } else if (isDel) {
        query = sqlDel;
      } else {
        query = sqlLcm;
      }

      ps = conn.prepareStatement(query);
      // Set the request id
      ps.setInt(1, reqId);

      rs = ps.executeQuery();
      currTimeInUtcStr = CfwDateUtil.getCurrentTimeInUtc();
      currTsInUtc = new Timestamp(CfwDateUtil.getUTCDateFromString(currTimeInUtcStr, null).getTime());
      // Only the last row read is kept; each iteration overwrites the fields, so the query is
      // expected to return at most one row per request id. With no rows, the timestamps stay null
      // and the after() comparisons further down would throw.
      while (rs.next()) {
        crRequestId = rs.getInt("request_id");
        reqBeginDateInUtc = rs.getTimestamp("begin_date_utc");
        reqBeginDateByUsr = rs.getTimestamp("sch_time");
        tz = rs.getString("sch_tz");
        // A null stored zone falls back to the JVM default zone, so the same stored schedule time
        // can map to different instants on servers with different default zones.
        if (tz == null) {
          // If the time zone is null then set the default local time zone else
          // use the detail
          reqUsrGivnTz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
        } else {
          reqUsrGivnTz = TimeZone.getTimeZone(tz);
        }
        status = rs.getString("req_status");
        reqStatus = RequestStatus.valueOf(status);
        delReqid = rs.getInt("del_reqid");
        if (rs.wasNull()) {
          delReqid = -1;
        }
        reqEndDateInUtc = rs.getTimestamp("del_date_utc");
        reqEndDateByUser = rs.getTimestamp("del_req_sch_time");
        tz = rs.getString("del_req_sch_tz");

        if (tz == null) {
          delUsrGivnTz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
        } else {
          delUsrGivnTz = TimeZone.getTimeZone(tz);
        }
        // delReqStatus stays null when the column is null, and
        // RequestStatus.APPROVAL_PENDING.equals(null) is false, so no delete is submitted in that
        // case.
        status = rs.getString("del_req_status");
        if (status != null) {
          delReqStatus = RequestStatus.valueOf(status);
        }
        // For lifecycle requests the parent request id replaces request_id, so crRequestId then
        // refers to the parent, not to this request.
        if (!isCreate && !isDel) {
          crRequestId = rs.getInt("parent_request_id");
        }
      }

      // The del_reqid column is read as -1 when SQL NULL, so -1 here means the row has no
      // associated delete request; if the query returned no rows it also stays -1.
      boolean delAvail = delReqid != -1;
      // Flag for if delete request needs to be submitted or not
      boolean submitdel = (isDel)
                          || ((isCreate) && (delAvail) && (RequestStatus.APPROVAL_PENDING.equals(delReqStatus)));

      if (isCreate) {
        reqSch = new Schedule(reqBeginDateByUsr, new TimeZoneInfo(reqUsrGivnTz.getID()));
        reqSch.setStartDateAvailable(true);

        // The check compares UTC instants, while the new Schedule is built from the same "now"
        // converted into the user's zone, because Schedule pairs a local time with its zone id.
        if (currTsInUtc.after(reqBeginDateInUtc)) {
          // Begin time already passed: schedule the request for now
          Date date = CfwDateUtil.getDateInUserTimeZoneFromUtcDateString(currTimeInUtcStr, reqUsrGivnTz);
          reqNewbeginDate = new Timestamp(date.getTime());
          reqNewBeginDateInUtc = currTsInUtc;
          reqSch = new Schedule(reqNewbeginDate, new TimeZoneInfo(reqUsrGivnTz.getID()));
          reqSch.setStartDateAvailable(true);
        }
        // If a delete request exists then calculate the Delete Request schedule
        if (delAvail) {
          // A create whose paired delete time is now or already past cannot be approved: the
          // status is set to ERROR_APPROVING and committed before throwing, so the error status
          // survives even if the caller rolls back.
          if ((currTsInUtc.after(reqEndDateInUtc)) || (currTsInUtc.equals(reqEndDateInUtc))) {
            // Update the request status as errored
            RequestUtil.updateRequestStatus(reqId, RequestStatus.ERROR_APPROVING);
            conn.commit();
            throw new RequestException(CfwCoreModelUtil.getLocalizableString("ERR_APPRV_DEL_PAST"));
          }
          if (submitdel) {
            delSch = new Schedule(reqEndDateByUser, new TimeZoneInfo(delUsrGivnTz.getID()));
            delSch.setStartDateAvailable(true);
            delReqDts = fetchRequest(delReqid);
          }
        }
        submitReqProcessingDp(reqDetails, reqSch, reqNewBeginDateInUtc, delReqDts, delSch,
            delNewBeginDateInUtc, submitdel);
      } else if (isDel) {
        reqSch = new Schedule(reqEndDateByUser, new TimeZoneInfo(delUsrGivnTz.getID()));
        reqSch.setStartDateAvailable(true);

        // Unlike the create check, an exactly equal current time is not "past" here, so the
        // original delete schedule is kept in that case.
        if (currTsInUtc.after(reqEndDateInUtc)) {
          // Delete time already passed: schedule the request for now
          Date date = CfwDateUtil.getDateInUserTimeZoneFromUtcDateString(currTimeInUtcStr, delUsrGivnTz);
          reqNewbeginDate = new Timestamp(date.getTime());
          reqNewBeginDateInUtc = currTsInUtc;
          reqSch = new Schedule(reqNewbeginDate, new TimeZoneInfo(delUsrGivnTz.getID()));
          reqSch.setStartDateAvailable(true);
        }
        submitReqProcessingDp(reqDetails, reqSch, reqNewBeginDateInUtc, delReqDts, delSch,
            delNewBeginDateInUtc, false);
      } else {
        reqSch = new Schedule(reqBeginDateByUsr, new TimeZoneInfo(reqUsrGivnTz.getID()));
        reqSch.setStartDateAvailable(true);

        if (currTsInUtc.after(reqBeginDateInUtc)) {
          // Begin time already passed: schedule the request for now
          Date date = CfwDateUtil.getDateInUserTimeZoneFromUtcDateString(currTimeInUtcStr, reqUsrGivnTz);
          reqNewbeginDate = new Timestamp(date.getTime());
          reqNewBeginDateInUtc = currTsInUtc;
          reqSch = new Schedule(reqNewbeginDate, new TimeZoneInfo(reqUsrGivnTz.getID()));
          reqSch.setStartDateAvailable(true);
        }
        // Lifecycle actions go either through the request processing engine or straight to a job,
        // as the service type's handler decides.
        HandlerType hType = new HandlerType(CfwEntityType.REQUEST, reqDetails.getServiceType());
        AbstractRequestHandler handler = (AbstractRequestHandler)HandlerManager.getHandler(hType);
        boolean viaRPE = handler.submitActionViaRequestEngine(reqDetails);
        if (viaRPE) {
          submitReqProcessingDp(reqDetails, reqSch, reqNewBeginDateInUtc, delReqDts, delSch,
              delNewBeginDateInUtc, false);
        } else {
          submitRequestDirectJob(reqDetails, reqSch, reqNewBeginDateInUtc);
        }
      }
    } catch (RequestException rExp) {
      throw rExp;
    } catch (Exception exp) {
      logger.warning("Error while approving Request:" + reqId, exp);
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Submits a single request as a direct job, bypassing the processing engine; it runs as the
   * owner only when the handler asks for user context, else as CLOUD_ENGINE_USER.
   */
  private void submitRequestDirectJob(RequestDetails reqDts, Schedule reqJobSch,
                                      Timestamp reqDtInUtc) throws Exception
  {
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    RequestUtil.CfwDpRequestProcessInput req = null;
    boolean reqAsUser = false;
    String reqRunAsUser = null;
    Executable exec = null;
    String reqName = null;
    int requestId = -1;
    String reqOwner = null;
    ServiceTemplateConfiguration svcConfig = null;

    try {
      // Trim Request Id from the Request Name
      reqName = RequestUtil.trimRequestIdFromReqName(reqDts.getName());
      requestId = reqDts.getRequestId();
      svcConfig = reqDts.getServiceConfiguration();
      exec = svcConfig.getDefinition().getExecutable();
      hType = new HandlerType(CfwEntityType.REQUEST, reqDts.getServiceType());
      handler = (AbstractRequestHandler)HandlerManager.getHandler(hType);
      reqOwner = reqDts.getCreatedBy();
      reqAsUser = handler.executeRequestInUserContext(reqDts.getCurrentAction());
      reqRunAsUser = reqAsUser ? reqOwner : "CLOUD_ENGINE_USER";
      req = new RequestUtil.CfwDpRequestProcessInput(requestId, reqName, reqJobSch, reqRunAsUser,
          exec);
      RequestUtil.submitRequestJob(req, svcConfig, reqOwner);
      // Called for the submission data it fills in, which updateReqApprovedData then records.
      req.getSubmissionData();
      RequestUtil.updateReqApprovedData(req, reqDtInUtc, null, null);
    } catch (Exception exp) {
      logger.warning("Error Submitting the request", new Object[0]);
      throw exp;
    }
  }

  /**
   * Submits the create request, and the delete request when submitdel is set, in one processing
   * call; delReqDts must be non-null whenever submitdel is true.
   */
  private void submitReqProcessingDp(RequestDetails crReqDts, Schedule crJobSch,
                                     Timestamp crDtInUtc, RequestDetails delReqDts,
                                     Schedule delJobSch, Timestamp delDtInUtc, boolean submitdel)
                                      throws Exception
  {
    String createReqName = null;
    String delReqName = null;
    int crReqId = -1;
    int delReqId = -1;
    HandlerType hType = null;
    AbstractRequestHandler handler = null;
    boolean delAvail = false;
    boolean reqAsUser = false;
    String crRunAsUser = null;
    String delRunAsUser = null;
    RequestUtil.CfwDpRequestProcessInput crReq = null;
    RequestUtil.CfwDpRequestProcessInput delReq = null;
    String reqOwner = null;
    Executable crExec = null;
    Executable delExec = null;

    try {
      delAvail = delReqDts != null;
      // Trim Request Id from the Request Name
      createReqName = RequestUtil.trimRequestIdFromReqName(crReqDts.getName());
      crReqId = crReqDts.getRequestId();
      crExec = crReqDts.getServiceConfiguration().getDefinition().getExecutable();
      hType = new HandlerType(CfwEntityType.REQUEST, crReqDts.getServiceType());
      handler = (AbstractRequestHandler)HandlerManager.getHandler(hType);

      if (submitdel) {
        delReqName = RequestUtil.trimRequestIdFromReqName(delReqDts.getName());
        delReqId = delReqDts.getRequestId();
        reqAsUser = handler.executeRequestInUserContext(delReqDts.getCurrentAction());
        delRunAsUser = reqAsUser ? delReqDts.getCreatedBy() : "CLOUD_ENGINE_USER";
        delExec = delReqDts.getServiceConfiguration().getDefinition().getExecutable();
      }
      // The create's run-as user is decided after the delete's, reusing reqAsUser, so the flag
      // must be recomputed here.
      reqAsUser = handler.executeRequestInUserContext(crReqDts.getCurrentAction());
      crRunAsUser = reqAsUser ? crReqDts.getCreatedBy() : "CLOUD_ENGINE_USER";
      reqOwner = crReqDts.getCreatedBy();
      crReq = new RequestUtil.CfwDpRequestProcessInput(crReqId, createReqName, crJobSch,
          crRunAsUser, crExec);

      if (submitdel) {
        delReq = new RequestUtil.CfwDpRequestProcessInput(delReqId, delReqName, delJobSch,
            delRunAsUser, delExec);
      }
      RequestUtil.submitRequestProcessingDP(crReq, delReq, reqOwner);
      // To get all the submission data
      crReq.getSubmissionData();

      RequestUtil.updateReqApprovedData(crReq, crDtInUtc, delReq, delDtInUtc);
    } catch (RequestException rExp) {
      throw rExp;
    } catch (Exception exp) {
      logger.warning("Error Submitting the request", new Object[0]);
      throw exp;
    }
  }

  /**
   * Records each resource provider named by the request's OOB characteristics as its own
   * destination target; null id or empty characteristic list does nothing.
   */
  private void addDestTgtsEntry(Integer reqId, List<Characteristic> rscProvInstCharacs,
                                RequestDetails reqDetails) throws Exception
  {
    Map<String, String> oobCharacs = null;
    Set<String> guids = null;

    Map<String, CfwManagedEntityInfo> guidToRscProvs = null;
    Map<String, List<CfwManagedEntityInfo>> guidToDestTgts = null;
    Map<String, CfwManagedEntityInfo> rscProvGuidToParentTgt = null;

    List<CfwManagedEntityInfo> cfwMes = null;
    List<String> values = null;
    if ((reqId != null) && (rscProvInstCharacs != null) && !rscProvInstCharacs.isEmpty()) {
      // To get all the OOB charac names
      oobCharacs = RequestUtil.fetchRscProvOobCharacNames();

      guids = new HashSet<String>();
      // First store all the guids pointing to the OOB charac instances
      for (Characteristic rscInstCh : rscProvInstCharacs) {
        // Names are compared upper-cased in Locale.US, so the OOB name map is expected to hold
        // upper-case keys; any other characteristic fails the whole request.
        if (!oobCharacs.containsKey(rscInstCh.getSummary().getInternalName().toUpperCase(Locale.US))) {
          throw new RequestException("Invalid Characteristic passed to RequestContext");
        }
        values = CharacteristicUtil.getValueList(rscInstCh);
        if ((values != null) && !values.isEmpty()) {
          // A set is used so a guid named by several characteristics is fetched and inserted once.
          guids.addAll(values);
        }
      }

      // Fetch the managed entities for the collected guids
      Map<String, ManageableEntity> guidToMes = RequestUtil.fetchMesForTgtGuids(guids, true);
      // Build the guid to resource provider map
      guidToRscProvs = new HashMap<String, CfwManagedEntityInfo>();

      CfwManagedEntityInfo cfwMe = null;
      ManageableEntity me = null;

      for (String guid : guidToMes.keySet()) {
        me = guidToMes.get(guid);
        cfwMe = new CfwManagedEntityInfo(me);
        guidToRscProvs.put(guid, cfwMe);
      }

      // Each resource provider is its own destination target
      if ((guidToRscProvs != null) && !guidToRscProvs.isEmpty()) {
        guidToDestTgts = new HashMap<String, List<CfwManagedEntityInfo>>();

        for (String guid : guidToRscProvs.keySet()) {
          cfwMes = new ArrayList<CfwManagedEntityInfo>();
          cfwMes.add(guidToRscProvs.get(guid));

          guidToDestTgts.put(guid, cfwMes);
        }
        RequestUtil.insertToRequestDestTgt(reqId.intValue(), guidToRscProvs, guidToDestTgts);
      }
    }
  }
}
