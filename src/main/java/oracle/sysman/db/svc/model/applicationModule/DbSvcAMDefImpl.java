/*
 * Definition class for the service application module, adding nothing to its base.
 */
package oracle.sysman.db.svc.model.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

/**
 * Implementation class for DbSvcAMDef
 */
public class DbSvcAMDefImpl extends EMApplicationModuleDefImpl {
    public DbSvcAMDefImpl() {
        super();
    }
}
