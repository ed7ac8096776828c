package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.RacDbTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.row.DBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.FSTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.LsnrTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacDBTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.SIDbTableUIRow;
import oracle.sysman.db.discovery.ui.view.guideddiscovery.MntrCredsPopupView;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/** This is the Page Model class for the Review Results page.
 */
public class DbDiscoveryPromoteResultsPageModel
{

    private final static Log4jLogger m_log = Log4jLogger.getLogger(DbDiscoveryPromoteResultsPageModel.class);

    /* Back-end Java Bean containing the Results */
    private DbDiscoveryPromoteBean backingBean;

    /**
     * UI Binding to Target Selector on the LSNR_TABLE Group Selector
     */
    private TargetSelectorUIBean groupSelectorUIBean;

    private RichCommandToolbarButton dbTableConfigureButton;
    private RichCommandToolbarButton dbTableTestConnButton;
    private RichCommandToolbarButton dbTableMntrCredsButton;

    private RichCommandToolbarButton racDbTableConfigureButton;
    private RichCommandToolbarButton racDbTableTestConnButton;
    private RichCommandToolbarButton racDbTableMntrCredsButton;

    private RichCommandToolbarButton siDbTableConfigureButton;
    private RichCommandToolbarButton siDbTableTestConnButton;
    private RichCommandToolbarButton siDbTableMntrCredsButton;

    private RichCommandToolbarButton fsTableConfigureButton;
    private RichCommandToolbarButton fsTableTestConnButton;
    private RichCommandToolbarButton fsTableMntrCredsButton;

    private RichTable lsnrResultsTableBind;

    private RichPopup lsnrConfigPopupbind;

    private LsnrTableUIRow selectedLsnrTableRow;

    private RichCommandToolbarButton lsnrTableConfigureButton;

    /**
     * Booleans associated with the 'Select All' checkboxes
     */
    private boolean isSelectedAllLsnrs;
    private boolean isSelectedAllDbs;
    private boolean isSelectedAllSIDbs;
    private boolean isSelectedAllRacDbs;
    private boolean isSelectedAllFS;
    private RichPopup applyMntrCredsToRacPopup;
    private RichPopup applyMntrCredsToSIPopup;
    private RichPopup applyMntrCredsToDbPopup;
    private RichPopup applyMntrCredsToFSPopup;
    private RichPopup dbConfigurePopup;
    private RichPopup siDbConfigurePopup;
    private RichPopup racDbConfigurePopup;
    private RichPopup farSyncConfigurePopup;
    private RichPopup testConnectionErrPopup;
    private String testConnectionErrPopupMessage;
    private RichCommandButton testConnectionErrPopupButton;
    private RichPopup noManagedClusterPopup;
    private RichCommandButton testConnectionErrPopupCancelButton;
    private boolean m_showUnManagedHasforSIHAWarning;


    public DbDiscoveryPromoteResultsPageModel()
    {

        // Order matters: the backing bean must be fetched from page flow scope before the
        // unmanaged-HAS check, which reads its promote results.
        initGroupSelectorUIBean();
        initBackingBean();
        checkForUnManagedHAS();

    }

    private void initGroupSelectorUIBean()
    {
        // Used in the "Subscribe To Group" target selector on the LSNR_TABLE
        groupSelectorUIBean = new TargetSelectorUIBean();

        // Only "composite" targets are offered, so the selector lists groups.
        String[] searchTypes = { "composite" };
        List<String> searchTypeList = Arrays.asList(searchTypes);
        groupSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
        groupSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);

        // Called after the type lists are set so the selector picks them up.
        TargetSelectorUtils.setTargetSelectorParameters(groupSelectorUIBean);

    }


    /**
     * Initialize the member Java Bean that holds the Discovered Database and Listener targets.
     */
    public void initBackingBean()
    {

        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // May be null if the promote bean was never placed in page flow scope under
        // "bean_promote".
        backingBean = (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");

    }

    /**
     * check to see if local host has  UNMANAGED HAS running
     */
    private void checkForUnManagedHAS()
    {

        // With no promote bean in page flow scope the check is skipped; the other getters here
        // still dereference backingBean and would fail in that state.
        if (backingBean!=null)
        {
            // The warning check runs only when the discovery is not limited to a single
            // cluster-wide run.
            if (!backingBean.getIsSinlgleClusterWideDiscovery()) //non node-specific discovery only
            {
                TargetEntityList promoteResults = backingBean.getPromoteResults();
                if (promoteResults!=null)
                {
                    List<ITargetEntity> targets = promoteResults.getTargetEntities("oracle_database");
                    if (targets!=null &&targets.size()>0)
                    {
                        String hostName = null;
                        // Only the first database target with a non-null host is used; the check
                        // assumes all discovered databases share that host.
                        for(ITargetEntity t: targets)
                        {
                            if (t!=null &&t.getTgtInstance()!=null &&t.getTgtInstance().getHost()!=null)
                            {
                                hostName = t.getTgtInstance().getHost();
                                break;
                            }
                        }
                        // If no database carries a host the check is skipped and the warning flag
                        // stays false.
                        if (hostName!=null)
                            validateUnManagedHas(hostName);
                    }
                }
            }
        }

    }

    /**
     * check whether local host has UNMANAGED HAS running
     * @param hostName
     */
    private void validateUnManagedHas(String hostName)
    {

        // A true result only turns the warning on; a false one never clears a flag set elsewhere.
        boolean flag = DiscoveryUtil.existsUnmanagedHas(hostName);
        if (flag)
            m_showUnManagedHasforSIHAWarning = true;

    }


    public boolean getIsSinlgleClusterWideDiscovery()
    {
        return backingBean.getIsSinlgleClusterWideDiscovery();

    }
    /**
     * Get the RAC Databases Tree Model from the backing bean for rendering on the Review Results Page.
     *
     * @return the ChildPropertyTreeModel built on the List Model from the backing bean.
     */
    public TreeModel getRacDatabasesTree()
    {

        ChildPropertyTreeModel tree = new ChildPropertyTreeModel(getRacDatabasesModel(), "children");
        return tree;

    }


    /**
     * Build the Tree Model for the RAC tree table shown on the Manage page.
     */
    public List<RacDBTreeTableUIRow> getRacDatabasesModel()
    {
        // The model is rebuilt from the backing bean on every call, so each EL evaluation and each
        // enable/disable check gets fresh row objects; row selection only persists if the row
        // classes store it on the shared target entity.
        List<RacDBTreeTableUIRow> model = new ArrayList<RacDBTreeTableUIRow>();

        TargetEntityList targets = backingBean.getPromoteResults();
        ArrayList<String> childTgtName = new ArrayList<String>();

        // Get the list of all RAC Databases from the backing bean.
        List<ITargetEntity> racTargets = targets.getTargetEntities("rac_database");

        for (ITargetEntity tgt : racTargets)
        {

            // Both halves of this test reduce to "no child targets", so any RAC entry without
            // children is dropped from the tree whether or not it already exists.
            if (tgt.isExistingTarget() && tgt.getChildTargets().size() == 0 ||
                tgt.getChildTargets().size() == 0)
            {
                continue;
            }
            /* If this is not a managed RAC/Database, add it to the model */
            RacDbTargetEntity racTgt = (RacDbTargetEntity)tgt;

            /* Filter out Invalide RAC */
            if (!racTgt.isValideRacDB())
                continue;
               
            RacDBTreeTableUIRow        crs      = new RacDBTreeTableUIRow(racTgt);
            RacInstanceTreeTableUIRow racInst   = new RacInstanceTreeTableUIRow(getMessage("RAC_INSTANCES"));
            // The pdb grouping row is labelled with the localized type label for "oracle_pdb".
            RacInstanceTreeTableUIRow pdb       = new RacInstanceTreeTableUIRow(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_pdb"));
            // childTgtName is shared across every RAC entry in this call, so a child name added
            // under one RAC database is skipped under any later one; each name appears at most
            // once in the whole model.
            for (TargetInstance childTgt : racTgt.getChildTargets())
            {
                // to avoid the pluggable databases appearing twice in both discover and promote
                if (!racTgt.getExistingChildTarget().contains(childTgt) &&
                    !childTgtName.contains(childTgt.getName()))
                {
                    DbTargetEntity racInstTgt = new DbTargetEntity(childTgt);
                    RacInstanceTreeTableUIRow crsInst = new RacInstanceTreeTableUIRow(racInstTgt);

                    // Only children of type "oracle_database" go under the instances node; every
                    // other child type is treated as a pluggable database and goes under the pdb
                    // node.
                    if (childTgt.getType().equals("oracle_database"))
                        racInst.getChildren().add(crsInst); // Add Cluster database instance
                    else
                    {
                        //PDB Tombstone: If the PDB is relocated, we should not show them in Discovery UI.
                        boolean isRelocated = DiscoverAndPromoteOps.isPDBTombstoned(childTgt);
                        if (!isRelocated)
                        {
                            pdb.getChildren().add(crsInst); // Add pdb instance
                        }
                    }
                    // The name is recorded even when the row was skipped as relocated, so the
                    // duplicate check covers every child seen, not only the shown ones.
                    childTgtName.add(childTgt.getName());
                }
            }

            //Do not add the empty root node
            if (racInst.getChildren().size() > 0)
                crs.getChildren().add(racInst);

            if (pdb.getChildren().size() > 0)
                crs.getChildren().add(pdb);

            // The RAC row is added even when both grouping nodes stayed empty, for example when
            // all its children were already seen under an earlier RAC entry.
            model.add(crs);
        }
        return model;
    }


    /**
     * Build the List Model for the Single Instance table shown on the Review Results page
     *
     * @return the List Model representing the single-instance targets in the backing bean
     */
    public List<SIDbTableUIRow> getSIDatabasesTableModel()
    {

        List<SIDbTableUIRow> tableModel = new ArrayList<SIDbTableUIRow>();

        // Get the list of all Databases from the backing bean.
        TargetEntityList targets = backingBean.getPromoteResults();

        List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");

        for (ITargetEntity tgt : dbTargets)
        {
            // Every "oracle_database" entity is assumed to be a DbTargetEntity; another subtype
            // would fail the cast.
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            SIDbTableUIRow sidb = new SIDbTableUIRow(dbTgt);

            tableModel.add(sidb);

        }

        return tableModel;

    }

    /**
     * Build the List Model for the Farsync table shown on the Review Results page
     *
     * @return the List Model representing the farsync targets in the backing bean
     */
    public List<FSTableUIRow> getFarsyncTableModel()
    {
        //if SI HA with unmanaged HAS SIHA Display Warning
        if (m_showUnManagedHasforSIHAWarning)
        {
            String message       = DiscoveryUtil.getUIXMessage("NYM_HAS_EXISTS");
            FacesMessage fm      = new FacesMessage(FacesMessage.SEVERITY_WARN, null, message);
            FacesContext.getCurrentInstance().addMessage(null, fm);
            m_showUnManagedHasforSIHAWarning = false;
        }

        List<FSTableUIRow> tableModel = new ArrayList<FSTableUIRow>();

        // Get the list of all Farsyncs
        TargetEntityList targets = backingBean.getPromoteResults();


        List<ITargetEntity> fsTargets = new ArrayList<ITargetEntity>();
        fsTargets= targets.getTargetEntities("oracle_farsync");

        for (ITargetEntity tgt : fsTargets)
        {
            // Farsync entities are assumed to be TargetEntity instances.
            TargetEntity fsTgt = (TargetEntity)tgt;
            FSTableUIRow fsRow = new FSTableUIRow(fsTgt);
            tableModel.add(fsRow);
        }
        return tableModel;
    }

    /**
     * Build the List Model for the Database table shown on the Manage page
     *
     * @return the List Model representing the database targets in the backing bean
     */
    public List<DBTableUIRow> getDatabasesTableModel()
    {

        // The popup is shown once per request of the flag; the bean flag is cleared right away so
        // later evaluations of this getter in the same or later renders do not reopen it.
        // noManagedClusterPopup must already be bound when this runs.
        if (backingBean.isDoShowNoManagedClusterPopup())
        {
            noManagedClusterPopup.show(new RichPopup.PopupHints());
            backingBean.setDoShowNoManagedClusterPopup(false);
        }

        //if SI HA with unmanaged HAS SIHA Display Warning
        if (m_showUnManagedHasforSIHAWarning)
        {
            String message       = DiscoveryUtil.getUIXMessage("NYM_HAS_EXISTS");
            FacesMessage fm      = new FacesMessage(FacesMessage.SEVERITY_WARN, null, message);
            FacesContext.getCurrentInstance().addMessage(null, fm);
            m_showUnManagedHasforSIHAWarning = false;
        }

        List<DBTableUIRow> tableModel = new ArrayList<DBTableUIRow>();

        // Get the list of all Databases from the backing bean.
        TargetEntityList targets = backingBean.getPromoteResults();

        List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");

        for (ITargetEntity tgt : dbTargets)
        {
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            DBTableUIRow db = new DBTableUIRow(dbTgt);

            tableModel.add(db);

        }

        return tableModel;

    }

    public void selectAllValueChangeListener(ValueChangeEvent vce)
    {

        if (vce == null)
            return;

        // The new value is unboxed straight to boolean, so a null new value from the component
        // would throw here.
        boolean isSelectOperation = (Boolean)vce.getNewValue();
        // The handler finds the table by substring match on the source component's string form;
        // ids must stay distinct enough that one is not contained in another. "t20sb11" contains
        // neither "t2sb11" nor the other ids, so the checks are mutually exclusive as written, and
        // the order matters if new ids are added.
        String eventSource = vce.getSource().toString();

        // Unchecking any single row clears that table's 'Select All' flag; checking a row never
        // sets it back, because the rest of the table may still be unchecked.
        if (eventSource.contains("t1sb1"))
        {
            if (!isSelectOperation)
                this.isSelectedAllDbs = false;
            // The event is forwarded through EL to the row bound as the table's row variable,
            // which does the per-row work; the variable name must match the one used by that table
            // on the page.
            AdfUtil.invokeEL("#{row1.dbRowValueChangePromoteListener}", new Class<?>[]{ ValueChangeEvent.class }, new Object[]{ vce });
            return;
        }

        if (eventSource.contains("t3sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllRacDbs = false;
            AdfUtil.invokeEL("#{row3.racDbRowValueChangePromoteListener}", new Class<?>[]{ ValueChangeEvent.class }, new Object[]{ vce });
            return;
        }
        
        if (eventSource.contains("t4sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllSIDbs = false;
             AdfUtil.invokeEL("#{row4.siDbRowValueChangePromoteListener}", new Class<?>[]{ ValueChangeEvent.class }, new Object[]{ vce });
            return;
        }
        
        if (eventSource.contains("t2sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllLsnrs = false;
             AdfUtil.invokeEL("#{row2.lsnrRowValueChangeListener}", new Class<?>[]{ ValueChangeEvent.class }, new Object[]{ vce });
            return;
        }
        
        // The farsync table only clears its 'Select All' flag; no per-row listener is invoked for
        // it.
        if (eventSource.contains("t20sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllFS = false;
            return;
        }


    }

    public void setIsSelectedAllRacDbs(boolean isSelectedAllRacDbs)
    {

        this.isSelectedAllRacDbs = isSelectedAllRacDbs;
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();

        if (isSelectedAllRacDbs)
        {
            // If 'Select All' box on RAC table is checked, check all rows
            for (RacDBTreeTableUIRow row : racdbRows)
            {
                row.setIsSelected(true);
            }
            // These buttons are bound components; they must be set before this setter runs or the
            // calls fail. The partial targets make the browser redraw them without a full page
            // refresh.
            racDbTableTestConnButton.setDisabled(false);
            racDbTableMntrCredsButton.setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableMntrCredsButton);
            // Configure works on one target at a time, so 'Select All' enables it only when the
            // table holds exactly one row; with more rows its state is left as is.
            if (racdbRows.size() == 1)
            {
                racDbTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableConfigureButton);
            }
        }
        else
        {
            // If 'Select All' box on RAC table is unchecked, uncheck all rows
            for (RacDBTreeTableUIRow row : racdbRows)
            {
                row.setIsSelected(false);
            }
            racDbTableTestConnButton.setDisabled(true);
            racDbTableMntrCredsButton.setDisabled(true);
            // On unselect all three buttons are disabled, including Configure, regardless of row
            // count.
            racDbTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableConfigureButton);
        }
    }


    public boolean getIsSelectedAllRacDbs()
    {
        return this.isSelectedAllRacDbs;
    }

    public void setIsSelectedAllSIDbs(boolean isSelectedAllSIDbs)
    {
        this.isSelectedAllSIDbs = isSelectedAllSIDbs;

        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();

        if (isSelectedAllSIDbs)
        {
            // If 'Select All' box on SIDB table is checked, check all rows
            for (SIDbTableUIRow row : sidbRows)
            {
                row.setIsSelected(true);
            }
            siDbTableTestConnButton.setDisabled(false);
            siDbTableMntrCredsButton.setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableMntrCredsButton);
            // Same single-row rule as the RAC table: Configure is enabled by 'Select All' only
            // when there is exactly one row.
            if (sidbRows.size() == 1)
            {
                siDbTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableConfigureButton);
            }

        }
        else
        {
            // If 'Select All' box on SIDB table is unchecked, uncheck all rows
            for (SIDbTableUIRow row : sidbRows)
            {
                row.setIsSelected(false);
            }
            siDbTableTestConnButton.setDisabled(true);
            siDbTableMntrCredsButton.setDisabled(true);
            siDbTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableConfigureButton);
        }
    }


    public boolean getIsSelectedAllSIDbs()
    {
        return this.isSelectedAllSIDbs;
    }

    public void setIsSelectedAllFS(boolean isSelectedAllFS)
    {
        this.isSelectedAllFS = isSelectedAllFS;

        // Calling the farsync model here can also emit the pending unmanaged-HAS warning as a side
        // effect. Unlike the other tables, no buttons are toggled here.
        List<FSTableUIRow> fsRows = getFarsyncTableModel();

        if (isSelectedAllFS)
        {
            // If 'Select All' box on FS table is checked, check all rows
            for (FSTableUIRow row : fsRows)
            {
                row.setIsSelected(true);

            }            
        }
        else
        {
            // If 'Select All' box on FS table is unchecked, uncheck all rows
            for (FSTableUIRow row : fsRows)
            {
                row.setIsSelected(false);
            }
        }
    }

    public boolean getIsSelectedAllFS()
    {
        return this.isSelectedAllFS;
    }

    public void setIsSelectedAllDbs(boolean isSelectedAllDbs)
    {
        this.isSelectedAllDbs = isSelectedAllDbs;

        // Calling the database model here may also show the no-managed-cluster popup and the
        // pending warning as side effects.
        List<DBTableUIRow> dbRows = getDatabasesTableModel();

        if (isSelectedAllDbs)
        {
            // If 'Select All' box on DB table is checked, check all rows
            for (DBTableUIRow row : dbRows)
            {
                row.setIsSelected(true);
            }

            // Enable the 'Test Connection' and 'Monitoring Credentials' buttons
            dbTableTestConnButton.setDisabled(false);
            dbTableMntrCredsButton.setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableMntrCredsButton);
            // Configure is enabled only for a single-row table; 'Test Connection' and 'Monitoring
            // Credentials' accept any number of selected rows.
            if (dbRows.size() == 1)
            {
                dbTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableConfigureButton);
            }

        }
        else
        {
            // If 'Select All' box on DB table is unchecked, uncheck all rows
            for (DBTableUIRow row : dbRows)
            {
                row.setIsSelected(false);
            }

            // Disable the 'Test Connection' and 'Monitoring Credentials' buttons
            dbTableTestConnButton.setDisabled(true);
            dbTableMntrCredsButton.setDisabled(true);
            dbTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableConfigureButton);
        }
    }

    public boolean getIsClusterWideDiscovery()
    {
        // Always true; it does not depend on the backing bean.
        return true;
    }

    public List<LsnrTableUIRow> getLsnrTableModel()
    {

        List<LsnrTableUIRow> tableModel = new ArrayList<LsnrTableUIRow>();

        // Get the list of all Listeners from the backing bean.
        TargetEntityList targets = backingBean.getPromoteResults();
        List<ITargetEntity> lsnrTargets = targets.getTargetEntities("oracle_listener");

        for (ITargetEntity lsnrTgt : lsnrTargets)
        {
            // Listener entities are assumed to be TargetEntity instances.
            LsnrTableUIRow lsnr = new LsnrTableUIRow((TargetEntity)lsnrTgt);
            tableModel.add(lsnr);
        }

        return tableModel;

    }

    public void returnLsnrTableGroupSelector(ReturnEvent re)
    {
        m_log.debug("Executing returnLsnrTableGroupSelector()");

        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selGroups = ret.getSelectedTargets();
        // Only the first selected group is used; an empty or null selection leaves the row
        // unchanged.
        if (selGroups != null && selGroups.size() > 0)
        {
            String targetName = selGroups.get(0).getTargetName();
            // A null target name becomes an empty string, so the group cell is cleared rather than
            // left null.
            targetName = (targetName != null ? targetName : "");

            // Put the name of the selected group into the 'Group' cell
            // of the current LSNR_TABLE row
            if (this.selectedLsnrTableRow != null)
            {
                this.selectedLsnrTableRow.setGroupName(targetName);
            }
        }

        m_log.debug("Leaving returnLsnrTableGroupSelector()");
    }

    public boolean getIsLsnrTableConfigureButtonDisabled()
    {

        // Number of listeners the user currently has selected on the Review Results page.
        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();
        int selectedLsnrTargetsCount = 0;
        for (LsnrTableUIRow row : lsnrRows)
        {
            if (row.getIsSelected())
            {
                selectedLsnrTargetsCount++;

            }
        }

        // We can only have 1 Listener configured in the pop-up at a time, so the
        // 'Configure' button is only enabled if one listener is selected
        if (selectedLsnrTargetsCount == 1)
        {
            return false;
        }

        return true;

    }

    public void configLsnrDialogActionOK(ActionEvent ae)
    {

        // The popup model is looked up by its page flow scope name; it must have been created
        // there, or the cast result is null and doSubmit fails.
        LsnrConfigurePromotePopupModel lsnrConfigurePopupPageModel = (LsnrConfigurePromotePopupModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureLsnr");

        lsnrConfigurePopupPageModel.doSubmit();
        
        // Force re-render of the LSNR_TABLE on the Review Results page
        AdfFacesContext.getCurrentInstance().addPartialTarget(getLsnrResultsTableBind());

        // Dismiss the pop-up
        lsnrConfigPopupbind.cancel();

    }

    public void setIsSelectedAllLsnrs(boolean isSelectedAllLsnrs)
    {

        this.isSelectedAllLsnrs = isSelectedAllLsnrs;

        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();

        if (isSelectedAllLsnrs)
        {
            // If 'Select All' box on LSNR table is checked, check all rows
            for (LsnrTableUIRow row : lsnrRows)
            {
                row.setIsSelected(true);

            }
            // As for the database tables, Configure becomes enabled by 'Select All' only when
            // exactly one listener row exists.
            if (lsnrRows.size() == 1)
            {
                lsnrTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(lsnrTableConfigureButton);
            }
        }
        else
        {
            // If 'Select All' box on LSNR table is unchecked, uncheck all rows
            for (LsnrTableUIRow row : lsnrRows)
            {
                row.setIsSelected(false);
            }
            lsnrTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(lsnrTableConfigureButton);
        }

    }

    public LsnrTableUIRow getSelectedListenerForConfig()
    {

        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();

        // Returns the first selected listener in table order, or null when none is selected.
        for (LsnrTableUIRow row : lsnrRows)
        {
            if (row.getIsSelected())
            {
                return row;
            }
        }

        return null;
    }


    public boolean getIsSelectedAllLsnrs()
    {
        return this.isSelectedAllLsnrs;

    }

    public TargetEntity getSelectedLsnrTarget()
    {
        // Throws if no listener row has been made current.
        return this.selectedLsnrTableRow.getTarget();
    }

    /** UI Binding to the Listener results table */
    public void setLsnrResultsTableBind(RichTable lsnrResultsTableBind)
    {
        this.lsnrResultsTableBind = lsnrResultsTableBind;
    }

    public RichTable getLsnrResultsTableBind()
    {
        return lsnrResultsTableBind;
    }

    /** UI Binding to Configure Listener Popup */
    public void setLsnrConfigPopupbind(RichPopup lsnrConfigPopupbind)
    {
        this.lsnrConfigPopupbind = lsnrConfigPopupbind;
    }

    public RichPopup getLsnrConfigPopupbind()
    {
        return lsnrConfigPopupbind;
    }

    /** UI Binding to Configure Button on Listener Table */
    public void setLsnrTableConfigureButton(RichCommandToolbarButton lsnrTableConfigureButton)
    {
        this.lsnrTableConfigureButton = lsnrTableConfigureButton;
    }

    public RichCommandToolbarButton getLsnrTableConfigureButton()
    {
        return lsnrTableConfigureButton;
    }

    /** UI Binding current row in the LSNR_TABLE. */
    public void setSelectedLsnrTableRow(LsnrTableUIRow selectedLsnrTableRow)
    {
        this.selectedLsnrTableRow = selectedLsnrTableRow;
    }

    public LsnrTableUIRow getSelectedLsnrTableRow()
    {
        return selectedLsnrTableRow;
    }


    /** 'Cancel' action listener for Configure Listener pop-up */
    public void configLsnrDialogActionCancel(ActionEvent ae)
    {
        this.lsnrConfigPopupbind.cancel();
    }

    public boolean getIsSelectedAllDbs()
    {
        return this.isSelectedAllDbs;
    }

    /** UI Binding to the groupSelectorUIBean */
    public void setGroupSelectorUIBean(TargetSelectorUIBean groupSelectorUIBean)
    {
        this.groupSelectorUIBean = groupSelectorUIBean;
    }

    public TargetSelectorUIBean getGroupSelectorUIBean()
    {
        return groupSelectorUIBean;
    }


    /** UI Binding for 'Configure' button on RAC Database Table **/
    public void setRacDbTableConfigureButton(RichCommandToolbarButton racDbTableConfigureButton)
    {
        this.racDbTableConfigureButton = racDbTableConfigureButton;
    }

    public RichCommandToolbarButton getRacDbTableConfigureButton()
    {
        return racDbTableConfigureButton;
    }

    /** UI Binding for 'Configure' button on SI Database Table **/
    public void setSiDbTableConfigureButton(RichCommandToolbarButton siDbTableConfigureButton)
    {
        this.siDbTableConfigureButton = siDbTableConfigureButton;
    }


    public RichCommandToolbarButton getSiDbTableConfigureButton()
    {
        return siDbTableConfigureButton;
    }

    /** UI Binding for 'Configure' button on FS Table **/
    public void setFarSyncTableConfigureButton(RichCommandToolbarButton fsTableConfigureButton)
    {
        this.fsTableConfigureButton = fsTableConfigureButton;
    }

    public RichCommandToolbarButton getFarSyncTableConfigureButton()
    {
        return fsTableConfigureButton;
    }
    /** UI Binding for 'Configure' button on Database Table **/
    public void setDbTableConfigureButton(RichCommandToolbarButton dbTableConfigureButton)
    {
        this.dbTableConfigureButton = dbTableConfigureButton;
    }

    public RichCommandToolbarButton getDbTableConfigureButton()
    {
        return dbTableConfigureButton;
    }

    /** UI Binding to 'Test Connection' button on Database Table */
    public void setDbTableTestConnButton(RichCommandToolbarButton dbTableTestConnButton)
    {
        this.dbTableTestConnButton = dbTableTestConnButton;
    }

    public RichCommandToolbarButton getDbTableTestConnButton()
    {
        return dbTableTestConnButton;
    }
    
    /** UI Binding to 'Test Connection' button on Farsync Table */
    public void setFarSyncTableTestConnButton(RichCommandToolbarButton fsTableTestConnButton)
    {
        this.fsTableTestConnButton = fsTableTestConnButton;
    }

    public RichCommandToolbarButton getFarSyncTableTestConnButton()
    {
        return fsTableTestConnButton;
    }


    /** UI Binding to 'Test Connection' button on RAC Database Table */
    public void setRacDbTableTestConnButton(RichCommandToolbarButton racDbTableTestConnButton)
    {
        this.racDbTableTestConnButton = racDbTableTestConnButton;
    }

    public RichCommandToolbarButton getRacDbTableTestConnButton()
    {
        return racDbTableTestConnButton;
    }


    /** UI Binding to 'Test Connection' button on SI Database Table */
    public void setSiDbTableTestConnButton(RichCommandToolbarButton siDbTableTestConnButton)
    {
        this.siDbTableTestConnButton = siDbTableTestConnButton;
    }

    public RichCommandToolbarButton getSiDbTableTestConnButton()
    {
        return siDbTableTestConnButton;
    }


    /** UI Binding to 'Monitoring Credentials' button on RAC Data Table */
    public void setRacDbTableMntrCredsButton(RichCommandToolbarButton racDbTableMntrCredsButton)
    {
        this.racDbTableMntrCredsButton = racDbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getRacDbTableMntrCredsButton()
    {
        return racDbTableMntrCredsButton;
    }


    /** UI Binding to 'Monitoring Credentials' button on SI Database Table */
    public void setSiDbTableMntrCredsButton(RichCommandToolbarButton siDbTableMntrCredsButton)
    {
        this.siDbTableMntrCredsButton = siDbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getSiDbTableMntrCredsButton()
    {
        return siDbTableMntrCredsButton;
    }

    /** UI Binding to 'Monitoring Credentials' button on FS Table */
    public void setFarSyncTableMntrCredsButton(RichCommandToolbarButton fsTableMntrCredsButton)
    {
        this.fsTableMntrCredsButton = fsTableMntrCredsButton;
    }

    public RichCommandToolbarButton getFarSyncTableMntrCredsButton()
    {
        return fsTableMntrCredsButton;
    }

    /** UI Binding to 'Monitoring Credentials' button on Database Table */
    public void setDbTableMntrCredsButton(RichCommandToolbarButton dbTableMntrCredsButton)
    {
        this.dbTableMntrCredsButton = dbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getDbTableMntrCredsButton()
    {
        return dbTableMntrCredsButton;
    }


    /**
     * Determine whether the 'Test Connection' button on the Database Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsDbTableTestConnButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        int selectedDbTargetsCount = 0;

        for (DBTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
            {
                selectedDbTargetsCount++;
            }
        }

        // Enabled when at least one row is selected; the Monitoring Credentials rule below is the
        // same.
        if (selectedDbTargetsCount > 0)
        {
            return false;
        }

        return true;

    }

    /**
     * Determine whether the 'Monitoring Credentials' button on the Database Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsDbTableMntrCredsButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        int selectedDbTargetsCount = 0;

        for (DBTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
            {
                selectedDbTargetsCount++;
            }
        }

        if (selectedDbTargetsCount > 0)
        {
            return false;
        }

        return true;

    }

    /**
     * Determine whether the 'Configure' button on the Database Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsDbTableConfigureButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        int selectedDbTargetsCount = 0;

        for (DBTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
            {
                selectedDbTargetsCount++;
            }
        }

        // Enabled only when exactly one row is selected, since the configure popup edits a single
        // target.
        if (selectedDbTargetsCount == 1)
        {
            return false;
        }

        return true;

    }


    /**
     * Determine whether the 'Test Connection' button on the RAC Data Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsRacDbTableTestConnButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;

        for (RacDBTreeTableUIRow row : racdbRows)
        {
            if (row.getIsSelected())
            {
                selectedRacTargetsCount++;
            }
        }

        if (selectedRacTargetsCount > 0)
        {
            return false;
        }

        return true;

    }

    /**
     * Determine whether the 'Monitoring Credentials' button on the RAC Database Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsRacDbTableMntrCredsButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;

        for (RacDBTreeTableUIRow row : racdbRows)
        {
            if (row.getIsSelected())
            {
                selectedRacTargetsCount++;
            }
        }

        if (selectedRacTargetsCount > 0)
        {
            return false;
        }

        return true;

    }

    /**
     * Determine whether the 'Configure' button on the RAC Database Table should be enabled or disabled.
     *
     * @return boolean
     */

    public boolean getIsRacDbTableConfigureButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;

        for (RacDBTreeTableUIRow row : racdbRows)
        {
            if (row.getIsSelected())
            {
                selectedRacTargetsCount++;
            }
        }

        // Exactly one selected RAC row enables Configure.
        if (selectedRacTargetsCount == 1)
        {
            return false;
        }

        return true;

    }


    /**
     * Determine whether the 'Test Connection' button on the SI Data Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsSiDbTableTestConnButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;

        for (SIDbTableUIRow row : sidbRows)
        {
            if (row.getIsSelected())
            {
                selectedSiTargetsCount++;
            }
        }

        if (selectedSiTargetsCount > 0)
        {
            return false;
        }

        return true;

    }

    /**
     * Determine whether the 'Monitoring Credentials' button on the SI Database Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsSiDbTableMntrCredsButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;

        for (SIDbTableUIRow row : sidbRows)
        {
            if (row.getIsSelected())
            {
                selectedSiTargetsCount++;
            }
        }

        if (selectedSiTargetsCount > 0)
        {
            return false;
        }

        return true;

    }


    /**
     * Determine whether the 'Configure' button on the SI Database Table should be enabled or disabled.
     *
     * @return boolean
     */

    public boolean getIsSiDbTableConfigureButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;

        for (SIDbTableUIRow row : sidbRows)
        {
            if (row.getIsSelected())
            {
                selectedSiTargetsCount++;
            }
        }

        // Exactly one selected single-instance row enables Configure.
        if (selectedSiTargetsCount == 1)
        {
            return false;
        }

        return true;

    }


    /**
     * Determine whether the 'Test Connection' button on the FS Table should be enabled or disabled.
     *
     * @return boolean
     */
    public boolean getIsFSTableTestConnButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<FSTableUIRow> fsRows = getFarsyncTableModel();
        int selectedFSTargetsCount = 0;

        for (FSTableUIRow row : fsRows)
        {
            if (row.getIsSelected())
            {
                selectedFSTargetsCount++;
            }
        }

        if (selectedFSTargetsCount > 0)
        {
            return false;
        }

        return true;

    }



    /**
    * Determine whether the 'Monitoring Credentials' button on the FS Table should be enabled or disabled.
    *
    * @return boolean
    */
    public boolean getIsFSTableMntrCredsButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<FSTableUIRow> fsRows = getFarsyncTableModel();
        int selectedFSTargetsCount = 0;

        for (FSTableUIRow row : fsRows)
        {
            if (row.getIsSelected())
            {
                selectedFSTargetsCount++;
            }
        }

        if (selectedFSTargetsCount > 0)
        {
            return false;
        }

        return true;

    }

    /**
     * Determine whether the 'Configure' button on the FS Table should be enabled or disabled.
     *
     * @return boolean
     */

    public boolean getIsFSTableConfigureButtonDisabled()
    {

        // Number of targets the user currently has selected on the Review Results page.
        List<FSTableUIRow> fsRows = getFarsyncTableModel();
        int selectedFSTargetsCount = 0;

        for (FSTableUIRow row : fsRows)
        {
            if (row.getIsSelected())
            {
                selectedFSTargetsCount++;
            }
        }

        // Exactly one selected farsync row enables Configure.
        if (selectedFSTargetsCount == 1)
        {
            return false;
        }

        return true;

    }


    /** UI Binding to 'Apply Common Monitoring Credentials' pop-up on the RAC Table. */
    public void setApplyMntrCredsToRacPopup(RichPopup applyMntrCredsToRacPopup)
    {
        this.applyMntrCredsToRacPopup = applyMntrCredsToRacPopup;
    }

    public RichPopup getApplyMntrCredsToRacPopup()
    {
        return applyMntrCredsToRacPopup;
    }


    /** UI Binding to 'Apply Common Monitoring Credentials' pop-up on the SI Table. */
    public void setApplyMntrCredsToSIPopup(RichPopup applyMntrCredsToSIPopup)
    {
        this.applyMntrCredsToSIPopup = applyMntrCredsToSIPopup;
    }

    public RichPopup getApplyMntrCredsToSIPopup()
    {
        return applyMntrCredsToSIPopup;
    }

    /** UI Binding to 'Apply Common Monitoring Credentials' pop-up on the FS Table. */
    public void setApplyMntrCredsToFSPopup(RichPopup applyMntrCredsToFSPopup)
    {
        this.applyMntrCredsToFSPopup = applyMntrCredsToFSPopup;
    }

    public RichPopup getApplyMntrCredsToFSPopup()
    {
        return applyMntrCredsToFSPopup;
    }


    public RichPopup getApplyMntrCredsToDbPopup() {
        return applyMntrCredsToDbPopup;
    }

    public void setApplyMntrCredsToDbPopup(RichPopup applyMntrCredsToDbPopup) {
        this.applyMntrCredsToDbPopup = applyMntrCredsToDbPopup;
    }

    public void returnGroupSelector(ReturnEvent re)
    {
        m_log.debug("Excuting returnGroupSelector()");
    
        TargetSelectorUIBean ret           = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
        // Only the first selected group is applied; a null name becomes an empty string.
        if (selTargets != null && selTargets.size() > 0)
        {
            String groupName       = selTargets.get(0).getTargetName();
            groupName = (groupName != null? groupName : "");
            TargetEntityList targets = backingBean.getPromoteResults();
    
            // associate the group with the selected target
            for (ITargetEntity target : targets.getTargetEntities())
            {
                // Unselected targets keep their current group.
                if (!target.getIsSelected())
                {
                    continue;             
                }
                target.setGroupName(groupName);
            }
        }
        
        m_log.debug("Leaving returnGroupSelector()");
    }


    /** 'Cancel' button handler for Apply Common Monitoring Credentials pop-up for the RAC Table */
    public void cancelApplyMntrCredsToRacPopup(ActionEvent event)
    {

        // Cancel resets the shared credentials view to its defaults ("dbsnmp", empty password,
        // "NORMAL") so the next popup opening does not show the values typed before.
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToRacPopup.cancel();

    }


    /** 'Cancel' button handler for Apply Common Monitoring Credentials pop-up for the SIDB Table */
    public void cancelApplyMntrCredsToSIPopup(ActionEvent event)
    {

        // Same default reset as the RAC cancel handler; all four tables share one credentials view
        // in view scope.
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToSIPopup.cancel();

    }

    /** 'Cancel' button handler for Apply Common Monitoring Credentials pop-up for the Database Table */
    public void cancelApplyMntrCredsToDbPopup(ActionEvent event)
    {

        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToDbPopup.cancel();

    }

    /** 'Cancel' button handler for Apply Common Monitoring Credentials pop-up for FS Table */
    public void cancelApplyMntrCredsToFSPopup(ActionEvent event)
    {
        m_log.debug("Executing cancelApplyMntrCredsToFSPopup()");
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToFSPopup.cancel();
        m_log.debug("Leaving cancelApplyMntrCredsToFSPopup()");
    }


    /** 'OK' button handler for Apply Common Monitoring Credentials pop-up for the RAC Table */
    public void doApplyMntrCredsToRacPopup(ActionEvent event)
    {

        // Get the monitoring creds from the viewScope.view_popupMntrCreds backing bean
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();

        // Apply the monitoring creds to all RAC target rows that have been selected
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        for (RacDBTreeTableUIRow row : racdbRows)
        {
            if (row.getIsSelected())
            {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }

        // Fields are reset after applying, so the password is not kept in the view for the next
        // opening.
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        // hide() is used after a successful apply, while the cancel handlers use cancel().
        applyMntrCredsToRacPopup.hide();

    }


    /** 'OK' button handler for Apply Common Monitoring Credentials pop-up for the SIDB Table */
    public void doApplyMntrCredsToSIPopup(ActionEvent event)
    {

        // Get the monitoring creds from the viewScope.view_popupMntrCreds backing bean
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();

        // Apply the monitoring creds to all SIDB target rows that have been selected
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        for (SIDbTableUIRow row : sidbRows)
        {
            if (row.getIsSelected())
            {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToSIPopup.hide();

    }


    /** 'OK' button handler for Apply Common Monitoring Credentials pop-up for the Database Table */
    public void doApplyMntrCredsToDbPopup(ActionEvent event)
    {

        // Get the monitoring creds from the viewScope.view_popupMntrCreds backing bean
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();

        // Apply the monitoring creds to all database target rows that have been selected
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        for (DBTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
            {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToDbPopup.hide();

    }

    /** 'OK' button handler for Apply Common Monitoring Credentials pop-up for the FS Table
     */
    public void doApplyMntrCredsToFSPopup(ActionEvent event)
    {
        m_log.debug("Executing doApplyMntrCredsToFSPopup()");
        // Get the monitoring creds from the viewScope.view_popupMntrCreds backing bean
        MntrCredsPopupView mntrCredsPopupView = (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();

        // Apply the monitoring creds to all farsync target rows that have been selected
        List<FSTableUIRow> fsRows = getFarsyncTableModel();
        for (FSTableUIRow row : fsRows)
        {
            if (row.getIsSelected())
            {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToFSPopup.hide();
        m_log.debug("Leaving doApplyMntrCredsToFSPopup()");
    }


    /** UI Binding to 'Configure Database' pop-up for the Database Table. */
    public void setDbConfigurePopup(RichPopup dbConfigurePopup)
    {
        this.dbConfigurePopup = dbConfigurePopup;
    }

    public RichPopup getDbConfigurePopup()
    {
        return dbConfigurePopup;
    }


    /** 'Cancel' button handler for Database Configure Popup */
    public void canDbConfigurePopup(ActionEvent event)
    {
        dbConfigurePopup.cancel();
    }

    /** 'OK' button handler for Database Configure Popup */
    public void submitDbConfigurePopup(ActionEvent event)
    {

        // Get the page model bean
        DbConfigurePopupPromotePageModel dbConfigurePopupPageModel = (DbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureDb");

        // Update the values in 'Database Configure' backing bean
        // with the values entered in the 'Database Configure' pop-up
        dbConfigurePopupPageModel.doSubmit();
        dbConfigurePopup.cancel();

    }

    /** UI Binding to 'Configure SI DB' pop-up for the SI Database Table. */
    public void setSiDbConfigurePopup(RichPopup siDbConfigurePopup)
    {
        this.siDbConfigurePopup = siDbConfigurePopup;
    }

    public RichPopup getSiDbConfigurePopup()
    {
        return siDbConfigurePopup;
    }


    /** 'Cancel' button handler for SIDB Configure Popup */
    public void canSiDbConfigurePopup(ActionEvent event)
    {
        siDbConfigurePopup.cancel();
    }

    /** 'OK' button handler for SIDB Configure Popup */
    public void submitSiDbConfigurePopup(ActionEvent event)
    {

        // Get the page model bean
        SIDbConfigurePopupPromotePageModel sidbConfigurePopupPageModel = (SIDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureSiDb");

        // Update the values in 'SIDB Configure' backing bean
        // with the values entered in the 'SIDB Configure' pop-up
        sidbConfigurePopupPageModel.doSubmit();
        siDbConfigurePopup.cancel();

    }

    /** UI Binding to 'Configure Farsync' pop-up for the Farsync Table. */
    public void setFarSyncConfigurePopup(RichPopup farSyncConfigurePopup)
    {
        this.farSyncConfigurePopup = farSyncConfigurePopup;
    }

    public RichPopup getFarSyncConfigurePopup()
    {
        return farSyncConfigurePopup;
    }


    /** 'Cancel' button handler for Farsync Configure Popup */
    public void canFSConfigurePopup(ActionEvent event)
    {
        farSyncConfigurePopup.cancel();
    }

    /** 'OK' button handler for Farsync Configure Popup */
    public void submitFSConfigurePopup(ActionEvent event)
    {

        // Get the page model bean
        FSConfigurePopupPromotePageModel fsConfigurePopupPageModel = (FSConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureFS");

        // Update the values in 'Farsync Configure' backing bean
        // with the values entered in the 'Farsync Configure' pop-up
        fsConfigurePopupPageModel.doSubmit();
        farSyncConfigurePopup.cancel();

    }

    /** UI Binding to 'Configure RAC DB' pop-up for the RAC Database Table. */
    public void setRacDbConfigurePopup(RichPopup racDbConfigurePopup)
    {
        this.racDbConfigurePopup = racDbConfigurePopup;
    }

    public RichPopup getRacDbConfigurePopup()
    {
        return racDbConfigurePopup;
    }


    /** 'Cancel' button handler for RACDB Configure Popup */
    public void canRacDbConfigurePopup(ActionEvent event)
    {
        racDbConfigurePopup.cancel();
    }

    /** 'OK' button handler for RACDB Configure Popup */
    public void submitRacDbConfigurePopup(ActionEvent event)
    {

        // Get the page model bean
        RacDbConfigurePopupPromotePageModel racdbConfigurePopupPageModel =
            (RacDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureRacDb");

        // Update the values in 'RACDB Configure' backing bean
        // with the values entered in the 'RACDB Configure' pop-up
        racdbConfigurePopupPageModel.doSubmit();
        racDbConfigurePopup.cancel();

    }


    /**
     * Fetch Listener for the Database Configure popup.
     *
     * Populate the bean with default values
     */
    public void dbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        DbConfigurePopupPromotePageModel dbConfigurePopupPageModel = (DbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureDb");

        // init runs on every popup fetch, so the popup model is reset to defaults each time it
        // opens.
        dbConfigurePopupPageModel.init();
    }

    /**
     * Fetch Listener for the SIDB Configure popup.
     *
     * Populate the bean with default values
     */
    public void siDbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        SIDbConfigurePopupPromotePageModel sidbConfigurePopupPageModel = (SIDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureSiDb");

        sidbConfigurePopupPageModel.init();
    }

    /**
     * Fetch Listener for popup.
     *
     * Populate the bean with default values
     */
    public void fsConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        FSConfigurePopupPromotePageModel fsConfigurePopupPageModel = (FSConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureFS");

        fsConfigurePopupPageModel.init();
    }

    /**
     * Fetch Listener for loading popup.
     *
     */
    public void racDbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        RacDbConfigurePopupPromotePageModel racdbConfigurePopupPageModel = (RacDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureRacDb");

        racdbConfigurePopupPageModel.init();
    }


    /**
     * Fetch Listener used by the pop-up Region used by the Configure Listener pop-up.
     *
     * Populate the bean with default values
     */
    public void lsnrConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        LsnrConfigurePromotePopupModel lsnrConfigurePopupPageModel = (LsnrConfigurePromotePopupModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureLsnr");

        // Resets the listener popup model each time the popup is fetched.
        lsnrConfigurePopupPageModel.init();
    }

    /** Fetch Listener used to load Global Properties Region
     */
    public void loadGtpPopup(PopupFetchEvent popupFetchEvent)
    {
        m_log.info("Loading the Global Target Properties Region - Set loadGtpPopup = true");

        // The flag is placed in page flow scope so the region can load only once the popup is
        // actually opened.
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadGtpPopup", true);
    }


    /**
     * Based on the given message id, get a localized text
     *
     * @param msgId The message id
     * @return The localized message
     */
    public String getMessage(String msgId)
    {
        // The bundle is looked up with the client locale on each call; a missing key throws a
        // MissingResourceException.
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }


    public void testDbcreds(ActionEvent actionEvent)
    {
        // The context is PROMOTE and the other arguments are null; the testable instance decides
        // which targets are tested.
        DbMultiTestable dbTestable = (DbMultiTestable)TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, null, TestConnectionFactory.DbTestableContext.PROMOTE,
                                                                                                  null);
        DbTestConnectionUtil.testConnection(dbTestable);
    }

    public void testFSCreds(ActionEvent actionEvent)
    {
        DbMultiTestable fsTestable = (DbMultiTestable)TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_FARSYNC, null, TestConnectionFactory.DbTestableContext.PROMOTE,
                                                                                                  null);
        DbTestConnectionUtil.testConnection(fsTestable);
    }


    /* Get information String for Test Connection Errors Popup
     */
    public String getTestConnectionErrPopupInfoStr()
    {
        // INFORMATION comes from the object message bundle, while the continue and cluster strings
        // below come from the configuration bundle.
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
        return (dbconfigBundle.getString("INFORMATION"));

    }
    
    
    public void testRacDbcreds(ActionEvent actionEvent) {
        
        m_log.debug("Executing testRacDbcreds");
        
        DbMultiTestable dbTestable = (DbMultiTestable)TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, null, TestConnectionFactory.DbTestableContext.PROMOTE,
                                                                                                  null);
        DbTestConnectionUtil.testConnection(dbTestable);
        
        m_log.debug("Leaving testRacDbcreds");
        
    }
    /* Get continue String for Test Connection Errors Popup
     */
    public String getTestConnectionErrPopupContinueStr()
    {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
        return (dbconfigBundle.getString("CONTINUE"));

    }
    
    /*
     * Get message String for 'No Managed Cluster' warning popup
     */
    public String getNoManagedClusterPopupMsg()
    {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
        return (dbconfigBundle.getString("PROMOTE_RAC_DB_NO_CLUSTER_FOUND_ERROR"));

    }

    public void setGlobalTargetProps(TargetProperties globalTargetProps)
    {
        // Throws if no promote bean was found in page flow scope.
        this.backingBean.setGlobalTargetProps(globalTargetProps);
    }

    public TargetProperties getGlobalTargetProps()
    {
        return this.backingBean.getGlobalTargetProps();
    }


    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup() {
        return testConnectionErrPopup;
    }

    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage() {
        return testConnectionErrPopupMessage;
    }

    public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
        this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton() {
        return testConnectionErrPopupButton;
    }

    public void setNoManagedClusterPopup(RichPopup noManagedClusterPopup) {
        this.noManagedClusterPopup = noManagedClusterPopup;
    }

    public RichPopup getNoManagedClusterPopup() {
        return noManagedClusterPopup;
    }

    public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
        this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
    }

    public RichCommandButton getTestConnectionErrPopupCancelButton() {
        return testConnectionErrPopupCancelButton;
    }

    public void setShowUnManagedHasforSIHAWarning(boolean m_showUnManagedHasforSIHAWarning)
    {
        // Setting this to true makes the next database or farsync model build show the warning
        // once.
        this.m_showUnManagedHasforSIHAWarning = m_showUnManagedHasforSIHAWarning;
    }

    public boolean isShowUnManagedHasforSIHAWarning()
    {
        return m_showUnManagedHasforSIHAWarning;
    }
}
