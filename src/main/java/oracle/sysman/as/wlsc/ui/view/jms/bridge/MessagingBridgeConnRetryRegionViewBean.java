/*
 * Backs the JSF region for a messaging bridge's connection-retry settings. It keeps a bound root
 * component, resets that component's inputs in initPage and re-renders it through
 * _renderPageRootUIComponent. It gives the page the retry config bean taken from a
 * page-flow-scoped MessagingBridgeConnRetryRegionModelBean. Apart from the model and data types,
 * it follows the same pattern as the destination config region bean.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.jms.bridge.MessagingBridgeConfigConnectionretryBean;
import oracle.sysman.as.wlsc.model.jms.bridge.MessagingBridgeConnRetryRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the messaging bridge connection retry config region.
 * This class extends BaseConfigRegionViewBean to provide generic APIs
 */
public class  MessagingBridgeConnRetryRegionViewBean extends BaseConfigRegionViewBean {
    private static final Logger LOG = Logger.getLogger( MessagingBridgeConnRetryRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.bridge");
    public static final String BEAN_NAME =
        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_bridge_" + "MessagingBridgeConnRetryRegionViewBean";
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    /**
     * This bundle holds the data.retrieve.error text that
     * getMessagingBridgeConfigConnectionretryBean logs.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    //
    // Page root UI component
    //
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    };

    /**
     * Must run before initPage or a re-render, since both act on this component and otherwise
     * receive null.
     */
    public void setPageRootUIComponent(UIComponent data) {
        this._pageRootUIComponent = data;
    };

    @Override
        protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    };

    @Override
      public void initPage() {
          // Clears the inputs under the stored root, so values left from an earlier visit do not
          // carry into a fresh page.
          PageUtil.resetAllInputComponents( _pageRootUIComponent);
    };

    /**
     * Convenient method to get the bean which contains the data for MessagingBridgeConfigConnectionretryBean.
     *
     * @return The MessagingBridgeConfigConnectionretryBean if getModel() returns non NULL
     * otherwise NULL
     */
    public MessagingBridgeConfigConnectionretryBean getMessagingBridgeConfigConnectionretryBean() {
        // A null model gives null directly. Any exception, such as a ClassCastException from a
        // model of another type, is logged at severe level and also gives null, so callers cannot
        // tell the two cases apart.
        try {
            MessagingBridgeConnRetryRegionModelBean model = (MessagingBridgeConnRetryRegionModelBean) getModel();
            return model == null ? null : model.getMessagingBridgeConfigConnectionretryBean();
        } catch (Exception e) {
            LOG.severe(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
            return null;
        }
    }

    @Override
    public String getModelBeanName() {
        // getMessagingBridgeConfigConnectionretryBean casts the model to
        // MessagingBridgeConnRetryRegionModelBean, so this name must resolve to a bean of that
        // type.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "MessagingBridgeConnRetryRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        // Returns the same bridge bundle that LOG is created with.
        return "oracle.sysman.as.wlsc.model.rsc.bridge";
    }
}
