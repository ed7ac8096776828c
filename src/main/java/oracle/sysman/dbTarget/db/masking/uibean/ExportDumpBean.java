package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Where a masking export job writes its dump on the target database: a custom path (for which
 * the job creates a directory object first), a database directory or an external directory.
 */
public class ExportDumpBean
{
  public static final String CUST_DIR_OPTION = "CUST_DIR_OPTION";

  /** The directory object that is created for a custom path. */
  static final String DYNAMIC_DIR = "EM_MASK_EXPORT_DIR";

  private final HttpServletRequest m_request;
  private final ServletContext m_context;
  private Connection m_targetConn;
  private String m_dirOption;
  private String m_custDir;

  public ExportDumpBean(HttpServletRequest request, ServletContext context)
  {
    m_request = request;
    m_context = context;
  }

  public void setTargetConnection(Connection targetConn)
  {
    m_targetConn = targetConn;
  }

  public void setDirOption(String dirOption)
  {
    m_dirOption = dirOption;
  }

  public String getCustDir()
  {
    return m_custDir;
  }

  public void setCustDir(String custDir)
  {
    m_custDir = custDir;
  }

  /** Whether the dump goes to a custom path, for which a directory object is created. */
  public boolean needDirCreation()
  {
    return CUST_DIR_OPTION.equals(m_dirOption);
  }

  public String getDynamicDir()
  {
    return DYNAMIC_DIR;
  }

  /** Creates (or points again) the directory object of that name on the target at the path. */
  public void createDirectory(String dirName, String dirPath) throws SQLException
  {
    if (m_targetConn == null)
      throw new SQLException("No target connection to create directory " + dirName);
    try (Statement stmt = m_targetConn.createStatement())
    {
      stmt.execute("CREATE OR REPLACE DIRECTORY " + dirName + " AS '" + dirPath.replace("'", "''") + "'");
    }
  }
}
