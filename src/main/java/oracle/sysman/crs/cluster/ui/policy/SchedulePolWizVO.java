package oracle.sysman.crs.cluster.ui.policy;

import java.util.Iterator;
import java.util.Map;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class holds the view bindings and selection listeners of the
 * policy schedule wizard pages.
 */
public class SchedulePolWizVO
{

  /**
   * Class name used for logging
   */
  @SuppressWarnings("hiding")
  private static final String sourceClass = SchedulePolWizVO.class.getName();

  /**
   ** Class specific logger 
   */
  private static Logger s_log = Logger.getLogger(sourceClass);

  /**
   ** Key used to store the selected CrsPolicy in View Scope.
   */
  @SuppressWarnings("hiding")
  private static final String crspolicyViewScopeKey = "crsPolicy";

  /**
   * Poicies binding for main page summary table
   */
  private RichTable policiesMainPageTable;
  
  /**
   * Policy review associated servers table binding
   */
  private RichTable policyAssocSrvpsTable;

  /**
   * SChedule popup
   */
  private RichPopup schedulePopup;

  /**
   * Results popup
   */
  private RichPopup resultsPopup;

  /**
   * Setter for Policies Main Page Table
   * @param policiesMainPageTable
   */
  public void setPoliciesMainPageTable(RichTable policiesMainPageTable)
  {
    this.policiesMainPageTable = policiesMainPageTable;
  }

  /**
   * Getter for  Policies Main Page Table
   * @return  policiesMainPageTable
   */
  public RichTable getPoliciesMainPageTable()
  {
    return policiesMainPageTable;
  }

  
  /**
   * Policy Review Page Table selection listener. Invoked when a row is selected in policy review page
   * @param selectionEvent
   */
  public void PolicyReviewPageTableSelectionLsnr(SelectionEvent selectionEvent)
  {
    if (s_log.isFinerEnabled())
    {
      s_log.entering(sourceClass, "PolicyReviewPageTableSelectionLsnr", null);
    }
    RichTable componentListTable = getPoliciesMainPageTable();
    if (s_log.isFinestEnabled())
    {
      s_log.finest("componentListTable =>" + componentListTable);
    }

    CrsPolicy selObj = null;
    if (null != componentListTable)
    {
      // This method reads the main page table binding, not the review table. The selection
      // therefore comes from policiesMainPageTable.
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      // Multi-row or empty selections are ignored, and any policy stored earlier stays in view
      // scope.
      if (null != rowKeySet && rowKeySet.size() == 1)
      {
        Iterator it = rowKeySet.iterator();

        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (null != rowKey)
          {
            // setRowKey makes the row current, so that getRowData returns the CrsPolicy for that
            // key.
            componentListTable.setRowKey(rowKey);
            selObj = (CrsPolicy)componentListTable.getRowData();
          }
        }
      }
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("selObj =>" + selObj);
    }

    if (selObj != null)
    {
      AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
      Map<String, Object> viewScopeMap = adfFacesCtx.getViewScope();
      // Any previous policy under the view-scope key is replaced with the newly selected one.
      viewScopeMap.remove(crspolicyViewScopeKey);
      viewScopeMap.put(crspolicyViewScopeKey, selObj);
    }

    if (s_log.isFinerEnabled())
    {
      s_log.exiting(sourceClass, "PolicyReviewPageTableSelectionLsnr", null);
    }
  }
  

  /**
   * Policies main page summary table selecion listener, Invoked when a row is selected 
   * @param selectionEvent
   */
  public void PolicyMainPageSummTableSelectionLsnr(SelectionEvent selectionEvent)
  {
    
    if (s_log.isFinerEnabled())
    {
      s_log.entering(sourceClass, "PolicyMainPageSummTableSelectionLsnr", null);
    }
    RichTable componentListTable = getPoliciesMainPageTable();
    
    CrsPolicy selObj = null;
    if (null != componentListTable)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if (null != rowKeySet && rowKeySet.size() == 1)
      {
        Iterator it = rowKeySet.iterator();

        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (null != rowKey)
          {
            componentListTable.setRowKey(rowKey);
            selObj = (CrsPolicy)componentListTable.getRowData();
          }
        }
      }
    }

    if (selObj != null)
    {
      // A policy without a schedule gets an empty Schedule. That way, schedule popup bindings
      // reading from it do not hit null.
      if (selObj.getSchedule() == null)
      {
        selObj.setSchedule(new Schedule());
      }
      AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
      Map<String, Object> viewScopeMap = adfFacesCtx.getViewScope();
      // Other pages read the selected policy from view scope under the "crsPolicy" key.
      viewScopeMap.remove(crspolicyViewScopeKey);
      viewScopeMap.put(crspolicyViewScopeKey, selObj);
      // Both the associated server pools table and the schedule popup are re-rendered, so they
      // show the newly selected policy.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPolicyAssocSrvpsTable());     
      AdfFacesContext.getCurrentInstance().addPartialTarget(getSchedulePopup());
    }
    if (s_log.isFinerEnabled())
    {
      s_log.exiting(sourceClass, "PolicyMainPageSummTableSelectionLsnr", null);
    }
    
  }

  /**
   * Setter for Policy associated serverpools table
   * @param policyAssocSrvpsTable
   */
  public void setPolicyAssocSrvpsTable(RichTable policyAssocSrvpsTable)
  {
    this.policyAssocSrvpsTable = policyAssocSrvpsTable;
  }

  /**
   * Getter for Policy Associated Serverpools Table binding
   * @return policyAssocSrvpsTable
   */
  public RichTable getPolicyAssocSrvpsTable()
  {
    return policyAssocSrvpsTable;
  }

  /**
   * Setter for Schedule popup
   * @param schedulePopup
   */
  public void setSchedulePopup(RichPopup schedulePopup)
  {
    this.schedulePopup = schedulePopup;
  }

  /**
   * Getter for Schedule popup binding
   * @return schedulePopup
   */
  public RichPopup getSchedulePopup()
  {
    return schedulePopup;
  }

  /**
   * Setter for Results popup
   * @param resultsPopup
   */
  public void setResultsPopup(RichPopup resultsPopup)
  {
    this.resultsPopup = resultsPopup;
  }

  /**
   * Getter for Results popup binding
   * @return resultsPopup
   */
  public RichPopup getResultsPopup()
  {
    return resultsPopup;
  }
}
