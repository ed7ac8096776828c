package oracle.sysman.emSDK.topo;

/**
 * A named value of a topology model object, with how the view shows it: the name and value it
 * displays, the link its value leads to, its style, from which detail level it is visible, and
 * its category (one of TopoConstants' ATTR_CATEGORY_ values, 0 for none).
 */
public class Attribute
{
  private String name;
  private String value;
  private String displayName;
  private String displayValue;
  private String valueDestination;
  private String style;
  private int visibleLevel;
  private int category;

  public Attribute()
  {
  }

  public Attribute(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public void setDisplayValue(String displayValue)
  {
    this.displayValue = displayValue;
  }

  public void setValueDestination(String valueDestination)
  {
    this.valueDestination = valueDestination;
  }

  public void setStyle(String style)
  {
    this.style = style;
  }

  public void setVisibleLevel(int visibleLevel)
  {
    this.visibleLevel = visibleLevel;
  }

  public int getCategory()
  {
    return category;
  }
}
