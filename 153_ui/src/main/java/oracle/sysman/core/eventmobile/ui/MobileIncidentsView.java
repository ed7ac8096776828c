/*
 * Holds paging and view-selection state for the mobile incidents list and supplies converter maps
 * to its page. Construction loads the first custom view from the IncMgrAMDataControl1 application
 * module and applies it to the search results. Setting a different selectedViewId, or a refresh
 * action, reapplies the view, resets first to 0 and asks IncidentsHomeViewBean to rebuild its page
 * choices. first is the 0-based index of the first shown row and moves in steps of
 * IncidentsHomeViewBean.INCREMENT, while rows grows by that step on show-more. The static
 * FunctorMaps convert row values when EL looks them up by key.
 */
package oracle.sysman.core.eventmobile.ui;

import java.util.Date;
import java.util.TimeZone;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewListVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVORowImpl;
import oracle.sysman.emInternalSDK.core.uifwkmobile.ui.util.MobileUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class MobileIncidentsView {
  public MobileIncidentsView() {
    super();
    // Needs a current binding container holding IncMgrAMDataControl1, since the default view is
    // loaded here.
    loadDefaultView();
  }

  public static MobileIncidentsView getInstance() {
    // Resolves the bean through EL.
    return (MobileIncidentsView) AdfUtil.evaluateExpression("#{core_eventmobile_incidentsView}",Object.class);
  }
 
  public void handleSelectedViewIdChanged()  {
    DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    IncMgrAMImpl am = (IncMgrAMImpl)bindingContainer.findDataControl("IncMgrAMDataControl1").getApplicationModule();
    ViewObjectImpl vo = am.getIncidentCustomViewList();
    vo.executeQuery();
    //get the name of the selected view
    if (vo.hasNext()) {
      CustomViewListVORowImpl r = (CustomViewListVORowImpl) vo.first();
      selectedViewName = r.getViewDisplayLabel();
    }
    while (vo.hasNext()) {
      CustomViewListVORowImpl r = (CustomViewListVORowImpl) vo.next();
      if (r.getViewId().intValue() ==
          selectedViewId.intValue()) {
        selectedViewName = r.getViewDisplayLabel();
        break;
      }
    }
    // Refresh must come first, because repaginate reads the row count of the newly filtered list
    // and clamps first.
    refresh();
    // recalculate pagination
    IncidentsHomeViewBean.getInstance().repaginate();
  }

  public void handleRefresh(ActionEvent ae)  {
    refresh();
    // recalculate pagination
    IncidentsHomeViewBean.getInstance().repaginate();
  }
  
  //when refreshing, set the time
  private void refresh() {
    DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    IncMgrAMImpl am = (IncMgrAMImpl)bindingContainer.findDataControl("IncMgrAMDataControl1").getApplicationModule();
    // Applies the selected view, records the refresh time in the client locale and the server's
    // default time zone, and resets paging to the first row.
    am.applyViewToSearchResults(selectedViewId);
    
    String emPageTimeZone = TimeZone.getDefault().getID();
    refreshedTime = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), new Date(), emPageTimeZone);
    first = 0;
  }
  
  private void loadDefaultView() {
    DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    IncMgrAMImpl am = (IncMgrAMImpl)bindingContainer.findDataControl("IncMgrAMDataControl1").getApplicationModule();
    ViewObjectImpl vo = am.getIncidentCustomViewList();
    vo.executeQuery();
    // With no views, selectedViewId stays null, no view is applied, and refreshedTime stays null.
    if (!vo.hasNext()) {
      return;
    }
    // get the first view.
    CustomViewListVORowImpl r = (CustomViewListVORowImpl) vo.first();
    selectedViewId = r.getViewId().intValue();
    selectedViewName = r.getViewDisplayLabel();    
    refresh();
  }
  
  public void handleNext(ActionEvent ae) {
    // Moves only when a row exists at the new index; for example, first 5 goes to 10 only if row
    // 10 is available, otherwise it stays 5.
    int nextFirst = first + IncidentsHomeViewBean.INCREMENT;
    CollectionModel cm = (CollectionModel) AdfUtil.evaluateExpression("#{bindings.IssueList.collectionModel}",Object.class);
    if (cm.isRowAvailable(nextFirst)) {
      first = nextFirst;
    }
  }

  public void handlePrev(ActionEvent ae) {
    int prevFirst = first - IncidentsHomeViewBean.INCREMENT;
    // Clamps at the top; for example, first 3 gives -2, which becomes 0.
    if (prevFirst < 0) {
      prevFirst = 0;
    }
    first = prevFirst;
  }

  /**
   * Uses the same test as handleNext, so Next is shown exactly when pressing it would move.
   */
  public boolean isRenderNext() {
    int nextFirst = first + IncidentsHomeViewBean.INCREMENT;
    CollectionModel cm = (CollectionModel) AdfUtil.evaluateExpression("#{bindings.IssueList.collectionModel}",Object.class);
    return cm.isRowAvailable(nextFirst);
  }

  public boolean isRenderPrev() {
    return first > 0;
  }
  
  public int getTruncateSummaryLength() {
    return MobileUtil.calculateTruncatedTextLength( 50);
  }

  public int getTruncateTargetNameLength() {
    return MobileUtil.calculateTruncatedTextLength( 35);
  }

  public void handleShowMore(ActionEvent ae) {
    // The sum is taken in long, so 5 becomes 10; a rows value of 0 stays 0, and a sum past
    // Integer.MAX_VALUE also sets rows to 0.
    long lrows = (long) rows + IncidentsHomeViewBean.INCREMENT;
    if (lrows <= Integer.MAX_VALUE && rows != 0)
      rows = (int) lrows;
    else
      rows = 0;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }

  public int getRows() {
    return rows;
  }

  public void setFirst(int first) {
    this.first = first;
  }

  public int getFirst() {
    return first;
  }
  public void setSelectedViewId(Integer viewId) {
    // A null id or the id already selected is ignored, so the view is not requeried and paging is
    // not reset.
    if (viewId != null && !viewId.equals(selectedViewId)) {
      this.selectedViewId = viewId;
      handleSelectedViewIdChanged();
    }
  }

  public Integer getSelectedViewId() {
    return selectedViewId;
  }

  public void setSelectedViewName(String selectedViewName) {
    this.selectedViewName = selectedViewName;
  }

  public String getSelectedViewName() {
    return selectedViewName;
  }
  /**
   * Number keys become long values; any other key yields null.
   */
  private static final FunctorMap issueTypeToLong = new FunctorMap() {
    public Object get(Object key) {
      if (key instanceof oracle.jbo.domain.Number) {
        return ((oracle.jbo.domain.Number)key).longValue(); 
      } 
      return null;
    }};

  /**
   * Returns the number minus one as a long, so 3 gives 2; any other key yields null.
   */
  private static final FunctorMap decrementNumber =
    new FunctorMap() {
      public Object get(Object key) {
        if (key instanceof oracle.jbo.domain.Number) {
          oracle.jbo.domain.Number n = (oracle.jbo.domain.Number)key;
          return n.longValue() - 1L; 
        } 
        return null;
      }};

  /**
   * Raw keys become their string value; any other key yields null.
   */
  private static final FunctorMap incidentIdToString =
    new FunctorMap() {
      public Object get(Object key) {
        if (key instanceof Raw) {
          return ((Raw)key).stringValue();
        } 
        return null;
      }};

  /**
   * For issue type 1 with both source name and type null, more than one associated entity gives
   * "multipleTargets", no target name gives "oneTargetNoPrivs", and otherwise "oneTargetNoSource".
   * If either source field is set, more than one entity gives "targetsAndSource", and otherwise
   * "sourceOnly". Type 2 gives "problem", and every other case gives null.
   */
  private static final FunctorMap rowFacetName =
    new FunctorMap() {
      public Object get(Object key) {
        if (key instanceof JUCtrlHierNodeBinding) {
          JUCtrlHierNodeBinding binding = (JUCtrlHierNodeBinding) key;
          
          if (binding.getRow() instanceof IssueListVORowImpl) {
            IssueListVORowImpl row = (IssueListVORowImpl)binding.getRow();
            if (row.getIssueType().longValue() == 1) {
              if (row.getSourceObjName() == null &&
                     row.getSourceObjType() == null) {
                if (row.getAssocEntityTotCount().intValue() > 1) {
                  return "multipleTargets";
                }
                if (row.getTargetName() == null) {
                  return "oneTargetNoPrivs";
                }
                return "oneTargetNoSource";
              }
              if (row.getAssocEntityTotCount().intValue() > 1) {
                return "targetsAndSource";
              }
              return "sourceOnly";                
            } else if (row.getIssueType().longValue() == 2) {
              return "problem"; 
            } 
          } 
        }
        return null;
      }};

  public FunctorMap getIncidentIdToString() {
    return incidentIdToString;
  }

  public void setRefreshedTime(String refreshedTime) {
    this.refreshedTime = refreshedTime;
  }

  public String getRefreshedTime() {
    return refreshedTime;
  }

  public FunctorMap getRowFacetName() {
    return rowFacetName;
  }

  public FunctorMap getIssueTypeToLong() {
    return issueTypeToLong;
  }

  public FunctorMap getDecrementNumber() {
    return decrementNumber;
  }
  
  private String selectedViewName;
  
  private Integer selectedViewId = null;
  
  private String refreshedTime;

  /**
   * Starts at 5, the same as the initial IncidentsHomeViewBean.INCREMENT; only handleShowMore or
   * the setter change it.
   */
  private int rows = 5;
  
  private int first = 0;
  
}
