package oracle.sysman.emSDK.emCLI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A secret read from the console without echo; the characters can be erased after use.
 */
public class Password
{
  private static final String MSG_BUNDLE = "oracle.sysman.emCLI.DataSecurityMsg";

  private char[] m_chars;

  private Password( char[] chars )
  {
    m_chars = chars;
  }

  /**
   * Prompts on the console and reads one line without echo. Without a console (input redirected)
   * the line is read from standard input. Prompting is refused in inline mode.
   */
  public static Password readPassword( String prompt ) throws DataSecurityException
  {
    if( Boolean.getBoolean( "inlineEmcliMode" ) )
    {
      throw new DataSecurityException( null, MSG_BUNDLE, "DSE_READ_PASSWORD_INLINEEMCLI_ERR", null );
    }
    java.io.Console console = System.console( );
    char[] chars;
    if( console != null )
    {
      chars = console.readPassword( "%s", prompt );
    }
    else
    {
      System.out.print( prompt );
      System.out.flush( );
      try
      {
        String line = new BufferedReader( new InputStreamReader( System.in ) ).readLine( );
        chars = line == null ? null : line.toCharArray( );
      }
      catch( IOException e )
      {
        throw new DataSecurityException( e, MSG_BUNDLE, "DSE_READ_PASSWORD_IO_ERR", null );
      }
    }
    if( chars == null )
    {
      throw new DataSecurityException( null, MSG_BUNDLE, "DSE_CONSOLE_INPUT_ERR", null );
    }
    return new Password( chars );
  }

  public char[] getPassword( )
  {
    return m_chars;
  }

  public static void eraseChars( char[] chars )
  {
    if( chars != null )
    {
      java.util.Arrays.fill( chars, '\0' );
    }
  }
}
