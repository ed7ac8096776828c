/*
 * Backs the general settings region of a messaging bridge. It holds the bound root component for
 * reset and re-render, and exposes the general config bean from a page-flow-scoped
 * MessagingBridgeGeneralRegionModelBean. It also supplies the quality-of-service choices. Unlike
 * the TreeMap-based option lists in the destination region, these choices keep a fixed order and
 * are LabelValueBean objects rather than SelectItem objects.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.jms.bridge.MessagingBridgeConfigGeneralBean;
import oracle.sysman.as.wlsc.model.jms.bridge.MessagingBridgeGeneralRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the messaging bridge general config region.
 * This class extends BaseConfigRegionViewBean to provide generic APIs
 */
public class MessagingBridgeGeneralRegionViewBean extends BaseConfigRegionViewBean {

    private static final Logger LOG = Logger.getLogger(MessagingBridgeGeneralRegionViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.bridge");
    public static final String BEAN_NAME =
        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_bridge_" + "MessagingBridgeGeneralRegionViewBean";
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    /**
     * This bundle supplies the data.retrieve.error text that getMessagingBridgeConfigGeneralBean
     * logs on failure.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    }

    /**
     * Until this is set, initPage and _renderPageRootUIComponent hand a null component to PageUtil
     * and renderUIComponent.
     */
    public void setPageRootUIComponent(UIComponent data) {
        this._pageRootUIComponent = data;
    }

    @Override
    protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    }

    @Override
        public void initPage() {
        // Resets inputs only under the stored root component, so the binding must already be in
        // place.
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    /**
     * Convenient method to get the bean which contains the data for MessagingBridgeConfigGeneralBean.
     *
     * @return The MessagingBridgeConfigGeneralBean if getModel() returns non NULL
     * otherwise NULL
     */
    public MessagingBridgeConfigGeneralBean getMessagingBridgeConfigGeneralBean() {
        // A null model returns null without logging. Any exception, including a ClassCastException
        // when the model has another type, is logged at severe level and also becomes null.
        try {
            MessagingBridgeGeneralRegionModelBean model = (MessagingBridgeGeneralRegionModelBean) getModel();
            return model == null ? null : model.getMessagingBridgeConfigGeneralBean();
        } catch (Exception e) {
            LOG.severe(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
            return null;
        }
    }

    /**
     * A new list is built on each call in the fixed order exactly-once, at-most-once,
     * duplicate-okay, however the labels would sort in the current language.
     */
    public List<LabelValueBean> getQualityOfServices() {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        // LabelValueBean takes the localized label first and the stored value second. SelectItem
        // in the destination region takes them in the reverse order.
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
            "bridge.messagingbridgeconfiggeneral.qualityofservice.type.exactlyonce.label"), "Exactly-once"));
        // The stored values are fixed strings that do not depend on the locale, so only the labels
        // change with translation.
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
            "bridge.messagingbridgeconfiggeneral.qualityofservice.type.atmostonce.label"), "Atmost-once"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
            "bridge.messagingbridgeconfiggeneral.qualityofservice.type.duplicateokay.label"), "Duplicate-okay"));
        
        return list;
    }

    @Override
    public String getModelBeanName() {
        // getMessagingBridgeConfigGeneralBean casts the model to
        // MessagingBridgeGeneralRegionModelBean, so this name must resolve to a bean of that type.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "MessagingBridgeGeneralRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        // Returns the same bridge bundle that LOG uses.
        return "oracle.sysman.as.wlsc.model.rsc.bridge";
    }
}
