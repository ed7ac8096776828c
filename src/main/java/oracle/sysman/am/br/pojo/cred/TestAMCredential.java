package oracle.sysman.am.br.pojo.cred;

import java.sql.Connection;

import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@SuppressWarnings("unused")
public class TestAMCredential implements EMTestCredentials
{

  /**
   * This method is registered for AMCreds testing.
   *
   * @param targetName Name of the target.
   * @param targetType Type of the target.
   * @param cred Credential instance.
   * @param context Test context.
   * @return EMTestResult object.
   */
  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred,
      EMTestContext context) throws EMCredentialException
  {
    // Both overloads share one check; the test context is ignored.
    return testCred(targetName, targetType, cred);
  }

  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
      throws EMCredentialException
  {
    return testCred(targetName, targetType, cred);
  }

  /**
   * This method is used for both testCredentials() methods for AMCreds testing
   *
   * @param targetName Name of the target.
   * @param targetType Type of the target.
   * @param cred Credential instance.
   * @return EMTestResult object.
   */
  private EMTestResult testCred(String targetName, String targetType, EMCredential cred)
  {
    JdbcConnectionInfo conInfo = null;
    Connection conn = null;
    EmDataSource datasource = null;
    try
    {
      // Credentials of any other type yield null instead of a failed result, so callers see "not
      // handled" rather than "invalid". A null credential would throw here and be reported as a
      // failure.
      String credName = cred.getCredTypeName();
      if (!credName.equalsIgnoreCase("AMCreds"))
        return null;

      conInfo = JdbcConnectionInfoFactory.createMonitorConnectionInfo(targetName, targetType,
          cred, "EM ZDLRA Mon Connection");
      datasource = EmDataSourceFactory.createTargetDataSource(conInfo);
      // Success means only that a connection could be opened; nothing is queried on it.
      conn = datasource.getConnection(); // pass the monitor cred
      return new EMTestResult(targetName, targetType, 0, "", null);
    } catch (Exception e)
    {
      // Any exception, including a bad credential, becomes status -1 with the cause attached; no
      // exception escapes.
      return new EMTestResult(targetName, targetType, -1, "Failed", e);
    } finally
    {
      // Only the connection is closed; the data source and connection info are left as they are.
      if (null != conn)
        JDBCUtil.close(conn);
    }
  }

}
