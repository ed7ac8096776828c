/*
 * Gives a client-side proxy for the same interface. Each method forwards its call by method name
 * through riInvokeExportedMethod, along with parallel arrays of parameter type names and argument
 * values, and casts the returned Object back to the interface's return type. No-argument methods
 * pass null for both arrays, and void methods ignore the result.
 */
package oracle.sysman.core.notif.uimodel.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal;
import oracle.sysman.core.notif.uimodel.util.TestResultFilterItem;

/**
 * This class is a wrapper which is used for RI purpose
 * <p/>
 *
 */
public class NotifUiAMLocalClient extends ApplicationModuleImpl implements NotifUiAMLocal {

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#getNotificationMethodsList()
     */
    @SuppressWarnings("unchecked") //$NON-NLS-1$
    @Override
    public List<String> getNotificationMethodsList() {
        Object _ret = riInvokeExportedMethod(this,
                "getNotificationMethodsList", null, null);
        // The cast is unchecked, so element types are not verified here; a wrong element type
        // surfaces only when a caller reads an element.
        return (List<String>) _ret;
    }

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#getUSMEntriesList()
     */
    @SuppressWarnings("unchecked") //$NON-NLS-1$
    @Override
    public List<UsmEntry> getUSMEntriesList() {
        Object _ret = riInvokeExportedMethod(this, "getUSMEntriesList", null, null);
        return (List<UsmEntry>) _ret;
    }

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#searchTestToRunByMethod(java.lang.String)
     */
    @Override
    public void searchTestToRunByMethod(String methodId) {
        // The type name at each index of the first array describes the argument at the same index
        // of the second.
        riInvokeExportedMethod(this, "searchTestToRunByMethod", new String[] { "java.lang.String" },
                                new Object[] { methodId });
    }

    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#searchTestResultsUsingAdditionalCriteria(java.util.List)
     */
    @Override
    public void searchTestResultsUsingAdditionalCriteria(List<TestResultFilterItem> filterItems) {
        // The type name passed includes the generic element type text, written as it appears in
        // the interface signature.
        riInvokeExportedMethod(this, "searchTestResultsUsingAdditionalCriteria", 
                               new String[] {"java.util.List<oracle.sysman.core.notif.uimodel.util.TestResultFilterItem>"},
                               new Object[]{filterItems});
    }
    
    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#executeTestResultsEmptyRowSet()
     */
    @Override
    public void executeTestResultsEmptyRowSet(){
        riInvokeExportedMethod(this, "executeTestResultsEmptyRowSet", null, null);
    }
    
    /**
     * @see oracle.sysman.core.notif.uimodel.applicationModule.common.NotifUiAMLocal#externalConfigurationUpdateNeeded() 
     */
    @Override
    public boolean externalConfigurationUpdateNeeded(){
        Object _ret = riInvokeExportedMethod(this, "externalConfigurationUpdateNeeded", null, null);
        // The result is unboxed from Boolean, so a null result would throw NullPointerException
        // instead of returning false.
        return (Boolean) _ret;
    }
}
