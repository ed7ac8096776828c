/*
 * Stand-in for the application server's deployment API: DeploymentOptions, the options of a
 * start or stop that a deployment manager reads. The server's library is not served by a
 * registry; only the setters that the callers use, kept for the manager.
 */
package weblogic.deploy.api.spi;

public class DeploymentOptions
{
  private String versionIdentifier;
  private boolean gracefulIgnoreSessions;
  private boolean gracefulProductionToAdmin;

  public void setVersionIdentifier(String versionIdentifier)
  {
    this.versionIdentifier = versionIdentifier;
  }

  public void setGracefulIgnoreSessions(boolean gracefulIgnoreSessions)
  {
    this.gracefulIgnoreSessions = gracefulIgnoreSessions;
  }

  public void setGracefulProductionToAdmin(boolean gracefulProductionToAdmin)
  {
    this.gracefulProductionToAdmin = gracefulProductionToAdmin;
  }

  private boolean useExpiredLock;

  public void setUseExpiredLock(boolean useExpiredLock)
  {
    this.useExpiredLock = useExpiredLock;
  }

  private boolean disableModuleLevelStartStop;
  private boolean adminMode;

  public void setDisableModuleLevelStartStop(boolean disableModuleLevelStartStop)
  {
    this.disableModuleLevelStartStop = disableModuleLevelStartStop;
  }

  public void setAdminMode(boolean adminMode)
  {
    this.adminMode = adminMode;
  }
}
