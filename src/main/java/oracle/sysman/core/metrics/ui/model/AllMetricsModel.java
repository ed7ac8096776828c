/*
 * Backs the all-metrics page for one target. initializeData calls a database procedure for the
 * target's general information and passes the display name, timezone, retention days and alert and
 * collection-error data to the view-scoped metric settings bean. It then builds one warning or
 * error dialog from disruption events, quarantine events and failed agent updates, and afterwards
 * calls onPageLoad. onPageLoad loads the target row and stores a new tree adapter as both the
 * current and the original tree model. reset refetches realtime data for some row types and runs
 * the bean's operation bindings.
 */
package oracle.sysman.core.metrics.ui.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metrics.ui.AllMetricUserPref;
import oracle.sysman.core.metrics.ui.MetricSettingsBean;
import oracle.sysman.core.metrics.ui.MetricUtil;
import oracle.sysman.core.metrics.ui.TreeModelAdapter;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.core.metrics.uimodel.view.TargetsVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * AllMetricsModel class is used as the Model Class for AllMetricsPage
 */
public class AllMetricsModel extends EMObject
{
    /**
     * for identification in ADF Page Flow
     */
    public static final String   BEAN_NAME                                            =
            "core_metrics_model_allmetrics_page";

    /**
     * Key of the severity entry in a quarantined event.
     */
    private static final String  METRIC_QUARANTINE_EVENT =
            "Metric_Quarantine";
    private static final String  SEVERITY                = "severity";
    /**
     * Compared case-insensitively with the quarantine event's severity value; a warning match
     * selects the upload-warning message.
     */
    private static final String  SEVERITY_WARNING = "warning";
    /**
     * A critical match selects the upload-threshold message and turns the page dialog into an
     * error instead of a warning.
     */
    private static final String  SEVERITY_CRITICAL = "critical";

    /**
     * Tree shown on the page; onPageLoad sets this and m_originalTreeModel to the same adapter
     * instance, and only the setters can make them differ.
     */
    TreeModelAdapter             m_currentTreeModel                   = null;
    /**
     * Holds the adapter as built by onPageLoad, so a caller can get back to the unchanged tree
     * after the current one is replaced.
     */
    TreeModelAdapter             m_originalTreeModel                  = null;

    /**
     * Constructor for AllMetricsModel that loads the UserPreferences using the Session.
     */
    public AllMetricsModel()
    {
        // The preference object is kept in view scope, so it lasts as long as the page's view and
        // not the whole session.
        Map sessionMap = (Map) AdfUtil.resolveVariable("viewScope");
        AllMetricUserPref userPref = (AllMetricUserPref) sessionMap.get("core_metrics_model_all_metric_userpref");

        // A new default preference object is made only when view scope holds none yet.
        if (userPref == null)
        {
            userPref = new AllMetricUserPref();
        }
        // Putting back an object that was already there is harmless, because the key then maps to
        // the same object.
        sessionMap.put("core_metrics_model_all_metric_userpref", userPref);
    }

    // ------------------------------------------------------------------------------
    // Set and Get Methods for Page Attributes
    // ------------------------------------------------------------------------------

    /**
     * Sets the targetType.
     * @param  targetType target type to set
     */
    @Override
    public void setTargetType(String targetType) {
        // Only calls the superclass; the target type it stores is later read through getTargetType
        // for the procedure calls.
        super.setTargetType(targetType);
    }

    // ------------------------------------------------------------------------------
    // Initialize Data
    // ------------------------------------------------------------------------------

    /**
     * Loads the general target information, shows disruption messages
     * and then loads the page data.
     */
    public void initializeData() {

        // Sent as the third IN parameter of the general-info procedure; the events read from
        // cursor 6 are checked against the CollectionsDisabled and CollectionsThrottled names
        // below.
        String MNTR_DISRUPTION_EVENT_CLASS = "mntr_disruption";

        // All cursors and the statement are declared outside the inner try so that its finally
        // block can close whichever ones were opened.
        OracleCallableStatement cstmt = null;
        ResultSet rsEv = null;
        ResultSet rsQuar = null;
        ResultSet alertsCur = null;
        ResultSet metricCollErrorsCur = null;
        // Set only when exactly one quarantined event has critical severity; it decides between an
        // error dialog and a warning dialog.
        boolean quarCritical = false;

        try
        {
            try
            {
                // Ten parameters: target name, target type and event class go in; display name,
                // timezone, events cursor, retention number and three more cursors come out.
                String sql = "begin em_metric_ui.get_all_metric_general_info(?,?,?,?,?,?,?,?,?,?); end;";
                String message = "";
                // The index goes up after every bind, so positions run 1 to 10 in call order; the
                // trailing numbers must match the getString, getInt and getCursor positions read
                // below.
                int callableStatementIndex = 1;

                cstmt = (OracleCallableStatement) getConnection().prepareCall(sql);

                cstmt.setString(callableStatementIndex++, getTargetName()); // 1
                cstmt.setString(callableStatementIndex++, getTargetType()); // 2
                cstmt.setString(callableStatementIndex++, MNTR_DISRUPTION_EVENT_CLASS); // 3
                cstmt.registerOutParameter(callableStatementIndex++, Types.VARCHAR); // 4
                cstmt.registerOutParameter(callableStatementIndex++, Types.VARCHAR); // 5
                cstmt.registerOutParameter(callableStatementIndex++, OracleTypes.CURSOR); // 6
                cstmt.registerOutParameter(callableStatementIndex++, Types.NUMERIC); // 7
                cstmt.registerOutParameter(callableStatementIndex++, OracleTypes.CURSOR); // 8
                cstmt.registerOutParameter(callableStatementIndex++, OracleTypes.CURSOR); // 9
                cstmt.registerOutParameter(callableStatementIndex++, OracleTypes.CURSOR); // 10

                // Asks the driver to fetch up to 50 rows per round trip when the cursors are read.
                cstmt.setFetchSize(50);
                cstmt.execute();
                
                // disruption information
                rsEv = (ResultSet) cstmt.getCursor(6);
                // quarantined metrics
                rsQuar = (ResultSet) cstmt.getCursor(8);
                // metric alerts
                alertsCur = (ResultSet) cstmt.getCursor(9);
                // metric collection errors
                metricCollErrorsCur = (ResultSet) cstmt.getCursor(10);
                
                // Bean is looked up once and cached, so every later call in this model works on
                // the same instance.
                MetricSettingsBean metricSettingsBean = getMetricSettingsBean();
                // set misc target data to a map
                metricSettingsBean.initTgtData(MetricUtil.getTargetMiscDetails(alertsCur, metricCollErrorsCur));

                List<Map<String, String>> openEvents =
                        MetricUtil.getDisableScheduleEvents(rsEv);

                List<Map<String, String>> quarantinedEvents =
                        MetricUtil.getQuarantinedEvents(rsQuar);

                // Out parameter 4 is the target display name shown by the bean.
                String targetDisplayName = cstmt.getString(4);
                metricSettingsBean.setTargetDisplayName(targetDisplayName);

                String tz = cstmt.getString(5);
                // getInt returns 0 when the retention value is SQL NULL.
                int retentionPeriod = cstmt.getInt(7);

                metricSettingsBean.setTargetTZ(tz);
                metricSettingsBean.setDataRetentionDays(retentionPeriod);

                // With disruption events present, the message is chosen by priority: disabled
                // collections, then throttled collections, then a general help text.
                if (openEvents.size() > 0)
                {
                    String nlsId = null;
                    String mostImpEventName = "CollectionsDisabled";
                    String secondMostImpEventName = "CollectionsThrottled";
                    boolean collsThrottled = false;

                    // A disabled match breaks the loop at once, while a throttled match keeps
                    // scanning; for events [Throttled, Disabled] the result is
                    // MNTR_DISRUPTIONS_COLL_DIS.
                    for (Map<String, String> evn : openEvents)
                    {
                        String name = evn.get("eventName");
                        // Show the most important event we find.

                        if (name.indexOf(mostImpEventName) > -1)
                        {
                            nlsId = "MNTR_DISRUPTIONS_COLL_DIS";
                            break;
                        }
                        if (name.indexOf(secondMostImpEventName) > -1)
                        {
                            collsThrottled = true;
                            nlsId = "MNTR_DISRUPTIONS_COll_THR";
                        }
                    }

                    // Reached when no event name contains either marker string.
                    if (nlsId == null)
                    {
                        nlsId = "AGENT_DISRUPTION_HELP";
                    }

                    ResourceBundle rb =
                            NLSUtil.getBundle(getLocale(),
                                              CoreMetricsMsg.class.getName());

                    // Sets the message from the page locale's bundle; a later quarantine message
                    // replaces this one.
                    message = rb.getString(nlsId);

                }

                // Only exactly one quarantined event gives a message; with zero or several, the
                // disruption message, if any, stays.
                if (quarantinedEvents.size() == 1)
                {
                    String nlsId = null;
                    Map<String, String> evn = quarantinedEvents.get(0);
                    // Severity is read under the quarantine-event key, not under the "severity"
                    // constant.
                    String sev = evn.get(METRIC_QUARANTINE_EVENT);

                    if (sev.equalsIgnoreCase(SEVERITY_WARNING))
                    {
                        nlsId = "MNTR_DISRUPTIONS_UPLOAD_WAR";
                    }
                    if (sev.equalsIgnoreCase(SEVERITY_CRITICAL))
                    {
                        nlsId = "MNTR_DISRUPTIONS_UPLOAD_THR";
                        quarCritical = true;
                    } 

                    // A severity that is neither warning nor critical falls back to the general
                    // help text.
                    if (nlsId == null) 
                    {
                        nlsId = "AGENT_DISRUPTION_HELP";
                    }
                    ResourceBundle rb =
                            NLSUtil.getBundle(getLocale(),
                                              CoreMetricsMsg.class.getName());

                    message = rb.getString(nlsId);
                }
                // Checks the target's components for agent operations that failed; the fourth
                // argument is passed as an empty string.
                List<TargetAgentInfo> failedTargetComponents = CollectionUtil.getTargetComponentStatus(getConnection(),
                                                                                                       getTargetName(),
                                                                                                       getTargetType(),
                                                                                                       "");              
                
                    // A null or empty list adds nothing, so the message can stay empty.
                    if(failedTargetComponents!=null&&failedTargetComponents.size()>0)
                    {
                        // This text comes from a different bundle than the disruption and
                        // quarantine texts.
                        ResourceBundle rb =
                            NLSUtil.getBundle(getLocale(),
                                              "oracle.sysman.resources.MntrResourceBundle");
                                             
                        // A space goes in only when an earlier message exists, so the agent text
                        // never starts with a blank.
                        if(!message.equals(""))    
                            message+=" ";
                        message+=rb.getString("AGENT_UPDATE_FAILED");
                        
                        message +=" ";
                        String agentName = "";
                        // Each failed component adds "agentName - operationMessage "; two failures
                        // give "<failed text> a1 - m1 a2 - m2 " with a trailing space.
                        for (TargetAgentInfo targetAgentInfo : failedTargetComponents)
                        {
                            agentName= EntityUtil.getAgentNameFromUrl(targetAgentInfo.getEmdUrl());
                            message +=agentName + " - " + targetAgentInfo.getOperationMessage()+ " "; 
                        }
                    }
                // No dialog appears when no source produced text; agent failures alone still give
                // only a warning, because only quarCritical selects ERROR.
                if (!message.equals(""))
                {
                    if(quarCritical)
                         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
                    else
                         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, message, message, true);
                }
            }
            catch (SQLException e)
            {
                // Rethrown so the finally block closes resources and the outer catch wraps it;
                // onPageLoad is skipped.
                throw e;
            }
            finally
            {
                // close ResultsSets and Statement
                JDBCUtil.close(alertsCur);
                JDBCUtil.close(metricCollErrorsCur);
                // rsEv is closed together with the statement that produced it.
                JDBCUtil.close(cstmt, rsEv);
                JDBCUtil.close(rsQuar);
            }
            
            // Runs only when the general info call above completed without a SQLException.
            onPageLoad();

        }
        catch (Exception sqle)
        {
            // Any failure, including a SQL failure or one from onPageLoad, is wrapped in an
            // EMSystemException. The message key comes from the groups UI bundle.
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                         "ERROR"),
                    new LocalizedMessage(sqle.getMessage()), sqle);
        }
    }

    /**
     * Loads the target row and builds the metric tree model
     * @throws Exception Exception
     */
    public void onPageLoad() throws Exception
    {
        // Target name and type come from the bean, not from this model's getters used by
        // initializeData.
        MetricSettingsBean metricSettingsBean = getMetricSettingsBean();
        // find the ApplicationModule.
        DCBindingContainer bc = getDCBindingContainer();
        // The Targets view object is reached through the page definition's
        // MetricSettingsAMDataControl application module.
        ApplicationModule am =
            (ApplicationModule) bc.findDataControl("MetricSettingsAMDataControl").getApplicationModule();

        // find the Targets view object
        ViewObject target = am.findViewObject("Targets1");

        // set the bind variables
        target.setNamedWhereClauseParam("TARGET_NAME",
                                        metricSettingsBean.getTargetName());
        // Both bind variables must be set before executeQuery so that the query uses this target.
        target.setNamedWhereClauseParam("TARGET_TYPE",
                                        metricSettingsBean.getTargetType());

        // execute the query
        target.executeQuery();
        // fetch the data
        if (target.hasNext())
        {
            // get quarantined metrics
            Set<String> quarantinedMetrics =
                MetricUtil.getQuarantinedMetrics(getConnection(), metricSettingsBean.getTargetName(),
                                                 metricSettingsBean.getTargetType());
            // Quarantined metrics are stored before the tree is built; when no target row matches,
            // nothing here changes.
            metricSettingsBean.setQuarantinedMetrics(quarantinedMetrics);

            // Only the first matching row is used; any further rows are ignored.
            TargetsVORowImpl targetObject = (TargetsVORowImpl) target.next();
            // The tree layout follows the bean's view-by-metrics setting at load time.
            TreeModelAdapter treeAdapter =
                new TreeModelAdapter(am, targetObject, metricSettingsBean.isViewByMetrics());
            // Both fields get the same adapter instance, so a change made through one shows
            // through the other until a setter replaces it.
            setCurrentTreeModel(treeAdapter);
            setOriginalTreeModel(treeAdapter);
            // The bean is initialized after the tree models are set and before the target
            // privileges are read.
            metricSettingsBean.initialize();
            metricSettingsBean.obtainTargetPrivs();
        }
    }

    /**
     * Get DCBindingContainer for the All Metrics page definition
     * @return DCBindingContainer
     */
    protected DCBindingContainer getDCBindingContainer()
    {
        // Finds the binding container by its page definition name; onPageLoad uses the result
        // directly.
        BindingContext bindingContext = BindingContext.getCurrent();
        DCBindingContainer bindingContainer =
            (DCBindingContainer) bindingContext.findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");
        return bindingContainer;
    }

    /**
     * Resets the model, refetches realtime data for realtime metric column
     * rows and processes the operation bindings of the metric settings bean.
     */
    @Override
    public void reset()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Evaluated through the expression language on every reset, separately from the cached
        // m_metricSettingsBean field.
        MetricSettingsBean model =
            (MetricSettingsBean) facesContext.getApplication().createValueBinding("#{viewScope.core_metricsui_metricsettings_bean}").getValue(facesContext);
        // Superclass reset runs first; the realtime refetch and operation bindings follow it.
        super.reset();

        // Realtime data is fetched only on the realtime page and only for the four metric column
        // row types, key-based or not.
        if ("realTime".equals(model.getPageType()) &&
            ("metricStringColumn".equals(model.getSelectedRowType()) ||
             "metricNumericColumn".equals(model.getSelectedRowType()) ||
             "metricNumericColumnKeyBased".equals(model.getSelectedRowType()) ||
             "metricStringColumnKeyBased".equals(model.getSelectedRowType())))
        {
            model.fetchRealtimeData();
        }
        // Failures while processing operation bindings are shown to the user but not thrown, so
        // that reset always completes.
        try
        {
            // Errors are caught below, so reset finishes even when processing fails.
            model.processOperationBindings();
        }
        catch (Exception e)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
        }
    }

    // ----------------------------------------------------------------------------
    // Get and Set methods for Managed Properties
    // ----------------------------------------------------------------------------

    /**
     * set Current Tree Model for All Metrics page
     * @param _m_currentTreeModel the metric tree model to set
     */
    public void setCurrentTreeModel(TreeModelAdapter _m_currentTreeModel) {
        // Replaces only the current tree; the original tree keeps the adapter set by onPageLoad.
        m_currentTreeModel = _m_currentTreeModel;
    }

    /**
     * Gets the current TreeModelAdapter for this All Metrics page
     * @return  CurrentTreeModel
     */
    public TreeModelAdapter getCurrentTreeModel() {
        return m_currentTreeModel;
    }

    /**
     * Sets the Original Tree Model for All Metrics page
     * @param _m_originalTreeModel Original metric tree model to set
     */
    public void setOriginalTreeModel(TreeModelAdapter _m_originalTreeModel) {
        m_originalTreeModel = _m_originalTreeModel;
    }

    /**
     * Gets the Original TreeModelAdapter for this All Metrics page
     * @return OriginalTreeModel
     */
    public TreeModelAdapter getOriginalTreeModel() {
        return m_originalTreeModel;
    }

    
    
    /**
     * Cache for the view-scoped bean; null until the first getMetricSettingsBean call.
     */
    MetricSettingsBean m_metricSettingsBean = null;
    private MetricSettingsBean getMetricSettingsBean()
    {
        // After the first lookup, the cached bean is returned even if view scope later holds a
        // different one.
        if (m_metricSettingsBean != null)
        {
            return m_metricSettingsBean;
        }
        
        m_metricSettingsBean =
            (MetricSettingsBean) EMObjectUtil.getEMObject("viewScope.core_metricsui_metricsettings_bean");
        return m_metricSettingsBean;
    }
    
}
