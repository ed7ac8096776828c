/*
 * Runs SwlibMigrateFile.executeCommand as a job command, with both storage types set to OMS and
 * empty host names. A proxy CommandManager supplies only an in-memory H2 connection and a
 * throwaway output writer. The test checks the returned status pair and that the destination holds
 * the source's bytes.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The file migration job step between two OMS storage locations, run as the job system runs a
 * command, without host credentials, so the file is copied on the OMS itself.
 */
public class SwlibMigrateFileTest
{
  @Test
  public void migrationWithoutSkipParameterCopiesTheFile() throws Exception
  {
    File dir = Files.createTempDirectory("swlibmigrate").toFile();
    File src = new File(dir, "src.zip");
    File dest = new File(dir, "dest.zip");
    Files.write(src.toPath(), "entity".getBytes(StandardCharsets.UTF_8));
    // A named in-memory database keeps this test's data apart from the databases of the other
    // tests.
    final Connection conn = DriverManager.getConnection("jdbc:h2:mem:swlibmigratefile");
    CommandManager manager = (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class }, (proxy, method, args) -> {
          if (method.getName().equals("getConnection"))
            return conn;
          if (method.getName().equals("getOutputWriter"))
            return new StringWriter();
          // Every other CommandManager call answers null.
          return null;
        });
    HashMap<String, String> params = new HashMap<String, String>();
    // Both plug-in types are passed in the key's string form, because the parameter map holds
    // strings only.
    params.put("srcStoragePluginType", StoragePluginType.OMS.getKey().toString());
    params.put("destStoragePluginType", StoragePluginType.OMS.getKey().toString());
    // Both host names are left empty.
    params.put("srcHostName", "");
    params.put("srcFilePath", src.getPath());
    params.put("destHostName", "");
    params.put("destFilePath", dest.getPath());

    // params holds no skip entry, so the command takes its copying path.
    int[] result = new SwlibMigrateFile().executeCommand("SwlibMigrateFile", params, manager);

    // {5, 0} is the status pair expected after a successful copy.
    Assert.assertEquals(result, new int[] { 5, 0 });
    // The destination must hold exactly the six bytes written to the source.
    Assert.assertEquals(new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8), "entity");
  }
}
