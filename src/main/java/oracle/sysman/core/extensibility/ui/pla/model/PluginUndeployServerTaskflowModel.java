/*
 * Carries the server undeploy taskflow's state: whether a repository backup was confirmed, the
 * deployment id, and whether the PDB admin user is enabled. The PDB flag is loaded lazily from a
 * PLAUtils property the first time it is read.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.model.EMObject;

public class PluginUndeployServerTaskflowModel
  extends EMObject
{
  public static final String BEAN_NAME = "undeploy_server_tf_model";
  /**
   * Stored as a primitive, so it is false until set, and the getter never returns null.
   */
  private boolean m_hasRepoBackupTaken;
  private Integer m_deploymentId;
  private Boolean m_pdbAdminUserEnabled;

  /**
   * The argument is unboxed, so passing null throws NullPointerException.
   */
  public void setHasRepoBackupTaken(Boolean hasRepoBackupTaken)
  {
    this.m_hasRepoBackupTaken = hasRepoBackupTaken.booleanValue();
  }

  public Boolean getHasRepoBackupTaken() {
    return Boolean.valueOf(this.m_hasRepoBackupTaken);
  }

  public void setDeploymentId(Integer m_deploymentId) {
    this.m_deploymentId = m_deploymentId;
  }

  public Integer getDeploymentId() {
    return this.m_deploymentId;
  }

  public void setPdbAdminUserEnabled(Boolean pdbAdminUserEnabled) {
    this.m_pdbAdminUserEnabled = pdbAdminUserEnabled;
  }

  /**
   * The property is read once, only while no value is set, and then cached. A value set
   * explicitly, even false, is returned without reading the property.
   */
  public Boolean getPdbAdminUserEnabled() {
    if (this.m_pdbAdminUserEnabled == null) {
      this.m_pdbAdminUserEnabled = PLAUtils.getPDBAdminUserEnabledProperty();
    }
    return this.m_pdbAdminUserEnabled;
  }
}
