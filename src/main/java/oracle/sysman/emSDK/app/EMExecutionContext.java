package oracle.sysman.emSDK.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Per-thread context of the code being executed; its locale and display time zone are the JVM
 * defaults unless set. A thread's context is replaced by setExecutionContext and, once cleared,
 * a fresh one stands in its place.
 */
public class EMExecutionContext
{
  private static final ThreadLocal<EMExecutionContext> s_context = new ThreadLocal<EMExecutionContext>()
  {
    protected EMExecutionContext initialValue( )
    {
      return new EMExecutionContext( );
    }
  };

  private Locale m_locale;
  private TimeZone m_displayTZ;
  private String m_action;
  private String m_clientId;
  private String m_emUser;
  private Connection m_connection;

  public static EMExecutionContext getExecutionContext( )
  {
    return s_context.get( );
  }

  public static void setExecutionContext( EMExecutionContext ctx )
  {
    s_context.set( ctx );
  }

  public static void clearExecutionContext( )
  {
    s_context.remove( );
  }

  public Locale getLocale( )
  {
    return m_locale != null ? m_locale : Locale.getDefault( );
  }

  public void setLocale( Locale locale )
  {
    m_locale = locale;
  }

  public TimeZone getDisplayTZ( )
  {
    return m_displayTZ != null ? m_displayTZ : TimeZone.getDefault( );
  }

  public void setDisplayTZ( TimeZone tz )
  {
    m_displayTZ = tz;
  }

  public String getAction( )
  {
    return m_action;
  }

  public void setAction( String action )
  {
    m_action = action;
  }

  public String getClientId( )
  {
    return m_clientId;
  }

  public void setClientId( String clientId )
  {
    m_clientId = clientId;
  }

  public String getEMUser( )
  {
    return m_emUser;
  }

  public void setEMUser( String emUser )
  {
    m_emUser = emUser;
  }

  /**
   * The repository connection of this context; when none was handed to it, the repository
   * connection of the thread's security context (null when that has none either).
   */
  public Connection getConnection( ) throws SQLException
  {
    return m_connection != null ? m_connection : EMSecurityContext.getConnection();
  }

  public void setConnection( Connection conn )
  {
    m_connection = conn;
  }
}
