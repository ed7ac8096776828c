/*
 * Builds a temporary bindings directory holding a jar whose inventory entry names
 * CbaClientSideInventory, plus a binding.properties with an OMS version. It loads the directory
 * through the EMCLIExtensionManager instance and collects the verb keys of every extension
 * context. Each CbaVerbEnum value must then be found under the em namespace with its version.
 * CbaClientSideMsg must give each one a usage starting with "emcli <verb>" and a line break, and a
 * non-empty summary. The manager is loaded again with null in finally, whether or not the first
 * load succeeded.
 */
package oracle.sysman.cat.cba.emcli;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import oracle.sysman.cat.cba.emcli.rsc.CbaClientSideMsg;
import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.VerbKey;

import org.testng.annotations.Test;

/**
 * The chargeback verbs' inventory, as the client loads it from a verb jar of its bindings
 * directory that lists it: each verb with the summary and usage that its help shows.
 */
public class CbaClientSideInventoryTest
{
  @Test
  public void clientListsEveryChargebackVerbWithItsHelp() throws Exception
  {
    File dir = Files.createTempDirectory("bindings").toFile();
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "cba.jar"))))
    {
      // The inventory entry lists one class name per line; here it holds only the chargeback
      // inventory class.
      jar.putNextEntry(new ZipEntry("META-INF/oracle/sysman/emCLI/inv"));
      jar.write((CbaClientSideInventory.class.getName() + "\n").getBytes(StandardCharsets.UTF_8));
    }
    Files.write(new File(dir, "binding.properties").toPath(), "oms_version=13.5.0.0.0\n".getBytes(StandardCharsets.UTF_8));

    Set<VerbKey> verbs = new HashSet<VerbKey>();
    EMCLIExtensionManager manager = EMCLIExtensionManager.getInstance();
    try
    {
      manager.loadOrRefresh(dir.getPath());
      for (Object ctx : (List<?>) Utility.getExtensionContexts(manager.getExtensionClassLoader()))
        verbs.addAll(((DefaultCLIControllerContext) ctx).getVerbKeyInventory());
    }
    finally
    {
      manager.loadOrRefresh(null);
    }

    ResourceBundle rb = ResourceBundle.getBundle(CbaClientSideMsg.class.getName());
    for (Constants.CbaVerbEnum verb : Constants.CbaVerbEnum.values())
    {
      // A verb's command-line name is its enum name in lower case, while its message keys are the
      // enum name followed by _USAGE or _SUMMARY.
      String name = verb.toString().toLowerCase();
      assertTrue(verbs.contains(new VerbKey(Constants.EM, name, verb.getByVersion())), name);
      assertTrue(rb.getString(verb + "_USAGE").startsWith("emcli " + name + "\n"), name);
      assertTrue(rb.getString(verb + "_SUMMARY").length() > 0, name);
    }
    assertEquals(rb.getString("CHARGEBACK_HELP_GROUP"), "Chargeback Verbs");
  }
}
