/*
 * Backs the configuration region for a JDBC-based JMS store. It reads the store's settings bean
 * from a pageFlowScope model bean and lets the page bind a root component that initPage resets and
 * that subclasses can re-render. Reading the model returns null, after a severe log entry, when
 * the model is missing or throws.
 */
package oracle.sysman.as.wlsc.ui.view.jms.stores;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.jms.stores.JMSJDBCStoreConfigBean;
import oracle.sysman.as.wlsc.model.jms.stores.JDBCStoreConfigRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

public class JDBCStoreConfigRegionViewBean extends BaseConfigRegionViewBean{
    
    private static final Logger LOG =
        Logger.getLogger(JDBCStoreConfigRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    
    public static final String BEAN_NAME =
    "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_stores_JDBCStoreConfigRegionViewBean";
    
    public static final String PROPERTY_FILE_NAME_GLOBAL="oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON="oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    
    /**
     * Must be bound by the page before initPage runs, since initPage resets the inputs under this
     * component.
     */
    private UIComponent _pageRootUIComponent = null;
    
    public UIComponent getPageRootUIComponent() {
            return _pageRootUIComponent;
        }

    public void setPageRootUIComponent(UIComponent pageRootUIComponent) {
        this._pageRootUIComponent = pageRootUIComponent;
    }

    protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    }
    
    public void initPage()
    {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }
    
    /**
     * Returns null when there is no model. Any exception while casting or reading the model is
     * logged at severe level with the localized "data.retrieve.error" text and also gives null.
     */
    public JMSJDBCStoreConfigBean getJMSJDBCStoreConfigBean() {
            try
            {
                 JDBCStoreConfigRegionModelBean model = (JDBCStoreConfigRegionModelBean)getModel();
                 if(model == null)
                 {
                     return null;
                 }
                 return model.getJMSJDBCStoreConfigBean();
            }
             catch (Exception e)
             {
                 LOG.severe(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
             }
            return null;
    }
    @Override
    public String getModelBeanName()
    {
        // Scoped to the page flow, so the settings model survives navigation within the flow.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_stores_JDBCStoreConfigRegionModelBean";
    }
    
    @Override
    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }
}
