/*
 * Decides whether a navigation menu item is shown. It is visible only for a WebLogic domain target
 * whose version is 10.3.5 or later and whose JRF setting reads as true. getMenuItem reads the
 * domain's version through TargetManager and checks it with isPS4PLUS, which uses fieldEnd to find
 * each dotted part. It then takes isJRFEnabled either from the targets that manage the domain or,
 * in repository mode, from the domain's admin server via IS_JRF_ENABLED_QUERY. Any lookup or query
 * failure is logged and leaves the item hidden.
 */
package oracle.sysman.emas.view.seltrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SelectiveTracingMenuCommand extends EMNavigationMenuCommand {
    /**
     * Logger variable.
     */
    private static final Logger s_log = Logger.getLogger(SelectiveTracingMenuCommand.class);

    /**
     * Binds the domain name as its one parameter and follows the domain's app_composite_contains
     * associations to its WebLogic servers. It keeps the one flagged isAdminServer = YES and
     * returns that server's isJRFEnabled value.
     */
    private static final String IS_JRF_ENABLED_QUERY = "select distinct pp.property_value from mgmt_targets t, mgmt_targets ct, "
            + "gc_assoc_instances ai, mgmt_target_properties p, mgmt_target_properties pp "
            + "where ai.source_me_guid = t.target_guid and t.target_name = ? and "
            + "t.target_type = 'weblogic_domain' and ai.assoc_type = 'app_composite_contains' "
            + "and ai.dest_me_guid = ct.target_guid and ct.target_type = 'weblogic_j2eeserver' "
            + "and p.target_guid = ct.target_guid and p.property_name = 'isAdminServer' and "
            + "p.property_value = 'YES' and pp.target_guid = ct.target_guid and "
            + "pp.property_name = 'isJRFEnabled' ";

    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
        EMMenuItem mi = super.getMenuItem(emContext);
        // Starts hidden, and every path that fails or finds no JRF value leaves it false.
        boolean visibility = false;
        ContextObject pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();
        if ("weblogic_domain".equals(targetType)) {
            try {
                TargetManager manager = TargetManager.getInstance();
                TargetInstance instance = manager.getTargetInstance(targetName, targetType);
                String version = instance.getProperty("version");
                if (isPS4PLUS(version)) {
                    if (!TargetManager.isRepositoryMode()) {
                        Collection<TargetInstance> managedByTargets = manager.getAssociatedTargets(targetName, targetType,
                                "managedBy");
                        // The first managedBy target that carries an isJRFEnabled property
                        // decides. Boolean.valueOf gives true only for "true" in any letter case,
                        // so any other value hides the item.
                        for (TargetInstance managedByTarget : managedByTargets) {
                            String isJrfEnabled = managedByTarget.getProperty("isJRFEnabled");
                            if (isJrfEnabled != null) {
                                visibility = Boolean.valueOf(isJrfEnabled);
                                break;
                            }
                        }
                    } else {
                        Connection conn = null;
                        PreparedStatement ps = null;
                        ResultSet rs = null;
                        String query = IS_JRF_ENABLED_QUERY;
                        try {
                            conn = EMExecutionContext.getExecutionContext().getConnection();
                            ps = conn.prepareStatement(query);
                            ps.setString(1, targetName);
                            rs = ps.executeQuery();
                            // Only the first row is read; DISTINCT folds identical values from
                            // several matching rows into one.
                            if (rs.next()) {
                                visibility = Boolean.parseBoolean(rs.getString("property_value"));
                            }
                        } catch (SQLException e) {
                            s_log.severe("Error executing the query in getMenuItem" + e.getMessage(), new Object[0]);
                        } finally {
                            JDBCUtil.close(ps, rs);
                        }
                    }
                }
            } catch (TargetException e) {
                s_log.severe("Error getting TargetInstance for target: " + targetName + " type: " + targetType,
                        new Object[0]);
            }
        }
        mi.setVisible(visibility);
        return mi;
    }

    private boolean isPS4PLUS(String version) {
        // true when the version is 10.3.5 or later
        int number = Integer.parseInt(version.substring(0, version.indexOf('.')));
        if (number < 10) {
            return false;
        }
        if (number > 10) {
            return true;
        }
        number = Integer.parseInt(version.substring(3, fieldEnd(version, 4)));
        if (number < 3) {
            return false;
        }
        if (number > 3) {
            return true;
        }
        // The patch number is likewise read from index 5 to the next dot, or to the end of the
        // string when there is no fourth dotted part, as in "10.3.5".
        number = Integer.parseInt(version.substring(5, fieldEnd(version, 6)));
        if (number >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first dot at or after from, or the string length when none follows,
     * so the last dotted part runs to the end.
     */
    private static int fieldEnd(String version, int from) {
        int end = version.indexOf('.', from);
        return end < 0 ? version.length() : end;
    }
}
