/*
 * Runs the quick-configuration model against mocked JDBC objects. The connection hands out a
 * callable statement whose cursor at index 3 is the mocked result set, which yields one row. The
 * test then checks that this row is listed and that its moving window is unset.
 */
package oracle.sysman.core.metricsbsline.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.ResultSet;

import mockit.Expectations;
import mockit.Mocked;

import oracle.jdbc.OracleCallableStatement;

import org.testng.annotations.Test;

/**
 * Quick configurations read from the repository cursor; one without a moving window (its
 * interval_days is NULL) is listed with the window left unset.
 */
public class QuickConfigModelTest
{
  @Mocked
  Connection conn;

  @Mocked
  OracleCallableStatement cstmt;

  @Mocked
  ResultSet rs;

  @Test
  public void configurationWithoutIntervalIsListed() throws Exception
  {
    new Expectations()
    {
      {
        conn.prepareCall(anyString);
        result = cstmt;
        cstmt.getCursor(3);
        result = rs;
        // Returns true once and then false, so the model's read loop sees exactly one row.
        rs.next();
        returns(true, false);
        rs.getString("quick_conf_default_text");
        result = "Trailing window";
        // JDBC's getInt yields 0 for a NULL column, so 0 here stands in for the NULL
        // interval_days.
        rs.getInt("interval_days");
        result = 0;
      }
    };

    QuickConfigModel model = new QuickConfigModel();
    // The connection is set before initializeData, so the query goes through the mocked
    // connection.
    model.setConnection(conn);
    model.initializeData();

    assertEquals(model.getQuickConfs().size(), 1);
    assertNull(model.getQuickConfs().get(0).getMovingWindowType());
  }
}
