/*
 * Stand-in for the system patching model's model.bundle_xml.Release: a release that a sub patch
 * brings its target to. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package model.bundle_xml;

public class Release {
  private String aruID;

  public String getAruID() {
    return aruID;
  }

  public void setAruID(String aruID) {
    this.aruID = aruID;
  }
}
