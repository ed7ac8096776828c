package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionInfoCtxImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class RequestManagerImpl extends RequestValidator implements RequestManager {
  private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  private RequestAction getRequestAction(int actionId) throws RequestException {
    String sql = 
      "select t.name as service_type, t.service_type_id, a.action_name, "
      + " ms.DEFAULT_NAME as service_def_name ,ms.default_description as service_desc, ms.isdlf as service_dlf, "
      + " ms.subsystem as service_subsys,ms.resource_bundle as service_rscbundle, ms.name_rsrc_id as service_rsc_id, "
      + " ms.desc_rsrc_id as service_desc_rsc_id, "
      + " ma.DEFAULT_NAME as action_def_name ,ma.default_description as action_desc, ma.isdlf as action_dlf, "
      + "a.action_id, "
      + " ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle, "
      + " ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, a.allocate_quota , a.unallocate_quota, "
      + " f.name as service_family, f.family_id , mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc, "
      + " mf.isdlf as family_dlf, mf.subsystem as family_subsys "
      + ",mf.resource_bundle as family_rsc_bundle, "
      + " mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id, a.category as category "
      + " from "
      + " cfw_service_types t,cfw_service_families f, cfw_actions a, " 
      + " cfw_entity_metadata ma, cfw_entity_metadata mf , cfw_entity_metadata ms "
      + " where a.action_id = ? and " 
      + " t.service_type_id = a.service_type_id " 
      + " and t.family_id = f.family_id and "
      + " a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id and t.metadata_id = ms.entity_metadata_id"
      ;

    RequestAction action = null;

    CfwContext ctx = CfwContext.getContext();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
	
    try {
      conn = ctx.getConnection();
      ps   = conn.prepareStatement(sql);

      ps.setInt(1, actionId);
      rs = ps.executeQuery();

      Map<CfwActionCategory, List<RequestAction>> actionMap = processActionResultSet(rs);

      // An empty map means no action exists for the id, and the method then returns null rather
      // than throwing.
      if (actionMap.isEmpty() == false) {
        try {
          // Only the first action of the first category is returned; because action_id is the bind
          // value, the query is expected to yield at most one row.
          action = actionMap.entrySet().iterator().next().getValue().get(0);
        }
        catch (Exception e) {
          logger.warning("No action found in action map");
        }
      }

    } catch(Exception exp) {
      logger.severe("Error fetching request action data",exp);
      throw new RequestException("Error fetching RequestAction data." +
                                 "Error fetching data for actionId:" +
                                 actionId, exp
                                );
    } finally {
       // The connection comes from the shared CfwContext and is left open; only the statement and
       // result set are closed here.
       JDBCUtil.close(ps,rs);
    } //finally

    return action;
  } //getRequestAction

  
  @Override
  public void registerServiceInstance(int requestId,Set<CfwServiceInstance> serviceInstances) throws RequestException {

    Map<String,Set<CfwServiceInstance>> rscGuidToSvcInstNotYetReg = null;
    Map<String,Set<CfwServiceInstance>> rscGuidToInsts            = null;
    ManageableEntity                    rscProvMe                 = null;
    String                              rscGuid                   = null;
    String                              rscTgtName                = null;
    String                              rscTgtType                = null;
    Set<CfwServiceInstance>             svcsFrmRscMap             = null;

    try {
      if (( serviceInstances == null ) || (serviceInstances.isEmpty())) {return;} 

      rscGuidToInsts = new HashMap<String,Set<CfwServiceInstance>>();

      for(CfwServiceInstance svcInst: serviceInstances){
        rscProvMe = svcInst.getResourceprovider();
        if (null != rscProvMe) { //using getResourceProvider target, if available
          rscGuid = rscProvMe.getUniqueId();
          // A provider without a unique id gets its GUID looked up by name and type and written
          // back onto the entity, so later reads of that entity see the resolved GUID.
          if (rscGuid == null) {
                 rscGuid = RequestUtil.getMeGuid(rscProvMe.getName(), rscProvMe.getType());
                 rscProvMe.setUniqueId(rscGuid);
          }

          svcsFrmRscMap = rscGuidToInsts.get(rscGuid);
          if (svcsFrmRscMap == null) {
                svcsFrmRscMap = new HashSet<CfwServiceInstance>();
                rscGuidToInsts.put(rscGuid,svcsFrmRscMap);
          }

          // Every call adds the full input set, not just svcInst, so each provider GUID ends up
          // mapped to all instances; with two providers A and B, both A and B map to the same
          // complete set.
          svcsFrmRscMap.addAll(serviceInstances);
        } else { //we dont have a resource-provider. Use the single resource target of the request
                 //for all instances.

          List<CfwManagedEntityInfo> rscProvs = RequestUtil.getRscTarget(requestId);

          // Only exactly one resource target is accepted here; a null, empty or multi-entry list
          // all fail with the same message, even though only the last case is about multiple
          // providers.
          if ( (rscProvs == null) || (rscProvs.isEmpty())  || (rscProvs.size() > 1) ) {
            throw new RequestException("Multiple RscProviders are leveraged for request processing. " + 
                                        "Invalid method invocation");
          }

          CfwManagedEntityInfo rscProv = rscProvs.get(0);
          // The whole input set is filed under this one GUID, and the loop then stops, so
          // instances later in the set are never inspected for their own resource provider.
          rscGuidToInsts.put(rscProv.getTargetGuid(), serviceInstances);

          break;
        }
      } //end for
  
      registerServiceInstance(requestId,rscGuidToInsts);

    } catch (RequestException reqExp) {
      throw reqExp;
    } catch(Exception exp) {
      logger.severe("Error registering Service-Instances for requestId: " + requestId,exp);
      throw new RequestException("Error registering Service Instances:" + requestId,exp);
    }
  } //end method

  
  /**
   * Validates the target of each service instance and fills in the missing
   * target name, type, GUID or display name. Skipped for DISCOVER requests.
   */

  private void checkRegisterTargets(Connection               conn, 
                                    int                      requestId,
                                    Map<String, Set<CfwServiceInstance>> rscProvGuidToServices) throws Exception {
    Set<CfwServiceInstance>                 insts               = null;
    String                                  tgtName             = null;
    String                                  tgtType             = null;
    String                                  dispName            = null;
    String                                  tgtGuid             = null;
    Set<String>                             guids               = null;
    Map<String, ManageableEntity>           mes                 = null;
    ManageableEntity                        me                  = null;
    
    // DISCOVER requests skip all target validation, so their instances are registered with
    // whatever target fields they carry.
    if ("DISCOVER".equalsIgnoreCase(RequestUtil.getRequestActionName(conn, requestId))) {
      return;
    }

    // Every instance must end in one of the three continue branches below; any combination that
    // reaches the bottom of the loop body fails the whole registration.
    for (String rscProvGuid : rscProvGuidToServices.keySet()) {
      insts = rscProvGuidToServices.get(rscProvGuid);

      if ( (insts == null) || (insts.isEmpty()) ) {continue;}

      for (CfwServiceInstance svcInst : insts) {
        tgtName    = svcInst.getTargetName();
        tgtType    = svcInst.getTargetType();
        dispName   = svcInst.getTargetDisplayName();
        tgtGuid    = svcInst.getTargetGuid();

        boolean    tgtNameAvail  = tgtName  != null && !tgtName.trim().isEmpty();
        boolean    tgtTypeAvail  = tgtType  != null && !tgtType.trim().isEmpty();
        boolean    tgtGuidAvail  = tgtGuid  != null && !tgtGuid.trim().isEmpty();
        boolean    dispNameAvail = dispName != null && !dispName.trim().isEmpty();

        // The set holds the instance's own GUID, which may be null or blank; it is only sent to
        // the lookup when the GUID is known to be non-blank.
        guids = new HashSet<String>();
        guids.add(tgtGuid);

        // Case 1: without a name, the GUID is the only way to find the target, and name, display
        // name and type are all overwritten from the looked-up entity.
        if (!tgtNameAvail) { //if name is NOT populated.
          if (tgtGuidAvail) {
            mes   = RequestUtil.fetchMesForTgtGuids(guids);
            if ( (mes != null) && (!mes.isEmpty()) ) {
              // The map is non-empty but may not hold this GUID, in which case me is null here.
              me = mes.get(tgtGuid);

              svcInst.setTargetName(me.getName());
              svcInst.setTargetDisplayName(me.getDisplayName());
              svcInst.setTargetType(me.getType());
              continue;
            } else {
              logger.warning("Invalid service instance target");
              throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                        "REQ_REG_INST_ERR",
                                        null
              );
            } //end mes != null
          } else {
            logger.warning("Invalid service instance target");
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_REG_INST_ERR",
                                       null
            );

          }
        } //end if tgtName

        // Case 2: name and type without a GUID resolve the GUID and display name; tgtData[0] is
        // the GUID and tgtData[1] the display name. A display name supplied by the caller is kept.
        if (tgtNameAvail && tgtTypeAvail && !tgtGuidAvail) {
          String[] tgtData = RequestUtil.getMeGuidAndDispName(tgtName,tgtType);
          tgtGuid          = tgtData[0];

          if (!dispNameAvail) {
            svcInst.setTargetDisplayName(tgtData[1]);
          }

          if ((tgtGuid == null) || (tgtGuid.isEmpty())) {
            logger.warning("Invalid service instance target");
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_REG_INST_ERR",
                                       null
            );
            
          } else {
            svcInst.setTargetGuid(tgtGuid);
            continue;
          }
        } //end name and type are available. 

        // Case 3: name and GUID must refer to the same target; the stored name must match exactly,
        // case included. Reached only when case 2 did not apply.
        if (tgtNameAvail && tgtGuidAvail) {
          //match GUID against name.
          mes   = RequestUtil.fetchMesForTgtGuids(guids);

          if ( (mes == null) || (mes.isEmpty()) ) { //we cant have an empty tgt GUID list.
            logger.warning("Invalid service instance target");
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                       "REQ_REG_INST_ERR",
                                       null
            );
          } else {
            me = mes.get(tgtGuid);
            if ( (me == null) || !tgtName.equals(me.getName())) {
              logger.warning("Invalid service instance target");
              throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                        "REQ_REG_INST_ERR",
                                        null);
            }

            if (!dispNameAvail) {
              svcInst.setTargetDisplayName(me.getDisplayName());
            }

            continue;
          } //end else mes.isEmpty()
        }  //end tgtGuid

        // Reached when a name is present but neither type nor GUID is, so the target cannot be
        // identified.
        logger.warning("Invalid service instance target");
        throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                   "REQ_REG_INST_ERR",
                                   null
        );
      } // end for (CfwServiceInstance svcInst : insts)

    } //end keySet iteration
  } //end checkRegisterTargets()

  /**
   * Registration order matters: targets are validated and completed first, so that parent provider
   * lookup and the insert of request targets work with filled-in GUIDs and names.
   */
  public void registerServiceInstance(int requestId, Map<String,Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException {
    Map<String,Set<CfwServiceInstance>> rscGuidToSvcInstNotYetReg = null;
    Map<String, CfwManagedEntityInfo>   rscGuidToParentCfwMe      = null;
    Connection                          conn                      = null;

    try {
      if (!CfwContext.isContextSet()) {
        throw new RequestException("CfwContext not set.");
      }
      
      conn = CfwContext.getContext().getConnection();

      // An empty map returns quietly, but only after the context check, so a missing context still
      // throws.
      if (( rscProvGuidToServices == null ) || (rscProvGuidToServices.isEmpty())) {return;} 

      checkRegisterTargets(conn, requestId, rscProvGuidToServices); //certify tgt name,type,GUID.

      rscGuidToParentCfwMe = ResourceProviderHelper.fetchParentProviders(conn,rscProvGuidToServices.keySet());

      rscGuidToSvcInstNotYetReg =
         RequestUtil.insertToRequestTargets(requestId,
                                               rscProvGuidToServices,
                                               rscGuidToParentCfwMe
         );

      // Instances returned by the insert are gathered from every provider into one set before
      // their intermediate targets are marked complete.
      if ((rscGuidToSvcInstNotYetReg != null) && (!rscGuidToSvcInstNotYetReg.isEmpty())) {
        Set<CfwServiceInstance> instances = new HashSet<CfwServiceInstance>();
        Set<CfwServiceInstance> instFromMap = null;

        for (String rscGuid : rscGuidToSvcInstNotYetReg.keySet()) {
          instFromMap = rscGuidToSvcInstNotYetReg.get(rscGuid);
          if ((instFromMap != null) && (!instFromMap.isEmpty())) {
            instances.addAll(instFromMap);
          }
        }

        RequestUtil.updateIntermediateTargetsToCompletion(requestId,instances);
      }

      logger.info("Creating assocations between RscProviders and service-instances.");

      //cfw defined assoc.
      createAssocsAndSetCloudProp(requestId,
                                  rscGuidToSvcInstNotYetReg,
                                  rscGuidToParentCfwMe
      );

      logger.info("RscProviders and service-instances Cfw defined assoc created with Cloud Properties.");

    } catch (RequestException reqExp) {
      logger.warning("Error registering Service-Instances for requestId: " + requestId,reqExp);
      throw reqExp;
    } catch(Exception exp) {
      logger.severe("Error registering Service-Instances for requestId: " + requestId,exp);
      throw new RequestException("Error registering Service Instances:" + requestId,exp);
    }
  } //end registerServiceInstance

  public RequestExecutionInfoCtx getExecutionContext(CommandManager cmdMgr, 
                                                     String cmdName
  ) throws RequestException{
    RequestExecutionInfoCtx executionCtx = null;
      executionCtx = new RequestExecutionInfoCtxImpl(cmdMgr, cmdName);
    return executionCtx;

  }

  public RequestExecutionInfoCtx getExecutionContext(ExecutionContext executionContext) throws RequestException {
    if (executionContext == null) {
      return null;
    }
    return new RequestExecutionInfoCtxImpl(executionContext);
  }

  public void grantAccessOnServiceInstances(Set<CfwServiceInstance> svcInstances,
                                            String                  priv, 
                                            Set<String>             grantees, 
                                            boolean                 isUser
  ) throws RequestException {
    accessOnServiceInstances(svcInstances, priv, grantees, true, isUser);
  }

  public void revokeAccessOnServiceInstances(Set<CfwServiceInstance> svcInstances,
                                             String                  priv, 
                                             Set<String>             grantees, 
                                             boolean                 isUser
  ) throws RequestException {
    accessOnServiceInstances(svcInstances, priv, grantees, false, isUser);
  }

  /**
   * Shared path for grant and revoke; the grant flag picks the operation and isUser picks which
   * sharing setting is checked.
   */
  private void accessOnServiceInstances(Set<CfwServiceInstance>   svcInstances,
                                        String                    priv, 
                                        Set<String>               grantees,
                                        boolean                   grant, 
                                        boolean                   isUser
  ) throws RequestException {

    EMSecurityContext                          secCtx           = null;
    boolean                                    isSuperUsr       = false;
    boolean                                    isSsaAdmin       = false;
    Connection                                 conn             = null;
    String                                     currUsr          = null;
    Set<String>                          validInstGuids         = null;
    Map<String, CfwServiceInstance>      guidTOSvcInsts         = null;
    boolean                                    ssaUserOnly      = false;
    Map<String, CfwEntitySecureObj>      createReqSecObjs       = null;
    Map<Long, CfwEntitySecureObj>        childReqSecObjs        = null;
    Set<Long>                            reqIds                 = null;

    try {
      if (!CfwContext.isContextSet()) {
        throw new RequestException("CfwContext is NULL");
      } 

      if (svcInstances == null || svcInstances.isEmpty()) {
        throw new RequestException("Service Instances are null");
      }

      if (grantees == null || grantees.isEmpty()) {
        throw new RequestException("Grantees are null");
      }

      secCtx     = EMSecurityContext.getSecurityContext();
      isSuperUsr = secCtx.isSuperUser();

      // Callers need super user or SSA user access even to reach the finer checks below.
      if (!isSuperUsr && !PrivilegesUtil.hasSsaUserAccess()) {
        throw new RequestException("User doesn't have privs to share the instances");
      }
      

      conn = CfwContext.getContext().getConnection();
      currUsr = secCtx.getEMUser();
      guidTOSvcInsts = RequestUtil.getInstWithGuids(svcInstances);
      
      isSsaAdmin = PrivilegesUtil.hasCloudAdminAccess() || PrivilegesUtil.hasSsaAdminAccess();

      // Plain SSA users must hold FULL_TARGET on every instance GUID; holding it on only some of
      // them is rejected.
      if (!isSuperUsr && !isSsaAdmin) {
        ssaUserOnly    = true;
        validInstGuids = PrivilegesUtil.fetchRscsWithPriv(conn, currUsr, "FULL_TARGET", guidTOSvcInsts.keySet());

        if (validInstGuids == null || validInstGuids.isEmpty()) {
          throw new RequestException("User doesn't have PRIV to grant access");
        }
        
        if (!validInstGuids.containsAll(guidTOSvcInsts.keySet())) {
          throw new RequestException("Uer doesnt have PRIV to grant access");
        }
      }
      
      boolean isSharingAllowed = false;

      // If any one of the instances doesn't have permission to share, an exception is thrown.
      for (CfwServiceInstance svcInstance : svcInstances) {
        RequestSchedulePolicy rpol = new RequestSchedulePolicy();
        String                rsrcId = null;

        if (isUser) {
          isSharingAllowed = rpol.getRequestSettingForShareInstWithUsers(currUsr, svcInstance.getServiceType());
          rsrcId  = "REQ_SET_ERR_SHARE_WITH_USERS_NOT_ALLOWED";
        } else {
          isSharingAllowed = rpol.getRequestSettingForShareInstWithRoles(currUsr, svcInstance.getServiceType());
          rsrcId  = "REQ_SET_ERR_SHARE_WITH_ROLES_NOT_ALLOWED";
        }

        if (!isSharingAllowed) {
             throw new RequestException(CfwCoreModelUtil.getLocalizableStringWithParams(
                                                           rsrcId,
                                                           new String[]{svcInstance.getTargetName()})
             );
        }
      }

      // A null or blank privilege defaults to OPERATOR_TARGET.
      priv = (priv == null) || priv.trim().isEmpty() ? 
                                           "OPERATOR_TARGET" : priv;

      createReqSecObjs = CfwRequestUtil.getCreateReqSecureObjs(svcInstances, false);
      // Plain SSA users must also be the owner on the creating requests, checked against the
      // instance map.
      if (ssaUserOnly) {
          RequestUtil.checkOwnersForReqSecObjs(createReqSecObjs,
                                               guidTOSvcInsts, 
                                               currUsr);
      }
      
      reqIds           = RequestUtil.getRequestIds(createReqSecObjs);
      // Access is also applied to the child requests of each creating request, so they follow the
      // same grant or revoke.
      childReqSecObjs  = CfwRequestUtil.getAllChildReqSecureObj(reqIds, false);

      RequestUtil.grantRevokeAccess(createReqSecObjs, 
                                    childReqSecObjs, 
                                    grantees, 
                                    priv,
                                    true, 
                                    grant
      );
    }  catch (RequestException rExp) {
         // RequestExceptions pass through unchanged; any other failure is wrapped with a message
         // that depends on whether this was a grant or a revoke.
         throw rExp;
    } catch (Exception exp) {
        logger.severe("Error providing grant to service instances");
      String msg = grant ? "Unexpected Error while sharing instances." : "Unexpected error while revoking privs on instances.";
      throw new RequestException(msg + " Instances:" + svcInstances, exp);
    }
  } //end accessOnServiceInstances()
} //end class
