/*
 * Keeps up to three custom start-time nodes in a deque, seeded from the DAO at construction, and
 * returns them as the start-time tree nodes. addCustomNodeToTreeModel appends a new start time,
 * drops the oldest once three are held, and writes the deque back to the DAO. getNodes therefore
 * reads the local deque instead of asking the DAO again.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class JobStartTimeNodeLoader extends NodeLoader {

  private LinkedList<SearchTreeNode> m_customStartTimes = null;

  // constructor
  public JobStartTimeNodeLoader(JobRunDAO dao, SearchCriteria searchCriteria) {
    super(dao, searchCriteria);
    m_customStartTimes = new LinkedList<SearchTreeNode>();
    // Only a list that LangUtil.isEmpty reports as non-empty is copied into the loader's own
    // deque.
    List<SearchTreeNode> daoCustomStartTimes = dao.getCustomStartTimes();
    if (!LangUtil.isEmpty(daoCustomStartTimes)) {
      m_customStartTimes.addAll(daoCustomStartTimes);
    }
  }

  @Override
  public List<SearchTreeNode> getNodes() {

    m_nodes = new ArrayList<SearchTreeNode>();
    if (m_customStartTimes != null) {
      SearchTreeNode customJobName = null;
      for (Iterator i = m_customStartTimes.iterator(); i.hasNext();) {
        customJobName = (SearchTreeNode)i.next();
        customJobName.setSelected(false); // user can not choose custom nodes.
        m_nodes.add(customJobName);
      }
    }
    return m_nodes;
  }

  public void addCustomNodeToTreeModel(String startTime) {
    // add custom node to be displayed in the tree root node only
    // if it's not yet added
    SearchTreeNode customStartTime =
        new SearchTreeNode(CriteriaType.JOB_START_TIME.getInternalName(), startTime,
                           startTime);
    if (!m_customStartTimes.contains(customStartTime)) {
      // if the queue is full then remove the oldest element
      if (m_customStartTimes.size() == 3) {
        m_customStartTimes.pollFirst();
      }
      m_customStartTimes.offerLast(customStartTime);
      // The whole deque is handed back to the DAO after each addition.
      getDao().setCustomStartTimes(m_customStartTimes);
    }
  }
}
