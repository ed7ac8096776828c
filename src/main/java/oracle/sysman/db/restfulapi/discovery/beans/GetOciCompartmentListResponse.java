/*
 * Holds one page of OCI compartments with its links and echoes the request context back to the
 * caller: region, agent host, realm, whether subtrees were searched, and the access level.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

public class GetOciCompartmentListResponse
{
  
  private int              count;
  private HashMap<String, Link> links = new HashMap<String, Link>();
  private List<OciCompartment> items = new ArrayList<OciCompartment>();
  
  /**
   * Region, agent host and realm are stored as given, with no checks.
   */
  private String               ociRegionName;
  private String               agentHostName;
  private String realmName;
  private boolean   isCompartmentIdInSubtree;
  private String               accessLevel;
  
  public GetOciCompartmentListResponse()
  {
    
  }
  
  /**
   * Count is taken from the list size here, so a null list throws NullPointerException. setItems
   * alone does not update count, so callers replacing items must call setCount too.
   */
  public GetOciCompartmentListResponse( List<OciCompartment> compartmentsList,
      HashMap<String, Link> links, String ociRegionName, String agentHostName,
      String realmName, boolean isCompartmentIdInSubtree,
      String accessLevel )
  {
    setItems( compartmentsList );
    setLinks( links );
    setCount( compartmentsList.size() );
    setOciRegionName( ociRegionName );
    setAgentHostName( agentHostName );
    setRealmName(realmName);
    setIsCompartmentIdInSubtree(isCompartmentIdInSubtree);
    setAccessLevel(accessLevel);
  }
  
  public void setCount( int count )
  {
    this.count = count;
  }
  
  public int getCount()
  {
    return this.count;
  }
  
  public void setLinks( HashMap<String, Link> links )
  {
    this.links = links;
  }
  
  public HashMap<String, Link> getLinks()
  {
    return this.links;
  }
  
  public void setItems( List<OciCompartment> items )
  {
    this.items = items;
  }
  
  public List<OciCompartment> getItems()
  {
    return this.items;
  }
  
  public void setOciRegionName( String ociRegionName )
  {
    this.ociRegionName = ociRegionName;
  }
  
  public String getOciRegionName()
  {
    return this.ociRegionName;
  }
  
  public void setAgentHostName( String agentHostName )
  {
    this.agentHostName = agentHostName;
  }
  
  public String getAgentHostName()
  {
    return this.agentHostName;
  }
  
  public void setRealmName( String realmName )
  {
    this.realmName = realmName;
  }
  
  public String getRealmName()
  {
    return this.realmName;
  }
  
  public void setIsCompartmentIdInSubtree(boolean isCompartmentIdInSubtree)
  {
    this.isCompartmentIdInSubtree = isCompartmentIdInSubtree;
  }
  
  /**
   * Pins the JSON property name for Jackson so the boolean is written as isCompartmentIdInSubtree.
   */
  @JsonProperty("isCompartmentIdInSubtree")
  public boolean getIsCompartmentIdInSubtree()
  {
    return isCompartmentIdInSubtree;
  }
 
  /**
   * Normalises the level to the matching constant's own text, ignoring case, so a level sent in
   * another casing is stored in the constant's spelling. Null never equals a level, so it falls
   * through to the catch like an unknown value.
   */
  public void setAccessLevel( String accessLevel )
  {
    try
    {
      this.accessLevel = ( ADBDiscoveryConstants.CompartmentAccessLevel.stream().filter(
          ( accessLevelList ) -> accessLevelList.getAccessLevel().equalsIgnoreCase(
              accessLevel ) ).findFirst().orElseThrow( IllegalArgumentException::new ) ).getAccessLevel();
    }
    catch ( IllegalArgumentException e )
    {
      // This literal is used without looking up the constant, so unmatched input yields exactly
      // ANY.
      this.accessLevel = "ANY";
    }
  }
  
  public String getAccessLevel()
  {
    return accessLevel;
  }
}
