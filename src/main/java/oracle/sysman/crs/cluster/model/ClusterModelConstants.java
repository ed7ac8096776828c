package oracle.sysman.crs.cluster.model;

/**
 * Constants of the cluster model.
 */
public class ClusterModelConstants
{

  // RegionViewName Constants
  public static final String CRSRACDB_REGION = "CRSRACDB_REGION";
  /**
   * Region view names; each constant's value equals its name, so a string from elsewhere can be
   * compared directly.
   */
  public static final String HASOVERVIEW_REGION = "HASOVERVIEW_REGION";
  public static final String CRSHOSTS_REGION = "CRSHOSTS_REGION";
  
}
