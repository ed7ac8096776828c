/*
 * Mutable bean for one purge criterion: a type, a negated flag and the values it applies to. Each
 * is set only through its setter.
 */
package oracle.sysman.core.jobs.monitoring.data;

import java.util.Collection;

/**
 * Data object for one criterion of a job purge policy, with its values
 */
public class JobPurgePolicyCriterion
{
  private int id;
  private JobPurgePolicyCriterionType type;
  /**
   * Starts false until setNegated(true) is called.
   */
  private boolean negated;
  /**
   * Stored by reference as given, so changes the caller makes to the collection after setValues
   * show through getValues.
   */
  private Collection<String> values;

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public JobPurgePolicyCriterionType getType()
  {
    return type;
  }

  public void setType(JobPurgePolicyCriterionType type)
  {
    this.type = type;
  }

  public boolean isNegated()
  {
    return negated;
  }

  public void setNegated(boolean negated)
  {
    this.negated = negated;
  }

  public Collection<String> getValues()
  {
    return values;
  }

  public void setValues(Collection<String> values)
  {
    this.values = values;
  }
}
