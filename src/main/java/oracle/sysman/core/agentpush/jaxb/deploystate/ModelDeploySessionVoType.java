/*
 * Declares the content of a deploy-session element as getter and setter pairs. It has three
 * strings (session id, root directory and progress message), two nested objects (session metadata
 * and groups) and five boolean flags.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface ModelDeploySessionVoType
{
  public void setSessionId(String value);

  public String getSessionId();

  public void setSessionRootDirM(String value);

  public String getSessionRootDirM();

  public void setSessionMetadataVoM(SessionMetadataVoMType value);

  public SessionMetadataVoMType getSessionMetadataVoM();

  public void setGroupsM(GroupsMType value);

  public GroupsMType getGroupsM();

  /**
   * Boolean fields are read with is-prefixed getters rather than get-prefixed ones.
   */
  public void setSessionEnded(boolean value);

  public boolean isSessionEnded();

  public void setProgressBarMessage(String value);

  public String getProgressBarMessage();

  public void setWaitForUIRefresh(boolean value);

  public boolean isWaitForUIRefresh();

  public void setLocalPrereqFailed(boolean value);

  public boolean isLocalPrereqFailed();

  public void setRemotePrereqFailed(boolean value);

  public boolean isRemotePrereqFailed();

  public void setInstallFailed(boolean value);

  public boolean isInstallFailed();
}
