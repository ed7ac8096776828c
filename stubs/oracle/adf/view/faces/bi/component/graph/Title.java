/*
 * Stand-in for a title of the data visualization tools' graph component (its graph title and
 * legend title): the text it shows. Not served by any registry; the renderer that draws it is
 * not rebuilt. Only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class Title
{
  private String m_text;

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = text;
  }
}
