package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * A navigation command of the database menus whose entry shows only when each registered checker
 * passes the entry's criteria of its kind: "scopeRenderCriteriaMap" (ScopeChecker) and
 * "versionRenderCriteriaMap" (VersionChecker); subclasses register more checkers.
 */
public class ScopeVersionBasedDBNavigationMenuCommand extends EMNavigationMenuCommand
{
  /** The checkers by the name of the criteria that they read. */
  protected HashMap m_visibleCheckers = new HashMap();

  public ScopeVersionBasedDBNavigationMenuCommand()
  {
    registerVisibleChecker();
  }

  protected void registerVisibleChecker()
  {
    m_visibleCheckers.put("scopeRenderCriteriaMap", new ScopeChecker());
    m_visibleCheckers.put("versionRenderCriteriaMap", new VersionChecker());
  }

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    if (mi.isVisible())
    {
      for (Object renderCriteria : m_visibleCheckers.keySet())
      {
        Checker checker = (Checker) m_visibleCheckers.get(renderCriteria);
        if (!checker.Check(emContext, (Map) getValue((String) renderCriteria)))
        {
          mi.setVisible(false);
          break;
        }
      }
    }
    return mi;
  }
}
