/*
 * Holds one region as five strings and an availability-domain count, set once by the constructor
 * and read through getters, with no setters.
 */
package oracle.sysman.emSDK.oci;

public class OCIRegion
{
  private String name;
  private String identifier;
  private String location;
  private String key;
  private String realmKey;
  private int    availabilityDomains;
  
  public OCIRegion(String name, String identifier, String location, String key, String realmKey, int availabilityDomains)
  {
    this.name = name;
    this.identifier = identifier;
    this.location = location;
    this.key = key;
    this.realmKey = realmKey;
    this.availabilityDomains = availabilityDomains;
  }

  public String getName()
  {
    return name;
  }

  public String getIdentifier()
  {
    return identifier;
  }

  public String getLocation()
  {
    return location;
  }
  
  public String getKey()
  {
    return key;
  }

  public String getRealmKey()
  {
    return realmKey;
  }
  
  public int getAvailabilityDomains()
  {
    return availabilityDomains;
  }
  
  /**
   * Builds a new placeholder with blank strings and zero domains on every call, so two results are
   * never the same object.
   */
  public final static OCIRegion empty()
  {
    return new OCIRegion("", "", "", "", "", 0);
  }
  
}
