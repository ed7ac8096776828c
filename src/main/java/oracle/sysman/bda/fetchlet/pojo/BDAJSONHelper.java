package oracle.sysman.bda.fetchlet.pojo;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads values out of the JSON answers of the cluster manager's REST API. A path is a list of
 * field names joined by dots ("metadata.metricName"); a path ending in "[*]" names an array and
 * yields all its elements. JSON objects come back as maps, arrays as collections.
 */
public class BDAJSONHelper
{
  private static final ObjectMapper MAPPER = new ObjectMapper();

  /**
   * Parses the JSON text and returns the elements of the array at the path, or null when the
   * document has no such field.
   */
  public static Collection<Object> getCollectionUsingPath(String json, String path)
    throws BDAFetchletException
  {
    Map<String, Object> doc;
    try
    {
      doc = MAPPER.readValue(json, Map.class);
    }
    catch (IOException e)
    {
      throw new BDAFetchletException("Not a JSON object: " + e.getMessage(), e);
    }
    if (doc == null || find(doc, path) == null)
      return null;
    return getCollectionUsingPath(doc, path);
  }

  public static Collection<Object> getCollectionUsingPath(Map<String, Object> obj, String path)
    throws BDAFetchletException
  {
    Object value = get(obj, path);
    if (!(value instanceof List))
      throw unsupported(path, value);
    return (List<Object>)value;
  }

  public static String getStringUsingPath(Map<String, Object> obj, String path)
    throws BDAFetchletException
  {
    Object value = get(obj, path);
    if (!(value instanceof String))
      throw unsupported(path, value);
    return (String)value;
  }

  public static Double getDoubleUsingPath(Map<String, Object> obj, String path)
    throws BDAFetchletException
  {
    Object value = get(obj, path);
    if (!(value instanceof Number))
      throw unsupported(path, value);
    return ((Number)value).doubleValue();
  }

  /**
   * Returns a metric value, which the API gives either as a number or as a string, as text;
   * numbers in the form of a double.
   */
  public static String getStringValueForMetricUsingPath(Map<String, Object> obj, String path)
    throws BDAFetchletException
  {
    Object value = get(obj, path);
    if (value instanceof Number)
      return String.valueOf(((Number)value).doubleValue());
    if (value instanceof String)
      return (String)value;
    throw unsupported(path, value);
  }

  private static Object get(Map<String, Object> obj, String path) throws BDAFetchletException
  {
    Object value = find(obj, path);
    if (value == null)
      throw new BDAFetchletException("No value at " + path);
    return value;
  }

  private static Object find(Map<String, Object> obj, String path)
  {
    String fieldPath = path.endsWith("[*]") ? path.substring(0, path.length() - 3) : path;
    Object value = obj;
    for (String field : fieldPath.split("\\."))
    {
      if (!(value instanceof Map))
        return null;
      value = ((Map<?, ?>)value).get(field);
    }
    return value;
  }

  private static BDAFetchletException unsupported(String path, Object value)
  {
    return new BDAFetchletException("Unsupported object type at " + path + ": "
                                    + value.getClass().getSimpleName());
  }
}
