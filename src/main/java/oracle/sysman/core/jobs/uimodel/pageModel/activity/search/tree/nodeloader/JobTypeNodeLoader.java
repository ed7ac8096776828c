/*
 * Lists the job-type tree nodes from the custom job types held by the DAO. This replaces the base
 * NodeLoader behaviour, which derives up to ten distinct values from search data. Each call
 * fetches the types from the DAO again and builds a new list.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

public class JobTypeNodeLoader extends NodeLoader {

  private LinkedList<SearchTreeNode> m_customJobTypes = null;
  
  // constructor
  public JobTypeNodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    super(dao, searchCriteria);
    m_customJobTypes = new LinkedList<SearchTreeNode>(); 
  }

  @Override
  public List<SearchTreeNode> getNodes() {
    // A new list is built on each call, so lists handed out earlier are unaffected. A null DAO
    // result yields an empty list, not null.
    m_nodes = new ArrayList<SearchTreeNode> ();
    List<SearchTreeNode> customJobTypes = getDao().getCustomJobTypes();
    if(customJobTypes != null) { 
      SearchTreeNode customJobType = null; 
      for (Iterator i = customJobTypes.iterator(); i.hasNext();) {
        customJobType = (SearchTreeNode) i.next();
        customJobType.setSelected(false); // user can not choose custom nodes.
        m_nodes.add(customJobType);
      }
    }
    return m_nodes;
  }
}
