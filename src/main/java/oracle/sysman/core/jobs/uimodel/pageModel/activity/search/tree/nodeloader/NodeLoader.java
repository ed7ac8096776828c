package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

/**
 * Base loader that builds tree nodes from distinct values of one criterion in the DAO search data.
 */
public class NodeLoader {
  
  private JobRunDAO m_dao = null;
  private SearchCriteria m_searchCriteria = null;
  protected List<SearchTreeNode> m_nodes = null;
  
  // constructor
  public NodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    m_dao = dao;
    m_searchCriteria = searchCriteria;
  }
  
 // get nodes to be bound to this type of criteria, apart from custom ones
  public List<SearchTreeNode> getNodes() {
    m_nodes = new ArrayList<SearchTreeNode>();
    // get the data from the server as a list of map
    List<Map<String, Object>> jobRunsData = getDao().getSearchData();
    List<String> filteredJobParameters = new ArrayList<String>();
    for (Map<String, Object> jobRun : jobRunsData) {
      // Row keys are upper case, so the criterion name is upper-cased with Locale.US to avoid
      // locale-specific case rules.
      String jobParameterValue = (String)jobRun.get(getCriteriaName().toUpperCase(Locale.US));
      // Null values are skipped, and a value seen before is not added again, keeping first-seen
      // order.
      if (jobParameterValue != null && !filteredJobParameters.contains(jobParameterValue)) {
        filteredJobParameters.add(jobParameterValue);
        SearchTreeNode node =
          new SearchTreeNode(getCriteriaName(), jobParameterValue, jobParameterValue);
        m_nodes.add(node);
        // Stops at ten distinct values, so later rows are never read.
        if (m_nodes.size() == 10)
          break;

      }
    }
    return m_nodes;
  }

  public JobRunDAO getDao() {
    return m_dao;
  }

  public SearchCriteria getSearchCriteria() {
    return m_searchCriteria;
  }
  
  // get the name of the criteria from the type
  
  public String getCriteriaName() {
    return m_searchCriteria.getInternalName();
  }

}
