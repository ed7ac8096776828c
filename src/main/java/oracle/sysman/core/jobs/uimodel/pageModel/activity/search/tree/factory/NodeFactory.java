/*
 * Base holder for the parts of one search criterion: a criteria object, a children object, a node
 * loader and a query loader, each null until a subclass constructor assigns it. The getters return
 * whichever parts were set, and getDefaultSearchCriteria returns the criteria unchanged unless a
 * subclass overrides it.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.NodeChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.NodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader;

public class NodeFactory {
  
  protected SearchCriteria searchCriteria = null;
  protected NodeChildren m_nodeChildren = null;
  protected NodeLoader m_nodeLoader = null;
  protected QueryLoader m_queryLoader = null;
  
  public SearchCriteria getSearchCriteria() {
    return searchCriteria;
  }
  
  public NodeLoader getNodeLoader() {
    return m_nodeLoader;
  }
  
  public QueryLoader getQueryLoader() {
    return m_queryLoader;
  }
  
  public NodeChildren getNodeChildren() {
    return m_nodeChildren;
  }
  
  public SearchCriteria getDefaultSearchCriteria() {
    return searchCriteria;
  }
  
  public boolean isMultiValuedCriteria() {
    // True exactly when a query loader was assigned; subclasses may override this, as the
    // job-status factory does.
    return m_queryLoader != null ? true : false;
  }

}
