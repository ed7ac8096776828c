package oracle.sysman.db.dg.xml;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Vector;

import org.testng.annotations.Test;

public class StandbyXMLReaderTest
{
  /**
   * A broker table becomes its rows, each the text of its cells in order (the column
   * description is no row); any other document is no table.
   */
  @Test
  public void tableDocumentGivesItsRows() throws Exception
  {
    String doc = "<TABLE name=\"CLIENT OPERATIONS\"><DESCRIPTION><COLUMN name=\"OPERATION\"/>"
                 + "<COLUMN name=\"DB\"/></DESCRIPTION>"
                 + "<TR><TD>SHUTDOWN</TD><TD> boston </TD></TR><TR><TD>STARTUP</TD><TD>chicago</TD></TR></TABLE>";
    StandbyXMLReader xr = new StandbyXMLReader();
    xr.parseDocFromByteArray(doc.getBytes("UTF8"), null);
    assertTrue(xr.getXMLDoc() instanceof TableXMLDoc);
    Vector rows = ((TableXMLDoc) xr.getXMLDoc()).getInfoObject().getAllRows();
    assertEquals(rows.size(), 2);
    assertEquals((String[]) rows.get(0), new String[] { "SHUTDOWN", "boston" });
    assertEquals((String[]) rows.get(1), new String[] { "STARTUP", "chicago" });

    xr.parseDocFromByteArray("<RESULT><MESSAGE>done</MESSAGE></RESULT>".getBytes("UTF8"), null);
    assertFalse(xr.getXMLDoc() instanceof TableXMLDoc);
  }
}
