/*
 * Writes a minimal system UI integration document to a temporary file and checks that validating
 * it for a plugin yields exactly one metadata instance id.
 */
package oracle.sysman.eml.target.grps.sys;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;

import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A system's UI integration file read through the bindings that its package's jaxb.index lists. */
public class SystemRegistrationTest
{
  @Test
  public void aSystemIntegrationIsValidatedAndIdentified() throws Exception
  {
    // deleteOnExit removes the temporary file when the JVM ends, not when this test finishes.
    File xml = File.createTempFile("system", ".xml");
    xml.deleteOnExit();
    // The document holds only a general element naming its target type. That is enough for
    // validation to produce an id here.
    Files.write(xml.toPath(), "<systemUiIntegration><general targetType='test_system'/></systemUiIntegration>".getBytes(StandardCharsets.UTF_8));
    EMPlugin plugin = new EMPlugin(new EMPluginId("oracle.sysman.test"), new EMPluginVersion("13.5.0.0.0"));

    // Only the file, the plugin and a logger are given; the other four arguments are passed as
    // null.
    Collection<EMMetadataInstanceID> ids = new SystemRegistration().validateXml(xml, plugin, null, null,
      Logger.getLogger(SystemRegistrationTest.class), null);
    assertEquals(ids.size(), 1);
  }
}
