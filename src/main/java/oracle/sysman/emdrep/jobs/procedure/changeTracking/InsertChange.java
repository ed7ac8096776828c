/*
 * Change record for an inserted item, holding before and after values and building its path and
 * text incrementally across calls.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

public class InsertChange extends BaseChange
{
  private String m_before;
  private String m_after;

  public InsertChange()
  {
    super();
  }

  public String getBefore()
  {
    return m_before;
  }

  public String getAfter()
  {
    return m_after;
  }

  public void setBefore( String before )
  {
    m_before = before ;
  }

  public void setAfter( String after )
  {
    m_after = after;
  }

  /**
   * The first call stores the path as given; later calls extend it with a | separator, so a then b
   * gives a|b.
   */
  @Override  
  public void setPath(String path)
  {
    // Prefix current path on new path.
    String p = getPath();
    if( p != null )
    {
      path = p + "|" + path;
    }
    super.setPath(path);
  }

  /**
   * Text delivered in pieces accumulates into one value.
   */
  @Override  
  public void setText(String text)
  {
    // Append new text to current text.
    text = getText() + text;
    super.setText(text);
  }

}
