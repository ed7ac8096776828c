package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers that work with cfw request and request target data: marking
 * deleted request targets, updating request owners, resolving target GUIDs and
 * templates, and stopping request executions.
 */
public class RequestUtil {
  private static Logger logger = Logger.getLogger(RequestUtil.class);

  public static void markReqTargetsDeleted(int delReqId) throws Exception {
    List<CfwServiceInstance> instsToBeDel = null;

    String sql = "update cfw_request_targets set is_deleted = 1 where request_id = ? and target_guid = hextoraw(?)";
    PreparedStatement ps = null;
    Connection conn = null;

    try {
      // -1 is the "no request" value used throughout this class, so nothing is marked in that
      // case.
      if ( delReqId != -1 ) {
        instsToBeDel = RequestUtil.fetchSvcInstsFromDest(delReqId);
        // The rows being marked belong to the parent request that created the instances, not to
        // the delete request itself; 55 and 56 read the instances from the delete request and then
        // look up that parent.
        int createReqId = RequestUtil.getParentRequestId(delReqId);
        if (( instsToBeDel != null && !instsToBeDel.isEmpty() ) && createReqId != -1 ) {
          conn = CfwContext.getContext().getConnection();
          ps = conn.prepareStatement(sql);
          for ( CfwServiceInstance inst : instsToBeDel ) {
            ps.setInt(1, createReqId);
            ps.setString(2, inst.getTargetGuid());
            ps.addBatch();
          }
          // All updates go out as one batch on the shared context connection; this method neither
          // commits nor closes that connection.
          ps.executeBatch();
        }

      }
    } catch (Exception exp) {
      logger.info("Error processing delete requests", exp);
      throw exp;
    } finally {
      JDBCUtil.close(ps);
    }

  }

  public static void updateRequestOwner(Connection conn, Set<Long> reqIds, String newOwner) throws Exception{
    String sql = "update cfw_requests set created_by = ? , " +
        " last_modified_by = ?, " +
        " last_modified_date = mgmt_global.sysdate_utc where request_id in (select COLUMN_VALUE from table(?))";
    ARRAY reqARRAY = null;
    PreparedStatement ps = null;
    String loginUsr = null;
    // The method returns early only when both the id set and the owner are empty. If only one of
    // them is empty the update still runs, so a null reqIds fails at toArray.
    if (( reqIds == null || reqIds.isEmpty() ) && ( newOwner == null || newOwner.isEmpty()) ) {
      return; //Fail silently
    }

    try {

      loginUsr = EMSecurityContext.getSecurityContext().getEMUser();
      ps = conn.prepareStatement(sql);

      ps.setString(1, newOwner);
      ps.setString(2, loginUsr);
      // The ids are passed as one SQL collection bound to table(?), so a single statement updates
      // every request whatever the set size.
      reqARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", reqIds.toArray(new Long[]{}));
      ps.setArray(3, reqARRAY);

      ps.executeUpdate();

    } catch (Exception exp) {
      logger.warning("Error updating owners of requests" + reqIds, exp);
      throw exp;

    } finally {
      JDBCUtil.close(ps);
    }

  }

  public static String[] getInstOwnerNGuid(Long requestId, CfwServiceInstance svcInst) throws Exception {
    Connection conn = null;
    PreparedStatement ps  = null;
    ResultSet rs = null;
    String[] onwerNGuid = null;

    StringBuilder sql =
      new StringBuilder(
            "select r.request_id, r.created_by, rt.target_guid " +
            " from cfw_requests r, cfw_request_targets rt " +
            " where r.request_id = rt.request_id and r.request_id = ? and ");

    String sqlGuid = " rt.target_guid = hextoraw(?) ";

    String sqlNameType = " (rt.target_name = ? and rt.target_type = ?) " ;

    boolean isGuid = true;

    String tgtGuid = null;

    try {
      // With a null instance or a request id of -1 the method returns null rather than an empty
      // array.
      if (svcInst != null && requestId != -1 ) {
        conn = CfwContext.getContext().getConnection();
        tgtGuid = svcInst.getTargetGuid();
        // A blank GUID counts as missing, and in that case the lookup falls back to target name
        // and type.
        isGuid = tgtGuid != null && !tgtGuid.trim().isEmpty();
        if ( isGuid ) {
          sql.append(sqlGuid);
        } else {
          sql.append(sqlNameType);
        }

        ps = conn.prepareStatement(sql.toString());
        int i = 1;

        ps.setLong(i++, requestId);
        if ( isGuid ) {
          ps.setString(i++, tgtGuid);
        } else {
          ps.setString(i++, svcInst.getTargetName());
          ps.setString(i++, svcInst.getTargetType());

        }
        rs = ps.executeQuery();
        String owner = null;

        // If several rows match, the last row wins. If none match, the owner stays null and the
        // GUID keeps its input value.
        while (rs.next()) {
          owner = rs.getString("created_by");
          if ( !isGuid ) {
            tgtGuid = rs.getString("target_guid");
            // When the lookup went by name and type, the GUID that was found is written back into
            // the instance.
            svcInst.setTargetGuid(tgtGuid);
          }
        }
        onwerNGuid = new String[2];
        onwerNGuid[0] = owner;
        onwerNGuid[1] = tgtGuid;

      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return  onwerNGuid;
  }

  public static String checkTarget(CfwServiceInstance svcInstance) throws Exception {
    String targetGuid = null;
    Connection conn = null;
    PreparedStatement ps  = null;
    ResultSet rs = null;

    StringBuilder sql =
      new StringBuilder("select t.target_guid, t.target_name, t.target_type from mgmt_targets t, cfw_request_targets rt " +
            " where t.target_guid = rt.target_guid and rt.is_deleted = 0 and ");
    String guidSql = "t.target_guid = hextoraw(?) ";
    String nameTypeSql = "t.target_name = ? and "+
            "t.target_type = ?";


    targetGuid = svcInstance.getTargetGuid();
    boolean isGuid = false;
    // Unlike the other lookups here, an empty GUID string is still treated as a GUID, and name and
    // type are used only when the GUID is null.
    if ( targetGuid != null ) {
      sql.append(guidSql);
      isGuid = true;
    } else if ( svcInstance.getTargetName() !=null &&  svcInstance.getTargetType() != null) {
      sql.append(nameTypeSql);
    } else {
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INVALID_INST", null);
    }

    try {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql.toString());
      int i = 1;

      if ( isGuid ) {
        ps.setString(i++, targetGuid);
      } else {
        ps.setString(i++, svcInstance.getTargetName());
        ps.setString(i++, svcInstance.getTargetType());
      }
      rs = ps.executeQuery();
      String guid = null;

      while (rs.next()) {
        guid = rs.getString("target_guid");
        if ( !isGuid ) {
          svcInstance.setTargetGuid(guid);
          targetGuid = guid;
        }
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    // This returns null when only name and type were given and nothing matched; a GUID that was
    // passed in is returned as it is, even if no row exists for it.
    return  targetGuid;
  }

  public static String getMeGuid(CfwServiceInstance inst) throws Exception {
    String tgtGuid = null;
    if ( inst != null ) {
      tgtGuid = getMeGuid(inst.getTargetName(), inst.getTargetType() );
    }
    return tgtGuid;
  }

  public static String getMeGuid(CfwManagedEntityInfo entity) throws Exception {
    String tgtGuid = null;
    if ( entity != null ) {
      tgtGuid = getMeGuid(entity.getTargetName(), entity.getTargetType() );
    }
    return tgtGuid;
  }

  public static String getMeGuid(String tgtname, String tgtType) throws Exception {
    // This returns an empty string for a null entity path only through the overloads above, which
    // return null; here a target that is not found gives null, taken from tgtData[0].
    String tgtGuid = "";
    String[] tgtData = getMeGuidAndDispName(tgtname, tgtType);
    if ( tgtData != null && tgtData.length > 0 ) {
      tgtGuid = tgtData[0];
    }
    return tgtGuid;
  }
  public static String[] getMeGuidAndDispName(String tgtname, String tgtType) throws Exception {
    String tgtGuid = null;
    String displayName = null;
    String sql =
      "select target_guid,display_name from mgmt_targets where target_name = ? and target_type = ?";
    // The connection is fetched before the argument check, so it is obtained even when the check
    // then throws.
    Connection conn = CfwContext.getContext().getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      // An empty name or type is rejected before any query runs, with a NullPointerException.
      if ( tgtname == null || tgtname.isEmpty() || tgtType == null || tgtType.isEmpty() ) {
        throw new NullPointerException("TargetName and TargetType cannot be empty");

      }
      ps = conn.prepareStatement(sql);
      ps.setString(1, tgtname);
      ps.setString(2, tgtType);
      rs = ps.executeQuery();

      // If name and type match more than one row, the last row is kept; with no match both slots
      // are null, but the array is always non-null.
      while( rs.next() ) {
        tgtGuid = rs.getString(1);
        displayName = rs.getString(2);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    String[] tgt = new String[2];
    tgt[0] = tgtGuid;
    tgt[1] = displayName;

    return tgt;
  }


  public static String[] getParentRequestIdWithReqStatus(CfwServiceInstance svcInstance) throws Exception {
    int reqId = -1;
    Connection conn  = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;
    String targetGuid = null;
    String tgtGuid = null;
    String status = null;
    String[] reqAndStatus = null;
    try {
            if (svcInstance != null) {
              targetGuid = svcInstance.getTargetGuid();

              List<String> params = new ArrayList<String>();
              // The GUID is preferred when it is non-blank; otherwise name and type are used.
              // params is never empty here, so the query always runs for a non-null instance.
              if (targetGuid != null && !targetGuid.trim().isEmpty()) {
                sql = "select r.request_id,rt.target_guid,r.status " +
                " from cfw_request_targets rt, cfw_requests r "+
                " where rt.target_guid = hextoraw(?) and rt.request_id = r.request_id";
                params.add(targetGuid);
              } else {
                sql = "select r.request_id, rt.target_guid,r.status "+
                " from cfw_request_targets rt, cfw_requests r "+
                " where rt.target_name = ? and rt.target_type = ? and rt.request_id = r.request_id";

                params.add(svcInstance.getTargetName());
                params.add(svcInstance.getTargetType());

              }

              if (!params.isEmpty()) {
                conn = CfwContext.getContext().getConnection();
                if (conn == null) {
                  conn = EMExecutionContext.getExecutionContext().getConnection();
                }
                ps = conn.prepareStatement(sql);

                int i = 1;
                for (String param : params) {
                  ps.setString(i++, param);
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                  reqId = rs.getInt("request_id");
                  if ( rs.wasNull() ) {
                    reqId = -1;
                  }
                  tgtGuid = rs.getString("target_guid");
                  // The GUID is written back only when the input GUID was null, not when it was
                  // blank.
                  if ( targetGuid == null ) {
                    //set targetGuid in the instance.
                    svcInstance.setTargetGuid(tgtGuid);
                  }
                  status = rs.getString("status");

                }

                reqAndStatus = new String[2];
                // The id is returned as text, with "-1" when no row matched or the id was null, so
                // callers parse it back; see getParentRequestId.
                reqAndStatus[0] = reqId + "";
                reqAndStatus[1] = status;
              }
            }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return reqAndStatus;
  }

  public static int getParentRequestId(CfwServiceInstance svcInstance) throws Exception {
    int reqId = -1;

    String[] reqAndStatus = RequestUtil.getParentRequestIdWithReqStatus(svcInstance);
    // A null instance gives a null array, which maps to -1.
    if ( reqAndStatus != null && reqAndStatus.length != 0 ) {
      reqId = Integer.parseInt(reqAndStatus[0]);
    }

    return reqId;
  }


  public static CfwManagedEntityInfo getRscTarget(CfwServiceInstance svcInstance) throws Exception {
    CfwManagedEntityInfoExt rscDestTgt = null;
    String sql =
      "select rt. request_id as parent_req_id, "+
      " dt.resource_target_guid, dt.resource_target_name, dt.resource_target_type "+
      " from cfw_request_targets rt, cfw_request_dest_targets dt " +
      " where rt.target_guid = hextoraw(?) and rt.request_id = dt.request_id and "+
      " dt.resource_target_guid = rt.resource_target_guid ";

    String tgtGuid = null;
    Connection conn  = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int reqId = -1;
    String rscTgtGuid = null;
    String rscTgtName = null;
    String rscTgtType = null;
    try {
      if ( svcInstance != null ) {
          tgtGuid = svcInstance.getTargetGuid();
          // A missing GUID is first resolved from name and type, and the result is stored on the
          // instance before the query runs.
          if ( tgtGuid == null || tgtGuid.trim().isEmpty() ) {
              tgtGuid = getMeGuid(svcInstance);
              svcInstance.setTargetGuid(tgtGuid);
          }
          conn = CfwContext.getContext().getConnection();
          ps = conn.prepareStatement(sql);
          ps.setString(1,tgtGuid);
          rs = ps.executeQuery();
          while (rs.next()) {
            reqId = rs.getInt("parent_req_id");
            if ( rs.wasNull() ) {
              // A row without a parent request id is treated as corrupt data, and the method fails
              // instead of returning a partial target.
              throw new RequestException("Error fetching request details for service-instance");
            }
            rscTgtGuid = rs.getString("resource_target_guid");
            rscTgtName = rs.getString("resource_target_name");
            rscTgtType = rs.getString("resource_target_type");

            rscDestTgt = new CfwManagedEntityInfoExt(rscTgtGuid, null, rscTgtName, rscTgtType);

          }
      }
    } catch (RequestException rExp) {
      throw rExp;
    } catch (Exception exp) {
      logger.severe("Error loading rsc tgt for service instance", tgtGuid);
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }

    // This returns null when no destination row matches; with several matches the last one wins.
    return rscDestTgt;
  }



  public static List<CfwManagedEntityInfo> getRscTarget(int requestId) throws Exception {
    String sql =
      "select dt.resource_target_guid,dt.resource_target_name,dt.resource_target_type from "+
      "cfw_request_dest_targets dt where dt.REQUEST_ID = ?";

    CfwManagedEntityInfo rscDestTgt = null;
    List<CfwManagedEntityInfo> rscDestTgts = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String rscTgtGuid = null;
    String rscTgtName = null;
    String rscTgtType = null;

    try {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      // The list is never null on return; it is empty when the request has no destination targets.
      rscDestTgts = new ArrayList<CfwManagedEntityInfo>();
      while (rs.next()) {
        rscTgtGuid = rs.getString("resource_target_guid");
        rscTgtName = rs.getString("resource_target_name");
        rscTgtType = rs.getString("resource_target_type");

        rscDestTgt = new CfwManagedEntityInfo(rscTgtName, rscTgtType);
        rscDestTgt.setTargetGuid(rscTgtGuid);
        rscDestTgts.add(rscDestTgt);
      }
    } catch (Exception exp ) {
      logger.severe("Error loading Rsc targets from requestId: " + requestId, exp);
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return rscDestTgts;
  }

  public static ServiceTemplate fetchTemplateFromGuid(String templateGuid) throws Exception {
    ServiceTemplateManagerFactory factory = ServiceTemplateManagerFactory.getFactoryInstance();
    ServiceTemplateManager mgr = factory.getServiceTemplateManager(CfwContext.getContext());
    return mgr.getServiceTemplateDetailsByGuid(templateGuid);
  }

  public static String getActionTemplateGuid(CfwServiceInstance instance, RequestAction reqAction) throws RequestException {
    String sql =
      "select ast.internal_name, ast.st_guid " +
      " from cfw_requests r, cfw_service_templates cst, " +
                " cfw_service_templates ast, cfw_executable_insts aei, cfw_actions ca " +
                " where " +
                " r.st_exec_ref_guid = cst.st_guid and " +
                " ast.parent_template_id = cst.service_template_id and " +
                " ast.service_template_id = aei.service_template_id and " +
                " ast.service_type_id = ca.service_type_id and " +
                " r.service_type_id = ast.service_type_id and " +
                " aei.action_id = ca.action_id and " +
                " ca.action_name = ? and r.request_id = ?";

    String validateSql =
      "select r.request_id, r.REF_TYPE " +
      " from cfw_requests r, "+
              "cfw_request_targets rt, mgmt_targets t " +
              " where r.request_id = rt.request_id and rt.target_guid = t.target_guid and " +
              " (t.target_guid = hextoraw(?) or (t.target_name = ? and t.target_type = ?))";
    PreparedStatement ps = null;

    ResultSet rs = null;
    Connection conn = null;

    String tgtName = null;
    String tgtType = null;
    String tgtGuid = null;
    int requestId = -1;
    RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE refType = null;

    String stRefType = null;
    String actionTemplateGuid = null;
    String actionInternalName = null;

    try {
      //Before fetching action templateGuid, we will first validate to see if
      //the incoming requests is referring to an action or referring to a
      //service type.

      tgtName = instance.getTargetName();
      tgtType = instance.getTargetType();
      tgtGuid = instance.getTargetGuid();

      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(validateSql);
      ps.setString(1, tgtGuid);
      ps.setString(2, tgtName);
      ps.setString(3, tgtType);

      rs = ps.executeQuery();
      while ( rs.next() ) {
        requestId = rs.getInt("request_id");
        if ( rs.wasNull() ) {
          throw new RequestException("Validation Failed. Invalide Target");
        }
        stRefType = rs.getString("REF_TYPE");
        // valueOf throws on an unknown REF_TYPE, and that error is rethrown below as a validation
        // failure.
        refType = RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.valueOf(stRefType);
      }

      // EXECUTABLE requests have no action template, so null is returned for them.
      if ( RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.EXECUTABLE.equals(refType) ) {
        //We don't need to worry about the actionTemplateGuid for EXECUTABLE types.
        return actionTemplateGuid;
      }
    } catch (RequestException reExp) {
        throw reExp;
    } catch (Exception vexp) {
      logger.severe("Error while fetching request related data for cfwServiceInstance. " +
                        " tgtGuid: " + tgtGuid + " tgtName:" + tgtName + " tgtType: " + tgtType,
                        vexp);
      throw new RequestException("Error Validating Service-Instance target. Invalide Target");
    } finally {
      JDBCUtil.close(ps, rs);
    }

    // This step reuses conn after the first statement has been closed. Its errors are logged and
    // swallowed, so a failed lookup returns null just as a missing template does.
    try {
      actionInternalName = reqAction.getName();

      ps = conn.prepareStatement(sql);
      ps.setString(1, actionInternalName);
      // When validation found no request, requestId stays -1 and the query simply returns no rows.
      ps.setInt(2, requestId);

      rs = ps.executeQuery();

      while ( rs != null && rs.next() ) {
        actionTemplateGuid = rs.getString("st_guid");
      }


    } catch (Exception exp) {
      logger.warning("Error occurred while fetching actionTemplate details. Can be ignored", exp);
    } finally {
        JDBCUtil.close(ps, rs);
    }
    return actionTemplateGuid;
  }

  /**
   * Stops the procedure executions or jobs behind the given request ids and
   * records the outcome of each in operationStatusMap.
   *
   * @throws CfwException if the executions cannot be looked up
   */
  public  static void stopRequestExecution(Connection conn, Map<Integer, OperationResult> operationStatusMap, List<Integer> reqIds ) throws CfwException {
      // Requests with no row in CFW_REQUEST_EXECUTION are not returned by this join, so their
      // entries in operationStatusMap are left unchanged.
      String sql = "select "+
      "CFW_REQUESTS.REQUEST_ID, "+
      "CFW_REQUESTS.REQUEST_NAME, submission_guid, via_rpe, " +
      "CFW_REQUEST_EXECUTION.EXECUTABLE_TYPE from " +
      "CFW_REQUEST_EXECUTION, "+
      "CFW_REQUESTS where " +
      "CFW_REQUESTS.REQUEST_ID = CFW_REQUEST_EXECUTION.REQUEST_ID and " +
      "CFW_REQUESTS.request_id " +
      "in (select column_value from table(?)) ";
      PreparedStatement ps = null;
      ResultSet rs = null;
      String submissionGuid = null;
      String executableType = null;
      String requestName = null;
      int requestId = 0;
      Boolean viaRPE = true;
      boolean commitFlag = true;
      try {
          ps = conn.prepareStatement(sql);
          Integer [] vals = reqIds.toArray(new Integer[]{});
          ARRAY reqARRAY = JDBCUtil.getArray(conn, "CFW_NUMBER_ARRAY", vals);
          ps.setArray(1, reqARRAY);
          rs = ps.executeQuery();
          // The caller's auto-commit setting is saved here and restored in the finally block, so
          // each request below can be committed or rolled back on its own without leaving the
          // shared connection in manual-commit mode.
          commitFlag = conn.getAutoCommit();
          conn.setAutoCommit(false);
          ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
          ProcedureManager procMgr = factory.getManager();
          while (rs.next()) {
              requestId = rs.getInt("REQUEST_ID");
              requestName = rs.getString("request_name");
              submissionGuid = rs.getString("submission_guid");
              viaRPE = rs.getInt("via_rpe") == 1;
              executableType = rs.getString("EXECUTABLE_TYPE");
              // The map must already hold an entry for every request id that the query returns;
              // otherwise result is null and setting the status throws.
              OperationResult result = operationStatusMap.get(requestId);
              try {
                  // A request run through RPE, or a DP executable run outside RPE, is stopped by
                  // deleting its procedure execution; a JOB outside RPE is stopped through the job
                  // manager; any other type gets no stop call but is still reported as successful.
                  if (viaRPE || (!viaRPE && executableType.equals(ExecutableType.DP))) {
                      ProcedureExecution procExec = procMgr.getExecutionBySubmissionID(submissionGuid);
                      if (null != procExec) {
                          procMgr.deleteExecution(procExec.getGUID(), false, true);
                      }
                  } else if (executableType.equals(ExecutableType.JOB)) {
                      JobManager.instance().stopJob(conn, submissionGuid);
                  }
                  result.setStatus(new OperationStatus(LocalizeUtil
                          .getLocalizedString("CANCEL_IN_PROGRESS_REQUEST_OPERATION_SUCCESS_MSG",
                                  "oracle.sysman.cfw.core.model.CfwCorePojoMsg"),
                          OperationStatus.StatusType.SUCCESS));
                  // Committing after every request means one failed stop does not undo the stops
                  // that already succeeded.
                  conn.commit();
                  logger.info("Executable Stopped for Request: " + requestName);
              } catch (Exception e) {
                  //Roll back whatever this request changed before moving on to the next one.
                  JDBCUtil.forceTransactionRollback(conn);
                  result.setStatus(new OperationStatus(LocalizeUtil
                          .getLocalizedString("CANCEL_IN_PROGRESS_REQUEST_OPERATION_FAILURE_MSG",
                                  "oracle.sysman.cfw.core.model.CfwCorePojoMsg"),
                          OperationStatus.StatusType.FAILED));
                  logger.warning("Problem in stopping Executable for Request: " + requestName, e);
              }
          }

      } catch (SQLException e) {
          // Only SQL errors from the lookup itself get this far; a failure for one request is
          // handled inside the loop and the loop moves on.
          logger.warning("Problem in stopping Dynamic Procedure with for Request: " + requestName, e);
          throw new CfwException(e);
      } finally {
          try {
              if (conn != null) {
                  conn.setAutoCommit(commitFlag);
              }
          } catch (SQLException e) {
              // do nothing
          }
          JDBCUtil.close(ps, rs);
      }
  }

}
