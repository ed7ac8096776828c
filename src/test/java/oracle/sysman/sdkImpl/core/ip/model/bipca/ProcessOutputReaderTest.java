/*
 * Feeds fixed script output to ProcessOutputReader and checks two sinks: the text shown to the
 * user and an optional summary buffer. The read helper runs the reader on the calling thread,
 * asserts that it recorded no exception, and returns the shown text with line separators changed
 * to \n.
 */
package oracle.sysman.sdkImpl.core.ip.model.bipca;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Logger;

import oracle.sysman.eml.ip.bip.gcha.Mark;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** A configuration script's output, as the BI Publisher configuration shows and keeps it. */
public class ProcessOutputReaderTest
{
  private static String read(String output, boolean verbose, StringBuilder summary)
  {
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    ProcessOutputReader reader =
      new ProcessOutputReader(new ByteArrayInputStream(output.getBytes()),
                              Logger.getLogger(ProcessOutputReaderTest.class.getName()), verbose,
                              new PrintStream(shown, true), summary);
    // Calling run directly keeps the whole read on this thread, so shown is complete before it is
    // turned into a string.
    reader.run();
    assertNull(reader.getException());
    // Changing the platform separator to \n lets the expected strings below hold on any operating
    // system.
    return shown.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  public void quietModeShowsOnlyMarkedTextAndVerboseDropsTheBanner()
  {
    String output = "Initializing WebLogic Scripting Tool (WLST) ...\n" +
                    "connecting\n" +
                    "  " + Mark.MARK_STRING + "Deploying reports\n" +
                    "unterminated";
    StringBuilder summary = new StringBuilder();
    // Quiet mode shows only the marked line, with the indent and marker both printed as spaces;
    // the summary keeps every newline-terminated line, with the indent dropped, and never gets the
    // unterminated last line.
    assertEquals(read(output, false, summary), "                    Deploying reports\n");
    assertEquals(summary.toString(), "Initializing WebLogic Scripting Tool (WLST) ...\nconnecting\n" +
                 Mark.MARK_STRING + "Deploying reports\n");

    // Verbose mode shows the lines with the indent trimmed, but not the banner line or the
    // unterminated tail, and a null summary is accepted.
    assertEquals(read(output, true, null), "connecting\n" + Mark.MARK_STRING + "Deploying reports\n");
  }
}
