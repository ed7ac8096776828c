/*
 * Validates inputs for listing the defined tags of one OCI tag namespace. Blank mandatory values
 * (credential, region, namespace) are named in the inherited missedParameters set rather than
 * thrown. Page and limit go into optionalQueryParams only when supplied. Callers read
 * getMissedParametersErrormessage for the error text and the map for the extra query values.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class GetOciDefinedTagListRequest extends MinimalOCIRequest
{
  
  private String ociNamedCredsStr;
  private String namespaceId;
  private String page;
  private Integer limit;
  private String ociRegionName; // mandatory param.
  
  private String  missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
  
  /**
   * Holds at most the page and limit entries, each added only when its input is given.
   */
  protected Map<String, String>  optionalQueryParams = new HashMap<String, String>();
  
  public GetOciDefinedTagListRequest( String agentHostName, String namespaceId, String ociNamedCredsStr, 
      String ociRegionName, String page, Integer limit, String realmName )
  {
    setAgentHostName( agentHostName );
    setOciNamedCredsStr( ociNamedCredsStr );
    setOciRegionName( ociRegionName );
    setPage( page );
    setLimit( limit );
    setNamespaceId( namespaceId );
    setRealmName( realmName );
  }
  
  public void setOciNamedCredsStr( String ociNamedCredsStr )
  {
    if ( (StringUtils.isBlank( ociNamedCredsStr ) ) )
      missedParameters.add( "ociCredential" );
    
    this.ociNamedCredsStr = ociNamedCredsStr;
  }
  
  public String getOciNamedCredsStr()
  {
    return this.ociNamedCredsStr;
  }
  
  public void setNamespaceId( String namespaceId )
  {
    // A blank namespace is flagged as tagNamespaceId, the name shown in the error text, yet the
    // value is still stored.
    if ( (StringUtils.isBlank( namespaceId ) ) )
      missedParameters.add( "tagNamespaceId" );
    
    this.namespaceId = namespaceId;
  }
  
  public String getNamespaceId()
  {
    return this.namespaceId;
  }
  
  public void setPage( String page )
  {
    if ( StringUtils.isNotBlank( page ) )
    {
      this.page = page;
      optionalQueryParams.put( "page", getPage() );
    }
    else
      this.page = ""; // Default
  }
  
  public String getPage()
  {
    return this.page;
  }
  
  public void setLimit( Integer limit )
  {
    // A supplied limit outside 1 to 1000 becomes 1000 and is sent. A null limit stays null and
    // adds no limit entry, unlike the compartment request, which defaults it.
    if ( limit != null )
    {
      this.limit = ( limit >= 1 && limit <= 1000 ? (int)limit : 1000 );
      optionalQueryParams.put( "limit", getLimit().toString() );
    }
    else
      this.limit = limit;
    
  }
  
  public Integer getLimit()
  {
    return this.limit;
  }
  
  /**
   * Private, so the region can only be set through the constructor. A blank value is flagged and
   * leaves the field null.
   */
  private void setOciRegionName( String ociRegionName )
  {
    if ( StringUtils.isBlank( ociRegionName ) )
      missedParameters.add( "ociRegionName" );
    else
      this.ociRegionName = ociRegionName;
  }
  
  public String getOciRegionName()
  {
    return this.ociRegionName;
  }
  
  public void setMissedParamsMsgPrefix( String missedParamsMsgPrefix )
  {
    this.missedParamsMsgPrefix = missedParamsMsgPrefix;
  }
  
  public String getMissedParamsMsgPrefix()
  {
    return missedParamsMsgPrefix;
  }
  
  public void setMissedParameters( Set<String> missedParameters )
  {
    // Replaces the whole inherited set, so names flagged before this call are dropped from the
    // error text.
    this.missedParameters = missedParameters;
  }
  
  public Set<String> getMissedParameters()
  {
    return this.missedParameters;
  }
  
  public String getMissedParametersErrormessage()
  {
    return missedParamsMsgPrefix + String.join( ", ", missedParameters );
  }
  
  public Map<String, String> getOptionalQueryParams()
  {
    return this.optionalQueryParams;
  }
  
}
