package oracle.sysman.emdrep.jobs.results;

import java.io.BufferedReader;
import java.io.StringReader;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class JobExecOutputTest
{
  /**
   * Short lines that follow long ones do not shrink the tail: the last numChars characters are
   * returned, with long lines cut to 998 characters and "\r\n" after each line.
   */
  @Test
  public void lastCharsKeepTheFullTailAfterLongLines() throws Exception
  {
    String longLine = new String(new char[1500]).replace('\0', 'x');
    StringBuilder in = new StringBuilder();
    StringBuilder shown = new StringBuilder();
    for (int i = 0; i < 20; i++)
    {
      in.append(longLine).append('\n');
      shown.append(longLine, 0, 998).append("\r\n");
    }
    for (int i = 0; i < 10; i++)
    {
      in.append("line").append(i).append('\n');
      shown.append("line").append(i).append("\r\n");
    }

    String tail = JobExecOutput.getLastNCharOutput(new BufferedReader(new StringReader(in.toString())), 4000);

    assertEquals(tail, shown.substring(shown.length() - 4000));
  }
}
