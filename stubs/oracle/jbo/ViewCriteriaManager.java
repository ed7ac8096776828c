/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteriaManager, the names of
 * the view criteria that a view object applies when its query runs. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

import java.util.LinkedHashSet;
import java.util.Set;

public class ViewCriteriaManager {
  private final Set<String> _applied = new LinkedHashSet<String>();

  /** Stops applying the view criteria of the name. */
  public void removeApplyViewCriteriaName(String name) {
    _applied.remove(name);
  }
}
