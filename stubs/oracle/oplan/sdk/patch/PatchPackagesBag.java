/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.patch.PatchPackagesBag, the patches
 * of one plan with each patch's location per user. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.oplan.sdk.patch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.patchmodel.PatchPackage;

public class PatchPackagesBag {
  private final List<PatchPackage> packages = new ArrayList<PatchPackage>();
  private Map<String, Map<String, String>> userPatchLocationMapForPatchID;

  PatchPackagesBag() {
  }

  public void add(PatchPackage patchPackage) {
    packages.add(patchPackage);
  }

  public void setUserPatchLocationMapForPatchID(Map<String, Map<String, String>> userPatchLocationMapForPatchID) {
    this.userPatchLocationMapForPatchID = userPatchLocationMapForPatchID;
  }
}
