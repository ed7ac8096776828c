/*
 * Wraps media type names as shared instances, kept in a registry seeded with seven predefined
 * constants. The synchronized get finds a name case-insensitively and adds unknown "type/subtype"
 * names on demand. Separate static predicates test raw Content-Type strings for JSON, XML or
 * multipart without using the registry.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api;

import java.util.HashMap;
import java.util.Map;

public class MediaType
{
  public static final MediaType APPLICATION_FORM_URLENCODED = 
    new MediaType ("application/x-www-form-urlencoded");

  public static final MediaType APPLICATION_JSON =  
    new MediaType ("application/json");

  public static final MediaType APPLICATION_XML =   
    new MediaType ("application/xml");

  public static final MediaType TEXT_HTML =         
    new MediaType ("text/html");

  public static final MediaType TEXT_PLAIN =        
    new MediaType ("text/plain");

  public static final MediaType TEXT_XML =          
    new MediaType ("text/xml");

  public static final MediaType MULTIPART_FORM_DATA  = 
    new MediaType ("multipart/form-data");

  /**
   * These suffix and prefix strings are matched against lowercased input by isTypeOf and
   * isMultipart.
   */
  private static final String TYPE_JSON      = "json";
  private static final String TYPE_XML       = "xml";
  private static final String TYPE_MULTIPART = "multipart";

  /**
   * This is a plain HashMap, and get writes to it, so all access after static initialization goes
   * through the synchronized get.
   */
  private static final Map<String, MediaType> lookup; 
            
  private String name;
            
  // Initialize static attributes...
  static
  {
    // The static block must stay below the constant fields: it runs after their initializers, and
    // if moved above them, getName would be called on null.
    lookup = new HashMap<String, MediaType>();

    lookup.put (APPLICATION_FORM_URLENCODED.getName (), APPLICATION_FORM_URLENCODED);
    lookup.put (APPLICATION_JSON.getName(),  APPLICATION_JSON);
    lookup.put (APPLICATION_XML.getName(), APPLICATION_XML);
    lookup.put (TEXT_HTML.getName(), TEXT_HTML);
    lookup.put (TEXT_PLAIN.getName(), TEXT_PLAIN);
    lookup.put (TEXT_XML.getName(), TEXT_XML);
    lookup.put (MULTIPART_FORM_DATA.getName(), MULTIPART_FORM_DATA);
  }
            
  /**
   * Being private, instances come only from the constants above or from get.
   */
  private MediaType(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
            
  /**
   * Returns the known media type for the given name, registering a new one
   * if the name looks like "type/subtype"; null otherwise.
   */
  public static synchronized MediaType get (String mediaType)
  {
    MediaType val = null;
    if (mediaType !=  null)
    {
      // The name is lowercased before lookup, so "Application/JSON" returns the APPLICATION_JSON
      // instance.
      val = lookup.get (mediaType.toLowerCase());
    }

    // A miss creates an entry only if a slash appears after the first character. "text/csv" gets a
    // new instance stored in lookup, while "csv", "/csv" and null all return null.
    if (val == null && mediaType != null && mediaType.indexOf("/") > 0)
    {
        val = new MediaType (mediaType);
        lookup.put (mediaType, val);
    }

    return val;
  }
            
  /**
   * True if any ';'-separated part of typeStr ends with the given type.
   */
  private static boolean isTypeOf (String typeStr, String type)
  {
    if (typeStr == null || typeStr.trim().length() == 0)
    {
      return false;
    }

    // The string is split on ';' and each part is tested with endsWith. For "application/json;
    // charset=utf-8", the first part ends in "json", so the result is true.
    // "application/vnd.api+json" also matches.
    String[] types= typeStr.toLowerCase().split("\\;");
    for (String t : types)
    {
      if (t.endsWith(type))
      {
        return true;
      }
    }
    return false;
  }

  public static boolean isJSON (String typeStr)
  {
    return isTypeOf (typeStr, TYPE_JSON);
  }

  public static boolean isXML (String typeStr)
  {
    return isTypeOf (typeStr, TYPE_XML);
  }

  public static boolean isMultipart (String typeStr)
  {
    boolean retVal = false;
    if (typeStr != null && typeStr.trim().length () > 0)
    {
      // This is a prefix test on the lowercased string, so "multipart/form-data; boundary=x" is
      // true. The trim above only serves the emptiness check, so a leading space makes the result
      // false.
      retVal = typeStr.toLowerCase().startsWith(TYPE_MULTIPART);
    }
    return retVal;
  }

  @Override
  public String toString()
  {
    return name;
  }
}
