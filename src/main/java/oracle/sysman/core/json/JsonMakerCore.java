package oracle.sysman.core.json;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.json.JsonElementCore.JsonType;

/**
 * Class that transforms a generic Java collection into a form that can be
 * converted into a JSOM object.
 *
 */
public class JsonMakerCore
{ 
   /**
    * Construct a JsonObject that represents the logical contents of the 
    * provided map.  
    * 
    * @param map           Java map containing source elements for the JsonObject.  This 
    *                      map has keys that are strings and the associated values can
    *                      be:
    * <ul>
    * <li> A JsonObject
    * <li> A List
    * <li> A Map
    * <li> An Object[]
    * <li> Something that can be converted to string (Default option).
    * </ul>
    * <br>Nulls and Collections not covered above human readable strings.  Sub
    * collections are accessed in a similar fashion.
    * 
    * @return              A JsonObject that represents the collection provided.  An
    *                      empty JsonObject is returned if the Map provided is null.
    */
   public static JsonObjectCore constructJsonObject (Map map)
   {
      // Keys are stringified, so keys that differ in type but not in text overwrite each other.
      JsonObjectCore jsonObject = new JsonObjectCore();
      if (map == null)
         return jsonObject;

      Object key;
      for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); )
      {

         try
         {
            key = iterator.next();
            JsonElementCore jsonElement = new JsonElementCore(key.toString());
            Object value = map.get(key);
            // A null value becomes an empty string, not NULL, so it is written as "" rather than
            // "null".
            if (value == null)
               jsonElement.setElement(JsonType.PRIMITIVE, "");
            else if (value instanceof JsonObjectCore)
               jsonElement.setElement(JsonType.OBJECT, (JsonObjectCore)value);
            else if (value instanceof List)
               jsonElement.setElement(JsonType.ARRAY, (List)value);
            else if (value instanceof Map)
               jsonElement.setElement(JsonType.OBJECT, constructJsonObject((Map)value));
            else if (value instanceof Object[])
               jsonElement.setElement(JsonType.ARRAY, Arrays.asList((Object[])value));
            else
               jsonElement.setElement(JsonType.PRIMITIVE, value.toString());
            // An element whose key stringifies to an empty name, or that fails its type check, is
            // skipped without notice.
            jsonObject.addElement(jsonElement);
         } 
         catch (Exception ex)
         {
            // Ignore this bad element, continue
         }
      }

      return jsonObject;
   }
   
   /**
    * Take a JsonableCore object, including properties and nested resources,
    * and write out the json string representation.
    * 
    * @param json   Top level collection to convert
    * 
    * @return A java string buffer containing the JSON representation.
    */
   @SuppressWarnings("unchecked")
   public static StringBuffer constructJson (JsonableCore json)
   {
      if (json == null) return null;
   
      PrintWriter pw = null;
      StringWriter sw = new StringWriter();
      String space = "";
   
      try 
      {
         pw = new PrintWriter(sw);


         // The top-level object is written with no trailing comma.
         writeJsonable (space, json, pw, true);
         pw.flush();
      } catch (IOException ioe) {
      } finally {
         if (pw != null) {
            pw.close();
         }
      }
   
      // Returns the writer's own buffer; closing a StringWriter does not discard its content.
      return sw.getBuffer();
   }
   
   private static void writeJsonable (String space, JsonableCore json, PrintWriter pw, boolean end) throws IOException 
   {
     pw.println(space + "{");

     List<String> attributes = json.presentAttributes();

     // Deduplicates names while keeping their order, so the last element is marked correctly for
     // comma placement.
     LinkedHashSet<String>populateAttributes = new LinkedHashSet<String> (attributes);
     int count = populateAttributes.size();
     int index = 0;
     
     for (String s : populateAttributes) 
     {
        // True only for the final attribute, whose value is written without a trailing comma.
        boolean last = ((++index) >= count);
        String escaped = addEscape(s);
        pw.print(space + "  \"" + escaped + "\" : ");
        writeJsonValue(space + "  ", json.getAttributeValue(s), pw, last);
     }
     
     if (end) {
        pw.println(space + "}");
     } else {
        pw.println(space + "} ,");
     }
  }

  private static void writeJsonValue ( String space, Object value, PrintWriter pw, boolean end ) throws IOException {
     writeJsonValue(space, value, pw, end, false);
  }

  private static void writeJsonValue ( String space, Object value, PrintWriter pw, boolean end, boolean prependValue) throws IOException {
      // Java null and NULL are both written as the quoted string "null", not as JSON null.
      if ( value != null && value != JsonElementCore.NULL) { //We should never get a value of null but just in case. 
         if ( value instanceof JsonableCore) {
             writeJsonable(space + "  ", (JsonableCore) value, pw, end);
         } else if ( value instanceof Number || value instanceof Boolean || 
               value instanceof URI) {
            if (prependValue) pw.print( space  );  
            if (end) {
               // Numbers, booleans and URIs are written quoted, so every scalar comes out as a
               // JSON string.
               pw.println("\"" + value.toString() + "\""); 
            } else {
               pw.println("\"" + value.toString() + "\" ,"); 
            }
         } else if ( value instanceof String ) {
            if (prependValue) pw.print( space  );
            if (end) {
               pw.println("\"" + addEscape(value.toString() ) + "\"");
            } else {
               pw.println("\"" + addEscape(value.toString() )+ "\" ,");
            }
         } else if ( value instanceof List ) {
            List list = (List) value;
            // A list that is an attribute value starts on a new line after the colon; inside
            // another list the indent is printed instead.
            if (! prependValue ) pw.println(""); 
            pw.print(space + "[");
            for (int i=0; i<list.size(); i++) {
               // An empty list prints "[" and the closing bracket on the same line.
               if (i==0) pw.println("");
               writeJsonValue(space + "  ", list.get(i), pw, ((i+1)==list.size()), true);
            }
            if (end) {
               pw.println(space + "]");
            } else {
               pw.println(space + "] ,");
            }
         } else 
            if ( value instanceof JsonElementCore ) {
                // Any other value type writes nothing at all, which leaves the preceding "name :"
                // without a value.
                writeJsonValue( space, ((JsonElementCore)value).getValue(), pw, end );
         } 
      } else { //Value is null
         if (end) {
            pw.println("\"null\"");
         } else {
            pw.println("\"null\" ,");
         }
      }
  }
  
  /**
   * Produce string corresponding to the string passed in but with escape
   * characters added.  Useful for web applications (at least)
   * 
   * @param s     Original string
   * 
   * @return A string with escape characters added so that it can be passed through a JSON
   * stream / website.
   */
  private static String addEscape(String s) 
  {
      if (s == null) return null;
  
      StringBuffer sb = new StringBuffer();
      char previous = 0;
      char c = 0;

      for (int i = 0; i < s.length(); ++i) {
          previous = c;
          c = s.charAt(i);
          switch (c) {
          case '"':
          case '\\':
              sb.append('\\');
              sb.append(c);
              break;
          case '\b':
              sb.append("\\b");
              break;
          case '\t':
              sb.append("\\t");
              break;
          case '\n':
              sb.append("\\n");
              break;
          case '\f':
              sb.append("\\f");
              break;
          case '\r':
              sb.append("\\r");
              break;
          default:
              if (c < ' ' || (c >= '\u0080' && c < '\u00a0')
                      || (c >= '\u2000' && c < '\u2100')) {
                  String hex = ("000" + Integer.toHexString(c));
                  sb.append("\\u" + hex.substring(hex.length() - 4));
              } else {
                  sb.append(c);
              }
          }
      }
      return sb.toString();
  }


}
