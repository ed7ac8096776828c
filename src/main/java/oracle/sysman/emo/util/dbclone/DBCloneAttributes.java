package oracle.sysman.emo.util.dbclone;

/**
 * The attributes of a database clone: the source and destination Oracle homes, names and
 * backup set location, whether the backup set is kept, and the clone's initialization
 * parameters. A kind of clone (a standby, ...) extends it with its own attributes.
 */
public class DBCloneAttributes
{
  protected String m_srcOracleHome;
  protected String m_destOracleHome;
  protected String m_destDbName;
  protected String m_destSid;
  protected String m_globalName;
  protected String m_destBsLocation;
  protected boolean m_sameHost = false;
  protected boolean m_retainBackupSet = false;
  protected InitParamAttributes m_initParam;

  protected void setSrcOracleHome(String oracleHome)
  {
    m_srcOracleHome = oracleHome;
  }

  public String getSrcOracleHome()
  {
    return m_srcOracleHome;
  }

  protected void setDestOracleHome(String oracleHome)
  {
    m_destOracleHome = oracleHome;
  }

  /**
   * The log files as the clone names them on the destination; as given, unless a kind of clone
   * renames them.
   */
  protected DatabaseFileItem[] postProcessLogfiles(DatabaseFileItem[] fileItems)
  {
    return fileItems;
  }

  protected InitParamAttributes getInitParametersAttr()
  {
    if (m_initParam == null)
    {
      m_initParam = new InitParamAttributes(this);
    }
    return m_initParam;
  }
}
