/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.dWizard.ArraySequence, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.Arrays;
import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * Stand-in for the desktop UI toolkit's ArraySequence: a fixed list of wizard pages; only the
 * members its callers use.
 */
public class ArraySequence implements WizardSequence2
{
  private final WizardPage[] m_pages;

  public ArraySequence(WizardPage[] pages)
  {
    m_pages = pages;
  }

  public void addPages(List<WizardPage> pages)
  {
    pages.addAll(Arrays.asList(m_pages));
  }
}
