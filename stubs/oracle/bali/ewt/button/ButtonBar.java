/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.button.ButtonBar, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.button;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the desktop UI toolkit's ButtonBar, handing on to Swing: a row of buttons, aligned
 * left, centered or right (SwingConstants); only the members its callers use.
 */
public class ButtonBar extends JPanel
{
  public ButtonBar()
  {
    super(new FlowLayout(FlowLayout.LEFT));
  }

  public void setAlignment(int alignment)
  {
    int align = alignment == SwingConstants.RIGHT ? FlowLayout.RIGHT
              : alignment == SwingConstants.CENTER ? FlowLayout.CENTER : FlowLayout.LEFT;
    ((FlowLayout) getLayout()).setAlignment(align);
    revalidate();
  }
}
