/*
 * Runs the post-processing phase of a request after execution, choosing its work from the current
 * action's name. For a CREATE outside the OPC service family, it loads the request's service
 * instances grouped by resource provider GUID and records destination targets for a pending delete
 * request. It then merges template and request characteristics into the instance properties and
 * sets up chargeback. Chargeback goes either through a charge plan or by associating each instance
 * with its provider or that provider's parent. For a DELETE, it cancels a scheduled delete request
 * belonging to the parent request. The instance map fetched in execute is passed to the property
 * update and the chargeback code, and progress is reported through writeOutput, writeRequestInfo
 * and writeRequestWarning.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.DATE;
import oracle.sysman.cfw.core.model.impl.chargeback.CfwChargebackUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.cfw.core.model.request.execution.RequestExecutionCmdType;
import oracle.sysman.cfw.core.model.request.execution.RequestProcessingCtxImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestProcessingCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * This class Performs the Post action Processing, as follows:
 * <p>
 * Service instances are associated with their Resource Providers for chargeback.
 * If the Service is Chargeable, the relevant chargeable entities are created
 * </p>
 *
 */
public class RequestPostProcessCommand extends AbstractRequestProcessCommand {

	/**
	 * This method perform the post processing/end tasks
	 * after Request execution.<BR>
	 * This phase does the following: <BR>
	 * <LI>Associates all the request and service instances with any newly created resources.</LI>
	 * <LI>Associates the services with Chargeplan (if Cgb is deployed).</LI>
	 * <LI>Associates the costCenter associated with the request(if Cgb is deployed) </LI>
	 * <LI>For a delete request, cancels a scheduled delete request of the parent request.</LI>
	 * 
	 * @param  params the parameters of the command
	 * @return an empty string, or true for the OPC service family
	 * @throws RequestException throws if any
	 *         exception occurs during the processing.
	 */
	@Override
  public Object execute(Object[] params) throws RequestException {

		ServiceTemplate template = null;
		HandlerType hType = null;
		AbstractRequestHandler handler = null;
		String planName = null;
		String rscGuid = null;
		
		RequestProcessingCtx ctx = this.getRequestCtx();
		RequestDetails reqDts = ctx.getRequestDetails();
		RequestAction reqAct = reqDts.getCurrentAction();
		try {
			 reqDts = this.getRequestCtx().getRequestDetails();
			 //Get Request's STSnapshot
       template = reqDts.getServiceTemplate();
       // The handler is looked up by the request entity type and the request's service type; it
       // later decides the run-as user, the charge plan and the chargeback association.
       hType = new HandlerType(CfwEntityType.REQUEST, reqDts.getServiceType());
       handler = (AbstractRequestHandler) HandlerManager.getHandler(hType);
       // asCeu is true when the handler does not run this action in the user context; at the
       // charge plan step, true calls setChargePlanToSvcInst directly, and false runs it inside
       // doWorkAsUser as CLOUD_ENGINE_USER.
       boolean asCeu = handler.executeRequestInUserContext(reqDts.getCurrentAction()) ? false:true;
       
    
       // The CREATE match is case-sensitive, unlike the case-insensitive DELETE match further
       // down.
       boolean isCreate = "CREATE".equals(reqAct.getName()) ;
       boolean isDiscover =  "DISCOVER".equals(reqAct.getName()) ;
       
       if(isCreate) {
    	   
    	   //Do not do this for the OPC service family.
    	   if("OPC_SERVICE_FAMILY".equals(reqDts.getCurrentAction().getServiceFamily().getInternalName())){
    		   // This early return yields Boolean true instead of the empty string, so callers get
    		   // a different result type for this family.
    		   return true;
    	   }
		   // The code treats -1 as the marker for no delete request linked to this request.
		   int delReqId = RequestUtil.getDeleteRequestId(requestId);
		   // The map is keyed by resource provider GUID, and each value holds the service
		   // instances created on that provider; every later step of the CREATE path reads it.
		   Map<String,Set<CfwServiceInstance>> instsMap = RequestUtil.fetchRequestSvcInstsWithRsc(RequestPostProcessCommand.this.requestId);

		   if (instsMap == null || instsMap.isEmpty()) {
			   // The RequestException thrown here is caught by the outer catch and wrapped again
			   // in a RequestException that carries its localized message.
			   writeOutput("Service Instances not yet registered. Post processing failed.");
			   throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg",
					   "REQ_REG_INST_POST_ERR",new String[] { requestId + "" });
		   }
		   
		   List<CfwManagedEntityInfo> rscTgts = null;
		   Map<String, CfwManagedEntityInfo> rscGuidToRscMap = null;
		   Map<String, List<CfwManagedEntityInfo>> rscGuidToSvcInstMap = null;
		   Set<CfwServiceInstance> instsSet = null;
		   List<CfwManagedEntityInfo> instList = null;
		   //If a delete request exists, set up its destination targets
		   if(delReqId !=- 1){
			   //Fetch the existing resource targets
			   rscTgts = RequestUtil.getRscTarget(requestId);
			   // The instsMap checks repeat the earlier guard, which has already thrown on a null
			   // or empty map; destination targets are written only when resource targets exist.
			   if(rscTgts != null && (!rscTgts.isEmpty()) && instsMap != null && (!instsMap.isEmpty())){			   
				   rscGuidToRscMap = new HashMap<String,CfwManagedEntityInfo>();;
				   rscGuidToSvcInstMap = new HashMap<String,List<CfwManagedEntityInfo>>();
				   for(CfwManagedEntityInfo rscTgt : rscTgts){
					   rscGuid = rscTgt.getTargetGuid();
					   // A resource target without a usable GUID gets one from
					   // RequestUtil.getMeGuid and is updated in place, so the map key and the
					   // stored entity agree.
					   if(rscGuid == null || rscGuid.trim().isEmpty()){
						   rscGuid = RequestUtil.getMeGuid(rscTgt);
						   rscTgt.setTargetGuid(rscGuid);
					   }
					   
					   rscGuidToRscMap.put(rscGuid,rscTgt);
					   //put service instances for given resource guid.
					   instsSet = instsMap.get(rscGuid);
					   // A fresh list is built for each resource, but it goes into
					   // rscGuidToSvcInstMap only when that resource has instances; resources
					   // without instances appear only in rscGuidToRscMap.
					   instList = new ArrayList<CfwManagedEntityInfo>();
					   if(instsSet != null && !instsSet.isEmpty()){
						   for(CfwServiceInstance svcInst : instsSet){
							   instList.add(svcInst.getManagedEntityInfo());
						   }					   					   
						   rscGuidToSvcInstMap.put(rscGuid,instList);
					   }
					   
				   }
				   
				   // Both maps are written under the delete request's id, so that request knows
				   // which resources and instances it must later act on.
				   RequestUtil.insertToRequestDestTgt(delReqId, rscGuidToRscMap, rscGuidToSvcInstMap);
			   }			   
		   }//End of setting up the destination resources.
    	   
       
       // Any failure in the property update is only logged, so chargeback setup still runs.
       try{
    	   //update the properties of Service Instances with non-editable characteristic
           //of the request's template and the request's characteristics.
           
           Map<String,Characteristic> nonEditableMap = new HashMap<String,Characteristic>();
           for(Characteristic charact:template.getCharacteristics()){
             if(!charact.isEditable()){
            	// Non-editable characteristics are keyed by default display name; when two share a
            	// name, the later one replaces the earlier.
            	nonEditableMap.put(charact.getSummary().getDefaultDisplayName(), charact);
             }
           }
           
           Map<String,Characteristic> reqMap = new HashMap<String,Characteristic>();
           //make sure only the ones from request are added, used and persisted for services properties instances
           for (Characteristic charact:reqDts.getSvcCharacteristics()){
        	 reqMap.put(charact.getSummary().getDefaultDisplayName(),charact);
           }
           // putAll runs after the request's entries, so a non-editable template characteristic
           // overrides a request characteristic with the same display name. For example, a request
           // value for "Size" is replaced by the template's non-editable "Size".
           reqMap.putAll(nonEditableMap);          
           List<Characteristic> reqCharacter = new ArrayList<Characteristic>(reqMap.values());
           this.updateServiceInstanceProperties(instsMap,reqCharacter);
       }catch(Exception e){
             logger.warning(e.getMessage(), e);
       }
       
       // planName stays null unless the handler says the offering carries a charge plan; a null
       // plan sends the flow to the provider association branch.
       boolean isChgPlnAssOff = handler.isChargePlanAssociatedWithOffering(reqDts.getServiceType());
       if(isChgPlnAssOff){
         planName=handler.getChargePlan(template);
       }
     
       // This connection is captured once and used by the direct charge plan call and the whole
       // provider association branch.
       final Connection conn = CfwContext.getContext().getConnection();
         // The charge plan branch needs both a deployed chargeback and a plan name. Every other
         // case, including chargeback not deployed, goes to the provider association branch.
         if(CfwChargebackUtil.isCgbDeployed && planName!=null) {
         	// Final copies are needed because the anonymous EMWork class below reads them.
         	final String plan_name = planName;
        final String owner = this.jobOwner;
        if (asCeu) {
        	setChargePlanToSvcInst(instsMap, plan_name, owner,conn);
        } else {
        	// Inside the work, the connection is fetched again from CfwContext instead of using
        	// the captured conn.
        	EMSecurityContext.getSecurityContext().doWorkAsUser(
        			"CLOUD_ENGINE_USER",
        			new EMWork() {
        				public void doWork() throws Exception {
        		 	logger.warning("Creating assoc between service-instances and chargePlan for chargeback. ChargePlan:"+plan_name);
        		 	setChargePlanToSvcInst(instsMap, plan_name, owner,CfwContext.getContext().getConnection());
        		 	logger.warning("Creating assoc between service-instances and chargePlan for chargeback completed. JobOwner:"+owner);
        		}
        	});
        }
  
         }else{
        logger.warning("Creating assocations between RscProviders and service-instances for chargeback.");
        // The result maps each provider GUID to its parent provider; a provider with no parent has
        // no entry.
        Map<String,CfwManagedEntityInfo> rscGuidToParentCfwMe = ResourceProviderHelper.fetchParentProviders(conn, instsMap.keySet());
        
        Set<CfwServiceInstance> svcInsts = null;
        if(instsMap != null && (!instsMap.isEmpty())){
        	for(String rsrcProvGuid : instsMap.keySet()){
	        	
	        	svcInsts = instsMap.get(rsrcProvGuid);

	        	if(svcInsts !=null && (!svcInsts.isEmpty())){
	        		for(CfwServiceInstance svcInst : svcInsts){
	            	   // A missing parent gives null here, which decides whether the instance can
	            	   // fall back to the parent below.
	            	   CfwManagedEntityInfo rsrcProvParentME = rscGuidToParentCfwMe.get(rsrcProvGuid);
	            	  ResourceProviderManager rscProvMgr = ResourceProviderManagerFactory.getFactoryInstance()
	                      .getResourceProviderManager(CfwContext.getContext());
	              CfwManagedEntityInfo rsrcProvME = rscProvMgr.getResourceProviderEntitySummary(rsrcProvGuid);
	               
	              List<String> serviceTypes = new ArrayList<String>(1);
	              serviceTypes.add(svcInst.getTargetType());
	              // The chargeable providers are looked up for the instance's own target type.
	              // When the result is null or empty, the whole block below is skipped and the
	              // instance gets no association and no message.
	              List<CfwManagedEntityInfo> chargeableProviders = rscProvMgr.getChargeableResourceProviders(serviceTypes);
	              boolean associateChargeWithCurrentProvider=false;
	              // The first chargeable provider that matches decides: a match on the current
	              // provider selects it, and a match on the parent selects the parent. With no
	              // match the flag stays false, so the parent is used. For provider P with parent
	              // Q, the list [P] gives P, [Q] gives Q, and [R] gives Q, or a warning when P has
	              // no parent.
	              if(null != chargeableProviders && chargeableProviders.size() > 0){
	            	  for(CfwManagedEntityInfo charegableProvider : chargeableProviders){
	            		  if (charegableProvider.getTargetGuid() != null && charegableProvider.getTargetGuid().equals(rsrcProvGuid)) {
	            			  associateChargeWithCurrentProvider = true;
	            			  break;
	            		  }else if(charegableProvider.getTargetGuid() != null && rsrcProvParentME !=null
	            				  && charegableProvider.getTargetGuid().equals(rsrcProvParentME.getTargetGuid()) ){
	            			  associateChargeWithCurrentProvider = false;
	            			  break;
	            		  }
	            	  }
	            	  

		                     /**
		                      * The chargeback association is made with the Resource Provider
		                      * if it is one of the Chargeable Providers returned by
		                      * getChargeableResourceProviders(), otherwise with its Parent.
		                      */
		                     
		                     ManageableEntity provider = null;
		                     // When the flag is false the parent entity is used, so a provider
		                     // with no parent in rscGuidToParentCfwMe is reported and its
		                     // instance is skipped.
		                     if (!associateChargeWithCurrentProvider && rsrcProvParentME == null) {
		                        // The continue skips only this instance; the rest of the loop
		                        // carries on.
		                        RequestPostProcessCommand.this.writeRequestWarning("Chargeback could not be setup for service instance:"
		                             +svcInst.getTargetDisplayName());
		                        continue;
		                     }
		                     if (!associateChargeWithCurrentProvider) {
		                        provider = new ManageableEntity(rsrcProvParentME
		                           .getTargetType(), rsrcProvParentME.getTargetName());
		                        provider.setEntityGuid(rsrcProvParentME.getTargetGuid());
		                     } else if (associateChargeWithCurrentProvider) {
		                        provider = new ManageableEntity(rsrcProvME.getTargetType(), rsrcProvME.getTargetName());
		                        provider.setEntityGuid(rsrcProvME.getTargetGuid());
		                     }
		                     ManageableEntity serviceInstance = new ManageableEntity(svcInst.getTargetType(), svcInst
		                           .getTargetName());
		                     // The time zone is stored on the entity because addChargeableEntity
		                     // below reads it back through getTimeZone.
		                     serviceInstance.setTimeZone(CfwManagedEntityUtil.getTargetTimeZone(serviceInstance, conn));
		                     try {
		                          // The handler association is created even when chargeback is not
		                          // deployed; only the cost center and chargeable entity steps
		                          // depend on the deployment flag.
		                          handler.createChargebackAssociation(conn, serviceInstance, provider);
		                          if (CfwChargebackUtil.isCgbDeployed) {
		                        	  // The cost center is read from the instance's
		                        	  // "orcl_gtp_cost_center" property. If it appears more than
		                        	  // once the last value wins, and it stays null if absent.
		                        	  TargetProperty[] targetProperties = EntityManager.instance().getProperties(
		                        			  conn, serviceInstance);
		                        	  String costCenter = null;
		                        	  if (null != targetProperties) {
		                        		  for (int i = 0; i < targetProperties.length; i++){
		                        			  if(targetProperties[i] !=null) {
		                        				  if ("orcl_gtp_cost_center".equals(targetProperties[i]
		                        						                                                    .getName())) {
		                        					  costCenter = targetProperties[i].getValue();
		                        				  }
		                        			  }
		                        		  }
		                        	  }
	                                  
		                        	  /**
		                        	   * The cost center of the service instance is added to
		                        	   * chargeback before the instance is added as chargeable
		                        	   * entity. Failures are only reported in the output.
		                        	   */		                       	  
		                        	  try{
		                        		  CfwChargebackUtil.addCostCenter(costCenter);
		                        	  }catch(Exception e){
		                        		  RequestPostProcessCommand.this.writeOutput(e.getMessage());
		                        	  }	                          	  
		                        	  
		                        	  // The chargeable entity is registered with the chosen
		                        	  // provider's type, name and GUID and with the job owner.
		                        	  CfwChargebackUtil.addChargeableEntity(serviceInstance.getType(), serviceInstance
		                                  .getName(), serviceInstance.getTimeZone(), CfwManagedEntityUtil
		                                  .getTargetLoadTimeStamp(serviceInstance, conn), svcInst
		                                  .getTargetGuid(), this.jobOwner, provider.getType(), provider.getName(), provider
		                                  .getEntityGuid(), costCenter);
		                          }
		                          // Success is reported by target name, while the warnings use the
		                          // display name.
		                          RequestPostProcessCommand.this.writeRequestInfo("Chargeback has been successfully setup for the service instance:"
		                              +svcInst.getTargetName());
		                          RequestPostProcessCommand.this.writeOutput("Chargeback has been successfully setup for the service instance:"
		                                  +svcInst.getTargetName());
		                     }
		                     catch (Exception e) {
		                           RequestPostProcessCommand.this.writeRequestWarning("Chargeback could not be setup for service instance:"
		                                +svcInst.getTargetDisplayName());
		                            RequestPostProcessCommand.this.writeOutput("Error occured while creating chargeback assoc. Chargeback could not be setup for the service instance:"
		                                +svcInst.getTargetName());
		                            logger.warning("Error occured wihle creating chargeback assoc. Chargeback could not be setup for the service instance:"+svcInst.getTargetName(),e);
		                     }
	              }	              
	            }
	         }
          }
        }
        
        // This message is logged even when some instances could not be set up.
        logger.warning("Associations successfully created between RscProviders and service-instances for chargeback.");
         }
       }else if ("DELETE".equalsIgnoreCase(reqAct.getName())) {
           // The parent id is read through the static RequestProcessingCtxImpl accessor, not
           // through ctx.
           int parentRequestId = RequestProcessingCtxImpl.getRequestProcessingCtx().getRequestDetails().getParentRequestId();
   	       RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
   	       //If there is a delete request associated with the parent request
   	       //and it is in SCHEDULED state, then delete that request.
   	       int delReqId = RequestUtil.getDeleteRequestId(parentRequestId);
   	       if(delReqId != -1){
   	    	   RequestDetails delReqDetails = reqMgr.fetchRequest(delReqId);
   	    	   // Only a delete request still in SCHEDULED status is cancelled; a delete request in
   	    	   // any other status is left alone.
   	    	   if(delReqDetails != null && RequestStatus.SCHEDULED.equals(delReqDetails.getStatus())){
   	    		   writeOutput("  Delete request : "+delReqDetails.getName() + " is scheduled to execute ");
   	    		   writeOutput("  Cancelling the scheduled delete request  ");
   	    		   List<Integer> reqIds = new ArrayList<Integer>(1);
   	    		   reqIds.add(delReqDetails.getRequestId());
   	    		   boolean isVerifyOnly = false;
   	    		   // isVerifyOnly false makes deleteRequests actually remove the request instead
   	    		   // of only checking it.
   	    		   List<OperationResult> opResults = reqMgr.deleteRequests(reqIds, isVerifyOnly);
   	    		   if(opResults != null){
   	    			   // Only the first result is read, matching the single id submitted.
   	    			   OperationResult opResult = opResults.get(0);
   	    			   OperationStatus.StatusType statusType = opResult.getStatus().getStatusType() ;
   	    			   // Only FAILED and ERROR count as failure; any other status is reported as a
   	    			   // successful deletion.
   	    			   if(OperationStatus.StatusType.FAILED.equals(statusType) || OperationStatus.StatusType.ERROR.equals(statusType)){
   	    				   writeOutput("  Failed to delete the scheduled Delete request: "+delReqDetails.getName());
   	    			   }else{
   	    				   writeOutput("  Successfully deleted the scheduled Delete request: "+delReqDetails.getName());
   	    			   }
   	    		   }
   	    	   }
   	       }
   	    }
       // Actions other than CREATE and DELETE skip straight to this message and return the empty
       // string.
       writeRequestInfo("PostProcessing executed successfully.");      
	   return "";	
		} 
		catch(Exception e){
			// Every exception, including the RequestException thrown above, leaves execute as a
			// new RequestException built from the localized message and the cause.
			throw new RequestException(e.getLocalizedMessage(),e);
		}
  }
	
	/**
	 * Updates properties of service instances with the out-of-box properties
	 * of the given characteristics
	 * @throws Exception 
	 */
	private void updateServiceInstanceProperties(Map<String,Set<CfwServiceInstance>> svcInstsMap, List<Characteristic> characteristics) throws Exception{
	  // An empty map or empty characteristics list means nothing is read or saved.
	  if(null != svcInstsMap && svcInstsMap.size() > 0 && characteristics.size() > 0){
	    TargetProperty[] outOfBoxTgtProperties = CfwManagedEntityUtil.getOutOfBoxProperties(characteristics);
	    // The out-of-box properties from the characteristics get a default cost center based on
	    // the job owner before they are merged.
	    outOfBoxTgtProperties = CfwChargebackUtil.setDefaultCostCenter(outOfBoxTgtProperties, this.jobOwner);
      List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
      
	    for(String rsrcProvGuid : svcInstsMap.keySet()){	        	
	      if(null != svcInstsMap.get(rsrcProvGuid) && svcInstsMap.get(rsrcProvGuid).size() > 0){
	        for(CfwServiceInstance svcInst : svcInstsMap.get(rsrcProvGuid)){
	          	String instanceType = svcInst.getTargetType();
              String instanceName = svcInst.getTargetName();
              ManageableEntity me = new ManageableEntity(instanceType,instanceName);
              // Existing properties are read per instance through the shared context connection
              // and copied into a mutable list for the merge.
              TargetProperty[] svcInstProps = EntityManager.instance().getProperties(CfwContext.getContext().getConnection(), me);
              List <TargetProperty> newSvcInstProps = new ArrayList<TargetProperty>();	              
              newSvcInstProps.addAll(Arrays.asList(svcInstProps));
                	            	
              if(outOfBoxTgtProperties!=null){
                // An out-of-box property is added only when no property of the same name exists,
                // so existing values win. An instance with Contact=a merged with Contact=b and
                // Cost Center=c keeps a and gains c.
                for(int i=0; i < outOfBoxTgtProperties.length ;i++){
                  boolean propertyAlreadyAddedToSvcInst = false;
                  TargetProperty tgtProp = outOfBoxTgtProperties[i];
                  if(newSvcInstProps.size() > 0){
                    for(int j=0; j<newSvcInstProps.size();j++){
                      if(newSvcInstProps.get(j).getName().equals(tgtProp.getName())){
                        propertyAlreadyAddedToSvcInst = true;
                        break;
                      }
                    }                    
                  }
                  if(!propertyAlreadyAddedToSvcInst){
                    newSvcInstProps.add(tgtProp);
                  }
                }//end of for loop
              }	
                	            	
              // The merged array replaces the entity's properties. When there are no out-of-box
              // properties, the existing ones are saved unchanged.
              me.setProperties(newSvcInstProps.toArray(new TargetProperty[newSvcInstProps.size()]));
              entities.add(me);
          }//end of inside for
        }
      }// end of outside for
	    
      // All instances are saved in a single call after the loops, so no instance is saved if an
      // earlier read throws.
      EntityManager.instance().saveProperties(CfwContext.getContext().getConnection(), entities.toArray(new ManageableEntity[entities.size()]));
	  }
	}

	
	/**
	 * sets the service inst to chargeable by a given user and assigns it to the
	 * charge plan for charge back.
	 * @param rscProvToSvcInsts service instances by resource provider guid
	 * @param planName the charge plan to assign
	 * @param usrName the user used as cost center
	 * @param conn the connection to use
	 */
	private void setChargePlanToSvcInst(Map<String,Set<CfwServiceInstance>> rscProvToSvcInsts, 
			String planName, String usrName,Connection conn){

    Set<CfwServiceInstance> svcInsts = null;
    String constCenter = null;
    DATE createdDate = null;
    String entityName = null;
    String entityType = null;
    String entityGuid = null;

    try{
		if(rscProvToSvcInsts != null && (!rscProvToSvcInsts.isEmpty())){
			// The cost center is the user name passed in, which execute sets to the job owner.
			constCenter = usrName;
	    	createdDate = new DATE();
		    for(String rscGuid : rscProvToSvcInsts.keySet()){
		    	svcInsts = rscProvToSvcInsts.get(rscGuid);
			    if(svcInsts != null && svcInsts != null && !svcInsts.isEmpty() ){
		       	 // Each instance is processed in turn: register it as chargeable, assign the cost
		       	 // center, assign the charge plan, then collect item data.
		       	 for(CfwServiceInstance svcInst : svcInsts){
		       	   
		       		//do cgb asscociations with service Instance
		            entityType = svcInst.getTargetType();
		            entityName = svcInst.getTargetName();
		            entityGuid = svcInst.getTargetGuid();
			    	logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***addChargeableEntity:entityType"+entityType +
                                      "entityName"+entityName +"entityGuid"+entityGuid+"this.jobOwner"+this.jobOwner+"constCenter:"+constCenter);

			  // The provider type, name and GUID are passed as null, so no provider is linked on
			  // this path.
			  CfwChargebackUtil.addChargeableEntity(
					  entityType,
					  entityName, 
					  CfwManagedEntityUtil.getTargetTimeZone(new ManageableEntity(
              entityType,entityName),conn),
              CfwManagedEntityUtil.getTargetLoadTimeStamp(new ManageableEntity(
                  entityType,entityName), conn),
              entityGuid,
					  this.jobOwner, null,null,
					  null,constCenter);

			  logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***successfully addeed entity to chargeback");

                          // If assigning the cost center throws, the cost center is added and the
                          // assignment retried once; a failed retry goes to the outer catch.
                          try{

			  logger.incident("Assigning cost center");
			  CfwChargebackUtil.assignCostCenter(constCenter, entityType, entityName);
			  logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***successfully assgined cost center ");

                          }catch(Exception ex){
				logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***Adding costcenter");
			          CfwChargebackUtil.addCostCenter(constCenter);
			          logger.incident("successfully added costcenter");
			          logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***Assigning costcneter after adding");
			          CfwChargebackUtil.assignCostCenter(constCenter, entityType, entityName);
				logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***successfully assigned cost center after adding");

			  }
		          logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***Assigning chargeplan with planname"+planName);
				// The charge plan is assigned by entity type and name after the cost center is in
				// place.
				CfwChargebackUtil.assignChargePlan(planName, 
					              entityType, 
						          entityName);
				logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***successfully assigned chargeplan");
				List<String> entityGuids = new ArrayList<String>(1);
				entityGuids.add(entityGuid);
				logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***Collecting item date for entity guid"+entityGuid);
				// Item data is collected for this single instance's GUID.
				CfwChargebackUtil.collectItemData(entityGuids);
				logger.incident("*ONLY A DEBUG**, ***ADDED FOR TRACING ***successfully collected date for entityy");
			}
		}
	   }
	}//Done setting up the charge-back for the ServiceInstances
   
 // The success message runs once after all instances and names only the last instance processed.
 writeRequestInfo("Chargeback has been successfully setup for the service instance:"+entityName);
 writeOutput("Chargeback has been successfully setup for the service instance:"
                  +entityName);	
	 }catch(CfwException cExp){
	    	 writeRequestWarning("Chargeback could not be setup for service instance:"+entityName);
	    	 writeOutput("Error occured while creating chargeback assoc. Chargeback could not be setup for the service instance:"
                   +entityName);	    	 
	    	 logger.incident("*ONLY A WARNING**, ***ADDED FOR TRACING ***Error occured wihle creating chargeback assoc. Chargeback could not be setup for the service instance:"+entityName,cExp);

     }
	 catch(Exception exp){
	    	 writeRequestWarning("Chargeback could not be setup for the service instance:"
                  +entityName);
	    	 writeOutput("Error occured wihle creating chargeback assoc. Chargeback could not be setup for service instance:"
                  +entityName);
	    	 logger.incident(" **ONLY A WARNING**, ***ADDED FOR TRACING ***,Error occured wihle creating chargeback assoc. Chargeback could not be setup for service instance:"+entityName,exp);
	}   	
	
	}

	/**
	 *Gets the Request Execution command type.
	 *
	 * @return RequestExecutionCmdType Request Execution command type for this command
	 */
	@Override
	public RequestExecutionCmdType getCommandType() {		
		// This value identifies the command as the post-process phase of request execution.
		return RequestExecutionCmdType.POST_PROCESS;
	}

	
}
