/*
 * Loads the "jobRpt" backup report bean for one selected job when the end-to-end backup details
 * tab is active. Callers set selectedJob and tabClicked before init; otherwise init returns and
 * leaves reportBean and data untouched. The controller base supplies resetBean, getBean and
 * populateBean, all driven by the current page info. The nested DataSource derives input and
 * output date formats from a report bean's connection and locale.
 */
package oracle.sysman.db.backupreport;

import java.util.Hashtable;

import oracle.sysman.db.util.rec.BkpMgmtController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseDataSource;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

public class EndToEndBackupDetailsUiView extends BkpMgmtController {

    private static Logger LOGGER = Logger.getLogger(EndToEndBackupDetailsUiView.class);
    private BkpMgmtReport reportBean;
    private String[][] data;
    private String tabClicked;
    private String selectedJob;

    public void init(){
        // Both guards must pass: a non-empty job and the exact tab key below.
        if ( selectedJob == null || selectedJob.isEmpty())
            return;
        if ( !"END_TO_END_BACKUP_DETAILS".equals(tabClicked)) {
            return;
        }
        PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
        resetBean(pageInfo);
        reportBean = (BkpMgmtReport) getBean(pageInfo, "jobRpt");
        LOGGER.fine("EndToEndBackupDetailsUiView : " + selectedJob);
        // The job description, job filter and job-list reset all go in before populateBean, so
        // population sees the bean set up for this job.
        reportBean.setBackupJobDesc(selectedJob);
        reportBean.setFilterByJob();
        reportBean.resetAvailableJobs();

        Hashtable errors = new Hashtable();

        // populateBean reports failure by returning false and may fill errors, with "mainText"
        // holding the main message.
        if ( !populateBean( reportBean, errors, pageInfo ) ) {
            if( errors != null && errors.get( "mainText" ) != null ) {
                String mainText = (String) errors.get( "mainText" );
                if ( mainText != null && !mainText.isEmpty() ) {
                    //TODO: handle error
                }
            }
        }

        // Each init that passes the guards replaces data with a fresh 6 by 8 grid whose cells are
        // all null.
        data = new String[6][8];

    }

    private static class DataSource extends BkpMgmtBaseDataSource {
        private DataSource(BkpMgmtReport reportBean) {
            m_locale = reportBean.getLocale();
            EMConnection conn = reportBean.getTargetConnection();
            // The input pattern carries fractional seconds, and the output pattern uses a 12-hour
            // clock with AM/PM.
            m_dfInput = getDateFormat( conn, "yyyy-MM-dd HH:mm:ss.S", m_locale );
            m_dfOutput = getDateFormat( conn, "MMM dd, yyyy hh:mm:ss a", m_locale );
        }
    }

    public String[][] getData() {
        return data;
    }

    public BkpMgmtReport getReportBean() {
        return reportBean;
    }

    public String getTabClicked() {
        return tabClicked;
    }

    public void setTabClicked(String tabClicked) {
        this.tabClicked = tabClicked;
    }

    public String getSelectedJob() {
        return selectedJob;
    }

    public void setSelectedJob(String selectedJob) {
        this.selectedJob = selectedJob;
    }
}
