package oracle.bali.ewt.button;

import java.awt.FlowLayout;
import javax.swing.JPanel;

/**
 * Stand-in for the desktop UI toolkit's ButtonBar, a row of buttons; only the members its callers use.
 */
public class ButtonBar extends JPanel
{
  public ButtonBar()
  {
    super(new FlowLayout(FlowLayout.RIGHT));
  }

  public void setAlignment(int alignment)
  {
    ((FlowLayout) getLayout()).setAlignment(alignment);
  }
}
