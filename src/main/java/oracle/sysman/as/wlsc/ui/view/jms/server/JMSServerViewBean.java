/*
 * A JSF view bean for the JMS server pages. It builds the page header, caches one TableUIBean for
 * each monitor and control table and supplies help IDs, tab groups, notes text, targets text and a
 * log-file link. Each table bean is created on first request, and only once getModel() returns a
 * model. The control table's selected rows drive three things: which pause and resume buttons are
 * enabled, the confirmation text, and the action run when a dialog is confirmed. After each
 * control action the handlers report successes and failures, then re-render the panel component
 * the page bound through setCtrlSummaryTablePanelUIComponent.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.server.JMSServerModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View bean class for JMS Servers page
 */

public class JMSServerViewBean extends BaseTabsViewBean {
    /** Message bundle Logger */
    private static final Logger LOG =
        Logger.getLogger(JMSServerViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    /** The JSF managed bean name */
    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_jms_server_JMSServerViewBean";

    /** View id of main page */
    private static final String MAIN_VIEW_ID = "goto_as_jms_main";

    /** Map of Help Topic IDs, for context-sensitive help */
    private Map<String, String> _helpIdMap;

    /** Map of tabs */
    private Map<String, List<String>> _tabsMap;

    /**
     * Monitor Table UI Bean of JMS Servers
     */
    private TableUIBean _monitorTableUIBean = null;

    /**
     * Paging Table UI Bean
     */
    private TableUIBean _pagingTableUIBean = null;

    /**
     * Session Pools Table UI Bean
     */
    private TableUIBean _sPoolsTableUIBean = null;

    /**
     * Pooled Connections Table UI Bean
     */
    private TableUIBean _pooledConnTableUIBean = null;

    /**
     * Control Table UI Bean of JMS Servers
     */
    private TableUIBean _controlTableUIBean = null;

    /**
     * The UIComponent table in Control JMS Servers
     */
    private UIComponent _ctrlSummaryTablePanelUIComponent  = null;

    /**
     * Gets the page header
     *
     * @returns the JSF page header
     */
    @Override
    public String getPageHeader() {
        // The header is rebuilt on each call rather than cached, so it follows whatever JMX handle
        // is current.
        String pageHeader;
        try  {
            // The JMX handle's display name fills the message's single argument. Any exception
            // from the lookup or the formatting falls through to an empty header, so the page
            // still renders.
            pageHeader = getLocalizedMessage("jms.server.page.header",
                    new Object[] { getJMXHandle().getDisplayName() });
        } catch ( Exception e ) {
            pageHeader = "" ;
        }
        return pageHeader;
    }

    /**
     * Returns TableUIBean of monitor table model bean
     * @return monitorTable
     */
    public TableUIBean getJMSServerMonitorTable()  {
        try {
            // The cast is inside the try, so a model of another type ends up logged below and
            // yields null instead of propagating.
            JMSServerModelBean model = (JMSServerModelBean) getModel();
            // With no model, nothing is cached, so a later call can still create the table bean
            // once a model exists.
            if ( model == null )
                return null;

            // The bean is created once and then reused for this view bean's lifetime, so repeated
            // EL evaluations see one instance and its state, such as row selection.
            if (_monitorTableUIBean == null)
                _monitorTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorTableModelBean");

            return _monitorTableUIBean;
        } catch (Exception e)  {
            // The warning text comes from the WLSCommon bundle, not this bean's JMS bundle. The
            // method then returns null.
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon" ,
                                            "data.retrieve.error") ,e);
        }

        return null;
    }

    /**
     * Returns Paging Table UIBean
     * @return pagingTable
     */
    public TableUIBean getJMSServerMonitorPagingTable()
    {
        try {
            // Same guarded, lazy pattern as the monitor table, bound to the paging table model
            // expression.
            JMSServerModelBean model = (JMSServerModelBean) getModel();
            if ( model == null )
                return null;

            if (_pagingTableUIBean == null)
                _pagingTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorPagingTableModelBean");

            return _pagingTableUIBean;
        } catch (Exception e) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon" ,
                    "data.retrieve.error") ,e);
        }

        return null;
    }

    public TableUIBean getJMSServerMonitorSessionPoolsTable()  {
        try {
            // Same pattern, for the session pools table model.
            JMSServerModelBean model = (JMSServerModelBean) getModel();
            if ( model == null )
                return null;

            if ( _sPoolsTableUIBean == null )
                _sPoolsTableUIBean =
                        new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorSessionPoolsTableModelBean");

            return _sPoolsTableUIBean;
        } catch (Exception e) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon" ,
                    "data.retrieve.error") ,e);
        }

        return null;
    }

    public TableUIBean getJMSServerMonitorPooledConnectionsTable()  {
        try {
            // Same pattern, for the pooled connections table model.
            JMSServerModelBean model = (JMSServerModelBean) getModel();
            if ( model == null )
                return null;

            if ( _pooledConnTableUIBean == null )
                _pooledConnTableUIBean = new TableUIBean(
                        "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerMonitorPooledConnectionsTableModelBean");

            return _pooledConnTableUIBean;
        } catch (Exception e) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon" ,
                    "data.retrieve.error") ,e);
        }

        return null;
    }

    /**
     * Returns TableUIBean of control table model bean
     * @return controlTable
     */
    public TableUIBean getJMSServerControlTable() {
        try {
            JMSServerModelBean model = (JMSServerModelBean) getModel();
            if ( model == null )
                return null;

            // This instance's selected rows feed every isDisable* check, every confirmation string
            // and every go*Confirmed action. Sharing one cached bean keeps all three looking at
            // the same selection.
            if ( _controlTableUIBean == null ) {
                _controlTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerControlTableModelBean");
            }

            return _controlTableUIBean;
        } catch (Exception e) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon" ,
                    "data.retrieve.error") ,e);
        }

        return null;
    }

    /**
     * Sets the UIComponent table in Control JMS Server page
     * @param tablePanelUIComponent
     */
    public void setCtrlSummaryTablePanelUIComponent(UIComponent tablePanelUIComponent) {
        // Holds the component the page binds. It stays null until bound, and the control handlers
        // pass it to renderUIComponent after each action.
        _ctrlSummaryTablePanelUIComponent = tablePanelUIComponent;
    }

    /**
     * Gets the UIComponent in Control servers page
     * @return _ctrlSummaryTablePanelUIComponent
     */
    public UIComponent getCtrlSummaryTablePanelUIComponent() {
        return _ctrlSummaryTablePanelUIComponent;
    }

    /**
     * Cancel button handler to return to the main page.
     *
     * @return MAIN_VIEW_ID
     */
    public String doCancel() {
        // Returning the main view ID as the outcome sends navigation back to the main JMS page.
        return MAIN_VIEW_ID;
    }

    /**
     * Gets the main view ID for JSF navigation.
     *
     * @return the main view ID
     */
    public String getMainViewId() {
        return MAIN_VIEW_ID;
    }

    /**
     * Gets the registered model bean name for this view bean.
     *
     * @return the model bean name
     */
    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerModelBean";
    }

    /**
     * Returns the name of class that implements localized messages strings for JSF
     */
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }


    /**
     * Get the hopping link text
     *
     * @return the link text
     */
    public String getWLSCHoppingLinkText() {
        // An empty default means a failed lookup still yields text the page can render; the
        // failure is logged only at fine level.
        String result = "";
        try {
            // Passes the JMS bundle, the control table caption key and a page identifier, so the
            // model can build the link text.
            result = getModel().
                       getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.jms",
                       "jms.server.control.table.caption",
                       "JmsServerJMSServerConfigPage");
        } catch (Exception e) {
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
      return result;
    }

    public List<SelectItem> getBooleanTypes() {
        // Delegates so the page's selection lists use the choices defined in JMSServerTableUtils.
        return JMSServerTableUtils.getBooleanTypes();
    }

    public boolean isDisableProductionPause() {
        // Returns the negation of the utility's check over the selected control rows. When that
        // check is false for the current selection, the button is disabled. The five methods below
        // pair each action with the opposite-state check in the same way.
        return !(JMSServerTableUtils.isAnyProductionResumed(getJMSServerControlTable().getSelectedRows()));
    }

    public boolean isDisableProductionResume() {
        // For resume, the check is whether any selected row is paused for production.
        return !(JMSServerTableUtils.isAnyProductionPaused(getJMSServerControlTable().getSelectedRows()));
    }

    public boolean isDisableConsumptionPause() {
        // Consumption pause pairs with the consumption-resumed check.
        return !(JMSServerTableUtils.isAnyConsumptionResumed(getJMSServerControlTable().getSelectedRows()));
    }

    public boolean isDisableConsumptionResume() {
        return !(JMSServerTableUtils.isAnyConsumptionPaused(getJMSServerControlTable().getSelectedRows()));
    }

    public boolean isDisableInsertionPause() {
        // Insertion pause pairs with the insertion-resumed check.
        return !(JMSServerTableUtils.isAnyInsertionResumed(getJMSServerControlTable().getSelectedRows()));
    }

    public boolean isDisableInsertionResume() {
        return !(JMSServerTableUtils.isAnyInsertionPaused(getJMSServerControlTable().getSelectedRows()));
    }

    public String getProductionPauseConfirmation() {
        // Combines the localized step-one introduction with the selected rows. The getter is
        // evaluated on each call, so the popup text always reflects the current selection.
        return JMSServerTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.pauseproduction.assistant.step1.introduction"),
                getJMSServerControlTable().getSelectedRows());
    }

    public String getProductionResumeConfirmation() {
        // Same construction with the resume-production introduction key; the five sibling getters
        // differ only in the key.
        return JMSServerTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.resumeproduction.assistant.step1.introduction"),
                getJMSServerControlTable().getSelectedRows());
    }

    public String getConsumptionPauseConfirmation() {
        return JMSServerTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.pauseconsumption.assistant.step1.introduction"),
                getJMSServerControlTable().getSelectedRows());
    }

    public String getConsumptionResumeConfirmation() {
        return JMSServerTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.resumeconsumption.assistant.step1.introduction"),
                getJMSServerControlTable().getSelectedRows());
    }

    public String getInsertionPauseConfirmation() {
        return JMSServerTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.pauseinsertion.assistant.step1.introduction"),
                getJMSServerControlTable().getSelectedRows());
    }

    public String getInsertionResumeConfirmation() {
        return JMSServerTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.jms",
                "jms.server.resumeinsertion.assistant.step1.introduction"),
                getJMSServerControlTable().getSelectedRows());
    }

    /**
     * Runs after the production pause dialog is confirmed. Results are split into succeeded and
     * failed lists and reported. The control panel is then re-rendered so paused states and button
     * enablement refresh. Any exception is logged and reported to the user.
     */
    public void goPPConfirmed(DialogEvent event) {
        try {
            // The action receives the same selected rows that the confirmation text listed. It
            // returns a map whose "0" and "1" entries hold succeeded and failed names.
            Map<String, List<String>> result = ((JMSServerModelBean)getModel()).
                                            getJMSServerControlTableModelBean().
                            doProductionPause(getJMSServerControlTable().getSelectedRows());
            // This prefix has ".success" or ".failed" appended inside _showMessageDialog, giving
            // keys such as jms.server.pauseproduction.success.
            _showMessageDialog("jms.server.pauseproduction", result);
            // Re-rendering happens only after the messages are queued and only on success of the
            // call, so the refreshed states and button enablement appear with them.
            renderUIComponent(getCtrlSummaryTablePanelUIComponent());
        } catch(Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            // On an exception, the panel is not re-rendered, and the user sees the reported error
            // instead of the result dialogs.
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    public void goPRConfirmed(DialogEvent event) {
        try {
            // Same flow as goPPConfirmed, running production resume with the resumeproduction
            // message prefix.
            Map<String, List<String>> result = ((JMSServerModelBean)getModel()).
                                            getJMSServerControlTableModelBean().
                            doProductionResume(getJMSServerControlTable().getSelectedRows());
            _showMessageDialog("jms.server.resumeproduction", result);
            renderUIComponent(getCtrlSummaryTablePanelUIComponent());
        } catch(Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    public void goCPConfirmed(DialogEvent event) {
        try {
            // Same flow, running consumption pause with the pauseconsumption prefix.
            Map<String, List<String>> result = ((JMSServerModelBean)getModel()).
                                            getJMSServerControlTableModelBean().
                            doConsumptionPause(getJMSServerControlTable().getSelectedRows());
            _showMessageDialog("jms.server.pauseconsumption", result);
            renderUIComponent(getCtrlSummaryTablePanelUIComponent());
        } catch(Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    public void goCRConfirmed(DialogEvent event) {
        try {
            // Same flow, running consumption resume with the resumeconsumption prefix.
            Map<String, List<String>> result = ((JMSServerModelBean)getModel()).
                                            getJMSServerControlTableModelBean().
                            doConsumptionResume(getJMSServerControlTable().getSelectedRows());
            _showMessageDialog("jms.server.resumeconsumption", result);
            renderUIComponent(getCtrlSummaryTablePanelUIComponent());
        } catch(Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    public void goIPConfirmed(DialogEvent event) {
        try {
            // Same flow, running insertion pause with the pauseinsertion prefix.
            Map<String, List<String>> result = ((JMSServerModelBean)getModel()).
                                            getJMSServerControlTableModelBean().
                            doInsertionPause(getJMSServerControlTable().getSelectedRows());
            _showMessageDialog("jms.server.pauseinsertion", result);
            renderUIComponent(getCtrlSummaryTablePanelUIComponent());
        } catch(Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    public void goIRConfirmed(DialogEvent event) {
        try {
            // Same flow, running insertion resume with the resumeinsertion prefix.
            Map<String, List<String>> result = ((JMSServerModelBean)getModel()).
                                            getJMSServerControlTableModelBean().
                            doInsertionResume(getJMSServerControlTable().getSelectedRows());
            _showMessageDialog("jms.server.resumeinsertion", result);
            renderUIComponent(getCtrlSummaryTablePanelUIComponent());
        } catch(Exception e) {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }

    /**
     * Shows a confirmation for the succeeded ("0") and a warning for the failed ("1") entries.
     */
    private void _showMessageDialog(final String msgIDPrefix,
                                    final Map<String, List<String>> result) {
        // Either key may be absent or map to an empty list, and then its dialog is skipped. Both
        // can show at once: for {"0": [A, B], "1": [C]}, a confirmation lists A and B and a
        // warning lists C.
        List<String> success = result.get("0");
        List<String> failed = result.get("1");
        if(success != null && !success.isEmpty()) {
            // The message is looked up in the JMSMsg bundle by full class name, and the succeeded
            // names are then folded into it by formatConfirmationMsgSimple.
            String msg = JMSServerTableUtils.formatConfirmationMsgSimple(MessageUtils.
                                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                        msgIDPrefix+".success"), success);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            // The same text serves as both summary and detail, and the message is attached to the
            // inline message layout component.
            AdfUtil.showMessageDialog(type, msg,
                    msg, true, "emT:inlineMsgParentLayout");
        }
        if(failed != null && !failed.isEmpty()) {
            String msg = JMSServerTableUtils.formatConfirmationMsgSimple(MessageUtils.
                     getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                             msgIDPrefix+".failed"), failed);
            // Failures use the WARNING type rather than an error, shown after any confirmation for
            // the succeeded entries.
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
            AdfUtil.showMessageDialog(type, msg,
                    msg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * @return a Map of field help IDs
     */
    @Override
    protected Map<String, String> getHelpIdMap() {
        // Built once on first call and then cached. Keys are tab IDs, and values are help topic
        // IDs.
        if ( _helpIdMap == null ) {
            _helpIdMap = new HashMap<String, String>();

            // The empty-string key supplies the general configuration topic as a fallback entry.
            _helpIdMap.put("", "JMSjmsserverjmsserverconfiggeneraltitle");

            //jms servers
            _helpIdMap.put("JS_sdi01", "JMSjmsserverjmsserverconfiggeneraltitle");
            // The config sub-tab shares its parent JS_sdi01's topic; thresholds and session pools
            // get their own.
            _helpIdMap.put("JS_sdi11", "JMSjmsserverjmsserverconfiggeneraltitle");
            _helpIdMap.put("JS_sdi12", "JMSjmsserverjmsserverconfigthresholdstitle");
            _helpIdMap.put("JS_sdi13", "JMSjmssessionjmssessionpooltabletitle");

            //jms servers - Targets
            _helpIdMap.put("JS_sdi03", "JMSjmsserverjmsservertargetdeploytitle");

            //jms servers - Monitor
            _helpIdMap.put("JS_sdi04", "JMSjmsserverjmsservermonitortitle");
            // The monitor summary sub-tab reuses the monitor parent's topic, and each other
            // monitor sub-tab has its own.
            _helpIdMap.put("JS_sdi41", "JMSjmsserverjmsservermonitortitle");
            _helpIdMap.put("JS_sdi42", "JMSjmsservermonitorpagingtitle");
            _helpIdMap.put("JS_sdi43", "JMSjmsservermonitordestinationstitle");
            _helpIdMap.put("JS_sdi44", "JMSjmsservermonitortransactionstitle");
            _helpIdMap.put("JS_sdi45", "JMSjmsservermonitorconnectionstitle");
            _helpIdMap.put("JS_sdi46", "JMSjmsservermonitorsessionpoolstitle");
            _helpIdMap.put("JS_sdi47", "JMSjmsservermonitorpooledconnectionstitle");

            //jms servers - Control
            _helpIdMap.put("JS_sdi05", "JMSjmsdestinationsjmsservercontrolsummarytitle");
            // The control summary sub-tab likewise reuses its parent JS_sdi05's topic.
            _helpIdMap.put("JS_sdi51", "JMSjmsdestinationsjmsservercontrolsummarytitle");
            _helpIdMap.put("JS_sdi52", "JMSjmsservercontroldestinationstitle");
            _helpIdMap.put("JS_sdi53", "JMSjmsservercontroltransactionstitle");
            _helpIdMap.put("JS_sdi54", "JMSjmsservercontrolconnectionstitle");

            //jms servers - Notes
            _helpIdMap.put("JS_sdi06", "JMSjmsserverjmsservernotestitle");
        }
        return _helpIdMap;
    }

    @Override
    public Map<String, List<String>> getTabsMap() {
        // Built once and cached. Each parent tab ID maps to its child tab IDs in display order.
        // JS_sdi03 and JS_sdi06 appear in the help map but have no entry here, because they have
        // no child tabs.
        if (_tabsMap == null) {
            _tabsMap = new HashMap<String, List<String>>();
            List<String> childTabs = new ArrayList<String>();
            //current page tab is main tab.
            childTabs.add("JS_sdi11"); // config
            childTabs.add("JS_sdi12"); // thresholds
            childTabs.add("JS_sdi13"); // session pools
            _tabsMap.put("JS_sdi01", childTabs);

            // A fresh list is made for each parent, so adding monitor children cannot alter the
            // configuration group already stored.
            childTabs = new ArrayList<String>();
            childTabs.add("JS_sdi41"); // summary
            childTabs.add("JS_sdi42"); // paging
            childTabs.add("JS_sdi43"); // destinations
            childTabs.add("JS_sdi44"); // transactions
            childTabs.add("JS_sdi45"); // connections
            childTabs.add("JS_sdi46"); // session pools
            childTabs.add("JS_sdi47"); // pooled connections
            _tabsMap.put("JS_sdi04", childTabs);

            childTabs = new ArrayList<String>();
            childTabs.add("JS_sdi51"); // summary
            childTabs.add("JS_sdi52"); // destinations
            childTabs.add("JS_sdi53"); // transactions
            childTabs.add("JS_sdi54"); // connections
            _tabsMap.put("JS_sdi05", childTabs);
        }

        return _tabsMap;
    }

    /**
     * Get notes page message
     * @return notesPageMessage
     */
    public String getNotesPageMessage()
    {
        // Uses the overload taking an explicit bundle and key, here the JMS server notes
        // introduction in the jms bundle.
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","weblogic.management.configuration.JMSServer.notes.introduction");
    }

    /**
     * Get notes page help id
     * @return helpId
     */
    public String getNotesPageHelpId()
    {
        // The ID joins a help topic and a field key with a hyphen. The topic matches the JS_sdi06
        // notes entry in getHelpIdMap.
        return "JMSjmsserverjmsservernotestitle-jms.server.jmsservernotes.notes";
    }

    /**
     * Get targets introduction text
     * @return text
     */
    public String getTargetsIntroductionText()
    {
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.server.jmsservertargetdeploy.introduction");
    }

    /**
     * Get targets assistant help text
     * @return text
     */
    public String getTargetsHelpText()
    {
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.server.jmsservertargetdeploy.target.label.inlinehelp");
    }

    /**
     * Get targets assistant help id
     * @return helpId
     */
    public String getTargetsHelpId()
    {
        // Same topic-key form, with the topic matching the JS_sdi03 targets entry.
        return "JMSjmsserverjmsservertargetdeploytitle-jms.server.jmsservertargetdeploy.target";
    }

    /**
     * Get view log file page link
     * @return link
     */
    public String getViewLogFilePage()
    {
        String link = "";
        // The server name comes from the "selectedServer" request-scope attribute set for the
        // current request, and it may be null when that attribute is not set.
        String selectedServer = (String)(ADFContext.getCurrent().getRequestScope().get("selectedServer"));
         try
         {
             link = ((JMSServerModelBean)getModel()).getViewLogFileLink(selectedServer);
         }
         catch (Exception e)
         {
             // Failures are swallowed and an empty link is returned. The message is logged only
             // when finest logging is on.
             if (LOG.isFinestEnabled())
             {
                 LOG.finest(e.getMessage());
             }
         }
         return link;
    }
}
