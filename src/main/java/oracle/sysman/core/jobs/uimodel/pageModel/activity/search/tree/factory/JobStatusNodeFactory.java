/*
 * Wires the job-status criterion to a children object only, with no loaders. It overrides
 * isMultiValuedCriteria to return true, which the base class would otherwise report as false
 * because no query loader is set.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.JobStatusChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobStatusSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

public class JobStatusNodeFactory extends NodeFactory {

  // constructor
  public JobStatusNodeFactory(ActivityPageModel viewModel) {
    searchCriteria = new JobStatusSearchCriteria();
    m_nodeChildren = new JobStatusChildren();
  }
  
  @Override
  public SearchCriteria getDefaultSearchCriteria() {
    // Stores the string "-5" in the shared criteria object, which getSearchCriteria also returns.
    searchCriteria.setCriteriaValue(String.valueOf(-5));
    return searchCriteria;
  }
  
  @Override
  public boolean isMultiValuedCriteria() {
    return true;
  }
    
  // use default implementation
}
