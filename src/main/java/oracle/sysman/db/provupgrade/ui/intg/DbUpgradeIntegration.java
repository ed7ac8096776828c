/*
 * Registers, for each page of the upgrade task flows, the names of the scoped EM objects that page
 * uses, through the ApplicationManager singleton. Each name carries a pageFlowScope or viewScope
 * prefix, and each view path gets its own new array. The credentials page registers
 * "db_upgrade_cred_pagemodel" and its view, while the objects it looks up by name, such as
 * "db_upgrade_seldb_pagemodel", are registered under their own pages.
 */
package oracle.sysman.db.provupgrade.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class DbUpgradeIntegration extends Integration
{

    /**
     * "init" method overridden to register EM objects.
     * 
     * @param context
     *            Servlet context.
     */

    public void init(@SuppressWarnings("unused") ServletContext context)
    {
        ApplicationManager am = ApplicationManager.getInstance();
        // Reassigned before each call; each registration gets a new array, so later assignments do
        // not change arrays already passed.
        String serviceNames[] = null;

        serviceNames = new String[] { "pageFlowScope.db_upgrade_seldb_pagemodel", "pageFlowScope.db_upgrade_seldb_model",
                "viewScope.db_upgrade_seldb_view" };
        // The select-database page model and model are page flow scoped, so later pages can read
        // the chosen databases.
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-seldb", serviceNames);

        serviceNames = new String[] { "pageFlowScope.db_upgrade_pathdet_pagemodel", "viewScope.db_upgrade_pathdet_view",
                "pageFlowScope.db_upgrade_pathdet_model", "viewScope.db_provcommon_swlibsel_view" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-pathdetails", serviceNames);

        serviceNames = new String[] { "pageFlowScope.db_upgrade_patchdet_pagemodel", "viewScope.db_upgrade_patchdet_view" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-patchdetails", serviceNames);

        serviceNames = new String[] { "pageFlowScope.db_upgrade_config_pagemodel", "viewScope.db_upgrade_config_view",
                "pageFlowScope.db_upgrade_config_model" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-config", serviceNames);

        serviceNames = new String[] { "pageFlowScope.db_upgrade_cred_pagemodel", "viewScope.db_upgrade_cred_view" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-credentials", serviceNames);

        serviceNames = new String[] { "pageFlowScope.db_upgrade_schedule_pagemodel", "viewScope.db_upgrade_schedule_view" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-schedule", serviceNames);

        serviceNames = new String[] { "pageFlowScope.db_upgrade_access_notif_pagemodel" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-accessNotification", serviceNames);

        serviceNames = new String[] { "viewScope.db_upgrade_review_view" };
        am.registerEMObjectNamesForView("/dbprov-upgrade-task-flow/db-upgrade-review", serviceNames);

        // Instance Tracking Integration
        serviceNames = new String[] { "viewScope.db_upgrade_instance_tracking_view" };
        // Execution tracking is registered under a top-level path outside the upgrade task flow.
        am.registerEMObjectNamesForView("/dbUpgradeExecutionTracking", serviceNames);

        // Patch selector
        serviceNames = new String[] { "pageFlowScope.db_provupgrade_patchselector_pagemodel", "viewScope.db_provupgrade_patchselector_view" };
        // The patch selector has its own task flow path, separate from the upgrade pages.
        am.registerEMObjectNamesForView("/dbprov-upgrade-patchsel-task-flow/db-upgrade-patchSelector", serviceNames);

    }

}
