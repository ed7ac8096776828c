/*
 * Runs RollbackOperationHandler in report-only mode. JMockit fakes stand in for the context setup,
 * the homogeneity check, the eligibility lookup and FleetOperationHelper.performOperation. The
 * eligibility fake returns an empty list and then a list holding the one requested target. The
 * submission fake records each call, so the test can check both the report counts and that nothing
 * was submitted.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.rollback;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback.RollbackOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackTarget;

import org.testng.annotations.Test;

/**
 * Rollback of a single database; the repository's eligibility lookup and the procedure
 * submission are recorded here, since both need a running repository.
 */
public class RollbackOperationHandlerTest
{
  @Test
  public void reportOnlyRollbackReportsEligibleTargetsWithoutSubmitting()
  {
    // Each fake submission appends "rollback" here; an empty list at the end means report-only
    // mode submitted nothing.
    final List<String> submitted = new ArrayList<>();
    new MockUp<DbAbstractRestAPI>()
    {
      @Mock
      void setContext()
      {
      }
    };
    new MockUp<DbFleetOperationsUtil>()
    {
      @Mock
      String validateTargetsHomogeneity(String targetName, String targetType, UpdateOperationInput fleetData)
      {
        // Null for every target is the answer this test relies on to get past the homogeneity
        // step.
        return null;
      }

      @Mock
      List<List<RollbackTarget>> getEligibleRollbackTargets(Connection conn, List<String> targetNameList, String targetType,
          String purpose, String normalCred)
      {
        RollbackTarget target = new RollbackTarget();
        target.setTargetName(targetNameList.get(0));
        target.setTargetType(targetType);
        // The first list is empty and the second holds the target, so the assertions count the
        // second as eligible (1) and the first as ineligible (0).
        return Arrays.asList(new ArrayList<RollbackTarget>(), Arrays.asList(target));
      }
    };
    new MockUp<FleetOperationHelper>()
    {
      @Mock
      int performOperation(boolean isRestCall)
      {
        submitted.add("rollback");
        // The return value doesn't matter here; only the recorded call is checked.
        return 0;
      }
    };

    RollbackOperationInput input = new RollbackOperationInput();
    input.setName("rollback_db1");
    input.setTargetName("db1");
    input.setTargetType("oracle_database");
    input.setNormalCredential("HOST_CRED:SYSMAN");
    // Report-only is the case under test: targets are counted but never submitted.
    input.setIsReportOnly(true);
    RollbackOperationHandler handler = new RollbackOperationHandler(input);
    handler.setOperationGuid(new byte[16]);

    FleetOperationResponse response = handler.performOperation();

    // An empty list here means the fake submission was never called.
    assertEquals(submitted, new ArrayList<String>());
    assertEquals(response.getReport().getEligibleTargetsCount(), Integer.valueOf(1));
    assertEquals(response.getReport().getIneligibleTargetsCount(), Integer.valueOf(0));
  }
}
