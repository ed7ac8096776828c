/*
 * View-scope model for the hierarchy sync report. initializeData asks TemplateTypeUtil and TCUtil
 * for the pending-job counts and the report. It shows an information dialog when jobs or global
 * syncs are still running, and keeps the column and row lists the table binds to. The selected
 * target name and type, and the disableSyncNow flag, are set by the report view when a row is
 * picked and read back when a sync is submitted.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TCAGHierarchySyncReportModel extends EMObject {

    Logger m_logger = Logger.getLogger(TCAGHierarchySyncReportModel.class);
    /**
     * Locale and bundle are fixed when the bean is created, so a locale change later in the same
     * scope is not picked up.
     */
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), this.locale);

    /**
     * The two info kinds this class uses; clickedInfoType starts as the pending one.
     */
    private final String PENDING_LINk = "pending";
    private final String FAILED_LINk = "failed";

    private List m_tableColumns;
    private List m_tableData;
    private String m_selectedTargetName = "";
    private String m_selectedTargetType = "";
    /**
     * -1 until setClickedEntityType is called.
     */
    private int clickedEntityType = -1;
    private String clickedInfoType = PENDING_LINk;
    /**
     * True by default, so Sync Now stays off until a row whose sync is not running has been
     * selected.
     */
    private boolean disableSyncNow = true;

    public TCAGHierarchySyncReportModel() {
        super();
    }

    /**
     * Called again on every refresh, so columns and rows are replaced wholesale, and the dialogs
     * can reappear as long as their counts stay above zero.
     */
    public void initializeData() {
        
        Map pendingDiscardJobsInfo = TemplateTypeUtil.getPendingDiscardJobs();
        // Unboxing to int throws NullPointerException if a key is missing from the map.
        int pendingTargets = (Integer) pendingDiscardJobsInfo.get("pendingTargets"); 
        int pendingJobs = (Integer) pendingDiscardJobsInfo.get("pendingJobs");
        int totalJobs = (Integer) pendingDiscardJobsInfo.get("totalJobs");
        if (pendingTargets > 0) {
            // Arguments fill placeholders in order. For example, totalJobs 10, pendingJobs 4 and
            // pendingTargets 2 become {0}=10, {1}=4, {2}=2 in DELETE_HIER_JOBS_RUNNING.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, this.tcMsg.getString("INFORMATION"),
                                      MessageFormat.format(this.tcMsg.getString("DELETE_HIER_JOBS_RUNNING"),
                                      totalJobs, pendingJobs, pendingTargets), true);
        }
        
        Map hierarchySyncReport = TCUtil.getAGHierarchySyncReport();
        this.m_tableColumns = (List) hierarchySyncReport.get("syncTableColumns");
        this.m_tableData = (List) hierarchySyncReport.get("hierarchySyncStatusList");
        int globalSyncRunningCount = (Integer) hierarchySyncReport.get("globalSyncRunningCount");
        // A count of zero shows no dialog.
        if (globalSyncRunningCount > 0) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, this.tcMsg.getString("INFORMATION"),
                                      MessageFormat.format(this.tcMsg.getString("GLOBAL_SYNC_RUNNING"),
                                      globalSyncRunningCount), true);
        }
    }

    public List getTableColumns() {
        return this.m_tableColumns;
    }

    public List getTableData() {
        return this.m_tableData;
    }

    public void setSelectedTargetName(String m_selectedTargetName) {
        this.m_selectedTargetName = m_selectedTargetName;
    }

    public String getSelectedTargetName() {
        return this.m_selectedTargetName;
    }
    
    public void setSelectedTargetType(String m_selectedTargetType) {
        this.m_selectedTargetType = m_selectedTargetType;
    }

    public String getSelectedTargetType() {
        return this.m_selectedTargetType;
    }
    
    public void setDisableSyncNow(boolean disableSyncNow) {
        this.disableSyncNow = disableSyncNow;
    }

    public boolean isDisableSyncNow() {
        return this.disableSyncNow;
    }

    public void setClickedEntityType(int clickedEntityType) {
        this.clickedEntityType = clickedEntityType;
    }

    public int getClickedEntityType() {
        return this.clickedEntityType;
    }

    public void setClickedInfoType(String clickedInfoType) {
        this.clickedInfoType = clickedInfoType;
    }

    public String getClickedInfoType() {
        return this.clickedInfoType;
    }
}
