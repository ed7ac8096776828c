package oracle.sysman.emai.model.sca.share.util;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

public class BPELPrettyPrintTest
{
  /** bin/run BPELPrettyPrint renders its fixed file; where that file is missing it fails on it. */
  @Test
  public void testProgramRendersItsFixedFile() throws Exception
  {
    ProgramRun run = ProgramRun.run(BPELPrettyPrint.class, Collections.<String, String>emptyMap());
    if (new File("/home/jdoe/test").isFile())
    {
      Assert.assertEquals(run.exitCode, 0, run.output);
      Assert.assertTrue(run.output.contains("class=\"xs\""), run.output);
    }
    else
    {
      Assert.assertNotEquals(run.exitCode, 0, run.output);
      Assert.assertTrue(run.output.contains("/home/jdoe/test"), run.output);
    }
  }

  /** Leaves close as empty tags, text-only elements render inline, element children nest. */
  @Test
  public void testElementKinds() throws Exception
  {
    File f = File.createTempFile("bpel", ".xml");
    f.deleteOnExit();
    Files.write(f.toPath(), "<process id=\"p1\"><empty/>\n  <name>Order</name></process>".getBytes("UTF-8"));
    String html = BPELPrettyPrint.convert(f);
    Assert.assertTrue(html.trim().startsWith("<div ") && html.contains("class=\"xs\">"), html);
    Assert.assertTrue(html.contains("<DIV class=\"e c\">"), html);
    Assert.assertTrue(html.matches("(?s).*empty\\s*</SPAN>\\s*<SPAN class=\"m\">/&gt;</SPAN>.*"), html);
    Assert.assertTrue(html.matches("(?s).*<SPAN class=\"tx\">\\s*Order\\s*</SPAN>.*"), html);
    Assert.assertTrue(html.contains("<B>p1</B>"), html);
  }

  /** Malformed input fails the transform instead of giving a partial rendering. */
  @Test(expectedExceptions = javax.xml.transform.TransformerException.class)
  public void testMalformedInput() throws Exception
  {
    BPELPrettyPrint.convert("<a><b></a>");
  }
}
