/*
 * Holds the view id chosen in the mobile view selector and decides, once per bean instance,
 * whether custom views are offered. The first call to isRenderCustomViews queries the custom view
 * list from IncMgrAMDataControl1 and caches the answer, so later calls skip the query. rowIdToInt
 * turns Number keys into Integer values for EL.
 */
package oracle.sysman.core.eventmobile.ui;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewListVORowImpl;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;

public class MobileIncidentsViewSelectorView {

  public MobileIncidentsViewSelectorView() {
    super();
  }


  public void setSelectedViewId(Integer selectedView) {
    this.selectedViewId = selectedView;
  }

  public Integer getSelectedViewId() {
    return selectedViewId;
  }
  private static final FunctorMap rowIdToInt =
    new FunctorMap() {
      public Object get(Object key) {
        if (key instanceof oracle.jbo.domain.Number) {
          oracle.jbo.domain.Number n = (oracle.jbo.domain.Number)key;
          // Any key that is not a Number yields null.
          return new Integer(n.intValue());
        }
        return null;
      }};

  public FunctorMap getRowIdToInt() {
    return rowIdToInt;
  }
   
  // custom views are rendered when any view has no label bundle
  public boolean isRenderCustomViews() {
    if (!loaded) {
      DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      IncMgrAMImpl am = (IncMgrAMImpl)bindingContainer.findDataControl("IncMgrAMDataControl1").getApplicationModule();
      ViewObjectImpl vo = am.getIncidentCustomViewList();
      vo.executeQuery();
      while (vo.hasNext()) {
        CustomViewListVORowImpl r = (CustomViewListVORowImpl)vo.next();
        if (r.getViewLabelBundle() == null) {
          renderCustomViews = true;
          break;
        }
      }
      // Set even when no row matched, so a false result is cached as well and the list is not
      // queried again.
      loaded = true;
    }
    return renderCustomViews;
  }
  private Integer selectedViewId;
  private boolean renderCustomViews = false;
  private boolean loaded = false;
}
