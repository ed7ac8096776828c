/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.AttributeCriterion, the condition of a query on one attribute: the
 * attribute, its operator and values. Not served by any registry: only the members that this
 * project's code calls, written from the callers, which subclass it.
 */
package oracle.adf.view.rich.model;

public abstract class AttributeCriterion extends Criterion
{
  /** The attribute that the condition is on. */
  public abstract AttributeDescriptor getAttribute();

  /** The input component of the condition's values under the operator: the attribute's own. */
  public AttributeDescriptor.ComponentType getComponentType(AttributeDescriptor.Operator operator)
  {
    AttributeDescriptor attribute = getAttribute();
    return attribute == null ? null : attribute.getComponentType();
  }
}
