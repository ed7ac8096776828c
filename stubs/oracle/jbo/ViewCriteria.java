/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteria, a named filter of a
 * view object whose conditions take their values from the view object's bind variables, or are
 * given as rows of conditions (ViewCriteriaRow), any one of which a row must meet. Not served by
 * any registry: only the members that this project's code calls, written from the callers. The
 * conditions of a named criteria of a view object's definition are not read here: such a criteria
 * has no rows and filters nothing.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;

public class ViewCriteria {
  /** The criteria is applied by the database's query. */
  public static final int CRITERIA_MODE_QUERY = 1;
  /** The criteria is applied to the rows already fetched. */
  public static final int CRITERIA_MODE_CACHE = 2;

  private int _criteriaMode = CRITERIA_MODE_QUERY;
  private String _name;
  private final VariableValueManager _variables;
  private final List<ViewCriteriaRow> _rows = new ArrayList<ViewCriteriaRow>();

  public ViewCriteria(String name, VariableValueManager variables) {
    _name = name;
    _variables = variables;
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  /** The bind variables that the criteria's conditions read. */
  public VariableValueManager ensureVariableManager() {
    return _variables;
  }

  /** Where the criteria is applied; the stand-in filters the fetched rows either way. */
  public void setCriteriaMode(int criteriaMode) {
    _criteriaMode = criteriaMode;
  }

  public int getCriteriaMode() {
    return _criteriaMode;
  }

  /** A new row of conditions, not yet in the criteria. */
  public ViewCriteriaRow createViewCriteriaRow() {
    return new ViewCriteriaRow();
  }

  /** Adds a row of conditions: a row of the view object is kept when it meets any one row. */
  public void addElement(ViewCriteriaRow row) {
    _rows.add(row);
  }

  /** Drops the row of conditions from the criteria. */
  public void removeElement(ViewCriteriaRow row) {
    _rows.remove(row);
  }

  /** Adds a row of conditions, as addElement does. */
  public void addRow(ViewCriteriaRow row) {
    addElement(row);
  }

  /** The row of conditions at the index. */
  public Object get(int index) {
    return _rows.get(index);
  }

  /** Adds a row of conditions, as addElement does. */
  public boolean add(ViewCriteriaRow row) {
    addElement(row);
    return true;
  }

  /** Drops every row of conditions. */
  public void clear() {
    _rows.clear();
  }

  /** Puts the criteria back as it was defined: the rows of conditions added since are dropped. */
  public void resetCriteria() {
    _rows.clear();
  }

  /**
   * Whether the row is kept: the criteria has no rows of conditions, or the row meets them as
   * they are joined in order, each to those before it by its conjunction (OR, or AND when the
   * row's conjunction is ViewCriteriaRow.VCROW_CONJ_AND).
   */
  public boolean matches(Row row) {
    if (_rows.isEmpty())
      return true;
    boolean kept = _rows.get(0).matches(row);
    for (ViewCriteriaRow criteriaRow : _rows.subList(1, _rows.size())) {
      if (criteriaRow.getConjunction() == ViewCriteriaRow.VCROW_CONJ_AND)
        kept = kept && criteriaRow.matches(row);
      else
        kept = kept || criteriaRow.matches(row);
    }
    return kept;
  }
}
