package oracle.bali.ewt.button;

import javax.swing.JButton;

/**
 * Stand-in for the desktop UI toolkit's PushButton: a Swing button; only the members its callers
 * use.
 */
public class PushButton extends JButton
{
  public PushButton()
  {
  }
}
