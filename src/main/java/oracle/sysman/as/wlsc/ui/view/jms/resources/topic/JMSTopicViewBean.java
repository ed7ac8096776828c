/*
 * Drives the tabbed JMS topic page. It lazily creates three TableUIBean wrappers, for destination
 * runtime, destination control and durable subscriber runtime, each bound to a view-scoped
 * model-bean expression and returned as null when the page has no model. The enable state of the
 * pause and resume menu entries and the popup confirmation texts all come from the rows currently
 * selected in the control table. When a popup is confirmed, the matching go...Confirmed handler
 * passes those rows to the topic model and shows success and failure messages from the returned
 * map. It then re-renders the panel stored through setDestCtrlTablePanelUIComponent. Help ids and
 * the tab hierarchy are built once, on first request.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.resources.topic.JMSTopicModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/** 
 * View Bean handles the data and actions for the 
 * JMS Topic page
 *   
 */

public class JMSTopicViewBean extends BaseTabsViewBean {

    /**
     * Logs through the JMS message bundle; the table getters and control handlers warn, the
     * hopping-link getter logs at fine level.
     */
    private final static Logger LOG =
        Logger.getLogger(JMSTopicViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_topic_JMSTopicViewBean";

    /**
     * Default constructor.
     */
    public JMSTopicViewBean()
    {
    }

    @Override
    public String getPageHeader()
    {
        try
        {
            // Recomputed on every call; the topic's display name fills the first placeholder of
            // the localized header.
            _pageHeader =
                    getLocalizedMessage("jms.resource.topic.page.header",
                                        new Object[] { getJMXHandle().getDisplayName() });
        }
        catch (Exception e)
        {
            // Any failure, including a null JMX handle, gives an empty header rather than breaking
            // the render.
            _pageHeader = "";
        }
        return _pageHeader;
    }

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicModelBean";
    }

    /**
     * Returns the JMS Destination RT TableBean
     * @return TableUIBean
     */
    public TableUIBean getJMSDestRTTable()
    {
        try
        {
            // The model is fetched only to confirm it exists (a wrong type throws and is caught
            // below); the table wrapper resolves its own model bean from the expression it is
            // given.
            JMSTopicModelBean model = (JMSTopicModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            
        // Created on first use and then reused for the life of this view bean, so later calls get
        // the same wrapper.
        if (_destRTTableUIBean == null)
            _destRTTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestRTTableModelBean");
        return _destRTTableUIBean;
        }
        catch (Exception e)
        {
            // Any failure is logged with the common retrieve-error text and reported to the page
            // as null.
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "data.retrieve.error"), e);
            
            return null;
        }
    }
    
    /**
     * Returns the JMS Destination Control TableBean
     * @return TableUIBean
     */
    public TableUIBean getJMSDestCtrlTable()
    {
        try
        {
            // No model means no control table: this getter returns null, and every caller below
            // that chains getSelectedRows on it would then fail.
            JMSTopicModelBean model = (JMSTopicModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            
            // One shared wrapper means every enable check, confirmation text and control action
            // reads getSelectedRows from the same object.
            if (_destCtrlTableUIBean == null)
                _destCtrlTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestCtrlTableModelBean");
            return _destCtrlTableUIBean;
        }
        catch (Exception e)
        {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "data.retrieve.error"), e);
            
            return null;
        }
    }
    
    /**
     * Returns the JMS Topic Durable Subscriber RT TableBean
     * @return TableUIBean
     */
    public TableUIBean getJMSTopicDurSubsRTTable()
    {
        try
        {
            // Same pattern as the other table getters: a model check first, then a lazily created
            // wrapper for the durable subscriber runtime model bean.
            JMSTopicModelBean model = (JMSTopicModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            
        if (_durSubsRTTableUIBean == null)
            _durSubsRTTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicDurSubsRTTblModelBean");
        return _durSubsRTTableUIBean;
        }
        catch (Exception e)
        {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "data.retrieve.error"), e);
            
            return null;
        }
    }
    
    /**
     * Returns false when there is no model; otherwise it asks the durable subscriber table model
     * whether destination runtime data is available. Unlike the table getters, it catches no
     * exceptions.
     */
    public boolean isDurSubsDestRTAvailable()
    {
        boolean result = false;
        JMSTopicModelBean model = (JMSTopicModelBean)this.getModel();
        if (model != null)
        {
            result = model.getJMSTopicDurSubsRTTblModelBean().isDestRuntimeAvailable();
        }
        
        return result;
    }
    
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }
    
    public String getWLSCHoppingLinkText() {
        String result="";
        try
        {
            // A null model makes the call below throw, which the catch turns into the empty
            // default.
            JMSTopicModelBean modelBean = (JMSTopicModelBean)getModel();
            result = modelBean.getWLSCHoppingLinkText();
        }
        catch (Exception e)
        {
            // Logged only at fine level, so the page silently shows an empty link text.
            LOG.fine("Error in getWLSCHoppingLinkText : "+e.getMessage());
        }
        return result;
    }
    
    @Override
    protected Map<String, String> getHelpIdMap() {
        // Maps a tab id to a help topic id, built on the first call. The empty key and JR_sdi02
        // and JR_sdi21 share the topic monitor title, JR_sdi22 maps to the durable subscriber
        // runtime title, and JR_sdi03 maps to the control table title.
        if (_helpIdMap == null)
        {
            _helpIdMap = new HashMap<String, String>();

            // Entry for the empty tab id, so a lookup with no tab selected still finds a help
            // topic.
            _helpIdMap.put("", "JMSjmsdestinationsjmstopicmonitortitle");
            _helpIdMap.put("JR_sdi02",
                           "JMSjmsdestinationsjmstopicmonitortitle");
            _helpIdMap.put("JR_sdi21",
                           "JMSjmsdestinationsjmstopicmonitortitle");
            _helpIdMap.put("JR_sdi22",
                           "JMSjmssubscribersjmsdurablesubscriberruntimetitle");
            _helpIdMap.put("JR_sdi03",
                           "JMSjmsdestinationsjmstopiccontroltabletitle");
        }
        return _helpIdMap;
    }
    
    @Override
    public Map<String, List<String>> getTabsMap() {
        // Maps a parent tab id to its child tab ids, built on the first call. Only JR_sdi02 has
        // children, JR_sdi21 then JR_sdi22 in list order; JR_sdi03 has no entry.
        if (_tabsMap == null)
        {
            _tabsMap = new HashMap<String, List<String>>(); 
            List<String> childTabs = new ArrayList<String>();
            childTabs.add("JR_sdi21");
            childTabs.add("JR_sdi22");
            _tabsMap.put("JR_sdi02", childTabs);
        }
        return _tabsMap;
    }
    
    /**
     * Methods for managing the dialogs / wizards dealing with the options of
     * the drop-down menu
     */
    
    public List<SelectItem> getBooleanTypes() {
        // Choices for boolean drop-downs, supplied by the shared JMS table utility.
        return JMSTableUtils.getBooleanTypes();
    }
    
    /**
     * Return true when there is not a production resumed destination in selection list.
     * Otherwise return false.
     * @return
     */
    public boolean isDisableProductionPause()
    {
        // Disabled unless some selected row has production resumed. For example, if every selected
        // row is already production-paused, isAnyProductionResumed is false and this returns true.
        return (!JMSTableUtils.isAnyProductionResumed(getJMSDestCtrlTable().getSelectedRows()));
    }
    
    /**
     * Return true when there is not a production paused destination in selection list.
     * Otherwise return false.
     * @return
     */
    public boolean isDisableProductionResume()
    {
        // Disabled unless some selected row has production paused; a selection of only resumed
        // rows disables Resume.
        return (!JMSTableUtils.isAnyProductionPaused(getJMSDestCtrlTable().getSelectedRows()));
    }
    
    /**
     * Return true when there is not a consumption resumed destination in selection list.
     * Otherwise return false.
     * @return
     */
    public boolean isDisableConsumptionPause()
    {
        // Same rule for consumption: Pause stays enabled only while some selected row is
        // consuming.
        return (!JMSTableUtils.isAnyConsumptionResumed(getJMSDestCtrlTable().getSelectedRows()));
    }
    
    /**
     * Return true when there is not a consumption paused destination in selection list.
     * Otherwise return false.
     * @return
     */
    public boolean isDisableConsumptionResume()
    {
        // Resume consumption is enabled only while some selected row has consumption paused.
        return (!JMSTableUtils.isAnyConsumptionPaused(getJMSDestCtrlTable().getSelectedRows()));
    }
    
    /**
     * Return true when there is not a insertion resumed destination in selection list.
     * Otherwise return false.
     * @return
     */
    public boolean isDisableInsertionPause()
    {
        // Same rule for insertion: Pause stays enabled only while some selected row has insertion
        // resumed.
        return (!JMSTableUtils.isAnyInsertionResumed(getJMSDestCtrlTable().getSelectedRows()));
    }
    
    /**
     * Return true when there is not a insertion paused destination in selection list.
     * Otherwise return false.
     * @return
     */
    public boolean isDisableInsertionResume()
    {
        // Resume insertion is enabled only while some selected row has insertion paused.
        return (!JMSTableUtils.isAnyInsertionPaused(getJMSDestCtrlTable().getSelectedRows()));    
    }
    
    /**
     * Following getters are the dynamic popup confirmations for
     * popup dialogs. They are used as end notes in popup dialogs
     * which are built as <pre>msgPrefix(of the popup)</pre> plus
     * <pre>msg such as the effected rows</pre>.
     * 
     */
    public String getProductionPauseConfirmation() {
        // Combines the localized step-one introduction with the currently selected rows, so the
        // text changes with the selection.
        return JMSTableUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                "topicpauseproduction.assistant.step1.introduction"), getJMSDestCtrlTable().getSelectedRows());
    }

    public String getProductionResumeConfirmation() {
        // Same as above, using the resume-production introduction.
        return JMSTableUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                "topicresumeproduction.assistant.step1.introduction"), getJMSDestCtrlTable().getSelectedRows());
    }

    public String getConsumptionPauseConfirmation() {
        // Same, using the pause-consumption introduction.
        return JMSTableUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                "topicpauseconsumption.assistant.step1.introduction"), getJMSDestCtrlTable().getSelectedRows());
    }

    public String getConsumptionResumeConfirmation() {
        // Same, using the resume-consumption introduction.
        return JMSTableUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                "topicresumeconsumption.assistant.step1.introduction"), getJMSDestCtrlTable().getSelectedRows());
    }

    public String getInsertionPauseConfirmation() {
        // Same, using the pause-insertion introduction.
        return JMSTableUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                "topicpauseinsertion.assistant.step1.introduction"), getJMSDestCtrlTable().getSelectedRows());
    }

    public String getInsertionResumeConfirmation() {
        // Same, using the resume-insertion introduction.
        return JMSTableUtils.formatPopupConfirmation(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                "topicresumeinsertion.assistant.step1.introduction"), getJMSDestCtrlTable().getSelectedRows());
    }
    
    /**
     * Stores the bound panel component that every control handler re-renders after its action.
     */
    public void setDestCtrlTablePanelUIComponent(UIComponent tablePanelUIComponent) {
        _destCtrlTablePanelUIComponent = tablePanelUIComponent;
    }

    public UIComponent getDestCtrlTablePanelUIComponent() {
        return _destCtrlTablePanelUIComponent;
    }

    /**
     * Popup confirmed methods. One method for each drop down menu option
     * But they are all refreshing the destination control table at the end
     */
    public void goPPConfirmed(DialogEvent event) {
        try
        {
            // The model returns the row names grouped by outcome, which _showMessageDialog splits
            // into success and failure lists.
            Map<String, List<String>> result =
                ((JMSTopicModelBean)getModel()).doProductionPause(getJMSDestCtrlTable().getSelectedRows());

            // Messages are queued before the re-render, so the refreshed panel shows the new
            // destination states.
            _showMessageDialog("jms.server.destination.pauseproduction", result);
            // Refresh destination control table
            renderUIComponent(getDestCtrlTablePanelUIComponent());
        }
        catch (Exception e)
        {
            // All the control handlers log failures and also report them to the user.
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    public void goPRConfirmed(DialogEvent event) {
        try
        {
            // Same flow as goPPConfirmed, for resuming production.
            Map<String, List<String>> result =
                ((JMSTopicModelBean)getModel()).doProductionResume(getJMSDestCtrlTable().getSelectedRows());

            _showMessageDialog("jms.server.destination.resumeproduction", result);
            // Refresh destination control table
            renderUIComponent(getDestCtrlTablePanelUIComponent());
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurred when executing the control task.", e);
            // Any failure, including a missing model or control table, is logged and then reported
            // to the user.
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    public void goCPConfirmed(DialogEvent event) {
        try
        {
            // Same flow, for pausing consumption.
            Map<String, List<String>> result =
                 ((JMSTopicModelBean)getModel()).doConsumptionPause(getJMSDestCtrlTable().getSelectedRows());
            
            _showMessageDialog("jms.server.destination.pauseconsumption", result);
            // Refresh destination control table
            renderUIComponent(getDestCtrlTablePanelUIComponent());
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    public void goCRConfirmed(DialogEvent event) {
        try
        {
            // Same flow, for resuming consumption.
            Map<String, List<String>> result =
                ((JMSTopicModelBean)getModel()).doConsumptionResume(getJMSDestCtrlTable().getSelectedRows());

            _showMessageDialog("jms.server.destination.resumeconsumption", result);
            // Refresh destination control table
            renderUIComponent(getDestCtrlTablePanelUIComponent());
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    public void goIPConfirmed(DialogEvent event) {
        try
        {
        // Same flow, for pausing insertion.
        Map<String, List<String>> result =
            ((JMSTopicModelBean)getModel()).doInsertionPause(getJMSDestCtrlTable().getSelectedRows());

        _showMessageDialog("jms.server.destination.pauseinsertion", result);
        // Refresh destination control table
        renderUIComponent(getDestCtrlTablePanelUIComponent());
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    public void goIRConfirmed(DialogEvent event) {
        try
        {
            // Same flow, for resuming insertion.
            Map<String, List<String>> result =
                 ((JMSTopicModelBean)getModel()).doInsertionResume(getJMSDestCtrlTable().getSelectedRows());

            _showMessageDialog("jms.server.destination.resumeinsertion", result);
            // Refresh destination control table
            renderUIComponent(getDestCtrlTablePanelUIComponent());
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurred when executing the control task.", e);
            GeneralViewUtils.reportErrorOnOperation(e);
        }
    }
    
    /**
     * Function to show the message dialog
     */
    private void _showMessageDialog(String msgIDPrefix,
                                    Map<String, List<String>> result) {
        // "0" holds the succeeded rows, "1" the failed ones
        List<String> success = result.get("0");
        // A missing key gives null, which the checks below treat like an empty list.
        List<String> failed = result.get("1");
        
        // Both dialogs can appear for one action. For example, with "0" holding two rows and "1"
        // holding one, a confirmation lists the two rows and then a warning lists the one.
        if (success != null && !success.isEmpty()) {
            // The message key is the prefix plus ".success"; the utility appends the row names to
            // the localized text.
            String msg =
                JMSTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                           msgIDPrefix + ".success"),
                                                          success);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            // The same text serves as summary and detail, and it is shown inline under the
            // emT:inlineMsgParentLayout container.
            AdfUtil.showMessageDialog(type, msg, msg, true,
                                      "emT:inlineMsgParentLayout");
        }
        
        if (failed != null && !failed.isEmpty()) {
            // Failed rows use the prefix plus ".failed", shown as a warning.
            String msg =
                JMSTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                           msgIDPrefix + ".failed"),
                                                          failed);
            AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
            AdfUtil.showMessageDialog(type, msg, msg, true,
                                      "emT:inlineMsgParentLayout");
        }
    }
    
    /**
     * Members
     */

    private String _pageHeader;
    /**
     * Created lazily by getHelpIdMap.
     */
    private Map<String, String> _helpIdMap;
    /**
     * Created lazily by getTabsMap.
     */
    private Map<String, List<String>> _tabsMap; 
    
    /**
     * Each table wrapper is created on first access by its getter and then reused.
     */
    private TableUIBean _destRTTableUIBean = null;
    private TableUIBean _destCtrlTableUIBean = null;
    private TableUIBean _durSubsRTTableUIBean = null;
    
    /**
     * Set through the component binding and read by the control handlers for re-rendering; null
     * until the page binds it.
     */
    private UIComponent _destCtrlTablePanelUIComponent = null;
}
