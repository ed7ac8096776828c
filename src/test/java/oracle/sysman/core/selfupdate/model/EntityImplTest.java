/*
 * Builds a fake OMS home in a temporary directory, whose emVersion.xml gives release 13.5.0.0.0
 * and whose properties file for that release sets oracle.sysman.db to 13.5.1.0.0, and points the
 * ORACLE_HOME system property at it. The plugin helper makes EntityImpl objects with an entity
 * type name, a version and a single emplugin_id attribute, so each assertion varies one of these.
 * The property is restored afterwards, whether the assertions pass or not.
 */
package oracle.sysman.core.selfupdate.model;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;

import org.testng.annotations.Test;

/**
 * A downloaded plug-in update is below what the platform's release supports when the OMS home's
 * sysman/config/emplugin_min_versions_RELEASE.properties names a higher version for its plug-in.
 */
public class EntityImplTest
{
  private static EntityImpl plugin(String etName, final String pluginId, String version)
  {
    EntityImpl entity = new EntityImpl();
    entity.setEtName(etName);
    entity.setVersion(version);
    // An anonymous EntityAttribute supplies only the name and value the check reads; label and NLS
    // id stay null.
    entity.setAttribute(new EntityAttribute()
    {
      public String getName() { return "emplugin_id"; }
      public String getValue() { return pluginId; }
      public String getNlsid() { return null; }
      public String getLabel() { return null; }
    });
    return entity;
  }

  @Test
  public void pluginBelowTheReleaseMinimum() throws Exception
  {
    File oh = Files.createTempDirectory("suhome").toFile();
    File config = new File(oh, "sysman/config");
    config.mkdirs();
    Files.write(new File(config, "emVersion.xml").toPath(),
                "<EMVersion><Product releaseVersion=\"13.5.0.0.0\"/></EMVersion>".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(config, "emplugin_min_versions_13.5.0.0.0.properties").toPath(),
                "oracle.sysman.db=13.5.1.0.0\n".getBytes(StandardCharsets.UTF_8));
    String saved = System.getProperty("ORACLE_HOME");
    System.setProperty("ORACLE_HOME", oh.getPath());
    try
    {
      // 13.4.1.0.0 is below the listed 13.5.1.0.0, so this is the one true case.
      assertTrue(plugin("core_emplugin", "oracle.sysman.db", "13.4.1.0.0").isLessThanMinSupportedPlugin());
      // A version equal to the minimum is not below it.
      assertFalse(plugin("core_emplugin", "oracle.sysman.db", "13.5.1.0.0").isLessThanMinSupportedPlugin());
      // A plug-in id absent from the properties file has no minimum to fall below.
      assertFalse(plugin("core_emplugin", "oracle.sysman.xa", "12.1.0.1.0").isLessThanMinSupportedPlugin());
      // Only the core_emplugin entity type is checked; the same id and low version under
      // core_agent gives false.
      assertFalse(plugin("core_agent", "oracle.sysman.db", "13.4.1.0.0").isLessThanMinSupportedPlugin());
    }
    finally
    {
      // setProperty rejects a null value, so an originally unset property has to be cleared
      // instead.
      if (saved == null)
        System.clearProperty("ORACLE_HOME");
      else
        System.setProperty("ORACLE_HOME", saved);
    }
  }
}
