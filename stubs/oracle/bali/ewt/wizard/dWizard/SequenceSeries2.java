/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.dWizard.SequenceSeries2, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard.dWizard;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * Stand-in for the desktop UI toolkit's SequenceSeries2: parts of a wizard's sequence one after
 * another, a page that two parts hold coming once; only the members its callers use.
 */
public class SequenceSeries2 implements WizardSequence2
{
  private final WizardSequence2[] m_sequences;

  public SequenceSeries2(WizardSequence2[] sequences)
  {
    m_sequences = sequences;
  }

  public void addPages(List<WizardPage> pages)
  {
    for (WizardSequence2 sequence : m_sequences)
    {
      int start = pages.size();
      sequence.addPages(pages);
      for (int i = pages.size() - 1; i >= start; i--)
        if (pages.indexOf(pages.get(i)) < i)
          pages.remove(i);
    }
  }
}
