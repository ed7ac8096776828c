/*
 * Holds the details of one batch operation. These are its identity, description, creator, start
 * schedule, submission GUID, request action, service template configuration, configuration library
 * GUID and target service instances. The constructor fixes most values. Afterwards only the
 * instances, template configuration, action and configuration library GUID can be replaced through
 * setters, and the getters hand back the stored references.
 */
package oracle.sysman.cfw.core.model.impl.batchop;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.sch.Schedule;

public class CfwBatchOpDetails 
{
	private int 												opId;
	
	private String 												opGuid;
	
	private String 												name;
	
	private String 												opDesc;
	
	private int 												serviceTypeId;
	
	private int 												serviceActionId;
	
	private String 												createdBy;
	
	private Schedule 											startSchedule;
	
	private String												submissionGuid;
	
	/**
	 * Read through isUseRequest; this class only stores the flag and does not act on it.
	 */
	private boolean												useRequest;
	
	private String												serviceTypeName;
	
	private String												actionName;
	
	private List<CfwServiceInstance> 							serviceInstances;
	
	private ServiceTemplateConfiguration 						svcTempConfig;
	
	private RequestAction										action;
	
	private String												configLibGuid;
	
	/**
	 * The reqAction and config arguments land in the action and svcTempConfig fields; every
	 * argument is stored as given, with no null checks or copying.
	 */
	public CfwBatchOpDetails(int opId, String opGuid, 
			                  String name, String opDesc, 
			                  RequestAction reqAction,
			                  ServiceTemplateConfiguration config, 
			                  String createdBy, 
			                  Schedule startSchedule, 
			                  String configLibGuid,
			                  String submissionGuid,
			                  boolean useRequest,
			                  List<CfwServiceInstance> serviceInstances)
	{
		this.opId 			    = opId;
		this.opGuid 			= opGuid;
		this.name 				= name;
		this.opDesc 			= opDesc;
		this.createdBy 		    = createdBy;
		this.startSchedule 		= startSchedule;
		this.submissionGuid 	= submissionGuid;
		this.useRequest 		= useRequest;
		this.action             = reqAction;
		this.svcTempConfig      = config;
		// The caller's list is kept by reference, so later changes to it, or to a list passed to
		// setServiceInstances, show through getServiceInstances.
		this.serviceInstances   = serviceInstances;
		this.configLibGuid       = configLibGuid;
	}

	public String getOpGuid() 
	{
		return opGuid;
	}

	public String getName() 
	{
		return name;
	}

	public String getOpDesc() 
	{
		return opDesc;
	}

	public int getServiceTypeId() 
	{
		return serviceTypeId;
	}

	public int getServiceActionId() 
	{
		return serviceActionId;
	}

	public String getCreatedBy() 
	{
		return createdBy;
	}

	public Schedule getStartSchedule() 
	{
		return startSchedule;
	}

	public String getSubmissionGuid() 
	{
		return submissionGuid;
	}

	public boolean isUseRequest() 
	{
		return useRequest;
	}

	public String getServiceTypeName() 
	{
		return serviceTypeName;
	}

	public String getActionName() 
	{
		return actionName;
	}

	/**
	 * Replaces the whole list reference; passing null makes getServiceInstances return null.
	 */
	public void setServiceInstances(List<CfwServiceInstance> serviceInstances) 
	{
		this.serviceInstances = serviceInstances;
	}

	public List<CfwServiceInstance> getServiceInstances() 
	{
		return serviceInstances;
	}

	public void setSvcTempConfig(ServiceTemplateConfiguration svcTempConfig) 
	{
		this.svcTempConfig = svcTempConfig;
	}

	public ServiceTemplateConfiguration getSvcTempConfig() 
	{
		return svcTempConfig;
	}

	/**
	 * Replaces the request action that was supplied to the constructor as reqAction.
	 */
	public void setAction(RequestAction action) 
	{
		this.action = action;
	}

	public RequestAction getAction() 
	{
		return action;
	}

	/**
	 * Overrides the configuration library GUID given at construction.
	 */
	public void setConfigLibGuid(String configLibGuid) 
	{
		this.configLibGuid = configLibGuid;
	}

	public String getConfigLibGuid() 
	{
		return configLibGuid;
	}
	
}
