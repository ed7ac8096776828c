/*
 * Stand-in for the application-development framework's oracle.adf.model.RegionController: the
 * controller that a page's bindings call when their region is refreshed or validated. Not served by
 * any registry: only the members that this project's code implements, written from it.
 */
package oracle.adf.model;

public interface RegionController
{
  /** Refreshes the region; true when the refresh is done. */
  boolean refreshRegion(RegionContext regionCtx);

  /** Validates the region; true when it is valid. */
  boolean validateRegion(RegionContext regionCtx);
}
