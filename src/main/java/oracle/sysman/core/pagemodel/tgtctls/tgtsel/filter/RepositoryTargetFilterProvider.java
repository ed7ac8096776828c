/*
 * Builds the target-selector filter groups for repository mode, where each filter is a SQL
 * condition or subquery over the repository tables. Free-text groups wrap a SQL filter in
 * SQLParameterizedMatchFilter. Its applyValue turns the user's text into a LIKE pattern, binds it
 * to the single ? and marks the filter inactive when the pattern would match everything.
 * Multi-choice type groups build one filter per type with the type's internal name bound, and
 * preselect those named in selectedTypes.
 */
package oracle.sysman.core.pagemodel.tgtctls.tgtsel.filter;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.model.tgtctls.tgtsel.provider.NamePair;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.OutputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class RepositoryTargetFilterProvider implements TargetFilterProvider {
  private static Log4jLogger m_log = Log4jLogger.getLogger(RepositoryTargetFilterProvider.class);
  /**
   * Package-private; TargetFilterProviderFactory creates the instance.
   */
  RepositoryTargetFilterProvider() {
    
  }

  public AbstractTargetFilterGroup createTargetNameFilterGroup(String targetName) {
    // Caps both the accepted initial value and the input field length; a 300-character name is cut
    // to its first 256 characters.
    final int MAX_LENGTH = 256;
    if (targetName != null && targetName.length() > MAX_LENGTH) {
      // The exception is not thrown; it only gives the warning a stack trace from the point where
      // the long name arrived.
      Exception e = new IllegalArgumentException(targetName);
      targetName = targetName.substring(0, MAX_LENGTH);
      m_log.warn("Integrator provided name too long, truncating to: " + targetName, e);
    }
    // Case-insensitive LIKE on the target name; the ? is filled by
    // SQLParameterizedMatchFilter.applyValue.
    AbstractParameterizedTargetFilter targetNameFilter = 
      new     SQLParameterizedMatchFilter(new SQLFragmentTargetFilter("upper(--TARGET_NAME--) LIKE upper(?)"));
    InputTextTargetFilterGroup targetNameInputFilterGroup = 
      new InputTextTargetFilterGroup(targetNameFilter);
    targetNameInputFilterGroup.setValue(targetName);
    targetNameInputFilterGroup.setMaxLength(MAX_LENGTH);
    return targetNameInputFilterGroup;
  }

  public AbstractTargetFilterGroup createOnHostFilterGroup(String hostName) {
    // NVL replaces a null host column with '%' so that upper() and LIKE work on a non-null string.
    AbstractParameterizedTargetFilter onHostFilter = 
      new     SQLParameterizedMatchFilter(new SQLFragmentTargetFilter("upper(NVL(--HOST_NAME--,'%')) LIKE upper(?)"));
    InputTextTargetFilterGroup hostNameInputFilterGroup = 
      new InputTextTargetFilterGroup(onHostFilter);
    hostNameInputFilterGroup.setValue(hostName);
    return hostNameInputFilterGroup;
  }

  public AbstractTargetFilterGroup createTargetTypeFilterGroup(List<String> selectedTypes, List<NamePair> allTypes) {
    // With one type there is nothing to choose, so the group is a read-only label showing that
    // type's display name over an inactive filter with an empty fragment. An empty list goes to
    // the else branch.
    if (allTypes.size() == 1) {
      SQLFragmentTargetFilter sqlFilter = new SQLFragmentTargetFilter("");
      sqlFilter.setActive(false);
      sqlFilter.setDisplayName(allTypes.get(0).getDisplayName());
      OutputTextTargetFilterGroup outputText = new OutputTextTargetFilterGroup(sqlFilter);
      return outputText;
    } else {
      // Two or more types use the inheritance-aware group, which also matches targets whose type
      // has a selected parent type.
      AbstractTargetFilterGroup targetTypeFilterGroup = 
        new RepositoryTargetTypeInheritanceFilterGroup(selectedTypes, allTypes);
      return targetTypeFilterGroup;
    }
  }

  public AbstractTargetFilterGroup createMemberOfFilterGroup(String targetName) {
    // Selects targets that are members of a composite whose name matches the pattern, joining on
    // member_target_guid.
    AbstractParameterizedTargetFilter memberOfFilter = 
      new     SQLParameterizedMatchFilter(new SQLTargetFilter("select distinct t.target_guid from mgmt_targets t, mgmt_target_memberships m where t.target_guid = m.member_target_guid AND upper(m.composite_target_name) LIKE upper(?)"));
    InputTextTargetFilterGroup memberOfInputFilterGroup = 
      new InputTextTargetFilterGroup(memberOfFilter);
    memberOfInputFilterGroup.setValue(targetName);
    return memberOfInputFilterGroup;
  }

  public AbstractTargetFilterGroup createChildNameFilterGroup(String name) {
    // The reverse of the member-of query: selects composites that have a member whose name
    // matches, joining on composite_target_guid.
    AbstractParameterizedTargetFilter childNameFilter = 
      new     SQLParameterizedMatchFilter(new SQLTargetFilter("select distinct t.target_guid from mgmt_targets t, mgmt_target_memberships m where t.target_guid = m.composite_target_guid AND upper(m.member_target_name) LIKE upper(?)"));
    InputTextTargetFilterGroup childNameInputFilterGroup = 
      new InputTextTargetFilterGroup(childNameFilter);
    childNameInputFilterGroup.setValue(name);
    return childNameInputFilterGroup;
  }

  public AbstractTargetFilterGroup createChildTypeFilterGroup(List<String> selectedTypes, List<NamePair> allTypes) {
    // Unlike the type group, there is no single-type shortcut here and no setInactiveIfAllSelected
    // call.
    SelectManySQLTargetFilterGroup childTypeFilterGroup = new SelectManySQLTargetFilterGroup();
    List<AbstractTargetFilter> selectedFilters = new ArrayList<AbstractTargetFilter>();
    // A null selection is treated as empty, so no filter starts selected.
    if (selectedTypes == null) {
      selectedTypes = new ArrayList<String>();
    }
    for (NamePair targetType : allTypes) {
      // Each type gets its own subquery with its internal name bound as a fixed string, matching
      // composites with at least one member of that type.
      SQLTargetFilter filter = 
      new SQLTargetFilter("select distinct t.target_guid from mgmt_targets t, mgmt_target_memberships m where t.target_guid = m.composite_target_guid AND m.member_target_type = ?");
      List<TargetFilterBindVariable> bv = new ArrayList<TargetFilterBindVariable>();
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType.getInternalName()));
      filter.setBindVariables(bv);
      filter.setDisplayName(targetType.getDisplayName());
      childTypeFilterGroup.addFilter(filter);
      // Selection compares internal names, so a selected name absent from allTypes is ignored.
      if (selectedTypes.contains(targetType.getInternalName())) {
        selectedFilters.add(filter);
      }
    }
    childTypeFilterGroup.setSelectedFilters(selectedFilters);
    return childTypeFilterGroup;
  }
  
  /**
   * Turns free text into a LIKE pattern bound to the wrapped filter's single ?.
   */
  private static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter {
    public SQLParameterizedMatchFilter(AbstractTargetFilter f) {
      super(f);
    }
    /**
     * Example: ' ab*c ' is trimmed to 'ab*c', padded to '%ab*c%', then becomes '%ab%c%', and the
     * filter is active. Null, blank, '*' or '%' all end as strings of only '%'; for example, '*'
     * becomes '%*%' and then '%%%'.
     */
    public void applyValue(String value) {
      if (value == null) {
        value = "%";
      }
      value = value.trim();
      if (value.equals("")) {
        value = "%";
      }
      if (!value.startsWith("%")) {
        value = "%" + value;
      }
      if (!value.endsWith("%")) {
        value = value + "%";
      }
      // '*' is accepted as a wildcard for '%'. The replacement comes after padding, so '*ab'
      // becomes '%*ab%' and then '%%ab%'.
      value = value.replace('*', '%');
      // A pattern of only '%' would match every non-null value, so the filter is marked inactive
      // instead.
      getFilter().setActive(!value.matches("^%*$"));
      List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
      bindings.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, value));
      // Both SQL filter kinds take the same one-element binding list; any other filter type gets
      // no binding but still has its active flag set.
      if (getFilter() instanceof SQLTargetFilter) {
        SQLTargetFilter filter = (SQLTargetFilter) getFilter();
        filter.setBindVariables(bindings);
      } else if (getFilter() instanceof SQLFragmentTargetFilter) {
        SQLFragmentTargetFilter filter = (SQLFragmentTargetFilter) getFilter();
        filter.setBindVariables(bindings);            
      }
      
    }
  }
}
