/*
 * Partially mocks IOServerProcessBean so getUIBundle returns a two-message bundle, and mocks the
 * security context, target connection and JDBC objects so statements are only recorded.
 * setProcessCount(int) stores a count, setProcessCount() applies it, and revertProcessCount
 * applies the earlier count again.
 */
package oracle.sysman.db.process;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ListResourceBundle;

import mockit.Expectations;
import mockit.Mocked;
import mockit.Verifications;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

import org.testng.annotations.Test;

public class IOServerProcessBeanTest
{
  @Mocked
  EMSecurityContext securityContext;
  @Mocked
  EMTargetConnection targetConnection;
  @Mocked
  Connection conn;
  @Mocked
  PreparedStatement stmt;

  /**
   * Applying a process count runs the ALTER SYSTEM statement on the target, and reverting runs it
   * again with the count captured when it was applied.
   */
  @Test
  public void applyAndRevertRunTheStatement() throws Exception
  {
    final IOServerProcessBean bean = new IOServerProcessBean();
    // Passing bean mocks only the methods recorded on it; its other methods keep their real code.
    new Expectations(bean)
    {{
      targetConnection.getConnection(); result = conn;
      bean.getUIBundle(); result = new ListResourceBundle()
      {
        protected Object[][] getContents()
        {
          return new Object[][] { { "PROCESS_COUNT_SET_SUCCESS", "set" }, { "PROCESS_COUNT_SET_FAILURE", "failed: " } };
        }
      };
    }};

    bean.setProcessCount(4);
    // Applies 4, which becomes the count that revert goes back to.
    bean.setProcessCount();
    // 8 is stored but not applied. Revert then executes with 4 and leaves getProcessCount at 4,
    // which makes two setInt(1, 4) calls.
    bean.setProcessCount(8);
    bean.revertProcessCount();

    // "set" is the success message, so neither run reached the failure path.
    assertEquals(bean.getErrorMsg(), "set");
    assertEquals(bean.getProcessCount(), 4);
    new Verifications()
    {{
      stmt.setInt(1, 4); times = 2;
      stmt.execute(); times = 2;
    }};
  }
}
