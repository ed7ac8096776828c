/*
 * Stand-in for a title of the data visualization tools' graph component (its graph title and
 * legend title): the text it shows. Not served by any registry; the renderer that draws it is
 * not rebuilt. Only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class Title
{
  private String m_text;
  private boolean m_rendered = true;
  private int m_horizontalAlignment;
  private final GraphFont m_graphFont = new GraphFont();

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public boolean isRendered()
  {
    return m_rendered;
  }

  public void setRendered(boolean rendered)
  {
    m_rendered = rendered;
  }

  public int getHorizontalAlignment()
  {
    return m_horizontalAlignment;
  }

  public void setHorizontalAlignment(int alignment)
  {
    m_horizontalAlignment = alignment;
  }

  public GraphFont getGraphFont()
  {
    return m_graphFont;
  }
}
