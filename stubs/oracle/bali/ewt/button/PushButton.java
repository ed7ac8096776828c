/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.button.PushButton, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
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
