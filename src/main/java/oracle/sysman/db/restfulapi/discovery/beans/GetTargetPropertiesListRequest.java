/*
 * Holds a target-properties search query and prepares its paging and filter values. Limit and page
 * are written into searchQueryParams as they are set. sortOrder is matched against the known
 * orders, and a failed match is recorded in missedParameters. The two Boolean filters become true
 * or false once their setters run. getPageIDValue extracts a cursor from the stored page token.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

import org.apache.commons.lang.StringUtils;

/**
 * Query for target properties. It does not extend MinimalOCIRequest; a rejected sortOrder marks
 * the request as missing parameters.
 */
public class GetTargetPropertiesListRequest {

  private Integer limit;
  private String page;
  private String sortOrder;
  private String targetName;
  private String targetType;
  private Boolean isSystemOnly;
  private Boolean isGlobalOnly;
  private String missedParamsMsgPrefix = " One or more of following parameters are invalid : ";
  protected boolean missingParameters;

  protected Set<String> missedParameters = new HashSet<String>();
  protected Map<String, String> searchQueryParams = new HashMap<>();
  protected static final Base64.Decoder decoder = Base64.getDecoder();

  public GetTargetPropertiesListRequest(Integer limit, String page, String sortOrder, String targetName,
    String targetType, Boolean isSystemOnly, Boolean isGlobalOnly) {

    setLimit(limit);
    setPage(page);
    setSortOrder(sortOrder);
    setTargetName(targetName);
    setTargetType(targetType);
    setIsSystemOnly(isSystemOnly);
    setIsGlobalOnly(isGlobalOnly);

  }

  /**
   * Runs no setters, so limit, page, sortOrder and both filters stay null, and searchQueryParams
   * starts empty.
   */
  public GetTargetPropertiesListRequest() {
  }

  /**
   * There is no upper cap: values of 1 or more are kept, so 5000 stays 5000, while 0, negative
   * numbers and null give 1000. Each call writes the "limit" parameter.
   */
  public void setLimit(Integer limit) {
    if (limit != null)
      this.limit = (1 <= limit) ? limit.intValue() : 1000;
    else
      this.limit = 1000;
    this.searchQueryParams.put("limit", this.getLimit().toString());
  }

  public Integer getLimit() {
    return limit;
  }

  public void setPage(String page) {
    if (StringUtils.isNotBlank(page)) {
      this.page = page;
      this.searchQueryParams.put("page", this.getPage());
    } else
    {
      // A blank page is stored as "" and adds no "page" parameter.
      this.page = "";
    }
  }

  // The page value is Base64 encoded; the cursor is the part after the first ':'
  public String getPageIDValue() {
    String cursorValue = "";
    if (StringUtils.isNotBlank(this.page)) {
      // Decoding throws IllegalArgumentException if page is not valid Base64. The bytes are read
      // with the platform default charset.
      String decodedPage = new String(decoder.decode(this.page)).trim();
      // Takes everything after the first ':', so a decoded "p:abc" gives "abc". Without a ':',
      // indexOf returns -1 and the whole decoded string is kept.
      cursorValue = decodedPage.substring(decodedPage.indexOf(":") + 1);
    }
    return cursorValue;
  }

  public String getPage() {
    return this.page;
  }

  public void setSortOrder(String sort) {
    if (StringUtils.isBlank(sort))
      this.sortOrder = ADBDiscoveryConstants.OrderList.ASC.getOrder();
    else {
      String tmpSort = sort;
      try {
        // Matching ignores case but stores the constant's own spelling, so any case variant of a
        // known order is normalised. No match leaves sortOrder null.
        this.sortOrder = ADBDiscoveryConstants.OrderList.stream().filter(sortOrder -> sortOrder.getOrder().equalsIgnoreCase(tmpSort))
          .findFirst().orElseThrow(IllegalArgumentException::new).getOrder();
      } catch (IllegalArgumentException e) {
        this.sortOrder = null;
        missedParameters.add("sortOrder");
        missingParameters = true;
      }
    }

  }

  public String getSortOrder() {
    return this.sortOrder;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return this.targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public void setIsSystemOnly(Boolean isSystemOnly) {
    // Null becomes false, so getIsSystemOnly returns a non-null value once this setter has run.
    this.isSystemOnly = (isSystemOnly != null) ? isSystemOnly.booleanValue() : false;
  }

  @JsonProperty("isSystemOnly")
  public Boolean getIsSystemOnly() {
    return this.isSystemOnly;
  }

  public void setIsGlobalOnly(Boolean isGlobalOnly) {
    this.isGlobalOnly = (isGlobalOnly != null) ? isGlobalOnly.booleanValue() : false;
  }

  @JsonProperty("isGlobalOnly")
  public Boolean getIsGlobalOnly() {
    return this.isGlobalOnly;
  }

  /**
   * Replaces the map that setLimit and setPage write to; later calls to those setters put into the
   * new map.
   */
  public void setSearchQueryParams(Map<String, String> searchQueryParams) {
    this.searchQueryParams = searchQueryParams;
  }

  public Map<String, String> getSearchQueryParams() {
    return searchQueryParams;
  }

  /**
   * Only setSortOrder sets this flag. Unlike MinimalOCIRequest, it is not recomputed from
   * missedParameters.
   */
  public boolean isMissingParameters() {
    return this.missingParameters;
  }

  public String getMissedParametersErrormessage() {
    return missedParamsMsgPrefix + String.join(", ", missedParameters);

  }

}
