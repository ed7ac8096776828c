/*
 * Checks that checkReferenceLineFeature returns false, not true, when reading the cell query's
 * result fails. Three dynamic proxies chain the calls: prepareStatement returns the statement,
 * executeQuery returns the result set, and next throws SQLException. Every other method returns
 * null.
 */
package oracle.sysman.db.exadata.model.view;

import static org.testng.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.testng.annotations.Test;

/** Whether the storage cells' guidance lines can be drawn. */
public class GuidanceLineDataSrcTest
{
  @Test
  public void aCellQueryThatFailsWhileReadingDoesNotReportTheFeatureAsSupported()
  {
    // The query runs, then the connection is lost while its first row is read.
    ResultSet rs = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
        (p, m, a) -> {
          if (m.getName().equals("next"))
            throw new SQLException("connection lost");
          return null;
        });
    PreparedStatement ps = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (p, m, a) -> m.getName().equals("executeQuery") ? rs : null);
    Connection con = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
        (p, m, a) -> m.getName().equals("prepareStatement") ? ps : null);

    // The method must also let no exception escape, since this test neither declares nor catches
    // one.
    assertFalse(GuidanceLineDataSrc.checkReferenceLineFeature(con, "cell01", "oracle_exadata"));
  }
}
