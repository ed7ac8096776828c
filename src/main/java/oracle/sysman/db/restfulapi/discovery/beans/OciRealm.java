/*
 * Exposes one realm's details as a bean: its name, URL context, default region identifier and
 * static regions, all taken from a RealmSignature constant at construction. The name, URL context
 * and default-region setters are private, so after construction only the region set can be
 * replaced, through setRegions.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Set;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.StaticRegionItem;

public class OciRealm {
  
  private String name;
  private String urlContext;
  private String defaultRegionID;
  private Set<StaticRegionItem> regions;
  
  /**
   * Leaves every field null.
   */
  public OciRealm() {
  }
  
  public OciRealm(ADBDiscoveryConstants.RealmSignature realm){
    setName(realm.getRealmName());
    setUrlContext(realm.getUrlContext());
    setDefaultRegionID(realm.getDefaultRegionIdentifier());
    setRegions(realm.getStaticRegions());
  }
  
  private void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
  
  private void setUrlContext(String urlContext) {
    this.urlContext = urlContext;
  }
  
  public String getUrlContext() {
    return this.urlContext;
  }
  
  private void setDefaultRegionID(String defaultRegionID)
  {
    this.defaultRegionID = defaultRegionID;
  }
  
  public String getDefaultRegionID() {
    return this.defaultRegionID;
  }
  
  public void setRegions(Set<StaticRegionItem> regions) {
    this.regions = regions;
  }
  
  public Set<StaticRegionItem> getRegions() {
    return this.regions;
  }

}
