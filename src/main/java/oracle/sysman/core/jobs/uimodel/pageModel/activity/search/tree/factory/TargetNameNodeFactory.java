/*
 * Wires the target-name criterion to a query loader and a node loader that share one criteria
 * object. Because a query loader is set, the inherited isMultiValuedCriteria returns true, and
 * getNodeChildren stays null.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.TargetNameSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.TargetNameNodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.TargetNameQueryLoader;

public class TargetNameNodeFactory extends NodeFactory {

  // constructor
  public TargetNameNodeFactory(ActivityPageModel viewModel) {
    // Created first because both loaders below are given this same instance.
    searchCriteria = new TargetNameSearchCriteria();
    m_queryLoader = new TargetNameQueryLoader(viewModel, searchCriteria);
    m_nodeLoader = new TargetNameNodeLoader(viewModel.getJobRunDAO(), searchCriteria);
  }
 
  // use default implementation
}
