/*
 * Backs the selective tracing page. It collects an application name, a set of target servers, a
 * trace level, a duration and any added trace options from the page, and passes them to the shared
 * SelectiveTracingModel to start a trace. It also turns the model's active traces, trace history
 * and logger lists into filtered tables. Page components are found by fixed client ids and redrawn
 * by adding them as partial targets. Consequential actions first open a confirmation dialog bound
 * to a listener key; on the yes button the nested static listeners fetch the view-scoped model
 * again, perform the action and refresh the tables. The application and server pickers are set up
 * with hidden SQL filters, and their return events rewrite the model's selected-targets table.
 */
package oracle.sysman.emas.view.seltrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyListbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.seltrc.AddedTraceOption;
import oracle.sysman.emas.model.seltrc.AvailableTraceOption;
import oracle.sysman.emas.model.seltrc.LoggersInfo;
import oracle.sysman.emas.model.seltrc.SelectiveTracingModel;
import oracle.sysman.emas.model.seltrc.TraceInfo;
import oracle.sysman.emas.rsc.seltrc.SelectiveTracingMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View-scoped page bean. Almost all state lives in the model obtained in the constructor; this
 * class keeps only form text, the picker results and a few UI flags between requests of the same
 * view.
 */
public class SelectiveTracingView
{
    /**
     * EL name under which the view-scoped instance of this class is resolved.
     * ApplyLoggersConfirmation uses it to reach this page's view so it can show its result popup.
     */
    public static final String BEAN_NAME = "viewScope.emas_view_seltrc_SelectiveTracingView";

    /**
     * Client ids passed to findComponent. Each one starts with the "emT:" naming container prefix.
     * If a page component is renamed, findComponent returns null and the lookups that use the id
     * get nothing.
     */
    private static final String ACTIVE_TRACES_TABLE = "emT:t1";
    private static final String TRACE_HISTORY_TABLE = "emT:t2";
    private static final String LOGGERS_TABLE = "emT:t1l";
    private static final String START_TRACE_BUTTON = "emT:tracingOptionsDialog";
    private static final String DISABLE_TRACE_BUTTON = "emT:ctb1";
    private static final String DISABLE_TRACES_BUTTON = "emT:ctb1a";
    private static final String TRACE_PROVIDER_CONTAINER = "emT:pglTp0";
    private static final String TRACE_OPTIONS_CONTAINER = "emT:pfl1";
    private static final String ACTIVE_TRACES_CONTAINER = "emT:pgl6";
    private static final String TRACE_HISTORY_CONTAINER = "emT:pgl7";
    private static final String ADD_FIELDS_LISTBOX = "emT:multiSelectAddFields";

    /**
     * Listener keys given to ConfirmationDlgUtil.showConfirmationDlg. Each key ends with the
     * simple name of one of the nested listener classes below, which pairs a dialog with the
     * handler that runs on its yes button.
     */
    private static final String ACTIVE_TRACES_DISABLE_TRACE_CONFIRMATION = "emas_view_seltrc_SelectiveTracingView_DisableTraceConfirmation";
    private static final String ACTIVE_TRACES_DISABLE_TRACE_CI_CONFIRMATION = "emas_view_seltrc_SelectiveTracingView_DisableTraceAndCreateIncidentConfirmation";
    private static final String TRACE_HISTORY_DELETE_CONFIRMATION = "emas_view_seltrc_SelectiveTracingView_DeleteHistoryConfirmation";
    private static final String APPLY_LOGGERS_TABLE_CONFIRMATION = "emas_view_seltrc_SelectiveTracingView_ApplyLoggersConfirmation";

    /**
     * Popup ids. The error popup reads its text from the model and the confirmation popup reads it
     * from m_confPopupMessage and m_confPopupTitle.
     */
    private static final String ERROR_POPUP = "emT:errPopup";
    private static final String CONFIRMATION_POPUP = "emT:confPopup";
    private static final String TRACING_OPTIONS_POPUP = "emT:tracingOptionsPopup";

    /**
     * Resolved once per view instance using the client locale at construction time. The nested
     * listeners resolve their own bundle because they have no enclosing instance.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SelectiveTracingView.class);
    private List<LabelValuePair> m_traceOptions = null;
    private List<LabelValuePair> m_traceLevels = null;
    private String m_appNameValue = null;
    private String m_description = null;
    /**
     * Kept as text so startTracing can parse it and report bad input. It is set back to "10" by
     * resetPageValues after a successful start.
     */
    private String m_duration = "10";
    private String m_customTraceId = null;
    /**
     * Filled by getAvailableTraceOptions on each call. isAddButtonDisabled reads this cache, so it
     * reflects the last build of the list and returns false before the first build.
     */
    private SelectItem[] m_availableTraceOptions;
    /**
     * Drives the "all servers" header checkbox of the loggers table. It is computed in the
     * constructor, kept in step with row toggles by enabledOnAllServersValueChanged, and cleared
     * after loggers are applied or cleared.
     */
    private boolean m_enableLoggerOnAllServers = false;
    private SelectiveTracingModel m_selectiveTracingModel = null;
    /**
     * Maps the display text of a trace level, as listed in m_traceLevels, to the short level name
     * passed to the model's startTracing.
     */
    private Map<String, String> m_traceLevelValuesMap = null;
    private TableQueryBean m_tracesTableQueryBean = null;
    /**
     * One query bean per filterable table. Each bean holds that table's query descriptor and
     * performs its filtering.
     */
    private TableQueryBean m_activetracesTableQueryBean = null;
    private TableQueryBean m_tracinghistoryTableQueryBean = null;
    private TableQueryBean m_loggersTableQueryBean = null;
    /**
     * Result of the application picker. getAppNameValue derives the application name from its
     * first selected target, and prepareServerSelector narrows the servers it offers by that
     * target's ServerNames property.
     */
    private TargetSelectorUIBean m_targetSelectorUIBean = null;
    /**
     * Result of the server picker. Only the latest return value is kept here; the accumulated
     * server list lives in the model's selected-targets table.
     */
    private TargetSelectorUIBean m_serverSelectorUIBean = null;
    /**
     * Text and title shown by the confirmation popup. showDiagPopup sets both before opening it,
     * and the page reads them through the getters.
     */
    private String m_confPopupMessage;
    private String m_confPopupTitle;

    /**
     * Builds the trace level list and map, fetches the view-scoped model and creates the four
     * table query beans. Order matters here: the logger flag is computed last because it reads
     * loggers from the model.
     */
    public SelectiveTracingView()
    {
        initializeTraceLevels();
        initializeTraceLevelValuesMap();

        m_selectiveTracingModel = (SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                true);
        m_tracesTableQueryBean = new TableQueryBean();
        m_activetracesTableQueryBean = new TableQueryBean();
        m_tracinghistoryTableQueryBean = new TableQueryBean();
        m_loggersTableQueryBean = new TableQueryBean();
        // Must run after m_selectiveTracingModel is assigned, because getLoggers delegates to the
        // model.
        initializeEnableLoggerOnAllServers();
    }

    /**
     * Returns the loggers query bean and sets its filter choices again on every call. The bean is
     * recreated if it is null. The status column offers an empty choice followed by the localized
     * "all", "some" and "none" texts; the enabled column offers an empty choice plus the strings
     * "true" and "false" from Boolean.toString.
     */
    public TableQueryBean getTableQueryBean()
    {
        if (m_loggersTableQueryBean == null) {
            m_loggersTableQueryBean = new TableQueryBean();
        }
        m_loggersTableQueryBean.setFilterConditionOptionsByColumn(
                "statusDisplayName",
                new String[] {
                "",
                m_selectiveTracingModel.getLocalizedMessage(m_bundle.getString(
                        "LOGGER_STATUS_ALL")),
                m_selectiveTracingModel.getLocalizedMessage(m_bundle.getString(
                        "LOGGER_STATUS_SOME")),
                m_selectiveTracingModel.getLocalizedMessage(m_bundle.getString(
                        "LOGGER_STATUS_NONE")) });
        m_loggersTableQueryBean.setFilterConditionOptionsByColumn(
                "enabledAsStringOnAllServers",
                new String[] { "", Boolean.TRUE.toString(),
                Boolean.FALSE.toString() });

        return m_loggersTableQueryBean;
    }

    /**
     * Resolves the selected server rows to JMX ObjectNames and then validates the custom trace id,
     * the duration and the added options. On bad input it shows the error popup over the tracing
     * options popup and returns. It then builds name/value argument lists from the non-empty
     * values and calls the model. Success shows an information dialog and clears the form; failure
     * keeps the form so the user can retry.
     */
    public void startTracing()
    {
        // Stays null when no server rows are selected. The model then receives null targets rather
        // than an empty array.
        ObjectName[] targets = null;
        //get the selected servers
        List<TargetSelectorTarget> tblSvrList =
            (ArrayList)m_selectiveTracingModel.getSelectedTargetsSortableModel().getWrappedData();

        // A row whose TargetInstance lookup throws TargetException is only logged, and its slot in
        // the array stays null. The other rows are still resolved.
        if (tblSvrList != null && tblSvrList.size() > 0) {
            targets = new ObjectName[tblSvrList.size()];
            TargetManager manager = TargetManager.getInstance();
            int i = 0;
            for (i = 0; i < tblSvrList.size(); i++) {
                try {
                    TargetInstance instance =
                        manager.getTargetInstance(tblSvrList.get(i).getTargetName(),
                                tblSvrList.get(i).getTargetType());

                    // The "ObjectName" target property holds the server's JMX name. It is parsed
                    // here so the model receives ObjectName instances.
                    targets[i] = new ObjectName(instance.getProperty("ObjectName"));
                } catch (TargetException e) {
                    s_log.error("Error getting TargetInstance for target: " +
                            tblSvrList.get(i).getTargetName() + " type: " +
                            tblSvrList.get(i).getTargetType(), e);
                } catch (MalformedObjectNameException e) {
                    // A malformed name becomes an AssertionError, which is an Error. It escapes
                    // this action instead of being shown in the error popup.
                    throw new AssertionError(e.getMessage());
                }
            }
        }
        String traceId = null;
        // The tracing options popup becomes the parent of the error popup, so validation errors
        // appear over the dialog the user is filling in.
        RichPopup popup =
            (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent(TRACING_OPTIONS_POPUP);
        // A custom id is required only when the model's custom-id flag is set. Otherwise traceId
        // stays null and is passed to the model as null.
        if (this.m_selectiveTracingModel.isUseCustomTraceId()) {
            traceId = this.getCustomTraceId();
            if (traceId == null ||
                    traceId.length() == 0) {
                // With no arguments, MessageFormat still applies its quoting rules to the bundle
                // text, so doubled apostrophes in the pattern print as single ones.
                String msg = MessageFormat.format(m_bundle.getString("NO_CUSTOM_TRACE_ID"), null);
                showErrorPopup(msg, popup);
                return;
            }
        }
        // The selected label is mapped to its short name. For example, "TRACE:16 (FINER)" becomes
        // "FINER". A label missing from the map yields a null level.
        String level = m_traceLevelValuesMap.get(this.m_selectiveTracingModel.getSelectedTraceLevel());
        String description = this.getDescription();
        long duration = 0;
        String durationString = this.getDuration();
        if (durationString != null && !durationString.trim().equals("")) {
            // An empty or blank duration is sent as 0. Text that is not a number shows the
            // error popup and keeps the options popup open.
            try {
                // The blank check trims the text but the parse does not. For example, "15" parses
                // to 15, while " 15" reaches the catch and shows the failure popup.
                duration = Long.valueOf(durationString);
            } catch (NumberFormatException e) {
                Object[] args = { e.getLocalizedMessage() };
                String msg = MessageFormat.format(m_bundle.getString("SELECTIVE_TRACING_FAILURE"), args);
                showErrorPopup(msg, popup);
                return;
            }
        }
        // The attribute names and attribute values lists are matched by position. The application
        // name value always takes the first place, even when empty, and each shown added option
        // adds one name and one value after it.
        List<String> attributeNames = TraceInfo.getAttributeNames();
        List<String> attributeValues = new ArrayList<String>();
        attributeValues.add(getAppNameValue());

        for (AddedTraceOption ato : m_selectiveTracingModel.getAddedTraceOptions()) {
            // Only rendered options count. doDeleteOneField hides an option rather than removing
            // it, so hidden entries stay in the list and are skipped here. A shown option with no
            // name aborts the whole start.
            if (ato.isRender()) {
                String attributeName = ato.getName();
                if (attributeName == null ||
                        attributeName.length() == 0) {
                    String msg = MessageFormat.format(m_bundle.getString("NO_TRACE_OPTION"), null);
                    showErrorPopup(msg, popup);
                    return;
                }
                attributeNames.add(attributeName);
                attributeValues.add(ato.getValue());
            }
        }
        List<String> argNames = new ArrayList<String>();
        List<String> argValues = new ArrayList<String>();

        String attributeValue = null;

        // Pairs whose value is null or empty are dropped and the rest keep their positions. For
        // example, values [null, "u1"] against names [appName, userId] produce argNames [userId]
        // and argValues [u1].
        for (int i = 0; i < attributeValues.size(); i++) {
            attributeValue = attributeValues.get(i);
            if (attributeValue != null &&
                    attributeValue.length() > 0) {
                argNames.add(attributeNames.get(i));
                argValues.add(attributeValue);
            }
        }

        // With no values and no servers there is nothing to trace, so an error is shown. With
        // servers but no values, both lists are passed as null rather than empty.
        if (argValues.isEmpty()) {
            if (targets == null) {
                String msg = MessageFormat.format(m_bundle.getString("NO_TRACE_OPTION"), null);
                showErrorPopup(msg, popup);
                return;
            } else {
                argNames = null;
                argValues = null;
            }
        }

        // Any exception from the model is shown in the error popup and the method returns before
        // resetPageValues, so the entered values survive for a retry.
        try {
            String startedTraceId = this.m_selectiveTracingModel.startTracing(targets, traceId,
                                      argNames,
                                      argValues, level, duration, description);

            // The id the model reports is shown, which may differ from the custom id that was
            // entered.
            Object[] args = { startedTraceId };
            String msg = MessageFormat.format(m_bundle.getString("SELECTIVE_TRACING_SUCCESS"), args);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        } catch (Exception e) {
            Object[] args = { e.getLocalizedMessage() };
            String msg = MessageFormat.format(m_bundle.getString("SELECTIVE_TRACING_FAILURE"), args);
            showErrorPopup(msg, popup);
            return;
        }
        // Reached only after a successful start.
        resetPageValues();
    }

    /**
     * Stores the text in the model, where the error popup's content reads it. It then moves the
     * popup under the given component and opens it.
     */
    private void showErrorPopup(String error, UIComponent parent)
    {
        this.m_selectiveTracingModel.setErrorPopupMessage(error);
        RichPopup popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent(ERROR_POPUP);
        popup.setParent(parent);
        if (popup != null) {
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            popup.show(hints);
        }
    }

    /**
     * Sets the title and message that the confirmation popup binds to, then opens it. Nothing is
     * shown if the popup id is not found.
     */
    private void showDiagPopup(String msg, String title)
    {
        this.setConfPopupMessage(msg);
        this.setConfPopupTitle(title);

        RichPopup popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent(CONFIRMATION_POPUP);
        if (popup != null) {
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            popup.show(hints);
        }
    }

    /**
     * Returns the model's current list. The filter handlers replace that list, so after a filter
     * this returns only the matching rows.
     */
    public List<TraceInfo> getActiveTraces()
    {
        return m_selectiveTracingModel.getActiveTraces();
    }

    public List<TraceInfo> getTraceHistory()
    {
        return m_selectiveTracingModel.getTraceHistory();
    }

    public List<LoggersInfo> getLoggers()
    {
        return m_selectiveTracingModel.getLoggers();
    }

    /**
     * Checks that at least one active trace is selected and opens the disable confirmation. The
     * traces are stopped only when DisableTraceConfirmation handles the yes button. An empty
     * selection adds a page-level error message instead.
     */
    public void stopTracing()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent tracesTable = context.getViewRoot().findComponent(ACTIVE_TRACES_TABLE);
        List<TraceInfo> selectedTraces = TableUtilBean.getSelectedRowData(tracesTable);

        if (selectedTraces == null ||
            selectedTraces.size() < 1) {
            String msg = MessageFormat.format(m_bundle.getString("DISABLE_TRACE_NO_TRACE"), null);
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }

        String confirmMsg = MessageFormat.format(m_bundle.getString("DISABLE_TRACE_CONFIRMATION"), null);
        // Plural wording when more than one row is selected.
        if (selectedTraces.size() > 1) {
            confirmMsg = MessageFormat.format(m_bundle.getString("DISABLE_TRACES_CONFIRMATION"), null);
        }
        // Button label keys such as ACTIVE_TRACES_DISABLE are looked up in the SelectiveTracingMsg
        // bundle named here.
        ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SelectiveTracingMsg.class.getName(), null, null,
                                                     NLSUtil.getClientLocale());
        data.setQuestionText(confirmMsg);
        data.setYesButtonLabelKey("ACTIVE_TRACES_DISABLE");
        data.setNoButtonLabelKey("DISABLE_TRACE_NO");
        ConfirmationDlgUtil.showConfirmationDlg(data, ACTIVE_TRACES_DISABLE_TRACE_CONFIRMATION);
    }

    /**
     * Same checks as stopTracing, but the confirmation leads to
     * DisableTraceAndCreateIncidentConfirmation and uses its own question texts and yes label.
     */
    public void stopTracingAndCreateIncident()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent tracesTable = context.getViewRoot().findComponent(ACTIVE_TRACES_TABLE);
        List<TraceInfo> selectedTraces = TableUtilBean.getSelectedRowData(tracesTable);

        if (selectedTraces == null ||
            selectedTraces.size() < 1) {
            String msg = MessageFormat.format(m_bundle.getString("DISABLE_TRACE_NO_TRACE"), null);
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }

        String confirmMsg =
            MessageFormat.format(m_bundle.getString("DISABLE_TRACE_CI_CONFIRMATION"), null);
        if (selectedTraces.size() > 1) {
            confirmMsg = MessageFormat.format(m_bundle.getString("DISABLE_TRACES_CI_CONFIRMATION"), null);
        }
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SelectiveTracingMsg.class.getName(),
                                 null, null, NLSUtil.getClientLocale());
        data.setQuestionText(confirmMsg);
        data.setYesButtonLabelKey("ACTIVE_TRACES_DISABLE_CI");
        data.setNoButtonLabelKey("DISABLE_TRACE_NO");
        ConfirmationDlgUtil.showConfirmationDlg(data,
                                                ACTIVE_TRACES_DISABLE_TRACE_CI_CONFIRMATION);
    }

    /**
     * Asks before clearing the trace history. No selection is needed because the listener deletes
     * the whole history. The YES and NO labels come from the SDKUIMsg bundle, while the question
     * text comes from this page's bundle.
     */
    public void deleteHistory()
    {
        String confirmMsg =
            MessageFormat.format(m_bundle.getString("TRACING_HISTORY_DELETE_CONFIRMATION"), null);
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SDKUIMsg.class.getName(), null,
                                 null, NLSUtil.getClientLocale());
        data.setQuestionText(confirmMsg);
        data.setYesButtonLabelKey("YES");
        data.setNoButtonLabelKey("NO");
        ConfirmationDlgUtil.showConfirmationDlg(data, TRACE_HISTORY_DELETE_CONFIRMATION);
    }

    /**
     * Redraws the start button and queues the client-side showTracingOptionsPopup() call, which
     * opens the tracing options popup in the browser.
     */
    public void launchTracingOptionsDialog(ActionEvent actionEvent)
    {
        AdfUtil.addPartialTarget(START_TRACE_BUTTON);
        AdfUtil.addScript("showTracingOptionsPopup()");
    }

    /**
     * Applies the logger settings through the model. The finally block clears the header flag,
     * redraws emT:tl1 and shows the result popup on both paths, because the return in the catch
     * still runs finally; a failure therefore shows the failure text with the "ERROR" title.
     */
    public void startConfigureTracingLoggers()
    {
        String msg = "";
        String title = "";
        try {
            m_selectiveTracingModel.configureTracingLoggers();
            title = "INFORMATION";
            msg = MessageFormat.format(m_bundle.getString("LOGGER_ENABLE_SUCCESS"), null);
        } catch (Exception e) {
            title = "ERROR";
            msg = MessageFormat.format(m_bundle.getString("LOGGER_ENABLE_FAILURE"), null);
            return;
        } finally {
            m_enableLoggerOnAllServers = false;
            RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:tl1"));
            showDiagPopup(msg, title);
        }
    }

    /**
     * Refreshes the model's limit check first. When the limit is crossed, the user confirms
     * through ApplyLoggersConfirmation before anything is applied; otherwise the loggers are
     * applied at once.
     */
    public void configureTracingLoggers()
    {
        this.m_selectiveTracingModel.initializeLoggersLimitCrossed();
        boolean isLoggersLimitCrossed = this.m_selectiveTracingModel.getLoggersLimitCrossed();

        if (isLoggersLimitCrossed) {
            String confirmMsg =
                MessageFormat.format(m_bundle.getString("APPLY_LOGGERS_CONFIRMATION"), null);
            this.m_selectiveTracingModel.getLoggers();   // call to update the loggerList object.
            ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                     SelectiveTracingMsg.class.getName(), null, null,
                                     NLSUtil.getClientLocale());
            data.setQuestionText(confirmMsg);
            data.setYesButtonLabelKey("YES");
            data.setNoButtonLabelKey("NO");
            ConfirmationDlgUtil.showConfirmationDlg(data,
                                                    APPLY_LOGGERS_TABLE_CONFIRMATION);
        } else {
            startConfigureTracingLoggers();
        }
    }


    /**
     * Enables both disable buttons when at least one row is selected and disables them when none
     * is. A missing button is skipped.
     */
    public void processActiveTracesTableSelection(SelectionEvent event) throws AbortProcessingException
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent tracesTable = context.getViewRoot().findComponent(ACTIVE_TRACES_TABLE);
        List<TraceInfo> selectedTraces = TableUtilBean.getSelectedRowData(tracesTable);

        RichCommandToolbarButton disableTraceButton =
            (RichCommandToolbarButton)context.getViewRoot().findComponent(DISABLE_TRACE_BUTTON);
        RichCommandToolbarButton disableTracesButton =
            (RichCommandToolbarButton)context.getViewRoot().findComponent(DISABLE_TRACES_BUTTON);

        boolean selection = (selectedTraces != null && selectedTraces.size() > 0) ? true : false;

        if (disableTraceButton != null) {
            disableTraceButton.setDisabled(!selection);
        }
        if (disableTracesButton != null) {
            disableTracesButton.setDisabled(!selection);
        }
    }

    /**
     * Reloads the full active trace list before filtering, so a new filter works on every trace
     * rather than on rows an earlier filter already removed. The filtered list is then stored back
     * in the model and the table is redrawn.
     */
    public void processActiveTracesTableFilter(QueryEvent event)
    {
        m_selectiveTracingModel.reInitializeActiveTraces();
        List<TraceInfo> activeTraces = getActiveTraces();
        List<TraceInfo> newList =
            m_activetracesTableQueryBean.processTableFilter(event, activeTraces);
        m_selectiveTracingModel.setActiveTraces(newList);
        renderComponent(ACTIVE_TRACES_TABLE);
    }

    /**
     * Same reload, filter and store sequence as the active traces filter, applied to the trace
     * history table.
     */
    public void processTraceHistoryTableFilter(QueryEvent event)
    {
        m_selectiveTracingModel.reInitializeTraceHistory();
        List<TraceInfo> traceHistory = getTraceHistory();
        List<TraceInfo> newList =
            m_tracinghistoryTableQueryBean.processTableFilter(event, traceHistory);
        m_selectiveTracingModel.setTraceHistory(newList);
        renderComponent(TRACE_HISTORY_TABLE);
    }

    /**
     * Same reload, filter and store sequence, applied to the loggers table.
     */
    public void processLoggersTableFilter(QueryEvent event)
    {
        m_selectiveTracingModel.reInitializeLoggers();
        List<LoggersInfo> loggers = getLoggers();
        List<LoggersInfo> newList =
            m_loggersTableQueryBean.processTableFilter(event, loggers);
        m_selectiveTracingModel.setLoggers(newList);
        renderComponent(LOGGERS_TABLE);
    }

    /**
     * Copies the header checkbox value to every logger the model currently holds. After a filter,
     * that is only the filtered rows.
     */
    public void enableLoggerOnAllServersValueChanged(ValueChangeEvent event)
    {
        Boolean newValue = (Boolean)event.getNewValue();
        List<LoggersInfo> loggersInfo = getLoggers();
        for (LoggersInfo logger : loggersInfo) {
            logger.setEnabledOnAllServers(newValue);
        }
    }

    /**
     * Redraws the trace provider container so that parts depending on the changed value are
     * rendered again.
     */
    public void enableTraceProviderValueChanged(ValueChangeEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent uiComponent =
            context.getViewRoot().findComponent(TRACE_PROVIDER_CONTAINER);

        if (uiComponent != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(uiComponent);
        }
    }

    public QueryDescriptor getActiveTracesQueryDescriptor()
    {
        return m_activetracesTableQueryBean.getQueryDescriptor();
    }

    public QueryDescriptor getTraceHistoryQueryDescriptor()
    {
        return m_tracinghistoryTableQueryBean.getQueryDescriptor();
    }

    public QueryDescriptor getLoggersQueryDescriptor()
    {
        return m_loggersTableQueryBean.getQueryDescriptor();
    }

    /**
     * Returns the form to its initial values after a successful start. The model's trace options
     * are rebuilt, and the added and selected option lists are set to null.
     */
    private void resetPageValues()
    {
        m_appNameValue = null;
        m_description = null;
        m_duration = "10";
        m_customTraceId = null;

        m_selectiveTracingModel.reInitializeTraceOptions();
        m_selectiveTracingModel.setAddedTraceOptions(null);
        m_selectiveTracingModel.setSelectedAvailableTraceOptions(null);
    }

    /**
     * Four levels whose label equals their value. The selected value is looked up in
     * m_traceLevelValuesMap, so these strings must match its keys exactly.
     */
    private void initializeTraceLevels()
    {
        m_traceLevels = new ArrayList<LabelValuePair>(4);

        LabelValuePair notification = new LabelValuePair();
        notification.setValue("NOTIFICATION:16 (CONFIG)");
        notification.setLabel("NOTIFICATION:16 (CONFIG)");
        m_traceLevels.add(notification);

        LabelValuePair fine = new LabelValuePair();
        fine.setValue("TRACE:1 (FINE)");
        fine.setLabel("TRACE:1 (FINE)");
        m_traceLevels.add(fine);

        LabelValuePair finer = new LabelValuePair();
        finer.setValue("TRACE:16 (FINER)");
        finer.setLabel("TRACE:16 (FINER)");
        m_traceLevels.add(finer);

        LabelValuePair finest = new LabelValuePair();
        finest.setValue("TRACE:32 (FINEST)");
        finest.setLabel("TRACE:32 (FINEST)");
        m_traceLevels.add(finest);
    }

    /**
     * Keys are the level labels from initializeTraceLevels; values are the short level names
     * passed to the model.
     */
    private void initializeTraceLevelValuesMap()
    {
        m_traceLevelValuesMap = new HashMap<String, String>(4);
        m_traceLevelValuesMap.put("NOTIFICATION:16 (CONFIG)", "CONFIG");
        m_traceLevelValuesMap.put("TRACE:1 (FINE)", "FINE");
        m_traceLevelValuesMap.put("TRACE:16 (FINER)", "FINER");
        m_traceLevelValuesMap.put("TRACE:32 (FINEST)", "FINEST");
    }

    /**
     * Starts at true and becomes false at the first logger not enabled on all servers. An empty
     * logger list leaves it true.
     */
    private void initializeEnableLoggerOnAllServers()
    {
        m_enableLoggerOnAllServers = true;
        List<LoggersInfo> loggersInfo = getLoggers();
        for (LoggersInfo logger : loggersInfo) {
            if (!logger.isEnabledOnAllServers()) {
                m_enableLoggerOnAllServers = false;
                break;
            }
        }
    }

    public List getTraceOptions()
    {
        return m_traceOptions;
    }

    public List getTraceLevels()
    {
        return m_traceLevels;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDuration(String duration)
    {
        m_duration = duration;
    }

    public void setConfPopupTitle(String m_confPopupTitle)
    {
        this.m_confPopupTitle = m_confPopupTitle;
    }

    public String getConfPopupTitle()
    {
        return m_confPopupTitle;
    }

    public void setConfPopupMessage(String m_confPopupMessage)
    {
        this.m_confPopupMessage = m_confPopupMessage;
    }

    public String getConfPopupMessage()
    {
        return m_confPopupMessage;
    }

    public String getDuration()
    {
        return m_duration;
    }

    public void setCustomTraceId(String customTraceId)
    {
        m_customTraceId = customTraceId;
    }

    public String getCustomTraceId()
    {
        return m_customTraceId;
    }


    public void setEnableLoggerOnAllServers(boolean enableLoggerOnAllServers)
    {
        m_enableLoggerOnAllServers = enableLoggerOnAllServers;
    }

    public boolean isEnableLoggerOnAllServers()
    {
        return m_enableLoggerOnAllServers;
    }

    /**
     * Adds the component with the given client id as a partial target so it is redrawn in the
     * response. An unknown id is ignored.
     */
    public void renderComponent(String component)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent uiComponent =
            context.getViewRoot().findComponent(component);

        if (uiComponent != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(uiComponent);
        }
    }

    /**
     * Doubles each single quote so the value can sit inside an SQL string literal. For example,
     * O'Hare becomes O''Hare. A null stays null, and string concatenation then writes it as the
     * text null.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sets the parameters for the single-select application picker. In repository mode, the
     * selectable types are the two application types plus the member types found by the query
     * below, and a hidden filter limits results to members of the current page target. Otherwise
     * only j2ee_application is offered and no filter is added.
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
                        
        List<String> tgtSelTypes = new ArrayList<String>();
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();

        TargetManager.getInstance();
        String targetName = this.m_selectiveTracingModel.getTargetName();
        String targetType = this.m_selectiveTracingModel.getTargetType();
        Connection dbConnection = this.m_selectiveTracingModel.getConnection();

        if (TargetManager.isRepositoryMode()) {
            //Target types that can be selected
            tgtSelTypes.add("j2ee_application");
            tgtSelTypes.add("fusion_apps_j2ee_app");

            PreparedStatement stmt = null;

            ResultSet rs = null;
            // Joins two subqueries on target name, so only members that carry both an ObjectName
            // starting with EMDomain and an appObjectName starting with com.bea: are counted. The
            // four bind values are the page target's type and name, given twice.
            String sql =
                "select unique s1.TARGET_TYPE from ( " +
                "SELECT tp.TARGET_NAME, tp.TARGET_TYPE, tp.PROPERTY_NAME, tp.PROPERTY_VALUE " +
                "FROM mgmt$target_flat_members tfm, mgmt$target_properties tp " +
                "WHERE  tfm.aggregate_target_type = ?" +
                " and tfm.aggregate_target_name = ?" +
                " and tfm.member_target_guid = tp.TARGET_GUID " +
                "and tfm.MEMBER_TARGET_TYPE != 'j2ee_application' and " +
                "(tp.PROPERTY_NAME = 'ObjectName' and tp.PROPERTY_VALUE like 'EMDomain%') )s1, " +
                "( " +
                "SELECT tp.TARGET_NAME, tp.TARGET_TYPE, tp.PROPERTY_NAME, tp.PROPERTY_VALUE " +
                "FROM mgmt$target_flat_members tfm, mgmt$target_properties tp " +
                "WHERE  tfm.aggregate_target_type = ?" +
                " and tfm.aggregate_target_name = ?" +
                " and tfm.member_target_guid = tp.TARGET_GUID " +
                "and tfm.MEMBER_TARGET_TYPE != 'j2ee_application' and " +
                "(tp.PROPERTY_NAME = 'appObjectName' and tp.PROPERTY_VALUE like 'com.bea:%') )s2 " +
                "where s1.TARGET_NAME=s2.TARGET_NAME";
            // Any failure, including a null connection, is logged, and the picker still opens with
            // the two base types.
            try {
                stmt = dbConnection.prepareStatement(sql);
                stmt.clearParameters();
                stmt.setString(1, targetType);
                stmt.setString(2, targetName);
                stmt.setString(3, targetType);
                stmt.setString(4, targetName);

                rs = stmt.executeQuery();
                while (rs.next()) {
                    tgtSelTypes.add(rs.getString("target_type"));
                }
            } catch (Throwable t) {
                //Connection is null or no data retrieved
                s_log.error("Failed to get the target types", t);
            } finally {
                // Closes the statement and result set. The connection came from the model and is
                // left open.
                JDBCUtil.close(stmt, rs);
            }

            // Builds the hidden filter by string concatenation. quoteLiteral escapes the quotes in
            // the target type and name.
            SQLTargetFilter hostTargetsFilterRepo =
                new SQLTargetFilter("SELECT member_target_guid " +
                                    "FROM   mgmt$target_flat_members " +
                                    "WHERE  aggregate_target_type = '" + quoteLiteral(targetType) + "' " +
                                    "and aggregate_target_name = '" + quoteLiteral(targetName) + "'");
            filters.add(hostTargetsFilterRepo);
            targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
            targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
        } else {
            tgtSelTypes.add("j2ee_application");
            targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
            targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
        }
        targetSelectorUIBean.getSearchBean().setHiddenFilters(filters);

        // Only one application can be chosen, and getAppNameValue reads only the first selected
        // target.
        targetSelectorUIBean.setSingleSelect(true);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    /**
     * Handles the application picker's return. A null return value leaves everything as it was. A
     * null selection clears the name field emT:ito1. Otherwise the derived name is pushed into
     * that field as its submitted value, the selected servers table is emptied, and the panel
     * emT:pc1 is redrawn.
     */
    public void returnFromTargetSelector(ReturnEvent e)
    {
        m_targetSelectorUIBean = (TargetSelectorUIBean)e.getReturnValue();
        if (m_targetSelectorUIBean == null) {
            return;
        }

        List<TargetSelectorTarget> tgtList = m_targetSelectorUIBean.getSelectedTargets();
        if (tgtList == null) {
            RichInputText textInput =
                (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ito1");
            if (textInput != null) {
                // The submitted value is set so the field shows the new text in this response
                // instead of its previously submitted input.
                textInput.setSubmittedValue("");
            }
            RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ito1"));
            return;
        }

        String appName = this.getAppNameValue();
        if (appName != null) {
            RichInputText textInput =
                (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ito1");
            if (textInput != null) {
                textInput.setSubmittedValue(appName);
            }
            RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ito1"));
        }
        // Choosing an application empties the server table, so servers must be picked again for
        // the new application.
        m_selectiveTracingModel.updateSelectedTargetsSortableModel(null);
        m_selectiveTracingModel.updateTargetTableUI();

        RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
    }

    public void setAppNameValue(String appNameValue)
    {
        m_appNameValue = appNameValue;
    }

    /**
     * When a picked target exists, the name is recomputed from its properties on every call,
     * overwriting any typed text. appObjectName is preferred over ObjectName, and the key property
     * "name" over "Name". For example, com.bea:Name=shop,Type=AppDeployment yields shop. A target
     * with neither property gives its display name.
     */
    public String getAppNameValue()
    {
        if (m_targetSelectorUIBean != null) {
            List<TargetSelectorTarget> list = m_targetSelectorUIBean.getSelectedTargets();
            if (list != null &&
                list.size() > 0) {
                Object[] args;
                try {
                    Map<String, TargetProperty> targetProps =
                        list.get(0).getTargetProperties();

                    TargetProperty name = targetProps.get("appObjectName");
                    if (name == null) {
                        name = targetProps.get("ObjectName");
                    }
                    if (name != null) {
                        ObjectName string = new ObjectName(name.getValue());
                        if (string != null) {
                            m_appNameValue = string.getKeyProperty("name");
                            if (m_appNameValue == null) {
                                m_appNameValue = string.getKeyProperty("Name");
                            }
                        }
                    } else {
                        m_appNameValue = list.get(0).getDisplayName();
                    }
                } catch (Exception e) {
                    args = new Object[] { e.getLocalizedMessage() };
                    String msg = MessageFormat.format(m_bundle.getString("APPLICATION_NAME_FAILURE"), args);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
                }
            }
        }
        return m_appNameValue;
    }

    /**
     * Hides the added option at the model's delete index and re-enables the matching entry in the
     * available list. The option is kept in the list, so the stored indexes stay stable. A null
     * name, an index of -1 or an index past the end does nothing.
     */
    public void doDeleteOneField()
    {
        ArrayList<AddedTraceOption> addedTraceOptions = this.m_selectiveTracingModel.getAddedTraceOptions();
        int fieldIndexToDelete = this.m_selectiveTracingModel.getFieldIndexToDelete();
        String fieldToEnable = this.m_selectiveTracingModel.getFieldToEnable();
        if (fieldToEnable == null) {
            return;
        }

        if (fieldIndexToDelete != -1 &&
            fieldIndexToDelete < addedTraceOptions.size()) {
            addedTraceOptions.get(fieldIndexToDelete).setRender(false);

            for (AvailableTraceOption ato : this.m_selectiveTracingModel.getAvailableTraceOptions()) {
                if (fieldToEnable.equals(ato.getName())) {
                    ato.setDisabled(false);
                    break;
                }
            }
        } else {
            return;
        }

        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichPanelFormLayout panelGroup =
            (RichPanelFormLayout)facesContext.getViewRoot().findComponent(TRACE_OPTIONS_CONTAINER);

        // Redraws the trace options form so the hidden row disappears.
        RequestContext.getCurrentInstance().addPartialTarget(panelGroup);
    }

    /**
     * Rebuilds the SelectItem array from the model on every call and caches it for
     * isAddButtonDisabled. The disabled flags mark options already added.
     */
    public SelectItem[] getAvailableTraceOptions()
    {
        ArrayList<AvailableTraceOption> availableTraceOptionsModel = this.m_selectiveTracingModel.getAvailableTraceOptions();

        m_availableTraceOptions = new SelectItem[availableTraceOptionsModel.size()];
        for (int i = 0; i < availableTraceOptionsModel.size(); i++) {
            AvailableTraceOption asf = availableTraceOptionsModel.get(i);
            m_availableTraceOptions[i] =
                    new SelectItem(asf.getName(), asf.getLabel(), asf.getLabel(), asf.isDisabled());
        }

        //Refresh the selected available trace options
        ArrayList<AddedTraceOption> addedTraceOptions = this.m_selectiveTracingModel.getAddedTraceOptions();
        List<String> selectedAvailableTraceOptions = new ArrayList<String>();
        for (AddedTraceOption asf : addedTraceOptions) {
            if (asf.isRender()) {
                selectedAvailableTraceOptions.add(asf.getName());
            }
        }
        this.m_selectiveTracingModel.setSelectedAvailableTraceOptions(selectedAvailableTraceOptions);

        return m_availableTraceOptions;
    }

    /**
     * True only when every cached option is disabled. An empty array gives true, and no cache at
     * all gives false.
     */
    public boolean isAddButtonDisabled()
    {
        if (m_availableTraceOptions == null) {
            return false;
        }

        for (SelectItem asf : m_availableTraceOptions) {
            if (!asf.isDisabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the options chosen in the list box. A previously hidden added option is shown again;
     * otherwise a new AddedTraceOption is appended with the next index. Each added name is
     * disabled in the available list. A name not found in the available list is skipped. An empty
     * choice marks the list box invalid and shows an error on it.
     */
    public void doAddSelectedFields()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ArrayList<AddedTraceOption> addedTraceOptions = this.m_selectiveTracingModel.getAddedTraceOptions();
        ArrayList<AvailableTraceOption> availableTraceOptions =
            this.m_selectiveTracingModel.getAvailableTraceOptions();
        List<String> fieldsToAdd = this.m_selectiveTracingModel.getSelectedAvailableTraceOptions();

        int addedTraceOptionLastIndex = -1;
        if (fieldsToAdd == null || fieldsToAdd.size() <= 0) {
            RichSelectManyListbox selectManyListbox =
                (RichSelectManyListbox)facesContext.getViewRoot().findComponent(ADD_FIELDS_LISTBOX);
            selectManyListbox.setValid(false);

            AdfUtil.showMessageDialog(selectManyListbox.getClientId(facesContext),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      m_bundle.getString("NO_FIELD_SELECTED"),
                                      null);
            return;
        }
        if (addedTraceOptions.size() > 0) {
            // New indexes continue from the index of the last element. For example, if the last
            // index is 2, two new options get 3 and 4.
            addedTraceOptionLastIndex = addedTraceOptions.get(addedTraceOptions.size() - 1).getIndex();
        }

        for (String s : fieldsToAdd) {
            boolean isAlreadyAdded = false;
            // The labeled break leaves the search over added options once a match is found,
            // including from inside the inner loop.
            searchAdded:
            for (AddedTraceOption addedOption : addedTraceOptions) {
                if (addedOption.getName().equals(s)) {
                    isAlreadyAdded = true;
                    addedOption.setRender(true);
                    for (AvailableTraceOption asf : availableTraceOptions) {
                        if (asf.getName().equals(s)) {
                            asf.setDisabled(true);
                            break searchAdded;
                        }
                    }
                    break searchAdded;
                }
            }
            if (isAlreadyAdded) {
                continue;
            }

            AvailableTraceOption fieldToAdd = null;
            for (AvailableTraceOption asf : availableTraceOptions) {
                if (asf.getName().equals(s)) {
                    asf.setDisabled(true);
                    fieldToAdd = asf;
                    break;
                }
            }
            if (fieldToAdd == null) {
                continue;
            }

            addedTraceOptionLastIndex++;
            AddedTraceOption oneOption = new AddedTraceOption();
            oneOption.setName(fieldToAdd.getName());
            oneOption.setLabel(fieldToAdd.getLabel());
            oneOption.setIndex(addedTraceOptionLastIndex);
            addedTraceOptions.add(oneOption);
        }

        RichPanelFormLayout panelGroup =
            (RichPanelFormLayout)facesContext.getViewRoot().findComponent(TRACE_OPTIONS_CONTAINER);

        RequestContext.getCurrentInstance().addPartialTarget(panelGroup);
    }

    /**
     * Handles a row's all-servers checkbox. If the header is checked, unchecking any row clears
     * it. If the header is unchecked, loggers are counted whose enabled string is == to the
     * literal "false".
     */
    public void enabledOnAllServersValueChanged(ValueChangeEvent event)
    {
        Boolean newValue = (Boolean)event.getNewValue();

        if (this.m_enableLoggerOnAllServers) {
            if (!newValue) {
                this.m_enableLoggerOnAllServers = false;
                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:tl1"));
            }
        } else {
            //check the "all servers" box once the last logger not enabled on all servers gets enabled
            int disabledCnt = 0;
            List<LoggersInfo> loggersInfo = getLoggers();
            for (LoggersInfo logger : loggersInfo) {
                if (logger.getEnabledAsStringOnAllServers() == "false") {
                    disabledCnt++;
                }
            }
            // For example, with loggers A and B where only B counts as not enabled, checking B
            // gives a count of 1 and a true value, so the header becomes checked.
            if (disabledCnt == 1 && newValue) {
                this.m_enableLoggerOnAllServers = true;
                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:tl1"));
            }
        }
    }

    /**
     * Sets the parameters for the server picker. Results are limited to weblogic_j2eeserver
     * members of the current page target. When an application was picked, the filter also requires
     * the member name to contain the application's ServerNames property text.
     */
    public void prepareServerSelector(ActionEvent actionEvent)
    {
        // prepare parameters for the server selector
        TargetSelectorUIBean serverSelectorUIBean = new TargetSelectorUIBean();
        List<String> tgtSelTypes = new ArrayList<String>();
        TargetManager manager = TargetManager.getInstance();
        String targetName = this.m_selectiveTracingModel.getTargetName();
        String targetType = this.m_selectiveTracingModel.getTargetType();
        Connection dbConnection = this.m_selectiveTracingModel.getConnection();
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();

        SQLTargetFilter hostTargetsFilterRepo = null;

        if (m_targetSelectorUIBean != null) {
            // Limit the servers to those in the ServerNames property of the selected application
            List<TargetSelectorTarget> list = m_targetSelectorUIBean.getSelectedTargets();
            if (list != null) {
                try {
                    TargetInstance tarInst =
                        manager.getTargetInstance(list.get(0).getTargetName(), list.get(0).getTargetType());
                    // The whole ServerNames value goes into one LIKE pattern wrapped in % signs.
                    String svr = tarInst.getProperty("ServerNames");
                    hostTargetsFilterRepo =
                            new SQLTargetFilter("SELECT member_target_guid " +
                                        "FROM   mgmt$target_flat_members " +
                                        "WHERE  aggregate_target_type = '" + quoteLiteral(targetType) + "' " + "and member_target_type = 'weblogic_j2eeserver' " +
                                        "and aggregate_target_name = '" + quoteLiteral(targetName) + "' and member_target_name like '%" +
                                        quoteLiteral(svr) + "%'");
                } catch (TargetException e) {
                    // The failure is logged and hostTargetsFilterRepo stays null.
                    s_log.error("Error getting TargetInstance for target: " +
                            list.get(0).getTargetName() + " type: " +
                            list.get(0).getTargetType(), e);
                }
            } else {
                hostTargetsFilterRepo =
                        new SQLTargetFilter("SELECT member_target_guid " +
                                            "FROM   mgmt$target_flat_members " +
                                            "WHERE  aggregate_target_type = '" + quoteLiteral(targetType) + "' " +
                                            "and member_target_type = 'weblogic_j2eeserver' " +
                                            "and aggregate_target_name = '" + quoteLiteral(targetName) + "'");
            }
        } else {
            hostTargetsFilterRepo =
                    new SQLTargetFilter("SELECT member_target_guid " +
                                        "FROM   mgmt$target_flat_members " +
                                        "WHERE  aggregate_target_type = '" + quoteLiteral(targetType) + "' " +
                                        "and member_target_type = 'weblogic_j2eeserver' " +
                                        "and aggregate_target_name = '" + quoteLiteral(targetName) + "'");
        }
        filters.add(hostTargetsFilterRepo);

        serverSelectorUIBean.getSearchBean().setHiddenFilters(filters);

        TargetSelectorUtils.setTargetSelectorParameters(serverSelectorUIBean);
    }

    /**
     * Handles the server picker's return. Picked servers are merged into the model's table,
     * skipping any already present by name and type. An empty table takes the picked list as it
     * is. If nothing new was added, the method returns without redrawing.
     */
    public void returnFromServerSelector(ReturnEvent e)
    {
        m_serverSelectorUIBean = (TargetSelectorUIBean)e.getReturnValue();
        if (m_serverSelectorUIBean == null) {
            return;
        }
        List<TargetSelectorTarget> svrList = m_serverSelectorUIBean.getSelectedTargets();

        if (svrList == null) {
            return;
        }

        List<TargetSelectorTarget> tblSvrList =
            (ArrayList)m_selectiveTracingModel.getSelectedTargetsSortableModel().getWrappedData();

        List<TargetSelectorTarget> finalSvrList = null;

        if (tblSvrList == null || tblSvrList.size() == 0) {
            finalSvrList = svrList;
        } else {
            // finalSvrList is the same list object the model wraps, so the additions below change
            // it in place before it is handed back.
            finalSvrList = tblSvrList;
            boolean atleastOneTargetAdded = false;

            //iterate over searches and check if it exists in the table, if not then only add to the table
            for (TargetSelectorTarget target : svrList) {
                TargetInstance targetInst =
                    new TargetInstance(target.getTargetName(), target.getTargetType(),
                                       target.getTypeMetaVersion(), target.getHostName());
                // check if this exist in the table
                boolean found = false;
                for (TargetSelectorTarget selTarget : tblSvrList) {
                    TargetInstance selTargetInst =
                        new TargetInstance(selTarget.getTargetName(), selTarget.getTargetType(),
                                           selTarget.getTypeMetaVersion(), selTarget.getHostName());
                    // Only name and type are compared; the meta version and host are not.
                    if (selTargetInst.getName().equals(targetInst.getName()) &&
                        selTargetInst.getType().equals(targetInst.getType())) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    //add and set the flag
                    atleastOneTargetAdded = true;
                    finalSvrList.add(target);
                }
            }
            if (!atleastOneTargetAdded) {
                return;
            }
        }
        m_selectiveTracingModel.updateSelectedTargetsSortableModel(finalSvrList);
        m_selectiveTracingModel.updateTargetTableUI();

        RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
    }


    /**
     * Typing an application name clears the picker's selection, so getAppNameValue returns the
     * typed text instead of recomputing it from a picked target.
     */
    public void targetSelectorValueChangeListener(ValueChangeEvent event)
    {
        String newValue = (String)event.getNewValue();

        if (m_targetSelectorUIBean != null) {
            m_targetSelectorUIBean.setSelectedTargets(null);
        }

        m_appNameValue = newValue;
    }

    /**
     * Any selection in the selected-targets table enables the delete button, which is then
     * redrawn.
     */
    public void processSelectedTargetSelection(SelectionEvent selectionEvent)
    {
        //Notify that delete targets button needs to be enabled
        m_selectiveTracingModel.setDeleteTargetsButtonDisabled(false);

        RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:deleteTargetsButton"));

    }

    /**
     * Removes the selected rows from the model's target list by matching name and type. The list
     * is changed in place and then handed back to the model. If nothing matched, the method
     * returns without redrawing.
     */
    public void deleteSelectedTargets()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();


        RichTable memTable =
            (RichTable)facesContext.getViewRoot().findComponent("emT:pc1:tbl1");
        List<TargetSelectorTarget> memList = TableUtilBean.getSelectedRowData(memTable);
        //Remove these selected rows from the selected targets table

        List<TargetSelectorTarget> tblSvrList =
            (ArrayList)m_selectiveTracingModel.getSelectedTargetsSortableModel().getWrappedData();
        // Same list object as tblSvrList, so removals change the model's wrapped list directly.
        List<TargetSelectorTarget> finalSvrList = tblSvrList;
        boolean atleastOneTargetDeleted = false;
        //    iterate over searches and check if it exists in the table, if it exists, delete
        for (TargetSelectorTarget tgt : memList) {
            TargetInstance tgtInst =
                new TargetInstance(tgt.getTargetName(), tgt.getTargetType(),
                                   tgt.getTypeMetaVersion(), tgt.getHostName());
            // check if this exist in the table
            TargetSelectorTarget foundTarget = null;
            for (TargetSelectorTarget selTarget : tblSvrList) {
                TargetInstance selTargetInst =
                    new TargetInstance(selTarget.getTargetName(), selTarget.getTargetType(),
                                       selTarget.getTypeMetaVersion(), selTarget.getHostName());
                if (tgtInst.getName().equals(selTargetInst.getName()) &&
                    tgtInst.getType().equals(selTargetInst.getType())) {
                    foundTarget = selTarget;
                    break;
                }
            }

            if (foundTarget != null) {
                //remove and set the flag
                atleastOneTargetDeleted = true;
                finalSvrList.remove(foundTarget);
            }
        }
        if (!atleastOneTargetDeleted) {
            return;
        }

        m_selectiveTracingModel.updateSelectedTargetsSortableModel(finalSvrList);
        m_selectiveTracingModel.updateTargetTableUI();


        RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
    }

    /**
     * Refuses while any active trace exists, using a fixed English message and title. Otherwise it
     * clears the header flag and asks the model to clear the loggers.
     */
    public void clearTracingLoggers() {
        if (this.getActiveTraces().size() > 0) {
            this.showDiagPopup("Stop the active traces before proceeding with this operation.", "Error");
            return;
        }

        this.m_enableLoggerOnAllServers = false;        
        this.m_selectiveTracingModel.clearLoggers();
    }
    
    /* Confirmation dialog listeners. */

    public static class ApplyLoggersConfirmation implements AdvConfirmationDlgListener
    {
        public ApplyLoggersConfirmation()
        {
        }

        /**
         * Acts only when the clicked component id is sdk_cnf_yes_id; any other button returns
         * null. The model and view are fetched from view scope because this static class has no
         * enclosing instance. The result popup is shown in finally, and both outcomes return the
         * map whose ACTION entry names the selective tracing page.
         */
        public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
        {
            HashMap action = new HashMap();
            ResourceBundle bundle =
                ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());
            String msg = "";
            String title = "";
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                action.put("ACTION", "goto_as-seltrc-selectiveTracing");

                SelectiveTracingModel stm = (SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel", true);
                SelectiveTracingView stv = (SelectiveTracingView)EMObjectUtil.getEMObject(SelectiveTracingView.BEAN_NAME, true);
                // Refreshes the model's logger list before it is applied.
                List<LoggersInfo> loggers = stm.getLoggers();   // call to update the loggerList object.
                ResourceBundle resBundle =
                    ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());

                try {
                    stm.configureTracingLoggers();
                    title = "CONFIRMATION";
                    msg = MessageFormat.format(resBundle.getString("LOGGER_ENABLE_SUCCESS"), null);
                } catch (Exception e) {
                    title = "ERROR";
                    msg = MessageFormat.format(resBundle.getString("LOGGER_ENABLE_FAILURE"), null);
                    return action;
                } finally {
                    stv.showDiagPopup(msg, title);
                }
                return action;
            }
            return null;
        }
    }

    public static class DeleteHistoryConfirmation implements AdvConfirmationDlgListener
    {
        public DeleteHistoryConfirmation()
        {
        }

        /**
         * On yes, deletes the whole trace history through the model using the per-request
         * connection. It reports the outcome in a dialog, then refreshes both tables and returns
         * the navigation action. Any other button returns null.
         */
        public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
        {
            HashMap action = new HashMap();
            ResourceBundle bundle =
                ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                action.put("ACTION", "goto_as-seltrc-selectiveTracing");

                try {
                    SelectiveTracingModel.deleteTraceHistory(null,
                                                             PerRequestMASConnection.getInstance().getMasConn());
                    String msg =
                        MessageFormat.format(bundle.getString("TRACING_HISTORY_DELETE_SUCCESS"),
                                             null);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
                } catch (Exception e) {
                    Object[] args = { e.getLocalizedMessage() };
                    String msg =
                        MessageFormat.format(bundle.getString("TRACING_HISTORY_DELETE_FAILURE"),
                                             args);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
                }

                //refresh active traces and trace history tables
                EMContext emcontext = EMContext.getCurrentEMContext();
                ContextObject contextObject = emcontext.getPageContext();
                String targetType = contextObject.getType();
                String targetName = contextObject.getName();

                // Records the page target's name and type in the inter-page message bean,
                // alongside the navigation action that is returned.
                InterPageMessageBean ipmBean =
                    (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
                Map paras = ipmBean.getParams();
                paras.put("target", targetName);
                paras.put("type", targetType);

                ((SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                                                                 true)).reInitializeActiveTraces();
                ((SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                                                                 true)).reInitializeTraceHistory();

                // Both containers are redrawn after the model reloads its lists.
                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(ACTIVE_TRACES_CONTAINER));
                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(TRACE_HISTORY_CONTAINER));

                return action;
            }
            return null;
        }
    }

    public static class DisableTraceConfirmation implements AdvConfirmationDlgListener
    {
        public DisableTraceConfirmation()
        {
        }

        /**
         * On yes, reads the table selection again and stops each selected trace, collecting
         * successes and failures separately. One failure does not stop the rest. Successes appear
         * in an information dialog and failures in a page error message. The selection is then
         * cleared, both disable buttons are disabled, and both lists are reloaded.
         */
        public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
        {
            HashMap action = new HashMap();
            ResourceBundle bundle =
                ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                action.put("ACTION", "goto_as-seltrc-selectiveTracing");

                FacesContext context = FacesContext.getCurrentInstance();
                UIComponent tracesTable = context.getViewRoot().findComponent(ACTIVE_TRACES_TABLE);
                List<TraceInfo> selectedTraces = TableUtilBean.getSelectedRowData(tracesTable);
                List<TraceInfo> successTraces = new ArrayList<TraceInfo>();
                List<TraceInfo> failedTraces = new ArrayList<TraceInfo>();

                for (TraceInfo selectedTrace : selectedTraces) {
                    try {
                        // The third argument is false here and true in the create-incident
                        // listener; it is the only difference between the two stop calls.
                        SelectiveTracingModel.stopTrace(null, selectedTrace.getTraceId(),
                                                        false,
                                                        PerRequestMASConnection.getInstance().getMasConn());
                        successTraces.add(selectedTrace);
                    } catch (Exception e) {
                        failedTraces.add(selectedTrace);
                    }
                }

                if (successTraces.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    // Joins the ids with ", ". For example, traces 7 and 9 give "7, 9".
                    for (int index = 0; index < successTraces.size(); index++) {
                        TraceInfo successTrace = successTraces.get(index);
                        buffer.append(successTrace.getTraceId());
                        if (index < successTraces.size() - 1) {
                            buffer.append(", ");
                        }
                    }

                    Object[] args = { buffer.toString() };
                    String msg =
                        MessageFormat.format(bundle.getString("DISABLE_TRACE_SUCCESS"), args);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
                }

                if (failedTraces.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int index = 0; index < failedTraces.size(); index++) {
                        TraceInfo failureTrace = failedTraces.get(index);
                        buffer.append(failureTrace.getTraceId());
                        if (index < failedTraces.size() - 1) {
                            buffer.append(", ");
                        }
                    }

                    Object[] args = { buffer.toString() };
                    String msg =
                        MessageFormat.format(bundle.getString("DISABLE_TRACE_FAILURE"), args);
                    FacesMessage message =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                }

                RichTable tracesRichTable = (RichTable)AdfUtil.findComponent(ACTIVE_TRACES_TABLE);
                RowKeySet selectedRow = tracesRichTable.getSelectedRowKeys();
                // Clearing the row keys leaves no row selected, which is why both buttons are then
                // disabled directly.
                selectedRow.clear();

                RichCommandToolbarButton disableTraceButton =
                    (RichCommandToolbarButton)context.getViewRoot().findComponent(DISABLE_TRACE_BUTTON);
                RichCommandToolbarButton disableTracesButton =
                    (RichCommandToolbarButton)context.getViewRoot().findComponent(DISABLE_TRACES_BUTTON);
                if (disableTraceButton != null) {
                    disableTraceButton.setDisabled(true);
                }
                if (disableTracesButton != null) {
                    disableTracesButton.setDisabled(true);
                }

                //refresh active traces and trace history tables
                EMContext emcontext = EMContext.getCurrentEMContext();
                ContextObject contextObject = emcontext.getPageContext();
                String targetType = contextObject.getType();
                String targetName = contextObject.getName();

                InterPageMessageBean ipmBean =
                    (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
                Map paras = ipmBean.getParams();
                paras.put("target", targetName);
                paras.put("type", targetType);

                ((SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                                                                 true)).reInitializeActiveTraces();
                ((SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                                                                 true)).reInitializeTraceHistory();

                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(ACTIVE_TRACES_CONTAINER));
                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(TRACE_HISTORY_CONTAINER));

                return action;
            }
            return null;
        }
    }

    public static class DisableTraceAndCreateIncidentConfirmation implements AdvConfirmationDlgListener
    {
        public DisableTraceAndCreateIncidentConfirmation()
        {
        }

        /**
         * Same flow as DisableTraceConfirmation, but the stop call passes true and the success
         * text receives two arguments: the plain id list and the list with the TRACE_ID: prefix.
         */
        public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
        {
            HashMap action = new HashMap();
            ResourceBundle bundle =
                ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                action.put("ACTION", "goto_as-seltrc-selectiveTracing");

                FacesContext context = FacesContext.getCurrentInstance();
                UIComponent tracesTable = context.getViewRoot().findComponent(ACTIVE_TRACES_TABLE);
                List<TraceInfo> selectedTraces = TableUtilBean.getSelectedRowData(tracesTable);
                List<TraceInfo> successTraces = new ArrayList<TraceInfo>();
                List<TraceInfo> failedTraces = new ArrayList<TraceInfo>();

                for (TraceInfo selectedTrace : selectedTraces) {
                    try {
                        SelectiveTracingModel.stopTrace(null, selectedTrace.getTraceId(),
                                                        true,
                                                        PerRequestMASConnection.getInstance().getMasConn());
                        successTraces.add(selectedTrace);
                    } catch (Exception e) {
                        failedTraces.add(selectedTrace);
                    }
                }

                if (successTraces.size() > 0) {
                    StringBuffer traces = formatTracesString(successTraces, false);
                    StringBuffer problems = formatTracesString(successTraces, true);
                    Object[] args = { traces.toString(), problems.toString() };
                    String msg =
                        MessageFormat.format(bundle.getString("DISABLE_TRACE_CI_SUCCESS"), args);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
                }

                if (failedTraces.size() > 0) {
                    StringBuffer buffer = formatTracesString(failedTraces, false);
                    Object[] args = { buffer.toString() };
                    String msg =
                        MessageFormat.format(bundle.getString("DISABLE_TRACE_CI_FAILURE"), args);
                    FacesMessage message =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                }

                RichTable tracesRichTable = (RichTable)AdfUtil.findComponent(ACTIVE_TRACES_TABLE);
                RowKeySet selectedRow = tracesRichTable.getSelectedRowKeys();
                selectedRow.clear();

                RichCommandToolbarButton disableTraceButton =
                    (RichCommandToolbarButton)context.getViewRoot().findComponent(DISABLE_TRACE_BUTTON);
                RichCommandToolbarButton disableTracesButton =
                    (RichCommandToolbarButton)context.getViewRoot().findComponent(DISABLE_TRACES_BUTTON);
                if (disableTraceButton != null) {
                    disableTraceButton.setDisabled(true);
                }
                if (disableTracesButton != null) {
                    disableTracesButton.setDisabled(true);
                }

                //refresh active traces and trace history tables
                EMContext emcontext = EMContext.getCurrentEMContext();
                ContextObject contextObject = emcontext.getPageContext();
                String targetType = contextObject.getType();
                String targetName = contextObject.getName();

                InterPageMessageBean ipmBean =
                    (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
                Map paras = ipmBean.getParams();
                paras.put("target", targetName);
                paras.put("type", targetType);

                ((SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                                                                 true)).reInitializeActiveTraces();
                ((SelectiveTracingModel)EMObjectUtil.getEMObject("viewScope.emas_model_seltrc_SelectiveTracingModel",
                                                                 true)).reInitializeTraceHistory();

                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(ACTIVE_TRACES_CONTAINER));
                RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent(TRACE_HISTORY_CONTAINER));

                return action;
            }
            return null;
        }

        /**
         * Joins trace ids with ", ". With problem set, each id gets a TRACE_ID: prefix. For
         * example, ids a and b give "TRACE_ID:a, TRACE_ID:b", or "a, b" without the flag. An empty
         * list with the flag gives just "TRACE_ID:".
         */
        private static StringBuffer formatTracesString(List<TraceInfo> traces, boolean problem)
        {
            StringBuffer buffer = problem ? new StringBuffer("TRACE_ID:") : new StringBuffer();
            for (int index = 0; index < traces.size(); index++) {
                TraceInfo trace = traces.get(index);
                buffer.append(trace.getTraceId());
                if (index < traces.size() - 1) {
                    if (problem) {
                        buffer.append(", TRACE_ID:");
                    } else {
                        buffer.append(", ");
                    }
                }
            }
            return buffer;
        }

        /**
         * Joins the names of the model's servers with ", ". For example, s1 and s2 give "s1, s2".
         * A TargetException from the model is passed on to the caller.
         */
        private static StringBuffer getServerNames() throws TargetException
        {
            Collection<TargetInstance> servers;
            try {
                servers = SelectiveTracingModel.getServers();
            } catch (TargetException e) {
                throw e;
            }

            StringBuffer buffer = new StringBuffer();
            int index = 0;
            for (TargetInstance server : servers) {
                buffer.append(server.getName());
                // The separator is added after every name except the last, counted with index
                // because the collection is not indexed.
                if (index < (servers.size() - 1)) {
                    buffer.append(", ");
                }
                index++;
            }
            return buffer;
        }
    }

}
