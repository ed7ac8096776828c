/*
 * Carries the state of one action run against a set of service instances: the current request
 * action, the target instances, the service template configuration, a tracking flag and a
 * free-form custom data map. The configuration, batch operation id and batch operation name are
 * not held here. They are stored in the inherited operation details, so their setters and getters
 * read and write the same object the base class uses.
 */
package oracle.sysman.cfw.core.model.impl.serviceinstance.serviceaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.action.CfwAbstractActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.sch.Schedule;

public class ServiceInstanceActionContextImpl extends CfwAbstractActionContext implements ServiceInstanceActionContext
  {
    private RequestAction currentAction;

    private List<CfwServiceInstance>  svcInstances;

    public ServiceInstanceActionContextImpl(RequestAction currentAction, 
                                            ServiceTemplateConfiguration svcTemplateConfiguration)
    {
        this.currentAction = currentAction;
        // The configuration goes into the inherited operation details, and
        // getSvcTemplateConfiguration casts it back to ServiceTemplateConfiguration.
        _opDtls.setConfiguration(svcTemplateConfiguration);

    }

    private boolean trackByRequests;

    public void setCurrentAction(RequestAction currentAction)
    {
        this.currentAction = currentAction;
    }

    public RequestAction getCurrentAction()
    {
        return currentAction;
    }



    /**
     * Delegates to the base class and keeps no extra state here.
     */
    public void setStartSchedule(Schedule startSchedule)
    {
      super.setStartSchedule(startSchedule);
    }

    public Schedule getStartSchedule()
    {
      return super.getStartSchedule();
    }


    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getSvcInstances.
     */
    public void setSvcInstances(List<CfwServiceInstance> svcInstances)
    {
        this.svcInstances = svcInstances;
    } 
    
    public List<CfwServiceInstance> getSvcInstances()
    {
        return svcInstances;
    }
    
    public void setSvcTemplateConfiguration(ServiceTemplateConfiguration svcTemplateConfiguration)
    {
        _opDtls.setConfiguration(svcTemplateConfiguration);
    }
    
    public ServiceTemplateConfiguration getSvcTemplateConfiguration()
    {
        return (ServiceTemplateConfiguration)_opDtls.getConfiguration();
    }

    public void setTrackByRequests(boolean submitRequests)
    {
        this.trackByRequests = submitRequests;
    }

    public boolean isTrackByRequests()
    {
        return trackByRequests;
    }


    public void setBatchOpId(int batchOpId)
    {
        super.getOperationDetails().setOperationId(batchOpId);
    }

    public int getBatchOpId()
    {
        // Reads the operation id from the operation details and casts it to int, matching
        // setBatchOpId.
        return (int)super.getOperationDetails().getOperationId();
    }

    /**
     * The getter returns this map itself, so callers add and remove entries on it directly. It
     * starts empty.
     */
    private Map<String, Object>     customDataMap  = new HashMap<String, Object>();
    
    public Map<String, Object> getCustomDataMap()
    {
      return customDataMap;
    }

    public void setBatchOpName(String batchOpName)
    {
        super.getOperationDetails().setExecutionName(batchOpName);
    }

    public String getBatchOpName()
    {
        return super.getOperationDetails().getExecutionName();
    }


    /**
     * Sets the inherited _action field directly.
     */
    public void setAction(CfwAction action)
    {
        _action = action;
    }
}
