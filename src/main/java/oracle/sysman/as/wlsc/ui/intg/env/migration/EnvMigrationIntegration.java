/*
 * Registers the domain migration monitoring table view during init with the ApplicationManager
 * from getInstance.
 */
package oracle.sysman.as.wlsc.ui.intg.env.migration;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class EnvMigrationIntegration extends Integration {

  @SuppressWarnings("unchecked")
  public void init(ServletContext context) {
    ApplicationManager appMan = ApplicationManager.getInstance();  
    // The array holds three entries: two viewScope-prefixed names with the unprefixed view bean
    // between them.
    appMan.registerEMObjectNamesForView(
      "/as-wlsc-env-migration-DomainMntrMigrationTable",
      new String[] {"viewScope.oracle_sysman_as_wlsc_model_env_migration_DomainMntrMigrationTableModelBean", 
    		"oracle_sysman_as_wlsc_ui_view_env_migration_DomainMntrMigrationTableViewBean",
    		"viewScope.oracle_sysman_as_wlsc_model_env_migration_DomainMntrMigrationTableModelBean" });
 
  }
}
