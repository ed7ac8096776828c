/*
 * Declares the two-string refresh call shared by the server module and its remote client stub.
 */
package oracle.sysman.core.cli.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CoreCliAppModuleAM extends ApplicationModule
{
    void doInstanceRefresh(String param1, String param2);
}
