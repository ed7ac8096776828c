/*
 * Checks the provider list that the parser returns when called with no input. It also checks how
 * that list's standalone OHS finder sorts a target that is not of its own type.
 */
package oracle.sysman.emas.model.logmgmt.xml;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emas.model.logmgmt.standohs.StandOHSProviderFinder;

import org.testng.annotations.Test;

public class FMWProviderXMLParserTest
{
  @Test
  public void shippedListGivesStandaloneOHSFinder() throws Exception
  {
    List<FMWProviderIntgInstance> instances = FMWProviderXMLParser.getFMWProviderIntgInstances();

    // Exactly one provider, for oracle_apache targets, whose finder is the standalone OHS one.
    assertEquals(instances.size(), 1);
    assertEquals(instances.get(0).getTargetTypes(), Arrays.asList("oracle_apache"));
    assertTrue(instances.get(0).getProviderFinder() instanceof StandOHSProviderFinder);
  }

  @Test
  public void standaloneOHSFinderHandsOtherTypesBack()
  {
    StandOHSProviderFinder finder = new StandOHSProviderFinder();
    TargetInstance server = new TargetInstance("weblogic_j2eeserver", "server1");

    finder.init(Arrays.asList(server), null);

    // A WebLogic server target is handed back as unrelated and yields neither a provider nor an
    // invalid target.
    assertEquals(finder.getNonRelatedTargets(), Arrays.asList(server));
    assertTrue(finder.getProviders().isEmpty());
    assertTrue(finder.getInvalidTargets().isEmpty());
  }
}
