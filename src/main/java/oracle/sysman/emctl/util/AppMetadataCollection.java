/*
 * Wraps the array so the JSON document has a top-level apps property.
 */
package oracle.sysman.emctl.util;

public class AppMetadataCollection {
  private AppMetadata[] apps;

  public AppMetadata[] getApps() {
    return apps;
  }

  public void setApps(AppMetadata[] apps) {
    this.apps = apps;
  }

}
