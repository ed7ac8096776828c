/*
 * Adds two targets to a new IPElement in one call: one given with an ID, name and type, the other
 * with only a name and type. It expects getTargets to return both, with the second element being
 * the very object passed in.
 */
package oracle.sysman.eml.ip.render.reg;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Targets added to a report element, as the report editor adds the selected ones.
 */
public class IPElementTest
{
  @Test
  public void aTargetGivenByNameAndTypeIsAddedBesideOneGivenById()
  {
    IPTarget host = new IPTarget();
    host.setID("6D1C2F8A3B4E5D6F7A8B9C0D1E2F3A4B");
    host.setName("host1.example.com");
    host.setType("host");
    IPTarget database = new IPTarget();
    database.setName("orcl");
    database.setType("oracle_database");

    IPElement element = new IPElement();
    element.addTargets(new IPTarget[] { host, database });

    // getTargets returns the interface type from the internal SDK package, which the local
    // IPTarget objects are compared against.
    oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets = element.getTargets();
    Assert.assertEquals(targets.length, 2);
    Assert.assertSame(targets[1], database);
  }
}
