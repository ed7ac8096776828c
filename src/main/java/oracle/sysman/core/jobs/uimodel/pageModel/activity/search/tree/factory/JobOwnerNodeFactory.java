/*
 * Wires the job-owner criterion to a query loader and a node loader that share one criteria
 * object. Because a query loader is set, the inherited isMultiValuedCriteria returns true, and
 * getNodeChildren stays null.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobOwnerSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.JobOwnerNodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.JobOwnerQueryLoader;

public class JobOwnerNodeFactory extends NodeFactory {

  // constructor
  public JobOwnerNodeFactory(ActivityPageModel viewModel) {
    // Created before the loaders so that both of them read and write this one instance.
    searchCriteria = new JobOwnerSearchCriteria();
    m_queryLoader = new JobOwnerQueryLoader(viewModel, searchCriteria);
    m_nodeLoader = new JobOwnerNodeLoader(viewModel.getJobRunDAO(), searchCriteria);
  }
    
  // use default implementation
}
