/*
 * Holds the target name and the abort choice for a startup or shutdown action, together with
 * whether the current user may run control operations.
 */
package oracle.sysman.am.br.ui.control;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.RaUserRoles;

public class StartupShutdownBean
{
  private String m_targetName = null;

  private boolean m_abortOption = false;
  
  private boolean m_isRAOperationPermitted = false;
  
  public StartupShutdownBean()
  {
    // Permission is checked once, when the bean is built, for the control operation type, and
    // later role changes are not seen.
    m_isRAOperationPermitted = AmBrUtil.isRAOperationPermitted(RaUserRoles.ra_operation_types.control);
  }
  
  public boolean isRAOperationPermitted()
  {
    return m_isRAOperationPermitted;
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public void setAbortOption(boolean abortOption)
  {
    m_abortOption = abortOption;
  }

  public boolean isAbortOption()
  {
    return m_abortOption;
  }

  public void abortOptionListener(ValueChangeEvent valueChangeEvent)
  {
    // The listener acts only when the checkbox is selected; a deselection does not change
    // m_abortOption here.
    if (((RichSelectBooleanCheckbox)valueChangeEvent.getComponent()).isSelected() == true)
    {
      setAbortOption(true);
    }
  }
}
