/*
 * Wires the start-time criterion to a children object and a node loader, with no query loader, so
 * the inherited isMultiValuedCriteria returns false. Its default criteria overwrites the shared
 * criteria value with the last-twenty-four-hours option before returning it.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.JobStartTimeChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobStartTimeSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.JobStartTimeNodeLoader;

public class JobStartTimeNodeFactory extends NodeFactory {

  // constructor
  public JobStartTimeNodeFactory(ActivityPageModel viewModel) {
    searchCriteria = new JobStartTimeSearchCriteria();
    m_nodeChildren = new JobStartTimeChildren();
    m_nodeLoader = new JobStartTimeNodeLoader(viewModel.getJobRunDAO(), searchCriteria);
  }
  
  @Override
  public SearchCriteria getDefaultSearchCriteria() {
    // This changes the shared instance, so a caller already holding the result of
    // getSearchCriteria also sees the new value.
    searchCriteria.setCriteriaValue(CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getString());
    return searchCriteria;
  }
  
  // use default implementation
}
