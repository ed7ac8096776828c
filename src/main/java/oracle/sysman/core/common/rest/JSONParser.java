package oracle.sysman.core.common.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads JSON text into a JSONType.
 */
public class JSONParser
{
  static final ObjectMapper MAPPER = new ObjectMapper();

  /**
   * @throws ParseException when the text is empty or is not one well-formed JSON value
   */
  public static JSONType parse(String json) throws ParseException
  {
    JsonNode node;
    try
    {
      node = json == null ? null : MAPPER.readTree(json);
    }
    catch (Exception e)
    {
      throw new ParseException("Invalid JSON text: " + e.getMessage(), e);
    }
    if (node == null || node.isMissingNode())
      throw new ParseException("No JSON value in the text", null);
    return new JSONType(node);
  }
}
