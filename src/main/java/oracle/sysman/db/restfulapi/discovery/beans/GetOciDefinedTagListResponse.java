/*
 * Holds one result page of OCI defined tags with its links, echoing the region, tag namespace,
 * agent host and realm of the request. Items are held as a Set, so the reply carries no duplicate
 * elements under that set's equality.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class GetOciDefinedTagListResponse
{
  /**
   * Stays 0 after the no-argument constructor until setCount is called, even if items are set.
   */
  private int                   count;
  private HashMap<String, Link> links           = new HashMap<String, Link>();
  private Set<OciDefinedTag>    items           = new HashSet<OciDefinedTag>();
  
  private String                ociRegionName;
  private String                tagNamespaceId;
  private String                agentHostName;
  private String                realmName;
  
  public GetOciDefinedTagListResponse()
  {
    
  }
  
  /**
   * Count comes from the set size at construction, and a null set throws NullPointerException.
   * setItems does not recompute it, so replacing items later needs a setCount call as well.
   */
  public GetOciDefinedTagListResponse( Set<OciDefinedTag> definedTagList,
      HashMap<String, Link> links, String regionName, String tagNamespaceId, String agentHostName, String realmName )
  {
    setItems( definedTagList );
    setLinks( links );
    setCount( definedTagList.size() );
    setOciRegionName( regionName );
    setTagNamespaceId( tagNamespaceId );
    setAgentHostName( agentHostName );
    setRealmName( realmName );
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

  public void setItems( Set<OciDefinedTag> items )
  {
    this.items = items;
  }
  
  public Set<OciDefinedTag> getItems()
  {
    return this.items;
  }

  public void setOciRegionName( String regionName )
  {
    this.ociRegionName = regionName;
  }
  
  public String getOciRegionName()
  {
    return this.ociRegionName;
  }

  public void setTagNamespaceId( String tagNamespaceId )
  {
    this.tagNamespaceId = tagNamespaceId;
  }
  
  public String getTagNamespaceId()
  {
    return this.tagNamespaceId;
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
  
}
