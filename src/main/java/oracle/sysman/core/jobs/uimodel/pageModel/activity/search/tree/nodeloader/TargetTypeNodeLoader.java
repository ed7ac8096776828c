/*
 * Lists the target-type tree nodes from the custom target types held by the DAO. This replaces the
 * base NodeLoader behaviour, which derives up to ten distinct values from search data. Each call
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

public class TargetTypeNodeLoader extends NodeLoader {

  private LinkedList<SearchTreeNode> m_customTargetTypes = null;
  
  // constructor
  public TargetTypeNodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    super(dao, searchCriteria);
    m_customTargetTypes = new LinkedList<SearchTreeNode>(); 
  }

  @Override
  public List<SearchTreeNode> getNodes() {
    // A new list is built on each call, so lists returned earlier are not modified. A null DAO
    // result skips the loop and returns an empty list.
    m_nodes = new ArrayList<SearchTreeNode> ();
    List<SearchTreeNode> customTargetTypes = getDao().getCustomTargetTypes();
    if(customTargetTypes != null) { 
      SearchTreeNode customTargetType = null; 
      for (Iterator i = customTargetTypes.iterator(); i.hasNext();) {
        customTargetType = (SearchTreeNode) i.next();
        customTargetType.setSelected(false); // user can not choose custom nodes.
        m_nodes.add(customTargetType);
      }
    }
    return m_nodes;
  }
}
