/*
 * Enumerates five parameter styles and resolves style strings to them case-insensitively through a
 * map keyed by each lower-case style name. That map is filled when the class initializes.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ParameterStyle
{
  /***
   * Enumeration of the supported Parameter Styles
   */
  HEADER("header"),
  MATRIX("matrix"),
  PLAIN("plain"),
  QUERY("query"),
  TEMPLATE("template");

  /**
   * Lookup of the style with the key as String
   */           
  private static final Map<String, ParameterStyle> lookup = new HashMap<String, ParameterStyle>();
            
  /**
   * Initialize lookup 
   */
  static
  {
    // This runs after the enum constants are created, so every style is registered under its
    // lower-case string, such as "query".
    for (ParameterStyle ps : EnumSet.allOf (ParameterStyle.class))
    {
      lookup.put(ps.getStyle(), ps);
    }
  }

  private String style;
            
  private ParameterStyle(String style)
  {
    this.style = style;
  }
            
  public String getStyle ()
  {
    return style;
  }

  public static ParameterStyle get (String style)
  {
    // The input is lowercased before lookup, so "QUERY" gives QUERY and an unlisted style gives
    // null. A null argument throws NullPointerException.
    return lookup.get (style.toLowerCase());
  }     

  public static boolean isSupported (String style)
  {
    // Uses the same lowercasing as get, so isSupported(s) is true exactly when get(s) is non-null.
    return lookup.containsKey (style.toLowerCase());
  }

  @Override
  public String toString()
  {
    return style;
  }

}
