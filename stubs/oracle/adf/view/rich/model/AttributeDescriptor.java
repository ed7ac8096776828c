/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.AttributeDescriptor: the description of an attribute that a query
 * or list-of-values component shows, with the kinds of input component and the search operators
 * it may use. Not served by any registry: only the members that this project's code calls,
 * written from the callers; the rich components that read it are not rebuilt.
 */
package oracle.adf.view.rich.model;

public abstract class AttributeDescriptor
{
  public abstract String getName();

  /** The attribute's name as the user reads it. */
  public abstract String getLabel();

  /** The input component that edits the attribute. */
  public enum ComponentType
  {
    inputText,
    inputDate,
    inputNumberSpinbox,
    selectOneChoice,
    selectOneListbox,
    selectOneRadio,
    selectManyChoice,
    inputListOfValues,
    inputComboboxListOfValues,
    selectBooleanCheckbox
  }

  /** The input component that edits the attribute. */
  public abstract ComponentType getComponentType();

  public abstract boolean isReadOnly();

  public abstract boolean isRequired();

  /** Whether the attribute is indexed in the data searched; none is unless it says so. */
  public boolean isIndexed()
  {
    return false;
  }

  /** A search operator that the attribute supports. */
  public abstract static class Operator
  {
    public Operator()
    {
    }

    /** An operator of the attribute. */
    public Operator(AttributeDescriptor attribute)
    {
    }

    public abstract String getLabel();

    /** The operator's value, which identifies it. */
    public abstract Object getValue();

    /** The number of values that a condition with the operator takes. */
    public abstract int getOperandCount();
  }
}
