package oracle.sysman.db.common.pojo.menu;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Decides whether a database menu entry shows for the page's target, from the entry's render
 * criteria; a navigation command holds one checker for each kind of criteria.
 */
public abstract class Checker
{
  /**
   * @param renderCriteriaMap the entry's criteria of this kind, null when it has none
   * @return whether the entry shows
   */
  public abstract boolean Check(EMContext emContext, Map renderCriteriaMap);
}
