/*
 * Stand-in for a reference object of the data visualization tools' graph component: a line
 * (type 0, at its line value) or a range (type 1, from its low to its high value) drawn over a
 * series (association 31), over the data of the Y1 (46) or Y2 (51) axis, or over a time span
 * (41), with its text. Not served by any registry; the renderer that draws it is not rebuilt.
 * Only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class ReferenceObject
{
  private int m_association;
  private int m_type;
  private int m_series;
  private String m_text;
  private String m_shortDesc;
  private double m_lineValue;
  private Object m_lowValue;
  private Object m_highValue;

  public int getAssociation()
  {
    return m_association;
  }

  public int getType()
  {
    return m_type;
  }

  /** The index of the series that the object is drawn over. */
  public int getSeries()
  {
    return m_series;
  }

  public String getText()
  {
    return m_text;
  }

  public String getShortDesc()
  {
    return m_shortDesc;
  }

  public double getLineValue()
  {
    return m_lineValue;
  }

  public Object getLowValue()
  {
    return m_lowValue;
  }

  public Object getHighValue()
  {
    return m_highValue;
  }
}
