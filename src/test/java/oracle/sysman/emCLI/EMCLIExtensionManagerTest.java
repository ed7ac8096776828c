/*
 * Builds a temporary bindings directory holding one jar, whose inventory resource names this test
 * class, and a binding.properties carrying an OMS version. The directory is then loaded through
 * the extension manager singleton. The static getInventory supplies the inventory that the jar
 * points at, so the loaded contexts are expected to hold exactly its one verb. The finally block
 * reloads with null, so the shared singleton is left with no extensions and no version for later
 * tests.
 */
package oracle.sysman.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.VerbKey;

import org.testng.annotations.Test;

/**
 * Verbs synchronized from the OMS come as jars in the verb jar directory; their inventories become
 * visible through the extension class loader.
 */
public class EMCLIExtensionManagerTest
{
  /** The inventory that the jar below names. */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    dvh.addVerb(new VerbKey("em", "synced_verb", "1.0"), "oracle.sysman.emCLI.verb.VersionVerb", null, null, null, null, null);
    // One handler fills all four roles of the context.
    return new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
  }

  @Test
  public void verbJarsOfTheBindingsDirectoryAreLoaded() throws Exception
  {
    File dir = Files.createTempDirectory("bindings").toFile();
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "verbs.jar"))))
    {
      // The resource lists class names one per line; the leading # line is expected to be skipped,
      // leaving this test class as the only entry.
      jar.putNextEntry(new ZipEntry("META-INF/oracle/sysman/emCLI/inv"));
      jar.write(("# synced verbs\n" + EMCLIExtensionManagerTest.class.getName() + "\n").getBytes(StandardCharsets.UTF_8));
    }
    // The oms_version value is what getBindingsVersion is expected to return after loading.
    Files.write(new File(dir, "binding.properties").toPath(), "oms_version=13.5.0.0.0\n".getBytes(StandardCharsets.UTF_8));

    EMCLIExtensionManager manager = EMCLIExtensionManager.getInstance();
    try
    {
      manager.loadOrRefresh(dir.getPath());
      assertTrue(manager.areExtensionsLoaded());
      assertEquals(manager.getBindingsVersion(), "13.5.0.0.0");
      List contexts = Utility.getExtensionContexts(manager.getExtensionClassLoader());
      assertEquals(contexts.size(), 1);
      // Raw types, because Utility returns an untyped List.
      assertTrue(((DefaultCLIControllerContext) contexts.get(0)).getVerbKeyInventory().contains(new VerbKey("em", "synced_verb", "1.0")));
      // The client's own classes stay the same classes inside the extensions.
      assertSame(manager.getExtensionClassLoader().loadClass(VerbKey.class.getName()), VerbKey.class);
    }
    finally
    {
      manager.loadOrRefresh(null);
    }
    assertNull(manager.getBindingsVersion());
    assertTrue(Utility.getExtensionContexts(manager.getExtensionClassLoader()).isEmpty());
  }
}
