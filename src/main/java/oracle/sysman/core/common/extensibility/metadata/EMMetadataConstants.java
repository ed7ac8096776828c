package oracle.sysman.core.common.extensibility.metadata;

import java.io.File;

/**
 * Names shared by the metadata registration services.
 */
public final class EMMetadataConstants
{
  private EMMetadataConstants()
  {
  }

  /**
   * The registry of the metadata registration services, in the platform's SDK registration
   * folder: $ORACLE_HOME/sysman/sdk_registration/metadata_services.xmlp. Each
   * &lt;MetadataService id="..." class="..." sdkLevel="..."/&gt; element of its root names a service
   * by its id, the class that implements EMMetadataService and the SDK level it is exposed at
   * (self, internal_addon, addon, partner, end_user).
   */
  public static final String MDS_XMLP = System.getProperty("ORACLE_HOME", ".") + File.separator + "sysman"
                                        + File.separator + "sdk_registration" + File.separator
                                        + "metadata_services.xmlp";
}
