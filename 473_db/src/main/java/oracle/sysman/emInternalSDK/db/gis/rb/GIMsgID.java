/*
 * Holds the GIMsg lookup keys as constants, each equal to its own name, so callers need not spell
 * keys by hand.
 */
package oracle.sysman.emInternalSDK.db.gis.rb;

public class GIMsgID
{

  public static final String CLD_RSC_PLATFORM_NOT_SUPPORTED= "CLD_RSC_PLATFORM_NOT_SUPPORTED";
  public static final String CLD_RSC_IMAGE_POOL_VERSION_COMBINATION_NOT_SUPPORTED= "CLD_RSC_IMAGE_POOL_VERSION_COMBINATION_NOT_SUPPORTED";
  public static final String LINEAGE_LENGTH= "LINEAGE_LENGTH";
  
}
