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
