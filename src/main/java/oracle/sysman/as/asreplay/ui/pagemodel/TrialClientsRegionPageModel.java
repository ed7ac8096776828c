/*
 * Keeps an editable working list of replay client hosts for a trial and backs a selectable table
 * of them, plus an add/edit dialog that has a credential segment. setTrialProperties must be
 * called first: it clones the trial's hosts into replayClientHosts, and the persist, delete and
 * shared-location methods dereference trialProperties. The table model wraps that same list
 * instance, keyed by hostName, so the list is only ever changed in place. The dialog flow runs
 * through prepareForAdd or prepareForEdit, then persistReplayClientHosts, which writes the list
 * back with setReplayClentHosts. Host target statuses come from the TargetModelAM found under the
 * AsReplayApp data control.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import java.util.ArrayList;

import oracle.jbo.ApplicationModule;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/*
 *   Bean for replay clients region of a trial
 */

public class TrialClientsRegionPageModel
{
    public static final String DIALOG_ADD_MODE = "add";
    public static final String DIALOG_EDIT_MODE = "edit";
    private AsreplayTrial trialProperties;
    /**
     * The table model takes each row's key from this property of ReplayClientHost.
     */
    private static final String REPLAY_CLIENT_HOST_TABLE_ROW_KEY_PROPERTY = "hostName";
    private final RowKeySet replayClientHostTableSelectedRowKeySet;
    private final RowKeyPropertyModel replayClientHostTableDataModel;
    /**
     * Rows the user has picked, filled through the getter; delete removes these rows, and edit
     * loads only the first one.
     */
    private final ArrayList< ReplayClientHost > selectedReplayClientHosts = new ArrayList< ReplayClientHost >();
    /**
     * Holds clones of the trial's hosts. It is final and refilled in place because the table model
     * was built around this exact instance.
     */
    private final ArrayList< ReplayClientHost > replayClientHosts = new ArrayList< ReplayClientHost >();
    // when editing existing replay client host, the replay client object loaded in Add/Edit dialog is saved as a
    // temporary object while the index of the original replay client object is saved so that when editing is finished,
    // non-temporary object can replace original object in the main tbl
    // this is not set while adding new replay client host
    private int dialogReplayClientHostIndex = -1;
    /**
     * Object the dialog fields bind to; in edit mode it is a clone of the selected row, so
     * cancelling leaves the table untouched.
     */
    private ReplayClientHost dialogReplayClientHost = new ReplayClientHost();
    private EMCredsSegmentBean dialogReplayClientHostCredBean;

    public TrialClientsRegionPageModel()
    {
        // The table model is built before any host is loaded, so it must keep seeing later
        // contents of the same list.
        this.replayClientHostTableDataModel =
                new RowKeyPropertyModel( this.replayClientHosts, TrialClientsRegionPageModel.REPLAY_CLIENT_HOST_TABLE_ROW_KEY_PROPERTY );
        this.replayClientHostTableSelectedRowKeySet = new RowKeySetImpl();
        // Binding the selection set to the model lets its row keys be resolved against
        // replayClientHosts.
        this.replayClientHostTableSelectedRowKeySet.setCollectionModel( this.replayClientHostTableDataModel );
        // The credential bean is created once here; later dialog openings clear and refill it
        // instead of creating a new one.
        initializeReplayClientHostDialogCredentialBean();
    }

    public void setTrialProperties( AsreplayTrial trialProperties )
    {
        this.trialProperties = trialProperties;
        // A null trial throws here, since its hosts are read at once.
        copyReplayClientHosts( this.trialProperties.getReplayClientHosts() );
    }

    public AsreplayTrial getTrialProperties()
    {
        return this.trialProperties;
    }

    /**
     * Clears and refills the list in place with clones, so changes in the table stay off the
     * trial's objects. A null source leaves the list empty and skips the status lookup.
     */
    private void copyReplayClientHosts( ArrayList< ReplayClientHost > replayClientHosts )
    {
        this.replayClientHosts.clear();
        if ( replayClientHosts != null )
        {
            for ( ReplayClientHost rch : replayClientHosts )
            {
                this.replayClientHosts.add( rch.clone() );
            }
            updateReplayClientHostTargetStatuses();
        }
        // Old selections and the current row index would refer to rows that no longer exist, so
        // they are reset.
        clearReplayClientHostTableSelectionState();
    }

    /**
     * Performs the action based on whether we are in Add or In Edit mode.
     * 
     */
    public void persistReplayClientHosts()
    {

        ReplayClientHost persistedReplayClientHost;

        // An index from -1 up to size-1 picks the branch: for example index 2 with 5 rows replaces
        // row 2. An index of -1 (add mode, or a selected row that was not found) or one past the
        // end takes the add branch.
        if ( 0 <= this.dialogReplayClientHostIndex && this.dialogReplayClientHostIndex < this.replayClientHosts.size() )
        {
            persistedReplayClientHost = this.dialogReplayClientHost;
            // editing existing replay client host
            this.replayClientHosts.set( this.dialogReplayClientHostIndex, persistedReplayClientHost );
            this.selectedReplayClientHosts.clear();
            // After an edit, only the edited row counts as selected.
            this.selectedReplayClientHosts.add( persistedReplayClientHost );
        }
        else
        {
            // New hosts go in at position 0, so they show first in the table.
            persistedReplayClientHost = this.dialogReplayClientHost.clone();
            // adding a new replay client host
            this.replayClientHosts.add( 0, persistedReplayClientHost );
        }

        // The status of the stored row is refreshed by GUID. The bulk refresh below looks targets
        // up by name and type instead.
        TargetInfo persistedReplayClientHostTgtInfo = persistedReplayClientHost.getHost();
        if ( persistedReplayClientHostTgtInfo != null )
        {
            persistedReplayClientHostTgtInfo.setTargetStatus(
                TargetUtil.getTargetStatus( getTargetModelApplicationModule(),
                    persistedReplayClientHostTgtInfo.getTargetGuid() ) );
        }

        // The dialog is reset before the list is written back, so the next opening starts in add
        // mode.
        clearReplayClientHostDialogData();
        this.trialProperties.setReplayClentHosts( this.replayClientHosts );
    }

    public void deleteSelectedReplayClientHosts()
    {
        // removeAll matches rows with ReplayClientHost.equals and removes every equal entry.
        this.replayClientHosts.removeAll( this.selectedReplayClientHosts );
        clearReplayClientHostTableSelectionState();
        this.trialProperties.setReplayClentHosts( this.replayClientHosts );
    }

    private void clearReplayClientHostTableSelectionState()
    {
        this.selectedReplayClientHosts.clear();
        this.replayClientHostTableSelectedRowKeySet.clear();
        // Row index -1 leaves the model with no current row.
        this.replayClientHostTableDataModel.setRowIndex( -1 );
    }

    public void clearReplayClientHostDialogData()
    {
        // -1 is the add-mode marker that persistReplayClientHosts tests.
        this.dialogReplayClientHostIndex = -1;
        this.dialogReplayClientHost = new ReplayClientHost();
        clearReplayClientHostDialogCredentialBean();
    }

    /**
     * Clear the dialog box fields data
     */
    public void prepareForAddReplayClientHostDialog()
    {
        clearReplayClientHostDialogData();
    }

    public void prepareForEditReplayClientHostDialog()
    {

        if ( !this.selectedReplayClientHosts.isEmpty() )
        {
            this.dialogReplayClientHost = this.selectedReplayClientHosts.get( 0 ).clone();
            // indexOf uses equals and returns the first match, or -1 if there is none, in which
            // case persisting adds a new row.
            this.dialogReplayClientHostIndex = this.replayClientHosts.indexOf( this.selectedReplayClientHosts.get( 0 ) );
            // EmCredsSegmentBeans can't be reused but can be cleared
            // Populate cleared bean objects with data
            clearReplayClientHostDialogCredentialBean();
            populateReplayClientHostDialogCredentialBean( this.dialogReplayClientHost );
        }
    }

    private void initializeReplayClientHostDialogCredentialBean()
    {
        this.dialogReplayClientHostCredBean =
                EMCredentialObjectFactory.createCredsSegmentBean( "create_trial_replay_client_host_instance1" );
        CredentialUtil.initializeCredentialBean( this.dialogReplayClientHostCredBean );
    }

    /**
     * Fills the credential bean only when the host has a non-empty target name. A saved credential
     * reference is loaded only for a non-empty GUID. If that lookup fails, the error is passed to
     * handleException and the bean keeps just the target.
     */
    private void populateReplayClientHostDialogCredentialBean( final ReplayClientHost rch )
    {
        if ( rch != null && rch.getHost() != null )
        {
            String hostName = rch.getHost().getTargetName();
            if ( hostName != null && !hostName.isEmpty() )
            {
                CredentialUtil.updateCredentialBeanTarget( this.dialogReplayClientHostCredBean, hostName,
                    "host" );
                String hostCredRefGuid = rch.getHostCredentialReferenceGuid();
                if ( hostCredRefGuid != null && !hostCredRefGuid.isEmpty() )
                {
                    try
                    {
                        EMCredentialReference hostCredRef = CredentialUtil.getCredentialReference( hostCredRefGuid );
                        CredentialUtil.updateCredentialBeanReference( this.dialogReplayClientHostCredBean, hostCredRef );
                    }
                    catch ( EMCredentialException e )
                    {
                        CredentialUtil.handleException( e, hostName );
                    }
                }
            }
        }
    }

    private void clearReplayClientHostDialogCredentialBean()
    {
        CredentialUtil.clearCredentialBean( this.dialogReplayClientHostCredBean );
    }

    /**
     * Looks up each host's status by target name and type, skipping hosts without target info.
     * Each call repeats one lookup per row.
     */
    private void updateReplayClientHostTargetStatuses()
    {
        for ( ReplayClientHost rch : this.replayClientHosts )
        {
            TargetInfo rchTgtInfo = rch.getHost();
            if ( rchTgtInfo != null )
            {
                rchTgtInfo.setTargetStatus( TargetUtil.getTargetStatus( getTargetModelApplicationModule(),
                    rchTgtInfo.getTargetName(), rchTgtInfo.getTargetType() ) );
            }
        }
    }

    public ApplicationModule getTargetModelApplicationModule()
    {
        // Resolves the data control through an EL expression and casts it; neither result is
        // checked for null.
        AsReplayApp am =
                ( AsReplayApp ) AdfUtil.resolveVariable( "data.AsReplayAppDataControl.dataProvider" );
        ApplicationModule targetModelAM = am.findApplicationModule( "TestConsoleApp.TargetModelAM" );
        return targetModelAM;
    }

    public EMCredsSegmentBean getReplayClientHostDialogCredentialBean()
    {
        return this.dialogReplayClientHostCredBean;
    }

    /**
     * Writes straight into the trial object, so setTrialProperties must have run.
     */
    public void setSharedFileSystemLocation( final String sharedFileSystemLocation )
    {
        this.trialProperties.setReplayClientSharedFileSystemLocation( sharedFileSystemLocation );
    }

    public String getSharedFileSystemLocation()
    {
        return this.trialProperties.getReplayClientSharedFileSystemLocation();
    }


    /**
     * Returns the live list, so callers' changes show up in the table.
     */
    public ArrayList< ReplayClientHost > getReplayClientHosts()
    {
        return this.replayClientHosts;
    }

    // multiple values for multi select features
    public ArrayList< ReplayClientHost > getSelectedReplayClientHosts()
    {
        return this.selectedReplayClientHosts;
    }

    public ReplayClientHost getDialogReplayClientHost()
    {
        return this.dialogReplayClientHost;
    }

    public int getDialogReplayClientHostIndex()
    {
        return this.dialogReplayClientHostIndex;
    }

    public RowKeyPropertyModel getReplayClientHostTableDataModel()
    {
        // Statuses are looked up again on every read of the model, so the table shows current
        // values at the cost of one lookup per row each time.
        updateReplayClientHostTargetStatuses();
        return this.replayClientHostTableDataModel;
    }

    public RowKeySet getReplayClientHostTableSelectedRowKeySet()
    {
        return this.replayClientHostTableSelectedRowKeySet;
    }


}
