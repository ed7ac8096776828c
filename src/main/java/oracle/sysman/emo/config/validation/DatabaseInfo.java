package oracle.sysman.emo.config.validation;

/**
 * The database that a validation step checks: its Oracle home, SID, global name, whether it is
 * a container database, and its kind (0 single instance, 1 cluster).
 */
public class DatabaseInfo
{
  private String m_oracleHome;
  private String m_dbSid;
  private String m_gdbName;
  private boolean m_isCDB = false;
  private int m_dbType = 0;

  public DatabaseInfo(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public void setDbSid(String dbSid)
  {
    m_dbSid = dbSid;
  }

  public void setGdbName(String gdbName)
  {
    m_gdbName = gdbName;
  }

  public void setCDB(boolean isCDB)
  {
    m_isCDB = isCDB;
  }

  public void setDbType(int dbType)
  {
    m_dbType = dbType;
  }

  String toXML()
  {
    StringBuilder xml = new StringBuilder("<SourceDBInfo");
    ValidationRequest.attribute(xml, "oracleHome", m_oracleHome);
    ValidationRequest.attribute(xml, "sid", m_dbSid);
    ValidationRequest.attribute(xml, "gdbName", m_gdbName);
    ValidationRequest.attribute(xml, "cdb", String.valueOf(m_isCDB));
    ValidationRequest.attribute(xml, "dbType", String.valueOf(m_dbType));
    return xml.append("/>").toString();
  }
}
