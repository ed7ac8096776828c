/*
 * Enumerates five HTTP methods and resolves method strings to them case-insensitively through a
 * name-keyed map. That map is filled once when the class initializes.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MethodType
{
  /***
   * Enumeration of the supported Method types
   */
  GET("GET"),
  POST("POST"),
  HEAD("HEAD"),
  PUT("PUT"),
  DELETE("DELETE");

  /**
   * Lookup of the Methods with the key as String
   */           
  private static final Map<String, MethodType> lookup = new HashMap<String, MethodType>();

  /**
   * Initialize lookup 
   */
  static
  {
    // Enum constants are built before this static block runs, so allOf sees all five and each one
    // is keyed by its upper-case name.
    for (MethodType m : EnumSet.allOf (MethodType.class))
    {
      lookup.put (m.getName(), m);
    }
  }
            
  private String name;
            
  private MethodType(String name)
  {
    this.name = name;
  }
            
  public String getName ()
  {
    return name;
  }
            
  public static MethodType get (String method)
  {
    // The input is uppercased before lookup, so "get" gives GET and an unknown name gives null. A
    // null argument throws NullPointerException from toUpperCase.
    return lookup.get(method.toUpperCase());
  }     

  public static boolean isSupported (String method)
  {
     return lookup.containsKey (method.toUpperCase());
  }

  @Override
  public String toString()
  {
    return name;
  }
}
