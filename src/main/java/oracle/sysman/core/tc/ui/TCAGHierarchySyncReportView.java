/*
 * Event handlers for the hierarchy sync report. Every handler resolves the same view-scope
 * TCAGHierarchySyncReportModel. Row selection copies the chosen target and its sync state into the
 * model. Sync Now reads that target back, checks the user's privilege on it over a database
 * connection, submits the sync and reloads the report. Poll-driven refreshes also clear the table
 * selection and turn Sync Now off.
 */
package oracle.sysman.core.tc.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TCAGHierarchySyncReportView {

    Logger m_logger = Logger.getLogger(TCAGHierarchySyncReportView.class);
    /**
     * Captured once per bean instance; dialogs use this locale even if the client locale changes
     * later.
     */
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), this.locale);


    private TCAGHierarchySyncReportModel getModel() {
        // Same bean name the integration class registers for the
        // "/core-tc-tcAGHierarchySyncReport" view.
        String modelId = "viewScope.core_tc_tcAGHierarchySyncReportModelBean";
        TCAGHierarchySyncReportModel model =
            (TCAGHierarchySyncReportModel) AdfUtil.resolveVariable(modelId);
        return model;
    }

    /**
     * Uses whatever target processRowSelection last stored. With no prior selection, name and type
     * are the model's empty-string defaults.
     */
    public void handleSyncNow(ActionEvent event) {
        Connection conn = null;
        TCAGHierarchySyncReportModel model = this.getModel();
        String targetName = model.getSelectedTargetName();
        String targetType = model.getSelectedTargetType();
        
        try {
            
            conn = EMExecutionContext.getExecutionContext().getConnection();
            //Check if user visibility is allowed on the target
            boolean hasPriv = TCUtil.getTargetPriv(conn, targetName, targetType);
            
            if(hasPriv) {
                // The report is reloaded only after a successful submit. Without privilege, the
                // warning is shown and nothing else changes.
                TCUtil.submitSync(conn, targetName, targetType, 1);
                // Passing null skips clearing the selection, so the user's selected row and the
                // Sync Now state set from it survive the reload.
                refreshData(null);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,tcMsg.getString("INFORMATION"),
                                          MessageFormat.format(tcMsg.getString("SYNC_JOB_SUBMITTED"),targetName),true);
            } else {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, tcMsg.getString("INFORMATION"),
                                  MessageFormat.format(tcMsg.getString("NO_PRIVILEGE"), targetName), false);
            }                
        } catch (SQLException e) {
            // SQL failures are logged and shown as a warning carrying the driver's localized
            // message, rather than rethrown.
            m_logger.severe("TCAGHierarchySyncReportView.handleSyncNow Exception occured while submitting sync :",
                           e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, tcMsg.getString("INFORMATION"),
                                      e.getLocalizedMessage(), false);
        } finally {
            // Runs on every path, so the connection is closed after success, a privilege refusal
            // or an SQL error.
            JDBCUtil.close(conn);
        }
    }

    /**
     * Only the first selected key is used, even if the table allows several rows.
     */
    public void processRowSelection(SelectionEvent event) {
        RichTable syncReportTable = (RichTable) event.getSource();
        Map selectedRowData = new HashMap();
        //handling multiple selection mode
        RowKeySet rks = syncReportTable.getSelectedRowKeys();
        Iterator iter = rks.iterator();
        TCAGHierarchySyncReportModel model = this.getModel();
        
        // With nothing selected, the model keeps the previous target and button state.
        if (iter.hasNext()) {
                syncReportTable.setRowKey(iter.next());
                selectedRowData = (Map) syncReportTable.getRowData();
                String targetName = (String) selectedRowData.get("targetName");
                String targetType = (String) selectedRowData.get("targetType");
                // Unboxing throws NullPointerException if a row lacks "syncRunning". Sync Now is
                // disabled exactly when that row's sync is already running.
                boolean syncRunning = (Boolean) selectedRowData.get("syncRunning");
                
                model.setSelectedTargetName(targetName);
                model.setSelectedTargetType(targetType);
                model.setDisableSyncNow(syncRunning);
                
        }
    }

    public void refreshData(PollEvent event) {
     
        TCAGHierarchySyncReportModel model = this.getModel();
        model.initializeData();
        // Only poll events reset the selection and disable Sync Now, because the rows behind the
        // old selection may have changed.
        if (event != null) {
            this.clearSelection();
            model.setDisableSyncNow(true);
        }
    }

    private void clearSelection() {
           
           // Absolute client id of the report table. A missing table or key set is skipped
           // silently.
           RichTable mainTable = (RichTable) AdfUtil.findComponent("emT:pcl1:syncT");
           if (mainTable != null) {
               RowKeySet keySet = mainTable.getSelectedRowKeys();
               if (keySet != null)
                   keySet.clear();
          }
    }
}
