/*
 * Holds a realm's name, domain and region list exactly as passed to the constructor; getRegions
 * hands back that same list, so whether callers can change it depends on the list supplied.
 */
package oracle.sysman.emSDK.oci;

import java.util.List;

public class OCIRealm
{
  private String             name;
  private String             domain;
  private List<OCIRegion>    regions;
  
  public OCIRealm(String name, String domain, List<OCIRegion> regions)
  {
    this.name     = name;
    this.domain   = domain;
    this.regions  = regions;
  }

  public String getName()
  {
    return name;
  }

  public String getDomain()
  {
    return domain;
  }

  public List<OCIRegion> getRegions()
  {
    return regions;
  }

}
