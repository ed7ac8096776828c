/*
 * Binds the domain migration monitoring table to its view-scoped model bean and to the migration
 * message bundle. The rest of the table behaviour is inherited from BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.env.migration;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class DomainMntrMigrationTableViewBean extends BaseTableViewBean {
    
    private static final Logger LOG =
        Logger.getLogger(DomainMntrMigrationTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_env_migration_DomainMntrMigrationTableViewBean";

    @Override
    public String getModelBeanName() {
        return "viewScope." + "oracle_sysman_as_wlsc_model_env_migration_DomainMntrMigrationTableModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg";
    }
}
