/*
 * Holds the criteria for a target query: list-valued filters, sort keys, paging and display flags,
 * plus cursor, invert and locale settings. Every field is a nullable reference, with null meaning
 * unset. equals, hashCode and copy each walk all nineteen fields in the same order. encodePage and
 * decodePage turn a criteria into a page token and back through Jackson JSON and URL-safe Base64,
 * so a criteria can travel as a single string. toString reuses the same JSON serialization for
 * readable output.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Null fields are omitted on serialization, which keeps page tokens and toString output limited to
 * the criteria in use.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TargetQueryCriteria  {
  /**
   * Each list filter keeps whatever list its setter received. Null means the filter is unset and
   * is dropped from the JSON, while an empty list is kept and serialized as [].
   */
  private List<String> targetName;
  private List<String> targetNameMatches;
  private List<String> targetType;
  private List<String> targetTypeMatches;
  private List<String> owner;
  private List<String> sortBy;
  private List<String> displayName;
  private List<String> displayNameMatches;
  private List<String> typeDisplayName;
  private List<String> typeDisplayNameMatches;
  private List<ApiTargetStatus> status;
  /**
   * exclude is a single String rather than a list, but it is compared, hashed and copied the same
   * way as the list fields.
   */
  private String exclude;
  /**
   * limit and offset are boxed, so an unset value stays null and is left out of page tokens
   * instead of being written as 0.
   */
  private Integer limit;
  private Integer offset;
  private Boolean includeTotal;
  private Boolean includeStatus;

  /**
   * cursorField, invert and locale take part in equals, hashCode and copy like the filter fields,
   * so two criteria differing only in these are not equal.
   */
  private List<CursorField> cursorField;
  private Boolean invert;
  private Locale locale;

  /**
   * Setters store the caller's list reference unchanged. Later changes to that list show through
   * this object, its copies and its hash code, which matters if the criteria sits in a hash-based
   * collection.
   */
  public void setTargetName(List<String> targetName) {
    this.targetName = targetName;
  }

  public List<String> getTargetName() {
    return targetName;
  }

  public void setTargetType(List<String> targetType) {
    this.targetType = targetType;
  }

  public List<String> getTargetType() {
    return targetType;
  }

  public void setOwner(List<String> owner) {
    this.owner = owner;
  }

  public List<String> getOwner() {
    return owner;
  }

  public void setDisplayName(List<String> displayName) {
    this.displayName = displayName;
  }

  public List<String> getDisplayName() {
    return displayName;
  }

  public void setTypeDisplayName(List<String> typeDisplayName) {
    this.typeDisplayName = typeDisplayName;
  }

  public List<String> getTypeDisplayName() {
    return typeDisplayName;
  }

  public void setStatus(List<ApiTargetStatus> status) {
    this.status = status;
  }

  public List<ApiTargetStatus> getStatus() {
    return status;
  }

  public void setSortBy(List<String> sortBy) {
    this.sortBy = sortBy;
  }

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

  public void setIncludeStatus(Boolean includeStatus) {
    this.includeStatus = includeStatus;
  }

  public Boolean getIncludeStatus() {
    return includeStatus;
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

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setTargetNameMatches(List<String> targetNameMatches) {
    this.targetNameMatches = targetNameMatches;
  }

  public List<String> getTargetNameMatches() {
    return targetNameMatches;
  }

  public void setTargetTypeMatches(List<String> targetTypeMatches) {
    this.targetTypeMatches = targetTypeMatches;
  }

  public List<String> getTargetTypeMatches() {
    return targetTypeMatches;
  }

  public void setDisplayNameMatches(List<String> displayNameMatches) {
    this.displayNameMatches = displayNameMatches;
  }

  public List<String> getDisplayNameMatches() {
    return displayNameMatches;
  }

  public void setTypeDisplayNameMatches(List<String> typeDisplayNameMatches) {
    this.typeDisplayNameMatches = typeDisplayNameMatches;
  }

  public List<String> getTypeDisplayNameMatches() {
    return typeDisplayNameMatches;
  }

  public void setExclude(String exclude) {
    this.exclude = exclude;
  }

  public String getExclude() {
    return exclude;
  }

  /**
   * Every field is compared with null-safe equality; a null list equals only null, never an empty
   * list.
   */
  public boolean equals(Object object) {
    // The same reference returns true at once, before any field is read.
    if (this == object) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false without a NullPointerException.
    if (!(object instanceof TargetQueryCriteria)) {
      return false;
    }
    final TargetQueryCriteria other = (TargetQueryCriteria) object;
    // List equality is element-wise and order-sensitive: [a, b] does not equal [b, a], so the same
    // filter values given in another order make a different criteria.
    if (!(targetName == null ? other.targetName == null :
          targetName.equals(other.targetName))) {
      return false;
    }
    if (!(targetNameMatches == null ? other.targetNameMatches == null :
          targetNameMatches.equals(other.targetNameMatches))) {
      return false;
    }
    if (!(targetType == null ? other.targetType == null :
          targetType.equals(other.targetType))) {
      return false;
    }
    if (!(targetTypeMatches == null ? other.targetTypeMatches == null :
          targetTypeMatches.equals(other.targetTypeMatches))) {
      return false;
    }
    if (!(owner == null ? other.owner == null :
          owner.equals(other.owner))) {
      return false;
    }
    if (!(sortBy == null ? other.sortBy == null :
          sortBy.equals(other.sortBy))) {
      return false;
    }
    if (!(displayName == null ? other.displayName == null :
          displayName.equals(other.displayName))) {
      return false;
    }
    if (!(displayNameMatches == null ? other.displayNameMatches == null :
          displayNameMatches.equals(other.displayNameMatches))) {
      return false;
    }
    if (!(typeDisplayName == null ? other.typeDisplayName == null :
          typeDisplayName.equals(other.typeDisplayName))) {
      return false;
    }
    if (!(typeDisplayNameMatches == null ? other.typeDisplayNameMatches == null :
          typeDisplayNameMatches.equals(other.typeDisplayNameMatches))) {
      return false;
    }
    if (!(status == null ? other.status == null :
          status.equals(other.status))) {
      return false;
    }
    if (!(limit == null ? other.limit == null :
          limit.equals(other.limit))) {
      return false;
    }
    if (!(offset == null ? other.offset == null :
          offset.equals(other.offset))) {
      return false;
    }
    if (!(includeTotal == null ? other.includeTotal == null :
          includeTotal.equals(other.includeTotal))) {
      return false;
    }
    if (!(includeStatus == null ? other.includeStatus == null :
          includeStatus.equals(other.includeStatus))) {
      return false;
    }
    if (!(exclude == null ? other.exclude == null :
          exclude.equals(other.exclude))) {
      return false;
    }
    if (!(cursorField == null ? other.cursorField == null :
          cursorField.equals(other.cursorField))) {
      return false;
    }
    if (!(invert == null ? other.invert == null :
          invert.equals(other.invert))) {
      return false;
    }
    if (!(locale == null ? other.locale == null :
          locale.equals(other.locale))) {
      return false;
    }
    // Reached only when all nineteen fields matched.
    return true;
  }

  /**
   * Must cover the same fields as equals; adding a field to one without the other breaks use as a
   * map key. Null contributes 0, so a null list and an empty list (hash 1) hash differently.
   */
  public int hashCode() {
    // Example: with every field null, each step adds 0, so the result is 1 multiplied by 37
    // nineteen times, wrapping silently in int arithmetic.
    final int PRIME = 37;
    int result = 1;
    // Fields are folded in the same order that equals checks them. The order affects the hash
    // value but not the consistency with equals.
    result = PRIME * result + ((targetName == null) ? 0 : targetName.hashCode());
    result = PRIME * result +
      ((targetNameMatches == null) ? 0 : targetNameMatches.hashCode());
    result = PRIME * result +
      ((targetType == null) ? 0 : targetType.hashCode());
    result = PRIME * result +
      ((targetTypeMatches == null) ? 0 : targetTypeMatches.hashCode());
    result = PRIME * result + ((owner == null) ? 0 : owner.hashCode());
    result = PRIME * result + ((sortBy == null) ? 0 : sortBy.hashCode());
    result = PRIME * result +
      ((displayName == null) ? 0 : displayName.hashCode());
    result = PRIME * result +
      ((displayNameMatches == null) ? 0 : displayNameMatches.hashCode());
    result = PRIME * result +
      ((typeDisplayName == null) ? 0 : typeDisplayName.hashCode());
    result = PRIME * result +
      ((typeDisplayNameMatches == null) ? 0 :
       typeDisplayNameMatches.hashCode());
    result = PRIME * result + ((status == null) ? 0 : status.hashCode());
    result = PRIME * result + ((limit == null) ? 0 : limit.hashCode());
    result = PRIME * result + ((offset == null) ? 0 : offset.hashCode());
    result = PRIME * result +
      ((includeTotal == null) ? 0 : includeTotal.hashCode());
    result = PRIME * result +
      ((includeStatus == null) ? 0 : includeStatus.hashCode());
    result = PRIME * result + ((exclude == null) ? 0 : exclude.hashCode());
    result = PRIME * result +
      ((cursorField == null) ? 0 : cursorField.hashCode());
    result = PRIME * result + ((invert == null) ? 0 : invert.hashCode());
    result = PRIME * result + ((locale == null) ? 0 : locale.hashCode());
    return result;
  }
  
  /**
   * Shallow copy: the lists and the Locale are shared with the original, so mutating a list
   * through either object changes both.
   */
  public TargetQueryCriteria copy(){
	  // Fields are assigned directly rather than through the setters, which gives the same result
	  // because each setter only assigns.
	  TargetQueryCriteria targetQuery = new TargetQueryCriteria();
	  targetQuery.targetName = this.targetName;
	  targetQuery.targetNameMatches = this.targetNameMatches;
	  targetQuery.targetType = this.targetType;
	  targetQuery.targetTypeMatches = this.targetTypeMatches;
	  targetQuery.owner = this.owner;
	  targetQuery.sortBy = this.sortBy;
	  targetQuery.displayName = this.displayName;
	  targetQuery.displayNameMatches = this.displayNameMatches;
	  targetQuery.typeDisplayName = this.typeDisplayName;
	  targetQuery.typeDisplayNameMatches = this.typeDisplayNameMatches;
	  targetQuery.status = this.status;
	  // Integer, Boolean, String and Locale values are immutable, so sharing them is harmless;
	  // only the lists are exposed to mutation through either object.
	  targetQuery.limit = this.limit;
	  targetQuery.offset = this.offset;
	  targetQuery.includeTotal = this.includeTotal;
	  targetQuery.includeStatus= this.includeStatus;
	  targetQuery.exclude = this.exclude;
	  targetQuery.cursorField = this.cursorField;
	  targetQuery.invert = this.invert;
	  targetQuery.locale = this.locale;
	  return targetQuery;
  }
  
	/**
	 * Same token format as PropertyQueryCriteria.encodePage: NON_NULL JSON in unpadded
	 * URL-safe Base64 using the platform default charset.
	 */
	public static String encodePage(TargetQueryCriteria page) throws IOException, JsonGenerationException, JsonMappingException{
		// A fresh ObjectMapper is built on each call. Because of NON_NULL, a criteria with only
		// limit and offset set serializes to JSON carrying just those two properties, so token
		// length grows with the number of criteria in use.
		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(page);		
		// getBytes uses the platform default charset, which must match the one decodePage uses in
		// new String. Otherwise non-ASCII filter values such as accented names decode differently.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes());
	}
	
	/**
	 * Bad Base64 throws IllegalArgumentException, not one of the declared exceptions; unknown JSON
	 * properties make readValue fail with the default ObjectMapper settings.
	 */
	public static TargetQueryCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException{
		// The replace calls map '+' to '-' and '/' to '_', so a token written in the standard
		// Base64 alphabet decodes too. A null token throws NullPointerException at the first
		// replace.
		String json = new String(Base64.getUrlDecoder().decode(page.replace('+', '-').replace('/', '_')));
		ObjectMapper mapper = new ObjectMapper();
		// Properties absent from the JSON stay null in the result. One with no matching setter
		// causes the failure noted above.
		TargetQueryCriteria p = mapper.readValue(json, TargetQueryCriteria.class);
		return p;		
	}
	@Override
	public String toString() {
		// Any serialization failure is swallowed and a fixed message returned, so toString never
		// throws.
		try{
			ObjectMapper m = new ObjectMapper();
			// A criteria with nothing set prints as {} because every field is null and omitted.
			String json = m.writeValueAsString(this);
			return  json;
		}catch(Exception e){
			return "CAN NOT WRITE Query Criteria Object!";
		}
	}
}
