/*
 * Wires the job-type criterion to a query loader and a node loader that share one criteria object.
 * Because a query loader is set, the inherited isMultiValuedCriteria returns true, and
 * getNodeChildren stays null.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobTypeSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.JobTypeNodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.JobTypeQueryLoader;

public class JobTypeNodeFactory extends NodeFactory {

  // constructor
  public JobTypeNodeFactory(ActivityPageModel viewModel) {
    // Built first so that both loaders below are handed the same instance.
    searchCriteria = new JobTypeSearchCriteria();
    m_queryLoader = new JobTypeQueryLoader(viewModel, searchCriteria);
    m_nodeLoader = new JobTypeNodeLoader(viewModel.getJobRunDAO(), searchCriteria);
  }
  
  // use default implementation
}
