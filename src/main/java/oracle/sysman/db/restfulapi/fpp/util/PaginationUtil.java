package oracle.sysman.db.restfulapi.fpp.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.QueryCriteria;
import oracle.sysman.db.restfulapi.fpp.pojo.request.Sort;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Link;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Links;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides utility methods for pagination.
 * 
 *         There are three query parameters for pagination i.e. page, limit and sort. The page carries the offset
 *         which decides the starting point of the next set of data, limit decides the size of the data set that can
 *         be retrieved, and sort is the field in the response based on which sorting is to be performed. Multiple
 *         sort values can be passed comma separated, and the sorting order can be specified by appending it to the
 *         sort value after a colon.
 */
public class PaginationUtil {
  
  /**
   * Pagination helpers; the page token is Base64 of "offset:N", so clients treat it as opaque and
   * echo it back.
   */
  private static final Logger s_log = Logger.getLogger(PaginationUtil.class);
    
  private PaginationUtil() {}
  
  /**
   * This method contains the logic to get the URI details for the newly created resource using UriInfo
   * @param uriInfo
   * @return URI
   * @throws FPPRegistrationException 
   */
  public static URI getLocationUri (UriInfo uriInfo) throws FPPRegistrationException {
    // Takes the request path and drops its last segment, so a POST to a child path gives the
    // collection URI for the Location header.
    String path = uriInfo.getAbsolutePathBuilder().toString();
    // A path with no slash makes lastIndexOf return -1 and substring throw
    // StringIndexOutOfBoundsException.
    path = path.substring(0, path.lastIndexOf(FPPRegistrationConstants.FORWARD_SLASH));
    URI locationUri = null;
    try {
      locationUri = new URI(path);
    }
    catch (URISyntaxException e) {
      s_log.severe("Unable to get location uri details, Error - "+e.getMessage(), new Object[] {});
      throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
    }
    return locationUri;
  }
  
  /**
   * To get the offset details passed in page query parameter.
   *
   * @param page
   * @return page offset
   * @throws ValidationException 
   */
  public static int getPageOffset(String page) throws ValidationException {
    // -1 means the token decoded but held no usable "prefix:number" pair; callers test for that
    // value.
    int offsetValue = -1;
    try {
      // Invalid Base64 throws IllegalArgumentException and a non-numeric offset throws
      // NumberFormatException; both are caught and reported as a bad page parameter.
      String decodedPage = new String(Base64.getDecoder().decode(page));
      if (decodedPage.contains(FPPRegistrationConstants.COLON)) {
        String[] offsetArr = decodedPage.split(FPPRegistrationConstants.COLON);
        // The prefix before the colon is not checked; only the number after it is used.
        if ((offsetArr.length == 2) && !FPPRegistrationUtil.isNullOrEmpty(offsetArr[1])) {
          offsetValue = Integer.parseInt(offsetArr[1]);
        }
      }
    }
    catch(Exception e) {
      s_log.severe("Unable to extract offset details from page: "+page+", Error - "+e.getMessage(), new Object[] {});
      throw new ValidationException("INVALID_PAGE_PARAM", page);
    }
    return offsetValue;
  }  
  
  /**
   * This method set the limit in query criteria
   * @param limit
   * @param queryCriteria 
   * @throws ValidationException 
   */
  public static void setLimitInQueryCriteria(Integer limit, QueryCriteria queryCriteria) throws ValidationException {
    if( limit != null) {
      // Range is 1 to MAX_LIMIT inclusive, so 0 and 1001 are both rejected.
      if( (limit < 1) || (limit > FPPRegistrationConstants.MAX_LIMIT) ) {
        throw new ValidationException("INVALID_LIMIT_PARAM", limit, FPPRegistrationConstants.MAX_LIMIT);
      }
      else {
        queryCriteria.setLimit(limit);
      }
    }
    else {
      queryCriteria.setLimit(FPPRegistrationConstants.DEFAULT_LIMIT);
    }
  }
  
  /**
   * This method set the offset in query criteria
   * @param page
   * @param queryCriteria
   * @throws ValidationException
   */
  public static void setOffsetInQueryCriteria(String page, QueryCriteria queryCriteria) throws ValidationException {
    if(!FPPRegistrationUtil.isNullOrEmpty(page)) {
      // Decoding errors surface as ValidationException from getPageOffset before the range checks
      // below.
      int offset = PaginationUtil.getPageOffset(page);
      if( offset == -1 ) {
        throw new ValidationException("INVALID_PAGE_PARAM", page);
      }
      else if ((offset == 0) || (offset < queryCriteria.getTotal())) {
        queryCriteria.setOffset(offset);
      }
      else {
        throw new ValidationException("INVALID_PAGE_PARAM_OFFSET_VALUE", offset, queryCriteria.getTotal());
      }
    }
    else {
      queryCriteria.setOffset(FPPRegistrationConstants.DEFAULT_PAGE_OFFSET);
    }
  }
  
  /**
   * This method split the sort params and make a list
   * @param sort
   * @return list of string describing the sort columns
   */
  public static List<String> getSortList(String sort) {
    List<String> sortBy = new ArrayList<>(); 
    if(!FPPRegistrationUtil.isNullOrEmpty(sort)) {
      if (sort.contains(FPPRegistrationConstants.COMMA)) {
        // Arrays.asList returns a fixed-size list, so callers must not add to it; the single-value
        // branch returns a growable ArrayList.
        sortBy = Arrays.asList(sort.split(FPPRegistrationConstants.COMMA));
      }
      else {
        sortBy.add(sort);
      }
    }
    return sortBy;
  }
  
  /**
   * This method check and set the sort field and its direction using the query parameter
   * @param sortList
   * @param queryCriteria
   * @param sort
   * @throws ValidationException 
   */
  public static void setSortByInQueryParameter(List<String> sortList, QueryCriteria queryCriteria, Sort sort) throws ValidationException {
    List<String> qcSortList = new ArrayList<>();
    for (String sortFieldDir : sortList) {
      // A lone ":" is kept whole as the field name, since splitting it yields an empty array and
      // indexing [0] would throw.
      String sortField = sortFieldDir.contains(FPPRegistrationConstants.COLON) && (sortFieldDir.length() != 1) ? sortFieldDir.split(FPPRegistrationConstants.COLON)[0] : sortFieldDir;
      // Only the field tied to the given Sort is accepted; any other name is rejected, so at most
      // one distinct field is allowed.
      if(sort.getFieldName().equals(sortField)) {
        String sortDir = getSortDirection(sortFieldDir);
        // Stored in normalized "field:dir" form with a lower-case direction, so later link
        // building and ORDER BY see the same shape.
        qcSortList.add(sortField+FPPRegistrationConstants.COLON+sortDir);
      }
      else {
        throw new ValidationException("INVALID_SORT_FIELD_PARAM", sortField, sort.getFieldName());
      }
    }
    queryCriteria.setSortBy(qcSortList);
  }
  
  /**
   * utility method to get the sort direction details from the sort param
   * @param sort
   * @return sort direction
   * @throws ValidationException if direction specified is not one of asc, desc
   */
  public static String getSortDirection(String sort) throws ValidationException {
    // Only an exact "field:dir" pair supplies a direction; "field:" or "a:b:c" fall back to empty
    // and then to asc.
    String sortDir = sort.contains(FPPRegistrationConstants.COLON) && (sort.split(FPPRegistrationConstants.COLON).length == 2) ? sort.split(FPPRegistrationConstants.COLON)[1] : FPPRegistrationConstants.EMPTY;
    if(!(sortDir.isEmpty())) {
      boolean isValidParam = FPPRegistrationConstants.SORT_ORDER_DIR_DESC.equalsIgnoreCase(sortDir) || FPPRegistrationConstants.SORT_ORDER_DIR_ASC.equalsIgnoreCase(sortDir) ? true : false;  
      if(!isValidParam) {
        throw new ValidationException("INVALID_SORT_DIRECTION_PARAM", sortDir, FPPRegistrationConstants.SORT_ORDER_DIR_ASC, FPPRegistrationConstants.SORT_ORDER_DIR_DESC);
      }
    }   
    // Direction is checked case-insensitively but returned in lower case, e.g. "DESC" becomes
    // "desc".
    return sortDir.isEmpty() ? FPPRegistrationConstants.SORT_ORDER_DIR_ASC.toLowerCase() : sortDir.toLowerCase();
  }

  /**
   * This method creates and returns the href for self, next and previous link
   * @param queryCriteria
   * @param uriInfo
   * @return links holding self and, where applicable, previous and next
   */
  public static Links buildLinks(QueryCriteria queryCriteria, UriInfo uriInfo) {
    String absolutePath = uriInfo.getAbsolutePath().toString();
    // Assumes the absolute path contains the API base path; if it does not, indexOf gives -1 and
    // substring throws.
    String uriPath  = absolutePath.substring(absolutePath.indexOf(FPPRegistrationConstants.EM_API_BASE_PATH));
    Links links = new Links();
    int limit = queryCriteria.getLimit();
    int selfOffset = queryCriteria.getOffset();
    //self
    Link self = new Link();
    self.setHref(buildUrl(uriPath, selfOffset, queryCriteria));
    links.setSelf(self);
    //previous
    if((selfOffset-limit>=0)) {
      int prevOffset = selfOffset-limit;
      Link prev = new Link();
      prev.setHref(buildUrl(uriPath, prevOffset, queryCriteria));
      links.setPrevious(prev);
    }
    //next
    if(selfOffset+limit<queryCriteria.getTotal()) {
      int nextOffset = selfOffset+limit;
      Link next = new Link();
      next.setHref(buildUrl(uriPath, nextOffset, queryCriteria));
      links.setNext(next);
    }
    return links;
  }
  
  /**
   * This method creates and returns the href for a data set in self, next and previous link attribute
   * @param baseUriPath
   * @param offset
   * @param queryCriteria
   * @return href
   */
  private static String buildUrl(String baseUriPath, int offset, QueryCriteria queryCriteria) {
    int limit = queryCriteria.getLimit();
    List<String> sortByList = queryCriteria.getSortBy();
    Map<String, String> filter = queryCriteria.getFilter();
    StringBuilder urlBuilder = new StringBuilder(baseUriPath);
    // Token text is "offset:" plus the number, matching the colon split in getPageOffset.
    String pageOffset = FPPRegistrationConstants.OFFSET.toLowerCase()+FPPRegistrationConstants.COLON+offset;
    // Unpadded Base64 keeps "=" out of the query value; Java's decoder still accepts unpadded
    // input when the token returns.
    String encodedPage = Base64.getEncoder().withoutPadding().encodeToString(pageOffset.getBytes()); 
    urlBuilder.
    append(FPPRegistrationConstants.QUERY_PARAM_SEPARATOR).
    append(FPPRegistrationConstants.QUERY_PARAM_PAGE).
    append(FPPRegistrationConstants.EQUAL).append(encodedPage).
    append(FPPRegistrationConstants.AMPERSAND).
    append(FPPRegistrationConstants.QUERY_PARAM_LIMIT).
    append(FPPRegistrationConstants.EQUAL).
    append(limit);
    String sort = FPPRegistrationConstants.EMPTY;
    if (sortByList != null && !sortByList.isEmpty()) {
      // Sort entries are already in "field:dir" form, so the link carries the normalized
      // direction.
      sort = sortByList.stream().collect(Collectors.joining(FPPRegistrationConstants.COMMA));
      urlBuilder.append(FPPRegistrationConstants.AMPERSAND).
      append(FPPRegistrationConstants.QUERY_PARAM_SORT).append(FPPRegistrationConstants.EQUAL).
      append(sort);
    }
    if (filter != null && !filter.isEmpty()) {
      // Filter keys and values are joined as given, without URL encoding.
      String filterString = filter.entrySet().stream().map(e -> e.getKey()+FPPRegistrationConstants.EQUAL+e.getValue()).collect(Collectors.joining(FPPRegistrationConstants.AMPERSAND));
      urlBuilder.append(FPPRegistrationConstants.AMPERSAND).append(filterString);   
    }
    return urlBuilder.toString();
  }
  
  /**
   * This method generate the order by clause as per the details provided as list
   * @param query 
   * @param sortList
   * @param sort
   * @param defaultSortColumn 
   */
  public static void setOrderBy(StringBuilder query, List<String> sortList, Sort sort, String defaultSortColumn) {
    if(sortList != null && !sortList.isEmpty()) {
      boolean orderBy = false;
      String sortField, sortDir, sortColumn;
      for(String sortFieldDir :sortList) {
        sortField = FPPRegistrationConstants.EMPTY;
        sortDir = FPPRegistrationConstants.EMPTY;
        sortColumn = FPPRegistrationConstants.EMPTY;
        // A sortColumn left empty by getSortColumn is still appended, so input should first pass
        // setSortByInQueryParameter.
        if(sortFieldDir.contains(FPPRegistrationConstants.COLON)) {
          String[] fieldDirArr = sortFieldDir.split(FPPRegistrationConstants.COLON);
          sortField = fieldDirArr[0];
          sortColumn = getSortColumn(sortField, sort);
          // "field:" splits to one element and gets asc; the isEmpty check below covers a
          // direction that is empty after the split.
          sortDir = fieldDirArr.length == 2 ? fieldDirArr[1] : FPPRegistrationConstants.SORT_ORDER_DIR_ASC;
          if(sortDir.isEmpty()) {
            sortDir = FPPRegistrationConstants.SORT_ORDER_DIR_ASC;
          }
          // The first entry opens the ORDER BY clause and later entries are appended after a
          // comma, giving " ORDER BY a ASC, b DESC".
          if(!orderBy) {
            query.append(FPPRegistrationConstants.SPACE).append(FPPRegistrationConstants.ORDER_BY).
            append(FPPRegistrationConstants.SPACE).append(sortColumn).
            append(FPPRegistrationConstants.SPACE).append(sortDir.toUpperCase());
          }
          else {
            query.append(FPPRegistrationConstants.COMMA).
            append(FPPRegistrationConstants.SPACE).append(sortColumn).
            append(FPPRegistrationConstants.SPACE).append(sortDir.toUpperCase());
          }
        }
        else {
          sortField = sortFieldDir;
          sortColumn = getSortColumn(sortField, sort);
          sortDir = FPPRegistrationConstants.SORT_ORDER_DIR_ASC;
          if(!orderBy) {
            query.append(FPPRegistrationConstants.SPACE).append(FPPRegistrationConstants.ORDER_BY).
            append(FPPRegistrationConstants.SPACE).append(sortColumn).
            append(FPPRegistrationConstants.SPACE).append(sortDir.toUpperCase());
          }
          else {
            query.append(FPPRegistrationConstants.COMMA).
            append(FPPRegistrationConstants.SPACE).append(sortColumn).
            append(FPPRegistrationConstants.SPACE).append(sortDir.toUpperCase());
          }
        }        
        orderBy = true;
      }
    }
    else {
      // With no sort list the caller's default column sorts ascending, so paging has a fixed order
      // even when no sort is requested.
      query.append(FPPRegistrationConstants.SPACE).append(FPPRegistrationConstants.ORDER_BY).
      append(FPPRegistrationConstants.SPACE).append(defaultSortColumn).
      append(FPPRegistrationConstants.SPACE).append(FPPRegistrationConstants.SORT_ORDER_DIR_ASC.toUpperCase());
    }
  }
  
  /**
   * To get the corresponding DB column name for each field in response for which user can provide the sort field param
   * 
   * @param fieldName
   * @param sort
   * @return column name
   */
  private static String getSortColumn(String fieldName, Sort sort) {
    // Returns empty unless the field matches the column of the given Sort; other enum values are
    // not mapped here.
    String sortColumn = FPPRegistrationConstants.EMPTY;
    if((sort == Sort.SERVER_TARGET_NAME) && fieldName.equals(Sort.SERVER_TARGET_NAME.getFieldName())) {
      sortColumn = Sort.SERVER_TARGET_NAME.getColumnName().toLowerCase();
    }
    else if((sort == Sort.CLIENT_TARGET_NAME) && fieldName.equals(Sort.CLIENT_TARGET_NAME.getFieldName())) {
      sortColumn = Sort.CLIENT_TARGET_NAME.getColumnName().toLowerCase();
    }
    else if ((sort == Sort.PROPERTY_NAME) && fieldName.equals(Sort.PROPERTY_NAME.getFieldName())) {
      sortColumn = Sort.PROPERTY_NAME.getColumnName().toLowerCase();
    }
    else if ((sort == Sort.REST_USER) && fieldName.equals(Sort.REST_USER.getFieldName())) {
      sortColumn = Sort.REST_USER.getColumnName().toLowerCase();
    }
    return sortColumn;
  }
  
  /**
   * Generate the offset part of sql query
   * 
   * @param query
   * @param offset
   */
  public static void setOffset(StringBuilder query, int offset) {
    // Produces " OFFSET n ROWS"; it must come after ORDER BY and before the fetch clause from
    // setLimit for the SQL row-limiting syntax.
    query.
    append(FPPRegistrationConstants.SPACE).
    append(FPPRegistrationConstants.OFFSET).
    append(FPPRegistrationConstants.SPACE).
    append(offset).
    append(FPPRegistrationConstants.SPACE).
    append(FPPRegistrationConstants.ROWS);
  }
  
  /**
   * Generate the limit part of sql query
   * 
   * @param query
   * @param limit
   */
  public static void setLimit(StringBuilder query, int limit) {
    // Produces " FETCH NEXT n ROWS ONLY"; add it after setOffset.
    query.
    append(FPPRegistrationConstants.SPACE).
    append(FPPRegistrationConstants.FETCH_NEXT).
    append(FPPRegistrationConstants.SPACE).
    append(limit).
    append(FPPRegistrationConstants.SPACE).
    append(FPPRegistrationConstants.ROWS_ONLY);
  }
  
  /** 
   * Generates href link
   * 
   * @param uriInfo
   * @param targetId
   * @return Link
   */
  public static Link buildLinkUrl(UriInfo uriInfo, String targetId) {
    Link link = new Link();
    // The target id is added as a new path segment and the link is cut back to the API base path,
    // giving a relative href.
    String absolutePath = uriInfo.getAbsolutePathBuilder().path(targetId).build().toString();
    link.setHref(absolutePath.substring(absolutePath.indexOf(FPPRegistrationConstants.EM_API_BASE_PATH)));
    return link;
  }

}
