package oracle.sysman.targetauth.intg;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The test of a database credential: a login to the database target with it over JDBC (the
 * target's address read from the repository). Exit code 0 when the login succeeds, -1 with the
 * error otherwise.
 */
public class TestDBCredentialHandler implements EMTestCredentials
{
  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
    throws EMCredentialException
  {
    return validateUsingJDBC(targetName, targetType, cred);
  }

  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred,
                                     EMTestContext context) throws EMCredentialException
  {
    return validateUsingJDBC(targetName, targetType, cred);
  }

  public EMTestResult validateUsingJDBC(String targetName, String targetType, EMCredential cred)
  {
    Connection conn = null;
    try
    {
      conn = DBConnectionUtil.getConnection(targetName, targetType, cred);
      return new EMTestResult(targetName, targetType, 0, "", null);
    }
    catch (Exception e)
    {
      return new EMTestResult(targetName, targetType, -1, "", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
}
