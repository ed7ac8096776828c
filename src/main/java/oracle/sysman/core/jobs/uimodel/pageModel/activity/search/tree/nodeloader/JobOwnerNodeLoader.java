/*
 * Lists the job-owner tree nodes from the custom job owners held by the DAO. This replaces the
 * base NodeLoader behaviour, which derives up to ten distinct values from search data. Each call
 * fetches the owners from the DAO again and builds a new list.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

public class JobOwnerNodeLoader extends NodeLoader {

  private LinkedList<SearchTreeNode> m_customJobOwners = null;
  
  // constructor
  public JobOwnerNodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    super(dao, searchCriteria);
    m_customJobOwners = new LinkedList<SearchTreeNode>(); 
  }

  @Override
  public List<SearchTreeNode> getNodes() {
    // A fresh list is made on each call, so lists returned earlier stay as they were. When the DAO
    // returns null, the result is an empty list rather than null.
    m_nodes = new ArrayList<SearchTreeNode> ();
    List<SearchTreeNode> customJobOwners = getDao().getCustomJobOwners();
    if(customJobOwners != null) { 
      SearchTreeNode customJobOwner = null; 
      for (Iterator i = customJobOwners.iterator(); i.hasNext();) {
        customJobOwner = (SearchTreeNode) i.next();
        customJobOwner.setSelected(false); // user can not choose custom nodes.
        m_nodes.add(customJobOwner);
      }
    }
    return m_nodes;
  }

}
