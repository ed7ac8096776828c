/*
 * Wires the job-name criterion to a query loader and a node loader that share one criteria object.
 * Because a query loader is set, the inherited isMultiValuedCriteria returns true, and
 * getNodeChildren stays null.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobNameSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.JobNameNodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.JobNameQueryLoader;

public class JobNameNodeFactory extends NodeFactory {

  // constructor
  public JobNameNodeFactory(ActivityPageModel viewModel) {
    // Created first because both loaders below receive this same instance.
    searchCriteria = new JobNameSearchCriteria();
    m_queryLoader = new JobNameQueryLoader(viewModel, searchCriteria);
    m_nodeLoader = new JobNameNodeLoader(viewModel.getJobRunDAO(), searchCriteria);
  }
  
  // use default implementation
}
