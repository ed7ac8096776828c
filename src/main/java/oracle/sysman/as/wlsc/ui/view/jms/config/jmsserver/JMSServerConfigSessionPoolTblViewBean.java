/*
 * Table view for a JMS server's session pools whose main job is deleting the selected rows after a
 * confirmation dialog. The dialog text and the delete both read the table's selection at the time
 * they run. After a successful delete, doDelete shows a confirmation message, reloads the model
 * data, re-renders the bound root component and resets its inputs. Any failure on that path is
 * logged and shown in an error popup instead.
 */
package oracle.sysman.as.wlsc.ui.view.jms.config.jmsserver;

import java.util.List;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.jms.config.jmsserver.JMSServerConfigSessionPoolTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class JMSServerConfigSessionPoolTblViewBean extends BaseTableViewBean {
    // Logger for this class
    private static final Logger LOG = Logger.getLogger(JMSServerConfigSessionPoolTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_config_jmsserver_JMSServerConfigSessionPoolTblViewBean";

    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";


    /**
     * Root of the page's component tree, null until the page binds it; doDelete re-renders and
     * resets whatever is held here.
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

    /**
     * Resets every input under the bound root through PageUtil; doDelete calls it last, after the
     * table data is reloaded and the root re-rendered.
     */
    public void initPage() {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    public JMSServerConfigSessionPoolTblViewBean() {

    }

    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_config_jmsserver_JMSServerConfigSessionPoolTblModelBean";
    }

    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }

    public void doDelete(DialogEvent event) {
        // Any outcome other than no goes ahead with the delete.
        if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
            JMSServerConfigSessionPoolTblModelBean model = null;
            try {
                model = (JMSServerConfigSessionPoolTblModelBean)getModel();
                if (model == null) {
                    // A missing model is turned into an exception so that it takes the same
                    // log-and-popup path as a failed delete.
                    throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
                }
                List<ConsoleValueObject> rows = getTable().getSelectedRows();
                model.delete(rows);
                String confirmMessage =
                    getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "jms.jmssessionpool.deletejmssessionpool.success");
                GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
                // The model is looked up again and its data reloaded after the delete, so the
                // following re-render works from the current rows.
                JMSServerConfigSessionPoolTblModelBean tableModel = (JMSServerConfigSessionPoolTblModelBean)getModel();
                tableModel.initializeData();
                _renderPageRootUIComponent();
                initPage();
            }
            catch (Exception e) {
                // Any exception from the lookup, delete or reload lands here. If only the reload
                // fails, the success confirmation has already been shown before this popup. The
                // popup summary is the global updateaction.errors text and its detail is
                // GeneralUtil's message for the exception.
                LOG.warning("Exception ocurred when committing change to MBean.", e);
                String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
                String details = GeneralUtil.getMessage(e);
                GeneralViewUtils.launchErrorPopup(concise, details, e);
            }
        }
    }
    
    /**
     * Joins the selected rows' names with a comma and space, so rows named A and B give "A, B".
     * With no selection the list is empty and only the localized prompt appears. The prompt and
     * names are wrapped in html tags with a br between them.
     */
    public String getDeleteConfirmation() {
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        StringBuffer sessionPoolListToDelete = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            ConsoleValueObject cvo = rows.get(i);
            if (i > 0) {
                sessionPoolListToDelete.append(", ");
            }
            sessionPoolListToDelete.append(cvo.getName());
        }
        String localMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                               "jms.sessionpool.dialog.delete.confirmation.text");

        String confirmMsg = "<html> " + localMessage + "<br>" + sessionPoolListToDelete + " </html>";
        return confirmMsg;
    }



}
