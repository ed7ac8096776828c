/*
 * Lists the target-name tree nodes from the custom target names held by the DAO. This replaces the
 * base NodeLoader behaviour, which derives up to ten distinct values from search data. Each call
 * fetches the names from the DAO again and builds a new list.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

public class TargetNameNodeLoader extends NodeLoader {

  private LinkedList<SearchTreeNode> m_customTargetNames = null;
  
  // constructor
  public TargetNameNodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    super(dao, searchCriteria);
    m_customTargetNames = new LinkedList<SearchTreeNode>(); 
  }

  @Override
  public List<SearchTreeNode> getNodes() {
    // A new list is built on each call, so lists returned by earlier calls are left alone. If the
    // DAO returns null, the loop is skipped and an empty list is returned.
    m_nodes = new ArrayList<SearchTreeNode> ();
    List<SearchTreeNode> customTargetNames = getDao().getCustomTargetNames();
    if(customTargetNames != null) { 
      SearchTreeNode customTargetName = null; 
      for (Iterator i = customTargetNames.iterator(); i.hasNext();) {
        customTargetName = (SearchTreeNode) i.next();
        customTargetName.setSelected(false); // user can not choose custom nodes.
        m_nodes.add(customTargetName);
      }
    }
    return m_nodes;
  }

}
