package oracle.sysman.core.repomgmt.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.DownloadULNChannelsDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchingTarget;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RegisterHostDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RepoServer;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emInternalSDK.core.patch.util.PCSubPatchUtilities;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the "Add Custom Repository" and "Create Patch Group" pop up dialogs
 */
public class RepoMgmtHomeUiBean {

    // Private data members
    private static final Logger LOGGER = Logger.getLogger(CustomRepositoriesUiBean.class);

    /**
     * Captured once, when the bean is built; partial-target calls use the current request's
     * instance instead.
     */
    private AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();

    private OSPatchService ops = new OSPatchServiceImpl();

    /**
     * Holds the job execution ids shown in the confirm facet. Adding a custom repository replaces
     * the contents with one id, while refreshing replaces the whole list with the one the service
     * returns.
     */
    private List<String> jobIDs = new ArrayList<String>();
    ;
    /**
     * Id of the last submitted deployment procedure, read by the confirm2 facet. Each new
     * submission overwrites it.
     */
    private String dpID;

    /**
     * Switcher facet names. Warning is set only by the constructor, and none hides the message
     * area.
     */
    private static final String WARNING = "warning";

    // facet names for message rich switcher
    private static final String CONFIRM = "confirm";
    private static final String CONFIRM2 = "confirm2";
    private static final String NONE = "none";

    /**
     * Set only by the constructor, so it shows the MOS/CSI state as it was when the bean was
     * built.
     */
    private String message = "";

    protected String facetName = NONE;

    protected UIXSwitcher messageRS;

    private final String ULN_REGISTATION_POPUP = "editULNAccountPopup";
    private final String MOS_ALERT_POPUP = "mosUserNotSetAlert";

    /**
     * Stays null when no MOS preferred credential exists or loading failed. The edit ULN
     * registration action uses that null to choose the alert popup instead of the CSI editor.
     */
    private String _mosUser;

    private String _csi;

    /**
     * Bound to the CSI text field. It starts as the loaded CSI and is written back only when the
     * dialog is confirmed.
     */
    private String csiText;

    private RichTable _customRepoRT;

    private String _customRepoName;

    private String _customRepoURL;

    private List<OSPackageRepoChannelInfo> selectedCustomRepos = new ArrayList<OSPackageRepoChannelInfo>();

    private RichTable _ulnRepoRT;

    private List<OSPackageRepoChannelInfo> selectedULNRepos = new ArrayList<OSPackageRepoChannelInfo>();

    private boolean _deleteOnMachine;

    private EMCredsSegmentBean _credsSegmentBean3;

    /**
     * Details of the single selected repository. They are overwritten only when exactly one row is
     * selected, so with zero or several rows selected they keep the values from the last single
     * selection. The ULN delete and refresh actions read them directly.
     */
    private String _selectedRepoGuid;
    private String _selectedRepoName;
    private String _selectedRepoServerName;
    private String _selectedRepoServerGuid;
    private String _selectedRepoDir;

    /**
     * Filled by the view. The ULN create action calls isEmpty on it without a null check, so the
     * binding must set it before that action runs.
     */
    private List<String> selectedChannelsToAdd;

    private final String ULN_NO_CHANNEL_SELECTED_POPUP = "alertPu";
    private final String ULN_PREFER_CRED_NOT_SET_POPUP = "credPu";

    /**
     * Target type used for every preferred-credential lookup, because repository servers are
     * looked up as hosts.
     */
    private final String TARGET_TYPE = "host";

    private List<String> credMsgs = new ArrayList<String>();

    private String _selectedTargetGuid;

    private EMCredsSegmentBean _credsSegmentBean;
    private EMCredsSegmentBean _credsSegmentBean2;

    private List<RepoServer> selectedRepoServers = new ArrayList<RepoServer>();

    private RichTable _repoServerRT;

    /**
     * Default Constructor
     */
    public RepoMgmtHomeUiBean() {
        // Loads the MOS preferred credential and its CSI once per bean. Element 0 of the returned
        // array is taken as the user name. With no credentials, or an empty CSI, the warning facet
        // is shown. On SQL or MOS failure only a log entry is written, and the facet stays none.
        IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();

        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            Object[] mosCreds = mosFacade.getMOSPreferredCredentials(conn);

            if (mosCreds != null && mosCreds.length > 0) {
                _mosUser = mosCreds[0].toString();
                _csi = ops.loadCSI(conn, _mosUser);

                if (_csi == null || _csi.isEmpty()) {
                    message = "CSI is not set";
                    facetName = WARNING;
                }

                // Seeds the edit field with the current CSI so the popup opens showing it. The
                // value may be null or empty.
                csiText = _csi;
            } else {
                facetName = WARNING;
                message = "MOS user is not set up. CSI is not set.";
            }
        } catch (SQLException se) {
            LOGGER.severe("Fail to get MOS credential", se);
        } catch (MOSException me) {
            LOGGER.severe("Fail to get MOS credential", me);
        }
    }

    /**
     * Edit ULN registration information
     * @param ae action event
     */
    public void editULNRegistrationClicked(ActionEvent ae) {
        // if MOS user is not set, displays a popup alert box.
        // Otherwise, display the popup to edit CSI
        if (_mosUser == null) {
            // The "emT:" prefix is the naming container used for every popup lookup in this bean.
            // If the prefix changes, findComponent returns null and show throws.
            RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + MOS_ALERT_POPUP);
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            comp.show(ph);
        } else {
            RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_REGISTATION_POPUP);
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            comp.show(ph);
        }
    }

    /**
     * Save edit ULN account information
     * @param de dialog event
     */
    public void saveULNAccountConfirmed(DialogEvent de) {
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // The in-memory CSI is updated only after the save succeeds. If the save throws, _csi
            // and the facet are left unchanged.
            ops.saveCSI(conn, _mosUser, csiText);
            _csi = csiText;
            // clear the message
            facetName = NONE;

            AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);
        } catch (SQLException se) {
            LOGGER.severe("Fail to save CSI", se);
        }
    }

    /** Send a request to create patch group.
     * @param ae action event
     */
    public void patchGroupCreateClicked(ActionEvent ae) {

    }

    /**
     * Determine whether edit patch group button is disable
     * @return true: always disable this button
     */
    public boolean isEditPatchGroupBtnDisabled() {
        // Patch group edit and delete are always disabled, which matches their empty handlers.
        return true;
    }

    /**
     * Edit patch group
     * @param ae action event
     */
    public void patchGroupEditClicked(ActionEvent ae) {

    }

    /**
     * Determine whether delete patch group button is disabled
     * @return true: always disable this button
     */
    public boolean isDeletePatchGroupBtnDisabled() {
        return true;
    }

    /**
     * Delete patch group
     * @param ae action Event
     */
    public void patchGroupDeleteClicked(ActionEvent ae) {

    }

    /**
     * Submit job to create custom repository
     * @param de dialog event
     */
    public void addCustomRepoConfirmed(DialogEvent de) {
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            String jobExecID = ops.submitAddCustomChannel(conn, _customRepoName, _customRepoURL);

            // Only the new job id is kept, so the confirm facet shows just this submission.
            jobIDs.clear();
            jobIDs.add(jobExecID);

            facetName = CONFIRM;
            AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);

            // The selection is cleared only on success. A failed submit keeps the table selection.
            cleanCustomRepoSelection();
        } catch (SQLException se) {
            LOGGER.severe("Fail to submit job for creating custom repository", se);
        }
    }

    /**
     * Delete selected custom repository
     * @param de dialog event
     */
    public void deleteCustomRepoConfirmed(DialogEvent de) {
        // Collects the GUIDs of every selected custom repository, so deleting several at once is
        // supported. With an empty selection the service gets an empty list.
        List<String> repoGuids = new ArrayList<String>();
        for (OSPackageRepoChannelInfo ch : selectedCustomRepos) {
            repoGuids.add(ch.getChannelGUID());
        }

        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            ops.deleteRepo(conn, repoGuids, "custom");
            facetName = NONE;
            AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);
            cleanCustomRepoSelection();
        } catch (SQLException se) {
            LOGGER.severe("Fail to delete custom repository", se);
        }
    }

    /**
     * Refresh selected custom repository
     * @param de dialog event
     */
    public void refreshCustomRepoConfirmed(DialogEvent de) {
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // The whole list is replaced by the service result. The selection is deliberately not
            // cleared here, unlike after add and delete.
            jobIDs = ops.submitRefreshCustomRepos(conn, selectedCustomRepos);
            facetName = CONFIRM;
            AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);
        } catch (SQLException se) {
            LOGGER.severe("Fail to submit job for creating custom repository", se);
        }
    }

    /**
     * Action event when custom repository row are selected
     * @param se selection event
     */
    public void customRepoSelected(SelectionEvent se) {
        selectedCustomRepos.clear();

        // Row keys are cast to Integer, which requires a table model keyed by row index. The table
        // binding must be set before any selection event arrives.
        RowKeySet rks = _customRepoRT.getSelectedRowKeys();
        for (Object rowKey : rks) {
            OSPackageRepoChannelInfo customRepo =
                    (OSPackageRepoChannelInfo) _customRepoRT.getRowData((Integer) rowKey);
            selectedCustomRepos.add(customRepo);
        }

        // The single-selection fields change only when exactly one row is selected. With several
        // rows they keep the previous values.
        if (selectedCustomRepos.size() == 1) {
            _selectedRepoGuid = selectedCustomRepos.get(0).getChannelGUID();
            _selectedRepoName = selectedCustomRepos.get(0).getChannelName();
        }

        // The custom and ULN tables are mutually exclusive. Selecting in one clears the other, so
        // the shared _selectedRepo* fields always describe one table.
        cleanULNRepoSelection();
    }

    /**
     * Clean custom repository selection
     */
    private void cleanCustomRepoSelection() {
        cleanTableSelection(_customRepoRT);
        selectedCustomRepos.clear();
    }

    /**
     * Clean table selection
     * @param rt rich table
     */
    private void cleanTableSelection(RichTable rt) {
        // A null selection set is tolerated. The table is still repainted so it shows the cleared
        // state.
        RowKeySet rks = rt.getSelectedRowKeys();
        if (rks != null) {
            rks.clear();
        }

        AdfFacesContext.getCurrentInstance().addPartialTarget(rt);
    }

    /**
     * Action event when ULN repository rows are selected
     * @param se selection event
     */
    public void ulnRepoSelected(SelectionEvent se) {
        selectedULNRepos.clear();

        RowKeySet rks = _ulnRepoRT.getSelectedRowKeys();
        for (Object rowKey : rks) {
            OSPackageRepoChannelInfo ulnRepo = (OSPackageRepoChannelInfo) _ulnRepoRT.getRowData((Integer) rowKey);
            selectedULNRepos.add(ulnRepo);
        }

        if (selectedULNRepos.size() == 1) {
            OSPackageRepoChannelInfo ulnRepo = selectedULNRepos.get(0);
            _selectedRepoGuid = ulnRepo.getChannelGUID();
            _selectedRepoName = ulnRepo.getChannelName();
            _selectedRepoServerName = ulnRepo.getRepoServerName();
            _selectedRepoServerGuid = ulnRepo.getRepoServerGUID();
            _selectedRepoDir = ulnRepo.getChannelURL();
        }

        cleanCustomRepoSelection();
    }

    /**
     * Clean ULN repository selection
     */
    private void cleanULNRepoSelection() {
        cleanTableSelection(_ulnRepoRT);
        selectedULNRepos.clear();
    }

    /**
     * Submit a job to create ULN repository
     * @param de dialog event
     */
    public void createULNRepoConfirmed(DialogEvent de) {
        // Returns early with an alert when no channel is chosen, so no job is submitted and
        // credMsgs keeps its previous contents.
        if (selectedChannelsToAdd.isEmpty()) {
            RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_NO_CHANNEL_SELECTED_POPUP);
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            comp.show(ph);
            return;
        }

        List<OSPatchingTarget> targets = new ArrayList<OSPatchingTarget>();
        Schedule schedule = null;
        String[] channels = selectedChannelsToAdd.toArray(new String[0]);

        // Messages from an earlier attempt are dropped before this run collects new ones, which
        // the credential popup will show.
        credMsgs.clear();
        boolean error = false;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            List<RepoServer> repoServers = ops.loadRepoServers(conn);

            // Every registered repository server must have both a normal and a privileged
            // preferred credential. If any server lacks one, nothing is submitted, and credMsgs
            // lists every missing credential, not just the first. For example, with 3 servers
            // where one lacks both credentials, you get 2 messages and no submission.
            for (RepoServer rs : repoServers) {
                String hostName = rs.getHostName();
                String preferredNormalCred =
                        getPreferredCredGUID(hostName, TARGET_TYPE,
                                             FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString());
                String preferredPrivilegedCred =
                        getPreferredCredGUID(hostName, TARGET_TYPE,
                                             FwkCredentialTypes.CredSetType.HOST_CREDS_PRIV.getString());

                if (preferredNormalCred == null) {
                    credMsgs.add("Preferred normal credential is not set for " + hostName);
                }

                if (preferredPrivilegedCred == null) {
                    credMsgs.
                            add("Preferred privileged credential is not set for " + hostName);
                }

                if (preferredNormalCred != null && preferredPrivilegedCred != null) {
                    targets.add(new OSPatchingTarget(rs.getHostGUID(), preferredNormalCred,
                                                     preferredPrivilegedCred));
                } else {
                    error = true;
                }
            }

            if (!error) {
                DownloadULNChannelsDeploymentProcedureParams params =
                    new DownloadULNChannelsDeploymentProcedureParams(targets, schedule, channels);
                // A single procedure downloads all the chosen channels onto all the servers, with
                // a null schedule.
                dpID = ops.submitDownloadULNChannelsDeploymentProcedure(conn, params);

                facetName = CONFIRM2;
                AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);
            } else {
                RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_PREFER_CRED_NOT_SET_POPUP);
                RichPopup.PopupHints ph = new RichPopup.PopupHints();
                comp.show(ph);
            }

            // Runs on both paths, so the ULN selection is cleared even when the credential popup
            // is shown.
            cleanULNRepoSelection();
        } catch (SQLException se) {
            LOGGER.severe("Fail to delete ULN repository", se);
        }
    }

    /**
     * Get the GUID of the preferred credential of a target
     * @param targetName target name
     * @param targetType target type
     * @param credSetType credential set type
     * @return credential GUID, or null if it cannot be retrieved
     */
    private String getPreferredCredGUID(String targetName, String targetType, String credSetType) {
        // Resolves the host's preferred credential set to the named credential it points to, and
        // returns that credential's GUID. A credential-store failure is logged and becomes null,
        // which callers read as "not set".
        try {
            EMCredentialReferenceForCredSet credRefForCredSet =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                credSetType,
                                                                                null,
                                                                                EMCredentialObjectFactory.createDefaultActivity());
            EMCredentialReferenceForCredName credRef =
                credRefForCredSet.getAssociatedNamedCredentialReference(targetName, targetType);
            return credRef.getCredentialInfo().getCredentialGuid();
        } catch (EMCredentialException e) {
            PCSubPatchUtilities.getLogger().error("Exception in getting " +
                                                  credSetType + " for host " + targetName, e);
            return null;
        }
    }

    /**
     * Check updates for the selected ULN repository
     * @param de dialog event
     */
    public void refreshULNRepoConfirmed(DialogEvent de) {
        // Same credential checks as creation, but only for the selected repository's server, and
        // it downloads only the selected channel name. It relies on the single-selection fields
        // set by the ULN selection handler.
        List<OSPatchingTarget> targets = new ArrayList<OSPatchingTarget>();
        Schedule schedule = null;
        String[] channels = new String[] { _selectedRepoName };

        credMsgs.clear();
        boolean error = false;
        String preferredNormalCred =
            getPreferredCredGUID(_selectedRepoServerName, TARGET_TYPE,
                                 FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString());
        String preferredPrivilegedCred =
            getPreferredCredGUID(_selectedRepoServerName, TARGET_TYPE,
                                 FwkCredentialTypes.CredSetType.HOST_CREDS_PRIV.getString());

        if (preferredNormalCred == null) {
            credMsgs.add("Preferred normal credential is not set for " + _selectedRepoServerName);
        }

        if (preferredPrivilegedCred == null) {
            credMsgs.
                    add("Preferred privileged credential is not set for " + _selectedRepoServerName);
        }

        if (preferredNormalCred != null && preferredPrivilegedCred != null) {
            targets.add(new OSPatchingTarget(_selectedRepoServerGuid, preferredNormalCred,
                                             preferredPrivilegedCred));
        } else {
            error = true;
        }

        if (!error) {
            DownloadULNChannelsDeploymentProcedureParams params =
                new DownloadULNChannelsDeploymentProcedureParams(targets, schedule, channels);

            try {
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                dpID = ops.submitDownloadULNChannelsDeploymentProcedure(conn, params);

                facetName = CONFIRM2;
                AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);
            } catch (SQLException se) {
                LOGGER.severe("Fail to check for update for ULN repository " + _selectedRepoName, se);
            }
        } else {
            RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_PREFER_CRED_NOT_SET_POPUP);
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            comp.show(ph);
        }

        // Runs whether submission succeeded, failed or was blocked by missing credentials.
        cleanULNRepoSelection();
    }

    /**
     * Delete the selected ULN repository
     * @param de dialog event
     */
    public void deleteULNRepoConfirmed(DialogEvent de) {
        List<String> repoGuids = new ArrayList<String>();
        // Deletes only the single repository held in _selectedRepoGuid, even if several ULN rows
        // were selected.
        repoGuids.add(_selectedRepoGuid);

        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // The repository record is deleted before the directory cleanup. If credential
            // handling fails afterwards, the record is gone but the directory stays.
            ops.deleteRepo(conn, repoGuids, "uln");

            if (_deleteOnMachine) {
                EMCredentialReference credRef = _credsSegmentBean3.getCredentialReference();
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();

                // Only a newly entered credential needs saving. An existing named or preferred
                // reference is passed through as it is.
                if (credRef instanceof EMCredentialReferenceForNewCred) {
                    cs.saveCredentialReference(conn, credRef);
                }

                ops.submitCleanDirJob(conn, _selectedRepoServerName, credRef, _selectedRepoDir);
            }
        } catch (SQLException se) {
            LOGGER.severe("Fail to delete ULN repository", se);
        } catch (EMCredentialException ce) {
            LOGGER.severe("Fail to get CredentialReference", ce);
        }

        // The selection is cleared and the message hidden even when deletion threw an exception.
        cleanULNRepoSelection();

        facetName = NONE;
        AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);
    }

    /**
     * Create Repo server
     * @param de dialog event
     */
    public void createRepoServerConfirmed(DialogEvent de) {
        List<OSPatchingTarget> targets = new ArrayList<OSPatchingTarget>();
        IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
        String _hostCred = null;
        String _privHostCred = null;

        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();

            // Unlike the constructor, there is no null or length check here. Element 0 is taken as
            // the user and element 1 as a char array password. Any failure is caught by the
            // catch-all below.
            Object[] mosCreds = mosFacade.getMOSPreferredCredentials(conn);
            String user = mosCreds[0].toString();
            String pass = new String((char[]) mosCreds[1]);

            String csi = (new OSPatchServiceImpl()).loadCSI(conn, user);


            EMCredentialReference credRef = _credsSegmentBean.getCredentialReference();
            EMCredentialReference credRef2 = _credsSegmentBean2.getCredentialReference();
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();

            // A new credential is saved to get its GUID. Otherwise the existing reference GUID is
            // used.
            if (credRef instanceof EMCredentialReferenceForNewCred) {
                _hostCred = cs.saveCredentialReference(conn, credRef);
            } else {
                _hostCred = credRef.getReferenceGuid();
            }

            if (credRef2 instanceof EMCredentialReferenceForNewCred) {
                // If the privileged segment names the same new credential as the normal one
                // (ignoring case), it is not saved twice and the normal credential's GUID is
                // reused.
                if (!_credsSegmentBean2.getNewcredname().equalsIgnoreCase(_credsSegmentBean.getNewcredname())) {
                    _privHostCred = cs.saveCredentialReference(conn, credRef2);
                } else {
                    _privHostCred = _hostCred;
                }
            } else {
                _privHostCred = credRef2.getReferenceGuid();
            }

            OSPatchingTarget host =
                new OSPatchingTarget(_selectedTargetGuid, _hostCred, _privHostCred);
            targets.add(host);

            LOGGER.warning("user=" + user + " targetGUID=" + _selectedTargetGuid + " hostCred=" +
                           _hostCred + " privHostCred=" + _privHostCred + " csi=" + csi);

            // The MOS user, password and CSI are passed to the host registration procedure. A new
            // Schedule is used here, not null.
            RegisterHostDeploymentProcedureParams params =
                new RegisterHostDeploymentProcedureParams(targets, new Schedule(), user, pass,
                                                          csi);
            dpID = ops.submitRegisterHostDeploymentProcedure(conn, params);
            facetName = CONFIRM2;
            AdfFacesContext.getCurrentInstance().addPartialTarget(messageRS);

            cleanServerSelection();
        } catch (Exception e) {
            LOGGER.severe("Exception in createRepoServerConfirmed()", e);
        }
    }

    private void cleanServerSelection() {
        cleanTableSelection(_repoServerRT);
        selectedRepoServers.clear();
    }

    /**
     * Action event when repository server rows are selected
     * @param se selection event
     */
    public void onRepoServerSelected(SelectionEvent se) {
        // Rebuilds the list from the table's current selection. The edit and delete enablement
        // checks below depend on this list.
        selectedRepoServers.clear();

        RowKeySet rks = _repoServerRT.getSelectedRowKeys();
        for (Object rowKey : rks) {
            RepoServer rserver = (RepoServer) _repoServerRT.getRowData((Integer) rowKey);
            selectedRepoServers.add(rserver);
        }
    }

    /**
     * Determine whether edit repository server button is disabled
     * @return true unless exactly one repository server row is selected
     */
    public boolean isEditRepoServerBtnDisabled() {
        // Edit needs exactly one server. Delete needs at least one.
        return (selectedRepoServers.size() != 1);
    }

    /**
     * Determine whether delete repository server button is disabled
     * @return true if no repository server row is selected
     */
    public boolean isDeleteRepoServerBtnDisabled() {
        return (selectedRepoServers.size() == 0);
    }

    /**
     * Get message string
     * @return message string
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get facet name in switcher
     * @return facet name in switcher
     */
    public String getFacetName() {
        return facetName;
    }

    /**
     * Get MOS user name
     * @return MOS user name
     */
    public String getMosUser() {
        return _mosUser;
    }

    /**
     * Get CSI (Customer Support Identifier)
     * @return CSI
     */
    public String getCsi() {
        return _csi;
    }

    /**
     * Set CSI TextField<br>
     * This is used to set TextField value in ULN popup window,
     * so we can retrieve it back in saveULNAccountConfirmed().
     * @param csiText textField for CSI
     */
    public void setCsiText(String csiText) {
        this.csiText = csiText;
    }

    /**
     * Get CSI TextField
     * @return csiText CSI text
     */
    public String getCsiText() {
        return csiText;
    }

    /**
     * Set message switcher
     * @param messageRS message switcher
     */
    public void setMessageRS(UIXSwitcher messageRS) {
        this.messageRS = messageRS;
    }

    /**
     * Get message switcher
     * @return message switcher
     */
    public UIXSwitcher getMessageRS() {
        return messageRS;
    }

    /**
     * Get submitted job execution Id
     * @return list of  job execution Ids for custom repository creation
     */
    public List<String> getJobIDs() {
        return jobIDs;
    }

    /**
     * Get submitted deployment procedure Id
     * @return procedure Id to get progress update
     */
    public String getDpID() {
        return dpID;
    }

    /**
     * Determine whether any custom repository is selected
     * @return true if at least one custom repository is selected
     */
    public boolean isCustomRepoSelected() {
        return selectedCustomRepos.size() > 0;
    }

    /**
     * Determine only one custom repository is selected
     * @return true if only one custom repository is selected
     */
    public boolean isOneCustomRepoSelected() {
        return selectedCustomRepos.size() == 1;
    }

    /**
     *  Get selected repository GUID that is used in repository management related actions, e.g. deleting ULN repository
     * @return GUID of selected repository
     */
    public String getSelectedRepoGuid() {
        return _selectedRepoGuid;
    }

    /**
     *  Get selected repository name that is used in repository management related actions, e.g. deleting ULN repository
     * @return name of selected repository
     */
    public String getSelectedRepoName() {
        return _selectedRepoName;
    }

    /**
     * Determine that only one ULN repository is selected
     * @return true if only one ULN repository is selected
     */
    public boolean isUlnRepoSelected() {
        return selectedULNRepos.size() == 1;
    }

    /**
     * Set custom repository name
     * @param _repoName custom repository name
     */
    public void setCustomRepoName(String _repoName) {
        this._customRepoName = _repoName;
    }

    /**
     * Get custom repository name
     * @return custom repository name
     */
    public String getCustomRepoName() {
        return _customRepoName;
    }

    /**
     * Set custom repository URL
     * @param _repoURL custom repository URL
     */
    public void setCustomRepoURL(String _repoURL) {
        this._customRepoURL = _repoURL;
    }

    /**
     * Get custom repository URL
     * @return custom repository URL
     */
    public String getCustomRepoURL() {
        return _customRepoURL;
    }

    /**
     * Set custom repository Table
     * @param _customRepoRT table for custom repositories
     */
    public void setCustomRepoRT(RichTable _customRepoRT) {
        this._customRepoRT = _customRepoRT;
    }

    /**
     * Get custom repository Table
     * @return custom repository Table
     */
    public RichTable getCustomRepoRT() {
        return _customRepoRT;
    }

    /**
     * Set repository table for ULN repositories
     * @param _ulnRepoRT
     */
    public void setUlnRepoRT(RichTable _ulnRepoRT) {
        this._ulnRepoRT = _ulnRepoRT;
    }

    /**
     * Get repository table for ULN repositories
     * @return repository table for ULN repositories
     */
    public RichTable getUlnRepoRT() {
        return _ulnRepoRT;
    }

    /**
     * Set checkbox value for deleting ULN repository on the server
     * @param _deleteOnMachine
     */
    public void setDeleteOnMachine(boolean _deleteOnMachine) {
        this._deleteOnMachine = _deleteOnMachine;
    }

    /**
     * Get checkbox value for deleting ULN repository on the server
     * @return true if checkbox is checked, otherwise false
     */
    public boolean isDeleteOnMachine() {
        return _deleteOnMachine;
    }

    /**
     * Set target GUID
     * @param _selectedTargetGuid
     */
    public void setSelectedTargetGuid(String _selectedTargetGuid) {
        this._selectedTargetGuid = _selectedTargetGuid;
    }

    /**
     * Get target GUID
     * @return _selectedTargetGuid
     */
    public String getSelectedTargetGuid() {
        return _selectedTargetGuid;
    }


    /**
     * Set credentials segment bean
     * @param _credsSegmentBean
     */
    public void setCredsSegmentBean(EMCredsSegmentBean _credsSegmentBean) {
        this._credsSegmentBean = _credsSegmentBean;
    }

    /**
     * Get credentials segment bean
     * @return _credsSegmentBean
     */
    public EMCredsSegmentBean getCredsSegmentBean() {
        return _credsSegmentBean;
    }

    /**
     * Set second credentials segment bean
     * @param _credsSegmentBean2
     */
    public void setCredsSegmentBean2(EMCredsSegmentBean _credsSegmentBean2) {
        this._credsSegmentBean2 = _credsSegmentBean2;
    }

    /**
     * Get second credentials segment bean
     * @return _credsSegmentBean2
     */
    public EMCredsSegmentBean getCredsSegmentBean2() {
        return _credsSegmentBean2;
    }


    /**
     * Set third credentials segment bean
     * @param _credsSegmentBean3
     */
    public void setCredsSegmentBean3(EMCredsSegmentBean _credsSegmentBean3) {
        this._credsSegmentBean3 = _credsSegmentBean3;
    }

    /**
     * Get third credentials segment bean
     * @return _credsSegmentBean3
     */
    public EMCredsSegmentBean getCredsSegmentBean3() {
        return _credsSegmentBean3;
    }

    public String getSelectedRepoServerName() {
        return _selectedRepoServerName;
    }

    public void setRepoServerRT(RichTable _repoServerRT) {
        this._repoServerRT = _repoServerRT;
    }

    public RichTable getRepoServerRT() {
        return _repoServerRT;
    }

    /**
     * Set selected channels to add
     * @param selectedChannelsToAdd selected channels to add
     */
    public void setSelectedChannelsToAdd(List<String> selectedChannelsToAdd) {
        this.selectedChannelsToAdd = selectedChannelsToAdd;
    }

    /**
     * Get selected channels to add
     * @return selected channels to add
     */
    public List<String> getSelectedChannelsToAdd() {
        return selectedChannelsToAdd;
    }

    /**
     * Get credential error messages
     * @return credential error messages
     */
    public List<String> getCredMsgs() {
        return credMsgs;
    }
}
