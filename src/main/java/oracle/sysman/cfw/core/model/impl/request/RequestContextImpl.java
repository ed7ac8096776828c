/*
 * Carries the state of one request while it is processed. This covers resource and service
 * characteristics, the current action and its details, the current service instance, a map from
 * associated actions to their details, schedules, instance sizes and free-form custom data. Most
 * fields are plain references set by a constructor or setter and returned as they are, so callers
 * share the same lists and maps. The configured-action set and the custom data map are created
 * here and handed out live for callers to fill. Several interface methods return fixed values such
 * as null or an empty list.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.sch.Schedule;

public class RequestContextImpl implements RequestContext {

	
	private List<Characteristic> rscCharacteristics;
	private List<Characteristic> svcCharacteristics;
	private List<Characteristic> rscProvInstCharacs;
	private RequestAction currentAction;
	private RequestDetails currentReqDetails;
	private CfwServiceInstance currentInstance;
	private Map<RequestAction,RequestDetails> actionToDetailsMap;
	/**
	 * Starts empty and is never replaced, so getConfiguredActions always returns this same set
	 * object.
	 */
	private Set<RequestAction> configuratedActions = new HashSet<RequestAction>();
	/**
	 * Never null; callers add entries through the map returned by customData().
	 */
	private Map<String,Object> customRequestData = new HashMap<String,Object>();
	private Schedule startSchedule;
	private Schedule endSchedule;
	private List<CfwServiceInstance> svcInstsTobCreated;
	private ValueHolder instNameVh;
	private OperationDetails operationDetails;
	private List<InstanceSizeParamGroup> instanceSizes;
	
	public RequestContextImpl(List<Characteristic> rscCharacs, List<Characteristic> svcCharacs, 
			RequestAction currentAction, RequestDetails curReqDetails, CfwServiceInstance currentInstance,
			 Map<RequestAction,RequestDetails> assocActionDetails, List<InstanceSizeParamGroup> instanceSizes) {
		this.rscCharacteristics = rscCharacs;
		this.svcCharacteristics = svcCharacs;
		this.currentAction = currentAction;
		this.currentReqDetails = curReqDetails;
		this.currentInstance = currentInstance;
		this.actionToDetailsMap = assocActionDetails;
		this.instanceSizes = instanceSizes;
	}
	
	/**
	 * Leaves instance sizes null; setInstanceSizes can supply them later.
	 */
	public RequestContextImpl(List<Characteristic> rscCharacs, List<Characteristic> svcCharacs, 
			RequestAction currentAction, RequestDetails curReqDetails, CfwServiceInstance currentInstance,
			 Map<RequestAction,RequestDetails> assocActionDetails) {
		this(rscCharacs, svcCharacs, currentAction, curReqDetails, currentInstance, assocActionDetails, null);
	}

	
	@Override
    public List<Characteristic> getRscCharacteristics() {
	    return this.rscCharacteristics;
    }
	
	@Override
    public List<Characteristic> getSvcCharacteristics() {
	    return this.svcCharacteristics;
    }
	
	
	@Override
    public RequestAction getCurrentRequestAction() {
	    return this.currentAction;
    }
	
	public void setCurrentRequestAction(RequestAction reqAction)
	{
		this.currentAction = reqAction;
	}
	
	@Override
    public RequestDetails getCurrentRequestDetails() {
	   return this.currentReqDetails;
    }
	
	public void setCurrentRequestDetails(RequestDetails reqDetails)
	{
		this.currentReqDetails = reqDetails;
	}
	
	@Override
	public Map<RequestAction, RequestDetails> getAssociatedRequests() {
	    return this.actionToDetailsMap;
    }
	
	public void setConfiguredActions(Set<RequestAction> configuredActions )
	{
		// A null or empty argument leaves the current set unchanged, so this method cannot clear
		// it. Otherwise the contents are replaced by the given elements, and later changes to the
		// caller's set do not show here.
		if(configuredActions != null && !configuredActions.isEmpty())
		{
			this.configuratedActions.clear();
			this.configuratedActions.addAll(configuredActions);
		}
		
	}
	
	public Set<RequestAction> getConfiguredActions()
	{
		// Returns the live set, so changes made by the caller alter this context.
		return this.configuratedActions;
	}
	
	/**
	 * Returns customized data if any
	 */
	public Map<String,Object> customData(){
		// Returns the live map rather than a copy, so entries put by one caller are seen by every
		// later caller of this context.
		return customRequestData;
	}
	
	public Schedule getStartSchedule(){
		return startSchedule;
	}
	
	public Schedule getEndSchedule(){
		return endSchedule;
	}
	
	public void setStartSchedule(Schedule schedule){
		// A null argument is ignored, so once a start schedule is set this setter cannot reset it
		// to null.
		if(schedule != null){
			this.startSchedule = schedule;
		}
	}

	public void setEndSchedule(Schedule schedule){
		// The start schedule rule applies here too: a null argument keeps the previous value.
		if(schedule != null){
			this.endSchedule = schedule;
		}
	}

	
	public CfwServiceInstance getCurrentServiceInstance() {
		return this.currentInstance;
	}

	
	public void setInstanceName(ValueHolder instanceNameVh) {
		 this.instNameVh = instanceNameVh;
	}

	@Override
	public ValueHolder getInstanceName() {
		return instNameVh;
	}
	
	public List<CfwServiceInstance> getSvcInstancesToBeCreated()
	{
		// Neither constructor sets this, so it is null until setSvcInstancesToBeCreated is called.
		return this.svcInstsTobCreated;
	}
	
	public void setSvcInstancesToBeCreated(List<CfwServiceInstance> svcInstToBeCreated)
	{
		this.svcInstsTobCreated = svcInstToBeCreated;
	}

	  public List<Characteristic> getRscProvInstanceCharacteristics(){
		  // Neither constructor fills this, so it is null until it is set.
		  return this.rscProvInstCharacs;
	  }
	 
	  public void setRscProvInstanceCharacteristics(List<Characteristic> oobRscProvInstCharacs)
	  {
		  this.rscProvInstCharacs = oobRscProvInstCharacs;
	  }
	  
	  public void setActionToDetailsMap(
				Map<RequestAction, RequestDetails> actionToDetailsMap) {
			this.actionToDetailsMap = actionToDetailsMap;
		}

	  public void setSvcCharacteristics(List<Characteristic> svcInstanceCharacteristic) {
			this.svcCharacteristics = svcInstanceCharacteristic;
		}
	 
	  public void setInstanceSizes(List<InstanceSizeParamGroup> instanceSizes)
	  {
		  this.instanceSizes = instanceSizes;
	  }
	  
	  public List<InstanceSizeParamGroup> getInstanceSizes()
	  {
		  return this.instanceSizes;
	  }

	public CfwAction getAction() {
		// Returns null whatever the state; getAssociatedCfwEntity and getAssociatedManagedEntity
		// do the same.
		return null;
	}

	public CfwEntity getAssociatedCfwEntity() {
		return null;
	}

	public CfwManagedEntityInfo getAssociatedManagedEntity() {
		return null;
	}

	public OperationDetails getOperationDetails() {
		return operationDetails;
	}

	public void setOperationDetails(OperationDetails operationDetails) {
		this.operationDetails = operationDetails;
	}

	@Override
	public List<EntityIdentifier> getAssociatedEntities() {
		// Collections.emptyList is immutable, so a caller that adds to the result gets
		// UnsupportedOperationException.
		return Collections.emptyList();
	}
	
	@Override
	public void setAssociatedEntities(List<EntityIdentifier> entities) {
		// The argument is discarded, so entities passed here are not returned by
		// getAssociatedEntities.
		;
	}

    @Override
    public String getSource() {
	// Always null; setSource below does not store its argument.
	return null;
    }

    public void setSource(String source) {
    }
}
