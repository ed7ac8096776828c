/*
 * Holds whether the license agreement has been accepted, read from a database function when the
 * object is built, and records a new acceptance. initializeData runs after construction and fills
 * the two flags that the getters return. A failed read sets the error flag and leaves the
 * agreement flag false.
 */
package oracle.sysman.core.model.license;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class LicenseAgrModel extends EMObject
{
  /**
   * Stays false when the read fails, so check isError to tell a failure from "not agreed".
   */
  private boolean isLicAgreed = false;
  private boolean isError = false;
  
  private Log4jLogger m_log = Log4jLogger.getLogger(LicenseAgrModel.class);
  
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      this.isLicAgreed = getLicenseAgr(getConnection());
    }
    catch (SQLException e)
    {
      this.m_log.error("Error while Getting License Agreement ",e);
      // Lets callers tell a failed lookup apart from a license that is not agreed.
      this.isError = true;
    }
  }
  
  /**
   * Static and synchronized, so calls serialize on the class lock. Returns true only when the
   * function returns exactly "true"; null, "TRUE" or any other text gives false.
   */
  public static synchronized boolean getLicenseAgr(Connection conn) throws SQLException
  {
    boolean isLicAgreed = false;
    
    String sql = "begin ? := mgmt_license.is_license_agreement_agreed(); end; ";
    
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      // Type code 12 is java.sql.Types.VARCHAR, matching the string read back below.
      stmt.registerOutParameter(1, 12);

      stmt.execute();
      String strPropertyValue = stmt.getString(1);

      if ((strPropertyValue != null) && (strPropertyValue.equals("true")))
      {
        isLicAgreed = true;
      }
      return isLicAgreed;
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
  }
  
  public boolean isLicAgreed()
  {
    return this.isLicAgreed;
  }
  
  public boolean isError()
  {
    return this.isError;
  }
  
  /**
   * Synchronizes on this instance, a lock separate from the class lock that getLicenseAgr takes.
   */
  public synchronized void saveLicenseAgreement(String userName, String medium) throws SQLException
  {
    String sql = "begin mgmt_license.update_license_agreement(?,?); end; ";
    
    Connection conn = getConnection();
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, userName);
      stmt.setString(2, medium);

      stmt.execute();
      // The explicit commit makes the update last when the connection is not in auto-commit mode.
      conn.commit();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  public LicenseAgrModel() {}
}
