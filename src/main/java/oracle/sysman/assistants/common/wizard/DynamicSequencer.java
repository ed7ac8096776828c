package oracle.sysman.assistants.common.wizard;

import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.dWizard.WizardSequence2;

/**
 * A branch point of the wizard's sequence: it holds several sequences and follows one of them.
 * setSequenceIndex records a choice; rechooseSequence makes the wizard follow it.
 */
public class DynamicSequencer implements WizardSequence2
{
  private WizardSequence2[] m_sequences = new WizardSequence2[0];
  private int m_index;
  private int m_chosen;

  public void setSequence(WizardSequence2[] sequences)
  {
    m_sequences = sequences;
  }

  public void setSequenceIndex(int index)
  {
    m_index = index;
  }

  public int getSequenceIndex()
  {
    return m_index;
  }

  public void rechooseSequence()
  {
    m_chosen = m_index;
  }

  @Override
  public void addPages(List<WizardPage> pages)
  {
    if (m_chosen >= 0 && m_chosen < m_sequences.length)
      m_sequences[m_chosen].addPages(pages);
  }
}
