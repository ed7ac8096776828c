/*
 * Narrows the base ComponentInstanceModel's instance queries to a single human-workflow component.
 * Both filter hooks read the DN of the owning app model and take the component name from it. They
 * build a facade CompositeDN from the parent's locator string, then set engine type "workflow",
 * that composite and that component name on the locator filter. The model must be an IAppTaskModel
 * whose DN is a ComponentDN; otherwise the casts throw ClassCastException.
 */
package oracle.sysman.emai.model.sca.share.task;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class TaskComponentInstanceModel extends ComponentInstanceModel
                                        implements IComponentInstanceModel
{
    public TaskComponentInstanceModel(IAppModel appModel)
    {
        super(appModel);
    }
                          
    @Override
    public void initialize() 
    {
        super.initialize();                                            
    } // EOM
    
    /**
     * Restricts the filter to this task component
     */
    @Override
    protected void setAdditionalFilterCriteria(IComponentInstanceFilter     componentInstanceFilter,
                                               ComponentInstanceFilter componentInstanceFilterLocator)
    {              
        SCAEntityDN taskDN = ((IAppTaskModel)_model).getDN();
        String componentName = ((ComponentDN)taskDN).getName();
        // This CompositeDN is the facade class from oracle.soa.management, built from the parent
        // DN's locator format, not the model's own CompositeDN block type.
        CompositeDN compositeDN = new CompositeDN(((ComponentDN)taskDN).getParent().getLocatorFormat());
        
        // Set up the filtering criteria
        componentInstanceFilterLocator.setEngineType("workflow");
        componentInstanceFilterLocator.setCompositeDN(compositeDN);  
        componentInstanceFilterLocator.setComponentName(componentName);  
    }
    
    /**
     * Instances of recent component instances
     * @param componentInstanceFilter
     * @param componentInstanceFilterLocator
     */
    @Override
    protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter     componentInstanceFilter,
                                                              ComponentInstanceFilter componentInstanceFilterLocator)
    {
        // Applies exactly the same three criteria as setAdditionalFilterCriteria, so
        // recent-instance lists and full instance searches cover the same single component.
        SCAEntityDN taskDN = ((IAppTaskModel)_model).getDN();
        String componentName = ((ComponentDN)taskDN).getName();
        CompositeDN compositeDN = new CompositeDN(((ComponentDN)taskDN).getParent().getLocatorFormat());
        
        // Set up the filtering criteria
        componentInstanceFilterLocator.setEngineType("workflow");
        componentInstanceFilterLocator.setCompositeDN(compositeDN);  
    	componentInstanceFilterLocator.setComponentName(componentName);
    }
    
    
} // EOC
