package oracle.sysman.emInternalSDK.cfw.core.common.rsc;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A string of the cloud framework that is shown in the user's language: a message of a resource
 * bundle, or of a subsystem of the repository's messages (DLF), with the parameters it is
 * formatted with and the default text used where no message is found; or a constant, shown as it
 * is.
 */
public class LocalizableString implements Serializable
{
  private static final String DLF_MESSAGE_SQL =
    "SELECT message FROM mgmt_messages WHERE subsystem = ? AND message_id = ? " +
    "AND language_code = ? AND country_code = ?";

  private final String m_resourceId;
  private final String m_bundle;
  private final String m_subsystem;
  private final String m_default;
  private final Serializable[] m_params;

  private LocalizableString(String resourceId, String bundle, String subsystem, String defaultStr,
                            Serializable[] params)
  {
    m_resourceId = resourceId;
    m_bundle = bundle;
    m_subsystem = subsystem;
    m_default = defaultStr;
    m_params = params;
  }

  /**
   * The message of the key in the resource bundle.
   */
  public static LocalizableString getLocalizableString(String resourceId, String bundle)
  {
    return new LocalizableString(resourceId, bundle, null, null, null);
  }

  /**
   * The message of the key in the resource bundle, defaultStr where the bundle has none.
   */
  public static LocalizableString getLocalizableString(String resourceId, String bundle,
                                                       String defaultStr)
  {
    return new LocalizableString(resourceId, bundle, null, defaultStr, null);
  }

  /**
   * The message of the key in the resource bundle, formatted with the parameters.
   */
  public static LocalizableString getLocalizableStringWithParams(String resourceId, String bundle,
                                                                 Serializable[] params)
  {
    return new LocalizableString(resourceId, bundle, null, null, params);
  }

  /**
   * The message of the id in the repository's messages of the subsystem.
   */
  public static LocalizableString getLocalizableStringForDLF(String resourceId, String subsystem)
  {
    return new LocalizableString(resourceId, null, subsystem, null, null);
  }

  /**
   * The message of the id in the repository's messages of the subsystem, defaultStr where there
   * is none.
   */
  public static LocalizableString getLocalizableStringForDLF(String resourceId, String subsystem,
                                                             String defaultStr)
  {
    return new LocalizableString(resourceId, null, subsystem, defaultStr, null);
  }

  /**
   * A string that is the same in every language.
   */
  public static LocalizableString getConstant(String value)
  {
    return new LocalizableString(null, null, null, value, null);
  }

  public String getResourceId()
  {
    return m_resourceId;
  }

  /**
   * The default text, formatted with the parameters.
   */
  public String getDefault()
  {
    return format(m_default, Locale.getDefault());
  }

  /**
   * The string in the locale of the framework's context, else of this machine.
   */
  public String getLocalizedString()
  {
    CfwContext ctx = CfwContext.getContext();
    Locale locale = (ctx != null && ctx.getLocale() != null) ? ctx.getLocale() : Locale.getDefault();
    return getLocalizedString(locale);
  }

  /**
   * The string in the locale: the message found for it, else the default text, else the key.
   */
  public String getLocalizedString(Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();
    String message = null;
    if (m_resourceId != null)
    {
      if (m_subsystem != null)
        message = getDlfMessage(locale);
      else if (m_bundle != null)
      {
        try
        {
          message = ResourceBundle.getBundle(m_bundle, locale).getString(m_resourceId);
        }
        catch (MissingResourceException e)
        {
          message = null;
        }
      }
    }
    if (message == null)
      message = (m_default != null) ? m_default : m_resourceId;
    return format(message, locale);
  }

  private String format(String message, Locale locale)
  {
    if (message == null || m_params == null || m_params.length == 0)
      return message;
    return new MessageFormat(message, locale).format(m_params);
  }

  private String getDlfMessage(Locale locale)
  {
    CfwContext ctx = CfwContext.getContext();
    Connection conn = (ctx == null) ? null : ctx.getConnection();
    if (conn == null)
      return null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(DLF_MESSAGE_SQL);
      ps.setString(1, m_subsystem);
      ps.setString(2, m_resourceId);
      ps.setString(3, locale.getLanguage());
      ps.setString(4, locale.getCountry());
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      return null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  @Override
  public String toString()
  {
    return getLocalizedString();
  }
}
