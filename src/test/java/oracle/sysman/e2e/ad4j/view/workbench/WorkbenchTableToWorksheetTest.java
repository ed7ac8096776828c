package oracle.sysman.e2e.ad4j.view.workbench;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.testng.annotations.Test;

public class WorkbenchTableToWorksheetTest
{
  /**
   * A method signature with several parameters stays one cell of the exported sheet, and a value
   * that the region already wrapped in quotes is written as it was.
   */
  @Test
  public void aValueWithCommasStaysOneCell() throws Exception
  {
    ByteArrayOutputStream csv = new ByteArrayOutputStream();
    new WorkbenchTableToWorksheet().processExportToCsv(null, csv,
        Arrays.asList(new String[][] { { "a.B.run(int, String)", "\"select a, b from t\"", "12" } }),
        new String[] { "Method", "SQL", "Time" });
    assertEquals(csv.toString("UTF-8"),
        "Method,SQL,Time,\n\"a.B.run(int, String)\",\"select a, b from t\",12,\n");
  }
}
