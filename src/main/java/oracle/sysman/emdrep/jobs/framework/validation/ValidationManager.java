/*
 * Keeps validation rules in one process-wide registry, keyed either by class or by name, and
 * applies them to objects. validate(Object) looks up the rules of the nearest class in the
 * object's superclass chain and runs each enabled one, collecting failures before throwing.
 * validateAll repeats this over a list and returns the exceptions instead of stopping at the
 * first.
 */
package oracle.sysman.emdrep.jobs.framework.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationManager
{
  /**
   * Created eagerly when the class loads, so instance() needs no locking.
   */
  private static ValidationManager s_instance = new ValidationManager();

  private ValidationRuleRegistry m_registry = new ValidationRuleRegistry();

  private ValidationManager()
  {
    /* private constructor - singleton */
  }

  public static ValidationManager instance()
  {
    return s_instance;
  }

  public void registerRule(Class clazz, ValidationRule rule)
  {
    m_registry.addRule(clazz, rule);
  }

  public void registerRule(String ruleName, ValidationRule rule)
  {
    m_registry.addRule(ruleName, rule);
  }

  public List<ValidationException> validateAll(List<Object> objects)
  {
    List<ValidationException> exceptions = new ArrayList<ValidationException>();

    // Each object contributes at most one entry, single or aggregate, so a list of three objects
    // yields at most three entries.
    for (Object o : objects)
    {
      try
      {
        validate(o);
      }
      catch (ValidationException ve)
      {
        exceptions.add(ve);
      }
    }

    return exceptions;
  }

  public void validate(Object o, String ruleName) throws ValidationException
  {
    // The name must have been registered; getRule returns null for an unknown name.
    ValidationRule rule = m_registry.getRule(ruleName);
    rule.execute(o);
  }

  public void validate(Object o) throws ValidationException
  {
    Class clazz = o.getClass();
    List<ValidationRule> rules = null;
    // Walks up from the runtime class and stops at the first class with any rules; rules
    // registered on further superclasses are not added, and interfaces are not consulted.
    do
    {
      rules = m_registry.getRule(clazz);
      if (rules != null)
      {
        break;
      }
      clazz = clazz.getSuperclass();
    }
    while (clazz != null);

    if (rules != null)
    {
      //for each rule, execute the validation rule
    	AggregateValidationException ave = new  AggregateValidationException("Multiple validation exceptions");
      List<ValidationException> exceptions = new ArrayList<ValidationException>();
      // Every enabled rule runs even after another has failed, so all failures are collected.
      for (ValidationRule rule : rules)
      {
        if (rule.isEnabled())
        {
          try
          {
            rule.execute(o);
          }
          catch (ValidationException e)
          {
            exceptions.add(e);
          }
        }
      }
      //if more than one exception is returned, create aggregate exception
      if (exceptions.size() > 1)
      {
        ave.setExceptions(exceptions);
        throw ave;
      }
      else if (exceptions.size() == 1)
      {
        throw exceptions.get(0);
      }
    }
  }

}
