/*
 * Offers one selectable filter per target type and, when applied, matches targets of the selected
 * types and targets whose parent type is selected. Each per-type filter carries only a bind
 * variable holding the type's internal name. accept builds one combined SQL fragment from those
 * bindings, swaps it in as the only selected filter while the visitor runs, and then restores the
 * user's selection. When isAllFiltersSelected() is true, or the selection is null or empty, accept
 * does not call the visitor.
 */
package oracle.sysman.core.pagemodel.tgtctls.tgtsel.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.model.tgtctls.tgtsel.provider.NamePair;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLFragmentTargetFilterGroup;

public class RepositoryTargetTypeInheritanceFilterGroup extends SelectManySQLFragmentTargetFilterGroup {

  /**
   * allTypes must be non-null; a null selectedTypes selects nothing.
   */
  public RepositoryTargetTypeInheritanceFilterGroup(List<String> selectedTypes, List<NamePair> allTypes) {
    super();
    List<AbstractTargetFilter> selectedFilters = new ArrayList<AbstractTargetFilter>();
    if (selectedTypes == null) {
      selectedTypes = new ArrayList<String>();
    }
    for (NamePair targetType : allTypes) {
      // The fragment text is empty because accept supplies the SQL; only the bind variable is
      // used.
      SQLFragmentTargetFilter filter = 
      new SQLFragmentTargetFilter("");
      List<TargetFilterBindVariable> bv = new ArrayList<TargetFilterBindVariable>();
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType.getInternalName()));
      filter.setBindVariables(bv);
      filter.setDisplayName(targetType.getDisplayName());
      addFilter(filter);
      if (selectedTypes.contains(targetType.getInternalName())) {
        selectedFilters.add(filter);
      }
    }
    setSelectedFilters(selectedFilters);
    setInactiveIfAllSelected(true);
  }
  
  /**
   * Intercept accept so we can add the parent types to the applied query
   * without changing what filters are selected
   */
  public void accept(TargetFilterGroupVisitor visitor) {
    if (!isAllFiltersSelected() && getSelectedFilters() != null && !getSelectedFilters().isEmpty()) {
      // A copy is needed because setSelectedFilters replaces the selection, and the originals must
      // be put back after the visit.
      List<AbstractTargetFilter> oldSelectedFilters = new ArrayList<AbstractTargetFilter>();
      oldSelectedFilters.addAll(getSelectedFilters());
      // For selected types A and B this yields '--TARGET_TYPE-- IN ( ?,  ?) OR --TARGET_TYPE-- IN
      // (select target_type from mgmt_target_types where parent_target_type IN ( ?,  ?))'.
      StringBuilder sb = new StringBuilder("--TARGET_TYPE-- IN (");
      for (int i = 0; i < oldSelectedFilters.size(); i++) {
        sb.append(" ?");
        if (i+1 < oldSelectedFilters.size()) {
          sb.append(", ");
        } else {
          sb.append(")");
        }
      }
      sb.append(" OR --TARGET_TYPE-- IN (");
      sb.append("select target_type from mgmt_target_types where parent_target_type IN (");
      for (int i = 0; i < oldSelectedFilters.size(); i++) {
        sb.append(" ?");
        if (i+1 < oldSelectedFilters.size()) {
          sb.append(", ");
        } else {
          sb.append("))");
        }
      }
      SQLFragmentTargetFilter newFilter = new SQLFragmentTargetFilter(sb.toString());
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
      // The selected names are bound twice in the same order (A, B, A, B) to fill both IN lists.
      // The cast relies on the selected filters being SQLFragmentTargetFilter instances, as the
      // constructor creates them.
      for (int i = 0; i < 2; i++) {
        for (AbstractTargetFilter f : oldSelectedFilters) {
          SQLFragmentTargetFilter sf = (SQLFragmentTargetFilter) f;
          bindVars.addAll(sf.getBindVariables());
        }
      }
      newFilter.setBindVariables(bindVars);
      setSelectedFilters(Arrays.asList(new AbstractTargetFilter[] { newFilter }));
      visitor.visit(this);
      // Restoring after the visit keeps the displayed selection unchanged.
      setSelectedFilters(oldSelectedFilters);
    }
  }

  /**
   * Returns true regardless of the value passed to setInactiveIfAllSelected.
   */
  @Override
  public boolean isInactiveIfAllSelected() {
    return true;
  }
}
