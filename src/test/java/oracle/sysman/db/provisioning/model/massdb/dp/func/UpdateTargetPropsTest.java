/*
 * Runs UpdateTargetProps.execute against an H2 table MGMT$TARGET_PROPERTIES that holds one
 * listener's ListenerOraDir. The JMockit-mocked ExecutionContext returns that connection and a
 * StringWriter for output, and EntityManager.saveProperties is replaced to capture the saved
 * entities. The arguments name the target as name:type, give the old home with a trailing slash,
 * and give the new home without one.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Pointing targets at a new database home: a listener's ListenerOraDir, read from an in-memory
 * repository, moves to the new home. The save of the properties is recorded here.
 */
public class UpdateTargetPropsTest
{
  /**
   * JMockit supplies this mocked context and its recorded answers.
   */
  @Mocked
  ExecutionContext ctx;

  @Test
  public void listenerOraDirMovesToTheNewHomeWhenTheSourceHomeEndsInASlash() throws Exception
  {
    try (final Connection conn = DriverManager.getConnection("jdbc:h2:mem:updatetargetprops"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE MGMT$TARGET_PROPERTIES (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), PROPERTY_NAME VARCHAR(64), PROPERTY_VALUE VARCHAR(256))");
      st.execute("INSERT INTO MGMT$TARGET_PROPERTIES VALUES ('LISTENER_h1', 'oracle_listener', 'ListenerOraDir', '/u01/app/db19_1/network/admin')");
      new Expectations()
      {{
        // Every call returns the H2 connection, and getOutputWriter with any connection returns a
        // new StringWriter.
        ctx.getJobOwnerConnection(); result = conn;
        ctx.getOutputWriter((Connection) any); result = new StringWriter();
      }};
      // A one-element holder, since the mock's method cannot assign a captured local.
      final ManageableEntity[][] saved = new ManageableEntity[1][];
      new MockUp<EntityManager>()
      {
        @Mock
        void saveProperties(Connection c, ManageableEntity[] entities)
        {
          saved[0] = entities;
        }
      };

      // Worked case: '/u01/app/db19_1/network/admin' under old home '/u01/app/db19_1/' should
      // become '/u01/app/db19_2/network/admin', keeping a single slash before network.
      new UpdateTargetProps().execute(ctx, new Object[] { "LISTENER_h1:oracle_listener", "/u01/app/db19_1/", "/u01/app/db19_2" });

      // If saveProperties was never called, saved[0] is null and this line throws, failing the
      // test.
      TargetProperty[] properties = saved[0][0].getProperties();
      // The first saved property carries the new home itself; the second is the rewritten
      // ListenerOraDir.
      Assert.assertEquals(properties[0].getValue(), "/u01/app/db19_2");
      Assert.assertEquals(properties[1].getName(), "ListenerOraDir");
      Assert.assertEquals(properties[1].getValue(), "/u01/app/db19_2/network/admin");
    }
  }
}
