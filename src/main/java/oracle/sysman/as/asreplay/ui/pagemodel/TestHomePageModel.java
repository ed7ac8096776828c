/*
 * Backing model for a test home page. After construction it runs two ADF operation bindings from
 * the page definition, re-runs the query on the current trial's properties row set, and creates a
 * trial-storage credential bean. Before a delete-trial dialog, prepareForDeleteTrialDialog wipes
 * that bean and points it at trialStorageHost, which must already be set through
 * setTrialStorageHost for the bean to get a target. The remaining fields are dialog values (delete
 * flags, job names, storage location) that the page reads and writes through getters and setters.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import javax.annotation.PostConstruct;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;

public class TestHomePageModel extends EMObject {
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    private static final String TEST_HOME_PAGE_DEF = "oracle_sysman_as_asreplay_ui_testHomePageDef";


    //--------------------------------------------------------------------------
    // Member variables
    //--------------------------------------------------------------------------
    private boolean deleteReplayFiles = false;
    private boolean deleteStagedWorkloadFiles = false;

    private String trialStorageLoc;
    /**
     * Its target name decides the credential target; if it is null, the bean is left cleared and
     * has no target.
     */
    private ReplayClientHost trialStorageHost;

    /**
     * Created once in initializeData and reused, so each call to prepareForDeleteTrialDialog wipes
     * credentials entered earlier.
     */
    private EMCredsSegmentBean trialStorageCredBean;

    private String deleteReplayFilesJobName;
    private String deleteStagedWorkloadFilesJobName;


    //--------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------
    @Override
    @PostConstruct
    public void initializeData() {
        // The bindings are run first, then the credential bean is built; neither step depends on
        // the other's result.
        initializeIterators();
        initializeTrialStorageCredBean();
    }

    @Override
    public void reset() {}

    private void initializeIterators() {
        OperationBinding asreplayTestExecuteWithParams = AsreplayUtil.findOperationBinding(TEST_HOME_PAGE_DEF,
                                                                                           "ASReplayTestExecuteWithParams");
        // The named binding must exist in the page definition, since its result is executed
        // without a check; the result of execution is not inspected.
        asreplayTestExecuteWithParams.execute();

        OperationBinding testHomeTrialTableExecuteWithParams = AsreplayUtil.findOperationBinding(TEST_HOME_PAGE_DEF,
                                                                                                 "TestHomeTrialTableExecuteWithParams");

        // The trial table query runs before the refetch, so the current row read below comes from
        // the fresh results.
        testHomeTrialTableExecuteWithParams.execute();
        refetchTrialTableCurrentRowProps();
    }

    private void refetchTrialTableCurrentRowProps() {
        DCIteratorBinding trialIterBind = AsreplayUtil.findIteratorBinding(TEST_HOME_PAGE_DEF,
                                                                           "TestHomeTrialTableVOIterator");
        if (trialIterBind != null) {
            Row currRow = trialIterBind.getCurrentRow();
            if (currRow != null) {
                ASReplayTrialVORow trial = (ASReplayTrialVORow) currRow;
                if (trial != null) {
                    // The trial's properties are read as a row set; re-executing it refreshes that
                    // detail data for the current trial only.
                    RowSet rowset = (RowSet) trial.getProperties();
                    if (rowset != null) {
                        rowset.executeQuery();
                    }
                }
            }
        }
    }

    private void initializeTrialStorageCredBean() {
        // The bean is created under this fixed instance name, then CredentialUtil sets it up.
        this.trialStorageCredBean = EMCredentialObjectFactory.createCredsSegmentBean("test_home_trial_storage_instance1");
        CredentialUtil.initializeCredentialBean(this.trialStorageCredBean);
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    /**
     * Clears the trial storage credential and points it at the trial storage host.
     */
    public void prepareForDeleteTrialDialog() {
        CredentialUtil.clearCredentialBean(this.trialStorageCredBean);

        // Clearing comes first so that a host without a target name leaves an empty credential
        // rather than the previous host's target.
        populateTrialStorageCredBean(this.trialStorageHost);
    }

    /**
     * Points the trial storage credential bean at the given host's target.
     * Does nothing if the host has no target or no target name.
     *
     * @param rch the trial storage host
     */
    private void populateTrialStorageCredBean(ReplayClientHost rch) {
        if ((rch != null) && (rch.getHost() != null)) {
            String hostName = rch.getHost().getTargetName();
            if ((hostName != null) && !hostName.isEmpty()) {
                // The bean is bound to the host's target name with target type "host".
                CredentialUtil.updateCredentialBeanTarget(this.trialStorageCredBean, hostName,
                                                          "host");
            }
        }
    }

    //--------------------------------------------------------------------------
    // Getters and Setters
    //--------------------------------------------------------------------------
    public void setTrialStorageLoc(String trialStorageLoc) {
        this.trialStorageLoc = trialStorageLoc;
    }

    public String getTrialStorageLoc() {
        return this.trialStorageLoc;
    }

    public void setTrialStorageHost(ReplayClientHost trialStorageHost) {
        this.trialStorageHost = trialStorageHost;
    }

    public String getTrialStorageHostName() {
        // This returns the host name, whereas the credential bean uses getHost().getTargetName();
        // the two values can differ.
        return (this.trialStorageHost != null) ? this.trialStorageHost.getHostName() : null;
    }

    public void setDeleteReplayFiles(boolean deleteReplayFiles) {
        this.deleteReplayFiles = deleteReplayFiles;
    }

    public boolean getDeleteReplayFiles() {
        return this.deleteReplayFiles;
    }

    public void setDeleteStagedWorkloadFiles(boolean deleteStagedWorkloadFiles) {
        this.deleteStagedWorkloadFiles = deleteStagedWorkloadFiles;
    }

    public boolean getDeleteStagedWorkloadFiles() {
        return this.deleteStagedWorkloadFiles;
    }

    public EMCredsSegmentBean getTrialStorageCredBean() {
        return this.trialStorageCredBean;
    }

    public void setDeleteReplayFilesJobName(String deleteReplayFilesJobName) {
        this.deleteReplayFilesJobName = deleteReplayFilesJobName;
    }

    public String getDeleteReplayFilesJobName() {
        return this.deleteReplayFilesJobName;
    }

    public void setDeleteStagedWorkloadFilesJobName(String deleteStagedWorkloadFilesJobName) {
        this.deleteStagedWorkloadFilesJobName = deleteStagedWorkloadFilesJobName;
    }

    public String getDeleteStagedWorkloadFilesJobName() {
        return this.deleteStagedWorkloadFilesJobName;
    }
}
