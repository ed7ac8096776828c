package oracle.sysman.emas.model.soaprov.artifacts;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emas.model.soaprov.artifacts.GoldImageMetaData" writes a SOA gold image's
 * artifacts document, reads it back and says whether both documents are equal.
 */
public class GoldImageMetaDataTest
{
  @Test
  public void readsBackTheDocumentItWrites() throws Exception
  {
    ProgramRun r = ProgramRun.run(GoldImageMetaData.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("<SOAArtifacts><Name>test</Name><Version>1.1</Version>"), r.output);
    assertTrue(r.output.contains("Both XMLs are Equal: true"), r.output);
  }

  /** Indentation between elements adds no composite, and an empty field reads as unset. */
  @Test
  public void readsIndentedDocumentWithAnEmptyField() throws Exception
  {
    GoldImageMetaData gi = new GoldImageMetaData("<SOAArtifacts>\n  <Composites>\n    <Composite>\n"
      + "      <CompositeName>a</CompositeName>\n      <CompositeArchiveLocation/>\n    </Composite>\n"
      + "  </Composites>\n</SOAArtifacts>");
    assertEquals(gi.getComposites().size(), 1);
    assertEquals(gi.getComposites().get(0).getName(), "a");
    assertNull(gi.getComposites().get(0).getArchiveLocation());
  }
}
