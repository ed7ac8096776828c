/*
 * Backs the transactions region of a messaging bridge configuration page. It holds the bound root
 * component, which the render and reset helpers act on. It hands the view the transactions bean
 * from the region's model. When the model is missing or the lookup fails, it returns null rather
 * than throwing.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.jms.bridge.MessagingBridgeConfigTransactionsBean;
import oracle.sysman.as.wlsc.model.jms.bridge.MessagingBridgeTransRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

public class MessagingBridgeTransRegionViewBean extends
        BaseConfigRegionViewBean {
    /** Logger for this class */
    private static final Logger LOG = Logger.getLogger(MessagingBridgeTransRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.bridge");

    public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_bridge_MessagingBridgeTransRegionViewBean";

    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

    /**
     * Root of the region's component tree, null until the page binds it; renderUIComponent and
     * PageUtil receive whatever is held here, including null.
     */
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    }

    public void setPageRootUIComponent(UIComponent data) {
        this._pageRootUIComponent = data;
    }

    protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    }
    public void initPage() {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }
    /**
     * Returns null in two cases: there is no model, or any exception is raised during the cast or
     * the lookup. Callers must therefore handle null. A failure is logged as severe with the
     * localized data.retrieve.error text from the WLSCommon bundle.
     */
    public MessagingBridgeConfigTransactionsBean getMessagingBridgeConfigTransactionsBean() {
        try {
            MessagingBridgeTransRegionModelBean model = (MessagingBridgeTransRegionModelBean) getModel();
            if (model == null) {
                return null;
            }

            return model.getMessagingBridgeConfigTransactionsBean();
        }
        catch (Exception e) {
            LOG.severe(getLocalizedMessage(MessagingBridgeTransRegionViewBean.PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"),
                    e);
            return null;
        }
    }
    @Override
    public String getModelBeanName() {
        // The returned name carries a pageFlowScope prefix, so this model is addressed at
        // page-flow scope rather than view scope.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_MessagingBridgeTransRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.bridge";
    }
}
