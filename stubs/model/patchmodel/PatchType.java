/*
 * Stand-in for the system patching model's model.patchmodel.PatchType, the type of a patch bundle.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package model.patchmodel;

public enum PatchType {
  ENGSYSTEM
}
