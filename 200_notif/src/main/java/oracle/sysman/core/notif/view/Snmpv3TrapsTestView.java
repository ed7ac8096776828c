/*
 * Backing bean for an SNMPv3 trap test page: it lists the tests to run, starts a run for the rows
 * whose OMS is active, and polls the results table until every row in range reports a completed
 * status. Three flags (testExecuted, testInProgress, testCompleted) are changed together in onTest
 * and onPoll, and they choose the results panel title. UI components are bound through setters and
 * redrawn through partial targets. Data access goes through an application module resolved by EL.
 * Run parameters and result filters live in a model bean taken from pageFlowScope and cached in a
 * field. Polling only starts when onTest sets the poll interval, and it reuses the filters that
 * onTest collected.
 */
package oracle.sysman.core.notif.view;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.notif.model.Snmpv3TrapsTestModel;
import oracle.sysman.core.notif.uimodel.applicationModule.NotifUiAMLocalImpl;
import oracle.sysman.core.notif.uimodel.util.CoreNotifUtil;
import oracle.sysman.core.notif.uimodel.util.TestResultFilterItem;
import oracle.sysman.core.notif.uimodel.view.TestResultVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class Snmpv3TrapsTestView {
    private static final Logger m_log =
        Logger.getLogger(Snmpv3TrapsTestView.class.getName());
    /**
     * Poll period that onTest sets once a run has started.
     */
    private static final int REFRESH_TEST_RESULTS_INTERVAL =
        3000; // in miliseconds
    /**
     * Interval that onPoll sets on the poll once no result in range is still running, so the
     * refresh cycle ends.
     */
    private static final int REFRESH_TEST_RESULTS_INTERVAL_STOP = -1;
    /**
     * Base name for every getResourceBundleString overload; the bundle is looked up on each call
     * using the execution context locale.
     */
    private static final String RESOURCE_BUNDLE =
        "oracle.sysman.core.notif.ui.CoreNotifUiMsg";

    private static final String LABEL_ERROR_SNMPV3_BACKEND_CALL =
        "ERROR_SNMPV3_BACKEND_CALL";
    private static final String LABEL_NO_OMS_IS_UP = "NO_OMS_IS_UP";
    private static final String LABEL_MESSAGE_TESTS_IN_PROGRESS =
        "MESSAGE_TESTS_IN_PROGRESS";
    private static final String LABEL_MESSAGE_TEST_COMPLETED =
        "MESSAGE_TEST_COMPLETED";
    private static final String LABEL_ENSURE_EXTERNAL_CNFG_UPDATE =
        "MESSAGE_PLEASE_ENSURE_EXTERNAL_CONFIGURATION";
    private static final String LABEL_TITLE_TEST_RESULTS_NOT_STARTED =
        "TITLE_TEST_RESULTS_NOT_STARTED";
    private static final String LABEL_TITLE_TEST_RESULTS_IN_PROGRESS =
        "TITLE_TEST_RESULTS_IN_PROGRESS";
    private static final String LABEL_TITLE_TEST_RESULTS_COMPLETED =
        "TITLE_TEST_RESULTS_COMPLETED";
    private static final String LABEL_TITLE_TEST_RESULTS =
        "TITLE_TEST_RESULTS";

    private RichTable testToRunTable;
    private RichPanelBox testResultsPanelBox;
    private RichTable testResultsTable;
    private RichPoll testResultsPoll;
    /**
     * testExecuted becomes true only after runTest succeeds, and this class never resets it.
     */
    private boolean testExecuted = false;
    private boolean testCompleted = false;
    private boolean testInProgress = false;
    /**
     * Client-locale text stamped by onPoll at completion and shown in the completed title.
     */
    private String testCompletedTimestamp;
    /**
     * Filled lazily by getInstanceOfSnmpv3TrapsTestModelBean.
     */
    private Snmpv3TrapsTestModel snmpv3TrapsTestModel;
    private RichCommandButton testButton;
    private RichPanelGroupLayout runTestInfoPanelGroup;


    public Snmpv3TrapsTestView() {
        super();
    }
    
    /**
     * The checks run in order, so completed wins over in progress, which wins over never executed.
     * For example, right after a successful onTest the flags are executed, in progress and not
     * completed, so the title gets the model's run timestamp as its argument.
     */
    public String getTestResultsTitle() {
        if (testCompleted) {
            return getResourceBundleString(LABEL_TITLE_TEST_RESULTS_COMPLETED, getTestCompletedTimestamp());
        }else if (testInProgress) {
            String ts = getInstanceOfSnmpv3TrapsTestModelBean().getTestRunTimestamp();
            return getResourceBundleString(LABEL_TITLE_TEST_RESULTS_IN_PROGRESS, ts);
        }else if (!testExecuted) {
            return getResourceBundleString(LABEL_TITLE_TEST_RESULTS_NOT_STARTED);
        }else  {
            return getResourceBundleString(LABEL_TITLE_TEST_RESULTS);
        }
    }

    /**
     * Clears any view criteria so the full test list is shown, then empties the results rows so no
     * earlier results appear.
     */
    public void initSNMPv3TrapsTest() {
        if (getApplicationModule().externalConfigurationUpdateNeeded()){
          String message = getResourceBundleString(LABEL_ENSURE_EXTERNAL_CNFG_UPDATE);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
        }
        getApplicationModule().getTestToRun().clearViewCriterias();
        getApplicationModule().getTestToRun().executeQuery();
        getApplicationModule().executeTestResultsEmptyRowSet();
    }
    
    /**
     * Unlike initSNMPv3TrapsTest, this narrows the test list to the device under test named in the
     * model bean.
     */
    public void initSNMPv3TrapsTestFiltered() {
        if (getApplicationModule().externalConfigurationUpdateNeeded()){
          String message = getResourceBundleString(LABEL_ENSURE_EXTERNAL_CNFG_UPDATE);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
        }
        String deviceUnderTest = getInstanceOfSnmpv3TrapsTestModelBean().getDeviceUnderTest();
        getApplicationModule().searchTestToRunByMethod(deviceUnderTest);
        getApplicationModule().executeTestResultsEmptyRowSet();
    }

    /**
     * Refreshes Test Results Table with latest information from backend
     */
    private void refreshTestResultsTable() {
        // Uses the filters collected by onTest, so only the results of the tests launched in the
        // last run are fetched.
        List<TestResultFilterItem> filterItems = getInstanceOfSnmpv3TrapsTestModelBean().getTestResultsFilteredBy();
        getApplicationModule().searchTestResultsUsingAdditionalCriteria(filterItems);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTestResultsTable());
    }

    private boolean continuePolling() {
        // Reads rows through the page binding iterator, so only the rows in its current range are
        // checked.
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("TestResultIterator");
        // returns an array of all the view rowimpl for the current range
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        
        boolean continuePolling = false;
        // A single row that is not completed is enough to keep polling. For example, statuses
        // completed then running return true at the second row. An empty range returns false,
        // which ends polling.
        for (Row row : rows) {
            // Get value of testStatus in each view row implementation
            String testStatus = (String)row.getAttribute(TestResultVORowImpl.TESTSTATUS);
            if (!CoreNotifUtil.isTestStatusCompled(testStatus)) {
                continuePolling = true;
                break;
            }
        }
        return continuePolling;
    }

    public void onPoll(PollEvent pollEvent) {
        // Ignores calls that carry no event or no event source.
        if (null==pollEvent || null==pollEvent.getSource()) {
            return;
        }
        // The refresh runs before continuePolling so that the status check sees the latest rows.
        refreshTestResultsTable();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getRunTestInfoPanelGroup());
        if (!continuePolling()) {
            // Completion branch: stamp the time, stop the poll, tell the user, refresh the test
            // list and re-enable the test button.
            Locale locale = NLSUtil.getClientLocale();
            String dateTS = NLSUtil.getFormattedDateWithTZ(locale, new Date(), NLSUtil.getDefaultTimeZone());
            // The timestamp is set before testCompleted becomes true, so the completed title never
            // renders without it.
            setTestCompletedTimestamp(dateTS);
            getTestResultsPoll().setInterval(REFRESH_TEST_RESULTS_INTERVAL_STOP);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTestResultsPoll());
            String message = getResourceBundleString(LABEL_MESSAGE_TEST_COMPLETED);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");

            getApplicationModule().getTestToRun().executeQuery();
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTestToRunTable());
            setTestInProgress(false);
            setTestCompleted(true);
            getTestButton().setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTestButton());
        }
    }


    /**
     * Starts a run: collects every test row whose OMS is active, calls the backend, then shows the
     * first results and arms the poll.
     */
    public void onTest() {
        // Disabled so a second run cannot start while this one is pending. Each early return and
        // the completion path in onPoll enable it again.
        getTestButton().setDisabled(true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTestButton());
        String message = getResourceBundleString(LABEL_MESSAGE_TESTS_IN_PROGRESS);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
        // addTestResultFilter adds to the model's filters, so they are cleared first to keep out
        // rows from the previous run.
        getInstanceOfSnmpv3TrapsTestModelBean().resetTestResultsFilters();

        // Every row is selected programmatically, so the run covers the whole list rather than a
        // user choice.
        selectAllRowsInTable(getTestToRunTable());
        RowKeySet selectedRows = getTestToRunTable().getSelectedRowKeys();
        Iterator selectedEmpIter = selectedRows.iterator();
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter =
            bindings.findIteratorBinding("TestToRunIterator");
        oracle.jbo.RowSetIterator empRSIter = empIter.getRowSetIterator();
        // ---- collect the tests on active Oms; at least one must be up ---
        int activeOmsCount = 0;
        while (selectedEmpIter.hasNext()) {
            // Each selected row key is a List whose first element is the Key used to find the row
            // in the iterator's row set.
            Key key = (Key)((List)selectedEmpIter.next()).get(0);
            Row currentRow = empRSIter.getRow(key);
            String methodId = (String)currentRow.getAttribute("methodId");
            String omsId = (String)currentRow.getAttribute("omsId");
            String methodName = (String)currentRow.getAttribute("methodName");
            String omsName = (String)currentRow.getAttribute("omsName");
            String omsStatus = (String)currentRow.getAttribute("omsStatus");
            // Rows whose omsStatus is anything other than "1" get neither a result filter nor a
            // test parameter.
            if (omsStatus.equals("1")) { // active: 1
                activeOmsCount++;
                getInstanceOfSnmpv3TrapsTestModelBean().addTestResultFilter(methodId, omsId);
                getInstanceOfSnmpv3TrapsTestModelBean().addTestParam(methodName, omsName);
            }
        }
        // With no active OMS among the rows nothing is run and the poll is not started; the
        // test button is enabled again, and the results filters were already reset above.
        if (activeOmsCount==0) {
            String errorMsg = getResourceBundleString(LABEL_NO_OMS_IS_UP);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg, true, "emT:inlineMsgParentLayout");
            getTestButton().setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTestButton());
            return;
        }
        
        // runTest uses the parameters added above. On SQLException the flags stay as they were, so
        // the title does not change, and the button is enabled again.
        try {
            getInstanceOfSnmpv3TrapsTestModelBean().runTest();
        } catch (SQLException e) {
            String errorMsg = getResourceBundleString(LABEL_ERROR_SNMPV3_BACKEND_CALL);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg, true, "emT:inlineMsgParentLayout");
            m_log.warning("Error[SNMPV3 back end call]", e);
            getTestButton().setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getTestButton());
            return;
        }

        // Results are searched right away so the table fills before the first poll tick.
        List<TestResultFilterItem> filterItems = getInstanceOfSnmpv3TrapsTestModelBean().getTestResultsFilteredBy();
        getApplicationModule().searchTestResultsUsingAdditionalCriteria(filterItems);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTestResultsTable());
        // Setting a positive interval is what starts onPoll callbacks.
        getTestResultsPoll().setInterval(REFRESH_TEST_RESULTS_INTERVAL);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTestResultsPoll());
        // These three flags switch the title to its in-progress form.
        setTestExecuted(true);
        setTestInProgress(true);
        setTestCompleted(false);

    }

    /**
     * Clears the model bean's state when the page is left. Calls with no event or no event source
     * do nothing.
     */
    public void onReturnEventListener(ActionEvent actionEvent) {
        if (null==actionEvent || null==actionEvent.getSource()) {
            return;
        }
        getInstanceOfSnmpv3TrapsTestModelBean().resetModel();
    }

    /**
     * Looks up the model in pageFlowScope under core_notif_snmpv3TrapsTestModel. If the entry is
     * missing, null is returned and the lookup is tried again on the next call.
     */
    private Snmpv3TrapsTestModel getInstanceOfSnmpv3TrapsTestModelBean() {
        if (null == snmpv3TrapsTestModel) {
            Map pageFlowScopeMap =
                (Map)AdfUtil.resolveVariable("pageFlowScope");
            snmpv3TrapsTestModel =
                    (Snmpv3TrapsTestModel)pageFlowScopeMap.get("core_notif_snmpv3TrapsTestModel");
        }
        return snmpv3TrapsTestModel;
    }

    /**
     * Resolved through EL on every call rather than cached.
     */
    private static NotifUiAMLocalImpl getApplicationModule() {
        return (NotifUiAMLocalImpl)getApplicationModuleForDataControl("NotifUiAMLocalDataControl");
    }

    private static ApplicationModule getApplicationModuleForDataControl(String name) {
        // For example, the name NotifUiAMLocalDataControl gives the expression
        // #{data.NotifUiAMLocalDataControl.dataProvider}.
        return (ApplicationModule)resolveExpression("#{data." + name + ".dataProvider}");
    }

    /**
     * Evaluates a value expression against the current FacesContext's EL context and returns the
     * result untyped.
     */
    private static Object resolveExpression(String expression) {
        FacesContext facesContext = AdfUtil.facesContext();
        Application app = facesContext.getApplication();
        ExpressionFactory elFactory = app.getExpressionFactory();
        ELContext elContext = facesContext.getELContext();
        ValueExpression valueExp =
            elFactory.createValueExpression(elContext, expression,
                                            Object.class);
        return valueExp.getValue(elContext);
    }


    public void setTestToRunTable(RichTable richTable) {
        this.testToRunTable = richTable;
    }

    public RichTable getTestToRunTable() {
        return testToRunTable;
    }

    public void setTestResultsPoll(RichPoll testResultsPoll) {
        this.testResultsPoll = testResultsPoll;
    }

    public RichPoll getTestResultsPoll() {
        return testResultsPoll;
    }

    public void setTestResultsTable(RichTable testResults) {
        this.testResultsTable = testResults;
    }

    public RichTable getTestResultsTable() {
        return testResultsTable;
    }

    public final boolean isTestExecuted() {
        return testExecuted;
    }
    
    /**
     * The state flag setters are private, so these flags change only inside this class.
     */
    private void setTestCompleted(boolean testCompleted) {
        this.testCompleted = testCompleted;
    }

    public final boolean isTestCompleted() {
        return testCompleted;
    }

    private final void setTestExecuted(boolean testExecuted) {
        this.testExecuted = testExecuted;
    }

    public void setTestResultsPanelBox(RichPanelBox testResultsPanelBox) {
        this.testResultsPanelBox = testResultsPanelBox;
    }

    public RichPanelBox getTestResultsPanelBox() {
        return testResultsPanelBox;
    }

    private void setTestInProgress(boolean testInProgress) {
        this.testInProgress = testInProgress;
    }

    public boolean isTestInProgress() {
        return testInProgress;
    }

    /**
     * Builds a new key set by walking row indexes 0 to rowCount minus 1 and replaces the table's
     * selection with it. A row count of zero or below, including -1 for an unknown count, gives an
     * empty selection. The model's row index is left on the last row visited.
     */
    public void selectAllRowsInTable(RichTable creatable) {
        RowKeySetImpl impl = new RowKeySetImpl();
        CollectionModel model = (CollectionModel)creatable.getValue();
        int rowcount = model.getRowCount();
        for (int i = 0; i < rowcount; i++) {
            model.setRowIndex(i);
            Object key = model.getRowKey();
            ((RowKeySet)impl).add(key);
        }
        creatable.setSelectedRowKeys((RowKeySet)impl);
    }

    /**
     * A key that is not in the bundle makes ResourceBundle.getString throw
     * MissingResourceException.
     */
    private String getResourceBundleString(final String key) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);
        return rb.getString(key);
    }

    /**
     * Wraps one argument as a MessageFormat array, so the pattern's {0} is replaced by param, for
     * example the timestamp in the completed title.
     */
    private String getResourceBundleString(final String key, final String param) {
        String[] params = new String[] { param } ;
        return getResourceBundleString(key, params);
    }
    
    private String getResourceBundleString(final String key, String[] params) {
        // A null array is rejected before any bundle lookup; an empty array formats the pattern
        // with no arguments.
        if (null == params) {
            throw new IllegalArgumentException("params cannot be null");
        }
        String text = getResourceBundleString(key);
        return MessageFormat.format(text, params);
    }

    public void setTestButton(RichCommandButton testButton) {
        this.testButton = testButton;
    }

    public RichCommandButton getTestButton() {
        return testButton;
    }

    public void setRunTestInfoPanelGroup(RichPanelGroupLayout runTestInfoPanelGroup) {
        this.runTestInfoPanelGroup = runTestInfoPanelGroup;
    }

    public RichPanelGroupLayout getRunTestInfoPanelGroup() {
        return runTestInfoPanelGroup;
    }

    /**
     * Set by onPoll when every result in range is completed, and read by getTestResultsTitle.
     */
    public void setTestCompletedTimestamp(String testCompletedTimestamp) {
        this.testCompletedTimestamp = testCompletedTimestamp;
    }

    public String getTestCompletedTimestamp() {
        return testCompletedTimestamp;
    }
}
