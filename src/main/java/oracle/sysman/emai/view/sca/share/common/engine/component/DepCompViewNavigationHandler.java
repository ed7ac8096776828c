package oracle.sysman.emai.view.sca.share.common.engine.component;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

/**
 * Common handler to provide navigation for row items in deployed component view.
 */
public class DepCompViewNavigationHandler
{

  /**
   * Navigates to the composite home
   *
   * @return
   */
  public String goToCompositeHome()
  {
    // Both navigation methods take their row from the request attribute dep_component, which the
    // row being acted on must have set.
    NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToCompositeHome(getAppModel(), getDepComponent().getCompositeDN());
  }

  /**
   * Navigates to the member home
   *
   * @return
   */
  public String goToComponentHome()
  {
    NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToMemberHome(getAppModel(), getDepComponent().getComponentInfo());
  }

  /**
   * Generic method to retrieve the relevant app model
   *
   * @return IAppModel
   */
  private IAppModel getAppModel()
  {
    // The controller is looked up from view scope, so this handler works only on a page where that
    // controller exists.
    DepCompController depCompController =  (DepCompController)AdfUtil.resolveVariable("viewScope.engine_dep_comp_controller");
    String modelId = depCompController.getSourceID();
    IAppModel appModel = AppModelUtil.getModel(modelId);
    return appModel;
  }

  /**
   * Retrieves the deployed component associated with a given row item
   *
   * @return IDepComponent
   */
  private IDepComponent getDepComponent()
  {
    // Returns null when no dep_component attribute is in the current request, and the callers then
    // throw.
    Map<String, Object> requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    IDepComponent depComponent = (IDepComponent)requestMap.get("dep_component");
    return depComponent;
  }
}
