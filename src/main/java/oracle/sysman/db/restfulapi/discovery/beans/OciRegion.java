package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Objects;

/**
 * An OCI region that the tenancy subscribes to: its key, its name and what else OCI says of it.
 * Equal regions count once in a region list.
 */
public class OciRegion {

  private String regionKey;
  private String regionName;
  private String additionalInfo;

  public OciRegion(String regionKey, String regionName, String additionalInfo) {
    this.regionKey = regionKey;
    this.regionName = regionName;
    this.additionalInfo = additionalInfo;
  }

  public String getRegionKey() {
    return regionKey;
  }

  public String getRegionName() {
    return regionName;
  }

  public String getAdditionalInfo() {
    return additionalInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof OciRegion))
      return false;
    OciRegion r = (OciRegion) o;
    return Objects.equals(regionKey, r.regionKey) && Objects.equals(regionName, r.regionName)
        && Objects.equals(additionalInfo, r.additionalInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(regionKey, regionName, additionalInfo);
  }
}
