/*
 * Hides a fixed set of menu item ids for oracle_apache and oracle_webcache targets whose
 * VersionCategory property is blank or in a listed set, but only when EM runs with a repository.
 * customizeMenu reads the selected target from the current EM context, fetches its properties
 * through TargetManager, and marks matching items invisible at the top level and one submenu level
 * deep. getHideWebTierMenuIds supplies the id set for each of the two target types. A
 * TargetException from the lookup leaves the menu unchanged.
 */
package oracle.sysman.emas.view.ohs;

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
 * The WebTierMenuCustomizer class allows you to customize the menu items for a specific target
 */
public class WebTierMenuCustomizer implements EMMenuCustomizer {

    /**
     * Ids are compared with menu item ids by exact string match; both sets are static and shared
     * by all instances.
     */
    private static final Set<String> s_apacheHideMenuIds = SDKUtil.newSet(new String[]{"oracle_apahce_pcs_startup_repos", "oracle_apache_pcs_shutdown_repos", "oracle_apache_pcs_restart_repos"});
    private static final Set<String> s_webcacheHideMenuIds = SDKUtil.newSet(new String[]{"oracle_webcache_pcs_startup_repos", "oracle_webcache_pcs_shutdown_repos", "oracle_webcache_pcs_restart_repos"});

    /**
     * this method will customize the menu based on EM context
     * 
     * @param targetMenu
     */
    @SuppressWarnings("deprecation")
    @Override
    public void customizeMenu(EMMenu targetMenu) {
        // In repository-less mode the method skips all hiding and the menu keeps every item.
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
        String targetType = EMContext.getCurrentEMContext().getSelectionContext().getType();
        // Without a selected target type there is nothing to look up, so the menu is left as it
        // is.
        if (targetType == null) {
            return;
        }

        String targetName = EMContext.getCurrentEMContext().getSelectionContext().getName();
        if (!isRepolessMode) {
            try {
                // Any other target type falls through without changing the menu.
                if (targetType.equals("oracle_apache") || targetType.equals("oracle_webcache")) {
                    TargetManager manager = TargetManager.getInstance();
                    TargetInstance targetInstance = manager.getTargetInstance(targetName, targetType);
                    TargetProperties targetProperties = targetInstance.getProperties();
                    String versionCategory = targetProperties.getValue("VersionCategory");
                    boolean verFlag = false;
                    if (targetType.equals("oracle_apache")) {
                        // A null or blank category counts as a match. For example, "1013plus"
                        // hides the items, while any category not in this list sets verFlag to
                        // false and keeps them visible.
                        verFlag = ((null == versionCategory || versionCategory.trim().isEmpty())
                                        || versionCategory.equals("pre902")
                                        || versionCategory.equals("9iASv90")
                                        || versionCategory.equals("904plus")
                                        || versionCategory.equals("1013plus"));
                    } else {
                        // Web Cache uses its own category list; "10plus" matches here but not in
                        // the Apache list.
                        verFlag = ((null == versionCategory || versionCategory.trim().isEmpty())
                                        || versionCategory.equals("pre904")
                                        || versionCategory.equals("904plus")
                                        || versionCategory.equals("10plus"));
                    }

                    if (verFlag) {
                        // Never null here, because targetType was checked above to be one of the
                        // two types that getHideWebTierMenuIds maps.
                        Set<String> hideWTMenuIds = this.getHideWebTierMenuIds(targetType);

                        List<EMBaseMenuItem> targetMenuItems = targetMenu.getMenuItems();
                        if (null != targetMenuItems && !targetMenuItems.isEmpty()) {
                            for (EMBaseMenuItem targetMenuItem : targetMenuItems ) {
                                if (targetMenuItem instanceof EMOpenSubmenuMenuItem) {
                                    // A listed submenu entry is hidden as a whole; otherwise only
                                    // its direct children are checked, and deeper levels are not
                                    // visited.
                                    if (hideWTMenuIds.contains(targetMenuItem.getId())) {
                                        targetMenuItem.setVisible(false);
                                    } else {
                                        EMMenu targetSubMenu =
                                            ((EMOpenSubmenuMenuItem)targetMenuItem).getMenu();
                                        if (null != targetSubMenu &&
                                            null != targetSubMenu.getMenuItems()) {
                                            for (EMBaseMenuItem targetSubMenuItem :
                                                 targetSubMenu.getMenuItems()) {
                                                if (hideWTMenuIds.contains(targetSubMenuItem.getId())) {
                                                    targetSubMenuItem.setVisible(false);
                                                }
                                            }
                                        }
                                    }
                                } else if (hideWTMenuIds.contains(targetMenuItem.getId())) {
                                    targetMenuItem.setVisible(false);
                                }
                            }
                        }
                    }
                }
            } catch (TargetException e) {
                // ignored: the menu is left unchanged
            }
        }
    }

    /**
     * Returns null for any type other than the two handled, so callers must check the type first,
     * as customizeMenu does.
     */
    private Set<String> getHideWebTierMenuIds(String targetType) {

        Set<String> hideWTMenuIds = null;
        if (targetType.equals("oracle_apache")) {
            hideWTMenuIds = s_apacheHideMenuIds;
        } else if (targetType.equals("oracle_webcache")) {
            hideWTMenuIds = s_webcacheHideMenuIds;
        }
        return hideWTMenuIds;
    }

}
