package oracle.sysman.cat.cba.emcli;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.cat.cba.emcli.rsc.CbaClientSideMsg;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.VerbKey;

import org.testng.annotations.Test;

/**
 * The client's verb inventories (META-INF/oracle/sysman/emCLI/inv) hold the chargeback verbs,
 * each with the summary and usage that its help shows.
 */
public class CbaClientSideInventoryTest
{
  @Test
  public void clientListsEveryChargebackVerbWithItsHelp() throws Exception
  {
    Set<VerbKey> verbs = new HashSet<VerbKey>();
    for (Object ctx : (List<?>) Utility.getExtensionContexts())
      verbs.addAll(((DefaultCLIControllerContext) ctx).getVerbKeyInventory());

    ResourceBundle rb = ResourceBundle.getBundle(CbaClientSideMsg.class.getName());
    for (Constants.CbaVerbEnum verb : Constants.CbaVerbEnum.values())
    {
      String name = verb.toString().toLowerCase();
      assertTrue(verbs.contains(new VerbKey(Constants.EM, name, verb.getByVersion())), name);
      assertTrue(rb.getString(verb + "_USAGE").startsWith("emcli " + name + "\n"), name);
      assertTrue(rb.getString(verb + "_SUMMARY").length() > 0, name);
    }
    assertEquals(rb.getString("CHARGEBACK_HELP_GROUP"), "Chargeback Verbs");
  }
}
