/*
 * A component instance model that limits its queries to the workflow engine. Both filter hooks set
 * the engine type workflow on the locator-side filter and ignore the application-level filter
 * argument, so every instance search, recent or not, is narrowed the same way. initialize only
 * delegates to the base model.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class TaskEngineComponentInstanceModel extends ComponentInstanceModel implements IComponentInstanceModel
{
  public TaskEngineComponentInstanceModel(IAppModel appModel)
  {
    super(appModel);
  }

  @Override
  public void initialize()
  {
    super.initialize();
  }

  @Override
  protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter, 
                                             ComponentInstanceFilter componentInstanceFilterLocator)
  {
    // Sets only the engine type; no other criteria from componentInstanceFilter are copied here.
    componentInstanceFilterLocator.setEngineType("workflow");
  }
  
  @Override
  protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter, 
                                             ComponentInstanceFilter componentInstanceFilterLocator)
  {
    // Same restriction as the general filter, so recent-instance lists cannot include other
    // engines.
    componentInstanceFilterLocator.setEngineType("workflow");
  }
    
  
}
