/*
 * Stand-in for the system patching model's model.bundle_xml.TargetType: a target type that a sub
 * patch applies to, with the versions it applies from and brings the target to. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package model.bundle_xml;

import model.common.EMtargetTypes;

public class TargetType {
  private EMtargetTypes type;
  private String version;
  private String versionAfterPatching;

  public EMtargetTypes getType() {
    return type;
  }

  public void setType(EMtargetTypes type) {
    this.type = type;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersionAfterPatching() {
    return versionAfterPatching;
  }

  public void setVersionAfterPatching(String versionAfterPatching) {
    this.versionAfterPatching = versionAfterPatching;
  }
}
