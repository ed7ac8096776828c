/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.WizardFrame, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * Stand-in for the desktop UI toolkit's WizardFrame, handing on to Swing: a frame that holds a
 * wizard; only the members its callers use.
 */
public class WizardFrame extends JFrame
{
  public WizardFrame()
  {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  public WizardFrame(Component wizard, String title)
  {
    super(title);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    getContentPane().add(wizard);
  }
}
