/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.dWizard.WizardSequence2, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * Stand-in for the desktop UI toolkit's WizardSequence2: a part of a wizard's sequence of pages;
 * only the members its callers use.
 */
public interface WizardSequence2
{
  /** Adds the pages that this part gives now, in order. */
  void addPages(List<WizardPage> pages);
}
