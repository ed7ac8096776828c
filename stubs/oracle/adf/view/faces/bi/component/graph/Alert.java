/*
 * Stand-in for the data visualization tools' graph alert: an image drawn at an x and y value of
 * a graph, the y value read on the axis that it is assigned to. Not served by any registry; the
 * graph renderer is not rebuilt. Only the members that this project's code calls.
 */
package oracle.adf.view.faces.bi.component.graph;

public class Alert
{
  private Object m_xValue;
  private double m_yValue;
  private String m_imageSource;
  private String m_yValueAssignment;

  public void setXValue(Object xValue)
  {
    m_xValue = xValue;
  }

  public void setYValue(double yValue)
  {
    m_yValue = yValue;
  }

  public void setImageSource(String imageSource)
  {
    m_imageSource = imageSource;
  }

  public void setYValueAssignment(String yValueAssignment)
  {
    m_yValueAssignment = yValueAssignment;
  }
}
