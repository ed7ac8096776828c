/*
 * Backs the notification UI's application module by looking up named view object instances and
 * turning their rows into plain lists, lookups and filtered queries. getUSMEntriesList converts
 * each USMEntries row into a UsmEntry, mapping the numeric security level and raw protocol text to
 * UsmEntry values, while getNotificationMethodsList and usmEntryExists scan NotifMethodsSNMPV3 and
 * USMEntries. The two search methods build a view criteria, apply it to TestResult or TestToRun
 * and execute the query, and externalConfigurationUpdateNeeded then scans the status values
 * TestToRun holds. Scans that call reset and next on the view object itself move its current row,
 * whereas getUSMEntriesList walks a separate iterator.
 */
package oracle.sysman.core.notif.uimodel.applicationModule;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal;
import oracle.sysman.core.notif.uimodel.util.TestResultFilterItem;
import oracle.sysman.core.notif.uimodel.view.NotifMethodsSNMPV3VORowImpl;
import oracle.sysman.core.notif.uimodel.view.TestResultVORowImpl;
import oracle.sysman.core.notif.uimodel.view.TestToRunVORowImpl;
import oracle.sysman.core.notif.uimodel.view.USMEntriesVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Implementation class for application module(AM) used in Core Notifications UI Model
 * <p/>
 *
 */
public class NotifUiAMLocalImpl extends EMApplicationModuleImpl implements NotifUiAMLocal {

    public static final String DATA_CONTROL_NAME = "NotifUiAMLocalImpl"; //$NON-NLS-1$

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#getUSMEntriesList()
     */
    @Override
    public List<UsmEntry> getUSMEntriesList() {
        ArrayList<UsmEntry> usms = new ArrayList<UsmEntry>();
        EMViewObjectImpl vo = getUSMEntries();
        // A secondary iterator leaves the view object's own current row untouched. The finally
        // block closes it even when something throws partway, such as a cast, intValue on a null
        // security level, or valueOf, and then no list is returned.
        RowSetIterator iterator = vo.createRowSetIterator(null);
        try {
            while (iterator.hasNext()) {
                USMEntriesVORowImpl usmRow = (USMEntriesVORowImpl) iterator.next();
                UsmEntry usm = new UsmEntry();
                final int securityLevelNum = usmRow.getUsmSecurityLevel().intValue();
                final String authProtocolText = usmRow.getAuthProtocolRaw();
                final String privProtocolText = usmRow.getPrivProtocolRaw();

                usm.setUserName(usmRow.getUsmUserName());

                // set auth type
                if (UsmEntry.SecurityLevel.AUTH_PRIV.getIntValue() == securityLevelNum) {
                    usm.setSecurityLevel(UsmEntry.SecurityLevel.AUTH_PRIV);
                } else if (UsmEntry.SecurityLevel.AUTH_NO_PRIV.getIntValue() == securityLevelNum) {
                    usm.setSecurityLevel(UsmEntry.SecurityLevel.AUTH_NO_PRIV);
                } else {
                    usm.setSecurityLevel(UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV);
                }
                // set authorization protocol
                if (authProtocolText == null || authProtocolText.equals("")) {
                    usm.setAuthProtocol(null);
                } else {
                    usm.setAuthProtocol(UsmEntry.AuthProtocol.valueOf(authProtocolText));
                }
                // set privacy protocol
                if (privProtocolText == null || privProtocolText.equals("")) {
                    usm.setPrivProtocol(null);
                } else {
                    usm.setPrivProtocol(UsmEntry.PrivProtocol.valueOf(privProtocolText));
                }

                usms.add(usm);
            }
        } finally {
            iterator.closeRowSetIterator();
        }
        return usms;
    }

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#getNotificationMethodsList()
     */
    @Override
    public List<String> getNotificationMethodsList() {
        ArrayList<String> notifMethods = new ArrayList<String>();
        EMViewObjectImpl vo = getNotifMethodsSNMPV3();
        // reset puts the default iterator before the first row so the scan covers every row in the
        // current row set. An empty view object yields an empty list, and after the loop the last
        // row stays current for other code bound to this view object.
        vo.reset();
        while (vo.hasNext()) {
            NotifMethodsSNMPV3VORowImpl usmRow = (NotifMethodsSNMPV3VORowImpl) vo.next();
            notifMethods.add(usmRow.getDeviceName());
        }
        return notifMethods;
    }

    /**
     * Check if notification method exist as an USM entry.
     * 
     * @param userName
     * @return true if an USM entry with the given user name exists
     */
    public boolean usmEntryExists(String userName) {
        // A null name returns false without touching the view object; otherwise the scan stops at
        // the first exact, case-sensitive match and leaves that row current.
        if (userName != null) {
            EMViewObjectImpl vo = getUSMEntries();
            vo.reset();
            while (vo.hasNext()) {
                if (userName.equals(((USMEntriesVORowImpl) vo.next()).getUsmUserName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Container's getter for NotifMethodsSNMPV3
     * 
     * @return NotifMethodsSNMPV3
     */
    public EMViewObjectImpl getNotifMethodsSNMPV3() {

        // Each getter looks up the view object instance by name in this module and casts it to
        // EMViewObjectImpl, so these strings must match the instance names the module exposes.
        return (EMViewObjectImpl) findViewObject("NotifMethodsSNMPV3"); //$NON-NLS-1$

    }

    /**
     * Container's getter for OMSConfigurations.
     *
     * @return OMSConfigurations
     */
    public EMViewObjectImpl getOMSConfigurations() {
        return (EMViewObjectImpl) findViewObject("OMSConfigurations"); //$NON-NLS-1$
    }

    /**
     * Container's getter for USMEntries.
     *
     * @return USMEntries
     */
    public EMViewObjectImpl getUSMEntries() {
        return (EMViewObjectImpl) findViewObject("USMEntries"); //$NON-NLS-1$
    }

    /**
     * Container's getter for TestResult.
     *
     * @return TestResult
     */
    public EMViewObjectImpl getTestResult() {
        return (EMViewObjectImpl) findViewObject("TestResult"); //$NON-NLS-1$
    }

    /**
     * Container's getter for TestToRun.
     *
     * @return TestToRun
     */
    public EMViewObjectImpl getTestToRun() {
        return (EMViewObjectImpl) findViewObject("TestToRun"); //$NON-NLS-1$
    }

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#searchTestResultsUsingAdditionalCriteria(java.util.List)
     */
    @Override
    public void searchTestResultsUsingAdditionalCriteria(List<TestResultFilterItem> filterItems) {
        EMViewObjectImpl vo = getTestResult();
        ViewCriteria vc = vo.createViewCriteria();
        
        // create criteria
        for (TestResultFilterItem filter : filterItems) {
            ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
            vcRow.setAttribute(TestResultVORowImpl.METHODID, filter.getMethodName());
            vc.addRow(vcRow);
            
            vcRow.setAttribute(TestResultVORowImpl.OMSID, filter.getOmsId());
            vc.addRow(vcRow);
        }
      
        // The criteria is applied and the query executed in the same call, so TestResult holds the
        // filtered rows when this returns; an empty filter list applies a criteria with no rows.
        vo.applyViewCriteria(vc);
        
        vo.executeQuery();
    }

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#searchTestToRunByMethod(java.lang.String)
     */
    @Override
    public void searchTestToRunByMethod(String methodId) {
        EMViewObjectImpl vo = getTestToRun();
        ViewCriteria vc = vo.createViewCriteria();
        
        ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
        // One criteria row matches TestToRun's METHODID attribute to methodId; applying it and
        // querying sets the rows that externalConfigurationUpdateNeeded scans.
        vcRow.setAttribute(TestToRunVORowImpl.METHODID, methodId);
        vc.addRow(vcRow);
        
        vo.applyViewCriteria(vc);
        
        vo.executeQuery();

    }
    
    /**
     * Method used to refresh testresult vo
     * it is used to refresh the vo by executing empty rowset
     */
    @Override
    public void executeTestResultsEmptyRowSet(){
        // executeEmptyRowSet clears TestResult's rows without running its query, so it stays empty
        // until a search executes it again.
        findViewObject("TestResult").executeEmptyRowSet();
    }
    
    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#externalConfigurationUpdateNeeded() 
     * determines if any row requires external config update
     */
    @Override
    public boolean externalConfigurationUpdateNeeded() {
        // Reads whatever rows TestToRun currently holds, so the answer depends on the criteria
        // last applied to it.
        EMViewObjectImpl vo = getTestToRun();
       
        vo.reset();
        while (vo.hasNext()) {
            String testStatus = ((TestToRunVORowImpl) vo.next()).gettestStatus();
            // Returns at the first row whose status is "3" or "4"; in CoreNotifUtil's test-to-run
            // labels these map to LAST_ATTEMP_FAILED and NOT_TESTED_SINCE_LAST_CONFIGURATION. A
            // null status matches neither, and the early return leaves that row current.
            if ("3".equals(testStatus) || "4".equals(testStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Container's getter for RulesForDevice.
     *
     * @return RulesForDevice
     */
    public EMViewObjectImpl getRulesForDevice() {
        return (EMViewObjectImpl) findViewObject("RulesForDevice");
    }

    /**
     * Container's getter for MessageBodies.
     *
     * @return MessageBodies
     */
    public EMViewObjectImpl getMessageBodies() {
        return (EMViewObjectImpl) findViewObject("MessageBodies");
    }

    /**
     * Container's getter for UserMessages.
     *
     * @return UserMessages
     */
    public EMViewObjectImpl getUserMessages() {
        return (EMViewObjectImpl) findViewObject("UserMessages");
    }
}
