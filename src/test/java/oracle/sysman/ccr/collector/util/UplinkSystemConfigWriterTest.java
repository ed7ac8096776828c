/*
 * Seeds a user-level properties file holding a plain proxy password, points the home and
 * config-home properties at temporary directories, clears the writer singleton and creates it
 * anew, then decrypts the saved value with the seeds written beside it. The finally block restores
 * the properties, reloads configuration and puts the previous singleton back so later tests see
 * the state they had.
 */
package oracle.sysman.ccr.collector.util;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;

import oracle.sysman.ccr.util.crypt.OCMCrypt;

import org.testng.annotations.Test;

/**
 * A proxy password kept in plain text in the user-level settings is saved there encrypted, with
 * the seed that decrypts it.
 */
public class UplinkSystemConfigWriterTest
{
  @Test
  public void encryptsAUserLevelProxyPasswordWithItsSeed() throws Exception
  {
    File home = Files.createTempDirectory("ccrhome").toFile();
    File configHome = Files.createTempDirectory("ccrconfig").toFile();
    File userFile = new File(home, "config/ccr.properties");
    Properties user = new Properties();
    user.setProperty("http.proxyPassword", "secret");
    userFile.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(userFile))
    {
      user.store(out, null);
    }

    String oldHome = System.getProperty("ORACLE_HOME");
    // The singleton field is read and later restored by reflection; clearing it makes getInstance
    // build a writer against the temporary homes instead of handing back one made earlier.
    Field instance = UplinkSystemConfigWriter.class.getDeclaredField("m_instance");
    instance.setAccessible(true);
    Object oldWriter = instance.get(null);
    try
    {
      System.setProperty("ORACLE_HOME", home.getPath());
      System.setProperty("CCR_CONFIG_HOME", configHome.getPath());
      UplinkHomeConfig.reload();
      UplinkSystemConfig.reload();
      instance.set(null, null);

      // Creating the writer is the step under test: the file is only read back afterward, so the
      // encryption must happen while the writer is obtained.
      UplinkSystemConfigWriter.getInstance();

      Properties saved = new Properties();
      try (InputStream in = new FileInputStream(userFile))
      {
        saved.load(in);
      }
      // Both seed properties are passed to decrypt, and the result must match the original plain
      // password.
      assertEquals(new OCMCrypt().decrypt(saved.getProperty("http.proxyPassword"),
                                          saved.getProperty("ccr.proxypswd.seed"),
                                          saved.getProperty("ccr.proxypswd.seed.v2")), "secret");
    }
    finally
    {
      // CCR_CONFIG_HOME is simply cleared, while ORACLE_HOME goes back to its prior value, or is
      // cleared if it had none, before the configuration is reloaded.
      System.clearProperty("CCR_CONFIG_HOME");
      if (oldHome == null)
        System.clearProperty("ORACLE_HOME");
      else
        System.setProperty("ORACLE_HOME", oldHome);
      UplinkHomeConfig.reload();
      UplinkSystemConfig.reload();
      instance.set(null, oldWriter);
    }
  }
}
