package oracle.sysman.core.common.extensibility.plugin;

import static org.testng.Assert.assertEquals;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

import org.testng.annotations.Test;

/**
 * The archive type that the plug-in pages show for a version: zip for 12.1, .farb after.
 */
public class PluginArchiveTypeTest
{
  @Test
  public void twelveOneIsZipLaterIsFarb()
  {
    assertEquals(EMPluginUtil.getPluginArchive(new EMPluginVersion("12.1.0.8.0")), PluginArchiveType.ZIP);
    assertEquals(EMPluginUtil.getPluginArchive(new EMPluginVersion("13.5.1.0.0")), PluginArchiveType.FARB);
    assertEquals(EMPluginUtil.getPluginArchive(new EMPluginVersion("13.1.2.0.0")), PluginArchiveType.FARB);
  }
}
