package oracle.sysman.assistants.common.wizard;

import oracle.bali.ewt.wizard.dWizard.SequenceSeries2;

/**
 * Drives a wizard: it gives the wizard its sequence of pages and its title, and answers the
 * wizard's finish, close and clean-up.
 */
public abstract class WizardNavigator
{
  private WizardExt m_wizard;

  public WizardExt getWizard()
  {
    if (m_wizard == null)
      m_wizard = new WizardExt(this);
    return m_wizard;
  }

  public abstract String getDisplayName();

  public abstract SequenceSeries2 getNavigationSequence();

  /** Returns true when the wizard may close after its finish. */
  public boolean onFinish()
  {
    return true;
  }

  /** Returns true when the wizard may close. */
  public boolean onClose()
  {
    return true;
  }

  public boolean onCleanUp()
  {
    return true;
  }
}
