/*
 * Backs a page region that lists domain partitions in a table with status and state pie charts,
 * and turns user actions on that table (delete, create, export, import, start, stop) into calls on
 * a PartitionTblRegionModel obtained from the inherited getModel(). Almost every method casts
 * getModel() to that model and reads the selection through getTable(), so the model and the
 * table's selected rows are the state the handlers share. Dialog handlers check the popup outcome
 * first, then validate input, then call the model, and report success with a localized
 * confirmation or failure by throwing EMSystemException. A pie slice click maps the slice's row or
 * series index to a status or state string, writes it into the table's filter criteria and re-runs
 * the filter. Start and stop either launch a progress task directly when no repository is used, or
 * stage process-control parameters in the inter-page message bean and return a navigation outcome
 * to a credentials flow.
 */
package oracle.sysman.as.wlsc.ui.view.env.partition;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.SeriesComponentInfo;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionTableBean;
import oracle.sysman.as.wlsc.model.env.partition.PartitionTblRegionModel;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.env.utils.EnvUtils;
import oracle.sysman.as.wlsc.ui.view.partition.PartitionViewUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.fmw.regions.filechooser.view.FileChooserValueObjectBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.pcs.PCSTask;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * getModel(), getTable(), getTargetName(), getTargetType() and renderUIComponent(), used
 * throughout, are inherited through BaseTableViewBean rather than defined here.
 */
public class PartitionTblRegionView extends BaseTableViewBean {

    /**
     * Bound to the same message bundle name that getMsgResourceClassName() returns and that most
     * localized messages below are read from, so log text and user text share one resource.
     */
    private static final Logger LOG =
        Logger.getLogger(PartitionTblRegionView.class,
                         "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_partition_PartitionTblRegionView";

    /**
     * Set from the import dialog's overwrite option; it stays null until a value is bound, and
     * doImportPartition passes null to the model as false.
     */
    private Boolean m_overwriteRGTOnPartitionImport;

    /**
     * Names the page-flow-scope bean that holds the partition table model; every handler here
     * expects that bean to be a PartitionTblRegionModel.
     */
    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_env_partition_PartitionTblRegionModel";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
    }


    /**
     * Builds a property map with an empty target name, asks IntegrationManager for the homepage
     * URL of the "oracle_otd_instance" type, and returns true whenever that URL differs from the
     * generic default target-home URL for that type with an empty target; it returns false only on
     * an exact match.
     */
    public boolean getOTDStatus() {
        Map<String, String> prop = new HashMap<String, String>();
        String url;
        prop.put("target", "");
        url = IntegrationManager.getTargetHomepageURL("oracle_otd_instance", prop);
        // The literal is on the left of equals, so a null url gives false from equals and the
        // method then returns true instead of throwing.
        return !("/em/faces/core-uifwk-defaultTargetHome?type=" + "oracle_otd_instance" +
            "&target=").equals(url);
    }


    /*
     * Deletes the selected partition through an MBean call.
     */
    public void doDelete(DialogEvent event) {
        if (event.getOutcome() != DialogEvent.Outcome.ok) {
            // The popup was cancelled
            return;
        }
        // When there is no model the handler does nothing at all: no message is shown and the
        // popup outcome is simply consumed.
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();

        String selectedPartitionName = null;
        if (model != null) {

            try {

                // Pending model changes block deletion: the delete popup is closed and a localized
                // error is shown, and nothing reaches the model's delete call.
                if (model.hasPendingChanges()) {
                    GeneralViewUtils.hidePopup(deletePopupComponent);
                    String errorMsg =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                         "PENDING_CHANGES_EXIST_CANT_PROCEED");
                    GeneralViewUtils.showErrorMessage(errorMsg, null, null);
                }
                else {
                    // isDeleteAllowed is given the table's single selected row; when it returns
                    // false the user only sees a localized message naming the partition, shown
                    // through the confirmation channel, and no delete happens.
                    boolean isConfirmed = model.isDeleteAllowed(getTable().getSelectedRow());

                    if (!isConfirmed) {

                        selectedPartitionName = model.getSelectedPartitionName();
                        String confirmMessage =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                             "delete.all.excluded.msg", new Object[] {
                                                             selectedPartitionName });
                        GeneralViewUtils.showConfirmationMessage(confirmMessage);

                    } else {

                        selectedPartitionName = model.getSelectedPartitionName();
                        // The order matters: the partition is deleted first, then cached rows and
                        // the table's collection model and status are cleared before
                        // initializeData reloads, so the rebuilt table comes from fresh data
                        // rather than the old rows.
                        model.deleteWLSPartition();
                        model.resetTableData();
                        getTable().clearCollectionModelAndTableStatus();
                        model.initializeData();
                        // The refresh flag is compared case-insensitively with "true", so "TRUE"
                        // also triggers it; the "refreshParentPage" navigation fires before the
                        // success message is queued.
                        if (Boolean.TRUE.toString()
                                       .equalsIgnoreCase(model.getShouldRefreshParentPage())) {
                            FacesContext context = AdfUtil.facesContext();
                            context.getApplication()
                                   .getNavigationHandler()
                                   .handleNavigation(AdfUtil.facesContext(), "", "refreshParentPage");
                        }
                        String confirmMessage =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                             "DELETE_PARTITION_SUCCESS_REFRESH",
                                                             new Object[] { selectedPartitionName });

                        GeneralViewUtils.showConfirmationMessage(confirmMessage);
                    }
                }

            }
            catch (EMSystemException ex) {

                // Failures already typed as EMSystemException are rewrapped with the generic
                // delete-failure text as the concise message while keeping their own detail
                // message; the next catch handles every other exception by taking its detail text
                // from GeneralUtil.
                LOG.warning("Exception occured when committing change to MBean.", ex);
                String concise =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                     "DELETE_PARTITION_FAILURE");
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise),
                                            ex.getDetailMessage(), ex);
            }

            catch (Exception ex) {

                LOG.warning("Exception occured when committing change to MBean.", ex);
                String concise =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                     "DELETE_PARTITION_FAILURE");
                String details = GeneralUtil.getMessage(ex);

                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise),
                                            new LocalizedMessage(details), ex);

            }

        }
    }

    /**
     * Returns null when there is no model or the model has no current selected rows, so page
     * bindings can test for an empty selection without reaching the model's own lookup.
     */
    public String getSelectedPartitionName()
    {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if( model == null )
            return null;
        if( model.getCurrentSelectedRows().isEmpty() )
            return null;
        return model.getSelectedPartitionName();
    }

    /**
     * Same guards as getSelectedPartitionName: the model's key file is only exposed while at least
     * one row is selected.
     */
    public String getKeyFile()
    {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if( model == null )
            return null;
        if( model.getCurrentSelectedRows().isEmpty() )
            return null;
        return model.getKeyFile();
    }

    /**
     * Unlike the getter, this does not guard against a missing model, so it needs the model bean
     * to exist whenever the key file field is submitted.
     */
    public void setKeyFile(String keyFile)
    {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        model.setKeyFile(keyFile);
    }

    /**
     * Refuses to start the create flow while the model has pending changes; otherwise it hands the
     * current target name and type to the next page through the inter-page message bean, records
     * the wizard return URL, and navigates with outcome
     * "goto_as-wlsc-emas-create-partition-taskflow".
     */
    public void doCreatePartition(ActionEvent ev)
    {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if( model == null )
            return;

        if (model.hasPendingChanges()) {
      
            String errorMsg =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PENDING_CHANGES_EXIST_CANT_PROCEED");
            GeneralViewUtils.showErrorMessage(errorMsg, null, null);
             
        } else {

            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            final Map<String, Object> values = new HashMap<String, Object>();
            // Target name
            values.put("target", getTargetName());
            // Target type
            values.put("type", getTargetType());         
            // setParams receives a fresh map holding only the two target keys, so the create flow
            // sees just the target name and type from this page.
            ipmBean.setParams(values);
                     
           
            // The return URL is stored before handleNavigation runs, while the current view is
            // still the partition table.
            GeneralViewUtils.storeWizardReturnUrl();
    
            
            FacesContext        context = AdfUtil.facesContext();
            context.getApplication()
                   .getNavigationHandler()
                   .handleNavigation(context, null, "goto_as-wlsc-emas-create-partition-taskflow");
       
        }
    }

    /**
     * Exposes the model's file chooser; both export and import read their selected path from this
     * same chooser, and null is returned when there is no model.
     */
    public FileChooserValueObjectBean getFileObject() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if( model == null )
            return null;
        return model.getFileChooser();
    }

    /**
     * Exports the selected partition to a directory picked in the file chooser after checks in
     * this order: a selected partition (a missing one only logs and returns), a non-empty path, an
     * existing directory, and write permission; each failed path check throws EMSystemException
     * with a localized message naming the problem.
     */
    public void doExportPartition(DialogEvent ev)
    {
        if (ev.getOutcome() != DialogEvent.Outcome.ok) {
            // The popup was cancelled by the user
            return;
        }

        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if( model == null )
            return;

        String selectedPartition = model.getSelectedPartitionName();
        if (selectedPartition == null || selectedPartition.isEmpty()) {
            LOG.fine("no rows were selected during export domain partition");
            return;
        }

        String selectedPath = model.getFileChooser().getSelectedPath();

        if (selectedPath == null || selectedPath.isEmpty()) {
            LOG.warning("Empty path while exporting partition " + selectedPartition, new Object[0]);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_EXPORT_NOPATH");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), null);
        }

        // Example: a path that names an existing regular file fails isDirectory and produces the
        // not-a-directory message, so the write-permission check is never reached for it.
        File selectedDir = new File(selectedPath);
        if (!selectedDir.exists() || !selectedDir.isDirectory()) {
            LOG.warning("Export path " + selectedPath + "doesn't exist, or is not a directory for " + selectedPartition,
                        new Object[0]);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_EXPORT_NOTDIR",
                                                 new Object[] { selectedPath });
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), null);
        }

        if (!selectedDir.canWrite()) {
            LOG.warning("Empty path while exporting partition " + selectedPartition, new Object[0]);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_EXPORT_BADPERMS",
                                                 new Object[] { selectedPath });
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), null);
        }

        try {

            // The model performs the export itself; this method passes no path or name, so the
            // model must read the same chooser and selection state checked above.
            model.exportPartition();
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_EXPORTED",
                                                 new Object[] { selectedPartition });
            GeneralViewUtils.showConfirmationMessage(concise);

        }
        catch (EMSystemException ex) {
            // An EMSystemException from the model is rethrown unchanged so its own message reaches
            // the user; only other exceptions are wrapped with the generic export-failure text and
            // GeneralUtil's detail text.
            throw ex;
        }
        catch (Exception ex) {
            LOG.warning("Exception occured while exporting partition " + selectedPartition, ex);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_EXPORT_FAILURE");
            String details = GeneralUtil.getMessage(ex);

            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise),
                                        new LocalizedMessage(details), ex);

        }

    }

    public Boolean getOverwritePartitionImport() {
        return m_overwriteRGTOnPartitionImport;
    }

    public void setOverwritePartitionImport(Boolean overwritePartitionImport) {
        this.m_overwriteRGTOnPartitionImport = overwritePartitionImport;
    }

    /**
     * Imports a partition from the file chosen in the file chooser; the path must be non-empty by
     * SDKUtil.isEmpty, must exist and must be readable, in that order, while export instead
     * requires a writable directory.
     */
    public void doImportPartition(DialogEvent ev)
    {
        if (ev.getOutcome() != DialogEvent.Outcome.ok) {
            // The popup was cancelled by the user
            return;
        }

        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if( model == null )
            return;

        String selectedPath = model.getFileChooser().getSelectedPath();

        if (SDKUtil.isEmpty(selectedPath)) {
            LOG.warning("Empty path while importing partition", new Object[0]);
            String cause =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_IMPORT_NOPATH" );

            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(cause), null);
        }

        // Only existence and read permission are tested, so a directory path also passes these
        // checks and is handed on to the model.
        File file = new File(selectedPath);
        if (!file.exists()) {
            LOG.warning("Import path " + selectedPath + "doesn't exist", new Object[0]);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_IMPORT_NOTEXIST",
                                                 new Object[] { selectedPath });
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), null);
        }

        if (!file.canRead()) {
            LOG.warning("Empty path while importing partition", new Object[0]);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_IMPORT_BADPERMS",
                                                 new Object[] { selectedPath });
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), null);
        }

        try {
            // The Boolean is unboxed for the model call; a null choice, when the dialog never set
            // one, is passed as false.
            model.importPartition( m_overwriteRGTOnPartitionImport != null ? m_overwriteRGTOnPartitionImport : false );

            // The success message quotes the model's import/export file path rather than
            // selectedPath, so it shows whatever path the model recorded for the import.
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_IMPORTED",
                                                 new Object[] { model.getImportExportFilePath() });
            GeneralViewUtils.showConfirmationMessage(concise);

            // Here the parent refresh fires after the confirmation is queued, the reverse of the
            // order used after a delete.
            if (Boolean.TRUE.toString().equalsIgnoreCase(model.getShouldRefreshParentPage())) {
                FacesContext        context = AdfUtil.facesContext();
                context.getApplication()
                       .getNavigationHandler()
                       .handleNavigation(AdfUtil.facesContext(), "", "refreshParentPage");
            }
        }
        catch (EMSystemException ex) {
            // As with export, an EMSystemException keeps its own message; only other failures are
            // wrapped with the generic import-failure text.
            throw ex;
        }
        catch (Exception ex) {
            LOG.warning("Exception occured while importing partition.", ex);
            String concise =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "PARTITION_IMPORT_FAILURE");
            String details = GeneralUtil.getMessage(ex);

            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise),
                                        new LocalizedMessage(details), ex);

        }

    }


    /**
     * Builds filter choices for the status column: a blank first item meaning no filter, then up
     * to three items, each added only when the model's unique status set contains that code. Item
     * values are the code strings from EnvUtils server messages and labels are their down, up and
     * unknown texts, always listed in that fixed order regardless of set order.
     */
    public List<SelectItem> getStatus() {
        List<SelectItem> statusList = new ArrayList<SelectItem>();
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        HashSet<String> availableStatus = model.getUniqueStatusList();

        // The empty value and label form the "no filter" choice and is always present, even when
        // the model reports no statuses at all.
        statusList.add(new SelectItem("", ""));

        if (availableStatus.contains(EnvUtils.getServerMessage("servers.integer.zero"))) {
            statusList.add(new SelectItem(EnvUtils.getServerMessage("servers.integer.zero"),
                                          EnvUtils.getServerMessage("servers.status.down")));
        }
        if (availableStatus.contains(EnvUtils.getServerMessage("servers.integer.one"))) {
            statusList.add(new SelectItem(EnvUtils.getServerMessage("servers.integer.one"),
                                          EnvUtils.getServerMessage("servers.status.up")));
        }

        if (availableStatus.contains(EnvUtils.getServerMessage("servers.integer.six"))) {
            statusList.add(new SelectItem(EnvUtils.getServerMessage("servers.integer.six"),
                                          EnvUtils.getServerMessage("servers.status.unknown")));
        }

        return statusList;

    }

    /**
     * Same pattern for the state column, but value and label are both the localized state string
     * from the partition bundle, so matching depends on the model's unique state set holding those
     * same localized strings. Up to nine states are listed, always in the fixed order admin, force
     * suspending, resuming, running, shutdown, shutting down, starting, suspending, unknown.
     */
    public List<SelectItem> getState() {
        List<SelectItem> stateList = new ArrayList<SelectItem>();
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        HashSet<String> availableStatus = model.getUniqueStateList();

        stateList.add(new SelectItem("", ""));

        if (availableStatus.contains(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                      "STATE_ADMIN"))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_ADMIN"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_ADMIN")));
        }
        if (availableStatus.contains(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                      "STATE_FORCE_SUSPENDING"))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_FORCE_SUSPENDING"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_FORCE_SUSPENDING")));
        }

        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_RESUMING")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_RESUMING"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_RESUMING")));
        }
        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_RUNNING")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_RUNNING"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_RUNNING")));
        }

        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_SHUTDOWN")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_SHUTDOWN"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_SHUTDOWN")));
        }
        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_SHUTTING_DOWN")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_SHUTTING_DOWN"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_SHUTTING_DOWN")));
        }
        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_STARTING")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_STARTING"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_STARTING")));
        }
        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_SUSPENDING")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_SUSPENDING"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_SUSPENDING")));
        }
        if (availableStatus.contains((MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                       "STATE_UNKNOWN")))) {
            stateList.add(new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_UNKNOWN"),
                                         MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                                          "STATE_UNKNOWN")));
        }

        return stateList;

    }

    /**
     * Reads the table's single selected row rather than the model's selection; with no row it
     * returns the fixed English text "No row selected" instead of a localized message.
     */
    public String getStopConfirmMsg()
    {
        ConsoleValueObject clusterBean = getTable().getSelectedRow();

        if (clusterBean == null)
            return "No row selected";

        String partitionName = clusterBean.getName();

        String confirmMessage =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                             "CONFIRM_STOP", new Object[] { partitionName });

        return confirmMessage;
    }

    /**
     * Same lookup as getStopConfirmMsg, using the force-stop confirmation text; the local named
     * clusterName holds the selected row's name.
     */
    public String getForceStopConfirmMsg()
    {
        ConsoleValueObject clusterBean = getTable().getSelectedRow();

        if (clusterBean == null)
            return "No row selected";

        String clusterName = clusterBean.getName();

        String confirmMessage =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                             "CONFIRM_FORCE_STOP", new Object[] { clusterName });

        return confirmMessage;
    }

    /**
     * As an action method it returns the outcome from doStartStop: null in repository-less mode,
     * which keeps the current page, or "goto_as_pctl_credentials" in repository mode.
     */
    public String doStart()
    {
        return doStartStop("start");
    }
   
    /**
     * Passes the "shutdown" action id, the same one the dialog-listener stop variant uses.
     */
    public String doStop()
    {
        return doStartStop("shutdown");
    }

    /**
     * Hands every selected row to the model's isStartAllowed rule; a null selection list disables
     * start.
     */
    public boolean isStartAllowed()
    {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        List<ConsoleValueObject> partitionBeans = getTable().getSelectedRows();
        if (partitionBeans != null)
            return model.isStartAllowed(partitionBeans);

        return false;
    }

    /**
     * Re-evaluates isStartAllowed on each call and picks the enabled or disabled start icon
     * supplied by the table bean.
     */
    public String getStartMenuIcon()
    {
        if (isStartAllowed())
            return getTable().getStartIcon();
        return getTable().getStartDisabledIcon();
    }
    
    /**
     * Dialog-listener form of stop; a listener returns void, so the outcome string from
     * doStartStop is not returned here.
     */
    public void doStop(DialogEvent event)
    {
        doStartStop("shutdown");
    }
    
    /**
     * Passes "forceShutdown", which becomes the action and actionId values in the process-control
     * properties.
     */
    public void doForceStop(DialogEvent event)
    {
        doStartStop("forceShutdown");
    }
    
    /**
     * Stop availability uses the model's isForceStopAllowed rule on all selected rows; a null
     * selection list means stop is not allowed.
     */
    public boolean isStopAllowed()
    {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        List<ConsoleValueObject> partitionBeans = getTable().getSelectedRows();
        if (partitionBeans != null)
            return model.isForceStopAllowed(partitionBeans);

        return false;
    }

    /**
     * Picks the enabled or disabled stop icon from the table bean according to isStopAllowed.
     */
    public String getStopMenuIcon()
    {
        if (isStopAllowed())
            return getTable().getStopIcon();
        return getTable().getStopDisabledIcon();
    }

    /**
     * Acts on the table's single selected row, which must be present and must be a
     * PartitionTableBean for the cast. Without a repository it builds process-control properties
     * and starts a progress task at once, returning null; with a repository it only stages
     * parameters in the inter-page bean and returns the credentials outcome for navigation.
     */
    private String doStartStop(String action) {
        ConsoleValueObject partitionPick = getTable().getSelectedRow();
        PartitionTableBean partitionInfo = (PartitionTableBean)partitionPick;

        if (isRepolessMode()) {
            Map<String, String> pcsProps = pctlPropertiesMap(action, partitionInfo);
            PCSTask.invokeProgressTask(pcsProps);
        }
        else { // Repository mode
            pctlPropertiesMapForRepoMode(action, partitionInfo);
            return "goto_as_pctl_credentials";
        }

        return null;  
    }

    /**
     * Reads the servlet-level repository flag on every call, so the branch taken in doStartStop
     * follows the current deployment mode.
     */
    public boolean isRepolessMode() {
        return EMServletUtil.isEMRepositoryless();
    }

    /**
     * Builds the property map handed to PCSTask.invokeProgressTask: the EM target name, the type
     * "weblogic_domain_partition", the action as both "action" and "actionId", a handler class
     * with pre, exec and post method names, and the partition name. Example: doStop on a partition
     * named p1 gives action and actionId "shutdown" and PartitionName "p1".
     */
    private Map<String, String> pctlPropertiesMap(final String action, final PartitionTableBean partitionInfo) {
        Map<String, String> pcsProps = new HashMap<String, String>();
        pcsProps.put("target", partitionInfo.getEmTargetName());
        pcsProps.put("type", "weblogic_domain_partition");
        pcsProps.put("action", action);
        pcsProps.put("actionId", action);
        pcsProps.put("j2eeapp", "false");
        pcsProps.put("implClass",
                     "oracle.sysman.as.fmwpctl.handlers.DomainPartitionLifeCycleHandler");
        pcsProps.put("preExecMethod", "preValidate");
        pcsProps.put("execMethod", "handleProcessControl");
        pcsProps.put("postExecMethod", "postValidate");
        pcsProps.put("PartitionName", partitionInfo.getName());

        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        // "successAction" is added only when the model's refresh flag is "true", in the same
        // case-insensitive way that delete and import test it.
        if (Boolean.TRUE.toString().equalsIgnoreCase(model.getShouldRefreshParentPage())) {
            pcsProps.put("successAction", "refreshParentPage");
        }

        return pcsProps;
    }

    /**
     * Repository mode stages only target, type and actionId; nothing is returned, and the staged
     * values are meant for the credentials page reached by the "goto_as_pctl_credentials" outcome.
     */
    private void pctlPropertiesMapForRepoMode(final String action, final PartitionTableBean partitionInfo) {
        Map<String, String> pcsMap = new HashMap<String, String>();

        pcsMap.put("target",  partitionInfo.getEmTargetName());
        pcsMap.put("type", "weblogic_domain_partition");
        pcsMap.put("actionId",action);

        // prepare ipmbean
        InterPageMessageBean ipmBean =
            (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
        // Entries are put into the map returned by getParams(): the three values go nested under
        // "PCSMap" and, through the explicit puts and putAll, also as top-level keys, replacing
        // any earlier entries of the same names.
        Map params = ipmBean.getParams();
        params.put("PCSMap", pcsMap);
        params.put("target", pcsMap.get("target"));
        params.put("type", pcsMap.get("type"));
        params.putAll(pcsMap);
    }

    /*
     * The DVT components are cached inside the view bean through their setter methods.
     */
    private UIComponent _chartAreaUIComponent;
    private UIComponent _statusPieChartUIComponent;
    private UIComponent _mainTableAreaUIComponent;

    /*
     * Setter method for chartArea UIComponent
     */
    public void setChartAreaUIComponent(UIComponent data) {
        _chartAreaUIComponent = data;
    }


    /*
     * Accessor method for chartArea UIComponent
     */
    public UIComponent getChartAreaUIComponent() {
        return _chartAreaUIComponent;
    }


    /*
     * Setter method for statusPieChart UIComponent
     */
    public void setStatusPieChartUIComponent(UIComponent data) {
        _statusPieChartUIComponent = data;
    }


    /*
     * Accessor method for statusPieChart UIComponent
     */
    public UIComponent getStatusPieChartUIComponent() {
        return _statusPieChartUIComponent;
    }

    /*
     * Setter method for mainTableArea UIComponent
     */
    public void setMainTableAreaUIComponent(UIComponent data) {
        _mainTableAreaUIComponent = data;
    }


    /*
     * Accessor method for mainTableArea UIComponent
     */
    public UIComponent getMainTableAreaUIComponent() {
        return _mainTableAreaUIComponent;
    }

    /*
     * Method to obtain pieData for the status PieChart
     */
    public List<Object[]> getStatusPieData() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        // The order of these rows defines the row index a slice click reports, which
        // doPieSliceStatusClicked maps back through the model.
        return model.getStatusPieData();
    }

    /*
     * Method to determine whether the pie chart should be rendered
     */
    public boolean getDoPartitionsExist() {
        // Reads only the status pie data, so the state chart's data plays no part in this check; a
        // null or empty list gives false.
        List<Object[]> partitions = getStatusPieData();
        if (partitions != null && partitions.size() > 0)
            return true;
        else
            return false;

    }

    /*
     * Method to obtain series list for status pie chart
     */
    public Map<Integer, Series> getStatusPieSeriesList() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        // Series indices follow the order of the model's color list, so slice i is drawn in the
        // i-th color.
        Map<Integer, Series> map = getSeriesMap(model.getStatusPieColor());

        return map;
    }

    /*
     * pieSliceStatusClicked handling method
     */
    public void doPieSliceStatusClicked(ClickEvent event) {
        // A click on anything other than a data or series element yields -1 and the handler does
        // nothing.
        int rowIndex = getClickedPieSliceRowIndex(event);
        if (rowIndex != -1) {

            PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();

            // get partition status corresponding to selected pie slice
            String partitionState = model.getEMStatusByRowIndex(rowIndex);
            // A null status for that index ends the handler before the filter is touched and
            // before any re-render.
            if (partitionState == null)
                return;

            TableUIBean tBean = getTable();
            // Filtering runs only when the table bean, its component and its query descriptor all
            // exist; the descriptor is cast to FilterableQueryDescriptor.
            if (tBean != null && tBean.getTableUIComponent() != null &&
                tBean.getQueryDescriptor() != null) {
                FilterableQueryDescriptor qd =
                    (FilterableQueryDescriptor) tBean.getQueryDescriptor();
                Map criteria = qd.getFilterCriteria();
                // A missing criteria map is created and then read back from the descriptor, so the
                // put below lands in the map the descriptor actually holds.
                if (criteria == null) {
                    qd.setFilterCriteria(new HashMap());
                    criteria = qd.getFilterCriteria();
                }

                // The status goes under the "statusInt" key, replacing any earlier status filter
                // while filters on other columns stay in place; the table filter is then re-run
                // through a synthetic QueryEvent.
                criteria.put("statusInt", partitionState);
                QueryEvent qEvent =
                    new QueryEvent(tBean.getTableUIComponent(), tBean.getQueryDescriptor());
                tBean.processTableFilter(qEvent);

            }
            // The table area is re-rendered even when filtering was skipped; when the table's
            // filter row is hidden, the "clickQBE();" client script is queued after the render.
            renderUIComponent(getMainTableAreaUIComponent());
            if (! (((RichTable)getTable().getTableUIComponent())).isFilterVisible())
            AdfUtil.addScript("clickQBE();");
            
        }
    }

    private UIComponent _statePieChartUIComponent;


    /*
     * Setter method for StatePieChart UIComponent
     */
    public void setStatePieChartUIComponent(UIComponent _statePieChartUIComponent) {
        this._statePieChartUIComponent = _statePieChartUIComponent;
    }


    /*
     * Accessor method for StatePieChart UIComponent
     */
    public UIComponent getStatePieChartUIComponent() {
        return _statePieChartUIComponent;
    }

    /*
     * Method to obtain pieData for the state PieChart
     */
    public List<Object[]> getStatePieData() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        return model.getStatePieData();
    }

    /*
     * Method to obtain series list for state pie chart
     */
    public Map<Integer, Series> getStatePieSeriesList() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        Map<Integer, Series> map = getSeriesMap(model.getStatePieColor());
        return map;
    }

    /*
     * pieSliceStateClicked handling method
     */
    public void doPieSliceStateClicked(ClickEvent event) {

        // Same flow as the status click, except the model maps the index to a state string and the
        // filter key is "state"; unlike the status handler, there is no early return on a null
        // value.
        int rowIndex = getClickedPieSliceRowIndex(event);
        if (rowIndex != -1) {

            PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();

            // get partition state corresponding to selected pie slice
            String partitionState = model.getStateStringByRowIndex(rowIndex);

            TableUIBean tBean = getTable();
            if (tBean != null && tBean.getTableUIComponent() != null &&
                tBean.getQueryDescriptor() != null) {
                FilterableQueryDescriptor qd =
                    (FilterableQueryDescriptor) tBean.getQueryDescriptor();
                Map criteria = qd.getFilterCriteria();
                if (criteria == null) {
                    qd.setFilterCriteria(new HashMap());
                    criteria = qd.getFilterCriteria();
                }

                // Putting the state replaces any earlier state filter, so consecutive slice clicks
                // swap the filter rather than narrowing it further.
                criteria.put("state", partitionState);
                QueryEvent qEvent =
                    new QueryEvent(tBean.getTableUIComponent(), tBean.getQueryDescriptor());
                tBean.processTableFilter(qEvent);

            }
            renderUIComponent(getMainTableAreaUIComponent());
        
            // Same follow-up as the status handler: re-render the table area, then queue
            // "clickQBE();" when the filter row is hidden.
            if (! (((RichTable)getTable().getTableUIComponent())).isFilterVisible())
            AdfUtil.addScript("clickQBE();");
            
        }


    }

    /**
     * A data element reports its row and a series element reports its series number; both are used
     * as the row index into the model's pie data. Null component info, or any other kind of info,
     * yields -1.
     */
    private int getClickedPieSliceRowIndex(ClickEvent event) {
        ComponentHandle comp_handle = event.getComponentHandle();
        ComponentInfo info = comp_handle.getComponentInfo();

        int rowIndex = -1;

        if (info != null && DataComponentInfo.class.isAssignableFrom(info.getClass())) {
            ((DataComponentInfo) info).getColumn();
            int row = ((DataComponentInfo) info).getRow();
            rowIndex = row;

        }
        else if (info != null &&
                 SeriesComponentInfo.class.isAssignableFrom(info.getClass())) {
            int series = ((SeriesComponentInfo) info).getSeries();
            ((SeriesComponentInfo) info).getEdge();
            rowIndex = series;


        }
        return rowIndex;
    }

  
    /**
     * <code>deletePopupComponent</code> is the UI component corresponding to the delete popup.
     */
    private UIComponent deletePopupComponent;

    /**
     * Setter method for <code>deletePopupComponent</code>
     * 
     * @param deletePopupComponent UIComponent
     */
    public void setDeletePopupComponent(UIComponent deletePopupComponent) {
        this.deletePopupComponent = deletePopupComponent;
    }

    /**
     * Accessor method for <code>deletePopupComponent</code>
     * 
     * @return UIComponent
     */
    public UIComponent getDeletePopupComponent() {
        return deletePopupComponent;
    }

    /**
     * Pass-through to the model; this property and the import partition name keep no state in this
     * bean, unlike the import overwrite flag.
     */
    public void setIncludeAppBits(Boolean includeAppBits) {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        model.setIncludeAppBits(includeAppBits);
    }

    public Boolean getIncludeAppBits() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        return model.getIncludeAppBits( );
    }

    /**
     * Import partition name lives in the model, alongside the file chooser that the import reads.
     */
    public void setImportPartitionName(String importPartitionName) {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        model.setImportPartitionName(importPartitionName);
    }

    public String getImportPartitionName() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        return model.getImportPartitionName( );
    }

    public boolean isLcmEnabled() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        return model.isLcmEnabled();
    }

    /**
     * Only clears the model's message-visible flag; with no model it does nothing.
     */
    public void doHideLcmMessage(ActionEvent event) {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if (model != null)
            model.setLcmMessageVisible(false);
    }

    /**
     * Chooses text by the disable type from PartitionViewUtils: the activate-changes and
     * restart-needed types get their own messages, and any other type, including null, falls back
     * to the general disabled message.
     */
    public String getLcmMessage() {
        PartitionViewUtils.LCM_DISABLED_TYPE type = PartitionViewUtils.getLcmDisableType(getModel());
        if (PartitionViewUtils.LCM_DISABLED_TYPE.LCM_ACTIVATE_CHANGES.equals(type))
        return
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                             "LCM_DISABLED_ACTIVATE_CHANGES");
        else if (PartitionViewUtils.LCM_DISABLED_TYPE.LCM_RESTART_NEEDED.equals(type))
            return
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                                 "LCM_DISABLED_NEED_RESTART");

        
        return
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
                                             "LCM_DISABLED");
    }

    /**
     * All enable logic lives in PartitionViewUtils, which receives this view bean rather than just
     * the model.
     */
    public void doEnableLCM(ActionEvent event) {
           
        PartitionViewUtils.doEnableLCM(this);
    }

    /**
     * True only when the model reports LCM off and the disable type is exactly LCM_DISABLED; the
     * activate-changes and restart-needed types keep the button hidden.
     */
    public boolean getLcmButtonVisible() {
        PartitionTblRegionModel model = (PartitionTblRegionModel) getModel();
        if (! model.isLcmEnabled() && 
            PartitionViewUtils.LCM_DISABLED_TYPE.LCM_DISABLED.equals(PartitionViewUtils.getLcmDisableType(getModel())))
            
        return true;
        return false;
    }

    /**
     * Prepare a map of series consisting of colors
     * @param colorList list of colors to be added to the series map
     * @return the series map
     */
    private Map<Integer, Series> getSeriesMap(List<Color> colorList) {
        Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();

        // A null color list yields an empty map rather than null, so chart bindings always receive
        // a map.
        if (colorList != null) {
           
            // Example: a list of red then green gives series 0 colored red and series 1 colored
            // green, keyed by those same indices.
            int idx = 0;
            for (Color color : colorList) {
                Series series = new Series();
                series.setIndex(idx);
                series.setColor(color);
                seriesMap.put(idx, series);
                idx++;
            }
        }
        
        return seriesMap;
    }

   
}
