/*
 * Stand-in for the system patching model's model.bundle_xml.Subpatch: one patch of a system patch
 * bundle, with the target types it applies to. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package model.bundle_xml;

import java.util.List;

public class Subpatch {
  private String patchID;
  private String uniquePatchID;
  private String platform;
  private String location;
  private String versionAfterPatching;
  private Release releaseAfterPatching;
  private List<TargetType> targetTypes;
  private List<Channel> channels;

  public String getPatchID() {
    return patchID;
  }

  public void setPatchID(String patchID) {
    this.patchID = patchID;
  }

  public String getUniquePatchID() {
    return uniquePatchID;
  }

  public void setUniquePatchID(String uniquePatchID) {
    this.uniquePatchID = uniquePatchID;
  }

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getVersionAfterPatching() {
    return versionAfterPatching;
  }

  public void setVersionAfterPatching(String versionAfterPatching) {
    this.versionAfterPatching = versionAfterPatching;
  }

  public Release getReleaseAfterPatching() {
    return releaseAfterPatching;
  }

  public void setReleaseAfterPatching(Release releaseAfterPatching) {
    this.releaseAfterPatching = releaseAfterPatching;
  }

  public List<TargetType> getTargetTypes() {
    return targetTypes;
  }

  public void setTargetTypes(List<TargetType> targetTypes) {
    this.targetTypes = targetTypes;
  }

  public List<Channel> getChannels() {
    return channels;
  }

  public void setChannels(List<Channel> channels) {
    this.channels = channels;
  }
}
