/*
 * Builds the same six filter groups for repositoryless mode, where filters are Java predicates
 * tested against each TargetSelectorTarget rather than SQL. Free-text groups wrap an
 * AbstractJavaMatchFilter in JavaParameterizedMatchFilter. That wrapper normalizes the user's text
 * into an upper-case '%' pattern and stores it on the filter, and the filter's matches converts
 * the pattern to a regular expression. Type filters compare internal type names for equality.
 * Membership filters look up parents or members through TargetManager.getInstance() for each
 * target tested.
 */
package oracle.sysman.core.pagemodel.tgtctls.tgtsel.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.sysman.core.model.tgtctls.tgtsel.provider.NamePair;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.OutputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class RepositorylessTargetFilterProvider implements TargetFilterProvider {
  private static Log4jLogger m_log = Log4jLogger.getLogger(RepositorylessTargetFilterProvider.class);
  /**
   * Package-private; TargetFilterProviderFactory creates the instance.
   */
  RepositorylessTargetFilterProvider() {
    
  }
  
  public AbstractTargetFilterGroup createTargetNameFilterGroup(String targetName) {
    // Same 256-character cap as the repository provider, but the truncation is logged at debug
    // level.
    final int MAX_LENGTH = 256;
    if (targetName != null && targetName.length() > MAX_LENGTH) {
      Exception e = new IllegalArgumentException(targetName);
      targetName = targetName.substring(0, MAX_LENGTH);
      m_log.debug("Integrator provided name too long, truncating to: " + targetName, e);
    }
    AbstractParameterizedTargetFilter targetNameFilter = 
    new     JavaParameterizedMatchFilter(new JavaMatchNameFilter());
    InputTextTargetFilterGroup targetNameInputFilterGroup = 
      new InputTextTargetFilterGroup(targetNameFilter);
    targetNameInputFilterGroup.setValue(targetName);
    targetNameInputFilterGroup.setMaxLength(MAX_LENGTH);
    return targetNameInputFilterGroup;
  }
  public AbstractTargetFilterGroup createOnHostFilterGroup(String hostName) {
    AbstractParameterizedTargetFilter targetHostFilter = 
      new     JavaParameterizedMatchFilter(new JavaMatchHostFilter());
    InputTextTargetFilterGroup targetNameInputFilterGroup = 
      new InputTextTargetFilterGroup(targetHostFilter);
    targetNameInputFilterGroup.setValue(hostName);
    return targetNameInputFilterGroup;
  }
  public AbstractTargetFilterGroup createTargetTypeFilterGroup(List<String> selectedTypes, List<NamePair> allTypes) {
    if (allTypes.size() == 1) {
      // With a single type the group is a read-only label over an inactive equality filter on the
      // empty string, so only the display name matters.
      AbstractJavaTargetFilter filter = new JavaEqTypeFilter("");
      filter.setActive(false);
      filter.setDisplayName(allTypes.get(0).getDisplayName());
      OutputTextTargetFilterGroup outputText = new OutputTextTargetFilterGroup(filter);
      return outputText;
    } else {
      SelectManyJavaTargetFilterGroup targetTypeFilterGroup = new SelectManyJavaTargetFilterGroup();
      List<AbstractTargetFilter> selectedFilters = new ArrayList<AbstractTargetFilter>();
      if (selectedTypes == null) {
        selectedTypes = new ArrayList<String>();
      }
      for (NamePair targetType : allTypes) {
        // Exact, case-sensitive comparison of internal type names, with no parent-type expansion.
        AbstractJavaTargetFilter filter = new JavaEqTypeFilter(targetType.getInternalName());;
        filter.setDisplayName(targetType.getDisplayName());
        targetTypeFilterGroup.addFilter(filter);
        if (selectedTypes.contains(targetType.getInternalName())) {
          selectedFilters.add(filter);
        }
      }
      targetTypeFilterGroup.setSelectedFilters(selectedFilters);
      targetTypeFilterGroup.setInactiveIfAllSelected(true);
      return targetTypeFilterGroup;
    }
  }

  public AbstractTargetFilterGroup createMemberOfFilterGroup(String targetName) {
    AbstractParameterizedTargetFilter memberOfFilter = 
      new     JavaParameterizedMatchFilter(new JavaMatchMemberOfFilter());
    InputTextTargetFilterGroup memberOfInputFilterGroup = 
      new InputTextTargetFilterGroup(memberOfFilter);
    memberOfInputFilterGroup.setValue(targetName);
    return memberOfInputFilterGroup;
  }

  public AbstractTargetFilterGroup createChildNameFilterGroup(String name) {
    AbstractParameterizedTargetFilter childNameFilter = 
      new     JavaParameterizedMatchFilter(new JavaMatchChildNameFilter());
    InputTextTargetFilterGroup childNameInputFilterGroup = 
      new InputTextTargetFilterGroup(childNameFilter);
    childNameInputFilterGroup.setValue(name);
    return childNameInputFilterGroup;
  }

  public AbstractTargetFilterGroup createChildTypeFilterGroup(List<String> selectedTypes, List<NamePair> allTypes) {
    SelectManyJavaTargetFilterGroup childTypeFilterGroup = new SelectManyJavaTargetFilterGroup();
    List<AbstractTargetFilter> selectedFilters = new ArrayList<AbstractTargetFilter>();
    if (selectedTypes == null) {
      selectedTypes = new ArrayList<String>();
    }
    for (NamePair targetType : allTypes) {
      // Each filter accepts a composite that has at least one member of this type.
      AbstractJavaTargetFilter filter = new JavaEqChildTypeFilter(targetType.getInternalName());;
      filter.setDisplayName(targetType.getDisplayName());
      childTypeFilterGroup.addFilter(filter);
      if (selectedTypes.contains(targetType.getInternalName())) {
        selectedFilters.add(filter);
      }
    }
    childTypeFilterGroup.setSelectedFilters(selectedFilters);
    return childTypeFilterGroup;
  }

  /**
   * Applies the same normalization as the SQL variant, then upper-cases the pattern and stores it
   * on the Java filter instead of binding it.
   */
  private static class JavaParameterizedMatchFilter extends AbstractParameterizedTargetFilter {
    public JavaParameterizedMatchFilter(AbstractJavaMatchFilter f) {
      super(f);
    }
    public void applyValue(String value) {
      AbstractJavaMatchFilter filter = (AbstractJavaMatchFilter) getFilter();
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
      value = value.replace('*', '%');
      filter.setActive(!value.matches("^%*$"));
      // Upper-casing here and again in matches makes the comparison case-insensitive; '%' is
      // unaffected.
      value = value.toUpperCase();
      filter.setValue(value);
    }
  }
  /**
   * Holds a fixed value set at construction; each subclass decides what that value is compared
   * with.
   */
  private static abstract class JavaEqFilter extends AbstractJavaTargetFilter {
    private String m_value;
    public JavaEqFilter(String v) {
      m_value = v;
    }
    public String getValue() {
      return m_value;
    }
    public abstract boolean accept(TargetSelectorTarget target);
  }
  private static class JavaEqTypeFilter extends JavaEqFilter {
    public JavaEqTypeFilter(String v) {
      super(v);
    }
    public boolean accept(TargetSelectorTarget target) {
      return getValue().equals(target.getTargetType());
    }
  }
  private static class JavaEqChildTypeFilter extends JavaEqFilter {
    public JavaEqChildTypeFilter(String v) {
      super(v);
    }
    public boolean accept(TargetSelectorTarget target) {
      // Fetches the target's members by name and type on every call. If the target is unknown, the
      // error is logged and members stays null, which gives false unless the value is null.
      boolean result = false;
      TargetManager tm = TargetManager.getInstance();
      Collection<TargetInstance> members = null;
      try {
        members = tm.getMembers(target.getTargetName(), target.getTargetType());
      } catch (TargetNotFoundException e) {
        m_log.error("Unable to resolve target in child type filter", e);
      }
      if (getValue() == null) {
        // No type to compare against, so every target is accepted
        return true;
      }
      if (members != null) {
        for (TargetInstance ti : members) {
          // Stops at the first member whose type equals the value.
          result = result || getValue().equals(ti.getType());
          if (result)
            break;
        }
      }
      return result;
    }
  }
  /**
   * Wildcard matcher shared by the name, host, member-of and child-name filters; m_value holds the
   * pattern set through JavaParameterizedMatchFilter.applyValue.
   */
  private static abstract class AbstractJavaMatchFilter extends AbstractJavaTargetFilter {
    protected String m_value;

    public abstract boolean accept(TargetSelectorTarget target);

    /**
     * Case-insensitive match of str against the value, where '%' acts as a wildcard.
     */
    protected boolean matches(String str) {
      // A null field is matched as the empty string, so it passes only a pattern made of '%'
      // characters.
      if (str == null) {
        str = "";
      }
      if (getValue() == null) {
        setValue("%");
      }
      String actualValue = getValue();
      String regExp = toRegExp(actualValue.toUpperCase());
      str = str.toUpperCase();
      // Anchors are added only where the pattern lacks a leading or trailing '%'. Patterns from
      // applyValue always have both, so they match anywhere in the string. A pattern 'AB' set
      // directly would become '^\QAB\E$'.
      if (actualValue.charAt(0) != '%') {
        regExp = '^'+regExp;
      }
      if (actualValue.charAt(actualValue.length() -1) != '%') {
        regExp = regExp + '$';
      }
      return  str.matches(regExp);
    }

    /**
     * Splits on '%' keeping empty parts and quotes each literal part so that regex characters in
     * names match literally. It joins the parts with '.*' and never emits two in a row. Example:
     * '%AB%%C%' splits into '', 'AB', '', 'C', '' and yields '.*\QAB\E.*\QC\E.*'.
     */
    private static String toRegExp(String value) {
      StringBuilder sb = new StringBuilder();
      String[] parts = value.split("%", -1);
      for (int i = 0; i < parts.length; i++) {
        if (i > 0 && !(sb.length() >= 2 && sb.substring(sb.length() - 2).equals(".*"))) {
          sb.append(".*");
        }
        if (parts[i].length() > 0) {
          sb.append(Pattern.quote(parts[i]));
        }
      }
      return sb.toString();
    }

    public String getValue() {
      return m_value;
    }

    public void setValue(String str) {
      m_value = str;
    }
  }
  private static class JavaMatchNameFilter extends AbstractJavaMatchFilter {
    private JavaMatchNameFilter() {
      super();
    }
    public boolean accept(TargetSelectorTarget target) {
      return matches(target.getTargetName());
    }
  }
  private static class JavaMatchHostFilter extends AbstractJavaMatchFilter {
    private JavaMatchHostFilter() {
      super();
    }
    public boolean accept(TargetSelectorTarget target) {
      return matches(target.getHostName());
    }
  }
  
  /**
   * Collects the names of composites that contain target from two sources: the target's own
   * membership list, and a scan of every target known to TargetManager for a member with the same
   * name and type. The set removes duplicates and keeps names only, so parents sharing a name
   * collapse into one entry.
   */
  private static Set<String> findParents(TargetInstance target) {
    Set<String> ret = new HashSet<String>();
    Collection<CompositeTarget> parents = target.getMemberships();
    if (parents != null) {
      for (CompositeTarget t : parents) {
        ret.add(t.getName());
      }
    }
    TargetManager tm = TargetManager.getInstance();
    Collection<TargetInstance> targets = tm.getTargets();
    if (targets != null) {
      for (TargetInstance ti : targets) {
        Collection<Member> members = ti.getMembers();
        if (members != null) {
          for (Member m : members) {
            // One matching member is enough to add this composite, so the scan of its members
            // stops here.
            if (m.getName().equals(target.getName()) && m.getType().equals(target.getType())) {
              ret.add(ti.getName());
              break;
            }
          }
        }
      }
    }
    
    return ret;
    
  }
  private static class JavaMatchMemberOfFilter extends AbstractJavaMatchFilter {
    private JavaMatchMemberOfFilter() {
      super();
    }
    public boolean accept(TargetSelectorTarget target) {
      boolean result = false;
      // Accepts when any parent name matches the pattern; a target with no parents is rejected.
      Set<String> parents = findParents(target.getTargetInstance());
      for (String pname : parents) {
        result = result || matches(pname);
        if (result) {
          break;
        }
      }
      return result;
    }
  }

  private static class JavaMatchChildNameFilter extends AbstractJavaMatchFilter {
    private JavaMatchChildNameFilter() {
      super();
    }
    public boolean accept(TargetSelectorTarget target) {
      boolean result = false;
      TargetManager tm = TargetManager.getInstance();
      Collection<TargetInstance> members = null;
      try {
        // If the target cannot be resolved, the error is logged and the target is rejected.
        members = tm.getMembers(target.getTargetName(), target.getTargetType());
      } catch (TargetNotFoundException e) {
        m_log.error("Unable to resolve target in child name filter", e);
      }
      if (members != null) {
        for (TargetInstance ti : members) {
          result = result || matches(ti.getName());
          if (result)
            break;
        }
      }
      return result;
    }
  }

}
