/*
 * Keeps target search view state for each HTTP session: the hierarchy flag, the current
 * search-and-pies string and the expanded tree nodes, each in a map keyed by the session ID of the
 * current Faces request. Every accessor gets that key from getSessionID, so calls need an active
 * FacesContext and an existing session. The maps are created on first use. Getters for the flag
 * and the string store their defaults (true and the empty string) when a session has no entry yet.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;

@SuppressWarnings("serial")
public abstract class HomeSession {

  /**
   * Per-session state, keyed by session ID
   */
  private Map<String, Boolean>               m_showHierarchy       = null;
  private Map<String, String>                m_currentSearchAndPies = null;
  private Map<String, List<ColumnAbstractList>> m_expandedTreeNodes   = null;

  /**
   * Abstract accessor for the instance subclasses expose. The maps here are plain HashMaps, and
   * access from concurrent sessions sharing one instance is synchronized on the instance.
   */
  public abstract HomeSession getHomeSession();

  /**
   * Invariant defaults
   */
  private static final String  DEFAULT_SEARCH_STRING  = "";
  private static final boolean DEFAULT_HIERARCHY_STATE = true;


  /**
   * Passing false means no session is created here, so the request must already have one; its ID
   * is the key into all three maps.
   */
  protected String getSessionID() {
    FacesContext currentInstance = FacesContext.getCurrentInstance();
    HttpSession session = (HttpSession)currentInstance.getExternalContext().getSession(false);
    String seID = session.getId();

    return seID;
  }



  public synchronized void setShowHierarchy(boolean i_newField) {
    if (m_showHierarchy == null) {
      m_showHierarchy = new HashMap<String, Boolean>();
    }
    m_showHierarchy.put(getSessionID(), i_newField);
  }

  /**
   * On a miss the default true is both returned and stored for this session; the nested
   * synchronized call works because Java monitors are reentrant.
   */
  public synchronized boolean getShowHierarchy() {
    boolean retVal = DEFAULT_HIERARCHY_STATE;


    if (m_showHierarchy != null)
    {
    Boolean showHierarchy = m_showHierarchy.get(getSessionID());

    // get returns NULL if key mapping missing ... in which case the default value is returned
    if (showHierarchy != null)
      retVal = showHierarchy;
      else
    setShowHierarchy(DEFAULT_HIERARCHY_STATE);
    }
    else
      setShowHierarchy(DEFAULT_HIERARCHY_STATE);

    return retVal;
  }

  public synchronized void setCurrentSearchAndPies(String i_newSearch) {
    if (m_currentSearchAndPies == null) {
      m_currentSearchAndPies = new HashMap<String, String>();
    }

    m_currentSearchAndPies.put(getSessionID(), i_newSearch);
  }

  /**
   * Uses the same read-or-store-default pattern as getShowHierarchy, with the empty string as the
   * default.
   */
  public synchronized String getCurrentSearchAndPies() {
    String retVal = DEFAULT_SEARCH_STRING;

    if (m_currentSearchAndPies != null) {
      String savedSearchAndPies = m_currentSearchAndPies.get(getSessionID());

      // get returns NULL if key mapping missing ... in which case the default value is returned
      if (savedSearchAndPies != null)
        retVal = savedSearchAndPies;
      else
        setCurrentSearchAndPies(DEFAULT_SEARCH_STRING);
    } else
      setCurrentSearchAndPies(DEFAULT_SEARCH_STRING);

    return retVal;
  }
  /**
   * The put is needed when the list was just created; duplicates are kept, so adding one node
   * twice leaves two entries.
   */
  public synchronized void addExpandedTreeNode(ColumnAbstractList i_expandedNode) {
    if (m_expandedTreeNodes == null) {
      m_expandedTreeNodes = new HashMap<String, List<ColumnAbstractList>>();
    }

    List<ColumnAbstractList> nodesList = m_expandedTreeNodes.get(getSessionID());
    if (nodesList == null)
      nodesList = new ArrayList<ColumnAbstractList>();

    nodesList.add(i_expandedNode);
    m_expandedTreeNodes.put(getSessionID(), nodesList);
  }
  /**
   * List.remove drops only the first equal entry; a session without a list ends up mapped to a new
   * empty list.
   */
  public synchronized void removeExpandedTreeNode(ColumnAbstractList i_expandedNode) {
    if (m_expandedTreeNodes == null) {
      m_expandedTreeNodes = new HashMap<String, List<ColumnAbstractList>>();
    }

    List<ColumnAbstractList> nodesList  = m_expandedTreeNodes.get(getSessionID());
    if (nodesList == null)
      nodesList = new ArrayList<ColumnAbstractList>();

    nodesList.remove(i_expandedNode);
    m_expandedTreeNodes.put(getSessionID(), nodesList);
  }

  /**
   * Returns the stored list itself when present, so a caller's changes alter session state; a
   * missing entry yields a new empty list that is not stored.
   */
  public synchronized List<ColumnAbstractList> getExpandedTreeNodes() {
    List<ColumnAbstractList> nodesList = null;

    if (m_expandedTreeNodes != null) {
      nodesList = m_expandedTreeNodes.get(getSessionID());
    }

    if (nodesList == null)
      nodesList = new ArrayList<ColumnAbstractList>();

    return nodesList;
  }
}
