/*
 * Pairs a value with a display label for choice lists and orders items by label, falling back to
 * the value's text when no label is set.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

public class ComparableChoiceItem extends oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem
{
  private Object _value;
  private String _label;

  public ComparableChoiceItem(Object value, String label)
  {
    this._value = value;
    this._label = label;
  }

  // orders items by their labels
  public int compareTo(ComparableChoiceItem item)
  {
    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
    int result = this.getLabel().compareTo(item.getLabel());
    return result;
  }

  @Override
  public Object getValue()
  {
    return _value;
  }

  @Override
  public String getLabel()
  {
    // Never returns null: the label, else value.toString(), else an empty string.
    if (_label != null)
    {
      return _label;
    }
    else if (_value != null)
    {
      return _value.toString();
    }
    else
    {
      return ""; //$NON-NLS-1$ 
    }
  }
}
