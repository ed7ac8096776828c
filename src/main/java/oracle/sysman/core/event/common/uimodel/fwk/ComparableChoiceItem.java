package oracle.sysman.core.event.common.uimodel.fwk;

/**
 * Encapsulates value & label of a choice list item. Also, implements ability to compare
 * choice items.
 */
public class ComparableChoiceItem implements Comparable<ComparableChoiceItem> {
  /**
   * Value associated with a choice list item
   */
  private Object _value;
  /**
   * Label associated with a choice list item
   */
  private String _label;

  /**
   * @param value attribute value
   * @param label attribute label
   */
  public ComparableChoiceItem(Object value, String label) {
    this._value = value;
    this._label = label;
  }

  /**
   *  default constructor
   */
  public ComparableChoiceItem() {
    super();
  }

  @Override
  public String toString() {
    return "value :"+_value+" ; label :"+_label;
  }

  /**
   * Compare two instances of ComparableChoiceItem using label
   * @param item instance of {@link ComparableChoiceItem}
   * @return +ve, -ve or 0 depending on whether this item has label either greater,
   * smaller or equal to item
   */
  public int compareTo(ComparableChoiceItem item) {
    // Orders by label alone, so items with equal labels compare as 0 even when their values
    // differ. getLabel never returns null, which keeps this from throwing on a null label, but a
    // null item argument throws NullPointerException.
    int result = this.getLabel().compareTo(item.getLabel());
    return result;
  }

  public Object getValue() {
    return _value;
  }

  /**
   * Falls back to the value's string form and then to an empty string, so a label is always
   * available for display and sorting.
   */
  public String getLabel() {
    if(_label != null) {
      return _label;
    }
    else if(_value != null) {
      return _value.toString();
    }
    else
      return "";
  }

}
