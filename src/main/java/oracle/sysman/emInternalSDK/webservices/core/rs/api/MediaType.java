package oracle.sysman.emInternalSDK.webservices.core.rs.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Class representing the MediaType.
 *
 */
public class MediaType
{

    public static final MediaType APPLICATION_FORM_URLENCODED = new MediaType( "application/x-www-form-urlencoded" );
    public static final MediaType APPLICATION_JSON  = new MediaType( "application/json" );
    public static final MediaType APPLICATION_XML   = new MediaType( "application/xml" );
    public static final MediaType TEXT_HTML   = new MediaType( "text/html" );
    public static final MediaType TEXT_PLAIN  = new MediaType( "text/plain" );
    public static final MediaType TEXT_XML    = new MediaType( "text/xml" );
    public static final MediaType MULTIPART_FORM_DATA = new MediaType( "multipart/form-data" );

    private static final String TYPE_JSON  = "json";
    private static final String TYPE_XML  = "xml";
    private static final String TYPE_MULTIPART = "multipart";

    /**
     * Keys are lower case, so lookups ignore case. The map is a plain HashMap and get adds entries
     * to it, so get is synchronized on the class to guard concurrent calls.
     */
    private static final Map<String, MediaType> lookup = new HashMap<String, MediaType>();

    static
    {
        lookup.put( "application/x-www-form-urlencoded", APPLICATION_FORM_URLENCODED );
        lookup.put( "application/json", APPLICATION_JSON );
        lookup.put( "application/xml", APPLICATION_XML );
        lookup.put( "text/html", TEXT_HTML );
        lookup.put( "text/plain", TEXT_PLAIN );
        lookup.put( "text/xml", TEXT_XML );
        lookup.put( "multipart/form-data", MULTIPART_FORM_DATA );
    }

    private String name;

    private MediaType( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Retrieves MediaType for a given string.
     *
     * This method looks up the given accept or type value in the
     * <code>{@link #lookup}</code> map. If it is not there and it contains a "/"
     * after the first character, it will simply instantiate and add it to the map.
     *
     * @param mediaType
     * @return
     */
    public static synchronized MediaType get( String mediaType )
    {
        MediaType val = null;

        // A null argument skips the lookup and returns null.
        if ( mediaType != null )
            val = lookup.get( mediaType.toLowerCase() );

        // A type with no "/", or one that starts with "/", is never registered; for example "json"
        // or "/json" returns null, while "Application/Vnd+JSON" is created once and stored as
        // "application/vnd+json".
        if ( ( val == null ) && ( mediaType != null ) && ( mediaType.indexOf( "/" ) > 0 ) )
        {
            // The new instance keeps the caller's original case for getName, while the map key is
            // lower case.
            val = new MediaType( mediaType );
            lookup.put( mediaType.toLowerCase(), val );
        }

        return val;
    }

    /**
     * Returns <code>true</code> if any ";"-separated part of the media type
     * ends with the given type.
     *
     * @param typeStr
     * @return
     */
    private static boolean isTypeOf( String typeStr, String type )
    {
        if ( ( typeStr == null ) || ( typeStr.trim().length() == 0 ) )
            return false;

        // The check is a suffix test on each ";" part, so "application/hal+json; charset=utf-8" is
        // JSON. A part such as " format=xml" also matches, because parameters are tested too.
        String types[] = typeStr.toLowerCase().split( "\\;" );

        for ( String t : types )
        {
            if ( t.endsWith( type ) )
                return true;
        }
        return false;
    }

    public static boolean isJSON( String typeStr )
    {
        return isTypeOf( typeStr, TYPE_JSON );
    }

    public static boolean isXML( String typeStr )
    {
        return isTypeOf( typeStr, TYPE_XML );
    }
    
    public static boolean isMultipart( String typeStr )
    {
        boolean retVal = false;
        
        // Unlike isTypeOf, this checks only the prefix of the whole string, so leading spaces make
        // " multipart/form-data" return false.
        if( typeStr != null && typeStr.trim().length() > 0)
            retVal  = typeStr.toLowerCase().startsWith( TYPE_MULTIPART );

        return retVal;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
