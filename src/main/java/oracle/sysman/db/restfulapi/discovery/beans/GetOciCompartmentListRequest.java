/*
 * Validates the inputs for listing OCI compartments and, as each setter runs, copies accepted
 * values into queryParams, the map of query parameters for the compartment request. Invalid or
 * missing mandatory inputs are not thrown; their names go into the inherited missedParameters set
 * and are reported by getMissedParametersErrormessage. The constructors call the setters in an
 * order that matters: the two-argument setCompartmentId runs before setTenancyId so the tenancy
 * can stand in for an absent compartment. The two constructors differ only in that the shorter one
 * fixes lifecycleState to ACTIVE.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

import org.apache.commons.lang.StringUtils;

public class GetOciCompartmentListRequest extends MinimalOCIRequest
{
  
  private String  ociNamedCredsStr;
  private Integer limit;
  private String  page;
  private String  compartmentId;
  private String  ociRegionName;
  private String  sortOrder;
  private String  sortBy;
  private boolean compartmentIdInSubtree;
  private String  accessLevel;
  private String  tenancyId;
  private String  lifecycleState;
  
  private String             missedParamsMsgPrefix =
      " One or more of following parameters are invalid: ";
  
  /**
   * Holds only what a setter has put here. Optional entries such as page, sortOrder and sortBy are
   * absent when not given, while limit, accessLevel, compartmentIdInSubtree and lifecycleState are
   * put whenever their setters run.
   */
  protected Map<String, String>   queryParams = new HashMap<String, String>();
  
  /**
   * Accepted sortBy values. Matching ignores case, so "name" becomes NAME.
   */
  private enum SortByList
  {
    TIMECREATED( "TIMECREATED" ), NAME( "NAME" );
    
    protected final String sortBy;
    
    private SortByList( String sortBy )
    {
      this.sortBy = sortBy;
    }
    
    public String getSortBy()
    {
      return sortBy;
    }
    
    public static Stream<SortByList> stream()
    {
      return Stream.of( SortByList.values() );
    }
    
  };
  
  protected final static Base64.Decoder decoder = Base64.getDecoder();
  
  public GetOciCompartmentListRequest( String ociNamedCredsStr, Integer limit,
      String page, String agentHostName, String compartmentId,
      boolean compartmentIdInSubtree, String accessLevel, String ociRegionName,
      String sort, String sortBy, String tenancyId, String realmName )
  {
    setOciNamedCredsStr( ociNamedCredsStr );
    setLimit( limit );
    setPage( page );
    setAgentHostName( agentHostName );
    setCompartmentId( compartmentId, tenancyId );
    setCompartmentIdInSubtree( compartmentIdInSubtree );
    setAccessLevel( accessLevel );
    setOciRegionName( ociRegionName );
    setSortOrder( sort );
    setSortBy( sortBy );
    setLifecycleState( "ACTIVE" ); // Default
    setRealmName( realmName );
  }
  
  public GetOciCompartmentListRequest( String ociNamedCredsStr, Integer limit,
      String page, String agentHostName, String compartmentId,
      boolean compartmentIdInSubtree, String accessLevel, String ociRegionName,
      String sort, String sortBy, String tenancyId, String lifecycleState,
      String realmName )
  {
    setOciNamedCredsStr( ociNamedCredsStr );
    setLimit( limit );
    setPage( page );
    setAgentHostName( agentHostName );
    setCompartmentId( compartmentId, tenancyId );
    setCompartmentIdInSubtree( compartmentIdInSubtree );
    setAccessLevel( accessLevel );
    setOciRegionName( ociRegionName );
    setSortOrder( sort );
    setSortBy( sortBy );
    setLifecycleState( lifecycleState );
    setRealmName( realmName );
  }
  
  public void setOciNamedCredsStr( String ociNamedCredsStr )
  {
    // A blank credential is flagged but still stored, so getOciNamedCredsStr may return null or
    // blank text.
    if ( (StringUtils.isBlank( ociNamedCredsStr ) ) )
      missedParameters.add( "ociCredential" );
    
    this.ociNamedCredsStr = ociNamedCredsStr;
  }
  
  public String getOciNamedCredsStr()
  {
    return this.ociNamedCredsStr;
  }
  
  public void setLimit( Integer limit )
  {
    if ( limit != null )
      this.limit = ( limit >= 1 && limit <= 1000 ? (int)limit : 1000 );
    else
      this.limit = 1000; // Default
      
    // Placed in the query map even when defaulted: null or 0 gives limit=1000, while 250 stays
    // 250.
    queryParams.put( "limit", getLimit().toString() );
  }
  
  public Integer getLimit()
  {
    return this.limit;
  }
  
  public void setPage( String page )
  {
    // A blank page token stores an empty string and leaves the query map without a page entry.
    if ( StringUtils.isNotBlank( page ) )
    {
      this.page = page;
      queryParams.put( "page", getPage() );
    }
    else
      this.page = ""; // Default
  }
  
  public String getPage()
  {
    return this.page;
  }
  
  /**
   * Unlike the two-argument form, this does not touch tenancyId or its fallback. When the value is
   * blank, an earlier tenancy-based compartmentId entry stays in the map.
   */
  public void setCompartmentId( String compartmentId )
  {
    if ( StringUtils.isNotBlank( compartmentId ) )
    {
      this.compartmentId = compartmentId;
      queryParams.put( "compartmentId", getCompartmentId() );
    } // Default
    else
    {
      this.compartmentId = "";
    }
  }
  
  /**
   * Stores the compartment, then lets setTenancyId decide the query value. With compartmentId ""
   * and tenancy "T1", the field stays empty and the map gets compartmentId=T1. With compartmentId
   * "C1", the map keeps C1.
   */
  protected void setCompartmentId( String compartmentId, String tenancyId )
  {
    if ( ( StringUtils.isNotBlank( compartmentId ) ) ) // use
                                                       // user
                                                       // given
                                                       // compartment
                                                       // id
    {
      this.compartmentId = compartmentId;
      queryParams.put( "compartmentId", getCompartmentId() );
    } // Default case: use tenancyId as compartmentId
    else
    {
      this.compartmentId = "";
    }
    setTenancyId( tenancyId );
  }
  
  public String getCompartmentId()
  {
    return this.compartmentId;
  }
  
  public void setOciRegionName( String ociRegionName )
  {
    // A blank region is flagged and the field is left as it was, which is null during
    // construction.
    if ( StringUtils.isBlank( ociRegionName ) )
      missedParameters.add( "ociRegionName" );
    else
      this.ociRegionName = ociRegionName;
  }
  
  public String getOciRegionName()
  {
    return this.ociRegionName;
  }
  
  public void setSortOrder( String sort )
  {
    if ( StringUtils.isBlank( sort ) )
      this.sortOrder = ADBDiscoveryConstants.OrderList.ASC.getOrder(); // Default
    else
    {
      String tmpSort = sort;
      try
      {
        // Matches case-insensitively against the known orders and stores and sends the constant's
        // own text. A blank input defaults to ascending without adding a query entry.
        this.sortOrder =
            ( ADBDiscoveryConstants.OrderList.stream().filter(
                ( sortOrder ) -> sortOrder.getOrder().equalsIgnoreCase(
                    tmpSort ) ).findFirst()
                .orElseThrow( IllegalArgumentException::new ) ).getOrder();
        queryParams.put( "sortOrder", sortOrder );
      }
      catch ( IllegalArgumentException e )
      {
        // An unknown order leaves sortOrder null and keeps it out of the query map.
        this.sortOrder = null;
        missedParameters.add( "sortOrder" );
      }
    }
  }
  
  public String getSortOrder()
  {
    return sortOrder;
  }
  
  public String getMissedParametersErrormessage()
  {
    // Names follow the iteration order of the missedParameters set, after the current prefix.
    return missedParamsMsgPrefix + String.join( ", ", missedParameters );
  }
  
  public void setCompartmentIdInSubtree( boolean compartmentIdInSubtree )
  {
    this.compartmentIdInSubtree = compartmentIdInSubtree;
    // The map receives the text "true" or "false".
    queryParams.put( "compartmentIdInSubtree",
        String.valueOf( this.compartmentIdInSubtree ) );
  }
  
  public boolean getCompartmentIdInSubtree()
  {
    return compartmentIdInSubtree;
  }
  
  public void setAccessLevel( String accessLevel )
  {
    // Blank input defaults to the ANY constant's level. Known values are matched ignoring case and
    // stored in their constant form, while an unknown value is flagged and stored as null. In
    // every case the result is put under accessLevel.
    if ( StringUtils.isNotBlank( accessLevel ) )
    {
      String tmpAccessLevel = accessLevel;
      
      try
      {
        this.accessLevel = ( ADBDiscoveryConstants.CompartmentAccessLevel.stream()
            .filter(
                ( accessLevelList ) -> accessLevelList.getAccessLevel()
                    .equalsIgnoreCase( tmpAccessLevel ) )
            .findFirst().orElseThrow( IllegalArgumentException::new ) )
            .getAccessLevel();
      }
      catch ( IllegalArgumentException e )
      {
        this.accessLevel = null;
        missedParameters.add( "accessLevel" );
      }
    }
    else
      this.accessLevel = ADBDiscoveryConstants.CompartmentAccessLevel.ANY.getAccessLevel(); // Default
                                                                      // case
                                                                      // of
                                                                      // parameter
                                                                      // not
                                                                      // provided
                                                                      // by
                                                                      // user
    queryParams.put( "accessLevel", getAccessLevel() );
  }
  
  public String getAccessLevel()
  {
    return accessLevel;
  }
  
  public void setMissedParamsMsgPrefix( String missedParamsMsgPrefix )
  {
    this.missedParamsMsgPrefix = missedParamsMsgPrefix;
  }
  
  public String getMissedParamsMsgPrefix()
  {
    return missedParamsMsgPrefix;
  }
  
  public Map<String, String> getQueryParams()
  {
    return this.queryParams;
  }
  
  public void setTenancyId( String tenancyId )
  {
    // A blank tenancy is flagged under the name OCI_NAMED_CRED. Otherwise it becomes the
    // compartmentId query value only when no compartment was set, which relies on the compartment
    // setter having run first.
    if ( ( StringUtils.isBlank( tenancyId ) ) )
      missedParameters.add( "OCI_NAMED_CRED" );
    else if ( StringUtils.isBlank( compartmentId ) )
      queryParams.put( "compartmentId", tenancyId );
    
    this.tenancyId = tenancyId;
  }
  
  public String getTenancyId()
  {
    return this.tenancyId;
  }
  
  public void setLifecycleState( String lifecycleState )
  {
    this.lifecycleState = lifecycleState;
    // Stored and sent as given, so a null state is put into the map as a null value.
    queryParams.put( "lifecycleState", this.lifecycleState );
  }
  
  public String getLifecycleState()
  {
    return this.lifecycleState;
  }
  
  public void setSortBy( String sortBy )
  {
    if ( !StringUtils.isBlank( sortBy ) )
    {
      String tmpSortBy = sortBy;
      try
      {
        this.sortBy =
            ( SortByList.stream()
                .filter(
                    ( sortOrder ) -> sortOrder.getSortBy().equalsIgnoreCase(
                        tmpSortBy ) )
                .findFirst().orElseThrow( IllegalArgumentException::new ) )
                .getSortBy();
        // Only a matched value reaches the query map, in its upper-case constant form;
        // "timecreated" is sent as TIMECREATED.
        queryParams.put( "sortBy", this.sortBy );
      }
      catch ( IllegalArgumentException e )
      {
        this.sortOrder = null;
        missedParameters.add( "sortBy" );
      }
      
    }
    
    this.sortBy = sortBy;
  }
  
  public String getSortBy()
  {
    return this.sortBy;
  }
}
