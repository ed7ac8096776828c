package oracle.sysman.emas.model.engineUpgrade;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;

import org.testng.annotations.Test;

/**
 * Reading the versions of the engines that the plug-in ships.
 */
public class FileUtilTest
{
  @Mocked
  FMWPlugin plugin;

  /**
   * Reading the ADP manager's version leaves a file of the same name that was already in the
   * temp directory as it was, and leaves nothing of its own there.
   */
  @Test
  public void adpVersionLeavesTempDirectoryFilesAlone() throws Exception
  {
    final File pluginRoot = Files.createTempDirectory("pluginroot").toFile();
    File adpZip = new File(pluginRoot, "archives/ocamm/ADPManager.zip");
    adpZip.getParentFile().mkdirs();
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(adpZip));
    zip.putNextEntry(new ZipEntry("version.txt"));
    zip.write("Product: ADP Manager\nBuild ID: 13.5.0.1\n".getBytes(StandardCharsets.UTF_8));
    zip.close();
    File tempDir = Files.createTempDirectory("tmpdir").toFile();
    File notes = new File(tempDir, "version.txt");
    Files.write(notes.toPath(), "my notes".getBytes(StandardCharsets.UTF_8));
    String savedTempDir = System.getProperty("java.io.tmpdir");
    System.setProperty("java.io.tmpdir", tempDir.getPath());
    try
    {
      new Expectations()
      {{
        FMWPlugin.getEMPluginRoot(); result = pluginRoot.getPath();
      }};

      assertEquals(FileUtil.getADPEngineAvailableVersion(), "13.5.0.1");
      assertEquals(new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8), "my notes");
      assertEquals(tempDir.list(), new String[] {"version.txt"});
    }
    finally
    {
      System.setProperty("java.io.tmpdir", savedTempDir);
    }
  }
}
