package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import java.net.URI;
import java.util.List;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * JSON element represents a <name,value> pair. The value is set through {@link #setElement(JsonType, Object)}, which checks that it matches the given type (primitive / JSON object / JSON array).
 *
 */
public class JsonElement
{

  /**
   * The JSON type of the element.
   */
  public enum JsonType {
    /**
     * The codes are only read by toString, so a new constant needs its own case there or it prints
     * "Unknown".
     */
    PRIMITIVE(0), ARRAY(1), OBJECT(2);

    private final int type; // int representing the numeric value associated with the JsonType

    JsonType(int code)
    {
      type = code;
    }

    @Override
    public String toString()
    {
      switch (this.type) {
        case 0 :
          return "Primitive";
        case 1 :
          return "Array";
        case 2 :
          return "Object";
        default :
          return "Unknown";
      }
    }

  }

  /** Internal class for the standin of the null value */
  private static final class Null
  {

    /**
     * There is only intended to be a single instance of the NULL object, so the clone of the object will be a reference to this object.
     *
     * @return <code>this</code>
     */
    @Override
    protected final Object clone()
    {
      // Returning the same instance keeps identity checks such as "candidate == JsonElement.NULL"
      // valid for any clone.
      return this;
    }

    /**
     * The only valid "equals" object is NULL object.
     */
    @Override
    public boolean equals(final Object object)
    {

      // Also equal to a real null reference, so NULL.equals(null) is true even though NULL itself
      // is a non-null object.
      return (object == null || object == this);

    }

    @Override
    public String toString()
    {
      return "null";
    }
  }

  /**
   * The standin object for null values since JSON objects or arrays may contain a null element. This standin is necessary since the primitive value stored in the JSON element is an Object type, but to denote a null object inside the JSON element, the value of the object would need to be a null reference. So the
   * distinction would be whether the value is null because the object holds a null reference, or null (ie true null reference) because the value is not even an object.
   */
  public static final Object NULL = new Null();

  private String name; // the name of this JSON element
  private JsonType type; // the type of this JSON element
  private Object value; // the value of this JSON element

  /**
   * Constructor for a JSON element.
   *
   * @param elementName The name of the JSON element.
   * @throws JsonException The element name is either null or zero-length.
   */
  public JsonElement(String elementName) throws JsonException
  {
    // A name is required because JsonObject keys its maps on it and lower-cases it.
    if (elementName == null || (elementName.length() == 0)) {
      String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-5");
      throw new JsonException(msg);
    }
    this.name = elementName;
  }


  /**
   * Sets the type and value of the JSON element after checking that the value matches the type.
   *
   * @param newType the type of the JSON element's value
   * @param newValue The value the JSON element holds
   * @throws JsonNonMatchingTypeException the type of the newValue parameter does not match the JSON type parameter
   * @throws JsonException the type or the value is null
   */
  public void setElement(JsonType newType, Object newValue) throws JsonNonMatchingTypeException, JsonException {

    // A JSON null must be passed as JsonElement.NULL; a raw null is rejected here.
    if (null == newType || null == newValue) {
      throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-6"));
    }

    // Each check throws on mismatch, so type and value are only assigned together after a passing
    // check and an element never holds a mismatched pair.
    switch(newType) {
    case PRIMITIVE:
      checkJsonPrimitive(newValue);
      break;
    case ARRAY:
      checkJsonArray(newValue);
      break;
    case OBJECT:
      checkJsonObject(newValue);
      break;
    default:
      String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-7", newType + "");
      throw new JsonException(msg);
    }
    // Until setElement succeeds, type and value stay null, so toString would throw on
    // getValue().toString().
    this.type = newType;
    this.value = newValue;
      
  }

  /**
   * @return The type of JSON element this is.
   */
  public JsonType getType()
  {
    return type;
  }

  /**
   * @return the name of this JSON element.
   */

  public String getName()
  {
    return name;
  }

  /**
   * @return the value of this JSON element.
   */
  public Object getValue()
  {
    return value;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getType() + "[" + getName() + ":");
    
    // ARRAY values are Lists or NULL; NULL is printed like any other value.
    if(type == JsonType.ARRAY && getValue() != NULL) {
      //if it is a list, we need to parse it as a list.
      List list = (List) getValue();
      for(int i=0;i<list.size();i++) {
        sb.append("\n");
        
        sb.append(list.get(i) + ",");
      }
    } else {
      sb.append( getValue().toString());
    }
    
    sb.append("]");
    return sb.toString();
  }

  /**
   * Checks that the <code>candiate</code> object is a valid {@link JsonType#PRIMITIVE} object.
   *
   * @param candidate the object to check
   * @throws JsonNonMatchingTypeException the <code>candidate</code> object is not a valid {@link JsonType#PRIMITIVE} object
   */

  protected void checkJsonPrimitive(Object candidate) throws JsonNonMatchingTypeException
  {
    // NULL is accepted by every check, so an element of any type may hold it.
    if (candidate == JsonElement.NULL) {
      return;
    }
    // Only these four kinds count as primitives; Character, for example, is rejected.
    if ((candidate instanceof Number) || (candidate instanceof String) || (candidate instanceof Boolean) || (candidate instanceof URI)) {
      return;
    }
    String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-8", candidate + "");
      
    JsonNonMatchingTypeException exception = new JsonNonMatchingTypeException(msg);
    exception.setMismatch(JsonType.PRIMITIVE, candidate);
    throw exception;
  }


  /**
   * Checks that the <code>candiate</code> object is a valid {@link JsonType#ARRAY} object.
   *
   * @param candidate the object to check
   * @throws JsonNonMatchingTypeException the <code>candidate</code> object is not a valid {@link JsonType#ARRAY} object
   */
  protected void checkJsonArray(Object candidate) throws JsonNonMatchingTypeException
  {
    if (candidate == JsonElement.NULL) {
      return;
    }
    if (candidate instanceof List) {
      return;
    }

    String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-9", candidate + "");
    JsonNonMatchingTypeException exception = new JsonNonMatchingTypeException(msg);
    exception.setMismatch(JsonType.ARRAY, candidate);
    throw exception;
  }

  /**
   * Checks that the <code>candiate</code> object is a valid {@link JsonType#OBJECT} object.
   *
   * @param candidate the object to check
   * @throws JsonNonMatchingTypeException the <code>candidate</code> object is not a valid {@link JsonType#OBJECT} object
   */

  protected void checkJsonObject(Object candidate) throws JsonNonMatchingTypeException
  {
    if (candidate == JsonElement.NULL) {
      return;
    }
    // Only JsonObject counts; a raw Map must first go through JsonMaker.constructJsonObject.
    if (candidate instanceof JsonObject) {
      return;
    }


    String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-10", candidate + "");
    JsonNonMatchingTypeException exception = new JsonNonMatchingTypeException(msg);
    exception.setMismatch(JsonType.OBJECT, candidate);
    throw exception;
  }
}
