/*
 * Backs the system dashboard page: each method fetches the dashboard model from view scope, reads
 * or reloads its rows and metric columns, and marks page components for partial re-rendering after
 * changes. Table sorting is kept in a customization store: onSort saves the chosen column and
 * direction, and restoreSort runs whenever the member table header is requested and reapplies the
 * saved sort or falls back to status descending. Manual refresh and poll events share one reload
 * path. The start and stop actions flip two polling flags on the model and re-render the buttons.
 */
package oracle.sysman.core.groups.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichDocument;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.system.model.SysDashBoardModel;
import oracle.sysman.core.system.model.SysDashMetricCommonInfo;
import oracle.sysman.core.system.model.SysDashRowData;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class SysDashBoardView
{
  public static final String BEAN_NAME = "view_system_dashboard";

  /**
   * Customization key under which the dashboard's sort column and direction are stored by
   * saveSorting and read back by restoreSort.
   */
  private static final String GRP_DASHBOARD_CUSTMZN_KEY_MT  = "grp-dashboard-mt";
  private static final String CUSTMZN_SORT_COLUMN_MT        = "MRU_MT_SORT_COLUMN";
  private static final String CUSTMZN_SORT_ASC_MT           = "MRU_SORT_ASCENDING_MT";
  /**
   * Overwritten from the model on every getSysDashRows call, so a value passed to setSysDashRows
   * lasts only until the next read.
   */
  private List<SysDashRowData> m_sysDashRows;
  /**
   * Set to true by onSort; restoreSort checks it together with the table's sort criteria when
   * deciding whether to apply the default sort.
   */
  private boolean sort = false;  
  /**
   * Holds the component ids StartBtn and StopBtn by default, exposed through getPartialTrig and
   * replaceable through setPartialTrig.
   */
  private String[] partialTrig = {"StartBtn","StopBtn"};
  public SysDashBoardView()
  {
    
  }

  /**
   * The model is looked up afresh from view scope on each call rather than held in a field, so
   * every method works on the current view's model.
   */
  public SysDashBoardModel getModel()
  {
    SysDashBoardModel model = null;
    model = (SysDashBoardModel) EMObjectUtil.getEMObject("viewScope.model_system_dashboard");
    return model;
  }
  
  public List<SysDashMetricCommonInfo> getColumnInfo()
  {
    SysDashBoardModel model = getModel();
    List<SysDashMetricCommonInfo> colList = new ArrayList<SysDashMetricCommonInfo>();
    // Returns the model's metric column list when a model exists and null otherwise; the empty
    // list created above is replaced rather than returned.
    if (model != null)
    {
      colList = model.getMetricColumnInfo();
    return colList;
    }
    return null;
  }  

  public String getMemeberTableHeader()
  {
    // Restoring the sort here applies the saved table order whenever the header is rendered,
    // before the row count is read.
    restoreSort();
    String header = null;
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",SystemUtil.getCurrentRequest());
    // View type 1 passes the bare row count; any other view type appends text, so 5 rows give the
    // argument "5 Target Types".
    if (getModel().getViewType() == 1)
    {
      header = SystemUtil.getMessage(rb, "MEMBER_TARGETS_FMT", new String[]{""+getModel().getSysDashRows().size()},false);
    }
    else
    {
      header = SystemUtil.getMessage(rb, "MEMBER_TARGETS_FMT", new String[]{""+getModel().getSysDashRows().size()+" Target Types"},false);
    }
                                  
    return header;
  }


  public void customizeDashboard(javax.faces.event.ActionEvent ae)
  {
    HashMap properties = new HashMap();
    String targetType = getModel().getTargetType();
    String destPage = "";
    HttpServletRequest request = SystemUtil.getCurrentRequest();
    ServletContext context = request.getSession().getServletContext();
    String m_consoleServletPath = EMServletUtil.getConsoleServletPath(context) + "/";
    
    // The seven target types listed go to a separate customization page under the console servlet
    // path; every other type goes to the core groups custom dashboard page.
    if ("oracle_ias".equals(targetType) || 
        "weblogic_domain".equals(targetType) ||
        "websphere_cell".equals(targetType) ||
        "jboss_partition".equals(targetType) ||
        "oracle_ias_farm".equals(targetType) ||
        "oracle_ias_cluster".equals(targetType) ||
        "oracle_ias_jmx_cluster".equals(targetType))
     
    { 

      destPage = m_consoleServletPath+"/ias/customize/dashboard";
    }
    else
    {  
      destPage = "/em/faces/core-groups-custDashboard";
    }
    // The target type, target name and an isNew flag reach the destination page as URL parameters
    // built by URLUtil.
    properties.put("type",
                   getModel().getTargetType());
    properties.put("target",
                   getModel().getTargetName());
    properties.put("isNew",
                   "true");
    String url = URLUtil.getURL(destPage, properties);

    try
    {
      // A failed redirect is reported as an error message, and the user stays on this page.
      NavigationUtil.redirectToPage(url);
    }
    catch (Exception e)
    {
      FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, e.toString(), null));
    }               
  }



  public List<SysDashRowData> getSysDashRows()
  {
    m_sysDashRows = getModel().getSysDashRows();
    return m_sysDashRows;
  }

  public void setSysDashRows(List<SysDashRowData> m_sysDashRows)
  {
    this.m_sysDashRows = m_sysDashRows;
  }

  public void handleAutoRefresh(PollEvent ae)
  {
    handlePageRefresh();      
  }

  public void handleRefresh(javax.faces.event.ActionEvent ae)
  {    
    handlePageRefresh();
  }
  
  /**
   * Used by both manual refresh and poll events. It clears the model's rows, metric columns and
   * generic columns, then reinitializes, so data is rebuilt from empty rather than appended to
   * stale entries.
   */
  public void handlePageRefresh()
  {
      

    String rtID1 = "emT:mbrsc", rtID2 = "emT:r1", child = "pc1:t1";
    String dateId = "emT:otx3", header ="d1";
    RichDocument dc1= (RichDocument)AdfUtil.findComponent(header);
    RichTable rt1 = (RichTable)AdfUtil.findComponent(rtID1);
    RichRegion rt2 = (RichRegion)AdfUtil.findComponent(rtID2);
    RichOutputText ot1 = (RichOutputText)AdfUtil.findComponent(dateId);
    getModel().getSysDashRows().clear();
    getModel().getMetricColumnInfo().clear();
    getModel().getGenericColumnsList().clear();
    getModel().initializeData();

    // Each component is re-rendered only if it was found by its id; missing components are
    // skipped.
    if (dc1 != null)
    {
      AdfUtil.addPartialTarget(dc1);
    }      
    if (rt1 != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(rt1);
    }
    if (rt2 != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(rt2);
    }            
    if (ot1 != null)
    {
      AdfUtil.addPartialTarget(ot1);
    }
    RefreshBean.refreshPage();
    
  }
  /**
   * Severity takes precedence in the order fatal, critical, warning: with counts 0, 2 and 5 the
   * style is the pink "#F7798C" one, and with all counts zero it is an empty string.
   */
  public String getBackgroundColor(){
   
    if(getModel().getFatalCnt() > 0)
    return ("background-color:Red;");
    else if (getModel().getCriticalCnt() >0)
    return("background-color:#F7798C;");
    else if (getModel().getWarningCnt() >0)
    return("background-color:Yellow;");
    else
    return ("");
        
  }
  
  
  /**
   * Leaves any sort already on the member table untouched; otherwise applies the saved
   * customization, defaulting to status descending when nothing usable is saved.
   */
  public void restoreSort()
  {
    
      EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
      Properties  val = cust.getCustomizer(GRP_DASHBOARD_CUSTMZN_KEY_MT);
      RichTable ct1 = (RichTable)AdfUtil.findComponent("emT:mbrsc");
      // A non-empty sort on the table means it is already sorted, so nothing is changed.
      if(ct1.getSortCriteria() !=null && ct1.getSortCriteria().size() >0)
      {
        return;
      }
      if((sort == false && ct1.getSortCriteria() == null) || ct1.getSortCriteria().size() ==0)
      {
        
      RichTable ct = (RichTable)AdfUtil.findComponent("emT:mbrsc");
      List<SortCriterion> sortListInit = new ArrayList<SortCriterion>();   
        SortCriterion s2 = new SortCriterion("sortMap.status",false);
        sortListInit.add(s2);
        if (ct != null)
        {
          ct.setSortCriteria(sortListInit);
        }
      }
      if(val != null)
      {
        
        String sortColumn = val.getProperty(CUSTMZN_SORT_COLUMN_MT, null);
      
 
        // A blank or missing saved column leaves the status-descending default from above in
        // place.
        if (sortColumn != null && sortColumn.trim().length() > 0)
        {
          String ascString = val.getProperty(CUSTMZN_SORT_ASC_MT, "false");
          // Only the exact string "true" means ascending; a stored "TRUE" or any other value sorts
          // descending.
          boolean isAsc = "true".equals(ascString);
          RichTable ct = (RichTable)AdfUtil.findComponent("emT:mbrsc");
          List<SortCriterion> sortListInit = new ArrayList<SortCriterion>();   
          SortCriterion s2 = new SortCriterion(sortColumn,isAsc);
          sortListInit.add(s2);
          if (ct != null)
          {
            ct.setSortCriteria(sortListInit);
          }
        }
      }
      else
      {
        RichTable ct = (RichTable)AdfUtil.findComponent("emT:mbrsc");
        List<SortCriterion> sortListInit = new ArrayList<SortCriterion>();   
          SortCriterion s2 = new SortCriterion("sortMap.status",false);
          sortListInit.add(s2);
          if (ct != null)
          {
            ct.setSortCriteria(sortListInit);
          }
      }
    
    
    
  }
  /**
   * Stores the column and direction in the same customization entry that restoreSort reads, then
   * writes the customizations out so the choice is kept.
   */
  private void saveSorting(String column, boolean isAscending)
  {
    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties  val = cust.getCustomizer(GRP_DASHBOARD_CUSTMZN_KEY_MT);
    val.setProperty(CUSTMZN_SORT_COLUMN_MT, column);
    val.setProperty(CUSTMZN_SORT_ASC_MT, isAscending?"true":"false");
    EMCustomizationControl.write();
  }

  /**
   * Only the first sort criterion is saved, though the table receives the full criteria list from
   * the event.
   */
  public void onSort(SortEvent sortEvent)
  {
    sort = true;
    List<SortCriterion> sortList = sortEvent.getSortCriteria(); 
    SortCriterion sc = sortList.get(0); 
    String sortColumnName = sc.getProperty();
    boolean isAscending = sc.isAscending();
    RichTable tbl = ((RichTable)sortEvent.getSource());
                      
    saveSorting(sortColumnName, isAscending);             
    tbl.setSortCriteria(sortList);
    
    AdfUtil.addPartialTarget(tbl);
  }

  /**
   * Start and stop set the two polling flags to opposite values. Both buttons and their group are
   * added as partial targets so they re-render with the new state.
   */
  public void startPoll(javax.faces.event.ActionEvent a)
  {
    getModel().setStartPoll(false);
    getModel().setPollCheckForIssues(true);
    
    RichCommandButton c1 = (RichCommandButton) AdfUtil.findComponent("emT:StopBtn");
    RichCommandButton c2 = (RichCommandButton) AdfUtil.findComponent("emT:StartBtn");
    RichPanelGroupLayout grp = (RichPanelGroupLayout) AdfUtil.findComponent("emT:grp");
    if(grp != null)
    {
      AdfUtil.addPartialTarget(grp);
    }
    if(c1 != null)
  {

    AdfUtil.addPartialTarget(c1);

  }
  if(c2 != null)
  {    
    AdfUtil.addPartialTarget(c2);
  }   
}
  public void stopPoll(javax.faces.event.ActionEvent a)
  {
    
    getModel().setStartPoll(true);
    getModel().setPollCheckForIssues(false);
    RichCommandButton c1 = (RichCommandButton) AdfUtil.findComponent("emT:StopBtn");
    RichCommandButton c2 = (RichCommandButton) AdfUtil.findComponent("emT:StartBtn");
    RichPanelGroupLayout grp = (RichPanelGroupLayout) AdfUtil.findComponent("emT:grp");
    if(grp != null)
    {
      AdfUtil.addPartialTarget(grp);
    }
    if(c1 != null)
  {

    AdfUtil.addPartialTarget(c1);

  }
  if(c2 != null)
  {    
    AdfUtil.addPartialTarget(c2);
  }   
}

  public void setPartialTrig(String[] partialTrig)
  {
    this.partialTrig = partialTrig;
  }

  public String[] getPartialTrig()
  {
    return partialTrig;
  }
}
