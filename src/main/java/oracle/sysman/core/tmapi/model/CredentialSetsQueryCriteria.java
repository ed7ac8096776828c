/*
 * Holds the filter, sort and paging state of a credential set query and converts that state to an
 * opaque page token and back. encodePage serializes the criteria to JSON with Jackson and encodes
 * it as URL-safe base64 without padding. decodePage reverses those steps and marks the result
 * through decodedPage. equals, hashCode and copy each cover all thirteen fields, so a criteria
 * object can be compared, used as a hash key or duplicated.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * CredentialSetsQueryCriteria class is for the pagination and search criteria.
 */
public class CredentialSetsQueryCriteria {

  private List<String> setName;

  private List<String> setNameMatches;

  private List<String> sortBy;

  private String targetType;

  private List<CursorField> cursorField;

  private Integer limit;

  /**
   * limit and offset are not range-checked here, so null, zero or negative values are stored and
   * encoded exactly as given.
   */
  private Integer offset;

  private Boolean includeTotal;

  private Boolean invert;

  private Locale locale;
  
  /**
   * Like every field, rowsRead is written into the page token and read back from it. Inside this
   * class only its setter changes it.
   */
  private Integer rowsRead;
  
  /**
   * Only decodePage sets this to true. Otherwise it stays null unless a caller sets it. It is also
   * written into any token encoded from this object.
   */
  private Boolean decodedPage;

  private Boolean isMonitoringCredentialSet;
  /**
   * Set credential set names
   * @param setName - a {@code List<String>} containing
   * credential set name pattern
   */
  public void setSetName(List<String> setName) {
    this.setName = setName;
  }

  /**
   * Get list of credential set names
   * @return List<String> containing credential set name pattern
   */
  public List<String> getSetName() {
    return setName;
  }

  /**
   * Set a list of criteria to compare against credential set names
   * @param setNameMatches - A List<String> containing the criteria.
   */
  public void setSetNameMatches(List<String> setNameMatches) {
    this.setNameMatches = setNameMatches;
  }

  /**
   * Get list of criteria to compare against credential set names
   * @return List<String>
   */

  public List<String> getSetNameMatches() {
    return setNameMatches;
  }

  /**
   * Set list of fields that determine the sort order
   * @param sortBy - A List<String>
   */
  public void setSortBy(List<String> sortBy) {
    this.sortBy = sortBy;
  }

  /**
   * Get list of fields that determine the sort order
   * @return A List<String> of fields
   */
  public List<String> getSortBy() {
    return sortBy;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public Integer getLimit() {
    return limit;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public Integer getOffset() {
    return offset;
  }

  public void setIncludeTotal(Boolean includeTotal) {
    this.includeTotal = includeTotal;
  }

  public Boolean getIncludeTotal() {
    return includeTotal;
  }

  public void setCursorField(List<CursorField> cursorField) {
    this.cursorField = cursorField;
  }

  public List<CursorField> getCursorField() {
    return cursorField;
  }

  public void setInvert(Boolean invert) {
    this.invert = invert;
  }

  public Boolean getInvert() {
    return invert;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setRowsRead(Integer rowsRead) {
    this.rowsRead = rowsRead;
  }

  public Integer getRowsRead() {
    return rowsRead;
  }

  public void setDecodedPage(Boolean decodedPage) {
    this.decodedPage = decodedPage;
  }

  public Boolean getDecodedPage() {
    return decodedPage;
  }
  
  @Override
  public boolean equals(Object object) {
    // Compares every field in a null-safe way, decodedPage and rowsRead included. A criteria
    // decoded from a token has decodedPage set to true, so it is not equal to one whose flag is
    // still null, even when all filters match.
    if (this == object)
      return true;
    if (!(object instanceof CredentialSetsQueryCriteria))
      return false;
    CredentialSetsQueryCriteria c = (CredentialSetsQueryCriteria) object;
    if (setName == null ? c.setName != null : !setName.equals(c.setName))
      return false;
    if (setNameMatches == null ? c.setNameMatches != null : !setNameMatches.equals(c.setNameMatches))
      return false;
    if (targetType == null ? c.targetType != null : !targetType.equals(c.targetType))
      return false;
    if (locale == null ? c.locale != null : !locale.equals(c.locale))
      return false;
    if (sortBy == null ? c.sortBy != null : !sortBy.equals(c.sortBy))
      return false;
    if (limit == null ? c.limit != null : !limit.equals(c.limit))
      return false;
    if (offset == null ? c.offset != null : !offset.equals(c.offset))
      return false;
    if (includeTotal == null ? c.includeTotal != null : !includeTotal.equals(c.includeTotal))
      return false;
    if (cursorField == null ? c.cursorField != null : !cursorField.equals(c.cursorField))
      return false;
    if (invert == null ? c.invert != null : !invert.equals(c.invert))
      return false;
    if (decodedPage == null ? c.decodedPage != null : !decodedPage.equals(c.decodedPage))
      return false;
    if (rowsRead == null ? c.rowsRead != null : !rowsRead.equals(c.rowsRead))
      return false;
    if (isMonitoringCredentialSet == null ? c.isMonitoringCredentialSet != null : !isMonitoringCredentialSet.equals(c.isMonitoringCredentialSet))
      return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Builds the hash by multiplying by 37 and adding each field's hash, with null fields adding
    // 0. Starting from 1, a null setName gives 37 and a null setNameMatches then gives 1369. It
    // uses the same thirteen fields as equals, so equal objects always share a hash.
    int PRIME = 37;
    int result = 1;

    result = PRIME * result + ((setName == null) ? 0 : setName.hashCode());
    result = PRIME * result + ((setNameMatches == null) ? 0 : setNameMatches.hashCode());
    result = PRIME * result + ((targetType == null) ? 0 : targetType.hashCode());
    result = PRIME * result + ((locale == null) ? 0 : locale.hashCode());
    result = PRIME * result + ((sortBy == null) ? 0 : sortBy.hashCode());
    result = PRIME * result + ((limit == null) ? 0 : limit.hashCode());
    result = PRIME * result + ((offset == null) ? 0 : offset.hashCode());
    result = PRIME * result + ((includeTotal == null) ? 0 : includeTotal.hashCode());
    result = PRIME * result + ((cursorField == null) ? 0 : cursorField.hashCode());
    result = PRIME * result + ((invert == null) ? 0 : invert.hashCode());
    result = PRIME * result + ((rowsRead == null) ? 0 : rowsRead.hashCode());
    result = PRIME * result + ((decodedPage == null) ? 0 : decodedPage.hashCode());
    result = PRIME * result + ((isMonitoringCredentialSet == null)
        ? 0
        : isMonitoringCredentialSet.hashCode());
    return result;
    
  }
  
  /**
   * Copies references only, so the copy shares the original's lists. Changing a list's contents
   * affects both objects, while calling a setter on one does not affect the other.
   */
  public CredentialSetsQueryCriteria copy() {
    CredentialSetsQueryCriteria c = new CredentialSetsQueryCriteria();
    
    c.setName = setName;
    c.setNameMatches = setNameMatches;
    c.targetType = targetType;
    c.locale = locale;
    c.sortBy = sortBy;
    c.limit = limit;
    c.offset = offset;
    c.includeTotal = includeTotal;
    c.cursorField = cursorField;
    c.invert = invert;
    c.rowsRead = rowsRead;
    c.decodedPage = decodedPage;
    c.isMonitoringCredentialSet = isMonitoringCredentialSet;
    return c;
  }
  
  /**
   * A Static method that will base64 (unpadded) encode a PageCriteria object
   * @param pageCriteria the PageCriteria object
   * @return a String representation of the PageCriteria
   */
  public static String encodePage(CredentialSetsQueryCriteria pageCriteria)
      throws IOException, JsonGenerationException, JsonMappingException {
    // The class has no NON_NULL setting, so null fields are written as JSON nulls and carried
    // through the token.
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(pageCriteria);
    // Dropping the padding removes trailing = signs. For example, the 2-byte JSON {} encodes as
    // e30 instead of e30=.
    return Base64.getUrlEncoder()
    .withoutPadding()
    .encodeToString(json.getBytes());
  }
  
  /**
   * A Static method that will base64Decode an encoded Page Criteria String
   * @param page a base64 encoded PageCriteria json string
   * @return the PageCriteria
   */
  public static CredentialSetsQueryCriteria decodePage(String page)
      throws IOException, JsonParseException, JsonMappingException {
    // Rewriting + and / into - and _ lets tokens written in the standard base64 alphabet decode as
    // well. Input that is still not valid base64 makes the decoder throw IllegalArgumentException.
    // Valid base64 that is not matching JSON fails inside Jackson with an IOException subtype.
    String json = new String(Base64.getUrlDecoder().decode(page.replace('+', '-').replace('/', '_')));
    ObjectMapper mapper = new ObjectMapper();
    CredentialSetsQueryCriteria  pageCriteria = (CredentialSetsQueryCriteria)mapper
        .readValue(json, CredentialSetsQueryCriteria.class);
    // Set after parsing, so it replaces whatever decodedPage value the token held.
    pageCriteria.setDecodedPage(true);
    return pageCriteria;
  }

  public void setIsMonitoringCredentialSet(Boolean isMonitoringCredentialSet) {
    this.isMonitoringCredentialSet = isMonitoringCredentialSet;
  }

  public Boolean getIsMonitoringCredentialSet() {
    return isMonitoringCredentialSet;
  }

}
