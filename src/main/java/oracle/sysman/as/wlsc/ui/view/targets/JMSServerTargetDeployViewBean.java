/*
 * Backs a JMS server targeting page by keeping its own page header and root UI component and
 * delegating data work to a JMSServerTargetDeployModelMBean, reached by casting getModel().
 * getTargetDeployBean exposes the model's TargetDeployBean and returns null when the model is
 * missing or anything throws. doRevert calls revert and then initializeData on the model, and then
 * resets the page inputs and re-renders the stored root. doSave calls saveChanges, queues a
 * success confirmation and re-renders. In both actions a missing model is turned into an
 * IllegalArgumentException that is caught locally, so every failure is logged and shown in an
 * error popup instead of propagating.
 */
package oracle.sysman.as.wlsc.ui.view.targets;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.TargetDeployBean;
import oracle.sysman.as.wlsc.model.targets.JMSServerTargetDeployModelMBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class JMSServerTargetDeployViewBean extends BaseViewBean {
  private static final Logger LOG = Logger.getLogger(JMSServerTargetDeployViewBean.class, 
                                                    "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_targets_JMSServerTargetDeployViewBean";

  /**
   * Property file name from where the global resource string obtained
   */
  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

  /**
   * Property file name from where the WLS common resource string obtained
   */
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

  public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";  

  /**
   * Starts as an empty string rather than null, so getPageHeader returns "" until setPageHeader is
   * called.
   */
  private String _pageHeader = "";

  @Override
  public String getPageHeader() {
    return _pageHeader;
  }

  public void setPageHeader(String param) {
    _pageHeader = param;
  }

  /**
   * The overridden getter and setter keep the root here; initPage and _renderPageRootUIComponent
   * both read this field, which is null until setPageRootUIComponent runs.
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

  protected void _renderPageRootUIComponent() {
    renderUIComponent(_pageRootUIComponent);
  }

  /**
   * Resets every input component under the stored root, dropping unsubmitted edits so the fields
   * show the values doRevert reloads.
   */
  public void initPage() {
    PageUtil.resetAllInputComponents(_pageRootUIComponent);
  }

  public JMSServerTargetDeployViewBean() {
    super();
  }

  @Override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_targets_JMSServerTargetDeployModelMBean";
  }

  @Override
  public String getMsgResourceClassName() {
    // The page's messages use the jms bundle, the same one LOG uses, while the action error
    // summaries name the global and WLSCommon bundles explicitly.
    return "oracle.sysman.as.wlsc.model.rsc.jms";
  }

  /**
   * Get the {@link TargetDeployBean} object to be deployed 
   * 
   * @return {@link TargetDeployBean} object
   */
  public TargetDeployBean getTargetDeployBean() {
    // Any exception from getModel or from the model getter is logged under the data.retrieve.error
    // key and swallowed, so callers get null both for a missing model and for a failure.
    try {
      JMSServerTargetDeployModelMBean model = (JMSServerTargetDeployModelMBean) getModel();
      if (model == null) {
        return null;
      }
      return model.getTargetDeployBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  @Override
  public void doRevert(ActionEvent event) {
    JMSServerTargetDeployModelMBean model = null;
    try {
      model = (JMSServerTargetDeployModelMBean) getModel();
      // Throwing here instead of returning sends the missing-model case through the catch block
      // below, so it is logged and reported in the popup like any other failure.
      if (model == null) {
        throw new IllegalArgumentException(getLocalizedMessage(JMSServerTargetDeployViewBean.PROPERTY_FILE_NAME_WLSCOMMON, 
                                                               "init.error.no.model.bean"));
      }
      // revert runs before initializeData, and the inputs are reset and re-rendered only after
      // both succeed; if either throws, the UI refresh is skipped and only the error popup
      // appears.
      model.revert();

      model.initializeData();
      initPage();
      _renderPageRootUIComponent();
    } catch (Exception e) {
      LOG.warning("Exception ocurred when committing change to MBean.", e);
      String summary = 
        getLocalizedMessage(JMSServerTargetDeployViewBean.PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String detail = GeneralUtil.getMessage(e);
      // Errors use launchErrorPopup with the global updateaction.errors summary, whereas
      // TagConfigRegionViewBean reports through showErrorMessage.
      GeneralViewUtils.launchErrorPopup(summary, detail, e);
    }
  }

  @Override
  public void doSave(ActionEvent event) {
    JMSServerTargetDeployModelMBean model = null;
    try {
      model = (JMSServerTargetDeployModelMBean) getModel();
      if (model == null) {
        throw new IllegalArgumentException(getLocalizedMessage(JMSServerTargetDeployViewBean.PROPERTY_FILE_NAME_WLSCOMMON, 
                                                               "init.error.no.model.bean"));
      }
      // Unlike doRevert, no initializeData or initPage follows saveChanges, and unlike
      // TagConfigRegionViewBean.doSave no activation text is appended; the page is re-rendered
      // only after the confirmation is queued.
      model.saveChanges();
      String msgText = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
      GeneralViewUtils.showConfirmationMessage(msgText, ChangeCenterViewUtil.getPageTempleteID());

      _renderPageRootUIComponent();
    } catch (Exception e) {
      LOG.warning("Exception ocurred when committing change to MBean.", e);
      String summary = 
        getLocalizedMessage(JMSServerTargetDeployViewBean.PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String detail = GeneralUtil.getMessage(e);
      GeneralViewUtils.launchErrorPopup(summary, detail, e);
    }
  }
}
