/*
 * Stand-in for an axis of the data visualization tools' graph component (its X1, Y1 and ordinal
 * axes): whether it is drawn and scrolls, and its range, fixed or scaled to the data. Not served by any registry; the renderer that draws the graph is not rebuilt: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class Axis
{
  private boolean m_rendered = true;
  private String m_scrolling = "off";
  private boolean m_axisMinAutoScaled = true;
  private boolean m_axisMaxAutoScaled = true;
  private double m_axisZoomMinValue;
  private double m_axisZoomMaxValue;
  private double m_axisMinValue;
  private double m_axisMaxValue;
  private double m_majorIncrement;

  public boolean isRendered() { return m_rendered; }
  public void setRendered(boolean rendered) { m_rendered = rendered; }
  /** "on" or "off". */
  public String getScrolling() { return m_scrolling; }
  public void setScrolling(String scrolling) { m_scrolling = scrolling; }
  public boolean isAxisMinAutoScaled() { return m_axisMinAutoScaled; }
  public void setAxisMinAutoScaled(boolean autoScaled) { m_axisMinAutoScaled = autoScaled; }
  public boolean isAxisMaxAutoScaled() { return m_axisMaxAutoScaled; }
  public void setAxisMaxAutoScaled(boolean autoScaled) { m_axisMaxAutoScaled = autoScaled; }
  public double getAxisZoomMinValue() { return m_axisZoomMinValue; }
  public void setAxisZoomMinValue(double value) { m_axisZoomMinValue = value; }
  public double getAxisZoomMaxValue() { return m_axisZoomMaxValue; }
  public void setAxisZoomMaxValue(double value) { m_axisZoomMaxValue = value; }
  public double getAxisMinValue() { return m_axisMinValue; }
  public void setAxisMinValue(double value) { m_axisMinValue = value; }
  public double getAxisMaxValue() { return m_axisMaxValue; }
  public void setAxisMaxValue(double value) { m_axisMaxValue = value; }
  public double getMajorIncrement() { return m_majorIncrement; }
  public void setMajorIncrement(double increment) { m_majorIncrement = increment; }
}
