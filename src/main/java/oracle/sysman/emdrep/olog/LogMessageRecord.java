/*
 * Holds one log entry's fields, with a timestamp fixed when the object is built, and converts it
 * into an EMDW_LOG.LOG_MESSAGE_REC database STRUCT for a JDBC connection, nesting the STRUCTs
 * produced by its ObjectRef and NlsStringInfo.
 */
package oracle.sysman.emdrep.olog;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;

public class LogMessageRecord
{
  private Level m_level;
  private String m_module;
  private ObjectRef m_objectRef;
  private NlsStringInfo m_message;
  private Integer m_oraError;
  private String m_omsUrl;
  private String m_emdUrl;
  private Integer m_visibility;
  private final Timestamp m_timestamp;

  public LogMessageRecord(Level level, String module, ObjectRef object, NlsStringInfo message)
  {
    // The short form leaves the ORA error and both URLs null and visibility at its default.
    this(level, module, object, message, null, null, null, null);
  }

  public LogMessageRecord(Level level, String module, ObjectRef objectRef, NlsStringInfo message, Integer oraError, String omsUrl, String emdUrl, Visibility visibility)
  {
    this.m_timestamp = new Timestamp(System.currentTimeMillis());

    this.m_level = level;
    this.m_module = module;
    this.m_objectRef = objectRef;
    this.m_message = message;
    this.m_oraError = oraError;
    this.m_omsUrl = omsUrl;
    this.m_emdUrl = emdUrl;
    // A null visibility falls back to SUPPORT_ONLY, so the stored value is never null.
    this.m_visibility = (visibility == null ? Integer.valueOf(Visibility.SUPPORT_ONLY.intValue()) : Integer.valueOf(visibility.intValue()));
  }

  public Level getLevel()
  {
    return this.m_level;
  }

  public String getModule()
  {
    return this.m_module;
  }

  public ObjectRef getObjectRef()
  {
    return this.m_objectRef;
  }

  public NlsStringInfo getMessage()
  {
    return this.m_message;
  }

  public Integer getOraError()
  {
    return this.m_oraError;
  }

  public String getOmsUrl()
  {
    return this.m_omsUrl;
  }

  public String getEmdUrl()
  {
    return this.m_emdUrl;
  }

  public Integer getVisibility()
  {
    return this.m_visibility;
  }

  public Timestamp getTimestamp()
  {
    return this.m_timestamp;
  }

  public STRUCT getStruct(Connection conn)
    throws SQLException
  {
    // Both nested objects must be non-null, since their getStruct is called directly.
    STRUCT GC_LOG_OBJECT = getObjectRef().getStruct(conn);
    STRUCT GC_NLS_MESSAGE = getMessage().getStruct(conn);

    // Attribute values are positional and must follow the database type's attribute order: message
    // type, module, object, message, ORA error, OMS URL, EMD URL, visibility, timestamp.
    STRUCT LOG_MESSAGE_REC = JDBCUtil.getStruct(conn, "EMDW_LOG.LOG_MESSAGE_REC", new Object[] { Integer.valueOf(getLevel().getMessageType().intValue()), getModule(), GC_LOG_OBJECT, GC_NLS_MESSAGE, getOraError(), getOmsUrl(), getEmdUrl(), getVisibility(), getTimestamp() });

    return LOG_MESSAGE_REC;
  }
}
