/*
 * Stores validation rules two ways: a list per class that grows in registration order, and one
 * rule per name, where a later registration replaces the earlier one. Both lookups return null
 * when nothing is registered for the key.
 */
package oracle.sysman.emdrep.jobs.framework.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationRuleRegistry 
{
  private Map<Class, List<ValidationRule>> m_classRuleMap = new HashMap<Class, List<ValidationRule>>();
  private Map<String, ValidationRule> m_nameRuleMap = new HashMap<String, ValidationRule>();
    
  public void addRule(Class clazz, ValidationRule rule)
  {
    List<ValidationRule> list = m_classRuleMap.get(clazz);
    if (list == null)
    {
      list = new ArrayList<ValidationRule>();
    }
    list.add(rule);
    // The put matters only for a newly created list; an existing list was already changed in
    // place.
    m_classRuleMap.put(clazz, list);
  }

  public void addRule(String name, ValidationRule rule)
  {
    m_nameRuleMap.put(name, rule);
  }

  public List<ValidationRule> getRule(Class clazz)
  {
    return m_classRuleMap.get(clazz);
  }

  public ValidationRule getRule(String name)
  {
    return m_nameRuleMap.get(name);
  }
}
