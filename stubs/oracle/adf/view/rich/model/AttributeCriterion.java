/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.AttributeCriterion, the criterion of a search on one attribute: the attribute and the value searched for. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.model;

public abstract class AttributeCriterion extends Criterion
{
  public abstract AttributeDescriptor getAttribute();

  public abstract Object getValue();

  public abstract void setValue(Object value);
}
