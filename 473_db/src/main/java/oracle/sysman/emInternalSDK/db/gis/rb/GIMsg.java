/*
 * Supplies English message texts as a ListResourceBundle: each row of contents pairs a lookup key
 * with its text, and getContents hands that table to the bundle lookup.
 */
package oracle.sysman.emInternalSDK.db.gis.rb;

import java.util.ListResourceBundle;

public class GIMsg extends ListResourceBundle{

  /**
   * Keys match the GIMsgID constants; the platform message keeps a {0} slot for the caller to fill
   * with the platform.
   */
  protected static final Object[][] contents = 
  {
          
      {"CLD_RSC_IMAGE_POOL_VERSION_COMBINATION_NOT_SUPPORTED", 
        "The specified Image and Pool version is not supported. Image has to be of the same rdbms version or of the same patchset level."},                 
      {"LINEAGE_LENGTH", "Used in clean up of oracle homes. This property specifies the number of Oracle home versions in the lineage that have to" +
                                     " be preserved. Beyond this length, all the Oracle homes become eligible for clean up."},
      {"CLD_RSC_PLATFORM_NOT_SUPPORTED", "Platform {0} is not yet supported for Software Maintenance."},                               

      
  };

  protected Object[][] getContents(){
    return contents;
  }

}
