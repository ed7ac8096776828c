/*
 * Builds an autonomous database credentials zip in a temp file and checks how
 * AddCloudTargetManager reads it: the chosen service and its connect descriptor, the wallet files
 * exploded to a given directory, and the TCPS descriptor list in the target properties. The
 * explode location is set before processZipAndInitialize runs, and the test deletes the exploded
 * tree at the end.
 */
package oracle.sysman.db.conf.targetopscore.autonomous;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredentialManager;
import oracle.sysman.emSDK.core.target.NVPair;

import org.testng.annotations.Test;

/**
 * The client credentials zip of an autonomous database as a promotion and a connection test of
 * the discovery resources read it.
 */
public class AddCloudTargetManagerTest
{
  /**
   * Three aliases, two services of mydb and one of otherdb, so the list can be checked for
   * services of another database.
   */
  private static final String TNS =
      "mydb_low = (description=(address=(protocol=tcps)(port=1522)(host=adb.example))(connect_data=(service_name=x_mydb_low.adb)))\n"
    + "mydb_high = (description=(address=(protocol=tcps)(port=1522)(host=adb.example))(connect_data=(service_name=x_mydb_high.adb)))\n"
    + "otherdb_low = (description=(address=(protocol=tcps)(port=1522)(host=adb.example))(connect_data=(service_name=x_otherdb_low.adb)))\n";

  /**
   * With no service asked for, the low service of the zip's first database is monitored, the
   * wallet files are exploded for the connection test, and the TCPS list holds only that
   * database's services.
   */
  @Test
  public void zipGivesTheLowServiceAndItsDatabaseDescriptors() throws Exception
  {
    Path zip = Files.createTempFile("wallet", ".zip");
    try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip)))
    {
      // The keystore sits under a wallet/ folder in the zip, but the test expects it at the top of
      // the explode directory.
      for (String[] entry : new String[][] {{"tnsnames.ora", TNS}, {"truststore.jks", "t"}, {"wallet/keystore.jks", "k"}})
      {
        out.putNextEntry(new ZipEntry(entry[0]));
        out.write(entry[1].getBytes(StandardCharsets.UTF_8));
      }
    }
    // The keystores directory is not created here; it must exist after processing, since the
    // wallet files are checked inside it.
    Path explode = Files.createTempDirectory("adb").resolve("keystores");
    AddCloudTargetManager manager = new AddCloudTargetManager("mydb", "oracle_cloud_atp", zip.toString(), "https://agent1:3872/emd/main/",
                                                              "", "", "", "", "pw", null, "host1", null, null, false);
    manager.setTempExplodeLocation(explode.toString());
    manager.processZipAndInitialize();

    // The manager is expected to pick mydb_low, the low service of the first database in
    // tnsnames.ora.
    assertEquals(manager.getService(), "mydb_low");
    assertTrue(manager.getMonitoringConnectDesc().contains("x_mydb_low.adb"), manager.getMonitoringConnectDesc());
    assertTrue(Files.isRegularFile(explode.resolve("truststore.jks")) && Files.isRegularFile(explode.resolve("keystore.jks")));
    Map<String, String> properties = new HashMap<String, String>();
    for (NVPair pair : manager.getPropertiesList())
      properties.put(pair.getName(), pair.getValue());
    String tcps = properties.get("ConnectDescriptorListTCPS");
    // Entries appear as alias followed by '|' and the descriptor, the list holds a "||" separator,
    // and otherdb's service must not appear.
    assertTrue(tcps.contains("mydb_low|(") && tcps.contains("||") && tcps.contains("mydb_high|(") && !tcps.contains("otherdb"), tcps);

    // Deleting the parent removes the whole temp tree, which the next assertion checks.
    ClientCredentialManager.deleteFile(explode.getParent().toString());
    assertFalse(Files.exists(explode.getParent()));
  }
}
