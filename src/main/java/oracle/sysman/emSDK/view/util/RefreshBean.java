/*
 * Refreshes the current page on request. The action-listener refreshPage delegates to the static
 * refreshPage, which first resets model state through refreshPageData and then chooses what to
 * re-render from the view id. updateRefreshTimeStamp works separately: it updates the refresh time
 * in the context header and repaints the component that shows it.
 */
package oracle.sysman.emSDK.view.util;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.model.ctxHeader.ContextHeaderTemplateObject;
import oracle.sysman.core.model.util.ModelUtil;
import oracle.sysman.core.view.menu.MenuBarUIBean;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RefreshBean
{


  /**
   * Responsible for refreshing the entire page. Marks target data as stale, reinitializes the EM objects,
   * sets the BC and region refresh flags and invalidates the page menus.
   */
  public void refreshPage(ActionEvent ae)
  {
    refreshPage();
  }

  public static void refreshPage()
  {
    // Data is reset first; the branches below only decide what gets re-rendered and how.
    refreshPageData();
    String page = FacesContext.getCurrentInstance().getViewRoot().getViewId();
    // These two custom pages re-render two template regions and run a client-side refresh script
    // instead of repainting the whole page.
    if ("/core-mpcustom-page".equals(page) || "/core-mpcustom-home".equals(page)) {
      AdfUtil.addPartialTarget("emT:ptpgl2");
      AdfUtil.addPartialTarget("emT:cpttpsl");
      AdfUtil.addScript("MPCui.mpRefreshPage()");
    } else {

      EMViewUtil.addPageAsPartialTarget();
    }
  }

  public static void refreshPageData()
  {
    TargetData.setTargetDataStale();
    ModelUtil.initializeAllEMObjects(true);
    ModelUtil.setBcRefreshFlag(true);
    ModelUtil.setRegionRefreshFlag(true);
    MenuBarUIBean menuBarUIBean = (MenuBarUIBean)AdfUtil.resolveVariable("sdk_menu_backing_bean");
    menuBarUIBean.invalidatePageMenus();
  }


  public static void updateRefreshTimeStamp()
  {
    // Refresh the time stamp in the context header
    if (EMObjectUtil.getPageTemplateModel().getContextHeader() != null)
      ContextHeaderTemplateObject.updateRefreshTimeInCtxHdr();

    FacesContext facesCtxt = FacesContext.getCurrentInstance();
    // The refresh time may sit under either of two component ids. The first id is tried, then the
    // second, and nothing is repainted if neither exists in the view.
    UIComponent comp = facesCtxt.getViewRoot().findComponent("emT:rt_pr");
    if (comp == null) {
      comp = facesCtxt.getViewRoot().findComponent("emT:rt_pr_tgt");
    }
    if (comp != null) {
      RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
  }

}
