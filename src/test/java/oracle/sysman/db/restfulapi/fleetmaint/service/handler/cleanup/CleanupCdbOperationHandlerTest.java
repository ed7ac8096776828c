/*
 * Runs FleetOperationsService.performOperations with an in-memory H2 connection set as the
 * thread's execution context. The cleanupCdb request omits its name, and the test expects exactly
 * one error, naming that field, in the cleanup details of the response.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationsResponse;
import oracle.sysman.db.restfulapi.fleetmaint.service.FleetOperationsService;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/** The CDB cleanup of a fleet operations request, as the service runs its handler. */
public class CleanupCdbOperationHandlerTest
{
  /** A cleanup without a name is refused naming the missing field, not with an internal error. */
  @Test
  public void cleanupWithoutANameIsRefusedNamingIt() throws Exception
  {
    // This named in-memory H2 database lives only while this connection is open, so its table goes
    // away when the try block closes it.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cleanupCdbNoName"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      // The context is bound to the thread, so it is set before the service runs and cleared in
      // finally, where later tests on the thread can't see it.
      EMExecutionContext.setExecutionContext(ctx);
      try (Statement st = conn.createStatement())
      {
        // Only fleet_ops, with a 16-byte operation_guid column, is prepared.
        st.execute("create table fleet_ops (operation_guid varbinary(16))");
      }
      // targetList, targetType and workingDirectory are present; name is the one field left out.
      FleetOperationsResponse response = new FleetOperationsService().performOperations(
          "{\"cleanupCdb\": {\"targetList\": [\"cdb1\"], \"targetType\": \"oracle_database\","
          + " \"workingDirectory\": \"/tmp/cleanup\"}}");
      List<String> errors = response.getCleanupCdbDetails().getErrorMessages();
      // Exactly one error, so none of the supplied fields is reported as missing.
      assertEquals(errors.size(), 1, errors.toString());
      assertTrue(errors.get(0).contains("[name]"), errors.toString());
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
