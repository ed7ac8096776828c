/*
 * Backs the data model verify page. It reads the single selected row of a databases table, found
 * by a fixed component path, and exposes that row's attributes to the page. It also enables or
 * disables the set-status and verify-job actions, and requeries the summary data after certain
 * dialogs return. Every row getter first checks isOneDatabasesRowSelected, so each returns null
 * unless exactly one databases row is selected. createVerifyJobListener must run before the page
 * reads buttonAction, because it decides the navigation outcome that method returns.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the data model verify page.
 */
public class ADMVerifyBean {

    /**
     * Labels for the set-status control, resolved from the resource bundle once, when the bean is
     * constructed.
     */
    private String setStatus;
    private String setStatusValid;
    private String setStatusInvalid;
    /**
     * Navigation outcome for the verify-job button; a null value keeps JSF on the current view.
     */
    private String buttonAction;

    /**
     * Constructor.
     */
    public ADMVerifyBean() {
        setStatus = ADMUiUtils.getMessage("SET_STATUS");
        setStatusValid = ADMUiUtils.getMessage("SET_STATUS_VALID");
        setStatusInvalid = ADMUiUtils.getMessage("SET_STATUS_INVALID");
    }

    /**
     * Check if one Databases table row is selected.
     */
    public boolean isOneDatabasesRowSelected() {
        // Any exception during the lookup counts as no selection, so callers get false instead of
        // an error.
        try {
            RichTable databasesTable = getDatabasesTable();
            // The size check of one means that both an empty selection and a multi-row selection
            // give false.
            if (databasesTable != null && databasesTable.getRowCount() > 0
                && databasesTable.getSelectedRowKeys() != null
                && databasesTable.getSelectedRowKeys().size() == 1) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if one Results table row is selected.
     */
    public boolean isOneResultsRowSelected() {
        try {
            // Same rule as the databases check, applied to the results table.
            RichTable resultsTable = getResultsTable();
            if (resultsTable != null && resultsTable.getRowCount() > 0
                && resultsTable.getSelectedRowKeys() != null
                && resultsTable.getSelectedRowKeys().size() == 1) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Enables or disables the set status button in the table
     * disable if the row status is already valid
     */
    public boolean isEnableSetStatus() {
        // Starts false, so a missing table, a failed lookup or an unusable row all leave the
        // button disabled.
        boolean enableSetStatus = false;

        try {
            RichTable databasesTable = getDatabasesTable();

            if (databasesTable != null && databasesTable.getRowCount() > 0
                && databasesTable.getSelectedRowKeys() != null
                && databasesTable.getSelectedRowKeys().size() == 1) {

                JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)databasesTable.getSelectedRowData();
                Integer admStatus = (Integer)node.getAttribute("AdmStatus");
                // Only a non-null status other than 2 enables the button. For example, status 1
                // gives true, while status 2 or a null attribute gives false.
                if (admStatus != null && admStatus.intValue() != 2) {
                    enableSetStatus = true;
                }
            }
        }
        catch (Exception e) {
        }

        return enableSetStatus;
    }

    /**
     * Get the databases table.
     */
    public RichTable getDatabasesTable() {
        // Found by its full client id through the enclosing naming containers; the results table
        // sits under the same prefix in a different panel.
        return (RichTable)AdfUtil.findComponent("emT:tbmd1:pc1:t1");
    }

    /**
     * Get the results table.
     */
    public RichTable getResultsTable() {
        return (RichTable)AdfUtil.findComponent("emT:tbmd1:pc2:t3");
    }

    /**
     * Returns the target name for the selected Databases table row.
     */
    public String getTargetName() {
        String targetName = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            targetName = (String)node.getAttribute("TargetName");
        }
        return targetName;
    }

    /**
     * Returns the target type for the selected Databases table row.
     */
    public String getTargetType() {
        String targetType = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            targetType = (String)node.getAttribute("TargetType");
        }
        return targetType;
    }

    /**
     * Returns the target guid for the selected Databases table row.
     */
    public String getTargetGuid() {
        String targetGuid = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            // This attribute is an oracle.jbo Raw, so it is turned into a String with toString
            // instead of a cast.
            targetGuid = ((Raw)node.getAttribute("DdrmRefTgtId")).toString();
        }
        return targetGuid;
    }

    /**
     * Returns the default flag for the selected Databases table row.
     */
    public String getDefaultFlag() {
        String defaultFlag = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            defaultFlag = (String)node.getAttribute("AdmDefault");
        }
        return defaultFlag;
    }

    /**
     * Returns the appsuite name for the selected Databases table row.
     */
    public String getAppsuiteName() {
        String appsuiteName = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            appsuiteName = (String)node.getAttribute("AppsuiteName");
        }
        return appsuiteName;
    }

    /**
     * Returns the ops name for the selected Databases table row.
     */
    public String getOpsName() {
        String opsName = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            opsName = (String)node.getAttribute("OpsName");
        }
        return opsName;
    }

    /**
     * Returns the DDRM GUID for the selected Databases table row.
     */
    public String getDdrmGuid() {
        String ddrmGuid = null;
        if (isOneDatabasesRowSelected()) {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getDatabasesTable().getSelectedRowData();
            ddrmGuid = (String)node.getAttribute("DdrmGuid");
        }
        return ddrmGuid;
    }

    /**
     * Return event listener.
     */
    public void returnListener(ReturnEvent returnEvent) {
        String id = returnEvent.getComponent().getId();
        // Only returns from the associate-database and create dialogs trigger a refresh; other
        // returns leave the data as it was.
        if (id.equals("ctbAssocDB") || id.equals("ctbCreate")) {
            BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding iter = ((DCBindingContainer)bindings).findIteratorBinding("ADMVfySummary1Iterator");
            // The summary iterator is requeried before the two tables are marked as partial
            // targets, so both redraw from the fresh rows.
            iter.executeQuery();
            AdfUtil.addPartialTarget("emT:tbmd1:pc1:t1");
            AdfUtil.addPartialTarget("emT:tbmd1:pc2:t3");
        }
    }

    /**
     * Create Verify Job event listener.
     */
    public void createVerifyJobListener(ActionEvent actionEvent) {
        // The outcome is set first and cleared below if the privilege check fails, so the schedule
        // dialog opens only for a permitted user.
        buttonAction = "dialog:goto-admverifyschedule";
        // Target name and type come from the selected databases row and are null when there isn't
        // exactly one selected row.
        if (!ADMUiUtils.hasPrivsToSubmitEMJob(getTargetName(), getTargetType())) {
            String msg = ADMUiUtils.getMessage("NO_PRIVS_TO_CREATE_VERIFY_JOB");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            buttonAction = null;
        }
    }

    /**
     * Define the buttonAction.
     */
    public String buttonAction() {
        return buttonAction;
    }

    /**
     * A single instance per bean, which the page indexes by job status code as if it were a map.
     */
    private CVCalculatorJobStatus cvJobStatus = new CVCalculatorJobStatus();

    /**
     * Return the job status.
     */
    public CVCalculatorJobStatus getJobStatusCellValue() {
        return cvJobStatus;
    }

    /**
     * Job Status.
     */
    public static class CVCalculatorJobStatus extends HashMap<Object, Object> {
        private static final long serialVersionUID = 1L;

        @Override
        public Object get(Object key) {
            // Only Integer keys are looked up; null or other key types give an empty string. An
            // Integer code becomes its Status text in the current execution context's locale.
            if (key != null && key instanceof Integer) {
                Status statusInternal = Status.get((Integer)key);
                return statusInternal.getString(EMExecutionContext.getExecutionContext().getLocale());
            }

            return "";
        }
    }

    /**
     * Check if NewUI Switch rendering property is enabled from OMS properties
     * @return
     */
    public boolean isNewUiSwitchRendered(){
        // Delegates on every call, so the OMS configuration is read each time; the result is false
        // when the configuration is unavailable or the read fails.
        return ADMUiUtils.isDmsNewUiSwitchPropertyEnabled();
    }
}
