/*
 * Holds the filters and paging settings for a blackout target search, and turns them into an
 * opaque page token and back. encodePage writes the criteria as JSON with Jackson and
 * Base64-encodes it. decodePage reverses those two steps. copy makes a second criteria object from
 * which the next request can be built. A new ObjectMapper is created on each call, so no mapper
 * state is shared between calls.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutTargetsSearchCriteria {
  /**
   * Both exact-value lists and "Matches" lists exist for name and type name. How they are applied
   * is left to the code that runs the search, and this class only carries them.
   */
  private List<String> name;
  private List<String> nameMatches;
  private List<String> typeName;
  private List<String> typeNameMatches;
  private String exclude;
  /**
   * limit and offset are boxed types, so an unset value stays null and is left out of the encoded
   * token.
   */
  private Integer limit;
  private Integer offset;
  private String locale;
  private String sort;

  public void setName(List<String> name) {
    this.name = name;
  }

  public List<String> getName() {
    return this.name;
  }

  public void setNameMatches(List<String> nameMatches) {
    this.nameMatches = nameMatches;
  }

  public List<String> getNameMatches() {
    return this.nameMatches;
  }

  public void setTypeName(List<String> typeName) {
    this.typeName = typeName;
  }

  public List<String> getTypeName() {
    return this.typeName;
  }

  public void setTypeNameMatches(List<String> typeNameMatches) {
    this.typeNameMatches = typeNameMatches;
  }

  public List<String> getTypeNameMatches() {
    return this.typeNameMatches;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public Integer getLimit() {
    return this.limit;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public Integer getOffset() {
    return this.offset;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public String getLocale() {
    return this.locale;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public String getSort() {
    return this.sort;
  }

  public void setExclude(String exclude) {
    this.exclude = exclude;
  }

  public String getExclude() {
    return this.exclude;
  }
  
  /**
   * Null fields are omitted under NON_NULL, which keeps the token short. getBytes() uses the
   * platform default charset, and decodePage relies on the same default.
   */
  public static String encodePage(ApiBlackoutTargetsSearchCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(criteria);
    // Padding is dropped. For example, 13 JSON bytes give 18 characters here instead of 20 ending
    // in "==".
    return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
  }
  
  public static ApiBlackoutTargetsSearchCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException {
    // The basic decoder accepts input without padding, so tokens from encodePage decode. Malformed
    // Base64 raises IllegalArgumentException, which is unchecked and so does not appear in the
    // throws clause.
    String json = new String(Base64.getDecoder().decode(page));
    ObjectMapper mapper = new ObjectMapper();
    // With Jackson's default settings, a JSON property this class does not declare makes readValue
    // fail with a JsonMappingException.
    ApiBlackoutTargetsSearchCriteria criteria = mapper.readValue(json, ApiBlackoutTargetsSearchCriteria.class);
    return criteria;
  }
  
  @Override
  public String toString() {
    // Any serialization failure is turned into a fixed message, so toString itself never throws.
    try {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(this);
    return json;
    } catch (Exception ex) {
      return "CAN NOT WRITE Query Criteria Object!";
    }
  }

  /**
   * This is a shallow copy: the four lists are shared with the original, so changing their
   * contents through either object affects both. Replacing a field with a setter on the copy does
   * not touch the original.
   */
  public ApiBlackoutTargetsSearchCriteria copy() {
    ApiBlackoutTargetsSearchCriteria result = new ApiBlackoutTargetsSearchCriteria();
    result.setName(this.name);
    result.setNameMatches(this.nameMatches);
    result.setTypeName(this.typeName);
    result.setTypeNameMatches(this.typeNameMatches);
    result.setLocale(this.locale);
    result.setSort(this.sort);
    result.setOffset(this.offset);
    result.setLimit(this.limit);
    result.setExclude(this.exclude);
    return result;
  }
}
