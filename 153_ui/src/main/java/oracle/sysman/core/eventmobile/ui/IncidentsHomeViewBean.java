/*
 * Builds the page-range choices for the mobile incidents list and keeps the list's shared
 * first-row index inside the current row count. After construction, and whenever
 * MobileIncidentsView refreshes, repaginate reads the estimated row count of the issue list from
 * the IncMgrAMDataControl1 application module. It pulls back the first index held by the
 * MobileIncidentsView bean and rebuilds pageItems with one choice per page of INCREMENT rows.
 * getInstance reads the bean from view scope, so it returns null when the bean has not been placed
 * there.
 */
package oracle.sysman.core.eventmobile.ui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ViewObject;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emInternalSDK.core.uifwkmobile.ui.util.MobileUtil;

public class IncidentsHomeViewBean {

  /**
   * Page size in rows; MobileIncidentsView also uses it to step first on next/prev and to grow
   * rows on show-more.
   */
  public static int INCREMENT = 5;
  
  public static IncidentsHomeViewBean getInstance() {
    IncidentsHomeViewBean ret = (IncidentsHomeViewBean) AdfFacesContext.getCurrentInstance().getViewScope().get("core_eventmobile_incidentsHomeView");
    return ret;
  }

  public String getSettingsLink() {
    return MobileUtil.getSettingsMenuURL();
  }

  @PostConstruct
  public void repaginate() {
    DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    IncMgrAMImpl am = (IncMgrAMImpl)bindingContainer.findDataControl("IncMgrAMDataControl1")
                                                       .getApplicationModule();
    ViewObject vo = am.getIssueList();
    int count = (int) vo.getEstimatedRowCount();
    MobileIncidentsView view = MobileIncidentsView.getInstance();
    int first = view.getFirst();
    // move the first index back a page at a time while it lies past the end of the list
    while( count <= first) {
      first -= INCREMENT;
      // Example: count 12, first 15 steps to 10 and stops because 12 > 10; with count 0 any first
      // reaches 0 and breaks here, because 0 <= 0 would otherwise keep the loop running.
      if( first < 0) {
        first = 0;
        break;
      }
    }
    view.setFirst( first);
    pageItems = new ArrayList<SelectItem>();
    int i;
    // Each item's value is the 0-based first index of a page and its label is 1-based; count 12
    // gives values 0 and 5 labelled "1 - 5" and "6 - 10".
    for(i = 0; i < count / INCREMENT; ++i) {
      SelectItem item = new SelectItem( i*INCREMENT, String.format("%s - %s", i*INCREMENT+1, (i+1)*INCREMENT));
      pageItems.add( item);
    }
    // Adds the partial last page, for example value 10 labelled "11 - 12" for count 12; an exact
    // multiple adds nothing, and count 0 leaves the list empty.
    if( count % INCREMENT != 0) {
      SelectItem item = new SelectItem( i*INCREMENT, String.format("%s - %s", i*INCREMENT+1, count));
      pageItems.add( item);
    }
  }
  
  public void setPageItems(List<SelectItem> pageItems) {
    this.pageItems = pageItems;
  }

  public List<SelectItem> getPageItems() {
    return pageItems;
  }
  
  private List<SelectItem> pageItems;
  
}
