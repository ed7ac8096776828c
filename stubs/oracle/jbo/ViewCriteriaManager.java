/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteriaManager, the view
 * criteria that a view object applies when its query runs, by name. Not served by any registry:
 * only the members that this project's code calls, written from the callers, and those through
 * which the view object stand-in applies them.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewCriteriaManager {
  private final List<ViewCriteria> _applied = new ArrayList<ViewCriteria>();
  private final oracle.jbo.server.ViewObjectImpl _viewObject;

  public ViewCriteriaManager(oracle.jbo.server.ViewObjectImpl viewObject) {
    _viewObject = viewObject;
  }

  /** The default view criteria: one with no name and no rows, which every row meets. */
  public ViewCriteria getViewCriteria() {
    return new ViewCriteria(null, null);
  }

  /** The view criteria of the name, of the view object. */
  public ViewCriteria getViewCriteria(String name) {
    return _viewObject.getViewCriteria(name);
  }

  /** Stops applying the view criteria of the name. */
  public void removeApplyViewCriteriaName(String name) {
    for (Iterator<ViewCriteria> i = _applied.iterator(); i.hasNext();) {
      String applied = i.next().getName();
      if (applied != null && applied.equals(name))
        i.remove();
    }
  }

  /** The names of the applied view criteria, in the order they were applied. */
  public String[] getApplyViewCriteriaNames() {
    List<String> names = new ArrayList<String>();
    for (ViewCriteria criteria : _applied)
      names.add(criteria.getName());
    return names.toArray(new String[names.size()]);
  }

  /** Drops the view criteria of the name: it is no longer applied. */
  public void removeViewCriteria(String name) {
    removeApplyViewCriteriaName(name);
  }

  /** Stops applying every view criteria. */
  public void clearViewCriterias() {
    _applied.clear();
  }

  /** Applies the view criteria beside those applied (append), or in their place; null applies none. */
  public void applyViewCriteria(ViewCriteria criteria, boolean append) {
    if (!append)
      _applied.clear();
    if (criteria != null)
      _applied.add(criteria);
  }

  /** Whether the row meets every applied view criteria. */
  public boolean matches(Row row) {
    for (ViewCriteria criteria : _applied) {
      if (!criteria.matches(row))
        return false;
    }
    return true;
  }
}
