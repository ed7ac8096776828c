/*
 * Runs the property value parser as a separate program on a list of two properties and checks the
 * SQL text: the apostrophe in a value is doubled, a property without a value element gets NULL,
 * and the output ends with the commit and block terminator.
 */
package oracle.sysman.emSDK.omsproperties;

import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emSDK.omsproperties.XMLPropertyParser -sql OUT.sql PROPS.xml": the OMS
 * property values of the file as the SQL that sets them in the repository.
 */
public class XMLPropertyParserTest
{
  @Test
  public void writesTheValuesAsSql() throws Exception
  {
    File dir = Files.createTempDirectory("omsprops").toFile();
    File xml = new File(dir, "props.xml"), sql = new File(dir, "out.sql");
    // Property y has no value element, which is why its second argument is expected to be NULL.
    Files.write(xml.toPath(), ("<OMSPropList><OMSProp><name>oracle.sysman.x</name><value>it's</value></OMSProp>"
                               + "<OMSProp><name>oracle.sysman.y</name></OMSProp></OMSPropList>").getBytes(StandardCharsets.UTF_8));
    ProgramRun.run(XMLPropertyParser.class, Collections.<String, String>emptyMap(), "-sql", sql.getPath(), xml.getPath());
    String out = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
    // The expected call must match exactly, including the spaces after each comma and the fixed
    // third argument.
    assertTrue(out.contains("set_oms_property(\n        'oracle.sysman.x', \n        'it''s', \n        -9999);"), out);
    assertTrue(out.contains("'oracle.sysman.y', \n        NULL,"), out);
    // endsWith, not contains, so nothing may follow the final "/" line.
    assertTrue(out.endsWith("COMMIT;\nEND;\n/\n"), out);
  }
}
