/*
 * A client proxy that forwards initParamValues through the application module proxy to the server
 * view object, naming the parameter type.
 */
package oracle.sysman.core.host.uimodel.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.host.uimodel.view.common.HostStorageVO1;

public class HostStorageVO1Client extends  ViewUsageImpl implements HostStorageVO1 {

    /**
     * This is the default constructor.
     */
    public HostStorageVO1Client() {
    }

    @Override
    public void initParamValues(String v) {
        getApplicationModuleProxy().riInvokeExportedMethod(this, "initParamValues",
                                                        new String[] {"java.lang.String" },
                                                        new Object[] {v });


    }
}
