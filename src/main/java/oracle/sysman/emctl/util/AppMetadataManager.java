/*
 * Saves and loads the application metadata array as JSON in sysman/config/services.json under the
 * OMS instance home, wrapped in one object with an apps array.
 */
package oracle.sysman.emctl.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import oracle.sysman.emctl.wls.OMSController;

public class AppMetadataManager {

  private static ObjectMapper objectMapper = new ObjectMapper();
  private static String instanceHome = OMSController.INSTANCE_HOME;
  /**
   * Built once at class load, so writes use the instance home seen then.
   */
  private static String servicesJson = instanceHome + File.separator + "sysman" + File.separator + "config" + File.separator + "services.json";

  public static void writeAppMetadata(AppMetadata[] apps) throws Exception {
    AppMetadataCollection appsCollection = new AppMetadataCollection();
    appsCollection.setApps(apps);
    // Replaces any existing file; I/O and mapping errors reach the caller.
    objectMapper.writeValue(new File(servicesJson), appsCollection);

  }

  public static AppMetadata[] readAppMetadata() throws Exception {
    String instanceHome = OMSController.INSTANCE_HOME;
    // Rebuilt on each call, unlike the static path that writes use.
    String servicesJson = instanceHome + File.separator + "sysman" + File.separator + "config" + File.separator + "services.json";

    AppMetadataCollection metadata = objectMapper.readValue(new File(servicesJson), AppMetadataCollection.class);
    AppMetadata[] appMetadata = metadata.getApps();
    return appMetadata;

  }
}
