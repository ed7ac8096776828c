/*
 * Holds one utilization reading for a resource provider target: its name, type, metric, metric
 * column and integer value, plus warning and critical thresholds for that row. The model builds
 * one instance per query row. The view model copies the first rows and applies the page thresholds
 * to the copies, and the page calls getUtilColor to pick a graph color. compareTo orders instances
 * by utilization, highest first.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.awt.Color;

import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Resource Provider Instance Utilization information.
 */
public class CfwRsrcProvUtilInfo implements Comparable
{
  /**
   * Default percentages used until setWarningThreshold or setCriticalThreshold override them; with
   * these defaults a row at 80 is a warning and one at 90 is critical.
   */
  public static final int THRESHOLD_WARNING = 75;
  public static final int THRESHOLD_CRITICAL = 85;

  private String          targetName;
  private String          displayName;
  private String          metricName;
  private int             utilization;
  /**
   * Recomputed by getUtilColor on every call, so a value stored through setUtilColor is replaced
   * at the next read.
   */
  private Color           utilColor;
  private String          targetType;
  private String          metricColumn;
  private String          metricColumnDisplay;
  private int             warningThreshold = THRESHOLD_WARNING;
  private int             criticalThreshold = THRESHOLD_CRITICAL;

  public CfwRsrcProvUtilInfo() {}

  /**
   * Copies the identity, metric and utilization fields only; thresholds and color are not copied,
   * so the copy starts with the defaults 75 and 85 until its threshold setters are called.
   */
  public CfwRsrcProvUtilInfo(CfwRsrcProvUtilInfo memInfo)
  {
    targetName = memInfo.getTargetName();
    targetType = memInfo.getTargetType();
    metricName = memInfo.getMetricName();
    displayName = memInfo.getDisplayName();
    utilization = memInfo.getUtilization();
    metricColumn = memInfo.getMetricColumn();
    metricColumnDisplay = memInfo.getMetricColumnDisplay();
  }

  public CfwRsrcProvUtilInfo(String targetName, String targetType, String metricName, String displayName, int utilization, String metricColumn, String metricColumnDisplay)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.metricName = metricName;
    this.displayName = displayName;
    this.utilization = utilization;
    this.metricColumn = metricColumn;
    this.metricColumnDisplay = metricColumnDisplay;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }
  
  public void setUtilization(int utilization)
  {
    this.utilization = utilization;
  }

  public int getUtilization()
  {
    return utilization;
  }

  public void setUtilColor(Color utilColor)
  {
    this.utilColor = utilColor;
  }

  /**
   * Critical is tested before warning, so a value over both gets the critical color, and a
   * threshold of zero or below turns off that band. Example: with thresholds 75 and 85,
   * utilization 80 fails the critical test and passes the warning test, giving the warning color.
   */
  public Color getUtilColor()
  {
    utilColor = GraphConstants.NORMAL_THRESHOLD_COLOR;
    if (utilization >= criticalThreshold && criticalThreshold > 0)
    {
      utilColor = GraphConstants.CRITICAL_THRESHOLD_COLOR;
    }
    else if (utilization >= warningThreshold && warningThreshold > 0)
    {
      utilColor = GraphConstants.WARNING_THRESHOLD_COLOR;
    }
    return utilColor;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Returns the other value minus this one, so higher utilization sorts first: this at 40 against
   * another at 90 gives 50, placing this after the other; a non-instance argument fails the cast
   * with ClassCastException.
   */
  @Override
  public int compareTo(Object member)
  {
    // descending
      return (((CfwRsrcProvUtilInfo)member).getUtilization()-this.utilization);
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setMetricColumn(String metricColumn)
  {
    this.metricColumn = metricColumn;
  }

  public String getMetricColumn()
  {
    return metricColumn;
  }

  public void setMetricColumnDisplay(String metricColumnDisplay)
  {
    this.metricColumnDisplay = metricColumnDisplay;
  }

  public String getMetricColumnDisplay()
  {
    return metricColumnDisplay;
  }

  public void setWarningThreshold(int warningThreshold)
  {
    this.warningThreshold = warningThreshold;
  }

  public int getWarningThreshold()
  {
    return warningThreshold;
  }

  public void setCriticalThreshold(int criticalThreshold)
  {
    this.criticalThreshold = criticalThreshold;
  }

  public int getCriticalThreshold()
  {
    return criticalThreshold;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  public String getMetricName()
  {
    return metricName;
  }
}
