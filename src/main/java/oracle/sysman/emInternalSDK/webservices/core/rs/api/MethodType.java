package oracle.sysman.emInternalSDK.webservices.core.rs.api;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the information about HTTP methods
 * and utility methods to determine whether a given method is supported or not
 *
 */
public enum MethodType
{
    GET("GET"),POST("POST"),HEAD("HEAD"),PUT("PUT"),DELETE("DELETE");

    private static final Map<String, MethodType> lookup = new HashMap<String, MethodType>();

    static
    {
        // Keys are the upper-case names, which is why get and isSupported upper-case their
        // argument.
        for ( MethodType m : EnumSet.allOf( MethodType.class ) )
            lookup.put( m.getName(), m );
    }

    private String name;

    MethodType( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns null for an unknown method; throws NullPointerException if method is null.
     */
    public static MethodType get( String method )
    {
        return lookup.get( method.toUpperCase() );
    }

    /**
     * Case-insensitive, so "get" is supported; a null argument throws NullPointerException.
     */
    public static boolean isSupported( String method )
    {
        return lookup.containsKey( method.toUpperCase() );
    }

    @Override
    public String toString()
    {
        return name;
    }
}
