/*
 * Instance model for BPMN components. Both instance-query hooks narrow the Locator filter to
 * engine type "bpmn", this component's composite in locator format and the component name. The DN
 * is read from _model cast to IAppBPMNModel.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class BPMNComponentInstanceModel extends ComponentInstanceModel  implements IComponentInstanceModel
{


  public BPMNComponentInstanceModel(IAppModel appModel)
  {
    super(appModel);
  }

  @Override
  public void initialize()
  {
    super.initialize();
  }

  private SCAEntityDN getComponentDN()
  {
    return ((IAppBPMNModel)_model).getDN();
  }
  
  private SCAEntityDN getCompositeDN()
  {
    // The DN must be a ComponentDN, or this cast throws.
    return ((ComponentDN)getComponentDN()).getParent();
  }
  
  private String getComponentName()
  {
    return ((AssemblyMemberDN)((IAppBPMNModel)_model).getDN()).getName();
  }
  

  /**
   * Sets the same three criteria as the recent-instance hook below, so a change here must be made
   * in both places.
   */
  @Override
  protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter, ComponentInstanceFilter componentInstanceFilterLocator)
  {
    componentInstanceFilterLocator.setEngineType("bpmn");
    componentInstanceFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    componentInstanceFilterLocator.setComponentName(getComponentName());
  }

  @Override
  protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter, 
    ComponentInstanceFilter componentInstanceFilterLocator)
  {
    componentInstanceFilterLocator.setEngineType("bpmn");
    componentInstanceFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    componentInstanceFilterLocator.setComponentName(getComponentName());
  }
}
