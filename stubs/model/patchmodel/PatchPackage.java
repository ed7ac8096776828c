/*
 * Stand-in for the system patching model's model.patchmodel.PatchPackage, a patch as the
 * patch-planning library reads it from the patch's archive. Not served by any registry: only the
 * members that this project's code calls, written from the callers. The patch metadata model is
 * not rebuilt: the package keeps its patch id, its location after staging and the names of the
 * archive's entries.
 */
package model.patchmodel;

import java.util.List;

public class PatchPackage {
  private final String patchId;
  private final String location;
  private final List<String> entries;

  public PatchPackage(String patchId, String location, List<String> entries) {
    this.patchId = patchId;
    this.location = location;
    this.entries = entries;
  }
}
