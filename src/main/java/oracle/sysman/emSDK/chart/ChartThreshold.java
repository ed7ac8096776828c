package oracle.sysman.emSDK.chart;

import java.awt.Color;

/**
 *  The ChartThreshold class exposes the API for a Threshold Entity
 */

public class ChartThreshold implements EmChartConstants
{

  /**
   * Constructor for the ChartThreshold object
   *
   * @param label User visible label of the threshold
   * @param value Value at which this issue is triggered
   * @param color Color of the threshold
   * @param width Width of threshold
   * @param type  Type of threshold (warning/critical)
   */

  public ChartThreshold(String label, double value, Color color, int width, String type)
  {
    m_label = label;
    m_value = value;
    m_color = color;
    m_width = width;
    m_type = type;
  }

  /**
   * Constructor for the ChartThreshold object with multi-sub-plot
   *
   * @param label User visible label of the threshold
   * @param value Value at which this issue is triggered
   * @param color Color of the threshold
   * @param width Width of threshold
   * @param type  Type of threshold (warning/critical)
   * @param op threshold operator which could be greater then or less then
   */

  public ChartThreshold(String label, double value, Color color, int width, String type, int op)
  {
    // Same as the five-argument constructor, plus the operator used for multi-sub-plot charts.
    m_label = label;
    m_value = value;
    m_color = color;
    m_width = width;
    m_type = type;
    m_operator = op;
  }

  // ----------------------------------------------------------------------
  // HELPERS
  // ----------------------------------------------------------------------

  public int getWidth()
  {
    return m_width;
  }

  public void setWidth(int w)
  {
    m_width = w;
  }

  public double getValue()
  {
    return m_value;
  }

  public String getLabel()
  {
    return m_label;
  }

  public Color getColor()
  {
    return m_color;
  }

  /**
   * Set threshold operator
   *
   * @param  m_operator The new threshold operator
   */

  public void setOperator(int m_operator)
  {
    this.m_operator = m_operator;
  }

  /**
   * Get threshold operator
   *
   * @return The threshold operator
   */

  public int getOperator()
  {
    return m_operator;
  }

  /**
   * Set the subchart the threshold is applied to
   *
   * @param  subchart which the threshold is applied
   */

  public void setSubChart(String subchart)
  {
    m_subchart = subchart;
  }

  /**
   * Get the subchart
   *
   * @return The name of the subchart which the threshold is applied
   */

  public String getSubChart()
  {
    return m_subchart;
  }

  /**
   * Sets the type of the threshold
   *
   * @param t new type: either warningThreshold or criticalThreshold
   */

  protected void setType(String t)
  {
    m_type = t;
  }

  /**
   * Returns the type of the threshold
   *
   * @return    The Type value
   */

  protected String getType()
  {
    return m_type;
  }

  protected boolean isWarning()
  {
    // Type matching is exact and case sensitive. Any other value, null included, is neither
    // warning nor critical.
    return "warningThreshold".equals(m_type);
  }

  protected boolean isCritical()
  {
    return "criticalThreshold".equals(m_type);
  }

  // ----------------------------------------------------------------------
  // INSTANCE DATA MEMBERS
  // ----------------------------------------------------------------------

  private String m_label;
  // User visible label for this threshold
  private Color m_color;
  // The color of the threshold
  private double m_value;
  // The value of the threshold
  private int m_width;
  // The width of the threshold
  private String m_type;
  /**
   * An empty subchart name means the threshold is not tied to a named sub-plot.
   */
  private String m_subchart = DEFAULT_SUBCHART;
  // For multi-subplot support, the subchart the threshold is applied to
  private int m_operator = -1;
  // For multi-subplot support, the threshold operator which could be greater then or less then
  
  public static final String DEFAULT_SUBCHART = "";
  // The default subchart value
}
