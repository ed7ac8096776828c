package oracle.sysman.core.event.mobile.model;

/**
 * A severity of the event metadata (its id, label and value) with the number of
 * events or issues that carry it.
 */
public class SeverityCount
  {

  private String            id;
  private String            label;
  private String            value;
  private int               count;

  public SeverityCount()
    {
    }

  public SeverityCount(String id, String label, String value)
    {
    this.id = id;
    this.label = label;
    this.value = value;
    }

  public SeverityCount(String id, String label, String value, int count)
    {
    this(id, label, value);
    this.count = count;
    }

  public String getId()
    {
    return id;
    }

  public void setId(String id)
    {
    this.id = id;
    }

  public String getLabel()
    {
    return label;
    }

  public void setLabel(String label)
    {
    this.label = label;
    }

  public String getValue()
    {
    return value;
    }

  public void setValue(String value)
    {
    this.value = value;
    }

  public int getCount()
    {
    return count;
    }

  public void setCount(int count)
    {
    this.count = count;
    }
  }
