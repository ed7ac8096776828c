/*
 * Region-level counterpart built on BaseConfigRegionViewBean that exposes the TargetDeployBean of
 * a SingleTargetDeployRegionModelBean. It keeps its own page header and root UI component, and it
 * overrides initPage and _renderPageRootUIComponent to reset and re-render that stored root. It
 * defines no save or revert handlers of its own.
 */
package oracle.sysman.as.wlsc.ui.view.targets;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.TargetDeployBean;
import oracle.sysman.as.wlsc.model.targets.SingleTargetDeployRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

public class SingleTargetDeployRegionViewBean extends BaseConfigRegionViewBean {
  /**
   * Handle to logger
   */
  private static final Logger LOG = Logger.getLogger(SingleTargetDeployRegionViewBean.class, 
                                                    "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_targets_SingleTargetDeployRegionViewBean";

  /**
   * Property file name from where the global resource string obtained
   */
  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

  /**
   * Property file name from where the WLS common resource string obtained
   */
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

  public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";  

  private String _pageHeader = "";

  @Override
  public String getPageHeader() {
    return _pageHeader;
  }

  public void setPageHeader(String param) {
    _pageHeader = param;
  }

  /**
   * Both overridden hooks below read this field, which is null until setPageRootUIComponent runs.
   */
  private UIComponent _pageRootUIComponent = null;

  /**
   * @return  the pageRootUIComponent
   */
  @Override
  public UIComponent getPageRootUIComponent() {
    return _pageRootUIComponent;
  }

  /**
   * @param data  the pageRootUIComponent to set
   */
  @Override
  public void setPageRootUIComponent(UIComponent data) {
    this._pageRootUIComponent = data;
  }

  @Override
  protected void _renderPageRootUIComponent() {
    renderUIComponent(_pageRootUIComponent);
  }

  @Override
  public void initPage() {
    PageUtil.resetAllInputComponents(_pageRootUIComponent);
  }

  public SingleTargetDeployRegionViewBean() {
    super();
  }

  @Override
  public String getModelBeanName() {
    // The model is resolved under a pageFlowScope name, while this bean's own BEAN_NAME uses
    // backingBeanScope.
    return "pageFlowScope.oracle_sysman_as_wlsc_model_targets_SingleTargetDeployRegionModelBean";
  }

  @Override
  public String getMsgResourceClassName() {
    return "oracle.sysman.as.wlsc.model.rsc.jms";
  }

  /**
   * Get the {@link TargetDeployBean} object to be deployed 
   * 
   * @return {@link TargetDeployBean} object
   */
  public TargetDeployBean getTargetDeployBean() {
    // A missing model and any exception both yield null; exceptions are only logged with the
    // data.retrieve.error key.
    try {
      SingleTargetDeployRegionModelBean model = (SingleTargetDeployRegionModelBean) getModel();
      if (model == null) {
        return null;
      }
      return model.getTargetDeployBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }
}
