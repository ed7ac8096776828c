/*
 * Parses and normalises the paging and sorting inputs of a group list request: a row limit, an
 * encoded page token turned into a numeric offset, a sort column and a sort direction. Setters
 * never throw on bad input; instead they record the parameter name in missedParameters. Callers
 * must check isMissingParameters, and read getMissedParametersErrormessage, after construction and
 * before trusting the values.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

import org.apache.commons.lang.StringUtils;

public class GetGroupListRequest
{
  
  private String    sortOrder;
  private String    sortBy;
  private Integer   limit;
  private Integer   offset;
  private String    page;
  
  protected boolean                   missingParameters = false;
  protected Set<String>               missedParameters  = new HashSet<String>();
  private String                      missedParamsMsgPrefix =
      " One or more of following parameters are invalid: ";
  
  /**
   * Maps accepted sortBy input to a column value. Matching is case-insensitive against the column
   * text, not the constant name, so "TARGET_NAME" is accepted but "GROUPNAME" is not.
   */
  private enum SortByList
  {
    GROUPNAME( "target_name" ), GROUPID( "target_guid" );
    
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
  
  /**
   * Base64.Decoder instances are thread-safe, so one static instance serves every request object.
   */
  private static final Base64.Decoder decoder = Base64.getDecoder();
  
  public GetGroupListRequest( String page, Integer limit, String sortBy,
      String sortOrder )
  {
    setLimit( limit );
    setPage( page );
    setSortBy( sortBy );
    setSortOrder( sortOrder );
  }
  
  public void setLimit( Integer limit )
  {
    if ( limit != null )
    {
      // Out-of-range values fall back to the maximum rather than being clamped to the nearest
      // bound: 0 and 5000 both become 1000, while 250 stays 250.
      this.limit = ( limit >= 1 && limit <= 1000 ? (int)limit : 1000 );
    }
    else
    {
      this.limit = 1000;
    }
  }
  
  public Integer getLimit()
  {
    return limit;
  }
  
  public void setPage( String page )
  {
    
    try
    {
      if ( page != null )
      {
        this.page = page;
        // The token is Base64 text. After decoding and trimming, everything after the first colon
        // is parsed as the offset, so decoded "offset:40" gives 40. With no colon, indexOf returns
        // -1 and the whole text is parsed.
        String decodedPage = new String( decoder.decode( page ) ).trim();
        if ( !decodedPage.isEmpty() )
          this.offset =
              Integer.valueOf( decodedPage.substring(
                  decodedPage.indexOf( ":" ) + 1 ) );
        else
          setOffset( 0 );
      }
      else
      {
        this.page = ""; // Default
        setOffset( 0 ); // Default
      }
    }
    catch ( IllegalArgumentException e )
    {
      // Both a bad Base64 token and a non-numeric offset land here, since NumberFormatException is
      // an IllegalArgumentException. The raw token is already stored, and offset keeps its
      // previous value, which is null on a fresh object.
      missedParameters.add( "offset" );
    }
    
  }
  
  public String getPage()
  {
    return page;
  }
  
  public void setOffset( Integer offset )
  {
    this.offset = offset;
  }
  
  public Integer getOffset()
  {
    return offset;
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
        // The stored value is the constant's own text, not the caller's spelling, so any casing
        // that matches is normalised.
        this.sortOrder =
            ( ADBDiscoveryConstants.OrderList.stream().filter(
                ( sortOrder ) -> sortOrder.getOrder().equalsIgnoreCase(
                    tmpSort ) ).findFirst()
                .orElseThrow( IllegalArgumentException::new ) ).getOrder();
      }
      catch ( IllegalArgumentException e )
      {
        this.sortOrder = null;
        missedParameters.add( "sortOrder" );
      }
    }
  }
  
  public String getSortOrder()
  {
    return sortOrder;
  }
  
  public boolean isMissingParameters()
  {
    // Recomputed from the set on every call, so the flag also reflects setters called after
    // construction.
    this.missingParameters = ( missedParameters.size() > 0 ? true : false );
    return this.missingParameters;
  }
  
  public String getMissedParametersErrormessage()
  {
    // Names come from a HashSet, so their order in the message is not fixed. When nothing is
    // missing, only the prefix is returned.
    return missedParamsMsgPrefix + String.join( ", ", missedParameters );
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
      }
      catch ( IllegalArgumentException e )
      {
        this.sortOrder = null;
        missedParameters.add( "sortBy" );
      }
      
    }
    else
      this.sortBy = SortByList.GROUPNAME.getSortBy(); // Default
      
  }
  
  public String getSortBy()
  {
    return this.sortBy;
  }
}
