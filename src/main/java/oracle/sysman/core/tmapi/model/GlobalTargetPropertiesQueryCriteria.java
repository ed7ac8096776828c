/*
 * Holds the filters, sort keys, offset, limit and locale for listing global target properties, and
 * turns a whole criteria object into an opaque page token and back. encodePage writes the object
 * to JSON with Jackson and Base64-encodes the bytes with the URL-safe alphabet and no padding, and
 * decodePage reverses both steps. copy gives a second object whose fields, such as offset, can be
 * reassigned without touching the original.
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

public class GlobalTargetPropertiesQueryCriteria
{
  private List<String> name;
  private List<String> nameMatches;
  private List<String> displayName;
  private List<String> displayNameMatches;
  private List<String> sort;
  private Integer offset;
  private Integer limit;
  private Locale locale;

  public GlobalTargetPropertiesQueryCriteria()
  {
  }

  public static String encodePage(GlobalTargetPropertiesQueryCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException
  {
    // A new mapper with default settings is made on each call, so null fields are written as JSON
    // nulls.
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(criteria);
    // The bytes come from the platform default charset, which decodePage also uses when it
    // rebuilds the string.
    return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes());
  }

  /**
   * The URL-safe Base64 decoder accepts the unpadded output of encodePage. Malformed input throws
   * IllegalArgumentException, and bad JSON throws IOException.
   */
  public static GlobalTargetPropertiesQueryCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException
  {
    // Maps '+' to '-' and '/' to '_' so that a token in the standard Base64 alphabet also decodes;
    // "ab+/" becomes "ab-_".
    String json = new String(Base64.getUrlDecoder().decode(page.replace('+', '-').replace('/', '_')));
    ObjectMapper mapper = new ObjectMapper();
    // Under default settings, a JSON property this class lacks makes the read fail with a mapping
    // exception.
    GlobalTargetPropertiesQueryCriteria criteria = mapper.readValue(json, GlobalTargetPropertiesQueryCriteria.class);
    return criteria;
  }

  /**
   * Shallow: the lists are shared, so adding to a list on the copy also changes this object's
   * list, though reassigning a field on the copy does not.
   */
  public GlobalTargetPropertiesQueryCriteria copy()
  {
    GlobalTargetPropertiesQueryCriteria criteria = new GlobalTargetPropertiesQueryCriteria();
    criteria.name = name;
    criteria.nameMatches = nameMatches;
    criteria.displayName = displayName;
    criteria.displayNameMatches = displayNameMatches;
    criteria.sort = sort;
    criteria.offset = offset;
    criteria.limit = limit;
    criteria.locale = locale;
    return criteria;
  }

  public void setName(List<String> name)
  {
    this.name = name;
  }

  public List<String> getName()
  {
    return name;
  }

  public void setNameMatches(List<String> nameMatches)
  {
    this.nameMatches = nameMatches;
  }

  public List<String> getNameMatches()
  {
    return nameMatches;
  }

  public void setDisplayName(List<String> displayName)
  {
    this.displayName = displayName;
  }

  public List<String> getDisplayName()
  {
    return displayName;
  }

  public void setDisplayNameMatches(List<String> displaynameMatches)
  {
    this.displayNameMatches = displaynameMatches;
  }

  public List<String> getDisplayNameMatches()
  {
    return displayNameMatches;
  }

  public void setSort(List<String> sort)
  {
    this.sort = sort;
  }

  public List<String> getSort()
  {
    return sort;
  }

  public void setOffset(Integer offset)
  {
    this.offset = offset;
  }

  public Integer getOffset()
  {
    return offset;
  }

  public void setLimit(Integer limit)
  {
    this.limit = limit;
  }

  public Integer getLimit()
  {
    return limit;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public Locale getLocale()
  {
    return locale;
  }
}
