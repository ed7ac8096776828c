/*
 * Holds the purge job being worked on, the job picked in the purge-jobs table and bindings for
 * four toolbar buttons. getClearSel clears the table selection as a side effect when the page
 * reads it. It looks the view bean up in view scope and skips the clearing when the bean or its
 * table is absent.
 */
package oracle.sysman.db.audit.ui;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.db.audit.bean.PurgeJob;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class PurgeJobPageModel extends EMObject{

    private static final Category s_log = Category.getInstance("db.auditSettings");
    RichCommandToolbarButton enableCmdBtn = null;
    RichCommandToolbarButton disableCmdBtn = null;
    RichCommandToolbarButton deleteCmdBtn = null;
    RichCommandToolbarButton editCmdBtn = null;
    /**
     * The job being edited or created, kept apart from selectedPurgeJob, the row picked in the
     * table.
     */
    private PurgeJob purgeJob = null;
    private PurgeJob selectedPurgeJob = null;

    public PurgeJobPageModel() {
        s_log.info("Created instance of PurgeJobPageModel");
    }

    public void setPurgeJob(PurgeJob purgeJob) {
        this.purgeJob = purgeJob;
    }

    public PurgeJob getPurgeJob() {
        return purgeJob;
    }

    public void setEnableCmdBtn(RichCommandToolbarButton enableCmdBtn) {
        this.enableCmdBtn = enableCmdBtn;
    }

    public RichCommandToolbarButton getEnableCmdBtn() {
        return enableCmdBtn;
    }

    public void setDisableCmdBtn(RichCommandToolbarButton disableCmdBtn) {
        this.disableCmdBtn = disableCmdBtn;
    }

    public RichCommandToolbarButton getDisableCmdBtn() {
        return disableCmdBtn;
    }

    public void setDeleteCmdBtn(RichCommandToolbarButton deleteCmdBtn) {
        this.deleteCmdBtn = deleteCmdBtn;
    }

    public RichCommandToolbarButton getDeleteCmdBtn() {
        return deleteCmdBtn;
    }

    public void setEditCmdBtn(RichCommandToolbarButton editCmdBtn) {
        this.editCmdBtn = editCmdBtn;
    }

    public RichCommandToolbarButton getEditCmdBtn() {
        return editCmdBtn;
    }

    /**
     * Get the PurgeJobView instance from viewScope and reset the table selection
     * 
     * @return boolean
     */
    public boolean getClearSel()
    {
        // Reading this property clears the purge-jobs table selection; it returns true even when
        // the view bean or its table is missing.
        PurgeJobView pjv = getPurgeJobView();
        if(pjv != null && pjv.getPurgeJobsTable() != null)
        {
                UiUtil.clearTableRowSelection(pjv.getPurgeJobsTable());
        }
        return true;
    }

    /**
     * Returns PurgeJobView managed bean instance
     * @return - Object
     */
    private PurgeJobView getPurgeJobView()
    {
            // Looks the bean up through EMObjectUtil first and falls back to resolving the same
            // view-scope name. It may still return null, which getClearSel tolerates.
            PurgeJobView pjv= (PurgeJobView) EMObjectUtil.getEMObject("viewScope.db_audit_purge_view");
            if(pjv == null)
            {
                pjv= (PurgeJobView) AdfUtil.resolveVariable("viewScope.db_audit_purge_view");
            }
            return pjv;
    }

    public void setSelectedPurgeJob(PurgeJob selectedPurgeJob) {
        this.selectedPurgeJob = selectedPurgeJob;
    }

    public PurgeJob getSelectedPurgeJob() {
        return selectedPurgeJob;
    }
}
