/*
 * Narrows component instance queries to one mediator component by overriding
 * ComponentInstanceModel's two filter hooks. Both hooks fill the locator filter with the engine
 * type, the composite DN in locator format and the component name, all taken from the app model's
 * DN. The full search also carries the resequencing group id, while the recent-instance search may
 * narrow the states.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class MediatorComponentInstanceModel extends ComponentInstanceModel implements IComponentInstanceModel {
  
 public MediatorComponentInstanceModel(IAppModel appModel) {
    super(appModel);
  }
  
    public void initialize() {

    super.initialize();
  }
  
  private SCAEntityDN getComponentDN() {
    return(((IAppMediatorModel)_model).getDN());
  }

  private SCAEntityDN getCompositeDN() {
    return(((ComponentDN)getComponentDN()).getParent());
  }
  
  /**
   * Returns the name of the mediator component
   */
  private String getComponentName() {
    return(((AssemblyMemberDN)((IAppMediatorModel)_model).getDN()).getName());
  }
  
  /**
   * componentInstanceFilter must be a MediatorComponentInstanceFilter or the casts throw; a null
   * group id is passed through unchanged.
   */
  protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter,
    ComponentInstanceFilter componentInstanceFilterLocator) {
    componentInstanceFilterLocator.setEngineType("mediator");
    componentInstanceFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    componentInstanceFilterLocator.setComponentName(getComponentName());
    System.out.println( "$$$$$$$$$$$$$$$ GROUP ID : " + ((MediatorComponentInstanceFilter)componentInstanceFilter).getResequenceGroupId());    
    componentInstanceFilterLocator.setGroupId( ((MediatorComponentInstanceFilter)componentInstanceFilter).getResequenceGroupId() );
  }
  
  protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter,
    ComponentInstanceFilter componentInstanceFilterLocator) {
    componentInstanceFilterLocator.setEngineType("mediator");
    componentInstanceFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    componentInstanceFilterLocator.setComponentName(getComponentName());
      // States are replaced only when the locator filter already has some set, and they become the
      // ordinals of running and recovery-required. A filter carrying any states ends up with
      // exactly those two, while a filter with null states keeps null.
      if(componentInstanceFilterLocator.getNormalizedStates()!=null){
          int[] states = new int[]{Instance.STATES.STATE_RUNNING.ordinal(), Instance.STATES.STATE_RECOVERY_REQUIRED.ordinal()};          
          componentInstanceFilterLocator.setNormalizedStates(states);    
      }
  }
}
