/*
 * Wires the target-type criterion to all three parts: a children object, a query loader and a node
 * loader. Both loaders share one criteria instance, and the query loader makes the inherited
 * isMultiValuedCriteria return true.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.TargetTypeChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.TargetTypeSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.TargetTypeNodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.TargetTypeQueryLoader;

public class TargetTypeNodeFactory extends NodeFactory {

  // constructor
  public TargetTypeNodeFactory(ActivityPageModel viewModel) {
    // Built first because both loaders below take this same instance.
    searchCriteria = new TargetTypeSearchCriteria();
    m_nodeChildren = new TargetTypeChildren();
    m_queryLoader = new TargetTypeQueryLoader(viewModel, searchCriteria);
    m_nodeLoader = new TargetTypeNodeLoader(viewModel.getJobRunDAO(), searchCriteria);
  }
  
  // use default implementation
}
