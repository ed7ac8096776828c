package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.EntityType;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

/**
 * Search panel for the projects dashboard; it turns the UI criteria into named parameters, runs
 * the search binding and caches whether any criteria are active.
 */
public class ProjectDashboardSearchBean
extends BaseSearchBean
{

  private static final String S_SEARCH_NAME =
    "name";
  private static final String S_SEARCH_DESC =
    "description";
  private static final String S_SEARCH_OWNER =
    "owner";
  
  private static final String S_SEARCH_END_DATE_AFTER =
    "SchedEndDateAfter";
  private static final String S_SEARCH_END_DATE_BEFORE =
    "SchedEndDateBefore";
  private static final String S_SEARCH_STATUS_CSV =
    "statusCSV";
  private static final String S_SEARCH_TARGET_TYPES =
    "targetTypeCSV";

  private static final String S_SEARCH_STATUS_BINDING =
    "AllProjectsSearchStatusVO";
  private static final String S_SEARCH_REQ_ATTN_BINDING =
    "AllProjectsSearchDueVO";

  // corresponding to AllProjectsSearchStatusVO.statusList
  private static final int S_SEARCH_STATUS_ACTIVE = 0;

  // corresponding to AllProjectsSearchDueVO.reqAttnList
  private static final int S_SEARCH_REQ_ATTN_OVERDUE = 0;
  /**
   * These indexes must match the order of entries in the requires-attention list; handleViewLink
   * selects by index.
   */
  private static final int S_SEARCH_REQ_ATTN_DUESOON = 1;
  private static final int S_SEARCH_REQ_ATTN_HAS_UNASSIGNED = 2;
  private static final int S_SEARCH_REQ_ATTN_HAS_OVERDUE_TASK = 3;

  private static final String S_DO_SEARCH_EL =
    "#{bindings.doSearch.execute}";
  private static final String S_CLEAR_SEARCH_EL =
    "#{bindings.clearSearch.execute}";

  private static final String S_SPLITTER_RIGHT_COMP =
    "emT:CS2";

  private static final String S_TARGET_TYPE_CHOICE_COMP = 
    "emT:srchSV:smc3";

  /**
   * Each requires-attention choice is sent as its own parameter with value 1, not as a CSV.
   */
  private static final oracle.jbo.domain.Number S_FLAG_TRUE =
    new oracle.jbo.domain.Number(1);

  private String  m_searchName;
  private String  m_searchDesc;
  private String m_searchOwner;
  private Boolean m_hasActiveSearch = null;
   private String m_viewSearchType;
   
  private ArrayList<EntityType> m_targetList;

  private static final String S_BEAN_NAME =
    "#{viewScope.core_lm_project_dashboard_search}";

  /**
   * Clears in the constructor so criteria bound from an earlier visit to the page do not carry
   * over.
   */
  public ProjectDashboardSearchBean()
  {
    super(BaseSearchBean.WITHIN.AFTER_TODAY);

    // force clear of criteria when page is first displayed
    // since otherwise any criteria left when navigating from
    // previous page sessions will be retained
    doClear();
  }


  public static ProjectDashboardSearchBean getBean()
  {
    ProjectDashboardSearchBean thisBean =
      (ProjectDashboardSearchBean)AdfUtil.evaluateExpression(S_BEAN_NAME,
                                                             ProjectDashboardSearchBean.class);
    return thisBean;
  }
  

  public void handleSearch(ActionEvent actionEvent) 
  {
    // Starts from empty parameters so criteria from the previous search are not kept.
    clearSearchParams();

    // populate search criteria
    // ------------------------
    // Name
    String searchName = getSearchName();
    m_searchParams.put(S_SEARCH_NAME, searchName);

    // Description
    String searchDesc = getSearchDesc();
    m_searchParams.put(S_SEARCH_DESC, searchDesc);

    // Owner
    String searchOwner = getSearchOwner();
    m_searchParams.put(S_SEARCH_OWNER, searchOwner);

    // Requires Attention items
    Object[] selDueVals =
      SdkUiUtil.getListSelections(S_SEARCH_REQ_ATTN_BINDING);
    if ((selDueVals != null) && (selDueVals.length != 0)) 
    {
      for (int i=0; i<selDueVals.length; i++) {
        // The selected list values are themselves used as parameter names, so they must match the
        // parameter names the search query expects.
        String searchParamName = (String)selDueVals[i];
        m_searchParams.put(searchParamName, S_FLAG_TRUE);
      }
    }

    // Status (this can be a list)
    Object[] selStatusVals =
      SdkUiUtil.getListSelections(S_SEARCH_STATUS_BINDING);

    if ((selStatusVals != null) && (selStatusVals.length != 0)) 
    {
      String statusCSV = null;
      // Joins the selected statuses with commas: selections A and B give "A,B".
      for (int i=0; i<selStatusVals.length; i++) {
        String statusVal = (String)selStatusVals[i];
        if (statusCSV == null) {
          statusCSV = statusVal;
        }
        else {
          statusCSV += ",";
          statusCSV += statusVal;
        }
      }

      m_searchParams.put(S_SEARCH_STATUS_CSV, statusCSV);
    }

    // Due date (after/before date range end points)
    // NOTE: take into account current Today/Between mode
    addDateSearchParam(S_SEARCH_END_DATE_AFTER,
                       S_SEARCH_END_DATE_BEFORE);

    // Target Types (this can be a list)
    List<String> selectedTargetTypes = getSelectedTargetTypes();
    // Selecting every target type is treated the same as selecting none, so no type filter is sent
    // in either case.
    if ((selectedTargetTypes != null) && (selectedTargetTypes.size() != 0) && (selectedTargetTypes.size() != getTargetList().size())) {
      String ttypeCSV = UiUtil.stringListToCSV(selectedTargetTypes);
      m_searchParams.put(S_SEARCH_TARGET_TYPES, ttypeCSV);
    }


    // redisplay the table with any existing selections
    doSearch();
  }


  public void doClear() 
  {
    AdfUtil.invokeEL(S_CLEAR_SEARCH_EL);
  }


  public void setSearchName(String m_searchName)
  {
    this.m_searchName = m_searchName;
  }
  public String getSearchName()
  {
    return m_searchName;
  }

  public void setSearchDesc(String m_searchDesc)
  {
    this.m_searchDesc = m_searchDesc;
  }
  public String getSearchDesc()
  {
    return m_searchDesc;
  }

  public void setSearchOwner(String m_owner) 
  {
    this.m_searchOwner = m_owner;
  }
  public String getSearchOwner() 
  {
    return m_searchOwner;
  }
  

  public void handleReset(ActionEvent actionEvent)
  {
    // force a reset to the initial state
    clearSearchFields();
    // Set to false directly, so the next isSearchActive returns it without rechecking the fields.
    m_hasActiveSearch = false;
    doClear();
  }


  @Override
  protected void clearSearchFields()
  {
    super.clearSearchFields();

    setSearchName(null);
    setSearchOwner(null);
    setSearchDesc(null);

    // Clear list selections
    // Status
    SdkUiUtil.clearListSelection(S_SEARCH_STATUS_BINDING);
    // Requires Attention
    SdkUiUtil.clearListSelection(S_SEARCH_REQ_ATTN_BINDING);

    // NOTE: the SelectManyChoice component's selected targets also
    // need to be reset, but since it's more of a component-type list,
    // handle that separately
    RichSelectManyChoice choice =
      (RichSelectManyChoice)AdfUtil.findComponent(S_TARGET_TYPE_CHOICE_COMP);
    if (choice != null) {
      choice.setValue(null);
    }
  }

  /**
   * Is search criteria currently active?
   * @return
   */
  public boolean isSearchActive()
  {
    // The result is cached until doSearch resets it to null; a field changed without a search or
    // reset does not change the answer.
    if (m_hasActiveSearch != null) {
      return m_hasActiveSearch.booleanValue();
    }

    boolean hasActiveSearch = false;

    // Requires Attention items
    Object[] sels =
      SdkUiUtil.getListSelections(S_SEARCH_REQ_ATTN_BINDING);
    hasActiveSearch = ((sels != null) && (sels.length != 0));

    if (!hasActiveSearch) {
      // Status
      sels =
        SdkUiUtil.getListSelections(S_SEARCH_STATUS_BINDING);
      hasActiveSearch = ((sels != null) && (sels.length != 0));

      if (!hasActiveSearch) {
        // Due date
        hasActiveSearch = isDateWithin() && (getDateTimeVal() != null);

        if (!hasActiveSearch) {
          hasActiveSearch = !isDateWithin() &&
            ((getDateAfter() != null) ||
             (getDateBefore() != null));

          if (!hasActiveSearch) {
            // Name, Owner, Description Target Type
            hasActiveSearch = (getSearchName() != null) ||
              (getSearchOwner() != null) ||
              (getSearchDesc() != null) ||
              (getSelectedTargetTypes() != null);
          }
        }
      }
    }

    m_hasActiveSearch = Boolean.valueOf(hasActiveSearch);
    return hasActiveSearch;
  }


  /**
   * Called when user selects a link from the overview "cloud"
   *
   * @param actionEvent
   */
  public void handleViewLink(ActionEvent actionEvent)
  {
    String viewSearchType = 
      getViewSearchType();

    if ("showAll".equals(viewSearchType)) {
      // same as if you pressed the Reset button
      handleReset(null);
      // handleReset already cleared the search and reran the clear binding, so nothing more is
      // needed.
      return;  // handleReset clears the search, so just return
    }

    // Each overview link selects exactly one list entry, starting from cleared fields; an unknown
    // type therefore searches with no criteria.
    clearSearchFields();

    // Note: clearList has already been done, so all that needs
    // to be done now is set selection for the desired list index
    // in the appropriate list
    if ("isOverdue".equals(viewSearchType)) {
      SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING,
                                 S_SEARCH_REQ_ATTN_OVERDUE);
    }
    else if ("isDueSoon".equals(viewSearchType)) {
      SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING,
                                 S_SEARCH_REQ_ATTN_DUESOON);
    }
    else if ("hasUnassignedTasks".equals(viewSearchType)) {
      SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING,
                                 S_SEARCH_REQ_ATTN_HAS_UNASSIGNED);
    }
    else if ("hasOverdueTasks".equals(viewSearchType)) {
      SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING,
                                 S_SEARCH_REQ_ATTN_HAS_OVERDUE_TASK);
    }
    else if ("isActive".equals(viewSearchType)) {
      SdkUiUtil.setListSelection(S_SEARCH_STATUS_BINDING,
                                 S_SEARCH_STATUS_ACTIVE);
    }


    // now do the search based on the criteria
    handleSearch(null);
  }


  public void setViewSearchType(String m_viewSearchType)
  {
    this.m_viewSearchType = m_viewSearchType;
  }
  public String getViewSearchType()
  {
    return m_viewSearchType;
  }


  /**
   * Worker method to do actual search to return previous results
   */
  private void doSearch()
  {
    // reset this flag in order to recompute on next call
    m_hasActiveSearch = null;

    // this actually does the search based on the criteria
    // specified in the appropriate search named iterator (and there
    // should just be one as far as the UI is concerned)
    AdfUtil.invokeEL(S_DO_SEARCH_EL);

    // need to also "refresh" (so to speak) the visuals associated
    // with these criteria, since they won't be aware that the table
    // contents have changed otherwise
    refreshSearchAndTableVisuals();

    ProjectDashboardBean dashboardBean = ProjectDashboardBean.getBean();
    // Keeps the dashboard's table selection in step with the current row after the result set
    // changes.
    dashboardBean.syncTableSelectionAndCurrentRow();
  }

/**
  * Returns the list of targets for Select and Combo Box components.
  * Populates list if not already populated.
  * @return ArrayList of EntityTypes for the targets
  */
  public ArrayList<EntityType> getTargetList()
  {
    // populate the target list if necessary
    if (m_targetList == null) {
      SdkLmAMImpl lmAM = (SdkLmAMImpl)SdkUiUtil.getSdkLmAM();
      // Loaded once and cached; clearTargetList forces a reload on the next call.
      m_targetList = lmAM.getAllProjectsTargetList();
    }
    
    return m_targetList;
  }

  /**
   * Clear target type cached list, force refresh
   */
  public void clearTargetList() {
    m_targetList = null;
  }

  /**
  * Get the selected targets
  * @return ArrayList of Strings for selected targets
  */
  public ArrayList<String> getSelectedTargetTypes()
  {
    RichSelectManyChoice choice =
      (RichSelectManyChoice)AdfUtil.findComponent(S_TARGET_TYPE_CHOICE_COMP);
    // Returns null when nothing is selected. The cast assumes the component holds an ArrayList,
    // and a missing component would fail here.
    return (ArrayList)choice.getValue();
  }


  public void refreshSearchAndTableVisuals()
  {
    // search visuals
    UIComponent splitter = 
      AdfUtil.findComponent(S_SPLITTER_RIGHT_COMP);

    if (splitter != null) {
      AdfUtil.addPartialTarget(splitter);
    }
  }
}
