/*
 * Backs a policy's version-history page. It lists the versions, tracks which table rows are
 * selected, and runs delete, restore-to-tip and promote-to-tip actions through a
 * PolicyManagerModelBean read from page-flow scope. The selection is shared through a view-scope
 * VersionHistoryPageModel. The selection listener stores the chosen rows there and points the
 * model's selected version at the matching entry. The boolean and icon getters read that stored
 * list to decide toolbar state. After an action, the stored selection and the table's row keys are
 * cleared and the toolbar is queued for partial re-render; failures are shown as error dialogs
 * built from PolicyMgrException message keys.
 */
package oracle.sysman.emas.view.policymgr;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyUsageInfo;
import oracle.sysman.emas.pagemodel.policymgr.VersionHistoryPageModel;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.wsm.policymanager.PolicyManagerException;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class VersionHistoryViewBean extends PolicyMgrViewBeanBase
{
    /**
     * Shared logger handed to the base class through getLogger.
     */
    static Logger s_log = Logger.getLogger(VersionHistoryViewBean.class);
    /**
     * Scoped name identifying this bean, in the same view-scope form that
     * getVersionHistoryPageModel uses for its lookup.
     */
    public static final String BEAN_NAME = "viewScope.emas_view_policymgr_VersionHistoryViewBean";
    /**
     * Lazily filled cache of the policy manager model; it stays null until getPolicyManagerModel
     * first finds a value, and is reused after that.
     */
    PolicyManagerModelBean m_policyManager = null;
    
    /**
     * Always returns null, because this view has no current assertion for the base class to work
     * with.
     */
    @Override
    protected AssertionInfo getCurrentAssertion() {
        return null;
    }

    @Override
    protected Logger getLogger() {
        return s_log;
    }

    /**
     * Reads the "policyManager" entry from Trinidad's page-flow scope only while the field is
     * null. If that entry is absent, the field stays null and the lookup is repeated on the next
     * call.
     */
    @Override
    public PolicyManagerModelBean getPolicyManagerModel() {
        if (m_policyManager == null) {
            RequestContext requestContext = RequestContext.getCurrentInstance();
            m_policyManager = (PolicyManagerModelBean) requestContext.getPageFlowScope().get("policyManager");
        }
        return m_policyManager;
    }
    
    /**
     * Navigation action that returns the outcome "viewVersion". Before returning, it empties both
     * the stored selection and the table's selected row keys, then refreshes the toolbar so it
     * matches the cleared state.
     */
    public String viewVersion() {
        String actionResult = "viewVersion";
        // If no component has this id, the selection reset is skipped but the toolbar refresh
        // below still runs.
        RichTable poicyTable = (RichTable)findComponent("emT:version-table");
        if (poicyTable != null) {
            
            // Resets the list that the getHas... getters read; without this, buttons would keep
            // reflecting the rows chosen before.
            this.getVersionHistoryPageModel().setSelectedVersions(new ArrayList());
            
            // Held as Object so that the null branch can substitute a fresh empty RowKeySetImpl.
            // Either the cleared existing set or the new empty one is then written back.
            Object selectedRowKeys = poicyTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                ((RowKeySet)selectedRowKeys).clear();
            }
            else {
                selectedRowKeys = new RowKeySetImpl();
            }
            // Writing the empty set back leaves the table showing no selected rows.
            poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            
        }
        
        // Queues the toolbar and its buttons for re-render so their enabled state follows the
        // now-empty selection.
        updateVersionTableToolbarState();
        
        return (actionResult);
    }

    
    /**
     * Method to respond to a delete version action. The selected policy version is passed to the Policy Manager
     * model for deletion.
     * @param event the action event
     */
    public void deleteVersionActionListener(ActionEvent event) {
        PolicyManagerModelBean model = getPolicyManagerModel();
        
        // On any PolicyMgrException a dialog is shown and the method returns before the selection
        // reset, so the table keeps its selection after a failed delete.
        try {
            model.deleteSelectedPolicyVersion();
        } 
        catch (PolicyMgrException exp) {
            // Tip-version case: the detail text comes from the PolicymgrErrorMsg bundle, with the
            // selected version's name as its single argument. This is the only branch that passes
            // the extra true flag to showMessageDialog.
            if("PMR_ATTEMPT_DELETE_TIP_VERSION_EXCEPTION".equals(exp.getDetailMessageKey())){
                LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),"PMR_ATTEMPT_DELETE_TIP_VERSION_EXCEPTION");
                // The selected version is the one versionSelectionListener pointed the model at,
                // so this names the version whose delete was refused.
                String polName = model.getSelectedVersion().getName();
                Object[] args = new Object[1];
                args[0] = polName;
                detail.setArgs(args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                            this.pmeBundle.getString("PMR_DELETE_POLICY_VERSIONS_EXCEPTION"), 
                                            detail.getValue(AdfUtil.getClientLocale()),
                                            true);
            } else {
                // When the cause is a PolicyManagerException and a message key exists, that key
                // gives the dialog title. The cause's client-locale message is inserted into the
                // key's localized error template through MessageFormat, and the error is also
                // logged as severe.
                if (exp.getParent() instanceof PolicyManagerException && exp.getMessageKey() != null) {
                    getLogger().severe(this.pmeBundle.getString(exp.getMessageKey()), exp);
                    String policyManagerExceptionStr =
                        ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                        .getString(exp.getMessageKey()),
                                              MessageFormat
                                              .format(getLocalizedErrorMessage(exp.getMessageKey()),
                                                              policyManagerExceptionStr));
                }
                else if (exp.getMessageKey() != null && exp.getDetailMessageKey() != null) {
                    // Both keys are present but there is no PolicyManagerException cause: the
                    // detail key selects the template, which is filled with the exception's own
                    // localized message. This case is not logged.
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                        .getString(exp.getMessageKey()),
                                              MessageFormat
                                              .format(getLocalizedErrorMessage(exp.getDetailMessageKey()),
                                                              exp.getLocalizedMessage(AdfUtil
                                                                  .getClientLocale())));
                }
                else {
                    // Fallback when keys are missing: a fixed delete title and detail template are
                    // used, and the error is logged as severe.
                    getLogger().severe(this.pmeBundle.getString("PMR_DELETE_POLICY_VERSIONS_EXCEPTION"), exp);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              this.pmeBundle.getString("PMR_DELETE_POLICY_VERSIONS_EXCEPTION"),
                                              MessageFormat
                                              .format(getLocalizedErrorMessage("PMR_DELETE_POLICY_VERSIONS_EXCEPTION_DETAIL"),
                                                              exp.getLocalizedMessage(AdfUtil
                                                                  .getClientLocale())));
                }
            }
            return;
        }
        
        // After a successful delete, the stored and table selection are cleared the same way
        // viewVersion does it, then the toolbar is refreshed.
        RichTable poicyTable = (RichTable)findComponent("emT:version-table");
        if (poicyTable != null) {
            
            this.getVersionHistoryPageModel().setSelectedVersions(new ArrayList());
            
            Object selectedRowKeys = poicyTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                ((RowKeySet)selectedRowKeys).clear();
            }
            else {
                selectedRowKeys = new RowKeySetImpl();
            }
            poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            
        }
        updateVersionTableToolbarState();
    }
    
    
    /**
     * Method to respond to a restore version action. The selected policy version is passed to the Policy Manager
     * model to be restored as the policy's TIP.
     * @param event the action event
     */
    public void restoreVersionActionListener(ActionEvent event) {
        PolicyManagerModelBean model = getPolicyManagerModel();
        // Holds the policy the model returns as the new tip. The early return on failure keeps the
        // later block from running while npi is still null.
        PolicyInfo npi = null;
        
        try {
            npi = model.restoreSelectedPolicyVersionToTip();
        } 
        catch (PolicyMgrException exp) {
            // Follows the same three-way error handling as delete, but first checks for the
            // restore-specific detail key, whose message takes the selected version's name.
            if("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION".equals(exp.getDetailMessageKey())){
                LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),"PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION");
                String polName = model.getSelectedVersion().getName();
                Object[] args = new Object[1];
                args[0] = polName;
                detail.setArgs(args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                            this.pmeBundle.getString("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION"), 
                                            detail.getValue(AdfUtil.getClientLocale()),
                                            true);
            } else {
                if (exp.getParent() instanceof PolicyManagerException && exp.getMessageKey() != null) {
                    getLogger().severe(this.pmeBundle.getString(exp.getMessageKey()), exp);
                    String policyManagerExceptionStr =
                        ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                        .getString(exp.getMessageKey()),
                                              MessageFormat
                                              .format(getLocalizedErrorMessage(exp.getMessageKey()),
                                                              policyManagerExceptionStr));
                }
                else if (exp.getMessageKey() != null && exp.getDetailMessageKey() != null) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                        .getString(exp.getMessageKey()),
                                              MessageFormat
                                              .format(getLocalizedErrorMessage(exp.getDetailMessageKey()),
                                                              exp.getLocalizedMessage(AdfUtil
                                                                  .getClientLocale())));
                }
                else {
                    getLogger().severe(this.pmeBundle.getString("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION"), exp);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              this.pmeBundle.getString("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION"),
                                              MessageFormat
                                              .format(getLocalizedErrorMessage("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION_DETAIL"),
                                                              exp.getLocalizedMessage(AdfUtil
                                                                  .getClientLocale())));
                }
            }
            return;
        }
        // Prepares the restored policy for display. When transactions are supported it attaches
        // usage info fetched from the model, then sets VIEW mode, takes a backup and sets up
        // fields, in that order. A failure here shows a dialog but does not return, so the
        // selection below is still cleared.
        try {
            if (model.getIsTransactionSupported()) {
                PolicyUsageInfo info = model.getUsageInfo(npi);
                npi.setUsageInfo(info);
            }
            npi.setPageMode("VIEW");
            npi.setBackup();
            npi.setupFields();
        } catch (PolicyMgrException exp) {
            // Handles errors with the same key-based branching as the first catch, using the
            // restore title and detail keys as the fallback.
            if (exp.getParent() instanceof PolicyManagerException && exp.getMessageKey() != null) {
                getLogger().severe(this.pmeBundle.getString(exp.getMessageKey()), exp);
                String policyManagerExceptionStr = ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle.getString(exp.getMessageKey()), 
                                          MessageFormat.format(getLocalizedErrorMessage(exp.getMessageKey()), policyManagerExceptionStr));
            } else if (exp.getMessageKey() != null && exp.getDetailMessageKey() != null) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle.getString(exp.getMessageKey()), MessageFormat.format(getLocalizedErrorMessage(exp.getDetailMessageKey()), exp.getLocalizedMessage(AdfUtil.getClientLocale())));
            } else {
                getLogger().severe(this.pmeBundle.getString("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION"), exp);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle.getString("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION"), MessageFormat.format(getLocalizedErrorMessage("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION_DETAIL"), exp.getLocalizedMessage(AdfUtil.getClientLocale())));
            }
        }
        // Reached after a successful restore, or after a failure in the preparation block; in both
        // cases the selection is reset.
        RichTable poicyTable = (RichTable)findComponent("emT:version-table");
        if (poicyTable != null) {
            
            this.getVersionHistoryPageModel().setSelectedVersions(new ArrayList());
            
            Object selectedRowKeys = poicyTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                ((RowKeySet)selectedRowKeys).clear();
            }
            else {
                selectedRowKeys = new RowKeySetImpl();
            }
            poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            
        }
        updateVersionTableToolbarState();
    }


    /**
     * Method to respond to a promote version to tip action. The selected policy version is passed to the Policy
     * Manager model to be promoted to the policy's TIP.
     * @param event the action event
     */
    public void promoteVersionToTipActionListener(ActionEvent event) {
        PolicyManagerModelBean model = getPolicyManagerModel();
        PolicyInfo npi = null;
        
        try {
            // On success npi is the promoted policy; on failure a dialog is shown and the method
            // returns before the selection reset.
            npi = model.promoteSelectedPolicyVersionToTip();
        } 
        catch (PolicyMgrException exp) {
            // Unlike delete and restore, the PolicyManagerException-cause test comes before the
            // promote-specific detail key. An exception that has such a cause therefore gets the
            // template dialog even if its detail key is the promote key.
            if (exp.getParent() instanceof PolicyManagerException && exp.getMessageKey() != null) {
                getLogger().severe(this.pmeBundle.getString(exp.getMessageKey()), exp);
                String policyManagerExceptionStr = ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle.getString(exp.getMessageKey()), 
                                          MessageFormat.format(getLocalizedErrorMessage(exp.getMessageKey()), policyManagerExceptionStr));
            } else if("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION".equals(exp.getDetailMessageKey())) {
                LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(),"PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION");
                String polName = model.getSelectedVersion().getName();
                Object[] args = new Object[1];
                args[0] = polName;
                detail.setArgs(args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                            this.pmeBundle.getString("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION"), 
                                            detail.getValue(AdfUtil.getClientLocale()),
                                            true);
            } else if (exp.getMessageKey() != null && exp.getDetailMessageKey() != null) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                    .getString(exp.getMessageKey()),
                                          MessageFormat
                                          .format(getLocalizedErrorMessage(exp.getDetailMessageKey()),
                                                          exp.getLocalizedMessage(AdfUtil
                                                              .getClientLocale())));
            }

            else {
                getLogger().severe(this.pmeBundle.getString("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION"), exp);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          this.pmeBundle.getString("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION"),
                                          MessageFormat
                                          .format(getLocalizedErrorMessage("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION_DETAIL"),
                                                          exp.getLocalizedMessage(AdfUtil
                                                              .getClientLocale())));
            }

            
            return;
            
            
        }
        // Runs the same preparation steps as restore, applied to the promoted policy. A failure
        // here shows a dialog and then still falls through to the selection reset.
        try {
            if (model.getIsTransactionSupported()) {
                PolicyUsageInfo info = model.getUsageInfo(npi);
                npi.setUsageInfo(info);
            }
            npi.setPageMode("VIEW");
            npi.setBackup();
            npi.setupFields();
        } catch (PolicyMgrException exp) {
            // Uses the same key-based branching as the earlier catch blocks, with the promote
            // title and detail keys as the fallback.
            if (exp.getParent() instanceof PolicyManagerException && exp.getMessageKey() != null) {
                getLogger().severe(this.pmeBundle.getString(exp.getMessageKey()), exp);
                String policyManagerExceptionStr =
                    ((PolicyManagerException)exp.getParent()).getLocalizedMessage(AdfUtil.getClientLocale());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                    .getString(exp.getMessageKey()),
                                          MessageFormat
                                          .format(getLocalizedErrorMessage(exp.getMessageKey()),
                                                          policyManagerExceptionStr));
            }
            else if (exp.getMessageKey() != null && exp.getDetailMessageKey() != null) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle
                    .getString(exp.getMessageKey()),
                                          MessageFormat
                                          .format(getLocalizedErrorMessage(exp.getDetailMessageKey()),
                                                          exp.getLocalizedMessage(AdfUtil
                                                              .getClientLocale())));
            }
            else {
                getLogger().severe(this.pmeBundle.getString("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION"), exp);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          this.pmeBundle.getString("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION"),
                                          MessageFormat
                                          .format(getLocalizedErrorMessage("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION_DETAIL"),
                                                          exp.getLocalizedMessage(AdfUtil
                                                              .getClientLocale())));
            }
        }
        // Clears the stored and table selection after a promote, whether or not the preparation
        // step succeeded.
        RichTable poicyTable = (RichTable)findComponent("emT:version-table");
        if (poicyTable != null) {
            
            this.getVersionHistoryPageModel().setSelectedVersions(new ArrayList());
            
            Object selectedRowKeys = poicyTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                ((RowKeySet)selectedRowKeys).clear();
            }
            else {
                selectedRowKeys = new RowKeySetImpl();
            }
            poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            
        }
        updateVersionTableToolbarState();
    }

    /**
     * Method to respond to version selection in the version table.
     * @param selectionEvent the selection event
     */
    public void versionSelectionListener(SelectionEvent selectionEvent) {
        // Records entry to this listener through the base class's tracing.
        entering("versionSelectionListener(SelectionEvent selectionEvent)");
        // Row data for every selected row; each element is later cast to PolicyInfo.
        List _selectedVersions = TableUtilBean.getSelectedRowData(selectionEvent);
        try {
            // Save the list of selected versions
            getVersionHistoryPageModel().setSelectedVersions(_selectedVersions);
            // Select the model version matching the first selected row, if one exists
            PolicyInfo vpi = null;
            // Only the first selected row drives the model's selected version.
            // getHasNonTipSinglePolicySelection relies on it only when exactly one row is
            // selected.
            if (_selectedVersions != null && _selectedVersions.size() > 0) {
                vpi = (PolicyInfo)_selectedVersions.get(0);
                // Matches rows by version string against the model's full version list, not by
                // object identity. If no entry matches, the model's selected version is left
                // unchanged.
                String versionNumber = vpi.getVersion();
                List<PolicyInfo> list = getPolicyManagerModel().getVersions();
                // The iterator variable reuses vpi, so after the loop vpi is the last element
                // examined, not necessarily the match.
                for (Iterator itr = list.iterator(); itr.hasNext(); ) {
                    vpi = (PolicyInfo)itr.next();
                    if (vpi.getVersion().equals(versionNumber)) {
                        // The element from getVersions, rather than the row object, becomes the
                        // selected version, and its fields are set up for display.
                        getPolicyManagerModel().setSelectedVersion(vpi);
                        vpi.setupFields();
                        break;
                    }
                }
            }
        } catch (PolicyMgrException exp) {
            // Logs the error and shows a dialog built from bundle text for both keys. The method
            // then returns without a toolbar refresh, although the selection list may already have
            // been saved above.
            getLogger().severe(this.pmeBundle.getString(exp.getMessageKey()), exp);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.pmeBundle.getString(exp.getMessageKey()), 
                                      MessageFormat.format(this.pmeBundle.getString(exp.getDetailMessageKey()), exp.getLocalizedMessage()));
            return;
        }
        updateVersionTableToolbarState();
    }

    /**
     * Method to encapsulate updating the enable/disable state of the Version History view toolbar buttons.
     */
    protected void updateVersionTableToolbarState() {
        // Queues the toolbar container and its view, delete and restore buttons, using their ids
        // as they stand, for partial re-render so their enabled state follows the selection just
        // changed.
        addPartialTarget("emT:version-table-toolbar");
        addPartialTarget("emT:toolbar-btn-view");
        addPartialTarget("emT:toolbar-btn-delete");
        addPartialTarget("emT:toolbar-btn-restore");
        addPartialTarget("emT:toolbar-btn-resore-like");
    }
    
    /**
     * Collects the "version" value from each selected row's data map; the result is empty when the
     * table or its key set is null.
     */
    private List getSelectedVersions(SelectionEvent event) {
        List result = new ArrayList(0);
        RichTable table = (RichTable)event.getComponent();
        if (table != null) {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            if (rowKeySet != null) {
                // cache current rowKey
                Object oldRowKey = table.getRowKey();
                try {
                    // iterate over selected rows
                    for (Iterator i = rowKeySet.iterator(); i.hasNext(); ) {
                        // select next row
                        Object rowKey = i.next();
                        // Null keys are skipped; each remaining key makes its row current before
                        // its data is read.
                        if (rowKey != null) {
                            table.setRowKey(rowKey);
                            // get data for current row from table
                            Map obj = (Map)table.getRowData();
                            // from which the version attribute is fetched
                            String versionNumber = (String)obj.get("version");
                            // Row data must be a Map that holds a String under "version"; any
                            // other type throws ClassCastException, and the row key is still
                            // restored.
                            result.add(versionNumber);
                        }
                    }
                } finally {
                    // restore the row key
                    table.setRowKey(oldRowKey);
                }
            }
        }
        return result;
    }

    /**
     * Loads the version history for the model's selected policy and rewrites each entry's date and
     * status into display text before returning the list.
     */
    public List<PolicyInfo> getHistoryVersions() {

        PolicyManagerModelBean model = getPolicyManagerModel();
        PolicyInfo pi = model.getSelectedPolicy();
        List<PolicyInfo> versionList = null;

        try{
            // On any exception a dialog is shown and versionList stays null, so the loop is
            // skipped and null is returned.
            versionList =  model.getVersionHistory(pi);
        } catch (Exception exp) {        
            getLogger().severe(this.pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"), exp);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      this.pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"),
                                      this.pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION_DETAIL"));
        }

        // format version dates and statuses for display
        DateFormat formatter = getDateTimeFormatter();
        if (versionList != null) {
            for(PolicyInfo lPolicyInfo : versionList) {
                // Formats the raw date with the base class's date-time formatter and stores the
                // text as the version date.
                lPolicyInfo.setVersionDate(formatter.format(Long.valueOf(lPolicyInfo.getVersionRawDate())));
                
                // A status exactly equal to "enabled" becomes the YES text; any other value
                // becomes NO. A null status would throw here.
                String status = lPolicyInfo.getStatus().equals("enabled") 
                              ? wsmBundle.getString("YES") 
                              : wsmBundle.getString("NO");
                lPolicyInfo.setStatus(status);
             }
        }
        return (versionList);
    }

    /**
     * True only when exactly one row is stored as selected; the view icons use this flag.
     */
    public boolean getHasSinglePolicySelection() {
        return getVersionHistoryPageModel().getSelectedVersions().size() == 1;
    }
    
    /**
     * True only when exactly one row is selected and its version string differs from the selected
     * policy's, meaning the row is not the tip. For example, policy "3" with version "2" gives
     * true, and version "3" gives false.
     */
    public boolean getHasNonTipSinglePolicySelection() {
        
        if(getHasSinglePolicySelection()) {
            try {
                PolicyManagerModelBean model = getPolicyManagerModel();
                PolicyInfo pi = model.getSelectedPolicy();
                PolicyInfo vi = model.getSelectedVersion();
                return !pi.getVersion().equals(vi.getVersion());
            } catch (Exception e) {
                return false;
            }
        }
        return false;
        
    }
    
    /**
     * True when at least one row is stored as selected.
     */
    public boolean getHasPolicySelection() {
        return getVersionHistoryPageModel().getSelectedVersions().size() > 0;
    }
    
    /**
     * False when nothing is selected or any selected row has the policy's own version. For
     * example, rows 1 and 2 with the policy at 3 give true, while rows 2 and 3 give false; the
     * delete icons use this flag.
     */
    public boolean getHasNonTipPolicySelections() {
        
        List<PolicyInfo> selectedVersions = getVersionHistoryPageModel().getSelectedVersions();
        if(selectedVersions.size() > 0) {
            PolicyManagerModelBean model = getPolicyManagerModel();
            PolicyInfo pi = model.getSelectedPolicy();
            for(PolicyInfo vi : selectedVersions) {
                if(pi.getVersion().equals(vi.getVersion())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * The base class picks the enabled or disabled delete icon from the non-tip flag.
     */
    public String getDeleteIcon() {
        return getDeleteIcon(getHasNonTipPolicySelections());
    }
    
    public String getDeleteDepressedIcon() {
        return getDeleteDepressedIcon(getHasNonTipPolicySelections());
    }
    
    public String getDeleteHoverIcon() {
        return getDeleteHoverIcon(getHasNonTipPolicySelections());
    }
    
    /**
     * The view icons depend on there being exactly one selected row.
     */
    public String getViewIcon() {
        return getViewIcon(getHasSinglePolicySelection());
    }
    
    public String getViewDepressedIcon() {
        return getViewDepressedIcon(getHasSinglePolicySelection());
    }
    
    public String getViewHoverIcon() {
        return getViewHoverIcon(getHasSinglePolicySelection());
    }
        
    /**
     * Looked up from view scope on every call rather than cached, so each getter sees the list
     * most recently stored by an action or the selection listener.
     */
    private VersionHistoryPageModel getVersionHistoryPageModel() {
        return (VersionHistoryPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_VersionHistoryPageModel");
    }
}
