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
