/*
 * Holds a link's display text, which toString also returns; subclasses supply the click behaviour
 * in invoke.
 */
package oracle.sysman.core.view.graph.acc;

public abstract class AccessibleGraphLink
{
  private String m_text;

  public AccessibleGraphLink(String text)
  {
    m_text = text;
  }
    
  public String getText()
  {
    return m_text;
  }
    
  public abstract void invoke();

  public String toString()
  {
    return getText();
  }
}
