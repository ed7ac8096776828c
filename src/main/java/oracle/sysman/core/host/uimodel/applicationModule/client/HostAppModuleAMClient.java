package oracle.sysman.core.host.uimodel.applicationModule.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.host.uimodel.applicationModule.common.HostAppModuleAM;

/**
 * class to return the caller object as if it was the real AppModule
 */


public class HostAppModuleAMClient extends ApplicationModuleImpl implements HostAppModuleAM {

    /**
     * This is the default constructor.
     */
    public HostAppModuleAMClient() {
    }

    /**
     * This looks up the nested module under the same instance name the server implementation uses.
     * It is not part of the shared interface.
     */
    public ApplicationModule getEcmSnapshotAM() {
        return findApplicationModule("EcmSnapshotAM1");
    }
    
    @Override
    public String executeGSQuery(String tn, String tt) 
        {
            Object _ret = riInvokeExportedMethod(this, "executeGSQuery",
                                             new String[] {"java.lang.String", "java.lang.String" }, new Object[] {
                                             tn, tt });
                                             return (String)_ret;
        }
    @Override
    public String executeConfigQuery(String tn, String tt) 
        {
            Object _ret = riInvokeExportedMethod(this, "executeConfigQuery",
                                             new String[] {"java.lang.String", "java.lang.String" }, new Object[] {
                                             tn, tt });
                                             return (String)_ret;
        }

}
