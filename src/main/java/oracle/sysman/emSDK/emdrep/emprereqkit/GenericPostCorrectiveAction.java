package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.util.List;

/**
 * This class will be used to store all the post prerequisite check actions after execution. These actions are passed as actions while processing
 * prerequisite XMl or any other xml
 *
 *
 *
 */
public class GenericPostCorrectiveAction {

  /**
   * Same layout as GenericCorrectiveAction; the list passed in is kept as given, not copied.
   */
  private List   actions;
  /**
   * Status text as set by the caller; no check is made on it.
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
