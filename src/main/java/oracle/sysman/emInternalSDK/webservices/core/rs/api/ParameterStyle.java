/*
 * Maps lowercase parameter style names to enum constants so that style strings can be checked and
 * resolved regardless of their case.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.api;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the supported Parameter styles and utility methods
 * to determine whether a given style is supported or not
 *
 *
 */
public enum ParameterStyle
{

    HEADER( "header" ), MATRIX( "matrix" ), PLAIN( "plain" ), QUERY( "query" ), TEMPLATE( "template" );

    /**
     * Filled once by the static block, keyed by each constant's lowercase style, so every lookup
     * must lowercase its input first.
     */
    private static final Map<String, ParameterStyle> lookup = new HashMap<String, ParameterStyle>();

    static
    {
        for ( ParameterStyle ps : EnumSet.allOf( ParameterStyle.class ) )
            lookup.put( ps.getStyle(), ps );
    }

    private String style;

    private ParameterStyle( String style )
    {
        this.style = style;
    }

    public String getStyle()
    {
        return style;
    }

    /**
     * Returns null for an unknown style: get("Query") yields QUERY, but get("form") yields null. A
     * null argument throws NullPointerException from toLowerCase.
     */
    public static ParameterStyle get( String style )
    {
        return lookup.get( style.toLowerCase() );
    }

    public static boolean isSupported( String style )
    {
        return lookup.containsKey( style.toLowerCase() );
    }

    @Override
    public String toString()
    {
        return style;
    }
}
