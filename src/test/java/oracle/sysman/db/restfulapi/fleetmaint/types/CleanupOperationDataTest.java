package oracle.sysman.db.restfulapi.fleetmaint.types;

import static org.testng.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.testng.annotations.Test;

/** The cleanup_software request body, bound by Jackson as the REST servlet's JSON provider does. */
public class CleanupOperationDataTest
{
  /** The dispatch location is read under dispatchLoc, the name that the property order lists. */
  @Test
  public void dispatchLocationIsReadUnderItsListedName() throws Exception
  {
    CleanupOperationData data = new ObjectMapper().readValue(
        "{\"name\": \"cleanup1\", \"targetList\": \"home1\", \"targetType\": \"oracle_home\","
        + " \"workdir\": \"/tmp/cleanup\", \"dispatchLoc\": \"/u01/dispatch\"}",
        CleanupOperationData.class);
    assertEquals(data.getDispacherLoc(), "/u01/dispatch");
  }
}
