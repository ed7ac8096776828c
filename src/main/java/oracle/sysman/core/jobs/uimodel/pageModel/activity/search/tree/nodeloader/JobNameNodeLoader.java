/*
 * Lists the job-name tree nodes from the custom job names held by the DAO. This replaces the base
 * NodeLoader behaviour, which derives up to ten distinct values from search data. Each call
 * fetches the names from the DAO again and rebuilds the list.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

public class JobNameNodeLoader extends NodeLoader {

  private LinkedList<SearchTreeNode> m_customJobNames = null;
  
  // constructor
  public JobNameNodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    super(dao, searchCriteria);
    m_customJobNames = new LinkedList<SearchTreeNode>(); 
  }

  @Override
  public List<SearchTreeNode> getNodes() {
    // A new list is built on each call, so lists returned earlier are not changed by later calls.
    // A null result from the DAO gives an empty list.
    m_nodes = new ArrayList<SearchTreeNode> ();
    List<SearchTreeNode> customJobNames = getDao().getCustomJobNames();
    if(customJobNames != null) { 
      SearchTreeNode customJobName = null; 
      for (Iterator i = customJobNames.iterator(); i.hasNext();) {
        customJobName = (SearchTreeNode) i.next();
        customJobName.setSelected(false); // user can not choose custom nodes.
        m_nodes.add(customJobName);
      }
    }
    return m_nodes;
  }

}
