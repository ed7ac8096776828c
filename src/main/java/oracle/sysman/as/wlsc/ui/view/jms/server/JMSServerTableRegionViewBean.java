package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.jms.server.JMSServerTableRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewBean class for the JMS server table content region.
 */
public class JMSServerTableRegionViewBean extends BaseTableViewBean {

    private static final Logger LOG       = Logger.getLogger(JMSServerTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_JMSServerTableRegionViewBean";

    /**
     * The View key of this BaseTableViewBean.
     */
    public String getTableModelScopeParameter() {
        return "view_key_table_model";
    }

    /**
     *
     * @return the model bean name
     */
    @Override
    public String getModelBeanName() {
        // The model sits in pageFlowScope, while the delete model sits in viewScope.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerTableRegionModelBean";
    }

    /**
     *
     * @return the delete model bean name
     */
    @Override
    public String getDeleteModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDeleteModelBean";
    }

    /**
     * @return the resouce bundle class name
     */
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }

    /**
     * Get the intro text showing in the table. This is a simply wrapper around that
     * one in ModelBean.
     *
     * @return The intro text showing above the table.
     */
    public String getTableIntroText() {
        // Empty string is the fallback, so the page renders with no intro when the model lookup or
        // the call fails. The failure is logged only at fine level.
        String result = "";
        try {
            result = ((JMSServerTableRegionModelBean) this.getModel()).getTableIntroText();
        } catch (Exception e) {
            LOG.fine("Error in getTableIntroText : " + e.getMessage());
        }
        return result;
    }

    /**
     * The Launchpad hopping link text. This is a simply wrapper around that one in
     * ModelBean.
     *
     * @return The text in launch pad hopping link
     */
    public String getWLSCHoppingLinkText() {
        // Same fallback as the intro text: empty on any failure, logged at fine level.
        String result = "";
        try {
            result = ((JMSServerTableRegionModelBean) this.getModel()).getWLSCHoppingLinkText();
        } catch (Exception e) {
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }

    /**
     * Return List of SelectItem for health Type
     * @return List of SelectItem
     */
    public List<SelectItem> getHealthTypes() {
        return JMSServerTableUtils.getHealthTypes();
    }

    /**
     * Return List of SelectItem for isPause Type
     * @return List of SelectItem
     */
    public List<SelectItem> getBooleanTypes() {
        return JMSServerTableUtils.getBooleanTypes();
    }

    /**
     * @return _mainTablePanelUIComponent
     */
    public UIComponent getMainTablePanelUIComponent() {
        return _mainTablePanelUIComponent;
    }

    /**
     * Set _mainTablePanelUIComponent.
     * @param data
     */
    public void setMainTablePanelUIComponent(UIComponent data) {
        this._mainTablePanelUIComponent = data;
    }

    private UIComponent _mainTablePanelUIComponent;
}
