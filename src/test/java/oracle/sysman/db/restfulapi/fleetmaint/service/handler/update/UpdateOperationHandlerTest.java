/*
 * Gives UpdateOperationHandler an input that has a name and a target type, an empty
 * database-to-PDB list and no target list. The test expects exactly one error, and that error
 * names targetList.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.update;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBToPDBData;

import org.testng.annotations.Test;

/**
 * Update of databases; the mandatory inputs are checked before any repository work.
 */
public class UpdateOperationHandlerTest
{
  @Test
  public void emptyDatabaseToPdbListWithoutTargetsIsMissingTargetList()
  {
    UpdateOperationInput input = new UpdateOperationInput();
    input.setName("update_db1");
    input.setTargetType("oracle_database");
    // An empty list rather than null, so an empty mapping must count as no targets at all.
    input.setDatabaseToPdbData(new ArrayList<DBToPDBData>());

    FleetOperationResponse response = new UpdateOperationHandler(input, "UPDATE_DB").performOperation();

    // One message only: name and target type pass, and the missing target list is the single thing
    // reported.
    assertEquals(response.getErrorMessages().size(), 1, response.getErrorMessages().toString());
    assertTrue(response.getErrorMessages().get(0).contains("targetList"), response.getErrorMessages().toString());
  }
}
