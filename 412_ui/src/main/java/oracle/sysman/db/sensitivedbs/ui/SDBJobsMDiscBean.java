package oracle.sysman.db.sensitivedbs.ui;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Metadata discovery data for ui
 */
public class SDBJobsMDiscBean extends SDBJobsBean
{
    /**
     * Defaults to true, and stays true if reading the stored setting fails in the constructor.
     */
    private boolean autoMDiscEnabled = true;

    public SDBJobsMDiscBean()
    {
        super();
        m_log = Logger.getLogger(SDBJobsMDiscBean.class);
        try {
            // Read once when the bean is created; after that it only changes through the enable
            // and disable menu items.
            autoMDiscEnabled = SDBSQLBean.getMDiscForTDiscValue();
        }
        catch (Exception e) {
            String msg = SDBUiUtils.getMessage("GET_AUTO_MDISC_VALUE_EXC", e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Gets the targets table component on the page
     *
     * @return RichTable class object
     */
    private RichTable getTgtsTable()
    {
        return (RichTable)AdfUtil.findComponent("emT:pc2:tgttbl");
    }

    /**
     * Checks if the View Discovery Results Detail button needs to be enabled or not.
     *
     * @return boolean
     */
    public boolean isEnableViewDiscResultsDetail()
    {
        return SDBUiUtils.isOneRowSelected(getTgtsTable());
    }

    /**
     * This method is invoked once the selection happens on jobs table.
     *
     * @param selectionEvent
     */
    public void selectionListener(SelectionEvent selectionEvent)
    {
        // Only makes the selected row current in the SDBJobMDisc1 binding; this bean keeps no
        // selection state of its own.
        selectionListener(selectionEvent, "#{bindings.SDBJobMDisc1.collectionModel.makeCurrent}");
    }

    /**
     * Called upon click event on Create Metadata Discovery Job button
     *
     * @return Navigation to Metadata Discovery Job Wizard
     */
    public String getCreateMetadataDiscAction()
    {
        String action = null;
        if (SDBUiUtils.hasPrivToCreateJob()) {
            SDBDiscoveryBean discoveryBean = new SDBDiscoveryBean("MDISC");
            SDBUiUtils.putObjectOnPageFlowScope("SDBDiscoveryBean", discoveryBean);
            action = "goto-sdbdisctyp";
        }
        else {
            String msg = SDBUiUtils.getMessage("MDISCOVERY_NEED_CR_JOB_PRIV");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        return action;
    }

    /**
     * Called upon click event on Edit Target Discovery Job action link
     *
     * @return Navigation to Target Discovery Job Wizard
     */
    public String getEditTargetDiscAction()
    {
        // Always opens the wizard in TDISC mode and, unlike the create action, checks no privilege
        // first.
        SDBDiscoveryBean discoveryBean = new SDBDiscoveryBean("TDISC");
        SDBUiUtils.putObjectOnPageFlowScope("SDBDiscoveryBean", discoveryBean);
        return "goto-sdbdisctyp";
    }

    /**
     * Handler that gets called when a return happens on targets table.
     *
     * @param returnEvent the return event object
     */
    public void returnListenerTgtsTable(ReturnEvent returnEvent)
    {
        String id = returnEvent.getComponent().getId();
        if (id == null) {
            return;
        }
        // Any return from the dialog, cancelled or not, clears the selection and repaints the
        // targets.
        refreshTgtsTable();
    }

    /**
     * Refreshes the targets table
     *
     */
    private void refreshTgtsTable()
    {
        RichTable table = getTgtsTable();

        RowKeySet rks = table.getSelectedRowKeys();
        rks.clear();
        table.setSelectedRowKeys(rks);

        AdfUtil.addPartialTarget("emT:pc2");
    }

    /**
     * Handler that gets called when a value changes for metadata discovery target show menu
     *
     * @param valueChangeEvent the value change event object
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        String id = valueChangeEvent.getComponent().getId();
        if (id == null) {
            return;
        }
        if (id.equals("cShow")) {
            //switch the view criteria to the one for the new value
            String viewCriteriaName = "SDBJobMDiscTgtVOCriteria" + valueChangeEvent.getNewValue();
            JUCtrlHierBinding bind = (JUCtrlHierBinding)AdfUtil.resolveVariable("bindings.SDBJobMDiscTgt1");
            EMViewObjectImpl vo = (EMViewObjectImpl)bind.getRowIterator();
            vo.setApplyViewCriteriaName(viewCriteriaName);
            vo.executeQuery();
            refreshTgtsTable();
        }
    }

    /**
     * Handler that gets called when a menu item is pressed on target discovery menu.
     *
     * @param actionEvent the action event object
     */
    public void actionListenerTDiscMenu(ActionEvent actionEvent)
    {
        String id = actionEvent.getComponent().getId();
        if (id == null) {
            return;
        }

        if (id.equals("bEnaTDisc")) {
            try {
                SDBSQLBean.enableMDiscForTDisc();
                // The flag changes only after the database call succeeds, so on failure it keeps
                // its last value.
                autoMDiscEnabled = true;
                String msg = SDBUiUtils.getMessage("MDISC_FOR_TDISC_ENABLED");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            catch (Exception e) {
                String msg = SDBUiUtils.getMessage("ENABLE_AUTO_MDISC_EXC", e.getMessage());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
            }
        }
        else if (id.equals("bDisTDisc")) {
            try {
                SDBSQLBean.disableMDiscForTDisc();
                autoMDiscEnabled = false;
                String msg = SDBUiUtils.getMessage("MDISC_FOR_TDISC_DISABLED");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            catch (Exception e) {
                String msg = SDBUiUtils.getMessage("DISABLE_AUTO_MDISC_EXC", e.getMessage());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
            }
        }
    }

    public void setAutoMDiscEnabled(boolean autoMDiscEnabled) {
        this.autoMDiscEnabled = autoMDiscEnabled;
    }

    public boolean isAutoMDiscEnabled() {
        return autoMDiscEnabled;
    }

}
