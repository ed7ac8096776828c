/*
 * Backs the machine-size table on the setup page. It works out the button states and the selected
 * row's name, deletes the selected rows, and handles the return from the add dialog. Both the
 * add-return and delete paths reset the table's selected row keys, repaint the panel collection,
 * and then invoke an optional callback that is read from page flow scope. All table and iterator
 * lookups go through SDKVTSetupViewHelper by local component id. A privilege flag is computed once
 * after construction and exposed to the page.
 */
package oracle.sysman.emInternalSDK.vt.provisioning.ui.setup;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * A bean for the instance type (machine size) table
 *
 */
public class SDKVTInstanceTypeViewBean {
    private static final Logger logger          = Logger.getLogger(SDKVTInstanceTypeViewBean.class);

    /**
     * Resolved as an EL expression; the delete handler and the name lookup for the current row
     * read rows through this iterator.
     */
    private static String INSTANCE_TYPE_TABLE_ITERATOR_BINDING_ID = "bindings.VtInstanceTypes1Iterator";
    private static String INSTANCE_TYPE_TABLE_LOCAL_ID = "intyt1";
    private static String INSTANCE_TYPE_TABLE_PANELCOLLECTION_LOCAL_ID = "intypc1";

    private static final String SSA_ADMINISTRATION = "SSA_ADMINISTRATION";
    private static final String ORACLE_VM_CLOUD = "oracle_vm_cloud";
    private static final String ORACLE_VM_CLOUD_NAME = "Infrastructure Cloud";
    /**
     * Stays false unless checkAndSetPrivilege completes and at least one of its two checks passes.
     */
    private boolean hasPrivilege = false;

   
    /**
     * Privileges are checked once the bean has been constructed
     */
    @PostConstruct
    public void initializeData() {
        checkAndSetPrivilege();
    }
    /**
     * Called when the add machine size dialog returns; selects the newly
     * created row, if any, and refreshes the table
     */
    public void onAddMachineSizeDialogReturn(ReturnEvent returnEvent) {
        Map returnedParams = returnEvent.getReturnParameters();
        Key returnedKey = (Key)returnedParams.get("newRowKey");
        // When the dialog returns no key, only the repaint at the end runs.
        if (returnedKey != null)
        {
            // The new row's key replaces the table's whole selection.
            SDKVTSetupViewHelper.setCurrentRowForTable(INSTANCE_TYPE_TABLE_LOCAL_ID, returnedKey);
            refreshPageUI();
            // execute the callback, if there is one
            SDKVTInstanceTypeCallbackPojo callbackPojo = getCallbackPojo();
            if( callbackPojo != null)
            {
                callbackPojo.executeCallback();
            }
        }
        refreshPageUI();
    }
 
    /**
     * Handler invoked when Delete button is pressed in the deleting confirmation
     */
    public void onDelete(DialogEvent dialogEvent) {
        // Any outcome other than yes leaves the data and the selection untouched.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {        
                JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable(INSTANCE_TYPE_TABLE_ITERATOR_BINDING_ID);
                RowSetIterator iter = iterBind.getRowSetIterator();        

                RichTable rt = (RichTable) SDKVTSetupViewHelper.doFind(INSTANCE_TYPE_TABLE_LOCAL_ID);
                RowKeySet rks = rt.getSelectedRowKeys();
                Iterator rowkeyiter = rks.iterator();
                // Each selected key is made the iterator's current row before the Delete binding
                // runs, because that binding acts on the current row. Each table row key is a list
                // whose first element is the model Key.
                while (rowkeyiter.hasNext()) {
                    List<Key> rowkey = (List<Key>)rowkeyiter.next();
                    iter.setCurrentRow(iter.getRow(rowkey.get(0))); 
                    AdfUtil.invokeEL("#{bindings.Delete.execute}");
                }
                // All deletions are committed once, after the loop. A failure anywhere in the try
                // block, including the commit, shows a page-level error instead of propagating.
                SDKVTSetupViewHelper.commitVTSetupAppModuleTransaction();
                // The old selection points at deleted rows, so it is replaced by the row the
                // iterator is left on, or left empty when no rows remain.
                rks.clear();
                Row currentRow = iter.getCurrentRow();
                if( currentRow != null)
                {
                    rks.add(Collections.singletonList(currentRow.getKey()));
                }
                refreshPageUI();
                // the selection has moved to the iterator's current row,
                //  so call the callback, if there is one
                SDKVTInstanceTypeCallbackPojo callbackPojo = getCallbackPojo();
                if( callbackPojo != null)
                {
                    callbackPojo.executeCallback();
                }
            } catch (Exception ex) {
                SDKVTSetupViewHelper.showPageLevelErrorMesaage("VT_SETUP_SAVE_FAILURE_SUMMARY", "VT_SETUP_INSTANCETYPE_DELETE_ERROR");
            }
        }    
    }

    public boolean isEditButtonDisabled()  {
        // Edit is enabled only while at least one row is selected, and delete uses the same rule.
        return !SDKVTSetupViewHelper.isAnyRowSelected(INSTANCE_TYPE_TABLE_LOCAL_ID);
    }

    public boolean isDeleteButtonDisabled()  {
        return isEditButtonDisabled();
    }

    public String getCurrentRowInstanceTypeName()
    {
        // Reads the attribute from the first selected row, and returns null when nothing is
        // selected.
        return (String)SDKVTSetupViewHelper.getCurrentRowAttributeValue(INSTANCE_TYPE_TABLE_ITERATOR_BINDING_ID, INSTANCE_TYPE_TABLE_LOCAL_ID, "InstanceTypeName");
    }

    /**
     * Force the page to refresh partially
     */
    private void refreshPageUI() {
        // The component is located by id suffix and added as a partial target, so it is redrawn in
        // the current response.
        UIComponent rt = SDKVTSetupViewHelper.doFind(INSTANCE_TYPE_TABLE_PANELCOLLECTION_LOCAL_ID);
        AdfUtil.addPartialTarget(rt);        
    }
    
    private SDKVTInstanceTypeCallbackPojo getCallbackPojo()
    {
        // Null when page flow scope holds no callback, which both callers check before invoking
        // it.
        return (SDKVTInstanceTypeCallbackPojo)AdfUtil.resolveVariable("pageFlowScope.sdkvtInstanceTypeCallbackPojo");
    }

    /**
     * Sets hasPrivilege if the user has the SSA administration privilege
     * or the operator privilege on the infrastructure cloud target
     * 
     */
    public void checkAndSetPrivilege() {
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            EMPermission ssaAdminPerm = new SystemPermission(SSA_ADMINISTRATION);
            TargetPermission targetPriv = new TargetPermission(ORACLE_VM_CLOUD,
                                                               ORACLE_VM_CLOUD_NAME,
                                                               "OPERATOR_TARGET");
            boolean hasSsaAdminPriv = EMAuthzService.checkEMPermission(conn, ssaAdminPerm);
            boolean hasOperPriv = EMAuthzService.checkEMPermission(conn, targetPriv);

            // Either privilege on its own grants access.
            hasPrivilege = hasSsaAdminPriv || hasOperPriv;

        } catch (SQLException sqle) {
            // On a connection failure, the flag keeps its value, which is false on the first run.
            logger.warning("Unable to get connection from EMExecutionContext to check for privilege",
                           sqle);
        }
    }

    public boolean getHasPrivilege() {
        return hasPrivilege;
    }
}
