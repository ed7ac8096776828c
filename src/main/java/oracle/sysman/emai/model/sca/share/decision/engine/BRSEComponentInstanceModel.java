/*
 * Narrows component-instance queries to the decision engine. It does this by setting the engine
 * type "decision" on the locator filter, both for regular queries and for recent-instance queries.
 * The IComponentInstanceFilter argument is not read by either override. Initialization and every
 * other behavior come unchanged from ComponentInstanceModel.
 */
package oracle.sysman.emai.model.sca.share.decision.engine;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class BRSEComponentInstanceModel extends ComponentInstanceModel
  implements IComponentInstanceModel {

 public BRSEComponentInstanceModel(IAppModel appModel) {
   super(appModel);

 }

  @Override
   public void initialize() {
     super.initialize();

   }

  @Override
   protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter, ComponentInstanceFilter componentInstanceFilterLocator) {
    componentInstanceFilterLocator.setEngineType("decision");
  }

  @Override
  protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter, ComponentInstanceFilter componentInstanceFilterLocator) {
    componentInstanceFilterLocator.setEngineType("decision");
  }

}
