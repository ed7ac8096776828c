package oracle.sysman.as.wlsc.model.utils;

/**
 * A choice of a list: the label that is shown and the value that is kept; lists of choices sort
 * by their labels.
 */
public class LabelValueBean implements java.io.Serializable, Comparable<LabelValueBean>
{
  private String label;
  private String value;

  public LabelValueBean(String label, String value)
  {
    this.label = label;
    this.value = value;
  }

  public String getLabel()
  {
    return label;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public int compareTo(LabelValueBean other)
  {
    return label.compareTo(other.label);
  }
}
