package oracle.sysman.assistants.common.wizard;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * A page of the assistants' wizard: its interactive area is filled once by onCreatePage, filled
 * from the model by initializePage while isInitNeeded, refreshed by onSetActive each time it is
 * shown, and written back to the model by updateModel before the wizard moves on.
 */
public abstract class WizardPageExt extends WizardPage
{
  private WizardNavigator m_navigator;
  private boolean m_created;
  private boolean m_firstTime = true;
  private boolean m_valid = true;
  private boolean m_canAdvance = true;
  private String m_pageTitle;
  private Component m_initialFocus;
  private boolean m_branching;

  protected WizardPageExt()
  {
    super();
  }

  void setNavigator(WizardNavigator navigator)
  {
    m_navigator = navigator;
  }

  public WizardNavigator getNavigator()
  {
    return m_navigator;
  }

  public WizardExt getWizard()
  {
    return m_navigator.getWizard();
  }

  public Container getParent()
  {
    return getWizard();
  }

  public Container getInteractiveArea()
  {
    return (JPanel) getContent();
  }

  public void setPageTitle(String title)
  {
    m_pageTitle = title;
  }

  public String getPageTitle()
  {
    return m_pageTitle;
  }

  public void setAccessibleDescription(String description)
  {
    getContent().getAccessibleContext().setAccessibleDescription(description);
  }

  /** Marks a page whose choices decide the pages after it. */
  public void setBranching(boolean branching)
  {
    m_branching = branching;
  }

  public boolean isBranching()
  {
    return m_branching;
  }

  /** Shows the page's label again in the wizard's header. */
  public void updateTitle()
  {
    if (isSelected())
      getWizard().updateTitle();
  }

  public void setInitialFocus(Component component)
  {
    m_initialFocus = component;
  }

  public boolean isSelected()
  {
    return m_navigator != null && getWizard().getCurrentPage() == this;
  }

  public boolean isFirstTime()
  {
    return m_firstTime;
  }

  public void setValid(boolean valid)
  {
    m_valid = valid;
    if (isSelected())
      getWizard().enableNextAndRoadMap();
  }

  public void setCanAdvance(boolean canAdvance)
  {
    m_canAdvance = canAdvance;
    if (isSelected())
      getWizard().enableNextAndRoadMap();
  }

  public boolean canAdvance()
  {
    return m_valid && m_canAdvance;
  }

  /** Makes the wizard take the sequence again, after a branch choice on this page changed. */
  public void reinitializeNextPage()
  {
    if (m_navigator != null)
      getWizard().enableNextAndRoadMap();
  }

  /** Called by the wizard each time the page is shown. */
  void activate()
  {
    if (!m_created)
    {
      m_created = true;
      onCreatePage();
    }
    if (m_firstTime || isInitNeeded())
      initializePage();
    onSetActive();
    m_firstTime = false;
    if (m_initialFocus != null)
      m_initialFocus.requestFocusInWindow();
  }

  protected void onCreatePage()
  {
  }

  protected void initializePage()
  {
  }

  public boolean isInitNeeded()
  {
    return false;
  }

  protected void onSetActive()
  {
  }

  protected boolean updateModel()
  {
    return true;
  }

  boolean leave()
  {
    return updateModel();
  }

  public boolean doPrevious()
  {
    return true;
  }

  protected String getHelpID()
  {
    return null;
  }

  public boolean doHelp()
  {
    return false;
  }
}
