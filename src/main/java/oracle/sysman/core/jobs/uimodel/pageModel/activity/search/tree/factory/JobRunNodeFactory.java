/*
 * Supplies only a job-run criteria object and a children object. With no query loader or node
 * loader, getQueryLoader and getNodeLoader return null, and the inherited isMultiValuedCriteria
 * returns false.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.JobRunChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobRunSearchCriteria;

public class JobRunNodeFactory extends NodeFactory {

  // constructor
  public JobRunNodeFactory(ActivityPageModel viewModel) {
    searchCriteria = new JobRunSearchCriteria();
    m_nodeChildren = new JobRunChildren();
  }
  
  // use default implementation
}
