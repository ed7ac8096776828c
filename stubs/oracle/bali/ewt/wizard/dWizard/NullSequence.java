/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.dWizard.NullSequence, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * Stand-in for the desktop UI toolkit's NullSequence: a part of a wizard's sequence with no
 * pages; only the members its callers use.
 */
public class NullSequence implements WizardSequence2
{
  private static final NullSequence INSTANCE = new NullSequence();

  public static WizardSequence2 getWizardSequence()
  {
    return INSTANCE;
  }

  public void addPages(List<WizardPage> pages)
  {
  }
}
