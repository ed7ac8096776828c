/*
 * encodePage and decodePage turn the criteria into a page token and back, each with a fresh
 * ObjectMapper. The getter and setter pairs therefore define the token's format: each non-null
 * field becomes one JSON key.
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

/**
 * The query of a search over blackout reasons, carried between pages as a page token; null fields
 * are left out of the JSON.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutReasonSearchCriteria {
  /**
   * Renaming a field or its accessors renames its key. A token made before the rename then fails
   * to decode, since a default ObjectMapper rejects unknown keys.
   */
  private List<Integer> id;
  private String sort;
  private Integer limit;
  private Integer offset;

  public void setId(List<Integer> id) {
    this.id = id;
  }

  public List<Integer> getId() {
    return this.id;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public String getSort() {
    return this.sort;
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

  /** The criteria as an opaque page token: JSON, then unpadded Base64. */
  public static String encodePage(ApiBlackoutReasonSearchCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(criteria);
    // Unpadded: criteria with no field set write {} and give the token e30 rather than e30=.
    return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
  }

  public static ApiBlackoutReasonSearchCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException {
    // The basic decoder accepts the missing padding. Text outside the Base64 alphabet throws
    // IllegalArgumentException before any JSON is read.
    String json = new String(Base64.getDecoder().decode(page));
    ObjectMapper mapper = new ObjectMapper();
    return mapper.readValue(json, ApiBlackoutReasonSearchCriteria.class);
  }

  @Override
  public String toString() {
    try {
      return new ObjectMapper().writeValueAsString(this);
    } catch (Exception ex) {
      return "CAN NOT WRITE Query Criteria Object!";
    }
  }
}
