/*
 * Pairs one metric column's label and value with display hints worked out once from a severity
 * code: a colour name, an icon source and a description, with the last two looked up through
 * MetricUtil.
 */
package oracle.sysman.core.agentmgmt.ui;

import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class MetricData
{
  // colour names returned by getColour(), chosen from the severity
  private static String GREEN_INLINESTYLE = "Green";
  private static String RED_INLINESTYLE = "Red";
  private static String ORANGE_INLINESTYLE = "Orange";
  private String metName;
  private String metColumn;
  private String Label;
  private String Value;
  private String ImageLoc;
  private String colour;
  private String imageDesc;

  public MetricData(String metName, String metColumn, String Label, String Value, int severity)
  {
    this.metName = metName;
    this.metColumn = metColumn;
    this.Label = Label;
    this.Value = Value;
    // Only 15 and 20 get their own colours; every other code, for example 0 or 25, falls through
    // to Red, so any code outside these two cases is shown as red.
    switch(severity)
    {
      case 15:
        colour = GREEN_INLINESTYLE;
        break;
      case 20:
        colour = ORANGE_INLINESTYLE;
        break;
      default:
        colour = RED_INLINESTYLE;
        break;
    }
    this.ImageLoc = MetricUtil.getSeverityIconSource(severity);
    this.imageDesc = MetricUtil.getSeverityLabel(severity);
  }

  public String getLabel()
  {
    return Label;
  }

  public String getValue()
  {
    return Value;
  }

  public String getImageLoc()
  {
    return ImageLoc;
  }

  public String getColour()
  {
    return colour;
  }

  public String getImageDesc()
  {
    return imageDesc;
  }

    /**
     * Renaming the metric or column leaves the colour, icon and description as the constructor set
     * them, because those depend only on severity.
     */
    public void setMetName(String metName)
    {
        this.metName = metName;
    }

    public String getMetName()
    {
        return metName;
    }

    public void setMetColumn(String metColumn)
    {
        this.metColumn = metColumn;
    }

    public String getMetColumn()
    {
        return metColumn;
    }
}
