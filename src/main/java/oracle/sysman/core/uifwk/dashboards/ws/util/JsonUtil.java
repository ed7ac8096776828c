package oracle.sysman.core.uifwk.dashboards.ws.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *  This class is a wrapper of the JSON implementation that projects can use.
 *  it simplifies the API.
 */
public class JsonUtil
{
  /**
   * XXX writes the offset as an ISO 8601 zone, e.g. 2020-01-02T03:04:05.678Z for UTC or +05:30
   * otherwise.
   */
  public final static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
  private final ObjectMapper mapper = new ObjectMapper();

  /**
   * builds a Mapper configuration that leaves out null values
   * @return
   */
  public static JsonUtil buildNonNullMapper ()
  {
    return new JsonUtil(JsonSerialize.Inclusion.NON_NULL);
  }
  
  /**
   * builds a JsonUtil with a custom configuration
   * @param inclusion
   */
  public JsonUtil (JsonSerialize.Inclusion inclusion)
  {
    mapper.setSerializationInclusion (inclusion);
    // Unknown JSON fields are ignored on input, so older clients keep working when the payload
    // gains fields.
    mapper.configure (org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // Numeric values for enum fields are rejected, so only enum names are accepted.
    mapper.configure (org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_NUMBERS_FOR_ENUMS, true);

  }
  
  public <T> T fromJson (String jsonString, Class<T> clazz)
      throws IOException
  {
    // Both null and empty input give null instead of a parse error.
    if (StringUtil.isEmpty (jsonString))
    {
      return null;
    }

      return mapper.readValue (jsonString, clazz);
  }

  /**
   * set a date time format (in UTC) for serialization or deserialization, don't set this code for default ISO.
   * @param dateFormat
   */
  public void setDateFormat(String dateFormat){
    // Locale.US keeps month and day names stable whatever the server locale is.
    SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    mapper.setDateFormat(format);
  }
  
  /**
   * writes dates as numeric timestamps instead of formatted strings
   */
  public void disableDateFormat(){
    // Dates are then written as epoch milliseconds, and any format set by setDateFormat is not
    // used.
    mapper.configure (org.codehaus.jackson.map.SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, true);
  }
  
  /**
   * prints a pretty JSON representation of the object
   * @param object
   * @return
   * @throws JsonGenerationException
   * @throws JsonMappingException
   * @throws IOException
   */
  public String toJson (Object object) throws IOException
  {
    return toJson (object, true);
  }

  /**
   * Prints the json in normal or pretty form
   * @param object
   * @param usePrettyFormat
   * @return
   * @throws JsonGenerationException
   * @throws JsonMappingException
   * @throws IOException
   */
  public String toJson (Object object, boolean usePrettyFormat) throws IOException
  {
    if (usePrettyFormat)
    {
      // Pretty printing is the default of toJson(Object), which adds line breaks and indentation
      // to the output.
      return mapper.writerWithDefaultPrettyPrinter ().writeValueAsString (object);
    }
    return mapper.writeValueAsString (object);
  }

  /**
   * Converts JSON String to JsonNode.
   * @param jsonStr
   * @return
   * @throws JsonParseException
   * @throws JsonMappingException
   * @throws IOException
   */
  public JsonNode toJsonNode (String jsonStr) throws IOException
  {
    if (!StringUtil.isEmpty (jsonStr))
    {
      JsonNode jsonNode = mapper.readTree (jsonStr);
      return jsonNode;
    }
    return null;
  }

  public String toUnescapedJson (Object content) throws IOException
  {
    JsonNode node = mapper.valueToTree (content);
    // A value that serializes to a JSON string is returned as raw text, without quotes or escapes;
    // any other value falls back to compact JSON.
    String strJson = node.getTextValue ();
    if (strJson == null)
    {
      strJson = toJson (content, false);
    }
    return strJson;
  }
  
  
  /**
   * Converts an object to a JsonNode
   * @param content the object
   * @return the converted JsonNode object
   */
  public JsonNode toJsonNode(Object content)
  {
    JsonNode node = mapper.convertValue (content, JsonNode.class);
    return node;
  }  
  
}
