package oracle.sysman.db.restfulapi.dbsec.audit.purgeJobSettings;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.util.HashMap;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;

import org.testng.annotations.Test;

public class PurgeJobConfiguratorTest
{
  /**
   * A new purge job's payload is checked before the target is reached: the missing fields are
   * named together, and an audit trail that DBMS_AUDIT_MGMT doesn't know is refused.
   */
  @Test
  public void newJobPayloadIsCheckedFirst() throws Exception
  {
    PurgeJobConfigurator configurator = new PurgeJobConfigurator(null);
    HashMap<String, Object> payload = new HashMap<>();
    payload.put("jobName", "PURGE_UNIFIED");
    try
    {
      configurator.createPurgeJob(payload, null);
      fail("missing fields accepted");
    }
    catch (MissingParameterException e)
    {
      assertTrue(e.getMessage().endsWith("auditTrail, interval"), e.getMessage());
      assertEquals(e.getStatusCode(), 400);
    }
    payload.put("auditTrail", "Syslog");
    payload.put("interval", 24);
    try
    {
      configurator.createPurgeJob(payload, null);
      fail("unknown audit trail accepted");
    }
    catch (InvalidParameterException e)
    {
      assertEquals(e.getErrorCode(), "InvalidParameter");
    }
  }
}
