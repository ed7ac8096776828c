package oracle.sysman.emSDK.core.ppc.ui.view.region.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.ppc.PolicyType;

/**
 *
 * Object containing all the parameters regarding a call to a policy region.
 *
 */
public final class PolicyRegionParam
{
  /** The core ppc home page Id. */
  public static final String CORE_PPC_HOME = "core-ppc-home";
  /** The ssa console home page Id. */
  public static final String SSA_CONSOLE_HOME = "ssa-console-home";

  /** The flag indicating whether the the policy groups or the policies should be displayed. */
  private boolean m_bDisplayPolicyGroup = true;
  /** The list of all policy types to select the policies to be displayed. */
  private List<PolicyType> m_oPolicyTypes;
  /** The list of all target types to select the polices to be displayed. */
  private List<String> m_oTargetTypes;
  /** The flag indicating whether to show the links to jobs or not. */
  private boolean m_bDisableLinksToJobs = false;

  /** The hide target type flag */
  private boolean m_bHideTargetTypeInfo = false;

  /**
   * When true, the grace period is left out of the schedule shown by the region; false by default.
   */
  private boolean m_bHideGracePeriodInSchedule = false;

  /** The map which contains all parameters needed to call the different IPM beans. */
  private Map<String, Object> m_oIpmBeanParams = new HashMap<String, Object>();

  /** The page viewId the policy region is included in. */
  private String m_sIncludingPage;

  /** The list of actions to hide. */
  private List<String> m_oActionsToHide;

  /**
   * The action to return to when leaving the region; null until set, and no default is applied
   * here.
   */
  private String m_returnAction;

  /**
   * The breadcrumb identifier passed on by the caller; null until set.
   */
  private String m_breadcrumbId;
  /**
   * The caller's requested tab position; null until set. PolicyRegionView does not read it and
   * always answers "above".
   */
  private String tabsPositioning;

  /**
   * Default policy region parameter constructor.
   */
  public PolicyRegionParam()
  {
    // Sets the default including page to core ppc.
    setIncludingPageToPPC();
  }

  /**
   * Return the flag which determines whether the policy group or the policies should be displayed. If true, the policy groups will be
   * displayed by default.
   *
   * @return The flag which determines whether the policy group or the policies should be displayed.
   */
  public boolean isDisplayPolicyGroup()
  {
    // Defaults to true, so a new instance shows policy groups unless hidePolicyGroup or the setter
    // is called.
    return m_bDisplayPolicyGroup;
  }

  /**
   * Sets the flag which determines whether the policy group or the policies should be displayed. If true, the policy groups will be
   * displayed by default.
   *
   * @param displayPolicyGroup The flag which determines whether the policy group or the policies should be displayed.
   */
  public void setDisplayPolicyGroup(boolean displayPolicyGroup)
  {
    m_bDisplayPolicyGroup = displayPolicyGroup;
  }

  /**
   * Sets to 'true' the flag which determines that the policy groups should be displayed.
   */
  public void displayPolicyGroup()
  {
    m_bDisplayPolicyGroup = true;
  }

  /**
   * Sets to 'false' the flag which determines that the policies should be displayed instead of the policy groups.
   */
  public void hidePolicyGroup()
  {
    m_bDisplayPolicyGroup = false;
  }

  /**
   * Returns the list of policy types to get the policies to be displayed.
   *
   * @return The list of policy types to get the policies to be displayed.
   *
   * @see PolicyType
   */
  public List<PolicyType> getPolicyTypes()
  {
    if (m_oPolicyTypes != null)
    {
      // A copy is returned so callers cannot change the stored list; adding to the copy has no
      // effect on this object.
      return new ArrayList<PolicyType>(m_oPolicyTypes);
    }

    // Null, not an empty list, when no type was ever added or the types were cleared, so callers
    // must check for null.
    return null;
  }

  /**
   * Adds a policy type to the policy types to select the policies.
   *
   * @param type the policy type to be added.
   * @return true if the policy type has been successfully added, else false.
   *
   * @see PolicyType
   */
  public boolean addPolicyType(PolicyType type)
  {
    if (m_oPolicyTypes == null)
    {
      // The list is created lazily on the first add, so getPolicyTypes stays null until then.
      m_oPolicyTypes = new ArrayList<PolicyType>();
    }

    // Duplicates and null are accepted, since ArrayList.add always returns true.
    return m_oPolicyTypes.add(type);
  }

  /**
   * Removes a policy type from the policy types to select the policies.
   *
   * @param type the policy type to be removed.
   * @return true if the policy type has been successfully removed, else false.
   *
   * @see PolicyType
   */
  public boolean removePolicyType(PolicyType type)
  {
    if (m_oPolicyTypes != null)
    {
      // Only the first equal element is removed; false if the type is not present.
      return m_oPolicyTypes.remove(type);
    }

    // Returns true even though nothing was removed, which differs from removing an absent type
    // from an existing list.
    return true;
  }

  /**
   * Clears the list of policy types.
   */
  public void clearPolicyTypes()
  {
    // Resets to null rather than emptying, so getPolicyTypes returns null again afterwards.
    m_oPolicyTypes = null;
  }

  /**
   * Returns the list of target types to get the policies to be displayed.
   *
   * @return The list of target types to get the policies to be displayed.
   */
  public List<String> getTargetTypes()
  {
    if (m_oTargetTypes != null)
    {
      // A copy is returned so the stored list can only change through add, remove or clear.
      return new ArrayList<String>(m_oTargetTypes);
    }

    // Null when nothing was added or after clearTargetTypes; an empty list is never returned.
    return null;
  }

  /**
   * Adds a target type to the target types to select the policies.
   *
   * @param targetType the target type to be added.
   * @return true if the target type has been successfully added, else false.
   */
  public boolean addTargetType(String targetType)
  {
    if (m_oTargetTypes == null)
    {
      m_oTargetTypes = new ArrayList<String>();
    }

    // Duplicates are kept; adding the same target type twice stores it twice.
    return m_oTargetTypes.add(targetType);
  }

  /**
   * Removes a target type from the target types to select the policies.
   *
   * @param targetType the target type to be removed.
   * @return true if the target type has been successfully removed, else false.
   */
  public boolean removeTargetType(String targetType)
  {
    if (m_oTargetTypes != null)
    {
      return m_oTargetTypes.remove(targetType);
    }

    // True with no list present, as with removePolicyType.
    return true;
  }

  /**
   * Clears the list of target types.
   */
  public void clearTargetTypes()
  {
    // Sets the list to null, so a later add starts a new list.
    m_oTargetTypes = null;
  }
  
  /**
   * 
   * @return hidetargetinfo
   */
  public boolean isHideTargetTypeInfo()
  {
    return m_bHideTargetTypeInfo;
  }

  /**
   * 
   * @param hideTargetType to set
   */
  public void setHideTargetTypeInfo(boolean hideTargetType)
  {
    m_bHideTargetTypeInfo = hideTargetType;
  }

  /**
   * Gets if the links to jobs should have been disabled.
   *
   * @return True if the links to jobs had been disabled, else false.
   */
  public boolean isDisableLinksToJobs()
  {
    return m_bDisableLinksToJobs;
  }

  /**
   * Sets or resets the flag which determines if the links to jobs should be disabled.
   *
   * @param disableLinks true or false.
   */
  public void setDisableLinksToJobs(boolean disableLinks)
  {
    m_bDisableLinksToJobs = disableLinks;
  }

  /**
   * Gets whether the grace period is hidden in the schedule.
   * @return True if the grace period is hidden, else false.
   */
  public boolean isHideGracePeriodInSchedule()
  {
    return m_bHideGracePeriodInSchedule;
  }

  /**
   * Sets or resets the flag which determines if the grace period is to be hidden in the schedule.
   * @param hideGracePeriod true or false.
   */
  public void setHideGracePeriodInSchedule(boolean hideGracePeriod)
  {
    m_bHideGracePeriodInSchedule = hideGracePeriod;
  }

  /**
   * Adds an IPM bean parameter to the param object.
   *
   * @param key the key of the IPM bean parameter.
   * @param value the value of the IPM bean parameter.
   */
  public void addIpmBeanParam(String key, Object value)
  {
    // A second put with the same key replaces the earlier value; HashMap also accepts a null key
    // and null values.
    m_oIpmBeanParams.put(key, value);
  }

  /**
   * Returns the value of an IPM bean parameter given a specific key.
   *
   * @param key the key of the IPM bean parameter.
   * @return The value of an IPM bean parameter given a specific key.
   */
  public Object getIpmBeanParam(String key)
  {
    // Null both for a missing key and for a key stored with a null value.
    return m_oIpmBeanParams.get(key);
  }

  /**
   * Clears all parameters regarding IPM beans.
   */
  public void clearIpmBeanParams()
  {
    m_oIpmBeanParams.clear();
  }

  /**
   * Return an iterator on all the IPM bean parameters keys.
   *
   * @return An iterator on all the IPM bean parameters keys.
   */
  public Iterator<String> getIpmBeanParamKeys()
  {
    // The iterator runs over the live key set, so its remove deletes the parameter, and changing
    // the map while iterating fails fast. Key order is not defined.
    return m_oIpmBeanParams.keySet().iterator();
  }

  /**
   * Sets the page viewId which includes the policy region.
   *
   * @param pageViewId the page viewId which includes the policy region.
   */
  public void setIncludingPage(String pageViewId)
  {
    m_sIncludingPage = pageViewId;
  }

  /**
   * Sets the including page to CORE PPC home page.
   */
  public void setIncludingPageToPPC()
  {
    // Called from the constructor, so the including page is never null unless
    // setIncludingPage(null) is called.
    setIncludingPage(CORE_PPC_HOME);
  }

  /**
   * Sets the including page to SSA console home page.
   */
  public void setIncludingPageToSSA()
  {
    setIncludingPage(SSA_CONSOLE_HOME);
  }

  /**
   * Gets the page viewId which includes the policy region.
   *
   * @return The page viewId which includes the policy region.
   */
  public String getIncludingPage()
  {
    return m_sIncludingPage;
  }

  /**
   * Sets an action to hide.
   *
   * @param actionToHide action to be hidden.
   * @return True, if the action has been successfully added, else false.
   */
  public boolean setActionsToHide(String actionToHide)
  {
    // Despite its name, this appends one action rather than replacing the list; earlier actions
    // stay hidden.
    if (m_oActionsToHide == null)
    {
      m_oActionsToHide = new ArrayList<String>();
    }

    return m_oActionsToHide.add(actionToHide);
  }

  /**
   * Returns the list of actions to be hidden.
   *
   * @return The list of actions to be hidden.
   */
  public List<String> getActionsToHide()
  {
    if (m_oActionsToHide != null)
    {
      return new ArrayList<String>(m_oActionsToHide);
    }

    // Null until the first action is added; no method here removes or clears actions.
    return null;
  }
  
  public void setTabsPositioning(String tabsPositioning) {
    this.tabsPositioning =tabsPositioning;
  }

  public String getTabsPositioning() {
    return tabsPositioning;
  }

  public void setReturnAction(String m_returnAction)
  {
    this.m_returnAction = m_returnAction;
  }

  public String getReturnAction()
  {
    return m_returnAction;
  }

  public void setBreadcrumbId(String m_breadcrumbId)
  {
    this.m_breadcrumbId = m_breadcrumbId;
  }

  public String getBreadcrumbId()
  {
    return m_breadcrumbId;
  }
}
