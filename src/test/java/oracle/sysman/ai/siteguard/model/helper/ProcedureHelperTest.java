package oracle.sysman.ai.siteguard.model.helper;

import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.SupportedTargetType;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

public class ProcedureHelperTest
{
  /**
   * A procedure's step name, as the procedure parser reads it ("Stop_Database" of the parent step
   * "Stop_Database_Parent"), names the operation first and the target type second.
   */
  @Test
  public void stepNameGivesOperationAndTargetType()
  {
    assertEquals(ProcedureHelper.getOperationType("Stop_Database"), OperationType.STOP);
    assertEquals(ProcedureHelper.getTargetType("Stop_Database"), SupportedTargetType.DATABASE);
    assertEquals(ProcedureHelper.getTargetType("Switchover_WLSDomain"), SupportedTargetType.WLS_DOMAIN);
    assertNull(ProcedureHelper.getTargetType("Status"));
  }
}
