/*
 * The two query methods, shared by the server module and its client proxy.
 */
package oracle.sysman.core.host.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface HostAppModuleAM  extends ApplicationModule{
 
        public String executeGSQuery(String tn, String tt);
       public String executeConfigQuery(String tn, String tt);
 
    }
