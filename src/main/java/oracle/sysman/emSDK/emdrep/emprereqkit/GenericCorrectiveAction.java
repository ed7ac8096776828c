package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.util.List;

/**
 * This class will be used to store the corrective actions after execution. These actions are passed as actions while processing prerequisite XMl or any
 * other xml
 *
 *
 *
 */
public class GenericCorrectiveAction
{
  /**
   * The list is untyped and stored as given; the caller's list is shared, not copied.
   */
  private List   actions;
  /**
   * Stores a status string set by the caller; this class does not check its value.
   */
  private String compiledStatus;

  public void setActions(List actions)
  {
    this.actions = actions;
  }

  public List getActions()
  {
    return actions;
  }

  public void setCompiledStatus(String compiledStatus)
  {
    this.compiledStatus = compiledStatus;
  }

  public String getCompiledStatus()
  {
    return compiledStatus;
  }

}
