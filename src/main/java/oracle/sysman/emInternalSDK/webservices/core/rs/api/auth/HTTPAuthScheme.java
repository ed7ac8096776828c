/*
 * Enum of HTTP authentication schemes, each carrying a lowercase string that toString returns and
 * get matches against.
 */
package oracle.sysman.emInternalSDK.webservices.core.rs.api.auth;

import java.util.EnumSet;

/**
 * HTTP authentication scheme
 * supported authentication schemes are {@link #BASIC_AUTHENTICATION },
 * {@link #DIGEST_AUTHENTICATION}
 *
 */

public enum HTTPAuthScheme
{
    BASIC_AUTHENTICATION( "basic_authentication" ), DIGEST_AUTHENTICATION( "digest_authentication" );

    private String scheme;

    HTTPAuthScheme( String scheme )
    {
        this.scheme = scheme;
    }

    /**
     * Linear scan using exact, case-sensitive equals; it returns null for null or unknown input,
     * so get("BASIC_AUTHENTICATION") yields null.
     */
    public static HTTPAuthScheme get( String scheme )
    {
        for ( HTTPAuthScheme s : EnumSet.allOf( HTTPAuthScheme.class ) )
        {
            if ( s.toString().equals( scheme ) )
                return s;
        }

        return null;
    }

    @Override
    public String toString()
    {
        return scheme;
    }
}
