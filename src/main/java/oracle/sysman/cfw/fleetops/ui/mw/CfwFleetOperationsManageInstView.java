/*
 * Backs a page that manages the targets of one fleet operation: listing and searching them, adding
 * targets picked in a target selector, and removing, locking, unlocking or setting custom
 * properties on the selected rows. The target actions and the isCan checks read and change a
 * CfwFleetOperationsManageInstModel, which initializeData builds for the fleet operation id taken
 * from the page parameters. Actions run in two steps. A toolbar button, a selector return or a
 * properties dialog records its component's client id in operationComponentId and opens a shared
 * confirmation popup. handleDialog then dispatches on that id through addToFleetOpAction and
 * clears it. On success the model reloads its targets, and reloadTargetActions re-renders the
 * toolbar and the table.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *  This class is a View backing bean for the view for manage fleet operations instance.
 *  It interacts with Model
 *
 */

public class CfwFleetOperationsManageInstView extends EMObject {
    /**
     *
     * InstView for manage fleet operations Instances.
     * 
     */

    /**
     *  FleetOperation id of the fleet operations instance
     */
    private String fleetOperationId;
    /**
     * fleetOpsTargetTable.
     */
    private RichTable fleetOpsTargetTable;
    
    /**
     * operationTypeContext.
     */
    private String operationTypeContext;
    /**
     * Model bean for the manage fleet operations instance UI.
     */
    private CfwFleetOperationsManageInstModel fleetOperationsMgmtInstModel =
        null;
    /**
     * Toolbar buttons bound from the page. Besides being re-rendered by reloadTargetActions, their
     * client ids are compared, ignoring case, with operationComponentId to pick the confirmation
     * text and the action to run. Those comparisons call getClientId on each button in turn, so
     * the buttons must be bound before a confirmation is handled.
     */
    private RichCommandToolbarButton addTargetButton;
    private RichCommandToolbarButton removeTargetButton;
    private RichCommandToolbarButton lockTargetButton;
    private RichCommandToolbarButton unlockTargetButton;
    private RichCommandToolbarButton custPropButton;
    private RichSelectOneChoice searchCriteriaTargetComp = null;
    /**
     * Confirmation popup that returnFromTgtSel, handleCustPropDialog and
     * handleCustPropRegionDialog show through a client script, looking it up by its client id.
     */
    private RichPopup popupComp = null;
    /**
     * Client id of the component whose action waits for confirmation, or null when nothing is
     * pending. returnFromTgtSel, popupFetchListener (only while null), handleCustPropDialog and
     * handleCustPropRegionDialog set it. The popup text getters and addToFleetOpAction read it,
     * and handleDialog resets it to null after dispatching.
     */
    private String operationComponentId = null;
    /**
     * Targets chosen in the target selector that wait for confirmation. returnFromTgtSel replaces
     * them with the selector's list. addTarget sends them to the model and empties the list only
     * on success, so after an SQLException the same targets remain for another attempt.
     */
    private List<TargetSelectorTarget> toBeAddedTargets = new ArrayList<TargetSelectorTarget>();
    private RichPopup customTargetPopupComp = null;
    /**
     * Rows of the custom-properties table. They are rebuilt from the model's custom props when
     * that popup is fetched, extended by addTargetProp and trimmed by removeTargetProp.
     * updateTarget turns them into a name-value map.
     */
    private List<CfwFleetOperationsTargetProp> targetProps= new ArrayList<CfwFleetOperationsTargetProp>();
    private RichCommandToolbarButton addTargetPropButton;
    private RichCommandToolbarButton removeTargetPropButton;
    private RichTable targetPropTable;
    /**
     * Rows currently selected in targetPropTable, replaced on each selection event.
     * removeTargetProp removes these rows from targetProps, and isCanDeleteTargetProp tests
     * whether the list is empty.
     */
    private List<CfwFleetOperationsTargetProp> selectedTargetProps = new ArrayList<CfwFleetOperationsTargetProp>();
    /**
     * Name-value pairs that updateTargetFromRegion sends to the model for the selected targets. In
     * the code here it is filled only through the setter or through the map the getter returns.
     */
    private Map<String,String> customRegionProps = new HashMap<String,String>();
    /**
     * Region whose client id marks a region-based property update in operationComponentId. It is
     * kept apart from custPropButton so that addToFleetOpAction can choose updateTargetFromRegion
     * instead of updateTarget.
     */
    private RichRegion customPropsRegion;
    

    /**
     * Shared by all instances. Failures are logged at severe level with the resolved resource
     * message and the caught exception.
     */
    private static final Logger logger =
        Logger.getLogger(CfwFleetOperationsManageInstView.class);

    /**
     * Loads the fleet operation as soon as the bean is created. The listeners and isCan methods
     * dereference the model without a null check, so it must exist before any of them runs.
     */
    public CfwFleetOperationsManageInstView() {
        super();
        initializeData();
    }

    /**
     * Keeps a non-empty fleetOperationId and otherwise reads it from the page parameter. When
     * called from the constructor the field is still null, so the parameter is read there. Each
     * call builds a new model and loads it with the id. Any earlier model, with its selection and
     * search term, is no longer used.
     */
    public void initializeData() {

        if (CfwFleetopsModelUtil.isEmpty(fleetOperationId)) {
            fleetOperationId =
                    (String)CfwServiceUiUtil.getIpmBeanParam("fleetOperationId");
        }
        // Unlike the id, this value is read again from the page parameter on every call.
        operationTypeContext =
                (String)CfwServiceUiUtil.getIpmBeanParam("operationTypeContext");
        fleetOperationsMgmtInstModel =
                new CfwFleetOperationsManageInstModel();
        fleetOperationsMgmtInstModel.initializeData(fleetOperationId);
    }

    /**
     * Handles the selection of rows in the fleet operation targets table
     * @param selectionEvent
     */
    public void fleetOperationTargetSelectionListener(SelectionEvent selectionEvent) {
        if (selectionEvent != null) {
            // The stored selection is always replaced. Deselecting all rows leaves an empty
            // selection in the model.
            List<FleetOperationTarget> selectedOperationTargets = TableUtilBean.getSelectedRowData(selectionEvent);
            if (selectedOperationTargets == null) {
                selectedOperationTargets = new ArrayList<FleetOperationTarget>();
            }
            getFleetOperationsMgmtInstModel().setSelectedFleetOperationTargets(selectedOperationTargets);

            // Reads the selection from the bound table, so fleetOpsTargetTable must be set before
            // this listener fires. A null key set only skips the re-render; the model selection
            // has already been stored.
            RowKeySet selection = fleetOpsTargetTable.getSelectedRowKeys();


            if (selection != null) { //Partial refresh, also when all rows are deselected
                reloadTargetActions();
            }
        }
    }
    
    /*
    * Stores the search term entered for searching fleet operation targets within the
    * already scoped targets for that fleet operation (not the target selector)
    */
    public void updateSearchTargetTerm(ValueChangeEvent vce){
        // A null event leaves the stored term unchanged. The term has no effect on the table until
        // quickSearchTarget runs.
        if (vce != null){
            getFleetOperationsMgmtInstModel().setSearchTargetTerm((String)vce.getNewValue());
        }
    }
    
    /**
     * Filters by the search type and term already stored in the model, and replaces the model's
     * target list with the result. The term comes from updateSearchTargetTerm, so that listener
     * must have run before this action. A null event does nothing.
     */
    public void quickSearchTarget(ActionEvent ae){
        if (ae == null){
            return;
        }
        getFleetOperationsMgmtInstModel().setFleetOperationTargets(getFleetOperationsMgmtInstModel().quickSearchTarget(getFleetOperationsMgmtInstModel().getSearchTargetType(),getFleetOperationsMgmtInstModel().getSearchTargetTerm()));
    }
    
    /**
     *
     * @return whether adding targets to operation is allowed
     */
    public boolean isCanAddTarget() {

        // Returns false while the model has no loaded fleet operation. Otherwise the model decides
        // from the operation itself, and the row selection plays no part.
        boolean canAdd = false;
 
        if (getFleetOperationsMgmtInstModel().getFleetOperation() == null) {
            return canAdd;
        }

        canAdd =
                getFleetOperationsMgmtInstModel().canAllowAddOperation(getFleetOperationsMgmtInstModel().getFleetOperation());


        return canAdd;

    }

    /**
     *
     * @return whether removing targets is allowed
     */
    public boolean isCanDeleteTarget() {

        // Returns false when no rows are selected. Otherwise the model checks the whole selection
        // against the DELETE operation key. The lock, unlock and customize checks below follow the
        // same pattern, each with its own key.
        boolean canDelete = false;

        if (getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets() == null ||
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().isEmpty()) {
            return canDelete;
        }

        canDelete =
                getFleetOperationsMgmtInstModel().canAllowTargetOperation(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),"DELETE");

        return canDelete;

    }
    
    
    /**
     *
     * @return whether locking targets is allowed
     */
    public boolean isCanLockTarget() {

        // Same selection rule as isCanDeleteTarget, checked with the LOCK key.
        boolean canLock = false;

        if (getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets() == null ||
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().isEmpty()) {
            return canLock;
        }

        canLock =
                getFleetOperationsMgmtInstModel().canAllowTargetOperation(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),"LOCK");

        return canLock;

    }
    
    /**
     *
     * @return whether unlocking targets is allowed
     */
    public boolean isCanUnlockTarget() {

        // Same selection rule as isCanDeleteTarget, checked with the UNLOCK key.
        boolean canUnlock = false;

        if (getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets() == null ||
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().isEmpty()) {
            return canUnlock;
        }

        canUnlock =
                getFleetOperationsMgmtInstModel().canAllowTargetOperation(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),"UNLOCK");

        return canUnlock;

    }
    
    
    /**
     * Same selection rule as isCanDeleteTarget, checked with the CUSTOM_PROP key. No rows selected
     * means false.
     */
    public boolean isCanCustomizeTarget(){
        boolean canCustomize = false;
        if (getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets() == null ||
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().isEmpty()) {
            return canCustomize;
        }
        
        canCustomize = getFleetOperationsMgmtInstModel().canAllowTargetOperation(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(), "CUSTOM_PROP");
        
        return canCustomize;
    }
    
    /**
     * 
     * @return String for the message text for the Opt-in popup
     */
    public String getOptInMessage(){
        // Parses the start time in US English using month abbreviation, day, year, 12-hour time,
        // AM/PM marker and zone. It formats the result with the same pattern, so the input and the
        // output share one layout.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
        // Fallback used when parsing fails. The offset is then taken from the current time instead
        // of the start time, and the failure shows only in the log.
        Date startDate = new Date();
        try{
            startDate = sdf.parse(getFleetOperationsMgmtInstModel().getFleetOperation().getMStartTime());
        }catch (ParseException e){
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ADD_TARGET_ERROR_MSG"), e);

        }
        // Subtracts the opt-in grace, given in minutes, from the start. The grace string must
        // parse as an integer, otherwise NumberFormatException leaves this getter. For a grace of
        // 30: 30*60 = 1800, and times 1000L gives 1,800,000 ms, so the result is the start time
        // minus 30 minutes. Multiplying by 1000L makes the product a long before it is subtracted.
        Date optInTime = new Date(startDate.getTime() - Integer.parseInt(getFleetOperationsMgmtInstModel().getFleetOperation().getMOptInGrace())*60 * 1000L);
        return sdf.format(optInTime);
    }
    /**
     * 
     * @return String for the message text for the Opt-out popup
     */
    public String getOptOutMessage(){
        // Same computation as getOptInMessage, but uses the opt-out grace. A parse failure again
        // falls back to the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
        Date startDate = new Date();
        try{
        startDate = sdf.parse(getFleetOperationsMgmtInstModel().getFleetOperation().getMStartTime());
        }catch (ParseException e){
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_START_PARSE_ERROR_MSG"), e);
        }
        // For a grace of 90: 90*60*1000L = 5,400,000 ms, so the text shows a time one and a half
        // hours before the start.
        Date optOutTime = new Date(startDate.getTime()- Integer.parseInt(getFleetOperationsMgmtInstModel().getFleetOperation().getMOptOutGrace())*60 * 1000L);
        return sdf.format(optOutTime);
    }

    /**
     * parameter groupId default null, represents if user is adding the targets to particular operation group.
     *        
     */
    public void addTarget(String groupId) {
 
        // Sends the pending selector targets to the model, under the operation's group when
        // groupId is set. Only SQLException is caught. Any other exception leaves the method
        // before reloadTargetActions runs.
        try {
            getFleetOperationsMgmtInstModel().addTarget(toBeAddedTargets, groupId);
            AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,
                                      "SUCCESS",
                                      CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_ADD_TARGET_SUCCESS_MSG"),
                                      true);
            // The targets are reloaded before the pending list is cleared. The table selection is
            // left as it is, unlike in remove, lock and unlock.
            getFleetOperationsMgmtInstModel().loadSelectedFleetOperationTargets();
            toBeAddedTargets.clear();
        } catch (SQLException sqlException) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ADD_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ADD_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_ADD_TARGET_ERROR_MSG"),
                    sqlException);
        }

        reloadTargetActions();
    }

    /**
     * parameter groupId default null, represents if user is removing the targets to particular operation group.
     * 
     */
    public void removeTarget(String groupId) {

        try {
            // The order matters. The model acts on the current selection first, then the targets
            // are reloaded, and only then is the selection emptied in the model and in the table.
            // The next action therefore starts with no selected rows.
            getFleetOperationsMgmtInstModel().deleteTarget(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(), groupId);

            getFleetOperationsMgmtInstModel().loadSelectedFleetOperationTargets();
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().clear();
            fleetOpsTargetTable.getSelectedRowKeys().clear();
            AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,
                                      "SUCCESS",
                                      CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_DELETE_TARGET_SUCCESS_MSG"),
                                      true);
        } catch (SQLException e) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"),
                     e);
        } catch (PAFException e) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"),
                     e);
        } catch (Exception e) {

            // This branch catches any other exception, unlike lockTarget and unlockTarget. Every
            // failure here shows the same error dialog and still reaches reloadTargetActions.
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_DELETE_TARGET_ERROR_MSG"),
                     e);
        }

        reloadTargetActions();
    }
    
    /**
     * parameter groupId default null, represents if user is lock the targets to particular operation group.
     * 
     */
    public void lockTarget(String groupId) {

        try {
            // Same sequence as removeTarget, but calls the model's lock. Only SQLException and
            // PAFException are caught, so any other exception skips the re-render.
            getFleetOperationsMgmtInstModel().lockTarget(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),groupId);
 
            getFleetOperationsMgmtInstModel().loadSelectedFleetOperationTargets();
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().clear();
            fleetOpsTargetTable.getSelectedRowKeys().clear();
            AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,
                                      "SUCCESS",
                                      CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_LOCK_TARGET_SUCCESS_MSG"),
                                      true);
            
        } catch (SQLException e) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"),
                     e);
        } catch (PAFException e) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_LOCK_TARGET_ERROR_MSG"),
                     e);
        }

        reloadTargetActions();
    }
    
    /**
     * parameter groupId default null, represents if user is unlock the targets to particular operation group.
     * 
     */
    public void unlockTarget(String groupId) {

        try {
            // Mirrors lockTarget using the model's unlock call, with the same error handling and
            // the same selection reset.
            getFleetOperationsMgmtInstModel().unlockTarget(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),groupId);

            getFleetOperationsMgmtInstModel().loadSelectedFleetOperationTargets();
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().clear();
            fleetOpsTargetTable.getSelectedRowKeys().clear();
            AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,
                                      "SUCCESS",
                                      CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_UNLOCK_TARGET_SUCCESS_MSG"),
                                      true);
        } catch (SQLException e) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"),
                     e);
        } catch (PAFException e) {

            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_UNLOCK_TARGET_ERROR_MSG"),
                     e);
        }

        reloadTargetActions();
    }
    
    /**
     * Updates the custom properties of the selected targets from the target properties table.
     * parameter groupId default null, represents if user is updating the targets of particular operation group.
     * 
     */
    public void updateTarget(String groupId) {
        //Make a map of the property names and values from the table model
        Map<String, String> customProps = new HashMap<String, String>();

        try{
            for (CfwFleetOperationsTargetProp targetProp : targetProps){
                // Only rows with both a name and a value are collected. For any other row an error
                // dialog is shown and nothing is updated. A later row with
                // the same name overwrites an earlier one in the map.
                if (!CfwFleetopsModelUtil.isEmpty(targetProp.getPropertyName())&&!CfwFleetopsModelUtil.isEmpty(targetProp.getPropertyValue())){
                    customProps.put(targetProp.getPropertyName(), targetProp.getPropertyValue());
                    
                }
                else{
                    AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_INPUT_ERROR"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_CUSTOM_TARGET_INPUT_ERROR_MSG"));
                    return;
                    
                   
                }
            }
             // When there are no rows, the model is not called. The reload, the selection reset
             // and the confirmation dialog still run.
             if (!customProps.isEmpty()){
                 getFleetOperationsMgmtInstModel().updateCustomTargetProperties(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),
                                                            customProps,groupId);
            }
            getFleetOperationsMgmtInstModel().loadSelectedFleetOperationTargets();
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().clear();
            fleetOpsTargetTable.getSelectedRowKeys().clear();
            // The property table's selection is also cleared, because its rows have just been
            // applied to the targets.
            targetPropTable.getSelectedRowKeys().clear();
            AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,
                                      "SUCCESS",
                                      CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_CUSTOMIZE_TARGET_SUCCESS_MSG"),
                                      true);
        } catch (SQLException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                      true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                          e);
        }

  
        // Not reached after an input error, because that branch returns early without
        // re-rendering.
        reloadTargetActions();

    }
    
    /**
     * Region-based counterpart of updateTarget. It sends customRegionProps as they stand, with no
     * check on single entries, then reloads the targets and resets the selection in the same way.
     * An empty map skips the model call, but the success dialog still appears. The property
     * table's selection is not touched here.
     */
    public void updateTargetFromRegion(String groupId) {
        

        try{
             if (!customRegionProps.isEmpty()){
                 getFleetOperationsMgmtInstModel().updateCustomTargetProperties(getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets(),
                                                            customRegionProps,groupId);
            }
            getFleetOperationsMgmtInstModel().loadSelectedFleetOperationTargets();
            getFleetOperationsMgmtInstModel().getSelectedFleetOperationTargets().clear();
            fleetOpsTargetTable.getSelectedRowKeys().clear();
            AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,
                                      "SUCCESS",
                                      CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_CUSTOMIZE_TARGET_SUCCESS_MSG"),
                                      true);
        } catch (SQLException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR"),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                                      true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_SET_CUSTOM_TARGET_ERROR_MSG"),
                          e);
        }

  
        reloadTargetActions();

    }
   


    /**
     * Queues the five toolbar buttons and the targets table for partial re-rendering, so they show
     * the changed selection or data in the same response. The property table is handled by
     * reloadTargetPropActions instead.
     */
    public void reloadTargetActions() {

        AdfUtil.addPartialTarget(addTargetButton);
        AdfUtil.addPartialTarget(removeTargetButton);
        AdfUtil.addPartialTarget(lockTargetButton);
        AdfUtil.addPartialTarget(unlockTargetButton);
        AdfUtil.addPartialTarget(custPropButton);
        AdfUtil.addPartialTarget(fleetOpsTargetTable);

    }

    /**
     * Builds a target selector setup and hands it to TargetSelectorUtils; the chosen targets come
     * back through returnFromTgtSel. The target types offered are copied from the operation's
     * action info, so the operation must be loaded before this runs. The selector shows three
     * simple search filters.
     */
    public void launchTgtSelector(ActionEvent e) {
        
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.addAll(getFleetOperationsMgmtInstModel().getFleetOperation().getMActionInfo().getTargetType());

        // Set the target selector launch details
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        
        targetSelectorUIBean.setPageHeader(CfwFleetopsUiUtil.getResourceString("SERVICE_SELECT_HEADER"));
        // create search bean and add to UI bean
        TargetSelectorSearchBean targetSelectorSearchBean =
            new TargetSelectorSearchBean();
        targetSelectorUIBean.setSimpleSearchFilters(3);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);

        // Add a filter that checks for already scoped targets
        AbstractJavaTargetFilter targetGuidFilter = new AbstractJavaTargetFilter() {
            // Rejects null targets and any target whose GUID matches, ignoring case, a GUID
            // already in the operation. For example, GUID ab12 is hidden when an existing target
            // has AB12. The model's target list is read again on every call, not captured when the
            // selector is launched.
            public boolean accept(TargetSelectorTarget target) {
                if (target != null) {
                    for (FleetOperationTarget existingTarget : getFleetOperationsMgmtInstModel().getFleetOperationTargets()) {
                        if (existingTarget.getmTargetGuid().equalsIgnoreCase(target.getTargetGUID())) {
                            return false;
                        }
                        
                    }
                    return true;  
                }
                return false;
            }
        };
        targetSelectorSearchBean.getHiddenFilters().add(targetGuidFilter);

        // Built-in columns
        List<AbstractTargetSelectorColumn> columns =
            new ArrayList<AbstractTargetSelectorColumn>();

        // Columns are added in this order: name and type with this page's labels, host and status
        // with the selector's own display names, and last a Platform column read from the OS
        // property.
        TargetSelectorColumn col = new TargetSelectorColumn(CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SERVICE_NAME"),
                                                            TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
        columns.add(col);

        col = new TargetSelectorColumn(CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SERVICE_TYPE"),
                                       TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
        columns.add(col);
        
        col =
                new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),
                                         TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);
        columns.add(col);

        col =
                new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                                         TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
        columns.add(col);

        PropertyTargetSelectorColumn pcol =
            new PropertyTargetSelectorColumn("Platform", "OS");

        columns.add(pcol);
        // Hidden after it is added. The list holds the same object, so the change still applies to
        // the configured columns.
        pcol.setVisible(false);

        targetSelectorUIBean.setColumns(columns);
        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        // Several targets can be picked at once, and all of them become pending additions.
        targetSelectorUIBean.setSingleSelect(false);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    }

    public void returnFromTgtSel(ReturnEvent e) {

        // The cast expects the TargetSelectorUIBean that launchTgtSelector configured, now holding
        // the user's picks.
        TargetSelectorUIBean bean = (TargetSelectorUIBean)e.getReturnValue();
        if (bean == null) {
            return; //The user hit cancel
        }
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets != null && !targets.isEmpty()) {
            // Empties the previous pending list before the field is pointed at the selector's
            // list, so no earlier picks remain reachable through the field.
            toBeAddedTargets.clear();
            toBeAddedTargets = targets;
        
            StringBuilder script = new StringBuilder();
            // Builds a client script that finds the confirmation popup by its client id and shows
            // it. Adding the popup as a partial target re-renders it in the same response.
            script.append("AdfPage.PAGE.findComponent(\"").append(popupComp.getClientId(FacesContext.getCurrentInstance())).append("\").show();");
            AdfUtil.addScript(script.toString());
            AdfUtil.addPartialTarget(popupComp);
            // Marks the add action as pending. popupFetchListener only fills an empty value, so it
            // keeps this id when the popup is fetched.
            operationComponentId = addTargetButton.getClientId(FacesContext.getCurrentInstance());

        }
    }
    
    public void handleDialog(DialogEvent event){
       
        // Yes applies the pending action to the operation's group id. Any other outcome still runs
        // the pending action, with a null group id.
        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            addToFleetOpAction(getFleetOperationsMgmtInstModel().getFleetOperation().getMGroupId());
        } else {
            addToFleetOpAction(null);
        }
        // Cleared after the dispatch so that the next popup fetch can record a new launch source.
        operationComponentId = null;
    }
    /**
     * Handles the fetching that results from a launch of a popup. If no operation is pending,
     * records the client id of the component that launched the popup as the pending operation.
     * @param pfe PopupFetchEvent event that contains the launch source component object
     */

    
    public void popupFetchListener(PopupFetchEvent pfe){
        // A value already set, for example by returnFromTgtSel or a property dialog, is not
        // replaced.
        if (operationComponentId == null){
            operationComponentId = pfe.getLaunchSourceClientId();
        }
    }

    /**
     * Maps the pending component id to a title resource. The checks run in a fixed order and the
     * first match, ignoring case, wins. The custom-property button and the properties region map
     * to the same title. Returns an empty string when nothing is pending or when no component
     * matches.
     */
    public String getPopupTitleText() {
        String popupMessage ="";
        if (null != operationComponentId){
            if (addTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_TITLE_ADD");
                
            }
            else if (removeTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_TITLE_REMOVE");
            }
            else if (lockTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_TITLE_LOCK");
            }
            else if (unlockTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_TITLE_UNLOCK");
            }
            else if (custPropButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)||customPropsRegion.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)){
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_TITLE_CUST");
                
            }
            
        }
        return popupMessage;
    }

    /**
     * Same mapping as getPopupTitleText, but returns the body text resource. The two getters list
     * the same components in the same order, so the title and the text always come from the same
     * case.
     */
    public String getPopupText() {
        String popupMessage ="";
        if (null != operationComponentId){
            if (addTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_ADD");
                
            }
            else if (removeTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_REMOVE");
            }
            else if (lockTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_LOCK");
            }
            else if (unlockTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_UNLOCK");
            }
            else if (custPropButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)||customPropsRegion.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)){
                popupMessage = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATIONS_MGMT_MANAGE_CONF_CUST");
                
            }
        }
        return popupMessage;
        
    }
    /**
     * 
     * @param groupId default null or id that represents applying fleet operation on group of targets.
     */
    public void addToFleetOpAction(String groupId){
        
        // Runs the action recorded in operationComponentId. With a null id every equalsIgnoreCase
        // call returns false and nothing runs; an id that matches no component is ignored in the
        // same way. Unlike the popup texts, the custom-property button and the region lead to
        // different update methods here.
        if (addTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
            addTarget(groupId);
        }
        else if (removeTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
            removeTarget(groupId);
        }
        else if (lockTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
            lockTarget(groupId);
        }
        else if (unlockTargetButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)) {
            unlockTarget(groupId);
        }
        else if (custPropButton.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)){
            updateTarget(groupId);
        }
        else if (customPropsRegion.getClientId(FacesContext.getCurrentInstance()).equalsIgnoreCase(operationComponentId)){
            updateTargetFromRegion(groupId);
        }
        
    }
    
    /* Fetch the current set of props for a target and load them into a table model
    * to be displayed in a popup dialog for the user to edit them
    */
    public void custPropPopupFetchListener(PopupFetchEvent pfe){
        // Rebuilds the editable rows from the model's current custom properties each time the
        // popup opens, which drops any unsaved edits. The rows follow the map's iteration order.
        // For a map holding env=prod, the table gets one row with name env and value prod.
        Map<String, String> customProps = getFleetOperationsMgmtInstModel().getCustomProps(); 
        targetProps.clear();
        for (Map.Entry<String, String> property : customProps.entrySet()){
            targetProps.add(new CfwFleetOperationsTargetProp(property.getKey(), property.getValue()));
        }
       
    }
    
    /**
     * Process the dialog event for custom properties popup
     * @param event dialog event of the custom properties popup.
     */
    public void handleCustPropDialog(DialogEvent event){
        // On OK the edited rows are not applied yet. The shared confirmation popup opens and the
        // custom-property button is recorded as pending, so a confirmed dialog later runs
        // updateTarget. Other outcomes do nothing.
        if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
            StringBuilder script = new StringBuilder();
            script.append("AdfPage.PAGE.findComponent(\"").append(popupComp.getClientId(FacesContext.getCurrentInstance())).append("\").show();");
            AdfUtil.addScript(script.toString());
            AdfUtil.addPartialTarget(popupComp);
            operationComponentId = custPropButton.getClientId(FacesContext.getCurrentInstance());

        }
      
    }
    /**
     * 
     * @return true if the fleet operation is custom property fleet operation. It is used to generate Custom property popup UI.
     */
    public boolean isCustomPropAction(){
        // True only when a handler exists, the handler reports a property source for this
        // operation's action, and that source's getTargetPropertySource() is the CUSTOM constant.
        // For enums, compareTo returns 0 only for the same constant. The handler lookup is
        // repeated for each condition.
        if (null!=getFleetOperationsMgmtInstModel().getFleetOpHandler()&& null!=getFleetOperationsMgmtInstModel().getFleetOpHandler().getTargetPropertySource(getFleetOperationsMgmtInstModel().getFleetOperation().getMAction())&&
              AbstractFleetopsHandler.TargetPropertySource.CUSTOM.compareTo(getFleetOperationsMgmtInstModel().getFleetOpHandler().getTargetPropertySource(getFleetOperationsMgmtInstModel().getFleetOperation().getMAction()).getTargetPropertySource())==0){
            return true;
        }
        
        return false;
    }
    /**
     * 
     * @return true if the fleet operation is custom property fleet operation based on region selected. It is used to generate Custom property popup UI.
     */
    public boolean isCustomPropRegionAction(){
        // Same test as isCustomPropAction, but against the REGION constant. At most one of the two
        // methods can return true for a given source.
        if (null!=getFleetOperationsMgmtInstModel().getFleetOpHandler()&& null!=getFleetOperationsMgmtInstModel().getFleetOpHandler().getTargetPropertySource(getFleetOperationsMgmtInstModel().getFleetOperation().getMAction())&&
              AbstractFleetopsHandler.TargetPropertySource.REGION.compareTo(getFleetOperationsMgmtInstModel().getFleetOpHandler().getTargetPropertySource(getFleetOperationsMgmtInstModel().getFleetOperation().getMAction()).getTargetPropertySource())==0){
            return true;
        }
        
        return false;
    }
    /* Adds a row to the target properties table
     * to be displayed in a popup dialog for the user to edit the property values
     */
    public void addTargetProp(ActionEvent ae){
        if (ae == null) {
            return;
        }
    
        // New rows start with both name and value set to PropertyName. An unedited row therefore
        // passes updateTarget's non-empty check and is sent as PropertyName=PropertyName.
        targetProps.add(new CfwFleetOperationsTargetProp("PropertyName", "PropertyName"));
        reloadTargetPropActions();
    }
    
       /**
         * 
         * Deletes selected target properties.
         */
        public void removeTargetProp(ActionEvent ae){
            if (ae == null) {
                return;
            }
            
    
            // Removes the selected rows from the table rows, then clears the selection list and
            // the table's row keys, so isCanDeleteTargetProp returns false until new rows are
            // picked. Removal has to come before clearing, because removeAll reads the selection.
            targetProps.removeAll(getSelectedTargetProps());
            getSelectedTargetProps().clear();
            targetPropTable.getSelectedRowKeys().clear();
            reloadTargetPropActions();
        }
    
        public void reloadTargetPropActions() {
    
            // Re-renders the property toolbar and table. It is called after rows are added or
            // removed and after the property selection changes.
            AdfUtil.addPartialTarget(addTargetPropButton);
            AdfUtil.addPartialTarget(removeTargetPropButton);
            AdfUtil.addPartialTarget(targetPropTable);
    
        }
        /**
         *
         * @return whether removing Target property is allowed
         */
        public boolean isCanDeleteTargetProp() {
    
            // True exactly when at least one property row is selected. Unlike the target checks,
            // no model rule is involved.
            boolean canDelete = false;
    
            if (getSelectedTargetProps() == null ||
                getSelectedTargetProps().isEmpty()) {
                return canDelete;
            }
    
            canDelete = true;
    
            return canDelete;
    
        }
        /**
         * Handles the selection of rows in the target Property table
         * @param selectionEvent
         */
        public void targetPropSelectionListener(SelectionEvent selectionEvent) {
            if (selectionEvent != null) {
                // The selected rows are always replaced. This matches
                // fleetOperationTargetSelectionListener.
                List<CfwFleetOperationsTargetProp> selectedTargetProp = TableUtilBean.getSelectedRowData(selectionEvent);
                if (selectedTargetProp == null) {
                    selectedTargetProp = new ArrayList<CfwFleetOperationsTargetProp>();
                }
                setSelectedTargetProps(selectedTargetProp);
    
                // Needs targetPropTable to be bound. A null key set skips only the re-render.
                RowKeySet selection = targetPropTable.getSelectedRowKeys();
    
    
                if (selection != null) { //Partial refresh, also when all rows are deselected
                    reloadTargetPropActions();
                }
            }
        }
        
        /**
         * Region counterpart of handleCustPropDialog. On OK it opens the confirmation popup and
         * records the region's client id, so a confirmed dialog runs updateTargetFromRegion.
         */
        public void handleCustPropRegionDialog(DialogEvent event){
            if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
                StringBuilder script = new StringBuilder();
                script.append("AdfPage.PAGE.findComponent(\"").append(popupComp.getClientId(FacesContext.getCurrentInstance())).append("\").show();");
                AdfUtil.addScript(script.toString());
                AdfUtil.addPartialTarget(popupComp);
                operationComponentId = customPropsRegion.getClientId(FacesContext.getCurrentInstance());
    
            }
          
        }
       
       
    
    /**
     * Property: searchCriteriaTargetComp
     */
    public void setSearchCriteriaTargetComp(RichSelectOneChoice searchCriteriaTargetComp) {
        this.searchCriteriaTargetComp = searchCriteriaTargetComp;
    }

    public RichSelectOneChoice getSearchCriteriaTargetComp() {
        return searchCriteriaTargetComp;
    }

    /**
     * Property: addTargetButton
     */
    public void setAddTargetButton(RichCommandToolbarButton addTargetButton) {
        this.addTargetButton = addTargetButton;
    }

    public RichCommandToolbarButton getAddTargetButton() {
        return addTargetButton;
    }

    /**
     * Property: removeTargetButton
     */
    public void setRemoveTargetButton(RichCommandToolbarButton removeTargetButton) {
        this.removeTargetButton = removeTargetButton;
    }

    public RichCommandToolbarButton getRemoveTargetButton() {
        return removeTargetButton;
    }
    
    /**
     * Property: lockTargetButton
     */
    public void setLockTargetButton(RichCommandToolbarButton lockTargetButton) {
        this.lockTargetButton = lockTargetButton;
    }

    public RichCommandToolbarButton getLockTargetButton() {
        return lockTargetButton;
    }
    
    
    /**
     * Property: unlockTargetButton
     */
    public void setUnlockTargetButton(RichCommandToolbarButton unlockTargetButton) {
        this.unlockTargetButton = unlockTargetButton;
    }

    public RichCommandToolbarButton getUnlockTargetButton() {
        return unlockTargetButton;
    }

    /**
     * Property: fleetOperationId
     */
    public void setFleetOperationId(String fleetOperationId) {
        // Setting the id does not reload the model. initializeData uses it on its next call
        // instead of the page parameter, as long as it is not empty.
        this.fleetOperationId = fleetOperationId;
    }

    public String getFleetOperationId() {
        return fleetOperationId;
    }


    /**
     * Property: fleetOperationsMgmtInstModel
     */
    public void setFleetOperationsMgmtInstModel(CfwFleetOperationsManageInstModel fleetOperationsMgmtInstModel) {
        // The target actions and isCan checks all reach the model through the getter, so a
        // replaced model is what every later action and check uses.
        this.fleetOperationsMgmtInstModel = fleetOperationsMgmtInstModel;
    }

    public CfwFleetOperationsManageInstModel getFleetOperationsMgmtInstModel() {
        return fleetOperationsMgmtInstModel;
    }

    public void setFleetOpsTargetTable(RichTable fleetOpsTargetTable) {
        // Its row keys are read by the selection listener and cleared after remove, lock, unlock
        // and custom-property updates.
        this.fleetOpsTargetTable = fleetOpsTargetTable;
    }

    public RichTable getFleetOpsTargetTable() {
        return fleetOpsTargetTable;
    }

    public void setToBeAddedTargets(List<TargetSelectorTarget> toBeAddedTargets) {
        // Replaces the list that addTarget will send. returnFromTgtSel replaces it again on the
        // next selector return.
        this.toBeAddedTargets = toBeAddedTargets;
    }

    public List<TargetSelectorTarget> getToBeAddedTargets() {
        return toBeAddedTargets;
    }

    public void setPopupComp(RichPopup popupComp) {
        // The popup that the selector return and both property dialogs show through a client
        // script.
        this.popupComp = popupComp;
    }

    public RichPopup getPopupComp() {
        return popupComp;
    }

    public void setOperationTypeContext(String operationTypeContext) {
        this.operationTypeContext = operationTypeContext;
    }

    public String getOperationTypeContext() {
        return operationTypeContext;
    }

    public void setCustPropButton(RichCommandToolbarButton custPropButton) {
        this.custPropButton = custPropButton;
    }

    public RichCommandToolbarButton getCustPropButton() {
        return custPropButton;
    }

    public void setCustomTargetPopupComp(RichPopup customTargetPopupComp) {
        this.customTargetPopupComp = customTargetPopupComp;
    }

    public RichPopup getCustomTargetPopupComp() {
        return customTargetPopupComp;
    }

    public void setAddTargetPropButton(RichCommandToolbarButton addTargetPropButton) {
        this.addTargetPropButton = addTargetPropButton;
    }

    public RichCommandToolbarButton getAddTargetPropButton() {
        return addTargetPropButton;
    }

    public void setRemoveTargetPropButton(RichCommandToolbarButton removeTargetPropButton) {
        this.removeTargetPropButton = removeTargetPropButton;
    }

    public RichCommandToolbarButton getRemoveTargetPropButton() {
        return removeTargetPropButton;
    }

    public void setTargetPropTable(RichTable targetPropTable) {
        // Its row keys are read by targetPropSelectionListener and cleared by removeTargetProp and
        // updateTarget.
        this.targetPropTable = targetPropTable;
    }

    public RichTable getTargetPropTable() {
        return targetPropTable;
    }

    public void setSelectedTargetProps(List<CfwFleetOperationsTargetProp> selectedTargetProps) {
        // targetPropSelectionListener stores the list built from each event here. removeTargetProp
        // and isCanDeleteTargetProp read it.
        this.selectedTargetProps = selectedTargetProps;
    }

    public List<CfwFleetOperationsTargetProp> getSelectedTargetProps() {
        return selectedTargetProps;
    }

    public void setTargetProps(List<CfwFleetOperationsTargetProp> targetProps) {
        // Replacing the list changes the rows that updateTarget turns into properties.
        // custPropPopupFetchListener clears whichever list is set.
        this.targetProps = targetProps;
    }

    public List<CfwFleetOperationsTargetProp> getTargetProps() {
        return targetProps;
    }

    public void setCustomRegionProps(Map<String, String> customRegionProps) {
        // updateTargetFromRegion sends this map as it stands. An empty map skips the model update
        // but still shows the success dialog.
        this.customRegionProps = customRegionProps;
    }

    public Map<String, String> getCustomRegionProps() {
        return customRegionProps;
    }

    public void setCustomPropsRegion(RichRegion customPropsRegion) {
        // Its client id identifies region-based updates. It must be bound before
        // getPopupTitleText, getPopupText or addToFleetOpAction reach the custom-property branch.
        this.customPropsRegion = customPropsRegion;
    }

    public RichRegion getCustomPropsRegion() {
        return customPropsRegion;
    }
}
