/*
 * Converts Maps into JsonObject trees and writes any Jsonable as indented JSON text.
 * constructJsonObject recurses through nested Maps, turning each entry into a typed JsonElement.
 * constructJson and writeJson both start writeJsonable with empty indentation; it walks the
 * attribute names and passes each value to writeJsonValue, which recurses into nested Jsonables,
 * Lists and JsonElements, adding two spaces of indentation per level. Every scalar, including
 * numbers, booleans and null, is written as a quoted string, and each value except the last in its
 * object or list is followed by " ,".
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonElement.JsonType;

/**
 * JsonMaker constructs a JSON object from a Map. Also it writes the JSON text of a Jsonable object.
 */
public class JsonMaker
{

  public static JsonObject constructJsonObject(Map map)
  {
    JsonObject jsonObject = new JsonObject();

    // A null map yields an empty object rather than null.
    if (map == null) {
      return jsonObject;
    }

    for (Object key : map.keySet()) {
      // Any entry that throws is skipped by the catch below, and the remaining entries are still
      // added. For example, a key whose toString() is empty fails the JsonElement constructor.
      try {
        JsonElement jsonElement = new JsonElement(key.toString());

        Object value = map.get(key);

        if (value == null) {
          // A null map value is stored as the empty string, because setElement rejects null.
          jsonElement.setElement(JsonType.PRIMITIVE, "");
        } else if (value instanceof JsonObject) {
          jsonElement.setElement(JsonType.OBJECT, (JsonObject)value);
        } else if (value instanceof List) {
          jsonElement.setElement(JsonType.ARRAY, (List)value);
        } else if (value instanceof Map) {
          jsonElement.setElement(JsonType.OBJECT, constructJsonObject((Map)value));
        } else if (value instanceof Object[]) {
          // Arrays are wrapped in a List view because checkJsonArray accepts only List values.
          jsonElement.setElement(JsonType.ARRAY, Arrays.asList((Object [])value));
        } else {
          // All other values, including numbers and booleans, are stored as their toString() text.
          jsonElement.setElement(JsonType.PRIMITIVE, value.toString());
        }

        // addElement replaces an element that already has the same name, so the later entry wins.
        jsonObject.addElement(jsonElement);

      } catch (Exception e) {
        // skip entries that cannot be converted and keep going.
      }

    }
    return jsonObject;
  }

  public static StringBuffer constructJson(Jsonable json)
  {
    if (json == null) {
      return null;
    }

    PrintWriter pw = null;
    StringWriter sw = new StringWriter();
    String space = "";

    try {

      pw = new PrintWriter(sw);
      // The catch below is required because writeJsonable declares IOException.
      writeJsonable(space, json, pw, true);
      pw.flush();

    } catch (IOException e) {
      // ignore.
    } finally {
      if (pw != null) {
        pw.close();
      }
    }

    // The buffer is returned after the writer is closed and still holds the written text.
    return sw.getBuffer();

  }

  public static void writeJson(Jsonable json, PrintWriter pw)
  {
    if (json == null) {
      return;
    }

    String space = "";

    try {

      writeJsonable(space, json, pw, true);
      // The caller's writer is flushed but left open for the caller to close.
      pw.flush();

    } catch (IOException e) {
      // ignore.
    }
  }

  private static void writeJsonable(String space, Jsonable json, PrintWriter pw, boolean end) throws IOException
  {
    pw.println(space + "{");
    List<String> attributes = json.presentAttributes();

    // Duplicate names are dropped while first-seen order is kept, and count is taken from the
    // deduplicated set so the last flag is correct: attributes [a, b, a] give count 2, so b gets
    // no trailing comma.
    LinkedHashSet<String> populateAttributes = new LinkedHashSet<String>(attributes);

    int count = populateAttributes.size();
    int index = 0;

    for (String attribute : populateAttributes) {
      boolean last = (++index) >= count;
      pw.print(space + "  \"" + addEscape(attribute) + "\" : ");
      writeJsonValue(space + "  ", json.getAttributeValue(attribute), pw, last);
    }

    if (end) {
      pw.println(space + "}");
    } else {
      pw.println(space + "} ,");
    }
  }

  private static void writeJsonValue(String space, Object value, PrintWriter pw, boolean end) throws IOException {
    // value written right after its attribute name, so no leading indentation.
    writeJsonValue(space, value, pw, end, false);
  }


  @SuppressWarnings("rawtypes")
  private static void writeJsonValue(String space, Object value, PrintWriter pw, boolean end, boolean prependValue) throws IOException
  {
    // Null is written as the quoted string "null", not as the JSON literal.
    if (value == null || value == JsonElement.NULL) {
      // just set to "null"
      if (end) {
        pw.println("\"null\"");
      } else {
        pw.println("\"null\" ,");
      }
    } else if (value instanceof Jsonable) {
      writeJsonable(space + "  ", (Jsonable)value, pw, end);
    } else if (value instanceof Number || value instanceof Boolean || value instanceof URI) {
      // numbers, booleans and URIs are written quoted, without escaping
      if (prependValue) {
        pw.print(space);
      }
      if (end) {
        pw.println("\"" + value.toString() + "\"");
      } else {
        pw.println("\"" + value.toString() + "\" ,");
      }
    } else if (value instanceof String) {
      // add quotes around strings
      if (prependValue) {
        pw.print(space);
      }
      if (end) {
        pw.println("\"" + addEscape(value.toString()) + "\"");
      } else {
        pw.println("\"" + addEscape(value.toString()) + "\" ,");
      }
    } else if (value instanceof List) {
      List list = (List)value;

      // An attribute value's list starts on the next line, while a list item is already at the
      // start of a line.
      if (!prependValue) {
        pw.println("");
      }

      // An empty list prints "[" and then "]" on the same line, for example "  [  ]" with
      // two-space indentation.
      pw.print(space + "[");
      for (int i = 0; i < list.size(); i++) {
        if (i == 0) {
          pw.println("");
        }
        // List items pass prependValue true so scalars get their own indentation, and end is true
        // only for the last item.
        writeJsonValue(space + "  ", list.get(i), pw, ((i + 1) == list.size()), true);
      }


      if (end) {
        pw.println(space + "]");
      } else {
        pw.println(space + "] ,");
      }
    } else if (value instanceof JsonElement) {
      // the attribute value is itself a json element, so write its value instead.

      JsonElement element = (JsonElement)value;

      // A JsonElement is written as its value alone, and its name is not output.
      writeJsonValue(space, element.getValue(), pw, end);
    }
  }


  private static String addEscape(String s)
  {
    if (s == null) {
      return null;
    }

    StringBuffer sb = new StringBuffer();
    char previous = '\0';
    char c = '\0';
    for (int i = 0; i < s.length(); i++) {
      previous = c;
      c = s.charAt(i);
      switch (c) {
        case '"':
        case '\\':
          sb.append('\\').append(c);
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
          // Characters below space, U+0080 to U+009F, and U+2000 to U+20FF are written as
          // backslash-u followed by four hex digits.
          if (c < ' ' || c >= '\u0080' && c < '\u00a0' || c >= '\u2000' && c < '\u2100') {
            // The hex string is padded and then its last four digits are kept: char 0x1 gives
            // "0001", and 0x2028 gives "0002028", which becomes "2028".
            String hex = "000" + Integer.toHexString(c);
            sb.append("\\u" + hex.substring(hex.length() - 4));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

}
