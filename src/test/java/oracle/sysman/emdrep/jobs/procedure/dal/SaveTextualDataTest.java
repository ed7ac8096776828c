/*
 * Checks that procedure bytes saved by _updateTextualData2 into MGMT_PAF_TEXTUAL_DATA read back
 * unchanged through GetTextualData.decodeData. The table is built in an in-memory H2 database in
 * Oracle mode with sixteen 4000-character data columns, a size, a guid and an encoding column.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Random;

import oracle.jdbc.driver.PlainJdbc;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** Procedure data saved by the retried update, as after Oracle error 1461, reads back unchanged. */
public class SaveTextualDataTest
{
  @Test
  public void theRetriedUpdateStoresDataThatReadsBack() throws Exception
  {
    String guid = "0123456789ABCDEF0123456789ABCDEF";
    try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:textualdata;MODE=Oracle"))
    {
      try (Statement s = h2.createStatement())
      {
        StringBuilder columns = new StringBuilder();
        // The loop creates the columns DATA0 to DATA15, each varchar(4000).
        for (int i = 0; i < 16; i++)
        {
          columns.append("DATA").append(i).append(" varchar(4000), ");
        }
        s.execute("create table MGMT_PAF_TEXTUAL_DATA(" + columns + "DATA_SIZE int, DATA_GUID raw(16), ENCODING varchar(16))");
        // The row already exists with size 0, so the update has a row to write into.
        s.execute("insert into MGMT_PAF_TEXTUAL_DATA(DATA_GUID, DATA_SIZE) values(HEXTORAW('" + guid + "'), 0)");
      }
      // Steps with random names keep the compressed, encoded data longer than one 4000 character column.
      Random random = new Random(1);
      StringBuilder xml = new StringBuilder("<procedure name=\"deploy\">");
      // 400 steps, each named by the hex form of a random long.
      for (int i = 0; i < 400; i++)
      {
        xml.append("<step name=\"").append(Long.toHexString(random.nextLong())).append("\"/>");
      }
      byte[] procedure = xml.append("</procedure>").toString().getBytes("UTF-8");

      new SaveTextualData()._updateTextualData2(PlainJdbc.connection(h2, new Properties(), null), guid, procedure, false);

      try (Statement s = h2.createStatement(); ResultSet rs = s.executeQuery("select * from MGMT_PAF_TEXTUAL_DATA"))
      {
        rs.next();
        // TestNG compares byte arrays element by element, so every byte must survive the split
        // into columns and the decoding.
        assertEquals(new GetTextualData().decodeData(rs), procedure);
      }
    }
  }
}
