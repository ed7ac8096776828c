package oracle.sysman.core.sec.authz;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import mockit.Expectations;
import mockit.Injectable;
import mockit.Mock;
import mockit.MockUp;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.testng.annotations.Test;

/**
 * Saving the access policies of a grantee: only the grants added or removed go to the
 * repository, whose procedure call is recorded here.
 */
public class EMAccessPolicyUtilityTest
{
  @Injectable
  Connection conn;

  @Injectable
  OracleCallableStatement stmt;

  /**
   * A grant of one privilege on two objects that the new policies keep is neither granted nor
   * revoked again.
   */
  @Test
  public void keptGrantOnTwoObjectsSavesNoChange() throws Exception
  {
    final Map<Integer, Integer> rowsByParam = new HashMap<Integer, Integer>();
    new MockUp<JDBCUtil>()
    {
      @Mock
      void setArray(Connection c, OracleCallableStatement s, int pos, String type, Object[][] array)
      {
        rowsByParam.put(pos, array.length);
      }
    };
    new Expectations()
    {
      {
        conn.prepareCall(anyString);
        result = stmt;
      }
    };
    EMAccessPolicy[] policies = {
        new EMAccessPolicy("TARGET", "ALICE", 0, "VIEW_TARGET", "0A"),
        new EMAccessPolicy("TARGET", "ALICE", 0, "VIEW_TARGET", "0B") };

    EMAccessPolicyUtility.save(conn, policies, policies);

    assertEquals(rowsByParam.get(1), Integer.valueOf(0));
    assertEquals(rowsByParam.get(2), Integer.valueOf(0));
  }
}
