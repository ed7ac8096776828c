/*
 * Pairs an Oracle home identifier with a set of patches. The set is stored and returned by
 * reference, and it holds only one patch per id and UPI pair because of how Patch defines
 * equality.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import java.util.HashSet;

/**
 * Oracle Home object, that wraps the home's list of patches.
 * 
 */
public class OracleHome
{
  private String oracleHomeId;

  private HashSet<Patch> patches;

  public void setPatches( HashSet<Patch> patches)
  {
    this.patches = patches;
  }

  public HashSet<Patch> getPatches()
  {
    return this.patches;
  }

  public void setOracleHomeId(String OracleHomeId)
  {
    this.oracleHomeId = OracleHomeId;
  }

  public String getOracleHomeId()
  {
    return this.oracleHomeId;
  }
}
