/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.AttributeCriterion, the criterion of a search on one attribute: the attribute and the value searched for. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.List;

public abstract class AttributeCriterion extends Criterion
{
  public abstract AttributeDescriptor getAttribute();

  /** The values searched for; the first is the value of an operator that takes one. */
  private final List<Object> _values = new ArrayList<Object>(java.util.Collections.singletonList(null));

  /** The value searched for. */
  public Object getValue()
  {
    return _values.get(0);
  }

  public void setValue(Object value)
  {
    _values.set(0, value);
  }

  /** The values searched for, the first of them the value. */
  public List<? extends Object> getValues()
  {
    return _values;
  }

  /** The input component of the condition's values under the operator: the attribute's own. */
  public AttributeDescriptor.ComponentType getComponentType(AttributeDescriptor.Operator operator)
  {
    AttributeDescriptor attribute = getAttribute();
    return attribute == null ? null : attribute.getComponentType();
  }

  /** The operator chosen for the condition. */
  public abstract AttributeDescriptor.Operator getOperator();

  public abstract void setOperator(AttributeDescriptor.Operator operator);
}
