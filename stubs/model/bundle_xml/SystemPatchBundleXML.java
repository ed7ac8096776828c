/*
 * Stand-in for the system patching model's model.bundle_xml.SystemPatchBundleXML: the contents of
 * a system patch's bundle.xml. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package model.bundle_xml;

import java.util.ArrayList;
import java.util.List;

import model.patchmodel.PatchType;

public class SystemPatchBundleXML {
  private String patchID;
  private PatchType bundleType;
  private String typeVersion;
  private List<Subpatch> subpatches = new ArrayList<Subpatch>();

  public String getPatchID() {
    return patchID;
  }

  public void setPatchID(String patchID) {
    this.patchID = patchID;
  }

  public PatchType getBundleType() {
    return bundleType;
  }

  public void setBundleType(PatchType bundleType) {
    this.bundleType = bundleType;
  }

  public String getTypeVersion() {
    return typeVersion;
  }

  public void setTypeVersion(String typeVersion) {
    this.typeVersion = typeVersion;
  }

  public List<Subpatch> getSubpatches() {
    return subpatches;
  }

  public void setSubpatches(List<Subpatch> subpatches) {
    this.subpatches = subpatches;
  }
}
