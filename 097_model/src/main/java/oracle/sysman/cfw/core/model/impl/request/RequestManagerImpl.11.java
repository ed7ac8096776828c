package oracle.sysman.cfw.core.model.impl.request;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.service.CfwConsoleConstants;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwUserRoleBean;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwUserRoleSelectorDataStore;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class RequestManagerImpl extends RequestValidator implements RequestManager {
 private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  @Override
  	public EMAccessPolicy[] getAccessPolicies(String instanceGuid) throws CfwException {
  		 EMAccessPolicy[] accPolicies = null ;
  		// A null or blank GUID returns null without a privilege lookup.
  		if(instanceGuid !=null && !instanceGuid.trim().isEmpty()){
  			accPolicies = PrivilegesUtil.getEMAccessPoliciesForEntity("TARGET",  instanceGuid );
  		}
  		return accPolicies;
  	}
  

  public Map<Characteristic, List<CfwManagedEntityInfo>> fetchRscProvInstanceWithCharacteristicsc(ServiceTemplate svcTemplate,List<Characteristic> characsSet,
		  List<Characteristic> rscProvloockUpCharacteristic) throws RequestException {

	  Map<Characteristic, List<CfwManagedEntityInfo>> characToRscProvs = null ;
	  HandlerType hType = null;
	  RequestHandler handler = null; 
	  Map<String, String> charNameToProvTgtType = null;
	  // The context is checked first, so a null template still fails when no context is set.
	  if (!CfwContext.isContextSet()) {
	      throw new RequestException("CfwContext not set");
	  }
	  if(svcTemplate==null){
		  return characToRscProvs;
	  }
	  try {
		  hType = new HandlerType(CfwEntityType.REQUEST,svcTemplate.getServiceType()); 
		  handler = (RequestHandler) HandlerManager.getHandler(hType);
		  characToRscProvs = handler.getResouceProvsWithOobCharacs(svcTemplate, characsSet,rscProvloockUpCharacteristic);
		  // Every returned characteristic must be a known resource-provider characteristic name,
		  // otherwise the request is rejected.
		  if (characToRscProvs != null && !characToRscProvs.isEmpty()) {
	      charNameToProvTgtType = RequestUtil.fetchRscProvOobCharacNames();
	      for(Characteristic charac : characToRscProvs.keySet()) {
	        if(!charNameToProvTgtType.containsKey(charac.getSummary().getInternalName()))
	          throw new RequestException("Invalid Resource Provider characteristic specified.");
	      }
	    }
		  
	  } catch (Exception exp) {
	      logger.severe("Error processing Rsc Provider Characteristics for service-template", exp);
	      throw new RequestException("Error processing Rsc Provider Characteristics for service-template", exp);
	  }

	  return characToRscProvs;
	  
  }
 

  @Override
  public void  validateRequestSettingCompliance(String serviceType,String userNamer, Timestamp startDate, Timestamp endDate, int flag) throws CfwValidationException,CfwException {
    // A new policy object is created for each call; the check itself is delegated to it.
    RequestSchedulePolicy policy = new RequestSchedulePolicy();
    policy.validateRequestSettingCompliance(serviceType,userNamer,startDate,endDate,flag);
  }

  /*
   * @param conn
   *          -DB connection to use
   * @param operationResult
   *          -Operation results per request
   * @param problemRequests
   *          --List of requests where problem happened while their start
   * @throws CfwException
   */
  private void stopInprogressRequest(Connection conn, Map<Integer, OperationResult> operationResult,
      List<RequestDetails> problemRequests)
          throws CfwException
  {
    // A null or empty list does nothing.
    if (null != problemRequests && !problemRequests.isEmpty()){
      List<Integer> reqIds = new ArrayList<Integer>();
      for (RequestDetails reqDtls : problemRequests)
      {
        // Only executing, scheduling and in-progress requests are collected; requests in any other
        // state are left untouched.
        switch (reqDtls.getStatus())
        {
          case EXECUTING:
          case SCHEDULING:
          case IN_PROGRESS:
          {
            reqIds.add(reqDtls.getRequestId());
          }
        }
      }

      // Execution is stopped before the status is set, so the stopped requests end up marked
      // EXECUTION_ERROR.
      RequestUtil.stopRequestExecution(conn, operationResult, reqIds);
      RequestUtil.updateRequestStatus(reqIds, RequestStatus.EXECUTION_ERROR);
    }
  }

  private void setInstanceAssocsWithProvider(Set<CfwServiceInstance> insts, ManageableEntity rsrcProvMe,
      List<AssocInstance> assocPairs){
    // A null instance set or a null target list leaves assocPairs unchanged.
    if(null != insts && null != assocPairs){
      for(CfwServiceInstance inst : insts){
        AssocInstance assoc = new AssocInstance();
        // Each association runs from the service instance as source to the provider as
        // destination.
        assoc.setAssocType("runs_on_provider");
        assoc.setDestination(rsrcProvMe);
        assoc.setSource(inst.getManageableEntity());
        assocPairs.add(assoc);
      }
    }
  }
  
  /**
   * This method creates or deletes the associations between service instances and their resource provider.
   * @param requestId Request id.
   * @param rscProvGuidToServices Key-Value pair ,Key-Resource Provider Target GUID, Value-List of service instances associated with that resource provider
   * @param isScaleUp if associations needs to created or deleted. 
   * @throws RequestException
   * 
   */
  @Override
  public void updateServiceInstanceAssocs(int requestId, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices,
      boolean isScaleUp) throws RequestException{
    
    // A null map is rejected before the context is checked.
    if(null == rscProvGuidToServices){
      logger.severe("Service instances not passed in updateServiceInstance", new Object[0]);
      throw new RequestException("Service instances not passed in updateServiceInstance");
    }
    
    if(!CfwContext.isContextSet()) {
      throw new RequestException("CfwContext not set.");    
    }
    Connection conn = CfwContext.getContext().getConnection();
    
    List<AssocInstance> assocs = new ArrayList<AssocInstance>();
    Set<String> rscProvGuids = rscProvGuidToServices.keySet();
    
    for(String rscProvGuid : rscProvGuids){
      
      ManageableEntity rsrcProvMe = null;
      CfwManagedEntityInfo rscProv = null;
      Set<CfwServiceInstance> svcInstances = rscProvGuidToServices.get(rscProvGuid);
      
      // GUIDs mapped to null are skipped.
      if(null == svcInstances){
        continue;
      }
      
      // The first instance that carries a resource provider supplies it for the whole set; if none
      // does, no associations are added for this GUID.
      for(CfwServiceInstance svcInstance : svcInstances){
        rsrcProvMe = svcInstance.getResourceprovider();
        if(null!=rsrcProvMe)
          break;
      }
      
      // Associations are only collected when a resource provider entity is known.
      if(null != rsrcProvMe){
        rscProv = new CfwManagedEntityInfoExt();
        rscProv.setTargetName(rsrcProvMe.getName());
        rscProv.setTargetType(rsrcProvMe.getType());
        try{
          RequestUtil.setServiceInstanceAssocToResource(svcInstances, assocs, rscProv, true);
        }catch(CfwException e){
          logger.severe("Unable to fetch Service instances associations with the resource", e);
          throw new RequestException(e.getMessage(), e);
        }
      }
      
      // isScaleUp chooses between creating and deleting the collected associations; any failure is
      // rethrown as RequestException and stops the remaining GUIDs.
      if(isScaleUp){
        try{
          RequestUtil.createAssocs(conn, assocs);
        }catch(Exception e){
          logger.severe("ScaleUp - Unable to create Service instances associations with the resource", e);
          throw new RequestException(e.getMessage(), e);
        }
      }else{
        
        
        try{
          RequestUtil.deleteAssocs(conn, assocs);
        }catch(Exception e){
          logger.severe("ScaleDown - Unable to delete Service instances associations with the resource", e);
          throw new RequestException(e.getMessage(), e);
        }
      }
    }
  }
  
  /**
   * Check for Service instance name availability. Service Instance Target name availablity  or Service instance display name availability can be checked by setting the respective boolean flags to true. When neither flag is set, no check is made.
   * @param svcInst                Service instance 
   * @param chkInst                Flag to specify whether to check availability for Service Instance target name                
   * @param chkDisp                Flag to specify whether to check availability for Service Instance display name               
   * @param instOwner              User name of instance Owner (When null or empty, passes EMUser instead.)
   * @param runAsCEU               Flag passed on to the duplicate check.
   * @return boolean value         True once the check has passed
   * @throws CfwValidationException
   * @throws RequestException
   */
  public boolean checkInstanceNameAvailability(CfwServiceInstance svcInst, boolean chkInst, boolean chkDisp, String instOwner, boolean runAsCEU)
              throws CfwValidationException, RequestException
  {
    boolean valid = true;
    String tgtName = null;
    String tgtType = null;
    String dispName = null;
    String dummyGuid = "0000000000000000";
    CfwServiceInstance inst = null;
    
    if (svcInst != null)
    {
      tgtName = svcInst.getTargetName();
      tgtType = svcInst.getTargetType();
      dispName = svcInst.getTargetDisplayName();
      
      // Ensure that service Instance type is filled.
      if (tgtType == null || tgtType.trim().isEmpty()){
        throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_TYPE_MISSING",null);
      }
      
      // Check for availability of service-instance display name.
      if (!chkInst && chkDisp){
        // Ensure that display name is filled.
        if (dispName == null || dispName.trim().isEmpty()){
          if (tgtName == null || tgtName.trim().isEmpty()){
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_DISP_MISSING",null);
          }
          dispName = tgtName ;
        }
        inst = new CfwServiceInstance(dummyGuid);
        inst.setTargetDisplayName(dispName);
        inst.setTargetType(tgtType);
      }
      // Check for availability of service instance target name
      else if (chkInst || chkDisp) {
        // Ensure that target name is filled.
        if (tgtName == null || tgtName.trim().isEmpty()) {
          throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_TGT_MISSING",null);
        }
        // Display name falls back to the target name when it is not filled.
        inst = new CfwServiceInstance(tgtName, tgtType);
        dispName = (dispName != null && !dispName.trim().isEmpty()) ? dispName  : tgtName;
        inst.setTargetDisplayName(dispName);
      }
      
      // Check for availability with OMS Repository
      if (inst != null) {
        List<CfwServiceInstance> svcInsts = new ArrayList<CfwServiceInstance>();
        svcInsts.add(inst);
        // A null or blank owner is replaced by the current EM user before the duplicate check.
        if(instOwner == null || instOwner.trim().isEmpty()){
          instOwner = EMExecutionContext.getExecutionContext().getEMUser();
        }
        validateInstanceDuplicates(instOwner, svcInsts, runAsCEU);
      }
    }  
    // Always true; a failed check surfaces as an exception from validateInstanceDuplicates.
    return valid;
  }
  
  public Executable getExecutable(int requestId) throws RequestException {
		String sql = "select executable_guid from CFW_REQUEST_EXECUTION  where request_id = ?";
	  Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String exeGuid = null;
		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, requestId);
			rs = ps.executeQuery();
			// When no execution row exists, exeGuid stays null and is still passed on.
			if(rs.next()){
				exeGuid = rs.getString(1);
			}
			Executable executable  = RequestUtil.getExecutableConfig(exeGuid);
			return executable;
		} catch (Exception exp) {
			logger.warning("Error occured while getExecutable", exp);
			throw new RequestException("Internal Error occurred while fetching executable",exp);
		}finally {
			// Only the statement and result set are closed; the connection belongs to the context
			// and stays open.
			JDBCUtil.close(ps, rs);
		}

	}
  
  
  public void deregisterInstances(List<String> serviceInstanceGUIDs) throws CfwException {
	    
		logger.info("De-registering service instances",new Object[0]);
		if(serviceInstanceGUIDs == null || serviceInstanceGUIDs.isEmpty()){
			throw new CfwException(LocalizeUtil.getLocalizedString("SVC_INST_FAILURE_EMPTY", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
		}
		// Builds one "hextoraw(?)" placeholder per GUID; for two GUIDs the clause becomes
		// "(hextoraw(?),hextoraw(?))" once the trailing comma is cut. The empty-list check above
		// keeps the substring from cutting the opening parenthesis.
		String guids = "(";
		Connection conn = CfwContext.getContext().getConnection();
		for(String guid : serviceInstanceGUIDs){
			guids +="hextoraw(?),";
			// Privileges are checked for every GUID before the update is prepared, so a single
			// GUID without FULL_TARGET aborts the call and no row is marked.
			if(!PrivilegesUtil.checkPrivilegeOnTarget(conn,guid,"FULL_TARGET") ) {
				throw new CfwException(LocalizeUtil.getLocalizedString("SVC_INST_INSUFF_PRIV", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
			}
		}
		guids = guids.substring(0,guids.length()-1);
		guids +=")";
		// Rows are flagged with is_deleted=1, not removed.
		String sql = " update CFW_REQUEST_TARGETS set is_deleted=1  where target_guid in "+guids;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			int i = 1 ;
			// Bind indexes start at 1 and follow the list order, matching the placeholders built
			// above one for one.
			for(String guid : serviceInstanceGUIDs){
				ps.setString(i++, guid);
			}
			ps.executeUpdate(); 

		} catch (Exception exp) {
			logger.warning("Error occured while deleting the service instances", exp);
			throw new RequestException("Internal Error occurred while deleting instances",exp);
		}finally {
			JDBCUtil.close(ps, rs);
		}
}
  
  /**
	 * Relocates service instances: the obsolete instances are deregistered and the new
	 * ones registered with the grants of the obsolete ones.
	 * 
	 * @param obsoleteServiceInstanceGUIDs
	 *            -Service-Instance GUIDs to be deleted.
	 * @param requestId
	 *            -Request ID.
	 * @param rscProvEntities
	 *            -Resource-Provider entities.
	 * @param rscProvGuidToServices
	 *            -Resource-Provider Guid(s) mapped to Service-Instances to be registered.
	 * @throws CfwException
	 */
	public void relocateServiceInstance(List<String> obsoleteServiceInstanceGUIDs, int requestId,
			List<CfwManagedEntityInfo> rscProvEntities, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException,
			CfwException {
		
		// get the grants associated with obsoleteServiceInstanceGUIDs before deregistering them
		List<Map<String,List<String>>> serviceInstanceGrants = getServiceInstanceGrants(obsoleteServiceInstanceGUIDs);
		
		// delete obsolete service-instances
		deregisterInstances(obsoleteServiceInstanceGUIDs);
		
		// update request destination targets
		try {
		  // A failure here is logged at fine level only, so relocation still registers the new
		  // instances and applies the grants.
		  registerRscProvForSyncDiscovery(requestId, rscProvEntities);
		} catch (Exception exp) {
        logger.fine("Error updating Request Dest targets for reuqestId:" + requestId, exp);
      }
		
		// add the new service-instances
    registerServiceInstance(requestId, rscProvGuidToServices);		
		
		// apply the service instance grants to the relocated service instances
		applyServiceInstanceGrants(serviceInstanceGrants, rscProvGuidToServices);
	}
	
	/**
   * Registers discovered service-instances and applies to them the grants of the given service-instances.
   * 
   * @param obsoleteServiceInstanceGUIDs
   *      - Service-Instance GUIDs whose grants are applied
   * @param requestId
   *      - Request ID using which service-instances needs to be discovered
   * @param rscProvEntities
   *      - Resource-Provider entities. 
   * @param rscProvGuidToServices
   *      - Resource-Provider Guid(s) mapped to Service-Instances to be discovered and registered.
   * @throws CfwException
   */
  public void discoverServiceInstance(List<String> obsoleteServiceInstanceGUIDs, int requestId,
      List<CfwManagedEntityInfo> rscProvEntities, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices)
      throws RequestException,
      CfwException
      {

    // get the grants associated with obsoleteServiceInstanceGUIDs
    List<Map<String,List<String>>> serviceInstanceGrants = getServiceInstanceGrants(obsoleteServiceInstanceGUIDs);

    // add the new service-instances
    registerServiceInstance(requestId, rscProvGuidToServices);

    // apply the service instance grants to the discovered service instances
    applyServiceInstanceGrants(serviceInstanceGrants, rscProvGuidToServices);
      }
  
  private List<Map<String,List<String>>> getServiceInstanceGrants(List<String> obsoleteServiceInstanceGUIDs) throws CfwException {
    
    List<String> accessLevels = new ArrayList<String>();
    accessLevels.add("FULL_TARGET");
    accessLevels.add("CONFIGURE_TARGET");
    accessLevels.add("VIEW_TARGET");
    String serviceInstanceGUID = "";
    // Only the first GUID's grants are read; they are later applied to every new instance.
    if(!obsoleteServiceInstanceGUIDs.isEmpty())
      serviceInstanceGUID = obsoleteServiceInstanceGUIDs.get(0);
    
    // Get all users and roles
    CfwUserRoleSelectorDataStore userRoleDataStore = new CfwUserRoleSelectorDataStore();
    List<CfwUserRoleBean> userRoleBeanList = new ArrayList<CfwUserRoleBean>();
    userRoleBeanList = userRoleDataStore.fetchCfwRolesList(userRoleBeanList, true);
    List<String> allRoles = new ArrayList<String>();
    List<String> allUsers = new ArrayList<String>();
    // The type is matched case-insensitively; a bean that is neither role nor user is ignored.
    for(CfwUserRoleBean userBean : userRoleBeanList) {
        if(CfwConsoleConstants.CFW_USER_ROLE_SELECTOR_ROLE.equalsIgnoreCase(userBean.getType())) {
          allRoles.add(userBean.getName());
        }
        if(CfwConsoleConstants.CFW_USER_ROLE_SELECTOR_USER.equalsIgnoreCase(userBean.getType())) {
          allUsers.add(userBean.getName());
        }
    }
    
    // Grants for "Users"
    List<Map<String,List<String>>> serviceInstanceGrants = new ArrayList<Map<String,List<String>>>();
    Map<String,List<String>> serviceInstanceGrantedUsers = new HashMap<String, List<String>>();
    
    // Each map has one entry per access level, holding the principals of the given type that have
    // that level on the instance.
    for(String accessLevel : accessLevels) {
      serviceInstanceGrantedUsers.put(accessLevel, PrivilegesUtil.filterObjectPrivilege(serviceInstanceGUID,accessLevel,allUsers,EMPrincipalType.USER));
    }
    serviceInstanceGrants.add(serviceInstanceGrantedUsers);
    
    Map<String,List<String>> serviceInstanceGrantedRoles = new HashMap<String, List<String>>();
    for(String accessLevel : accessLevels) {
      serviceInstanceGrantedRoles.put(accessLevel, PrivilegesUtil.filterObjectPrivilege(serviceInstanceGUID,accessLevel,allRoles,EMPrincipalType.ROLE));
    }
    serviceInstanceGrants.add(serviceInstanceGrantedRoles);
    return serviceInstanceGrants;
    
  }
  
  private void applyServiceInstanceGrants(List<Map<String,List<String>>> serviceInstanceGrants, Map<String, Set<CfwServiceInstance>> rscProvGuidToServices) throws RequestException {
    // Users are granted with the flag true and roles with false; a level with no principals is
    // skipped.
    Map<String,List<String>> serviceInstanceUserGrantMap = serviceInstanceGrants.get(0);
    for (Map.Entry<String, List<String>> accessLevelEntry : serviceInstanceUserGrantMap.entrySet()) {
      if (!accessLevelEntry.getValue().isEmpty()) {
        for (String rscProvGuid : rscProvGuidToServices.keySet())
        {
          grantAccessOnServiceInstances(rscProvGuidToServices.get(rscProvGuid), accessLevelEntry.getKey(),new HashSet<String>(accessLevelEntry.getValue()), true);
            }
          }
         }
      
    Map<String,List<String>> serviceInstanceRoleGrantMap = serviceInstanceGrants.get(1);
    for (Map.Entry<String, List<String>> accessLevelEntry : serviceInstanceRoleGrantMap.entrySet()) {
      if (!accessLevelEntry.getValue().isEmpty()) {
        for (String rscProvGuid : rscProvGuidToServices.keySet())
        {
          grantAccessOnServiceInstances(rscProvGuidToServices.get(rscProvGuid), accessLevelEntry.getKey(),new HashSet<String>(accessLevelEntry.getValue()), false);
          }
        }
      }
    }
  
}
