/*
 * Holds a plain offset and limit and converts them to and from a page token. The token is JSON
 * from a default Jackson mapper, then URL-safe Base64 without padding, the same scheme
 * GlobalTargetPropertiesQueryCriteria uses.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;

public class OffsetLimitCriteria
{
  private Integer offset;
  private Integer limit;

  public OffsetLimitCriteria()
  {
  }

  public OffsetLimitCriteria(Integer offset, Integer limit)
  {
    this.offset = offset;
    this.limit = limit;
  }

  public static String encodePage(OffsetLimitCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException
  {
    // Default settings write a null offset or limit as a JSON null, which decodePage reads back as
    // null.
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(criteria);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes());
  }

  public static OffsetLimitCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException
  {
    // Accepts '+' and '/' from the standard alphabet by mapping them to '-' and '_'; a malformed
    // token throws IllegalArgumentException.
    String json = new String(Base64.getUrlDecoder().decode(page.replace('+', '-').replace('/', '_')));
    ObjectMapper mapper = new ObjectMapper();
    OffsetLimitCriteria criteria = mapper.readValue(json, OffsetLimitCriteria.class);
    return criteria;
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
}
