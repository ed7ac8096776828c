/*
 * Backs an ADF page for setting up SNMPv3 notification, with three tables: notification devices,
 * OMS configurations that can be enabled or disabled, and USM user entries edited in popups.
 * Selection listeners copy the chosen row's key attributes into fields (device id and rule state,
 * OMS name and enabled state, USM user name and device count). Later dialog, popup and button
 * handlers act on those fields through pageFlowScope model beans or freshly built model objects.
 * After a change is persisted, the handlers reset the application module state, refresh the page
 * and show an inline message. The setup label getters walk the view objects to build progress text
 * and, as a side effect, set flags such as verifiedAll, enabledRulesImg and existDevices, so the
 * flag getters report current values only after the matching label getter has been evaluated.
 */
package oracle.sysman.core.notif.view;

import java.sql.SQLException;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.model.OMSConfigurationModel;
import oracle.sysman.core.notif.model.SnmpV3DeviceModel;
import oracle.sysman.core.notif.uimodel.applicationModule.NotifUiAMLocalImpl;
import oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl;
import oracle.sysman.core.notif.uimodel.view.OMSConfigurationsVORowImpl;
import oracle.sysman.core.notif.uimodel.view.RulesForDeviceVOImpl;
import oracle.sysman.core.notif.util.CoreNotifUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;

public class SnmpV3SetupView
{
    private static final String CREATE = "CREATE";
    private static final String EDIT   = "EDIT";
    private static final String VIEW   = "VIEW";
    /**
     * One of CREATE, EDIT or VIEW. It picks the USM popup title and decides whether an OK creates
     * or updates a USM entry. It is set by onCreate, onEdit, onView and popupFetchUSM.
     */
    private String              mode   = CREATE;

    /**
     * Client id of the USM popup, looked up with AdfUtil.findComponent so it can be hidden after a
     * successful OK or on cancel.
     */
    private static final String POPUP_USM        = "emT:pc13:popupUSM";
    /**
     * Client id of the enable/disable button inside the OMS popup, whose text
     * getEnableDisableBtnLabel rewrites each time the label is read.
     */
    private static final String POPUP_OMS_BTN    = "emT:pc12:enableBtn";
    /**
     * -1 means no device is selected. Edit, view, editAction and delete act only when the id is
     * above 0, and afterCreate, a device delete and setReturnMessage put it back to -1.
     */
    private int                 selectedDeviceId = -1;
    private String              selectedDeviceName = "";
    /**
     * Set by onTableSelect from the row's RuleCount. It is true only when that count is above 0.
     */
    private boolean             selectedDeviceHasRules = false;
    private boolean             selectedOMS = false;
    private boolean             selectedUSM = false;
    /**
     * Number of devices that use the selected USM entry. A value above 0 switches the delete and
     * edit confirmations to their "in use" message keys.
     */
    private int                 selectedUSMDevCount = 0;
    private String              selectedUSMEntity = null;
    private String              selectedOMSName = null;
    /**
     * Enabled state of the selected OMS row. After a save it is true only if the saved model is
     * enabled.
     */
    private boolean             isSelectedOMSEnabled = false;
    private boolean             enableOMS = false;
    /**
     * True once any OMS configuration is seen enabled, either by the constructor or by a
     * successful save of an enabled configuration. No code in this class sets it back to false. It
     * gates the tab info message and the branch taken by getSetupConfigureOMS.
     */
    private boolean             enabledOMSFlag = false;
    private boolean             existDevices = true;   
    /**
     * Written only by getSetupVerifyNotifMethod. It is true when every device row has a TestStatus
     * of "1".
     */
    private boolean             verifiedAll = false; 
    private boolean             enabledRulesImg = false;
    /**
     * Result of the last saveOMSConfiguration call. Callers keep the OMS selected when it is true.
     */
    private boolean             isErrorSavingOms = false;
    /**
     * Written by checkIfOMSDisableIsAllowed. It is false when fewer than two OMS configurations
     * are enabled while the selected one is enabled.
     */
    private boolean             disableAllowed = true;

    private String returnMessage;
    private String methodIdUnderTest;
    private String methodNameUnderTest;

    /**
     * Attribute names read from rows of the device table.
     */
    private static final String TABLE1_DEVICE_ID   = "DeviceId";
    private static final String TABLE1_DEVICE_NAME = "DeviceName";
    private static final String TABLE1_TEST_STATUS = "TestStatus";
    private static final String TABLE1_RULE_COUNT  = "RuleCount";

    /**
     * Attribute names read from rows of the OMS configuration table. IsEnabled is compared as the
     * string "1".
     */
    private static final String TABLE2_TARGET_NAME = "TargetName";
    private static final String TABLE2_IS_ENABLED  = "IsEnabled";

    /**
     * Attribute names read from rows of the USM entry table.
     */
    private static final String TABLE3_USM_USER_NAME    = "UsmUserName";
    private static final String TABLE3_COUNT_DEVICE_ID  = "CountDeviceId";


    private boolean             disableError = false;
    private String              disabledErrMsg = null;

    public SnmpV3SetupView()
    {

        // Walks every row of the OMS configurations table binding. If any row's IsEnabled is "1",
        // enabledOMSFlag starts out true for this bean.
        CollectionModel cm = (CollectionModel) AdfUtil.resolveVariable("bindings.OMSConfigurations.collectionModel");
        int count = cm.getRowCount();
        for (int i = 0; i < count; i++)
        {
            cm.setRowIndex(i);
            JUCtrlHierNodeBinding rowdata = (JUCtrlHierNodeBinding) cm.getRowData(i);
            Row loc = rowdata.getRowAtRangeIndex(i);
            // IsEnabled must be non-null here, or toString throws NullPointerException and the
            // bean cannot be built.
            String val = loc.getAttribute(TABLE2_IS_ENABLED).toString();
            if(val.equals("1"))
            {
                enabledOMSFlag = true;
            }
        }

    }

    public void onCreate(ActionEvent ae)
    {
        mode = CREATE;
    }

    public void afterCreate(ReturnEvent re)
    {
        // Clears the device selection after the create flow returns, so edit and view need a fresh
        // row selection.
        selectedDeviceId = -1;
    }

    public void onEdit(ActionEvent ae)
    {
        // Edit mode is entered only when a device is selected. Otherwise an error is shown inline
        // and the mode stays as it was.
        if(selectedDeviceId > 0)
            mode = EDIT;
        else
        {
            String message = CoreNotifUtil.getResourceBundleString("SELECT_REQUIRED");
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message, true, "emT:inlineMsgParentLayout");
        }
    }

    public void onView(ActionEvent ae)
    {
        if(selectedDeviceId > 0)
            mode = VIEW;
        else
        {
            String message = CoreNotifUtil.getResourceBundleString("SELECT_REQUIRED");
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message, true, "emT:inlineMsgParentLayout");
        }
    }

    public void onVerify(ActionEvent ae)
    {
        // Empties the message shown for the last verification before a new one starts.
        returnMessage = "";
    }

    public String editAction()
    {
        // Gives the navigation outcome into the device task flow only when a device is selected.
        // Otherwise it returns an empty outcome.
        if(selectedDeviceId > 0)
            return "goto_SnmpV3Device_taskflow";
        return "";
    }

    public List<UsmEntry> getUSMEntries()
    {
        // Gets the USM entries from the application module behind the NotifUiAMLocalDataControl
        // data control.
        List<UsmEntry> usmStrs =
                ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).getUSMEntriesList();
        return usmStrs;
    }

    public List<String> getNotificationMethods()
    {
        List<String> notifMethods =
                ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).getNotificationMethodsList();
        return notifMethods;
    }

    public static ApplicationModule getApplicationModuleForDataControl(String name)
    {
        // Builds the EL string for a data control's provider. For example, the name
        // NotifUiAMLocalDataControl gives #{data.NotifUiAMLocalDataControl.dataProvider}.
        return (ApplicationModule) resolveExpression("#{data." + name + ".dataProvider}");
    }

    public static Object resolveExpression(String expression)
    {

        FacesContext facesContext = AdfUtil.facesContext();

        Application app = facesContext.getApplication();

        ExpressionFactory elFactory = app.getExpressionFactory();

        ELContext elContext = facesContext.getELContext();

        // The expression is typed as Object and evaluated in the current request's EL context.
        // Callers cast the result themselves.
        ValueExpression valueExp = elFactory.createValueExpression(elContext, expression, Object.class);

        return valueExp.getValue(elContext);

    }

    public void onTableSelect(SelectionEvent selectionEvent)
    {
        // The iterator's current row is synced to the clicked row first, so bindings that follow
        // the current row match the selection.
        makeCurrent(selectionEvent);
        String iteratorName = "NotifMethodsSNMPV3Iterator";
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        bc.findIteratorBinding(iteratorName);

        RichTable _table = (RichTable)selectionEvent.getSource();
        Object _selectedRowData = _table.getSelectedRowData(); //get the selected row's data

        // The node binding is null when no row is selected. In that case the previous selection
        // fields are kept.
        JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
        if(_nodeBinding == null)
            return;
        Row loc = _nodeBinding.getRow();

        // DeviceId is read as text and parsed as an int. A non-numeric value throws
        // NumberFormatException.
        String val = loc.getAttribute(TABLE1_DEVICE_ID).toString();
        selectedDeviceId =  Integer.parseInt(val);
        selectedDeviceName = (String)loc.getAttribute(TABLE1_DEVICE_NAME).toString();
        // A missing RuleCount counts as "0", so the device is treated as having no rules. A
        // RuleCount of "4" gives true, and null gives false.
        String strCount = (loc.getAttribute(TABLE1_RULE_COUNT)!= null)?loc.getAttribute(TABLE1_RULE_COUNT).toString():"0";
        int ruleCount = Integer.parseInt(strCount);
        if(ruleCount > 0)
        {
            selectedDeviceHasRules = true;
        }
        else
        {
            selectedDeviceHasRules = false;
        }
    }

    public static void makeCurrent(SelectionEvent selectionEvent)
    {
        //Get current table
        RichTable _table = (RichTable)selectionEvent.getSource();
        // The table's value is a CollectionModel that wraps the hierarchy binding, and that
        // binding supplies the iterator to move.
        CollectionModel _tableModel = (CollectionModel)_table.getValue();
        JUCtrlHierBinding _adfTableBinding = (JUCtrlHierBinding)_tableModel.getWrappedData();
        DCIteratorBinding _tableIteratorBinding = _adfTableBinding.getDCIteratorBinding();
        Object _selectedRowData = _table.getSelectedRowData(); //get the selected row's data
        JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
        if(_nodeBinding == null)
            return;
        // The selected row's key is passed in string form to setCurrentRowWithKey. With a null key
        // the iterator's current row is left unchanged.
        Key _rwKey = _nodeBinding.getRowKey();
        if(_rwKey != null)
            _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));            //make selected row current
    }

    public void tabConfigSelected(DisclosureEvent disclosureEvent)
    {
        // An info message appears only when the configuration tab is opened while no OMS
        // configuration is known to be enabled.
        if(disclosureEvent.isExpanded() && !enabledOMSFlag)
        {
            String message = CoreNotifUtil.getResourceBundleString("ENABLE_OMS_MESSAGE1");
            AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true,
                                                                    "emT:inlineMsgParentLayout");
        }
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public String getMode()
    {
        return mode;
    }

    public void onDeleteDeviceDialog(DialogEvent dialogEvent)
    {
        // Deletion happens only on OK and only when a device is selected. Cancel or no selection
        // leaves everything unchanged.
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && selectedDeviceId > 0)
        {
            SnmpV3DeviceModel model = new SnmpV3DeviceModel();
            model.delete(selectedDeviceId);
            // The selection is cleared right after the delete, so edit, view and delete need a new
            // selection.
            selectedDeviceId = -1;
            ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).resetState(false);
            RefreshBean.refreshPage();
            // The name comes from the model after delete. Appending "" turns a null name into the
            // text "null".
            String message = CoreNotifUtil.getResourceBundleString("DEVICE_DELETED",
                                                                   new Object[] { model.getName() + "" });
            AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
        }
    }

    public void onDeleteUsmDialog(DialogEvent dialogEvent)
    {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            SnmpV3DeviceModel usmModel =
                (SnmpV3DeviceModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_SnmpV3DeviceModelBean");
            // Loads the model for the selected USM user name. The delete runs only if that load
            // yields a non-empty user name, yet the selection is cleared and a confirmation is
            // shown either way.
            usmModel.initUSMOnlyModel(selectedUSMEntity);
            if(usmModel.getUsmUserName() != null && !usmModel.getUsmUserName().equals(""))
            {
                usmModel.deleteUSM();
                ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).resetState(false);
                RefreshBean.refreshPage();
            }
            setSelectedUSM(false);
            String message = "";
            // If devices used this USM entry, the "in use" wording is chosen.
            if(selectedUSMDevCount > 0)
            {
                message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_DEL_USE",
                                                                new Object[] { usmModel.getUserName() + "" });
            }
            else
            {
                message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_DEL",
                                                                new Object[] { usmModel.getUserName() + "" });
            }
            AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
        }
    }

    public void onEnableDisableBtn(ActionEvent ae)
    {
        OMSConfigurationModel omsModel =
            (OMSConfigurationModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_OMSConfigurationModelBean");
        // Disabling is allowed only while at least two OMS rows are enabled. With 1 enabled row, a
        // click does nothing and the button text stays. With 3 enabled rows, the model flips to
        // disabled. Enabling always flips the state.
        if(omsModel.isEnabled() )
        {
            boolean isLastEnabled = true;
            int enabledCount = 0;
            CollectionModel cm = (CollectionModel) AdfUtil.resolveVariable("bindings.OMSConfigurations.collectionModel");
            int count = cm.getRowCount();
            for (int i = 0; i < count; i++)
            {
                cm.setRowIndex(i);
                JUCtrlHierNodeBinding rowdata = (JUCtrlHierNodeBinding) cm.getRowData(i);
                Row loc = rowdata.getRowAtRangeIndex(i);
                String val = loc.getAttribute(TABLE2_IS_ENABLED).toString();
                if(val.equals("1"))
                {
                    enabledCount++;
                }
            }

            if(enabledCount >= 2)
            {
                omsModel.setEnabled(!omsModel.isEnabled());
                // The button that fired the event is relabelled from the model's new state.
                RichCommandButton cb = (RichCommandButton)ae.getSource();
                cb.setText(getEnableDisableBtnText());
            }
        }
        else
        {
            omsModel.setEnabled(!omsModel.isEnabled());
            RichCommandButton cb = (RichCommandButton)ae.getSource();
            cb.setText(getEnableDisableBtnText());
        }
    }

    /**
     * The button shows the action opposite to the current state: DISABLE while enabled, ENABLE
     * while disabled.
     */
    public String getEnableDisableBtnText()
    {
        OMSConfigurationModel omsModel =
            (OMSConfigurationModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_OMSConfigurationModelBean");
        if(omsModel.isEnabled())
            return CoreNotifUtil.getResourceBundleString("DISABLE");
        else
            return CoreNotifUtil.getResourceBundleString("ENABLE");
    }

    public String getEnableDisableBtnLabel()
    {
        OMSConfigurationModel omsModel =
            (OMSConfigurationModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_OMSConfigurationModelBean");
        FacesContext context = FacesContext.getCurrentInstance();
        // findComponent returns null when the button id is not in the current view, and setText
        // then throws. So this getter relies on the OMS popup being in the view.
        RichCommandButton rcb =
            (RichCommandButton)context.getViewRoot().findComponent(SnmpV3SetupView.POPUP_OMS_BTN);
        // Besides returning the status word, this call also sets the popup button's text to the
        // opposite action.
        if(omsModel.isEnabled())
        {
            rcb.setText(CoreNotifUtil.getResourceBundleString("DISABLE"));
            return CoreNotifUtil.getResourceBundleString("ENABLED");
        }
        else
        {
            rcb.setText(CoreNotifUtil.getResourceBundleString("ENABLE"));
            return CoreNotifUtil.getResourceBundleString("DISABLED");
        }
    }

    public void onOMSDialogAction(DialogEvent dialogEvent)
    {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            OMSConfigurationModel omsModel =
                (OMSConfigurationModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_OMSConfigurationModelBean");
            // The engine ID is trimmed before saving. A null engine ID throws NullPointerException
            // here.
            omsModel.setEngineID(omsModel.getEngineID().trim());
            saveOMSConfiguration(omsModel);

            // The selected OMS counts as enabled only if the model is enabled and the save did not
            // fail.
            if(omsModel.isEnabled() && !isErrorSavingOms)
                isSelectedOMSEnabled = true;
            else
                isSelectedOMSEnabled = false;
            // After a failed save the OMS stays selected.
            if(!isErrorSavingOms)
                setSelectedOMS(false);
        }
    }

    public String getUsmPopUpTitle()
    {
        String title = "";
        // CREATE gets the create title. EDIT and VIEW both get the edit title.
        if(mode.equals(CREATE))
            title += CoreNotifUtil.getResourceBundleString("USER_SECURITY_MODEL_CREATE");
        else
            title += CoreNotifUtil.getResourceBundleString("USER_SECURITY_MODEL_EDIT");
        return title;
    }

    public void onUSMDialogAction(DialogEvent dialogEvent)
    {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            SnmpV3DeviceModel usmModel =
                (SnmpV3DeviceModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_SnmpV3DeviceModelBean");
            String message = "";
            // In VIEW mode, neither create nor update runs and the message stays empty, but the
            // dialog, reset and refresh still happen. Here, unlike onOKUSM, the boolean results of
            // createUSM and updateUSM are not checked.
            if(mode.equals(CREATE))
            {
                usmModel.createUSM();
                message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_CRE",
                                                                new Object[] { usmModel.getUserName() + "" });
            }
            else if(mode.equals(EDIT))
            {
                usmModel.updateUSM();
                if(selectedUSMDevCount > 0)
                {
                    message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_EDT_USE",
                                                                    new Object[] { usmModel.getUserName() + "" });
                }
                else
                {
                    message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_EDT",
                                                                    new Object[] { usmModel.getUserName() + "" });
                }
            }
            AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
            ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).resetState(false);
            RefreshBean.refreshPage();
        }
    }

    public String onOKUSM()
    {
        SnmpV3DeviceModel usmModel =
            (SnmpV3DeviceModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_SnmpV3DeviceModelBean");
        String message = "";
        // Tells the model it is working inside the popup before create or update runs.
        usmModel.setIsPopUp(true);
        if(mode.equals(CREATE))
        {
            // The popup is hidden, the page refreshed and the message shown only when createUSM
            // returns true. On false the popup stays open.
            if(usmModel.createUSM())
            {
                message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_CRE",
                                                                new Object[] { usmModel.getUserName() + "" });
                RichPopup rp = (RichPopup)(Object)AdfUtil.findComponent(POPUP_USM);
                rp.hide();
                ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).resetState(false);
                RefreshBean.refreshPage();
                AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true,
                                                                            "emT:inlineMsgParentLayout");
            }
        }
        else if(mode.equals(EDIT))
        {
            if(usmModel.updateUSM())
            {   
                message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_EDT",
                                                                new Object[] { usmModel.getUserName() + "" });
                RichPopup rp = (RichPopup)(Object)AdfUtil.findComponent(POPUP_USM);
                rp.hide();
                ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).resetState(false);
                RefreshBean.refreshPage();
                
                // A USM entry used by devices gets the "in use" edit wording in place of the plain
                // one.
                if(selectedUSMDevCount > 0)
                {
                    message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_EDT_USE",
                                                                    new Object[] { usmModel.getUserName() + "" });
                }
                else
                {
                    message = CoreNotifUtil.getResourceBundleString("CONFIRMATION_USM_EDT",
                                                                    new Object[] { usmModel.getUserName() + "" });
                }
                AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true,
                                                                            "emT:inlineMsgParentLayout");
            }
        }
        // The USM selection is cleared whether or not the create or update succeeded.
        setSelectedUSM(false);
        return "";
    }

    public String onCancelUSM()
    {
        // Hides the USM popup without touching the model or the selection.
        RichPopup rp = (RichPopup)(Object)AdfUtil.findComponent(POPUP_USM);
        rp.hide();
        return "";
    }
    
    public void deletePopupListener(PopupFetchEvent popupFetchEvent)
    {
        NotifUiAMLocalImpl am = getAM();
        // The selected device id is bound into the rules view object and the query is run, so the
        // delete popup lists that device's rules. With no selection, the query runs with -1.
        RulesForDeviceVOImpl vo = (RulesForDeviceVOImpl)(Object)am.getRulesForDevice();
        vo.setdevice_id(selectedDeviceId);
        vo.executeQuery();   
    }
    
    public void popupFetchOMS(PopupFetchEvent popupFetchEvent)
    {
        checkIfOMSDisableIsAllowed();
    }
    
    private void checkIfOMSDisableIsAllowed()
    {
        // The model bean is reloaded for the selected OMS name. Only when that configuration is
        // enabled is disableAllowed recalculated. Otherwise it keeps its previous value.
        OMSConfigurationModel omsModel = (OMSConfigurationModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_OMSConfigurationModelBean");
        omsModel.setInputName(selectedOMSName);
        omsModel.initModel();
        if(omsModel.isEnabled())
        {
            int enabledCount = 0;
            CollectionModel cm = (CollectionModel) AdfUtil.resolveVariable("bindings.OMSConfigurations.collectionModel");
            int count = cm.getRowCount();

            for (int i = 0; i < count; i++)
            {
                cm.setRowIndex(i);
                JUCtrlHierNodeBinding rowdata = (JUCtrlHierNodeBinding) cm.getRowData(i);
                Row loc = rowdata.getRowAtRangeIndex(i);
                String val = loc.getAttribute(TABLE2_IS_ENABLED).toString();
                if(val.equals("1"))
                {
                    enabledCount++;
                }
            }
            // Example: with 1 enabled row, disabling is refused because it would leave none. With
            // 2 or more enabled rows, it is allowed.
            if(enabledCount < 2)
                disableAllowed = false;
            else
                disableAllowed = true;
        }
    }
    
    public void popupFetchUSM(PopupFetchEvent popupFetchEvent)
    {
        SnmpV3DeviceModel usmModel = (SnmpV3DeviceModel)AdfUtil.resolveVariable("pageFlowScope.core_notif_SnmpV3DeviceModelBean");
        // The model receives the current USM list before it is initialised for create or edit.
        usmModel.setExistingUsms(getUSMEntries());
        // The mode comes from the client id of the control that launched the popup. If that id
        // contains neither "CREATE" nor "EDIT", the mode and the model are left as they were.
        if(popupFetchEvent.getLaunchSourceClientId().indexOf("CREATE")!= -1)
        {
            mode = CREATE;
            usmModel.initUSMOnlyModel();
            usmModel.setMode(CREATE);
        }
        else
        {
            if(popupFetchEvent.getLaunchSourceClientId().indexOf("EDIT")!= -1)
            {
                mode = EDIT;
                // Edit loads the model for the USM user name chosen in onSelectUSMEntry.
                usmModel.initUSMOnlyModel(selectedUSMEntity);
                usmModel.setMode(EDIT);
            }
       }
    }

    public void onSelectOMSConfiguration(SelectionEvent selectionEvent)
    {
        makeCurrent(selectionEvent);
        String iteratorName = "OMSConfigurationsIterator";
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        bc.findIteratorBinding(iteratorName);

        RichTable _table = (RichTable)selectionEvent.getSource();
        Object _selectedRowData = _table.getSelectedRowData(); //get the selected row's data

        JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
        if(_nodeBinding == null)
            return;
        Row loc = _nodeBinding.getRow();

        String val = loc.getAttribute(TABLE2_TARGET_NAME).toString();
        String enabledVal = loc.getAttribute(TABLE2_IS_ENABLED).toString();
        selectedOMSName = val;
        // An IsEnabled value of "1" marks the selected OMS as enabled. Any other value marks it
        // disabled.
        isSelectedOMSEnabled = enabledVal.equals("1");
        setSelectedOMS(true);
    }
    
    public void onSelectUSMEntry(SelectionEvent selectionEvent)
    {
        makeCurrent(selectionEvent);
        String iteratorName = "USMEntriesIterator";
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        bc.findIteratorBinding(iteratorName);

        RichTable _table = (RichTable)selectionEvent.getSource();
        Object _selectedRowData = _table.getSelectedRowData(); //get the selected row's data

        JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
        if(_nodeBinding == null)
            return;
        Row loc = _nodeBinding.getRow();

        selectedUSMEntity = loc.getAttribute(TABLE3_USM_USER_NAME).toString();
        // CountDeviceId is cast to oracle.jbo.domain.Number. A null value throws
        // NullPointerException.
        selectedUSMDevCount = ((oracle.jbo.domain.Number) loc.getAttribute(TABLE3_COUNT_DEVICE_ID)).intValue();
        setSelectedUSM(true);
    }   
    
    public void setEnableOMS(boolean enableOMS)
    {
        this.enableOMS = enableOMS;
    }

    public boolean isEnableOMS()
    {
        return enableOMS;
    }

    public void setEnabledOMSFlag(boolean enabledOMSFlag)
    {
        this.enabledOMSFlag = enabledOMSFlag;
    }

    public boolean isEnabledOMSFlag()
    {
        return enabledOMSFlag;
    }

    public void setExistDevices(boolean existDevices)
    {
        this.existDevices = existDevices;
    }

    public boolean isExistDevices()
    {
        return existDevices;
    }

    public void setSelectedDeviceId(int selectedDeviceId)
    {
        this.selectedDeviceId = selectedDeviceId;
    }

    public int getSelectedDeviceId()
    {
        return selectedDeviceId;
    }

    public void setReturnMessage(String returnMessage)
    {
        this.returnMessage = returnMessage;
        // Setting a return message also clears the device, OMS and USM selections.
        selectedDeviceId = -1;
        setSelectedOMS(false);
        setSelectedUSM(false);
    }

    public String getReturnMessage()
    {
        return returnMessage;
    }

    public void setMethodIdUnderTest(String methodIdUnderTest)
    {
        this.methodIdUnderTest = methodIdUnderTest;
    }

    public String getMethodIdUnderTest()
    {
        return methodIdUnderTest;
    }

    public void setMethodNameUnderTest(String methodNameUnderTest)
    {
        this.methodNameUnderTest = methodNameUnderTest;
    }

    public String getMethodNameUnderTest()
    {
        return methodNameUnderTest;
    }

    public void setSelectedOMS(boolean selectedOMS)
    {
        this.selectedOMS = selectedOMS;
    }

    public boolean isSelectedOMS()
    {
        return selectedOMS;
    }

    public void setSelectedUSM(boolean selectedUSM)
    {
        this.selectedUSM = selectedUSM;
    }

    public boolean isSelectedUSM()
    {
        return selectedUSM;
    }

    public void setSelectedUSMDevCount(int selectedUSMDevCount)
    {
        this.selectedUSMDevCount = selectedUSMDevCount;
    }

    public int getSelectedUSMDevCount()
    {
        return selectedUSMDevCount;
    }
    
    public String getErrorDeleteUSMInUse()
    {
        // The selected USM user name is formatted into the "in use" delete error. Appending ""
        // keeps a null name printable.
        String message = CoreNotifUtil.getResourceBundleString("DELETE_ERROR_USM",
                                                               new Object[] { selectedUSMEntity + "" });
        return message;
    }

    public void setSelectedDeviceName(String selectedDeviceName)
    {
        this.selectedDeviceName = selectedDeviceName;
    }

    public String getSelectedDeviceName()
    {
        return selectedDeviceName;
    }

    public void setDisableAllowed(boolean disableAllowed)
    {
        this.disableAllowed = disableAllowed;
    }

    public boolean isDisableAllowed()
    {
        return disableAllowed;
    }
    public String getSetupConfigureOMS()
    {
        String setupLabel = "";
        // When no OMS is known to be enabled, this skips the view object walk and returns the
        // zero-OMS label.
        if(enabledOMSFlag)
        {
            int enabledCount = 0;
            NotifUiAMLocalImpl am = getAM();
            ViewObjectImpl vo = am.getOMSConfigurations();
            long count = 0;
            // The estimated row count is compared against the count of enabled rows found by
            // walking the view object.
            count = vo.getEstimatedRowCount();
            if(count > 0)
            {
                // The row set is rewound before first() and next() walk every row.
                vo.reset();
                OMSConfigurationsVORowImpl r = null;
                for (r = (OMSConfigurationsVORowImpl) vo.first();
                     r != null; r = (OMSConfigurationsVORowImpl) vo.next())
                {

                    int enabled = r.getIsEnabled().intValue();
                    if (enabled == 1)
                    {
                        enabledCount++;
                    }
                }
            }
            // Example: 1 row with 1 enabled gives OMS_IS_ENABLED. 3 rows with 3 enabled gives
            // ALL_OF_THEM_ARE_ENABLED. 2 enabled out of 5 gives SETUP_LABEL_CONFIG_OMS with "2"
            // and "5". If the walked count exceeds the estimate, no branch matches and the label
            // stays empty.
            if(enabledCount == count && enabledCount == 1)
            {
                setupLabel = CoreNotifUtil.getResourceBundleString("OMS_IS_ENABLED");
            }
            else if(enabledCount == count)
            {
                setupLabel = CoreNotifUtil.getResourceBundleString("ALL_OF_THEM_ARE_ENABLED");
            }
            else if(enabledCount < count)
            {
                setupLabel = CoreNotifUtil.getResourceBundleString("SETUP_LABEL_CONFIG_OMS",
                                                                   new Object[] { enabledCount + "",
                                                                                  count + "" });
            }
        }
        else
        {
            setupLabel = CoreNotifUtil.getResourceBundleString("SETUP_LABEL_CONFIG_ZERO_OMS");
        }
        return setupLabel;
    }

    private NotifUiAMLocalImpl getAM()
    {
        // Evaluates the same expression getApplicationModuleForDataControl builds for
        // NotifUiAMLocalDataControl and casts the result to the local module class.
        FacesContext facesContext = AdfUtil.facesContext();
        Application app = facesContext.getApplication();
        ExpressionFactory elFactory = app.getExpressionFactory();
        ELContext elContext = facesContext.getELContext();
        ValueExpression valueExp =
            elFactory.createValueExpression(elContext, "#{data.NotifUiAMLocalDataControl.dataProvider}",
                                            Object.class);
        NotifUiAMLocalImpl am = (NotifUiAMLocalImpl)valueExp.getValue(elContext);
        return am;
    }

    public String getSetupConfigureNotifMethod()
    {
        String setupLabel = "";
        String nlsID = null;
        
        
        CollectionModel cm = (CollectionModel) AdfUtil.resolveVariable("bindings.NotifMethodsSNMPV3.collectionModel");
        int count = cm.getRowCount();
        // As a side effect, existDevices is updated from the device row count.
        if(count > 0)
        {
            existDevices = true;
            // One row uses the singular key. Any other count uses the plural key, including 0,
            // which is formatted as "0".
            if(count == 1)
            {
                nlsID = "SETUP_LABEL_ONE_METHOD";
            }
            else
            {
                nlsID = "SETUP_LABEL_MULT_METHODS";
            }
            setupLabel = CoreNotifUtil.getResourceBundleString(nlsID,
                                                               new Object[] { count + "" });
        }
        else
        {
            existDevices = false;
            nlsID = "SETUP_LABEL_MULT_METHODS";
            setupLabel = CoreNotifUtil.getResourceBundleString(nlsID,
                                                               new Object[] { count + "" });
        }        
        return setupLabel;
    }

    public String getSetupVerifyNotifMethod()
    {
        String setupLabel = "";
        
        NotifUiAMLocalImpl am = getAM();
        ViewObjectImpl vo = am.getNotifMethodsSNMPV3();
        long count = 0;
        // Walks the device view object to count rows whose TestStatus is "1".
        count = vo.getEstimatedRowCount();
        if(count > 0)
        {
            int successCount = 0;
            vo.reset();
            NotifMethodsSNMPV3VORowImpl r = null;
            for (r = (NotifMethodsSNMPV3VORowImpl) vo.first();
                 r != null; r = (NotifMethodsSNMPV3VORowImpl) vo.next())
            {
    
                // TestStatus must be non-null, or toString throws NullPointerException.
                String tstStatus = "" + r.getTestStatus().toString();
                if(tstStatus.equals("1"))
                {
                    successCount++;
                }
            }
            // Example: 4 rows, all with status "1", give ALL_OF_THEM_ARE_VERIFIED and verifiedAll
            // true. 2 of 4 verified give SETUP_LABEL_VERIFIED with "2" and "4", and verifiedAll
            // false.
            if(successCount == count)
            {
                setupLabel = CoreNotifUtil.getResourceBundleString("ALL_OF_THEM_ARE_VERIFIED");
                verifiedAll = true;
            }
            else if(successCount < count)
            {
                setupLabel = CoreNotifUtil.getResourceBundleString("SETUP_LABEL_VERIFIED",
                                                                   new Object[] { successCount + "",
                                                                                  count + "" });
                verifiedAll = false;
            }
        }
        else
        {
            // With no rows the label reads "0" of "0", and verifiedAll is false.
            setupLabel = CoreNotifUtil.getResourceBundleString("SETUP_LABEL_VERIFIED",
                                                                   new Object[] { count + "",
                                                                                  count + "" });
            verifiedAll = false;
        }
        return setupLabel;
    }

    public String getSetupConfigureIncidentRule()
    {
        String setupLabel = "";
        int rulesCount = 0;
        int verifyAndRule = 0;
        int devWithRules = 0;

        NotifUiAMLocalImpl am = getAM();
        ViewObjectImpl vo = am.getNotifMethodsSNMPV3();
        long count = 0;
        count = vo.getEstimatedRowCount();
        if(count > 0)
        {
            vo.reset();
            NotifMethodsSNMPV3VORowImpl r = null;
            for (r = (NotifMethodsSNMPV3VORowImpl) vo.first();
                 r != null; r = (NotifMethodsSNMPV3VORowImpl) vo.next())
            {
                String tstStatus = "" + r.getTestStatus().toString();
                // RuleCount must be non-null and numeric here, or toString or parseInt throws.
                int ruleCount = Integer.parseInt("" + r.getRuleCount().toString());
                if(ruleCount > 0)
                {
                    rulesCount += ruleCount;
                    devWithRules++;
                    if(tstStatus.equals("1"))
                    {
                        verifyAndRule++;
                    }
                }
            }

        }

        // The rules image is enabled only if at least one device has rules and every such device
        // passed its test. Example: rule counts 2, 0 and 1 with statuses "1", "0" and "0" give
        // rulesCount 3, devWithRules 2 and verifyAndRule 1, so the image is off.
        if(verifyAndRule > 0 && verifyAndRule == devWithRules)
        {
            enabledRulesImg = true;
        }
        else
        {
            enabledRulesImg = false;
        }
        String nlsID = null;
        // A total of exactly 1 rule uses the singular key. A total of 0 or more than 1 uses the
        // plural key.
        if(rulesCount == 1)
        {
            nlsID = "SETUP_LABEL_ONE_RULE";
            setupLabel = CoreNotifUtil.getResourceBundleString(nlsID,
                                                               new Object[] { rulesCount + "" });
        }
        else
        {
            nlsID = "SETUP_LABEL_MULT_RULES";
            setupLabel = CoreNotifUtil.getResourceBundleString(nlsID,
                                                               new Object[] { rulesCount + "" });
        }

        return setupLabel;
    }

    public boolean isVerifiedAll()
    {
        return verifiedAll;
    }

    public boolean isEnabledRulesImg()
    {
        return enabledRulesImg;
    }

    public boolean isSelectedDeviceHasRules()
    {
        return selectedDeviceHasRules;
    }

    public String getErrDeviceWithRules()
    {
        String message = CoreNotifUtil.getResourceBundleString("DELETE_DEVICE_USING_RULES");
        return message;
    }

    public boolean isSelectedOMSEnabled()
    {
        return isSelectedOMSEnabled;
    }

    public void onEnableSelectedOMS(ActionEvent event)
    {
        // A new model is built from the selected OMS name, not taken from the pageFlowScope bean,
        // and then enabled and saved.
        OMSConfigurationModel omsModel = new OMSConfigurationModel();
        omsModel.setInputName(selectedOMSName);
        omsModel.initModel();
        omsModel.setEnabled(true);
        // isSelectedOMSEnabled is set before the save, so it stays true even if the save fails.
        isSelectedOMSEnabled = true;
        saveOMSConfiguration(omsModel);
        if(!isErrorSavingOms)
            setSelectedOMS(false);
    }

    public void onDisableSelectedOMS(ActionEvent event)
    {
        // disableAllowed is recalculated for the selected OMS before it is read. When disabling is
        // refused, the error dialog is shown without the inline parent id.
        checkIfOMSDisableIsAllowed();
        String message;
        if (disableAllowed)
        {
            OMSConfigurationModel omsModel = new OMSConfigurationModel();
            omsModel.setInputName(selectedOMSName);
            omsModel.initModel();
            omsModel.setEnabled(false);
            isSelectedOMSEnabled = false;
            saveOMSConfiguration(omsModel);
            if (!isErrorSavingOms)
                setSelectedOMS(false);
        }
        else
        {
            message = CoreNotifUtil.getResourceBundleString("ERROR_DISABLE_LAST_OMS");
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
        }
    }

    private void saveOMSConfiguration(OMSConfigurationModel omsModel)
    {
        try
        {
            omsModel.save();
            isErrorSavingOms = false;
        }
        catch (SQLException se)
        {
            FacesContext fctx = FacesContext.getCurrentInstance();
            FacesMessage fm =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"),
                                 CoreNotifUtil.getResourceBundleString("DATABASE_ERROR"));
            fctx.addMessage("", fm);
            isErrorSavingOms = true;
            return;
        }
        catch (Exception ge)
        {
            FacesContext fctx = FacesContext.getCurrentInstance();
            ge.getMessage();
            FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, ge.getMessage(), ge.getMessage());
            fctx.addMessage("", fm);
            isErrorSavingOms = true;
            return;
        }
        String message = "";
        CollectionModel cm = (CollectionModel) AdfUtil.resolveVariable("bindings.NotifMethodsSNMPV3.collectionModel");
        // Saving an enabled configuration while devices exist uses the message that asks for all
        // devices to be tested again.
        if(omsModel.isEnabled() && cm.getRowCount() > 0)
        {
            message = CoreNotifUtil.getResourceBundleString("OMS_PLATFORM_WAS_UPDATED_TEST_ALL",
                                                               new Object[] { omsModel.getName() + "" });
        }
        else
        {
            message = CoreNotifUtil.getResourceBundleString("OMS_PLATFORM_WAS_UPDATED",
                                                            new Object[] { omsModel.getName() + "" });
        }
        AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, message, message, true, "emT:inlineMsgParentLayout");
        // enabledOMSFlag is only raised here, after a successful save of an enabled configuration.
        if (omsModel.isEnabled())
            enabledOMSFlag = true;
        ((NotifUiAMLocalImpl)(Object)getApplicationModuleForDataControl("NotifUiAMLocalDataControl")).resetState(false);
        RefreshBean.refreshPage();
    }
}
