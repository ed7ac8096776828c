/*
 * Loads the "jobRpt" backup report bean for the selected job when the "ORIGINAL_BACKUP_DETAILS"
 * tab is active. Callers set selectedJob and tabClicked first; otherwise init returns early and
 * keeps the previous reportBean. The bean is reset, fetched, set to filter by the selected job and
 * then populated through the controller base. All of these steps use the page info from
 * BackupReportUiUtil.
 */
package oracle.sysman.db.backupreport;

import java.util.Hashtable;

import oracle.sysman.db.util.rec.BkpMgmtController;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

public class OriginalBackupReportUiView  extends BkpMgmtController {

    private static Logger LOGGER = Logger.getLogger(OriginalBackupReportUiView.class);

    private BkpMgmtReport reportBean;
    private String selectedJob;
    private String tabClicked;

    public void init(){
        // Both guards must pass: a non-empty job and the exact tab key below.
        if ( selectedJob == null || selectedJob.isEmpty())
            return;
        if ( !"ORIGINAL_BACKUP_DETAILS".equals(tabClicked)) {
            return;
        }
        PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
        resetBean(pageInfo);
        reportBean = (BkpMgmtReport) getBean(pageInfo, "jobRpt");
        LOGGER.fine("OriginalBackupReportUiView : " + selectedJob);

        // These setters run before populateBean so population uses the selected job's filter.
        reportBean.setBackupJobDesc(selectedJob);
        reportBean.setFilterByJob();
        reportBean.resetAvailableJobs();
        Hashtable errors = new Hashtable();
        // populateBean returns false on failure and can place messages in errors.
        if ( !populateBean( reportBean, errors, pageInfo ) ) {
            //TODO: handle error
        }
    }

    public BkpMgmtReport getReportBean() {
        return reportBean;
    }

    public String getSelectedJob() {
        return selectedJob;
    }

    public void setSelectedJob(String selectedJob) {
        this.selectedJob = selectedJob;
    }

    public String getTabClicked() {
        return tabClicked;
    }

    public void setTabClicked(String tabClicked) {
        this.tabClicked = tabClicked;
    }
}
