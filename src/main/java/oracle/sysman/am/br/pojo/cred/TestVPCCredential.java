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

public class TestVPCCredential implements EMTestCredentials
{

  /**
   * This method is registered for VPC testing.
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
      return testCred(targetName, targetType, cred);
  }

  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
      throws EMCredentialException
  {
    return testCred(targetName, targetType, cred);
  }

  /**
   * This method is used for both Test credentials methods for VPC testing.
   *
   * @param targetName Name of the target.
   * @param targetType Type of the target.
   * @param credential Credential instance.
   * @return EMTestResult object.
   */
  private EMTestResult testCred(String targetName, String targetType, EMCredential credential)
  {
    JdbcConnectionInfo conInfo = null;
    Connection conn = null;
    EmDataSource datasource = null;
    // A null credential returns null up front instead of being reported as a failure.
    if (credential == null)
    {
      return null;
    }

    try
    {
      String credName = credential.getCredTypeName();
      // Only DBCreds are tested here, and the discovery connection info is used instead of the
      // monitor one.
      if (!credName.equalsIgnoreCase("DBCreds"))
        return null;

      conInfo = JdbcConnectionInfoFactory.createMonitorConnectionInfoForDiscovery(targetName, targetType,
          credential, "EM ZDLRA Discovery Connection");
      datasource = EmDataSourceFactory.createTargetDataSource(conInfo);
      conn = datasource.getConnection(); // pass the monitor cred for vpc
      return new EMTestResult(targetName, targetType, 0, "", null);
    } catch (Exception e)
    {
      return new EMTestResult(targetName, targetType, -1, "Failed", e);
    } finally
    {
      if (null != conn)
        JDBCUtil.close(conn);
    }
  }

}
