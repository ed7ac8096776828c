/*
 * Exposes listener application module setup, with the listener name and target type, to clients.
 */
package oracle.sysman.db.listener.model.view.common;

import oracle.jbo.ApplicationModule;

public interface ListenerAppModuleAM extends ApplicationModule {
   /**
    * The shown implementation logs failures rather than throwing, and returns the method's name.
    */
   String initializeLsnrAppModule(String lsnrName, String tgtType, String regionContext);
}
