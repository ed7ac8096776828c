/*
 * Reads the selected target's type and name from the current EM context and, unless EM runs
 * without a repository, looks the target up to get its VersionCategory property. For the three
 * supported types, it decides from that category whether repository control items must go. When
 * they must, it walks the menu's top-level items and one level of submenus, and it hides every
 * item whose id is in the set for that type. A TargetException from the lookup ends the work
 * quietly, with no error shown.
 */
package oracle.sysman.emas.view.iam.common;

import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMBaseMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCustomizer;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Class implementing common menu customization for IDM targets: hides the
 * repository startup/shutdown/restart menu items for older version categories
 */

public class IAMMenuCustomizer implements EMMenuCustomizer {
    /**
     * Item ids hidden for the oracle_ldap type.
     */
    private static final Set<String> s_oidHideMenuIds =
        SDKUtil.newSet(new String[] { "oracle_ldap_pcs_startup_repos",
                                      "oracle_ldap_pcs_shutdown_repos",
                                      "oracle_ldap_pcs_restart_repos" });
    /**
     * Item ids hidden for the oracle_eps_server type.
     */
    private static final Set<String> s_dipHideMenuIds =
        SDKUtil.newSet(new String[] { "eps_server_pcs_startup_repos",
                                      "eps_server_pcs_shutdown_repos",
                                      "eps_server_pcs_restart_repos" });
    /**
     * The federation set has no restart id, so a restart item for that type is never hidden here.
     */
    private static final Set<String> s_oifHideMenuIds =
        SDKUtil.newSet(new String[] { "oracle_federation_pcs_startup_repos",
                                      "oracle_federation_pcs_shutdown_repos" });


    public void customizeMenu(EMMenu targetMenu) {

        // In repository-less mode the lookup below is skipped, so no item is ever hidden.
        boolean isRepoless = EMServletUtil.isEMRepositoryless();
        String targetType =
            EMContext.getCurrentEMContext().getSelectionContext().getType();
        String targetName =
            EMContext.getCurrentEMContext().getSelectionContext().getName();
        // A missing type or name returns at once and leaves the menu as it is.
        if ((targetType != null) && (targetName != null)) {
            if (!isRepoless) {
                // Look up the target instance
                try {
                    // Throws TargetException when the target cannot be resolved; the catch below
                    // then leaves the menu untouched.
                    TargetInstance targetInstance =
                        TargetManager.getInstance().getTargetInstance(targetName,
                                                                      targetType);
                    TargetProperties targetProperties =
                        targetInstance.getProperties(); // Store the PropertyBag
                    // Get VersionCategory Value
                    String versionCategory =
                        targetProperties.getValue("VersionCategory");
                    // Starts false, so any type other than the three listed never hides anything.
                    boolean verFlag = false;
                    // The category must be null, blank or one of three exact values: "1013plus"
                    // gives true, "11g" gives false, and " pre904" with a leading space gives
                    // false, because trim is used only for the blank check.
                    if (targetType.equals("oracle_ldap") ||
                        targetType.equals("oracle_eps_server")) {
                        /**
                         * Hides the Startup, Shutdown and Restart Repository
                         * menu items. verFlag is set to true for the
                         * version categories below, read from the
                         * VersionCategory target property
                         **/
                        verFlag = (null == versionCategory) ||
                        (versionCategory.trim().isEmpty()) ||
                        (versionCategory.equals("pre904")) ||
                        (versionCategory.equals("904plus")) ||
                        (versionCategory.equals("1013plus"));
                    } else if (targetType.equals("oracle_federation")) {
                        // For federation only null, blank or exactly "1014plus" sets the flag.
                        verFlag =
                                (null == versionCategory) || (versionCategory.trim().isEmpty()) ||
                                (versionCategory.equals("1014plus"));

                    }
                    if (verFlag) {
                        // The flag can be true only for the three types that getHideMenuIds maps,
                        // so the set is not null here.
                        Set<String> hideMenuIds = getHideMenuIds(targetType);
                        List<EMBaseMenuItem> targetMenuItems =
                            targetMenu.getMenuItems();
                        // A null or empty item list means there is nothing to hide.
                        if (null != targetMenuItems &&
                            !targetMenuItems.isEmpty()) {
                            for (EMBaseMenuItem targetMenuItem :
                                 targetMenuItems) {
                                //hide matching items inside submenus
                                if (targetMenuItem instanceof
                                    EMOpenSubmenuMenuItem) {
                                    // Only one submenu level is searched; items nested deeper are
                                    // not checked, and a submenu entry's own id is never tested
                                    // against the set.
                                    EMMenu targetSubMenu =
                                        ((EMOpenSubmenuMenuItem)targetMenuItem).getMenu();
                                    if (targetSubMenu != null &&
                                        targetSubMenu.getMenuItems() != null) {
                                        for (EMBaseMenuItem targetSubMenuItem :
                                             targetSubMenu.getMenuItems()) {
                                            if (hideMenuIds.contains(targetSubMenuItem.getId())) {
                                                // Items are only made invisible; they stay in the
                                                // menu's list.
                                                targetSubMenuItem.setVisible(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (hideMenuIds.contains(targetMenuItem.getId())) {
                                        targetMenuItem.setVisible(false);
                                    }
                                }
                            }
                        }
                    }
                } catch (TargetException te) {
                    // The lookup failure is swallowed and the method returns without reporting it.
                    return;
                }
            }
        } else
            return;


    }

    /**
     * Returns null for any other type; it is called only after the flag check, which already
     * limits the type to these three.
     */
    private Set<String> getHideMenuIds(String targetType) {
        Set<String> hideMenuIds = null;

        if (targetType.equals("oracle_ldap")) {
            hideMenuIds = s_oidHideMenuIds;
        } else if (targetType.equals("oracle_eps_server")) {
            hideMenuIds = s_dipHideMenuIds;
        } else if (targetType.equals("oracle_federation")) {
            hideMenuIds = s_oifHideMenuIds;
        }


        return hideMenuIds;
    }
    
}
