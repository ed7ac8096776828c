/*
 * Replaces ConfigManager with a JMockit fake that serves two emui XML files from an in-memory map.
 * It runs processEmuiXMLFiles on their parent directory and checks the functional areas it builds.
 * The fake getInstance returns one shared ConfigManager, getResourcePaths lists the two files only
 * for the emui folder, and getResourceAsStream reads a file's text from the map.
 */
package oracle.sysman.core.app.conf;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The console's emui files: a functional area's parameter with an empty value is kept as an
 * empty string, and the files after it are still read.
 */
public class EMUIConfigFileUtilTest
{
  @Test
  public void emptyParamValueKeepsTheOtherFiles()
  {
    final Map<String, String> files = new HashMap<String, String>();
    files.put("/intg/emui/a.xml", "<emui-config><functional-area id=\"first\"><param-map>"
        + "<param><name>mode</name><value/></param><param><name>tab</name><value>jobs</value></param>"
        + "</param-map></functional-area></emui-config>");
    files.put("/intg/emui/b.xml", "<emui-config><functional-area id=\"second\"/></emui-config>");
    final ConfigManager config = new ConfigManager();
    // While the fake is in effect, these three ConfigManager methods run the bodies below instead
    // of their own.
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }

      @Mock
      Set getResourcePaths(String path)
      {
        // A LinkedHashSet keeps a.xml, with its empty value, ahead of b.xml, so the test shows
        // that the second file is still read after the first.
        return "/intg/emui/".equals(path)
            ? new LinkedHashSet<String>(Arrays.asList("/intg/emui/a.xml", "/intg/emui/b.xml")) : null;
      }

      @Mock
      InputStream getResourceAsStream(String path)
      {
        String xml = files.get(path);
        // Any path not in the map gives a null stream.
        return xml == null ? null : new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
      }
    };

    // The root /intg/ is passed, while the fake lists files only when asked for /intg/emui/.
    EMUIConfig emui = EMUIConfigFileUtil.processEmuiXMLFiles("/intg/");

    Map<String, FunctionalAreaDef> areas = new HashMap<String, FunctionalAreaDef>();
    for (FunctionalAreaDef def : emui.getFunctionalAreaDefs())
      areas.put(def.getId(), def);
    Map<String, String> params = new HashMap<String, String>();
    // The empty value element must come back as an empty string, not as null or a missing key.
    params.put("mode", "");
    params.put("tab", "jobs");
    Assert.assertEquals(areas.get("first").getParamMap(), params);
    Assert.assertNotNull(areas.get("second"));
  }
}
