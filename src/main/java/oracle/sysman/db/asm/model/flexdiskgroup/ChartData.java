package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.util.Date;

/**
 * One point of a flex disk group chart: the name of its series, its date, its value and the
 * color that the chart draws it in.
 */
public class ChartData
{
  private String name;
  private Date date;
  private double value;
  private Color color;
  // the series (quota group) that a slice of a pie chart belongs to, and its share in percent
  private String parent;
  private double label;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Date getDate()
  {
    return date;
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  public double getValue()
  {
    return value;
  }

  public void setValue(double value)
  {
    this.value = value;
  }

  public Color getColor()
  {
    return color;
  }

  public void setColor(Color color)
  {
    this.color = color;
  }

  public String getParent()
  {
    return parent;
  }

  public void setParent(String parent)
  {
    this.parent = parent;
  }

  public double getLabel()
  {
    return label;
  }

  public void setLabel(double label)
  {
    this.label = label;
  }
}
