/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.WizardDialog, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Stand-in for the desktop UI toolkit's WizardDialog, handing on to Swing: a dialog that holds a
 * wizard; only the members its callers use.
 */
public class WizardDialog extends JDialog
{
  public WizardDialog(Frame owner, Component wizard, String title)
  {
    super(owner, title);
    getContentPane().add(wizard);
  }
}
