/*
 * Carries a translatable message as default text plus optional message id, bundle name and
 * parameters, and packs them into a GC$NLS_MESSAGE database STRUCT, either bound to a prepared
 * statement or returned. Every value is turned into a string and cut to a per-field maximum before
 * packing.
 */
package oracle.sysman.emdrep.olog;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.diag.jobs.JobsDiagMsg;

public class NlsStringInfo
{
  private static final Logger s_log = Logger.getLogger(ObjectLoggerService.class, JobsDiagMsg.class.getName());

  String m_default;

  String m_messageId;

  String m_messageBundle;

  Object[] m_messageParams;

  public NlsStringInfo(String deflt)
  {
    this.m_default = deflt;
  }

  public NlsStringInfo(String deflt, String messageId, String messageBundle)
  {
    this.m_default = deflt;
    this.m_messageId = messageId;
    this.m_messageBundle = messageBundle;
  }

  public NlsStringInfo(String deflt, String messageId, String messageBundle, Object... messageParams)
  {
    this.m_default = deflt;
    this.m_messageId = messageId;
    this.m_messageBundle = messageBundle;
    this.m_messageParams = messageParams;
  }

  public String getDefault()
  {
    return this.m_default;
  }

  public String getMessageId()
  {
    return this.m_messageId;
  }

  public Object[] getMessageParams()
  {
    return this.m_messageParams;
  }

  public String getMessageBundle()
  {
    return this.m_messageBundle;
  }

  public void setStruct(Connection conn, OraclePreparedStatement stmt, int pos)
    throws SQLException
  {
    JDBCUtil.setStruct(conn, stmt, pos, "GC$NLS_MESSAGE", getPackagedNLSMessage());
  }

  public STRUCT getStruct(Connection conn) throws SQLException {
    return JDBCUtil.getStruct(conn, "GC$NLS_MESSAGE", getPackagedNLSMessage());
  }

  /**
   * Yields four slots in type order: default text up to 32767 characters, message id and bundle up
   * to 100 each, and the parameter array with each entry up to 256, or null when LangUtil.isEmpty
   * reports no parameters.
   */
  private Object[] getPackagedNLSMessage()
  {
    Object[] params = null;

    int paramsMaxLength = 256;

    if (!LangUtil.isEmpty(this.m_messageParams))
    {
      params = new Object[this.m_messageParams.length];
      for (int i = 0; i < this.m_messageParams.length; i++)
      {
        // Parameters are truncated silently; only id and bundle truncation is logged.
        params[i] = stringOf(this.m_messageParams[i], 256, false);
      }
    }

    Object[] result = { 
      stringOf(this.m_default, 32767, false), 
      stringOf(this.m_messageId, 100, true), 
      stringOf(this.m_messageBundle, 100, true), 
      params };

    return result;
  }

  // truncates the string form of o to length characters
  private static String stringOf(Object o, int length, boolean warnOnTruncate)
  {
    // Null input stays null instead of becoming the text "null" through String.valueOf.
    if ((length < 1) || (o == null))
    {
      return null;
    }

    String s = String.valueOf(o);

    if (s.length() <= length)
    {
      return s;
    }

    // Example: a 120-character message id with limit 100 logs EM-03706 with the limit and the full
    // text, then returns its first 100 characters.
    if (warnOnTruncate)
    {
      s_log.severe("EM-03706", new Object[] { Integer.valueOf(length), s });
    }

    return s.substring(0, length);
  }
}
