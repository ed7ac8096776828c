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

  /** The stage mode that leaves the choice to the target's own setting. */
  public static final String STAGE_DEFAULT = null;

  private String name;
  private String stageMode;
  private String planStageMode;
  private String securityModel;
  private String archiveVersion;
  private String planVersion;
  private boolean library;
  private String libImplVersion;
  private String libSpecVersion;
  private boolean retireGracefully;
  private int retireTime;

  public String getVersionIdentifier()
  {
    return versionIdentifier;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setStageMode(String stageMode)
  {
    this.stageMode = stageMode;
  }

  public void setPlanStageMode(String planStageMode)
  {
    this.planStageMode = planStageMode;
  }

  public void setSecurityModel(String securityModel)
  {
    this.securityModel = securityModel;
  }

  /** The version of the archive: the version identifier that the options give it. */
  public String getArchiveVersion()
  {
    return archiveVersion != null ? archiveVersion : versionIdentifier;
  }

  public void setPlanVersion(String planVersion)
  {
    this.planVersion = planVersion;
  }

  public String getPlanVersion()
  {
    return planVersion;
  }

  public void setLibrary(boolean library)
  {
    this.library = library;
  }

  public void setLibImplVersion(String libImplVersion)
  {
    this.libImplVersion = libImplVersion;
  }

  public void setLibSpecVersion(String libSpecVersion)
  {
    this.libSpecVersion = libSpecVersion;
  }

  public void setRetireGracefully(boolean retireGracefully)
  {
    this.retireGracefully = retireGracefully;
  }

  public void setRetireTime(int retireTime)
  {
    this.retireTime = retireTime;
  }
}
