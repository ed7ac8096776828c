package oracle.sysman.db.common.pojo.menu;

/**
 * This command class introduces a CompositeChecker Requires a "compositeRenderCriteriaMap" to be
 * set for the renderer for a menu entry. The "compositeRenderCriteriaMap" must contain
 * "standByVersionOrHigher" and "nonStandByVersionOrHigher" properties where the standByVersionOrHigher value
 * will be used to compare if target versions should match for physical standby or higher target
 * and the nonStandByVersionOrHigher will be used to compare if target versions should match for
 * regular (non-physical standby) targets.
 */
public class CompositeDBNavigationMenuCommand extends ScopeVersionBasedDBNavigationMenuCommand {
    @Override
    protected void registerVisibleChecker() {
        super.registerVisibleChecker();

        // The CompositeChecker is registered under the same key the menu entry uses for its
        // criteria map, after the parent's checkers are in place.
        m_visibleCheckers.put("compositeRenderCriteriaMap", new CompositeChecker(new ScopeChecker(), new VersionChecker()));
    }
}
