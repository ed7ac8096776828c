/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.scrolling.EWTScrollPane, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.scrolling;

import java.awt.Component;
import javax.swing.JScrollPane;

/**
 * Stand-in for the desktop UI toolkit's EWTScrollPane, a scroll pane; only the members its callers use.
 */
public class EWTScrollPane extends JScrollPane
{
  public EWTScrollPane(Component view)
  {
    super(view);
  }
}
