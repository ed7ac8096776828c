/*
 * Static maps from a display label to an operator token, one per data type, chosen by
 * QueryCriteriaItem. Each is a public mutable HashMap shared by every item that uses it, and its
 * iteration order does not follow insertion order.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.HashMap;

public class QueryOperators {

  public static final HashMap<String,String> STRING = new HashMap<String,String>();
  static {
    STRING.put("Equals", "=");
    STRING.put("Starts With", "starts");
    STRING.put("Contains", "contains");
    STRING.put("Greater Than", ">");
    STRING.put("Less Than", "<");
    STRING.put("Like", "like");
  }
  
  public static final HashMap<String,String> INTEGER = new HashMap<String,String>();
  static {
    INTEGER.put("Equals", "=");
    INTEGER.put("Greater Than", ">");
    INTEGER.put("Less Than", "<");
  }
  
  public static final HashMap<String,String> DATE = new HashMap<String,String>();
  static {
    DATE.put("Equals", "=");
    DATE.put("Greater Than", ">");
    DATE.put("Less Than", "<");
    // Only the date map offers Between.
    DATE.put("Between", "BETWEEN");
  }
  
  public static final HashMap<String,String> LIST = new HashMap<String,String>();
  static {
    LIST.put("Equals", "=");
  }
}
