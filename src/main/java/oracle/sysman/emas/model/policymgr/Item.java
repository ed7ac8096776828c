package oracle.sysman.emas.model.policymgr;

/**
 * One choice of a list on the policy pages: the value it stands for and the label shown.
 */
public class Item
{
  String _value;
  String _label;

  public Item()
  {
  }

  public Item(String value, String label)
  {
    _value = value;
    _label = label;
  }

  public String getValue()
  {
    return _value;
  }

  public void setValue(String value)
  {
    _value = value;
  }

  /** The label shown, the value itself when there is none. */
  public String getLabel()
  {
    return _label == null ? _value : _label;
  }

  public void setLabel(String label)
  {
    _label = label;
  }
}
