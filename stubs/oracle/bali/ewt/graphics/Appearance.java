/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.graphics.Appearance, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.graphics;

/**
 * Stand-in for the desktop UI toolkit's Appearance, how a column shows its cells; only the members its callers use.
 */
public class Appearance
{
  private int m_horizontalJustify;

  public void setHorizontalJustify(int justify)
  {
    m_horizontalJustify = justify;
  }

  public int getHorizontalJustify()
  {
    return m_horizontalJustify;
  }
}
