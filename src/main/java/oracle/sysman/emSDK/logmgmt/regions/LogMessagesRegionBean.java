package oracle.sysman.emSDK.logmgmt.regions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.TargetInstance;

/**
 * A bean class which contains the information about the regions in a page like what kind of data should be displayed,
 * target informations , search criteria.
 */

public class LogMessagesRegionBean implements Serializable
{

  /**
   * Fixed so that serialized beans stay readable as long as the fields remain compatible.
   */
  public static final long serialVersionUID = 3032578615232313412L;

  /**
   * viewmode contains two choices
   * 1. MESSAGES_VIEW - Upon this the regions will display all messages view.
   * 2. TARGET_MESSAGE_COUNTS_VIEW - Upon this the regions will display the log messages grouped by their origin targets.
   */
  public static enum VIEW_MODE
  {
    MESSAGES_VIEW, TARGET_MESSAGE_COUNTS_VIEW
  }

  /**
   * New beans start in the all-messages view until a caller switches the mode.
   */
  private VIEW_MODE           m_viewMode       = VIEW_MODE.MESSAGES_VIEW;

  /**
   * The list object is created once and reused, so getTargets always returns the same list and
   * never null.
   */
  private List<TargetInstance> m_targets        = new  ArrayList<TargetInstance>();

  private SearchCriteria      m_searchCriteria = null;

  private boolean             m_useMembers     = false;

  /**
   * retrieving view mode property
   * @return viewmode
   */

  public VIEW_MODE getViewMode()
  {
    return m_viewMode;
  }

  /**
   *  setting the viewmode
   * @param m_viewMode
   */
  public void setViewMode(VIEW_MODE m_viewMode)
  {
    this.m_viewMode = m_viewMode;

  }

  /**
   * set target property
   * @param  list<? extends TargetInstance> 
   */
  public void setTargets( List<? extends TargetInstance> m_targets, boolean useMembers)
  {
    // The internal list is cleared and refilled rather than replaced, so a list obtained earlier
    // from getTargets sees the new targets.
    this.m_targets.clear();
    // A null argument leaves the target list empty instead of storing null.
    if( m_targets != null )
      this.m_targets.addAll(m_targets);
    // The member flag is set together with the targets, since it only has meaning for that set of
    // targets.
    this.m_useMembers = useMembers;
  }

  /**
   * retreiving target property
   * @return target
   */
  public List<TargetInstance> getTargets()
  {
    // Returns the internal list itself, so changes made by the caller alter this bean's targets.
    return m_targets;
  }

  /**
   * setting the seach criteria property
   * @param m_searchCriteria
   */
  public void setSearchCriteria(SearchCriteria m_searchCriteria)
  {
    this.m_searchCriteria = m_searchCriteria;

  }

  /**
   * retriving seach criteria property
   * @return search criteria
   */
  public SearchCriteria getSearchCriteria()
  {
    return m_searchCriteria;
  }

  /**
   * retrieving use members property
   * @return useMembers
   */
  public boolean isUseMembers()
  {
    return m_useMembers;
  }
}
