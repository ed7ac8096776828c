/*
 * Client-side proxy for the application module. Each of its methods takes no arguments and
 * forwards its call by name through the inherited riInvokeExportedMethod, so this class only
 * relays results. Methods declared to return String cast the returned Object, and void methods
 * discard it. The name strings must stay identical to the names the module exports, because the
 * call is resolved by that name at run time rather than checked by the compiler.
 */
package oracle.sysman.core.selfupdate.uimodel.applicationModule.client;

// ---------------------------------------------------------------------
// ---    Client interface for Application Module Named: "SelfUpdateAM"
// ---------------------------------------------------------------------


public class SelfUpdateAMClient extends oracle.jbo.client.remote.ApplicationModuleImpl implements oracle.sysman.core.selfupdate.uimodel.applicationModule.common.SelfUpdateAM 
{

    public SelfUpdateAMClient()
    {
    }

    public String applyUpdate()
    {
        // Both null arguments mean no parameter types and no values are sent, matching the empty
        // parameter list of every method here.
        Object _ret = riInvokeExportedMethod(this, "applyUpdate", null, null); 
        // If the remote side returns anything other than a String or null, this cast throws
        // ClassCastException.
        return (String)_ret;    
    }

    public void handleShowEntityType()
    {
        riInvokeExportedMethod(this, "handleShowEntityType", null, null); 
    }

    public String downloadUpdate()
    {
        Object _ret = riInvokeExportedMethod(this, "downloadUpdate", null, null); 
        return (String)_ret;    
    }

    public void handleHideButton()
    {
        riInvokeExportedMethod(this, "handleHideButton", null, null); 
    }

    public String showMoreInfo()
    {
        Object _ret = riInvokeExportedMethod(this, "showMoreInfo", null, null); 
        return (String)_ret;    
    }

    public String showFileNames()
    {
        Object _ret = riInvokeExportedMethod(this, "showFileNames", null, null); 
        return (String)_ret;    
    }

    public String refreshFromEmStore()
    {
        Object _ret = riInvokeExportedMethod(this, "refreshFromEmStore", null, null); 
        return (String)_ret;    
    }

    public void initializeVOs()
    {
        riInvokeExportedMethod(this, "initializeVOs", null, null); 
    }

    public String deleteUpdate()
    {
        Object _ret = riInvokeExportedMethod(this, "deleteUpdate", null, null); 
        return (String)_ret;    
    }

    public void refreshTables()
    {
        riInvokeExportedMethod(this, "refreshTables", null, null); 
    }

    public void refreshInfoTable()
    {
        riInvokeExportedMethod(this, "refreshInfoTable", null, null); 
    }

    public String showInfoDetails()
    {
        Object _ret = riInvokeExportedMethod(this, "showInfoDetails", null, null); 
        return (String)_ret;    
    }

    public String deleteInfoUpdate()
    {
        Object _ret = riInvokeExportedMethod(this, "deleteInfoUpdate", null, null); 
        return (String)_ret;    
    }

    public String makeInfoEntityUnread()
    {
        Object _ret = riInvokeExportedMethod(this, "makeInfoEntityUnread", null, null); 
        return (String)_ret;    
    }

}
