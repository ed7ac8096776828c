package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * JsonObject is used to represent a JSON object. It contains a Map of attribute names and matching JsonElements. The method getAttributeValue(String name)
 * returns the value of the element with that name, looked up case-insensitively.
 *
 */
public class JsonObject implements Jsonable
{
  // a Map of name / JsonElements in the JSON object
  private LinkedHashMap<String, JsonElement> nameToJsonElement;
  /**
   * Keys are lower-cased names, values the name as added; two names differing only in case share
   * one entry here and the later one wins, hiding the earlier from getElement.
   */
  private LinkedHashMap<String, String> lowercaseNameToName; // a Map of case insensitive name to natural name, used both to improve performance and provide case insensitivity.

  // constructor
  public JsonObject()
  {
    nameToJsonElement = new LinkedHashMap<String, JsonElement>();
    lowercaseNameToName = new LinkedHashMap<String, String>();
  }

  /**
   * Add a JSON element to the JSON object.
   *
   * @param element
   * @throws JsonException the element is null
   */
  public void addElement(JsonElement element) throws JsonException
  {
    if (null == element) {
      throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-1"));
    }

    nameToJsonElement.put(element.getName(), element);
    // Lower-casing uses the default locale, so lookups can differ between locales for some
    // letters.
    lowercaseNameToName.put(element.getName().toLowerCase(), element.getName()); // convenience only for lowercase map.
  }

  /**
   * @param name
   * @return a JsonElement associated with <code>name</code> or null if the element does not exist in the JsonObject
   */
  public JsonElement getElement(String name)
  {
    if (name == null) {
      return null;
    }

    // An unknown name yields null, and get(null) on the LinkedHashMap then returns null.
    String naturalName = lowercaseNameToName.get(name.toLowerCase());
    return nameToJsonElement.get(naturalName);
  }

  /*
   * delete all elements of JsonObject.
   */
  public void clearAllElements()
  {
    nameToJsonElement.clear();
    lowercaseNameToName.clear();
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    Collection<JsonElement> values = nameToJsonElement.values();
    for (JsonElement je : values) {
      sb.append("\n");
      sb.append(je.toString());
    }

    sb.append("}");
    return sb.toString();
  }

  @Override
  public List<String> presentAttributes()
  {
    // Returns a copy, so callers may change the list without changing the object; order is
    // insertion order.
    return new ArrayList<String>(nameToJsonElement.keySet());
  }

  @Override
  public Object getAttributeValue(String attributeName)
  {
    JsonElement je = getElement(attributeName);

    if (null != je) {
      return je.getValue();
    }

    return null;
  }

}
