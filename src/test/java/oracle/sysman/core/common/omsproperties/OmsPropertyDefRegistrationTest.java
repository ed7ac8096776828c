/*
 * Writes a PropDefList XML document to a temporary file and runs OmsPropertyDefRegistration.parse
 * on it for a test plug-in in FRESH mode. The output supplier returns one in-memory buffer
 * whatever content type is asked for, so all the generated PL/SQL ends up in one string for the
 * tests to search. The first test checks a full definition and an obsolete one; the second checks
 * that a pre-change Java callback is refused.
 */
package oracle.sysman.core.common.omsproperties;

import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;

import org.testng.annotations.Test;

public class OmsPropertyDefRegistrationTest
{
  private static String register(String defs) throws Exception
  {
    // The temporary file is removed when the JVM exits, not when the test ends.
    File xml = File.createTempFile("propdefs", ".xml");
    xml.deleteOnExit();
    Files.write(xml.toPath(), defs.getBytes(StandardCharsets.UTF_8));
    final ByteArrayOutputStream sql = new ByteArrayOutputStream();
    EMPlugin plugin = new EMPlugin(new EMPluginId("oracle.sysman.test"), new EMPluginVersion("13.5.0.0.0"));
    // The lambda returns the same buffer for every content type, and the remaining arguments are
    // passed as null.
    new OmsPropertyDefRegistration().parse(xml, plugin, null, EMConfigMode.FRESH, ctype -> sql,
                                           Logger.getLogger(OmsPropertyDefRegistrationTest.class), null);
    // The buffer is decoded as UTF-8, the same charset the XML was written in.
    return new String(sql.toByteArray(), StandardCharsets.UTF_8);
  }

  /**
   * A plug-in's property definition file (PropDefList) is read through its bindings and written
   * as the PL/SQL that registers each definition: scope, data type, category and target
   * application map to the repository's constants, the possible values and callbacks are listed,
   * and an obsolete definition is deleted instead.
   */
  @Test
  public void writesTheRegistrationOfEachDefinition() throws Exception
  {
    // The first definition fills each mapped element and one callback; the second has only a name
    // and isObsolete set to yes.
    String defs = "<PropDefList>"
      + "<PropDef><name>oracle.sysman.test.limit</name><displayName>Limit</displayName>"
      + "<scope>global</scope><dataType>number</dataType><category>seed</category>"
      + "<targetApp>pbs</targetApp><lowerRange>1</lowerRange><upperRange>10</upperRange>"
      + "<possibleValues><possibleValue>5</possibleValue></possibleValues>"
      + "<propertyChangeCallbacks><propertyChangeCallback><name>oracle.sysman.test.Cbk</name>"
      + "<type>post</type><context>java</context><description>check</description>"
      + "<weightage>3</weightage></propertyChangeCallback></propertyChangeCallbacks></PropDef>"
      + "<PropDef><name>oracle.sysman.test.old</name><isObsolete>yes</isObsolete></PropDef>"
      + "</PropDefList>";
    String out = register(defs);
    assertTrue(out.contains("p_name => 'oracle.sysman.test.limit'"), out);
    assertTrue(out.contains("p_scope => EM_OMS_PROPERTIES.G_SCOPE_GLOBAL"), out);
    assertTrue(out.contains("p_data_type => EM_OMS_PROPERTIES.G_DATA_TYPE_NUMBER"), out);
    assertTrue(out.contains("p_category => EM_OMS_PROPERTIES.G_CATEGORY_SEED"), out);
    // Possible values are written into a PL/SQL collection numbered from 1.
    assertTrue(out.contains("l_possible_values(1) := '5'"), out);
    assertTrue(out.contains("l_cbk.CBK_NAME := 'oracle.sysman.test.Cbk'"), out);
    // The target application given as "pbs" is written upper-cased.
    assertTrue(out.contains("l_cbk.CBK_TARGET_APPS := 'PBS'"), out);
    // The obsolete definition still appears by name, and a delete call is written for it.
    assertTrue(out.contains("p_name => 'oracle.sysman.test.old'"), out);
    assertTrue(out.contains("EM_OMS_PROPERTIES.delete_oms_property_def"), out);
  }

  /** A Java callback can only run after the change: one that runs before it is refused. */
  @Test(expectedExceptions = EMMetadataValidationFailureException.class,
        expectedExceptionsMessageRegExp = ".*cannot be java for pre callbacks.*")
  public void refusesAJavaCallbackBeforeTheChange() throws Exception
  {
    // The callback matches the first test's one except that its type is pre, which with a java
    // context must fail validation.
    register("<PropDefList><PropDef><name>oracle.sysman.test.limit</name>"
             + "<propertyChangeCallbacks><propertyChangeCallback><name>oracle.sysman.test.Cbk</name>"
             + "<type>pre</type><context>java</context><description>check</description>"
             + "<weightage>3</weightage></propertyChangeCallback></propertyChangeCallbacks>"
             + "</PropDef></PropDefList>");
  }
}
