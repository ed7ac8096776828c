/*
 * Wraps one plugin as a row in the server deploy selection: whether it is checked, which version
 * to deploy, and the versions offered for it. Rows sort by the display name of the plugin's latest
 * version. Equality and hashing depend only on the wrapped plugin, so two rows for the same plugin
 * are equal whatever their selection or chosen version.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;

public class DeployServerBean
  implements Comparable<DeployServerBean>
{
  /**
   * The row's identity, set only by the constructor and never reassigned.
   */
  private final EMPluginInfo plugin;
  private boolean selectedForDeploy;
  private EMPluginVersionInfo versionToDeploy;
  private List<EMPluginVersionInfo> allDeployableVersions;

  public DeployServerBean(EMPluginInfo plugin)
  {
    this.plugin = plugin;
  }

  public EMPluginInfo getPlugin() {
    return this.plugin;
  }

  public void setSelectedForDeploy(boolean selectedForDeploy) {
    this.selectedForDeploy = selectedForDeploy;
  }

  public boolean isSelectedForDeploy() {
    return this.selectedForDeploy;
  }

  public void setVersionToDeploy(EMPluginVersionInfo versionToDeploy) {
    this.versionToDeploy = versionToDeploy;
  }

  public EMPluginVersionInfo getVersionToDeploy() {
    return this.versionToDeploy;
  }

  public void setAllDeployableVersions(List<EMPluginVersionInfo> allDeployableVersions) {
    this.allDeployableVersions = allDeployableVersions;
  }

  public List<EMPluginVersionInfo> getAllDeployableVersions() {
    return this.allDeployableVersions;
  }

  /**
   * The dropdown items are rebuilt from the current deployable list on every call, so they follow
   * the latest setAllDeployableVersions.
   */
  public List<SelectItem> getVersionSelectItems() {
    return PLAUtils.getVersionInfoSelectItems(this.allDeployableVersions);
  }

  /**
   * Compares display names with String.compareTo, which is case-sensitive: "Database" sorts before
   * "database" because 'D' (68) is less than 'd' (100). Two different plugins with the same
   * display name compare as 0 but are not equal.
   */
  public int compareTo(DeployServerBean o)
  {
    return this.plugin.getLatestVersionInfo().getDisplayName().compareTo(o.getPlugin().getLatestVersionInfo().getDisplayName());
  }

  public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }

    if (!(object instanceof DeployServerBean)) {
      return false;
    }

    DeployServerBean other = (DeployServerBean)object;
    // Two rows that both wrap null are equal. Otherwise the result comes from the plugin's own
    // equals.
    if ((this.plugin == null) ? 
      other.plugin != null : 
      !this.plugin.equals(other.plugin)) {
      return false;
    }
    return true;
  }

  public int hashCode()
  {
    int PRIME = 37;
    int result = 1;
    // Hashes only the plugin, to match equals, with null counting as 0. Starting from 1, the
    // result is 37 plus the plugin's hash code.
    result = 37 * result + ((this.plugin == null) ? 0 : this.plugin.hashCode());
    return result;
  }

  public String toString()
  {
    return "DeployServerBean-" + this.plugin.getLatestVersionInfo().getDisplayName();
  }
}
