package oracle.sysman.db.svc.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

/**
 * Application module interface for DbSvcHomeModel module
 */
public interface DbSvcAM extends ApplicationModule {
    /**
     * Returns the value of one target property, empty when the property is not found.
     */
    String initDbSvcPropData(String target, String type, String property);
}
