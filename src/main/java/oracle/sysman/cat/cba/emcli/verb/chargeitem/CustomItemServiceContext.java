/*
 * Bundles the database connection, locale and message bundle that a verb hands to its item
 * service. Services reach the connection and localized messages through it; CreateCustomItemVerb
 * builds one per execute call.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

public class CustomItemServiceContext
{
  private Connection m_connection;
  private Locale m_locale;
  private ResourceBundle m_rb;

  public CustomItemServiceContext(Connection conn, Locale locale, ResourceBundle rb)
  {
    m_connection = conn;
    m_locale     = locale;
    m_rb         = rb;
  }

  public void setConnection(Connection m_connection)
  {
    this.m_connection = m_connection;
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  public void setLocale(Locale m_locale)
  {
    this.m_locale = m_locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setRb(ResourceBundle m_rb)
  {
    this.m_rb = m_rb;
  }

  public ResourceBundle getRb()
  {
    return m_rb;
  }
}
