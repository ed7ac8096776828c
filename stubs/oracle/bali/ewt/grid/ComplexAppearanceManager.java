/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.ComplexAppearanceManager, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.util.HashMap;
import java.util.Map;
import oracle.bali.ewt.graphics.Appearance;

/**
 * Stand-in for the desktop UI toolkit's ComplexAppearanceManager, the appearance of a grid's columns; only the members its callers use.
 */
public class ComplexAppearanceManager
{
  private final Map<Integer, Appearance> m_columns = new HashMap<Integer, Appearance>();

  public Appearance getColumnAppearance(int column)
  {
    Appearance appearance = m_columns.get(column);
    return appearance != null ? appearance : new Appearance();
  }

  public void setColumnAppearance(int column, Appearance appearance)
  {
    m_columns.put(column, appearance);
  }
}
