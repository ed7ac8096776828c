package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

/**
 * Helpers to look up targets for requests and to grant or revoke request, job and target
 * privileges for the instances those requests created.
 */
public class RequestUtil
{
  private static Logger logger = Logger.getLogger(RequestUtil.class);

  /*
   * When switchCtxToCEU is false, expects the current user context to be CEU
   */
  public static Map<String, ManageableEntity> fetchMesForTgtGuids(final Set<String> guids, boolean switchCtxToCEU) throws Exception
  {
    Map<String, ManageableEntity> guidToMes = null;
    CfwContext cfwCtx = null;
    Connection conn = null;
    String user = null;
    Locale locale = null;

    // Without the switch the caller must already be running as CLOUD_ENGINE_USER, since the fetch
    // runs with whatever context is current.
    if (!switchCtxToCEU)
    {
      // do nothing CfwContext is already CEU's context
      // fetch the data directly as current context is CEU's
      guidToMes = RequestUtil.fetchMesForTgtGuids(guids);
    }
    else
    {
      cfwCtx = CfwContext.getContext();
      // With no guids there is nothing to fetch and null is returned without switching user.
      if (guids != null && !guids.isEmpty())
      {
        conn = cfwCtx.getConnection();
        locale = cfwCtx.getLocale();
        user = cfwCtx.getUserName();
      }
      else
      {
        return guidToMes;
      }
      try
      {
        CfwFetchTargetWork tgtWrk = new CfwFetchTargetWork(guids, false);
        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", tgtWrk);
        guidToMes = tgtWrk.getManageableEntityMap();
      }
      finally
      {
        // CEU work replaces and then removes the thread's CfwContext, so the caller's connection,
        // locale and user captured above are put back here even when the work throws.
        CfwContext.setContext(conn, locale, user);
      }
    }
    return guidToMes;
  }

  public static Map<String, ManageableEntity> fetchMesForTgtGuids(final Set<String> guids) throws Exception
  {
    return CfwRequestUtil.fetchMesForTgtGuids(guids);
  }

  /*
   * Check if a specific target is registered or not.
   * returns an array of sets. arrayList item 0 is always the set of instances that are found in Db (present in cfw_request_targets)
   * and item 1 in the array will contain the set of instances that are not yet registered even once as job target inside a request
   */
  private static List<Set<CfwServiceInstance>> splitRegisterAndNotYetRegistered(Set<CfwServiceInstance> svcInsts) throws Exception
  {
    Set<CfwServiceInstance> registeredInsts = null;
    Set<CfwServiceInstance> notYetRegisInsts = null;
    List<Set<CfwServiceInstance>> instances = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    StringBuilder sqlRegisted = new StringBuilder("select target_guid, target_name, target_type "
                                                  + " from cfw_request_targets where is_deleted = 0 and target_guid in (");
    String delim = "";
    String guid = "";
    Map<String, CfwServiceInstance> guidToInst = null;
    String tgtGuid = null;
    String tgtType = null;
    String tgtName = null;
    CfwServiceInstance svcInstReg = null;
    try
    {
      // On a null or empty input nothing is queried and null is returned rather than a list of two
      // empty sets, so callers must check for null before reading index 0 or 1.
      if (svcInsts != null && !svcInsts.isEmpty())
      {
        guidToInst = new HashMap<String, CfwServiceInstance>();

        for (CfwServiceInstance svcIst : svcInsts)
        {
          guid = svcIst.getTargetGuid();
          // A blank guid is resolved through getMeGuid and written back onto the instance, so
          // later callers see the resolved guid too.
          if (guid == null || guid.isEmpty())
          {
            // in case getInst was called on object and setTargetGUid not done on Svcinst Object
            guid = RequestUtil.getMeGuid(svcIst);
            svcIst.setTargetGuid(guid);
          }
          // Each guid is bound through hextoraw so the text parameter is compared against the raw
          // target_guid column.
          sqlRegisted.append(delim).append("hextoraw(?)");
          delim = ",";
          guidToInst.put(guid, svcIst);
        }

        sqlRegisted.append(")");

        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement(sqlRegisted.toString());
        int i = 1;
        // Placeholders were appended once per distinct guid key, so binding from the map's key set
        // fills them one to one; an instance whose guid repeats another's counts once and only the
        // last one put survives.
        for (String guidStr : guidToInst.keySet())
        {
          ps.setString(i++, guidStr);
        }
        rs = ps.executeQuery();
        registeredInsts = new HashSet<CfwServiceInstance>();
        while (rs.next())
        {
          tgtGuid = rs.getString(1);
          tgtName = rs.getString(2);
          tgtType = rs.getString(3);
          svcInstReg = guidToInst.get(tgtGuid);
          if (svcInstReg != null)
          {
            registeredInsts.add(svcInstReg);
            // Removing each matched guid leaves guidToInst holding exactly the instances with no
            // live row, which become item 1 of the result.
            guidToInst.remove(tgtGuid);
          }
        }

        notYetRegisInsts = new HashSet<CfwServiceInstance>();
        if (guidToInst != null && !guidToInst.isEmpty())
        {
          for (String guidNotReg : guidToInst.keySet())
          {
            notYetRegisInsts.add(guidToInst.get(guidNotReg));
          }
        }

        instances = new ArrayList<Set<CfwServiceInstance>>();
        instances.add(0, registeredInsts);
        instances.add(1, notYetRegisInsts);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return instances;
  }

  /*
   * @param registeredInsts Registered instances set
   * @param userOrRoles a set of usernames or role names
   * @param tgtPriv The target Privilege as passed by the grant accessToInstances
   *
   */
  public static void processGrantsForRegisteredInsts(final Set<CfwServiceInstance> registeredInsts, final Set<String> userOrRoles,
                                                     final String tgtPriv, boolean runAsCEU) throws Exception
  {
    try
    {
      // Nothing is granted when either set is null or empty, so a call with no instances or no
      // grantees is a silent no-op.
      if (registeredInsts != null && !registeredInsts.isEmpty() && userOrRoles != null && !userOrRoles.isEmpty())
      {
        if (!runAsCEU)
        {
          processGrantsForRegisteredInsts(registeredInsts, userOrRoles, tgtPriv);
        }
        else
        {
          EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new EMWork() {
            @Override
            public void doWork() throws Exception
            {
              processGrantsForRegisteredInsts(registeredInsts, userOrRoles, tgtPriv);
            }
          });
        }
      }
    }
    catch (CfwException cExp)
    {
      throw cExp;
    }
    catch (Exception exp)
    {
      logger.warning("Error grant access to request for instance target", exp);
      throw exp;
    }
  }

  public static void processGrantsForRegisteredInsts(final Set<CfwServiceInstance> registeredInsts, final Set<String> userOrRoles,
                                                     final String tgtPriv) throws Exception
  {
    Map<String, CfwEntitySecureObj> createReqSecObjs = CfwRequestUtil.getCreateReqSecureObjs(registeredInsts);
    // The request ids of the create requests are needed to find their child requests, which
    // receive the same request privilege.
    Set<Long> reqIds = RequestUtil.getRequestIds(createReqSecObjs);
    Map<Long, CfwEntitySecureObj> childReqSecObjs = CfwRequestUtil.getAllChildReqSecureObj(reqIds);

    grantRevokeAccess(createReqSecObjs, childReqSecObjs, userOrRoles, tgtPriv, false, true);
  }

  public static Set<Long> getRequestIds(Map<String, CfwEntitySecureObj> reqSecObjs)
  {
    Set<Long> reqIds = new HashSet<Long>();
    for (CfwEntitySecureObj reqSecObj : reqSecObjs.values())
    {
      reqIds.add(reqSecObj.getEntityId());
    }
    return reqIds;
  }

  /**
   * Work unit run under another user; with parent false it fills the entity map, otherwise the
   * parent provider map, and the other getter stays null.
   */
  public static class CfwFetchTargetWork implements EMWork
  {
    Map<String, ManageableEntity> guidToMes = null;
    Map<String, CfwManagedEntityInfo> guidToParentCfwMes = null;
    Set<String> guids = null;
    boolean isParent = false;

    public CfwFetchTargetWork(Set<String> tgtGuids, boolean parent)
    {
      guids = tgtGuids;
      isParent = parent;
    }

    @Override
    public void doWork() throws Exception
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      String user = EMSecurityContext.getSecurityContext().getEMUser();
      // The security context of the user this work runs as is copied into CfwContext so the fetch
      // sees that user's connection; it is always removed in the finally, which is why callers
      // must restore their own context afterwards.
      CfwContext.setContext(conn, Locale.ENGLISH, user);

      logger.warning("Getting Resource Provider data with doWorker context" + guids, new Object[0]);
      try
      {
        if (!isParent)
        {
          guidToMes = RequestUtil.fetchMesForTgtGuids(guids);
        }
        else
        {
          guidToParentCfwMes = ResourceProviderHelper.fetchParentProviders(conn, guids);
        }
      }
      catch (Exception exp)
      {
        logger.warning("Error fetching ResourceProvider data from guids" + guids, exp);
        throw exp;
      }
      finally
      {
        CfwContext.removeContext();
      }
    }

    public Map<String, ManageableEntity> getManageableEntityMap()
    {
      return (guidToMes);
    }

    public Map<String, CfwManagedEntityInfo> getParentCfwManageableEntityMap()
    {
      return (guidToParentCfwMes);
    }
  }

  public static void grantRevokeAccess(final Map<String, CfwEntitySecureObj> createReqSecObjs,
                                       final Map<Long, CfwEntitySecureObj> childReqSecObjs, final Set<String> userOrRoles,
                                       final String tgtPriv, boolean runAsCeu, final boolean grant) throws Exception
  {

    EMSecurityContext secCtx = null;
    HandlerType hType = null;
    RequestHandler reqHandler = null;

    // Only a null map returns early; an empty map still runs the grant and revoke calls with empty
    // guid sets.
    if (createReqSecObjs == null)
    {
      // no op
      return;
    }

    secCtx = EMSecurityContext.getSecurityContext();

    // Retrive the SecurityPrivilege for cfw_request to be granted and for job.
    final Map<String, String> secClsToObjPriv = getSecObjPrivBasedonTgtPriv(tgtPriv);
    final String jobPriv = secClsToObjPriv.get("JOB");
    final String reqPriv = secClsToObjPriv.get(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS);

    Connection conn = CfwContext.getContext().getConnection();

    final List<CfwEntitySecureObj> consolReqSecObjs = new ArrayList<CfwEntitySecureObj>();

    consolReqSecObjs.addAll(createReqSecObjs.values());
    // The super-user flag is passed on to the job privilege step, and CLOUD_ENGINE_USER is treated
    // the same as a super user.
    boolean isSuper = secCtx.isSuperUser();
    if (!isSuper)
    {
      // the cloud engine user is treated as a super user here
      isSuper = "CLOUD_ENGINE_USER".equals(secCtx.getEffectiveUser());
    }

    final Set<String> svcInstGuids = createReqSecObjs.keySet();

    if (childReqSecObjs != null && !childReqSecObjs.isEmpty())
    {
      consolReqSecObjs.addAll(childReqSecObjs.values());
    }

    final Set<String> reqGuids = CfwRequestUtil.getEntityGuids(consolReqSecObjs);

    if (!runAsCeu)
    {
      if (grant)
      {
        // first revoke other roles
        CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, tgtPriv, svcInstGuids, userOrRoles);
        PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

        // first revoke other roles
        CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, reqPriv, reqGuids, userOrRoles);
        PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, reqGuids, reqPriv);
      }
      else
      {
        PrivilegesUtil.revokePrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

        ArrayList<String> privileges = new ArrayList<String>();
        privileges.add(reqPriv);
        for (String reqGuid : reqGuids)
        {
          PrivilegesUtil.revokePrivilegesFromRoles(conn, PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqGuid, privileges, userOrRoles);
        }
      }
      // Target and request privilege changes are committed before job privileges are handled, so a
      // failure in the job step never rolls them back.
      conn.commit();

      // Job privilege errors are only logged; the grant or revoke as a whole still succeeds.
      try
      {
        CfwJobUtil.grantRevokeJobPrivsToRoles(conn, true, consolReqSecObjs, userOrRoles, jobPriv, grant, isSuper);
      }
      catch (Exception exp)
      {
        logger.warning("Error revoking jobRelated priv to user", exp);
      }
    }
    else
    {
      // The inner work takes its own connection from the CEU security context and commits it; the
      // job step below still uses the caller's connection taken before the switch.
      secCtx.doWorkAsUser("CLOUD_ENGINE_USER", new EMWork() {
        @Override
        public void doWork() throws Exception
        {
          EMSecurityContext.getSecurityContext();
          Connection conn = EMSecurityContext.getConnection();

          if (grant)
          {
            // first revoke other roles
            CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, tgtPriv, svcInstGuids, userOrRoles);
            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

            // first revoke other roles
            CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, reqPriv, reqGuids, userOrRoles);
            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, reqGuids, reqPriv);
          }
          else
          {
            PrivilegesUtil.revokePrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

            ArrayList<String> privileges = new ArrayList<String>();
            privileges.add(reqPriv);
            for (String reqGuid : reqGuids)
            {
              PrivilegesUtil.revokePrivilegesFromRoles(conn, PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqGuid, privileges, userOrRoles);
            }
          }
          conn.commit();
        }
      });

      // grant to job this time in the context of user.
      try
      {
        CfwJobUtil.grantRevokeJobPrivsToRoles(conn, true, consolReqSecObjs, userOrRoles, jobPriv, grant, isSuper);
      }
      catch (Exception exp)
      {
        logger.warning("Error revoking priv to jobObj", exp);
      }
    }

    // Each service type's request handler is told about the change after privileges are set; a
    // handler failure is thrown after the commits above.
    Map<String, Set<String>> svcTypeToInstGuids = getSvcTypeToInstances(createReqSecObjs);
    Set<String> instGuids = null;

    if (svcTypeToInstGuids != null && !svcTypeToInstGuids.isEmpty())
    {
      for (String svcType : svcTypeToInstGuids.keySet())
      {
        // The handler is looked up per service type internal name, so every type in the map must
        // have a registered request handler.
        hType = new HandlerType(CfwEntityType.REQUEST, svcType);
        reqHandler = (RequestHandler)HandlerManager.getHandler(hType);
        instGuids = svcTypeToInstGuids.get(svcType);
        if (grant)
        {
          reqHandler.handleGrantAccessToInstances(instGuids, userOrRoles, tgtPriv);
        }
        else
        {
          reqHandler.handleRevokeAccessToInstances(instGuids, userOrRoles, tgtPriv);
        }
      }
    }
  }

  /*
   * Maps the entity guid of each secure object to the secure object
   */
  private static Map<String, CfwEntitySecureObj> getGuidToSecObj(List<CfwEntitySecureObj> reqSecObjs)
  {
    Map<String, CfwEntitySecureObj> reqGuiToSecObj = new HashMap<String, CfwEntitySecureObj>();
    for (CfwEntitySecureObj secObj : reqSecObjs)
    {
      reqGuiToSecObj.put(secObj.getEntityGuid(), secObj);
    }
    return (reqGuiToSecObj);
  }

  /*
   * Expects the values to be guid which are the entity guid as in secure object,
   * These are guid of instances and not requests, the keys of this are svcType internal names
   */
  public static Map<String, Set<String>> getSvcTypeToInstances(Map<String, CfwEntitySecureObj> createReqSecObjs)
  {
    Map<String, Set<String>> svcTypeToInstGuids = null;
    Set<String> instGuids = null;
    CfwEntitySecureObj secObj = null;
    String svcType = null;
    if (createReqSecObjs != null && !createReqSecObjs.isEmpty())
    {
      svcTypeToInstGuids = new HashMap<String, Set<String>>();

      for (String guid : createReqSecObjs.keySet())
      {
        secObj = createReqSecObjs.get(guid);
        svcType = secObj.getServiceTypeInternalName();
        instGuids = svcTypeToInstGuids.get(svcType);
        if (instGuids == null)
        {
          instGuids = new HashSet<String>();
          svcTypeToInstGuids.put(svcType, instGuids);
        }
        instGuids.add(guid);
      }
    }
    return (svcTypeToInstGuids);
  }

  /**
   * Job privilege is always MANAGE_JOB. FULL_TARGET maps to the full request privilege,
   * CONFIGURE_TARGET and OPERATOR_TARGET to manage, and any other value including null to view.
   */
  public static Map<String, String> getSecObjPrivBasedonTgtPriv(String tgtPriv)
  {
    Map<String, String> objToPriv = new HashMap<String, String>();
    String jobPriv = null;
    String reqPriv = null;

    jobPriv = "MANAGE_JOB";
    if ("FULL_TARGET".equals(tgtPriv))
    {
      reqPriv = PrivilegesUtil.FULL_CFW_REQUEST;
    }
    else if ("CONFIGURE_TARGET".equals(tgtPriv) || "OPERATOR_TARGET".equals(tgtPriv))
    {
      reqPriv = PrivilegesUtil.MANAGE_CFW_REQUEST;
    }
    else
    // all other target privileges map to plain view request privilege
    {
      reqPriv = PrivilegesUtil.VIEW_CFW_REQUEST_PRIV;
    }

    objToPriv.put("JOB", jobPriv);
    objToPriv.put(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqPriv);

    return (objToPriv);
  }

  /**
   * Grants view privilege on every request that targets the given instances plus all of their
   * descendant requests that are not cancelled; priv and grant do not change what is granted here.
   */
  public static void fetchReqsAndGrantRevokeAccess(Set<CfwServiceInstance> svcInstances, Set<String> userOrRoles, String priv,
                                                   boolean grant) throws Exception
  {
    // The joins keep only the latest execution of each request, picked by the highest
    // request_exec_id per request_id.
    StringBuilder sql = new StringBuilder("select r.request_id, r.request_guid, r.request_name,rt.target_name,rt.target_type, rt.target_guid "
                                          + "  , exec.service_config_ref, exec.submission_guid, exec.executable_type " + "  from cfw_requests r, "
                                          + "cfw_request_targets rt " + " , (select max(rem.request_exec_id) as exec_id, rem.request_id "
                                          + "from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex " + ", cfw_request_execution exec "
                                          + " where rt.request_id = r.request_id and rt.is_deleted = 0 and " + " r.request_id = exec.request_id and "
                                          + "exec.request_id = ex.request_id and " + "exec.request_exec_id = ex.exec_id and "
                                          + " rt.target_guid in (");

    StringBuilder sqlDelReq = new StringBuilder("select r.request_id, r.request_guid,r.request_name, r.parent_request_id, r.status, ra.action_name "
                                                + "  ,exec.service_config_ref, exec.submission_guid, exec.executable_type "
                                                + " from cfw_requests r, cfw_actions ra "
                                                + "  , (select max(rem.request_exec_id) as exec_id, rem.request_id "
                                                + "from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex "
                                                + ", cfw_request_execution exec "
                                                + " where ra.action_id = r.service_action_id and ra.service_type_id = r.service_type_id "
                                                + "  and r.request_id = exec.request_id and " + "exec.request_id = ex.request_id and "
                                                + "exec.request_exec_id = ex.exec_id " + " start with parent_request_id in (");

    // Walks down from the found requests to every descendant through parent_request_id.
    String sqlDelPart = ") connect by parent_request_id is not null and PRIOR r.request_id = r.parent_request_id ";

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String reqGuid = null;
    int reqId = -1;
    int parentreqId = -1;
    Set<String> reqGuids = null;
    Set<Integer> reqIds = null;
    RequestStatus reqStatus = null;
    String status = null;
    String libGuid = null;
    String submissionGuid = null;
    ArrayList<String> privileges = null;
    String delim = "";
    StringBuilder errMsgs = null;
    Set<String> libGuids = null;
    Set<String> submissoinGiuds = null;

    try
    {
      // With null or empty instances no query runs and nothing is granted.
      if (svcInstances != null && !svcInstances.isEmpty())
      {
        for (CfwServiceInstance svcInst : svcInstances)
        {
          sql.append(delim).append("?");
          delim = ",";
        }
        sql.append(")");

        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement(sql.toString());
        int paramIdx = 1;
        for (CfwServiceInstance svcInst : svcInstances)
        {
          ps.setString(paramIdx++, svcInst.getTargetGuid());
        }
        rs = ps.executeQuery();
        reqGuids = new HashSet<String>();
        reqIds = new HashSet<Integer>();
        libGuids = new HashSet<String>();
        submissoinGiuds = new HashSet<String>();
        while (rs.next())
        {
          reqGuid = rs.getString(2);
          reqId = rs.getInt(1);
          libGuid = rs.getString(7);
          submissionGuid = rs.getString(8);

          reqGuids.add(reqGuid);
          reqIds.add(reqId);
          libGuids.add(libGuid);
          submissoinGiuds.add(submissionGuid);
        }

        // The first statement is closed before ps and rs are reused, since the finally only closes
        // the last pair.
        JDBCUtil.close(ps, rs);

        delim = "";
        // Request ids are written into the SQL as literals. If the first query found no requests,
        // the list stays empty and the statement becomes "in ()", which the database rejects.
        for (int requestId : reqIds)
        {
          sqlDelReq.append(delim).append(requestId);
          delim = ",";
        }

        sqlDelReq.append(sqlDelPart);

        ps = conn.prepareStatement(sqlDelReq.toString());
        rs = ps.executeQuery();

        while (rs.next())
        {
          reqId = rs.getInt(1);
          parentreqId = rs.getInt(4);
          reqGuid = rs.getString(2);
          libGuid = rs.getString(7);
          submissionGuid = rs.getString(8);
          status = rs.getString(5);

          // RequestStatus.valueOf throws on a null or unknown status, which aborts the whole
          // grant.
          reqStatus = RequestStatus.valueOf(status);

          // Cancelled descendants are left out, but requests from the first query are kept
          // whatever their status.
          if (!RequestStatus.CANCELLED.equals(reqStatus))
          {
            reqGuids.add(reqGuid);
            libGuids.add(libGuid);
            submissoinGiuds.add(submissionGuid);
          }
        }
        if (reqGuids != null && !reqGuids.isEmpty())
        {
          String reqPriv = PrivilegesUtil.VIEW_CFW_REQUEST_PRIV;
          String jobPriv = "VIEW_JOB";
          privileges = new ArrayList<String>();
          privileges.add(PrivilegesUtil.VIEW_CFW_REQUEST_PRIV);

          errMsgs = new StringBuilder();

          // Each request is tried separately so one failure does not stop the others; all failures
          // are joined into one exception at the end.
          for (String guid : reqGuids)
          {
            try
            {
              PrivilegesUtil.grantPrivilegesToRoles(conn, CfwEntityType.REQUEST, guid, privileges, userOrRoles);
            }
            catch (Exception exp)
            {
              errMsgs.append("Error while providing grant to RequestGuid: " + guid + " Exception Msg: " + exp.getMessage());
              errMsgs.append("\n\n");
            }
          }
          if (errMsgs.toString() != null && !errMsgs.toString().isEmpty())
          {
            throw new Exception(errMsgs.toString());
          }
        }
      }
    }
    catch (Exception exp)
    {
      logger.warning("Error fetching Requests for svcInstances and issueing grants", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /*
   * Marks the targets of the given request as deleted
   */
  public static void markReqTargetsCleaned(int createOrDiscoverreqId) throws Exception
  {
    // Rows are only flagged, not deleted; the target lookups above skip rows with is_deleted set.
    String sql = "update cfw_request_targets set is_deleted = 1 where request_id = ?";
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      // -1 means no request id, so nothing is updated.
      if (createOrDiscoverreqId != -1)
      {
        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement(sql);
        ps.setInt(1, createOrDiscoverreqId);
        ps.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(ps);
    }

  }
}
