/*
 * Exports to text, through a UTC calendar, a log message that has only its text set and no file
 * path. It checks that the output carries an empty LOG_FILE field ahead of the message text.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import static org.testng.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.sysman.emSDK.logmgmt.LogMessage;

import org.testng.annotations.Test;

public class ExportUtilsTest
{
  /** A message read from no particular file is still exported as text. */
  @Test
  public void textExportOfMessageWithoutFilePath()
  {
    LogMessage msg = new LogMessage();
    msg.setMessageText("server started");
    StringWriter text = new StringWriter();
    PrintWriter out = new PrintWriter(text);
    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

    ExportUtils.toText(msg, out, calendar, false, false);
    // Flushes the PrintWriter so the StringWriter holds the whole output before it is read.
    out.flush();

    assertTrue(text.toString().contains("[LOG_FILE: ] server started"), text.toString());
  }
}
