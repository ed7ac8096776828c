/*
 * A search's criteria travel between pages inside an opaque token. encodePage writes them as JSON
 * and then Base64, and decodePage reads a token back into a new instance. Both rest on Jackson
 * finding each field through its getter and setter pair. The class only holds state; it neither
 * checks nor combines the filters.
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
 * The query of a search over blackouts, carried between pages as a page token; null fields are left
 * out of the JSON.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutSearchCriteria {
  /**
   * NON_NULL drops only null values. An empty list is still written, as [], and decodes back to an
   * empty list rather than null.
   */
  private List<String> name;
  private List<String> nameMatches;
  private List<String> owners;
  private List<String> status;
  private List<String> type;
  private List<String> reason;
  private String targetId;
  /**
   * The four time bounds are kept as text. Nothing here parses or compares them, so a malformed
   * value travels in the token unchanged.
   */
  private String timeToStartBefore;
  private String timeToStartAfter;
  private String timeToEndBefore;
  private String timeToEndAfter;
  private String include;
  private String sort;
  /**
   * Boxed so that an unset limit or offset stays null and is left out of the token, instead of
   * appearing as 0.
   */
  private Integer limit;
  private Integer offset;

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

  public void setOwners(List<String> owners) {
    this.owners = owners;
  }

  public List<String> getOwners() {
    return this.owners;
  }

  public void setStatus(List<String> status) {
    this.status = status;
  }

  public List<String> getStatus() {
    return this.status;
  }

  public void setType(List<String> type) {
    this.type = type;
  }

  public List<String> getType() {
    return this.type;
  }

  public void setReason(List<String> reason) {
    this.reason = reason;
  }

  public List<String> getReason() {
    return this.reason;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  public String getTargetId() {
    return this.targetId;
  }

  public void setTimeToStartBefore(String timeToStartBefore) {
    this.timeToStartBefore = timeToStartBefore;
  }

  public String getTimeToStartBefore() {
    return this.timeToStartBefore;
  }

  public void setTimeToStartAfter(String timeToStartAfter) {
    this.timeToStartAfter = timeToStartAfter;
  }

  public String getTimeToStartAfter() {
    return this.timeToStartAfter;
  }

  public void setTimeToEndBefore(String timeToEndBefore) {
    this.timeToEndBefore = timeToEndBefore;
  }

  public String getTimeToEndBefore() {
    return this.timeToEndBefore;
  }

  public void setTimeToEndAfter(String timeToEndAfter) {
    this.timeToEndAfter = timeToEndAfter;
  }

  public String getTimeToEndAfter() {
    return this.timeToEndAfter;
  }

  public void setInclude(String include) {
    this.include = include;
  }

  public String getInclude() {
    return this.include;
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
  public static String encodePage(ApiBlackoutSearchCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException {
    ObjectMapper mapper = new ObjectMapper();
    // A criteria object holding only limit 10 and offset 20 gives JSON with just the keys limit
    // and offset. The keys come from the accessor names, so renaming one changes the token's key.
    String json = mapper.writeValueAsString(criteria);
    // Unpadded Base64, so the token carries no trailing = signs.
    return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
  }

  public static ApiBlackoutSearchCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException {
    // The basic decoder accepts the missing padding, but text outside the Base64 alphabet throws
    // IllegalArgumentException. JSON holding a key with no setter here fails in readValue, because
    // a default ObjectMapper rejects unknown keys.
    String json = new String(Base64.getDecoder().decode(page));
    ObjectMapper mapper = new ObjectMapper();
    return mapper.readValue(json, ApiBlackoutSearchCriteria.class);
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
