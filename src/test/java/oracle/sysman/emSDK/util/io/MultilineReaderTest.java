/*
 * Checks that MultilineReader joins a value marked with <<END into one logical line, tracks line
 * numbers, and fails when the end marker is missing.
 */
package oracle.sysman.emSDK.util.io;

import java.io.StringReader;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

/** The job property files' values of several lines, as the job converter writes them. */
public class MultilineReaderTest
{
  @Test
  public void aMarkedValueIsJoinedIntoOneLogicalLine() throws Exception
  {
    MultilineReader reader = new MultilineReader(new StringReader(
      "# comment=x\nname=job1\ndescription=<<END\nfirst\nsecond\nEND\ntype=OSCommand"), "#", false);
    // A line that starts with the comment prefix comes back as an empty string rather than being
    // skipped.
    assertEquals(reader.readLine(), "");
    assertEquals(reader.readLine(), "name=job1");
    assertFalse(reader.isMultiline());
    // The lines between <<END and END are joined with \n after the key.
    assertEquals(reader.readLine(), "description=first\nsecond");
    assertTrue(reader.isMultiline());
    assertEquals(reader.getStartLineNumber(), 3);
    assertEquals(reader.getLineNumber(), 6);
    assertEquals(reader.readLine(), "type=OSCommand");
    // The end of input gives null.
    assertNull(reader.readLine());
  }

  @Test(expectedExceptions = java.io.IOException.class)
  public void aValueWithoutItsEndMarkerFails() throws Exception
  {
    // The input ends before any END line, so readLine throws IOException.
    new MultilineReader(new StringReader("a=<<END\nline"), "#", false).readLine();
  }
}
