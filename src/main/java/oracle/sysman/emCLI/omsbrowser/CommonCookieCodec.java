package oracle.sysman.emCLI.omsbrowser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads Set-Cookie header values into cookies, and writes cookies back as a Cookie request header
 * or as one Set-Cookie value (the form the cookies file keeps on its single line).
 */
public class CommonCookieCodec
{
  private static final String DATE_PATTERN = "EEE, dd-MMM-yyyy HH:mm:ss 'GMT'";
  private static final String[] PARSE_PATTERNS = { DATE_PATTERN, "EEE, dd MMM yyyy HH:mm:ss zzz",
                                                   "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy" };

  /**
   * Value of a Cookie request header: "name=value" pairs joined by "; ".
   */
  public String formatCookies( Cookie[] cookies )
  {
    StringBuilder sb = new StringBuilder( );
    for( int i = 0; i < cookies.length; i++ )
    {
      if( i > 0 )
      {
        sb.append( "; " );
      }
      sb.append( cookies[i].getName( ) ).append( '=' ).append( cookies[i].getValue( ) == null ? "" : cookies[i].getValue( ) );
    }
    return sb.toString( );
  }

  /**
   * Joins several Set-Cookie header values into one, as if sent in a single header.
   */
  public String formatSetCookies( List setCookieHeaderValues )
  {
    StringBuilder sb = new StringBuilder( );
    for( Object value : setCookieHeaderValues )
    {
      if( value == null || value.toString( ).trim( ).length( ) == 0 )
      {
        continue;
      }
      if( sb.length( ) > 0 )
      {
        sb.append( ", " );
      }
      sb.append( value.toString( ).trim( ) );
    }
    return sb.toString( );
  }

  /**
   * One Set-Cookie value holding every cookie with its attributes.
   */
  public String formatSetCookieHeaderValue( Cookie[] cookies )
  {
    SimpleDateFormat df = dateFormat( DATE_PATTERN );
    StringBuilder sb = new StringBuilder( );
    for( int i = 0; i < cookies.length; i++ )
    {
      Cookie c = cookies[i];
      if( i > 0 )
      {
        sb.append( ", " );
      }
      sb.append( c.getName( ) ).append( '=' ).append( c.getValue( ) == null ? "" : c.getValue( ) );
      if( c.getDomain( ) != null )
      {
        sb.append( "; Domain=" ).append( c.getDomain( ) );
      }
      if( c.getPath( ) != null )
      {
        sb.append( "; Path=" ).append( c.getPath( ) );
      }
      if( c.getExpiryDate( ) != null )
      {
        sb.append( "; Expires=" ).append( df.format( c.getExpiryDate( ) ) );
      }
      if( c.getSecure( ) )
      {
        sb.append( "; Secure" );
      }
    }
    return sb.toString( );
  }

  /**
   * Parses a Set-Cookie value received from host:port for the request path. A cookie without a
   * domain gets the host, one without a path gets the directory of the request path.
   *
   * @throws IllegalArgumentException if a cookie has no name=value pair
   */
  public Cookie[] parse( String host, int port, String path, boolean secure, String header )
  {
    List<Cookie> cookies = new ArrayList<Cookie>( );
    if( header == null || header.trim( ).length( ) == 0 )
    {
      return new Cookie[0];
    }
    String defaultPath = "/";
    if( path != null && path.lastIndexOf( '/' ) > 0 )
    {
      defaultPath = path.substring( 0, path.lastIndexOf( '/' ) );
    }
    for( String element : splitCookies( header ) )
    {
      String[] parts = element.split( ";" );
      int eq = parts[0].indexOf( '=' );
      if( eq <= 0 )
      {
        throw new IllegalArgumentException( "Invalid cookie: " + element );
      }
      String name = parts[0].substring( 0, eq ).trim( );
      String value = parts[0].substring( eq + 1 ).trim( );
      String domain = host;
      String cpath = defaultPath;
      Date expires = null;
      boolean csecure = false;
      for( int i = 1; i < parts.length; i++ )
      {
        String attr = parts[i].trim( );
        int x = attr.indexOf( '=' );
        String an = ( x == -1 ? attr : attr.substring( 0, x ) ).trim( ).toLowerCase( Locale.ENGLISH );
        String av = x == -1 ? null : attr.substring( x + 1 ).trim( );
        if( an.equals( "domain" ) && av != null && av.length( ) > 0 )
        {
          domain = av;
        }
        else if( an.equals( "path" ) && av != null && av.length( ) > 0 )
        {
          cpath = av;
        }
        else if( an.equals( "expires" ) && av != null )
        {
          expires = parseDate( av );
        }
        else if( an.equals( "max-age" ) && av != null )
        {
          try
          {
            expires = new Date( System.currentTimeMillis( ) + Long.parseLong( av ) * 1000L );
          }
          catch( NumberFormatException e )
          {
            throw new IllegalArgumentException( "Invalid max-age: " + av );
          }
        }
        else if( an.equals( "secure" ) )
        {
          csecure = true;
        }
      }
      cookies.add( new Cookie( domain, name, value, cpath, expires, csecure ) );
    }
    return cookies.toArray( new Cookie[0] );
  }

  /**
   * Splits at the commas between cookies; the comma after the weekday of an expires date stays.
   */
  private static List<String> splitCookies( String header )
  {
    List<String> elements = new ArrayList<String>( );
    StringBuilder cur = new StringBuilder( );
    for( String piece : header.split( "," ) )
    {
      if( cur.length( ) > 0 && cur.toString( ).matches( "(?is).*expires\\s*=\\s*[a-z]+$" ) )
      {
        cur.append( ',' ).append( piece );
        continue;
      }
      if( cur.toString( ).trim( ).length( ) > 0 )
      {
        elements.add( cur.toString( ).trim( ) );
      }
      cur = new StringBuilder( piece );
    }
    if( cur.toString( ).trim( ).length( ) > 0 )
    {
      elements.add( cur.toString( ).trim( ) );
    }
    return elements;
  }

  private static Date parseDate( String s )
  {
    for( String pattern : PARSE_PATTERNS )
    {
      try
      {
        return dateFormat( pattern ).parse( s );
      }
      catch( ParseException e )
      {
      }
    }
    throw new IllegalArgumentException( "Invalid expires date: " + s );
  }

  private static SimpleDateFormat dateFormat( String pattern )
  {
    SimpleDateFormat df = new SimpleDateFormat( pattern, Locale.US );
    df.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
    return df;
  }
}
