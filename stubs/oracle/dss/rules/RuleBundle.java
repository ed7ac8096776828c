/*
 * Stand-in for the data visualization library's oracle.dss.rules.RuleBundle: the ordered rules that
 * style a graph. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.dss.rules;

import java.util.ArrayList;
import java.util.List;

public class RuleBundle
{
  private final List<DiscriminatorRule> m_rules = new ArrayList<DiscriminatorRule>();

  public void addRule(DiscriminatorRule rule)
  {
    m_rules.add(rule);
  }
}
