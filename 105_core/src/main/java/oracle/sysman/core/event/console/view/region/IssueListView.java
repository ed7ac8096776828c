package oracle.sysman.core.event.console.view.region;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.event.console.model.region.IssueListModel;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

/** Provides view-level facades for dashboard issue list.  Code to
 * handle issue specific issue list can go here.
 *<b>NOTE:</b>
 * <ul>
 *  This view CAN ASSUME access to view-specific const values.</li>
 * </ul>
 */
public class IssueListView
{
  private static final String CUSTMZN_SEL_USERS_KEY = "MRU_USERS";
                              // "Most Recently Used Users"
  private static final String CUSTMZN_CATEGORY_KEY    = "MRU_ISSUE_CATEGORY";
                              // "Most Recently Used Category"
  private static final String CUSTMZN_RCASTAT_KEY     = "MRU_ISSUE_RCASTAT";
                              // "Most Recently Used RCA status"
  private static final String CUSTMZN_PROBLEMCHECK_KEY = "MRU_ISSUE_PROBLEMCHECK";
                              // "Most Recently Used problem check value"
  private static final String CUSTMZN_SORT_COLUMN   = "MRU_ISSUE_SORT_COLUMN";
  private static final String CUSTMZN_SORT_ASC   = "MRU_SORT_ASCENDING";
  
  /**
   * Held per instance; it starts false and, in this class, is only ever set to true, so once
   * this view's table is sorted, restoreTableSort skips restoring whenever the table already has
   * sort criteria.
   */
  private boolean sort = false;

  private RichTable tbl = null;
  /**
   * Overwritten by the constructor with the current view root id, so this value never reaches the
   * customizer lookups.
   */
  private String viewId = "grp-dashboard"; // init value in case
  private Logger mLogger = Logger.getLogger(IssueListView.class.getName());
    
  public IssueListView()
  {
    // Needs a current FacesContext with a view root at construction time; outside a request this
    // throws instead of falling back to the field default.
    viewId = this.getViewId();
  }

  /** Initialize issue list data.  This method may trigger a query to get data.
   * @param  targetName  name of target, may be null or zero-len string
   * @param  targetType  target type of targetName, may be null or zero-len string
   * @param  subTargetType  subTarget (member) type, may be null or zero-len string
   * @param  severity  severit to initially load, may be null or zero-len string
   * @param  avail  availability to initially load, may be null or zero-len string
   * @param  isProblemIn  problem flag to initially load, may be null or zero-len string
   * @param  isEscalatedIn  escalated flag to initially load, may be null or zero-len string
   * @return  action outcome.
   */
  public String initializeData(String targetName, String targetType, String subTargetType,
                               String severity, String avail, String isProblemIn, String isEscalatedIn)
  {
    IssueListModel  modelBean = getModel();
    if (modelBean == null)
    {
      mLogger.severe("Error: cannot locate IssueListModel bean ");
      return "notConfigured";
    }

    // Each saved preference is applied only when present, so preferences the user never changed
    // leave the model defaults in place.
    String cat = getCategoryFromMDS();
    if (cat != null)
      modelBean.setSelectedCategory(cat);

    String rcaStat = getRCAStatFromMDS();
    if (rcaStat != null)
      modelBean.setSelectedRCAStatus(rcaStat);

    String isProb = getProblemCheckFromMDS();
    if (isProb != null)
    {
      // The stored value is the text written by saveProblemCheckToMDS, normally "0" or "500"; any
      // non-numeric text here throws NumberFormatException out of initializeData.
      Integer isProbNum = Integer.parseInt(isProb);
      modelBean.setselectedProblemCheck(isProbNum);
    }
    
    // Clears the row selection before reloading, so row keys from the previous data set are not
    // kept against the new rows.
    if(tbl != null && tbl.getSelectedRowKeys() != null)
    {
    	tbl.getSelectedRowKeys().clear();
    }

    return modelBean.initializeData(targetName, targetType, subTargetType, severity, avail, isProblemIn, isEscalatedIn);    
  }

  /**
   * listener that records user's preference for displaying problems only
   * @param ev
   */
  public void handleIsProblemSelection(ActionEvent ev)
  {
    if (ev == null)
      return;
    Integer isProbNew;
    // Unboxed without a null check, so the model must already hold a problem status before this
    // toggle runs.
    Integer isProbOld = getModel().getSelectedProbStatus();
    // toggles between 500 (problems only) and 0
    if (isProbOld.intValue() == 500)
    {
      isProbNew = 0;
    }
    else
    {
      isProbNew = 500;
    }
    //setproblemcheck
    getModel().setselectedProblemCheck(isProbNew);
    // Persisted before the model refresh, so the preference is kept even if the refresh fails.
    saveProblemCheckToMDS(isProbNew.toString());
    //refresh category
    getModel().refreshProblemCheck(isProbNew);
  }

  /**
   * listener that records user's preference for displaying target(s)
   * @param ev
   */
  public void handleCategorySelection(ValueChangeEvent ev)
  {
    if (ev == null)
      return;
    
    String newCategory = (String)ev.getNewValue(); 
    getModel().setSelectedCategory(newCategory);
    saveCategoryToMDS(newCategory);
    //refresh category
    getModel().refreshCategory(newCategory);
  }

  /**
   * listener that records user's preference for displaying RCA status
   * @param ev
   */
  public void handleRCAStatusSelection(ValueChangeEvent ev)
  {
    if (ev == null)
      return;
    
    String newRCAStatus = (String)ev.getNewValue(); 
    // Unlike the action-event overload, this does not set the selected status on the model first;
    // only the refresh receives the new value.
    saveRCAStatusToMDS(newRCAStatus);
    //refresh issue list
    getModel().refreshRCAStatus(newRCAStatus);
  }

  /**
   * action listener for the RCA status menu items; the selected status is
   * read from the "rcaSelMenu" attribute of the source component.
   * @param ev
   */
  public void handleRCAStatusSelection(ActionEvent ev)
  {
    if (ev == null)
      return;
    
    String newRCAStatus = null;
    UIXComponent actionItem = (UIXComponent)ev.getSource();
    Map attribs = actionItem.getAttributes();
    // The menu item must carry a "rcaSelMenu" attribute; if it is missing, null is saved and
    // passed to the refresh.
    newRCAStatus = (String)attribs.get("rcaSelMenu"); 
    
    getModel().setSelectedRCAStatus(newRCAStatus);
    saveRCAStatusToMDS(newRCAStatus);
    //refresh issue list
    getModel().refreshRCAStatus(newRCAStatus);
  }

  /**
   * Called when a sort event actions on the table
   * @param sortEvent
   */
  public void onSort(SortEvent sortEvent)
  {
    List sortList = sortEvent.getSortCriteria();
    // Only the first criterion is used; an empty criteria list throws IndexOutOfBoundsException.
    SortCriterion sc = (SortCriterion) sortList.get(0);

    sort = true;
    String sortColumnName = sc.getProperty();
    boolean isAscending = sc.isAscending();

    // Time since last update is saved as the last-updated date with the direction flipped, since
    // an older update date means a longer elapsed time. Ascending by elapsed time becomes
    // descending by date.
    if ("TimeSinceLastUpdate".equalsIgnoreCase(sortColumnName))
    {
      sortColumnName = "LastUpdatedDate";
      isAscending = !isAscending;
    }

    // This local table shadows the tbl field and is taken from the event source, so the field is
    // not updated here.
    RichTable tbl = (RichTable)sortEvent.getSource();

    //save to issue for subsequent reuse
    this.saveSorting(sortColumnName, isAscending);
    
    //just for maintaining the 'sort' status of tranist, 
    //or the component will 'reset' itself during accompnying call of getPanelHeader().
    tbl.setSortCriteria(sortList);
  }

  /**
   * records reference to rich table for property use
   * @param rTbl
   */
  public void setRichTable(RichTable rTbl)
  { tbl = rTbl; }

  /**
   * returns reference to rich table
   */
  public RichTable getRichTable()
  { return tbl; }

  /** convenience property: find issue list model bean.
   */
  private IssueListModel getModel()
  {
    // Returns whatever the pageFlowScope "listModel" entry holds; callers other than
    // initializeData assume it is present.
    return (IssueListModel) AdfUtil.resolveVariable("pageFlowScope.listModel");
  }

  /**
   * Restore table sort
   * @param rTbl
   */
  private void restoreTableSort(RichTable rTbl)
  {    
    if (rTbl != null)
    {
      // when invoked by onSort method, sort criteria must exist,
      // just do nothing and skip restore.
      if (this.sort == true && rTbl.getSortCriteria() != null &&
          rTbl.getSortCriteria().size() > 0)
        return;
   
      EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
      Properties val = cust.getCustomizer(this.viewId);
      if (val == null)  // impossible, just for robust purpose
        return;
      // With nothing saved, the table defaults to LastUpdatedDate, descending, because the
      // ascending flag defaults to "false".
      String sortColumn = val.getProperty(CUSTMZN_SORT_COLUMN, "LastUpdatedDate");

      if (sortColumn != null && sortColumn.trim().length() > 0)
      {
        String ascString = val.getProperty(CUSTMZN_SORT_ASC, "false");
        boolean isAsc = "true".equals(ascString);

        List sortList = new ArrayList();
        SortCriterion criterion = new SortCriterion(sortColumn, isAsc);
        sortList.add(criterion);
        // in case table passed as an read-only EL invocation.
        try
        {
          rTbl.setSortCriteria(sortList);
        }
        catch (Exception e) 
        {
          mLogger.severe("get exception during sorting");
        }
      }
    }
  }
  
  private void saveCategoryToMDS(String cat)
  {
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(viewId);
    // Properties.setProperty rejects null, so a null category from the event throws
    // NullPointerException before anything is written.
    val.setProperty(CUSTMZN_CATEGORY_KEY, cat);
      
    // Writes all pending customizations, not just this key.
    EMCustomizationControl.write(); // persist values to MDS
  }
  /**
   * save rca status to MRU
   * @param rca
   */
  private void saveRCAStatusToMDS(String rca)
  {
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(this.viewId);
    val.setProperty(CUSTMZN_RCASTAT_KEY, rca);
      
    EMCustomizationControl.write(); // persist values to MDS
  }

  /**
   * save problem check value to MRU
   * @param isProb
   */
  private void saveProblemCheckToMDS(String isProb)
  {
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(this.viewId);
    val.setProperty(CUSTMZN_PROBLEMCHECK_KEY, isProb);
      
    EMCustomizationControl.write(); // persist values to MDS
  }
  
  /**
  * save sorting column to MRU
  * @param column
  */
  private void saveSorting(String column, boolean isAscending)
  {
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(this.viewId);
    val.setProperty(CUSTMZN_SORT_COLUMN, column);
    val.setProperty(CUSTMZN_SORT_ASC, isAscending ? "true" : "false");
      
    EMCustomizationControl.write(); // persist values to MDS
  }
  
  // restores the saved table sort, then returns the localized panel header text.
  public String getPanelHeader()
  {    
    // Called during rendering, so every header evaluation also reapplies the saved sort to the
    // bound table.
    if (tbl!=null)
      restoreTableSort(tbl);
    return RulesModelUtil.getLocalizedMsg("CHOICE_INC_PBM");
  }
  /**
   * get category from MRU
   * @return String - category
   */
  private String getCategoryFromMDS()
  {
    String cat = null;
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(this.viewId);
    // Returns null when no category has been saved, which initializeData treats as nothing to
    // apply.
    cat = val.getProperty(CUSTMZN_CATEGORY_KEY, cat);
    return cat;
  }

  /**
   * get problem check value from MRU
   * @return String - if to show problems only
   */
  private String getProblemCheckFromMDS()
  {
    String isProb = null;
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(this.viewId);
    isProb = val.getProperty(CUSTMZN_PROBLEMCHECK_KEY, isProb);
    return isProb;
  }

  /**
   * get rca status from MRU
   * 
   * @return String - rca status
   */
  private String getRCAStatFromMDS()
  {
    String rca = null;
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties val = cust.getCustomizer(this.viewId);
    rca = val.getProperty(CUSTMZN_RCASTAT_KEY, rca);
    return rca;
  }

  private String getViewId()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    String viewId = ctx.getViewRoot().getViewId();
    return viewId;
  }
    
  /**
   * refresh component issue collection
   */
  public void handlePageRefresh()
  {
    // addPartialTarget receives tbl even when it is null; only the selection clearing below checks
    // for a bound table.
    getModel().refreshData();    
    //refresh partial
    RequestContext.getCurrentInstance().addPartialTarget(tbl);
    if(tbl != null && tbl.getSelectedRowKeys() != null)
    {
    	tbl.getSelectedRowKeys().clear();
    }
  }
}
